/*
 * Holds the single union settings record: each annotated field is mapped to a column of S_SENDIKA
 * through DBAttribute and to a form input through FormAttribute, with SENDIKA_ID as the key. The
 * id defaults to 1, so a fresh instance already points at that row, and that is how
 * SendikaService.empty loads it through selectByKey. Check-box fields store "E" when ticked.
 * buttonList supplies the two edit-page buttons, which are built once in a static block and shared
 * by every instance.
 */
package tr.com.rentenix.sndk.genel.sendika;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_SENDIKA")
public class SendikaForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = -8339953714909671055L;

	@DBAttribute(columnName = "SENDIKA_ID", key = true)
	@FormAttribute(label = "Sendika Id", htmlType = InputTypeEnum.HIDDEN)
	private Long sendikaId = 1L;

	@DBAttribute(columnName = "SENDIKA_KODU")
	@FormAttribute(label = "Sendika Kodu", htmlType = InputTypeEnum.TEXT, maxlength = 3, mandatory = true, newLine = true, labelWidth = 130, width = 110)
	private String sendikaKodu;

	@DBAttribute(columnName = "IS_KOLU")
	@FormAttribute(label = "İş Kolu", htmlType = InputTypeEnum.TEXT, maxlength = 2, mandatory = true, newLine = true, labelWidth = 130, width = 110)
	private String isKolu;

	/**
	 * A ticked box stores "E", and turkceAramaDuzelt and calisanSil follow the same convention.
	 */
	@DBAttribute(columnName = "ONCEKI_ISSIZLIK")
	@FormAttribute(label = "Geçmişteki 12 ay işsizlikleri ele al", htmlType = InputTypeEnum.CHECK, checkedValue = "E", labelWidth = 228, width = 30, newLine = true)
	private String oncekiIssizlik;
	
	public String getOncekiIssizlik() {
		return oncekiIssizlik;
	}

	public void setOncekiIssizlik(String oncekiIssizlik) {
		this.oncekiIssizlik = oncekiIssizlik;
	}

	@DBAttribute(columnName = "MAX_AIDAT_TUTARI")
	@FormAttribute(label = "Maksimum Aidat Tutarı", htmlType = InputTypeEnum.DOUBLE, precision = 2, maxlength = 18, mandatory = true, newLine = true, labelWidth = 130, width = 110)
	@DoubleFormatAttribute
	private Double maxAidatTutari;

	@Override
	public Object getId() {
		return sendikaId;
	}

	@Override
	public AgemForm renew() {
		// Returns a blank form whose id is again the default 1, not null.
		return new SendikaForm();
	}

	@Override
	public void setId(Object id) {
		// Null clears the key. Any other value is parsed from its string form, so a Long 4 or the
		// String "4" both give 4L, while a non-numeric value throws NumberFormatException.
		if (id == null)
			this.sendikaId = null;
		else
			this.sendikaId = new Long(id.toString());
	}

	/**
	 * Because the field is static, every form returns the same collection, and the static block
	 * fills it once when the class loads.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		BUTTONS.add(new Button("dosyaEkleBtn", "Logo Ekle", "dosyaEkle()", "genel/sendika/edit"));
		// The submit script passes sendikaId as the key field and genelSendikaForm as the form,
		// both as literal strings.
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('sendikaId', 'genelSendikaForm')", "genel/sendika/edit"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getSendikaId() {
		return sendikaId;
	}

	public void setSendikaId(Long sendikaId) {
		this.sendikaId = sendikaId;
	}

	public String getSendikaKodu() {
		return sendikaKodu;
	}

	public void setSendikaKodu(String sendikaKodu) {
		this.sendikaKodu = sendikaKodu;
	}

	public String getIsKolu() {
		return isKolu;
	}

	public void setIsKolu(String isKolu) {
		this.isKolu = isKolu;
	}

	public Double getMaxAidatTutari() {
		return maxAidatTutari;
	}

	public void setMaxAidatTutari(Double maxAidatTutari) {
		this.maxAidatTutari = maxAidatTutari;
	}

	@DBAttribute(columnName = "turkce_arama_duzelt")
	@FormAttribute(label = "Türkçe Arama Düzelt", htmlType = InputTypeEnum.CHECK, checkedValue = "E", maxlength = 18, newLine = true, labelWidth = 228, width = 110)
	private String turkceAramaDuzelt;

	public String getTurkceAramaDuzelt() {
		return turkceAramaDuzelt;
	}

	public void setTurkceAramaDuzelt(String turkceAramaDuzelt) {
		this.turkceAramaDuzelt = turkceAramaDuzelt;
	}
	
	@DBAttribute(columnName = "calisan_sil")
	@FormAttribute(label = "İşyeri Silerken Çalışanları Otomatik Sil", htmlType = InputTypeEnum.CHECK, checkedValue = "E", maxlength = 18, newLine = true, labelWidth = 228, width = 110)
	private String calisanSil;
	
	@DBAttribute(columnName = "ortalama_aidat_tutari")
	@FormAttribute(label = "Ortalama Üye Aidatı", htmlType = InputTypeEnum.DOUBLE, precision = 2, maxlength = 18, newLine = true, labelWidth = 130, width = 110)
	@DoubleFormatAttribute
	private Double ortalamaAidatTutari;
	
	/**
	 * This field is mapped to a column but has no FormAttribute, so unlike the other fields here
	 * it gets no input on the form.
	 */
	@DBAttribute(columnName = "ortalama_aidat_kullan", update = false)
	private String ortalamaAidatKullan;

	public String getCalisanSil() {
		return calisanSil;
	}

	public void setCalisanSil(String calisanSil) {
		this.calisanSil = calisanSil;
	}

	public Double getOrtalamaAidatTutari() {
		return ortalamaAidatTutari;
	}

	public void setOrtalamaAidatTutari(Double ortalamaAidatTutari) {
		this.ortalamaAidatTutari = ortalamaAidatTutari;
	}

	public String getOrtalamaAidatKullan() {
		return ortalamaAidatKullan;
	}

	public void setOrtalamaAidatKullan(String ortalamaAidatKullan) {
		this.ortalamaAidatKullan = ortalamaAidatKullan;
	}
}
