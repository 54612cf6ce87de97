/*
 * Holds one row of up to fifteen untyped column values, prop1 to prop15. Each setter bumps
 * columnSize before it stores a non-null value. getColumnSize therefore reports how many non-null
 * values have been set, not which positions are filled. renew returns a new instance whose count
 * starts at zero.
 */
package tr.com.rentenix.sndk.genel.aidatSihirbazi;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;

public class AidatSihirbaziCsvForm extends JsonMessageForm{
	
	private static final long serialVersionUID = 1L;

	/**
	 * The fifteen slots are independent; nothing requires them to be filled in order.
	 */
	private Object prop1;
	private Object prop2;
	private Object prop3;
	private Object prop4;
	private Object prop5;
	private Object prop6;
	private Object prop7;
	private Object prop8;
	private Object prop9;
	private Object prop10;
	private Object prop11;
	private Object prop12;
	private Object prop13;
	private Object prop14;
	private Object prop15;
	/**
	 * Counts non-null setter calls, not distinct columns, and is never reset. For example,
	 * setProp1("a"), setProp2(null) and setProp3("c") give 2 even though prop3 is filled. Calling
	 * setProp1("a") twice also gives 2. Setting a slot back to null stores null but leaves the
	 * count unchanged.
	 */
	private int columnSize = 0;
	
	
	public Object getProp1() {
		return prop1;
	}
	/**
	 * Each setter counts first and assigns second; the order does not affect the result, because
	 * the count does not read the field.
	 */
	public void setProp1(Object prop1) {
		setColumnSize(prop1);
		this.prop1 = prop1;
	}
	public Object getProp2() {
		return prop2;
	}
	public void setProp2(Object prop2) {
		setColumnSize(prop2);
		this.prop2 = prop2;
	
	}
	public Object getProp3() {
		return prop3;
	}
	public void setProp3(Object prop3) {
		setColumnSize(prop3);
		this.prop3 = prop3;
	}
	public Object getProp4() {
		return prop4;
	}
	public void setProp4(Object prop4) {
		setColumnSize(prop4);
		this.prop4 = prop4;
	}
	public Object getProp5() {
		return prop5;
	}
	public void setProp5(Object prop5) {
		setColumnSize(prop5);
		this.prop5 = prop5;
	}
	public Object getProp6() {
		return prop6;
	}
	public void setProp6(Object prop6) {
		setColumnSize(prop6);
		this.prop6 = prop6;
	}
	public Object getProp7() {
		return prop7;
	}
	public void setProp7(Object prop7) {
		setColumnSize(prop7);
		this.prop7 = prop7;
	}
	public Object getProp8() {
		return prop8;
	}
	public void setProp8(Object prop8) {
		setColumnSize(prop8);
		this.prop8 = prop8;
	}
	public Object getProp9() {
		return prop9;
	}
	public void setProp9(Object prop9) {
		setColumnSize(prop9);
		this.prop9 = prop9;
	}
	public Object getProp10() {
		return prop10;
	}
	public void setProp10(Object prop10) {
		setColumnSize(prop10);
		this.prop10 = prop10;
	}
	public Object getProp11() {
		return prop11;
	}
	public void setProp11(Object prop11) {
		setColumnSize(prop11);
		this.prop11 = prop11;
	}
	public Object getProp12() {
		return prop12;
	}
	public void setProp12(Object prop12) {
		setColumnSize(prop12);
		this.prop12 = prop12;
	}
	public Object getProp13() {
		return prop13;
	}
	public void setProp13(Object prop13) {
		setColumnSize(prop13);
		this.prop13 = prop13;
	}
	public Object getProp14() {
		return prop14;
	}
	public void setProp14(Object prop14) {
		setColumnSize(prop14);
		this.prop14 = prop14;
	}
	public Object getProp15() {
		return prop15;
	}
	public void setProp15(Object prop15) {
		setColumnSize(prop15);
		this.prop15 = prop15;
	}
	
	public int getColumnSize() {
		return columnSize;
	}
	// Counts each non-null column value that is set
	public void setColumnSize(Object val) {
		if(val != null)this.columnSize++;
	}

	@Override
	public Object getId() {
		return null;
	}
	@Override
	public void setId(Object id) {
	}
	/**
	 * Gives a fresh row with every slot null and columnSize at 0, so counts never carry over
	 * between rows.
	 */
	public AgemForm renew() {
		return new AidatSihirbaziCsvForm();
	}
	
}
