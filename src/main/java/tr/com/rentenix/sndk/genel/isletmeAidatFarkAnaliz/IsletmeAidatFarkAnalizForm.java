/*
 * Holds, for one isyeri and one period, read-only counts and amounts in two groups, the sendika
 * group and the isyeri group, each split into Üye and DA parts, plus a total per group.
 * IsletmeAidatFarkAnalizService fills a new instance by copying the same-named properties from a
 * loaded IsletmeAidatForm. getId and setId pack and unpack the key isyeriId, donemAy and donemYil
 * as one dash-joined string, so a row can be passed around by a single id. Every instance hands
 * out the same button list.
 */
package tr.com.rentenix.sndk.genel.isletmeAidatFarkAnaliz;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * FormWithButton lets the screen ask buttonList for the buttons to draw with this form.
 */
public class IsletmeAidatFarkAnalizForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -5890291583195261239L;

	/**
	 * Hidden, but it is the first part of the id; the İşyerine Git button reads its value from the
	 * page element with id isyeriId.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriId;

	/**
	 * This and the other seven group fields are read-only on screen, so only the service's copy
	 * sets them.
	 */
	@FormAttribute(label = "Üye Sayı", htmlType = InputTypeEnum.INTEGER,
			maxlength = 6, labelWidth = 80, width = 100, readonly = true)
	private Integer sendikaUyeSayi;

	@FormAttribute(label = "Tutar", htmlType = InputTypeEnum.DOUBLE,
			precision = 2, maxlength = 18, labelWidth = 80, width = 100, readonly = true)
	@DoubleFormatAttribute
	private Double sendikaUyeTutar;

	@FormAttribute(label = "DA Sayı", htmlType = InputTypeEnum.INTEGER,
			maxlength = 6, labelWidth = 80, width = 100, readonly = true)
	private Integer sendikaDayanismaSayi;

	@FormAttribute(label = "Tutar", htmlType = InputTypeEnum.DOUBLE,
			precision = 2, maxlength = 18, labelWidth = 80, width = 100, readonly = true)
	@DoubleFormatAttribute
	private Double sendikaDayanismaTutar;


	@FormAttribute(label = "Üye Sayı", htmlType = InputTypeEnum.INTEGER,
			maxlength = 6, labelWidth = 80, width = 100, readonly = true)
	private Integer isyeriUyeSayi;

	@FormAttribute(label = "Tutar", htmlType = InputTypeEnum.DOUBLE,
			precision = 2, maxlength = 18, labelWidth = 80, width = 100, readonly = true)
	@DoubleFormatAttribute
	private Double isyeriUyeTutar;

	@FormAttribute(label = "DA Sayı", htmlType = InputTypeEnum.INTEGER,
			maxlength = 6, labelWidth = 80, width = 100, readonly = true)
	private Integer isyeriDayanismaSayi;

	@FormAttribute(label = "Tutar", htmlType = InputTypeEnum.DOUBLE,
			precision = 2, maxlength = 18, labelWidth = 80, width = 100, readonly = true)
	@DoubleFormatAttribute
	private Double isyeriDayanismaTutar;

	/**
	 * donemAy and donemYil are the second and third parts of the id; both are mandatory and
	 * read-only and get their options from the named select contents.
	 */
	@FormAttribute(label = "Dönem Ay",htmlType=InputTypeEnum.SELECT,selectBoxContent="APP_AYLAR",
			maxlength = 2,labelWidth = 80, width = 100, mandatory = true, readonly = true, attributes = "enableOnSubmit='true'")
	private Integer donemAy;

	@FormAttribute(label = "Dönem Yıl", htmlType=InputTypeEnum.SELECT,selectBoxContent="APP_YILLAR",
			maxlength = 4,newLine = true, labelWidth = 80, width = 100, mandatory = true, readonly = true, attributes = "enableOnSubmit='true'")
	private Integer donemYil;

	/**
	 * The four total fields are shown on screen, but their getters compute each total from the
	 * group's parts on every call.
	 */
	@DoubleFormatAttribute
	@FormAttribute(label = "Sayı",htmlType=InputTypeEnum.INTEGER,maxlength=6, labelWidth = 50, width = 100,readonly=true,newLine=true)
	private Integer sendikaSayi;
	@FormAttribute(label = "Tutar",htmlType=InputTypeEnum.DOUBLE,precision=2,maxlength=18, labelWidth = 50, width = 100,readonly=true,newLine=true)
	@DoubleFormatAttribute
	private Double sendikaTutar;

	@FormAttribute(label = "Sayı",htmlType=InputTypeEnum.INTEGER,maxlength=6, labelWidth = 50, width = 100,readonly=true,newLine=true)
	@DoubleFormatAttribute
	private Integer isyeriSayi;
	@FormAttribute(label = "Tutar",htmlType=InputTypeEnum.DOUBLE,precision=2,maxlength=18, labelWidth = 50, width = 100,readonly=true,newLine=true)
	@DoubleFormatAttribute
	private Double isyeriTutar;


	@Override
	public AgemForm renew() {
		return new IsletmeAidatFarkAnalizForm();
	}

	/**
	 * Joins the three key parts with dashes: isyeriId 42, donemAy 7 and donemYil Y give "42-7-Y";
	 * a null part is written as the text "null".
	 */
	@Override
	public Object getId() {
		return (getIsyeriId() + "-" + getDonemAy() + "-" + getDonemYil());
	}

	@Override
	public void setId(Object id) {
		// A null id clears all three key parts together.
		if (id == null) {
			isyeriId = null;
			donemAy = null;
			donemYil = null;
		} else {
			// Expects a String of three dash-separated numbers in getId's order, isyeriId then
			// donemAy then donemYil.
			String[] p = ((String) id).split("-");
			isyeriId = new Long(p[0]);
			donemAy = new Integer(p[1]);
			donemYil = new Integer(p[2]);
		}
	}

	/**
	 * Built once in the static block and shared by every instance; buttonList returns this same
	 * collection, so a change to it shows on every form.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("aidatBtn", "Aidat İşlemleri", "isletmeAidatIslemleri()", "genel/isletmeAidat/select"));
		BUTTONS.add(new Button("isyerineGitBtn", "İşyerine Git", "Other.isyeriGozat($('#isyeriId').val())", "genel/isyeri/select"));
		BUTTONS.add(new Button("sendikaGuncelleBtn", "Sendika Kayıtları Güncelle", "sendikaGuncelle()", "genel/isletmeAidatFarkAnaliz/select"));
		BUTTONS.add(new Button("sayfaYenileBtn", "Yenile", "sayfaYenile()", "genel/isletmeAidatFarkAnaliz/select"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}


	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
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

	/**
	 * Counts a missing part as zero: Üye 12 and DA 3 give 15, Üye 12 and DA null give 12.
	 */
	public Integer getSendikaSayi() {
		return (sendikaUyeSayi != null ? sendikaUyeSayi: 0) +
			   (sendikaDayanismaSayi != null ? sendikaDayanismaSayi: 0);
	}

	/**
	 * The Double parts are unboxed and the int 0 is widened to double, so 150.5 plus a null part
	 * gives 150.5, boxed again as a Double.
	 */
	public Double getSendikaTutar() {
		return (sendikaUyeTutar != null ? sendikaUyeTutar: 0) +
		       (sendikaDayanismaTutar != null ? sendikaDayanismaTutar: 0);
	}

	/**
	 * Same rule as getSendikaSayi, for the isyeri group.
	 */
	public Integer getIsyeriSayi() {
		return (isyeriUyeSayi != null ? isyeriUyeSayi: 0) +
		       (isyeriDayanismaSayi != null ? isyeriDayanismaSayi: 0);
	}

	/**
	 * Same rule as getSendikaTutar, for the isyeri group.
	 */
	public Double getIsyeriTutar() {
		return (isyeriUyeTutar != null ? isyeriUyeTutar: 0) +
		       (isyeriDayanismaTutar != null ? isyeriDayanismaTutar: 0);
	}

	public void setDonemAy(Integer donemAy) {
		this.donemAy = donemAy;
	}

	public void setDonemYil(Integer donemYil) {
		this.donemYil = donemYil;
	}

	public void setSendikaSayi(Integer sendikaSayi) {
		this.sendikaSayi = sendikaSayi;
	}

	public void setSendikaTutar(Double sendikaTutar) {
		this.sendikaTutar = sendikaTutar;
	}

	public void setIsyeriSayi(Integer isyeriSayi) {
		this.isyeriSayi = isyeriSayi;
	}

	public void setIsyeriTutar(Double isyeriTutar) {
		this.isyeriTutar = isyeriTutar;
	}

}
