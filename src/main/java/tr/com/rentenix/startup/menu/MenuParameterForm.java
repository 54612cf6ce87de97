/*
 * Search form for the menu list screen, whose single Liste button submits it to genel/menu/list.
 * Each search field is bound to a column of the annotated query. The query joins each menu to its
 * parent menu and its application and returns rows as MenuForm, ordered by sira.
 */
package tr.com.rentenix.startup.menu;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Outer joins keep top-level menus and menus without an application. For those rows, ust_tanim or
 * the application name comes back null.
 */
@DBParameterObject(query = "select m.menu_id, m.tanim, m.url, m.ust_menu_id, m.sira, m.icon, u.tanim as ust_tanim, m.uygulama_id, uy.tanim "
		+ "  from x_menu m "
		+ "  left outer join x_menu u "
		+ "    on (m.ust_menu_id = u.menu_id) "
		+ " left outer join x_uygulama uy "
		+ "    on (m.uygulama_id = uy.uygulama_id)", resultClass = MenuForm.class

		, order = "sira")
public class MenuParameterForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -2645467007731589320L;

	/**
	 * The format appends a wildcard to the entered value, making it a prefix match. For example,
	 * "Ana" matches every tanim beginning with "Ana".
	 */
	@DBParameterAttribute(columnName = "m.tanim", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Menü", htmlType = InputTypeEnum.TEXT)
	private String tanimSearch;

	/**
	 * Same prefix match, applied to the menu URL.
	 */
	@DBParameterAttribute(columnName = "m.URL", compare = "like", format = "$||'%'")
	@FormAttribute(label = "URL", htmlType = InputTypeEnum.TEXT)
	private String urlSearch;

	@DBParameterAttribute(columnName = "m.uygulama_id")
	@FormAttribute(label = "Uygulama", htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select uygulama_id, tanim from x_uygulama")
	private Integer uygulamaIdSearch;

	/**
	 * A search form has no record identity, so getId yields null and setId ignores its argument.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new MenuParameterForm();
	}

	@Override
	public void setId(Object id) {

	}

	/**
	 * Static and shared by all instances, so the same collection is returned on every call.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<>();
	static {
		BUTTONS.add(new Button("listeButton", "Liste", "AgemForm.submit(null, 'menuParameterForm')",
				"genel/menu/list"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public String getTanimSearch() {
		return tanimSearch;
	}

	public void setTanimSearch(String tanimSearch) {
		this.tanimSearch = tanimSearch;
	}

	public String getUrlSearch() {
		return urlSearch;
	}

	public void setUrlSearch(String urlSearch) {
		this.urlSearch = urlSearch;
	}

	public Integer getUygulamaIdSearch() {
		return uygulamaIdSearch;
	}

	public void setUygulamaIdSearch(Integer uygulamaIdSearch) {
		this.uygulamaIdSearch = uygulamaIdSearch;
	}

}
