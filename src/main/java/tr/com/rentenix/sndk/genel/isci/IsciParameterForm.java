/*
 * Describes the isci search screen. The class annotation holds the base SQL, which joins S_ISCI to
 * the kisi, calisan, isyeri, uye, org unit, kimlik, kisi_diger and iletisim tables. Each annotated
 * field adds one filter condition, one input, or both, and the nested parameter forms add their
 * own through @DBSubParameterForm. Result rows map to IsciForm, and subResultOrder splits the
 * columns into the sub-result classes. The form also supplies its title, a fresh empty copy of
 * itself, and a fixed pair of buttons: list and reset.
 */
package tr.com.rentenix.sndk.genel.isci;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.anotations.DBSubParameterForm;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanParameterForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriParameterForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.kisi.KisiParameterForm;
import tr.com.rentenix.sndk.genel.kisiDiger.KisiDigerParameterForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.sndk.genel.uye.UyeParameterForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Each subResultOrder value is the 1-based select position where that sub-result's columns begin.
 * Columns 1–7 belong to ISCI, 8 is KISI.KISI_ID, 15 is CALISAN_ID, 20 is ISYERI_ID, 23 is UYE_ID
 * and 28 is B.ORG_BIRIM_ID, so adding or removing a select column shifts them. subResultProperty
 * pairs with subResultClass index by index. KIMLIK and KISI_DIGER are joined without selecting
 * columns so filters can reference them. In the where clause, a null cikis_tarihi counts as today,
 * so an open calisan row outranks one with a past exit date. A kisi with no calisan row is kept,
 * because the subquery's comparison with a null kisi_id matches nothing.
 */
@DBParameterObject(
		resultClass = IsciForm.class, 
		subResultClass = {KisiForm.class, CalisanForm.class, IsyeriForm.class, UyeForm.class, OrgBirimForm.class}, 
		subResultProperty = {"kisi", "calisan", "isyeri", "uye", "isyeri.birim"},
		subResultOrder = {8, 15, 20, 23, 28},
		order = "KISI.AD, KISI.SOYAD",
		query = "select" + "\n  ISCI.KISI_ID,"
				+ "\n  to_char(ISCI.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as ISCI_EKLEME_TARIHI,"
				+ "\n  ISCI.EKLEYEN,"
				+ "\n  to_char(ISCI.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as ISCI_SON_GUNLEME_TARIHI,"
				+ "\n  ISCI.SON_GUNLEYEN,"
				+ "  ISCI.SGK_NO,"
				+ "  ISCI.CINSIYET," + "\n  KISI.KISI_ID," + "\n  KISI.AD," + "\n  KISI.SOYAD," + "\n  KISI.TCK_NO,"
				+ "\n  KISI.UNVAN," + "\n  KISI.ILETISIM_ID," + "\n  KISI.RESIM_ID," + "\n  CALISAN.CALISAN_ID,"
				+ "\n  CALISAN.KISI_ID," + "\n  CALISAN.ISYERI_ID,"
				+ "\n  to_char(CALISAN.GIRIS_TARIHI, 'dd/mm/yyyy') as GIRIS_TARIHI,"
				+ "\n  to_char(CALISAN.CIKIS_TARIHI, 'dd/mm/yyyy') as CIKIS_TARIHI,"
				+ "\n  ISYERI.ISYERI_ID," + "\n  ISYERI.UNVAN," + "\n  ISYERI.SUBE,"
				+ "\n  UYE.UYE_ID," + "\n  UYE.KISI_ID,"
				+ "\n  to_char(UYE.GIRIS_GECERLILIK_TARIHI, 'dd/mm/yyyy') as GIRIS_GECERLILIK_TARIHI\n"
				+ ",  to_char(UYE.GIRIS_BASVURU_TARIHI, 'dd/mm/yyyy') as GIRIS_BASVURU_TARIHI\n" 
				+ ",  to_char(UYE.GIRIS_ONAY_TARIHI, 'dd/mm/yyyy') as GIRIS_ONAY_TARIHI\n" 
				+ ",  B.ORG_BIRIM_ID,"
				+ "  B.TANIM, " 
				+ "  uye.giris_gecerlilik_tarihi uye_giris_gec_tarih, "
				+ "  ILETISIM.CEP, "
				+ "  ILETISIM.EPOSTA " 
				+ "  from S_ISCI ISCI"
				+ "\n inner join S_KISI KISI on (KISI.KISI_ID = ISCI.KISI_ID)"
				+ "\n left outer join S_CALISAN CALISAN on (CALISAN.KISI_ID = ISCI.KISI_ID)"
				+ "\n left outer join S_ISYERI ISYERI on (ISYERI.ISYERI_ID = CALISAN.ISYERI_ID)"
				+ "\n left outer join S_KIMLIK KIMLIK on (KISI.KISI_ID = KIMLIK.KISI_ID)"
				+ "\n left outer join S_UYE UYE on (UYE.KISI_ID = ISCI.KISI_ID and (UYE.CIKIS_GECERLILIK_TARIHI is null))"
				+ "\n left outer join S_ORG_BIRIM B on (ISYERI.SUBE = B.ORG_BIRIM_ID)"
				+ "\n left outer join S_KISI_DIGER KISI_DIGER on (KISI_DIGER.KISI_ID = KISI.KISI_ID) "
				
				+ " left outer join S_ILETISIM ILETISIM on (KISI.ILETISIM_ID = ILETISIM.ILETISIM_ID)"
				
				// keeps only the most recent calisan record of each kisi
				+ " where not exists (select 1 from s_calisan cx where calisan.kisi_id = cx.kisi_id and coalesce(cx.cikis_tarihi, current_date) > coalesce(calisan.cikis_tarihi, current_date))"
				)
