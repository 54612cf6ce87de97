/*
 * Holds one result row of the query declared on AidatNakilParameterForm, along with a few derived
 * fields and search-parameter fields. The DBListResultAttribute orders 1 to 14 match the fourteen
 * select columns by position. So isyeriId (order 5) receives i.isyeri_id, the workplace of the
 * aidat line, while the order 10 to 12 fields come from i2, the workplace of the person's open
 * calisan row. AidatNakilService reads calisanId, kisiId, isyeriId and maasGunu from each row to
 * move that calisan record. The two KisaNo getters build their value from the stored SiraNo and
 * IlKod pairs on every call instead of returning their fields.
 */
package tr.com.rentenix.sndk.genel.aidatNakil;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.common.AsyaUtil;

public class AidatNakilForm extends AgemForm {

    private static final long                      serialVersionUID    = -8289901005707500758L;

    /**
     * Property names that AgemUtils.getFormatedString reads from this form. Index 0 is the
     * SgkSiraNo property and index 1 the SgkIlKod property, and each index pairs with the same
     * index in SGK_KISA_PROP_LENGTHS and SGK_KISA_PROPS_NUMERIC.
     */
    public static final String[]                   SGK_KISA_PROPS_AIDAT   = {"aidatIsyeriSgkSiraNo", "aidatIsyeriSgkIlKod"};
    public static final String[]                   SGK_KISA_PROPS_CALISAN = {"calisanIsyeriSgkSiraNo", "calisanIsyeriSgkIlKod"};

    /**
     * Widths per property: 7 for the SgkSiraNo value and 3 for the SgkIlKod value. This array and
     * the numeric array below are shared by the aidat and calisan getters, so editing either one
     * changes both results.
     */
    public static final int[]                      SGK_KISA_PROP_LENGTHS = {7, 3};
    public static final int[]                      SGK_KISA_PROPS_NUMERIC  = {1, 1};

    @DBListResultAttribute(order=1)
    private Long                                   tckNo;

    @DBListResultAttribute(order=2)
    private String                                 ad;

    @DBListResultAttribute(order=3)
    private String                                 soyad;
    
    @DBListResultAttribute(order=4)
    private Long                                   calisanId;
    
    @DBListResultAttribute(order=5)
    private Long                                   isyeriId;

    /**
     * Filled from to_char(aidat_satir.giris_tarihi, 'dd/mm/yyyy'), so it holds already formatted
     * text, not a date value.
     */
    @DBListResultAttribute(order=6)
    private String                                 girisTarihi;
    
    @DBListResultAttribute(order=7)
    private String                                 aidatIsyeriUnvan;
    
    @DBListResultAttribute(order=8)
    private String                                 aidatIsyeriSgkSiraNo;
    
    @DBListResultAttribute(order=9)
    private String                                 aidatIsyeriSgkIlKod;

    @DBListResultAttribute(order=10)
    private String                                 calisanIsyeriUnvan;
    
    @DBListResultAttribute(order=11)
    private String                                 calisanIsyeriSgkSiraNo;
    
    @DBListResultAttribute(order=12)
    private String                                 calisanIsyeriSgkIlKod;

    /**
     * Filled from coalesce(i2.maas_gunu,1), so a null in the table arrives as 1.
     * AidatNakilService.girisCikisTarihi treats 15 as its own case and every other value like 1.
     */
    @DBListResultAttribute(order=13)
    private Long                                   maasGunu;
    
    @DBListResultAttribute(order=14)
    private Long                                   kisiId;
    
    /**
     * These two backing fields are written only by their setters. The matching getters compute
     * their result instead of reading these fields, so a value set here never comes back out.
     */
    private String                                 aidatIsyeriSgkKisaNo;
    private String                                 calisanIsyeriSgkKisaNo;
    /**
     * Its setter also overwrites ad and soyad, but setAd and setSoyad do not update this field.
     */
    private String                                 adSoyad;

    // model parameters...
    private String                                 donemParam;
    private String                                 unvanParam;
    private Long                                   isyeriIdParam;

    /**
     * @return the aidatIsyeriSgkKisaNo
     */
    public String getAidatIsyeriSgkKisaNo() {
        // Recomputed on each call from aidatIsyeriSgkSiraNo and aidatIsyeriSgkIlKod (the query's i
        // columns). It passes this form, the two property names, the all-1 numeric array and the
        // widths 7 and 3 to AgemUtils.getFormatedString.
        return AgemUtils.getFormatedString(this, SGK_KISA_PROPS_AIDAT, SGK_KISA_PROPS_NUMERIC, SGK_KISA_PROP_LENGTHS);
    }

    /**
     * @param aidatIsyeriSgkKisaNo the aidatIsyeriSgkKisaNo to set
     */
    public void setAidatIsyeriSgkKisaNo(String aidatIsyeriSgkKisaNo) {
        this.aidatIsyeriSgkKisaNo = aidatIsyeriSgkKisaNo;
    }

    /**
     * @return the calisanIsyeriSgkKisaNo
     */
    public String getCalisanIsyeriSgkKisaNo() {
        // Same computation over the calisan pair, which comes from i2, the workplace of the open
        // calisan row.
        return AgemUtils.getFormatedString(this, SGK_KISA_PROPS_CALISAN, SGK_KISA_PROPS_NUMERIC, SGK_KISA_PROP_LENGTHS);
    }

