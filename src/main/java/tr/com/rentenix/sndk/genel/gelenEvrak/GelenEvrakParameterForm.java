/*
 * Declares the search criteria for the incoming-document list, each field tied to a column of the
 * class-level query through its annotation. The query reads S_EVRAK rows with TUR = 0, left-joined
 * to their category, and returns them as GelenEvrakForm rows, newest sequence number first. Each
 * field carries a comparison and an SQL template, so a single column can be bounded from both
 * sides by a pair of fields, matched by prefix, or replaced by a fixed condition. The form has no
 * identity of its own, and its two buttons either submit the criteria to the list action or reset
 * them.
 */
package tr.com.rentenix.sndk.genel.gelenEvrak;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The date columns come back as dd/mm/yyyy text, and the audit timestamps also carry hh24:mi:ss.
 * The outer join keeps documents that have no category, and for those KATEGORI_ACIKLAMA is null.
 * Because of WHERE EVRAK.TUR = 0, no criterion below can reach rows of any other type.
 */
@DBParameterObject(
        query = "select " + 
        "\tEVRAK.EVRAK_ID," + 
        "\tEVRAK.TUR," + 
        "\tto_char(EVRAK.EVRAK_TARIHI, 'dd/mm/yyyy') as EVRAK_TARIHI," + 
        "\tEVRAK.EVRAK_NO," + 
        "\tto_char(EVRAK.GELIS_TARIHI, 'dd/mm/yyyy') as GELIS_TARIHI," + 
        "\tEVRAK.KONU," + 
        "\tEVRAK.KIMDEN," + 
        "\tEVRAK.ACIKLAMA, " + 
        "\tEVRAK.SIRA_NO, " + 
        "\tEVRAK.CINSI, " + 
        "\tEVRAK.ARSIV_REF_NO, " + 
        "\tEVRAK.ILGILI_KONU, " + 
        "\tEVRAK.ILGILI_SIRA_NO,    EVRAK.BIRIM, " + 
        "\tto_char(EVRAK.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," + 
        "\tEVRAK.EKLEYEN as EKLEYEN," + 
        "\tto_char(EVRAK.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," + 
        "\tEVRAK.SON_GUNLEYEN as SON_GUNLEYEN, " + 
        "\tEVRAK.ILISIGI," + 
        "   EVRAK.EVRAK_DEFTER_ID," + 
        "   EVRAK.KATEGORI_KOD," + 
        "   EVRAK_SURE," + 
        "   EVRAK.SURE_IPTAL," + 
        "   K.ACIKLAMA as KATEGORI_ACIKLAMA" + 
        "  from S_EVRAK EVRAK " + 
        "  left outer join S_EVRAK_KATEGORI K ON (K.KOD=EVRAK.KATEGORI_KOD) " + 
        " where EVRAK.TUR = 0 ",
        order = "EVRAK.SIRA_NO desc", 
        resultClass = GelenEvrakForm.class)
public class GelenEvrakParameterForm extends AsyaExcelListeProp implements FormWithButton{
    
    private static final long serialVersionUID = -8279009060980343255L;
    
