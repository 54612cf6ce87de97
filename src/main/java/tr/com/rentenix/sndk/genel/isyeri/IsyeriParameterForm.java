/*
 * Holds the criteria of the workplace search screen and turns each filled field into a condition
 * for one fixed SQL query, whose rows become IsyeriForm objects with nested contact, district,
 * province and branch objects. The nine SGK number part fields are what the query filters on. The
 * array, formatted, short and contiguous SGK inputs are read and written through accessors that
 * split into or rebuild from those nine fields, so they all share one state. Several getters
 * compute their value: status codes become flags, and branch ids and province codes are built
 * lazily. pre() loads the user name and session branch ids, and the same object carries the title,
 * footers and progress fields of the spreadsheet export.
 */
package tr.com.rentenix.sndk.genel.isyeri;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.anotations.DBSubParameterForm;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.il.IlForm;
import tr.com.rentenix.sndk.genel.ilce.IlceForm;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.iletisim.IletisimParameterForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.ClientEnum;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.display.FileXlsxExport;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The SELECT list is positional: subResultOrder gives the 1-based column where each sub-result
 * object starts, paired by index with subResultClass and subResultProperty. Counting columns,
 * ISYERI fields and the category name fill 1 to 31, ILETISIM.ILETISIM_ID is column 32,
 * ILCE.IL_KODU 49, IL.IL_KODU 52 and B.org_birim_id 54. Adding, removing or moving a column ahead
 * of one of these shifts it, so the numbers must be recounted. Every join is outer, so a workplace
 * without contact, district, category or branch still yields a row.
 */
@DBParameterObject(query="select " +
		"  ISYERI.ISYERI_ID, " +
		"  ISYERI.MERKEZ_ID, " +
		"  ISYERI.SGK_M, " +
		"  ISYERI.SGK_ISKOLU, " +
		"  ISYERI.SGK_YENI_SUBE_KOD, " +
		"  ISYERI.SGK_ESKI_SUBE_KOD, " +
		"  ISYERI.SGK_SIRA_NO, " +
		"  ISYERI.SGK_IL_KOD, " +
		"  ISYERI.SGK_ILCE_KOD, " +
		"  ISYERI.SGK_KONTROL_NO, " +
		"  ISYERI.SGK_ARACI_KOD, " +
		"  ISYERI.UNVAN, " +
		"  ISYERI.ILETISIM_ID, " +
		"  ISYERI.VERGI_NO, " +
		"  ISYERI.VERGI_DAIRESI, " +
		"  ISYERI.CALISAN_SAYISI, " +
		"  ISYERI.MAAS_GUNU, " +
		"  to_char(ISYERI.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI, " +
		"  ISYERI.ACIKLAMA, " +
		"  ISYERI.EKLEYEN, " +
		"  to_char(ISYERI.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI, " +
		"  ISYERI.SON_GUNLEYEN, " +
		"  ISYERI.SUBE, " +
		"  ISYERI.ORGUTLU, " +
		"  ISYERI.ISYERI_TUR," +
		"	to_char(ISYERI.ORGUTLENME_TARIHI, 'dd/mm/yyyy')" +
		"  ,ISYERI.CALISAN_ARSIV_SIRA_NO" +
		"  , ISYERI.ISYERI_KATEGORI_ID" +
		"  , ISYERI.ISLETME_TEK_AIDAT" +
		"	,ISYERI.KISA_AD " +
		"	 ,ISYERI_KATEGORI.TANIM " +
		"  , ILETISIM.ILETISIM_ID, " +
		"  ILETISIM.IL_KODU, " +
		"  ILETISIM.ILCE_KODU, " +
		"  ILETISIM.POSTA_KODU, " +
		"  ILETISIM.ADRES1, " +
		"  ILETISIM.ADRES2, " +
		"  ILETISIM.TEL, " +
		"  ILETISIM.CEP, " +
		"  ILETISIM.FAKS, " +
		"  ILETISIM.EPOSTA, " +
		"  ILETISIM.WEB, " +
		"  ILETISIM.ACIKLAMA, " +
		"   to_char(ILETISIM.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as ILETISIM_EKLEME_TARIHI, " +
		"  ILETISIM.EKLEYEN as ILETISIM_EKLEYEN, " +
		"  to_char(ILETISIM.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as ILETISIM_SON_GUNLEME_TARIHI, " +
		"  ILETISIM.SON_GUNLEYEN as ILETISIM_SON_GUNLEYEN, " +
		"  ILETISIM.ILETISIM_TIPI," +
		"	ILCE.IL_KODU," +
		"	ILCE.ILCE_KODU," +
		"	ILCE.ILCE_ADI," +
		"  IL.IL_KODU, " +
		"  IL.IL_ADI, " +
		"  B.org_birim_id," +
		"	B.ust_org_birim_id," +
		"	B.ORG_BIRIM_TUR_ID," +
		"	B.TANIM as SUBE_TANIM," +
		"	B.METIN_ID as SUBE_METIN_ID," +
		"	B.ILETISIM_ID as SUBE_ILETISIM_ID," +
		"	B.RESIM_ID as SUBE_RESIM_ID," +
		"	to_char(B.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SUBE_EKLEME_TARIHI," +
		"	B.EKLEYEN as SUBE_EKLEYEN," +
		"	to_char(B.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SUBE_SON_GUNLEME_TARIHI," +
		"	B.SON_GUNLEYEN as SUBE_GUNLEYEN," +
		"  'sube' as BIRIM_TUR_TANIM " + 
		" from S_ISYERI ISYERI " +
		" left outer join S_ILETISIM ILETISIM on (ILETISIM.ILETISIM_ID = ISYERI.ILETISIM_ID) " +
		" left outer join X_ILCE ILCE on (ISYERI.SGK_ILCE_KOD = ILCE.ILCE_KODU and ISYERI.SGK_IL_KOD = ILCE.IL_KODU) " +
		" left outer join X_IL IL on (ISYERI.SGK_IL_KOD = IL.IL_KODU) " +
		" left outer join s_isyeri_kategori ISYERI_KATEGORI on (ISYERI.ISYERI_KATEGORI_ID = ISYERI_KATEGORI.ISYERI_KATEGORI_ID) " +
		" left outer join S_ORG_BIRIM B on (ISYERI.SUBE = B.ORG_BIRIM_ID) " +
		" where 1=1 $CONDITION$", order="1", 
		resultClass=IsyeriForm.class,
		subResultClass={IletisimForm.class, IlceForm.class, IlForm.class, OrgBirimForm.class}, 
		subResultOrder={32, 49, 52, 54},
		subResultProperty={"iletisim", "iletisim.ilce", "iletisim.ilce.ili", "birim"},
		conditionPlaceIndicator="$CONDITION$")
