/*
 * Holds one row of the workplace member lists as a bean filled through its setters, with isyeriId
 * doubling as the form id. The mevsimlik list sets sube, isyeriId, sgkNo, unvan, daimi, mevsimlik,
 * isciSayisi, il and ilce from its query, and sets toplam in its callback. ilIlce is derived from
 * ilce and il rather than stored, and getYetki asks AsyaUtil about subeId.
 */
package tr.com.rentenix.sndk.genel.uyeListesi;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.common.AsyaUtil;

public class UyeListesiIsyeriResult extends AgemForm {
	private static final long serialVersionUID = 1L;
	
	private String sube;
	private Long isyeriId;
	private String sgkNo;
	private String il;
	private String ilce;
	private String unvan;
	private String isyeriKategori;
	private String kisaAd;
	
	private Long erkek;
	private Long kadin;
	private Long temsilci;
	private Long bastemsilci;
	private Long mevsimlik;
	private Long daimi;
	private Long beyazYaka;
	private Long maviYaka;
	/**
	 * In the mevsimlik list this is not read from the query; it is set afterwards as daimi plus
	 * mevsimlik.
	 */
	private Long toplam;
	private Long isciSayisi;
	private Long subeId;
	/**
	 * Written by setIlIlce but never read, because getIlIlce builds its value from ilce and il.
	 */
	private String ilIlce;
	

	/**
	 * Returns AsyaUtil's authorization result for subeId, which is null unless a caller has set
	 * it.
	 */
	public int getYetki(){
		return AsyaUtil.getInstance().subeyeYetkiliMi(subeId);
	}
	public String getSube() {
		return sube;
	}
	public void setSube(String sube) {
		this.sube = sube;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}
	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public String getUnvan() {
		return unvan;
	}
	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	public Long getErkek() {
		return erkek;
	}
	public void setErkek(Long erkek) {
		this.erkek = erkek;
	}

	public Long getKadin() {
		return kadin;
	}
	public void setKadin(Long kadin) {
		this.kadin = kadin;
	}

	public Long getToplam() {
		return toplam;
	}
	public void setToplam(Long toplam) {
		this.toplam = toplam;
	}

	public String getSgkNo() {
		return sgkNo;
	}
	public void setSgkNo(String sgkNo) {
		this.sgkNo = sgkNo;
	}

	public Long getTemsilci() {
		return temsilci;
	}
	public void setTemsilci(Long temsilci) {
		this.temsilci = temsilci;
	}

	public Long getBastemsilci() {
		return bastemsilci;
	}
	public void setBastemsilci(Long bastemsilci) {
		this.bastemsilci = bastemsilci;
	}

	public Long getMevsimlik() {
		return mevsimlik;
	}
	public void setMevsimlik(Long mevsimlik) {
		this.mevsimlik = mevsimlik;
	}

	public Long getDaimi() {
		return daimi;
	}
	public void setDaimi(Long daimi) {
		this.daimi = daimi;
	}

	public Long getBeyazYaka() {
		return beyazYaka;
	}
	public void setBeyazYaka(Long beyazYaka) {
		this.beyazYaka = beyazYaka;
	}

	public Long getMaviYaka() {
		return maviYaka;
	}
	public void setMaviYaka(Long maviYaka) {
		this.maviYaka = maviYaka;
	}

	public Long getIsciSayisi() {
		return isciSayisi;
	}
	public void setIsciSayisi(Long isciSayisi) {
		this.isciSayisi = isciSayisi;
	}
	@Override
	public Object getId() {
		return isyeriId;
	}
	@Override
	public void setId(Object id) {
		// A null id clears isyeriId; otherwise the text form is parsed, so a non-numeric id throws
		// NumberFormatException.
		if (id == null) {
			this.isyeriId = null;
		}
		else {
			this.isyeriId = new Long(id.toString());
		}
	}
	@Override
	public AgemForm renew() {
		// Returns a new empty row of the same type.
		return new UyeListesiIsyeriResult();
	}
	public Long getSubeId() {
		return subeId;
	}
	public void setSubeId(Long subeId) {
		this.subeId = subeId;
	}
	public String getIl() {
		return il;
	}
	public void setIl(String il) {
		this.il = il;
	}
	public String getIlce() {
		return ilce;
	}
	public void setIlce(String ilce) {
		this.ilce = ilce;
	}
	public String getIlIlce() {
		// Null parts become empty text, so ilce 'X' with a null il gives 'X/', and both null give
		// '/'.
		return StringUtils.join(new Object[]{this.ilce, this.il}, '/');
	}
	public void setIlIlce(String ilIlce) {
		this.ilIlce = ilIlce;
	}
	public String getIsyeriKategori() {
		return isyeriKategori;
	}
	public void setIsyeriKategori(String isyeriKategori) {
		this.isyeriKategori = isyeriKategori;
	}
	public String getKisaAd() {
		return kisaAd;
	}
	public void setKisaAd(String kisaAd) {
		this.kisaAd = kisaAd;
	}
}
