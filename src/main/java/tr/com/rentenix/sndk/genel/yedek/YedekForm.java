/*
 * Empty form for the backup action. It has no table name, getId returns null, setId ignores its
 * argument, and renew returns a fresh instance.
 */
package tr.com.rentenix.sndk.genel.yedek;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBObject;

@DBObject(tableName = "")
public class YedekForm extends AgemForm {

	private static final long serialVersionUID = -4654384501888809666L;

	

	

    public Object getId() {
        return null;
    }

    public void setId(Object id) {

    }

	@Override
	public AgemForm renew() {
		return new YedekForm();
	}
}
