/*
 * Holds the workplace chosen for bulk operations, keyed by a hidden isyeriId, plus its SGK number
 * and title. The form framework reads and sets the key through getId and setId, and calls renew to
 * get a blank copy.
 */
package tr.com.rentenix.sndk.genel.isyeriTopluIslemler;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class IsyeriTopluIslemlerForm extends AgemForm {

	private static final long serialVersionUID = -5890291583195261239L;

	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriId;
	
	private String sgkNo;
	
	private String unvan;

	@Override
	public Object getId() {
		return this.isyeriId;
	}

	@Override
	public AgemForm renew() {
		return new IsyeriTopluIslemlerForm();
	}

	@Override
	public void setId(Object id) {
		// Null clears the key. Any other id is converted through its text, so a value like "12a"
		// throws NumberFormatException.
		if (id == null)
			this.isyeriId = null;
		else
			this.isyeriId = new Long(id.toString());
	}

	public Long getIsyeriId() {
		return this.isyeriId;
	}

	public String getSgkNo() {
		return this.sgkNo;
	}

	public String getUnvan() {
		return this.unvan;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public void setSgkNo(String sgkNo) {
		this.sgkNo = sgkNo;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}
}
