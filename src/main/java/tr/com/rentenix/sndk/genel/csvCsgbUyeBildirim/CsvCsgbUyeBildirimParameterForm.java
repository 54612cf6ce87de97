/*
 * Holds the filters for listing s_csgb_uye_bildirim rows. Through DBParameterObject it also
 * declares the base query, whose rows become CsvCsgbUyeBildirimSatirForm objects sorted by
 * uye_onay_tarihi, newest first. Each DBParameterAttribute field ties an input to a column
 * expression, an operator and a format for the query's conditions. Two getters rewrite values
 * before they are read: a status of '99' is hidden and replaced by a DURUM_KOD <> '0' condition.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeBildirim;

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
 * The 24 selected columns follow the same sequence as order 1–24 on the row form's fields, so keep
 * both in step when adding or moving a column. The left joins keep rows whose workplace or branch
 * is missing, with a null subeAdi. kayitli is '1' only when an s_uye row matches both kisi_id and
 * dogrulama_kodu.
 */
@DBParameterObject(query =  " select " +
		"\t\tub.csgb_uye_bildirim_id,  " +
		"\t\tub.kisi_id, " +
		"\t\tub.isyeri_id, " +
		"\t\tub.tck_no, " +
		"\t\tub.ad, " +
		"\t\tub.soyad, " +
		"\t\tub.cinsiyet,  " +
		"\t\tto_char(ub.basvuru_tarihi,'dd/mm/yyyy HH24:MI') as csgbBasvuruTarihi, " +
		"\t\tto_char(ub.uye_onay_tarihi,'dd/mm/yyyy HH24:MI') as csgbOnayTarihi, " +
		"\t\tto_char(ub.uye_gecerlilik_tarihi,'dd/mm/yyyy') as csgbGecerlilikTarihi,   " +
		"\t\tub.durum_kod,  " +
		"\t\tub.aciklama, " +
		"\t\tub.isyeri_sgk_no,        ub.isyeri_unvan, " +
		"\t\tub.uye_id, " +
		"\t\tub.cikis_nedeni, " +
		"\t\tb.tanim as subeAdi, " +
		"\t\tub.tel, " +
		"\t\tub.eposta, " +
		"\t\tub.adres, " +
		"\t\tub.note, " +
		"\t\tub.dogrulama_kodu, " +
		"\t\tub.yk_karar_no, " +
		"\t\tcase when u.uye_id is null then '0' else '1' end as kayitli"
		+ "  from s_csgb_uye_bildirim ub "
		+ " left outer join s_isyeri i on (i.isyeri_id = ub.isyeri_id) "
		+ " left outer join s_org_birim b on (i.sube = b.org_birim_id) "
		+ " left outer join s_uye u on (u.kisi_id = ub.kisi_id and u.dogrulama_kodu = ub.dogrulama_kodu) ", resultClass=CsvCsgbUyeBildirimSatirForm.class, order = " ub.uye_onay_tarihi desc ")
public class CsvCsgbUyeBildirimParameterForm extends AsyaExcelListeProp implements FormWithButton{

	private static final long serialVersionUID = -5919542884782634111L;


