/*
 * A data bean for one row of table S_DAVA that also describes that row's edit screen. On each
 * field, @DBAttribute maps a column, with SQL format expressions applied when reading and writing.
 * @DBListResultAttribute gives the field's position in list results, and @FormAttribute defines
 * its input widget: label, type, size, length and mandatory flag. A few fields have no column
 * mapping and only carry list values or display text. The birim field is joined one-to-one through
 * sube, and buttonList picks one of two shared static button sets depending on whether davaId is
 * empty.
 */
package tr.com.rentenix.sndk.genel.dava;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Bound to table S_DAVA; implementing FormWithButton lets the screen ask the form for its button
 * bar through buttonList.
 */
@DBObject (tableName="S_DAVA")
public class DavaForm extends AgemDefaultValidationForm implements FormWithButton{

	// Keeping this value fixed lets previously serialized instances still deserialize after the
	// class is recompiled.
	private static final long serialVersionUID = 6361353306937729393L;

	// Primary key, filled from sequence SEQ_DAVA and hidden on the form; while it is empty the
	// form is treated as a new record by buttonList.
	@DBAttribute(columnName="DAVA_ID", key=true, sequence="SEQ_DAVA")
	@DBListResultAttribute(order=1)
	@FormAttribute(label="Dava Id", htmlType=InputTypeEnum.HIDDEN, newLine=true, labelWidth=100, width=200 )
	private Long davaId;
	
	// Mandatory court file number, limited to 50 characters both in the input and the form
	// definition.
	@DBAttribute(columnName="ESAS_NO")
	@DBListResultAttribute(order=2)
	@FormAttribute(label="Mahkeme Esas No", htmlType=InputTypeEnum.TEXT, mandatory=true, maxlength=50, newLine=true, labelWidth=120, width=200)
	private String esasNo;
	
	@DBAttribute(columnName="DAVA_ADI")
	@DBListResultAttribute(order=3)
	@FormAttribute(label="Dava Adı", htmlType=InputTypeEnum.TEXT, mandatory=true, maxlength=100, newLine=true, labelWidth=120, width=200 )
	private String davaAdi;
	
