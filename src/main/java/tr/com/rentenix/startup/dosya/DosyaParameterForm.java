/*
 * Holds the search criteria for listing x_dosya records; the query in the annotation selects
 * metadata only, without veri, and maps each row into a DosyaForm.
 */
package tr.com.rentenix.startup.dosya;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(query = "select " +
		"\tdosya_id, " +
		"\ttanim, " +
		"\tcontent_type, " +
		"\tfilename, " +
		"\tto_char(EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +
		"\tEKLEYEN," +
		"\tto_char(SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
		"\tSON_GUNLEYEN " +
		" from x_dosya", order = "2", resultClass = DosyaForm.class)
public class DosyaParameterForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = 3331171117995740562L;
	
	/**
	 * Prefix match: '%' is appended to the value and compared with like, so "rap" finds
	 * descriptions starting with "rap".
	 */
	@FormAttribute(htmlType = InputTypeEnum.TEXT, label = "A\u00e7\u0131klama")
	@DBParameterAttribute(columnName = "tanim", compare = "like", format = "$||'%'")
	private String tanimParam;
	/**
	 * Exact match on the id.
	 */
	@DBParameterAttribute(columnName = "dosya_id")
	private Long dosyaIdParam;

	@Override
	public Object getId() {
		// The criteria have no identity, so getId returns null and setId ignores its argument.
		return null;
	}

	@Override
	public AgemForm renew() {
		return new DosyaParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		// The single Liste button submits dosyaParameterForm through AgemForm.submit.
		BUTTONS.add(new Button("listeButton", "Liste", "AgemForm.submit(null, 'dosyaParameterForm')", "genel/dosya/list"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}


	public String getTanimParam() {
		return tanimParam;
	}

	public void setTanimParam(String tanimParam) {
		this.tanimParam = tanimParam;
	}

	public Long getDosyaIdParam() {
		return dosyaIdParam;
	}

	public void setDosyaIdParam(Long dosyaIdParam) {
		this.dosyaIdParam = dosyaIdParam;
	}


}
