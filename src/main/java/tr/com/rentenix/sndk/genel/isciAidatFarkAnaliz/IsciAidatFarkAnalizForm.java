/*
 * Carries one row of a dues difference analysis, putting side by side for a worker the fields
 * ending in Sendika and those ending in Isyeri: line id, amount, dues type, exit date, exit reason
 * and unpaid-leave value. Person and workplace identity columns frame these pairs, a block of
 * unannotated Param fields holds filter values, and getSgkKisaNo assembles a short SGK number from
 * two result fields through AgemUtils. The class extends JsonMessageForm and has no identity or
 * renewal: getId and renew return null and setId does nothing.
 */
package tr.com.rentenix.sndk.genel.isciAidatFarkAnaliz;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.ClientEnum;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.display.decorator.AgemRowClassInterface;

public class IsciAidatFarkAnalizForm extends JsonMessageForm implements AgemRowClassInterface {
	/**
	 * Property names read by getSgkKisaNo; this array and the two below are matched by index, so
	 * adding a part means adding an entry at the same position in all three.
	 */
	public static final String[] SGK_KISA_PROPS = {"sgkSiraNo", "sgkIlKod"};
	/**
	 * Widths per part: 7 for sgkSiraNo and 3 for sgkIlKod, the same limits as the maxlength on
	 * their form attributes.
	 */
	public static final int[] SGK_KISA_PROP_LENGTHS = {7, 3};
	/**
	 * One flag per part, 1 for both, passed to AgemUtils as the numeric marker; both parts are
	 * Long fields.
	 */
	public static final int[] SGK_KISA_PROPS_NUMERIC = {1, 1};

	private static final long serialVersionUID = 1L;
	
	/**
	 * As in IsciAidatForm, each order number names the select-list position that fills the field.
	 */
	@DBListResultAttribute(order=1)
	private Long aidatId;
	
	@DBListResultAttribute(order=2)
	private Long kisiId;
	
	@DBListResultAttribute(order=3)
	private Long tckNo;
	
	@DBListResultAttribute(order=4)
	private String ad;
	
	@DBListResultAttribute(order=5)
	private String soyad;

	/**
	 * Each compared value comes as a pair, the Sendika field first and the Isyeri field at the
	 * next order number.
	 */
	@DBListResultAttribute(order=6)
	private Long aidatSatirIdSendika;
	
	@DBListResultAttribute(order=7)
	private Long aidatSatirIdIsyeri;
	
	/**
	 * Amounts are boxed Double, so an amount that was never set is null, not 0.
	 */
	@DBListResultAttribute(order=8)
	@DoubleFormatAttribute
	private Double tutarSendika;
	
	@DBListResultAttribute(order=9)
	@DoubleFormatAttribute
	private Double tutarIsyeri;
	
	/**
	 * Both type codes are looked up in the same APP_AIDAT_TUR dictionary, so one code shows one
	 * label on either side.
	 */
	@DBListResultAttribute(order=10)
	@DictionaryAttribute(name="APP_AIDAT_TUR")
	private String turSendika;
	
	@DBListResultAttribute(order=11)
	@DictionaryAttribute(name="APP_AIDAT_TUR")
	private String turIsyeri;
	
	/**
	 * Exit dates are held as String, not as a date type, so the text the query yields is kept as
	 * it is.
	 */
	@DBListResultAttribute(order=12)
	private String cikisTarihiSendika;
	
	@DBListResultAttribute(order=13)
	private String cikisTarihiIsyeri;
	
	/**
	 * Both exit reasons share the APP_CALISMA_CIKIS_NEDENI dictionary.
	 */
	@DBListResultAttribute(order=14)
	@DictionaryAttribute(name="APP_CALISMA_CIKIS_NEDENI")
	private String cikisNedeniSendika;
	
	@DBListResultAttribute(order=15)
	@DictionaryAttribute(name="APP_CALISMA_CIKIS_NEDENI")
	private String cikisNedeniIsyeri;
	
	/**
	 * Both unpaid-leave values share APP_UCRETSIZ_IZINDE and stay as the String codes the query
	 * returns.
	 */
	@DBListResultAttribute(order=16)
	@DictionaryAttribute(name="APP_UCRETSIZ_IZINDE")
	private String ucretsizIzindeSendika;
	
