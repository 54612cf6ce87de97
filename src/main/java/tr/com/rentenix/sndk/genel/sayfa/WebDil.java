/*
 * Decides how the page language field is rendered. With more than one language, or a single one
 * that is not "tr", it keeps the default input type. Otherwise it sets the bound SayfaForm's
 * language to "tr", hides the field and adds a reset value of "tr".
 */
package tr.com.rentenix.sndk.genel.sayfa;

import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;
import tr.com.rentenix.tag.form.InputTypePropertyInterface;

public class WebDil extends DefaultInputTypeProperty implements InputTypePropertyInterface
{
	public InputTypeEnum htmlType()
    {
		List<DictForm> col = (List)SayfaService.getDiller();
		if ( col.size() != 0 && ( !col.get(0).getValue().equals("tr") || col.size() != 1))
			return super.htmlType();
	    // Only Turkish is available: the field is hidden and fixed to "tr"
	    Object obj = getObject();
	    if ( obj instanceof SayfaForm ) 
	    {
	    	SayfaForm s = (SayfaForm)obj;
	    	s.setDil("tr");
	    }
	    return InputTypeEnum.HIDDEN;
    }
	public String attributes()
    {
	    String attr = super.attributes();
	    // Calls htmlType again, so the language check and the "tr" assignment repeat; e.g. base
	    // attributes "a='1'" become "a='1',resetValue='tr'".
	    if (InputTypeEnum.HIDDEN.equals(htmlType()))
	    {
	    	attr = (AgemUtils.isEmpty(attr) ? "" : attr + ",")+ "resetValue='tr'";
	    }
	    return attr;
    }
}