    /**
     * @param calisanIsyeriSgkKisaNo the calisanIsyeriSgkKisaNo to set
     */
    public void setCalisanIsyeriSgkKisaNo(String calisanIsyeriSgkKisaNo) {
        this.calisanIsyeriSgkKisaNo = calisanIsyeriSgkKisaNo;
    }

    /**
     * @return the adSoyad
     */
    public String getAdSoyad() {
        return adSoyad;
    }

    /**
     * @param adSoyad
     *            the adSoyad to set
     */
    public void setAdSoyad(String adSoyad) {
        this.adSoyad = adSoyad;
        // Expects AsyaUtil to return at least two elements: index 0 goes to ad and index 1 to
        // soyad, replacing any values set earlier.
        String[] parts = AsyaUtil.getInstance().parseAdSoyad(adSoyad);
        setAd(parts[0]);
        setSoyad(parts[1]);
    }

    public Long getTckNo() {
        return tckNo;
    }

    public void setTckNo(Long tckNo) {
        this.tckNo = tckNo;
    }

    public Long getCalisanId() {
        return calisanId;
    }

    public void setCalisanId(Long calisanId) {
        this.calisanId = calisanId;
    }

    /**
     * @return the ad
     */
    public String getAd() {
        return ad;
    }

    /**
     * @param ad
     *            the ad to set
     */
    public void setAd(String ad) {
        this.ad = ad;
    }

    /**
     * @return the soyad
     */
    public String getSoyad() {
        return soyad;
    }

    /**
     * @param soyad
     *            the soyad to set
     */
    public void setSoyad(String soyad) {
        this.soyad = soyad;
    }

    public Long getIsyeriId() {
        return isyeriId;
    }

    public void setIsyeriId(Long isyeriId) {
        this.isyeriId = isyeriId;
    }

    /**
     * @return the girisTarihi
     */
    public String getGirisTarihi() {
        return girisTarihi;
    }

    /**
     * @param girisTarihi
     *            the girisTarihi to set
     */
    public void setGirisTarihi(String girisTarihi) {
        this.girisTarihi = girisTarihi;
    }

    public String getAidatIsyeriUnvan() {
        return aidatIsyeriUnvan;
    }

    public void setAidatIsyeriUnvan(String aidatIsyeriUnvan) {
        this.aidatIsyeriUnvan = aidatIsyeriUnvan;
    }

    public String getAidatIsyeriSgkSiraNo() {
        return aidatIsyeriSgkSiraNo;
    }

    public void setAidatIsyeriSgkSiraNo(String aidatIsyeriSgkSiraNo) {
        this.aidatIsyeriSgkSiraNo = aidatIsyeriSgkSiraNo;
    }

    public String getAidatIsyeriSgkIlKod() {
        return aidatIsyeriSgkIlKod;
    }

    public void setAidatIsyeriSgkIlKod(String aidatIsyeriSgkKod) {
        this.aidatIsyeriSgkIlKod = aidatIsyeriSgkKod;
    }

    public String getCalisanIsyeriUnvan() {
        return calisanIsyeriUnvan;
    }

    public void setCalisanIsyeriUnvan(String calisanIsyeriUnvan) {
        this.calisanIsyeriUnvan = calisanIsyeriUnvan;
    }

    public String getCalisanIsyeriSgkIlKod() {
        return calisanIsyeriSgkIlKod;
    }

    public void setCalisanIsyeriSgkIlKod(String calisanIsyeriSgkKod) {
        this.calisanIsyeriSgkIlKod = calisanIsyeriSgkKod;
    }

    public String getCalisanIsyeriSgkSiraNo() {
        return calisanIsyeriSgkSiraNo;
    }

    public void setCalisanIsyeriSgkSiraNo(String calisanIsyeriSgkSiraNo) {
        this.calisanIsyeriSgkSiraNo = calisanIsyeriSgkSiraNo;
    }

    /**
     * @return the donemParam
     */
    public String getDonemParam() {
        return donemParam;
    }

    /**
     * @param donemParam
     *            the donemParam to set
     */
    public void setDonemParam(String donemParam) {
        this.donemParam = donemParam;
    }

    /**
     * @return the unvanParam
     */
    public String getUnvanParam() {
        return unvanParam;
    }

    /**
     * @param unvanParam
     *            the unvanParam to set
     */
    public void setUnvanParam(String unvanParam) {
        this.unvanParam = unvanParam;
    }

    /**
     * @return the isyeriIdParam
     */
    public Long getIsyeriIdParam() {
        return isyeriIdParam;
    }

    /**
     * @param isyeriIdParam
     *            the isyeriIdParam to set
     */
    public void setIsyeriIdParam(Long isyeriIdParam) {
        this.isyeriIdParam = isyeriIdParam;
    }

    public Long getMaasGunu() {
        return maasGunu;
    }

    public void setMaasGunu(Long maasGunu) {
        this.maasGunu = maasGunu;
    }

    @Override
    public Object getId() {
        // Composite text key: for kisiId 42 and tckNo 100 it returns "42/_100". A null part is
        // rendered as the text null by string concatenation.
        return kisiId + "/_" + tckNo;
    }

    /* (non-Javadoc)
     * @see tr.com.rentenix.common.form.AgemForm#setId(java.lang.Object)
     */
    @Override
    public void setId(Object id) {
    }

    /* (non-Javadoc)
     * @see tr.com.rentenix.common.form.AgemForm#renew()
     */
    @Override
    public AgemForm renew() {
        return null;
    }

    public Long getKisiId() {
        return kisiId;
    }

    public void setKisiId(Long kisiId) {
        this.kisiId = kisiId;
    }
}
