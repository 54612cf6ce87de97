/*
 * Describes the statistics screen through FormAttribute annotations: selects for sube, tur and
 * sendika, static label texts, four buttons bound to client-side functions, and a hidden konf
 * field. The tur options are supplied by IstatistikSelectBoxImpl. That class narrows them to three
 * pairs when the request's konf parameter is "1", and konf starts as "1" here. The form carries no
 * identity.
 */
package tr.com.rentenix.sndk.genel.istatistik;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class IstatistikForm extends AgemForm {

	private static final long serialVersionUID = -7212896937609337439L;

	@FormAttribute(label = "0", propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT,
			selectBoxContent = "SESSION_SUBE_LIST", labelWidth = 0, width = 300)
	private Long sube;

	/**
	 * The values alternate between a label and a key, and each key matches a count property of
	 * IstatistikListeForm, for example "Toplam İşçi" pairs with toplam_isci. The list given here
	 * applies only when IstatistikSelectBoxImpl defers to its default behaviour.
	 */
	@FormAttribute(label = "0", mandatory = true, htmlType = InputTypeEnum.SELECT, selectBoxContentValues = {
			"Toplam İşyeri", "toplam_isyeri", "Örgütlü İşyeri", "orgutlu_isyeri", "Toplam İşçi", "toplam_isci",
			"Örgütlü İşyeri İşçi", "oi_isci", "Toplam Üye ÇSGB", "toplam_uye_csgb", "Toplam Üye Sendika",
			"toplam_uye_sendika", "Örgütlü İşyeri Üye ÇSGB", "oi_uye_csgb", "Örgütlü İşyeri Üye Sendika",
			"oi_uye_sndk" }, labelWidth =0, width = 300, newLine = false, propertyInterface = IstatistikSelectBoxImpl.class)
	private String tur;

	@FormAttribute(label = "0", selectBoxEmptyText = "Konfederasyon", propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT,
			selectBoxContent = "APP_KONF_SENDIKA_SERVICE_URL", labelWidth = 0, width = 300)
	private String sendika;

	@FormAttribute(label = "Tür Seçiniz", htmlType = InputTypeEnum.STATIC, labelWidth = 300, width = 0, newLine = true)
	private String turLabel;

	@FormAttribute(label = "Şube Seçiniz", htmlType = InputTypeEnum.STATIC, labelWidth = 300, width = 0)
	private String subeLabel;

	@FormAttribute(label = "Sendika Seçiniz", htmlType = InputTypeEnum.STATIC, labelWidth = 300, width = 0)
	private String sendikaLabel;

	/**
	 * Each button runs the named JavaScript function. The left and top values place the buttons
	 * along the same line.
	 */
	@FormAttribute(label = "Liste", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 84, onClickFunction = "excel_liste()", newLine = true)
	private String listeBtn;

	@FormAttribute(label = "Excel Harita", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, top = 50, width = 120, onClickFunction = "excel_harita()", left = 395)
	private String excelBtn;

	@FormAttribute(label = "Yazdır", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 84, onClickFunction = "yazdir()", left = 525)
	private String yazdirBtn;

	@FormAttribute(label = "Yenile", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 84, onClickFunction = "ayarla()", left = 618)
	private String yenileBtn;

	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private String konf = "1";

	@Override
	public Object getId() {
		// getId always returns null and setId discards its argument, so instances are never told
		// apart by id.
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		// The fresh instance starts with every field at its default, including konf set to "1".
		return new IstatistikForm();
	}

	public Long getSube() {
		return sube;
	}

	public void setSube(Long sube) {
		this.sube = sube;
	}

	public String getTur() {
		return tur;
	}

	public void setTur(String tur) {
		this.tur = tur;
	}

	public String getSendika() {
		return sendika;
	}

	public void setSendika(String sendika) {
		this.sendika = sendika;
	}

	public String getKonf() {
		return konf;
	}

	public void setKonf(String konf) {
		this.konf = konf;
	}
	

	
}
