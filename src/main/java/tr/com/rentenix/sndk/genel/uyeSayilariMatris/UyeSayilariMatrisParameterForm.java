/*
 * Holds the filter inputs for a member count matrix listing and maps each one to a SQL condition
 * through its annotations, with sub-forms for workplace, person and worker filters. Plain fields
 * carry user input straight to their column. Several getters instead derive a value from other
 * inputs: the validity, seasonal and status choices decide which date columns or fixed conditions
 * take part. Some of these getters change other fields when read: the status date getters clear
 * tarihParam and getMerkezParam clears isyeriParam, so what getTarihParam and getIsyeriParam
 * return depends on which getters ran first. The branch id array is filled lazily from the user
 * context.
 */
package tr.com.rentenix.sndk.genel.uyeSayilariMatris;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.anotations.DBSubParameterForm;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.isci.IsciParameterForm;
import tr.com.rentenix.sndk.genel.isyeri.CommonIsyeriParameterOrganizer;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriParameterForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.kisi.KisiParameterForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.sndk.genel.uye.UyeIsciDBParameterOrganizer;
import tr.com.rentenix.sndk.genel.uye.UyeIsciParameterOrganizer;
import tr.com.rentenix.sndk.genel.uye.UyeIsyeriDbOrganizer;
import tr.com.rentenix.sndk.genel.uye.UyeKisiParameterOrganizer;
import tr.com.rentenix.sndk.genel.uye.UyeParameterDynQuery;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The query text is empty and the SQL comes from UyeParameterDynQuery. The three sub-result
 * classes, their orders and their property paths are listed in matching positions, so adding a
 * sub-result means extending all three arrays together.
 */
@DBParameterObject(
	query="",
	dynamicQueryString = UyeParameterDynQuery.class,
	resultClass=UyeForm.class,
	subResultClass={IsciForm.class, KisiForm.class, IsyeriForm.class},
	subResultOrder={26, 30, 34},
	subResultProperty={"isci",  "isci.kisi", "isyeri"})				  
public class UyeSayilariMatrisParameterForm extends AsyaExcelListeProp implements FormWithButton
{
	private static final long serialVersionUID = -6755803121070017469L;

	@DBParameterAttribute(columnName="UYE.UYE_ID")
	@FormAttribute(label="Uye Id"
		,htmlType=InputTypeEnum.HIDDEN)
	private Long uyeIdParam;
	
	@DBParameterAttribute(columnName="UYE.KISI_ID")
	@FormAttribute(label="Kisi Id"
		,htmlType=InputTypeEnum.HIDDEN)
	private Long kisiIdParam;
	
	// The exit reason is cast to text and matched as a prefix, so a chosen value of 1 also matches
	// 10 or 12, not only 1.
	@DBParameterAttribute(columnName="cast (UYE.CIKIS_NEDENI as TEXT)", compare="like", format="$||'%'")
	@FormAttribute(label="Çıkış Nedeni"
		,htmlType=InputTypeEnum.SELECT
		,maxlength=2
		,selectBoxContent="APP_UYELIK_CIKIS_NEDENI_PAR"
		,labelWidth=140
		,width=120
		,newLine=true)
	private Long cikisNedeniParam;
	
	// The date is used twice: it must fall between the entry and exit validity dates, and a
	// missing exit date is replaced by the date itself. Example: with 15/03/2020, an entry of
	// 01/01/2020 and no exit, the test becomes 15/03/2020 between 01/01/2020 and 15/03/2020, which
	// holds.
	@DBParameterAttribute(columnName="", format="to_date($, 'dd/mm/yyyy') between UYE.GIRIS_GECERLILIK_TARIHI and COALESCE(UYE.CIKIS_GECERLILIK_TARIHI, to_date($, 'dd/mm/yyyy'))", compare="")
	@FormAttribute(label="Tarih"
		,htmlType=InputTypeEnum.DATE
		,labelWidth=140
		,width=150
		,newLine=true
		,mandatory=true)
	private String tarihParam;
	
