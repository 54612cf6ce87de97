/*
 * Maps one row of table S_EVRAK to an editable form object whose field annotations drive three
 * things: the column mapping, the list column order and how each input is rendered. Dates are
 * carried as strings, and SQL format expressions convert them when the row is read or written. The
 * audit columns are filled from SysDate and SysUser on insert or update. Whether evrakId is empty
 * picks one of two static button sets. The derived gecikme value flags a row as overdue and
 * doubles as its style class.
 */
package tr.com.rentenix.sndk.genel.gelenEvrak;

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
 * Every DBAttribute column below belongs to this table, except the displayField one, which is read
 * from a joined table.
 */
@DBObject(tableName="S_EVRAK")
public class GelenEvrakForm extends AgemDefaultValidationForm implements FormWithButton, AgemRowClassInterface {
	
	private static final long serialVersionUID = -8339953714909671055L;
	
	/**
	 * Primary key taken from sequence SEQ_EVRAK; it is hidden in the form, and its emptiness is
	 * what buttonList uses to tell a new record from a saved one.
	 */
	@DBAttribute(columnName="EVRAK_ID", key=true, sequence="SEQ_EVRAK")
	@DBListResultAttribute(order=1)
	@FormAttribute(label="Evrak Id", htmlType=InputTypeEnum.HIDDEN, newLine=true, labelWidth=120, width=200)
	private Long evrakId;

	/**
	 * A primitive int, so the column always gets a value, 0 unless a setter or the form supplies
	 * another.
	 */
	@DBAttribute(columnName="TUR")
	@DBListResultAttribute(order=2)
	@FormAttribute(label="Tür", htmlType=InputTypeEnum.TEXT, maxlength=1, newLine=true, labelWidth=120, width=200)
	private int tur = 0;
	
