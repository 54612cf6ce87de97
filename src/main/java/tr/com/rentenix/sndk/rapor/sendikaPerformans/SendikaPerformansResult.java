/*
 * Holds one row of a union performance report: each field tagged with DBListResultAttribute has an
 * order from 1 to 22 that ties it to a column position of the result it is filled from. Every
 * counter starts at 0L, so a count the result never sets reads as zero rather than null.
 * uyeGirisToplam is the only field with no mapping; its getter computes ek3 + nakil instead of
 * returning the stored value.
 */
package tr.com.rentenix.sndk.rapor.sendikaPerformans;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class SendikaPerformansResult
{
	/**
	 * Orders run 1 to 22 with no gaps or repeats, so adding, removing or reordering a field means
	 * renumbering to keep each order aligned with its column position, as SozlesmeResultForm does
	 * with its own SELECT list.
	 */
	@DBListResultAttribute(order = 1)
	private Long sube;
	@DBListResultAttribute(order = 2)
	private String subeTanim;
	@DBListResultAttribute(order = 3)
	private Long siraNo;
	@DBListResultAttribute(order = 4)
	private Long isyeriId;
	@DBListResultAttribute(order = 5)
	private String isyeriSgkNo;
	@DBListResultAttribute(order = 6)
	private String isyeriUnvan;
	@DBListResultAttribute(order = 7)
	private Long isciSayisi = 0L;
	@DBListResultAttribute(order = 8)
	private Long uyeDonemBasi = 0L;
	@DBListResultAttribute(order = 9)
	private Long uyeDonemSonu = 0L;
	@DBListResultAttribute(order = 10)
	private Long dayanismaAidati = 0L;
	@DBListResultAttribute(order = 11)
	private Long ek3 = 0L;
	@DBListResultAttribute(order = 12)
	private Long nakil = 0L;
	@DBListResultAttribute(order = 13)
	private Long uyeCikisCekilme = 0L;
	@DBListResultAttribute(order = 14)
	private Long uyeCikisOlum = 0L;
	@DBListResultAttribute(order = 15)
	private Long uyeCikisEmeklilik = 0L;
	@DBListResultAttribute(order = 16)
	private Long uyeCikisDiger = 0L;
	/**
	 * Stored as delivered, not derived: no code here keeps it equal to the sum of the four
	 * uyeCikis categories above it.
	 */
	@DBListResultAttribute(order = 17)
	private Long uyeCikisToplam = 0L;
	@DBListResultAttribute(order = 18)
	private Long calisanCikisIstifa = 0L;
	@DBListResultAttribute(order = 19)
	private Long calisanCikisCikarilan = 0L;
	@DBListResultAttribute(order = 20)
	private Long calisanCikisNakil = 0L;
	@DBListResultAttribute(order = 21)
	private Long calisanCikisDiger = 0L;
	/**
	 * Stored as delivered; no code here ties it to the sum of the four calisanCikis categories.
	 */
	@DBListResultAttribute(order = 22)
	private Long calisanCikisToplam = 0L;
	
	/**
	 * Carries no DBListResultAttribute, so it is not filled from a result column. Its value is
	 * only ever computed in the getter.
	 */
	private Long uyeGirisToplam;
	
	public Long getSube() {
		return sube;
	}
	public void setSube(Long sube) {
		this.sube = sube;
	}
	public String getSubeTanim() {
		return subeTanim;
	}
	public void setSubeTanim(String subeTanim) {
		this.subeTanim = subeTanim;
	}
	public Long getSiraNo() {
		return siraNo;
	}
	public void setSiraNo(Long siraNo) {
		this.siraNo = siraNo;
	}
	public Long getIsyeriId() {
		return isyeriId;
	}
	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}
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
	public Long getIsciSayisi() {
		return isciSayisi;
	}
	public void setIsciSayisi(Long isciSayisi) {
		this.isciSayisi = isciSayisi;
	}
	public Long getUyeDonemBasi() {
		return uyeDonemBasi;
	}
	public void setUyeDonemBasi(Long uyeDonemBasi) {
		this.uyeDonemBasi = uyeDonemBasi;
	}
	public Long getUyeDonemSonu() {
		return uyeDonemSonu;
	}
	public void setUyeDonemSonu(Long uyeDonemSonu) {
		this.uyeDonemSonu = uyeDonemSonu;
	}
	public Long getDayanismaAidati() {
		return dayanismaAidati;
	}
	public void setDayanismaAidati(Long dayanismaAidati) {
		this.dayanismaAidati = dayanismaAidati;
	}
	public Long getEk3() {
		return ek3;
	}
	public void setEk3(Long ek3) {
		this.ek3 = ek3;
	}
	public Long getNakil() {
		return nakil;
	}
	public void setNakil(Long nakil) {
		this.nakil = nakil;
	}
	public Long getUyeCikisCekilme() {
		return uyeCikisCekilme;
	}
	public void setUyeCikisCekilme(Long uyeCikisCekilme) {
		this.uyeCikisCekilme = uyeCikisCekilme;
	}
	public Long getUyeCikisOlum() {
		return uyeCikisOlum;
	}
	public void setUyeCikisOlum(Long uyeCikisOlum) {
		this.uyeCikisOlum = uyeCikisOlum;
	}
	public Long getUyeCikisEmeklilik() {
		return uyeCikisEmeklilik;
	}
	public void setUyeCikisEmeklilik(Long uyeCikisEmeklilik) {
		this.uyeCikisEmeklilik = uyeCikisEmeklilik;
	}
	public Long getUyeCikisDiger() {
		return uyeCikisDiger;
	}
	public void setUyeCikisDiger(Long uyeCikisDiger) {
		this.uyeCikisDiger = uyeCikisDiger;
	}
	public Long getUyeCikisToplam() {
		return uyeCikisToplam;
	}
	public void setUyeCikisToplam(Long uyeCikisToplam) {
		this.uyeCikisToplam = uyeCikisToplam;
	}
	public Long getCalisanCikisIstifa() {
		return calisanCikisIstifa;
	}
	public void setCalisanCikisIstifa(Long calisanCikisIstifa) {
		this.calisanCikisIstifa = calisanCikisIstifa;
	}
	public Long getCalisanCikisCikarilan() {
		return calisanCikisCikarilan;
	}
	public void setCalisanCikisCikarilan(Long calisanCikisCikarilan) {
		this.calisanCikisCikarilan = calisanCikisCikarilan;
	}
	public Long getCalisanCikisNakil() {
		return calisanCikisNakil;
	}
	public void setCalisanCikisNakil(Long calisanCikisNakil) {
		this.calisanCikisNakil = calisanCikisNakil;
	}
	public Long getCalisanCikisDiger() {
		return calisanCikisDiger;
	}
	public void setCalisanCikisDiger(Long calisanCikisDiger) {
		this.calisanCikisDiger = calisanCikisDiger;
	}
	public Long getCalisanCikisToplam() {
		return calisanCikisToplam;
	}
	public void setCalisanCikisToplam(Long calisanCikisToplam) {
		this.calisanCikisToplam = calisanCikisToplam;
	}
	/**
	 * Computed on every call from ek3 and nakil, ignoring the field, so ek3 = 4 and nakil = 2 give
	 * 6. Passing null to setEk3 or setNakil makes this throw NullPointerException when the values
	 * are unboxed.
	 */
	public Long getUyeGirisToplam() {
		return (ek3 + nakil);
	}
	/**
	 * Writes the field, but getUyeGirisToplam never reads it, so this call does not change the
	 * reported total.
	 */
	public void setUyeGirisToplam(Long uyeGirisToplam) {
		this.uyeGirisToplam = uyeGirisToplam;
	}
}
