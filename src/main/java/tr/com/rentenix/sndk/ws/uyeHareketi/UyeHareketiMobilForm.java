/*
 * Carries the four member-movement counts that UyeHareketiMobilService fills and returns as a
 * single list row. The form has no identity: getId always returns null and setId ignores its
 * argument. renew yields a fresh instance whose fields are all null.
 */
package tr.com.rentenix.sndk.ws.uyeHareketi;

import tr.com.rentenix.common.form.AgemForm;

public class UyeHareketiMobilForm extends AgemForm {

    private static final long serialVersionUID = 977357769096497690L;
    /**
     * Each count stays null until the service sets it from the matching count query.
     */
    private Integer genelYeniUye;
    private Integer genelIstifa;
    private Integer orgutluYeniUye;
    private Integer orgutluIstifa;

    @Override
    public Object getId() {
        return null;
    }

    @Override
    public void setId(Object id) {
    }

    @Override
    public AgemForm renew() {
        return new UyeHareketiMobilForm();
    }

    public Integer getGenelYeniUye() {
        return genelYeniUye;
    }

    public void setGenelYeniUye(Integer genelYeniUye) {
        this.genelYeniUye = genelYeniUye;
    }

    public Integer getGenelIstifa() {
        return genelIstifa;
    }

    public void setGenelIstifa(Integer genelIstifa) {
        this.genelIstifa = genelIstifa;
    }

    public Integer getOrgutluYeniUye() {
        return orgutluYeniUye;
    }

    public void setOrgutluYeniUye(Integer orgutluYeniUye) {
        this.orgutluYeniUye = orgutluYeniUye;
    }

    public Integer getOrgutluIstifa() {
        return orgutluIstifa;
    }

    public void setOrgutluIstifa(Integer orgutluIstifa) {
        this.orgutluIstifa = orgutluIstifa;
    }
}
