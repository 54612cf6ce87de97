/*
 * Defines the filter for listing one CSV import's detail lines. The class annotation holds the
 * query joining S_CSV_DETAY with S_CSV, and its rows map onto CsvIsyeriDetayForm. The hidden
 * csvIsyeriIdParam is tied to DETAY.CSV_ID, and the single Listele button submits the form.
 */
package tr.com.rentenix.sndk.genel.csvIsyeri;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The select list order must stay in line with the DBListResultAttribute order numbers in
 * CsvIsyeriDetayForm, and C.NITELIK comes through the join on CSV_ID.
 */
@DBParameterObject(query="select \t"
		+"DETAY.CSV_DETAY_ID, "
		+"DETAY.DEGER, "
		+"DETAY.DATA_ID, "
		+"DETAY.HATA, "
		+"DETAY.MESAJ, "
		+"C.NITELIK  "
		+"from S_CSV_DETAY DETAY "
		+"inner join S_CSV C on (C.CSV_ID = DETAY.CSV_ID)",
		resultClass=CsvIsyeriDetayForm.class, order="1")
public class CsvIsyeriParameterForm extends AgemForm  implements FormWithButton{
	private static final long serialVersionUID = -4669989162779806998L;

	/**
	 * The only field bound to a query column, DETAY.CSV_ID, which is the detail rows' link to
	 * their S_CSV record.
	 */
	@DBParameterAttribute(columnName="DETAY.CSV_ID")
	@FormAttribute(label = "Csv Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200 )
	private Long csvIsyeriIdParam;
	
	/**
	 * Has no DB or form annotation, so it plays no part in the query or the screen; it only
	 * travels through its getter and setter.
	 */
	private String nitelik;
	
	
	
	/**
	 * Returns null whatever was passed to setId, which keeps nothing.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new CsvIsyeriParameterForm();
	}
	@Override
	public void setId(Object id) {

	}
	/**
	 * Shared static list built once in the static block, returned by buttonList to every instance.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelCsvIsyeriParameterForm')"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	public Long getCsvIsyeriIdParam() {
		return csvIsyeriIdParam;
	}
	public void setCsvIsyeriIdParam(Long csvIsyeriIdParam) {
		this.csvIsyeriIdParam = csvIsyeriIdParam;
	}
	public String getNitelik() {
		return nitelik;
	}
	public void setNitelik(String nitelik) {
		this.nitelik = nitelik;
	}
	
	
}
