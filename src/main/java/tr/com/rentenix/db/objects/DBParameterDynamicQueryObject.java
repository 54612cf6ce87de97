package tr.com.rentenix.db.objects;

import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.exception.DBParameterObjectException;

/*
 bu nesne kullanimi icin form icinde @DBParameterObject tanimlanmasi gerekiyor. eger nesne olusturulmus ise form kullanilarak direk where kısmı query kisminda olusturulmus olmamalidir. 
 * @DBParameterObject to query field
 */
public class DBParameterDynamicQueryObject {

	/**
	 * 
	 * @param frm
	 *            form nesnesi
	 * @return nesne icinde yer alan @DBParameterObject anotasyonundaki query degeri
	 */
	public String getQueryString(final Object frm) {
		// Only the annotation on the runtime class itself is looked for, and frm must not be null.
		if (frm.getClass().isAnnotationPresent(DBParameterObject.class)) {
			final DBParameterObject anotation = frm.getClass().getAnnotation(DBParameterObject.class);

			return anotation.query();
		} else {
			// A class without the annotation is a programming error, so this throws instead of
			// returning null.
			throw new DBParameterObjectException(frm.getClass().getName() + " : No DBParameterObject annotation is defined for class");
		}
	}

}
