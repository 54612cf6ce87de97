/*
 * Maps one S_SAYFA_BELGE row, which ties a page (sayfa_id) to a file (dosya_id) with a sort
 * position and audit columns, onto a form that the annotation-driven database and tag layers read.
 * The field annotations give column names, the order of columns in list results and hidden form
 * inputs. The key comes from SEQ_SAYFA_BELGE. tur starts at 3, the same value the parameter form
 * filters on and the reorder update in SayfaDosyaService matches.
 */
package tr.com.rentenix.sndk.genel.sayfaDosya;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

@DBObject(tableName = "S_SAYFA_BELGE")
public class SayfaDosyaForm extends AgemForm {

	private static final long serialVersionUID = -6326309381624862346L;

	@DBAttribute(columnName = "sayfa_belge_id", key = true, sequence = "SEQ_SAYFA_BELGE")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long sayfaBelgeId;

	@DBAttribute(columnName = "sayfa_id")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long sayfaId;

	@DBAttribute(columnName = "dosya_id")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long dosyaId;

	/**
	 * New forms carry tur 3, so rows are written with that value unless a caller sets another.
	 */
	@DBAttribute(columnName = "tur")
	private Integer tur = 3;

	/**
	 * The creation time is set only on insert (update = false) from the SysDate default. It is
	 * read as dd/mm/yyyy hh24:mi:ss text and written back through to_timestamp with the same
	 * pattern, so any string stored here must match that pattern.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", update = false, insertDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	/**
	 * The creator is filled from the SysUser default on insert and is never rewritten on update.
	 */
	@DBAttribute(columnName = "EKLEYEN", update = false, insertDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	/**
	 * The last-update time and user take their defaults on update and, unlike the creation
	 * columns, stay updatable.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;

	/**
	 * tanim is a display field taken from X_DOSYA joined on dosya_id. It is listed last (order
	 * 10), after sira (8) and ek_bilgi (9).
	 */
	@DBAttribute(columnName = "tanim", displayField = true, displayFieldJoinTable = "X_DOSYA", displayFieldJoinCondition = "dosya_id=dosya_id")
	@DBListResultAttribute(order = 10)
	private String tanim;

	/**
	 * sira is the position that SayfaDosyaService.edit rewrites when the page's files are
	 * reordered.
	 */
	@DBAttribute(columnName = "sira")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Integer sira;
	
	@DBAttribute(columnName = "ek_bilgi")
	@DBListResultAttribute(order = 9)
	private Integer ekBilgi;

	@Override
	public Object getId() {
		return this.sayfaBelgeId;
	}

	@Override
	public AgemForm renew() {
		return new SayfaDosyaForm();
	}

	@Override
	public void setId(Object id) {
		// Any id is parsed from its toString, so "42" and 42 both give 42. null clears the key,
		// and non-numeric text throws NumberFormatException.
		if (id == null) {
			this.sayfaBelgeId = null;
		} else {
			this.sayfaBelgeId = new Long(id.toString());
		}
	}

	public Long getSayfaBelgeId() {
		return sayfaBelgeId;
	}

	public void setSayfaBelgeId(Long sayfaBelgeId) {
		this.sayfaBelgeId = sayfaBelgeId;
	}

	public Long getSayfaId() {
		return sayfaId;
	}

	public void setSayfaId(Long sayfaId) {
		this.sayfaId = sayfaId;
	}

	public Long getDosyaId() {
		return dosyaId;
	}

	public void setDosyaId(Long dosyaId) {
		this.dosyaId = dosyaId;
	}

	public Integer getTur() {
		return tur;
	}

	public void setTur(Integer tur) {
		this.tur = tur;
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

	public String getTanim() {
		return tanim;
	}
	
	public String getTanimWeb() {
		// Keeps the first 12 characters and always appends "...". For example, "Yillik rapor
		// ozeti" gives "Yillik rapor...", and shorter text also gets "...". A null tanim gives
		// "null..." because StringUtils.substring returns null, which concatenation prints as
		// "null".
		return StringUtils.substring(tanim, 0, 12) + "...";
	}

	public void setTanim(String tanim) {
		this.tanim = tanim;
	}

	public Integer getSira() {
		return sira;
	}

	public void setSira(Integer sira) {
		this.sira = sira;
	}

	public Integer getEkBilgi() {
		return ekBilgi;
	}

	public void setEkBilgi(Integer ekBilgi) {
		this.ekBilgi = ekBilgi;
	}
}
