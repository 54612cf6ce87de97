/*
 * Holds one report row whose count fields are filled from query columns by property name, with
 * fark and oran set afterwards by the report's cursor callback.
 */
package tr.com.rentenix.sndk.genel.eDevletPerformans;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;

public class EDevletPerformansResult extends AgemForm {
	private static final long serialVersionUID = 1L;
	private String sube;
	private Long isyeriId;
	private String sgkNo;
	private String unvan;
	private String kategori;
	private String il;
	private String kisaAd;
	private Long basvuru;
	private Long istifa;
	private Long fark;
	private Long toplamIsci;
	private Long toplamUye;
	private Long uye2;
	private Double oran;

	@Override
	public AgemForm renew() {
		return new EDevletPerformansResult();
	}

	@Override
	public Object getId() {
		return isyeriId;
	}

	/**
	 * The row identity is isyeriId; the argument's text is parsed, so "42" gives 42, and
	 * non-numeric text throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if (id == null) {
			isyeriId = null;
		} else {
			isyeriId = new Long(id.toString());
		}
	}

	/**
	 * Each count getter returns 0 instead of the stored value when AgemUtils.isEmpty reports it
	 * empty, so callers get a number rather than null for a missing count.
	 */
	public Long getIstifa() {
		if (AgemUtils.isEmpty(istifa)) {
			return 0L;
		}
		return istifa;
	}

	public void setIstifa(Long istifa) {
		this.istifa = istifa;
	}

	public Long getFark() {
		if (AgemUtils.isEmpty(fark)) {
			return 0L;
		}
		return fark;
	}

	public void setFark(Long fark) {
		this.fark = fark;
	}

	public Long getToplamIsci() {
		if (AgemUtils.isEmpty(toplamIsci)) {
			return 0L;
		}
		return toplamIsci;
	}

	public void setToplamIsci(Long toplamIsci) {
		this.toplamIsci = toplamIsci;
	}

	public Long getToplamUye() {
		if (AgemUtils.isEmpty(toplamUye)) {
			return 0L;
		}
		return toplamUye;
	}

	public void setToplamUye(Long toplamUye) {
		this.toplamUye = toplamUye;
	}

	public String getSube() {
		return sube;
	}

	public void setSube(String sube) {
		this.sube = sube;
	}

	public String getSgkNo() {
		return sgkNo;
	}

	public void setSgkNo(String sgkNo) {
		this.sgkNo = sgkNo;
	}

	public String getUnvan() {
		return unvan;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	public String getKategori() {
		return kategori;
	}

	public void setKategori(String kategori) {
		this.kategori = kategori;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public Long getBasvuru() {
		if (AgemUtils.isEmpty(basvuru)) {
			return 0L;
		}
		return basvuru;
	}

	public void setBasvuru(Long basvuru) {
		this.basvuru = basvuru;
	}

	/**
	 * The stored Double goes out as text through AgemUtils.doubleFormatla with 2 as its digit
	 * argument, while setOran takes the raw percentage computed by the report.
	 */
	public String getOran() {
		return AgemUtils.doubleFormatla(oran, 2);
	}

	public void setOran(Double oran) {
		this.oran = oran;
	}

	public Long getUye2() {
		return uye2;
	}

	public void setUye2(Long uye2) {
		this.uye2 = uye2;
	}

	public String getIl() {
		return il;
	}

	public void setIl(String il) {
		this.il = il;
	}

	public String getKisaAd() {
		return kisaAd;
	}

	public void setKisaAd(String kisaAd) {
		this.kisaAd = kisaAd;
	}
}
