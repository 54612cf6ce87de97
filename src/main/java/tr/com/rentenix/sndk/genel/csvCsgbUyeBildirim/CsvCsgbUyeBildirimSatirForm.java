/*
 * Represents one row of the s_csgb_uye_bildirim listing. The 24 annotated fields take the query's
 * columns in order, while adSoyad, sgkSiraNo, sgkIlNo and siraNo are filled by code. Some setters
 * normalise input, stripping non-digits from the SGK number and upper-casing cinsiyet. Other
 * getters build display text: the full name, a short SGK number and an info label. getSgkKisaNo
 * writes sgkSiraNo, sgkIlNo and sometimes isyeriSgkNo while it computes its result, so those
 * values depend on whether it has been called.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeBildirim;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;

public class CsvCsgbUyeBildirimSatirForm extends AgemForm {

	private static final long serialVersionUID = 129552436971952109L;


	@DBListResultAttribute(order=1)
	private Long csgbUyeBildirimId;
	
	@DBListResultAttribute(order=2)
	private Long kisiId;
	
	@DBListResultAttribute(order=3)
	private Long isyeriId;
	
	@DBListResultAttribute(order=4)
	private String tckNo;
	
	@DBListResultAttribute(order=5)
	private String ad;
	
	@DBListResultAttribute(order=6)
	private String soyad;
	
	@DBListResultAttribute(order=7)
	private String cinsiyet;
	
	@DBListResultAttribute(order=8)
	private String basvuruTarihi;
	
	@DBListResultAttribute(order=9)
	private String uyeOnayTarihi;
	
	@DBListResultAttribute(order=10)
	private String uyeGecerlilikTarihi;
	
	@DBListResultAttribute(order=11)
	private String durumKod;
	
	@DBListResultAttribute(order=12)
	private String aciklama;
	
	@DBListResultAttribute(order=13)
	private String isyeriSgkNo;
	
	@DBListResultAttribute(order=14)
	private String isyeriUnvan;
	
	@DBListResultAttribute(order=15)
	private Long uyeId;
	
	@DBListResultAttribute(order=16)
	private Long cikisNedeni;
	
	@DBListResultAttribute(order=17)
	private String subeAdi;
	
	@DBListResultAttribute(order=18)
	private String tel;
	
	@DBListResultAttribute(order=19)
	private String eposta;
	
	@DBListResultAttribute(order=20)
	private String adres;
	
	@DBListResultAttribute(order=21)
	private String not;
	
	@DBListResultAttribute(order=22)
	private String dogrulamaKodu;
	
	@DBListResultAttribute(order=23)
	private String ykKararNo;
	
	/**
	 * Holds the query's '0'/'1' flag and names the dictionary APP_EVET_HAYIR, the same list the
	 * parameter form's Kayıtlı filter uses.
	 */
	@DBListResultAttribute(order=24)
	@DictionaryAttribute(name = "APP_EVET_HAYIR")
	private String kayitli;
	
	/**
	 * Nothing maps this field from the query. getAdSoyad builds its result from ad and soyad, and
	 * setAdSoyad splits into them, so this field itself is never read or written.
	 */
	private String adSoyad;
	
	private String sgkSiraNo;
	private String sgkIlNo;
	private Long siraNo;
	
	public Long getSiraNo() {
		return siraNo;
	}

	public void setSiraNo(Long siraNo) {
		this.siraNo = siraNo;
	}

	/**
	 * commons-lang join renders null elements as empty strings: ad 'Ali' with soyad null gives
	 * 'Ali '.
	 */
	public String getAdSoyad() {
		return StringUtils.join(new Object[] { ad, soyad }, " ");
	}

	public void setAdSoyad(String adSoyad) {
		// The first two elements of the parsed array become ad and soyad.
		String[] adSoyadParts = AsyaUtil.getInstance().parseAdSoyad(adSoyad);
		this.setAd(adSoyadParts[0]);
		this.setSoyad(adSoyadParts[1]);
	}

	public String getSgkKisaNo() {
		// Works on digits only. Input with no digits or more than 26 digits clears isyeriSgkNo and
		// blanks both parts.
		String sgkNo = AgemUtils.removeNonNumeric(this.isyeriSgkNo);
		if (AgemUtils.isEmpty(sgkNo) || sgkNo.length() > 26) {
			this.isyeriSgkNo = null;
			this.sgkSiraNo = "";
			this.sgkIlNo = "";
		} else {
			// left-padded to the full 26-digit SGK number before slicing
			sgkNo = StringUtils.leftPad(sgkNo, 26, "0");
			// Zero-based substring(9,16) and substring(16,19) take digits 10–16 and 17–19, the
			// positions the parameter form's SQL substr reads. A 24-digit input gets two leading
			// zeros, so its own digits 8–14 land in sgkSiraNo.
			this.sgkSiraNo = sgkNo.substring(9, 16);
			this.sgkIlNo = sgkNo.substring(16, 19);
		}
		// The two parts are formatted with IsyeriForm's numeric flags and lengths for the short
		// number.
		return AgemUtils.getFormatedString(this, new String[] { "sgkSiraNo", "sgkIlNo" }, IsyeriForm.SGK_KISA_PROPS_NUMERIC, IsyeriForm.SGK_KISA_PROP_LENGTHS);
	}

	/**
	 * The notification row id serves as this form's identity for getId and setId.
	 */
	@Override
	public Object getId() {
		return this.csgbUyeBildirimId;
	}

	/**
	 * A Long is stored as it is; anything else goes through toString and new Long. So "42" becomes
	 * 42, and non-numeric text throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if (id != null) {
			if (id instanceof Long)
				this.csgbUyeBildirimId = (Long) id;
			else
				this.csgbUyeBildirimId = new Long(id.toString());
		} else {
			this.csgbUyeBildirimId = null;
		}
	}

	@Override
	public AgemForm renew() {
		return new CsvCsgbUyeBildirimSatirForm();
	}

	public Long getCsgbUyeBildirimId() {
		return csgbUyeBildirimId;
	}

	public void setCsgbUyeBildirimId(Long csgbUyeBildirimId) {
		this.csgbUyeBildirimId = csgbUyeBildirimId;
	}

	public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public String getTckNo() {
		return tckNo;
	}

	public void setTckNo(String tckNo) {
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

	public String getCinsiyet() {
		return cinsiyet;
	}

	public void setCinsiyet(String cinsiyet) {
		// toUpperCase uses the JVM default locale, so under a Turkish locale 'i' becomes 'İ'.
		if (cinsiyet != null){
			this.cinsiyet = cinsiyet.toUpperCase();
		} else {
			this.cinsiyet = null;
		}
	}

	public String getBasvuruTarihi() {
		return basvuruTarihi;
	}

	public void setBasvuruTarihi(String basvuruTarihi) {
		this.basvuruTarihi = basvuruTarihi;
	}

	public String getUyeOnayTarihi() {
		return uyeOnayTarihi;
	}

	public void setUyeOnayTarihi(String uyeOnayTarihi) {
		this.uyeOnayTarihi = uyeOnayTarihi;
	}

	public String getUyeGecerlilikTarihi() {
		return uyeGecerlilikTarihi;
	}

	public void setUyeGecerlilikTarihi(String uyeGecerlilikTarihi) {
		this.uyeGecerlilikTarihi = uyeGecerlilikTarihi;
	}

	public String getDurumKod() {
		return durumKod;
	}

	public void setDurumKod(String durumKod) {
		this.durumKod = durumKod;
	}

	public String getAciklama() {
		return aciklama;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	public String getIsyeriSgkNo() {
		return isyeriSgkNo;
	}

	public void setIsyeriSgkNo(String isyeriSgkNo) {
		// Non-digits are dropped on the way in, so getIsyeriSgkNo returns digits only.
		this.isyeriSgkNo = AgemUtils.removeNonNumeric(isyeriSgkNo);
	}

	public String getIsyeriUnvan() {
		return isyeriUnvan;
	}

	public void setIsyeriUnvan(String isyeriUnvan) {
		this.isyeriUnvan = isyeriUnvan;
	}

	public Long getUyeId() {
		return uyeId;
	}

	public void setUyeId(Long uyeId) {
		this.uyeId = uyeId;
	}

	public Long getCikisNedeni() {
		return cikisNedeni;
	}

	public void setCikisNedeni(Long cikisNedeni) {
		this.cikisNedeni = cikisNedeni;
	}


	public String getSgkSiraNo() {
		return sgkSiraNo;
	}

	public void setSgkSiraNo(String sgkSiraNo) {
		this.sgkSiraNo = sgkSiraNo;
	}

	public String getSgkIlNo() {
		return sgkIlNo;
	}

	public void setSgkİlNo(String sgkIlNo) {
		this.sgkIlNo = sgkIlNo;
	}

	public String getSubeAdi() {
		return subeAdi;
	}

	public void setSubeAdi(String subeAdi) {
		this.subeAdi = subeAdi;
	}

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

	public String getAdres() {
		return adres;
	}

	public void setAdres(String adres) {
		this.adres = adres;
	}

	public String getNot() {
		return not;
	}

	public void setNot(String not) {
		this.not = not;
	}

	public String getDogrulamaKodu() {
		return dogrulamaKodu;
	}

	public void setDogrulamaKodu(String dogrulamaKodu) {
		this.dogrulamaKodu = dogrulamaKodu;
	}

	public String getYkKararNo() {
		return ykKararNo;
	}

	public void setYkKararNo(String ykKararNo) {
		this.ykKararNo = ykKararNo;
	}

	public String getKayitli() {
		return kayitli;
	}

	public void setKayitli(String kayitli) {
		this.kayitli = kayitli;
	}

	public String getInfo() {
		// A null tckNo appears as the text 'null'.
		return new StringBuilder("T.C. Kimlik No: ").append(this.getTckNo()).toString();
	}
	
	public String getValue(){
		// Unlike getAdSoyad, nulls print as 'null': ad null with soyad 'Kaya' gives 'null Kaya'.
		return new StringBuilder(String.valueOf(ad)).append(" ").append(soyad).toString();
	}

}
