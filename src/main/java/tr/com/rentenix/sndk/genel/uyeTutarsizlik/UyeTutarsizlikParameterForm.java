/*
 * Filter form for the inconsistent-member report; it declares UyeTutarsizlikForm as the result row
 * type and supplies the report heading.
 */
package tr.com.rentenix.sndk.genel.uyeTutarsizlik;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;

/**
 * The annotation leaves both query and order empty.
 */
@DBParameterObject(resultClass = UyeTutarsizlikForm.class, query="",order="")
public class UyeTutarsizlikParameterForm extends AsyaExcelListeProp {

    private static final long serialVersionUID = 1234855063963050111L;
    /**
     * Starts as an empty string, so the getter returns null only if null is set explicitly.
     */
    private String tutarsizlikParam = "";

    /**
     * Returns null, and setId ignores its argument, so this form never carries an identity.
     */
    public Object getId() {
        return null;
    }

    public AgemForm renew() {
        return new UyeTutarsizlikParameterForm();
    }

    public void setId(Object id) {

    }

    public String getTutarsizlikParam() {
        return tutarsizlikParam;
    }

    public void setTutarsizlikParam(String tutarsizlikParam) {
        this.tutarsizlikParam = tutarsizlikParam;
    }

    @Override
    public String header() {
        return "Geçersiz TC Kimlik No";
    }

}