	@DBListResultAttribute(order=17)
	@DictionaryAttribute(name="APP_UCRETSIZ_IZINDE")
	private String ucretsizIzindeIsyeri;
	
	@DBListResultAttribute(order=18)
	private Long calisanId;
	
	/** PARAMETRE ALANLARI *******************************************************/
	private String istenCikislarParam;
	private String ucretsizIzinParam;
	private String tutarFarkiParam;
	private String bildirimFarkiParam;
	/**
	 * subeParam is a Long while the sube result field is a String, so a filter value and a row
	 * value need converting before they are compared.
	 */
	private Long subeParam;
	/**
	 * isletmeParam is the one Integer among the filters; donemParam keeps the period as free text.
	 */
	private Integer isletmeParam;
	private String donemParam;

	/**
	 * Result orders resume at 19 after the parameter block, so field position in the class does
	 * not follow the order numbers.
	 */
	@DBListResultAttribute(order=19)
	private String sube;
	
	/**
	 * This isyeriId is a Long, whereas IsciAidatForm keeps its isyeriId as a String.
	 */
	@DBListResultAttribute(order=20)
	private Long isyeriId;
	
	@DBListResultAttribute(order=21)
	private String unvan;
	
	/**
	 * getSgkKisaNo computes its value from sgkSiraNo and sgkIlKod on each call instead of
	 * returning this field.
	 */
	private String sgkKisaNo;
	
	/**
	 * Mapped to SGK_SIRA_NO, mandatory, integer input of at most 7 characters, shown on mobile
	 * clients floated left at width 80.
	 */
	@DBAttribute(columnName="SGK_SIRA_NO")
	@DBListResultAttribute(order=23)
	@FormAttribute(label="Sgk Sıra No", mandatory=true, htmlType=InputTypeEnum.INTEGER, maxlength=7, client=ClientEnum.MOBILE, mobileFloat="left",
			 mobileWidth=80, placeHolder="Sıra No")
	private Long sgkSiraNo;

	/**
	 * Mapped to SGK_IL_KOD, mandatory, integer input of at most 3 characters, floated left at
	 * width 50 on mobile.
	 */
	@DBAttribute(columnName="SGK_IL_KOD")
	@DBListResultAttribute(order=24)
	@FormAttribute(label="Sgk İl Kodu", mandatory=true, htmlType=InputTypeEnum.INTEGER, maxlength=3, client=ClientEnum.MOBILE, mobileFloat="left", 
			mobileWidth=50, placeHolder="İl Kodu")
	private Long sgkIlKod;
	