	// No column is bound here. Its value of 2, 3 or 4 decides which date columns the start and end
	// dates below filter, through the derived getters further down.
	@FormAttribute(label="Üyelik Durumu"
		,htmlType=InputTypeEnum.SELECT
		,selectBoxContent="APP_UYELIK_DURUMU"
		,labelWidth=140
		,width=120
		,newLine=true
		,attributes = "onchange='durumParamChanged()' resetValue='99'")//resetvalue hiçbiri seçilmesin diye.
	private Long durumParam;
	
	@DBParameterAttribute(columnName="ISYERI.ISYERI_ID")
	@FormAttribute(label=""
		, htmlType=InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;
	
	@DBParameterAttribute(columnName="ISYERI.SUBE", compare="=")
	@FormAttribute(label="Şube"
		,propertyInterface=MerkezKullaniciYonetimi.class
		,htmlType=InputTypeEnum.SELECT
		,selectBoxContent="SESSION_SUBE_LIST"
		,labelWidth=140
		,width=140
		,newLine=true)
	private Long subeParam;

	// Not shown on the form and not bound to a column; getSessionSubeIds fills it at most once per
	// instance.
	private Long[] sessionSubeIds;
	
	// Like the end date below, this has no column of its own. The status-dependent getters pass it
	// to one of the exit validity, entry application or exit application bounds.
	@FormAttribute(label="Üyelik Düşme Baş. Tarihi"
			,htmlType=InputTypeEnum.DATE
			,labelWidth=140
			,width=120)
	private String basTarihParam;
	
	@FormAttribute(label="Üyelik Düşme Bit. Tarihi"
			,htmlType=InputTypeEnum.DATE
			,labelWidth=140
			,width=120
			,newLine=true)
	private String bitTarihParam;
	
	@DBParameterAttribute(columnName="UYE.GIRIS_GECERLILIK_TARIHI::date"
			,format="to_date($, 'dd/mm/yyyy')"
			,compare="=")
	private String girisGecerlilikTarihiParam;
	
	@DBParameterAttribute(columnName="UYE.GIRIS_BASVURU_TARIHI::date"
			,format="to_date($, 'dd/mm/yyyy')"
			,compare=">=")
	private String girisBasvuruTarihiBasParam;
	
	@DBParameterAttribute(columnName="UYE.GIRIS_BASVURU_TARIHI::date"
			,format="to_date($, 'dd/mm/yyyy')"
			,compare="<=")
	private String girisBasvuruTarihiBitParam;
	
	// Unlike the neighbouring application dates, this column is compared without a ::date cast.
	@DBParameterAttribute(columnName="UYE.CIKIS_GECERLILIK_TARIHI"
			,format="to_date($, 'dd/mm/yyyy')"
			,compare=">=")
	private String cikisGecerlilikTarihiBasParam;
	
	@DBParameterAttribute(columnName="UYE.CIKIS_GECERLILIK_TARIHI"
			,format="to_date($, 'dd/mm/yyyy')"
			,compare="<=")
	private String cikisGecerlilikTarihiBitParam;
	
	@DBParameterAttribute(columnName="UYE.CIKIS_BASVURU_TARIHI::date"
			,format="to_date($, 'dd/mm/yyyy')"
			,compare=">=")
	private String cikisBasvuruTarihiBasParam;
	
	@DBParameterAttribute(columnName="UYE.CIKIS_BASVURU_TARIHI::date"
			,format="to_date($, 'dd/mm/yyyy')"
			,compare="<=")
	private String cikisBasvuruTarihiBitParam;
	
	@FormAttribute(label="Onay Baş. Tarihi"
			,htmlType=InputTypeEnum.DATE
			,labelWidth=140
			,width=120
			,top=75)
	@DBParameterAttribute(columnName="UYE.GIRIS_ONAY_TARIHI::date"
			,format="to_date($, 'dd/mm/yyyy')"
			,compare=">=")
	private String onayBasTarihParam;
	
	@FormAttribute(label="Onay Bit. Tarihi"
			,htmlType=InputTypeEnum.DATE
			,labelWidth=140
			,width=120
			,newLine=true
			,top=75)
	@DBParameterAttribute(columnName="UYE.GIRIS_ONAY_TARIHI::date"
			,format="to_date($, 'dd/mm/yyyy')"
			,compare="<=")
	private String onayBitTarihParam;
	
	// Both sides are left-padded with zeros to 255 characters so that text comparison orders
	// numbers of different lengths. Plain "99" sorts after "100", but padded, the 99 value sorts
	// before the 100 value. Inputs longer than 255 characters are cut by lpad, so the pad width
	// bounds what can be compared.
	@FormAttribute(label="Arşiv Ref. Baş. No"
			,htmlType=InputTypeEnum.TEXT
			,labelWidth=140
			,width=120
			)
	@DBParameterAttribute(columnName="lpad(UYE.GIRIS_ARSIV_REFERANS_NO,255,'0')" 
			, compare=">=" 
			, format="lpad($, 255, '0')")
	private String arsivReferansNoBasParam;
	
	@FormAttribute(label="Arşiv Ref. Bit. No"
			,htmlType=InputTypeEnum.TEXT
			,labelWidth=140
			,width=120
			,newLine=true)
	@DBParameterAttribute(columnName="lpad(UYE.GIRIS_ARSIV_REFERANS_NO,255,'0')" 
			, compare="<=" 
			, format="lpad($, 255, '0')")
	private String arsivReferansNoBitParam;
	
	@DBParameterAttribute(columnName="UYE.GIRIS_YK_KARAR_NO"
			,compare="like"
			,format="$||'%'")
	@FormAttribute(label="YK Karar No"
			,htmlType=InputTypeEnum.TEXT
			,maxlength=255
			,top=50
			,labelWidth=140
			,width=120
			,newLine=true)
	private String girisYkKararNoParam;
	
	// Holds E or H from the select. Nothing is bound to this field; getGecerlilikParamGecerli and
	// getGecerlilikParamGecersiz turn it into one of the two conditions below.
	@FormAttribute(label="Geçerlilik"
		,htmlType=InputTypeEnum.SELECT
		, selectBoxContentValues = {"Geçerli","E","Geçerli Değil","H"}
		, selectBoxEmptyText="Hepsi"
		,labelWidth=140
		,width=120
		,newLine=true)
	private String gecerlilikParam;
	
	// The format has no $, so the "1" returned by the getter never appears in the SQL. The
	// condition keeps rows whose entry date is not after the exit date. With no exit date, the
	// coalesce compares the entry date with itself, so such rows always pass.
	@DBParameterAttribute(columnName = "uye.giris_gecerlilik_tarihi",compare = "<=", format = "coalesce(uye.cikis_gecerlilik_tarihi,uye.giris_gecerlilik_tarihi)")
	private String gecerlilikParamGecerli;
	
	// The opposite of the condition above: only rows whose exit date is earlier than the entry
	// date pass. Rows with no exit date never do, since an entry date is not greater than itself.
	@DBParameterAttribute(columnName = "uye.giris_gecerlilik_tarihi",compare = ">", format = "coalesce(uye.cikis_gecerlilik_tarihi,uye.giris_gecerlilik_tarihi)")
	private String gecerlilikParamGecersiz;
	
	// A fixed condition with no $, so the SQL text is the same whatever Integer is set; the next
	// field works the same way with the opposite test.
	@DBParameterAttribute(columnName="", format="uye.cikis_gecerlilik_tarihi is null", compare="")
	private Integer cikisTarihiIsNullParam;
	
	@DBParameterAttribute(columnName="", format="uye.cikis_gecerlilik_tarihi is not null", compare="")
	private Integer cikisTarihiIsNotNullParam;
	
	// Holds M or D; getMevsimlikParamM and getMevsimlikParamD turn it into one of the two fixed
	// conditions below.
	@FormAttribute(label="Mevsimlik"
			,htmlType=InputTypeEnum.SELECT
			, selectBoxContentValues = {"Mevsimlik", "M", "Daimi", "D"}
			, selectBoxEmptyText="Hepsi"
			,labelWidth=120
			,width=200
			,newLine=true)
	private String mevsimlikParam;
	
	// A missing seasonal flag counts as 'D', so rows with null fall under the D condition below
	// and never under this one.
	@DBParameterAttribute(format = "coalesce(calisan.mevsimlik_daimi,'D') <> 'D'" ,compare = "", columnName = "")
	private String mevsimlikParamM;

	@DBParameterAttribute(format = "coalesce(calisan.mevsimlik_daimi,'D') = 'D'" ,compare = "", columnName = "")
	private String mevsimlikParamD;
	
	// getMerkezParam sets this sub-form to null when isletmeParam is "1", so getIsyeriParam
	// returns null after that getter has run.
	@Organizer(
			formOrganizerClazz = CommonIsyeriParameterOrganizer.class
			, dbOrganizerClazz = UyeIsyeriDbOrganizer.class
			)
	@DBSubParameterForm
	private IsyeriParameterForm isyeriParam;
	
	@Organizer(
			formOrganizerClazz = UyeKisiParameterOrganizer.class
			)
	@DBSubParameterForm
	private KisiParameterForm kisiParam;
	
	@Organizer(
			formOrganizerClazz = UyeIsciParameterOrganizer.class
			, dbOrganizerClazz = UyeIsciDBParameterOrganizer.class
			)
	@DBSubParameterForm
	private IsciParameterForm isciParam;
	
	// The select offers only 1 and 0, while getOrgutDurumParam also turns 2 into null.
	@FormAttribute(label="Örgüt Durumu"
			,htmlType=InputTypeEnum.SELECT
			, selectBoxContentValues = {"Örgütlü", "1", "Örgütsüz", "0"}
			,labelWidth=140
			,width=120
			, selectBoxEmptyText="")
	@DBParameterAttribute(columnName = "ISYERI.ORGUTLU", compare="=")
	private Long orgutDurumParam;
	
	// The checked value is "1". getMerkezParam reacts only to "1", while getIsyeriIdParam returns
	// null for any non-null value here.
	@FormAttribute(label="İşletme"
			,htmlType=InputTypeEnum.CHECK
			,checkedValue="1"
			,labelWidth=120
			,width=50
			,newLine=true)
	private String isletmeParam;
	
	// Compares a workplace's head-office id, or its own id when it has none, with the value from
	// getMerkezParam.
	@DBParameterAttribute(columnName="coalesce(isyeri.merkez_id, isyeri.isyeri_id)")
	private Long merkezParam;
	
	// Matches a workplace whose title contains the upper-cased input, or whose SGK number equals
	// the input exactly. That number is built by joining its parts: the first part unpadded, then
	// parts zero-padded to widths 4, 2, 2, 7, 3, 2, 2 and 3.
	private static final String searchQueryIsyeri=" (GIRIS_ISYERI.UNVAN like '%' || upper($) || '%')"
			+ " OR "
			+ " ( GIRIS_ISYERI.sgk_m::text || lpad(GIRIS_ISYERI.sgk_iskolu::text, 4, '0')"
			+ " || lpad(GIRIS_ISYERI.sgk_yeni_sube_kod::text, 2, '0')"
			+ " || lpad(GIRIS_ISYERI.sgk_eski_sube_kod::text, 2, '0')"
			+ " || lpad(GIRIS_ISYERI.sgk_sira_no::text, 7, '0')" 
			+ " ||  lpad(GIRIS_ISYERI.sgk_il_kod::text, 3, '0')"
			+ " || lpad(GIRIS_ISYERI.sgk_ilce_kod::text, 2, '0')"
			+ " || lpad(GIRIS_ISYERI.sgk_kontrol_no::text, 2, '0')" 
			+ " || lpad(GIRIS_ISYERI.sgk_araci_kod::text, 3, '0')"
			+ " = $"
			+ " )";
	@DBParameterAttribute(columnName = "", compare = "", format = searchQueryIsyeri)
	private String searchQueryIsyeriParam;
	
	// Matches a person whose TC number as text contains the input, or whose upper-cased first and
	// last name, joined by one space, contains the upper-cased input.
	private static final String searchQueryIsci=" (KISI.TCK_NO::TEXT like '%' || upper($) || '%') OR "
			+ " (upper(KISI.AD || ' ' || KISI.SOYAD) like '%' || upper($) || '%')";
	@DBParameterAttribute(columnName = "", compare = "", format = searchQueryIsci)
	private String searchQueryIsciParam;
	
	// A fixed condition with no $; the string value itself is never put into the SQL.
	@DBParameterAttribute(columnName = "", compare = "", format = "UYE.CIKIS_NEDENI=1")
	private String cekilmeParam;
	
	@DBParameterAttribute(columnName = "IL.IL_KODU")
	@FormAttribute(label="İl"
			,htmlType=InputTypeEnum.SELECT
			,labelWidth=120
			,width=98
			,selectBoxContent="APP_IL_LIST"
			,attributes = "onchange='ilKoduDegisti()'")
	private Long ilKoduParam;
	
	// This select declares no selectBoxContent of its own; the province select above runs
	// ilKoduDegisti() when it changes.
	@DBParameterAttribute(columnName = "ILCE.ILCE_KODU")
	@FormAttribute(label=""
			,htmlType=InputTypeEnum.SELECT
			,labelWidth=30
			,width=98
			,newLine = true)
	private Long ilceKoduParam;
	
	/**
	 * açık üyeliği gösterme parametresi
	 */
	@DBParameterAttribute(columnName = "", compare = "", format = "not exists (select kisi_id from s_uye u where u.kisi_id = uye.kisi_id and current_date between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi, current_date))")
	@FormAttribute(label = "Açık üyelikleri gösterme"
			,htmlType = InputTypeEnum.CHECK
			,checkedValue = "1"
			,labelWidth = 140
			,width = 50
			,newLine=true)
	private String acikUyelikGostermeParam;
	
	@DBParameterAttribute(columnName = "upper(UYE.aciklama)" 
			, compare = "LIKE"
			, format = " '%' || UPPER($) ||'%'")
	@FormAttribute(label="Açıklama"
			,htmlType=InputTypeEnum.TEXT
			,labelWidth=140
			,width=120
			,newLine=true)
	private String aciklamaParam;

	@DBParameterAttribute(columnName = "upper(UYE.cikis_aciklama)" 
			, compare = "LIKE"
			, format = " '%' || UPPER($) ||'%'")
	@FormAttribute(label="Çıkış Açıklama"
			,htmlType=InputTypeEnum.TEXT
			,labelWidth=140
			,width=120
			,newLine=true)
	private String cikisAciklamaParam;
	
	// Values are property paths of the result rows, such as "sube" or "isyeri.ilAdi". Neither this
	// field nor yatayAlan has a DBParameterAttribute, so neither adds a condition.
	@FormAttribute(label = "Dikey Alan"
			, htmlType = InputTypeEnum.SELECT
			, selectBoxContentValues = {"Şube","sube", "İl", "isyeri.ilAdi"}
			, attributes = "onchange='dikeyAlanChanged();'"
			, mandatory = true
			, labelWidth = 140
			, width = 140
			, newLine = true)
	private String dikeyAlan;
	
	@FormAttribute(label = "Yatay Alan"
			, htmlType = InputTypeEnum.SELECT
			, selectBoxContentValues =
			{
			"Kategori", "isyeri.isyeriKategori",
			"Kısa Ad", "isyeri.kisaAd"
			}
			, mandatory = true
			, labelWidth = 140
			, width = 140
			, newLine = true)
	private String yatayAlan;
	
	// The form has no identity: getId always returns null and setId ignores its argument.
	@Override
	public Object getId() {
		return null;
	}

	

	// Returns a new instance with every filter unset, not a copy of this one.
	@Override
	public AgemForm renew() {
		return new UyeSayilariMatrisParameterForm();
	}

	@Override
	public void setId(Object id) {
	}
	
	// Shared by all instances and filled once in the static block. buttonList hands out this same
	// mutable list, so changing it changes the buttons of every form of this class.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS.add(new Button("list", "Listele", "listele()", "genel/uye/list"));
		BUTTONS.add(new Button("temizleBtn", "Temizle", "temizle()", "genel/uye/search"));
	}

	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getUyeIdParam() {
		return uyeIdParam;
	}

