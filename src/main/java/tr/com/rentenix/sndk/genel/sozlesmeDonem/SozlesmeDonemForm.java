/*
 * Maps one agreed-value row of S_SOZLESME_DONEM (a contract, a month and year, and the agreed
 * text) to a form that the data layer reads and writes through its annotations and the UI renders
 * through its form attributes. The key comes from sequence SEQ_SOZLESME_DONEM, and getId and setId
 * expose it to the generic CRUD code. The audit columns get default values from SysDate and
 * SysUser through their annotations. Every instance hands out the same static button set.
 */
package tr.com.rentenix.sndk.genel.sozlesmeDonem;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName="S_SOZLESME_DONEM")
public class SozlesmeDonemForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = 2941957073804501172L;

	/*
	 * S_SOZLESME_DONEM
	 */
	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label="")
	@DBAttribute(columnName="SOZLESME_DONEM_ID",key = true, sequence="SEQ_SOZLESME_DONEM")
	@DBListResultAttribute(order = 1)
	private Long sozlesmeDonemId;
	
	/**
	 * Hidden in the form, but it must be filled, since the duplicate check in SozlesmeDonemService
	 * filters on it.
	 */
	@DBAttribute(columnName="SOZLESME_ID")
	@DBListResultAttribute(order = 2)
	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label="")
	private Long sozlesmeId;
	
	/**
	 * Month chosen from the APP_AYLAR dictionary; together with donemYil and sozlesmeId it is the
	 * combination the service keeps unique.
	 */
	@DBAttribute(columnName="DONEM_AY")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label="Dönem Ay", htmlType=InputTypeEnum.SELECT, selectBoxContent = "APP_AYLAR", maxlength=2, newLine = true, labelWidth=80, width=100, mandatory=true)
	@DictionaryAttribute(name = "APP_AYLAR")
	private Integer donemAy;
	
	/**
	 * Year chosen from the APP_YILLAR list.
	 */
	@DBAttribute(columnName="DONEM_YIL")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label="Dönem Yıl", htmlType=InputTypeEnum.SELECT, selectBoxContent = "APP_YILLAR", maxlength=4, newLine = true, labelWidth=80, width=100, mandatory=true)
	private Integer donemYil;
	
	/**
	 * Free text up to 255 characters; the dues analysis shows it as zam_donemi for the matching
	 * month.
	 */
	@DBAttribute(columnName="ANLASILAN_DEGER")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label="Anlaşılan", htmlType=InputTypeEnum.TEXT, maxlength=255, labelWidth=80, width=500, newLine = true, mandatory=true)
	private String anlasilanDeger;
	
	/**
	 * Written once: update=false keeps edits from overwriting it, and the insert default comes
	 * from SysDate. The value travels as 'dd/mm/yyyy hh24:mi:ss' text, converted by to_timestamp
	 * on write and to_char on read, so a string in another format fails at the database.
	 */
	@DBAttribute(columnName="EKLEME_TARIHI", update = false, insertDefaultValueClass = SysDate.class,
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')",
			formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 6)
	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label="Ekleme Tarihi")
	private String eklemeTarihi;
	
	/**
	 * Set on insert from SysUser and left out of updates.
	 */
	@DBAttribute(columnName="EKLEYEN", update = false, insertDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 7)
	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label="Ekleyen")
	private String ekleyen;
	
	/**
	 * Refreshed from SysDate on each update, using the same text format as eklemeTarihi.
	 */
	@DBAttribute(columnName="SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class,
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')",
			formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 8)
	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label="Son Gunleme Tarihi")
	private String sonGunlemeTarihi;
	
	/**
	 * Refreshed from SysUser on each update.
	 */
	@DBAttribute(columnName="SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 9)
	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label="Son Gunleyen")
	private String sonGunleyen;
	

	@Override
	public Object getId(){
		return sozlesmeDonemId;
	}

	@Override
	public AgemForm renew(){
		return new SozlesmeDonemForm();
	}

	/**
	 * Accepts any id whose toString is a number, e.g. Integer 5 or "5" both give 5L; a non-numeric
	 * value throws NumberFormatException.
	 */
	@Override
	public void setId(Object id){
		if(id == null)
			sozlesmeDonemId = null;
		else
			sozlesmeDonemId = new Long(id.toString());
	}

	/**
	 * Built once in the static block and shared; buttonList returns this same collection, so
	 * changing it changes the buttons of every form.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<>();
	static{
		// Each Button pairs an id and label with the client-side call and the request path it
		// triggers; the delete call is given the name of the key field.
		BUTTONS.add(new Button("kaydetBtn","Kaydet", "kaydet()", "genel/sozlesmeDonem/edit"));
		BUTTONS.add(new Button("silBtn","Sil", "kayitSil('sozlesmeDonemId')", "genel/sozlesmeDonem/delete"));
		BUTTONS.add(new Button("yeniBtn","Yeni", "yeniKayit()", "genel/sozlesmeDonem/empty"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	public Long getSozlesmeId() {
		return sozlesmeId;
	}

	public void setSozlesmeId(Long sozlesmeId) {
		this.sozlesmeId = sozlesmeId;
	}

	public Long getSozlesmeDonemId() {
		return sozlesmeDonemId;
	}

	public void setSozlesmeDonemId(Long sozlesmeDonemId) {
		this.sozlesmeDonemId = sozlesmeDonemId;
	}


	public Integer getDonemAy() {
		return donemAy;
	}

	public Integer getDonemYil() {
		return donemYil;
	}

	public String getAnlasilanDeger() {
		return anlasilanDeger;
	}

	public String getEklemeTarihi() {
		return eklemeTarihi;
	}

	public String getEkleyen() {
		return ekleyen;
	}

	public String getSonGunlemeTarihi() {
		return sonGunlemeTarihi;
	}

	public String getSonGunleyen() {
		return sonGunleyen;
	}

	public void setDonemAy(Integer donemAy) {
		this.donemAy = donemAy;
	}

	public void setDonemYil(Integer donemYil) {
		this.donemYil = donemYil;
	}

	public void setAnlasilanDeger(String anlasilanDeger) {
		this.anlasilanDeger = anlasilanDeger;
	}

	public void setEklemeTarihi(String eklemeTarihi) {
		this.eklemeTarihi = eklemeTarihi;
	}

	public void setEkleyen(String ekleyen) {
		this.ekleyen = ekleyen;
	}

	public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	public void setSonGunleyen(String sonGunleyen) {
		this.sonGunleyen = sonGunleyen;
	}
}
