/*
 * Holds one row of S_SILINEN_CALISAN for its list screen, with calisanId as the table key exposed
 * through getId and setId. Fields marked DBListResultAttribute receive the list query's columns in
 * their order. The static BUTTONS collection gives each row a single delete action keyed on
 * calisanId. getSgkKisaNo and getAdSoyad derive display values from stored fields and have no
 * columns of their own.
 */
package tr.com.rentenix.sndk.genel.silinenCalisan;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_SILINEN_CALISAN")
public class SilinenCalisanForm extends AgemDefaultValidationForm implements FormWithButton {
	private static final long serialVersionUID = -4590139643161971611L;
	public Object getId() {
		return calisanId;
	}
	public AgemForm renew() {
		return new SilinenCalisanForm();
	}
	/**
	 * Converts through toString, so a Long, an Integer or a numeric String all work: "42" gives
	 * 42L. Text that is not a whole number throws NumberFormatException, and null clears the key.
	 */
	public void setId(Object id) {
		if (id == null) {
			calisanId = null; 
		} else {
			this.calisanId = new Long(id.toString());
		}
	}
	/**
	 * Built once in the static block and shared by every instance. buttonList hands out this same
	 * collection, so anything a caller adds to it appears for all forms.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
       BUTTONS.add(new Button("silBtn", "Sil", "kayitSil('calisanId')", "genel/silinenCalisan/delete"));
	}
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	
	/**
	 * Primary key of the row and the value of getId. The hidden form field carries it to the
	 * delete action named in BUTTONS.
	 */
	@DBAttribute(columnName = "CALISAN_ID", key = true)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	@DBListResultAttribute(order = 1)
	private Long calisanId;
	@DBListResultAttribute(order = 2)
	private String isim;	
	@DBListResultAttribute(order = 3)
	private String soyad;
	@DBListResultAttribute(order = 4)
	private String isyeriUnvan;
	@DBListResultAttribute(order = 5)
	private Long sgkSiraNo;
	@DBListResultAttribute(order = 6)
	private Long sgkIlKod;
	@DBListResultAttribute(order = 7)
	private String silinmeTarihi;
	@DBListResultAttribute(order = 8)
	private String silen;
	public Long getCalisanId() {
		return calisanId;
	}
	public void setCalisanId(Long calisanId) {
		this.calisanId = calisanId;
	}
	public String getSilen() {
		return silen;
	}
	public void setSilen(String silen) {
		this.silen = silen;
	}
	public String getSilinmeTarihi() {
		return silinmeTarihi;
	}
	public void setSilinmeTarihi(String silinmeTarihi) {
		this.silinmeTarihi = silinmeTarihi;
	}
	public Long getSgkSiraNo() {
		return sgkSiraNo;
	}
	public void setSgkSiraNo(Long sgkSiraNo) {
		this.sgkSiraNo = sgkSiraNo;
	}
	public Long getSgkIlKod() {
		return sgkIlKod;
	}
	public void setSgkIlKod(Long sgkIlKod) {
		this.sgkIlKod = sgkIlKod;
	}
	/**
	 * Passes this form together with the property names sgkSiraNo and sgkIlKod, plus the numeric
	 * flags and lengths defined on IsyeriForm. Renaming either field must be matched in this
	 * array.
	 */
	public String getSgkKisaNo() {
		return AgemUtils.getFormatedString(this, new String[]{"sgkSiraNo", "sgkIlKod"}, IsyeriForm.SGK_KISA_PROPS_NUMERIC, IsyeriForm.SGK_KISA_PROP_LENGTHS); 
	}
	public String getIsim() {
		return isim;
	}
	public void setIsim(String isim) {
		this.isim = isim;
	}
	public String getSoyad() {
		return soyad;
	}
	public void setSoyad(String soyad) {
		this.soyad = soyad;
	}
	public String getIsyeriUnvan() {
		return isyeriUnvan;
	}
	public void setIsyeriUnvan(String isyeriUnvan) {
		this.isyeriUnvan = isyeriUnvan;
	}
	/**
	 * Joins the two parts with one space, and a null part becomes an empty string. Isim "Ali" with
	 * a null soyad therefore gives "Ali " with a trailing space.
	 */
	public String getAdSoyad() {
		return StringUtils.join(new String[]{isim, soyad}, " ");
	}
}
