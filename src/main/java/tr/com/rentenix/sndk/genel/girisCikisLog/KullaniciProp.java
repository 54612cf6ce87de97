/*
 * Chooses the input type of the user filter: users with the yonetimLog.super right get the default
 * type from DefaultInputTypeProperty, and everyone else gets a hidden field.
 */
package tr.com.rentenix.sndk.genel.girisCikisLog;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class KullaniciProp extends DefaultInputTypeProperty {

	@Override
	public InputTypeEnum htmlType() {
		if (RightAuthorization.getInstance().isAccessible("yonetimLog.super")) {
			return super.htmlType();			
		} else {
			return InputTypeEnum.HIDDEN;
		}
	}
}