	/**
	 * Stored as a date but held here as text; the $ in formatRead and formatWrite stands for the
	 * column or value, so reads yield dd/mm/yyyy and writes must arrive in that same form.
	 */
	@DBAttribute(columnName="EVRAK_TARIHI", formatRead="to_char($, 'dd/mm/yyyy')", formatWrite="to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order=3)
	@FormAttribute(label="Evrak Tarihi", htmlType=InputTypeEnum.DATE, newLine=true, labelWidth=120, width=120)
	private String evrakTarihi;

	@DBAttribute(columnName="EVRAK_NO")
	@DBListResultAttribute(order=4)
	@FormAttribute(label="Evrak No", htmlType=InputTypeEnum.TEXT, maxlength=20, newLine=true, labelWidth=120, width=150)
	private String evrakNo;
	
	/**
	 * Mandatory, and the start point of the overdue calculation in getGecikme.
	 */
	@DBAttribute(columnName="GELIS_TARIHI", formatRead="to_char($, 'dd/mm/yyyy')", formatWrite="to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order=5)
	@FormAttribute(label="Geliş Tarihi", mandatory = true, htmlType=InputTypeEnum.DATE, newLine=true, labelWidth=120, width=120)
	private String gelisTarihi;
	
	@DBAttribute(columnName="KONU")
	@DBListResultAttribute(order=6)
	@FormAttribute(label="Konu", htmlType=InputTypeEnum.TEXT, maxlength=255, newLine=true, labelWidth=120, width=406)
	private String konu;
	
	/**
	 * Suggestions come from the autocomplete endpoint with tip=gelenEvrakKimden; Other.empty is
	 * the callback run on selection.
	 */
	@DBAttribute(columnName="KIMDEN")
	@DBListResultAttribute(order=7)
	@FormAttribute(label="Kimden", htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=255, newLine=true, labelWidth=120, width=406, attributes=" acWidth=406", acCallbackJSFunc="Other.empty", acParameterName="param", acUrl="autocomplete/autocomplete/autocomplete.do?tip=gelenEvrakKimden")
	private String kimden;

	@DBAttribute(columnName="ACIKLAMA")
	@DBListResultAttribute(order=8)
	@FormAttribute(label="Açıklama", htmlType=InputTypeEnum.TEXTAREA, newLine=true, labelWidth=120, width=526)
	private String aciklama;
	
	@DBAttribute(columnName="SIRA_NO")
	@DBListResultAttribute(order=9)
	@FormAttribute(label="Sıra No", htmlType=InputTypeEnum.TEXT, maxlength=20, newLine=true, labelWidth=120, width=150)
	private Long siraNo;

	@DBAttribute(columnName="CINSI")
	@DBListResultAttribute(order=10)
	@FormAttribute(label="Cinsi", htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=255, newLine=true, labelWidth=120, width=120, attributes=" acWidth=220", acCallbackJSFunc="Other.empty", acParameterName="param", acUrl="autocomplete/autocomplete/autocomplete.do?tip=gelenEvrakCinsi")
	private String cinsi;

	@DBAttribute(columnName="ARSIV_REF_NO")
	@DBListResultAttribute(order=11)
	@FormAttribute(label="Arsiv Referans No", htmlType=InputTypeEnum.TEXT, maxlength=20, newLine=true, labelWidth=120, width=120)
	private String arsivRefNo;

	@DBAttribute(columnName="ILGILI_KONU")
	@DBListResultAttribute(order=12)
	@FormAttribute(label="İlgili Konu", htmlType=InputTypeEnum.TEXT, maxlength=20, newLine=true, labelWidth=120, width=406)
	private String ilgiliKonu;

	@DBAttribute(columnName="ILGILI_SIRA_NO")
	@DBListResultAttribute(order=13)
	@FormAttribute(label="İlgili Sıra No", htmlType=InputTypeEnum.TEXT, maxlength=20, newLine=true, labelWidth=120, width=120)
	private String ilgiliSiraNo;

	/**
	 * Options are the units whose parent has org_birim_tur_id 'merkez', ordered by name; the
	 * stored value is org_birim_id.
	 */
	@DBAttribute(columnName="BIRIM")
	@DBListResultAttribute(order=14)
	@FormAttribute(label="İlgili Birim", htmlType=InputTypeEnum.SELECT, newLine=true, labelWidth=120, width=406, selectBoxSQL="select org_birim_id, tanim from s_org_birim where ust_org_birim_id in (select org_birim_id from s_org_birim where org_birim_tur_id = 'merkez') order by tanim")
	private Long birim;
	
	/**
	 * Set from SysDate only on insert; update=false keeps the first value on later saves, and the
	 * format keeps seconds, unlike the date-only fields.
	 */
	@DBAttribute(columnName="EKLEME_TARIHI", insertDefaultValueClass=SysDate.class, update=false, formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=15)
	@FormAttribute(label="Ekleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String eklemeTarihi;
	
	/**
	 * Filled from SysUser on insert and never rewritten by updates.
	 */
	@DBAttribute(columnName="EKLEYEN", insertDefaultValueClass=SysUser.class, update=false)
	@DBListResultAttribute(order=16)
	@FormAttribute(label="Ekleyen", htmlType=InputTypeEnum.HIDDEN, maxlength=255)
	private String ekleyen;

	/**
	 * Refreshed from SysDate on every update, with the same to-the-second format as eklemeTarihi.
	 */
	@DBAttribute(columnName="SON_GUNLEME_TARIHI", updateDefaultValueClass=SysDate.class, formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=17)
	@FormAttribute(label="Son Gunleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;
	
	@DBAttribute(columnName="SON_GUNLEYEN", updateDefaultValueClass=SysUser.class)
	@DBListResultAttribute(order=18)
	@FormAttribute(label="Son Gunleyen", htmlType=InputTypeEnum.HIDDEN, maxlength=255)
	private String sonGunleyen;

	@DBAttribute(columnName="ILISIGI")
	@DBListResultAttribute(order=19)
	@FormAttribute(label="İlişiği", htmlType=InputTypeEnum.INTEGER, maxlength=4, newLine=true, labelWidth=120, width=30)
	private Long ilisigi;

	/**
	 * Mandatory ledger choice; the query offers only ledgers with tur=0, newest start date first,
	 * with ties broken by higher id.
	 */
	@DBAttribute(columnName="EVRAK_DEFTER_ID")
	@DBListResultAttribute(order=20)
	@FormAttribute(label="Defter", htmlType=InputTypeEnum.SELECT, selectBoxSQL="select evrak_defter_id, baslik from s_evrak_defter where tur=0 order by baslangic_tarihi desc, evrak_defter_id desc", newLine=true, mandatory=true, labelWidth=120, width=406)
	private Long evrakDefterId;
	
	/**
	 * Shares the setKategori callback with kategoriAciklama, so picking either the code or the
	 * text can fill both inputs.
	 */
	@DBAttribute(columnName="KATEGORI_KOD")
	@DBListResultAttribute(order=21)
	@FormAttribute(label="Kategori", htmlType=InputTypeEnum.AUTOCOMPLETE, labelWidth=120, width=100, attributes=" acWidth=220", acCallbackJSFunc="setKategori", acParameterName="param", acUrl="autocomplete/autocomplete/autocomplete.do?tip=kategori")
	private String kategoriKod;

	/**
	 * A number of days added to gelisTarihi to get the due date in getGecikme.
	 */
	@DBAttribute(columnName="EVRAK_SURE")
	@DBListResultAttribute(order=22)
	@FormAttribute(label="İşlem Süresi", htmlType=InputTypeEnum.INTEGER, maxlength=4, labelWidth=120, width=30)
	private Integer evrakSure;

	/**
	 * The checkbox posts "1" when ticked; any non-empty value stops the row from being reported as
	 * overdue.
	 */
	@DBAttribute(columnName="SURE_IPTAL")
	@FormAttribute(label="Tamamlandı", htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=100, width=20, newLine=true)
	@DBListResultAttribute(order=23)
	private String sureIptal;
	
	/**
	 * Despite the column name, this is ACIKLAMA of S_EVRAK_KATEGORI, found by matching this row's
	 * KATEGORI_KOD to KOD, not the aciklama column of S_EVRAK.
	 */
	@DBAttribute(columnName="ACIKLAMA", displayField=true, displayFieldJoinTable="S_EVRAK_KATEGORI", displayFieldJoinCondition="KATEGORI_KOD=KOD")
	@DBListResultAttribute(order=24)
	@FormAttribute(label="", htmlType=InputTypeEnum.AUTOCOMPLETE, newLine=true, labelWidth=0, width=300, attributes=" acWidth=300", acCallbackJSFunc="setKategori", acParameterName="param", acUrl="autocomplete/autocomplete/autocomplete.do?tip=kategoriLabel")
	private String kategoriAciklama;
	
	
	/**
	 * Has no DBAttribute, so it is never persisted; its value comes from getGecikme, not from this
	 * field.
	 */
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private String gecikme;
	
	@Override
	public Object getId() {
		// Same value as getEvrakId, typed as Object for the AgemForm contract.
		return evrakId;
	}

	@Override
	public AgemForm renew() {
		// Returns a blank instance, so no field values carry over.
		return new GelenEvrakForm();
	}

	@Override
	public void setId(Object id) {
		// A null id clears the key, so buttonList will treat the form as a new record.
		if (id == null) {
			evrakId = null;
		} else {
			// Parses the text form of any id object; text that is not a whole number makes new
			// Long throw NumberFormatException.
			evrakId = new Long(id.toString());
		}
	}
	
	
	
	/**
	 * Built once per class and shared by every instance; buttonList hands out these same
	 * collections.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	private static Collection<Button> BUTTONS_YENI;
	static {
		// Saved-record buttons: add file, save, delete and new. Each takes an id, a label, a
		// JavaScript action and a path.
		BUTTONS.add(new Button("dosyaEkleBtn", "Dosya Ekle", "dosyaEkle()", "genel/gelenEvrak/edit"));
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('evrakId', 'genelGelenEvrakForm')", "genel/gelenEvrak/edit"));
		BUTTONS.add(new Button("silBtn", "Sil", "AgemForm.del('evrakId', 'genelGelenEvrakForm')", "genel/gelenEvrak/delete"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "AgemWM.link('#genelGelenEvrakEmpty', {url: 'genel/gelenEvrak/empty.do', refresh: true})", "genel/gelenEvrak/empty"));
		BUTTONS_YENI = new ArrayList<Button>();
		// New-record buttons offer only save, which here goes to the add path, and new.
		BUTTONS_YENI.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('evrakId')", "genel/gelenEvrak/add"));
		BUTTONS_YENI.add(new Button("yeniBtn", "Yeni", "AgemWM.link('#genelGelenEvrakEmpty', {url: 'genel/gelenEvrak/empty.do', refresh: true})", "genel/gelenEvrak/empty"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		// Null or empty evrakId means the row has not been saved yet, so the add-only set is
		// shown.
		if (AgemUtils.isEmpty(evrakId)) {
			return BUTTONS_YENI;
		}
		return BUTTONS;
	}
	
	
	
	
	public Long getEvrakId() {
		return evrakId;
	}

	public void setEvrakId(Long evrakId) {
		this.evrakId = evrakId;
	}

	public int getTur() {
		return tur;
	}

	public void setTur(int tur) {
		this.tur = tur;
	}

	public String getEvrakTarihi() {
		return evrakTarihi;
	}

	public void setEvrakTarihi(String evrakTarihi) {
		this.evrakTarihi = evrakTarihi;
	}

	public String getEvrakNo() {
		return evrakNo;
	}

	public void setEvrakNo(String evrakNo) {
		this.evrakNo = evrakNo;
	}
	
	public String getKonu() {
		return konu;
	}
	
	public void setKonu(String konu) {
		this.konu = konu;
	}

	public String getKimden() {
		return kimden;
	}

	public void setKimden(String kimden) {
		this.kimden = kimden;
	}

	public String getAciklama() {
		return aciklama;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	public Long getSiraNo() {
		return siraNo;
	}

	public void setSiraNo(Long siraNo) {
		this.siraNo = siraNo;
	}

	public String getGelisTarihi() {
		return gelisTarihi;
	}

	public void setGelisTarihi(String gelisTarihi) {
		this.gelisTarihi = gelisTarihi;
	}


	public String getCinsi() {
		return cinsi;
	}

	public void setCinsi(String cinsi) {
		this.cinsi = cinsi;
	}

	public String getArsivRefNo() {
		return arsivRefNo;
	}

	public void setArsivRefNo(String arsivRefNo) {
		this.arsivRefNo = arsivRefNo;
	}

	public String getIlgiliKonu() {
		return ilgiliKonu;
	}

	public void setIlgiliKonu(String ilgiliKonu) {
		this.ilgiliKonu = ilgiliKonu;
	}

	public String getIlgiliSiraNo() {
		return ilgiliSiraNo;
	}

	public void setIlgiliSiraNo(String ilgiliSiraNo) {
		this.ilgiliSiraNo = ilgiliSiraNo;
	}
	
	public String getInfo() {
		// Always returns an empty string.
		return "";
	}
	
	public String getValue() {
		// Returns the cinsi value.
		return cinsi;
	}

	public Long getBirim() {
		return birim;
	}

	public void setBirim(Long birim) {
		this.birim = birim;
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

	public Long getIlisigi() {
		return ilisigi;
	}

	public void setIlisigi(Long ilisigi) {
		this.ilisigi = ilisigi;
	}

	public Long getEvrakDefterId() {
		return evrakDefterId;
	}

	public void setEvrakDefterId(Long evrakDefterId) {
		this.evrakDefterId = evrakDefterId;
	}
	
	public String getKategoriKod() {
		return kategoriKod;
	}

	public String getKategoriAciklama() {
		return kategoriAciklama;
	}

	public void setKategoriKod(String kategoriKod) {
		this.kategoriKod = kategoriKod;
	}

	public void setKategoriAciklama(String kategoriAciklama) {
		this.kategoriAciklama = kategoriAciklama;
	}

	public Integer getEvrakSure() {
		return evrakSure;
	}

	public String getSureIptal() {
		return sureIptal;
	}

	public void setEvrakSure(Integer evrakSure) {
		this.evrakSure = evrakSure;
	}

	public void setSureIptal(String sureIptal) {
		this.sureIptal = sureIptal;
	}
	
	// Overdue when not completed and today is on or past arrival date plus processing days
	public String getGecikme() {
		// All three tests must pass: arrival date present, duration present and completion box
		// empty. With evrakSure 3, today is compared with the date three days after gelisTarihi,
		// and a result of 0 or more yields "gecikme".
		if (!AgemUtils.isEmpty(getGelisTarihi()) && !AgemUtils.isEmpty(getEvrakSure()) 
				&& AgemUtils.isEmpty(getSureIptal())
				&& AgemUtils.compareDate(AgemUtils.getDate(), AgemUtils.addDays(getGelisTarihi(), getEvrakSure())) >= 0) {
			return "gecikme";
		}
		// Null also covers a missing date, a missing duration or a ticked completion box.
		return null;
	}
	
	/**
	 * Ignores its argument, since gecikme is always recomputed from the other fields.
	 */
	public void setGecikme(String gecikme) {
	}

	@Override
	public String styleClass() {
		// Uses the overdue marker as the row's style class, so overdue rows get class "gecikme"
		// and the rest get none.
		return getGecikme();
	}
	
}
