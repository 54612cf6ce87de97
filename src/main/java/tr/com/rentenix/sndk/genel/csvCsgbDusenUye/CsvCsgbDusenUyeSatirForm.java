/*
 * Holds one row of the search result. The query fills the annotated fields by column position.
 * Setters normalise some input: cinsiyet is upper-cased and isyeriSgkNo is reduced to digits.
 * getAdSoyad and getSgkKisaNo compute values from stored fields, and getSgkKisaNo also rewrites
 * sgkSiraNo, sgkIlNo and sometimes isyeriSgkNo. The id is csgbDusenUyeId.
 */
package tr.com.rentenix.sndk.genel.csvCsgbDusenUye;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;

public class CsvCsgbDusenUyeSatirForm extends AgemForm  {

	private static final long serialVersionUID = 129552436971952109L;
	
	/**
	 * Has no result attribute, so the query never fills it; it stays null until setSiraNo is
	 * called.
	 */
	private Long siraNo;

	/**
	 * Each order value is the 1-based column position in the query's select list.
	 */
	@DBListResultAttribute(order = 1)
	private Long csgbDusenUyeId;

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

	/**
	 * Arrives as dd/mm/yyyy text produced by to_char, not as a date.
	 */
	@DBListResultAttribute(order = 8)
	private String uyeGecerlilikTarihi;

	@DBListResultAttribute(order = 9)
	private String cikisTarihi;

	@DBListResultAttribute(order = 10)
	private String durumKod;
	
	@DBListResultAttribute(order = 11)
	private String aciklama;

	@DBListResultAttribute(order = 12)
	private String isyeriSgkNo;

	@DBListResultAttribute(order = 13)
	private String isyeriUnvan;

	@DBListResultAttribute(order = 14)
	private Long uyeId;
	
	/**
	 * The stored code is shown through the dictionary APP_UYELIK_CIKIS_NEDENI_GIRIS.
	 */
	@DBListResultAttribute(order = 15)
	@DictionaryAttribute(name = "APP_UYELIK_CIKIS_NEDENI_GIRIS")
	private Long cikisNedeni;
	
	@DBListResultAttribute(order = 16)
	private String subeAdi;
	
	private String adSoyad;
	
	/**
	 * Both are written only as a side effect of getSgkKisaNo (or by their setters), so read them
	 * after calling it.
	 */
	private String sgkSiraNo;
	private String sgkIlNo;

	/*-- Getter and Setter --*/
	
	public String getAdSoyad() {
		// Built from ad and soyad on each call. commons-lang join writes a null element as an
		// empty string, so ad "Ali" with soyad null gives "Ali ".
		return StringUtils.join(new Object[] {ad, soyad}, " ");
	}

	public void setAdSoyad(String adSoyad) {
		// Needs at least two entries in the returned array, otherwise reading parts[1] throws
		// ArrayIndexOutOfBoundsException. The adSoyad field is not written here.
		String[] parts = AsyaUtil.getInstance().parseAdSoyad(adSoyad);
		this.setAd(parts[0]);
		this.setSoyad(parts[1]);
	}
	
	public String getSgkKisaNo() {
		String sgkNo = AgemUtils.removeNonNumeric(this.isyeriSgkNo);

		// Only a non-empty digit string of at most 26 characters goes through the split; anything
		// else takes the else branch.
		if (!AgemUtils.isEmpty(sgkNo) && sgkNo.length()<=26) {

			// Left-padding to 26 digits lets the fixed offsets work. For example, "1234567890"
			// becomes 16 zeros plus those digits, giving sgkSiraNo "0000000" (indices 9 to 15) and
			// sgkIlNo "123" (indices 16 to 18).
			sgkNo = StringUtils.leftPad(sgkNo, 26, "0");
			//formAttributes içindeki sıra no ve il bilgisinin init edilmesi
			sgkSiraNo = sgkNo.substring(9, 16);
			sgkIlNo = sgkNo.substring(16, 19);
		} else {
			// This getter changes state: an empty or over-long value clears isyeriSgkNo on the
			// object, so later getIsyeriSgkNo calls return null.
			this.isyeriSgkNo = null;
			sgkSiraNo = "";
			sgkIlNo = "";
		}

		// Formats the two properties set just above, using IsyeriForm's numeric flags and lengths.
		// They must be assigned before this call.
		return AgemUtils.getFormatedString(this, new String[]{"sgkSiraNo", "sgkIlNo"}, IsyeriForm.SGK_KISA_PROPS_NUMERIC, IsyeriForm.SGK_KISA_PROP_LENGTHS);
	}

	@Override
	public Object getId() {
		return csgbDusenUyeId;
	}

	/**
	 * A Long is stored as it is; anything else is parsed from its toString(). A non-numeric value
	 * such as "abc" makes new Long throw NumberFormatException, and null clears the id.
	 */
	@Override
	public void setId(Object id) {
		if (id != null) {
			if(id instanceof Long) {
				this.csgbDusenUyeId = (Long) id;
			} else {
				this.csgbDusenUyeId = new Long(id.toString());
			}
		} else {
			this.csgbDusenUyeId = null;
		}
	}

	@Override
	public AgemForm renew() {
		return new CsvCsgbDusenUyeSatirForm();
	}

	public Long getCsgbDusenUyeId() {
		return csgbDusenUyeId;
	}

	public void setCsgbDusenUyeId(Long csgbDusenUyeId) {
		this.csgbDusenUyeId = csgbDusenUyeId;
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
		// A null value stays null instead of failing on toUpperCase; "e" is stored as "E".
		if (cinsiyet != null) {
			this.cinsiyet = cinsiyet.toUpperCase();
		}else
			this.cinsiyet = null;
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
		// Keeps only digits, so "12.345-67" is stored as "1234567". getSgkKisaNo strips non-digits
		// again before using it.
		this.isyeriSgkNo = AgemUtils.removeNonNumeric(isyeriSgkNo);
	}

	public String getIsyeriUnvan() {
		return isyeriUnvan;
	}

	public void setIsyeriUnvan(String isyeriUnvan) {
		this.isyeriUnvan = isyeriUnvan;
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

	public Long getSiraNo() {
		return siraNo;
	}

	public void setSiraNo(Long siraNo) {
		this.siraNo = siraNo;
	}

	public String getSubeAdi() {
		return subeAdi;
	}

	public void setSubeAdi(String subeAdi) {
		this.subeAdi = subeAdi;
	}
}
