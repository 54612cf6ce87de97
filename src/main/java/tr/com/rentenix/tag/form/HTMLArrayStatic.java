/*
 * Read-only counterpart of HTMLArrayInput: it lays out the same table of per-character cells from
 * arrayInputLengths and arrayInputLabels. Each cell is a fixed-size div showing one character
 * instead of an input box, and there are no mandatory markers or scripts.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

import tr.com.rentenix.common.AgemUtils;

public class HTMLArrayStatic extends BaseHtmlInput implements HTMLInput {

    
    
    @Override
    public StringBuffer htmlOutputWithValue(
            InputTypePropertyInterface propertyInterface, String property,
            String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        // A String value blanks every cell; otherwise the value must be a String[] whose entries
        // line up with the length groups.
        String[] value;
        if ( val instanceof String )
            value    = new String[0];
        else
            value    = (String[]) val;
        int[]    length = propertyInterface.arrayInputLengths();
        
        StringBuffer bf = new StringBuffer("<table cellpadding=0 cellspacing=0 class='arrayInputTable'>");
        String []labels = propertyInterface.arrayInputLabels();
        
        bf.append("<tr>");
        // length is indexed over the label range, so there must be at least as many lengths as
        // labels.
        for(int i=0;i<labels.length;i++)
        	bf.append("<th colspan=" + length[i]+">"+labels[i]+"</th>");
        bf.append("</tr>");
        
        bf.append("<tr>");
        for(int i=0;i<length.length;i++){
        	bf.append(getTextField(propertyInterface, property, styleId + i + "_",value.length > i ? value[i] : "" , length[i], pageContext, propertyPrefix, i));
        }
        
        bf.append("</tr>");
        
        bf.append("</table>");
        
        return bf;
    }
    
   
	
	private String getTextField(InputTypePropertyInterface propertyInterface, String property,
			String styleId, String val, int length,
			PageContext pageContext, String propertyPrefix, int inpNum) {
		
		String value = StringEscapeUtils.escapeHtml(val);

		StringBuffer bf = new StringBuffer("");
		
		for(int i=0;i<length;i++){
			
			bf.append("<td>");
			
		    bf.append("<div  class=\"agem-static-div\" style=\"width:15px; height:25px\" name=\"");
			
			if (propertyPrefix != null) 
			    bf.append(propertyPrefix);
			
			// Each div id is styleId, group index, underscore and position, for example f1_0,
			// matching the ids of the editable form's boxes.
			bf.append(property).append("\" id=\"").append(styleId+i).append("\"> ").append(getCharacterValue(value, i)).append("</div>").toString();
			
			
		}
		
		return bf.toString();
		
	}
	

	/**
	 * Same rule as in HTMLArrayInput: an empty value, the text "null" or an out-of-range position
	 * gives an empty string.
	 */
	private String getCharacterValue(String value, int i) {
		
		try {
			
			if(!AgemUtils.isEmpty(value) && !"null".equals(value) ){
				return String.valueOf(value.charAt(i));
			}
			
		} catch (Exception e) {
		} 
		
		return "";
	}
    
   

}
