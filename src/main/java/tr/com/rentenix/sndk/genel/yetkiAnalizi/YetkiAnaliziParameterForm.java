/*
 * Holds the filter values that the analysis lists read through PagedList.getParameters():
 * reference date, branch, requested workplace and the workplace id used to find the head office.
 * Fields are rendered from their FormAttribute annotations, and two shared buttons post to the
 * list and search actions. header(1) turns the workplace id into a title line with its SGK number.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class YetkiAnaliziParameterForm extends AsyaExcelListeProp implements FormWithButton {

	private static final long serialVersionUID = 7996871694103779306L;

	/**
	 * Values alternate between display label and stored code, for example İleri Tarihli Girişler
	 * is stored as ILERI_TARIHLI_GIRIS.
	 */
	@FormAttribute(label="Liste Türü", labelWidth=80, width=200, htmlType=InputTypeEnum.HIDDEN, mandatory=true, selectBoxContentValues={"Üyeler", "UYELER", "İleri Tarihli Girişler", "ILERI_TARIHLI_GIRIS", "İleri Tarihli Çıkışlar", "ILERI_TARIHLI_CIKIS", "Hareketli Üyeler", "HAREKETLI", "Aylık Projeksiyon", "PROJEKSIYON", "Tüm Üye Hareketleri", "TUM_UYE_HAREKETLERI", "ÇSGB İşyeri Düzenle", "CSGB_ISYERI", "ÇSGB Fazla Üyeler", "CSGB_FAZLA_UYE", "Sendika Fazla Üyeler", "SENDIKA_FAZLA_UYE", "ÇSGB Üye Listesi", "CSGB_UYE_LISTESI"}, newLine=true, attributes="noClear='1'")
	private String turParam;

	/**
	 * Kept as text. The queries parse it with dd/mm/yyyy and use the current date when it is
	 * empty.
	 */
	@FormAttribute(label="Tarih",		labelWidth=80, width=100, newLine=true, htmlType=InputTypeEnum.DATE)
	private String tarihParam;

	/**
	 * When empty, the implementations drop the single-branch filter and its bind value.
	 */
	@FormAttribute(label="Şube", labelWidth=80, width=200, newLine=true, htmlType=InputTypeEnum.SELECT, propertyInterface=MerkezKullaniciYonetimi.class,  selectBoxContent="SESSION_SUBE_LIST")
	private Long subeParam;

	/**
	 * Display text only; the shown queries filter on reqIsyeriIdParam.
	 */
	@FormAttribute(label="İşyeri", labelWidth=80, width=350, newLine=true, htmlType=InputTypeEnum.AUTOCOMPLETE, acUrl="genel/isyeri/autocomplete.do?merkezYadaIsyeriIdParam=", acParameterName="unvanParam", acCallbackJSFunc="setIsyeri", propertyInterface=MerkezIsyeriAutocomplete.class)
	private String reqIsyeriAutocompleteParam;

	@FormAttribute(label="İşyeri", htmlType=InputTypeEnum.HIDDEN)
	private Long reqIsyeriIdParam;

	/**
	 * Passed to merkez() to get the id matched against isyeri_id or merkez_id, and also used by
	 * header(1).
	 */
	@FormAttribute(label="İşyeri", attributes="noClear='1'", htmlType=InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;

	/**
	 * Returns null because the form has no identity, and setId ignores its argument.
	 */
	public Object getId() {
		return null;
	}

	public void setId(Object id) {
	}

	public AgemForm renew() {
		return new YetkiAnaliziParameterForm();
	}

	/**
	 * One static collection serves every instance, so buttonList hands out the same shared object.
	 */
	private static Collection<Button> BUTTONS=new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("list", "Listele", "gonder()", "genel/yetkiAnalizi/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelYetkiAnaliziParameterForm')", "genel/yetkiAnalizi/search"));
	}

	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public String getTurParam() {
		return turParam;
	}

	public void setTurParam(String turParam) {
		this.turParam = turParam;
	}

	public String getTarihParam() {
		return tarihParam;
	}

	public void setTarihParam(String tarihParam) {
		this.tarihParam = tarihParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public Long getReqIsyeriIdParam() {
		return reqIsyeriIdParam;
	}

	public void setReqIsyeriIdParam(Long reqIsyeriIdParam) {
		this.reqIsyeriIdParam = reqIsyeriIdParam;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public String getReqIsyeriAutocompleteParam() {
		return reqIsyeriAutocompleteParam;
	}

	public void setReqIsyeriAutocompleteParam(String reqIsyeriAutocompleteParam) {
		this.reqIsyeriAutocompleteParam = reqIsyeriAutocompleteParam;
	}

	public String header() {
		return "Yetki Analizi";
	}

	/**
	 * Only position 1 with a workplace id loads the IsyeriForm by key and returns its title, a
	 * newline, then "SGK No: " and the short SGK number. All other cases defer to the superclass.
	 */
	public String header(int pos) {
		if (pos == 1 && !AgemUtils.isEmpty(getIsyeriIdParam())) {
			IsyeriForm isyeri = new IsyeriForm();
			isyeri.setIsyeriId(getIsyeriIdParam());
			isyeri = BDSelect.getInstance().selectByKey(isyeri);

			return isyeri.getUnvan() + "\nSGK No: " + isyeri.getSgkKisaNo(); 
		}
		return super.header(pos);
	}

}
