/*
 * Drives the S_SILINEN_ISCI search. The DBParameterObject query selects the rows and names
 * SilinenIsciForm as their result class. Each DBParameterAttribute field ties one form input to a
 * column, a comparison and a value format. Compared with SilinenCalisanParameterForm, it has no
 * workplace or SGK columns and only one hidden filter. It has no key, so getId returns null and
 * setId does nothing.
 */
package tr.com.rentenix.sndk.genel.silinenIsci;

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
 * The selected columns KISI_ID, AD, SOYAD, SILINME_TARIHI and SILEN follow the order values 1 to 5
 * in SilinenIsciForm, so keep the two in step. SILINME_TARIHI comes back as dd/mm/yyyy text to fit
 * the String field there.
 */
@DBParameterObject(query = "select " +
		"\tISCI.KISI_ID," +
		"\tISCI.AD," +
		"\tISCI.SOYAD," +
		"\tto_char(ISCI.SILINME_TARIHI, 'dd/mm/yyyy') as SILINME_TARIHI," +
		"\tISCI.SILEN " +
		" FROM S_SILINEN_ISCI ISCI ", order = "1", resultClass = SilinenIsciForm.class)
public class SilinenIsciParameterForm extends AgemForm implements FormWithButton {
	private static final long serialVersionUID = -5850356040761010940L;
	public Object getId() {
		return null;
	}
	public AgemForm renew() {
		return new SilinenIsciParameterForm();
	}
	public void setId(Object id) {
	}
	/**
	 * Shared by all instances and returned unchanged by buttonList. Both scripts address the form
	 * as genelSilinenIsciParameterForm.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
       BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelSilinenIsciParameterForm')", "genel/silinenIsci/list"));
       BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelSilinenIsciParameterForm')", "genel/silinenIsci/delete"));
	}
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	/**
	 * Hidden filter on KISI_ID, the same column that the query selects as the row key.
	 */
	@DBParameterAttribute(columnName = "ISCI.KISI_ID")
	@FormAttribute(label = "Kisi Id", htmlType = InputTypeEnum.HIDDEN)
	private Long kisiIdParam;
	/**
	 * Like with $||'%' turns the text into a prefix pattern: "Ay" matches every SILEN starting
	 * with "Ay". adParam and soyadParam behave the same on AD and SOYAD.
	 */
	@DBParameterAttribute(columnName = "ISCI.SILEN", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Silen", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 120, labelWidth = 120, newLine = true)
	private String silenParam;
	/**
	 * Start of the deletion-time range. It is converted by to_timestamp with the mask dd/mm/yyyy
	 * hh24:mi:ss and compared with >=.
	 */
	@DBParameterAttribute(columnName = "ISCI.SILINME_TARIHI", format = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare = ">=")
	@FormAttribute(label = "Silinme Tarihi", htmlType = InputTypeEnum.DATE, width = 120, labelWidth = 120)
	private String silinmeTarihiBasParam;
	/**
	 * End of the range, compared with <=. An empty label and zero label width keep it beside the
	 * start field without a caption.
	 */
	@DBParameterAttribute(columnName = "ISCI.SILINME_TARIHI", format = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", compare = "<=")
	@FormAttribute(label = "", htmlType = InputTypeEnum.DATE, width = 120, labelWidth = 0)
	private String silinmeTarihiBitParam;
	@DBParameterAttribute(columnName = "ISCI.AD", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Ad", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 120, labelWidth = 120, newLine = true)
	private String adParam;
	@DBParameterAttribute(columnName = "ISCI.SOYAD", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Soyad", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 120, labelWidth = 120, newLine = true)
	private String soyadParam;

	public Long getKisiIdParam() {
		return kisiIdParam;
	}
	public void setKisiIdParam(Long kisiIdParam) {
		this.kisiIdParam = kisiIdParam;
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
