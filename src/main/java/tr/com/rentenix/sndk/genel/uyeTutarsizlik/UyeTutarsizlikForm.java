/*
 * Carries one result row of the inconsistent-member report: person, member and employee ids,
 * identity number, name, workplace title, branch, date strings, and the two parts of an SGK
 * number. The row is identified by the person id. The short SGK number is computed when it is read
 * and is never stored.
 */
package tr.com.rentenix.sndk.genel.uyeTutarsizlik;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;

public class UyeTutarsizlikForm extends JsonMessageForm {

    private static final long serialVersionUID = 2941957073801231234L;

    private Long kisiId;
    private Long uyeId;
    private Long calisanId;
    private Long tckNo;
    private String isyeriUnvan;
    private String sube;
    private String uyelikTarih;
    private String tarih;
    private String ad;
    private String soyad;
    private Long sgkSiraNo;
    private Long sgkIlKod;

    /**
     * Returns kisiId, so the row is identified by the person and not by the member or employee id.
     */
    public Object getId() {
        return kisiId;
    }

    /**
     * Ignores its argument, so the id can only be changed through setKisiId.
     */
    public void setId(Object id) {

    }

    /**
     * Returns a new empty instance; no field values are carried over.
     */
    public AgemForm renew() {
        return new UyeTutarsizlikForm();
    }

    public String displayTableJSONAttributes() {
        return "#id#";
    }

    public Long getKisiId() {
        return kisiId;
    }

    public Long getUyeId() {
        return uyeId;
    }

    public Long getCalisanId() {
        return calisanId;
    }

    public Long getTckNo() {
        return tckNo;
    }

    public String getIsyeriUnvan() {
        return isyeriUnvan;
    }

    public String getSube() {
        return sube;
    }

    public String getUyelikTarih() {
        return uyelikTarih;
    }

    public String getTarih() {
        return tarih;
    }

    public void setKisiId(Long kisiId) {
        this.kisiId = kisiId;
    }

    public void setUyeId(Long uyeId) {
        this.uyeId = uyeId;
    }

    public void setCalisanId(Long calisanId) {
        this.calisanId = calisanId;
    }

    public void setTckNo(Long tckNo) {
        this.tckNo = tckNo;
    }

    public void setIsyeriUnvan(String isyeriUnvan) {
        this.isyeriUnvan = isyeriUnvan;
    }

    public void setSube(String sube) {
        this.sube = sube;
    }

    public void setUyelikTarih(String uyelikTarih) {
        this.uyelikTarih = uyelikTarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getAd() {
        return ad;
    }

    public String getSoyad() {
        return soyad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setSoyad(String soyad) {
        this.soyad = soyad;
    }

    public Long getSgkSiraNo() {
        return sgkSiraNo;
    }

    public Long getSgkIlKod() {
        return sgkIlKod;
    }

    public void setSgkSiraNo(Long sgkSiraNo) {
        this.sgkSiraNo = sgkSiraNo;
    }

    public void setSgkIlKod(Long sgkIlKod) {
        this.sgkIlKod = sgkIlKod;
    }

    /**
     * Computed on every call from sgkSiraNo and sgkIlKod, using AgemUtils.getFormatedString with
     * the numeric flags and lengths defined in IsyeriForm. There is no setter, so the value is
     * read-only and follows any change to either part.
     */
    public String getSgkKisaNo() {
        return AgemUtils.getFormatedString(this, new String[] { "sgkSiraNo", "sgkIlKod" },
                IsyeriForm.SGK_KISA_PROPS_NUMERIC, IsyeriForm.SGK_KISA_PROP_LENGTHS);
    }

}
