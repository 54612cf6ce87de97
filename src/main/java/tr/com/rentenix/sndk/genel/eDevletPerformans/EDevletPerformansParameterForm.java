/*
 * Holds the report's search criteria and its buttons, with FormAttribute annotations describing
 * how each field is rendered and which Liste Türü values, through the tur attribute, it belongs
 * to. The report classes read the values through the getters. In the kisa_ad report the date
 * strings are parsed with dd/mm/yyyy, null or empty choices drop the matching SQL filter, and
 * islemParam and onayTarihineGoreParam are compared against 1.
 */
package tr.com.rentenix.sndk.genel.eDevletPerformans;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class EDevletPerformansParameterForm extends AsyaExcelListeProp implements FormWithButton {
	private static final long serialVersionUID = 1L;
	/**
	 * These values are the keys EDevletPerformansService uses to pick a report implementation, and
	 * all seven appear in its map.
	 */
	@FormAttribute(label = "Liste Türü", labelWidth = 130, width = 150, htmlType = InputTypeEnum.SELECT, selectBoxContentValues = {
			"İşyeri", "ISYERI",
			"İşyeri/işletme", "ISLETME",
			"Şube", "SUBE",
			"Kategori", "KATEGORI",
			"İşveren Sendikaları", "ISV_SENDIKA",
			"Kısa Ad","KISA_AD",
			"İşyeri İl","ISYERI_IL"
	}, mandatory = true, newLine = true)
	private String turParam;

	/**
	 * Both date fields default to AgemUtils.getDate(); the kisa_ad report parses them with the
	 * pattern dd/mm/yyyy, so the text must follow that form.
	 */
	@FormAttribute(
			label = "Tarih Başlangıç",
			labelWidth = 130,
			width = 150,
			htmlType = InputTypeEnum.DATE,
			attributes = "tur='ISYERI ISLETME SUBE KATEGORI KISA_AD ISYERI_IL ISV_SENDIKA'",
			newLine = false,
			mandatory = true
	)
	private String basTarihParam = AgemUtils.getDate();

	@FormAttribute(
			label = "Tarih Bitiş",
			labelWidth = 110,
			width = 150,
			htmlType = InputTypeEnum.DATE,
			attributes = "tur='ISYERI ISLETME SUBE KATEGORI KISA_AD ISYERI_IL ISV_SENDIKA'",
			newLine = true,
			mandatory = true
	)
	private String bitTarihParam = AgemUtils.getDate();

	/**
	 * Options come from the SESSION_SUBE_LIST context entry, the same list the kisa_ad report uses
	 * to restrict branches; SUBE is not among its tur values.
	 */
	@FormAttribute(
			label = "Şube",
			labelWidth = 130,
			width = 150,
			propertyInterface = MerkezKullaniciYonetimi.class,
			htmlType = InputTypeEnum.SELECT,
			selectBoxContent = "SESSION_SUBE_LIST",
			attributes = "tur='ISYERI ISLETME KATEGORI KISA_AD ISYERI_IL ISV_SENDIKA'",
			newLine = true
	)
	private Long subeParam;

	@FormAttribute(label = "Kategori",
			htmlType = InputTypeEnum.SELECT,
			labelWidth = 130,
			width = 150,
			attributes = "tur='ISYERI ISLETME SUBE ISV_SENDIKA'",
			selectBoxSQL = "select isyeri_kategori_id,tanim ad from s_isyeri_kategori order by 2",
			newLine = true)
	private Long isyeriKategoriIdParam;

	/**
	 * The empty choice, Tümü, leaves this null, which removes the organised filter from the query;
	 * EDevletPerformansService.search presets it to 1.
	 */
	@FormAttribute(
			label = "Örgüt Durumu",
			htmlType = InputTypeEnum.SELECT,
			attributes = "tur='ISYERI ISLETME SUBE KATEGORI KISA_AD ISYERI_IL ISV_SENDIKA'",
			selectBoxContentValues = {
					"Örgütlü","1",
					"Örgütsüz","0"
			},
			newLine = true,
			labelWidth = 130,
			width = 150,
			selectBoxEmptyText = "Tümü"
	)
	private Long orgutDurumParam;

	/**
	 * When checked it holds 1, and the kisa_ad report then filters applications by approval date
	 * instead of application date.
	 */
	@FormAttribute(
			label = "Onay Tarihine Göre",
			htmlType = InputTypeEnum.CHECK,
			attributes = "tur='ISYERI ISLETME SUBE KATEGORI KISA_AD ISYERI_IL ISV_SENDIKA'",
			checkedValue = "1",
			labelWidth = 160,
			width = 50,
			newLine = true
	)
	private Integer onayTarihineGoreParam;

	/**
	 * Starting at 0 makes the having clause keep every group; when checked it holds 1 and hides
	 * groups with neither an application nor a resignation.
	 */
	@FormAttribute(
			label = "İşlem Olmayanları Gösterme",
			htmlType = InputTypeEnum.CHECK,
			attributes = "tur='ISYERI ISLETME SUBE KATEGORI KISA_AD ISYERI_IL ISV_SENDIKA'",
			checkedValue = "1",
			labelWidth = 160,
			width = 50
	)
	private Integer islemParam = 0;

	/**
	 * The form has no identity: getId returns null and setId ignores its argument.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {

	}

	/**
	 * A fresh instance brings back the field defaults: both dates from AgemUtils.getDate() and
	 * islemParam as 0.
	 */
	@Override
	public AgemForm renew() {
		return new EDevletPerformansParameterForm();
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
	 * Static, so every instance shares it, and buttonList hands out this same collection rather
	 * than a copy.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		BUTTONS.add(new Button("list", "Listele", "AgemWM.submit();", "genel/eDevletPerformans/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelEDevletPerformansParameterForm')", "genel/eDevletPerformans/search"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getOrgutDurumParam() {
		return orgutDurumParam;
	}

	public void setOrgutDurumParam(Long orgutDurumParam) {
		this.orgutDurumParam = orgutDurumParam;
	}

	public String getBasTarihParam() {
		return basTarihParam;
	}

	public void setBasTarihParam(String basTarihParam) {
		this.basTarihParam = basTarihParam;
	}

	public String getBitTarihParam() {
		return bitTarihParam;
	}

	public void setBitTarihParam(String bitTarihParam) {
		this.bitTarihParam = bitTarihParam;
	}

	public Integer getIslemParam() {
		return islemParam;
	}

	public void setIslemParam(Integer islemParam) {
		this.islemParam = islemParam;
	}

	public Integer getOnayTarihineGoreParam() {
		return onayTarihineGoreParam;
	}

	public void setOnayTarihineGoreParam(Integer onayTarihineGoreParam) {
		this.onayTarihineGoreParam = onayTarihineGoreParam;
	}

	@Override
	public String header() {
		return "e-Devlet Performans";
	}
}
