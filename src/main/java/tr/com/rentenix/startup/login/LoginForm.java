/*
 * Struts form bean for the login page. The three @FormAttribute fields describe the mandatory
 * user, password and captcha inputs, and buttonList offers one "giris" button calling gonder().
 * pasif is not an input: LoginBD.checkLogin fills it from the user record so LoginAction can
 * refuse passive users.
 */
package tr.com.rentenix.startup.login;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.struts.action.ActionForm;

import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class LoginForm extends ActionForm implements FormWithButton {
	private static final long serialVersionUID = -1108131795362489292L;
	
	@FormAttribute(mandatory=true, htmlType=InputTypeEnum.TEXT, label ="Kullanıcı", top=5, labelWidth = 80, width = 150, newLine = true)
	private String kullaniciKodu;
	@FormAttribute(mandatory=true, htmlType=InputTypeEnum.PASSWORD, label ="Parola", labelWidth = 80, width = 150, newLine = true)
	private String parola;
	/**
	 * AUTOCOMPLETE=OFF is passed as a raw attribute string so the browser does not offer earlier
	 * captcha codes.
	 */
	@FormAttribute(mandatory=true, htmlType=InputTypeEnum.TEXT, label ="Güvenlik Kodu", attributes = " AUTOCOMPLETE=OFF ", labelWidth = 80, width = 150)
	private String guvenlikKodu;
	
	private String pasif;
	
	public String getKullaniciKodu() {
		return kullaniciKodu;
	}
	public void setKullaniciKodu(String kullaniciKodu) {
		this.kullaniciKodu = kullaniciKodu;
	}
	public String getParola() {
		return parola;
	}
	public void setParola(String parola) {
		this.parola = parola;
	}
	
	/**
	 * Built once in the static block, so every form instance returns the same shared collection.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("giris", "Giriş", "gonder()"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	public String getPasif() {
		return pasif;
	}
	public void setPasif(String pasif) {
		this.pasif = pasif;
	}
	public String getGuvenlikKodu() {
		return guvenlikKodu;
	}
	public void setGuvenlikKodu(String guvenlikKodu) {
		this.guvenlikKodu = guvenlikKodu;
	}
	

}
