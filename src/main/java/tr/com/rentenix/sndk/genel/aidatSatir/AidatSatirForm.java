/*
 * Maps a single row of table S_AIDAT_SATIR to a form object through annotations. Fields marked
 * with DBAttribute are bound to columns, and their DBListResultAttribute order fixes their
 * position in list results. Date columns are held as text and converted with to_char and
 * to_timestamp patterns. The unmapped fields (adSoyad, the sgk fields, isyeri and sube) are filled
 * only through setters or by the list query in AidatSatirParameterForm, which places the joined
 * IsyeriForm into isyeri. setAdSoyad keeps ad and soyad in step with the combined name.
 */
package tr.com.rentenix.sndk.genel.aidatSatir;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.aidatFarkAnaliz.AidatFarkAnalizIsyeriOrganizer;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;
import tr.com.rentenix.tag.anotations.Organizer;

@DBObject(tableName = "S_AIDAT_SATIR")
public class AidatSatirForm extends JsonMessageForm {

    private static final long serialVersionUID = -5890291583195264111L;

    /**
     * Returns the sequence-assigned key column, so the framework identifies a row by aidatSatirId
     * alone.
     */
    @Override
    public Object getId() {
        return aidatSatirId;
    }

    /**
     * Hands back a blank instance, not a copy: no field values carry over.
     */
    @Override
    public AgemForm renew() {
        return new AidatSatirForm();
    }

    /**
     * A null id clears the key. Any other object is parsed from its toString text, so the String
     * "42" and the Integer 42 both become 42L, while non-numeric text throws
     * NumberFormatException.
     */
    @Override
    public void setId(Object id) {
        if (id == null) {
            this.aidatSatirId = null;
        } else {
            this.aidatSatirId = new Long(id.toString());
        }
    }

    /**
     * This is the primary key, and the annotation names SEQ_AIDAT_SATIR as its sequence.
     */
    @DBAttribute(columnName = "AIDAT_SATIR_ID", key = true, sequence = "SEQ_AIDAT_SATIR")
    @DBListResultAttribute(order = 1)
    private Long aidatSatirId;

    @DBAttribute(columnName = "AIDAT_ID")
    @DBListResultAttribute(order = 2)
    private Long aidatId;

    @DBAttribute(columnName = "SATIR_TUR")
    @DBListResultAttribute(order = 3)
    private String satirTur;

    @DBAttribute(columnName = "KISI_ID")
    @DBListResultAttribute(order = 4)
    private Long kisiId;

    /**
     * Stored as a raw Double; getFormatliTutar supplies the formatted text for display.
     */
    @DBAttribute(columnName = "TUTAR")
    @DBListResultAttribute(order = 5)
    @DoubleFormatAttribute
    private Double tutar;

    /**
     * Values come from the APP_AIDAT_TUR dictionary; bildirimFarkiParam in the parameter form
     * filters on this same column with the same dictionary.
     */
    @DBAttribute(columnName = "TUR")
    @DBListResultAttribute(order = 6)
    @DictionaryAttribute(name = "APP_AIDAT_TUR")
    private String tur;

    @DBAttribute(columnName = "AD")
    @DBListResultAttribute(order = 7)
    private String ad;

    @DBAttribute(columnName = "SOYAD")
    @DBListResultAttribute(order = 8)
    private String soyad;

    @DBAttribute(columnName = "TCK_NO")
    @DBListResultAttribute(order = 9)
    private Long tckNo;

    /**
     * The parameter form filters this column through coalesce(...,'0'), so a null here counts as
     * '0' in searches.
     */
    @DBAttribute(columnName = "UCRETSIZ_IZINDE")
    @DBListResultAttribute(order = 10)
    @DictionaryAttribute(name = "APP_UCRETSIZ_IZINDE")
    private String ucretsizIzinde;

    @DBAttribute(columnName = "CALISAN_ID")
    @DBListResultAttribute(order = 11)
    private Long calisanId;

    /**
     * Kept as text in day/month/year hours:minutes:seconds form and converted both ways with the
     * same pattern. SysDate fills it on insert, and update=false keeps it out of later updates.
     */
    @DBAttribute(columnName = "EKLEME_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", insertDefaultValueClass = SysDate.class, update = false)
    @DBListResultAttribute(order = 12)
    private String eklemeTarihi;

    /**
     * Set from SysUser on insert and, like eklemeTarihi, excluded from updates.
     */
    @DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
    @DBListResultAttribute(order = 13)
    private String ekleyen;

    /**
     * Uses a date-only pattern, so any time part is dropped on read and absent on write.
     */
    @DBAttribute(columnName = "GIRIS_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_timestamp($, 'dd/mm/yyyy')")
    @DBListResultAttribute(order = 14)
    private String girisTarihi;

    @DBAttribute(columnName = "CIKIS_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_timestamp($, 'dd/mm/yyyy')")
    @DBListResultAttribute(order = 15)
    private String cikisTarihi;

    @DBAttribute(columnName = "CIKIS_NEDENI")
    @DBListResultAttribute(order = 16)
    @DictionaryAttribute(name = "APP_CALISMA_CIKIS_NEDENI")
    private Integer cikisNedeni;

