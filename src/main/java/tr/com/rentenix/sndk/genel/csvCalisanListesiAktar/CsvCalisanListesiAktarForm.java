/*
 * Backs the employee-list transfer screen for one workplace: a hidden workplace id, a select of
 * previously uploaded list files, an upload button and one extra toolbar button. The service fills
 * the select, processes whichever file getDosyaId reports, and records failure in hata. calisanId
 * names the employee that edit moves.
 */
package tr.com.rentenix.sndk.genel.csvCalisanListesiAktar;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class CsvCalisanListesiAktarForm extends AgemDefaultValidationForm implements FormWithButton{

	private static final long serialVersionUID = -1533847679210844213L;

	@FormAttribute(label = "Dosya", htmlType = InputTypeEnum.HIDDEN)
	private Long dosyaId;

	@FormAttribute(label = "İşyeri", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriId;

	@FormAttribute(label = "Çalışan Listeleri", labelWidth = 120, width = 370, htmlType = InputTypeEnum.SELECT, selectBoxContent="R_CALISAN_DOSYA_LIST")
	private Long calisanListeDosyaId;
	
	@FormAttribute(label = "Yükle", htmlType = InputTypeEnum.BUTTON, labelWidth=0, width=70, onClickFunction="calisanDosyaYukle()", newLine = true)
	private Long calisanDosyaYukleBtn;

	private String hata;
	private Long calisanId;

	@Override
	public Object getId() {
		return this.isyeriId;
	}

	@Override
	public void setId(Object id) {
		// Null clears the workplace; any other id is parsed from its text, so a non-numeric value
		// throws NumberFormatException.
		if (id == null) {
			this.isyeriId = null;
		} else {
			this.isyeriId = new Long(id.toString());
		}
	}

	@Override
	public AgemForm renew() {
		return new CsvCalisanListesiAktarForm();
	}

	/**
	 * One static collection, filled once in the static block and returned as the same instance to
	 * every form.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS.add(new Button("dosyaEkleBtn", "Yeni Dosya Ekle", "dosyaEkle()", "genel/csvCalisanListesiAktar/edit"));

	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	/**
	 * Falls back to the file picked in the select, but only while no error is recorded: after a
	 * failed run the service nulls dosyaId and sets hata, so the next call returns null and the
	 * same file is not processed again.
	 */
	public Long getDosyaId() {
		//Eger Kullanici dosya indimediginde
		if (dosyaId == null && this.hata == null &&
				calisanListeDosyaId != null) {
			return this.calisanListeDosyaId;
		}
		return dosyaId;
	}
	public void setDosyaId(Long dosyaId) {
		this.dosyaId = dosyaId;
	}
	public Long getIsyeriId() {
		return isyeriId;
	}
	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}
	public Long getCalisanListeDosyaId() {
		return calisanListeDosyaId;
	}
	public void setCalisanListeDosyaId(Long calisanListeDosyaId) {
		this.calisanListeDosyaId = calisanListeDosyaId;
	}
	public Long getCalisanDosyaYukleBtn() {
		return calisanDosyaYukleBtn;
	}
	public void setCalisanDosyaYukleBtn(Long calisanDosyaYukleBtn) {
		this.calisanDosyaYukleBtn = calisanDosyaYukleBtn;
	}

	public String getHata() {
		return hata;
	}

	public void setHata(String hata) {
		this.hata = hata;
	}

	public Long getCalisanId() {
		return this.calisanId;
	}

	public void setCalisanId(Long calisanId) {
		this.calisanId = calisanId;
	}

}
