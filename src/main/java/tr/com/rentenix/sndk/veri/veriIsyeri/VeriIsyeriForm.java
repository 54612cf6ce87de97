/*
 * Backs the screen for choosing an uploaded workplace list file. The select box SQL fills options
 * with files linked to object code 'veriIsyeriListesi', newest first, and binds the chosen
 * dosya_id to dosyaId, which VeriIsyeriService.edit reads to load the file. A second field renders
 * an update button that calls guncelle(), and a shared button list adds an upload button.
 */
package tr.com.rentenix.sndk.veri.veriIsyeri;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.csvIsciTckNo.CsvIsciTckNoForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class VeriIsyeriForm extends AgemForm implements FormWithButton {
	private static final long serialVersionUID = -6450676642490823704L;

	@FormAttribute(
	label = "Yüklenen İşyeri Listeleri", 
	labelWidth = 120,
	width = 320,
	htmlType = InputTypeEnum.SELECT,
	selectBoxSQL = "select d.dosya_id, coalesce(d.tanim||' - ', '') || ' Yükleme Tarihi:' || to_char(d.ekleme_tarihi, 'dd/mm/yyyy') " +
				   "   from s_nesne_dosya n " +
				   " inner join x_dosya d on (d.dosya_id = n.dosya_id) " +
				   " where n.nesne_kod = 'veriIsyeriListesi' " +
				   " order by d.ekleme_tarihi desc")
	private Long dosyaId;
	
	@FormAttribute(
			label = "Güncelle", 
			htmlType = InputTypeEnum.BUTTON,
			labelWidth = 0,
			width = 90,
			onClickFunction = "guncelle()",
			newLine = true
	)	
	private Long guncelleBtn;

	/**
	 * The form stands for one fixed record, so the id is always 1 and setId ignores its argument.
	 */
	@Override
	public Object getId() {
		return 1;
	}

	@Override
	public void setId(Object id) {
		
	}

	@Override
	public AgemForm renew() {
		return new VeriIsyeriForm();
	}

	public Long getDosyaId() {
		return dosyaId;
	}

	public void setDosyaId(Long dosyaId) {
		this.dosyaId = dosyaId;
	}

	/**
	 * Static and filled once in the initializer, so every instance returns this same collection.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS.add(new Button("dosyaEkleBtn", "Yeni Dosya Ekle", "dosyaEkle()", "veri/veriIsyeri/edit"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getGuncelleBtn() {
		return guncelleBtn;
	}

	public void setGuncelleBtn(Long guncelleBtn) {
		this.guncelleBtn = guncelleBtn;
	}

}
