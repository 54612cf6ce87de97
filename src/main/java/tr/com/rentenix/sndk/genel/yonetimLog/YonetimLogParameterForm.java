/*
 * Holds the search criteria for the management log screen and turns them into filters on a fixed
 * log query. Fields with column annotations supply the where-clause values. Several getters
 * compute their value at call time instead of returning the stored field: the start date comes
 * from the period choice, the branch and module lists from the current user's rights, and the
 * visit filter from the user's role and branch. The form has no identity and no buttons, and renew
 * yields a blank copy with the period reset to today.
 */
package tr.com.rentenix.sndk.genel.yonetimLog;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The query ends with the $$CONDITION$$ marker named by conditionPlaceIndicator, and its where
 * clause already excludes rows whose user is 'admin', so conditions start with AND. A null user
 * also counts as 'admin' through coalesce and is excluded. Rows are ordered newest first by the
 * member operation date, falling back to the insert date when that is null, and map to
 * YonetimLogForm.
 */
@DBParameterObject(
        query = "SELECT\n" +
                "    yonetim_log.yonetim_id,\n" +
                "    yonetim_log.sube,\n" +
                "    yonetim_log.kullanici,\n" +
                "    yonetim_log.metin,\n" +
                "    to_char(yonetim_log.zaman, 'dd/mm/yyyy hh24:mi:ss'),\n" +
                "    yonetim_log.modul,\n" +
                "    yonetim_log.tip ,\n" +
                "    yonetim_log.old_json ,\n" +
                "    yonetim_log.new_json ,\n" +
                "    o.tanim ,\n" +
                "    to_char(yonetim_log.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,\n" +
                "    yonetim_log.EKLEYEN,\n" +
                "    to_char(yonetim_log.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI,\n" +
                "    yonetim_log.SON_GUNLEYEN,\n" +
                "    m.tanim,\n" +
                "    orgKisi.org_kisi_id,\n" +
                "    yonetim_log.kullanici_sube_id,\n" +
                "\t yonetim_log.uye_islem_tarihi\n" +
                "  FROM s_yonetim_log yonetim_log\n" +
                " inner join s_org_birim o on (o.org_birim_id = yonetim_log.kullanici_sube_id)\n" +
                " inner join x_kullanici k on (k.kullanici_adi = yonetim_log.kullanici)\n" +
                " left join s_kisi kisi on (kisi.kullanici_id = k.kullanici_id)\n" +
                " left join s_org_kisi orgKisi on (kisi.kisi_id = orgKisi.kisi_id)\n" +
                " inner join x_menu m on (m.menu_id = yonetim_log.modul) " +
                " where coalesce(yonetim_log.kullanici,'admin') <> 'admin'  $$CONDITION$$",
        order = "coalesce(yonetim_log.uye_islem_tarihi, yonetim_log.EKLEME_TARIHI) desc",
        conditionPlaceIndicator = "$$CONDITION$$",
        conditionStartWith = DBParameterObject.ConditionStartTypeEnum.AND,
        resultClass = tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm.class)
public class YonetimLogParameterForm extends AgemForm implements FormWithButton {

    static final private long serialVersionUID = -901120287663332237L;

    @DBParameterAttribute(columnName = "yonetim_log.sube")
    @FormAttribute(label = "Şube", htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST",
    selectBoxEmptyText = " ", labelWidth = 40, width = 120, newLine = false)
    private Long subeParam;

    @DBParameterAttribute(columnName = "yonetim_log.kullanici")
    @FormAttribute(label = "Kullanıcı", htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 255,
    newLine = false, labelWidth = 45, width = 80, attributes = " acWidth=220",
    acCallbackJSFunc = "setKullanici", acParameterName = "param", acUrl = "autocomplete/autocomplete/autocomplete.do?tip=kullanici",
    propertyInterface=KullaniciProp.class)
    private String kullaniciParam;

    @DBParameterAttribute(columnName = "yonetim_log.modul")
    @FormAttribute(label = "Modül", htmlType = InputTypeEnum.SELECT, selectBoxContent = "MODUL_LIST",
    selectBoxEmptyText = " ", labelWidth = 40, width = 120, newLine = false)
    private Long modulParam;

    @DBParameterAttribute(columnName = "yonetim_log.tip")
    @FormAttribute(label = "İşlem", htmlType = InputTypeEnum.SELECT, selectBoxEmptyText = " ",
    labelWidth = 40, width = 120, newLine = false)
    private String islemParam;
    
    // Period choice whose values 1 to 4 match the entries of ZAMAN_LIST. It has no column
    // annotation and reaches the query only through getZamanBasParam. It defaults to 1, meaning
    // today.
    @FormAttribute(label = "Zaman", htmlType = InputTypeEnum.SELECT, selectBoxContent = "ZAMAN_LIST",
            mandatory = true, labelWidth = 45, width = 90, newLine = false)
    private Integer zamanParam = 1;