public class IsciParameterForm extends AsyaExcelListeProp implements FormWithButton{

	private static final long serialVersionUID = -3699204041193825052L;

	// Exact match on ISCI.KISI_ID; hidden, so it is set by a caller rather than typed.
	@DBParameterAttribute(columnName="ISCI.KISI_ID")
	@FormAttribute(label="Kisi Id", htmlType=InputTypeEnum.HIDDEN)
	private Long kisiIdParam;

	// The format appends '%' to the bound value, so this is a prefix match: entering 123 matches
	// SGK numbers starting with 123. Suggestions come from genel/isci/autocomplete.do under the
	// name sgkNoParam, and picking one calls the JavaScript function setKisi.
	@DBParameterAttribute(columnName="ISCI.SGK_NO", compare="like", format = "$||'%'")
	@FormAttribute(label="SGK Sicil No", htmlType=InputTypeEnum.AUTOCOMPLETE, width=200, maxlength=13, acUrl="genel/isci/autocomplete.do", acParameterName="sgkNoParam", acCallbackJSFunc = "setKisi", newLine = true)
	private String sgkNoParam;
	
	@DBSubParameterForm
	private KisiParameterForm kisiParam;
	
	@DBSubParameterForm
	private CalisanParameterForm calisanParam; 
	
	// Unlike the other nested forms, this one is laid out through IsciIsyeriParameterOrganizer.
	@DBSubParameterForm
	@Organizer(formOrganizerClazz = IsciIsyeriParameterOrganizer.class)
	private IsyeriParameterForm isyeriParam;
	
	// No @DBParameterAttribute, so ticking it adds no condition here; its value is only carried
	// through the accessors.
	@FormAttribute(label="İşletme Bazında",  labelWidth = 120, htmlType=InputTypeEnum.CHECK, checkedValue = "1", newLine = true, width=50)
	private Integer isletmeParam;

	@DBSubParameterForm
	private UyeParameterForm uyeParam;

	@DBSubParameterForm
	private KisiDigerParameterForm kisiDigerParam;
	
	 
	// Both label fields are STATIC inputs with no query mapping, so they only add text rows to the
	// form.
	@FormAttribute(label="İşyeri Bilgileri",  labelWidth = 200,  htmlType=InputTypeEnum.STATIC, newLine = true)
	private String isyeriBilgileriLabel;
	
	@FormAttribute(labelWidth = 200, label="Diğer Bilgiler",  htmlType=InputTypeEnum.STATIC, newLine = true)
	private String digerBilgilerLabel;
		
