/*
 * Locks donemAy and donemYil once the record has an id, and locks fields starting with isyeriUye
 * or isyeriDayanisma once the workplace list is marked "1". All other cases defer to the parent.
 */
package tr.com.rentenix.sndk.genel.aidat;

import java.lang.reflect.Field;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class AidatProperty extends DefaultInputTypeProperty {

	@Override
	public boolean readonly() {
		AidatForm frm = (AidatForm)super.getObject();
		Field field = super.getField();
		if ("donemAy".equals(field.getName()) || "donemYil".equals(field.getName())) {
			if (frm.getAidatId()!= null) 
				return true;
		} else if (StringUtils.startsWith(field.getName(), "isyeriUye") ||StringUtils.startsWith(field.getName(), "isyeriDayanisma")) {
			if ("1".equals(frm.getIsyeriListesiYuklenmisMi()))
				return true;
		}
		return super.readonly();
	}
}
