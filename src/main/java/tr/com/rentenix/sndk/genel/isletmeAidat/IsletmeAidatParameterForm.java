/*
 * Defines the dues analysis query and its filters for a head workplace and period. Each dues row
 * is tied to its workplace and then to that workplace's head, taken as merkez_id or, when that is
 * null, the workplace itself, so branch figures roll up into the head. Sums per year, month and
 * head treat null parts as zero and are ordered newest period first.
 */
package tr.com.rentenix.sndk.genel.isletmeAidat;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

@DBParameterObject(query = "select merkez.isyeri_id,\n" +
        "       AIDAT.DONEM_AY,\n" +
        "       AIDAT.DONEM_YIL,\n" +
        "       sum(COALESCE(AIDAT.ISYERI_DAYANISMA_SAYI, 0)) as toplam_sayi, \n" +
        "       sum(COALESCE(AIDAT.ISYERI_DAYANISMA_TUTAR, 0)) AS TOPLAM_TUTAR, \n" +
        "       sum(COALESCE(AIDAT.SENDIKA_DAYANISMA_SAYI, 0)) AS TOPLAM_SENDIKA_SAYI, \n" +
        "       sum(COALESCE(AIDAT.SENDIKA_DAYANISMA_TUTAR, 0)) AS TOPLAM_SENDIKA_TUTAR, \n" +
        "       sum(COALESCE(AIDAT.SENDIKA_UYE_SAYI, 0)),\n" +
        "       sum(COALESCE(AIDAT.SENDIKA_UYE_TUTAR, 0)),\n" +
        "       sum(COALESCE(AIDAT.ISYERI_UYE_SAYI, 0)),\n" +
        "       sum(COALESCE(AIDAT.ISYERI_UYE_TUTAR, 0)),\n" +
        "       sum(TAHSILAT_TUTAR)\n" +
        "  from S_AIDAT AIDAT\n" +
        "  join S_ISYERI ISYERI\n" +
        "    ON (ISYERI.ISYERI_ID = AIDAT.ISYERI_ID)\n" +
        "  join s_isyeri merkez\n" +
        "    on (merkez.isyeri_id = coalesce(isyeri.merkez_id, isyeri.isyeri_id))\n" +
        " group by AIDAT.DONEM_YIL, AIDAT.DONEM_AY, merkez.isyeri_id", order = "AIDAT.DONEM_YIL desc, AIDAT.DONEM_AY DESC ", resultClass = IsletmeAidatForm.class)
public class IsletmeAidatParameterForm extends AsyaExcelListeProp {

    private static final long serialVersionUID = -7873043005772693646L;

    /**
     * Compares against the same head expression used in the join, so filtering by a head id also
     * takes in dues filed by its branches.
     */
    @DBParameterAttribute(columnName = "coalesce(isyeri.merkez_id, isyeri.isyeri_id)", compare = "=")
    private Long isyeriIdParam;
    @DBParameterAttribute(columnName = "AIDAT.DONEM_AY")
    private Integer donemAyParam;
    @DBParameterAttribute(columnName = "AIDAT.DONEM_YIL")
    private Integer donemYilParam;
    /**
     * The $ stands for the chosen value: '1' keeps dues that have at least one line of type '2',
     * and '2' keeps those that have none. Any other value makes both branches false. The field is
     * rendered as a hidden input.
     */
    @FormAttribute(label = "İşveren Listesi", htmlType = InputTypeEnum.HIDDEN, selectBoxContentValues = {"Liste Gönderenler", "1", "Liste Göndermeyenler", "2"}, newLine = true,labelWidth = 120, width = 150)
    @DBParameterAttribute(columnName = "", compare = "",  format = "(($ ='1' and exists (select 1 from s_aidat_satir satir where satir.aidat_id = AIDAT.aidat_id and satir.satir_tur='2'))  or ($ ='2' and not exists (select 1 from s_aidat_satir satir where satir.aidat_id = AIDAT.aidat_id and satir.satir_tur='2')))")
    private String listeDurumParam;

    /**
     * Optional title; header() falls back to the fixed report title when it is empty.
     */
    private String baslik;

    @Override
    public Object getId() {
        return null;
    }

    @Override
    public void setId(Object id) {

    }

    /**
     * Returns a fresh form with all filters and the title cleared.
     */
    @Override
    public AgemForm renew() {
        return new IsletmeAidatParameterForm();
    }

    public Long getIsyeriIdParam() {
        return isyeriIdParam;
    }

    public void setIsyeriIdParam(Long isyeriIdParam) {
        this.isyeriIdParam = isyeriIdParam;
    }

    public Integer getDonemAyParam() {
        return donemAyParam;
    }

    public void setDonemAyParam(Integer donemAyParam) {
        this.donemAyParam = donemAyParam;
    }

    public Integer getDonemYilParam() {
        return donemYilParam;
    }

    public void setDonemYilParam(Integer donemYilParam) {
        this.donemYilParam = donemYilParam;
    }

    public String getListeDurumParam() {
        return listeDurumParam;
    }

    public void setListeDurumParam(String listeDurumParam) {
        this.listeDurumParam = listeDurumParam;
    }

    @Override
    public String header() {

        if (AgemUtils.isEmpty(baslik)) {
            return  "İşletme Aidat Fark Analizi";
        }

        return baslik;
    }

    @Override
    public String header(int pos) {
        // Only at position 1 and only with a head workplace filter set, the workplace is loaded by
        // key and its title and short SGK number are returned on two lines. Every other case uses
        // the inherited header.
        if (pos == 1 && !AgemUtils.isEmpty(getIsyeriIdParam())) {
            IsyeriForm isyeri = new IsyeriForm();
            isyeri.setIsyeriId(getIsyeriIdParam());
            isyeri = BDSelect.getInstance().selectByKey(isyeri);
            return isyeri.getUnvan() + "\nSGK No: " + isyeri.getSgkKisaNo();
        }

        return super.header(pos);
    }

    public String getBaslik() {
        return baslik;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }
}