	@FormAttribute(label="Cinsiyet", htmlType=InputTypeEnum.SELECT, selectBoxContent = "APP_CINSIYET", width=200, labelWidth=120, newLine = true)
	@DBParameterAttribute(columnName="ISCI.CINSIYET")
	private String cinsiyetParam;
	
	
	// Filters on KIMLIK.KAN_GRUBU, which is only reachable because the base query left-joins
	// S_KIMLIK.
	@FormAttribute(label="Kan Grubu", htmlType=InputTypeEnum.SELECT, selectBoxContent = "APP_KAN_GRUBU", width=200, labelWidth=120, newLine = true)
	@DBParameterAttribute(columnName="KIMLIK.KAN_GRUBU")
	private Long kanGrubuParam;
	
	@DBParameterAttribute(columnName = "KISI.TCK_NO_HATALI", compare = "=")
	@FormAttribute(labelWidth = 120, label = "T.C. Kimlik No Hatalı", htmlType = InputTypeEnum.CHECK, checkedValue = "1", width = 25)
	private Integer tckNoHataliParam;
	
	// The condition is the whole format text, and it contains no $, so the ticked value itself
	// never enters the SQL. It keeps kisi who have no calisan row whose giris–cikis range contains
	// today. A null giris or cikis counts as today, so a row with a past giris and no cikis makes
	// the kisi employed and excludes them.
	@DBParameterAttribute(columnName="", compare = "", format = " not exists (select 1 from s_calisan issiz_c where issiz_c.kisi_id = isci.kisi_id and current_date between coalesce(issiz_c.giris_tarihi,current_date) and coalesce(issiz_c.cikis_tarihi,current_date))")
	@FormAttribute(labelWidth = 120, label = "İşsiz", htmlType = InputTypeEnum.CHECK, checkedValue = "1", width = 25)
	private Integer issizParam;
	
	// The unqualified cikis_gecerlilik_tarihi resolves to ud, the innermost S_UYE, so this keeps
	// kisi with at least one membership that has no exit date.
	@DBParameterAttribute(columnName="", compare = "", format = " exists (select 1 from s_uye ud where ud.kisi_id = isci.kisi_id and cikis_gecerlilik_tarihi is null)")
	@FormAttribute(labelWidth = 145, label = "Üyeler", htmlType = InputTypeEnum.CHECK, checkedValue = "1", width = 25, newLine = true)
	private Integer uyeDurumParam;
	
	// This condition and the e-posta one below test columns of the left-joined S_ILETISIM; a kisi
	// with no iletisim row has null there and is filtered out.
	@DBParameterAttribute(columnName="", compare = "", format = " ILETISIM.CEP is not null ")
	@FormAttribute(labelWidth = 145, label = "Cep Tel. Kayıtlı", htmlType = InputTypeEnum.CHECK, checkedValue = "1", width = 25, newLine = true)
	private String cepTelParam;
	
	@DBParameterAttribute(columnName="", compare = "", format = " ILETISIM.EPOSTA  is not null")
	@FormAttribute(labelWidth = 120, label = "E-posta Kayıtlı", htmlType = InputTypeEnum.CHECK, checkedValue = "1", width = 25, newLine = true)
	private String epostaParam;
	
	
	// Each $ takes the same search text, and the parts are ORed. The text matches anywhere in
	// TCK_NO cast to text, in the upper-cased "AD SOYAD" with its joining space, or in SGK_NO. For
	// example, 4567 matches TCK_NO 12345678901, and upper-casing the input makes the name match
	// case-insensitive.
	private static final String searchQueryIsci =
		 " (KISI.TCK_NO::TEXT like '%' || upper($) || '%') OR "
		+" (upper(KISI.AD || ' ' || KISI.SOYAD) like '%' || upper($) || '%') OR "
		+" (ISCI.SGK_NO like '%' || upper($) || '%') ";
	
	@DBParameterAttribute(columnName = "", compare = "", format = searchQueryIsci)
	private String searchQueryParamIsci;

	// Title shown for the list screen.
	@Override
	public String header() {
		return "İşçi Listesi";
	}

