/*
 * A form bean whose annotated fields describe a mostly read-only screen: four count and amount
 * pairs, period dates, month and year selects, hidden audit fields and four summed totals.
 * AidatFarkAnalizService fills a fresh instance by copying same-named readable properties from a
 * selected AidatForm through BeanUtils, so a field is populated only when its name and setter
 * match a property there. The four total getters compute their values from the pair fields instead
 * of returning their own backing fields. All instances share one static button list that the page
 * reads through buttonList.
 */
package tr.com.rentenix.sndk.genel.aidatFarkAnaliz;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class AidatFarkAnalizForm extends AgemForm implements FormWithButton {

    private static final long serialVersionUID = -5890291583195261239L;


    /**
     * Record key. getId and setId read and write this field, and the service uses it to look up
     * the AidatForm.
     */
    @FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
    private Long aidatId;

    /**
     * The isyerineGitBtn script passes the value of the page element #isyeriId to
     * Other.isyeriGozat.
     */
    @FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
    private Long isyeriId;

    //Sendika Uye
    @FormAttribute(label="Üye Sayı", htmlType=InputTypeEnum.INTEGER, maxlength=6, labelWidth=80, width=100, readonly=true)
    private Integer sendikaUyeSayi;
    
    @FormAttribute(label="Tutar", htmlType=InputTypeEnum.DOUBLE, precision=2, maxlength=18, labelWidth=80, width=100, readonly=true)
    @DoubleFormatAttribute
    private Double sendikaUyeTutar;
    
    //Sendika Dayanisma
    @FormAttribute(label="DA Sayı", htmlType=InputTypeEnum.INTEGER, maxlength=6, labelWidth=80, width=100, readonly=true)
    private Integer sendikaDayanismaSayi;
    
    @FormAttribute(label="Tutar", htmlType=InputTypeEnum.DOUBLE, precision=2, maxlength=18, labelWidth=80, width=100, readonly=true)
    @DoubleFormatAttribute
    private Double sendikaDayanismaTutar;    
    
    //İş Yeri Üye
    @FormAttribute(label="Üye Sayı", htmlType=InputTypeEnum.INTEGER, maxlength=6, labelWidth=80, width=100, readonly=true)
    private Integer isyeriUyeSayi;
    
    @FormAttribute(label="Tutar", htmlType=InputTypeEnum.DOUBLE, precision=2, maxlength=18, labelWidth=80, width=100, readonly=true)
    private Double isyeriUyeTutar;    
    
    //İş Yeri Dayanisma
    @FormAttribute(label="DA Sayı", htmlType=InputTypeEnum.INTEGER, maxlength=6, labelWidth=80, width=100, readonly=true)
    private Integer isyeriDayanismaSayi;
    
    @FormAttribute(label="Tutar", htmlType=InputTypeEnum.DOUBLE, precision=2, maxlength=18, labelWidth=80, width=100, readonly=true)
    @DoubleFormatAttribute
    private Double isyeriDayanismaTutar;    
    
    /**
     * Period dates are kept as Strings even though they render as DATE inputs, so any parsing or
     * formatting is left to the rendering layer.
     */
    @FormAttribute(label="Dönem Başlama Tarihi", htmlType=InputTypeEnum.DATE, newLine=true, labelWidth=120, width=100, readonly = true)
    private String donemBasTarihi;

    @FormAttribute(label="Dönem Bitiş Tarihi", htmlType=InputTypeEnum.DATE, newLine=true, labelWidth=120, width=100, readonly = true)
    private String donemBitTarihi;
    
    @FormAttribute(label="Ekleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
    private String eklemeTarihi;
    
    @FormAttribute(label="Ekleyen", htmlType=InputTypeEnum.HIDDEN)
    private String ekleyen;
    
    @FormAttribute(label="Son Gunleme Tarihi", htmlType=InputTypeEnum.HIDDEN, newLine=true, labelWidth=120, width=200)
    private String sonGunlemeTarihi;
    
    @FormAttribute(label="Son Gunleyen", htmlType=InputTypeEnum.HIDDEN)
    private String sonGunleyen;

    /**
     * Marked both mandatory and readonly; the enableOnSubmit attribute string is passed to the
     * rendered element unchanged, and the options come from the APP_AYLAR select content.
     */
    @FormAttribute(label = "Dönem Ay", htmlType = InputTypeEnum.SELECT, selectBoxContent="APP_AYLAR",  
            maxlength=2, labelWidth=80, width=100, 
            mandatory = true, readonly = true, 
            attributes = "enableOnSubmit='true'")
    private Integer donemAy;
    
    /**
     * Same pattern as donemAy, with options taken from APP_YILLAR.
     */
    @FormAttribute(label = "Dönem Yıl", htmlType = InputTypeEnum.SELECT, selectBoxContent="APP_YILLAR", 
            maxlength=4, newLine = true, labelWidth=80, width=100,
            mandatory = true, readonly = true,
            attributes = "enableOnSubmit='true'")
    private Integer donemYil;
    
    /**
     * The value displayed here comes from getSendikaSayi, which sums the member and solidarity
     * counts rather than returning this field.
     */
    @FormAttribute(label="Sayı", htmlType=InputTypeEnum.INTEGER, maxlength=6, labelWidth=50, width=100, 
                   readonly = true, newLine = true)
    private Integer sendikaSayi;

    /**
     * Displayed through getSendikaTutar, the sum of the two union amounts.
     */
    @FormAttribute(label="Tutar", htmlType=InputTypeEnum.DOUBLE, precision=2, maxlength=18, labelWidth=50, width=100, 
                   readonly = true, newLine = true)
    private Double sendikaTutar;


    /**
     * Displayed through getIsyeriSayi, the sum of isyeriUyeSayi and isyeriDayanismaSayi.
     */
    @FormAttribute(label="Sayı", htmlType=InputTypeEnum.INTEGER, maxlength=6, labelWidth=50, width=100, 
            readonly = true, newLine = true)
    private Integer isyeriSayi;

    /**
     * Displayed through getIsyeriTutar, the sum of the two workplace amounts.
     */
    @FormAttribute(label="Tutar", htmlType=InputTypeEnum.DOUBLE, precision=2, maxlength=18, labelWidth=50, width=100, 
                   readonly = true, newLine = true)
    @DoubleFormatAttribute
    private Double isyeriTutar;
    
    @FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
    private String zamDonemi;
    
    /**
     * Carries no FormAttribute, so it is not described to the form renderer like the annotated
     * fields; it is reachable only through its getter and setter.
     */
    private String isyeriListesiYuklenmisMi; 
    


    /**
     * Nested workplace form, also without a FormAttribute; it is set and read only through its
     * accessors.
     */
    private IsyeriForm isyeri;
    

    @Override
    public Object getId() {
        // The form's identity is the aidatId value, so framework code that calls getId receives a
        // Long or null.
        return aidatId;
    }

    /* (non-Javadoc)
     * @see tr.com.rentenix.common.form.AgemForm#renew()
     */
    @Override
    public AgemForm renew() {
        // Returns a blank instance; no field values are carried over.
        return new AidatFarkAnalizForm();
    }

    @Override
    public void setId(Object id) {
        // A null id clears the key; any other value is converted through its toString, so Integer
        // 42 and String "42" both give 42L, while a non-numeric string throws
        // NumberFormatException.
        if (id == null){
            aidatId = null;
        }else{
            aidatId = new Long(id.toString());
        }
    }

    /**
     * Static and shared by every instance; buttonList hands out this same mutable collection, so
     * adding to it from one form changes the buttons for all forms.
     */
    private static Collection<Button> BUTTONS = new ArrayList<Button>();
    static {
        // Buttons appear in insertion order; each gets an element id, a label, the script run on
        // click and a path string.
        BUTTONS.add(new Button("aidatBtn", "Aidat İşlemleri", "aidatIslemleri()", "genel/aidat/select"));
        BUTTONS.add(new Button("isyerineGitBtn", "İşyerine Git", "Other.isyeriGozat($('#isyeriId').val())", "genel/isyeri/select"));
        BUTTONS.add(new Button("sendikaGuncelleBtn", "Sendika Kayıtları Güncelle", "sendikaGuncelle()", "genel/aidatFarkAnaliz/select"));
        BUTTONS.add(new Button("sayfaYenileBtn", "Yenile", "sayfaYenile()", "genel/aidatFarkAnaliz/select"));
    }
    @Override
    public Collection<Button> buttonList() {
        return BUTTONS;
    }

    public Long getAidatId() {
        return aidatId;
    }

    public void setAidatId(Long aidatId) {
        this.aidatId = aidatId;
    }

    public Long getIsyeriId() {
        return isyeriId;
    }

    public void setIsyeriId(Long isyeriId) {
        this.isyeriId = isyeriId;
    }

    public String getEklemeTarihi() {
        return eklemeTarihi;
    }

    public void setEklemeTarihi(String eklemeTarihi) {
        this.eklemeTarihi = eklemeTarihi;
    }

    public String getEkleyen() {
        return ekleyen;
    }

    public void setEkleyen(String ekleyen) {
        this.ekleyen = ekleyen;
    }

    public String getSonGunlemeTarihi() {
        return sonGunlemeTarihi;
    }

    public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
        this.sonGunlemeTarihi = sonGunlemeTarihi;
    }

    public String getSonGunleyen() {
        return sonGunleyen;
    }

    public void setSonGunleyen(String sonGunleyen) {
        this.sonGunleyen = sonGunleyen;
    }

    public String getDonemBasTarihi() {
        return donemBasTarihi;
    }

	public String getDonemBitTarihi() {
        return donemBitTarihi;
    }

    public void setDonemBasTarihi(String donemBasTarihi) {
        this.donemBasTarihi = donemBasTarihi;
    }

    public void setDonemBitTarihi(String donemBitTarihi) {
        this.donemBitTarihi = donemBitTarihi;
    }

    public Integer getSendikaUyeSayi() {
        return sendikaUyeSayi;
    }

    public Double getSendikaUyeTutar() {
        return sendikaUyeTutar;
    }

    public Integer getSendikaDayanismaSayi() {
        return sendikaDayanismaSayi;
    }

    public Double getSendikaDayanismaTutar() {
        return sendikaDayanismaTutar;
    }

    public Integer getIsyeriDayanismaSayi() {
        return isyeriDayanismaSayi;
    }

    public Double getIsyeriUyeTutar() {
        return isyeriUyeTutar;
    }

    public Integer getIsyeriUyeSayi() {
        return isyeriUyeSayi;
    }

    public Double getIsyeriDayanismaTutar() {
        return isyeriDayanismaTutar;
    }

    public void setSendikaUyeSayi(Integer sendikaUyeSayi) {
        this.sendikaUyeSayi = sendikaUyeSayi;
    }

    public void setSendikaUyeTutar(Double sendikaUyeTutar) {
        this.sendikaUyeTutar = sendikaUyeTutar;
    }

    public void setSendikaDayanismaSayi(Integer sendikaDayanismaSayi) {
        this.sendikaDayanismaSayi = sendikaDayanismaSayi;
    }

    public void setSendikaDayanismaTutar(Double sendikaDayanismaTutar) {
        this.sendikaDayanismaTutar = sendikaDayanismaTutar;
    }

    public void setIsyeriDayanismaSayi(Integer isyeriDayanismaSayi) {
        this.isyeriDayanismaSayi = isyeriDayanismaSayi;
    }

    public void setIsyeriUyeTutar(Double isyeriUyeTutar) {
        this.isyeriUyeTutar = isyeriUyeTutar;
    }

    public void setIsyeriUyeSayi(Integer isyeriUyeSayi) {
        this.isyeriUyeSayi = isyeriUyeSayi;
    }

    public void setIsyeriDayanismaTutar(Double isyeriDayanismaTutar) {
        this.isyeriDayanismaTutar = isyeriDayanismaTutar;
    }

    public Integer getDonemAy() {
        return donemAy;
    }

    public Integer getDonemYil() {
        return donemYil;
    }

    public Integer getSendikaSayi() {
        // Nulls count as zero, so 5 members and a null solidarity count give 5, and two nulls give
        // 0 rather than null.
        return (sendikaUyeSayi != null ? sendikaUyeSayi : 0) +
               (sendikaDayanismaSayi != null ? sendikaDayanismaSayi : 0);
    }

    public Double getSendikaTutar() {
        // The int literal 0 makes each branch a double, so a non-null Double is unboxed; for
        // example, 120.5 plus a null amount returns 120.5.
        return (sendikaUyeTutar != null ? sendikaUyeTutar : 0) +
               (sendikaDayanismaTutar != null ? sendikaDayanismaTutar : 0);
    }
    
    public Integer getIsyeriSayi() {
        // Same null-as-zero sum as getSendikaSayi: 3 and 2 give 5.
        return (isyeriUyeSayi != null ? isyeriUyeSayi : 0) +
               (isyeriDayanismaSayi != null ? isyeriDayanismaSayi : 0);
    }

    public Double getIsyeriTutar() {
        // Same null-as-zero sum as getSendikaTutar, applied to the two workplace amounts.
        return (isyeriUyeTutar != null ? isyeriUyeTutar : 0) +
               (isyeriDayanismaTutar != null ? isyeriDayanismaTutar : 0);
    }
    
    public void setDonemAy(Integer donemAy) {
        this.donemAy = donemAy;
    }

    public void setDonemYil(Integer donemYil) {
        this.donemYil = donemYil;
    }

    public String getZamDonemi() {
        return zamDonemi;
    }

    public void setZamDonemi(String zamDonemi) {
        this.zamDonemi = zamDonemi;
    }

    public String getIsyeriListesiYuklenmisMi() {
        return isyeriListesiYuklenmisMi;
    }

    public void setIsyeriListesiYuklenmisMi(String isyeriListesiYuklenmisMi) {
        this.isyeriListesiYuklenmisMi = isyeriListesiYuklenmisMi;
    }

    public IsyeriForm getIsyeri() {
        return isyeri;
    }

    public void setIsyeri(IsyeriForm isyeri) {
        this.isyeri = isyeri;
    }

}
