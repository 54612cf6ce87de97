/*
 * Carries the four SMTP settings (address, password, host, port) between the settings screen and
 * MailService. The fields have no database annotations; MailService writes them to dictionary rows
 * itself. With getId() returning null and setId() a no-op, the form has no identity and stands for
 * one global settings set.
 */
package tr.com.rentenix.sndk.genel.mail;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class MailForm extends AgemForm implements FormWithButton {
	private static final long serialVersionUID = 1L;

	/**
	 * Filled from the second stored row by MailService.select and written under SMTP_AUTH_USER.
	 */
	@FormAttribute(label = "E-posta Adresi", htmlType = InputTypeEnum.TEXT, labelWidth = 100, width = 200, newLine = true)
	private String smtpAuthUser;

	/**
	 * Kept in plain text here and stored as given by MailService.
	 */
	@FormAttribute(label = "E-posta Şifre", htmlType = InputTypeEnum.PASSWORD, labelWidth = 100, width = 200, newLine = true)
	private String smtpAuthPwd;

	@FormAttribute(label = "Host Name", htmlType = InputTypeEnum.TEXT, labelWidth = 100, width = 200, newLine = true)
	private String smtpHostName;

	/**
	 * Held as a String; nothing in this form checks that the value is numeric.
	 */
	@FormAttribute(label = "Port", htmlType = InputTypeEnum.TEXT, labelWidth = 100, width = 200, newLine = true)
	private String smtpPort;

	/**
	 * One static list shared by all instances; the save button runs kaydet() and targets
	 * genel/mail/edit.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	public MailForm() {
	}

	static {
		BUTTONS.add(new Button("Kaydet", "Kaydet", "kaydet()", "genel/mail/edit"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	/**
	 * Returns null because the settings are addressed by fixed keys, not an id.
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
		return new MailForm();
	}

	public String getSmtpAuthUser() {
		return smtpAuthUser;
	}

	public void setSmtpAuthUser(String smtpAuthUser) {
		this.smtpAuthUser = smtpAuthUser;
	}

	public String getSmtpAuthPwd() {
		return smtpAuthPwd;
	}

	public void setSmtpAuthPwd(String smtpAuthPwd) {
		this.smtpAuthPwd = smtpAuthPwd;
	}

	public String getSmtpPort() {
		return smtpPort;
	}

	public void setSmtpPort(String smtpPort) {
		this.smtpPort = smtpPort;
	}

	public String getSmtpHostName() {
		return smtpHostName;
	}

	public void setSmtpHostName(String smtpHostName) {
		this.smtpHostName = smtpHostName;
	}

}
