/*
 * Holds one row of S_SAYFA_BELGE whose tur is 2, which is the same table the image form uses. The
 * annotations map each field to a column, to a position in list results and, for most fields, to a
 * hidden form input. The insert and update audit columns take their defaults from SysDate and
 * SysUser, and the timestamps travel as strings in the pattern dd/mm/yyyy hh24:mi:ss. tanim is
 * read from X_DOSYA through dosya_id, and getTanimWeb shortens it for display. getId and setId
 * expose sayfaBelgeId as the generic key.
 */
package tr.com.rentenix.sndk.genel.sayfaVideo;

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
public class SayfaVideoForm extends AgemForm{

	private static final long serialVersionUID = -6326309381624862346L;
	

	/**
	 * Key column; per its annotation a new row draws its value from SEQ_SAYFA_BELGE.
	 */
	@DBAttribute(key = true, columnName = "sayfa_belge_id", sequence = "SEQ_SAYFA_BELGE")
	@DBListResultAttribute(order = 1)
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="")	
	private Long sayfaBelgeId;
	
	@DBAttribute(columnName = "sayfa_id")
	@DBListResultAttribute(order = 2)
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="")	
	private Long sayfaId;
	
	@DBAttribute(columnName = "dosya_id")
	@DBListResultAttribute(order = 3)
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="")	
	private Long dosyaId;
	
	// 2 = video entry
	@DBAttribute(columnName = "tur")	
	private Integer tur = 2;
	
	/**
	 * Filled from SysDate on insert and excluded from updates, so edits keep the original value;
	 * the format strings convert between this string and the timestamp column.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI",insertDefaultValueClass=SysDate.class, update=false,
			formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", 
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 4)
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="Ekleme Tarihi")	
	private String eklemeTarihi;
	
	/**
	 * Set from SysUser on insert only.
	 */
	@DBAttribute(columnName = "EKLEYEN",insertDefaultValueClass=SysUser.class, update=false)
	@DBListResultAttribute(order = 5)
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="Ekleyen", maxlength = 255)
	private String ekleyen;
	
	/**
	 * Refilled from SysDate on every update.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass=SysDate.class,
			formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", 
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 6)
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="Son Gunleme Tarihi")
	private String sonGunlemeTarihi;
	
	@DBAttribute(columnName = "SON_GUNLEYEN",updateDefaultValueClass=SysUser.class)
	@DBListResultAttribute(order = 7)
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="Son Gunleyen", maxlength = 255)
	private String sonGunleyen;
	
	/**
	 * Display field taken from X_DOSYA joined on dosya_id; here it is listed 8th, before sira.
	 */
	@DBAttribute(columnName = "tanim", displayField=true, displayFieldJoinTable="X_DOSYA", displayFieldJoinCondition = "dosya_id=dosya_id")
	@DBListResultAttribute(order = 8)
	private String tanim;	
	
	@DBAttribute(columnName = "sira")
	@DBListResultAttribute(order = 9)
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="")	
	private Integer sira;		
	
	public Object getId() {		
		return sayfaBelgeId;
	}

	/**
	 * Returns a blank form, so tur starts again at 2 and every other field is null.
	 */
	public AgemForm renew() {		
		return new SayfaVideoForm();
	}

	/**
	 * Converts any id through its string form, so 42 or "42" becomes 42L; non-numeric text throws
	 * NumberFormatException, and null clears the key.
	 */
	public void setId(Object id) {
		if (id == null) {
			sayfaBelgeId = null;
		}else{
			sayfaBelgeId = new Long(id.toString());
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

	/**
	 * Keeps the first 12 characters and always adds "...", so "Introduction video" becomes
	 * "Introductio..." plus its twelfth character, while a short "Intro" becomes "Intro...".
	 */
	public String getTanimWeb() {
		return StringUtils.substring(tanim,0,12) + "...";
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
	
}
