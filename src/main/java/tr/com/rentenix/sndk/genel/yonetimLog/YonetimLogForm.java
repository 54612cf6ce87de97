/*
 * Maps one row of S_YONETIM_LOG, which records a management action: branch, text, module,
 * operation type and optional before and after JSON. Almost every stored column is marked update =
 * false, so a row is in effect written once. SysUser and SysDate are named as insert defaults for
 * the user, time and creation audit columns, and as update defaults for the last-update pair. The
 * constructors fill the descriptive fields for code that writes an entry. subeTanim, modulAdi and
 * kisiId have no column mapping and come only from list results. getSubeLink and getKullaniciLink
 * render these values as HTML anchors that open an organization window.
 */
package tr.com.rentenix.sndk.genel.yonetimLog;

import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_YONETIM_LOG")
public class YonetimLogForm extends AgemDefaultValidationForm implements FormWithButton {
	private static final long serialVersionUID = -3270213197314379660L;

	/**
	 * The key comes from sequence seq_log on insert; getId and setId both go through this field.
	 */
	@DBListResultAttribute(order = 1)
	@DBAttribute(columnName = "yonetim_id", update = false, key = true, sequence = "seq_log")
	private Long yonetimId;

	@DBListResultAttribute(order = 2)
	@DBAttribute(columnName = "sube", update = false)
	private Long sube;

	@DBListResultAttribute(order = 3)
	@DBAttribute(columnName = "kullanici", update = false, insertDefaultValueClass = SysUser.class)
	@FormAttribute(htmlType = InputTypeEnum.STATIC, label = "Kullanıcı")
	private String kullanici;

	@DBListResultAttribute(order = 4)
	@DBAttribute(columnName = "metin", update = false)
	@FormAttribute(htmlType = InputTypeEnum.STATIC, label = "Metin")
	private String metin;

	/**
	 * Stored as a timestamp but held as text; reads and writes use the day/month/year
	 * hours:minutes:seconds pattern, so any value set here must follow it.
	 */
	@DBListResultAttribute(order = 5)
	@DBAttribute(columnName = "zaman", update = false, insertDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@FormAttribute(htmlType = InputTypeEnum.STATIC, label = "Zaman")
	private String zaman;

	@DBListResultAttribute(order = 6)
	@DBAttribute(columnName = "modul", update = false)
	private Long modul;

	/**
	 * The field name differs from its column: it maps to tip.
	 */
	@DBListResultAttribute(order = 7)
	@DBAttribute(columnName = "tip", update = false)
	@FormAttribute(htmlType = InputTypeEnum.STATIC, label = "İşlem")
	private String islem;

	@DBListResultAttribute(order = 8)
	@DBAttribute(columnName = "old_json", update = false)
	@FormAttribute(htmlType = InputTypeEnum.STATIC, label = "Eski Değer")
	private String oldJson;

	@DBListResultAttribute(order = 9)
	@DBAttribute(columnName = "new_json", update = false)
	@FormAttribute(htmlType = InputTypeEnum.STATIC, label = "Yeni Değer")
	private String newJson;

	/**
	 * Has no column mapping, so it is filled only from list results and never written.
	 */
	@DBListResultAttribute(order = 10)
	private String subeTanim;

	@DBListResultAttribute(order = 11)
	@DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label = "Ekleme Tarihi")
	private String eklemeTarihi;

