/*
 * User record mapped to X_KULLANICI. It doubles as the logged-in User and as the edit form. Only
 * the password field is stored: parola and parolaTekrar are typed-in values with no column.
 * validate() must run before saving, because it either encrypts parola into password or copies the
 * stored value back. On success it blanks the plaintext fields. The class annotation keeps
 * password and the User accessors out of JSON output.
 */
package tr.com.rentenix.startup.kullanici;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.startup.login.LoginService;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.NoJSON;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;
import tr.com.rentenix.user.User;

@DBObject(tableName = "X_KULLANICI")
@JsonIgnoreProperties({ "instance", "value", "ignore", "servletWrapper", "userName", "userCode", "ldapuser", "password" })
public class KullaniciForm extends AgemForm implements User, FormWithButton, AgemValidationForm {

	private static final long serialVersionUID = 6340556247998182041L;

	// The key comes from seq_kullanici when a new user is inserted.
	@DBAttribute(columnName = "KULLANICI_ID", key = true, sequence = "seq_kullanici")
	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label = "")
	@DBListResultAttribute(order = 1)
	private Long kullaniciId;

	@DBAttribute(columnName = "KULLANICI_ADI")
	@FormAttribute(
				htmlType = InputTypeEnum.TEXT,
				label = "Kullanıcı Adı",
				attributes = "maxlength='50'",
				mandatory = true,
				newLine = true,
				width = 200,
				labelWidth = 120)
	@DBListResultAttribute(order = 2)
	private String kullaniciAdi;

	// This field has no DBAttribute, so it is never read from or written to the table. It reaches
	// the PAROLA column only through validate().
	@FormAttribute(htmlType = InputTypeEnum.PASSWORD, label = "Parola", newLine = true, width = 200, labelWidth = 120)
	private String parola;

	@FormAttribute(htmlType = InputTypeEnum.PASSWORD, label = "Parola (Tekrar)", newLine = true, width = 200, labelWidth = 120)
	private String parolaTekrar;

	// Holds the output of AgemUtils.encrypt, or the value already stored for this user.
	@DBAttribute(columnName = "PAROLA")
	private String password;

	// The value 1 marks an LDAP user (see isLDAPUser). Any other value means a database password.
	// The options come from the application dictionary APP_LDAP_DB.
	@DBAttribute(columnName = "LDAP")
	@DBListResultAttribute(order = 3)
	@DictionaryAttribute(name = "APP_LDAP_DB", scope = "application")
	@FormAttribute(htmlType = InputTypeEnum.SELECT, label = "LDAP/VT", selectBoxContent = "APP_LDAP_DB", mandatory = true)
	private Integer ldap;

	@DBAttribute(columnName = "PASIF")
	@DBListResultAttribute(order = 4)
	@FormAttribute(
				htmlType = InputTypeEnum.CHECK,
				label = "Kulanıcı Pasif",
				width = 30,
				labelWidth = 120,
				checkedValue = "E",
				newLine = true)
	private String pasif;

	// A checked box sends "E". An unchecked box arrives as null, and the coalesce then writes 'H'.
	@DBAttribute(
				columnName = "PAROLA_DEGISTIR",
				formatWrite = "coalesce(?, 'H')")
	@DBListResultAttribute(order = 5)
	@FormAttribute(
				htmlType = InputTypeEnum.CHECK,
				label = "Parola Değiştir",
				width = 30,
				labelWidth = 120,
				checkedValue = "E",
				newLine = true)
	private String parolaDegistir;

	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label = "")
	private String forward;

	@DBAttribute(columnName = "MOBILE_KEY")
	private String mobileKey;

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

	@Override
	@NoJSON
	public String getPassword() {
		return this.password;
	}

	@Override
	public String getUserCode() {
		return kullaniciAdi;
	}

	@Override
	public String getUserName() {
		return kullaniciAdi;
	}

	@Override
	public boolean isLDAPUser() {
		// A null ldap counts as a non-LDAP user here. validate() still skips the password handling
		// when ldap is null.
		if (ldap != null && ldap == 1) {
			return true;
		}
		return false;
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
	@JsonIgnore
	public AgemForm renew() {
		return new KullaniciForm();
	}

	@Override
	public void setId(Object id) {
		if (id == null) {
			kullaniciId = null;
		} else {
			// Any id type is parsed through toString. For example, Integer 5 becomes 5L. A
			// non-numeric string throws NumberFormatException.
			kullaniciId = new Long(id.toString());
		}
	}

	// A single static list is shared by every instance and returned as is by buttonList().
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemForm.submit('kullaniciId')", "genel/kullanici/add"));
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
		// Password handling runs only when ldap is set and is not 1. For LDAP users, and when ldap
		// is null, the stored password is left untouched.
		if (this.ldap != null && this.ldap != 1) {

			// If parola is "abc12345" and parolaTekrar is "abc12346", the method stops here. A
			// null parola skips the comparison.
			if (this.parola != null && parola.equals(parolaTekrar) == false) {
				return "Parola tekrarı hatalı.";
			}

			// Parola karmaşıklık kontrolü
			if (!AgemUtils.isEmpty(this.parola) &&
						LoginService.getInstance().parolaBasitMi(this.parola)) {
				return "Yeni parola en az 2 harf içermeli ve 8 hane olmalıdır.";
			}

			// AgemUtils.validate returns an error message or null. A non-null message is passed
			// back to the caller unchanged.
			String s = AgemUtils.validate(this.parola, "Parola", 50, 0, 1, false);
			if (s != null) {
				return s;
			} else {

				// An empty parola on an existing user reloads the stored encrypted value by key,
				// so saving the form does not blank the password. A new user without a parola
				// keeps whatever password already holds.
				if (AgemUtils.isEmpty(this.parola)) {
					if (!AgemUtils.isEmpty(this.getKullaniciId())) {
						KullaniciForm k = BDSelect.getInstance().selectByKey(this);
						this.password = k.getPassword();
					}
				} else {
					this.password = AgemUtils.encrypt(this.parola);
				}
			}

		}

		// Formdaki düz metin parola alanlarını temizle
		this.parola = "";
		this.parolaTekrar = "";

		// Null means the form is valid. The early returns above leave parola and parolaTekrar as
		// typed.
		return null;
	}

	public String getForward() {
		return forward;
	}

	public void setForward(String forward) {
		this.forward = forward;
	}

	// Returns the user name, the same value as getUserCode() and getUserName().
	public String getValue() {
		return this.getKullaniciAdi();
	}

	public String getPasif() {
		return this.pasif;
	}

	public void setPasif(String pasif) {
		this.pasif = pasif;
	}

	public String getParolaDegistir() {
		return parolaDegistir;
	}

	public void setParolaDegistir(String parolaDegistir) {
		this.parolaDegistir = parolaDegistir;
	}

	public String getMobileKey() {
		return mobileKey;
	}

	public void setMobileKey(String mobileKey) {
		this.mobileKey = mobileKey;
	}

}
