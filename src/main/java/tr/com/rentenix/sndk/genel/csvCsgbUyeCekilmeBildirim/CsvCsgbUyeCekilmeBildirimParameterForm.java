/*
 * Search form for the withdrawal notification list. Its query joins each notification row to its
 * workplace, that workplace's branch, and any s_uye row with the same kisi_id and dogrulama_kodu.
 * It then computes kayitli as '1' when such a member exists with cikis_nedeni 1, and '0'
 * otherwise. Each DBParameterAttribute field describes one filter on the given column, where $ in
 * a format stands for the field's value.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeCekilmeBildirim;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Outer joins keep notifications that have no workplace, branch or member. A notification matching
 * several s_uye rows on kisi_id and code is listed once per match.
 */
@DBParameterObject(query = 
		" select " + 
			"\t\tucb.csgb_uye_cekilme_bildirim_id,  " + 
			"\t\tucb.kisi_id, " + 
			"\t\tucb.isyeri_id, " + 
			"\t\tucb.tck_no, " + 
			"\t\tucb.ad, " + 
			"\t\tucb.soyad, " + 
			"\t\tucb.cinsiyet,  " + 
			"\t\tto_char(ucb.uye_gecerlilik_tarihi,'dd/mm/yyyy'), " + 
			"\t\tto_char(ucb.cikis_basvuru_tarihi,'dd/mm/yyyy hh24:mi'), " + 		
			"\t\tto_char(ucb.cikis_tarihi,'dd/mm/yyyy'),  " + 		
			"\t\tucb.tel,  " + 		
			"\t\tucb.eposta, " + 
			"\t\tucb.isyeri_sgk_no," + 
			"        ucb.isyeri_unvan, " + 
			"\t\tucb.uye_id, " + 	
			"\t\tucb.cikis_nedeni, " +	
			"\t\tb.tanim as subeAdi, " +
			"\t\tucb.adres, " +	
			"\t\tucb.note, " +
			"\t\tucb.dogrulama_kodu, " +
			"\t\tcase when (u.uye_id is not null and u.cikis_nedeni = 1) then '1' " + 
			"else '0' " +
			"end as kayitli " +
		" from s_csgb_uye_cekilme_bildirim ucb " +
			" left outer join s_isyeri i on (i.isyeri_id = ucb.isyeri_id) " +
			" left outer join s_org_birim b on (i.sube = b.org_birim_id) " +
			" left outer join s_uye u on (u.kisi_id = ucb.kisi_id and u.dogrulama_kodu = ucb.dogrulama_kodu) "  
		, order=" ucb.cikis_basvuru_tarihi desc", resultClass = CsvCsgbUyeCekilmeBildirimSatirForm.class)
public class CsvCsgbUyeCekilmeBildirimParameterForm extends AsyaExcelListeProp implements FormWithButton {
	
	private static final long serialVersionUID = -5919542884782634111L;
	
	public CsvCsgbUyeCekilmeBildirimParameterForm() {
    }

    /**
     * Hidden field, so it is only set programmatically, for example after a workplace is picked
     * from the autocomplete.
     */
    @DBParameterAttribute(columnName = "UCB.ISYERI_ID")
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;
    
    /**
     * Builds a prefix match: input "abc" becomes upper('abc')||'%', that is "ABC%". The column
     * itself is not upper-cased, so a match relies on titles being stored in upper case.
     */
    @DBParameterAttribute(columnName = "UCB.isyeri_unvan", compare = "like", format = "upper($)||'%'")
	@FormAttribute(label = "İşyeri Ünvanı", htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 255, labelWidth = 120, width = 200, attributes = "acMinchars='99'", newLine = true, acCallbackJSFunc ="setIsyeri", acParameterName = "unvanParam", acUrl = "function:prepareIsyeriUrl")
	private String isyeriUnvanParam;
    
    /**
     * Builds the short SGK number from the full one: 7 characters from position 10, a dot, then 3
     * characters from position 17. For example "1234567.890", which fits the '_______.___' input
     * mask.
     */
    @DBParameterAttribute(columnName = "substr(UCB.isyeri_sgk_no,10,7)||'.'||substring(UCB.isyeri_sgk_no,17,3)")
	@FormAttribute(htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 34, labelWidth = 120, width = 200, newLine = true, attributes = "acMinchars='99' resetValue='_______.___'", label = "İşyeri SGK No", acCallbackJSFunc = "setIsyeri", acParameterName = "sgkKisaNoParam", acUrl = "function:prepareIsyeriUrl")
	private String isyeriSgkKisaNoParam;
    
