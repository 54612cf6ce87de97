/*
 * Search form behind the user list. The annotated query selects the user columns from x_kullanici,
 * orders them by the second column (kullanici_adi) and maps each row to KullaniciForm. The filter
 * field adds a prefix match on the user name.
 */
package tr.com.rentenix.startup.kullanici;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(query = "select kullanici_id, kullanici_adi, ldap, pasif, parola_degistir from x_kullanici", order = "2", resultClass = KullaniciForm.class)
public class KullaniciParameterForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = 3331171117995740562L;

	/**
	 * The format appends a wildcard, so the input "ali" becomes like 'ali%'.
	 */
	@FormAttribute(htmlType = InputTypeEnum.TEXT, label = "Kullanıcı Adı")
	@DBParameterAttribute(columnName = "kullanici_adi", compare = "like", format = "$||'%'")
	private String kullaniciAdiSearch;

	@Override
	public Object getId() {
		// This is a parameter form with no key, so there is no id to return or set.
		return null;
	}

	@Override
	public AgemForm renew() {
		return new KullaniciParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		// Submits kullaniciParameterForm to genel/kullanici/list.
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
