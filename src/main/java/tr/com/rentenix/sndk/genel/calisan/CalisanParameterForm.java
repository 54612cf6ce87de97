/*
 * Describes the search form behind the employee list. The class annotation holds one select that
 * joins each S_CALISAN row to its person, workplace, the workplace's org unit and any membership
 * valid today. It also maps column ranges onto CalisanForm and its nested forms. Each filter field
 * carries a DBParameterAttribute giving a column, a comparison and a format template with $ as the
 * value placeholder. The status selection (durumParam, or durumParamDefault when empty) drives
 * derived getters that turn on the active, former or exit-reason filters. header(int) can load the
 * filtered workplace to title an exported listing.
 */
package tr.com.rentenix.sndk.genel.calisan;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.anotations.DBSubParameterForm;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.kisi.KisiParameterForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The S_UYE join keeps only memberships whose validity window contains current_date, with an open
 * end treated as today, so UYELIK_TARIHI is null for non-members. The subResultOrder values match
 * the 1-based select-list positions of KISI.KISI_ID (20), ISYERI.ISYERI_ID (24) and B.org_birim_id
 * (36). Both isci and isci.kisi start at 20. Adding or removing a column before those positions
 * means updating these numbers.
 */
@DBParameterObject(query=
"select "+
"\tdistinct(CALISAN.CALISAN_ID),"+
"\tCALISAN.KISI_ID,"+
"\tCALISAN.ISYERI_ID,"+
"\tto_char(CALISAN.GIRIS_TARIHI, 'dd/mm/yyyy') as GIRIS_TARIHI,"+
"\tto_char(CALISAN.CIKIS_TARIHI, 'dd/mm/yyyy') as CIKIS_TARIHI,"+
"\tCALISAN.UNVAN,"+
"\tCALISAN.AIDAT,"+
"\tCALISAN.DAYANISMA_AIDATI,"+
"\tCALISAN.SENDIKA_TEMSILCI,"+
"\tto_char(CALISAN.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,"+
"\tCALISAN.EKLEYEN,"+
"\tto_char(CALISAN.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI,"+
"\tCALISAN.SON_GUNLEYEN,"+
"\tCALISAN.CIKIS_NEDENI,"+
"   CALISAN.UCRETSIZ_IZINDE,"+
"   CALISAN.KAPSAM_DISI, "+
"   CALISAN.MEVSIMLIK_DAIMI,"+
"   to_char(UYE.GIRIS_GECERLILIK_TARIHI,'dd/mm/yyyy') as UYELIK_TARIHI,"+
"   CALISAN.ACIKLAMA,"+
"\tKISI.KISI_ID,"+
"\tKISI.AD,"+
"\tKISI.SOYAD,"+
"\tKISI.TCK_NO,"+
"   ISYERI.ISYERI_ID,"+
"   ISYERI.UNVAN,"+
"   ISYERI.SUBE,"+
"   ISYERI.SGK_M,"+
"   ISYERI.SGK_ISKOLU,"+
"   ISYERI.SGK_YENI_SUBE_KOD,"+
"   ISYERI.SGK_ESKI_SUBE_KOD,"+
"   ISYERI.SGK_SIRA_NO,"+
"   ISYERI.SGK_IL_KOD,"+
"   ISYERI.SGK_ILCE_KOD,"+
"   ISYERI.SGK_KONTROL_NO,"+
"   ISYERI.SGK_ARACI_KOD,"+
"   B.org_birim_id,"+
"\tB.ust_org_birim_id,"+
"\tB.ORG_BIRIM_TUR_ID,"+
"\tB.TANIM as SUBE_TANIM,"+
"\tB.METIN_ID as SUBE_METIN_ID,"+
"\tB.ILETISIM_ID as SUBE_ILETISIM_ID,"+
"\tB.RESIM_ID as SUBE_RESIM_ID,"+
"\tto_char(B.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SUBE_EKLEME_TARIHI,"+
"\tB.EKLEYEN as SUBE_EKLEYEN,"+
"\tto_char(B.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SUBE_SON_GUNLEME_TARIHI,"+
"\tB.SON_GUNLEYEN as SUBE_GUNLEYEN,"+
"   'sube' as BIRIM_TUR_TANIM,"+
"\tCALISAN.GIRIS_TARIHI  "+
"from S_CALISAN CALISAN "+
" inner join S_KISI KISI on (KISI.KISI_ID = CALISAN.KISI_ID)"+
" inner join S_ISYERI ISYERI on (ISYERI.ISYERI_ID = CALISAN.ISYERI_ID)"+
" left outer join S_ORG_BIRIM B on (ISYERI.SUBE = B.ORG_BIRIM_ID)"+
" left outer join S_UYE UYE ON (UYE.kisi_id = CALISAN.kisi_id and UYE.giris_gecerlilik_tarihi is not null and current_date between UYE.giris_gecerlilik_tarihi and coalesce(UYE.cikis_gecerlilik_tarihi,current_date))", 
order="1",
resultClass=CalisanForm.class,
subResultClass={IsciForm.class, KisiForm.class, IsyeriForm.class, OrgBirimForm.class},
subResultOrder={20, 20, 24, 36},
subResultProperty={"isci", "isci.kisi", "isyeri", "isyeri.birim"}
)
public class CalisanParameterForm extends AsyaExcelListeProp implements FormWithButton {
	private static final long serialVersionUID = -5850356040761010940L;
	
