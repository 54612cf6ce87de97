/*
 * Holds one workplace row: the SGK number and its parts, title, address, phone, fax, worker count
 * and a date kept as text, plus two record ids. Setting the SGK number is the only step with
 * logic. It hands the string, with the part names and widths, to
 * AgemUtils.setPropertiesFromFormatedString to set the nine part fields, then keeps a digits-only
 * copy.
 */
package tr.com.rentenix.sndk.genel.csvCsgbIsyeriEntegrasyon;

import tr.com.rentenix.common.AgemUtils;

public class CsvCsgbIsyeriEntegrasyonSatirForm {
	/**
	 * The three arrays are parallel: entry i gives a property name, its width and a numeric flag.
	 * Adding or reordering a part means changing all three in step. The widths total
	 * 1+4+2+2+7+3+2+2+3 = 26 characters.
	 */
	public static final String[] SGK_PROPS = {"sgkM", "sgkIskolu", "sgkYeniSubeKod", "sgkEskiSubeKod", "sgkSiraNo", "sgkIlKod", "sgkIlceKod", "sgkKontrolNo", "sgkAraciKod"}; 
	public static final int[] SGK_PROP_LENGTHS = {1, 4, 2, 2, 7, 3, 2, 2, 3};
	/**
	 * Every part is flagged 1, matching the Integer type of each field named in SGK_PROPS.
	 */
	public static final int[] SGK_PROPS_NUMERIC = {1, 1, 1, 1, 1, 1, 1, 1, 1};

	private Integer sgkM;
	private Integer sgkYeniSubeKod;
	private Integer sgkEskiSubeKod;
	private Integer sgkSiraNo;
	private Integer sgkIlKod;
	private Integer sgkIlceKod;
	private Integer sgkKontrolNo;
	private Integer sgkAraciKod;
	private Integer sgkIskolu;

	private String unvan;
	private String adres;
	private String tel;
	private String faks;

	/**
	 * The worker count is kept as text and is not parsed here.
	 */
	private String isciSayisi;

	private Long isyeriId;
	private Long iletisimId;

	private String sgkNo;

	/**
	 * Kept as the string given, with no date parsing in this class.
	 */
	private String kanunKapsaminaAlinisTarihi;

	public String getSgkNo() {
		return sgkNo;
	}

	/**
	 * The raw value is passed on before non-digits are stripped, so getSgkNo returns the
	 * digits-only copy rather than the string given. The names in SGK_PROPS must match these
	 * property names, so renaming a part field also means updating SGK_PROPS.
	 */
	public void setSgkNo(String sgkNo) {
		AgemUtils.setPropertiesFromFormatedString(this, sgkNo, SGK_PROPS, SGK_PROP_LENGTHS, SGK_PROPS_NUMERIC);
		this.sgkNo = AgemUtils.removeNonNumeric(sgkNo, "");
	}

	public Integer getSgkM() {
		return sgkM;
	}

	public void setSgkM(Integer sgkM) {
		this.sgkM = sgkM;
	}

	public Integer getSgkYeniSubeKod() {
		return sgkYeniSubeKod;
	}

	public void setSgkYeniSubeKod(Integer sgkYeniSubeKod) {
		this.sgkYeniSubeKod = sgkYeniSubeKod;
	}

	public Integer getSgkEskiSubeKod() {
		return sgkEskiSubeKod;
	}

	public void setSgkEskiSubeKod(Integer sgkEskiSubeKod) {
		this.sgkEskiSubeKod = sgkEskiSubeKod;
	}

	public Integer getSgkSiraNo() {
		return sgkSiraNo;
	}

	public void setSgkSiraNo(Integer sgkSiraNo) {
		this.sgkSiraNo = sgkSiraNo;
	}

	public Integer getSgkIlKod() {
		return sgkIlKod;
	}

	public void setSgkIlKod(Integer sgkIlKod) {
		this.sgkIlKod = sgkIlKod;
	}

	public Integer getSgkIlceKod() {
		return sgkIlceKod;
	}

	public void setSgkIlceKod(Integer sgkIlceKod) {
		this.sgkIlceKod = sgkIlceKod;
	}

	public Integer getSgkKontrolNo() {
		return sgkKontrolNo;
	}

	public void setSgkKontrolNo(Integer sgkKontrolNo) {
		this.sgkKontrolNo = sgkKontrolNo;
	}

	public Integer getSgkAraciKod() {
		return sgkAraciKod;
	}

	public void setSgkAraciKod(Integer sgkAraciKod) {
		this.sgkAraciKod = sgkAraciKod;
	}

	public Integer getSgkIskolu() {
		return sgkIskolu;
	}

	public void setSgkIskolu(Integer sgkIskolu) {
		this.sgkIskolu = sgkIskolu;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public Long getIletisimId() {
		return iletisimId;
	}

	public void setIletisimId(Long iletisimId) {
		this.iletisimId = iletisimId;
	}

	public String getUnvan() {
		return unvan;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	public String getAdres() {
		return adres;
	}

	public void setAdres(String adres) {
		this.adres = adres;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFaks() {
		return faks;
	}

	public void setFaks(String faks) {
		this.faks = faks;
	}

	public String getIsciSayisi() {
		return isciSayisi;
	}

	public void setIsciSayisi(String isciSayisi) {
		this.isciSayisi = isciSayisi;
	}

	public String getKanunKapsaminaAlinisTarihi() {
		return kanunKapsaminaAlinisTarihi;
	}

	public void setKanunKapsaminaAlinisTarihi(String kanunKapsaminaAlinisTarihi) {
		this.kanunKapsaminaAlinisTarihi = kanunKapsaminaAlinisTarihi;
	}
}
