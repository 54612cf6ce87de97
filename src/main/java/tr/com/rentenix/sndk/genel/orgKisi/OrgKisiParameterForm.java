/*
 * Holds the search criteria for listing people attached to organization units, along with the SQL
 * the list is built from and the two buttons of the search screen. The query walks the unit tree
 * recursively so that results sort in tree order and each row carries the name of the nearest
 * branch or central unit above it. Branch limits for non-central users are built lazily from the
 * session's branch list. The exit-status choice in cikisParam is never a column itself; it is
 * turned into two derived values that switch on an exists or not-exists condition.
 */
package tr.com.rentenix.sndk.genel.orgKisi;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.anotations.DBSubParameterForm;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.kisi.KisiParameterForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The recursive part starts at units with no parent, with path p '1' and no branch name. Each step
 * appends '.' and a 10-digit zero-padded row number, ordered by t.sira, to the parent's path. For
 * example, two children ranked 1 and 2 get '1.0000000001' and '1.0000000002', and the padding
 * makes ordering by V.p as text follow the numeric order. The branch name becomes the unit's own
 * tanim when its type is 'sube' or 'merkez'; otherwise it is inherited from the parent row.
 */
@DBParameterObject(query = "select        ORG_KISI.ORG_KISI_ID,\n" +
        "       ORG_KISI.KISI_ID,\n" +
        "       v.ust_birim_id as org_birim_id,\n" +
        "       ORG_KISI.SIRA,\n" +
        "       ORG_KISI.YAYINLA,\n" +
        "       ORG_KISI.GOREV_ID,\n" +
        "       ORG_KISI.METIN_ID,\n" +
        "       to_char(ORG_KISI.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as K_EKLEME_TARIHI,\n" +
        "       ORG_KISI.EKLEYEN,\n" +
        "       to_char(ORG_KISI.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as K_SON_GUNLEME_TARIHI,\n" +
        "       ORG_KISI.SON_GUNLEYEN,\n" +
        "       KISI.KISI_ID,\n" +
        "       initcap(KISI.AD),\n" +
        "       upper(KISI.SOYAD),\n" +
        "       KISI.TCK_NO,\n" +
        "       KISI.UNVAN,\n" +
        "       ILETISIM.CEP,\n" +
        "       ILETISIM.EPOSTA,\n" +
        "       ORG_GOREV.TANIM,\n" +
        "       V.SUBE\n" +
        "  from S_ORG_KISI ORG_KISI inner join S_KISI KISI on (KISI.KISI_ID = ORG_KISI.KISI_ID)  inner join(" +
        "\twith recursive alt_birim_f(birim_id, ust_birim_id, sira, p, sube) as " +
        "\t\t(select birim_id as birim_id,\n" +
        "       \t\tust_org_birim_id as ust_birim_id,\n" +
        "       \t\t'1' as sira,\n" +
        "       \t\t'1' as p,\n" +
        "       \t\tnull ::text as sube\n" +
        "  \t\tfrom v_org_birim\n" +
        " \t\twhere ust_org_birim_id is null\n" +
        "\t\tunion all\n" +
        "\t\tselect t.birim_id as birim_id,\n" +
        "       \t\tt.ust_org_birim_id as ust_birim_id,\n" +
        "       \t\tk.sira as sira,\n" +
        "       \t\tk.p || '.' ||\n" +
        "       \t\tlpad((row_number() over(order by t.sira)) ::text, 10, '0') as p,\n" +
        "       \t\tcase\n" +
        "         \t\twhen t.org_birim_tur_id in ('sube', 'merkez') then\n" +
        "          \t\tt.tanim\n" +
        "         \t\telse\n" +
        "          \t\tk.sube\n" +
        "       \t\tend as sube\n" +
        "  \t\t   from v_org_birim t, alt_birim_f k\n" +
        " \t\t  where t.ust_org_birim_id = k.birim_id)" +
        "\tselect * from alt_birim_f) V on (V.birim_id = org_kisi.org_kisi_id)\n" +
        "  left outer join S_ILETISIM ILETISIM on (KISI.ILETISIM_ID = ILETISIM.ILETISIM_ID)\n" +
        "  left outer join A_ORG_GOREV ORG_GOREV on (ORG_KISI.GOREV_ID = ORG_GOREV.GOREV_ID)", order = "V.p", resultClass = OrgKisiForm.class, subResultClass = KisiForm.class, subResultOrder = 12, subResultProperty = "kisi",
        conditionStartWith = DBParameterObject.ConditionStartTypeEnum.WHERE)

public class OrgKisiParameterForm extends AsyaExcelListeProp implements FormWithButton {


    private static final long serialVersionUID = -3699204041193825052L;

    @DBParameterAttribute(columnName = "ORG_KISI_ID")
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private Long orgKisiIdParam;
    @DBParameterAttribute(columnName = "KISI_ID")
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private Long kisiIdParam;
    // Nested person criteria; reset replaces this with a fresh instance each time.
    @DBSubParameterForm
    private KisiParameterForm kisiParam;

    @DBParameterAttribute(columnName = "ORG_KISI.GOREV_ID")
    @FormAttribute(label = "Görevi",  htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select gorev_id, tanim from a_org_gorev where aktif = 1",
            labelWidth = 120, width = 200,newLine = true)
    private Long unvanParam;

