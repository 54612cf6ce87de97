/*
 * Option row with a label, a value and an optional attributes map, used through OptionForm;
 * getEmpty gives one shared row whose label and value are both empty strings.
 */
package tr.com.rentenix.dictionary;

import java.io.Serializable;
import java.util.Map;

import tr.com.rentenix.tag.form.OptionForm;

/**
 * Sozluk satiri: secim kutularinin deger/etiket cifti ve sorgunun fazla kolonlari.
 */
public class DictForm implements OptionForm, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The same object is returned on every getEmpty call, so a setter called on it changes it for
	 * every caller.
	 */
	private static final DictForm EMPTY = new DictForm("", "");

	private String label;
	private String value;
	private Map<String, String> attributes;

	/**
	 * Leaves label, value and attributes null until set.
	 */
	public DictForm() {
	}

	public DictForm(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public static DictForm getEmpty() {
		return EMPTY;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, String> attributes) {
		// Stores the caller's map as given; later changes to it show through getAttributes.
		this.attributes = attributes;
	}
}