	// A parameter form has no identity: getId always returns null and setId ignores its argument.
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new IsciParameterForm();
	}

	@Override
	public void setId(Object id) {

	}

	// One static collection is shared by every instance, and buttonList hands out the same object,
	// so changing it affects every form. Both scripts name the form genelIsciParameterForm, so
	// renaming the form on the page means updating these strings.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("list", "Listele", "AgemWM.submit(null, 'genelIsciParameterForm')", "genel/isci/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelIsciParameterForm')", "genel/isci/search"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getKisiIdParam() {
		return kisiIdParam;
	}

	public void setKisiIdParam(Long kisiIdParam) {
		this.kisiIdParam = kisiIdParam;
	}

	public KisiParameterForm getKisiParam() {
		return kisiParam;
	}

	public void setKisiParam(KisiParameterForm kisiParam) {
		this.kisiParam = kisiParam;
	}

	public CalisanParameterForm getCalisanParam() {
		return calisanParam;
	}

	public void setCalisanParam(CalisanParameterForm calisanParam) {
		this.calisanParam = calisanParam;
	}

	public IsyeriParameterForm getIsyeriParam() {
		return isyeriParam;
	}

	public void setIsyeriParam(IsyeriParameterForm isyeriParam) {
		this.isyeriParam = isyeriParam;
	}

	public UyeParameterForm getUyeParam() {
		return uyeParam;
	}

	public void setUyeParam(UyeParameterForm uyeParam) {
		this.uyeParam = uyeParam;
	}

	public KisiDigerParameterForm getKisiDigerParam() {
		return kisiDigerParam;
	}

	public void setKisiDigerParam(KisiDigerParameterForm kisiDigerParam) {
		this.kisiDigerParam = kisiDigerParam;
	}

	public String getIsyeriBilgileriLabel() {
		return isyeriBilgileriLabel;
	}

	public void setIsyeriBilgileriLabel(String isyeriBilgileriLabel) {
		this.isyeriBilgileriLabel = isyeriBilgileriLabel;
	}

	public String getSgkNoParam() {
		return sgkNoParam;
	}

	public void setSgkNoParam(String sgkNoParam) {
		this.sgkNoParam = sgkNoParam;
	}

	public String getCinsiyetParam() {
		return cinsiyetParam;
	}

	public void setCinsiyetParam(String cinsiyetParam) {
		this.cinsiyetParam = cinsiyetParam;
	}

	public Long getKanGrubuParam() {
		return kanGrubuParam;
	}

	public void setKanGrubuParam(Long kanGrubuParam) {
		this.kanGrubuParam = kanGrubuParam;
	}

	public String getDigerBilgilerLabel() {
		return digerBilgilerLabel;
	}

	public void setDigerBilgilerLabel(String digerBilgilerLabel) {
		this.digerBilgilerLabel = digerBilgilerLabel;
	}

	public Integer getTckNoHataliParam() {
		return tckNoHataliParam;
	}

	public void setTckNoHataliParam(Integer tckNoHataliParam) {
		this.tckNoHataliParam = tckNoHataliParam;
	}

	public Integer getIssizParam() {
		return issizParam;
	}

	public void setIssizParam(Integer issizParam) {
		this.issizParam = issizParam;
	}
	
	public Integer getUyeDurumParam() {
		return uyeDurumParam;
	}

	public void setUyeDurumParam(Integer uyeDurumParam) {
		this.uyeDurumParam = uyeDurumParam;
	}

	// The accessors are the only place in this class that isletmeParam is read or written.
	public Integer getIsletmeParam() {
		return isletmeParam;
	}


	public void setIsletmeParam(Integer isletmeParam) {
		this.isletmeParam = isletmeParam;
	}

	public String getCepTelParam() {
		return cepTelParam;
	}

	public void setCepTelParam(String cepTelParam) {
		this.cepTelParam = cepTelParam;
	}

	public String getEpostaParam() {
		return epostaParam;
	}

	public void setEpostaParam(String epostaParam) {
		this.epostaParam = epostaParam;
	}

	// Holds the text substituted for each $ in searchQueryIsci.
	public String getSearchQueryParamIsci() {
		return searchQueryParamIsci;
	}

	public void setSearchQueryParamIsci(String searchQueryParamIsci) {
		this.searchQueryParamIsci = searchQueryParamIsci;
	}
}
