/*
 * Holds the search criteria for a list of workplace records from S_ISYERI_CSGB, plus the progress
 * state of an XLSX export of that list. The class annotation supplies a single query that
 * left-joins district, province, a dictionary, NACE, the registered workplace, its contact and its
 * branch. Each annotated field adds one filter condition on top of that query, and the rows come
 * back as CsgbIsyeriForm objects. The nine SGK code parts can be set one by one, as one array or
 * as one formatted string, through shared name and length tables. Branch visibility is worked out
 * lazily from the user session, and pre() forces that before an export runs.
 */
package tr.com.rentenix.sndk.genel.csgbIsyeri;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.display.FileXlsxExport;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Date columns come back already formatted as text, so the result form receives strings, not
 * dates. The oran column is 0 when ISCI_SAYISI is 0 or null instead of dividing by zero. S_ISYERI
 * is matched on five SGK code parts at once, so a row from it is attached only when all five
 * agree. Because every join is an outer join, each S_ISYERI_CSGB row that passes the filters is
 * listed even when lookups find nothing. Rows are sorted by worker count, largest first.
 */
@DBParameterObject(
        query = "select "
                + "	IC.ISYERI_ID, "
                + "  IC.SGK_M, "
                + "  IC.SGK_ISKOLU, "
                + "  IC.SGK_YENI_SUBE_KOD, "
                + "  IC.SGK_ESKI_SUBE_KOD, "
                + "  IC.SGK_SIRA_NO, "
                + "  IC.SGK_IL_KOD, "
                + "  IC.SGK_ILCE_KOD, "
                + "  IC.SGK_KONTROL_NO, "
                + "  IC.SGK_ARACI_KOD, "
                + "  IC.UNVAN,"
                + "	IC.ADRES,  "
                + "  IC.TEL, "
                + "  IC.FAKS, "
                + "  IC.ISCI_SAYISI, "
                + "  IC.UYE_SAYISI, "
                + "  to_char(IC.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI, "
                + "  IC.EKLEYEN, "
                + "  to_char(IC.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI, "
                + "  IC.SON_GUNLEYEN, "
                + "	ILCE.ILCE_ADI, "
                + "  IL.IL_ADI, "
                + "	M.VALUE as MAHIYET,"
                + "	NACE.ACIKLAMA as ACIKLAMA, "
                + "  ISYERI.ISYERI_ID,"
                + "	ISYERI.UNVAN, "
                + "  ISYERI.CALISAN_SAYISI,"
                + "	ISYERI.ORGUTLU,"
                + "	ILETISIM.ADRES1, "
                + "	ILETISIM.ADRES2,  "
                + "  ILETISIM.TEL, "
                + "  ILETISIM.FAKS,"
                + "  case when coalesce(IC.ISCI_SAYISI,0) = 0 then 0 else ((coalesce(IC.UYE_SAYISI,0)/IC.ISCI_SAYISI)*100) end as oran, "
                + "  b.tanim as subeAdi,"
                + "	to_char(IC.kan_kap_al_tar,'dd/mm/yyyy') "
                + "  from S_ISYERI_CSGB IC  "
                + "	left outer join X_ILCE ILCE on (IC.SGK_ILCE_KOD = ILCE.ILCE_KODU and IC.SGK_IL_KOD = ILCE.IL_KODU) "
                + "  left outer join X_IL IL on (IC.SGK_IL_KOD = IL.IL_KODU)"
                + "	left outer join X_SOZLUK M on (M.SOZLUK_ID = 33 AND M.DETAY_ID = IC.SGK_M)"
                + "	left outer join S_NACE_KOD NACE on (NACE.NACE_KOD = IC.SGK_ISKOLU)"
                + "	left outer join S_ISYERI ISYERI on (ISYERI.SGK_SIRA_NO = IC.SGK_SIRA_NO "
                + " AND ISYERI.SGK_IL_KOD = IC.SGK_IL_KOD"
                + " AND ISYERI.SGK_ESKI_SUBE_KOD = IC.SGK_ESKI_SUBE_KOD "
                + " AND ISYERI.SGK_YENI_SUBE_KOD = IC.SGK_YENI_SUBE_KOD "
                + " AND ISYERI.SGK_ARACI_KOD = IC.SGK_ARACI_KOD)"
                + "  left outer join S_ILETISIM ILETISIM on (ILETISIM.ILETISIM_ID = ISYERI.ILETISIM_ID) "
                + "  left outer join s_org_birim b on (b.org_birim_id = isyeri.sube) ",
        order = "IC.ISCI_SAYISI desc"
        , resultClass = CsgbIsyeriForm.class
)
public class CsgbIsyeriParameterForm extends AsyaExcelListeProp implements FormWithButton, FileXlsxExport {
    private static final long serialVersionUID = 385084184892737002L;

