/*
 * Holds the workplace id filter for the cleanup listing. CalisanTemizlemeService.list copies
 * isyeriIdParam into a CalisanParameterForm before querying, so this form carries no query of its
 * own. It has no key, and renew returns a fresh empty instance.
 */
package tr.com.rentenix.sndk.genel.calisanTemizleme;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class CalisanTemizlemeParameterForm extends AgemForm{

	private static final long serialVersionUID = 1L;
	
	@FormAttribute(label = "Isyeri Id", htmlType = InputTypeEnum.HIDDEN)
    private Long isyeriIdParam;
	
    @Override
	public Object getId() {return null;}

	@Override
	public AgemForm renew() {
		return new CalisanTemizlemeParameterForm();
	}
	
	@Override
	public void setId(Object id) {
		
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}
}
