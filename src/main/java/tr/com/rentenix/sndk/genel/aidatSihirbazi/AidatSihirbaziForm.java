/*
 * Backs the dues wizard screen where a user picks an uploaded file and an Excel sheet, can add a
 * new file, and then maps columns through the nested eslestirme form. The field annotations drive
 * the rendered select boxes and button, and buttonList supplies the extra column-mapping button.
 * reset seeds the mapping form with the current year and month.
 */
package tr.com.rentenix.sndk.genel.aidatSihirbazi;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class AidatSihirbaziForm extends JsonMessageForm implements FormWithButton {

	private static final long serialVersionUID = -5919542884782634472L;

	@FormAttribute(label = "Yüklenen Dosyalar", labelWidth = 120, width = 490, htmlType = InputTypeEnum.SELECT, selectBoxContent = "YUKLENEN_DOSYALAR")
	private Long dosyaId;

	@FormAttribute(label = "Excel Sheet", labelWidth = 120, width = 490, htmlType = InputTypeEnum.SELECT, propertyInterface = AidatSihirbazSheetNoProperty.class, selectBoxContent = "sheets", newLine = true)
	private Integer sheetNo;

	/**
	 * Not annotated, so it is not rendered as an input here; reset always replaces it with a fresh
	 * instance.
	 */
	private AidatSihirbaziEslestirmeForm eslestirme;

	@FormAttribute(label = "Yeni Dosya Ekle", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 120, onClickFunction = "dosyaEkle()", newLine = true)
	private Long dosyaEkleBtn;

	/**
	 * The form has no identity: getId always returns null and setId discards its argument.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		return new AidatSihirbaziForm();
	}

	/**
	 * One list shared by every instance; buttonList returns this same object, so changing it
	 * changes the buttons of all forms.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		BUTTONS.add(new Button("eslestirBtn", "Kolonları Eşleştir", "eslestir()"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getDosyaId() {
		return dosyaId;
	}

	public void setDosyaId(Long dosyaId) {
		this.dosyaId = dosyaId;
	}

	public Long getDosyaEkleBtn() {
		return dosyaEkleBtn;
	}

	public void setDosyaEkleBtn(Long dosyaEkleBtn) {
		this.dosyaEkleBtn = dosyaEkleBtn;
	}

	public AidatSihirbaziEslestirmeForm getEslestirme() {
		return eslestirme;
	}

	public void setEslestirme(AidatSihirbaziEslestirmeForm eslestirme) {
		this.eslestirme = eslestirme;
	}

	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Replaces any earlier mapping with a new one whose period defaults to today; for example,
		// a month string of "03" parses to 3.
		this.eslestirme = new AidatSihirbaziEslestirmeForm();
		String ay = AgemUtils.getDate("MM");
		String yil = AgemUtils.getDate("yyyy");
		this.eslestirme.setDonemYil(Integer.parseInt(yil));
		this.eslestirme.setDonemAy(Integer.parseInt(ay) );
	}

	public Integer getSheetNo() {
		return sheetNo;
	}

	public void setSheetNo(Integer sheetNo) {
		this.sheetNo = sheetNo;
	}

}
