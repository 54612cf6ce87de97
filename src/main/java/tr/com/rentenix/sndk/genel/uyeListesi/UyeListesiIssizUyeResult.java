/*
 * Holds one row of the member-without-current-job list, filled through its setters by the property
 * names the list query passes. getAdSoyad supplies the joined name column, getId and setId expose
 * kisiId as the generic row id, and renew hands back a fresh empty row.
 */
package tr.com.rentenix.sndk.genel.uyeListesi;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.form.AgemForm;

public class UyeListesiIssizUyeResult extends AgemForm {

    private static final long serialVersionUID = 1L;

    private Long kisiId;
    private Long tckNo;
    private String ad;
    private String soyad;
    private String uyeTarih;

    private String sube;
    private String isyeriUnvan;
    private String isyeriSgkNo;

    private String bakanlikIsyeriUnvan;
    private String bakanlikIsyeriSgkNo;

    public Long getKisiId() {
        return kisiId;
    }

    public void setKisiId(Long kisiId) {
        this.kisiId = kisiId;
    }

    public Long getTckNo() {
        return tckNo;
    }

    public void setTckNo(Long tckNo) {
        this.tckNo = tckNo;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getSoyad() {
        return soyad;
    }

    public void setSoyad(String soyad) {
        this.soyad = soyad;
    }

    public String getUyeTarih() {
        return uyeTarih;
    }

    public void setUyeTarih(String uyeTarih) {
        this.uyeTarih = uyeTarih;
    }

    public String getSube() {
        return sube;
    }

    public void setSube(String sube) {
        this.sube = sube;
    }

    public String getIsyeriUnvan() {
        return isyeriUnvan;
    }

    public void setIsyeriUnvan(String isyeriUnvan) {
        this.isyeriUnvan = isyeriUnvan;
    }

    public String getIsyeriSgkNo() {
        return isyeriSgkNo;
    }

    public void setIsyeriSgkNo(String isyeriSgkNo) {
        this.isyeriSgkNo = isyeriSgkNo;
    }

    public String getBakanlikIsyeriUnvan() {
        return bakanlikIsyeriUnvan;
    }

    public void setBakanlikIsyeriUnvan(String bakanlikIsyeriUnvan) {
        this.bakanlikIsyeriUnvan = bakanlikIsyeriUnvan;
    }

    public String getBakanlikIsyeriSgkNo() {
        return bakanlikIsyeriSgkNo;
    }

    public void setBakanlikIsyeriSgkNo(String bakanlikIsyeriSgkNo) {
        this.bakanlikIsyeriSgkNo = bakanlikIsyeriSgkNo;
    }

    public String getAdSoyad(){
        // commons-lang join treats a null part as empty, so ad "X" with a null surname gives "X "
        // with a trailing space, and both null give " ".
        return StringUtils.join(new Object[]{ad, soyad}," ");
    }

    public Object getId() {
        return kisiId;
    }

    /**
     * Any non-null id is parsed from its toString, so 42 and "42" both give 42L, while non-numeric
     * text throws NumberFormatException.
     */
    public void setId(Object id) {
        if(id == null){
            kisiId = null;
        }else{
            kisiId = new Long(id.toString());
        }
    }

    /**
     * Returns a new empty row, not a copy of this one.
     */
    public AgemForm renew() {
        return new UyeListesiIssizUyeResult();
    }
}
