/*
 * Supplies the search criteria and the list query for the worker T.C. Kimlik No screen. The
 * DBParameterObject query joins S_ISCI to S_KISI, sorts by its first column and maps each row onto
 * IsciTckNoSorgulamaForm in column order. Each DBParameterAttribute field adds a condition on its
 * own column. Two shared buttons either submit the criteria to the list action or reset the form.
 */
package tr.com.rentenix.sndk.genel.isciTckNoSorgulama;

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
 * The left outer join keeps S_ISCI rows that have no S_KISI match, and those rows give null
 * TCK_NO, AD and SOYAD. The six selected columns line up with orders 1 to 6 in the result form.
 */
@DBParameterObject(query = "select " +
		   				   "	ISCI.KISI_ID," +
				   		   "	KISI.TCK_NO," +
				   		   "	KISI.AD," +
				   		   "	KISI.SOYAD, " +  
					   	   "	ISCI.SGK_NO," +
					   	   "	ISCI.CINSIYET " +
					   	   "	from S_ISCI ISCI" +
		   			 	   "		left outer join S_KISI KISI on (KISI.KISI_ID = ISCI.KISI_ID)", order = "1", resultClass = IsciTckNoSorgulamaForm.class)

public class IsciTckNoSorgulamaParameterForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -2116939702105431847L;

	@DBParameterAttribute(columnName = "ISCI.KISI_ID")
	@FormAttribute(label = "Kişi Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
	private Long kisiIdParam;
	
	/**
	 * TCK_NO is cast to text and compared with like against the entered value with '%' appended.
	 * The entry therefore works as a prefix: 1234 matches 12345678901.
	 */
	@DBParameterAttribute(columnName = "KISI.TCK_NO::TEXT", compare = "like", format="$||'%'")
	@FormAttribute(label = "T.C. Kimlik No", htmlType = InputTypeEnum.TEXT, newLine = true, labelWidth = 120, width = 150)
	private Long tckNoParam;


	public IsciTckNoSorgulamaParameterForm() {

	}


	/**
	 * A criteria form has no record key, so getId returns null and setId ignores its argument.
	 */
	public Object getId() {
		return null;
	}

	public AgemForm renew() {
		return new IsciTckNoSorgulamaParameterForm();
	}

	public void setId(Object id) {
	}

	public void setKisiIdParam(Long kisiIdParam) {
		this.kisiIdParam = kisiIdParam;
	}

	public Long getKisiIdParam() {
		return kisiIdParam;
	}


	public Long getTckNoParam() {
		return tckNoParam;
	}


	public void setTckNoParam(Long tckNoParam) {
		this.tckNoParam = tckNoParam;
	}

	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		// Both scripts address the form by the name genelIsciTckNoSorgulamaParameterForm, so the
		// page's form must carry that name.
		BUTTONS.add(new Button("list", "Listele", "AgemWM.submit(null,'genelIsciTckNoSorgulamaParameterForm')", "genel/isciTckNoSorgulama/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelIsciTckNoSorgulamaParameterForm')", "genel/isciTckNoSorgulama/search"));
	}

	public Collection<Button> buttonList() {
		return BUTTONS;
	}

}