	// A parameter form has no key of its own, so this returns null and setId below ignores its
	// argument.
	@Override
	public Object getId() {
		return null;
	}
	
	// Returns a new, empty form; no filter values carry over from this instance.
	@Override
	public AgemForm renew() {
		return new CalisanParameterForm();
	}
	
	@Override
	public void setId(Object id) {
	}

	@DBParameterAttribute(columnName="CALISAN.CALISAN_ID")
	@FormAttribute(label="Calisan Id", htmlType=InputTypeEnum.HIDDEN)
	private Long calisanIdParam;
	@DBParameterAttribute(columnName="CALISAN.KISI_ID")
	@FormAttribute(label="Kisi Id", htmlType=InputTypeEnum.HIDDEN)
	private Long kisiIdParam;
	@DBParameterAttribute(columnName="CALISAN.ISYERI_ID")
	@FormAttribute(label="Isyeri Id", htmlType=InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;
	// This field and the next are paired lower and upper bounds on the same column, each parsed
	// from a dd/mm/yyyy string; either may be set alone.
	@DBParameterAttribute(columnName="CALISAN.GIRIS_TARIHI", format="to_date($, 'dd/mm/yyyy')", compare=">=")
	@FormAttribute(label="Başlangıç Giris Tarihi", htmlType=InputTypeEnum.DATE)
	private String girisTarihiBasParam;
	@DBParameterAttribute(columnName="CALISAN.GIRIS_TARIHI", format="to_date($, 'dd/mm/yyyy')", compare="<=")
	@FormAttribute(label="Bitiş Giris Tarihi", htmlType=InputTypeEnum.DATE)
	private String girisTarihiBitParam;
	@DBParameterAttribute(columnName="CALISAN.CIKIS_TARIHI", format="to_date($, 'dd/mm/yyyy')", compare=">=")
	@FormAttribute(label="Başlangıç Cikis Tarihi", htmlType=InputTypeEnum.DATE)
	private String cikisTarihiBasParam;
	@DBParameterAttribute(columnName="CALISAN.CIKIS_TARIHI", format="to_date($, 'dd/mm/yyyy')", compare="<=")
	@FormAttribute(label="Bitiş Cikis Tarihi", htmlType=InputTypeEnum.DATE)
	private String cikisTarihiBitParam;
	// The whole predicate lives in the format, with the date used three times and no column or
	// operator. A null entry or exit date is replaced by the given date itself, so that side
	// always passes. Example: 15/03/2020 against entry 01/01/2020 and exit null gives 15/03/2020
	// between 01/01/2020 and 15/03/2020, which is true.
	@DBParameterAttribute(columnName="", format="to_date($, 'dd/mm/yyyy') between coalesce(CALISAN.GIRIS_TARIHI, to_date($, 'dd/mm/yyyy')) and coalesce(CALISAN.CIKIS_TARIHI, to_date($, 'dd/mm/yyyy'))", compare="")
	@FormAttribute(label="Tarih", htmlType=InputTypeEnum.DATE)
	private String tarihParam;
	// Prefix match: "Ali" becomes 'Ali%', so it finds titles starting with that text.
	@DBParameterAttribute(columnName="CALISAN.UNVAN", compare="like", format="$||'%'")
	@FormAttribute(label="Unvan", htmlType=InputTypeEnum.TEXT, maxlength=255)
	private String unvanParam;
	@DBParameterAttribute(columnName="CALISAN.AIDAT")
	@FormAttribute(label="Aidat", htmlType=InputTypeEnum.DOUBLE, precision=2, maxlength=18)
	private Double aidatParam;
	// The selected code '2' maps to 1 and any other code to 0, then compares with
	// DAYANISMA_AIDATI, with null read as 0. So '2' finds rows holding 1, and any other choice
	// finds rows holding 0 or null.
	@DBParameterAttribute(columnName="", compare="", format="case when $ = '2' then 1 else 0 end = coalesce(CALISAN.DAYANISMA_AIDATI,0) ")
	@FormAttribute(label="Dayanışma Aidati", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_AIDAT_TUR", labelWidth=120, width=120, newLine=true)
	private String dayanismaAidatiParam;
	// Null UCRETSIZ_IZINDE counts as '0', so choosing '0' also returns rows never set.
	@DBParameterAttribute(columnName="coalesce(CALISAN.UCRETSIZ_IZINDE,'0')")
	@FormAttribute(label="Raporlu/Ü.siz İzinli/Askı", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_EVET_HAYIR", labelWidth=120, width=120, newLine=true)
	private String ucretsizIzindeParam;
	// A null value counts as 'D', so rows without a value fall under that choice.
	@DBParameterAttribute(columnName="coalesce(CALISAN.MEVSIMLIK_DAIMI,'D')")
	@FormAttribute(label="Mevsimlik/Daimi", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_CALISAN_MEVSIMLIK_DAIMI", labelWidth=120, width=120, newLine=true)
	private String mevsimlikDaimiParam;
	// As with UCRETSIZ_IZINDE, null counts as '0'.
	@DBParameterAttribute(columnName="coalesce(CALISAN.KAPSAM_DISI,'0')")
	@FormAttribute(label="Kapsam Dışı", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_EVET_HAYIR", labelWidth=120, width=120, newLine=true)
	private String kapsamDisiParam;	
	@DBParameterAttribute(columnName="CALISAN.SENDIKA_TEMSILCI")
	@FormAttribute(label="Temsilci", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_SENDIKA_TEMSILCI", maxlength=2, labelWidth=120, width=120, newLine=true)
	private Long sendikaTemsilciParam;
	// Audit timestamps are parsed with a time part, and the form hides them. This field and the
	// next bound EKLEME_TARIHI from both sides.
	@DBParameterAttribute(columnName="CALISAN.EKLEME_TARIHI", format="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare=">=")
	@FormAttribute(label="Başlangıç Ekleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String eklemeTarihiBasParam;
	@DBParameterAttribute(columnName="CALISAN.EKLEME_TARIHI", format="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare="<=")
	@FormAttribute(label="Bitiş Ekleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String eklemeTarihiBitParam;
	@DBParameterAttribute(columnName="CALISAN.EKLEYEN", compare="like", format="$||'%'")
	@FormAttribute(label="Ekleyen", htmlType=InputTypeEnum.TEXT, maxlength=255)
	private String ekleyenParam;
	@DBParameterAttribute(columnName="CALISAN.SON_GUNLEME_TARIHI", format="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare=">=")
	@FormAttribute(label="Başlangıç Son Gunleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihiBasParam;
	@DBParameterAttribute(columnName="CALISAN.SON_GUNLEME_TARIHI", format="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare="<=")
	@FormAttribute(label="Bitiş Son Gunleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihiBitParam;
	@DBParameterAttribute(columnName="CALISAN.SON_GUNLEYEN", compare="like", format="$||'%'")
	@FormAttribute(label="Son Gunleyen", htmlType=InputTypeEnum.TEXT, maxlength=255)
	private String sonGunleyenParam;
	// Has no DBParameterAttribute, so it filters nothing itself. Its value, read through
	// getDurumParam, decides what getAktifCalisanlar, getEskiCalisanlar and getCikisNedeniParam
	// return.
	@FormAttribute(label="Çalışma Durumu", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_CALISMA_DURUMU", labelWidth=120, width=200, newLine=true, attributes="onchange='durumParamChanged()'", selectBoxEmptyText="Tümü")
	private Long durumParam;
	// Fallback status used whenever durumParam is empty, so callers can preset a status without
	// touching the user's choice.
	private Long durumParamDefault;
	// Fixed predicate with no $ placeholder, set only through getAktifCalisanlar returning 1. A
	// null entry or exit date is read as today, so open-ended employment counts as active.
	@DBParameterAttribute(columnName="", compare="", format="current_date between coalesce(giris_tarihi,current_date) and coalesce(cikis_tarihi,current_date)")
	private Long aktifCalisanlar;
	// Fixed predicate selecting rows with an exit date; getEskiCalisanlar returns 1 only for
	// status 2.
	@DBParameterAttribute(columnName="", compare="", format="cikis_tarihi is not null")
	private Long eskiCalisanlar;
	// A null exit reason compares as 1. The getter hides this value unless the status is 2, so a
	// reason left over from an earlier search is dropped.
	@DBParameterAttribute(columnName="coalesce(calisan.cikis_nedeni,1)", compare="=")
	@FormAttribute(label="İşten Çıkış Nedeni", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_CALISMA_CIKIS_NEDENI", labelWidth=120, width=200, newLine=true, attributes="onchange='durumParamChanged()'")
	private Integer cikisNedeniParam;
	@DBParameterAttribute(columnName="CALISAN.ACIKLAMA", compare="like", format="$||'%'")
	@FormAttribute(label="Açıklama", htmlType=InputTypeEnum.TEXT, maxlength=500, labelWidth=120, width=200)
	private String aciklamaParam;
	// Nested person filter marked with DBSubParameterForm; it is null until set.
	@DBSubParameterForm
	private KisiParameterForm kisiParam;
	
	// One static list shared by every instance; buttonList returns this same collection.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		// Submits the form named genelCalisanParameterForm, so that name must match the rendered
		// form's name.
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelCalisanParameterForm')", "genel/calisan/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelCalisanParameterForm')", "genel/calisan/search"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getCalisanIdParam() {
		return calisanIdParam;
	}

	public void setCalisanIdParam(Long calisanIdParam) {
		this.calisanIdParam = calisanIdParam;
	}

	public Long getKisiIdParam() {
		return kisiIdParam;
	}

	public void setKisiIdParam(Long kisiIdParam) {
		this.kisiIdParam = kisiIdParam;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public String getGirisTarihiBasParam() {
		return girisTarihiBasParam;
	}

	public void setGirisTarihiBasParam(String girisTarihiBasParam) {
		this.girisTarihiBasParam = girisTarihiBasParam;
	}

	public String getGirisTarihiBitParam() {
		return girisTarihiBitParam;
	}

	public void setGirisTarihiBitParam(String girisTarihiBitParam) {
		this.girisTarihiBitParam = girisTarihiBitParam;
	}

	public String getCikisTarihiBasParam() {
		return cikisTarihiBasParam;
	}

	public void setCikisTarihiBasParam(String cikisTarihiBasParam) {
		this.cikisTarihiBasParam = cikisTarihiBasParam;
	}

	public String getCikisTarihiBitParam() {
		return cikisTarihiBitParam;
	}

	public void setCikisTarihiBitParam(String cikisTarihiBitParam) {
		this.cikisTarihiBitParam = cikisTarihiBitParam;
	}

	public String getUnvanParam() {
		return unvanParam;
	}

	public void setUnvanParam(String unvanParam) {
		this.unvanParam = unvanParam;
	}

	public Double getAidatParam() {
		return aidatParam;
	}

	public void setAidatParam(Double aidatParam) {
		this.aidatParam = aidatParam;
	}

	public String getDayanismaAidatiParam() {
		return dayanismaAidatiParam;
	}

	public void setDayanismaAidatiParam(String dayanismaAidatiParam) {
		this.dayanismaAidatiParam = dayanismaAidatiParam;
	}

	public Long getSendikaTemsilciParam() {
		return sendikaTemsilciParam;
	}

	public void setSendikaTemsilciParam(Long sendikaTemsilciParam) {
		this.sendikaTemsilciParam = sendikaTemsilciParam;
	}

	public String getEklemeTarihiBasParam() {
		return eklemeTarihiBasParam;
	}

	public void setEklemeTarihiBasParam(String eklemeTarihiBasParam) {
		this.eklemeTarihiBasParam = eklemeTarihiBasParam;
	}

	public String getEklemeTarihiBitParam() {
		return eklemeTarihiBitParam;
	}

	public void setEklemeTarihiBitParam(String eklemeTarihiBitParam) {
		this.eklemeTarihiBitParam = eklemeTarihiBitParam;
	}

	public String getEkleyenParam() {
		return ekleyenParam;
	}

	public void setEkleyenParam(String ekleyenParam) {
		this.ekleyenParam = ekleyenParam;
	}

	public String getSonGunlemeTarihiBasParam() {
		return sonGunlemeTarihiBasParam;
	}

	public void setSonGunlemeTarihiBasParam(String sonGunlemeTarihiBasParam) {
		this.sonGunlemeTarihiBasParam = sonGunlemeTarihiBasParam;
	}

	public String getSonGunlemeTarihiBitParam() {
		return sonGunlemeTarihiBitParam;
	}

	public String getTarihParam() {
		return tarihParam;
	}

	public void setTarihParam(String tarihParam) {
		this.tarihParam = tarihParam;
	}

	public void setSonGunlemeTarihiBitParam(String sonGunlemeTarihiBitParam) {
		this.sonGunlemeTarihiBitParam = sonGunlemeTarihiBitParam;
	}

	public String getSonGunleyenParam() {
		return sonGunleyenParam;
	}

	public void setSonGunleyenParam(String sonGunleyenParam) {
		this.sonGunleyenParam = sonGunleyenParam;
	}

	public KisiParameterForm getKisiParam() {
		return kisiParam;
	}

	public void setKisiParam(KisiParameterForm kisiParam) {
		this.kisiParam = kisiParam;
	}

	// Returns durumParamDefault when the user's choice is empty per AgemUtils.isEmpty. The three
	// status-driven getters call this, so a preset default drives them the same way.
	public Long getDurumParam() {
		return AgemUtils.isEmpty(durumParam) ? durumParamDefault : durumParam;
	}

	public void setDurumParam(Long durumParam) {
		this.durumParam = durumParam;
	}

	// Example: status 2 with reason 3 returns 3. Status 1, or no status and no default, returns
	// null, whatever reason was set.
	public Integer getCikisNedeniParam() {
		if(!AgemUtils.isEmpty(getDurumParam()) && getDurumParam().longValue() == 2L)
			return cikisNedeniParam;
		else
			return null;
	}

	public void setCikisNedeniParam(Integer cikisNedeniParam) {
		this.cikisNedeniParam = cikisNedeniParam;
	}

	// Returns 1 only for status 1, which sets the current-date predicate on aktifCalisanlar;
	// otherwise null. There is no setter, so this value always comes from the status.
	public Long getAktifCalisanlar() {
		if(!AgemUtils.isEmpty(getDurumParam()) && getDurumParam().longValue() == 1L)
			return 1L;
		else
			return null;
	}

	// Same pattern as getAktifCalisanlar, but for status 2 and the exit-date predicate. Status 2
	// therefore turns on both this and the exit-reason filter.
	public Long getEskiCalisanlar() {
		if(!AgemUtils.isEmpty(getDurumParam()) && getDurumParam().longValue() == 2L)
			return 1L;
		else
			return null;
	}

	public void setUcretsizIzindeParam(String ucretsizIzindeParam) {
		this.ucretsizIzindeParam = ucretsizIzindeParam;
	}

	public String getUcretsizIzindeParam() {
		return ucretsizIzindeParam;
	}

	public void setDurumParamDefault(Long durumParamDefault) {
		this.durumParamDefault = durumParamDefault;
	}

	public Long getDurumParamDefault() {
		return durumParamDefault;
	}

	public String getKapsamDisiParam() {
		return kapsamDisiParam;
	}

	public void setKapsamDisiParam(String kapsamDisiParam) {
		this.kapsamDisiParam = kapsamDisiParam;
	}
	
    public String getMevsimlikDaimiParam() {
        return mevsimlikDaimiParam;
    }
    
    public void setMevsimlikDaimiParam(String mevsimlikDaimiParam) {
        this.mevsimlikDaimiParam = mevsimlikDaimiParam;
    }
	public String getAciklamaParam() {
		return aciklamaParam;
	}
	public void setAciklamaParam(String aciklamaParam) {
		this.aciklamaParam = aciklamaParam;
	}

	@Override
	public String header() {
		return "Çalışan Listesi";
	}
	
	// At position 1 with a workplace filter set, loads that workplace by key and returns its
	// title, a newline and its short SGK number. Other positions, or no workplace id, use the
	// inherited header.
	@Override
	public String header(int pos) {
		if(pos == 1 && !AgemUtils.isEmpty(getIsyeriIdParam())) {
			IsyeriForm isyeri = new IsyeriForm();
			isyeri.setIsyeriId(getIsyeriIdParam());
			isyeri = BDSelect.getInstance().selectByKey(isyeri);
			return isyeri.getUnvan()+"\nSGK No: "+isyeri.getSgkKisaNo();
		}
		return super.header(pos);
	}

	
}
