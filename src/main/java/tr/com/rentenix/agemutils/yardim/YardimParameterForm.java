/*
 * Search form for help entries. Its query selects every X_YARDIM column, formatting both date
 * columns with to_char under the K_ aliases, and names YardimForm as the class each result row
 * fills. The two filter fields are compared with like plus a trailing wildcard, so they work as
 * prefix searches. The form has no identity of its own, and its static buttons list results and
 * reset the search.
 */
package tr.com.rentenix.agemutils.yardim;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(query="select " + 
		"\tyardim_id," + 
		"\tyardim_sozcuk," + 
		"\tmetin_id," + 
		"\taciklama," + 
		"\tto_char(EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as K_EKLEME_TARIHI," + 
		"\tEKLEYEN," + 
		"\tto_char(SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as K_SON_GUNLEME_TARIHI," + 
		"\tSON_GUNLEYEN " + 
		"  from X_YARDIM "
		, order="1"
		, resultClass=YardimForm.class)
public class YardimParameterForm extends AgemForm implements FormWithButton {
	private static final long serialVersionUID = -3699204041193825052L;

	/**
	 * The format $||'%' appends a wildcard to the entered value, so typing yar matches every
	 * keyword that starts with yar.
	 */
	@DBParameterAttribute(columnName="YARDIM_SOZCUK",compare="like", format="$||'%'")
	@FormAttribute(label="Anahtar Sözcük",htmlType=InputTypeEnum.TEXT,maxlength=100,newLine=true,labelWidth=120, width=120)
	private String yardimSozcukParam;
	
	@DBParameterAttribute(columnName="ACIKLAMA",compare="like", format="$||'%'")
	@FormAttribute(label="Açıklama",htmlType=InputTypeEnum.TEXT,maxlength=150,labelWidth=120, width=180)
	private String aciklamaParam;
	
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new YardimParameterForm();
	}

	/**
	 * Left empty to match getId(), which returns null for this search-only form.
	 */
	@Override
	public void setId(Object id) {
	}
	
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("list", "Listele", "AgemWM.submit('', 'agemutilsYardimParameterForm')", "agemutils/yardim/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('agemutilsYardimParameterForm')", "agemutils/yardim/search"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public String getYardimSozcukParam() {
		return yardimSozcukParam;
	}
	public String getAciklamaParam() {
		return aciklamaParam;
	}
	public void setYardimSozcukParam(String yardimSozcukParam) {
		this.yardimSozcukParam = yardimSozcukParam;
	}
	public void setAciklamaParam(String aciklamaParam) {
		this.aciklamaParam = aciklamaParam;
	}
}
