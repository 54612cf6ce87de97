/*
 * Holds the search criteria for the user list. The annotated query reads id, name and LDAP flag
 * from x_kullanici, orders by the second column, and maps each row to KullaniciSifreForm.
 */
package tr.com.rentenix.sndk.genel.kullaniciSifre;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(query="select kullanici_id, kullanici_adi, ldap from x_kullanici", order="2", resultClass=KullaniciSifreForm.class)
public class KullaniciSifreParameterForm extends AgemForm implements FormWithButton {
	private static final long serialVersionUID = 3331171117995740562L;

	public KullaniciSifreParameterForm() {}

	/**
	 * The "like" compare with format $||'%' makes a prefix match: "ali" becomes "ali%".
	 */
	@FormAttribute(htmlType=InputTypeEnum.TEXT, label="Kullanıcı Adı")
	@DBParameterAttribute(columnName="kullanici_adi", compare="like", format="$||'%'")
	private String kullaniciAdiSearch;

	/**
	 * A search form has no identity, so this returns null and setId does nothing.
	 */
	@Override
	public Object getId() {
		return null;
	}
	@Override
	public AgemForm renew() {
		return new KullaniciSifreParameterForm();
	}
	@Override
	public void setId(Object id) {
	}
	/**
	 * Shared static button that submits kullaniciParameterForm to genel/kullanici/list.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("listeButton", "Liste", "AgemForm.submit(null, 'kullaniciParameterForm')", "genel/kullanici/list"));
	}
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	public String getKullaniciAdiSearch() {
		return kullaniciAdiSearch;
	}
	public void setKullaniciAdiSearch(String kullaniciAdiSearch) {
		this.kullaniciAdiSearch = kullaniciAdiSearch;
	}
}
