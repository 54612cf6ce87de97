/*
 * Maps one row of table S_EVRAK to a form bean, with annotations on each field driving three
 * things: database reads and writes, column order in list results, and how the field is drawn on
 * the edit form. Dates travel as dd/mm/yyyy strings, converted in SQL by to_char/to_date. Audit
 * columns are filled on insert or update by the SysDate and SysUser default classes. buttonList
 * chooses a save-only button set or a full set, depending on whether evrakId is empty. getGecikme
 * derives an overdue marker from gelisTarihi plus evrakSure against today, and styleClass hands
 * that marker to row decoration.
 */
package tr.com.rentenix.sndk.genel.gidenEvrak;

import java.util.ArrayList;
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
import tr.com.rentenix.tag.display.decorator.AgemRowClassInterface;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Bound to S_EVRAK and serves both as the editable form and as the row object of the list, since
 * it implements FormWithButton and AgemRowClassInterface.
 */
@DBObject(tableName="S_EVRAK")
public class GidenEvrakForm extends AgemDefaultValidationForm implements FormWithButton, AgemRowClassInterface {

	private static final long serialVersionUID = -8339953714909671055L;

	/**
	 * Primary key, taken from sequence SEQ_EVRAK on insert and kept hidden on the form; while it
	 * is empty the record counts as new in buttonList.
	 */
	@DBAttribute(columnName="EVRAK_ID", key=true, sequence="SEQ_EVRAK")
	@DBListResultAttribute(order=1)
    @FormAttribute(label="Evrak Id", htmlType=InputTypeEnum.HIDDEN, newLine=true, labelWidth=120, width=200)
	private Long 				evrakId;
	
	/**
	 * Starts at 1, the same value the Defter select box SQL filters s_evrak_defter on, so a fresh
	 * form lists only ledgers of that type.
	 */
	@DBAttribute(columnName="TUR")
	@DBListResultAttribute(order=2)
    @FormAttribute(label="Tür", htmlType=InputTypeEnum.TEXT, maxlength=1, newLine=true, labelWidth=120, width=200)
	private int					tur = 1;
	
