/*
 * Parameter form for a detailed worker-list import. The user picks a previously uploaded file, a
 * mandatory template and date, an optional board decision number and a checkbox, and a Güncelle
 * button triggers the client function guncelle(). getId always returns 1 and setId ignores its
 * argument. VeriDetayliIsciSatirForm.objects reads getTarih and getYkkNo from this form as
 * fallbacks for each imported row. The shared button list offers one button that runs dosyaEkle()
 * against the path "veri/veriDetayliIsci/edit".
 */
package tr.com.rentenix.sndk.veri.veriDetayliIsci;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.csvIsciTckNo.CsvIsciTckNoForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class VeriDetayliIsciForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = 1L;

	@Override
	public Object getId() {
		return 1;
	}

	@Override
	public void setId(Object id) {

	}

	@Override
	public AgemForm renew() {
		return new VeriDetayliIsciForm();
	}

	/**
	 * Options come from files linked to the object code 'veriDetayliIsciListesi', newest upload
	 * first; the value is dosya_id, and the label is the description plus " - " followed by the
	 * upload date as dd/mm/yyyy, where coalesce turns a null description into an empty prefix.
	 */
	@FormAttribute(label = "Yüklenen İşçi Listeleri",
					labelWidth = 120,
					width = 320,
					htmlType = InputTypeEnum.SELECT,
					selectBoxSQL = "select d.dosya_id, coalesce(d.tanim||' - ', '') || ' Yükleme Tarihi:' || to_char(d.ekleme_tarihi, 'dd/mm/yyyy') " +
							"   from s_nesne_dosya n " +
							" inner join x_dosya d on (d.dosya_id = n.dosya_id) " +
							" where n.nesne_kod = 'veriDetayliIsciListesi' " +
							" order by d.ekleme_tarihi desc")
	private Long dosyaId;
	
	/**
	 * Has a getter but no setter and is never assigned, so it only serves to render the button
	 * from its annotation.
	 */
	@FormAttribute(label = "Güncelle",
			htmlType = InputTypeEnum.BUTTON,
			labelWidth = 0,
			width = 90,
			onClickFunction = "guncelle()",
			newLine = true)
	private Long guncelleBtn;
	
	@FormAttribute(label = "Şablon", htmlType = InputTypeEnum.SELECT, labelWidth = 120, width = 320, mandatory = true, newLine = true,
			selectBoxSQL = "select key, value from s_sendika_sozluk s where s.sozluk_id = 5 order by detay_id")
	private String sablon;
	
	@FormAttribute(label = "Tarih", mandatory = true, htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 100, newLine = true)
	private String tarih;
	
	/**
	 * Used as each row's member decision number when the row has none of its own, but it does not
	 * by itself cause the member form to be saved.
	 */
	@FormAttribute(label = "Y.K.Karar No", htmlType = InputTypeEnum.TEXT, maxlength = 5, labelWidth = 120, width = 100, newLine = true)
	private String ykkNo;

	/**
	 * When ticked, the submitted value is "E".
	 */
	@FormAttribute(label = "İşçi Bilgilerini Güncelle", htmlType = InputTypeEnum.CHECK, checkedValue = "E", labelWidth = 120, width = 100, newLine = true)
	private String temizle;
	
	public Long getDosyaId() {
		return dosyaId;
	}

	public void setDosyaId(Long dosyaId) {
		this.dosyaId = dosyaId;
	}

	/**
	 * Static and shared across instances, like the list in the upload form.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		BUTTONS.add(new Button("dosyaEkleBtn", "Yeni Dosya Ekle",
				"dosyaEkle()", "veri/veriDetayliIsci/edit"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getGuncelleBtn() {
		return guncelleBtn;
	}

	public String getSablon() {
		return sablon;
	}

	public void setSablon(String sablon) {
		this.sablon = sablon;
	}

	public String getTarih() {
		return tarih;
	}

	public void setTarih(String tarih) {
		this.tarih = tarih;
	}

	public String getYkkNo() {
		return ykkNo;
	}

	public void setYkkNo(String ykkNo) {
		this.ykkNo = ykkNo;
	}

	public String getTemizle() {
		return temizle;
	}

	public void setTemizle(String temizle) {
		this.temizle = temizle;
	}
}
