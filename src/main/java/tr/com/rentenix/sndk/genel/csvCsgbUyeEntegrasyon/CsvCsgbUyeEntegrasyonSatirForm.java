/*
 * Holds one row of the ÇSGB member list. The DBListResultAttribute order numbers, from 1 to 21,
 * give the position of each result column that fills a field. setSgkNo splits a workplace SGK
 * number into its numeric parts, and getSgkKisaNo rebuilds a short form from two of those parts.
 * getId returns the person id when there is one; otherwise it builds a text key from the T.C.
 * number, first name and surname. The other getters combine stored fields for display.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeEntegrasyon;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;

public class CsvCsgbUyeEntegrasyonSatirForm extends AgemForm {

	private static final long serialVersionUID = 129552436971952109L;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEposta() {
		return eposta;
	}

	public void setEposta(String eposta) {
		this.eposta = eposta;
	}

	public String getDogrulamaKodu() {
		return dogrulamaKodu;
	}

	public void setDogrulamaKodu(String dogrulamaKodu) {
		this.dogrulamaKodu = dogrulamaKodu;
	}

	public String getCinsiyet() {
		return cinsiyet;
	}

	public void setCinsiyet(String cinsiyet) {
		this.cinsiyet = cinsiyet;
	}

	public Long getTckNo() {
		return tckNo;
	}

	public String getAd() {
		return ad;
	}

	public String getSoyad() {
		return soyad;
	}

	public String getUyelikTarihi() {
		return uyelikTarihi;
	}

	public Integer getSgkM() {
		return sgkM;
	}

	public Integer getSgkYeniSubeKod() {
		return sgkYeniSubeKod;
	}

	public Integer getSgkEskiSubeKod() {
		return sgkEskiSubeKod;
	}

	public Integer getSgkSiraNo() {
		return sgkSiraNo;
	}

	public Integer getSgkIlKod() {
		return sgkIlKod;
	}

	public Integer getSgkIlceKod() {
		return sgkIlceKod;
	}

	public Integer getSgkKontrolNo() {
		return sgkKontrolNo;
	}

	public Integer getSgkAraciKod() {
		return sgkAraciKod;
	}

	public Integer getSgkIskolu() {
		return sgkIskolu;
	}

	public String getUnvan() {
		return unvan;
	}
	
	public String getSgkNo() {
		return sgkNo;
	}

	public void setTckNo(Long tckNo) {
		this.tckNo = tckNo;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public void setSoyad(String soyad) {
		this.soyad = soyad;
	}

	public void setUyelikTarihi(String uyelikTarihi) {
		this.uyelikTarihi = uyelikTarihi;
	}

	public void setSgkM(Integer sgkM) {
		this.sgkM = sgkM;
	}

	public void setSgkYeniSubeKod(Integer sgkYeniSubeKod) {
		this.sgkYeniSubeKod = sgkYeniSubeKod;
	}

	public void setSgkEskiSubeKod(Integer sgkEskiSubeKod) {
		this.sgkEskiSubeKod = sgkEskiSubeKod;
	}

	public void setSgkSiraNo(Integer sgkSiraNo) {
		this.sgkSiraNo = sgkSiraNo;
	}

	public void setSgkIlKod(Integer sgkIlKod) {
		this.sgkIlKod = sgkIlKod;
	}

	public void setSgkIlceKod(Integer sgkIlceKod) {
		this.sgkIlceKod = sgkIlceKod;
	}

	public void setSgkKontrolNo(Integer sgkKontrolNo) {
		this.sgkKontrolNo = sgkKontrolNo;
	}

	public void setSgkAraciKod(Integer sgkAraciKod) {
		this.sgkAraciKod = sgkAraciKod;
	}

	public void setSgkIskolu(Integer sgkIskolu) {
		this.sgkIskolu = sgkIskolu;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}
	
	public String getSubeAdi() {
		return subeAdi;
	}

	public String getKayitli() {
		return kayitli;
	}

	public void setSubeAdi(String subeAdi) {
		this.subeAdi = subeAdi;
	}

	public void setKayitli(String kayitli) {
		this.kayitli = kayitli;
	}

	public String getSendikaUyelikTarihi() {
		return sendikaUyelikTarihi;
	}

	public void setSendikaUyelikTarihi(String sendikaUyelikTarihi) {
		this.sendikaUyelikTarihi = sendikaUyelikTarihi;
	}

	public void setSgkNo(String sgkNo) {
		// The code keeps only the digits, so separators such as spaces or dots are removed before
		// the length check.
		this.sgkNo = AgemUtils.removeNonNumeric(sgkNo);
		// A value with 1 to 26 digits is padded to 26 and cut into fixed-width parts. An empty
		// value, or one longer than 26 digits, sets sgkNo to null and leaves the parts unchanged.
		if(!AgemUtils.isEmpty(this.sgkNo) && this.sgkNo.length()<=26) {
			this.sgkNo = StringUtils.leftPad(this.sgkNo, 26, "0");
			// The cut widths are 1, 4, 2, 2, 7, 3, 2, 2 and 3 digits. For example "123" is padded
			// to 23 zeros followed by "123", which gives sgkAraciKod 123 and every other part 0.
			// No part is longer than 7 digits, so parseInt cannot overflow.
			setSgkM(Integer.parseInt(StringUtils.substring(this.sgkNo, 0,1)));
			setSgkIskolu(Integer.parseInt(StringUtils.substring(this.sgkNo, 1,5)));
			setSgkYeniSubeKod(Integer.parseInt(StringUtils.substring(this.sgkNo, 5,7)));
			setSgkEskiSubeKod(Integer.parseInt(StringUtils.substring(this.sgkNo, 7,9)));
			setSgkSiraNo(Integer.parseInt(StringUtils.substring(this.sgkNo, 9,16)));
			setSgkIlKod(Integer.parseInt(StringUtils.substring(this.sgkNo, 16,19)));
			setSgkIlceKod(Integer.parseInt(StringUtils.substring(this.sgkNo, 19,21)));
			setSgkKontrolNo(Integer.parseInt(StringUtils.substring(this.sgkNo, 21,23)));
			setSgkAraciKod(Integer.parseInt(StringUtils.substring(this.sgkNo, 23,26)));
		}
		else this.sgkNo = null;
	}
	
	public String getAdSoyad() {
		// StringUtils.join writes a null element as an empty string, so ad "A" with a null soyad
		// gives "A " and not "A null".
		return StringUtils.join(new Object[]{ad, soyad}, " ");
	}

	public void setAdSoyad(String adSoyad) {
		// The result of parseAdSoyad must have at least two elements, because index 0 goes to ad
		// and index 1 to soyad.
		String[] parts = AsyaUtil.getInstance().parseAdSoyad(adSoyad);
		setAd(parts[0]);
		setSoyad(parts[1]);
	}

	public String getSgkKisaNo() {
		// The short number is built only from sgkSiraNo and sgkIlKod, formatted with the numeric
		// flags and lengths that IsyeriForm defines.
		return AgemUtils.getFormatedString(this,new String[]{"sgkSiraNo","sgkIlKod"},IsyeriForm.SGK_KISA_PROPS_NUMERIC,IsyeriForm.SGK_KISA_PROP_LENGTHS);
	}
	
	@DBListResultAttribute(order=1)
	private Long tckNo;

	@DBListResultAttribute(order=2)
	private String ad;
	
	@DBListResultAttribute(order=3)
	private String soyad;
	
	@DBListResultAttribute(order=4)
	private String uyelikTarihi;
	
	@DBListResultAttribute(order=5)
	private String sendikaUyelikTarihi;
	
	/**
	 * The stored value is shown through the APP_EVET_HAYIR dictionary, not as it is.
	 */
	@DBListResultAttribute(order=6)
	@DictionaryAttribute(name="APP_EVET_HAYIR")
	private String kayitli;

	@DBListResultAttribute(order=7)
	private String subeAdi;
	
	@DBListResultAttribute(order=8)
	private Integer sgkSiraNo;
	@DBListResultAttribute(order=9)
	private Integer sgkIlKod;
	
	@DBListResultAttribute(order=10)
	private String unvan;
	
	/**
	 * These SGK parts have no list-result annotation, so they are filled only by setSgkNo or by
	 * their own setters.
	 */
	private Integer sgkM;
	private Integer sgkYeniSubeKod;
	private Integer sgkEskiSubeKod;
	private Integer sgkIlceKod;
	private Integer sgkKontrolNo;
	private Integer sgkAraciKod;
	private Integer sgkIskolu;
	
	private String adSoyad;

	private String sgkNo;
	

	@DBListResultAttribute(order=11)
	private Long kisiId;

	@DBListResultAttribute(order=12)
	private String ilAdi;
	@DBListResultAttribute(order=13)
	private String ilceAdi;
	@DBListResultAttribute(order=14)
	private String basvuruTarihi;
	@DBListResultAttribute(order=15)
	private String onayTarihi;
	@DBListResultAttribute(order=16)
	private String girisArsivReferansNo;
	@DBListResultAttribute(order=17)
	private String girisYkKararNo;

	@DBListResultAttribute(order=18)
	private String cinsiyet;

	@DBListResultAttribute(order=19)
	private String dogrulamaKodu;
	
	@DBListResultAttribute(order=20)
	private String tel;
	
	@DBListResultAttribute(order=21)
	private String eposta;

	public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	@Override
	public Object getId() {
		// When kisiId is missing, the id is a String and not a Long. For example, tckNo null, ad
		// "A" and soyad null give "t&A&", and the two "&" separators are kept even for empty
		// parts.
		if(kisiId!=null) return kisiId;
		return new StringBuilder("t").append((tckNo!=null?tckNo.toString():"")).append((ad!=null?"&"+ad.toString():"&")).append((soyad!=null?"&"+soyad.toString():"&")).toString();
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		return new CsvCsgbUyeEntegrasyonSatirForm();
	}

	public String getIlAdi() {
		return ilAdi;
	}

	public String getIlceAdi() {
		return ilceAdi;
	}

	public String getBasvuruTarihi() {
		return basvuruTarihi;
	}

	public String getOnayTarihi() {
		return onayTarihi;
	}

	public String getGirisArsivReferansNo() {
		return girisArsivReferansNo;
	}

	public String getGirisYkKararNo() {
		return girisYkKararNo;
	}

	public void setIlAdi(String ilAdi) {
		this.ilAdi = ilAdi;
	}

	public void setIlceAdi(String ilceAdi) {
		this.ilceAdi = ilceAdi;
	}

	public void setBasvuruTarihi(String basvuruTarihi) {
		this.basvuruTarihi = basvuruTarihi;
	}

	public void setOnayTarihi(String onayTarihi) {
		this.onayTarihi = onayTarihi;
	}

	public void setGirisArsivReferansNo(String girisArsivReferansNo) {
		this.girisArsivReferansNo = girisArsivReferansNo;
	}

	public void setGirisYkKararNo(String girisYkKararNo) {
		this.girisYkKararNo = girisYkKararNo;
	}
	
	/**
	 * siraNo has no list-result annotation, so it is set only through its setter.
	 */
	private Long siraNo;

	public Long getSiraNo() {
		return siraNo;
	}

	public void setSiraNo(Long siraNo) {
		this.siraNo = siraNo;
	}
	
	public String getIlIlceAdi() {
		// The "/" is always written. For example, a null ilAdi with ilceAdi "B" gives "/B", and
		// both null give "/".
		return ((ilAdi!=null?ilAdi+"/":"/")+(ilceAdi!=null?ilceAdi:""));
	}
	
	public String getInfo() {
		// With a null tckNo, string concatenation produces "T.C. Kimlik No: null".
		return "T.C. Kimlik No: "+getTckNo();
	}
	
	public String getValue() {
		// Unlike getAdSoyad, plain concatenation here writes a null name part as the text "null".
		return ad + " " + soyad;
	}

}