	public void setUyeIdParam(Long uyeIdParam) {
		this.uyeIdParam = uyeIdParam;
	}

	public Long getKisiIdParam() {
		return kisiIdParam;
	}

	public void setKisiIdParam(Long kisiIdParam) {
		this.kisiIdParam = kisiIdParam;
	}

	public Long getCikisNedeniParam() {
		return cikisNedeniParam;
	}

	public void setCikisNedeniParam(Long cikisNedeniParam) {
		this.cikisNedeniParam = cikisNedeniParam;
	}

	public String getTarihParam() {
		return tarihParam;
	}

	public void setTarihParam(String tarihParam) {
		this.tarihParam = tarihParam;
	}

	public Long getDurumParam() {
		return durumParam;
	}

	public void setDurumParam(Long durumParam) {
		this.durumParam = durumParam;
	}

	// Returns null whenever isletmeParam is set, so with the box checked the workplace id is not
	// bound; header(1), which reads through this getter, then falls back to the parent header.
	public Long getIsyeriIdParam() {
		if (isletmeParam != null)
			return null;
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public String getBasTarihParam() {
		return basTarihParam;
	}

	public void setBasTarihParam(String basTarihParam) {
		this.basTarihParam = basTarihParam;
	}

	public String getBitTarihParam() {
		return bitTarihParam;
	}

	public void setBitTarihParam(String bitTarihParam) {
		this.bitTarihParam = bitTarihParam;
	}

	public String getOnayBasTarihParam() {
		return onayBasTarihParam;
	}

	public void setOnayBasTarihParam(String onayBasTarihParam) {
		this.onayBasTarihParam = onayBasTarihParam;
	}

	public String getOnayBitTarihParam() {
		return onayBitTarihParam;
	}

	public void setOnayBitTarihParam(String onayBitTarihParam) {
		this.onayBitTarihParam = onayBitTarihParam;
	}

	public String getArsivReferansNoBasParam() {
		return arsivReferansNoBasParam;
	}

	public void setArsivReferansNoBasParam(String arsivReferansNoBasParam) {
		this.arsivReferansNoBasParam = arsivReferansNoBasParam;
	}

	public String getArsivReferansNoBitParam() {
		return arsivReferansNoBitParam;
	}

	public void setArsivReferansNoBitParam(String arsivReferansNoBitParam) {
		this.arsivReferansNoBitParam = arsivReferansNoBitParam;
	}

	public String getGirisYkKararNoParam() {
		return girisYkKararNoParam;
	}

	public void setGirisYkKararNoParam(String girisYkKararNoParam) {
		this.girisYkKararNoParam = girisYkKararNoParam;
	}

	public IsyeriParameterForm getIsyeriParam() {
		return isyeriParam;
	}

	public void setIsyeriParam(IsyeriParameterForm isyeriParam) {
		this.isyeriParam = isyeriParam;
	}

	public KisiParameterForm getKisiParam() {
		return kisiParam;
	}

	public void setKisiParam(KisiParameterForm kisiParam) {
		this.kisiParam = kisiParam;
	}

	public IsciParameterForm getIsciParam() {
		return isciParam;
	}

	public void setIsciParam(IsciParameterForm isciParam) {
		this.isciParam = isciParam;
	}

	// Returns null for 2 as well as for null; any other value, such as 1 or 0 from the select, is
	// returned unchanged.
	public Long getOrgutDurumParam() {
		if (Long.valueOf(2L).equals(orgutDurumParam)) 
			return null;
		
		return orgutDurumParam;
	}

	public void setOrgutDurumParam(Long orgutDurumParam) {
		this.orgutDurumParam = orgutDurumParam;
	}

	public String getGecerlilikParam() {
		return gecerlilikParam;
	}

	public void setGecerlilikParam(String gecerlilikParam) {
		this.gecerlilikParam = gecerlilikParam;
	}

	// Returns the flag "1" only when E is chosen and null otherwise, whatever was passed to the
	// setter; the stored field is never read.
	public String getGecerlilikParamGecerli() {
		if ("E".equals(gecerlilikParam))
			return "1";
		
		return null;
	}

	public void setGecerlilikParamGecerli(String gecerlilikParamGecerli) {
		this.gecerlilikParamGecerli = gecerlilikParamGecerli;
	}

	// Same rule as above but for H, so at most one of the two validity conditions gets a value.
	public String getGecerlilikParamGecersiz() {
		if ("H".equals(gecerlilikParam))
			return "1";
		
		return null;
	}

	public void setGecerlilikParamGecersiz(String gecerlilikParamGecersiz) {
		this.gecerlilikParamGecersiz = gecerlilikParamGecersiz;
	}

	public String getSearchQueryIsyeriParam() {
		return searchQueryIsyeriParam;
	}

	public void setSearchQueryIsyeriParam(String searchQueryIsyeriParam) {
		this.searchQueryIsyeriParam = searchQueryIsyeriParam;
	}

	public String getSearchQueryIsciParam() {
		return searchQueryIsciParam;
	}

	public void setSearchQueryIsciParam(String searchQueryIsciParam) {
		this.searchQueryIsciParam = searchQueryIsciParam;
	}

	// Built once per instance, when the array is still null and the user is not at the central
	// branch. It reads the SESSION_SUBE_LIST collection from the user context and copies each
	// unit's id in iteration order, so a list of three units yields a three-element array. For
	// central branch users it stays null, and once built, later changes to the session list are
	// not seen.
	public Long[] getSessionSubeIds() {
		if (sessionSubeIds == null
				&& !AsyaUtil.getInstance().merkezSube()) {
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
			
			sessionSubeIds = new Long[subeler.size()];
			
			int n = 0;
			for (OrgBirimForm sube : subeler) {
				sessionSubeIds[n++] = sube.getOrgBirimId();
			}
				
		}
		
		return sessionSubeIds;
	}

	// Ignores its argument, so the array only ever comes from the getter.
	public void setSessionSubeIds(Long[] sessionSubeIds) {
	}

	public Integer getCikisTarihiIsNullParam() {
		return cikisTarihiIsNullParam;
	}

	public void setCikisTarihiIsNullParam(Integer cikisTarihiIsNullParam) {
		this.cikisTarihiIsNullParam = cikisTarihiIsNullParam;
	}

	public String getIsletmeParam() {
		return isletmeParam;
	}

	public void setIsletmeParam(String isletmeParam) {
		this.isletmeParam = isletmeParam;
	}

	// Acts only when isletmeParam is "1". It looks up the head-office id from the raw
	// isyeriIdParam field, since getIsyeriIdParam returns null in this case, and keeps the result
	// for later calls; a null lookup is retried on each call. It also drops the workplace
	// sub-form, so getIsyeriParam returns null afterwards.
	public Long getMerkezParam() {
		if ("1".equals(getIsletmeParam())) {
			if (this.merkezParam == null) {
				this.merkezParam = AsyaUtil.getInstance().merkezIsyeriId(this.isyeriIdParam);
			}
			
			this.isyeriParam = null;
			return this.merkezParam;
		}
		return null;
	}

	public void setMerkezParam(Long merkezParam) {
		this.merkezParam = merkezParam;
	}

	// For status 2 with a start date, passes that date as the lower bound on exit validity date
	// and clears tarihParam, so the single-date condition no longer holds a value once this has
	// run. Example: status 2 and start 01/01/2021 return 01/01/2021 and leave tarihParam null.
	// Other statuses return null and leave tarihParam as it is.
	public String getCikisGecerlilikTarihiBasParam() {
		if (durumParam != null && durumParam == 2 && basTarihParam != null) {
			tarihParam = null;
			return basTarihParam;
		}
		
		return null;
	}

	// The end-date counterpart for status 2. Either bound alone is enough to clear tarihParam.
	public String getCikisGecerlilikTarihiBitParam() {
		if (durumParam != null && durumParam == 2 && bitTarihParam != null) {
			tarihParam = null;
			return bitTarihParam;
		}
		
		return null;
	}

	// Status 3 sends the same start date to the entry application date instead, again clearing
	// tarihParam.
	public String getGirisBasvuruTarihiBasParam() {
		if (durumParam != null && durumParam == 3 && basTarihParam != null) {
			tarihParam = null;
			return basTarihParam;
		}
		
		return null;
	}

	// End-date bound for status 3, with the same clearing of tarihParam.
	public String getGirisBasvuruTarihiBitParam() {
		if (durumParam != null && durumParam == 3 && bitTarihParam != null) {
			tarihParam = null;
			return bitTarihParam;
		}
		
		return null;
	}

	// Status 4 sends the start date to the exit application date, clearing tarihParam as well.
	public String getCikisBasvuruTarihiBasParam() {
		if (durumParam != null && durumParam == 4 && basTarihParam != null) {
			tarihParam = null;
			return basTarihParam;
		}
		
		return null;
	}

	// End-date bound for status 4. Statuses other than 2, 3 and 4 leave every date range null.
	public String getCikisBasvuruTarihiBitParam() {
		if (durumParam != null && durumParam == 4 && bitTarihParam != null) {
			tarihParam = null;
			return bitTarihParam;
		}
		
		return null;
	}

	public Integer getCikisTarihiIsNotNullParam() {
		return cikisTarihiIsNotNullParam;
	}

	public void setCikisTarihiIsNotNullParam(Integer cikisTarihiIsNotNullParam) {
		this.cikisTarihiIsNotNullParam = cikisTarihiIsNotNullParam;
	}

	public String getCekilmeParam() {
		return cekilmeParam;
	}

	public void setCekilmeParam(String cekilmeParam) {
		this.cekilmeParam = cekilmeParam;
	}

	public String getMevsimlikParam() {
		return mevsimlikParam;
	}

	public void setMevsimlikParam(String mevsimlikParam) {
		this.mevsimlikParam = mevsimlikParam;
	}

	// Returns "1" only for M; the matching format has no $, so the value does not enter the SQL.
	public String getMevsimlikParamM() {
		if ("M".equals(mevsimlikParam)) {
			return  "1";
		}
		return null;
	}

	public void setMevsimlikParamM(String mevsimlikParamM) {
		this.mevsimlikParamM = mevsimlikParamM;
	}

	// Returns "1" only for D, so at most one of the two seasonal conditions gets a value.
	public String getMevsimlikParamD() {
		if ("D".equals(mevsimlikParam)) {
			return "1";
		}
		
		return null;
	}

	public void setMevsimlikParamD(String mevsimlikParamD) {
		this.mevsimlikParamD = mevsimlikParamD;
	}

	public Long getIlKoduParam() {
		return ilKoduParam;
	}

	public void setIlKoduParam(Long ilKoduParam) {
		this.ilKoduParam = ilKoduParam;
	}

	public Long getIlceKoduParam() {
		return ilceKoduParam;
	}

	public void setIlceKoduParam(Long ilceKoduParam) {
		this.ilceKoduParam = ilceKoduParam;
	}

	public String getAcikUyelikGostermeParam() {
		return acikUyelikGostermeParam;
	}

	public void setAcikUyelikGostermeParam(String acikUyelikGostermeParam) {
		this.acikUyelikGostermeParam = acikUyelikGostermeParam;
	}

	public String getAciklamaParam() {
		return aciklamaParam;
	}

	public void setAciklamaParam(String aciklamaParam) {
		this.aciklamaParam = aciklamaParam;
	}

	public String getCikisAciklamaParam() {
		return cikisAciklamaParam;
	}

	public void setCikisAciklamaParam(String cikisAciklamaParam) {
		this.cikisAciklamaParam = cikisAciklamaParam;
	}

	public String getGirisGecerlilikTarihiParam() {
		return girisGecerlilikTarihiParam;
	}

	public void setGirisGecerlilikTarihiParam(String girisGecerlilikTarihiParam) {
		this.girisGecerlilikTarihiParam = girisGecerlilikTarihiParam;
	}
	
	@Override
	public String header() {
		return "Üye Matris";
	}
	
	// For position 1 with a workplace id, loads that workplace by key and returns its title, a
	// line break and its SGK short number; each such call runs a new select. Every other position,
	// and position 1 with no id or with isletmeParam set, uses the parent header.
	@Override
	public String header(int pos) {
		if (pos == 1) {
			if (!AgemUtils.isEmpty(getIsyeriIdParam())) {
				IsyeriForm isyeri = new IsyeriForm();
				isyeri.setIsyeriId(getIsyeriIdParam());
				
				isyeri = BDSelect.getInstance().selectByKey(isyeri);
				return isyeri.getUnvan() + "\nSGK No: " + isyeri.getSgkKisaNo();
			}
		}

		return super.header(pos);
	}

	public String getDikeyAlan() {
		return dikeyAlan;
	}

	public void setDikeyAlan(String dikeyAlan) {
		this.dikeyAlan = dikeyAlan;
	}

	public String getYatayAlan() {
		return yatayAlan;
	}

	public void setYatayAlan(String yatayAlan) {
		this.yatayAlan = yatayAlan;
	}
}
