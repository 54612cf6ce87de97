/*
 * Returns the current time as AgemUtils.getDate formats it with dd/MM/yyyy HH:mm:ss. The argument
 * is ignored.
 */
package tr.com.rentenix.sndk.common;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.objects.DBDefaultValueInterface;

public class SysDate implements DBDefaultValueInterface {

	@Override
	public Object getValue(Object object) {
		return AgemUtils.getDate("dd/MM/yyyy HH:mm:ss");
	}
	

	/**
	 * Convenience form for callers that have no form object.
	 */
	public Object getValue() {
		return getValue(null);
	}
}
