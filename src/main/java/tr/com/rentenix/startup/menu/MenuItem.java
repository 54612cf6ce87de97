/*
 * Read-only menu entry built from each row of the annotated X_MENU query, ordered by sira, with
 * uygulamaId as its filter column. It adapts the row to MenuItemInterface for the menu tag. getUrl
 * turns the stored path into a page address. show decides visibility from values held in
 * UserContext: the servlet context's list of unfiltered URIs, the current user and the user's
 * allowed actions.
 */
package tr.com.rentenix.startup.menu;

import java.util.Collection;

import javax.servlet.http.HttpSession;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.startup.constant.Constant;
import tr.com.rentenix.startup.kullanici.KullaniciForm;
import tr.com.rentenix.tag.menu.MenuItemInterface;

@DBParameterObject(query = "SELECT M.MENU_ID, M.URL, M.ICON, M.SIRA, M.TANIM, M.UST_MENU_ID, M.UYGULAMA_ID "
		+ "FROM X_MENU M", resultClass = MenuItem.class, order = " order by sira ")
public class MenuItem implements MenuItemInterface {

	@DBListResultAttribute(order = 1)
	private Long menuId;

	@DBListResultAttribute(order = 2)
	private String URL;

	@DBListResultAttribute(order = 3)
	private String icon;

	@DBListResultAttribute(order = 4)
	private String sira;

	@DBListResultAttribute(order = 5)
	private String tanim;

	@DBListResultAttribute(order = 6)
	private Long ustMenuId;

	/**
	 * Both result column 7 and the sole parameter column, so when MenuClass sets it the query is
	 * restricted on M.UYGULAMA_ID.
	 */
	@DBListResultAttribute(order = 7)
	@DBParameterAttribute(columnName = "M.UYGULAMA_ID")
	private Integer uygulamaId;

	public Long getMenuItemId() {
		return menuId;
	}

	public void setMenuItemId(Long menuItemId) {
		this.menuId = menuItemId;
	}

	public Long getParentMenuItemId() {
		return ustMenuId;
	}

	public void setParentMenuItemId(Long parentMenuItemId) {
		this.ustMenuId = parentMenuItemId;
	}

	public String getSira() {
		return sira;
	}

	public void setSira(String sira) {
		this.sira = sira;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String url) {
		URL = url;
	}

	public String getTanim() {
		return tanim;
	}

	public void setTanim(String tanim) {
		this.tanim = tanim;
	}

	/**
	 * A stored value beginning with "javascript:" is returned unchanged. Otherwise the HTML base
	 * is prefixed and ".do" appended; for example, with base "/ctx/" the value "genel/menu/list"
	 * becomes "/ctx/genel/menu/list.do".
	 */
	@Override
	public String getUrl() {
		String base = AgemUtils.getHtmlBase(null);
		if (URL.indexOf("javascript:") == 0)
			return URL;
		else
			return new StringBuilder(String.valueOf(base)).append(URL).append(".do").toString();
	}

	@Override
	public String getLabel() {
		return tanim;
	}

	@Override
	public Collection<MenuItemInterface> getChilds() {
		return null;
	}

	/**
	 * Checks run in order. A URL in the unfiltered list is shown to anyone, and the ADMIN user
	 * sees every item. Otherwise the item shows only if the session's action set contains it, and
	 * a missing action set hides it. All checks use the raw stored URL, not getUrl's decorated
	 * form.
	 */
	@Override
	public boolean show() {

		@SuppressWarnings("unchecked")
		Collection<String> noFilterURIs = (Collection<String>) ((HttpSession)UserContext.getContext().get("SELF"))
				.getServletContext().getAttribute("__NO_FILTER_URIS");
		if (noFilterURIs.contains(URL))
			return true;
		// Calling equals on the constant means a null user name returns false instead of throwing.
		if (Constant.ADMIN.equals(((KullaniciForm) UserContext.getContext().get("__C_USER")).getKullaniciAdi()))
			return true;

		@SuppressWarnings("unchecked")
		Collection<String> accessible = (Collection<String>) UserContext.getContext().get("__C_ACTIONS");
		if (accessible == null)
			return false;
		return accessible.contains(URL);
	}

	@Override
	public boolean disabled() {
		return false;
	}

	@Override
	public String getHelpLink() {
		return null;
	}

	@Override
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Long getMenuId() {
		return menuId;
	}

	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}

	public Long getUstMenuId() {
		return ustMenuId;
	}

	public void setUstMenuId(Long ustMenuId) {
		this.ustMenuId = ustMenuId;
	}

	public Integer getUygulamaId() {
		return uygulamaId;
	}

	public void setUygulamaId(Integer uygulamaId) {
		this.uygulamaId = uygulamaId;
	}

}