    @DBParameterAttribute(columnName = "EVRAK_ID")
    @FormAttribute(label = "Evrak Id",  htmlType=InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
    private Long evrakIdParam;
    
    @DBParameterAttribute(columnName = "SIRA_NO")
    @FormAttribute(label = "Sıra No",  htmlType=InputTypeEnum.TEXT, newLine = true, labelWidth = 120, width = 150)
    private Long siraNoParam;

    @DBParameterAttribute(columnName = "EVRAK_NO")
    @FormAttribute(label = "Evrak No",  htmlType=InputTypeEnum.TEXT, newLine = true, labelWidth = 120, width = 150)
    private String evrakNoParam;

    /**
     * This field and the next form a range on EVRAK_TARIHI: this one sets the lower bound with >=
     * and the next the upper bound with <=. Both take dd/mm/yyyy text through to_date, and either
     * can be filled alone to give an open-ended range.
     */
    @DBParameterAttribute(columnName = "EVRAK_TARIHI", compare=">=", format="to_date($, 'dd/mm/yyyy')")
    @FormAttribute(label = "Evrak Tarihi",  htmlType=InputTypeEnum.DATE, newLine = false, labelWidth = 120, width = 120)
    private String evrakTarihiBasParam;
    @DBParameterAttribute(columnName = "EVRAK_TARIHI", compare="<=", format="to_date($, 'dd/mm/yyyy')")
    @FormAttribute(label = "",  htmlType=InputTypeEnum.DATE, newLine = true, labelWidth = 120, width = 120)
    private String evrakTarihiBitParam;

    /**
     * This is the same paired-range pattern as the document date, applied to GELIS_TARIHI: this
     * field sets the lower bound and the next one the upper bound.
     */
    @DBParameterAttribute(columnName = "GELIS_TARIHI", compare=">=", format="to_date($, 'dd/mm/yyyy')")
    @FormAttribute(label = "Geliş Tarihi",  htmlType=InputTypeEnum.DATE, newLine = false, labelWidth = 120, width = 120)
    private String gelisTarihiBasParam;
    @DBParameterAttribute(columnName = "GELIS_TARIHI", compare="<=", format="to_date($, 'dd/mm/yyyy')")
    @FormAttribute(label = "",  htmlType=InputTypeEnum.DATE, newLine = true, labelWidth = 120, width = 120)
    private String gelisTarihiBitParam;

    /**
     * The template appends '%' to the value before LIKE, which makes this a prefix match: "abc"
     * finds "abcd" but not "xabc". The same holds for each like-field below.
     */
    @DBParameterAttribute(columnName = "CINSI", compare="like", format="$||'%'")
    @FormAttribute(label = "",  htmlType=InputTypeEnum.TEXT, newLine = true, labelWidth = 120, width = 120)
    private String cinsiParam;

    @DBParameterAttribute(columnName = "KIMDEN", compare="like", format="$||'%'")
    @FormAttribute(label = "Kimden",  htmlType=InputTypeEnum.TEXT, maxlength=255, newLine = true, labelWidth = 120, width = 215)
    private String kimdenParam;

    @DBParameterAttribute(columnName = "KONU", compare="like", format="$||'%'")
    @FormAttribute(label = "Konu",  htmlType=InputTypeEnum.TEXT, maxlength=255, newLine = true, labelWidth = 120, width = 215)
    private String konuParam;

    /**
     * The column is qualified because the query also reads K.ACIKLAMA from the joined category
     * table, and a bare ACIKLAMA would be ambiguous there.
     */
    @DBParameterAttribute(columnName = "EVRAK.ACIKLAMA", compare="like", format="$||'%'")
    @FormAttribute(label = "Açıklama",  htmlType=InputTypeEnum.TEXTAREA, maxlength=255, newLine = true, labelWidth = 120, width = 335)
    private String aciklamaParam;

    @DBParameterAttribute(columnName = "ILGILI_KONU", compare="like", format="$||'%'")
    @FormAttribute(label = "İlgili Konu",  htmlType=InputTypeEnum.TEXT, maxlength=255, newLine = true, labelWidth = 120, width = 215)
    private String ilgiliKonuParam;

    /**
     * ILGILI_SIRA_NO is held as a String and matched by prefix with LIKE, not compared as a
     * number.
     */
    @DBParameterAttribute(columnName = "ILGILI_SIRA_NO", compare="like", format="$||'%'")
    @FormAttribute(label = "İlgili Sıra No",  htmlType=InputTypeEnum.TEXT, maxlength=255, newLine = true, labelWidth = 120, width = 215)
    private String ilgiliSiraNoParam;


    /**
     * The options list the units whose parent unit has org_birim_tur_id 'merkez', sorted by name.
     * This is the same query as GelenEvrakService.getBirimList.
     */
    @DBParameterAttribute(columnName = "BIRIM")
    @FormAttribute(label = "İlgili Birim", htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select org_birim_id, tanim from s_org_birim where ust_org_birim_id in (select org_birim_id from s_org_birim where org_birim_tur_id = 'merkez') order by tanim", labelWidth = 120, width = 120, newLine = true)
    private Long birimParam;

    /**
     * The options are the ledgers of type 0, newest start date first, which is the same ordering
     * GelenEvrakService.getNextEvrakSiraNo uses to pick a default ledger.
     */
    @DBParameterAttribute(columnName = "EVRAK_DEFTER_ID")
    @FormAttribute(label = "Defter", htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select evrak_defter_id, baslik from s_evrak_defter where tur=0 order by baslangic_tarihi desc, evrak_defter_id desc", newLine = true, labelWidth = 120, width = 300)
    private Long evrakDefterIdParam;

    /**
     * Column and comparison are empty, and the template is a complete condition, so the checkbox
     * adds a fixed filter and not a value comparison. A row passes when it has both a duration and
     * an arrival date, SURE_IPTAL is null, and the arrival date plus EVRAK_SURE days, cast to a
     * PostgreSQL interval, is not after today. For example, a row that arrived 10 days ago with
     * EVRAK_SURE 10 lands exactly on today and is shown, while one with EVRAK_SURE 11 is not.
     */
    @DBParameterAttribute(columnName = "", compare="", format="EVRAK.EVRAK_SURE IS NOT NULL AND EVRAK.GELIS_TARIHI IS NOT NULL AND EVRAK.SURE_IPTAL IS NULL AND  EVRAK.GELIS_TARIHI + (EVRAK.EVRAK_SURE::TEXT || ' days')::INTERVAL <= current_date ")
    @FormAttribute(label="Sadece İşlem Süresi Gecikenler ya da Son Günü Olanları Göster",  htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth = 323, width = 20, newLine = true)
    private String gecikenler;
    
    /**
     * A search form has no key, so this always returns null, and setId below ignores its argument.
     */
    @Override
    public Object getId() {
        return null;
    }

    /**
     * Returns a new instance with every criterion null, which is the empty state of the search.
     */
    @Override
    public AgemForm renew() {
        return new GelenEvrakParameterForm();
    }

    @Override
    public void setId(Object id) {
    }

    /**
     * This static collection is filled once at class load and shared by every instance; buttonList
     * hands out this same collection.
     */
    private static Collection<Button> BUTTONS = new ArrayList<Button>();
    static{
        // "Listele" submits the form named 'genelGelenEvrakParameterForm' to the list action, and
        // "Temizle" resets that same form by name on the client. The form name must stay in step
        // with the name the page uses.
        BUTTONS.add(new Button("list", "Listele", "AgemWM.submit(null, 'genelGelenEvrakParameterForm')", "genel/gelenEvrak/list"));
        BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelGelenEvrakParameterForm')", "genel/gelenEvrak/search"));
    }
    @Override
    public Collection<Button> buttonList() {
        return BUTTONS;
    }

    public Long getEvrakIdParam() {
        return evrakIdParam;
    }

    public void setEvrakIdParam(Long evrakIdParam) {
        this.evrakIdParam = evrakIdParam;
    }

    public String getEvrakNoParam() {
        return evrakNoParam;
    }

    public void setEvrakNoParam(String evrakNoParam) {
        this.evrakNoParam = evrakNoParam;
    }

    public String getKimdenParam() {
        return kimdenParam;
    }

    public void setKimdenParam(String kimdenParam) {
        this.kimdenParam = kimdenParam;
    }

    public String getEvrakTarihiBasParam() {
        return evrakTarihiBasParam;
    }

    public void setEvrakTarihiBasParam(String evrakTarihiBasParam) {
        this.evrakTarihiBasParam = evrakTarihiBasParam;
    }

    public String getEvrakTarihiBitParam() {
        return evrakTarihiBitParam;
    }

    public void setEvrakTarihiBitParam(String evrakTarihiBitParam) {
        this.evrakTarihiBitParam = evrakTarihiBitParam;
    }

    public String getGelisTarihiBasParam() {
        return gelisTarihiBasParam;
    }

    public void setGelisTarihiBasParam(String gelisTarihiBasParam) {
        this.gelisTarihiBasParam = gelisTarihiBasParam;
    }

    public String getGelisTarihiBitParam() {
        return gelisTarihiBitParam;
    }

    public void setGelisTarihiBitParam(String gelisTarihiBitParam) {
        this.gelisTarihiBitParam = gelisTarihiBitParam;
    }

    public String getCinsiParam() {
        return cinsiParam;
    }

    public void setCinsiParam(String cinsiParam) {
        this.cinsiParam = cinsiParam;
    }

    public Long getSiraNoParam() {
        return siraNoParam;
    }

    public void setSiraNoParam(Long siraNoParam) {
        this.siraNoParam = siraNoParam;
    }

    public String getKonuParam() {
        return konuParam;
    }

    public void setKonuParam(String konuParam) {
        this.konuParam = konuParam;
    }

    public String getAciklamaParam() {
        return aciklamaParam;
    }

    public void setAciklamaParam(String aciklamaParam) {
        this.aciklamaParam = aciklamaParam;
    }

    public String getIlgiliKonuParam() {
        return ilgiliKonuParam;
    }

    public void setIlgiliKonuParam(String ilgiliKonuParam) {
        this.ilgiliKonuParam = ilgiliKonuParam;
    }

    public String getIlgiliSiraNoParam() {
        return ilgiliSiraNoParam;
    }

    public void setIlgiliSiraNoParam(String ilgiliSiraNoParam) {
        this.ilgiliSiraNoParam = ilgiliSiraNoParam;
    }

    public Long getBirimParam() {
        return birimParam;
    }

    public void setBirimParam(Long birimParam) {
        this.birimParam = birimParam;
    }

    public Long getEvrakDefterIdParam() {
        return evrakDefterIdParam;
    }

    public void setEvrakDefterIdParam(Long evrakDefterIdParam) {
        this.evrakDefterIdParam = evrakDefterIdParam;
    }

    /**
     * This holds the checkbox value, which is "1" when the box is ticked, and it switches the
     * fixed condition on gecikenler.
     */
    public String getGecikenler() {
        return gecikenler;
    }

    public void setGecikenler(String gecikenler) {
        this.gecikenler = gecikenler;
    }
    
    /**
     * This is the fixed title shown for the search screen.
     */
    @Override
    public String header() {
        return "Gelen Evrak";
    }
    
}
