package tr.com.rentenix.sndk.rapor.sozlesme;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class SozlesmeResultForm {

   /**
    * Each order matches a position in SozlesmeForm's SELECT list: 1 is the short SGK number, 2 the
    * title, 3 merkez_id, and so on up to 12, the working hours.
    */
   @DBListResultAttribute(order = 1)
   private String isyeriSgkNo;
   
   @DBListResultAttribute(order = 2)
   private String isyeriUnvan;
   
   /**
    * Null for a headquarters row and set for a branch. SozlesmeForm.execute uses it to decide the
    * row type.
    */
   @DBListResultAttribute(order = 3)
   private Long merkezId;
   
   @DBListResultAttribute(order = 4)
   private Long isyeriId;
   
   /**
    * Receives 'BAĞIMSIZ' when the query finds no current employer union membership.
    */
   @DBListResultAttribute(order = 5)
   private String isverenAd;
   
   /**
    * Receives a single space when no current membership is found.
    */
   @DBListResultAttribute(order = 6)
   private String isverenKod;

   /**
    * Holds the branch's tanim text from the query, not a branch id.
    */
   @DBListResultAttribute(order = 7)
   private String sube;

   /**
    * The query coalesces this count to 0, so it is never null when filled from there. execute adds
    * it to da.
    */
   @DBListResultAttribute(order = 8)
   private Integer isverenUye;
   
   @DBListResultAttribute(order = 9)
   private Integer da;
   
   /**
    * Coalesced to 0.0 in the query. execute adds it to daTutar before dividing by the worker
    * count.
    */
   @DBListResultAttribute(order = 10)
   private Double isverenUyeTutar;
   
   @DBListResultAttribute(order = 11)
   private Double daTutar;
   
   /**
    * Defaults to 7.5 in the query and again in execute. It is the divisor that turns the daily
    * wage into an hourly one.
    */
   @DBListResultAttribute(order = 12)
   private Double mesaiSure;
   
   /**
    * Unmapped, like the four fields below it; execute sets it to isverenUye + da.
    */
   private Integer isciSayisi;
   
   /**
    * Total amount divided by isciSayisi, or 0.0 when isciSayisi is 0.
    */
   private Double gunlukUcret;
   
   private Double saatlikUcret;
   
   /**
    * The daily wage times 30.
    */
   private Double aylikUcret;
   
   /**
    * Set by execute: 0 for a branch, 1 for a headquarters, and 2 for a headquarters once a branch
    * row follows it.
    */
   private Integer isyeriTur;
   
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

   public Long getMerkezId() {
      return merkezId;
   }

   public void setMerkezId(Long merkezId) {
      this.merkezId = merkezId;
   }

   public Integer getIsyeriTur() {
      return isyeriTur;
   }

   public void setIsyeriTur(Integer isyeriTur) {
      this.isyeriTur = isyeriTur;
   }

   public Long getIsyeriId() {
      return isyeriId;
   }

   public void setIsyeriId(Long isyeriId) {
      this.isyeriId = isyeriId;
   }

   public Integer getIsverenUye() {
      return isverenUye;
   }

   public void setIsverenUye(Integer isverenUye) {
      this.isverenUye = isverenUye;
   }

   public Integer getDa() {
      return da;
   }

   public void setDa(Integer da) {
      this.da = da;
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

   public Double getGunlukUcret() {
      return gunlukUcret;
   }

   public void setGunlukUcret(Double gunlukUcret) {
      this.gunlukUcret = gunlukUcret;
   }

   public Double getSaatlikUcret() {
      return saatlikUcret;
   }

   public void setSaatlikUcret(Double saatlikUcret) {
      this.saatlikUcret = saatlikUcret;
   }

   public Double getAylikUcret() {
      return aylikUcret;
   }

   public void setAylikUcret(Double aylikUcret) {
      this.aylikUcret = aylikUcret;
   }

   public Double getIsverenUyeTutar() {
      return isverenUyeTutar;
   }

   public void setIsverenUyeTutar(Double isverenUyeTutar) {
      this.isverenUyeTutar = isverenUyeTutar;
   }

   public Double getDaTutar() {
      return daTutar;
   }

   public void setDaTutar(Double daTutar) {
      this.daTutar = daTutar;
   }
}
