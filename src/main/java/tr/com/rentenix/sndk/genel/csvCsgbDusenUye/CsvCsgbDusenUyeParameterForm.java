/*
 * Defines the search over s_csgb_dusen_uye rows and the criteria that narrow it. Each row of the
 * result is mapped into CsvCsgbDusenUyeSatirForm, sorted by du.tck_no. Fields with
 * DBParameterAttribute name the column and comparison used to filter the query. Fields with only
 * FormAttribute are inputs that add no condition themselves. The static button list offers a list
 * action and a reset of this form; getId returns null and renew returns an empty form.
 */
package tr.com.rentenix.sndk.genel.csvCsgbDusenUye;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The 16 selected columns are read by position into the fields of CsvCsgbDusenUyeSatirForm marked
 * DBListResultAttribute order 1 to 16. Adding, removing or moving a column here needs the same
 * change there. The outer joins keep rows whose isyeri_id or sube finds no match; subeAdi is then
 * null. Both dates leave the database as dd/mm/yyyy text, which is why the row form holds them as
 * Strings.
 */
@DBParameterObject(
		query="" +
				" select " + 
				"\t\tdu.csgb_dusen_uye_id,  " +
				"\t\tdu.kisi_id, " +
				"\t\tdu.isyeri_id, " +
				"\t\tdu.tck_no, " +
				"\t\tdu.ad, " +
				"\t\tdu.soyad, " +
				"\t\tdu.cinsiyet,  " +
				"\t\tto_char(du.uye_gecerlilik_tarihi,'dd/mm/yyyy'), " +
				"\t\tto_char(du.cikis_tarihi,'dd/mm/yyyy'),  " +
				"\t\tdu.durum_kod,  " +
				"\t\tdu.aciklama, " +
				"\t\tdu.isyeri_sgk_no,        du.isyeri_unvan, " +
				"\t\tdu.uye_id, " +
				"\t\tdu.cikis_nedeni, " +
				"\t\tb.tanim as subeAdi  " +
				" from s_csgb_dusen_uye du  " +
				" left outer join s_isyeri i on (i.isyeri_id = du.isyeri_id)  " +
				" left outer join s_org_birim b on (i.sube = b.org_birim_id) " +
				""	
		, 
		resultClass = CsvCsgbDusenUyeSatirForm.class, order = " du.tck_no " )

public class CsvCsgbDusenUyeParameterForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -5919542884782634111L;

	/**
	 * Hidden, so the value is set by script rather than typed. It filters on du.isyeri_id.
	 */
	@DBParameterAttribute(columnName = "DU.ISYERI_ID") 
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;
	
	/**
	 * Carries no DBParameterAttribute, so it adds no condition itself. The autocomplete sends the
	 * typed text as unvanParam to the URL built by prepareIsyeriUrl, and hands the choice to
	 * setIsyeri.
	 */
	@FormAttribute(label = "İşyeri Ünvanı", htmlType = InputTypeEnum.AUTOCOMPLETE
			, maxlength = 255, labelWidth = 120, width=200, attributes="acMinchars='99'"			
			, newLine = true, acCallbackJSFunc="setIsyeri", acParameterName="unvanParam", acUrl="function:prepareIsyeriUrl")
	private String isyeriUnvanParam;

	/**
	 * Works like the title field above, but sends its text as sgkKisaNoParam. resetValue gives the
	 * text the field takes when reset.
	 */
	@FormAttribute(htmlType = InputTypeEnum.AUTOCOMPLETE
			, maxlength = 34, labelWidth = 120, width=200, newLine = true, attributes="acMinchars='99' resetValue='_______.___'"
			, label = "İşyeri SGK No", acCallbackJSFunc="setIsyeri", acParameterName="sgkKisaNoParam", acUrl="function:prepareIsyeriUrl")
	private String isyeriSgkKisaNoParam;
	
	/**
	 * tck_no is cast to text and compared with like, and the format appends '%' to the value, so
	 * this is a prefix match. Entering 123 matches any number that starts with 123. Because the
	 * field is a Long, leading zeros cannot be entered.
	 */
	@DBParameterAttribute(columnName = "DU.TCK_NO::TEXT", compare = "like", format = "$||'%'")
	@FormAttribute(label = "T.C. Kimlik No", htmlType = InputTypeEnum.INTEGER, labelWidth = 120, maxlength = 11, width = 100, newLine = true)
	private Long tckNoParam;
	
	/**
	 * Filters on i.sube, a column of the outer-joined s_isyeri. Options come from
	 * SESSION_SUBE_LIST.
	 */
	@DBParameterAttribute(columnName = "I.SUBE")
	@FormAttribute(label = "Şube", propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT
			, selectBoxContent = "SESSION_SUBE_LIST", labelWidth = 120, width = 300, newLine = true)
	private Long subeParam;

	/**
	 * Options come from APP_CSGB_DUSEN_UYE_CIKIS_NEDENI. The row form renders the same column
	 * through the dictionary APP_UYELIK_CIKIS_NEDENI_GIRIS.
	 */
	@DBParameterAttribute(columnName = "DU.CIKIS_NEDENI")
	@FormAttribute(label = "Çıkış Nedeni", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_CSGB_DUSEN_UYE_CIKIS_NEDENI", labelWidth = 120, width = 150, newLine = true)
	private Long cikisNedeniParam;

	/**
	 * Has no column and no compare; the condition comes only from the format text, which names the
	 * alias du.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format = "du.uye_id is not null ") 
	private Long uyeIdParam;
	
	
	/**
	 * Shared by all instances and returned as-is by buttonList.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS.add(new Button("list", "Listele", "listele()", "genel/csvCsgbDusenUye/list") );
		// Resets the client-side form named genelCsvCsgbDusenUyeParameterForm; its path is
		// .../search rather than .../list.
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelCsvCsgbDusenUyeParameterForm')", "genel/csvCsgbDusenUye/search") );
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
		return new CsvCsgbDusenUyeParameterForm();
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

	/**
	 * Long here, while CsvCsgbDusenUyeForm holds the same-named value as String.
	 */
	public Long getUyeIdParam() {
		return uyeIdParam;
	}

	public void setUyeIdParam(Long uyeIdParam) {
		this.uyeIdParam = uyeIdParam;
	}

	public Long getCikisNedeniParam() {
		return cikisNedeniParam;
	}

	public void setCikisNedeniParam(Long cikisNedeniParam) {
		this.cikisNedeniParam = cikisNedeniParam;
	}
}