    // The annotation wraps the value in to_date with 'dd/mm/yyyy' and compares with >=, so the
    // value must be a date string in that pattern.
    @DBParameterAttribute(columnName = "yonetim_log.zaman", format = "to_date($, 'dd/mm/yyyy')", compare = ">=")
    private String zamanBasParam;

    // Both rights arrays use compare 'in' with format '($)', limiting rows to the branches and
    // modules the user may see; their getters do not read the stored value.
    @DBParameterAttribute(columnName = "yonetim_log.sube", format = "($)", compare = "in")
    private Long[] yetkiSubeParam;

    @DBParameterAttribute(columnName = "yonetim_log.modul", format = "($)", compare = "in")
    private Long[] yetkiModulParam;

    @FormAttribute(label = "Yenile", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 80,
    newLine = false, onClickFunction = "yenile()")
    private String refreshButton;

    //Ziyaret Kaydı dahil edilmesi istenmediği durumlarda parametre
    @DBParameterAttribute(columnName = "", format = "(tip != 'Ziyaret Kaydı' or kullanici=$)", compare = "")
    private String ziyaretFiltre;

    // Search criteria have no key, so getId returns null and setId ignores its argument.
    public Object getId() {
        return null;
    }

    public AgemForm renew() {
        return new YonetimLogParameterForm();
    }

    public void setId(Object id) {
    }

    // A shared, empty static list; every instance returns this same collection from buttonList.
    private static Collection<Button> BUTTONS = new ArrayList<Button>();

    public Collection<Button> buttonList() {
        return BUTTONS;
    }

    public Long getSubeParam() {
        return subeParam;
    }

    public void setSubeParam(Long subeParam) {
        this.subeParam = subeParam;
    }

    public Long getModulParam() {
        return modulParam;
    }

    public void setModulParam(Long modulParam) {
        this.modulParam = modulParam;
    }

    public Integer getZamanParam() {
        return zamanParam;
    }

    public void setZamanParam(Integer zamanParam) {
        this.zamanParam = zamanParam;
    }

    // Derives the start date from zamanParam against the current date given by AgemUtils. A value
    // of 1 keeps today, 2 steps back seven days, 3 one month and 4 one year; any other value
    // returns null. For example, zamanParam 3 returns AgemUtils.addMonths(today, -1). The stored
    // zamanBasParam is not read.
    public String getZamanBasParam() {
        String date = AgemUtils.getDate();
        switch (zamanParam) {
            case 1:
                return date;
            case 2:
                return AgemUtils.addDays(date, -7);
            case 3:
                return AgemUtils.addMonths(date, -1);
            case 4:
                return AgemUtils.addYears(date, -1);
        }
        return null;
    }

    public void setZamanBasParam(String zamanBasParam) {
        this.zamanBasParam = zamanBasParam;
    }

    public String getRefreshButton() {
        return refreshButton;
    }

    public void setRefreshButton(String refreshButton) {
        this.refreshButton = refreshButton;
    }

    public String getKullaniciParam() {
        return kullaniciParam;
    }

    public void setKullaniciParam(String kullaniciParam) {
        this.kullaniciParam = kullaniciParam;
    }

    // Fetched from AsyaUtil on each call, so the branch restriction follows the current user
    // rather than anything passed to the setter.
    public Long[] getYetkiSubeParam() {
        return AsyaUtil.getInstance().getYetkiSubeArray();
    }

    public void setYetkiSubeParam(Long[] yetkiSubeParam) {
        this.yetkiSubeParam = yetkiSubeParam;
    }

    // Builds a new YonetimLogService on each call. The first use of that class runs its static
    // block, which queries the menu table.
    public Long[] getYetkiModulParam() {
        return new YonetimLogService().getYetkiModulArray();
    }

    public void setYetkiModulParam(Long[] yetkiModulParam) {
        this.yetkiModulParam = yetkiModulParam;
    }

    public String getIslemParam() {
        return islemParam;
    }

    public void setIslemParam(String islemParam) {
        this.islemParam = islemParam;
    }

    // Holders of the genelAjanda.super right get the stored field, as do users outside the central
    // branch. Other central-branch users get the current user's value from SysUser. The
    // annotation's format places that value as kullanici=$, so these users see only their own
    // visit records alongside all other record types.
    public String getZiyaretFiltre() {
        if (RightAuthorization.getInstance().isAccessible("genelAjanda.super")) {
            return ziyaretFiltre;
        } else {
            //Merkez şubedeki kullanıcılar ziyaret kayıtlarından yalnızca kendilerininkini görebiliyor
            if (AsyaUtil.getInstance().merkezSube()) {
                return (String) new SysUser().getValue(); 
            }
        }
        return ziyaretFiltre;
    }

    public void setZiyaretFiltre(String ziyaretFiltre) {
        this.ziyaretFiltre = ziyaretFiltre;
    }
    
    
}
