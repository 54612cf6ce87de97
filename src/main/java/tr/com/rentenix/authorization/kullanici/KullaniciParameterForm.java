/*
 * Search criteria form for the user list: its annotated fields become filters on the given SELECT
 * over x_kullanici, with result rows mapped to KullaniciForm. It is not a stored record, so it has
 * no id, and its two static buttons submit or reset the form named
 * authorizationKullaniciParameterForm.
 */
package tr.com.rentenix.authorization.kullanici;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(query = "SELECT KULLANICI.kullanici_id, " + 
		"      KULLANICI.kullanici_adi, " + 
		"      KULLANICI.ldap,  " + 
		"      KULLANICI.parola, " + 
		"      KULLANICI.pasif " + 
		"  FROM x_kullanici KULLANICI" , order = "1",resultClass=KullaniciForm.class)
public class KullaniciParameterForm extends AgemForm implements FormWithButton {
	private static final long serialVersionUID = 7911365741023925359L;
	/**
	 * Exact match on KULLANICI_ID.
	 */
	@DBParameterAttribute(columnName = "KULLANICI_ID", compare = "=")
	// formda alan olusturulmak istenilirse Properties Bean'e @FormAttribute
	// ozel anotasyonun atanmasi islemi gerekiyor.
	@FormAttribute(label = "Kullanıcı Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
	private String kullaniciIdParam;
	/**
	 * Prefix search: the format appends '%' in SQL, so "ali" matches any name starting with "ali".
	 */
	@DBParameterAttribute(columnName = "KULLANICI_ADI", compare = "like", format = "$||'%'")
	// formda alan olusturulmak istenilirse Properties Bean'e @FormAttribute ozel
	// anotasyonun atanmasi islemi gerekiyor.
	@FormAttribute(label = "Kullanıcı Adı", htmlType = InputTypeEnum.TEXT, maxlength = 50, newLine = true, labelWidth = 120, width = 200)
	private String kullaniciAdiParam;
	/**
	 * Filters by the selected LDAP value, "1" or "0"; unlike the field in KullaniciForm it is not
	 * mandatory, so it can be left unset.
	 */
	@DBParameterAttribute(columnName = "LDAP", compare = "=")
	@FormAttribute(label = "Ldap", htmlType = InputTypeEnum.SELECT, selectBoxContentValues = {
			"Ldap", "1", "VeriTabanı", "0" }, newLine = true, labelWidth = 120, width = 200)
	private String ldapParam;

	@Override
	public Object getId() {
		// Always null, as a parameter form has no key; setId ignores its argument for the same
		// reason.
		return null;
	}
	@Override
	public AgemForm renew(){
		return new KullaniciParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	// Buttonlar için gerkeli alanlar
	private static Collection<Button> BUTTONS;

	static {
		// Static and shared by all instances; buttonList hands out this same collection.
		BUTTONS = new ArrayList<>();

		BUTTONS.add(new Button("list", "Listele",
				"AgemForm.submit(null, 'authorizationKullaniciParameterForm')"));
		BUTTONS.add(new Button("temizle", "Temizle",
				"AgemForm.reset('authorizationKullaniciParameterForm')"));

	}
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public String getKullaniciIdParam() {
		return kullaniciIdParam;
	}

	public void setKullaniciIdParam(String kullaniciIdParam) {
		this.kullaniciIdParam = kullaniciIdParam;
	}

	public String getKullaniciAdiParam() {
		return kullaniciAdiParam;
	}

	public void setKullaniciAdiParam(String kullaniciAdiParam) {
		this.kullaniciAdiParam = kullaniciAdiParam;
	}

	public String getLdapParam() {
		return ldapParam;
	}

	public void setLdapParam(String ldapParam) {
		this.ldapParam = ldapParam;
	}
}
