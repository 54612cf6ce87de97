/*
 * Form bean for one user's icon shortcut. Fields annotated with DBAttribute map to
 * x_kullanici_icon columns for the generic insert. secili, icon and url have no column and are
 * filled only by queries or form binding.
 */
package tr.com.rentenix.sndk.kullanici.icon;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

@DBObject(tableName="x_kullanici_icon")
public class IconForm extends AgemForm {
	private static final long serialVersionUID = -111015584585818434L;
	/**
	 * New rows get their key from seq_kullanici_icon. A null id means the user has no row for this
	 * icon yet.
	 */
	@DBAttribute(columnName = "kullanici_icon_id", key=true, sequence="seq_kullanici_icon")
	@FormAttribute(label="",htmlType=InputTypeEnum.HIDDEN)
	private Long kullaniciIconId;
	
	@DBAttribute(columnName = "icon_id")
	@FormAttribute(label="",htmlType=InputTypeEnum.HIDDEN)
	private Integer iconId;
	
	/**
	 * The checkbox posts 1 when ticked. IconsService treats an empty value as unselected and
	 * deletes the user's row.
	 */
	@FormAttribute(label="",htmlType=InputTypeEnum.CHECK, checkedValue="1")
	private Integer secili;

	/**
	 * On insert this is filled with the current user's name through SysUser, so forms need not
	 * send it.
	 */
	@DBAttribute(columnName = "kullanici_adi", insertDefaultValueClass=SysUser.class)
	private String kullaniciAdi;
	
	@DBAttribute(columnName = "name")
	@FormAttribute(label="Kısa Yol",htmlType=InputTypeEnum.TEXT, maxlength=100)
	private String name;
	
	/**
	 * Copied from x_icon's default position when the row is inserted, and later changed by
	 * IconService.edit when the icon is moved.
	 */
	@DBAttribute(columnName = "position_left")
	private Integer left;
	
	@DBAttribute(columnName = "position_top")
	private Integer top;
	
	private String icon;
	
	private String url;
	
	@Override
	public Object getId() {
		return getKullaniciIconId();
	}

	@Override
	public AgemForm renew() {
		return new IconForm();
	}

	@Override
	public void setId(Object id) {
		// The id must be a Long; any other type throws ClassCastException.
		setKullaniciIconId((Long) id);
	}

	public Long getKullaniciIconId() {
		return kullaniciIconId;
	}

	public void setKullaniciIconId(Long kullaniciIconId) {
		this.kullaniciIconId = kullaniciIconId;
	}

	public Integer getIconId() {
		return iconId;
	}

	public void setIconId(Integer iconId) {
		this.iconId = iconId;
	}

	public String getKullaniciAdi() {
		return kullaniciAdi;
	}

	public void setKullaniciAdi(String kullaniciAdi) {
		this.kullaniciAdi = kullaniciAdi;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getLeft() {
		return left;
	}

	public void setLeft(Integer left) {
		this.left = left;
	}

	public Integer getTop() {
		return top;
	}

	public void setTop(Integer top) {
		this.top = top;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Integer getSecili() {
		return secili;
	}

	public void setSecili(Integer secili) {
		this.secili = secili;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