public class IsyeriParameterForm extends AsyaExcelListeProp implements FormWithButton, FileXlsxExport{

	private static final long serialVersionUID = 385084184892737002L;
	
	
	@DBParameterAttribute(columnName="ISYERI.ISYERI_ID")
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;
	
	// Matches rows whose MERKEZ_ID is the given id, i.e. the branches of one head office; the head
	// office row itself is not matched, unlike with merkezYadaIsyeriIdParam.
	@DBParameterAttribute(columnName="ISYERI.MERKEZ_ID")
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Long merkezIdParam;
	
	// The $ appears twice, so one id selects both the workplace with that id and every workplace
	// whose MERKEZ_ID points to it; columnName and compare are empty because the whole condition
	// sits in format.
	@DBParameterAttribute(columnName="", compare="", format="(ISYERI.MERKEZ_ID = $ or ISYERI.ISYERI_ID = $)")
	private Long merkezYadaIsyeriIdParam;
	
	// SGK_M is cast to text without padding, since it holds one digit (maxlength 1).
	@DBParameterAttribute(columnName="ISYERI.SGK_M::TEXT")
	@FormAttribute(label="İşyeri SGK No", htmlType=InputTypeEnum.INTEGER, placeHolder="M", maxlength=1, 
			width=15, client = ClientEnum.MOBILE, mobileWidth = 15, mobileFloat = "left")
	private String sgkMParam;
	
	// The column is zero-padded to its fixed width before comparing, so a stored 5 becomes '0005'.
	// The format is a bare $ with no wildcards added, so typed input must also be full width: "5"
	// does not match '0005'.
	@DBParameterAttribute(columnName="lpad(ISYERI.SGK_ISKOLU::TEXT,4,'0')", compare="like", format="$")
	@FormAttribute(label="İşyeri SGK No (İşkolu)", placeHolder="İşkolu", htmlType=InputTypeEnum.INTEGER, maxlength=4, 
			width=15, client = ClientEnum.MOBILE, mobileWidth = 45, mobileFloat = "left")
	private String sgkIskoluParam;

	// Same padded comparison as the işkolu part, at width 2; the following SGK parts repeat it
	// with their own widths.
	@DBParameterAttribute(columnName="lpad(ISYERI.SGK_YENI_SUBE_KOD::TEXT,2,'0')", compare="like", format="$")
	@FormAttribute(label="İşyeri SGK No (Yeni Şube)", htmlType=InputTypeEnum.INTEGER, maxlength=2, 
			width=23, labelWidth = 0,
			placeHolder="Y.Şb", client = ClientEnum.MOBILE, mobileWidth = 25, mobileFloat = "left")
	private String sgkYeniSubeKodParam;

	@DBParameterAttribute(columnName="lpad(ISYERI.SGK_ESKI_SUBE_KOD::TEXT,2,'0')", compare="like", format="$")
	@FormAttribute(label="", htmlType=InputTypeEnum.INTEGER, maxlength=2, 
			width=23, placeHolder="E.Şb", labelWidth = 0,
			client = ClientEnum.MOBILE, mobileWidth = 25, mobileFloat = "left")
	private String sgkEskiSubeKodParam;

	@DBParameterAttribute(columnName="lpad(ISYERI.SGK_SIRA_NO::TEXT,7,'0')", compare="like", format="$")
	@FormAttribute(label="İşyeri SGK No", htmlType=InputTypeEnum.INTEGER, maxlength=7, 
			width=57, labelWidth = 0,
			placeHolder="Sıra No", client = ClientEnum.MOBILE, mobileWidth = 110, mobileFloat = "left")
	private String sgkSiraNoParam;

	// Province part of the SGK number, padded to 3; the IL and ILCE joins in the query also use
	// this column, not the contact address.
	@DBParameterAttribute(columnName="lpad(ISYERI.SGK_IL_KOD::TEXT,3,'0')", compare="like", format="$")
	@FormAttribute(label="", htmlType=InputTypeEnum.INTEGER, maxlength=3, 
			width=33, labelWidth = 0,
			placeHolder="İl Kodu", client = ClientEnum.MOBILE, mobileWidth = 70)
	private String sgkIlKodParam;

	// District part, padded to 2; ILCE is joined on it together with the province part.
	@DBParameterAttribute(columnName="lpad(ISYERI.SGK_ILCE_KOD::TEXT,2,'0')", compare="like", format="$")
	@FormAttribute(label="", htmlType=InputTypeEnum.INTEGER, maxlength=2, 
			width=23, labelWidth = 0,
			placeHolder="İlçe", client = ClientEnum.MOBILE, mobileWidth = 25, mobileFloat = "left")
	private String sgkIlceKodParam;

	@DBParameterAttribute(columnName="lpad(ISYERI.SGK_KONTROL_NO::TEXT,2,'0')", compare="like", format="$")
	@FormAttribute(label="", htmlType=InputTypeEnum.INTEGER, maxlength=3, 
			width=33, labelWidth = 0,
			placeHolder="Kont", client = ClientEnum.MOBILE, mobileWidth = 35, mobileFloat = "left")
	private String sgkKontrolNoParam;

	@DBParameterAttribute(columnName="lpad(ISYERI.SGK_ARACI_KOD::TEXT,3,'0')", compare="like", format="$")
	@FormAttribute(label="", htmlType=InputTypeEnum.INTEGER, maxlength=3, 
			width=33, labelWidth = 0, newLine=true,
			placeHolder="Arc", client = ClientEnum.MOBILE, mobileWidth = 35)
	private String sgkAraciKodParam;

