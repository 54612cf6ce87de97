/*
 * Editable record for one row of x_menu. The DB annotations map fields to columns and list-result
 * positions, the form annotations describe how each field is rendered and which are mandatory, and
 * buttonList offers a single save button posting to genel/menu/add. ustMenuTanim and uygulamaTanim
 * have list positions but no column, so only list queries fill them. In MenuParameterForm's join,
 * positions 1 to 9 line up with its select columns, with 7 and 9 being the parent menu name and
 * the application name.
 */
package tr.com.rentenix.startup.menu;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "x_menu")
public class MenuForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -7713065401989166232L;

	/**
	 * Key column, tied to the seq_menu sequence and kept in a hidden input. The save button's
	 * script names this field.
	 */
	@DBAttribute(columnName = "menu_id", sequence = "seq_menu", key = true)
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long menuId;

	@DBAttribute(columnName = "tanim")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Tanım", htmlType = InputTypeEnum.TEXT, mandatory = true)
	private String tanim;

	@DBAttribute(columnName = "url")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "URL", htmlType = InputTypeEnum.TEXT, mandatory = true)
	private String url;

	/**
	 * Stored as a String although it holds a menu id. The select box lists every menu, including
	 * this one, as its id followed by its name, ordered by id.
	 */
	@DBAttribute(columnName = "ust_menu_id")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Üst Menu", htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select menu_id, menu_id||' '||tanim from x_menu order by menu_id")
	private String ustMenuId;

	@DBAttribute(columnName = "sira")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Sıra", mandatory = true, htmlType = InputTypeEnum.TEXT)
	private String sira;

	@DBAttribute(columnName = "icon")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Resim", htmlType = InputTypeEnum.TEXT)
	private String icon;

	/**
	 * Display-only parent name with no column, so inserts and updates never write it.
	 */
	@DBListResultAttribute(order = 7)
	private String ustMenuTanim;

	@DBAttribute(columnName = "uygulama_id")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Uygulama", htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select uygulama_id, tanim from x_uygulama")
	private Integer uygulamaId;

	@DBListResultAttribute(order = 9)
	private String uygulamaTanim;

	/**
	 * Form-only field with no DB annotation, so it is never read from or written to x_menu.
	 */
	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label = "")
	private String forward;

	@Override
	public Object getId() {
		return menuId;
	}

	/**
	 * Returns a blank instance, not a copy of this one.
	 */
	@Override
	public AgemForm renew() {
		return new MenuForm();
	}

	/**
	 * Accepts any object whose toString parses as a long; for example Integer 42 or "42" both give
	 * 42L. A non-numeric value throws NumberFormatException, and null clears the key.
	 */
	@Override
	public void setId(Object id) {
		if (id != null) {
			this.menuId = new Long(id.toString());
		} else
			this.menuId = null;
	}

	public Long getMenuId() {
		return menuId;
	}

	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}

	public String getTanim() {
		return tanim;
	}

	public void setTanim(String tanim) {
		this.tanim = tanim;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUstMenuId() {
		return ustMenuId;
	}

	public void setUstMenuId(String ustMenuId) {
		this.ustMenuId = ustMenuId;
	}

	public String getSira() {
		return sira;
	}

	public void setSira(String sira) {
		this.sira = sira;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUstMenuTanim() {
		return ustMenuTanim;
	}

	public void setUstMenuTanim(String ustMenuTanim) {
		this.ustMenuTanim = ustMenuTanim;
	}

	public String getForward() {
		return forward;
	}

	public void setForward(String forward) {
		this.forward = forward;
	}

	public void setUygulamaId(Integer uygulamaId) {
		this.uygulamaId = uygulamaId;
	}

	public Integer getUygulamaId() {
		return uygulamaId;
	}

	/**
	 * Static and filled once, so every MenuForm instance returns this same collection from
	 * buttonList.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<>();
	static {
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemForm.submit('menuId')", "genel/menu/add"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public String getUygulamaTanim() {
		return uygulamaTanim;
	}

	public void setUygulamaTanim(String uygulamaTanim) {
		this.uygulamaTanim = uygulamaTanim;
	}

}
