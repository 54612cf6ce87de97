/*
 * User record bean mapped to the X_KULLANICI table, serving both as the edit form (through its
 * field annotations and a fixed button set) and as the User seen by authorization code. A
 * plain-text password entered in the form reaches the PAROLA column only in encrypted form through
 * getParolaEncryped, which falls back to the stored value when nothing was typed. The user name
 * doubles as user code and display name, so a user whose name equals AgemConstant.ADMIN is treated
 * as administrator by the default authorization classes.
 */
package tr.com.rentenix.authorization.kullanici;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.NoJSON;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;
import tr.com.rentenix.user.User;

//Database tablosuna eriseceksek @DBObject
@DBObject(tableName = "X_KULLANICI")
public class KullaniciForm extends AgemDefaultValidationForm implements
		User, FormWithButton {
	private static final long serialVersionUID = 3078200397165050460L;

	/**
	 * Primary key, declared with sequence SEQ_KULLANICI and hidden on the form.
	 */
	@DBAttribute(columnName = "KULLANICI_ID", key = true, sequence = "SEQ_KULLANICI")
	// listede gosterilmek istenirse Bean'e @DBListResultAtrribute ataniyor.
	@DBListResultAttribute(order = 1)
	// formda alan olusturulmak istenilirse Properties Bean'e @FormAttribute ozel
	// anotasyonun atanmasi islemi gerekiyor.
	@FormAttribute(label = "Kullanıcı Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
	private Long kullaniciId;
	@DBAttribute(columnName = "KULLANICI_ADI")
	// listede gosterilmek istenirse Bean'e @DBListResultAtrribute ataniyor.
	@DBListResultAttribute(order = 2)
	// formda alan olusturulmak istenilirse Properties Bean'e @FormAttribute ozel
	// anotasyonun atanmasi islemi gerekiyor.
	@FormAttribute(label = "Kullanıcı Adı", htmlType = InputTypeEnum.TEXT, maxlength = 50, mandatory = true, newLine = true, labelWidth = 120, width = 200)
	private String kullaniciAdi;
	@DBAttribute(columnName = "LDAP")
	// listede gosterilmek istenirse Bean'e @DBListResultAtrribute ataniyor.
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Ldap", htmlType = InputTypeEnum.SELECT, selectBoxContentValues = {
			"Ldap", "1", "VeriTabanı", "0" }, mandatory = true, newLine = true, labelWidth = 120, width = 200)
	private Long ldap;
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Şifre", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 120, width = 200)
	private String parola;
	@DBAttribute(columnName = "PAROLA")
	private String parolaEncryped;
	/**
	 * A checked box stores "E".
	 */
	@DBAttribute(columnName = "PASIF")
	@DBListResultAttribute(order = 5)
	@FormAttribute(htmlType = InputTypeEnum.CHECK, label = "Kulanıcı Pasif", checkedValue = "E", newLine = true)
	private String pasif;

	// Buttonlar için gerkeli alanlar
	private static Collection<Button> BUTTONS;

	static{
		// Shared by every instance; buttonList returns this same collection, not a copy.
		BUTTONS = new ArrayList<>();
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "kullaniciKaydet()",
				"yetkiKullaniciEdit"));
		BUTTONS.add(new Button("silBtn", "Sil", "sil()"));
		BUTTONS.add(new Button("yeniBtn", "Yeni",
				"AgemForm.open('yetkiKullaniciForm', yeniForm(), 'kullaniciId', true)"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	@Override
	public Object getId() {
		return kullaniciId;
	}

	@Override
	public void setId(Object id) {
		if (id == null) {
			kullaniciId = null;
		} else {
			// Converts through toString, so a String "42" or an Integer 42 both become Long 42;
			// non-numeric text throws NumberFormatException.
			kullaniciId = new Long(id.toString());
		}
	}
	@Override
	public AgemForm renew(){
		// Returns a blank instance for places that need a fresh form of the same type.
		return new KullaniciForm();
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

	public Long getLdap() {
		return ldap;
	}

	public void setLdap(Long ldap) {
		this.ldap = ldap;
	}

	public String getParola() {
		return parola;
	}

	public void setParola(String parola) {
		this.parola = parola;
	}

	// PAROLA kolonuna girilen parolanin sifrelenmis hali, parola bossa kayitli (sifreli) parola yazilir
	@NoJSON
	public String getParolaEncryped() {
		// Example: parola "abc" returns encrypt("abc") and ignores the stored field.
		return AgemUtils.isEmpty(parola) ? parolaEncryped : AgemUtils.encrypt(parola);
	}

	public void setParolaEncryped(String parolaEncryped) {
		this.parolaEncryped = parolaEncryped;
	}

	
	public String getPasif() {
		return pasif;
	}

	public void setPasif(String pasif) {
		this.pasif = pasif;
	}

	///////////////// User Interface ////////////////////////
	
	@Override
	public String getUserCode() {
		return kullaniciAdi;
	}

	@Override
	public String getUserName() {
		return kullaniciAdi;
	}

	@Override
	public String getPassword() {
		// Returns the typed plain-text value, not the encrypted column value.
		return parola;
	}

	@Override
	public boolean isLDAPUser() {
		// True only for ldap equal to 1; null or any other value gives false.
		return new Long(1L).equals(ldap);
	}


}