	/**
	 * This nested workplace carries no DB or organizer annotations, unlike the isyeri field of
	 * IsciAidatForm.
	 */
	private IsyeriForm isyeri;
	
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
		
	}

	/**
	 * Returns null rather than a new empty form, unlike IsciAidatForm.
	 */
	@Override
	public AgemForm renew() {
		return null;
	}

	public Long getAidatId() {
		return aidatId;
	}

	public void setAidatId(Long aidatId) {
		this.aidatId = aidatId;
	}

	public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public Long getTckNo() {
		return tckNo;
	}

	public void setTckNo(Long tckNo) {
		this.tckNo = tckNo;
	}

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

	public Long getAidatSatirIdSendika() {
		return aidatSatirIdSendika;
	}

	public void setAidatSatirIdSendika(Long aidatSatirIdSendika) {
		this.aidatSatirIdSendika = aidatSatirIdSendika;
	}

	public Long getAidatSatirIdIsyeri() {
		return aidatSatirIdIsyeri;
	}

	public void setAidatSatirIdIsyeri(Long aidatSatirIdIsyeri) {
		this.aidatSatirIdIsyeri = aidatSatirIdIsyeri;
	}

	public Double getTutarSendika() {
		return tutarSendika;
	}

	public void setTutarSendika(Double tutarSendika) {
		this.tutarSendika = tutarSendika;
	}

	public Double getTutarIsyeri() {
		return tutarIsyeri;
	}

	public void setTutarIsyeri(Double tutarIsyeri) {
		this.tutarIsyeri = tutarIsyeri;
	}

	public String getTurSendika() {
		return turSendika;
	}

	public void setTurSendika(String turSendika) {
		this.turSendika = turSendika;
	}

	public String getTurIsyeri() {
		return turIsyeri;
	}

	public void setTurIsyeri(String turIsyeri) {
		this.turIsyeri = turIsyeri;
	}

	public String getCikisTarihiSendika() {
		return cikisTarihiSendika;
	}

	public void setCikisTarihiSendika(String cikisTarihiSendika) {
		this.cikisTarihiSendika = cikisTarihiSendika;
	}

	public String getCikisTarihiIsyeri() {
		return cikisTarihiIsyeri;
	}

	public void setCikisTarihiIsyeri(String cikisTarihiIsyeri) {
		this.cikisTarihiIsyeri = cikisTarihiIsyeri;
	}

	public String getCikisNedeniSendika() {
		return cikisNedeniSendika;
	}

	public void setCikisNedeniSendika(String cikisNedeniSendika) {
		this.cikisNedeniSendika = cikisNedeniSendika;
	}

	public String getCikisNedeniIsyeri() {
		return cikisNedeniIsyeri;
	}

	public void setCikisNedeniIsyeri(String cikisNedeniIsyeri) {
		this.cikisNedeniIsyeri = cikisNedeniIsyeri;
	}

	public String getUcretsizIzindeSendika() {
		return ucretsizIzindeSendika;
	}

	public void setUcretsizIzindeSendika(String ucretsizIzindeSendika) {
		this.ucretsizIzindeSendika = ucretsizIzindeSendika;
	}

	public String getUcretsizIzindeIsyeri() {
		return ucretsizIzindeIsyeri;
	}

	public void setUcretsizIzindeIsyeri(String ucretsizIzindeIsyeri) {
		this.ucretsizIzindeIsyeri = ucretsizIzindeIsyeri;
	}

	public Long getCalisanId() {
		return calisanId;
	}

	public void setCalisanId(Long calisanId) {
		this.calisanId = calisanId;
	}

	public String getIstenCikislarParam() {
		return istenCikislarParam;
	}

	public void setIstenCikislarParam(String istenCikislarParam) {
		this.istenCikislarParam = istenCikislarParam;
	}

	public String getUcretsizIzinParam() {
		return ucretsizIzinParam;
	}

	public void setUcretsizIzinParam(String ucretsizIzinParam) {
		this.ucretsizIzinParam = ucretsizIzinParam;
	}

	public String getTutarFarkiParam() {
		return tutarFarkiParam;
	}

	public void setTutarFarkiParam(String tutarFarkiParam) {
		this.tutarFarkiParam = tutarFarkiParam;
	}

	public String getBildirimFarkiParam() {
		return bildirimFarkiParam;
	}

	public void setBildirimFarkiParam(String bildirimFarkiParam) {
		this.bildirimFarkiParam = bildirimFarkiParam;
	}

	public String getSube() {
		return sube;
	}

	public void setSube(String sube) {
		this.sube = sube;
	}

	public IsyeriForm getIsyeri() {
		return isyeri;
	}

	public void setIsyeri(IsyeriForm isyeri) {
		this.isyeri = isyeri;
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

	public Long getSgkSiraNo() {
		return sgkSiraNo;
	}

	public void setSgkSiraNo(Long sgkSiraNo) {
		this.sgkSiraNo = sgkSiraNo;
	}

	public Long getSgkIlKod() {
		return sgkIlKod;
	}

	public void setSgkIlKod(Long sgkIlKod) {
		this.sgkIlKod = sgkIlKod;
	}

	// Built from sgkSiraNo and sgkIlKod, padded to their fixed lengths
	public String getSgkKisaNo() {
		// With sgkSiraNo 1234 and sgkIlKod 34, AgemUtils receives this object and reads the two
		// values in that order with widths 7 and 3.
		return AgemUtils.getFormatedString(this, SGK_KISA_PROPS, SGK_KISA_PROPS_NUMERIC, SGK_KISA_PROP_LENGTHS);
	}

	public void setSgkKisaNo(String sgkKisaNo) {
		this.sgkKisaNo = sgkKisaNo;
	}

	/**
	 * Supplies no row-specific style class for any row.
	 */
	@Override
	public String styleClass() {
		return null;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public Integer getIsletmeParam() {
		return isletmeParam;
	}

	public void setIsletmeParam(Integer isletmeParam) {
		this.isletmeParam = isletmeParam;
	}

	public String getDonemParam() {
		return donemParam;
	}

	public void setDonemParam(String donemParam) {
		this.donemParam = donemParam;
	}

}