    // Hidden input that narrows the list to one record through an exact match on IC.ISYERI_ID.
    @DBParameterAttribute(columnName = "IC.ISYERI_ID")
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private Long isyeriIdParam;

    // A one-digit part, so it is compared against the column cast to text with no zero padding.
    @DBParameterAttribute(columnName = "IC.SGK_M::TEXT")
    @FormAttribute(label = "İşyeri SGK No", htmlType = InputTypeEnum.INTEGER, maxlength = 1, width = 15)
    private String sgkMParam;

    // The column is left-padded with zeros to the part's width before the like comparison, so a
    // stored 12 reads as 0012 and a typed 0012 can match it. The parts below follow the same
    // pattern, each padded to its own width.
    @DBParameterAttribute(columnName = "lpad(IC.SGK_ISKOLU::TEXT,4,'0')", compare = "like", format = "$")
    @FormAttribute(label = "İşyeri SGK No", htmlType = InputTypeEnum.INTEGER, maxlength = 4, width = 15)
    private String sgkIskoluParam;

    @DBParameterAttribute(columnName = "lpad(IC.SGK_YENI_SUBE_KOD::TEXT,2,'0')", compare = "like", format = "$")
    @FormAttribute(label = "", htmlType = InputTypeEnum.INTEGER, maxlength = 2, width = 23, labelWidth = 0)
    private String sgkYeniSubeKodParam;

    @DBParameterAttribute(columnName = "lpad(IC.SGK_ESKI_SUBE_KOD::TEXT,2,'0')", compare = "like", format = "$")
    @FormAttribute(label = "", htmlType = InputTypeEnum.INTEGER, maxlength = 2, width = 23, labelWidth = 0)
    private String sgkEskiSubeKodParam;

    @DBParameterAttribute(columnName = "lpad(IC.SGK_SIRA_NO::TEXT,7,'0')", compare = "like", format = "$")
    @FormAttribute(label = "", htmlType = InputTypeEnum.INTEGER, maxlength = 7, width = 57, labelWidth = 0)
    private String sgkSiraNoParam;

    @DBParameterAttribute(columnName = "lpad(IC.SGK_IL_KOD::TEXT,3,'0')", compare = "like", format = "$")
    @FormAttribute(label = "", htmlType = InputTypeEnum.INTEGER, maxlength = 3, width = 33, labelWidth = 0)
    private String sgkIlKodParam;

    @DBParameterAttribute(columnName = "lpad(IC.SGK_ILCE_KOD::TEXT,2,'0')", compare = "like", format = "$")
    @FormAttribute(label = "", htmlType = InputTypeEnum.INTEGER, maxlength = 2, width = 23, labelWidth = 0)
    private String sgkIlceKodParam;

    @DBParameterAttribute(columnName = "lpad(IC.SGK_KONTROL_NO::TEXT,2,'0')", compare = "like", format = "$")
    @FormAttribute(label = "", htmlType = InputTypeEnum.INTEGER, maxlength = 3, width = 33, labelWidth = 0)
    private String sgkKontrolNoParam;

    @DBParameterAttribute(columnName = "lpad(IC.SGK_ARACI_KOD::TEXT,3,'0')", compare = "like", format = "$")
    @FormAttribute(label = "", htmlType = InputTypeEnum.INTEGER, maxlength = 3, width = 33, labelWidth = 0, newLine = true)
    private String sgkAraciKodParam;

    // Applies the same >= bound on IC.UYE_SAYISI as uyeSayisiBasParam, but it has no
    // @FormAttribute.
    @DBParameterAttribute(columnName = "IC.UYE_SAYISI", compare = ">=")
    private Long minUyeSayisiParam;

    // Targets rows where the outer join to S_ISYERI found no registered workplace, since
    // ISYERI.ISYERI_ID is null exactly then.
    @DBParameterAttribute(columnName = "ISYERI.ISYERI_ID", compare = "is", format = "null")
    private Long kayitliOlmayanParam;