	// The nine SGK part property names in the order they appear in the number. SGK_PROP_LENGTHS
	// and SGK_PROPS_NUMERIC are passed alongside this array to the AgemUtils conversions, so all
	// three must keep the same order and nine entries. The widths add up to 26 digits:
	// 1+4+2+2+7+3+2+2+3.
	private static final String[] SGK_PROPS = {"sgkMParam", "sgkIskoluParam", "sgkYeniSubeKodParam", "sgkEskiSubeKodParam", "sgkSiraNoParam", 
		"sgkIlKodParam", "sgkIlceKodParam", "sgkKontrolNoParam", "sgkAraciKodParam"};
	
	// Must agree with arrayInputLengths on isyeriSGKNoParam and with the cut offsets in
	// setSgkNoBitisikParam (0, 1, 5, 7, 9, 16, 19, 21, 23, 26).
	private static final int[] SGK_PROP_LENGTHS = {1, 4, 2, 2, 7, 3, 2, 2, 3};

	// Per-part flags handed to the AgemUtils conversions together with the lengths; sized nine to
	// line up with SGK_PROPS.
	private static final int[] SGK_PROPS_NUMERIC = new int[9];

	// The short SGK form uses only the sequence number (7 digits) and province code (3 digits), 10
	// digits in all.
	private static final String[] SGK_KISA_PROPS = {"sgkSiraNoParam", "sgkIlKodParam"};
	
	private static final int[] SGK_KISA_PROP_LENGTHS = {7, 3};

	private static final int[] SGK_KISA_PROPS_NUMERIC = new int[2];
	
	// Its accessors read and write the nine SGK part fields directly; the box labels and widths
	// follow the same part order as SGK_PROPS.
	@FormAttribute(label="", htmlType=InputTypeEnum.ARRAY, 
			arrayInputLengths={1, 4, 2, 2, 7, 3, 2, 2, 3},
			arrayInputLabels={"M", "İşkolu", "Yeni<br>Şube", "Eski<br>Şube", "Sıra No", "İl<br>Kod", "İlçe<br>Kod", "Kont.<br>No", "Aracı<br>No"},
			arrayInputNumeric={1, 1, 1, 1, 1, 1, 1, 1, 1}, labelWidth=0, width=400, newLine=true,
			client = ClientEnum.NOT_MOBILE)
	private String[] isyeriSGKNoParam;
	
	// Input is upper-cased and wrapped in wildcards, so "ank" is compared as '%ANK%' against
	// ISYERI.UNVAN. The autocomplete posts the typed text as unvanParam to the same URL the SGK
	// autocompletes use.
	@DBParameterAttribute(columnName="ISYERI.UNVAN", compare="like", format="'%' || upper($) || '%'")
	@FormAttribute(label="İşyeri Ünvanı", labelWidth=130, htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=255, 
			top=56, width=416, newLine=true,
			acCallbackJSFunc="setIsyeri", acParameterName="unvanParam", acUrl="genel/isyeri/autocomplete.do")			
	private String unvanParam;


	@DBParameterAttribute(columnName="ISYERI.ILETISIM_ID")
	@FormAttribute(label="Iletisim Id", htmlType=InputTypeEnum.HIDDEN)
	private Long iletisimIdParam;

	// Inclusive lower bound on employee count; calisanSayisiBitParam gives the inclusive upper
	// bound on the same column.
	@DBParameterAttribute(columnName="ISYERI.CALISAN_SAYISI", compare=">=")
	@FormAttribute(label="Çalışan Sayısı", htmlType=InputTypeEnum.INTEGER, maxlength=5, 
			labelWidth=130, width=98,
			fieldSetFloat="left", fieldSetWidth=49.6)
	private Long calisanSayisiBasParam;

	@DBParameterAttribute(columnName="ISYERI.CALISAN_SAYISI", compare="<=")
	@FormAttribute(label="", mobileLabel = "&nbsp;", htmlType=InputTypeEnum.INTEGER, maxlength=5, 
			labelWidth=0, width=98, newLine=true,
			fieldSetWidth=49.6, fieldSetFloat="left")
	private Long calisanSayisiBitParam;

	@DBParameterAttribute(columnName="ISYERI.MAAS_GUNU")
	@FormAttribute(label="Maas Gunu", htmlType=InputTypeEnum.INTEGER, maxlength=22)
	private Long maasGunuParam;

	// Prefix match with no case change: "abc" matches only descriptions starting with exactly
	// "abc".
	@DBParameterAttribute(columnName="ISYERI.ACIKLAMA", compare="like", format="$||'%'")
	@FormAttribute(label="Aciklama", htmlType=InputTypeEnum.TEXT, maxlength=255)
	private String aciklamaParam;


	// the value is built from and split into the individual SGK fields by the accessors
	@FormAttribute(htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=34, 
			attributes="acMinchars='99' acWidth='300' acOpenUp='1' resetValue='_.____.__.__._______.___.__.__.___'",
			label="İşyeri SGK No", acCallbackJSFunc="setIsyeri", acParameterName="sgkNoParam", acUrl="genel/isyeri/autocomplete.do")			
	private String sgkNoParam;
	
	// Short SGK input; its reset text has 7 and 3 placeholder positions separated by one dot, 11
	// characters, matching SGK_KISA_PROP_LENGTHS.
	@FormAttribute(htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=34, 
			attributes="acMinchars='99' acWidth='300' acOpenUp='1' resetValue='_______.___'",
			label="İşyeri SGK No", acCallbackJSFunc="setIsyeri", acParameterName="sgkKisaNoParam", acUrl="genel/isyeri/autocomplete.do")			
	private String sgkKisaNoParam;
	
	// SGK number typed as one unbroken digit string; it has no DB annotation, and filtering
	// happens through the part fields that setSgkNoBitisikParam fills from it.
	private String sgkNoBitisikParam;
	
	// Exact branch filter; its options come from SESSION_SUBE_LIST, the same user context entry
	// getSessionSubeIds reads.
	@DBParameterAttribute(columnName="ISYERI.SUBE", compare="=")
	@FormAttribute(label="Şube", propertyInterface=MerkezKullaniciYonetimi.class, 
			htmlType=InputTypeEnum.SELECT, selectBoxContent="SESSION_SUBE_LIST", labelWidth=130, width=300, newLine=true)
	private Long subeParam;