    // Uses the same column expression as sessionSubeIds: this one is the single branch picked from
    // the session branch list, and the other is the 'in' list built in getSessionSubeIds.
    @DBParameterAttribute(columnName = "BIRIM_SUBE(ORG_KISI.ORG_BIRIM_ID)")
    @FormAttribute(label = "Şube", propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST",
            labelWidth = 120, width = 200,newLine = true)
    private Long subeParam;

    @DBParameterAttribute(columnName = "BIRIM_SUBE(ORG_KISI.ORG_BIRIM_ID)", compare = "in", format = "($)")
    private Long [] sessionSubeIds;


    // Holds only the user's choice, "1" for people with an exit and "2" for people without one.
    // getCikisiOlanParam and getCikisiOlmayanParam read this field to produce their own values.
    @FormAttribute(label = "Çıkış Durum ", htmlType = InputTypeEnum.SELECT
            , selectBoxContentValues = {"Çıkışı Olanlar", "1", "Çıkışı Olmayanlar", "2"}
            , labelWidth = 120, width = 120,newLine=true,fieldSetWidth = 49.6)
    private String cikisParam;

    // Column and compare are empty and the format is a complete exists clause tied to the outer
    // KISI alias; its value comes from getCikisiOlanParam rather than from this field.
    @DBParameterAttribute (columnName = "",compare = "",format=" exists (select 1 from s_org_kisi org_kisi where org_kisi.kisi_id = kisi.kisi_id and org_kisi.cikis_tarihi is not null)")
    private String cikisiOlanParam;

    @DBParameterAttribute (columnName = "",compare = "",format=" not exists (select 1 from s_org_kisi org_kisi where org_kisi.kisi_id = kisi.kisi_id and org_kisi.cikis_tarihi is not null)")
    private String cikisiOlmayanParam;


    // A parameter form has no identity of its own, so getId returns null and setId does nothing.
    @Override
    public Object getId() {
        return null;
    }

    @Override
    public AgemForm renew() {
        return new OrgKisiParameterForm();
    }
    @Override
    public void setId(Object id) {

    }

    // Static, so every instance shares the same button collection, which is filled once when the
    // class loads.
    private static Collection<Button> BUTTONS = new ArrayList<Button>();
    static {
        BUTTONS.add(new Button("list", "Listele", "AgemWM.submit(null, 'genelOrgKisiParameterForm')", "genel/orgKisi/list"));
        BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelOrgKisiParameterForm')", "genel/orgKisi/search"));
    }
    
    @Override
    public Collection<Button> buttonList() {
        return OrgKisiParameterForm.BUTTONS;
    }

    public Long getKisiIdParam() {
        return kisiIdParam;
    }

    public void setKisiIdParam(Long kisiIdParam) {
        this.kisiIdParam = kisiIdParam;
    }

    public KisiParameterForm getKisiParam() {
        return kisiParam;
    }

    public void setKisiParam(KisiParameterForm kisiParam) {
        this.kisiParam = kisiParam;
    }

    public Long getOrgKisiIdParam() {
        return orgKisiIdParam;
    }

    public void setOrgKisiIdParam(Long orgKisiIdParam) {
        this.orgKisiIdParam = orgKisiIdParam;
    }

    // Builds and resets a new nested person form before the parent reset, so kisiParam is non-null
    // after every reset.
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        kisiParam = new KisiParameterForm();
        kisiParam.reset(mapping, request);

        super.reset(mapping, request);
    }

    public String getCikisParam() {
        return cikisParam;
    }
    public void setCikisParam(String cikisParam) {
        this.cikisParam = cikisParam;
    }

    public Long getSubeParam() {
        return subeParam;
    }

    public void setSubeParam(Long subeParam) {
        this.subeParam = subeParam;
    }

    public Long getUnvanParam() {
        return unvanParam;
    }

    public void setUnvanParam(Long unvanParam) {
        this.unvanParam = unvanParam;
    }

    // Fills the array only on the first call, and only when the user is outside the central
    // branch. It copies the ids of the OrgBirimForm entries in SESSION_SUBE_LIST in iteration
    // order; for example, a list of three units gives an array of three ids. Later calls return
    // that stored array. Central-branch users keep null unless a value was set.
    public Long[] getSessionSubeIds() {

        // Users outside the central branch are limited to the branches stored in their session
        if( sessionSubeIds ==null && !AsyaUtil.getInstance().merkezSube()){
           Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
            sessionSubeIds = new Long[subeler.size()];
            int n=0;
            for(OrgBirimForm sube : subeler)
            sessionSubeIds[n++] = sube.getOrgBirimId();
        }

        return sessionSubeIds;
    }

    public void setSessionSubeIds(Long[] sessionSubeIds) {
        this.sessionSubeIds = sessionSubeIds;
    }

    public String getCikisiOlanParam() {

        // The stored field is ignored: cikisParam "1" gives "1", and "2" or null gives null.
        return "1".equals(cikisParam)?"1":null;
    }

    public void setCikisiOlanParam(String cikisiOlanParam) {
        this.cikisiOlanParam = cikisiOlanParam;
    }

    public String getCikisiOlmayanParam() {

        // Gives "1" only when cikisParam is "2"; any other choice gives null.
        return "2".equals(cikisParam) ? "1":null;
    }

    public void setCikisiOlmayanParam(String cikisiOlmayanParam) {
        this.cikisiOlmayanParam = cikisiOlmayanParam;
    }

    @Override
    public String header() {
        return "Personel";
    }
}