    // The format carries the whole condition, with column and comparison left empty. It keeps a
    // row only when s_csgb_uye_bildirim has an entry whose isyeri_sgk_no slices match the row's
    // codes. Those slices are 2 chars at position 6, 2 at 8, 7 at 10, 3 at 17 and 3 at 24,
    // compared to the new branch, old branch, sequence, province and intermediary codes.
    @DBParameterAttribute(columnName = "", compare = "", 
    		format = "exists (SELECT 1 FROM s_csgb_uye_bildirim ub where " + 
    				"substring(ub.isyeri_sgk_no FROM 6 FOR 2)::numeric = IC.sgk_yeni_sube_kod AND " + 
    				 "substring(ub.isyeri_sgk_no FROM 8 FOR 2)::numeric = IC.sgk_eski_sube_kod AND " + 
    				 "substring(ub.isyeri_sgk_no FROM 10 FOR 7)::numeric = IC.sgk_sira_no AND " + 
    				 "substring(ub.isyeri_sgk_no FROM 17 FOR 3)::numeric = IC.sgk_il_kod AND " + 
    				 "substring(ub.isyeri_sgk_no FROM 24 FOR 3)::numeric = IC.sgk_araci_kod) ")
    @FormAttribute(label = "Onaylanan Üye", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 130, width = 50, newLine = true)
    private Integer onaylananUyelerParam;
    
    // Same slice-by-slice match as onaylananUyelerParam, but against s_csgb_uye_cekilme_bildirim.
    @DBParameterAttribute(columnName = "", compare = "", 
    		format = "exists (SELECT 1 FROM s_csgb_uye_cekilme_bildirim ucb where " + 
    	    				"substring(ucb.isyeri_sgk_no FROM 6 FOR 2)::numeric = IC.sgk_yeni_sube_kod AND " + 
    	    				 "substring(ucb.isyeri_sgk_no FROM 8 FOR 2)::numeric = IC.sgk_eski_sube_kod AND " + 
    	    				 "substring(ucb.isyeri_sgk_no FROM 10 FOR 7)::numeric = IC.sgk_sira_no AND " + 
    	    				 "substring(ucb.isyeri_sgk_no FROM 17 FOR 3)::numeric = IC.sgk_il_kod AND " + 
    	    				 "substring(ucb.isyeri_sgk_no FROM 24 FOR 3)::numeric = IC.sgk_araci_kod) ")
    @FormAttribute(label = "İstifa Eden Üye", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 130, width = 50, newLine = true)
    private Integer istifaEdenUyeParam;
    
    private Long kontrol;

    // Order matters: each name lines up by index with SGK_PROP_LENGTHS and with arrayInputLengths
    // on isyeriSGKNoParam. Reordering one list without the others would shift every part into the
    // wrong field.
    private final static String[] SGK_PROPS = new String[]{"sgkMParam", "sgkIskoluParam", "sgkYeniSubeKodParam", "sgkEskiSubeKodParam",
            "sgkSiraNoParam", "sgkIlKodParam", "sgkIlceKodParam", "sgkKontrolNoParam",
            "sgkAraciKodParam"};
    // Widths per part, totalling 26 characters for the full number; they must equal the maxlength
    // of each matching field.
    private final static int[] SGK_PROP_LENGTHS = new int[]{1, 4, 2, 2, 7, 3, 2, 2, 3};
    // One slot per entry of SGK_PROPS; its length has to stay 9 to match.
    private final static int[] SGK_PROPS_NUMERIC = new int[9];

    // Short form made of just the sequence number and province code, widths 7 and 3, for 10
    // characters in all.
    private final static String[] SGK_KISA_PROPS = new String[]{"sgkSiraNoParam", "sgkIlKodParam"};
    private final static int[] SGK_KISA_PROP_LENGTHS = new int[]{7, 3};
    private final static int[] SGK_KISA_PROPS_NUMERIC = new int[2];

    // Drawn as nine small inputs. The field itself is not read back: the getter and setter below
    // go through the nine separate part properties instead.
    @FormAttribute(label = "", htmlType = InputTypeEnum.ARRAY, arrayInputLengths = {1, 4, 2, 2, 7, 3, 2, 2, 3},
            arrayInputLabels = {"M", "İşkolu", "Yeni<br>Şube", "Eski<br>Şube", "Sıra No", "İl<br>Kod", "İlçe<br>Kod", "Kont.<br>No", "Aracı<br>No"},
            arrayInputNumeric = {1, 1, 1, 1, 1, 1, 1, 1, 1}, labelWidth = 0, width = 400, newLine = true
    )
    private String[] isyeriSGKNoParam;

