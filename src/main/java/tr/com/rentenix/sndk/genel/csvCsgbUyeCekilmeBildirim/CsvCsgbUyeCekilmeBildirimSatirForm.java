/*
 * Holds one row of a membership withdrawal notification as a form bean, with twenty-one fields
 * bound by DBListResultAttribute order and two of them tied to named dictionaries. Beyond plain
 * accessors, it derives a full name from ad and soyad and splits one back into them. It also turns
 * the workplace SGK number into a short formatted value, filling sgkSiraNo and sgkIlNo as a side
 * effect, so those two getters only reflect the SGK number after getSgkKisaNo has run.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeCekilmeBildirim;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;

public class CsvCsgbUyeCekilmeBildirimSatirForm extends AgemForm {

	// Serial UID
	private static final long serialVersionUID = 129552436971952109L;

	/**
	 * Order values run from 1 to 21 with no gaps across the annotated fields; siraNo, adSoyad,
	 * sgkSiraNo and sgkIlNo below carry no such annotation.
	 */
	@DBListResultAttribute(order = 1)
	private Long csgbUyeCekilmeBildirimId;
	@DBListResultAttribute(order = 2)
	private Long kisiId;
	@DBListResultAttribute(order = 3)
	private Long isyeriId;
	@DBListResultAttribute(order = 4)
	private String tckNo;
	@DBListResultAttribute(order = 5)
	private String ad;
	@DBListResultAttribute(order = 6)
	private String soyad;
	@DBListResultAttribute(order = 7)
	private String cinsiyet;
	@DBListResultAttribute(order = 8)
	private String uyeGecerlilikTarihi;
	@DBListResultAttribute(order = 9)
	private String cikisBasvuruTarihi;
	@DBListResultAttribute(order = 10)
	private String cikisTarihi;
	@DBListResultAttribute(order = 11)
	private String tel;
	@DBListResultAttribute(order = 12)
	private String eposta;
	@DBListResultAttribute(order = 13)
	private String isyeriSgkNo;
	@DBListResultAttribute(order = 14)
	private String isyeriUnvan;
	@DBListResultAttribute(order = 15)
	private Long uyeId;
	/**
	 * The exit reason is stored as a numeric code and named by the APP_UYELIK_CIKIS_NEDENI_GIRIS
	 * dictionary.
	 */
	@DBListResultAttribute(order = 16)
	@DictionaryAttribute(name = "APP_UYELIK_CIKIS_NEDENI_GIRIS")
	private Long cikisNedeni;
	@DBListResultAttribute(order = 17)
	private String subeAdi;
	@DBListResultAttribute(order = 18)
	private String adres;
	@DBListResultAttribute(order = 19)
	private String not;

	@DBListResultAttribute(order = 20)
	private String dogrulamaKodu;
	@DBListResultAttribute(order = 21)
	@DictionaryAttribute(name = "APP_EVET_HAYIR")
	private String kayitli;

	private Long siraNo;

	private String adSoyad;

	private String sgkSiraNo;

	private String sgkIlNo;

	public Long getSiraNo() {
		return siraNo;
	}

	public void setSiraNo(Long siraNo) {
		this.siraNo = siraNo;
	}

	/**
	 * Computed from ad and soyad rather than the adSoyad field; commons-lang join renders null
	 * parts as empty, so ad "Ali" with soyad null gives "Ali ".
	 */
	public String getAdSoyad() {
		return StringUtils.join(new Object[] { ad, soyad }, " ");
	}

	/**
	 * parseAdSoyad must return at least two elements; index 0 becomes ad and index 1 becomes
	 * soyad, replacing both.
	 */
	public void setAdSoyad(String adSoyad) {
		String[] adSoyadParts = AsyaUtil.getInstance().parseAdSoyad(adSoyad);
		setAd(adSoyadParts[0]);
		setSoyad(adSoyadParts[1]);
	}

	/**
	 * Digits are kept and left-padded with zeros to 26 characters; indexes 9 to 15 become
	 * sgkSiraNo (7 digits) and 16 to 18 become sgkIlNo (3 digits), so a shorter number shifts
	 * right and leading zeros fill these parts.
	 */
	public String getSgkKisaNo() {
		String sgkNo = AgemUtils.removeNonNumeric(isyeriSgkNo);
		if (!AgemUtils.isEmpty(sgkNo) && sgkNo.length() <= 26) {
			sgkNo = StringUtils.leftPad(sgkNo, 26, "0");
			sgkSiraNo = sgkNo.substring(9, 16);
			sgkIlNo = sgkNo.substring(16, 19);
		} else {
			isyeriSgkNo = null;
			sgkSiraNo = "";
			sgkIlNo = "";
		}

		// The property names are passed as strings and must match the sgkSiraNo and sgkIlNo
		// accessors; numeric flags and lengths come from IsyeriForm.
		return AgemUtils.getFormatedString(this, new String[] { "sgkSiraNo", "sgkIlNo" },
				IsyeriForm.SGK_KISA_PROPS_NUMERIC, IsyeriForm.SGK_KISA_PROP_LENGTHS);

	}

	@Override
	public Object getId() {
		return this.csgbUyeCekilmeBildirimId;
	}

	/**
	 * A Long is kept as is; any other type is parsed from its toString, so "42" gives 42 and a
	 * non-numeric value throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if (id != null) {
			if (id instanceof Long) {
				this.csgbUyeCekilmeBildirimId = (Long) id;
			}
			else {
				this.csgbUyeCekilmeBildirimId = new Long(id.toString());
			}
		}
		else {
			this.csgbUyeCekilmeBildirimId = null;
		}
	}

	@Override
	public AgemForm renew() {
		return new CsvCsgbUyeCekilmeBildirimSatirForm();
	}

	public Long getCsgbUyeCekilmeBildirimId() {
		return csgbUyeCekilmeBildirimId;
	}

	public void setCsgbUyeCekilmeBildirimId(Long csgbUyeCekilmeBildirimId) {
		this.csgbUyeCekilmeBildirimId = csgbUyeCekilmeBildirimId;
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
		// Uppercasing uses the JVM default locale.
		if (cinsiyet != null) {
			this.cinsiyet = cinsiyet.toUpperCase();
		}
		else {
			this.cinsiyet = null;
		}
	}

	public String getCikisBasvuruTarihi() {
		return cikisBasvuruTarihi;
	}

	public void setCikisBasvuruTarihi(String cikisBasvuruTarihi) {
		this.cikisBasvuruTarihi = cikisBasvuruTarihi;
	}

	public String getCikisTarihi() {
		return cikisTarihi;
	}

	public void setCikisTarihi(String cikisTarihi) {
		this.cikisTarihi = cikisTarihi;
	}

	public String getUyeGecerlilikTarihi() {
		return uyeGecerlilikTarihi;
	}

	public void setUyeGecerlilikTarihi(String uyeGecerlilikTarihi) {
		this.uyeGecerlilikTarihi = uyeGecerlilikTarihi;
	}

	public String getIsyeriSgkNo() {
		return isyeriSgkNo;
	}

	/**
	 * Only digits are stored, so a value with separators keeps just its numbers.
	 */
	public void setIsyeriSgkNo(String isyeriSgkNo) {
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

	public void setSgkIlNo(String sgkIlNo) {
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

	public String getKayitli() {
		return kayitli;
	}

	public void setKayitli(String kayitli) {
		this.kayitli = kayitli;
	}

	/**
	 * A null tckNo is appended as the text "null".
	 */
	public String getInfo() {
		return new StringBuilder().append("T.C. Kimlik No: ").append(getTckNo()).toString();
	}

	/**
	 * Reads the fields directly, so unlike getAdSoyad a missing part shows as "null", e.g. "Ali
	 * null".
	 */
	public String getValue() {
		return new StringBuilder().append(this.ad).append(" ").append(this.soyad).toString();
	}

}
