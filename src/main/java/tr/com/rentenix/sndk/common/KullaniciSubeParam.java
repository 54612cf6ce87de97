/*
 * Works like KullaniciSube, except that it returns null when AsyaUtil reports merkezSube(),
 * leaving that default empty.
 */
package tr.com.rentenix.sndk.common;

import tr.com.rentenix.db.objects.DBDefaultValueInterface;

public class KullaniciSubeParam implements DBDefaultValueInterface {

	@Override
	public Object getValue(Object form) {
		if(AsyaUtil.getInstance().merkezSube()) return null;
		return AsyaUtil.getInstance().sube();
	}
}