    // Prefix search: upper('abc')||'%' gives 'ABC%', so rows whose IC.UNVAN starts with ABC match.
    // The autocomplete sends the typed text as unvanParam to its URL and hands the chosen entry to
    // the setIsyeri script function.
    @DBParameterAttribute(columnName = "IC.UNVAN", compare = "like", format = "upper($)||'%'")
    @FormAttribute(label = "İşyeri Ünvanı", labelWidth = 130, htmlType = InputTypeEnum.AUTOCOMPLETE,
            maxlength = 255, top = 56, width = 361, newLine = true, acCallbackJSFunc = "setIsyeri",
            acParameterName = "unvanParam", acUrl = "genel/csgbIsyeri/autocomplete.do")
    private String unvanParam;

    //parametreler
    @DBParameterAttribute(columnName = "IC.ISCI_SAYISI", compare = ">=")
    @FormAttribute(label = "ÇSGB Çalışan Sayısı", htmlType = InputTypeEnum.INTEGER, maxlength = 5, labelWidth = 130, width = 98, canzero = true)
    private Long calisanSayisiBasParam;

    // Together with calisanSayisiBasParam it forms an inclusive range on IC.ISCI_SAYISI, so 10 and
    // 50 keep counts 10 through 50. canzero lets 0 be entered as a real bound.
    @DBParameterAttribute(columnName = "IC.ISCI_SAYISI", compare = "<=")
    @FormAttribute(label = "", htmlType = InputTypeEnum.INTEGER, maxlength = 5, labelWidth = 0, width = 98, newLine = true, canzero = true)
    private Long calisanSayisiBitParam;

    // Inclusive range on IC.UYE_SAYISI, paired with uyeSayisiBitParam the same way as the
    // worker-count bounds.
    @DBParameterAttribute(columnName = "IC.UYE_SAYISI", compare = ">=")
    @FormAttribute(label = "ÇSGB Üye Sayısı", htmlType = InputTypeEnum.INTEGER, maxlength = 5, labelWidth = 130, width = 98, canzero = true)
    private Long uyeSayisiBasParam;

    @DBParameterAttribute(columnName = "IC.UYE_SAYISI", compare = "<=")
    @FormAttribute(label = "", htmlType = InputTypeEnum.INTEGER, maxlength = 5, labelWidth = 0, width = 98, newLine = true, canzero = true)
    private Long uyeSayisiBitParam;

    // The ISCI_SAYISI > 0 guard avoids division by zero. As a result, once either ratio bound is
    // set, rows with a zero or null worker count drop out, even though the listed oran column
    // shows 0 for them.
    @DBParameterAttribute(columnName = "", compare = "", format = "(coalesce(IC.ISCI_SAYISI,0) > 0 and ((coalesce(IC.UYE_SAYISI,0)/IC.ISCI_SAYISI)*100) >= $)")
    @FormAttribute(label = "ÇSGB Üye Oran", htmlType = InputTypeEnum.INTEGER, maxlength = 5, labelWidth = 130, width = 98, canzero = true)
    private Long oranBasParam;

    @DBParameterAttribute(columnName = "", compare = "", format = "(coalesce(IC.ISCI_SAYISI,0) > 0 and ((coalesce(IC.UYE_SAYISI,0)/IC.ISCI_SAYISI)*100) <= $)")
    @FormAttribute(label = "", htmlType = InputTypeEnum.INTEGER, maxlength = 5, labelWidth = 0, width = 98, newLine = true, canzero = true)
    private Long oranBitParam;

    // Exact match on the joined X_IL row, which is reached through IC.SGK_IL_KOD. Changing the
    // selection calls the page's ilKoduDegisti script.
    @DBParameterAttribute(columnName = "IL.IL_KODU")
    @FormAttribute(label = "İl", htmlType = InputTypeEnum.SELECT,
            labelWidth = 130, width = 98, selectBoxContent = "APP_IL_LIST", attributes = "onchange='ilKoduDegisti()'")
    private Long ilKoduParam;

