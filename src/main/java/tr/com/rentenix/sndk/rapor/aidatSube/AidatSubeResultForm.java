/*
 * Carries one row of the branch dues query, filled through the order values of its annotations,
 * plus fields that report code computes after loading. The thirteen annotated fields mirror the
 * select list position by position. isciSayisi, isyeriSayisi and the *Sube totals are set by
 * AidatSubeForm.execute, and the totals are written only on the first row of each branch.
 * toplamSayi and toplamTutar are derived on every get from the member and solidarity values.
 */
package tr.com.rentenix.sndk.rapor.aidatSube;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class AidatSubeResultForm {

  @DBListResultAttribute(order = 1)
  private String isyeriSgkNo;

  @DBListResultAttribute(order = 2)
  private String isyeriUnvan;

  @DBListResultAttribute(order = 3)
  private String isverenAd;

  @DBListResultAttribute(order = 4)
  private String isverenKod;

  @DBListResultAttribute(order = 5)
  private String sube;

  /**
   * Branch grouping in AidatSubeForm compares this id, whereas the xlsx export groups by the sube
   * name.
   */
  @DBListResultAttribute(order = 6)
  private Long subeId;

  @DBListResultAttribute(order = 7)
  private Integer isverenUyeSayi;

  @DBListResultAttribute(order = 8)
  private Double isverenUyeTutar;

  @DBListResultAttribute(order = 9)
  private Integer daSayi;

  @DBListResultAttribute(order = 10)
  private Double daTutar;

  @DBListResultAttribute(order = 11)
  private String tahsilatTarih;

  @DBListResultAttribute(order = 12)
  private Double tahsilatTutar;

  /**
   * The query falls back to 7.5 when the workplace has no value.
   */
  @DBListResultAttribute(order = 13)
  private Double mesaiSure;

  private Integer toplamSayi;

  private Double toplamTutar;

  private Integer isciSayisi;

  /**
   * Starts at 0 rather than null. It is set to 1 on a branch's first row and raised by one for
   * each further counted row of that branch.
   */
  private Integer isyeriSayisi = 0;

  /**
   * These branch totals are set only on the entry kept in the summary list; on every other row
   * they stay null.
   */
  private Integer isciSayisiSube;

  private Integer daSayiSube;

  private Integer isverenUyeSayiSube;

  private Double daTutarSube;

  private Double isverenUyeTutarSube;

  private Double tahsilatTutarSube;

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

  public Long getSubeId() {
    return subeId;
  }

  public void setSubeId(Long subeId) {
    this.subeId = subeId;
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

  public Integer getIsverenUyeSayi() {
    return isverenUyeSayi;
  }

  public void setIsverenUyeSayi(Integer isverenUyeSayi) {
    this.isverenUyeSayi = isverenUyeSayi;
  }

  public Double getIsverenUyeTutar() {
    return isverenUyeTutar;
  }

  public void setIsverenUyeTutar(Double isverenUyeTutar) {
    this.isverenUyeTutar = isverenUyeTutar;
  }

  public Integer getDaSayi() {
    return daSayi;
  }

  public void setDaSayi(Integer daSayi) {
    this.daSayi = daSayi;
  }

  public Double getDaTutar() {
    return daTutar;
  }

  public void setDaTutar(Double daTutar) {
    this.daTutar = daTutar;
  }

  public String getTahsilatTarih() {
    return tahsilatTarih;
  }

  public void setTahsilatTarih(String tahsilatTarih) {
    this.tahsilatTarih = tahsilatTarih;
  }

  public Double getTahsilatTutar() {
    return tahsilatTutar;
  }

  public void setTahsilatTutar(Double tahsilatTutar) {
    this.tahsilatTutar = tahsilatTutar;
  }

  public Double getMesaiSure() {
    return mesaiSure;
  }

  public void setMesaiSure(Double mesaiSure) {
    this.mesaiSure = mesaiSure;
  }

  public Integer getIsciSayisi() {
    return isciSayisi;
  }

  public void setIsciSayisi(Integer isciSayisi) {
    this.isciSayisi = isciSayisi;
  }

  public Integer getIsyeriSayisi() {
    return isyeriSayisi;
  }

  public void setIsyeriSayisi(Integer isyeriSayisi) {
    this.isyeriSayisi = isyeriSayisi;
  }

  public Integer getIsciSayisiSube() {
    return isciSayisiSube;
  }

  public void setIsciSayisiSube(Integer isciSayisiSube) {
    this.isciSayisiSube = isciSayisiSube;
  }

  public Integer getDaSayiSube() {
    return daSayiSube;
  }

  public void setDaSayiSube(Integer daSayiSube) {
    this.daSayiSube = daSayiSube;
  }

  public Integer getIsverenUyeSayiSube() {
    return isverenUyeSayiSube;
  }

  public void setIsverenUyeSayiSube(Integer isverenUyeSayiSube) {
    this.isverenUyeSayiSube = isverenUyeSayiSube;
  }

  public Double getDaTutarSube() {
    return daTutarSube;
  }

  public void setDaTutarSube(Double daTutarSube) {
    this.daTutarSube = daTutarSube;
  }

  public Double getIsverenUyeTutarSube() {
    return isverenUyeTutarSube;
  }

  public void setIsverenUyeTutarSube(Double isverenUyeTutarSube) {
    this.isverenUyeTutarSube = isverenUyeTutarSube;
  }

  public Double getTahsilatTutarSube() {
    return tahsilatTutarSube;
  }

  public void setTahsilatTutarSube(Double tahsilatTutarSube) {
    this.tahsilatTutarSube = tahsilatTutarSube;
  }

  /**
   * Computed from the two counts with null treated as 0; for example, 4 members and no solidarity
   * count give 4. The value passed to setToplamSayi is not what this returns.
   */
  public Integer getToplamSayi() {
    return (isverenUyeSayi == null ? 0 : isverenUyeSayi.intValue())
        + (daSayi == null ? 0 : daSayi.intValue());
  }

  public void setToplamSayi(Integer toplamSayi) {
    this.toplamSayi = toplamSayi;
  }

  /**
   * Same rule for amounts: 120.5 and null give 120.5, and the stored toplamTutar field is not read
   * here.
   */
  public Double getToplamTutar() {
    return (isverenUyeTutar == null ? 0d : isverenUyeTutar.doubleValue())
        + (daTutar == null ? 0d : daTutar.doubleValue());
  }

  public void setToplamTutar(Double toplamTutar) {
    this.toplamTutar = toplamTutar;
  }
}
