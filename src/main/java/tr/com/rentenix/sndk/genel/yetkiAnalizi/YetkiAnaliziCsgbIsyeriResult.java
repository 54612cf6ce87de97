/*
 * Holds one row of the CSGB workplace mismatch list. Properties are filled from the names passed
 * to queryForList, in select-column order.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

public class YetkiAnaliziCsgbIsyeriResult {

	/**
	 * Person id, not shown among the grid columns.
	 */
	private Long kisiId;
	private String tckNo;
	private String adSoyad;
	/**
	 * The date is formatted as dd/mm/yyyy text in SQL, so sorting uses the underlying date column
	 * instead.
	 */
	private String uyeBasTar;
	private String sendikaSube;
	/**
	 * The sira no is padded to 7 digits, then a dot, then the il code padded to 3. For example,
	 * 1234 and 34 give 0001234.034.
	 */
	private String sendikaIsyeriSgkNo;
	private String sendikaIsyeriUnvan;
	private String csgbSube;
	/**
	 * Same format as the union-side number, but built from the CSGB-matched workplace.
	 */
	private String csgbIsyeriSgkNo;
	private String csgbIsyeriUnvan;
	/**
	 * Employment record id at the union-side workplace.
	 */
	private Long calisanId;
	private Long isyeriId; // CSGB

	public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public String getTckNo() {
		return tckNo;
	}

	public void setTckNo(String tckNo) {
		this.tckNo = tckNo;
	}

	public String getAdSoyad() {
		return adSoyad;
	}

	public void setAdSoyad(String adSoyad) {
		this.adSoyad = adSoyad;
	}

	public String getUyeBasTar() {
		return uyeBasTar;
	}

	public void setUyeBasTar(String uyeBasTar) {
		this.uyeBasTar = uyeBasTar;
	}

	public String getSendikaSube() {
		return sendikaSube;
	}

	public void setSendikaSube(String sendikaSube) {
		this.sendikaSube = sendikaSube;
	}

	public String getSendikaIsyeriSgkNo() {
		return sendikaIsyeriSgkNo;
	}

	public void setSendikaIsyeriSgkNo(String sendikaIsyeriSgkNo) {
		this.sendikaIsyeriSgkNo = sendikaIsyeriSgkNo;
	}

	public String getSendikaIsyeriUnvan() {
		return sendikaIsyeriUnvan;
	}

	public void setSendikaIsyeriUnvan(String sendikaIsyeriUnvan) {
		this.sendikaIsyeriUnvan = sendikaIsyeriUnvan;
	}

	public String getCsgbSube() {
		return csgbSube;
	}

	public void setCsgbSube(String csgbSube) {
		this.csgbSube = csgbSube;
	}

	public String getCsgbIsyeriSgkNo() {
		return csgbIsyeriSgkNo;
	}

	public void setCsgbIsyeriSgkNo(String csgbIsyeriSgkNo) {
		this.csgbIsyeriSgkNo = csgbIsyeriSgkNo;
	}

	public String getCsgbIsyeriUnvan() {
		return csgbIsyeriUnvan;
	}

	public void setCsgbIsyeriUnvan(String csgbIsyeriUnvan) {
		this.csgbIsyeriUnvan = csgbIsyeriUnvan;
	}

	public Long getCalisanId() {
		return calisanId;
	}

	public void setCalisanId(Long calisanId) {
		this.calisanId = calisanId;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}
}
