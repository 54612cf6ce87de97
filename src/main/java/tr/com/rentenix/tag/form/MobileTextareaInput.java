/*
 * Renders a mobile multi-line text field: a fieldset with a label and a textarea whose body holds
 * the escaped current value. It is built by substituting a fixed template's placeholders in a
 * single replaceEach pass.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class MobileTextareaInput extends BaseHtmlInput implements HTMLInput
{
	/**
	 * The value goes between the textarea tags, not into an attribute. This template has no
	 * pattern or float-attribute tokens, so only nine placeholders are replaced.
	 */
	private static final String SABLON = "<fieldset  data-role=\"controlgroup\" style=\"#FIELDSETWIDTH##FIELDSETFLOAT#\">\n"+
										 "    <label  for=\"#ID#\">#LABEL#</label>\n"+
										 "    <textarea id=\"#ID#\" label=\"#LABEL#\" placeHolder=\"#PLACEHOLDER#\" name=\"#NAME#\"  style=\"#WIDTH##FLOAT#\">#VALUE#</textarea>\n"+
										 "</fieldset>";
	
	public StringBuffer htmlOutputWithValue( InputTypePropertyInterface propertyInterface, String property, String styleId, Object val, PageContext pageContext, String propertyPrefix )
	{
		String value = val == null ? "" : val.toString();
		
		// Escaping keeps markup in the value, such as "</textarea>", from ending the element
		// early.
		value = StringEscapeUtils.escapeHtml( value );
		
		// replaceEach pairs search and replacement strings by index, so both arrays must have the
		// same length and order.
		StringBuffer buff = new StringBuffer( StringUtils.replaceEach( SABLON,
					                                new String[]{   "#ID#",
																	"#NAME#",
																	"#LABEL#",
																	"#VALUE#",
																	"#WIDTH#",
																	"#FLOAT#",
																	"#PLACEHOLDER#",
																	"#FIELDSETWIDTH#",
																	"#FIELDSETFLOAT#" },
									new String[]{   styleId,
													propertyPrefix == null ? property : propertyPrefix+property,
													!"".equals( propertyInterface.mobileLabel() ) ? propertyInterface.mobileLabel() : propertyInterface.label(),
													value, 
													propertyInterface.mobileWidth() > -1 ? "width:"+propertyInterface.mobileWidth()+"px;" 		  : "",
													!"".equals( propertyInterface.mobileFloat() ) ? "float:"+propertyInterface.mobileFloat()+"; margin-right: 5px;" : "",
													propertyInterface.placeHolder(),
													propertyInterface.fieldSetWidth() > -1 ? "width:"+propertyInterface.fieldSetWidth()+"%;" : "",
													!"".equals( propertyInterface.fieldSetFloat() ) ? "float:"+propertyInterface.fieldSetFloat()+"; margin-right: 5px;" : "" } ) );
		
		return buff;
	}
}
