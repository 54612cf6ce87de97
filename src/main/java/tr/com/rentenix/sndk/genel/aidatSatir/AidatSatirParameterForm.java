/*
 * Carries the search criteria and, in its class annotation, the SQL that lists AidatSatirForm rows
 * together with their IsyeriForm. Each field with DBParameterAttribute filters on the column or
 * expression it names, and FormAttribute controls how the field appears on the search form. Four
 * hidden fields have no column of their own; AidatSatirService.list reads them and turns them into
 * an array of ids. aidatIdsString carries that array through a hidden field as comma-separated
 * text.
 */
package tr.com.rentenix.sndk.genel.aidatSatir;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Select positions 1–17 line up with AidatSatirForm's list orders 1–17. Position 18 (ISYERI_ID)
 * begins the IsyeriForm sub-result, and position 23 (B.tanim as sube) matches the form's sube
 * order 23. The inner joins drop rows whose s_aidat or s_isyeri entry is missing; the left join
 * keeps rows whose SUBE has no org unit, leaving sube null.
 */
@DBParameterObject(query = "select " + "\tSATIR.AIDAT_SATIR_ID," + "\tSATIR.AIDAT_ID," + "\tSATIR.SATIR_TUR," + "\tSATIR.KISI_ID," + "\tSATIR.TUTAR," + "\tSATIR.TUR," + "\tSATIR.AD,"
        + "\tSATIR.SOYAD," + "\tSATIR.TCK_NO," + "   SATIR.UCRETSIZ_IZINDE," + "   SATIR.CALISAN_ID,"
        + "\tto_char(SATIR.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," + "\tSATIR.EKLEYEN," + "   to_char(SATIR.GIRIS_TARIHI,'dd/mm/yyyy') as girTar,"
        + "   to_char(SATIR.CIKIS_TARIHI,'dd/mm/yyyy') as cikisTar," + "   SATIR.CIKIS_NEDENI," + "   SATIR.mevsimlik_daimi," + "   ISYERI.ISYERI_ID,"
        + "   ISYERI.UNVAN," + "   ISYERI.SGK_SIRA_NO," + "   ISYERI.SGK_IL_KOD, " + "\tISYERI.ORGUTLU," + "    B.tanim as sube," + "\tISYERI.SUBE"
        + "   from S_AIDAT_SATIR SATIR" + "  inner join s_aidat a on (a.aidat_id = satir.aidat_id)"
        + "  inner join s_isyeri ISYERI on (a.isyeri_id = ISYERI.isyeri_id)"
        + "  left outer join S_ORG_BIRIM B on (ISYERI.SUBE = B.ORG_BIRIM_ID) ", order = "SATIR.AD, SATIR.SOYAD", subResultClass = IsyeriForm.class, subResultOrder = 18, subResultProperty = "isyeri", resultClass = AidatSatirForm.class

)
public class AidatSatirParameterForm extends AgemForm implements FormWithButton {

    private static final long serialVersionUID = -7151184787060801278L;

    /**
     * A parameter form has no key, so getId returns null and setId ignores its argument.
     */
    @Override
    public Object getId() {
        return null;
    }

    @Override
    public AgemForm renew() {
        return new AidatSatirParameterForm();
    }

