/*
 * Holds the date window for the member-movement counts as two strings. They are bound directly
 * into to_date(?, 'dd/mm/yyyy'), so non-empty values must follow that pattern. An empty value
 * makes the service use the current date instead.
 */
package tr.com.rentenix.sndk.ws.uyeHareketi;

import tr.com.rentenix.common.form.AgemForm;

public class UyeHareketiMobilParameterForm extends AgemForm {

    private static final long serialVersionUID = 294834697258538403L;

    private String tarihBasParam;
    private String tarihBitParam;

    @Override
    public Object getId() {
        return null;
    }

    @Override
    public void setId(Object id) {
    }

    @Override
    public AgemForm renew() {
        return new UyeHareketiMobilParameterForm();
    }

    public String getTarihBasParam() {
        return tarihBasParam;
    }

    public void setTarihBasParam(String tarihBasParam) {
        this.tarihBasParam = tarihBasParam;
    }

    public String getTarihBitParam() {
        return tarihBitParam;
    }

    public void setTarihBitParam(String tarihBitParam) {
        this.tarihBitParam = tarihBitParam;
    }
}
