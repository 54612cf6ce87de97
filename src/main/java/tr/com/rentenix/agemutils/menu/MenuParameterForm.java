/*
 * Carries the list filters for menus. The annotated query selects five x_menu columns into
 * MenuForm rows ordered by sira, and uygulamaIdParam is mapped to column m.uygulama_id. The query
 * does not select uygulama_id, so listed rows leave uygulamaId null.
 */
package tr.com.rentenix.agemutils.menu;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;

@DBParameterObject(
        query = "select m.menu_id, "
                + "\tm.tanim," 
                + "\tm.url," 
                + "   m.sira,  "
                + "  m.icon  "
                + " from x_menu m ",
        resultClass = MenuForm.class,
        order="sira")
public class MenuParameterForm extends AgemForm {  

    private static final long serialVersionUID = -2645467007731589320L;

    @DBParameterAttribute( columnName = "m.uygulama_id")
    private Integer uygulamaIdParam;

    /**
     * A parameter form has no identity, so getId always returns null and setId ignores its
     * argument.
     */
    @Override
    public Object getId() {
        return null;
    }

    @Override
    public AgemForm renew() {
        return new MenuParameterForm();
    }

    @Override
    public void setId(Object id) {
    }

    public Integer getUygulamaIdParam() {
        return uygulamaIdParam;
    }

    public void setUygulamaIdParam(Integer uygulamaIdParam) {
        this.uygulamaIdParam = uygulamaIdParam;
    }
}