	// A missing ORGUTLU counts as 0, so selecting 0 also matches workplaces whose flag was never
	// set; the value is cast to NUMERIC before comparing.
	@DBParameterAttribute(columnName="", compare="", format="COALESCE(ISYERI.ORGUTLU,0) = $::NUMERIC")
	@FormAttribute(label="Örgütlenme Var", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_EVET_HAYIR", labelWidth=130, width=80)
	private Integer orgutluParam;

	@DBParameterAttribute(columnName="ISYERI.ISYERI_TUR", compare="=")
	@FormAttribute(label="İşyeri Tür", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_ISYERI_TUR", labelWidth=130, width=120, 
			newLine=true, fieldSetFloat="left", fieldSetWidth=49.6)
	private String isyeriTurParam;

	// The format has no $ placeholder, so the checkbox value does not enter the condition text;
	// the clause keeps only workplaces without a MERKEZ_ID, i.e. head offices and stand-alone
	// workplaces.
	@DBParameterAttribute(columnName="", compare="", format="ISYERI.merkez_id is null")
	@FormAttribute(label="İşyeri / İşletme Merkezleri", htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=130, width=50, 
			newLine=true)
	private Integer merkezIdIsNullParam;
	
	// Keeps workplaces that no row names as its MERKEZ_ID, meaning ones without branches;
	// merkezOlanParam below is its exact opposite. Like merkezIdIsNullParam, neither format has a
	// placeholder.
	@DBParameterAttribute(columnName="", compare = "", format="not exists(select 1 from s_isyeri m where m.merkez_id = ISYERI.isyeri_id)")
	private Integer merkezOlmayanParam;

	@DBParameterAttribute(columnName="", compare = "", format="exists (select 1 from s_isyeri m where m.merkez_id = ISYERI.isyeri_id)")
	private Integer merkezOlanParam;

	@DBParameterAttribute(columnName="ISYERI.ISYERI_ID", compare = "!=")
	private Long isyeriIdNotParam;

	// Drops the whole group of the given workplace. For isy with id $, bgl covers rows sharing its
	// head office, its head office, isy itself and isy's own branches, and any outer row equal to
	// one of those is excluded. Example: head office 10 with branches 11 and 12; passing 11
	// removes 10, 11 and 12, while a stand-alone workplace removes only itself.
	@DBParameterAttribute(columnName="", compare = "", format="not exists(select 1 "
			+ "from s_isyeri isy "
			+ "inner join s_isyeri bgl on (bgl.merkez_id = isy.merkez_id "
			+ "or bgl.isyeri_id = isy.merkez_id "
			+ "or isy.isyeri_id = bgl.isyeri_id "
			+ "or isy.isyeri_id = bgl.merkez_id) "
			+ "where isy.isyeri_id =$ "
			+ "and ISYERI.ISYERI_ID = bgl.isyeri_id)")
	private Long merkezGrupNotInParam;
	
	// In-list filter limiting results to the branches of the current session; the getter builds
	// the array.
	@DBParameterAttribute(columnName="ISYERI.SUBE", compare = "in", format="($)")
	private Long[] sessionSubeIds;
	
	// Records that the session branch list has been looked at, so getSessionSubeIds builds the
	// array at most once per form object.
	private boolean _session_sube_okundu = false;
	
	// User name for the first footer; set in pre() and empty until then.
	private String _username = "";
	
	// Static, so one button collection is shared by every instance and filled once by the static
	// block when the class loads.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		// Listele submits the form named genelIsyeriParameterForm to the list action; Temizle
		// resets that same form in the page.
		BUTTONS.add(new Button("list", "Listele", "AgemWM.submit(null,'genelIsyeriParameterForm')", "genel/isyeri/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelIsyeriParameterForm')", "genel/isyeri/search"));
	}

	// Builds the ids from the OrgBirimForm list under SESSION_SUBE_LIST in the list's iteration
	// order; branches with ids 3 and 7 give [3, 7]. Nothing is built when an array already exists,
	// when the flag is set, or when merkezSube() is true, and then the result stays null. The flag
	// is set on every call, even when nothing was built, so later session changes are not seen by
	// this object. The cast expects the entry to be present and to hold OrgBirimForm items.
	public Long[] getSessionSubeIds() {
		if (sessionSubeIds == null && !_session_sube_okundu && !AsyaUtil.getInstance().merkezSube()){
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
			sessionSubeIds = new Long[subeler.size()];
			int index = 0;
			for(OrgBirimForm sube: subeler){
				sessionSubeIds[index++] = sube.getOrgBirimId();
			}
		} 
		_session_sube_okundu = true;
		return sessionSubeIds;
	}
	
	// The argument is discarded, so the array can only come from getSessionSubeIds and binding
	// cannot overwrite it.
	public void setSessionSubeIds(Long[] sessionSubeIds) {
	}


	// Dates arrive as dd/mm/yyyy text and are converted by to_date in SQL; with >= here and <= on
	// the end field, both ends of the range are included.
	@DBParameterAttribute(columnName="ISYERI.ORGUTLENME_TARIHI", format="to_date($, 'dd/mm/yyyy')" , compare=">=")
	@FormAttribute(label="Başlangıç Tarihi", htmlType=InputTypeEnum.DATE, mobileLabel = "Örgütlenme Tarihi", labelWidth=85, width=90,
			fieldSetWidth=49.6, fieldSetFloat="left")
	private String orgutlenmeTarihiBasParam;

	@DBParameterAttribute(columnName="ISYERI.ORGUTLENME_TARIHI", format="to_date($, 'dd/mm/yyyy')" , compare="<=")
	@FormAttribute(label="Bitiş Tarihi", mobileLabel="&nbsp;", htmlType=InputTypeEnum.DATE, labelWidth=62, width=90, newLine=true,
			fieldSetWidth=49.6, fieldSetFloat="left")
	private String orgutlenmeTarihiBitParam;
	
	public String getOrgutlenmeTarihiBasParam() {
		return orgutlenmeTarihiBasParam;
	}

	public void setOrgutlenmeTarihiBasParam(String orgutlenmeTarihiBasParam) {
		this.orgutlenmeTarihiBasParam = orgutlenmeTarihiBasParam;
	}

	public String getOrgutlenmeTarihiBitParam() {
		return orgutlenmeTarihiBitParam;
	}