    // Multi-province filter rendered as an in list. It is never posted directly; getIlKodlari
    // fills it from ilKodlariParam.
    @DBParameterAttribute(columnName = "IL.IL_KODU", compare = "in", format = "($)")
    private Long[] ilKodlari;

    // Comma-separated province codes sent from the page, for example 6,34. They become ilKodlari
    // on first read.
    @FormAttribute(label = "İl", htmlType = InputTypeEnum.HIDDEN)
    private String ilKodlariParam;

    // Read-only display of the chosen province names. It has no @DBParameterAttribute, so it plays
    // no part in the query.
    @FormAttribute(label = "İller", htmlType = InputTypeEnum.TEXT,
            readonly = true, labelWidth = 130, width = 361, attributes = "placeHolder='İl seçiniz.'", newLine = true)
    private String ilAdlariParam;

    // Exact match on the district code of the joined X_ILCE row. That join needs both the province
    // and district codes to match.
    @DBParameterAttribute(columnName = "ILCE.ILCE_KODU")
    @FormAttribute(label = "", htmlType = InputTypeEnum.SELECT,
            labelWidth = 30, width = 98, newLine = true)
    private Long ilceKoduParam;

    // Keeps rows with no branch on the registered workplace, as well as rows whose branch is in
    // the list. The getter fills it from the session for users outside the central branch.
    @DBParameterAttribute(columnName = "", compare = "", format = "(ISYERI.SUBE is null or ISYERI.SUBE in ($))")
    private Long[] sessionSubeIds;

