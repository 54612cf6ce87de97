/*
 * Describes the screen that shows the logged-in user's mobile key: the user id is hidden, while
 * the user name and key are read-only text fields. The list-result order numbers set the column
 * order. The form has no table mapping of its own. KullaniciAnahtarService fills it from the
 * session user in select and stores a newly generated key through edit. One shared button calls
 * generateKey() against the mobil/kullaniciAnahtar/edit path.
 */
package tr.com.rentenix.sndk.mobil.kullaniciAnahtar;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class KullaniciAnahtarForm extends AgemDefaultValidationForm implements FormWithButton{

	private static final long serialVersionUID = -5551204282198297580L;

	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="")
	@DBListResultAttribute(order=1)
	private Long kullaniciId;

	@FormAttribute(htmlType=InputTypeEnum.TEXT, label="Kullanıcı Adı", attributes="maxlength='50'", newLine=true,width=200,labelWidth=120,readonly=true)
	@DBListResultAttribute(order=2)
	private String kullaniciAdi;

	/**
	 * The 12-character limit matches the exact length KullaniciAnahtarService.edit demands of a
	 * generated key before saving it.
	 */
	@FormAttribute(htmlType=InputTypeEnum.TEXT, label="Anahtar (*)", attributes="maxlength='12'", newLine=true,width=200,labelWidth=120,readonly=true)
	@DBListResultAttribute(order=3)
	private String mobileKey;
	
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN,label="")
	private String sendApp;
	
	public Object getId() {
		return kullaniciId;
	}

	/**
	 * Casts directly, so any non-null id that is not a Long raises ClassCastException.
	 */
	public void setId(Object id) {
		this.kullaniciId = (Long) id;
	}

	public AgemForm renew() {
		return (AgemForm)new KullaniciAnahtarForm();
	}

	public Long getKullaniciId() {
		return kullaniciId;
	}

	public void setKullaniciId(Long kullaniciId) {
		this.kullaniciId = kullaniciId;
	}

	public String getKullaniciAdi() {
		return kullaniciAdi;
	}

	public void setKullaniciAdi(String kullaniciAdi) {
		this.kullaniciAdi = kullaniciAdi;
	}

	public String getMobileKey() {
		return mobileKey;
	}

	public void setMobileKey(String mobileKey) {
		this.mobileKey = mobileKey;
	}

	public String getSendApp() {
		return sendApp;
	}

	public void setSendApp(String sendApp) {
		this.sendApp = sendApp;
	}

	/**
	 * Filled once when the class loads and returned as-is by buttonList, so every instance hands
	 * out the same collection.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static
	{
		BUTTONS.add(new Button("generateKeyBtn", "Anahtar Üret", "generateKey()", "mobil/kullaniciAnahtar/edit"));
	}

	public Collection<Button> buttonList()
	{
		return BUTTONS;
	}
}