	// Held as text rather than a date: formatRead turns the DATE column into 'dd/mm/yyyy' text and
	// formatWrite parses it back with to_date, so any value set here must follow
	// day/month/four-digit-year.
	@DBAttribute(columnName="DAVA_TARIHI", formatRead="to_char($, 'dd/mm/yyyy')", formatWrite="to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order=4)
	@FormAttribute(label="Dava Tarihi", htmlType=InputTypeEnum.DATE, mandatory=true, newLine=true, labelWidth=120, width=120)
	private String davaTarihi;

	// Same text date format as davaTarihi but optional; shown under the label "Karar Tarihi".
	@DBAttribute(columnName="BIT_TARIHI", formatRead="to_char($, 'dd/mm/yyyy')", formatWrite="to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order=5)
	@FormAttribute(label="Karar Tarihi", htmlType=InputTypeEnum.DATE, newLine=true, labelWidth=120, width=120)
	private String bitTarihi;
	
	// Has no @DBAttribute or list order, so it is neither stored nor read from S_DAVA; it is only
	// a read-only display field on the form.
	@FormAttribute(label="Durum", htmlType=InputTypeEnum.TEXT, maxlength=200, newLine=true, labelWidth=120, width=200, readonly=true)
	private String durum;
	
	@DBAttribute(columnName="KARAR")
	@DBListResultAttribute(order=6)
	@FormAttribute(label="Karar", htmlType=InputTypeEnum.TEXTAREA, maxlength=2000, newLine=true, labelWidth=120, width=420)
	private String karar;
	
	// formatWrite wraps the value in upper(), so the column always receives upper-case text. The
	// autocomplete sends the typed text as "param" to the shared endpoint with tip=davaMahkemesi.
	@DBAttribute(columnName="MAHKEMESI", formatWrite="upper($)")
	@DBListResultAttribute(order=7)
	@FormAttribute(label="Mahkemesi", htmlType=InputTypeEnum.AUTOCOMPLETE, mandatory=true, maxlength=200, newLine=true, labelWidth=120, width=200,
			acCallbackJSFunc="Other.empty",
			acParameterName="param",
			acUrl="autocomplete/autocomplete/autocomplete.do?tip=davaMahkemesi")
	private String mahkemesi;
	
	// Same autocomplete endpoint as mahkemesi, but tip=davaDavaci selects the suggestion list;
	// stored as typed, without upper-casing.
	@DBAttribute(columnName="DAVACI")
	@DBListResultAttribute(order=8)
	@FormAttribute(label="Davacı", htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=200, newLine=true, labelWidth=120, width=200,
			acCallbackJSFunc="Other.empty",
			acParameterName="param",
			acUrl="autocomplete/autocomplete/autocomplete.do?tip=davaDavaci")
	private String davaci;
	
	// Autocomplete with tip=davaDavali; no formatWrite, so case is kept as entered.
	@DBAttribute(columnName="DAVALI")
	@DBListResultAttribute(order=9)
	@FormAttribute(label="Davalı", htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=200, newLine=true, labelWidth=120, width=200,
			acCallbackJSFunc="Other.empty",
			acParameterName="param",
			acUrl="autocomplete/autocomplete/autocomplete.do?tip=davaDavali")
	private String davali;
	
	@DBAttribute(columnName="KONU")
	@DBListResultAttribute(order=10)
	@FormAttribute(label="Konu", htmlType=InputTypeEnum.TEXT, maxlength=200, newLine=true, labelWidth=120, width=200)
	private String konu;
	
	// Mandatory drop-down whose options come from the APP_DAVA_YONU select box content.
	@DBAttribute(columnName="DAVA_YONU")
	@DBListResultAttribute(order=11)
	@FormAttribute(label="Dava Yönü", htmlType=InputTypeEnum.SELECT, mandatory=true, selectBoxContent="APP_DAVA_YONU", maxlength=200, newLine=true, labelWidth=120, width=150)
	private String davaYonu;
	
	// Branch id whose options come from the session-scoped dictionary SESSION_SUBE_LIST, with
	// MerkezKullaniciYonetimi given as the property interface. It is also the parent key that
	// joins birim.
	@DBAttribute(columnName="SUBE")
	@DBListResultAttribute(order=12)
	@FormAttribute(label="İlgili Şube", htmlType=InputTypeEnum.SELECT, selectBoxContent="SESSION_SUBE_LIST", propertyInterface=MerkezKullaniciYonetimi.class, newLine=true, labelWidth=120, width=120)
	@DictionaryAttribute(name="SESSION_SUBE_LIST", scope="session")
	private Long sube;
	
	@DBAttribute(columnName="SONUC")
	@DBListResultAttribute(order=13)
	@FormAttribute(label="Sonuç", htmlType=InputTypeEnum.TEXT, maxlength=200, newLine=true, labelWidth=120, width=200)
	private String sonuc;
	
	@DBAttribute(columnName="ACIKLAMA")
	@DBListResultAttribute(order=14)
	@FormAttribute(label="Açıklama", htmlType=InputTypeEnum.TEXTAREA, maxlength=200, newLine=true, labelWidth=120, width=320)
	private String aciklama;
	
	// Set on insert from the SysDate default and excluded from updates, so a later save never
	// changes it; text format includes time down to seconds via to_timestamp.
	@DBAttribute(columnName="EKLEME_TARIHI", insertDefaultValueClass=SysDate.class, update=false, formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=15)
	@FormAttribute(label="Ekleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String eklemeTarihi;
	
	// Set on insert from SysUser and excluded from updates, so it keeps the creating user.
	@DBAttribute(columnName="EKLEYEN", insertDefaultValueClass=SysUser.class, update=false)
	@DBListResultAttribute(order=16)
	@FormAttribute(label="Ekleyen", htmlType=InputTypeEnum.HIDDEN, maxlength=255)
	private String ekleyen;
	
	// Filled from SysDate through updateDefaultValueClass, so each update stamps it; uses the same
	// seconds-precision text format as eklemeTarihi.
	@DBAttribute(columnName="SON_GUNLEME_TARIHI", updateDefaultValueClass=SysDate.class, formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=17)
	@FormAttribute(label="Son Gunleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;
	
	// Filled from SysUser on update, recording who saved last.
	@DBAttribute(columnName="SON_GUNLEYEN", updateDefaultValueClass=SysUser.class)
	@DBListResultAttribute(order=18)
	@FormAttribute(label="Son Gunleyen", htmlType=InputTypeEnum.HIDDEN, maxlength=255)
	private String sonGunleyen;
	
	@DBAttribute(columnName="ESKI_ESAS_NO")
	@DBListResultAttribute(order=19)
	@FormAttribute(label="Eski Mahkeme Esas No", htmlType=InputTypeEnum.TEXT, maxlength=50, newLine=true, labelWidth=120, width=200)
	private String eskiEsasNo;
	
	// Optional date using the same 'dd/mm/yyyy' text conversion as the other date fields.
	@DBAttribute(columnName="KES_TARIHI", formatRead="to_char($, 'dd/mm/yyyy')", formatWrite="to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order=20)
	@FormAttribute(label="Kesinleşme Tarihi", htmlType=InputTypeEnum.DATE, newLine=true, labelWidth=120, width=120)
	private String kesTarihi;
	
	// List-only value at position 21 with no column or form mapping, so it is filled only by list
	// results and never saved.
	@DBListResultAttribute(order=21)
	private String gelisme;
	
	// Another list-only value, placed at position 26, after dosyaSayisi at 22; it is not written
	// to S_DAVA.
	@DBListResultAttribute(order=26)
	private String tanim;
	
	// Integer input allowing up to 6 characters.
	@DBAttribute(columnName="DOSYA_SAYISI")
	@DBListResultAttribute(order=22)
	@FormAttribute(label="Dosya Sayısı", htmlType=InputTypeEnum.INTEGER, maxlength=6, newLine=true, labelWidth=120, width=100)
	private Integer dosyaSayisi;
	
	// Loaded by matching this form's sube to OrgBirimForm.orgBirimId; insert, update and delete
	// are all false, so saving or deleting a dava never writes to that record.
	@DBOne2One(parentProperty="sube", childProperty="orgBirimId", delete=false, update=false, insert=false)
	private OrgBirimForm birim;
	
    public String getTanim() {
		return tanim;
	}

	public void setTanim(String tanim) {
		this.tanim = tanim;
	}

	@Override
	public Object getId() {
		return davaId;
	}

	@Override
	public AgemForm renew() {
		return new DavaForm();
	}

	@Override
	public void setId(Object id) {
		if(id == null)
			this.davaId = null;
		else
			this.davaId = new Long(id.toString());		
	}
	
	// Shared by every DavaForm instance; used once a record exists, so it adds file attach, delete
	// and an edit-path save.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	private static Collection<Button> BUTTONS_YENI; 
	
	static{
		// Each Button takes an id, a caption, the JavaScript to run on click and a path under
		// genel/dava.
		BUTTONS.add(new Button("dosyaEkleBtn", "Dosya Ekle", "dosyaEkle()", "genel/dava/edit"));
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemForm.submit('davaId', 'genelDavaForm')", "genel/dava/edit"));
		BUTTONS.add(new Button("silBtn", "Sil", "AgemForm.del('davaId', 'genelDavaForm')", "genel/dava/delete"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "Agem.open('genel/dava/empty.do')", "genel/dava/empty"));
	
		// Set for records not yet saved: only save and new, with save posting to genel/dava/add
		// and not naming the form.
		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("kaydetBtn", "Kaydet", "AgemForm.submit('davaId')", "genel/dava/add"));
		BUTTONS_YENI.add(new Button("yeniBtn", "Yeni", "Agem.open('genel/dava/empty.do')", "genel/dava/search"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		// A null or empty davaId gives the new-record set, otherwise the full set; both are the
		// same static lists for all instances, so changing a returned collection changes every
		// form's buttons.
		if(AgemUtils.isEmpty(davaId))
			return BUTTONS_YENI;
		else
			return BUTTONS;
	}
	
    public Long getDavaId() {
		return davaId;
	}

	public void setDavaId(Long davaId) {
		this.davaId = davaId;
	}

	public String getEsasNo() {
		return esasNo;
	}

	public void setEsasNo(String esasNo) {
		this.esasNo = esasNo;
	}

	public String getDavaAdi() {
		return davaAdi;
	}

	public void setDavaAdi(String davaAdi) {
		this.davaAdi = davaAdi;
	}

	public String getBitTarihi() {
		return bitTarihi;
	}

	public void setBitTarihi(String bitTarihi) {
		this.bitTarihi = bitTarihi;
	}

	public String getDurum() {
		return durum;
	}

	public void setDurum(String durum) {
		this.durum = durum;
	}

	public String getKarar() {
		return karar;
	}

	public void setKarar(String karar) {
		this.karar = karar;
	}

	public String getDavaTarihi() {
		return davaTarihi;
	}

	public void setDavaTarihi(String davaTarihi) {
		this.davaTarihi = davaTarihi;
	}


	public String getMahkemesi() {
		return mahkemesi;
	}

	public void setMahkemesi(String mahkemesi) {
		this.mahkemesi = mahkemesi;
	}

	public String getDavaci() {
		return davaci;
	}

	public void setDavaci(String davaci) {
		this.davaci = davaci;
	}

	public String getDavali() {
		return davali;
	}

	public void setDavali(String davali) {
		this.davali = davali;
	}

	public String getKonu() {
		return konu;
	}

	public void setKonu(String konu) {
		this.konu = konu;
	}

	public String getDavaYonu() {
		return davaYonu;
	}

	public void setDavaYonu(String davaYonu) {
		this.davaYonu = davaYonu;
	}

	public Long getSube() {
		return sube;
	}

	public void setSube(Long sube) {
		this.sube = sube;
	}

	public String getSonuc() {
		return sonuc;
	}

	public void setSonuc(String sonuc) {
		this.sonuc = sonuc;
	}

	public String getAciklama() {
		return aciklama;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	public OrgBirimForm getBirim() {
		return birim;
	}

	public void setBirim(OrgBirimForm birim) {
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

	public String getEskiEsasNo() {
		return eskiEsasNo;
	}

	public void setEskiEsasNo(String eskiEsasNo) {
		this.eskiEsasNo = eskiEsasNo;
	}

	public String getKesTarihi() {
		return kesTarihi;
	}

	public void setKesTarihi(String kesTarihi) {
		this.kesTarihi = kesTarihi;
	}

	public void setGelisme(String gelisme) {
		this.gelisme = gelisme;
	}

	public String getGelisme() {
		return gelisme;
	}

	public Integer getDosyaSayisi() {
		return dosyaSayisi;
	}

	public void setDosyaSayisi(Integer dosyaSayisi) {
		this.dosyaSayisi = dosyaSayisi;
	}
}