	@DBParameterAttribute(columnName ="UB.ISYERI_ID")
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;
	
	
	@DBParameterAttribute(columnName = "UB.DURUM_KOD")
	@FormAttribute(label = "Üyelik Durumu", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_CSGB_UYE_BILDIRIM_DURUM", labelWidth = 120, width = 150, newLine = true)
	private String uyelikDurumParam;

	
	/**
	 * This is a prefix match on the upper-cased input: 'ank' is compared as upper('ank')||'%',
	 * which is the pattern 'ANK%'.
	 */
	@DBParameterAttribute(columnName = "UB.isyeri_unvan", compare = "like", format = "upper($)||'%'")
	@FormAttribute(label = "İşyeri Ünvanı", htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 255, labelWidth = 120, width = 200, attributes = "acMinchars='99'", newLine = true,
			acCallbackJSFunc = "setIsyeri", acParameterName="unvanParam", acUrl = "function:prepareIsyeriUrl")
	private String isyeriUnvanParam;
	
	
	/**
	 * The expression takes characters 10–16 and 17–19 (1-based) of the stored number and joins
	 * them with a dot. That matches the '_______.___' mask of seven digits, a dot and three
	 * digits. The row form's getSgkKisaNo slices the same positions.
	 */
	@DBParameterAttribute(columnName = "substr(UB.isyeri_sgk_no,10,7)||'.'||substring(UB.isyeri_sgk_no,17,3)")
	@FormAttribute(htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 34, labelWidth = 120, width = 200, newLine = true, 
			attributes = "acMinchars='99' resetValue='_______.___'", label = "İşyeri SGK No", 
			acCallbackJSFunc = "setIsyeri", acParameterName="sgkKisaNoParam", acUrl = "function:prepareIsyeriUrl")
	private String isyeriSgkKisaNoParam;
	
	
	/**
	 * tck_no is cast to text so that a prefix LIKE works on a number: entering 123 matches every
	 * TCK starting with 123.
	 */
	@DBParameterAttribute(columnName = "UB.TCK_NO::TEXT", compare = "like", format = "$||'%'")
	@FormAttribute(label = "T.C. Kimlik No", htmlType = InputTypeEnum.INTEGER, labelWidth = 120, maxlength = 11, width = 150, newLine = true)
	private Long tckNoParam;

	
	/**
	 * Filters on the joined workplace's I.SUBE column, not on a column of the notification table.
	 */
	@DBParameterAttribute(columnName = "I.SUBE")  
	@FormAttribute(label = "Şube", propertyInterface = MerkezKullaniciYonetimi.class,  htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", labelWidth = 120, width = 200, newLine = true)
	private Long subeParam;


	/**
	 * Filters the same DURUM_KOD column as uyelikDurumParam, with options from a different list.
	 */
	@DBParameterAttribute(columnName = "UB.DURUM_KOD")
	@FormAttribute(label = "Red Nedeni", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_CSGB_ONAYLANAN_UYE_RED", labelWidth = 120, width = 150, newLine = true)
	private String redNedeniParam;
	
	
	/**
	 * Its format holds no $ placeholder, so the compared value is the literal '0' rather than the
	 * field's text. getHataliParam decides when the field is non-null.
	 */
	@DBParameterAttribute(columnName = "UB.DURUM_KOD", compare = "<>", format = "'0'")
	private String hataliParam;
	
	/**
	 * The column and operator are empty and the whole condition sits in format, so the field's
	 * numeric value never appears in the condition text.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format = "ub.uye_id != -1")
	private Long uyeIdParam;
	
	/**
	 * Repeats the select's CASE expression because a select-list alias such as kayitli cannot be
	 * used in a WHERE clause.
	 */
	@DBParameterAttribute(columnName = " (case when u.uye_id is null then '0' else '1' end) ", compare = " = ", format = "")
	@FormAttribute(label = "Kayıtlı", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_EVET_HAYIR", labelWidth = 120, width = 150, newLine = true)
	private String kayitliParam;
	
	@DBParameterAttribute(columnName = "UB.yk_karar_no", compare = "=")
	@FormAttribute(label = "YK Karar No", labelWidth = 120, width = 150, newLine = true)
	private String ykKararNoParam;
	
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static{
		BUTTONS.add(new Button("isyeriBtn", "İşyeri Listesi", "openIsyeri()", "genel/csgbIsyeri/list"));
		BUTTONS.add(new Button("list", "Listele", "listele()", "genel/csvCsgbUyeBildirim/list"));
		BUTTONS.add(new Button("temizle","Temizle", "AgemForm.reset('genelCsvCsgbUyeBildirimParameterForm')", "genel/csvCsgbUyeBildirim/search"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		return new CsvCsgbUyeBildirimParameterForm();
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

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public Long getTckNoParam() {
		return tckNoParam;
	}

	public void setTckNoParam(Long tckNoParam) {
		this.tckNoParam = tckNoParam;
	}

	public Long getUyeIdParam() {
		return uyeIdParam;
	}

	public void setUyeIdParam(Long uyeIdParam) {
		this.uyeIdParam = uyeIdParam;
	}

	public String getIsyeriSgkKisaNoParam() {
		return isyeriSgkKisaNoParam;
	}

	public void setIsyeriSgkKisaNoParam(String isyeriSgkKisaNoParam) {
		this.isyeriSgkKisaNoParam = isyeriSgkKisaNoParam;
	}
	

	/**
	 * '99' is a pseudo-status: this getter returns null for it and getHataliParam takes over.
	 * Example: choosing 99 gives null here and '1' there, so the query gets UB.DURUM_KOD <> '0'
	 * instead of an equality.
	 */
	public String getUyelikDurumParam() {
		if("99".equals(uyelikDurumParam)){
			return null;
		}else{
			return uyelikDurumParam;
		}
	}

	public void setUyelikDurumParam(String uyelikDurumParam) {
		this.uyelikDurumParam = uyelikDurumParam;
	}

	public String getRedNedeniParam() {
		return redNedeniParam;
	}

	public void setRedNedeniParam(String redNedeniParam) {
		this.redNedeniParam = redNedeniParam;
	}
	
	/**
	 * Any non-null value only switches on the fixed <> '0' condition. When the status is '99' this
	 * returns '1', whatever was set.
	 */
	public String getHataliParam() {
		if("99".equals(uyelikDurumParam)){
			return "1";
		}
		return hataliParam;
	}

	public void setHataliParam(String hataliParam) {
		this.hataliParam = hataliParam;
	}

	public String getKayitliParam() {
		return kayitliParam;
	}

	public void setKayitliParam(String kayitliParam) {
		this.kayitliParam = kayitliParam;
	}

	public String getYkKararNoParam() {
		return ykKararNoParam;
	}

	public void setYkKararNoParam(String ykKararNoParam) {
		this.ykKararNoParam = ykKararNoParam;
	}

	/**
	 * A fixed heading returned to the AsyaExcelListeProp base for this listing.
	 */
	@Override
	public String header() {
		return "ÇSGB Onaylanan Üyeler";
	}

}
