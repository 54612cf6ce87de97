/*
 * Holds one workplace row of the monthly branch report. The list mechanism fills it from query
 * columns matched through the order numbers in @DBListResultAttribute. The orders run 1 to 22
 * without gaps, covering every field except uyeGirisToplam, which has no annotation; its getter
 * derives the value from ek3 and nakil instead. The action's Excel path reads these getters by
 * property name and sums the Long ones per branch.
 */
package tr.com.rentenix.sndk.rapor.aylikSubePerformans;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class AylikSubePerformansResult {
	
	/**
	 * Branch id. The action's cursor compares it between neighbouring rows to find where a
	 * branch's block ends, so the query must return rows ordered by branch.
	 */
	@DBListResultAttribute(
			order=1
	)
	private Long sube;
	
	@DBListResultAttribute(
		order=2
	)
	private String subeTanim;
	
	/**
	 * siraNo and isyeriId are loaded but are not among the properties the action's Excel path
	 * writes.
	 */
	@DBListResultAttribute(
		order=3
	)
	private Long siraNo;
	
	@DBListResultAttribute(
		order=4
	)
	private Long isyeriId;
	
	@DBListResultAttribute(
		order=5
	)
	private String isyeriSgkNo;
	
	@DBListResultAttribute(
		order=6
	)
	private String isyeriUnvan;
	
	/**
	 * From here through calisanCikisToplam, each count is added by the action with unboxing, so a
	 * null value makes the Excel path throw.
	 */
	@DBListResultAttribute(
		order=7
	)
	private Long isciSayisi;
	
	@DBListResultAttribute(
		order=8
	)
	private Long uyeDonemBasi;
	
	@DBListResultAttribute(
		order=9
	)
	private Long uyeDonemSonu;
	
	@DBListResultAttribute(
		order=10
	)
	private Long dayanismaAidati;
	
	@DBListResultAttribute(
		order=11
	)
	private Long ek3;
	
	@DBListResultAttribute(
		order=12
	)
	private Long nakil;
	
	/**
	 * No annotation, so no query column fills this field; whatever the setter stores is never read
	 * by getUyeGirisToplam.
	 */
	private Long uyeGirisToplam;
	
	/**
	 * The order numbers go from 12 to 13 here because uyeGirisToplam above takes no column.
	 */
	@DBListResultAttribute(
		order=13
	)
	private Long uyeCikisCekilme;
	
	@DBListResultAttribute(
		order=14
	)
	private Long uyeCikisOlum;
	
	@DBListResultAttribute(
		order=15
	)
	private Long uyeCikisEmeklilik;
	
	@DBListResultAttribute(
		order=16
	)
	private Long uyeCikisDiger;
	
	/**
	 * Unlike the entry total, the exit totals are read from their own columns and are not derived.
	 */
	@DBListResultAttribute(
		order=17
	)
	private Long uyeCikisToplam;
	
	@DBListResultAttribute(
		order=18
	)
	private Long calisanCikisIstifa;
	
	@DBListResultAttribute(
		order=19
	)
	private Long calisanCikisCikarilan;
	
	@DBListResultAttribute(
		order=20
	)
	private Long calisanCikisNakil;
	
	@DBListResultAttribute(
		order=21
	)
	private Long calisanCikisDiger;
	
	@DBListResultAttribute(
		order=22
	)
	private Long calisanCikisToplam;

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
	 * Computed on each call as ek3 + nakil; for example, 4 and 2 give 6. The stored field is
	 * ignored, and a null in either part throws NullPointerException on unboxing.
	 */
	public Long getUyeGirisToplam() {
		return (this.ek3+this.nakil);
	}

	/**
	 * Writes only the field; getUyeGirisToplam still returns ek3 + nakil.
	 */
	public void setUyeGirisToplam(Long uyeGirisToplam) {
		this.uyeGirisToplam = uyeGirisToplam;
	}
}
