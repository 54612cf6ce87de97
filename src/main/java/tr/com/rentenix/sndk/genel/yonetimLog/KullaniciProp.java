/*
 * Shows the field with its default input type only to users holding the "yonetimLog.super" right;
 * everyone else gets a hidden input.
 */
package tr.com.rentenix.sndk.genel.yonetimLog;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class KullaniciProp extends DefaultInputTypeProperty {
	public KullaniciProp() {
	}

	@Override
	public InputTypeEnum htmlType() {
		if (RightAuthorization.getInstance().isAccessible("yonetimLog.super"))
			return super.htmlType();
		return InputTypeEnum.HIDDEN;
	}

}
