/*
 * Holds one list row, filled in column order TC number then SGK number; kisiId is set only from
 * matching-query results.
 */
package tr.com.rentenix.sndk.genel.csvIsciTckNo;

public class CsvIsciTckNoSatirForm {

	// CSV Columns order
	private String tcKimlikNo;
	private String sgkNo;
	private Long kisiId;
	
	public String getTcKimlikNo() {
		return tcKimlikNo;
	}
	public void setTcKimlikNo(String tcKimlikNo) {
		this.tcKimlikNo = tcKimlikNo;
	}
	public String getSgkNo() {
		return sgkNo;
	}
	public void setSgkNo(String sgkNo) {
		this.sgkNo = sgkNo;
	}
	public Long getKisiId() {
		return kisiId;
	}
	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}
}
