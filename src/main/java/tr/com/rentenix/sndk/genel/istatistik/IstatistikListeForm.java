/*
 * Carries one statistics row per il: its code and name, plus Long counts of workplaces, workers,
 * CSGB members and sendika members. A row is built either from a JsonNode or empty and then filled
 * through setters. IstatistikAction reads il_kodu, il_adi, toplam_isci, oi_isci, toplam_uye_csgb
 * and oi_uye_csgb from each row to fill the Excel sheet. The tur keys in IstatistikForm name these
 * same count properties.
 */
package tr.com.rentenix.sndk.genel.istatistik;

import com.fasterxml.jackson.databind.JsonNode;

import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;

public class IstatistikListeForm {

	private String il_adi;
	
	private int il_kodu;

	@DoubleFormatAttribute(precision = 0)
	private Long toplam_isyeri;

	@DoubleFormatAttribute(precision = 0)
	private Long orgutlu_isyeri;

	@DoubleFormatAttribute(precision = 0)
	private Long toplam_isci;

	@DoubleFormatAttribute(precision = 0)
	private Long oi_isci;

	@DoubleFormatAttribute(precision = 0)
	private Long toplam_uye_csgb;

	@DoubleFormatAttribute(precision = 0)
	private Long toplam_uye_sendika;

	@DoubleFormatAttribute(precision = 0)
	private Long oi_uye_csgb;

	@DoubleFormatAttribute(precision = 0)
	private Long oi_uye_sndk;

	/**
	 * The JsonNode constructor never reads issiz_uye or toplam_uye, so after that constructor both
	 * stay null unless a setter assigns them.
	 */
	@DoubleFormatAttribute(precision = 0)
	private Long issiz_uye;

	@DoubleFormatAttribute(precision = 0)
	private Long toplam_uye;
	
	/**
	 * Every key read here must exist, or the chained call on a null node throws
	 * NullPointerException. asLong and asInt give 0 for non-numeric values, so the eight counts
	 * read here are never null after this constructor.
	 */
	public IstatistikListeForm(JsonNode node){
		this.il_kodu=node.get("il_kodu").asInt();
		this.il_adi=node.get("il_adi").asText();
		this.toplam_isyeri=node.get("toplam_isyeri").asLong();
		this.orgutlu_isyeri=node.get("orgutlu_isyeri").asLong();
		this.toplam_isci=node.get("toplam_isci").asLong();
		this.oi_isci=node.get("oi_isci").asLong();
		this.toplam_uye_csgb=node.get("toplam_uye_csgb").asLong();
		this.toplam_uye_sendika=node.get("toplam_uye_sendika").asLong();
		this.oi_uye_csgb=node.get("oi_uye_csgb").asLong();
		this.oi_uye_sndk=node.get("oi_uye_sndk").asLong();
	}
	
	/**
	 * This constructor leaves every Long count null and il_kodu at 0. IstatistikAction unboxes
	 * oi_isci and the other counts it reads, so each of those must be set before export or it
	 * throws.
	 */
	public IstatistikListeForm(){
		
	}

	public String getIl_adi() {
		return il_adi;
	}

	public void setIl_adi(String il_adi) {
		this.il_adi = il_adi;
	}

	public Long getToplam_isyeri() {
		return toplam_isyeri;
	}

	public void setToplam_isyeri(Long toplam_isyeri) {
		this.toplam_isyeri = toplam_isyeri;
	}

	public Long getOrgutlu_isyeri() {
		return orgutlu_isyeri;
	}

	public void setOrgutlu_isyeri(Long orgutlu_isyeri) {
		this.orgutlu_isyeri = orgutlu_isyeri;
	}

	public Long getToplam_isci() {
		return toplam_isci;
	}

	public void setToplam_isci(Long toplam_isci) {
		this.toplam_isci = toplam_isci;
	}

	public Long getOi_isci() {
		return oi_isci;
	}

	public void setOi_isci(Long oi_isci) {
		this.oi_isci = oi_isci;
	}

	public Long getToplam_uye_csgb() {
		return toplam_uye_csgb;
	}

	public void setToplam_uye_csgb(Long toplam_uye_csgb) {
		this.toplam_uye_csgb = toplam_uye_csgb;
	}

	public Long getToplam_uye_sendika() {
		return toplam_uye_sendika;
	}

	public void setToplam_uye_sendika(Long toplam_uye_sendika) {
		this.toplam_uye_sendika = toplam_uye_sendika;
	}

	public Long getOi_uye_csgb() {
		return oi_uye_csgb;
	}

	public void setOi_uye_csgb(Long oi_uye_csgb) {
		this.oi_uye_csgb = oi_uye_csgb;
	}

	public Long getOi_uye_sndk() {
		return oi_uye_sndk;
	}

	public void setOi_uye_sndk(Long oi_uye_sndk) {
		this.oi_uye_sndk = oi_uye_sndk;
	}

	public int getIl_kodu() {
		return il_kodu;
	}

	public void setIl_kodu(int il_kodu) {
		this.il_kodu = il_kodu;
	}

	public Long getIssiz_uye() {
		return issiz_uye;
	}

	public void setIssiz_uye(Long issiz_uye) {
		this.issiz_uye = issiz_uye;
	}

	public Long getToplam_uye() {
		return toplam_uye;
	}

	public void setToplam_uye(Long toplam_uye) {
		this.toplam_uye = toplam_uye;
	}

	
}