	/**
	 * Kept as a dd/mm/yyyy string; formatRead and formatWrite are SQL fragments with $ standing
	 * where the column or bound value goes.
	 */
	@DBAttribute(columnName="EVRAK_TARIHI", formatRead="to_char($, 'dd/mm/yyyy')", formatWrite="to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order=3)
    @FormAttribute(label="Evrak Tarihi", htmlType=InputTypeEnum.DATE, newLine=true, labelWidth=120, width=120)
	private String				evrakTarihi;
	
	@DBAttribute(columnName="EVRAK_NO")
	@DBListResultAttribute(order=4)
    @FormAttribute(label="Evrak No", htmlType=InputTypeEnum.TEXT, maxlength=20, newLine=true, labelWidth=120, width=150)
	private String				evrakNo;

	/**
	 * Mandatory on the form and the start date that getGecikme counts the processing period from;
	 * stored in GELIS_TARIHI although the label reads Gidiş Tarihi.
	 */
	@DBAttribute(columnName="GELIS_TARIHI", formatRead="to_char($, 'dd/mm/yyyy')", formatWrite="to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order=5)
    @FormAttribute(label="Gidiş Tarihi", mandatory=true, htmlType=InputTypeEnum.DATE, newLine=true, labelWidth=120, width=120)
	private String				gelisTarihi;

	@DBAttribute(columnName="KONU")
	@DBListResultAttribute(order=6)
    @FormAttribute(label="Konu", htmlType=InputTypeEnum.TEXT, maxlength=255, newLine=true, labelWidth=120, width=406)
	private String 				konu;

	/**
	 * Free text with autocomplete suggestions from the gidenEvrakKimden source; labelled Kime but
	 * stored in KIMDEN.
	 */
	@DBAttribute(columnName="KIMDEN")
	@DBListResultAttribute(order=7)
    @FormAttribute(label="Kime", htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=255, newLine=true, labelWidth=120, width=406, attributes="acWidth=406", acCallbackJSFunc="Other.empty", acParameterName="param", acUrl="autocomplete/autocomplete/autocomplete.do?tip=gidenEvrakKimden")
	private String 				kimden;

	@DBAttribute(columnName="ACIKLAMA")
	@DBListResultAttribute(order=8)
    @FormAttribute(label="Açıklama", htmlType=InputTypeEnum.TEXTAREA, newLine=true, labelWidth=120, width=526)
	private String				aciklama;

	@DBAttribute(columnName="SIRA_NO")
	@DBListResultAttribute(order=9)
    @FormAttribute(label="Sıra No", htmlType=InputTypeEnum.TEXT, maxlength=20, newLine=true, labelWidth=120, width=150)
	private Long				siraNo;

	@DBAttribute(columnName="CINSI")
	@DBListResultAttribute(order=10)
    @FormAttribute(label="Cinsi", htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=255, newLine=true, labelWidth=120, width=120, attributes="acWidth=220", acCallbackJSFunc="Other.empty", acParameterName="param", acUrl="autocomplete/autocomplete/autocomplete.do?tip=gidenEvrakCinsi")
	private String 				cinsi;
	
	@DBAttribute(columnName = "ARSIV_REF_NO")
	@DBListResultAttribute(order = 11)
	@FormAttribute(label = "Arsiv Referans No", htmlType = InputTypeEnum.TEXT, maxlength = 20, newLine = true, labelWidth = 120, width = 120)
	private String 				arsivRefNo;
	
	@DBAttribute(columnName = "ILGILI_KONU")
	@DBListResultAttribute(order = 12)
	@FormAttribute(label = "İlgili Konu", htmlType = InputTypeEnum.TEXT, maxlength = 20, newLine = true, labelWidth = 120, width = 406)
	private String 				ilgiliKonu;
	
	@DBAttribute(columnName = "ILGILI_SIRA_NO")
	@DBListResultAttribute(order = 13)
	@FormAttribute(label = "İlgili Sıra No", htmlType = InputTypeEnum.TEXT, maxlength = 20, newLine = true, labelWidth = 120, width = 120)
	private String 				ilgiliSiraNo;
	
	/**
	 * The select box lists only units whose parent unit has type 'merkez', ordered by name, and
	 * the chosen org_birim_id is stored.
	 */
	@DBAttribute(columnName="BIRIM")
	@DBListResultAttribute(order=14)
    @FormAttribute(label="İlgili Birim", htmlType=InputTypeEnum.SELECT, newLine=true, labelWidth=120, width=406, selectBoxSQL="select org_birim_id, tanim from s_org_birim where ust_org_birim_id in (select org_birim_id from s_org_birim where org_birim_tur_id = 'merkez') order by tanim")
	private Long				birim;

	/**
	 * Set from SysDate when the row is inserted; update=false keeps later saves from rewriting it,
	 * and the pattern carries seconds, unlike the plain date fields.
	 */
	@DBAttribute(columnName="EKLEME_TARIHI", insertDefaultValueClass=SysDate.class, update=false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=15)
    @FormAttribute(label="Ekleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String 				eklemeTarihi;
	
	/**
	 * Filled from SysUser on insert only, and update=false protects it the same way as
	 * eklemeTarihi.
	 */
	@DBAttribute(columnName="EKLEYEN", insertDefaultValueClass=SysUser.class, update=false)
	@DBListResultAttribute(order=16)
    @FormAttribute(label="Ekleyen", htmlType=InputTypeEnum.HIDDEN, maxlength=255)
	private String 				ekleyen;
	
	/**
	 * Refilled from SysDate on every update through updateDefaultValueClass, with the same
	 * timestamp pattern as eklemeTarihi.
	 */
	@DBAttribute(columnName="SON_GUNLEME_TARIHI", updateDefaultValueClass=SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=17)
    @FormAttribute(label="Son Gunleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String 				sonGunlemeTarihi;
	
	/**
	 * Refilled from SysUser on every update, pairing with sonGunlemeTarihi.
	 */
	@DBAttribute(columnName="SON_GUNLEYEN", updateDefaultValueClass=SysUser.class)
	@DBListResultAttribute(order=18)
    @FormAttribute(label="Son Gunleyen", htmlType=InputTypeEnum.HIDDEN, maxlength=255)
	private String 				sonGunleyen;

	
	@DBAttribute(columnName="ILISIGI")
	@DBListResultAttribute(order=19)
    @FormAttribute(label="İlişiği", htmlType=InputTypeEnum.INTEGER, maxlength=4, newLine=true, labelWidth=120, width=30)
	private Long 				ilisigi;

	/**
	 * Mandatory ledger choice; the list shows ledgers of type 1, newest start date first, and
	 * evrak_defter_id breaks ties.
	 */
	@DBAttribute(columnName="EVRAK_DEFTER_ID")
	@DBListResultAttribute(order=20)
	@FormAttribute(label="Defter", htmlType=InputTypeEnum.SELECT, selectBoxSQL="select evrak_defter_id, baslik from s_evrak_defter where tur=1 order by baslangic_tarihi desc, evrak_defter_id desc", newLine=true, mandatory=true, labelWidth=120, width=406)
	private Long 				evrakDefterId;

	/**
	 * Category code; its autocomplete calls setKategori, the same callback as kategoriAciklama, so
	 * picking from either field can fill both.
	 */
	@DBAttribute(columnName="KATEGORI_KOD")
	@DBListResultAttribute(order=21)
    @FormAttribute(label="Kategori", htmlType=InputTypeEnum.AUTOCOMPLETE, labelWidth=120, width=100, attributes = " acWidth=220", acCallbackJSFunc = "setKategori", acParameterName = "param", acUrl = "autocomplete/autocomplete/autocomplete.do?tip=kategori")
	private String 				kategoriKod;

	/**
	 * Number of days added to gelisTarihi in getGecikme; when null, no overdue check is made.
	 */
	@DBAttribute(columnName="EVRAK_SURE")
	@DBListResultAttribute(order=22)
    @FormAttribute(label="İşlem Süresi", htmlType=InputTypeEnum.INTEGER, maxlength=4, labelWidth=120, width=30)
	private Integer 			evrakSure;
	
	/**
	 * Checkbox whose checked value is "1"; getGecikme treats any non-empty value as finished and
	 * never marks the row overdue.
	 */
	@DBAttribute(columnName="SURE_IPTAL")
    @FormAttribute(label="Tamamlandı", htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=100, width=20, newLine=true)
	@DBListResultAttribute(order = 23)
	private String 				sureIptal;
	
	/**
	 * displayField reads this from the ACIKLAMA column of S_EVRAK_KATEGORI, joined on KATEGORI_KOD
	 * = KOD, so it is separate from this table's own ACIKLAMA mapped by aciklama.
	 */
	@DBAttribute(columnName="ACIKLAMA", displayField=true, displayFieldJoinTable="S_EVRAK_KATEGORI", displayFieldJoinCondition="KATEGORI_KOD=KOD")
	@DBListResultAttribute(order = 24)
    @FormAttribute(label="", htmlType=InputTypeEnum.AUTOCOMPLETE, newLine=true, labelWidth=0, width=300, attributes = " acWidth=220", acCallbackJSFunc = "setKategori", acParameterName = "param", acUrl = "autocomplete/autocomplete/autocomplete.do?tip=kategoriLabel")
	private String 				kategoriAciklama;
	
	/**
	 * Has no DBAttribute, so it is not mapped to a column; its value exists only through
	 * getGecikme.
	 */
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private String 				gecikme;
	
	/*
	 * (non-Javadoc)
	 * @see tr.com.rentenix.common.form.AgemForm#getId()
	 */
	@Override
	public Object getId() {
		// The sequence key doubles as the generic form id.
		return evrakId;
	}

	/*
	 * (non-Javadoc)
	 * @see tr.com.rentenix.common.form.AgemForm#renew()
	 */
	@Override
	public AgemForm renew() {
		// Returns a blank instance with field defaults such as tur = 1, not a copy of this one.
		return new GidenEvrakForm();
	}

	/*
	 * (non-Javadoc)
	 * @see tr.com.rentenix.common.form.AgemForm#setId(java.lang.Object)
	 */
	@Override
	public void setId(Object id) {
		// Goes through toString so a Long, Integer or String id all work; a non-numeric string
		// such as "abc" makes new Long throw NumberFormatException.
		if (id == null)
			evrakId = null;
		else
			evrakId = new Long(id.toString());
	}

	/**
	 * Static collections shared by every instance and returned as they are from buttonList, so a
	 * change made by any caller affects all forms.
	 */
	private static Collection<Button> 	BUTTONS = new ArrayList<Button>();
	private static Collection<Button> 	BUTTONS_YENI;

	static {
		// Full set for a saved record: each Button gets an id, a label, the JavaScript to run and
		// a path under genel/gidenEvrak; delete uses the delete path, the others the edit path.
		BUTTONS.add(new Button("dosyaEkleBtn", "Dosya Ekle", "dosyaEkle()", "genel/gidenEvrak/edit"));
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('evrakId', 'genelGidenEvrakForm')", "genel/gidenEvrak/edit"));
		BUTTONS.add(new Button("silBtn", "Sil", "AgemForm.del('evrakId', 'genelGidenEvrakForm')", "genel/gidenEvrak/delete"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "AgemWM.link('#genelGidenEvrakEmpty', {url: 'genel/gidenEvrak/empty.do', refresh: true})", "genel/gidenEvrak/edit"));
		
		// Save-only set for a new record; its submit names only evrakId, and it uses the add path.
		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('evrakId')", "genel/gidenEvrak/add"));
	}
	
	/*
	 * (non-Javadoc)
	 * @see tr.com.rentenix.tag.form.FormWithButton#buttonList()
	 */
	@Override
	public Collection<Button> buttonList() {
		
		// A null evrakId means the record has not been inserted yet, so only the add-save button
		// is offered; after insert the sequence value makes it non-empty and the full set appears.
		if (AgemUtils.isEmpty(evrakId)) {
			return BUTTONS_YENI;
		}
		
		return BUTTONS;
	}

	/**
	 * @return the evrakId
	 */
	public Long getEvrakId() {
		return evrakId;
	}

	/**
	 * @param evrakId the evrakId to set
	 */
	public void setEvrakId(Long evrakId) {
		this.evrakId = evrakId;
	}

	/**
	 * @return the tur
	 */
	public int getTur() {
		return tur;
	}

	/**
	 * @param tur the tur to set
	 */
	public void setTur(int tur) {
		this.tur = tur;
	}

	/**
	 * @return the evrakTarihi
	 */
	public String getEvrakTarihi() {
		return evrakTarihi;
	}

	/**
	 * @param evrakTarihi the evrakTarihi to set
	 */
	public void setEvrakTarihi(String evrakTarihi) {
		this.evrakTarihi = evrakTarihi;
	}

	/**
	 * @return the evrakNo
	 */
	public String getEvrakNo() {
		return evrakNo;
	}

	/**
	 * @param evrakNo the evrakNo to set
	 */
	public void setEvrakNo(String evrakNo) {
		this.evrakNo = evrakNo;
	}

	/**
	 * @return the konu
	 */
	public String getKonu() {
		return konu;
	}

	/**
	 * @param konu the konu to set
	 */
	public void setKonu(String konu) {
		this.konu = konu;
	}

	/**
	 * @return the kimden
	 */
	public String getKimden() {
		return kimden;
	}

	/**
	 * @param kimden the kimden to set
	 */
	public void setKimden(String kimden) {
		this.kimden = kimden;
	}

	/**
	 * @return the aciklama
	 */
	public String getAciklama() {
		return aciklama;
	}

	/**
	 * @param aciklama the aciklama to set
	 */
	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	/**
	 * @return the siraNo
	 */
	public Long getSiraNo() {
		return siraNo;
	}

	/**
	 * @param siraNo the siraNo to set
	 */
	public void setSiraNo(Long siraNo) {
		this.siraNo = siraNo;
	}

	/**
	 * @return the gelisTarihi
	 */
	public String getGelisTarihi() {
		return gelisTarihi;
	}

	/**
	 * @param gelisTarihi the gelisTarihi to set
	 */
	public void setGelisTarihi(String gelisTarihi) {
		this.gelisTarihi = gelisTarihi;
	}

	/**
	 * @return the cinsi
	 */
	public String getCinsi() {
		return cinsi;
	}

	/**
	 * @param cinsi the cinsi to set
	 */
	public void setCinsi(String cinsi) {
		this.cinsi = cinsi;
	}

	/**
	 * @return the arsivRefNo
	 */
	public String getArsivRefNo() {
		return arsivRefNo;
	}

	/**
	 * @param arsivRefNo the arsivRefNo to set
	 */
	public void setArsivRefNo(String arsivRefNo) {
		this.arsivRefNo = arsivRefNo;
	}
	
	/**
	 * @return the ilgiliKonu
	 */
	public String getIlgiliKonu() {
		return ilgiliKonu;
	}

	/**
	 * @param ilgiliKonu the ilgiliKonu to set
	 */
	public void setIlgiliKonu(String ilgiliKonu) {
		this.ilgiliKonu = ilgiliKonu;
	}

	/**
	 * @return the ilgiliSiraNo
	 */
	public String getIlgiliSiraNo() {
		return ilgiliSiraNo;
	}

	/**
	 * @param ilgiliSiraNo the ilgiliSiraNo to set
	 */
	public void setIlgiliSiraNo(String ilgiliSiraNo) {
		this.ilgiliSiraNo = ilgiliSiraNo;
	}
	
	/**
	 * Always returns an empty string, whatever the field values.
	 */
	public String getInfo() {
		return "";
	}
	
	/**
	 * Returns the kind text in cinsi, not the id or subject.
	 */
	public String getValue() {
		return cinsi;
	}
	
	/**
	 * @return the birim
	 */
	public Long getBirim() {
		return birim;
	}

	/**
	 * @param birim the birim to set
	 */
	public void setBirim(Long birim) {
		this.birim = birim;
	}

	/**
	 * @return the eklemeTarihi
	 */
	public String getEklemeTarihi() {
		return eklemeTarihi;
	}

	/**
	 * @param eklemeTarihi the eklemeTarihi to set
	 */
	public void setEklemeTarihi(String eklemeTarihi) {
		this.eklemeTarihi = eklemeTarihi;
	}

	/**
	 * @return the ekleyen
	 */
	public String getEkleyen() {
		return ekleyen;
	}

	/**
	 * @param ekleyen the ekleyen to set
	 */
	public void setEkleyen(String ekleyen) {
		this.ekleyen = ekleyen;
	}

	/**
	 * @return the sonGunlemeTarihi
	 */
	public String getSonGunlemeTarihi() {
		return sonGunlemeTarihi;
	}

	/**
	 * @param sonGunlemeTarihi the sonGunlemeTarihi to set
	 */
	public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	/**
	 * @return the sonGunleyen
	 */
	public String getSonGunleyen() {
		return sonGunleyen;
	}

	/**
	 * @param sonGunleyen the sonGunleyen to set
	 */
	public void setSonGunleyen(String sonGunleyen) {
		this.sonGunleyen = sonGunleyen;
	}

	
	/**
	 * @param ilisigi the ilisigi to set
	 */
	public void setIlisigi(Long ilisigi) {
		this.ilisigi = ilisigi;
	}
	
	/**
	 * @return the ilisigi
	 */
	public Long getIlisigi() {
		return ilisigi;
	}

	/**
	 * @return the evrakDefterId
	 */
	public Long getEvrakDefterId() {
		return evrakDefterId;
	}

	/**
	 * @param evrakDefterId the evrakDefterId to set
	 */
	public void setEvrakDefterId(Long evrakDefterId) {
		this.evrakDefterId = evrakDefterId;
	}

	/**
	 * @return the kategoriKod
	 */
	public String getKategoriKod() {
		return kategoriKod;
	}

	/**
	 * @return the kategoriAciklama
	 */
	public String getKategoriAciklama() {
		return kategoriAciklama;
	}

	/**
	 * @param kategoriKod the kategoriKod to set
	 */
	public void setKategoriKod(String kategoriKod) {
		this.kategoriKod = kategoriKod;
	}

	/**
	 * @param kategoriAciklama the kategoriAciklama to set
	 */
	public void setKategoriAciklama(String kategoriAciklama) {
		this.kategoriAciklama = kategoriAciklama;
	}

	/**
	 * @return the evrakSure
	 */
	public Integer getEvrakSure() {
		return evrakSure;
	}

	/**
	 * @return the sureIptal
	 */
	public String getSureIptal() {
		return sureIptal;
	}

	/**
	 * @param evrakSure the evrakSure to set
	 */
	public void setEvrakSure(Integer evrakSure) {
		this.evrakSure = evrakSure;
	}

	/**
	 * @param sureIptal the sureIptal to set
	 */
	public void setSureIptal(String sureIptal) {
		this.sureIptal = sureIptal;
	}

	/**
	 * @return the gecikme
	 */
	public String getGecikme() {
		
		// With no start date or no period there is nothing to measure, so no marker is returned.
		if (AgemUtils.isEmpty(getGelisTarihi()) || AgemUtils.isEmpty(getEvrakSure())) {
			return null;
		}
		
		// A completed record is never overdue, however old it is.
		if ( ! AgemUtils.isEmpty(getSureIptal())) {
			return null;
		}
		
		// Example: gelisTarihi D and evrakSure 10 give addDays(D, 10); when compareDate of today
		// against that date is zero or more, the record is marked "gecikme", which also covers the
		// tenth day itself.
		if (AgemUtils.compareDate(AgemUtils.getDate(), AgemUtils.addDays(getGelisTarihi(), getEvrakSure())) >= 0) {
			return "gecikme";
		}
		
		return null;
	}

	/**
	 * @param gecikme the gecikme to set
	 */
	public void setGecikme(String gecikme) {
	}

	/*
	 * (non-Javadoc)
	 * @see tr.com.rentenix.tag.display.decorator.AgemRowClassInterface#styleClass()
	 */
	@Override
	public String styleClass() {
		// The row's style class is "gecikme" for overdue records and null otherwise, so list
		// styling follows the same rule as getGecikme.
		return getGecikme();
	}
	

}