    /**
     * Starts at -1 rather than null. AidatSatirService.list sets it to null when isletmeParam is
     * non-empty, so that aidatIdsParam selects the rows instead.
     */
    @DBParameterAttribute(columnName = "SATIR.AIDAT_ID")
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, attributes = " noClear='1' ")
    private Long aidatIdParam = -1L;

    /**
     * Compares with in, and the format wraps the substituted value in parentheses.
     */
    @DBParameterAttribute(columnName = "SATIR.AIDAT_ID", compare = "in", format = "($)")
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, attributes = " noClear='1' ")
    private Long[] aidatIdsParam;

    /**
     * Its getter and setter convert to and from aidatIdsParam rather than the stored string.
     */
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, attributes = " noClear='1' ")
    private String aidatIdsString;

    @DBParameterAttribute(columnName = "SATIR.SATIR_TUR")
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, attributes = " noClear='1' ")
    private String satirTurParam;

    /**
     * The coalesce makes a null column match the filter value '0'. There is no form attribute, so
     * only code sets this field.
     */
    @DBParameterAttribute(columnName = "coalesce(SATIR.UCRETSIZ_IZINDE,'0')")
    private String ucretsizIzindeParam;

    /**
     * Same pattern: a null column matches 'D'.
     */
    @DBParameterAttribute(columnName = "coalesce(SATIR.MEVSIMLIK_DAIMI,'D')")
    private String mevsimlikDaimiParam;

    /**
     * The case expression yields '0' when there is no exit date and '1' when there is one; the
     * APP_EVET_HAYIR choice is compared against that.
     */
    @DBParameterAttribute(columnName = "case when SATIR.cikis_tarihi is null then '0' else '1' end")
    @FormAttribute(label = "İşten Çıkış", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_EVET_HAYIR", labelWidth = 120, width = 120, newLine = true)
    private String istenCikislarParam;

    /**
     * Filters the same coalesced ucretsiz_izinde expression as ucretsizIzindeParam, but this one
     * is shown on the form.
     */
    @DBParameterAttribute(columnName = "COALESCE(SATIR.ucretsiz_izinde,'0')")
    @FormAttribute(label = "R/UI/A ", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_EVET_HAYIR", labelWidth = 120, width = 120, newLine = true)
    private String ucretsizIzinParam;

    @DBParameterAttribute(columnName = "SATIR.tur")
    @FormAttribute(label = "Üye/DA", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_AIDAT_TUR", labelWidth = 120, width = 120, newLine = true)
    private String bildirimFarkiParam;

    /**
     * Options come from SESSION_SUBE_LIST and are matched against ISYERI.SUBE.
     */
    @DBParameterAttribute(columnName = "ISYERI.SUBE", compare = "=")
    @FormAttribute(label = "Şube", propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", labelWidth = 120, width = 120, newLine = true)
    private Long subeParam;

    /**
     * When this holds text, list() uses donemAyParam, donemYilParam and merkezIdParam. All three
     * must then be numeric text, or new Long throws.
     */
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private String isletmeParam;

    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private String donemAyParam;

    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private String donemYilParam;

    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private String merkezIdParam;

    @Override
    public void setId(Object id) {
    }

    /**
     * The collection is static and shared by every instance; buttonList returns this same object,
     * so any change to it affects every form. Both buttons target genel/aidatSatir/list.
     */
    private static Collection<Button> BUTTONS = new ArrayList<>();
    static {
        BUTTONS.add(new Button("list", "Listele", "listele()", "genel/aidatSatir/list"));
        BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelAidatSatirParameterForm')", "genel/aidatSatir/list"));
    }

    @Override
    public Collection<Button> buttonList() {
        return BUTTONS;
    }

    public Long getAidatIdParam() {
        return aidatIdParam;
    }

    public void setAidatIdParam(Long aidatIdParam) {
        this.aidatIdParam = aidatIdParam;
    }

    public String getSatirTurParam() {
        return satirTurParam;
    }

    public void setSatirTurParam(String satirTurParam) {
        this.satirTurParam = satirTurParam;
    }

    public String getUcretsizIzindeParam() {
        return ucretsizIzindeParam;
    }

    public void setUcretsizIzindeParam(String ucretsizIzindeParam) {
        this.ucretsizIzindeParam = ucretsizIzindeParam;
    }

    public String getMevsimlikDaimiParam() {
        return mevsimlikDaimiParam;
    }

    public void setMevsimlikDaimiParam(String mevsimlikDaimiParam) {
        this.mevsimlikDaimiParam = mevsimlikDaimiParam;
    }

    public String getIstenCikislarParam() {
        return istenCikislarParam;
    }

    public String getUcretsizIzinParam() {
        return ucretsizIzinParam;
    }

    public String getBildirimFarkiParam() {
        return bildirimFarkiParam;
    }

    public void setIstenCikislarParam(String istenCikislarParam) {
        this.istenCikislarParam = istenCikislarParam;
    }

    public void setUcretsizIzinParam(String ucretsizIzinParam) {
        this.ucretsizIzinParam = ucretsizIzinParam;
    }

    public void setBildirimFarkiParam(String bildirimFarkiParam) {
        this.bildirimFarkiParam = bildirimFarkiParam;
    }

    public Long[] getAidatIdsParam() {
        return aidatIdsParam;
    }

    public void setAidatIdsParam(Long[] aidatIdsParam) {
        this.aidatIdsParam = aidatIdsParam;
    }

    /**
     * Returns null for a null or zero-length array; otherwise joins with commas, so {3, 7} gives
     * "3,7".
     */
    public String getAidatIdsString() {
        if (aidatIdsParam == null || aidatIdsParam.length <= 0) {
            return null;
        }
        return StringUtils.join(aidatIdsParam, ",");
    }

    /**
     * Empty text clears the array. Otherwise each comma-separated piece is parsed: "3,7" gives
     * {3L, 7L}. A trailing comma is dropped by split, but an inner empty piece ("3,,7") or a space
     * (" 7") throws NumberFormatException.
     */
    public void setAidatIdsString(String aidatIdsString) {
        if (!AgemUtils.isEmpty(aidatIdsString)) {
            String[] s = aidatIdsString.split(",");
            aidatIdsParam = new Long[s.length];
            for (int i = 0; i < s.length; i++) {
                aidatIdsParam[i] = new Long(s[i]);
            }
        } else {
            aidatIdsParam = null;
        }
    }

    public Long getSubeParam() {
        return subeParam;
    }

    public void setSubeParam(Long subeParam) {
        this.subeParam = subeParam;
    }

    public String getIsletmeParam() {
        return isletmeParam;
    }

    public void setIsletmeParam(String isletmeParam) {
        this.isletmeParam = isletmeParam;
    }

    public String getDonemAyParam() {
        return donemAyParam;
    }

    public void setDonemAyParam(String donemAyParam) {
        this.donemAyParam = donemAyParam;
    }

    public String getDonemYilParam() {
        return donemYilParam;
    }

    public void setDonemYilParam(String donemYilParam) {
        this.donemYilParam = donemYilParam;
    }

    public String getMerkezIdParam() {
        return merkezIdParam;
    }

    public void setMerkezIdParam(String merkezIdParam) {
        this.merkezIdParam = merkezIdParam;
    }
}
