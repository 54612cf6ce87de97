/*
 * Produces the member count matrix report. The matrix parameters are copied onto an ordinary
 * member query form, and the inherited list method runs that query. MatrisUtil then folds the
 * returned beans into rows keyed by the chosen vertical field. The column labels, a heading for
 * the row column and a number-format flag are passed to the view as request attributes, and the
 * form's list is replaced by the matrix rows.
 */
package tr.com.rentenix.sndk.genel.uyeSayilariMatris;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.beanutils.BeanUtilsBean;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.sndk.genel.uye.UyeParameterForm;

public class UyeSayilariMatrisService extends AgemCrudService {

    public PagedList list(PagedList form) {
        UyeSayilariMatrisParameterForm p = (UyeSayilariMatrisParameterForm) form.getParameters();
        UyeParameterForm uyeParam = new UyeParameterForm();
        try {
            // Copies properties that share a name. If copying throws, the error is only printed
            // and the query runs with whatever was copied.
            BeanUtilsBean.getInstance().copyProperties(uyeParam, p);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // From here on the form carries uyeParam, so the matrix fields below are read from p, the
        // original parameter object.
        form.setParameters(uyeParam);
        form.setPageSize(-1);
        form = super.list(form);
        Collection<String> alanlar = new ArrayList<String>();
        List l = MatrisUtil.matris(form.getList(), p.getDikeyAlan(), p.getYatayAlan(), alanlar);
        AgemUtils.putRequestAttribute("alanlar", alanlar);

        // Any vertical field other than "sube" is labelled İl.
        if ("sube".equals(p.getDikeyAlan())) {
            AgemUtils.putRequestAttribute("dikey", "Şube");
        } else {
            AgemUtils.putRequestAttribute("dikey", "İl");
        }

        AgemUtils.putRequestAttribute("toNumberAuto", "Y");
       
        // The returned form's list now holds MatrisResult rows instead of member beans.
        form.setList(l);
        return form;
    }
}
