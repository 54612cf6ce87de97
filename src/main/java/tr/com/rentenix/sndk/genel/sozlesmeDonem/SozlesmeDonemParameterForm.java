/*
 * Drives the list screen for contract periods. The annotated query selects every S_SOZLESME_DONEM
 * column, with audit timestamps as dd/mm/yyyy hh24:mi:ss text, maps rows to SozlesmeDonemForm and
 * orders them by year, then month. The contract id is the only filter.
 */
package tr.com.rentenix.sndk.genel.sozlesmeDonem;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(query=
	"select " +
	"\tSD.SOZLESME_DONEM_ID," +
	"\tSD.SOZLESME_ID," +
	"   SD.DONEM_AY,   SD.DONEM_YIL,   SD.ANLASILAN_DEGER, " +
	"\tto_char(SD.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +
	"\tSD.EKLEYEN," +
	"\tto_char(SD.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
	"\tSD.SON_GUNLEYEN " +
	"  from S_SOZLESME_DONEM SD ",
	order="SD.DONEM_YIL, SD.DONEM_AY ASC",
	resultClass=SozlesmeDonemForm.class)
public class SozlesmeDonemParameterForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = 5154855063963050111L;
	
	/**
	 * Bound against SD.SOZLESME_ID; it starts at -1 rather than null.
	 */
	@DBParameterAttribute(columnName="SD.SOZLESME_ID")
	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label="")
	private Long sozlesmeIdParam = -1L;
	

	/**
	 * A parameter form has no identity of its own, so getId returns null and setId ignores its
	 * argument.
	 */
	public Object getId(){
		return null;
	}

	public AgemForm renew(){
		return new SozlesmeDonemParameterForm();
	}

	public void setId(Object id){}

	/**
	 * Shared static buttons: Liste submits this form to the list path, and Temizle resets it in
	 * the browser.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<>();
	static{
		BUTTONS.add(new Button("listeBtn","Liste", "AgemForm.submit(null, 'genelSozlesmeDonemParameterForm')", "genel/sozlesmeDonem/list"));
		BUTTONS.add(new Button("temizleBtn","Temizle", "AgemForm.reset('genelSozlesmeDonemParameterForm')","genel/sozlesme/search"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getSozlesmeIdParam() {
		return sozlesmeIdParam;
	}

	public void setSozlesmeIdParam(Long sozlesmeIdParam) {
		this.sozlesmeIdParam = sozlesmeIdParam;
	}
}
