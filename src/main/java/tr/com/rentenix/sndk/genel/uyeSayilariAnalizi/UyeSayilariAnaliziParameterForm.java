/*
 * Criteria for the member-count analysis: the list type, a period given as a start and an end
 * month, and filters for branch, category, Örgüt Durumu, İl and İlçe. UyeSayilariAnaliziService
 * picks the list implementation by turParam, and UyeSayisiAnaliziIsyeriImpl reads the months and
 * filters to build its query. Listele submits to the list action; Temizle resets the form and uses
 * the search path.
 */
package tr.com.rentenix.sndk.genel.uyeSayilariAnalizi;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class UyeSayilariAnaliziParameterForm extends AsyaExcelListeProp implements FormWithButton {
    private static final long serialVersionUID = 1L;

    /**
     * The array alternates label and value, and the service compares the value half, for example
     * ISYERI or ISLETME.
     */
    @FormAttribute(label = "Liste Türü", labelWidth = 100, width = 206, htmlType = InputTypeEnum.SELECT, selectBoxContentValues = { "İşyeri", "ISYERI", "İşyeri/işletme", "ISLETME", "Şube", "SUBE", "Kategori", "KATEGORI", "İşveren Sendikaları", "ISV_SENDIKA" }, mandatory = true, newLine = true)
    private String turParam;

    /**
     * Both period selects use the same query. It is a recursive series that starts at the current
     * month and steps back one month at a time. It stops after the first month that is not later
     * than now minus 60 months, so it always yields 61 months, newest first. Each option's value
     * is yyyymm, and its text is the year, a space and the x_sozluk value whose detay_id equals
     * the month number.
     */
    @FormAttribute(label = "Dönem", labelWidth = 100, width = 100, htmlType = InputTypeEnum.SELECT, selectBoxSQL = "WITH RECURSIVE t(n) AS (" +
	    "    VALUES (date_trunc('month', now()))" +
	    "  UNION ALL" +
	    "    SELECT n - interval '1 month' FROM t WHERE n > now() - interval '60 months'" +
	    ")" +
	    "  select to_char(n, 'yyyymm'), to_char(n, 'yyyy') || ' ' || ay.value from t inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = to_char(n, 'mm')::numeric) order by 1 desc", attributes = "tur='ISYERI ISLETME SUBE KATEGORI ISV_SENDIKA'", mandatory = true)
    private String donemBasParam;

    /**
     * End month of the period. UyeSayisiAnaliziIsyeriImpl steps from donemBasParam up to this
     * value, so an end earlier than the start gives no months and leaves the list unchanged.
     */
    @FormAttribute(label = "-", labelWidth = 0, width = 100, htmlType = InputTypeEnum.SELECT, selectBoxSQL = "WITH RECURSIVE t(n) AS (" +
	    "    VALUES (date_trunc('month', now()))" +
	    "  UNION ALL" +
	    "    SELECT n - interval '1 month' FROM t WHERE n > now() - interval '60 months'" +
	    ")" +
	    "  select to_char(n, 'yyyymm'), to_char(n, 'yyyy') || ' ' || ay.value from t inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = to_char(n, 'mm')::numeric) order by 1 desc", attributes = "tur='ISYERI ISLETME SUBE KATEGORI ISV_SENDIKA'", mandatory = true, newLine = true)
    private String donemBitParam;

    /**
     * Choices come from SESSION_SUBE_LIST, the same session list the workplace query uses to limit
     * users outside the central branch to their own branches.
     */
    @FormAttribute(label = "Şube", labelWidth = 100, width = 206, propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", attributes = "tur='ISYERI ISLETME KATEGORI ISV_SENDIKA'", newLine = true)
    private Long subeParam;

    @FormAttribute(label = "Kategori", htmlType = InputTypeEnum.SELECT, labelWidth = 100, width = 206, attributes = "tur='ISYERI ISLETME SUBE ISV_SENDIKA'", selectBoxSQL = "select isyeri_kategori_id,tanim ad from s_isyeri_kategori order by 2", newLine = true)
    private Long isyeriKategoriIdParam;

    /**
     * Holds E when ticked.
     */
    @FormAttribute(label = "Bakanlık Kayıtlarında İşsiz Olan Üyeler", htmlType = InputTypeEnum.CHECK, labelWidth = 240, width = 40, attributes = "tur='ISY_OLM_UYE'", checkedValue = "E", newLine = true)
    private String bakanlikIssizParam;

    /**
     * Values are 1 and 0. When the value is null, UyeSayisiAnaliziIsyeriImpl adds no Örgüt Durumu
     * filter; the value 0 still filters.
     */
    @FormAttribute(label = "Örgüt Durumu", htmlType = InputTypeEnum.SELECT, attributes = "tur='ISYERI ISLETME SUBE KATEGORI ISV_SENDIKA'", selectBoxContentValues = { "Örgütlü", "1", "Örgütsüz", "0" }, newLine = true, labelWidth = 100, width = 206, selectBoxEmptyText = "Tümü")
    private Long orgutDurumParam;

    /**
     * Changing the İl calls the page script ilKoduDegisti(); the İlçe select below has no content
     * source of its own here.
     */
    @FormAttribute(label = "İl", htmlType = InputTypeEnum.SELECT, attributes = "onchange='ilKoduDegisti()' tur='ISYERI ISLETME'", labelWidth = 100, width = 100, selectBoxContent = "APP_IL_LIST")
    private Long ilKoduParam;

    @FormAttribute(label = "", htmlType = InputTypeEnum.SELECT, attributes = "tur='ISYERI ISLETME'", labelWidth = 30, width = 100, newLine = true)
    private Long ilceKoduParam;

    @Override
    public Object getId() {
	return null;
    }

    @Override
    public void setId(Object id) {
    }

    @Override
    public AgemForm renew() {
	return new UyeSayilariAnaliziParameterForm();
    }

    public String getTurParam() {
	return turParam;
    }

    public void setTurParam(String turParam) {
	this.turParam = turParam;
    }

    public Long getSubeParam() {
	return subeParam;
    }

    public void setSubeParam(Long subeParam) {
	this.subeParam = subeParam;
    }

    public Long getIsyeriKategoriIdParam() {
	return isyeriKategoriIdParam;
    }

    public void setIsyeriKategoriIdParam(Long isyeriKategoriIdParam) {
	this.isyeriKategoriIdParam = isyeriKategoriIdParam;
    }

    /**
     * Static and shared by every instance. Listele submits with the path
     * genel/uyeSayilariAnalizi/list, and Temizle resets genelUyeSayilariAnaliziParameterForm with
     * the path genel/uyeSayilariAnalizi/search.
     */
    private static Collection<Button> BUTTONS = new ArrayList<>();
    static {
	BUTTONS.add(new Button("list", "Listele", "AgemWM.submit();", "genel/uyeSayilariAnalizi/list"));
	BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelUyeSayilariAnaliziParameterForm')", "genel/uyeSayilariAnalizi/search"));
    }

    @Override
    public Collection<Button> buttonList() {
	return BUTTONS;
    }

    public String getBakanlikIssizParam() {
	return bakanlikIssizParam;
    }

    public void setBakanlikIssizParam(String bakanlikIssizParam) {
	this.bakanlikIssizParam = bakanlikIssizParam;
    }

    public Long getOrgutDurumParam() {
	return orgutDurumParam;
    }

    public void setOrgutDurumParam(Long orgutDurumParam) {
	this.orgutDurumParam = orgutDurumParam;
    }

    @Override
    public String header() {
	return "Üye Sayıları Analizi";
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

    public String getDonemBasParam() {
	return donemBasParam;
    }

    public void setDonemBasParam(String donemBasParam) {
	this.donemBasParam = donemBasParam;
    }

    public String getDonemBitParam() {
	return donemBitParam;
    }

    public void setDonemBitParam(String donemBitParam) {
	this.donemBitParam = donemBitParam;
    }

}
