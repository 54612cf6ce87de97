/*
 * Renders a mobile single-line text field as a fieldset holding a label and a text input. A fixed
 * template's placeholders are filled from the field's properties and the HTML-escaped current
 * value in a single replaceEach pass.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class MobileTextInput extends BaseHtmlInput implements HTMLInput
{
	
	/**
	 * #PATTERN# sits outside any quotes because the whole attribute, not just its value, is
	 * substituted.
	 */
	private final static String SABLON = "<fieldset  data-role=\"controlgroup\" #FLOATLEFTATTR# style=\"#FIELDSETWIDTH##FIELDSETFLOAT#\">\n"+
										  "    <label  for=\"#ID#\">#LABEL#</label>\n"+
										  "    <input id=\"#ID#\" label=\"#LABEL#\" placeHolder=\"#PLACEHOLDER#\" name=\"#NAME#\"  value=\"#VALUE#\" type=\"text\" #PATTERN# style=\"#WIDTH##FLOAT#\" />\n"+
										  "</fieldset>";

	public StringBuffer htmlOutputWithValue( InputTypePropertyInterface propertyInterface, String property, String styleId, Object val, PageContext pageContext, String propertyPrefix )
	{
		String value = val == null ? "" : val.toString();
		
		value = StringEscapeUtils.escapeHtml( value );
		
		StringBuffer buff = new StringBuffer( StringUtils.replaceEach( SABLON,
									new String[]{"#ID#","#NAME#","#LABEL#","#VALUE#","#WIDTH#","#FLOAT#","#PLACEHOLDER#","#PATTERN#","#FIELDSETWIDTH#","#FIELDSETFLOAT#","#FLOATLEFTATTR#"},
									new String[]{styleId,
												 propertyPrefix == null ? property : propertyPrefix+property,
												 !"".equals( propertyInterface.mobileLabel() ) ? propertyInterface.mobileLabel() : propertyInterface.label(),
												 value, 
												 propertyInterface.mobileWidth() > -1 ? "width:"+propertyInterface.mobileWidth()+"px;" 		  : "", 
												 !"".equals( propertyInterface.mobileFloat() ) ? "float:"+propertyInterface.mobileFloat()+"; margin-right: 5px;" : "",
												 propertyInterface.placeHolder(),
												 !"".equals( propertyInterface.pattern() ) ? "pattern=\""+propertyInterface.pattern()+"\"" : "",
												 propertyInterface.fieldSetWidth() > -1 ? "width:"+propertyInterface.fieldSetWidth()+"%;" : "",
												 !"".equals( propertyInterface.fieldSetFloat() ) ? "float:"+propertyInterface.fieldSetFloat()+"; margin-right: 10px;" : "",
												 !"".equals( propertyInterface.fieldSetFloat() ) ? "float-fieldtset=\"left\""  : ""} ) );
		
		return buff;
	}


}
