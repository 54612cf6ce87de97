/*
 * Carries the search criteria for a membership listing: each annotated field or getter pairs a
 * value with an SQL fragment over the UYE, ISYERI, KISI and related tables, and result rows are
 * built as UyeForm with worker, person and workplace sub-objects. Several getters derive their
 * value from other fields rather than returning their own: the Geçerlilik, Mevsimlik and durum
 * selects become on/off switches or routed date ranges, and the İşletme checkbox replaces the
 * single-workplace filter with a headquarters filter. Some of these getters also clear other
 * fields (tarihParam, isyeriParam), so the clearing only affects reads of those fields that happen
 * after them. The nested İşyeri, Kişi and İşçi parameter forms add their own criteria through the
 * listed organizer classes.
 */
package tr.com.rentenix.sndk.genel.uye;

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
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriParameterForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.kisi.KisiParameterForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The three sub-result classes are paired by position with the property paths, so IsciForm fills
 * isci, KisiForm fills isci.kisi and IsyeriForm fills isyeri.
 */
@DBParameterObject(query = "", dynamicQueryString = UyeParameterDynQuery.class, 
		resultClass = UyeForm.class, 
		subResultClass = {IsciForm.class, KisiForm.class, IsyeriForm.class}, 
		subResultOrder = {26, 30, 34}, 
		subResultProperty = {"isci", "isci.kisi", "isyeri"})
