/*
 * Provides the search form for worker-count records. The annotation's query reads every
 * S_ISCI_SAYISI column and returns rows as IsciSayisiForm, newest year and month first. Each
 * parameter field is tied to one qualified column of that query. The form has no key and offers
 * two shared buttons, one to list and one to clear.
 */
package tr.com.rentenix.sndk.genel.isciSayisi;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The two dates are formatted with the same pattern IsciSayisiForm reads and writes, so listed
 * rows fill its String date fields directly.
 */
@DBParameterObject(
	query = "select " + 
			"\tISCI_SAYISI.ISCI_SAYISI_ID," + 
			"\tISCI_SAYISI.ISYERI_ID," + 
			"\tISCI_SAYISI.YIL," + 
			"\tISCI_SAYISI.AY," + 
			"\tISCI_SAYISI.ISCI_SAYISI," + 
			"\tto_char(ISCI_SAYISI.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," + 
			"\tISCI_SAYISI.EKLEYEN," + 
			"\tto_char(ISCI_SAYISI.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," + 
			"\tISCI_SAYISI.SON_GUNLEYEN  " + 
			"\tfrom S_ISCI_SAYISI ISCI_SAYISI", 
	order = "ISCI_SAYISI.YIL desc, ISCI_SAYISI.AY DESC",
	resultClass = IsciSayisiForm.class
)
public class IsciSayisiParameterForm extends AgemForm implements FormWithButton {
	private static final long serialVersionUID = 3129943724354233882L;
	
	/**
	 * This is bound to ISCI_SAYISI.ISCI_SAYISI_ID and stays hidden on the form.
	 */
	@DBParameterAttribute(columnName = "ISCI_SAYISI.ISCI_SAYISI_ID")
	@FormAttribute(label = "Isveren Kategori Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isciSayisiIdParam;

	@DBParameterAttribute(columnName = "ISCI_SAYISI.ISYERI_ID")
	@FormAttribute(label = "Isyeri Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;
	
	/**
	 * Yıl is a mandatory select over APP_YILLAR. enableOnSubmit is passed through as an HTML
	 * attribute.
	 */
	@DBParameterAttribute(columnName = "ISCI_SAYISI.YIL")
	@FormAttribute(label = "Yıl", htmlType = InputTypeEnum.SELECT, selectBoxContent="APP_YILLAR", maxlength = 4, newLine=true, labelWidth=80, width = 100, mandatory = true, attributes="enableOnSubmit=\'true\'") 
	private Integer yilParam;
	
	/**
	 * Ay is a mandatory select over APP_AYLAR.
	 */
	@DBParameterAttribute(columnName = "ISCI_SAYISI.AY")
	@FormAttribute(label = "Ay", htmlType = InputTypeEnum.SELECT, selectBoxContent="APP_AYLAR", maxlength = 2, labelWidth=80, width = 100, mandatory = true, attributes="enableOnSubmit=\'true\'", newLine=true) @DictionaryAttribute(name = "APP_AYLAR") 
	private Integer ayParam;	
	
	/**
	 * Returns null, and setId does nothing, because a search form has no identity of its own.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new IsciSayisiParameterForm();
	}
	
	@Override
	public void setId(Object id) {
	}
	
	/**
	 * This is a shared static list. Listele submits genelIsciSayisiParameterForm to the list path,
	 * and Temizle resets that form.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelIsciSayisiParameterForm')" , "genel/isciSayisi/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelIsciSayisiParameterForm')", "genel/isciSayisi/empty"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}
	
	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}
	
	public Integer getAyParam() {
		return ayParam;
	}
	
	public void setAyParam(Integer ayParam) {
		this.ayParam = ayParam;
	}
	
	public Long getIsciSayisiIdParam() {
		return isciSayisiIdParam;
	}
	
	public void setIsciSayisiIdParam(Long isciSayisiIdParam) {
		this.isciSayisiIdParam = isciSayisiIdParam;
	}
	
	public Integer getYilParam() {
		return yilParam;
	}
	
	public void setYilParam(Integer yilParam) {
		this.yilParam = yilParam;
	}
}
