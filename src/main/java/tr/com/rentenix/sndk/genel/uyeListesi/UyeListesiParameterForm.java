/*
 * Holds the member-list search inputs and describes how each is drawn through FormAttribute
 * annotations. turParam picks the list type and uyeDetayParam the detail, and UyeListesiService
 * joins the two to choose the query implementation. That implementation then reads the date,
 * branch, organization status and checkbox values from this object. Each field's tur attribute
 * names the list-type codes it belongs to. The form has no identity, and its two buttons sit in
 * one static collection shared by every instance.
 */
package tr.com.rentenix.sndk.genel.uyeListesi;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class UyeListesiParameterForm extends AsyaExcelListeProp implements FormWithButton {

    private static final long serialVersionUID = 1L;

    /**
     * Options alternate display label and submitted value; the value, joined to uyeDetayParam by
     * an underscore, is the service's lookup key, so KISA_AD with TEMSILCI gives KISA_AD_TEMSILCI.
     */
    @FormAttribute(
            label = "Liste Türü",
            labelWidth = 100,
            width = 206,
            htmlType = InputTypeEnum.SELECT,
            selectBoxContentValues = {
                    "İşyeri", "ISYERI",
                    "İşyeri/işletme", "ISLETME",
                    "Şube", "SUBE",
                    "Kategori", "KATEGORI",
                    "İşveren Sendikaları", "ISV_SENDIKA",
                    "Kısa Ad", "KISA_AD",
                    "İşyeri İl", "ISYERI_IL"
            },
            mandatory = true,
            newLine = true)
    private String turParam;

            
    /**
     * Kept as text because the queries bind it into to_date with the dd/mm/yyyy pattern;
     * UyeListesiService.search fills it with AgemUtils.getDate() by default.
     */
    @FormAttribute(
            label = "Tarih",
            labelWidth = 100,
            width = 206,
            htmlType = InputTypeEnum.DATE,
            attributes = "tur='ISYERI ISLETME SUBE KATEGORI KISA_AD ISYERI_IL ISV_SENDIKA'",
            mandatory = true,
            newLine = true)
    private String tarihParam;

    /**
     * Options come from the SESSION_SUBE_LIST content; an empty value makes the query drop its
     * branch filter instead of binding null.
     */
    @FormAttribute(
            label = "Şube",
            labelWidth = 100,
            width = 206,
            propertyInterface = MerkezKullaniciYonetimi.class,
            htmlType = InputTypeEnum.SELECT,
            selectBoxContent = "SESSION_SUBE_LIST",
            attributes = "tur='ISYERI ISLETME KATEGORI KISA_AD ISYERI_IL ISV_SENDIKA'",
            newLine = true)
    private Long subeParam;

    @FormAttribute(
            label = "Kategori",
            htmlType = InputTypeEnum.SELECT,
            labelWidth = 100,
            width = 206,
            attributes = "tur='ISYERI ISLETME SUBE ISV_SENDIKA'",
            selectBoxSQL = "select isyeri_kategori_id,tanim ad from s_isyeri_kategori order by 2",
            newLine = true)
    private Long isyeriKategoriIdParam;

    /**
     * Its tur value ISY_OLM_UYE is not among turParam's options here, yet the service maps that
     * code to its own implementation with no detail suffix.
     */
    @FormAttribute(
            label = "Bakanlık Kayıtlarında İşsiz Olan Üyeler",
            htmlType = InputTypeEnum.CHECK,
            labelWidth = 240,
            width = 40,
            attributes = "tur='ISY_OLM_UYE'",
            checkedValue = "E",
            newLine = true)
    private String bakanlikIssizParam;

    /**
     * The options give Long values 1 and 0; the empty choice Tümü leaves the field null, which
     * removes the filter, while 0 still filters. search sets 1 as the default.
     */
    @FormAttribute(
            label = "Örgüt Durumu",
            htmlType = InputTypeEnum.SELECT,
            attributes = "tur='ISYERI ISLETME SUBE KATEGORI KISA_AD ISYERI_IL ISV_SENDIKA'",
            selectBoxContentValues = {
                    "Örgütlü", "1",
                    "Örgütsüz", "0"
            },
            newLine = true,
            labelWidth = 100,
            width = 206,
            selectBoxEmptyText = "Tümü")
    private Long orgutDurumParam;

    /**
     * Second half of the lookup key; its four values match the suffixes registered for each list
     * type in the service map.
     */
    @FormAttribute(
            label = "Üye Detay",
            htmlType = InputTypeEnum.SELECT,
            labelWidth = 100,
            width = 206,
            attributes = "tur='ISYERI ISLETME SUBE ISV_SENDIKA KATEGORI KISA_AD ISYERI_IL'",
            selectBoxContentValues = {
                    "Cinsiyet", "CINSIYET",
                    "Temsilci", "TEMSILCI",
                    "Mevsimlik", "MEVSIMLIK",
                    "Kapsam Dışı", "KAPSAM_DISI",
            },
            newLine = true,
            mandatory = true)
    private String uyeDetayParam;

    /**
     * Checkboxes submit E when checked; the implementations treat an empty value as unchecked,
     * which here hides the worker-count column.
     */
    @FormAttribute(
            label = "İşçi Sayılarını Göster",
            htmlType = InputTypeEnum.CHECK,
            labelWidth = 285,
            width = 40,
            attributes = "tur='ISYERI ISLETME SUBE ISV_SENDIKA KATEGORI KISA_AD ISYERI_IL'",
            checkedValue = "E",
            newLine = true)
    private String isciSayilariniGosterParam;

    /**
     * When empty, the query keeps rows with no membership valid on the date; when E, a having
     * filter drops them.
     */
    @FormAttribute(
            label = "Üyesi Olmayan İşyerlerini Gösterme",
            htmlType = InputTypeEnum.CHECK,
            labelWidth = 285,
            width = 40,
            attributes = "tur='ISYERI ISLETME SUBE KATEGORI KISA_AD ISYERI_IL ISV_SENDIKA'",
            checkedValue = "E",
            newLine = true)
    private String uyesiOlmayaniGostermeParam;

    @FormAttribute(
            label = "İl",
            htmlType = InputTypeEnum.SELECT,
            attributes = "onchange='ilKoduDegisti()' tur='ISYERI ISLETME'",
            labelWidth = 100,
            width = 100,
            selectBoxContent = "APP_IL_LIST")
    private Long ilKoduParam;

    @FormAttribute(
            label = "",
            htmlType = InputTypeEnum.SELECT,
            attributes = "tur='ISYERI ISLETME'",
            labelWidth = 30,
            width = 100, 
            newLine = true)
    private Long ilceKoduParam;
    
    
   

    /**
     * Returns null, and setId ignores its argument, so the form carries no record identity.
     */
    @Override
    public Object getId() {
        return null;
    }

    @Override
    public void setId(Object o) {
    }

    /**
     * Gives a fresh instance with every field unset, without the defaults that
     * UyeListesiService.search applies.
     */
    @Override
    public AgemForm renew() {
        return new UyeListesiParameterForm();
    }

    /**
     * @return turParam
     */
    public String getTurParam() {
        return turParam;
    }

    /**
     * @param turParam
     *            Set turParam
     */
    public void setTurParam(String turParam) {
        this.turParam = turParam;
    }

    /**
     * @return tarihParam
     */
    public String getTarihParam() {
        return tarihParam;
    }

    /**
     * @param tarihParam
     *            Set tarihParam
     */
    public void setTarihParam(String tarihParam) {
        this.tarihParam = tarihParam;
    }

    /**
     * @return subeParam
     */
    public Long getSubeParam() {
        return subeParam;
    }

    /**
     * @param subeParam
     *            Set subeParam
     */
    public void setSubeParam(Long subeParam) {
        this.subeParam = subeParam;
    }

    /**
     * @return isyeriKategoriIdParam
     */
    public Long getIsyeriKategoriIdParam() {
        return isyeriKategoriIdParam;
    }

    /**
     * @param isyeriKategoriIdParam
     *            Set isyeriKategoriIdParam
     */
    public void setIsyeriKategoriIdParam(Long isyeriKategoriIdParam) {
        this.isyeriKategoriIdParam = isyeriKategoriIdParam;
    }

    /**
     * Shared by all instances and returned as is by buttonList, so any change to it affects every
     * form.
     */
    private static Collection<Button> BUTTONS = new ArrayList<Button>();
    static {
        // Listele submits to the list action; Temizle resets the form named
        // genelUyeListesiParameterForm and goes to the search action.
        BUTTONS.add(new Button("list", "Listele", "AgemWM.submit();", "genel/uyeListesi/list"));
        BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelUyeListesiParameterForm')", "genel/uyeListesi/search"));
    }

    @Override
    public Collection<Button> buttonList() {
        return BUTTONS;
    }

    /**
     * @return bakanlikIssizParam
     */
    public String getBakanlikIssizParam() {
        return bakanlikIssizParam;
    }

    /**
     * @param bakanlikIssizParam
     *            Set bakanlikIssizParam
     */
    public void setBakanlikIssizParam(String bakanlikIssizParam) {
        this.bakanlikIssizParam = bakanlikIssizParam;
    }

    public Long getOrgutDurumParam() {
        return orgutDurumParam;
    }

    public void setOrgutDurumParam(Long orgutDurumParam) {
        this.orgutDurumParam = orgutDurumParam;
    }

    public String getUyeDetayParam() {
        return uyeDetayParam;
    }

    public void setUyeDetayParam(String uyeDetayParam) {
        this.uyeDetayParam = uyeDetayParam;
    }

    public String getIsciSayilariniGosterParam() {
        return isciSayilariniGosterParam;
    }

    public void setIsciSayilariniGosterParam(String isciSayilariniGosterParam) {
        this.isciSayilariniGosterParam = isciSayilariniGosterParam;
    }

    public String getUyesiOlmayaniGostermeParam() {
        return uyesiOlmayaniGostermeParam;
    }

    public void setUyesiOlmayaniGostermeParam(String uyesiOlmayaniGostermeParam) {
        this.uyesiOlmayaniGostermeParam = uyesiOlmayaniGostermeParam;
    }

    @Override
    public String header() {
        return "Üye Listesi";
    }

    public Long getIlKoduParam() {
	return ilKoduParam;
    }

    public void setIlKoduParam(Long ilKoduParam) {
	this.ilKoduParam = ilKoduParam;
    }

    public Long getIlceKoduParam() {
	return ilceKoduParam;
    }

    public void setIlceKoduParam(Long ilceKoduParam) {
	this.ilceKoduParam = ilceKoduParam;
    }

}