public class UyeParameterForm extends AsyaExcelListeProp implements FormWithButton {
	private static final long serialVersionUID = -6755803121070017469L;
	@DBParameterAttribute(columnName="UYE.UYE_ID")
	@FormAttribute(label="Uye Id", htmlType=InputTypeEnum.HIDDEN)
	private Long uyeIdParam;
	@DBParameterAttribute(columnName="UYE.KISI_ID")
	@FormAttribute(label="Kisi Id", htmlType=InputTypeEnum.HIDDEN)
	private Long kisiIdParam;
	// The code column is cast to text and matched as a prefix, so choosing 1 also matches a stored
	// code of 12 (maxlength is 2).
	@DBParameterAttribute(columnName="cast (UYE.CIKIS_NEDENI as TEXT)", compare="like", format="$||'%'")
	@FormAttribute(label="Çıkış Nedeni", htmlType=InputTypeEnum.SELECT, maxlength=2, selectBoxContent="APP_UYELIK_CIKIS_NEDENI_PAR", labelWidth=140, width=120, newLine=true)
	private Long cikisNedeniParam;
	// Both $ placeholders take the same date. With no exit date, COALESCE puts the searched date
	// itself as the upper bound, so an open membership entered 01/01/2019 matches 15/03/2020. This
	// field is mandatory on the form, but the durum-specific date getters set it to null.
	@DBParameterAttribute(columnName="", 
			format = "to_date($, 'dd/mm/yyyy') between UYE.GIRIS_GECERLILIK_TARIHI and COALESCE(UYE.CIKIS_GECERLILIK_TARIHI, to_date($, 'dd/mm/yyyy'))", 
			compare="")
	@FormAttribute(label="Tarih", htmlType = InputTypeEnum.DATE, labelWidth = 140, width=150, newLine=true, mandatory=true)
	private String tarihParam;
	// Has no DB annotation. It only decides which column basTarihParam and bitTarihParam filter: 2
	// means exit validity date, 3 means entry application date and 4 means exit application date.
	// Any other value, including the reset value 99, makes all six routed getters return null.
	@FormAttribute(label="Üyelik Durumu", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_UYELIK_DURUMU", labelWidth=140, width=120, newLine=true, attributes="onchange='durumParamChanged()' resetValue='99'")
	private Long durumParam;
	// Hidden on the form; getIsyeriIdParam suppresses it whenever isletmeParam is non-null.
	@DBParameterAttribute(columnName = "ISYERI.ISYERI_ID")
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;
	@DBParameterAttribute(columnName="ISYERI.SUBE", compare="=")
	@FormAttribute(label = "Şube", propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", labelWidth = 120, width=200)
	private Long subeParam;
	// Lazily filled from the session by getSessionSubeIds; the setter ignores its argument, so
	// request binding cannot change it.
	private Long[] sessionSubeIds;
	// No DB annotation of its own; its value reaches the query only through the durum-routed
	// ...BasParam getters.
	@FormAttribute(label = "Üyelik Düşme Baş. Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 140, width=120)
	private String basTarihParam;
	// Counterpart of basTarihParam for the ...BitParam getters.
	@FormAttribute(label = "Üyelik Düşme Bit. Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 140, width=120, newLine=true)
	private String bitTarihParam;

	// The ::date cast drops any time part, so equality compares whole days.
	@DBParameterAttribute(columnName="UYE.GIRIS_GECERLILIK_TARIHI::date", format="to_date($, 'dd/mm/yyyy')", compare="=")
	private String girisGecerlilikTarihiParam;

	// No setter and no form field; getGirisBasvuruTarihiBasParam ignores this field and supplies
	// basTarihParam when durumParam is 3.
	@DBParameterAttribute(columnName="UYE.GIRIS_BASVURU_TARIHI::date", format="to_date($, 'dd/mm/yyyy')", compare=">=")
	private String girisBasvuruTarihiBasParam;

	@DBParameterAttribute(columnName="UYE.GIRIS_BASVURU_TARIHI::date", format="to_date($, 'dd/mm/yyyy')", compare="<=")
	private String girisBasvuruTarihiBitParam;
	
	// Filled through getCikisGecerlilikTarihiBasParam from basTarihParam when durumParam is 2.
	@DBParameterAttribute(columnName="UYE.CIKIS_GECERLILIK_TARIHI", format="to_date($, 'dd/mm/yyyy')", compare=">=")
	private String cikisGecerlilikTarihiBasParam;

	@DBParameterAttribute(columnName="UYE.CIKIS_GECERLILIK_TARIHI", format="to_date($, 'dd/mm/yyyy')", compare="<=")
	private String cikisGecerlilikTarihiBitParam;
	
	// Filled through getCikisBasvuruTarihiBasParam from basTarihParam when durumParam is 4.
	@DBParameterAttribute(columnName="UYE.CIKIS_BASVURU_TARIHI::date", format="to_date($, 'dd/mm/yyyy')", compare=">=")
	private String cikisBasvuruTarihiBasParam;

	@DBParameterAttribute(columnName="UYE.CIKIS_BASVURU_TARIHI::date", format="to_date($, 'dd/mm/yyyy')", compare="<=")
	private String cikisBasvuruTarihiBitParam;

	@FormAttribute(label="Onay Baş. Tarihi", htmlType=InputTypeEnum.DATE, labelWidth=140, width=120, top=75)
	@DBParameterAttribute(columnName = "UYE.GIRIS_ONAY_TARIHI::date", format = "to_date($, 'dd/mm/yyyy')", compare=">=")
	private String onayBasTarihParam;

	@FormAttribute(label="Onay Bit. Tarihi", htmlType=InputTypeEnum.DATE, labelWidth=140, width=120, newLine=true, top=75)
	@DBParameterAttribute(columnName = "UYE.GIRIS_ONAY_TARIHI::date", format = "to_date($, 'dd/mm/yyyy')", compare="<=")
	private String onayBitTarihParam;

	// Both sides are left-padded with zeros to 255 characters, so digit strings compare by numeric
	// order. Unpadded, "95" > "100"; padded, "0…095" < "0…100".
	@FormAttribute(label="Arşiv Ref. Baş. No", htmlType=InputTypeEnum.TEXT, labelWidth=140, width=120)
	@DBParameterAttribute(columnName = "lpad(UYE.GIRIS_ARSIV_REFERANS_NO,255,'0')", compare=">=", format="lpad($, 255, '0')")
	private String arsivReferansNoBasParam;

	@FormAttribute(label="Arşiv Ref. Bit. No", htmlType=InputTypeEnum.TEXT, labelWidth=140, width=120, newLine=true)
	@DBParameterAttribute(columnName = "lpad(UYE.GIRIS_ARSIV_REFERANS_NO,255,'0')", compare="<=", format="lpad($, 255, '0')")
	private String arsivReferansNoBitParam;

	// Prefix match: "12" finds decision numbers 12, 123 and 12/A.
	@DBParameterAttribute(columnName="UYE.GIRIS_YK_KARAR_NO", compare="like", format="$||'%'")
	@FormAttribute(label="YK Karar No", htmlType=InputTypeEnum.TEXT, maxlength=255, top=50, labelWidth=140, width=120, newLine=true)
	private String girisYkKararNoParam;
	
	// Form-only select; its E or H value switches on one of the two fixed conditions below through
	// their getters.
	@FormAttribute(label="Geçerlilik", htmlType=InputTypeEnum.SELECT, 
			selectBoxContentValues={
					"Geçerli", "E",
					"Geçerli Değil", "H"}, 
			selectBoxEmptyText="Hepsi", labelWidth=140, width=120, newLine=true)
	private String gecerlilikParam;

	// Switched on with "1" by getGecerlilikParamGecerli; the format has no $, so the value only
	// enables the condition. A row with no exit date always passes, because COALESCE falls back to
	// the entry date itself.
	@DBParameterAttribute(columnName="uye.giris_gecerlilik_tarihi", format="coalesce(uye.cikis_gecerlilik_tarihi,uye.giris_gecerlilik_tarihi)", compare="<=")
	private String gecerlilikParamGecerli;

	// Passes only rows whose exit validity date is before their entry date; rows with a null exit
	// date never pass, since COALESCE makes both sides equal.
	@DBParameterAttribute(columnName="uye.giris_gecerlilik_tarihi", format="coalesce(uye.cikis_gecerlilik_tarihi,uye.giris_gecerlilik_tarihi)", compare=">")
	private String gecerlilikParamGecersiz;
	
	// No form field and no $ in the format; a caller sets it through the setter to require
	// open-ended memberships.
	@DBParameterAttribute(columnName="", format="uye.cikis_gecerlilik_tarihi is null", compare="")
	private Integer cikisTarihiIsNullParam;

	@DBParameterAttribute(columnName="", format="uye.cikis_gecerlilik_tarihi is not null", compare="")
	private Integer cikisTarihiIsNotNullParam;
	
	// Form-only select, turned into mevsimlikParamM or mevsimlikParamD by their getters.
	@FormAttribute(label = "Mevsimlik", htmlType = InputTypeEnum.SELECT, selectBoxContentValues = {"Mevsimlik", "M", "Daimi", "D"}, selectBoxEmptyText="Hepsi", labelWidth = 120, width = 200, newLine = true)
	private String mevsimlikParam;
	// COALESCE treats a missing calisan.mevsimlik_daimi as 'D', so only explicit non-D values
	// count as seasonal.
	@DBParameterAttribute(format="coalesce(calisan.mevsimlik_daimi,'D') <> 'D'", compare="", columnName="")
	private String mevsimlikParamM;
	// Matches both 'D' and null values, by the same COALESCE rule.
	@DBParameterAttribute(format="coalesce(calisan.mevsimlik_daimi,'D') = 'D'", compare="", columnName="")
	private String mevsimlikParamD;
	
	// The nested workplace criteria; getMerkezParam sets this to null when İşletme is ticked.
	@Organizer(formOrganizerClazz=UyeIsyeriParameterOrganizer.class, dbOrganizerClazz=UyeIsyeriDbOrganizer.class)
	@DBSubParameterForm
	private IsyeriParameterForm isyeriParam;

	@Organizer(formOrganizerClazz=UyeKisiParameterOrganizer.class)
	@DBSubParameterForm
	private KisiParameterForm kisiParam;

	@Organizer(formOrganizerClazz = UyeIsciParameterOrganizer.class, dbOrganizerClazz = UyeIsciDBParameterOrganizer.class)
	@DBSubParameterForm
	private IsciParameterForm isciParam;

	// The form offers only 1, 0 or empty; getOrgutDurumParam also maps a value of 2 to null.
	@FormAttribute(label = "Örgüt Durumu", htmlType = InputTypeEnum.SELECT,
		selectBoxContentValues = {
				"Örgütlü", "1",
				"Örgütsüz", "0"}, labelWidth = 140, width = 120,
		selectBoxEmptyText = "")
	@DBParameterAttribute(columnName = "ISYERI.ORGUTLU", compare = "=")
	private Long orgutDurumParam;
	
	// When its value is "1", getMerkezParam filters by headquarters instead of by the single
	// workplace. Any non-null value already hides isyeriIdParam.
	@FormAttribute(label="İşletme", htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=120, width=50, newLine=true)
	private String isletmeParam;
	// coalesce(merkez_id, isyeri_id) makes a workplace without merkez_id count as its own
	// headquarters, so matching the looked-up id returns the headquarters and every workplace
	// pointing at it.
	@DBParameterAttribute(columnName="coalesce(isyeri.merkez_id, isyeri.isyeri_id)")
	private Long merkezParam;
	
	// Matches a workplace either when its title contains the upper-cased search text, or when the
	// SGK number rebuilt from its parts equals the text exactly. Each part after sgk_m is
	// zero-padded to a fixed width (4, 2, 2, 7, 3, 2, 2, 3, totalling 25 characters), so the text
	// must be typed with the leading zeros.
	private static final String searchQueryIsyeri = 
			"" + 
			" (GIRIS_ISYERI.UNVAN like '%' || upper($) || '%') OR " + 
			" ( GIRIS_ISYERI.sgk_m::text "
			+ "|| lpad(GIRIS_ISYERI.sgk_iskolu::text, 4, '0') "
			+ "|| lpad(GIRIS_ISYERI.sgk_yeni_sube_kod::text, 2, '0') "
			+ "|| lpad(GIRIS_ISYERI.sgk_eski_sube_kod::text, 2, '0') "
			+ "|| lpad(GIRIS_ISYERI.sgk_sira_no::text, 7, '0') ||  "
			+ "lpad(GIRIS_ISYERI.sgk_il_kod::text, 3, '0') "
			+ "|| lpad(GIRIS_ISYERI.sgk_ilce_kod::text, 2, '0') "
			+ "|| lpad(GIRIS_ISYERI.sgk_kontrol_no::text, 2, '0') "
			+ "|| lpad(GIRIS_ISYERI.sgk_araci_kod::text, 3, '0') = $ )";
	// Both $ placeholders in the constant receive this same search text; it has no form field.
	@DBParameterAttribute(columnName = "", compare = "", format = searchQueryIsyeri)
	private String searchQueryIsyeriParam;

	// Upper-cases both sides and joins name and surname with a single space, so "ahmet y" matches
	// AHMET YILMAZ; digit strings also match anywhere inside TCK_NO.
	private static final String searchQueryIsci = 
			" (KISI.TCK_NO::TEXT like '%' || upper($) || '%') OR " + 
			" (upper(KISI.AD || ' ' || KISI.SOYAD) like '%' || upper($) || '%')";
	@DBParameterAttribute(columnName = "", compare = "", format = searchQueryIsci)
	private String searchQueryIsciParam;
	
	// Fixed condition with no $; any non-null value restricts the list to exit reason 1.
	@DBParameterAttribute(columnName="", compare="", format="UYE.CIKIS_NEDENI=1")
	private String cekilmeParam;

	// Changing the province calls ilKoduDegisti() on the page; the district select below declares
	// no content of its own.
	@DBParameterAttribute(columnName="IL.IL_KODU")
	@FormAttribute(label="İl", htmlType=InputTypeEnum.SELECT, labelWidth=120, width=98, selectBoxContent="APP_IL_LIST", attributes="onchange='ilKoduDegisti()'")
	private Long ilKoduParam;

	@DBParameterAttribute(columnName="ILCE.ILCE_KODU")
	@FormAttribute(label="", htmlType=InputTypeEnum.SELECT, labelWidth=0, width=98)
	private Long ilceKoduParam;
	
	// Excludes every row whose person has any membership open today, meaning today is between its
	// entry date and its exit date, or has no exit date. Ticking it therefore hides all
	// memberships of a person who is currently a member.
	@DBParameterAttribute(
			columnName = "", compare = "", 
			format="not exists (select kisi_id from s_uye u "
					+ "where u.kisi_id = uye.kisi_id and "
						+ "current_date between u.giris_gecerlilik_tarihi "
						+ "and coalesce(u.cikis_gecerlilik_tarihi, current_date))")
	@FormAttribute(label="Açık üyelikleri gösterme", htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=140, width=50, newLine=true)
	private String acikUyelikGostermeParam;

	// Case-insensitive "contains" search on the description.
	@DBParameterAttribute(columnName="upper(UYE.aciklama)", compare="LIKE", format=" '%' || UPPER($) ||'%'")
	@FormAttribute(label="Açıklama", htmlType=InputTypeEnum.TEXT, labelWidth=140, width=120, newLine=true)
	private String aciklamaParam;
	
	@DBParameterAttribute(columnName="upper(UYE.cikis_aciklama)", compare="LIKE", format=" '%' || UPPER($) ||'%'")
	@FormAttribute(label="Çıkış Açıklama", htmlType=InputTypeEnum.TEXT, labelWidth=140, width=120, newLine=true)
	private String cikisAciklamaParam;

	// LIKE is used without a wildcard, so this acts as equality of the padded values: "123"
	// matches a stored "0123".
	@DBParameterAttribute(columnName="lpad(UYE.GIRIS_ARSIV_REFERANS_NO, 255, '0')", compare="like", format="lpad($, 255, '0')")
	@FormAttribute(label="Arşiv Referans No.", htmlType=InputTypeEnum.TEXT, labelWidth=120, width=200, newLine=true)
	private String arsivReferansNoParam;
	
	// Search criteria have no identity, so this returns null and setId ignores its argument.
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new UyeParameterForm();
	}

	@Override
	public void setId(Object id) {}

	// Static and returned as-is, so every instance shares this one collection.
	private static Collection<Button>  BUTTONS = new ArrayList<Button>(); 
	static {
		// Runs listele() on the page and targets genel/uye/list.
		BUTTONS.add(new Button("list", "Listele", "listele()", "genel/uye/list"));
		// Runs temizle() on the page and targets genel/uye/search.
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

	// Any non-null isletmeParam hides the workplace id here; header(int) also reads the id through
	// this getter.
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

	// Maps 2 to null so that the organised-status condition is left out.
	public Long getOrgutDurumParam() {
		if (new Long(2l).equals(orgutDurumParam))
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
	
	// Returns "1" only for E; both H and empty give null.
	public String getGecerlilikParamGecerli() {
		if ("E".equals(gecerlilikParam))
			return "1";
		return null;
	}

	public void setGecerlilikParamGecerli(String gecerlilikParamGecerli) {
		this.gecerlilikParamGecerli = gecerlilikParamGecerli;
	}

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

	// Built once per instance, and only when AsyaUtil reports the user is not at the merkez şube;
	// otherwise this stays null. In that case SESSION_SUBE_LIST must be in the user context,
	// because its size sizes the array. The ids are copied in collection order.
	public Long[] getSessionSubeIds() {
		if (sessionSubeIds == null && !AsyaUtil.getInstance().merkezSube()) {
			@SuppressWarnings("unchecked")
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>)UserContext.getContext().get("SESSION_SUBE_LIST");
			sessionSubeIds = new Long[subeler.size()];
			int n = 0;
			for (OrgBirimForm sube:subeler)
				sessionSubeIds[n++] = sube.getOrgBirimId();
		}
		return sessionSubeIds;
	}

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

	// Runs only when İşletme is "1". The first call looks up the headquarters of isyeriIdParam and
	// caches it, so later changes to isyeriIdParam have no effect. Each call also sets isyeriParam
	// to null, so the nested workplace criteria are dropped from that point on.
	public Long getMerkezParam() {
		if ("1".equals(getIsletmeParam())) {
			if (merkezParam == null)
				merkezParam = AsyaUtil.getInstance().merkezIsyeriId(isyeriIdParam);
			isyeriParam = null;
			return merkezParam;
		}
		return null;
	}

	public void setMerkezParam(Long merkezParam) {
		this.merkezParam = merkezParam;
	}

	// Routes basTarihParam to the exit validity column only when durumParam is 2. Returning a
	// value also sets tarihParam to null, replacing the point-in-time filter with this range.
	public String getCikisGecerlilikTarihiBasParam() {
		if (durumParam != null && durumParam == 2l && basTarihParam != null) {
			tarihParam = null;
			return basTarihParam;
		}
		return null;
	}

	public String getCikisGecerlilikTarihiBitParam() {
		if (durumParam != null && durumParam == 2l && bitTarihParam != null) {
			tarihParam = null;
			return bitTarihParam;
		}
		return null;
	}

	// Same routing for durum 3, on the entry application date.
	public String getGirisBasvuruTarihiBasParam() {
		if (durumParam != null && durumParam == 3l && basTarihParam != null) {
			tarihParam = null;
			return basTarihParam;
		}
		return null;
	}

	public String getGirisBasvuruTarihiBitParam() {
		if (durumParam != null && durumParam == 3l && bitTarihParam != null) {
			tarihParam = null;
			return bitTarihParam;
		}
		return null;
	}

	// Same routing for durum 4, on the exit application date.
	public String getCikisBasvuruTarihiBasParam() {
		if (durumParam != null && durumParam == 4l && basTarihParam != null) {
			tarihParam = null;
			return basTarihParam;
		}
		return null;
	}

	public String getCikisBasvuruTarihiBitParam() {
		if (durumParam != null && durumParam == 4l && bitTarihParam != null) {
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

	// Turns the M choice into a "1" switch for the seasonal condition; any other value gives null.
	public String getMevsimlikParamM() {
		if ("M".equals(mevsimlikParam))
			return "1";
		return null;
	}

	public void setMevsimlikParamM(String mevsimlikParamM) {
		this.mevsimlikParamM = mevsimlikParamM;
	}

	// Turns the D choice into a "1" switch for the permanent condition.
	public String getMevsimlikParamD() {
		if ("D".equals(mevsimlikParam))
			return "1";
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

	public String getArsivReferansNoParam() {
		return arsivReferansNoParam;
	}
	
	public void setArsivReferansNoParam(String arsivReferansNoParam) {
		this.arsivReferansNoParam = arsivReferansNoParam;
	}

	@Override
	public String header() {
		return "Üyeler";
	}

	// For position 1 with a workplace id set, this loads that workplace by key and returns its
	// title, a newline and "SGK No: " followed by the short number. A null title prints as "null".
	// With İşletme ticked, the id getter returns null, so the base header is used.
	@Override
	public String header(int pos) {
		if (pos == 1 && !AgemUtils.isEmpty(getIsyeriIdParam())) {
			IsyeriForm isyeri = new IsyeriForm();
			isyeri.setIsyeriId(getIsyeriIdParam());
			isyeri = BDSelect.getInstance().selectByKey(isyeri);
			return new StringBuilder(String.valueOf(isyeri.getUnvan())).append("\nSGK No: ").append(isyeri.getSgkKisaNo()).toString();
		}
		return super.header(pos);
	}

}
