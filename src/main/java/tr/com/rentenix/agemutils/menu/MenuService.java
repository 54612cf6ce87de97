/*
 * Ties every menu write and listing to the application id held in the servlet context attribute
 * __APPLICATION_ID. add and edit stamp that id on the MenuForm before handing it to the generic
 * CRUD service. list first places it in the MenuParameterForm filter.
 */
package tr.com.rentenix.agemutils.menu;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;

public class MenuService extends AgemCrudService {

    private void setUygulamaId(MenuForm f) {
        // Every failure is reported the same way. A missing attribute makes parseInt receive null,
        // a non-String value fails the cast, and non-numeric text fails parsing. Each becomes an
        // AgemServiceException with one message.
        try {
            Integer uygulamaId = Integer
                    .parseInt((String) UserContext.getServletContext().getAttribute("__APPLICATION_ID"));
            if (AgemUtils.isEmpty(uygulamaId))
                throw new RuntimeException();
            f.setUygulamaId(uygulamaId);
        } catch (Exception e) {
            throw new AgemServiceException("Uygulama Id'si belirlenmemiş ya da sayısal bir değer değil.");
        }
    }

    @Override
    public void add(AgemForm form, boolean validate) {
        setUygulamaId((MenuForm) form);
        super.add(form, validate);
    }

    @Override
    public int edit(AgemForm form, boolean validate) {
        setUygulamaId((MenuForm) form);
        return super.edit(form, validate);
    }

    @Override
    public PagedList list(PagedList form) {
        // Repeats the lookup from setUygulamaId but writes the id into the list parameters, which
        // must be a MenuParameterForm for the cast to pass.
        try {
            Integer uygulamaId = Integer
                    .parseInt((String) UserContext.getServletContext().getAttribute("__APPLICATION_ID"));
            if (AgemUtils.isEmpty(uygulamaId))
                throw new RuntimeException();
            ((MenuParameterForm) form.getParameters()).setUygulamaIdParam(uygulamaId);
        } catch (Exception e) {
            throw new AgemServiceException("Uygulama Id'si belirlenmemiş ya da sayısal bir değer değil.");
        }
        return super.list(form);
    }
}
