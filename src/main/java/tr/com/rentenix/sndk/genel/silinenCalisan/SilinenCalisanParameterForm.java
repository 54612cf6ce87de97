/*
 * Describes the search screen for S_SILINEN_CALISAN. The query in DBParameterObject selects the
 * rows and names SilinenCalisanForm as the class that receives them. Each DBParameterAttribute
 * field ties one form input to a column, a comparison and a value format used for filtering. The
 * form has no key of its own, so getId returns null and setId discards its argument. The two
 * buttons, shared by all instances, list the results or reset the inputs.
 */
package tr.com.rentenix.sndk.genel.silinenCalisan;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The eight selected columns follow the DBListResultAttribute order values 1 to 8 of
 * SilinenCalisanForm: CALISAN_ID goes to calisanId, AD to isim, UNVAN to isyeriUnvan, and so on.
 * Keep the two in step when changing either. The deletion time comes back as dd/mm/yyyy text,
 * which is why silinmeTarihi is a String.
 */
@DBParameterObject(query = "select " +
		"\tCALISAN.CALISAN_ID," +
		"\tCALISAN.AD," +
		"\tCALISAN.SOYAD," +
		"   CALISAN.UNVAN," +
		"   CALISAN.SGK_SIRA_NO," +
		"   CALISAN.SGK_IL_KOD," +
		"\tto_char(CALISAN.SILINME_TARIHI, 'dd/mm/yyyy') as SILINME_TARIHI," +
		"\tCALISAN.SILEN " +
		" from S_SILINEN_CALISAN CALISAN ", order = "1", resultClass = SilinenCalisanForm.class)
public class SilinenCalisanParameterForm extends AgemForm implements FormWithButton {
	private static final long serialVersionUID = -5850356040761010940L;
	public Object getId() {
		return null;
	}
	public AgemForm renew() {
		return new SilinenCalisanParameterForm();
	}
	/**
	 * Ignored, since there is no key to set.
	 */
	public void setId(Object id) {
	}
	/**
	 * Shared by all instances and returned as is from buttonList. Both scripts address the form as
	 * genelSilinenCalisanParameterForm.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
       BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelSilinenCalisanParameterForm')", "genel/silinenCalisan/list"));
       BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelSilinenCalisanParameterForm')", "genel/silinenCalisan/delete"));
	}
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	/**
	 * These three hidden filters have no visible input. KISI_ID and ISYERI_ID are filtered on but
	 * not selected by the query.
	 */
	@DBParameterAttribute(columnName = "CALISAN.CALISAN_ID")
	@FormAttribute(label = "Calisan Id", htmlType = InputTypeEnum.HIDDEN)
	private Long calisanIdParam;
	@DBParameterAttribute(columnName = "CALISAN.KISI_ID")
	@FormAttribute(label = "Kisi Id", htmlType = InputTypeEnum.HIDDEN)
	private Long kisiIdParam;
	@DBParameterAttribute(columnName = "CALISAN.ISYERI_ID")
	@FormAttribute(label = "Isyeri Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;
	/**
	 * With compare like and format $||'%', the entered text becomes a prefix pattern: "Meh"
	 * matches any SILEN that starts with "Meh". adParam and soyadParam use the same pattern on AD
	 * and SOYAD.
	 */
	@DBParameterAttribute(columnName = "CALISAN.SILEN", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Silen", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 120, labelWidth = 120, newLine = true)
	private String silenParam;
	/**
	 * Lower bound of the deletion-time range. The text is parsed with the mask dd/mm/yyyy
	 * hh24:mi:ss before the >= comparison.
	 */
	@DBParameterAttribute(columnName = "CALISAN.SILINME_TARIHI", format = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare = ">=")
	@FormAttribute(label = "Silinme Tarihi", htmlType = InputTypeEnum.DATE, width = 120, labelWidth = 120)
	private String silinmeTarihiBasParam;
	/**
	 * Upper bound paired with silinmeTarihiBasParam and compared with <=. Its empty label and zero
	 * label width leave it without a caption of its own beside the start field.
	 */
	@DBParameterAttribute(columnName = "CALISAN.SILINME_TARIHI", format = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare = "<=")
	@FormAttribute(label = "", htmlType = InputTypeEnum.DATE, width = 120, labelWidth = 0)
	private String silinmeTarihiBitParam;
	@DBParameterAttribute(columnName = "CALISAN.AD", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Ad", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 120, labelWidth = 120, newLine = true)
	private String adParam;
	@DBParameterAttribute(columnName = "CALISAN.SOYAD", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Soyad", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 120, labelWidth = 120, newLine = true)
	private String soyadParam;
	public Long getCalisanIdParam() {
		return calisanIdParam;
	}
	public void setCalisanIdParam(Long calisanIdParam) {
		this.calisanIdParam = calisanIdParam;
	}
	public Long getKisiIdParam() {
		return kisiIdParam;
	}
	public void setKisiIdParam(Long kisiIdParam) {
		this.kisiIdParam = kisiIdParam;
	}
	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}
	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}
	public String getSilenParam() {
		return silenParam;
	}
	public void setSilenParam(String silenParam) {
		this.silenParam = silenParam;
	}
	public String getSilinmeTarihiBasParam() {
		return silinmeTarihiBasParam;
	}
	public void setSilinmeTarihiBasParam(String silinmeTarihiBasParam) {
		this.silinmeTarihiBasParam = silinmeTarihiBasParam;
	}
	public String getSilinmeTarihiBitParam() {
		return silinmeTarihiBitParam;
	}
	public void setSilinmeTarihiBitParam(String silinmeTarihiBitParam) {
		this.silinmeTarihiBitParam = silinmeTarihiBitParam;
	}
	public String getAdParam() {
		return adParam;
	}
	public void setAdParam(String adParam) {
		this.adParam = adParam;
	}
	public String getSoyadParam() {
		return soyadParam;
	}
	public void setSoyadParam(String soyadParam) {
		this.soyadParam = soyadParam;
	}
}
