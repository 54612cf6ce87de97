/*
 * Carries, in its DBParameterObject annotation, the query that lists S_ORGUTLU_ISYERI rows as
 * OrgutluIsyeriForm results ordered by orgutlu.sira. The query renders both timestamps in the same
 * text pattern the result form uses.
 */
package tr.com.rentenix.sndk.genel.orgutluIsyeri;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterObject;

@DBParameterObject(query = "SELECT   orgutlu.orgutlu_isyeri_id,   orgutlu.isyeri_id,   orgutlu.logo_dosya_id,  orgutlu.unvan,  to_char(orgutlu.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,  orgutlu.EKLEYEN,  to_char(orgutlu.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI,  orgutlu.SON_GUNLEYEN,  orgutlu.sira,  orgutlu.isyeri_tur,  orgutlu.isveren_sendika_id  FROM   s_orgutlu_isyeri orgutlu", resultClass = OrgutluIsyeriForm.class, order="orgutlu.sira")
public class OrgutluIsyeriParameterForm extends AgemForm {

    private static final long serialVersionUID = 3326069527027967333L;

    /**
     * Has no key field: getId returns null and setId ignores its argument.
     */
    @Override
    public Object getId() {
        return null;
    }

    @Override
    public AgemForm renew() {
        return new OrgutluIsyeriParameterForm();
    }

    @Override
    public void setId(Object id) {
    }

}
