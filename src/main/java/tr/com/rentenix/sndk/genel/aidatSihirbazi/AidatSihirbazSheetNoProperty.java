/*
 * The field renders as hidden while the request has no "sheets" attribute; otherwise the default
 * input type applies.
 */
package tr.com.rentenix.sndk.genel.aidatSihirbazi;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class AidatSihirbazSheetNoProperty extends DefaultInputTypeProperty {

	public InputTypeEnum htmlType(){
		if(AgemUtils.getRequestAttribute("sheets")==null) return InputTypeEnum.HIDDEN;
		else return super.htmlType();
	}

}