	public void setOrgutlenmeTarihiBitParam(String orgutlenmeTarihiBitParam) {
		this.orgutlenmeTarihiBitParam = orgutlenmeTarihiBitParam;
	}

	public String getSgkMParam() {
		return sgkMParam;
	}

	public String getSgkIskoluParam() {
		return sgkIskoluParam;
	}

	public String getSgkYeniSubeKodParam() {
		return sgkYeniSubeKodParam;
	}

	public String getSgkEskiSubeKodParam() {
		return sgkEskiSubeKodParam;
	}

	public String getSgkSiraNoParam() {
		return sgkSiraNoParam;
	}

	public String getSgkIlKodParam() {
		return sgkIlKodParam;
	}

	public String getSgkIlceKodParam() {
		return sgkIlceKodParam;
	}

	public String getSgkKontrolNoParam() {
		return sgkKontrolNoParam;
	}

	public String getSgkAraciKodParam() {
		return sgkAraciKodParam;
	}

	public void setSgkMParam(String sgkMParam) {
		this.sgkMParam = sgkMParam;
	}

	public void setSgkIskoluParam(String sgkIskoluParam) {
		this.sgkIskoluParam = sgkIskoluParam;
	}

	public void setSgkYeniSubeKodParam(String sgkYeniSubeKodParam) {
		this.sgkYeniSubeKodParam = sgkYeniSubeKodParam;
	}

	public void setSgkEskiSubeKodParam(String sgkEskiSubeKodParam) {
		this.sgkEskiSubeKodParam = sgkEskiSubeKodParam;
	}

	public void setSgkSiraNoParam(String sgkSiraNoParam) {
		this.sgkSiraNoParam = sgkSiraNoParam;
	}

	public void setSgkIlKodParam(String sgkIlKodParam) {
		this.sgkIlKodParam = sgkIlKodParam;
	}

	public void setSgkIlceKodParam(String sgkIlceKodParam) {
		this.sgkIlceKodParam = sgkIlceKodParam;
	}

	public void setSgkKontrolNoParam(String sgkKontrolNoParam) {
		this.sgkKontrolNoParam = sgkKontrolNoParam;
	}

	public void setSgkAraciKodParam(String sgkAraciKodParam) {
		this.sgkAraciKodParam = sgkAraciKodParam;
	}





	// One text is tested four ways joined by OR: the title contains it (upper-cased), the nine
	// zero-padded SGK parts glued together equal it, or the district or province name contains it.
	// The glued number is 26 digits, so the SGK test matches only a full 26-digit entry, with
	// işkolu 5 contributing '0005'.
	@DBParameterAttribute(columnName="", compare="", format=" (ISYERI.UNVAN like '%' || upper($) || '%') "+ 
			"OR " + 
			" ( "+
			" isyeri.sgk_m::text || lpad(isyeri.sgk_iskolu::text, 4, '0') "+
			"|| lpad(isyeri.sgk_yeni_sube_kod::text, 2, '0') "+
			"|| lpad(isyeri.sgk_eski_sube_kod::text, 2, '0') "+
			"|| lpad(isyeri.sgk_sira_no::text, 7, '0') "+ 
			"|| lpad(isyeri.sgk_il_kod::text, 3, '0') "+ 
			"|| lpad(isyeri.sgk_ilce_kod::text, 2, '0') "+ 
			"|| lpad(isyeri.sgk_kontrol_no::text, 2, '0') "+ 
			"|| lpad(isyeri.sgk_araci_kod::text, 3, '0') "+
			"= $ ) "+
			"OR "+
			" (ILCE.ILCE_ADI like '%' || upper($) || '%') "+ 
			"OR "+
			" (IL.IL_ADI like '%' || upper($) || '%')")
	
	private String searchQueryParam;


	// Codes "A" and "K" drive getIsyeriDurumAcik and getIsyeriDurumKapali; this field has no DB
	// annotation of its own.
	@FormAttribute(label="İşyeri Durum ", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_ACIK_KAPALI", labelWidth=130, width=120, 
			newLine=true, fieldSetFloat="left", fieldSetWidth=49.6)
	private String isyeriDurumParam;

	// Codes "V" and "Y" drive getSozlesmeVar and getSozlesmeYok; no DB annotation of its own.
	@FormAttribute(label="Sözleşme Durum ", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_VAR_YOK", labelWidth=130, width=120, 
			newLine=true, fieldSetWidth=49.6)
	private String sozlesmeDurumParam;

	// A null flag counts as 0, so the checked value 1 keeps only workplaces flagged 1.
	@DBParameterAttribute(columnName="COALESCE(ISLETME_TEK_AIDAT,0)", compare="=")
	@FormAttribute(label="İşletme Tek Aidat Listesi", htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=130, width=50, newLine=true)
	private Integer isletmeTekAidatParam;

	// True when some contract is active today: today lies between the joining date (or the
	// contract start when that is null) and the end date, both ends included. The contract's
	// workplace, taken from s_sozlesme or else from s_sozlesme_isyeri, must also be in the row's
	// group, linked the same four ways as in merkezGrupNotInParam. So a branch counts as covered
	// by its head office's contract and vice versa.
	@DBParameterAttribute(columnName="", compare="", format=" exists (select 1 "+
	" from s_sozlesme s "+
	" left outer join s_sozlesme_isyeri si on (si.sozlesme_id = s.sozlesme_id) "+
	" where current_date between coalesce(si.katilma_tarihi,s.baslangic_tarihi) and s.bitis_tarihi "+
	" and exists (select 1 from s_isyeri isy "+
	" inner join s_isyeri bgl on (bgl.merkez_id = isy.merkez_id "+
	" or bgl.isyeri_id = isy.merkez_id "+
	" or isy.isyeri_id = bgl.isyeri_id "+
	" or isy.isyeri_id = bgl.merkez_id) "+
	" where isy.isyeri_id =ISYERI.isyeri_id "+
	" and coalesce(s.isyeri_id,si.isyeri_id) = bgl.isyeri_id)) ")
	private String sozlesmeVar;

