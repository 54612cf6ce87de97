/*
 * Carries only the central workplace id for the category copy done in IsyeriKategoriEsleService.
 * It has no table mapping and no buttons.
 */
package tr.com.rentenix.sndk.genel.isyeriKategoriEsle;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class IsyeriKategoriEsleForm extends AgemDefaultValidationForm  {

	private static final long serialVersionUID = -4654384501888809666L;
	
	@DBAttribute(columnName = "MERKEZ_ID")
	@FormAttribute(label = "Merkez Id", htmlType = InputTypeEnum.HIDDEN)
	private Long  merkezId;

	
	public Long getMerkezId() {
		return merkezId;
	}

	public void setMerkezId(Long merkezId) {
		this.merkezId = merkezId;
	}

	/**
	 * No record of its own stands behind this form, so getId returns null and setId ignores its
	 * argument.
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
		return new IsyeriKategoriEsleForm();
	}
	


}
