/*
 * Defines the search for the aidat transfer screen. The DBParameterObject query returns people
 * whose calisan row has no cikis_tarihi and whose aidat line belongs to a workplace i. That
 * workplace must differ from their current workplace i2 but be linked to it through merkez_id.
 * Rows are dropped when the merkez row m (i2's merkez_id, or i2 itself) has a nonzero
 * isletme_tek_aidat. The visible period select posts one combined string, which setDonemParam
 * splits into the two hidden integers mapped to A.DONEM_AY and A.DONEM_YIL. isyeriIdParam is
 * mapped to I2.ISYERI_ID, and AidatNakilService also fills all three mapped fields directly from
 * request parameters.
 */
package tr.com.rentenix.sndk.genel.aidatNakil;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Parameter form...
 * 
 */
@DBParameterObject(query = 
          " select k.tck_no,\n" +
          "       k.ad,\n" +
          "       k.soyad,\n" +
          "       c.calisan_id,\n" +
          "       i.isyeri_id,\n" +
          "       to_char(aidat_satir.giris_tarihi, 'dd/mm/yyyy'),\n" +
          "       i.unvan,\n" +
          "       i.sgk_sira_no,\n" +
          "       i.sgk_il_kod,\n" +
          "       i2.unvan,\n" +
          "       i2.sgk_sira_no,\n" +
          "       i2.sgk_il_kod,\n" +
          "\t\tcoalesce(i2.maas_gunu,1),\n" +
          "\t\tk.kisi_id\n" +
          "  from s_aidat a\n" +
          " inner join s_aidat_satir aidat_satir\n" +
          "    on (a.aidat_id = aidat_satir.aidat_id)\n" +
          " inner join s_kisi k\n" +
          "    on (k.tck_no = aidat_satir.tck_no)\n" +
          " inner join s_isyeri i\n" +
          "    on (a.isyeri_id = i.isyeri_id)\n" +
          " inner join s_isci isci\n" + 
          "    on (k.kisi_id = isci.kisi_id)\n" +
          " inner join s_calisan c\n" +
          "    on (c.kisi_id = k.kisi_id)\n" +
          " inner join s_isyeri i2\n" +
          "    on (i2.isyeri_id = c.isyeri_id)\n" +
          " inner join s_isyeri m\n" +
          "    on (coalesce(i2.merkez_id, i2.isyeri_id) = m.isyeri_id)\n" +
          " where (i.isyeri_id = i2.merkez_id or i.merkez_id = i2.merkez_id or\n" +
          "       i.merkez_id = i2.isyeri_id)\n" +
          "   and c.cikis_tarihi is null\n" +
          "   and i.isyeri_id != i2.isyeri_id\n" +
          "   and coalesce(m.isletme_tek_aidat, 0) = 0", 
          order = "1",
          resultClass=AidatNakilForm.class)
public class AidatNakilParameterForm extends AgemForm implements FormWithButton {

    private static final long                      serialVersionUID = 5208751482918920115L;

    // Hidden and mapped to A.DONEM_AY. It is filled either by setDonemParam or directly by
    // AidatNakilService.
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    @DBParameterAttribute(columnName="A.DONEM_AY")
    private Integer                                donemAyParam;
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    @DBParameterAttribute(columnName="A.DONEM_YIL")
    private Integer                                donemYilParam;

    // Each option value is donem_yil followed by the month key from x_sozluk, and options are
    // sorted by that value descending. setDonemParam depends on the first four characters being
    // the year.
    @FormAttribute(label = "D\u00f6nem Ay/Yil", htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select distinct donem_yil || ay.key as deger, donem_yil || ' ' ||  ay.value   \n"
                   + "  from s_aidat a\n"
                   + " inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n order by deger desc", labelWidth = 120, width = 180, mandatory = true, newLine = true)
    private String                                 donemParam;

    // Carries no DBParameterAttribute, so the workplace title is not mapped to any query column.
    // The autocomplete sends its text as unvanParam, names setIsyeri as its callback, and its URL
    // fixes merkezOlanParam=1 and isletmeTekAidatParam=0.
    @FormAttribute(label = "\u0130\u015fyeri \u00dcnvan\u0131", labelWidth = 120, htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 255, width = 180, newLine = true, mandatory = true, acCallbackJSFunc = "setIsyeri", acParameterName = "unvanParam", acUrl = "genel/isyeri/autocomplete.do?merkezOlanParam=1&isletmeTekAidatParam=0")
    private String                                 unvanParam;
    // Mapped to I2.ISYERI_ID, the workplace of the open calisan row. AidatNakilService sets it to
    // the id of the workplace loaded from merkezIdParam.
    @DBParameterAttribute(columnName="I2.ISYERI_ID")
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private Long                                   isyeriIdParam;

    // Built once by the static block. buttonList returns this same collection instance to every
    // caller.
    private static Collection<Button>              BUTTONS          = new ArrayList<Button>();

    static {
        // The list button calls aidatNakilListele() with path genel/aidatNakil/list. The reset
        // button calls AgemForm.reset on genelAidatNakilParameterForm with path
        // genel/aidatNakil/search.
        BUTTONS.add(new Button("list", "Listele", "aidatNakilListele()", "genel/aidatNakil/list"));
        BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelAidatNakilParameterForm')", "genel/aidatNakil/search"));
    }

    @Override
    public Collection<Button> buttonList() {
        return BUTTONS;
    }

    @Override
    public Object getId() {
        return null;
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

    /**
     * @return the donemAyParam
     */
    public Integer getDonemAyParam() {
        return donemAyParam;
    }

    /**
     * @param donemAyParam
     *            the donemAyParam to set
     */
    public void setDonemAyParam(Integer donemAyParam) {
        this.donemAyParam = donemAyParam;
    }

    /**
     * @return the donemYilParam
     */
    public Integer getDonemYilParam() {
        return donemYilParam;
    }

    /**
     * @param donemYilParam
     *            the donemYilParam to set
     */
    public void setDonemYilParam(Integer donemYilParam) {
        this.donemYilParam = donemYilParam;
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
        // A non-empty value is split by position: the first four characters become donemYilParam
        // and the rest become donemAyParam. For example, a six-digit value ending in 11 yields
        // month 11. A value shorter than four characters throws StringIndexOutOfBoundsException,
        // and non-digits throw NumberFormatException. An empty value leaves both integers
        // unchanged.
        if (!AgemUtils.isEmpty(donemParam)) {
            setDonemAyParam(Integer.parseInt(donemParam.substring(4)));
            setDonemYilParam(Integer.parseInt(donemParam.substring(0, 4)));
        }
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

}
