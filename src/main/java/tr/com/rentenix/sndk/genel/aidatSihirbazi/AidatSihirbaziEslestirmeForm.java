/*
 * Input form for the aidat wizard's column mapping and import settings. Nine fields each hold a
 * single-character choice from the "alfabe" select list: name, surname, TC number, amount, type,
 * entry and exit dates, exit reason and unpaid leave. The first four are mandatory. satirBas and
 * satirBit give a start and end row. The workplace block sets isyeriId through three autocomplete
 * inputs that share one URL and callback. donemAy and donemYil choose the period from the
 * APP_AYLAR and APP_YILLAR lists. The @FormAttribute values drive labels, widths, left offsets and
 * line breaks when the form is drawn.
 */
package tr.com.rentenix.sndk.genel.aidatSihirbazi;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class AidatSihirbaziEslestirmeForm extends JsonMessageForm {

	private static final long serialVersionUID = 6326555823669412188L;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		return new AidatSihirbaziEslestirmeForm();
	}
	
	/**
	 * maxlength 1 limits each mapping choice to one character; left offsets 170, 328 and 485 recur
	 * across the mapping rows to line up their columns.
	 */
	@FormAttribute(label = "Ad", mandatory = true, 
			htmlType = InputTypeEnum.SELECT,
			maxlength = 1, width=55, left=170, labelWidth = 85,
			selectBoxContent = "alfabe")
	private String ad;
	
	@FormAttribute(label = "Soyad", mandatory = true, 
			htmlType = InputTypeEnum.SELECT,
			maxlength = 1, width=55, left=328, labelWidth = 85,
			selectBoxContent = "alfabe")
	private String soyad;
	
	/**
	 * Unlike its neighbours, this field sets no left offset.
	 */
	@FormAttribute(label = "TC Kimlik No", mandatory = true, 
			htmlType = InputTypeEnum.SELECT,
			maxlength = 1, width=55,  labelWidth = 85,
			selectBoxContent = "alfabe")
	private String tckNo;
	
	/**
	 * Last of the four mandatory mapping fields; newLine is set here.
	 */
	@FormAttribute(label = "Aidat Tutarı", mandatory = true, 
			htmlType = InputTypeEnum.SELECT,
			maxlength = 1, width=55, left=485, labelWidth = 85, newLine = true,
			selectBoxContent = "alfabe")
	private String tutar;
	
	/**
	 * This field and the four below are optional mapping choices.
	 */
	@FormAttribute(label = "Aidat Türü", 
			htmlType = InputTypeEnum.SELECT,
			maxlength = 1, width=55, labelWidth = 85,
			selectBoxContent = "alfabe")
	private String tur;
	
	@FormAttribute(label = "Giriş Tarihi", 
			htmlType = InputTypeEnum.SELECT,
			maxlength = 1, width=55, left = 170, labelWidth = 85,
			selectBoxContent = "alfabe")
	private String girisTarihi;
	
	@FormAttribute(label = "Çıkış Tarihi",
			htmlType = InputTypeEnum.SELECT,
			maxlength = 1, width=55, left = 328, labelWidth = 85,
			selectBoxContent = "alfabe")
	private String cikisTarihi;
	
	@FormAttribute(label = "Çıkış Nedeni",
			htmlType = InputTypeEnum.SELECT,
			maxlength = 1, width=55, left = 485, labelWidth = 85,
			selectBoxContent = "alfabe")
	private String cikisNedeni;
	
	/**
	 * Carries the furthest left offset, 644, and sets newLine.
	 */
	@FormAttribute(label = "Ücretsiz İzinde",
			htmlType = InputTypeEnum.SELECT,
			maxlength = 1, width=55, left = 644, labelWidth = 85, newLine = true,
			selectBoxContent = "alfabe")
	private String ucretsizIzinde;

	/**
	 * Start of the row range; both bounds are integer inputs with canzero set to false.
	 */
	@FormAttribute(label = "Satır Başlangıç ve Bitiş", 
			htmlType = InputTypeEnum.INTEGER,
			width = 90, labelWidth = 155, canzero = false)
	private Integer satirBas;
	/**
	 * Static dash drawn between the two row bounds, with zero label width.
	 */
	@FormAttribute(label = "", 
			htmlType = InputTypeEnum.STATIC,
			width = 10, labelWidth = 0)
	private String satirTire = "-";
	/**
	 * End of the row range; newLine follows it.
	 */
	@FormAttribute(label = "", 
			htmlType = InputTypeEnum.INTEGER,
			width = 90, canzero = false, newLine = true)
	private Integer satirBit;

	/**
	 * Hidden but mandatory, so the form is complete only once a workplace id has been set.
	 */
	@FormAttribute(label = "İşyeri", 
			htmlType = InputTypeEnum.HIDDEN, mandatory = true)
	private Long isyeriId;
	/**
	 * Sends unvanParam to genel/isyeri/autocomplete.do and calls setIsyeri with the result, the
	 * same URL and callback the two SGK fields use.
	 */
	@FormAttribute(label = "İşyeri Ünvanı", 
			htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 255, labelWidth = 155, width = 460, 
			acCallbackJSFunc = "setIsyeri", acParameterName = "unvanParam", 
			mandatory = true, acUrl = "genel/isyeri/autocomplete.do")
	private String unvan;
	/**
	 * Sends sgkKisaNoParam; the extra attributes set acMinchars to 99 and a reset mask value.
	 */
	@FormAttribute(label = "İşyeri SGK No", 
			htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 11, labelWidth = 155, width = 200,
			acCallbackJSFunc = "setIsyeri", acParameterName = "sgkKisaNoParam",
			attributes = "acMinchars='99' acWidth='300' acOpenUp='1' resetValue='_______.___'",
			mandatory = true, acUrl = "genel/isyeri/autocomplete.do")
	private String sgkKisaNo;
	/**
	 * Optional, up to 26 characters, and sends sgkNoBitisikParam to the same endpoint.
	 */
	@FormAttribute(label = "SGK No (26 hane)", 
			htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 26, labelWidth = 155, width = 200, newLine = true,
			acCallbackJSFunc = "setIsyeri", acParameterName = "sgkNoBitisikParam", 
			attributes = "acMinchars='99' acWidth='300' acOpenUp='1'",
			acUrl = "genel/isyeri/autocomplete.do")
	private String sgkNo;
	/**
	 * Button only; clicking calls isyeriGozat().
	 */
	@FormAttribute(label = "İşyerine Git", 
			htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 100, 
			onClickFunction = "isyeriGozat()", newLine = true)
	private String isyeriGozatBtn;

	/**
	 * The month select has an empty label, so the "Aidat Dönemi" label on donemYil covers the
	 * pair; the value is an integer from the APP_AYLAR dictionary.
	 */
	@FormAttribute(label = "", 
			htmlType = InputTypeEnum.SELECT, 
			selectBoxContent = "APP_AYLAR", maxlength = 2, labelWidth = 155, width = 104, 
			newLine = true, mandatory = true)
	@DictionaryAttribute( name = "APP_AYLAR")
	private Integer donemAy;
	@FormAttribute(label = "Aidat Dönemi", 
			htmlType = InputTypeEnum.SELECT, 
			selectBoxContent = "APP_YILLAR", maxlength = 4, newLine = false, labelWidth = 155, width = 90, mandatory = true)
	private Integer donemYil;
	
	private String adSoyad;
	
	
	public String getAd() {
		return ad;
	}
	public void setAd(String ad) {
		this.ad = ad;
	}
	public String getSoyad() {
		return soyad;
	}
	public void setSoyad(String soyad) {
		this.soyad = soyad;
	}
	public String getTckNo() {
		return tckNo;
	}
	public void setTckNo(String tckNo) {
		this.tckNo = tckNo;
	}
	public String getTutar() {
		return tutar;
	}
	public void setTutar(String tutar) {
		this.tutar = tutar;
	}
	public String getTur() {
		return tur;
	}
	public void setTur(String tur) {
		this.tur = tur;
	}
	public String getGirisTarihi() {
		return girisTarihi;
	}
	public void setGirisTarihi(String girisTarihi) {
		this.girisTarihi = girisTarihi;
	}
	public String getCikisTarihi() {
		return cikisTarihi;
	}
	public void setCikisTarihi(String cikisTarihi) {
		this.cikisTarihi = cikisTarihi;
	}
	public String getCikisNedeni() {
		return cikisNedeni;
	}
	public void setCikisNedeni(String cikisNedeni) {
		this.cikisNedeni = cikisNedeni;
	}
	public String getUcretsizIzinde() {
		return ucretsizIzinde;
	}
	public void setUcretsizIzinde(String ucretsizIzinde) {
		this.ucretsizIzinde = ucretsizIzinde;
	}
	public Integer getSatirBas() {
		return satirBas;
	}
	public void setSatirBas(Integer satirBas) {
		this.satirBas = satirBas;
	}
	public String getSatirTire() {
		return satirTire;
	}
	/**
	 * Ignores its argument and always stores "-", so binding cannot change the dash.
	 */
	public void setSatirTire(String satirTire) {
		this.satirTire = "-";
	}
	public Integer getSatirBit() {
		return satirBit;
	}
	public void setSatirBit(Integer satirBit) {
		this.satirBit = satirBit;
	}
	public Long getIsyeriId() {
		return isyeriId;
	}
	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}
	public String getUnvan() {
		return unvan;
	}
	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}
	public String getSgkKisaNo() {
		return sgkKisaNo;
	}
	public void setSgkKisaNo(String sgkKisaNo) {
		this.sgkKisaNo = sgkKisaNo;
	}
	
	/**
	 * Returns ad when ad and soyad hold the same choice, for example both "B", and null otherwise;
	 * ad must be non-null, since equals is called on it.
	 */
	public String getAdSoyad(){
		if(ad.equals(soyad)) 
			return ad;
		else return null;
	}
	
	public void setAdSoyad(String adSoyad){
		this.adSoyad = adSoyad;
	}
	
	public Integer getDonemAy() {
		return donemAy;
	}
	public void setDonemAy(Integer donemAy) {
		this.donemAy = donemAy;
	}
	public Integer getDonemYil() {
		return donemYil;
	}
	public void setDonemYil(Integer donemYil) {
		this.donemYil = donemYil;
	}
	public String getIsyeriGozatBtn() {
		return isyeriGozatBtn;
	}
	public void setIsyeriGozatBtn(String isyeriGozatBtn) {
		this.isyeriGozatBtn = isyeriGozatBtn;
	}
	public String getSgkNo() {
		return sgkNo;
	}
	public void setSgkNo(String sgkNo) {
		this.sgkNo = sgkNo;
	}
}