	// The exact negation of the sozlesmeVar condition; if either clause is edited, the two must
	// stay identical apart from the not.
	@DBParameterAttribute(columnName="", compare="", format=" not exists (select 1 "+
	" from s_sozlesme s "+
	" left outer join s_sozlesme_isyeri si on (si.sozlesme_id = s.sozlesme_id) "+
	" where current_date between coalesce(si.katilma_tarihi,s.baslangic_tarihi) and s.bitis_tarihi "+
	" and exists (select 1 from s_isyeri isy "+
	" inner join s_isyeri bgl on (bgl.merkez_id = isy.merkez_id "+
	" or bgl.isyeri_id = isy.merkez_id "+
	" or isy.isyeri_id = bgl.isyeri_id "+
	" or isy.isyeri_id = bgl.merkez_id) "+
	" where isy.isyeri_id =ISYERI.isyeri_id "+
	" and coalesce(s.isyeri_id,si.isyeri_id) = bgl.isyeri_id)) ")
	private String sozlesmeYok;

	// A null kan_kap_cik_tar is replaced by tomorrow, so a workplace without that date always
	// counts as open. With a date, it counts as closed from that day on, including a date equal to
	// today. isyeriDurumAcik is the exact opposite.
	@DBParameterAttribute(columnName="", compare="", format="coalesce(ISYERI.kan_kap_cik_tar,current_date+1) <= current_date")
	private String isyeriDurumKapali;

	@DBParameterAttribute(columnName="", compare="", format="coalesce(ISYERI.kan_kap_cik_tar,current_date+1) > current_date")
	private String isyeriDurumAcik;


	// Options come from the category table, ordered by name.
	@DBParameterAttribute(columnName="ISYERI.ISYERI_KATEGORI_ID")
	@FormAttribute(label="Kategori", htmlType=InputTypeEnum.SELECT, 
			labelWidth=130, width=300, newLine=true, 
			fieldSetWidth=49.6,
			selectBoxSQL="select isyeri_kategori_id,tanim ad from s_isyeri_kategori order by 2")
	private Long isyeriKategoriIdParam;

	// Changing the province runs ilKoduDegisti() in the page; the filter hits IL, which is joined
	// through the SGK province code.
	@DBParameterAttribute(columnName="IL.IL_KODU")
	@FormAttribute(label="İl", htmlType=InputTypeEnum.SELECT, labelWidth=130, width=98,
	selectBoxContent="APP_IL_LIST", attributes="onchange='ilKoduDegisti()'")
	private Long ilKoduParam;
	
	// Only the district code is compared; ILCE is joined on both SGK codes, so the province is
	// already fixed by the join.
	@DBParameterAttribute(columnName="ILCE.ILCE_KODU")
	@FormAttribute(label="", htmlType=InputTypeEnum.SELECT, labelWidth=30, width=98,
	newLine=true)
	private Long ilceKoduParam;

	// Holds the same condition text as the format on searchQueryParam.
	private static final String searchQuery = " (ISYERI.UNVAN like '%' || upper($) || '%') "+ 
			"OR " + 
			" ( "+
			" isyeri.sgk_m::text || lpad(isyeri.sgk_iskolu::text, 4, '0') "+
			"|| lpad(isyeri.sgk_yeni_sube_kod::text, 2, '0') "+
			"|| lpad(isyeri.sgk_eski_sube_kod::text, 2, '0') "+
			"|| lpad(isyeri.sgk_sira_no::text, 7, '0') "+ 
			"|| lpad(isyeri.sgk_il_kod::text, 3, '0') "+ 
			"|| lpad(isyeri.sgk_ilce_kod::text, 2, '0') "+ 
			"|| lpad(isyeri.sgk_kontrol_no::text, 2, '0') "+ 
			"|| lpad(isyeri.sgk_araci_kod::text, 3, '0') "+
			"= $ ) "+
			"OR "+
			" (ILCE.ILCE_ADI like '%' || upper($) || '%') "+ 
			"OR "+
			" (IL.IL_ADI like '%' || upper($) || '%')";


	// Both sides are upper-cased, so "abc" finds a short name containing "ABC" in any case.
	@DBParameterAttribute(columnName="", compare="", format="upper(ISYERI.KISA_AD) like '%' || upper($)||'%'")
	@FormAttribute(label="Kısa Ad", htmlType=InputTypeEnum.TEXT, maxlength=255, width=260,labelWidth=130, newLine=true)
	private String kisaAdParam;
	
	// Not a filter; renders a button that calls kisaAdAta() in the page.
	@FormAttribute(label="Kısa Adları Düzenle", htmlType=InputTypeEnum.BUTTON, labelWidth=0, width=140, onClickFunction="kisaAdAta()")
	private boolean kisaAdAtaBtn;

	// Province in-list filter; getIlKodlari fills it from the comma list in ilKodlariParam.
	@DBParameterAttribute(columnName="IL.IL_KODU", compare="in", format="($)")
	private Long[] ilKodlari;
	
	// Comma-separated province codes from a hidden input; ilAdlariParam only shows the chosen
	// names, read-only.
	@FormAttribute(label="İl", htmlType=InputTypeEnum.HIDDEN)
	private String ilKodlariParam;

	@FormAttribute(label="İller", htmlType=InputTypeEnum.TEXT, readonly=true,labelWidth=130, width=361, newLine=true, attributes="placeHolder='İl seçiniz.'")
	private String ilAdlariParam;

	public Long getMerkezYadaIsyeriIdParam() {
		return merkezYadaIsyeriIdParam;
	}

	public void setMerkezYadaIsyeriIdParam(Long merkezYadaIsyeriIdParam) {
		this.merkezYadaIsyeriIdParam = merkezYadaIsyeriIdParam;
	}

	public String getIsyeriDurumParam() {
		return isyeriDurumParam;
	}

	public String getSozlesmeDurumParam() {
		return sozlesmeDurumParam;
	}

	public void setIsyeriDurumParam(String isyeriDurumParam) {
		this.isyeriDurumParam = isyeriDurumParam;
	}

	public void setSozlesmeDurumParam(String sozlesmeDurumParam) {
		this.sozlesmeDurumParam = sozlesmeDurumParam;
	}

	// Returns "1" only for code "V"; any other code or null gives null. The clause on sozlesmeVar
	// has no $, so only whether this is null can make a difference.
	public String getSozlesmeVar() {
		return "V".equals(sozlesmeDurumParam) ? "1" : null;
	}

