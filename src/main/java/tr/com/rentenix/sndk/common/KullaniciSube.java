/*
 * Supplies AsyaUtil.getInstance().sube() as the default value, whatever form is passed.
 */
package tr.com.rentenix.sndk.common;

import tr.com.rentenix.db.objects.DBDefaultValueInterface;

public class KullaniciSube implements DBDefaultValueInterface {

	@Override
	public Object getValue(Object form) {
		return AsyaUtil.getInstance().sube();
	}
}