	@DBListResultAttribute(order = 12)
	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label = "Ekleyen", maxlength = 255)
	private String ekleyen;

	/**
	 * Unlike the fields above, this pair lacks update = false and uses update defaults, so it is
	 * the part rewritten on update.
	 */
	@DBListResultAttribute(order = 13)
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label = "Son Gunleme Tarihi")
	private String sonGunlemeTarihi;

	@DBListResultAttribute(order = 14)
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label = "Son Gunleyen", maxlength = 255)
	private String sonGunleyen;

	@DBListResultAttribute(order = 15)
	private String modulAdi;

	@DBListResultAttribute(order = 16)
	private String kisiId;

	/**
	 * Held only for the setter; getSubeLink builds its value fresh and ignores this field.
	 */
	private String subeLink;

	/**
	 * Held only for the setter; getKullaniciLink builds its value fresh and ignores this field.
	 */
	private String kullaniciLink;

	@DBAttribute(columnName = "kullanici_sube_id", update = false)
	@DBListResultAttribute(order = 17)
	private Long kullaniciSubeId;

	/**
	 * Set only by the five-argument constructor or its setter, and formatted the same way as
	 * zaman.
	 */
	@DBAttribute(columnName = "uye_islem_tarihi", update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 18)
	private String uyeIslemTarihi;

	public YonetimLogForm() {

	}

	/**
	 * Leaves the user, time and audit fields unset; their annotations name insert defaults for
	 * them.
	 */
	public YonetimLogForm(Long sube, String metin, Long modul, String islem) {
		super();
		this.sube = sube;
		this.metin = metin;
		this.modul = modul;
		this.islem = islem;
	}

	/**
	 * Also records the member operation date, as text in the same timestamp pattern as zaman.
	 */
	public YonetimLogForm(Long sube, String metin, Long modul, String islem, String uyeIslemTarihi) {
		super();
		this.sube = sube;
		this.metin = metin;
		this.modul = modul;
		this.islem = islem;
		this.uyeIslemTarihi = uyeIslemTarihi;
	}

	/**
	 * Carries JSON snapshots of the value before and after the change.
	 */
	public YonetimLogForm(Long sube, String metin, Long modul, String islem, String oldJson, String newJson) {
		super();
		this.sube = sube;
		this.metin = metin;
		this.modul = modul;
		this.islem = islem;
		this.oldJson = oldJson;
		this.newJson = newJson;
	}

	@Override
	public Object getId() {
		return getYonetimId();
	}

	@Override
	public AgemForm renew() {
		// Returns a blank instance; no field carries over.
		return new YonetimLogForm();
	}

	@Override
	public void setId(Object id) {
		// Takes any object whose text is a number, so the string "42" and the Integer 42 both give
		// 42L; non-numeric text throws NumberFormatException.
		setYonetimId(id == null ? null : new Long(id.toString()));
	}

	@Override
	public Collection<Button> buttonList() {
		// Returns null, so the form offers no buttons.
		return null;
	}

	public Long getYonetimId() {
		return yonetimId;
	}

	public void setYonetimId(Long yonetimId) {
		this.yonetimId = yonetimId;
	}

	public Long getSube() {
		return sube;
	}

	public void setSube(Long sube) {
		this.sube = sube;
	}

	public String getKullanici() {
		return kullanici;
	}

	public void setKullanici(String kullanici) {
		this.kullanici = kullanici;
	}

	public String getMetin() {
		return metin;
	}

	public void setMetin(String metin) {
		this.metin = metin;
	}

	public String getZaman() {
		return zaman;
	}

	public void setZaman(String zaman) {
		this.zaman = zaman;
	}

	public Long getModul() {
		return modul;
	}

	public void setModul(Long modul) {
		this.modul = modul;
	}

	public String getIslem() {
		return islem;
	}

	public void setIslem(String islem) {
		this.islem = islem;
	}

	public String getOldJson() {
		return oldJson;
	}

	public void setOldJson(String oldJson) {
		this.oldJson = oldJson;
	}

	public String getNewJson() {
		return newJson;
	}

	public void setNewJson(String newJson) {
		this.newJson = newJson;
	}

	public String getSubeTanim() {
		return subeTanim;
	}

	public void setSubeTanim(String subeTanim) {
		this.subeTanim = subeTanim;
	}

	public String getEklemeTarihi() {
		return eklemeTarihi;
	}

	public void setEklemeTarihi(String eklemeTarihi) {
		this.eklemeTarihi = eklemeTarihi;
	}

	public String getEkleyen() {
		return ekleyen;
	}

	public void setEkleyen(String ekleyen) {
		this.ekleyen = ekleyen;
	}

	public String getSonGunlemeTarihi() {
		return sonGunlemeTarihi;
	}

	public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	public String getSonGunleyen() {
		return sonGunleyen;
	}

	public void setSonGunleyen(String sonGunleyen) {
		this.sonGunleyen = sonGunleyen;
	}

	public String getSubeLink() {
		// Uses kullaniciSubeId as the organization unit parameter and subeTanim as the link text;
		// a null in either shows up as the text "null".
		return new StringBuilder("<a href='javascript:AgemWM.window({url:\"genel/organizasyon/select.do?orgBirimIdParam=").append(kullaniciSubeId).append("\", label: \"Organizasyon\"," + "width: 800, height: 600, refresh:true})'>").append(subeTanim).append("</a>").toString();
	}

	public void setSubeLink(String subeLink) {
		this.subeLink = subeLink;
	}

	public String getModulAdi() {
		return modulAdi;
	}

	public void setModulAdi(String modulAdi) {
		this.modulAdi = modulAdi;
	}

	public String getKisiId() {
		return kisiId;
	}

	public void setKisiId(String kisiId) {
		this.kisiId = kisiId;
	}

	public String getKullaniciLink() {
		// With no kisiId there is nothing to link to, so the plain user name is returned.
		if (AgemUtils.isEmpty(kisiId))
			return kullanici;
		// Puts kisiId into the same orgBirimIdParam URL that getSubeLink uses, with the user name
		// as the link text.
		return new StringBuilder("<a href='javascript:AgemWM.window({url:\"genel/organizasyon/select.do?orgBirimIdParam=").append(kisiId).append("\", label: \"Organizasyon\",width: 800, height: 600, refresh:true})'>")
				.append(kullanici).append("</a>").toString();
	}

	public void setKullaniciLink(String kullaniciLink) {
		this.kullaniciLink = kullaniciLink;
	}

	public Long getKullaniciSubeId() {
		return kullaniciSubeId;
	}

	public void setKullaniciSubeId(Long kullaniciSubeId) {
		this.kullaniciSubeId = kullaniciSubeId;
	}

	public String getUyeIslemTarihi() {
		return uyeIslemTarihi;
	}

	public void setUyeIslemTarihi(String uyeIslemTarihi) {
		this.uyeIslemTarihi = uyeIslemTarihi;
	}

}