	// Same rule for code "Y"; since one code cannot be both, at most one of the two contract
	// getters is non-null.
	public String getSozlesmeYok() {
		return "Y".equals(sozlesmeDurumParam) ? "1" : null;
	}

	// "K" yields the closed clause; "A" in the next getter yields the open one, and any other
	// value yields neither.
	public String getIsyeriDurumKapali() {
		return "K".equals(isyeriDurumParam) ? "1" : null;
	}

	public String getIsyeriDurumAcik() {
		return "A".equals(isyeriDurumParam) ? "1" : null;
	}

	public Long getIsyeriKategoriIdParam() {
		return isyeriKategoriIdParam;
	}

	public void setIsyeriKategoriIdParam(Long isyeriKategoriIdParam) {
		this.isyeriKategoriIdParam = isyeriKategoriIdParam;
	}

	public Integer getIsletmeTekAidatParam() {
		return isletmeTekAidatParam;
	}

	public void setIsletmeTekAidatParam(Integer isletmeTekAidatParam) {
		this.isletmeTekAidatParam = isletmeTekAidatParam;
	}
	
	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public Long getMerkezIdParam() {
		return merkezIdParam;
	}

	public void setMerkezIdParam(Long merkezIdParam) {
		this.merkezIdParam = merkezIdParam;
	}

	public String getUnvanParam() {
		return unvanParam;
	}

	public void setUnvanParam(String unvanParam) {
		this.unvanParam = unvanParam;
	}

	public Long getIletisimIdParam() {
		return iletisimIdParam;
	}

	public void setIletisimIdParam(Long iletisimIdParam) {
		this.iletisimIdParam = iletisimIdParam;
	}

	public Long getCalisanSayisiBasParam() {
		return calisanSayisiBasParam;
	}

	public void setCalisanSayisiBasParam(Long calisanSayisiBasParam) {
		this.calisanSayisiBasParam = calisanSayisiBasParam;
	}

	public Long getCalisanSayisiBitParam() {
		return calisanSayisiBitParam;
	}

	public void setCalisanSayisiBitParam(Long calisanSayisiBitParam) {
		this.calisanSayisiBitParam = calisanSayisiBitParam;
	}

	public Long getMaasGunuParam() {
		return maasGunuParam;
	}

	public void setMaasGunuParam(Long maasGunuParam) {
		this.maasGunuParam = maasGunuParam;
	}

	public String getAciklamaParam() {
		return aciklamaParam;
	}

	public void setAciklamaParam(String aciklamaParam) {
		this.aciklamaParam = aciklamaParam;
	}

	// Returns the nine parts as an array for the box inputs, built from the part fields in
	// SGK_PROPS order.
	public String[] getIsyeriSGKNoParam() {
		return AgemUtils.getArrayProperties(this, SGK_PROPS, SGK_PROPS_NUMERIC, SGK_PROP_LENGTHS);
	}

	// Spreads the array over the part fields. Here lengths come before the flag array, while the
	// getter passes the flags first; keep each call's argument order as it stands.
	public void setIsyeriSGKNoParam(String[] isyeriSGKNo) {
		AgemUtils.setPropertiesFromArrayInput(this, isyeriSGKNo, 
				SGK_PROPS, SGK_PROP_LENGTHS, SGK_PROPS_NUMERIC, true);
	}

	// Joins the nine parts into one string; the input's reset text
	// '_.____.__.__._______.___.__.__.___' shows the layout, 26 digit positions and 8 dots, 34
	// characters, equal to maxlength.
	public String getSgkNoParam() {
		return AgemUtils.getFormatedString(this, SGK_PROPS, SGK_PROPS_NUMERIC, SGK_PROP_LENGTHS);
	}

	// Parses such a formatted string back into the nine part fields, so this and the array
	// accessors always reflect the same values.
	public void setSgkNoParam(String sgkNo) {
		AgemUtils.setPropertiesFromFormatedString(this, sgkNo, 
				SGK_PROPS, SGK_PROP_LENGTHS, SGK_PROPS_NUMERIC, true);
	}

	// Same conversion for the short form: 7 and 3 digits around one dot.
	public String getSgkKisaNoParam() {
		return AgemUtils.getFormatedString(this, SGK_KISA_PROPS, SGK_KISA_PROPS_NUMERIC, SGK_KISA_PROP_LENGTHS);
	}

	public void setSgkKisaNoParam(String sgkNo) {
		AgemUtils.setPropertiesFromFormatedString(this, sgkNo, 
				SGK_KISA_PROPS, SGK_KISA_PROP_LENGTHS, SGK_KISA_PROPS_NUMERIC, true);
	}

	public IletisimParameterForm getIletisim() {
		return iletisim;
	}

	public void setIletisim(IletisimParameterForm iletisim) {
		this.iletisim = iletisim;
	}

	// Contact criteria live in this separate parameter form, marked with DBSubParameterForm.
	@DBSubParameterForm()
	private IletisimParameterForm iletisim;

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public Integer getOrgutluParam() {
		return orgutluParam;
	}

	public void setOrgutluParam(Integer orgutluParam) {
		this.orgutluParam = orgutluParam;
	}

	public String getIsyeriTurParam() {
		return isyeriTurParam;
	}

	public void setIsyeriTurParam(String isyeriTurParam) {
		this.isyeriTurParam = isyeriTurParam;
	}

	public Integer getMerkezIdIsNullParam() {
		return merkezIdIsNullParam;
	}

	public void setMerkezIdIsNullParam(Integer merkezIdIsNullParam) {
		this.merkezIdIsNullParam = merkezIdIsNullParam;
	}

	public Integer getMerkezOlmayanParam() {
		return merkezOlmayanParam;
	}

	public void setMerkezOlmayanParam(Integer merkezOlmayanParam) {
		this.merkezOlmayanParam = merkezOlmayanParam;
	}

	public Long getIsyeriIdNotParam() {
		return isyeriIdNotParam;
	}

	public void setIsyeriIdNotParam(Long isyeriIdNotParam) {
		this.isyeriIdNotParam = isyeriIdNotParam;
	}

	public Long getMerkezGrupNotInParam() {
		return merkezGrupNotInParam;
	}

