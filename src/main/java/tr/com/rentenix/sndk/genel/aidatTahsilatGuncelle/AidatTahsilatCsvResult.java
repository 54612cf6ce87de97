/*
 * Holds one parsed row of an uploaded aidat collection file together with the aidat data looked up
 * for it. sgkNo, unvan, tarih and tutar come from the file columns. isyeriId, aidatId,
 * isyeriTutar, tahsilatTutar and tahsilatTarih are filled from the database while the row is
 * parsed, and the update step then uses them.
 */
package tr.com.rentenix.sndk.genel.aidatTahsilatGuncelle;

public class AidatTahsilatCsvResult {
	
	String sgkNo;
	String unvan;
    String tarih;
    Double tutar;
    
    /**
     * Sum of isyeri_uye_tutar and isyeri_dayanisma_tutar as read by the lookup query, with each
     * counted as 0 when null.
     */
    Double isyeriTutar;
    Double tahsilatTutar;
    String tahsilatTarih;
    
    Long isyeriId;
    Long aidatId;
    
	public String getSgkNo() {
		return this.sgkNo;
	}
	public void setSgkNo(String sgkNo) {
		this.sgkNo = sgkNo;
	}
	public String getUnvan() {
		return this.unvan;
	}
	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}
	public String getTarih() {
		return this.tarih;
	}
	public void setTarih(String tarih) {
		this.tarih = tarih;
	}
	public Double getTutar() {
		return this.tutar;
	}
	public void setTutar(Double tutar) {
		this.tutar = tutar;
	}
	public Long getIsyeriId() {
		return this.isyeriId;
	}
	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}
	public Long getAidatId() {
		return this.aidatId;
	}
	public void setAidatId(Long aidatId) {
		this.aidatId = aidatId;
	}
	public Double getIsyeriTutar() {
		return this.isyeriTutar;
	}
	public void setIsyeriTutar(Double isyeriTutar) {
		this.isyeriTutar = isyeriTutar;
	}
	public Double getTahsilatTutar() {
		return this.tahsilatTutar;
	}
	public void setTahsilatTutar(Double tahsilatTutar) {
		this.tahsilatTutar = tahsilatTutar;
	}
	public String getTahsilatTarih() {
		return this.tahsilatTarih;
	}
	public void setTahsilatTarih(String tahsilatTarih) {
		this.tahsilatTarih = tahsilatTarih;
	}
    
    

}
