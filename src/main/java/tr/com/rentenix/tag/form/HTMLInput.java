package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

/**
 * Builds the HTML for one form property; each input type supplies its own markup.
 */
public interface HTMLInput {

	/**
	 * Özellik tipine göre html input tag'ı yaratılıyor.
	 *
	 * @param propertyInterface
	 * @param property
	 * @param val
	 * @param pageContext
	 * @param inputPrefix
	 * @return
	 */
	public StringBuffer htmlOutput(InputTypePropertyInterface propertyInterface,
									String property,
									Object val,
									PageContext pageContext,
									String inputPrefix);

	/**
	 * Özellik tipine göre html input tag'ı yaratılıyor.
	 *
	 * @param propertyInterface
	 * @param property
	 * @param styleId
	 * @param val
	 * @param pageContext
	 * @param inputPrefix
	 * @return
	 */
	public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface,
											String property,
											String styleId,
											Object val,
											PageContext pageContext,
											String inputPrefix);

}