	public void setMerkezGrupNotInParam(Long merkezGrupNotInParam) {
		this.merkezGrupNotInParam = merkezGrupNotInParam;
	}

	public String getSearchQueryParam() {
		return searchQueryParam;
	}

	public void setSearchQueryParam(String searchQueryParam) {
		this.searchQueryParam = searchQueryParam;
	}

	public Integer getMerkezOlanParam() {
		return merkezOlanParam;
	}

	public void setMerkezOlanParam(Integer merkezOlanParam) {
		this.merkezOlanParam = merkezOlanParam;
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
	@Override
	public AgemForm renew() {
		return new IsyeriParameterForm();
	}
	
	@Override
	public Object getId() {
		return null;
	}
	
	@Override
	public void setId(Object id) {
	}


	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	// Export progress and result fields; the accessors below only store and return them.
	private String filename;
	private String operation;
	private int state;
	private int size;
	private int currentPosition;
	private Thread thread;
	
	@Override
	public String getOperation() {
		return operation;
	}

	@Override
	public String getFilename() {
		return filename;
	}

	@Override
	public void setFilename(String filename) {
		this.filename = filename;
	}

	@Override
	public void setCurrentPosition(int position) {
		currentPosition = position;
	}

	@Override
	public void setSize(int size) {
		this.size = size;
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public void setOperation(String operation) {
		this.operation = operation;
	}

	@Override
	public int getCurrentPosition() {
		return currentPosition;
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public void setState(int state) {
		this.state = state;
	}

	@Override
	public Thread dataPrepareThread(Thread thread) {
		if(thread != null)
			this.thread = thread;
		return this.thread;
	}

	@Override
	public void pre() {
		_username = (String) new SysUser().getValue();
		getSessionSubeIds();
	}

    public boolean isKisaAdAtaBtn() {
		return kisaAdAtaBtn;
	}

	public void setKisaAdAtaBtn(boolean kisaAdAtaBtn) {
		this.kisaAdAtaBtn = kisaAdAtaBtn;
	}

	public String getKisaAdParam() {
		return kisaAdParam;
	}

	public void setKisaAdParam(String kisaAdParam) {
		this.kisaAdParam = kisaAdParam;
	}

	@Override
    public String header() {
        return "İşyeri Listesi";
    }

    @Override
    public String footer(final int pos) {
        if (pos == 1) {
            return (String) new SysDate().getValue()+"\n"+(_username);
        }
        if (pos == 2) {
            return AsyaUtil.getInstance().getSendikaAdi();
        }
        if (pos == 3) {
            return "&P/&N";
        }
        return "";
    }

	// Parses ilKodlariParam once and caches the result: "6,34" gives [6, 34], and
	// StringUtils.split treats neighbouring commas as one, so "6,,34" gives the same. A piece that
	// is not plain digits, such as " 34", makes Long.parseLong throw NumberFormatException. Once
	// cached, a new ilKodlariParam is not read again unless setIlKodlari(null) clears the array.
	public Long[] getIlKodlari() {
		if(ilKodlari == null && !AgemUtils.isEmpty(ilKodlariParam)){
			String[] ilkodlari = StringUtils.split(ilKodlariParam, ",");
			if(ilkodlari != null){
				Long[] lilkodlari = new Long[ilkodlari.length];
				int i = 0;
				for(String s: ilkodlari){
					lilkodlari[i] = Long.parseLong(s);
					i++;
				}
				ilKodlari = lilkodlari;
			}
		}
		return ilKodlari;
	}

	public void setIlKodlari(Long[] ilKodlari) {
		this.ilKodlari = ilKodlari;
	}

	public String getIlKodlariParam() {
		return ilKodlariParam;
	}

	public void setIlKodlariParam(String ilKodlariParam) {
		this.ilKodlariParam = ilKodlariParam;
	}

	public String getIlAdlariParam() {
		return ilAdlariParam;
	}

	public void setIlAdlariParam(String ilAdlariParam) {
		this.ilAdlariParam = ilAdlariParam;
	}

	public String getSgkNoBitisikParam() {
		return sgkNoBitisikParam;
	}

	// Takes only all-digit text (StringUtils.isNumeric rejects signs, spaces and dots) and cuts it
	// at the fixed SGK offsets into the nine parts. A short entry fills only the leading parts:
	// "123456" sets M to "1", işkolu to "2345" and yeni şube to "6", because StringUtils.substring
	// stops at the end. Parts beyond the entry keep their previous values, rejected text changes
	// no part, and the raw text is stored either way.
	public void setSgkNoBitisikParam(String sgkNoBitisikParam) {
		if(!AgemUtils.isEmpty(sgkNoBitisikParam) && StringUtils.isNumeric(sgkNoBitisikParam)){
			if(sgkNoBitisikParam.length() > 0)
				sgkMParam = StringUtils.substring(sgkNoBitisikParam, 0, 1);
			if(sgkNoBitisikParam.length() > 1)
				sgkIskoluParam = StringUtils.substring(sgkNoBitisikParam, 1, 5);
			if(sgkNoBitisikParam.length() > 5)
				sgkYeniSubeKodParam = StringUtils.substring(sgkNoBitisikParam, 5, 7);
			if(sgkNoBitisikParam.length() > 7)
				sgkEskiSubeKodParam = StringUtils.substring(sgkNoBitisikParam, 7, 9);
			if(sgkNoBitisikParam.length() > 9)
				sgkSiraNoParam = StringUtils.substring(sgkNoBitisikParam, 9, 16);
			if(sgkNoBitisikParam.length() > 16)
				sgkIlKodParam = StringUtils.substring(sgkNoBitisikParam, 16, 19);
			if(sgkNoBitisikParam.length() > 19)
				sgkIlceKodParam = StringUtils.substring(sgkNoBitisikParam, 19, 21);
			if(sgkNoBitisikParam.length() > 21)
				sgkKontrolNoParam = StringUtils.substring(sgkNoBitisikParam, 21, 23);
			if(sgkNoBitisikParam.length() > 23)
				sgkAraciKodParam = StringUtils.substring(sgkNoBitisikParam, 23, 26);
		}
		this.sgkNoBitisikParam = sgkNoBitisikParam;
	}
}
