/*
 * Holds one detail line of a workplace CSV import, as listed by CsvIsyeriParameterForm's query.
 * The six annotated fields take that query's columns by their order numbers. The remaining fields
 * carry workplace values, and rows whose hata is 1 are styled as errors in the table.
 */
package tr.com.rentenix.sndk.genel.csvIsyeri;

import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.display.decorator.AgemRowClassInterface;

public class CsvIsyeriDetayForm implements AgemRowClassInterface {

	/**
	 * Order numbers 1 to 6 match the select list CSV_DETAY_ID, DEGER, DATA_ID, HATA, MESAJ,
	 * NITELIK, so renumbering here or reordering that query moves values into the wrong fields.
	 */
	@DBListResultAttribute(order=1)
	private Long csvDetayId;	
	@DBListResultAttribute(order=2)
	private String deger;
	/**
	 * Filled from DETAY.DATA_ID, the third column, not from a column of its own name.
	 */
	@DBListResultAttribute(order=3)
	private Long isyeriId;	
	/**
	 * Primitive, so it is 0 until set; styleClass treats only the value 1 as an error.
	 */
	@DBListResultAttribute(order=4)
	private int hata;	
	@DBListResultAttribute(order=5)
	private String mesaj;
	
	@DBListResultAttribute(order=6)
	private String nitelik;//CSV NITELIK	
	/**
	 * No DBListResultAttribute from here on, so the listing query does not fill these fields; they
	 * are set only through their setters.
	 */
	private String sube;
	private String unvan;
	private String isverenSendika;
	private Long sgkSiraNo;
	private Long sgkIlKod;
	
	/**
	 * Starts at 1, like sgkYeniSubeKod, while sgkAraciKod starts at 0; these hold until a setter
	 * replaces them.
	 */
	private Long sgkEskiSubeKod = 1L;
	private Long sgkYeniSubeKod = 1L;
	private Long sgkAraciKod	= 0L;
	
	private String iletisimAdres1;
	private String iletisimIlKodu;
	private String iletisimIlceKodu;
	
	
	public Long getCsvDetayId() {
		return csvDetayId;
	}
	public void setCsvDetayId(Long csvDetayId) {
		this.csvDetayId = csvDetayId;
	}
	public String getMesaj() {
		return mesaj;
	}
	public void setMesaj(String mesaj) {
		this.mesaj = mesaj;
	}
	public String getDeger() {
		return deger;
	}
	public void setDeger(String deger) {
		this.deger = deger;
	}
	public Long getIsyeriId() {
		return isyeriId;
	}
	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}
	public int getHata() {
		return hata;
	}
	public void setHata(int hata) {
		this.hata = hata;
	}
	public String getSube() {
		return sube;
	}
	public void setSube(String sube) {
		this.sube = sube;
	}
	public String getUnvan() {
		return unvan;
	}
	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}
	public String getIsverenSendika() {
		return isverenSendika;
	}
	public void setIsverenSendika(String isverenSendika) {
		this.isverenSendika = isverenSendika;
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
	public String getIletisimAdres1() {
		return iletisimAdres1;
	}
	public void setIletisimAdres1(String iletisimAdres1) {
		this.iletisimAdres1 = iletisimAdres1;
	}
	public String getIletisimIlKodu() {
		return iletisimIlKodu;
	}
	public void setIletisimIlKodu(String iletisimIlKodu) {
		this.iletisimIlKodu = iletisimIlKodu;
	}
	public String getIletisimIlceKodu() {
		return iletisimIlceKodu;
	}
	public void setIletisimIlceKodu(String iletisimIlceKodu) {
		this.iletisimIlceKodu = iletisimIlceKodu;
	}
	public Long getSgkEskiSubeKod() {
		return sgkEskiSubeKod;
	}
	public void setSgkEskiSubeKod(Long sgkEskiSubeKod) {
		this.sgkEskiSubeKod = sgkEskiSubeKod;
	}
	public Long getSgkYeniSubeKod() {
		return sgkYeniSubeKod;
	}
	public void setSgkYeniSubeKod(Long sgkYeniSubeKod) {
		this.sgkYeniSubeKod = sgkYeniSubeKod;
	}
	public Long getSgkAraciKod() {
		return sgkAraciKod;
	}
	public void setSgkAraciKod(Long sgkAraciKod) {
		this.sgkAraciKod = sgkAraciKod;
	}
	public String getNitelik() {
		return nitelik;
	}
	public void setNitelik(String nitelik) {
		this.nitelik = nitelik;
	}
	/**
	 * Returns "agem-error" only for hata == 1; 0, 2 or any other value gives an empty class.
	 */
	@Override
	public String styleClass() {
		return hata ==1 ? "agem-error" : "";
	}
	
	
}
