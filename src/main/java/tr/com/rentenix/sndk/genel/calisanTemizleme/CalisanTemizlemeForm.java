/*
 * Identifies the single employee record that CalisanTemizlemeService.delete removes. getId and
 * setId expose calisanId as the form's key.
 */
package tr.com.rentenix.sndk.genel.calisanTemizleme;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class CalisanTemizlemeForm extends AgemForm{

	private static final long serialVersionUID = 1L;
	
	@FormAttribute(label = "Calisan Id", htmlType = InputTypeEnum.HIDDEN)
    private Long calisanId;
	
    @Override
	public Object getId() {return calisanId;}

	@Override
	public AgemForm renew() {
		return new CalisanTemizlemeForm();
	}
	
	/**
	 * Parses any id through its string form, so "42" and 42 both give 42. Null clears the key, and
	 * non-numeric text throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if (id == null)
			this.calisanId = null;
		else
			this.calisanId = new Long(id.toString());
	}

	public Long getCalisanId() {
		return calisanId;
	}

	public void setCalisanId(Long id) {
		this.calisanId = id;
	}
}