    /**
     * The parameter form reads a null here as 'D'. AidatSatirService.edit writes this value to
     * both s_calisan and s_aidat_satir.
     */
    @DBAttribute(columnName = "mevsimlik_daimi")
    @DBListResultAttribute(order = 17)
    @DictionaryAttribute(name = "APP_CALISAN_MEVSIMLIK_DAIMI")
    private String mevsimlikDaimi;

    /**
     * These four fields have no column mapping, so inserts and updates ignore them and they hold
     * only what setters put there.
     */
    private String adSoyad;
    private String sgkSiraNo;
    private String sgkIlKod;
    private String sgkNo;

    /**
     * Filled as the sub-result of the list query, which starts building IsyeriForm at result
     * position 18.
     */
    @Organizer(clazz = AidatFarkAnalizIsyeriOrganizer.class)
    private IsyeriForm isyeri;

    /**
     * Has a list position (23) but no column mapping. The list query supplies it as the joined org
     * unit's tanim aliased to sube.
     */
    @DBListResultAttribute(order = 23)
    private String sube;

    public Long getAidatSatirId() {
        return aidatSatirId;
    }

    public Long getAidatId() {
        return aidatId;
    }

    public String getSatirTur() {
        return satirTur;
    }

    public Long getKisiId() {
        return kisiId;
    }

    public Double getTutar() {
        return tutar;
    }

    /**
     * Derived on each call from tutar through AgemUtils.doubleFormatla; nothing is stored.
     */
    public String getFormatliTutar() {
        return AgemUtils.doubleFormatla(tutar);
    }

    public String getTur() {
        return tur;
    }

    public String getAd() {
        return ad;
    }

    public String getSoyad() {
        return soyad;
    }

    public Long getTckNo() {
        return tckNo;
    }

    public String getEklemeTarihi() {
        return eklemeTarihi;
    }

    public String getEkleyen() {
        return ekleyen;
    }

    public void setAidatSatirId(Long aidatSatirId) {
        this.aidatSatirId = aidatSatirId;
    }

    public void setAidatId(Long aidatId) {
        this.aidatId = aidatId;
    }

    public void setSatirTur(String satirTur) {
        this.satirTur = satirTur;
    }

    public void setKisiId(Long kisiId) {
        this.kisiId = kisiId;
    }

    public void setTutar(Double tutar) {
        this.tutar = tutar;
    }

    public void setTur(String tur) {
        this.tur = tur;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setSoyad(String soyad) {
        this.soyad = soyad;
    }

    public void setTckNo(Long tckNo) {
        this.tckNo = tckNo;
    }

    public void setEklemeTarihi(String eklemeTarihi) {
        this.eklemeTarihi = eklemeTarihi;
    }

    public void setEkleyen(String ekleyen) {
        this.ekleyen = ekleyen;
    }

    public String getUcretsizIzinde() {
        return ucretsizIzinde;
    }

    public void setUcretsizIzinde(String ucretsizIzinde) {
        this.ucretsizIzinde = ucretsizIzinde;
    }

    public Long getCalisanId() {
        return calisanId;
    }

    public void setCalisanId(Long calisanId) {
        this.calisanId = calisanId;
    }

    public String getAdSoyad() {
        return adSoyad;
    }

    /**
     * Stores the full text, then overwrites ad and soyad with the first two elements of
     * parseAdSoyad's result. Whatever those fields held before is lost, and the returned array
     * must have at least two entries.
     */
    public void setAdSoyad(String adSoyad) {
        this.adSoyad = adSoyad;
        String[] str = AsyaUtil.getInstance().parseAdSoyad(adSoyad);
        setAd(str[0]);
        setSoyad(str[1]);
    }

    public String getGirisTarihi() {
        return girisTarihi;
    }

    public String getCikisTarihi() {
        return cikisTarihi;
    }

    public Integer getCikisNedeni() {
        return cikisNedeni;
    }

    public void setGirisTarihi(String girisTarihi) {
        this.girisTarihi = girisTarihi;
    }

    public void setCikisTarihi(String cikisTarihi) {
        this.cikisTarihi = cikisTarihi;
    }

    public void setCikisNedeni(Integer cikisNedeni) {
        this.cikisNedeni = cikisNedeni;
    }

    public String getMevsimlikDaimi() {
        return mevsimlikDaimi;
    }

    public void setMevsimlikDaimi(String mevsimlikDaimi) {
        this.mevsimlikDaimi = mevsimlikDaimi;
    }

    public String getSgkSiraNo() {
        return sgkSiraNo;
    }

    public void setSgkSiraNo(String sgkSiraNo) {
        this.sgkSiraNo = sgkSiraNo;
    }

    public String getSgkIlKod() {
        return sgkIlKod;
    }

    public void setSgkIlKod(String sgkIlKod) {
        this.sgkIlKod = sgkIlKod;
    }

    public String getSgkNo() {
        return sgkNo;
    }

    public void setSgkNo(String sgkNo) {
        this.sgkNo = sgkNo;
    }

    public IsyeriForm getIsyeri() {
        return isyeri;
    }

    public void setIsyeri(IsyeriForm isyeri) {
        this.isyeri = isyeri;
    }

    public String getSube() {
        return sube;
    }

    public void setSube(String sube) {
        this.sube = sube;
    }
}
