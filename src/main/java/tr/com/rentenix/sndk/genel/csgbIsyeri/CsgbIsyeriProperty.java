/*
 * Makes the unvan and isyeriSGKNo inputs read-only on a workplace that already has an id, unless
 * the user holds the csgbIsyeri.super right. Every other case falls back to the default rule.
 */
package tr.com.rentenix.sndk.genel.csgbIsyeri;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class CsgbIsyeriProperty extends DefaultInputTypeProperty{

	@Override
	public boolean readonly() {		
		CsgbIsyeriForm isyeri = (CsgbIsyeriForm)getObject();
		if (isyeri.getIsyeriId() != null && !RightAuthorization.getInstance().isAccessible("csgbIsyeri.super")) {
			String name = getField().getName();
			if ("unvan".equals(name) || "isyeriSGKNo".equals(name)) {
				return true;
			}			
		}
		return super.readonly();
	}

}
