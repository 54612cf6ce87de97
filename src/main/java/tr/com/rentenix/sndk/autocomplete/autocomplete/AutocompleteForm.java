/*
 * Holds one autocomplete suggestion row: the first and second result columns fill value and label
 * in that order, and getInfo exposes the label with empty mapped to an empty string.
 */
package tr.com.rentenix.sndk.autocomplete.autocomplete;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class AutocompleteForm extends AgemForm {
	
	private static final long serialVersionUID = 3564763136197099968L;
	@DBListResultAttribute(order=1)
	private String value;
	@DBListResultAttribute(order=2)
	private String label;
	
	public String getValue() {
		return value;
	}
	
	/**
	 * Maps an empty label to an empty string; any other label is returned unchanged.
	 */
	public String getInfo() {
		return AgemUtils.isEmpty(getLabel()) ? "" : getLabel();
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * Suggestion rows have no key, so the identity methods return null and setId ignores its
	 * argument.
	 */
	@Override
	public Object getId() {
		return null;
	}
	@Override
	public AgemForm renew() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
}