    // A null ORGUTLU counts as 0, and the string value is cast to numeric, so it must hold digits
    // for the query to run.
    @DBParameterAttribute(columnName = "", compare = "", format = "COALESCE(ISYERI.ORGUTLU,0) = $::NUMERIC")
    @FormAttribute(label = "Örgütlü", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_EVET_HAYIR", labelWidth = 130, width = 120, newLine = true)
    private String orgutluParam;

    // Both date bounds are parsed with to_date in day/month/year form with slashes and compared
    // inclusively against IC.kan_kap_al_tar.
    @DBParameterAttribute(columnName = "IC.kan_kap_al_tar", format = "to_date($, 'dd/mm/yyyy')", compare = ">=")
    @FormAttribute(label = "Kan. Kap. Alınış Baş.", htmlType = InputTypeEnum.DATE, mobileLabel = "Kan. Kap. Alınış Baş.", labelWidth = 130, width = 100, fieldSetWidth = 49.6, fieldSetFloat = "left")
    private String kanunKapsaminaAlinisTarihiBasParam;

    @DBParameterAttribute(columnName = "IC.kan_kap_al_tar", format = "to_date($, 'dd/mm/yyyy')", compare = "<=")
    @FormAttribute(label = "Kan. Kap. Alınış Bit.", htmlType = InputTypeEnum.DATE, mobileLabel = "Kan. Kap. Alınış Bit.", labelWidth = 130, width = 100, fieldSetWidth = 49.6, fieldSetFloat = "left", newLine = true)
    private String kanunKapsaminaAlinisTarihiBitParam;

    public CsgbIsyeriParameterForm() {
        super();
    }

    // The search form has no identity of its own, so it reports none.
    @Override
    public Object getId() {
        return null;
    }

    // Returns a blank instance with every criterion unset. Nothing is copied from this one.
    @Override
    public AgemForm renew() {
        return new CsgbIsyeriParameterForm();
    }

    // Ignored for the same reason getId returns null.
    @Override
    public void setId(Object id) {
    }

    // Static, so one list is shared by every instance. It is declared above the static block so it
    // already exists when that block adds to it.
    private static Collection<Button> BUTTONS = new ArrayList<Button>();

    @Override
    public Collection<Button> buttonList() {
        return BUTTONS;
    }

    static {
        // Submits the form named genelCsgbIsyeriParameterForm to the list action.
        BUTTONS.add(new Button("list", "Listele", "AgemWM.submit(null,'genelCsgbIsyeriParameterForm')", "genel/csgbIsyeri/list"));
        // Resets the same form on the page and points at the search action.
        BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelCsgbIsyeriParameterForm')", "genel/csgbIsyeri/search"));
    }

//Getter/Setter

    public Long getIsyeriIdParam() {
        return isyeriIdParam;
    }

    public void setIsyeriIdParam(Long isyeriIdParam) {
        this.isyeriIdParam = isyeriIdParam;
    }

    public String getUnvanParam() {
        return unvanParam;
    }

    public void setUnvanParam(String unvanParam) {
        this.unvanParam = unvanParam;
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


    // Rebuilds the nine-part array from the separate SGK properties on every call, using the
    // shared name and width tables.
    public String[] getIsyeriSGKNoParam() {
        return AgemUtils.getArrayProperties(this, SGK_PROPS, SGK_PROPS_NUMERIC, SGK_PROP_LENGTHS);
    }

    // Splits the incoming array back into the nine part properties, relying on the same index
    // order as SGK_PROPS.
    public void setIsyeriSGKNoParam(String[] isyeriSGKNo) {
        AgemUtils.setPropertiesFromArrayInput(this, isyeriSGKNo, SGK_PROPS, SGK_PROP_LENGTHS, SGK_PROPS_NUMERIC, true);
    }

    // Joins all nine parts into one formatted string, with widths taken from SGK_PROP_LENGTHS.
    public String getSgkNoParam() {
        return AgemUtils.getFormatedString(this, SGK_PROPS, SGK_PROPS_NUMERIC, SGK_PROP_LENGTHS);
    }

    public void setSgkNoParam(String sgkNo) {
        AgemUtils.setPropertiesFromFormatedString(this, sgkNo, SGK_PROPS, SGK_PROP_LENGTHS, SGK_PROPS_NUMERIC, true);
    }

    // Same as getSgkNoParam, but for the two-part short form only.
    public String getSgkKisaNoParam() {
        return AgemUtils.getFormatedString(this, SGK_KISA_PROPS, SGK_KISA_PROPS_NUMERIC, SGK_KISA_PROP_LENGTHS);
    }

    public void setSgkKisaNoParam(String sgkNo) {
        AgemUtils.setPropertiesFromFormatedString(this, sgkNo, SGK_KISA_PROPS, SGK_KISA_PROP_LENGTHS, SGK_KISA_PROPS_NUMERIC, true);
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

    public Long getUyeSayisiBasParam() {
        return uyeSayisiBasParam;
    }

    public Long getOranBasParam() {
        return oranBasParam;
    }

    public Long getOranBitParam() {
        return oranBitParam;
    }

    public void setUyeSayisiBasParam(Long uyeSayisiBasParam) {
        this.uyeSayisiBasParam = uyeSayisiBasParam;
    }

    public void setOranBasParam(Long oranBasParam) {
        this.oranBasParam = oranBasParam;
    }

    public void setOranBitParam(Long oranBitParam) {
        this.oranBitParam = oranBitParam;
    }

    public Long getUyeSayisiBitParam() {
        return uyeSayisiBitParam;
    }

    public void setUyeSayisiBitParam(Long uyeSayisiBitParam) {
        this.uyeSayisiBitParam = uyeSayisiBitParam;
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

    public String getOrgutluParam() {
        return orgutluParam;
    }

    public void setOrgutluParam(String orgutluParam) {
        this.orgutluParam = orgutluParam;
    }

    public String getKanunKapsaminaAlinisTarihiBasParam() {
        return kanunKapsaminaAlinisTarihiBasParam;
    }

    public String getKanunKapsaminaAlinisTarihiBitParam() {
        return kanunKapsaminaAlinisTarihiBitParam;
    }

    public void setKanunKapsaminaAlinisTarihiBasParam(String kanunKapsaminaAlinisTarihiBasParam) {
        this.kanunKapsaminaAlinisTarihiBasParam = kanunKapsaminaAlinisTarihiBasParam;
    }

    public void setKanunKapsaminaAlinisTarihiBitParam(String kanunKapsaminaAlinisTarihiBitParam) {
        this.kanunKapsaminaAlinisTarihiBitParam = kanunKapsaminaAlinisTarihiBitParam;
    }

    // -1 means not yet looked up, 1 means the user is in the central branch, 0 means not.
    private int merkezSube = -1;
    // Ensures the session lookup runs at most once. Without it, a central-branch user, whose list
    // stays null, would trigger the check again on every call.
    private boolean _session_sube_okundu = false;

    // Builds the branch filter lazily. A central-branch user gets null. Any other user gets the
    // IDs from the session branch list, in its iteration order, so three session branches give a
    // three-element array. A value set earlier through setSessionSubeIds is returned as it is.
    public Long[] getSessionSubeIds() {
        if (merkezSube == -1) {
            // Runs only on the first call unless setMerkezSube has already stored 0 or 1.
            merkezSube = AsyaUtil.getInstance().merkezSube() ? 1 : 0;
        }
        if (sessionSubeIds == null && !_session_sube_okundu) {
            if (merkezSube == 0) {
                // Reads the list under the SESSION_SUBE_LIST key of the current user context. The
                // array is sized to it, so an empty list yields an empty array rather than null.
                Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
                sessionSubeIds = new Long[subeler.size()];
                int n = 0;
                for (OrgBirimForm sube : subeler) {
                    sessionSubeIds[n++] = sube.getOrgBirimId();
                }
            }
        }
        // Set even when nothing was built, so later calls return the cached result directly.
        _session_sube_okundu = true;
        return sessionSubeIds;
    }

    public void setSessionSubeIds(Long[] sessionSubeIds) {
        this.sessionSubeIds = sessionSubeIds;
    }

    public Long getMinUyeSayisiParam() {
        return minUyeSayisiParam;
    }

    public void setMinUyeSayisiParam(Long minUyeSayisiParam) {
        this.minUyeSayisiParam = minUyeSayisiParam;
    }

    public Long getKontrol() {
        return kontrol;
    }

    public void setKontrol(Long kontrol) {
        this.kontrol = kontrol;
    }

    public Long getKayitliOlmayanParam() {
        return kayitliOlmayanParam;
    }

    public void setKayitliOlmayanParam(Long kayitliOlmayanParam) {
        this.kayitliOlmayanParam = kayitliOlmayanParam;
    }

    public Integer getOnaylananUyelerParam() {
        return onaylananUyelerParam;
    }

    public void setOnaylananUyelerParam(Integer onaylananUyelerParam) {
        this.onaylananUyelerParam = onaylananUyelerParam;
    }

    public Integer getIstifaEdenUyeParam() {
        return istifaEdenUyeParam;
    }

    public void setIstifaEdenUyeParam(Integer istifaEdenUyeParam) {
        this.istifaEdenUyeParam = istifaEdenUyeParam;
    }

    public int getMerkezSube() {
        return merkezSube;
    }

    // Storing 0 or 1 before the first getSessionSubeIds call skips the AsyaUtil lookup entirely.
    public void setMerkezSube(int merkezSube) {
        this.merkezSube = merkezSube;
    }

    ///////////////////////////////////////// EXCEL //////////////////////////////////
    private String filename;
    // Export bookkeeping below is plain storage for FileXlsxExport: operation name, state code,
    // total size and current position.
    private String operation;
    private int state;
    private int size;
    private int currentPosition;
    // Holds the thread handed in through dataPrepareThread.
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
    public int getState() {
        return state;
    }

    @Override
    public void setOperation(String operation) {
        this.operation = operation;
    }

    @Override
    public void setFilename(String filename) {
        this.filename = filename;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public int getSize() {
        return size;
    }

    // Acts as a combined setter and getter. A non-null argument is stored and returned, while null
    // just returns the stored thread, which stays null until one is given.
    @Override
    public Thread dataPrepareThread(Thread thread) {
        if (thread != null) {
            this.thread = thread;
        }
        return this.thread;
    }

    @Override
    public void pre() {
        getSessionSubeIds();
    }

    @Override
    public String header() {
        // Fixed title for the exported sheet.
        return "ÇSGB İşyeri";
    }

	// Converts ilKodlariParam once and caches the result. Later calls return the cached array even
	// if ilKodlariParam changes.
	public Long[] getIlKodlari() {
		if(ilKodlari == null && !AgemUtils.isEmpty(ilKodlariParam)) {
			// StringUtils.split treats adjacent commas as one separator, so "6,,34" yields 6 and
			// 34 with no empty entry.
			String[] parts = StringUtils.split(ilKodlariParam, ",");
			if(parts != null) {
				Long[] values = new Long[parts.length];
				int index = 0;
				for (String part : parts) {
					// Any part that is not a whole number makes Long.parseLong throw
					// NumberFormatException. Spaces around a part are not trimmed, so "6, 34"
					// fails on " 34".
					values[index] = Long.parseLong(part);
					index++;
				}
				ilKodlari = values;
			}
		}
		return ilKodlari;
	}

	// Setting a non-null array here means getIlKodlari never parses ilKodlariParam.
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
}
