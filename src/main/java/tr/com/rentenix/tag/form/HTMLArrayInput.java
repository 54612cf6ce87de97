/*
 * Renders a bound String[] as a table of one-character text boxes. A header row holds one cell per
 * label, spanning its group's width. A second row gets one group of boxes per entry of
 * arrayInputLengths, built by getTextField. Each box shows one character of its group's string,
 * taken by getCharacterValue, and groups flagged numeric also get the AgemDouble script from
 * getDoubleJs.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

import tr.com.rentenix.common.AgemUtils;

public class HTMLArrayInput extends BaseHtmlInput implements HTMLInput {

    
    
    @Override
    public StringBuffer htmlOutputWithValue(
            InputTypePropertyInterface propertyInterface, String property,
            String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        // A String value, such as an empty request value, yields no strings, so every box is
        // blank; anything else is cast to String[].
        String[] value;
        if ( val instanceof String )
            value    = new String[0];
        else
            value    = (String[]) val;
        int[]    length = propertyInterface.arrayInputLengths();
        
        StringBuffer bf = new StringBuffer("<table cellpadding=0 cellspacing=0 class='arrayInputTable'>");
        // Labels and lengths are indexed with each other's range here and in getTextField, so both
        // arrays must have the same size; mandatory may be shorter, and missing entries count as
        // not mandatory.
        String []labels = propertyInterface.arrayInputLabels();
        boolean []mandatory = propertyInterface.arrayInputMandatory();
        
        bf.append("<tr>");
        for(int i=0;i<labels.length;i++){
        	bf.append("<th colspan=" + length[i]+"");
        	if(mandatory.length>i && mandatory[i])
        		bf.append(" class='agem-mandatory'");
        	bf.append(">"+labels[i]+"</th>");
        }
        	
        bf.append("</tr>");
        
        bf.append("<tr>");
        for(int i=0;i<length.length;i++){
        	// Example: lengths {3,2}, value {"AB","XYZW"} and styleId "f" give boxes f0_0 to f0_2
        	// holding A, B and blank, then f1_0 and f1_1 holding X and Y; characters past a
        	// group's length are dropped.
        	bf.append(getTextField(propertyInterface, property, styleId + i + "_", value.length > i ? value[i] : "" , length[i], pageContext, propertyPrefix, i, mandatory.length>i ? mandatory[i] :false, labels));
        }
        
        bf.append("</tr>");
        
        bf.append("</table>");
        
        return bf;
    }
    
   
	
	private String getTextField(InputTypePropertyInterface propertyInterface, String property,
			String styleId, String val, int length, PageContext pageContext, String propertyPrefix, int inpNum, boolean mandatory, String[] labels) {
		
		String value = StringEscapeUtils.escapeHtml(val);

		StringBuffer bf = new StringBuffer("");
		
		// One cell and one maxlength-1 input per character position; a box is mandatory if the
		// whole property or this group's flag is set.
		for(int i=0;i<length;i++){
			
			bf.append("<td>");
			
		    bf.append("<input type=\"text\" name=\"");
	        
	        if (propertyPrefix != null) 
	            bf.append(propertyPrefix);
	        
	        bf.append(property).append("\" id=\"").append(styleId+i).append("\" ").append(propertyInterface.attributes());
	        
	        bf.append(" value=\"").append(getCharacterValue(value, i)).append("\"").append(" label=\"").append(labels[inpNum]).append("\"");
	        
	        bf.append(" maxlength=\"").append("1").append("\"");
	        
	        if (propertyInterface.mandatory() || mandatory)
	            bf.append(" mandatory=\"").append("true").append("\"");
	        
	        if (propertyInterface.readonly()){
	            
	            bf.append(" readonly=\"true\"");
	            bf.append(" class=\"inp readonly array\"");
	        }
	        else {
	            bf.append(" class=\"inp arrayInput array\"");
	        }
	        
	        bf.append(">").toString();
	        
	        // Any failure reading the numeric flags, such as an array shorter than the group
	        // count, is caught, and the group then gets no script.
	        try {
				if (propertyInterface.arrayInputNumeric()[inpNum] == 1) {
					bf.append(getDoubleJs(styleId + i));
				}
			} catch (Exception e) {
			}

		}
		
		return bf.toString();
		
	}
	

	/**
	 * Returns the i-th character of the escaped value, or an empty string for an empty value, the
	 * text "null", or a position past the end, whose exception is caught.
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
    
    /**
     * Passes precision 0 and true in the positions that HTMLDoubleInput fills with precision and
     * canzero.
     */
    private StringBuffer getDoubleJs(String styleId) {
        
        StringBuffer bf = new StringBuffer();
        
        bf.append("\n<script>AgemDouble.attachEvents(\"")
          .append(styleId)
          .append("\", ")
          .append(0)
          .append(",")
          .append(true)
          .append(");</script>");
        return bf;
    }
    

}
