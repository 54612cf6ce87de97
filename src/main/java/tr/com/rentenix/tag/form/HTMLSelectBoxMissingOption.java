package tr.com.rentenix.tag.form;

/**
 *SelectBox ya da RadioButton içinde olması gereken ancak listede olmayan seçenek
 *durumunda kullanılır.
 */
public interface HTMLSelectBoxMissingOption {

	/**
	 * Missing option.
	 *
	 * @param propertyInterface the property interface
	 * @param value the value
	 * @return the option form
	 */
	public OptionForm missingOption(InputTypePropertyInterface propertyInterface, String value);

}