    /**
     * The number is cast to text so a leading-digits prefix works: 123 becomes '123%' and matches
     * 12345678901.
     */
    @DBParameterAttribute(columnName = "UCB.TCK_NO::TEXT", compare = "like", format = "$||'%'")
	@FormAttribute(label = "T.C. Kimlik No", htmlType = InputTypeEnum.INTEGER, labelWidth = 120, maxlength = 11, width = 120, newLine = true)
	private Long tckNoParam;
	
    /**
     * Filters on the joined workplace's branch. Notifications without a workplace have a null
     * I.SUBE, so they drop out whenever a branch is chosen.
     */
    @DBParameterAttribute(columnName = "I.SUBE")
	@FormAttribute(label = "Şube", propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", labelWidth = 120, width = 200, newLine = true)
    private Long subeParam;
	
    /**
     * The format is a whole predicate with no $, so the field's value is never compared. It has no
     * FormAttribute, so it is not shown on the form.
     */
    @DBParameterAttribute(columnName = "", compare = "", format = "ucb.uye_id is not null ")
	private Long uyeIdParam;
	
    /**
     * Same mechanism as uyeIdParam, restricting the list to notifications that have a
     * cikis_tarihi.
     */
    @DBParameterAttribute(columnName = "", compare = "", format = "ucb.cikis_tarihi is not null ")
	private Long hatasizIstifalarParam;
    
    /**
     * Repeats the kayitli case expression instead of using the alias, because a select-list alias
     * cannot be referenced in the WHERE clause. The chosen APP_EVET_HAYIR value is compared to its
     * '1' or '0' result.
     */
    @DBParameterAttribute(columnName = " (case when u.uye_id is not null and u.cikis_nedeni = 1 then '1' else '0' end) ", compare = " = ", format = "")
    @FormAttribute(label = "Kayıtlı", htmlType = InputTypeEnum.SELECT,  selectBoxContent = "APP_EVET_HAYIR", labelWidth = 120, width = 120, newLine = true)
    private String kayitliParam;
	/**
	 * Static and filled once when the class loads, so every instance shares this collection.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		BUTTONS.add(new Button("isyeriBtn", "İşyeri Listesi",  "openIsyeri()", "genel/csgbIsyeri/list"));
	    BUTTONS.add(new Button("list", "Listele", "listele()", "genel/csvCsgbUyeCekilmeBildirim/list"));
	    // The reset target must match this form's registered name,
	    // 'genelCsvCsgbUyeCekilmeBildirimParameterForm'. If the two differ, Temizle clears
	    // nothing.
	    BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelCsvCsgbUyeCekilmeBildirimParameterForm')", "genel/csvCsgbUyeCekilmeBildirim/search"));
	}

	
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	/**
	 * No identity: getId always returns null and setId ignores its argument.
	 */
	public Object getId() {
		return null;
	}

	public void setId(Object object) {
	}

	@Override
	public AgemForm renew() {
		// Returns a blank form with every filter unset.
		return new CsvCsgbUyeCekilmeBildirimParameterForm();
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public String getIsyeriUnvanParam() {
		return isyeriUnvanParam;
	}

	public void setIsyeriUnvanParam(String isyeriUnvanParam) {
		this.isyeriUnvanParam = isyeriUnvanParam;
	}

	public String getIsyeriSgkKisaNoParam() {
		return isyeriSgkKisaNoParam;
	}

	public void setIsyeriSgkKisaNoParam(String isyeriSgkKisaNoParam) {
		this.isyeriSgkKisaNoParam = isyeriSgkKisaNoParam;
	}
	
	public Long getHatasizIstifalarParam() {
		return hatasizIstifalarParam;
	}

	public void setHatasizIstifalarParam(Long hatasizIstifalarParam) {
		this.hatasizIstifalarParam = hatasizIstifalarParam;
	}

	public Long getTckNoParam() {
		return tckNoParam;
	}

	public void setTckNoParam(Long tckNoParam) {
		this.tckNoParam = tckNoParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public Long getUyeIdParam() {
		return uyeIdParam;
	}

	public void setUyeIdParam(Long uyeIdParam) {
		this.uyeIdParam = uyeIdParam;
	}
	
	public String getKayitliParam() {
		return kayitliParam;
	}

	public void setKayitliParam(String kayitliParam) {
		this.kayitliParam = kayitliParam;
	}

	/**
	 * Returns the fixed list title.
	 */
	public String header() {
		return "ÇSGB İstifa Eden Üyeler";
	}
}
