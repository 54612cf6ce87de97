/*
 * Holds the change-password screen: the old password, the new one and its repeat, plus a fixed
 * text line, each laid out by its FormAttribute annotation. validate runs the base checks and then
 * its own checks in a fixed order, and it returns the first message it hits. PasswordService calls
 * validate before it touches the stored user, and renew gives a blank copy of the form.
 */
package tr.com.rentenix.startup.password;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.startup.login.LoginService;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class PasswordForm extends AgemDefaultValidationForm implements FormWithButton {
	private static final long serialVersionUID = 1L;

	/**
	 * The form edits no stored record of its own, so it reports no id, and setId ignores what it
	 * is given.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		return new PasswordForm();
	}

	/**
	 * One list is shared by every instance, and buttonList hands out this same collection each
	 * time.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("kaydet", "Kaydet", "gonder()"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	@FormAttribute(mandatory = true, htmlType = InputTypeEnum.PASSWORD, label = "Eski Parola", labelWidth = 110, width = 150, newLine = true)
	private String eski;

	public String getEski() {
		return eski;
	}

	public void setEski(String eski) {
		this.eski = eski;
	}

	@FormAttribute(mandatory = true, htmlType = InputTypeEnum.PASSWORD, label = "Yeni Parola", labelWidth = 110, width = 150, newLine = true)
	private String yeni1;

	public String getYeni1() {
		return yeni1;
	}

	public void setYeni1(String yeni1) {
		this.yeni1 = yeni1;
	}

	@FormAttribute(mandatory = true, htmlType = InputTypeEnum.PASSWORD, label = "Yeni Parola Tekrar", labelWidth = 110, width = 150, newLine = true)
	private String yeni2;

	public String getYeni2() {
		return yeni2;
	}

	public void setYeni2(String yeni2) {
		this.yeni2 = yeni2;
	}

	/**
	 * Each check runs only while s is still empty, so the message returned is the first failure in
	 * this order: base validation, yeni1 against yeni2, LoginService.parolaBasitMi on yeni1, then
	 * yeni1 against eski. For example, yeni1 "abc12345" with yeni2 "abc12346" stops at the second
	 * check, and the later checks are skipped.
	 */
	@Override
	public String validate() {
		String s = super.validate();
		if (AgemUtils.isEmpty(s)) {
			if (!getYeni1().equals(getYeni2())) {
				s = "Yeni parola ve tekrarı aynı değil.";
			}
		}
		if (AgemUtils.isEmpty(s)) {
			if (LoginService.getInstance().parolaBasitMi(getYeni1())) {
				s = "Yeni parola en az 2 harf içermeli ve 8 hane olmalıdır.";
			}
		}
		if (AgemUtils.isEmpty(s)) {
			if (getYeni1().equals(getEski())) {
				s = "Yeni parola ve eski parolanız ile aynı olamaz.";
			}
		}
		return s;
	}

	/**
	 * Shown as fixed text below the password fields, with an empty label.
	 */
	@FormAttribute(htmlType = InputTypeEnum.STATIC, label = "", labelWidth = 0, width = 300, newLine = true)
	private String mesaj = "Yeni parolanız en az 8 hane olmalı ve 2 harf içermelidir.";

	public String getMesaj() {
		return mesaj;
	}

	public void setMesaj(String mesaj) {
		this.mesaj = mesaj;
	}

}
