package tr.com.rentenix.sndk.rapor.sozlesmeSube;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

/**
 * Single result row. Fields with an order are filled by position from the query columns 1 to 11,
 * so the order values must match the select list. The other fields are computed in
 * SozlesmeSubeForm.execute.
 */
public class SozlesmeSubeResultForm {
	
	@DBListResultAttribute(order=1)
	private String isyeriSgkNo;
	
	@DBListResultAttribute(order=2)
	private String isyeriUnvan;
	
	@DBListResultAttribute(order=3)
	private String isverenAd;	
	
	@DBListResultAttribute(order=4)
	private String isverenKod;
	
	@DBListResultAttribute(order=5)
	private String sube;
	
	@DBListResultAttribute(order=6)
	private Long subeId;
	
	/**
	 * Count of members, read with coalesce to 0, so it is never null when adding up workers.
	 */
	@DBListResultAttribute(order=7)
	private Integer isverenUye;
	
	@DBListResultAttribute(order=8)
	private Integer da;
	
	/**
	 * Amounts default to 0.0 in the query, which lets the daily figure be summed without null
	 * checks.
	 */
	@DBListResultAttribute(order=9)
	private Double isverenUyeTutar;
	
	@DBListResultAttribute(order=10)
	private Double daTutar;
	
	/**
	 * Read from the query (7.5 when none is stored); execute uses 7.5 for a value of 0 or less.
	 */
	@DBListResultAttribute(order=11)
	private Double mesaiSure;
	
	/**
	 * Worker count is isverenUye plus da, worked out for each row.
	 */
	private Integer isciSayisi;
	
	private Double gunlukUcret;
	
	private Double saatlikUcret;
	
	private Double aylikUcret;
	
	/**
	 * Starts at 0 but is set to 1 when the row opens a branch summary, and is incremented only for
	 * later rows that have workers.
	 */
	private Integer isyeriSayisi = 0;
	
	/**
	 * Fields ending in Sube hold branch totals and weighted averages. They are meaningful only on
	 * the first row of each branch, the one kept in the summary list.
	 */
	private Integer isciSayisiSube;
	
	private Double gunlukUcretSube;
	
	private Double saatlikUcretSube;
	
	private Double aylikUcretSube;

	public String getIsyeriSgkNo() {
		return isyeriSgkNo;
	}

	public void setIsyeriSgkNo(String isyeriSgkNo) {
		this.isyeriSgkNo = isyeriSgkNo;
	}

	public String getIsyeriUnvan() {
		return isyeriUnvan;
	}

	public void setIsyeriUnvan(String isyeriUnvan) {
		this.isyeriUnvan = isyeriUnvan;
	}

	public String getIsverenAd() {
		return isverenAd;
	}

	public void setIsverenAd(String isverenAd) {
		this.isverenAd = isverenAd;
	}

	public String getIsverenKod() {
		return isverenKod;
	}

	public void setIsverenKod(String isverenKod) {
		this.isverenKod = isverenKod;
	}

	public String getSube() {
		return sube;
	}

	public void setSube(String sube) {
		this.sube = sube;
	}

	public void setIsyeriSayisi(Integer isyeriSayisi) {
		this.isyeriSayisi = isyeriSayisi;
	}

	public Integer getIsyeriSayisi() {
		return isyeriSayisi;
	}

	/**
	 * @return the subeId
	 */
	public Long getSubeId() {
		return subeId;
	}

	/**
	 * @param subeId the subeId to set
	 */
	public void setSubeId(Long subeId) {
		this.subeId = subeId;
	}

	/**
	 * @return the isverenUye
	 */
	public Integer getIsverenUye() {
		return isverenUye;
	}

	/**
	 * @param isverenUye the isverenUye to set
	 */
	public void setIsverenUye(Integer isverenUye) {
		this.isverenUye = isverenUye;
	}

	/**
	 * @return the da
	 */
	public Integer getDa() {
		return da;
	}

	/**
	 * @param da the da to set
	 */
	public void setDa(Integer da) {
		this.da = da;
	}

	/**
	 * @return the mesaiSure
	 */
	public Double getMesaiSure() {
		return mesaiSure;
	}

	/**
	 * @param mesaiSure the mesaiSure to set
	 */
	public void setMesaiSure(Double mesaiSure) {
		this.mesaiSure = mesaiSure;
	}

	/**
	 * @return the isciSayisi
	 */
	public Integer getIsciSayisi() {
		return isciSayisi;
	}

	/**
	 * @param isciSayisi the isciSayisi to set
	 */
	public void setIsciSayisi(Integer isciSayisi) {
		this.isciSayisi = isciSayisi;
	}

	/**
	 * @return the gunlukUcret
	 */
	public Double getGunlukUcret() {
		return gunlukUcret;
	}

	/**
	 * @param gunlukUcret the gunlukUcret to set
	 */
	public void setGunlukUcret(Double gunlukUcret) {
		this.gunlukUcret = gunlukUcret;
	}

	/**
	 * @return the saatlikUcret
	 */
	public Double getSaatlikUcret() {
		return saatlikUcret;
	}

	/**
	 * @param saatlikUcret the saatlikUcret to set
	 */
	public void setSaatlikUcret(Double saatlikUcret) {
		this.saatlikUcret = saatlikUcret;
	}

	/**
	 * @return the aylikUcret
	 */
	public Double getAylikUcret() {
		return aylikUcret;
	}

	/**
	 * @param aylikUcret the aylikUcret to set
	 */
	public void setAylikUcret(Double aylikUcret) {
		this.aylikUcret = aylikUcret;
	}

	/**
	 * @return the isciSayisiSube
	 */
	public Integer getIsciSayisiSube() {
		return isciSayisiSube;
	}

	/**
	 * @param isciSayisiSube the isciSayisiSube to set
	 */
	public void setIsciSayisiSube(Integer isciSayisiSube) {
		this.isciSayisiSube = isciSayisiSube;
	}

	/**
	 * @return the gunlukUcretSube
	 */
	public Double getGunlukUcretSube() {
		return gunlukUcretSube;
	}

	/**
	 * @param gunlukUcretSube the gunlukUcretSube to set
	 */
	public void setGunlukUcretSube(Double gunlukUcretSube) {
		this.gunlukUcretSube = gunlukUcretSube;
	}

	/**
	 * @return the saatlikUcretSube
	 */
	public Double getSaatlikUcretSube() {
		return saatlikUcretSube;
	}

	/**
	 * @param saatlikUcretSube the saatlikUcretSube to set
	 */
	public void setSaatlikUcretSube(Double saatlikUcretSube) {
		this.saatlikUcretSube = saatlikUcretSube;
	}

	/**
	 * @return the aylikUcretSube
	 */
	public Double getAylikUcretSube() {
		return aylikUcretSube;
	}

	/**
	 * @param aylikUcretSube the aylikUcretSube to set
	 */
	public void setAylikUcretSube(Double aylikUcretSube) {
		this.aylikUcretSube = aylikUcretSube;
	}

	/**
	 * @return the isverenUyeTutar
	 */
	public Double getIsverenUyeTutar() {
		return isverenUyeTutar;
	}

	/**
	 * @param isverenUyeTutar the isverenUyeTutar to set
	 */
	public void setIsverenUyeTutar(Double isverenUyeTutar) {
		this.isverenUyeTutar = isverenUyeTutar;
	}

	/**
	 * @return the daTutar
	 */
	public Double getDaTutar() {
		return daTutar;
	}

	/**
	 * @param daTutar the daTutar to set
	 */
	public void setDaTutar(Double daTutar) {
		this.daTutar = daTutar;
	}

	
}
