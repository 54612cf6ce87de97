/*
 * Backs the form where the logged-in user changes their own password, mapped to the X_KULLANICI
 * table. The id and user-name getters read the current session user instead of the stored fields,
 * so a save always targets the logged-in user's row whatever the request sent. The two plain-text
 * entry fields are never persisted. validate() checks them, encrypts the accepted value into the
 * PAROLA-mapped field and then blanks them, so it must run before the row is written.
 */
package tr.com.rentenix.sndk.genel.kullaniciSifre;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.startup.kullanici.KullaniciForm;
import tr.com.rentenix.startup.login.LoginService;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.NoJSON;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName="X_KULLANICI")
public class KullaniciSifreForm extends AgemForm implements FormWithButton, AgemValidationForm {
	private static final long serialVersionUID = 6340556247998182041L;

	/**
	 * Key column filled from seq_kullanici; the setter stores a value here, but getKullaniciId()
	 * never reads it.
	 */
	@DBAttribute(columnName="KULLANICI_ID",key=true,sequence="seq_kullanici")
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="")
	@DBListResultAttribute(order=1)
	private Long kullaniciId;

	@DBAttribute(columnName="KULLANICI_ADI", update=false)
	@FormAttribute(htmlType=InputTypeEnum.TEXT, readonly=true, label="Kullanıcı Adı", attributes="maxlength='50'", newLine=true, width=200, labelWidth=120)
	@DBListResultAttribute(order=2)
	private String kullaniciAdi;

	/**
	 * Neither entry field carries a DBAttribute, so both stay form-only and only the encrypted
	 * password reaches the table.
	 */
	@FormAttribute(htmlType=InputTypeEnum.PASSWORD, label="Parola", newLine=true, width=200, labelWidth=120)
	private String parola;

	@FormAttribute(htmlType=InputTypeEnum.PASSWORD, label="Parola (Tekrar)", newLine=true, width=200, labelWidth=120)
	private String parolaTekrar;

	@DBAttribute(columnName="PAROLA")
	private String password;

	@DBAttribute(columnName="LDAP", update=false)
	@DBListResultAttribute(order=3)
	@DictionaryAttribute(name="APP_LDAP_DB", scope="application")
	@FormAttribute(htmlType=InputTypeEnum.SELECT, label="LDAP/VT", selectBoxContent = "APP_LDAP_DB", mandatory = true)
	private Integer ldap;

	public KullaniciSifreForm() {}

	/**
	 * Reads the KullaniciForm stored under "__C_USER" in the user context, ignoring kullaniciId;
	 * getId() delegates here, so the edit key is always the session user.
	 */
	public Long getKullaniciId() {
		return ((KullaniciForm)UserContext.getContext().get("__C_USER")).getKullaniciId();
	}
	public void setKullaniciId(Long kullaniciId) {
		this.kullaniciId = kullaniciId;
	}
	/**
	 * Taken from SysUser rather than the field, so the read-only name shown is the current user's;
	 * a null getValue() would throw NullPointerException here.
	 */
	public String getKullaniciAdi() {
		return new SysUser().getValue().toString();
	}
	public void setKullaniciAdi(String kullaniciAdi) {
		this.kullaniciAdi = kullaniciAdi;
	}
	@NoJSON
	public String getPassword() {
		return password;
	}
	public String getParola() {
		return parola;
	}
	public void setParola(String parola) {
		this.parola = parola;
	}
	public Integer getLdap() {
		return ldap;
	}
	public void setLdap(Integer ldap) {
		this.ldap = ldap;
	}
	public String getParolaTekrar() {
		return parolaTekrar;
	}
	public void setParolaTekrar(String parolaTekrar) {
		this.parolaTekrar = parolaTekrar;
	}

	@Override
	public Object getId() {
		return getKullaniciId();
	}
	@Override
	public AgemForm renew() {
		return new KullaniciSifreForm();
	}
	/**
	 * Ignored on purpose, because the id always comes from the user context.
	 */
	@Override
	public void setId(Object id) {
	}
	/**
	 * One static list is shared by every instance; its save button posts to
	 * genel/kullaniciSifre/add.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemWM.submit('kullaniciId')", "genel/kullaniciSifre/add"));
	}
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	@Override
	public String validate() {
		// A null password skips the match check; "abcd1234" against "abcd1235" fails here.
		if(parola != null && !parola.equals(parolaTekrar)) {
			return "Parola tekrarı hatalı.";
		}
		if(LoginService.getInstance().parolaBasitMi(getParola())) {
			return "Yeni parola en az 2 harf içermeli ve 8 hane olmalıdır.";
		}
		String s=AgemUtils.validate(parola, "Parola", 50, 0, 1, true);
		if(s != null) {
			return s;
		}
		// Blanking the plain fields changes state, so a second call sees empty strings rather than
		// the user's input.
		password = AgemUtils.encrypt(parola);
		parola = "";
		parolaTekrar = "";
		return null;
	}
}
