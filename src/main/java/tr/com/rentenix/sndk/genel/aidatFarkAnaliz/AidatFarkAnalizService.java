/*
 * Service for the analysis screen that delegates reads to AidatService and does no writes of its
 * own. select loads an AidatForm by aidatId and copies its properties into a new
 * AidatFarkAnalizForm. list swaps the incoming parameters for an AidatParameterForm and runs
 * AidatService.list only when a workplace id is given. delete returns 0, edit returns 1, empty
 * returns null, and add does nothing.
 */
package tr.com.rentenix.sndk.genel.aidatFarkAnaliz;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.sndk.genel.aidat.AidatForm;
import tr.com.rentenix.sndk.genel.aidat.AidatParameterForm;
import tr.com.rentenix.sndk.genel.aidat.AidatService;

public class AidatFarkAnalizService extends AgemCrudService {

    @Override
    public int delete(AgemForm form) {
        return 0;
    }

    @Override
    public int edit(AgemForm form, boolean validate) {
        return 1;
    }

    @Override
    public AgemForm empty(AgemForm form) {
        return null;
    }

    @Override
    public void add(AgemForm form, boolean validate) {
        
    }

    @Override
    public AgemForm select(AgemForm form) {
        AidatForm aidat = new AidatForm();
        // The incoming form must be an AidatFarkAnalizForm; any other type fails this cast with
        // ClassCastException.
        aidat.setAidatId(((AidatFarkAnalizForm) form).getAidatId());
        
        AidatService service = new AidatService();
        aidat = (AidatForm)service.select(aidat);
        
        AidatFarkAnalizForm retVal = new AidatFarkAnalizForm();
        if (aidat != null) {
            try {
                // copyProperties(destination, source) copies each source property that has a
                // matching writable property on retVal; the summed totals have no setters and are
                // computed by their getters instead.
                BeanUtils.copyProperties(retVal, aidat);
            } catch (IllegalAccessException e) {
                // On a reflection failure, the stack trace is printed and the partly copied form
                // is still returned.
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        else{
            // No matching AidatForm yields null instead of an empty form.
            retVal = null;
        }
        
        return retVal;
    }

    @Override
    public PagedList list(PagedList form) {
        AidatParameterForm param = new AidatParameterForm();
        // The list parameters must be an AidatFarkAnalizParameterForm, otherwise this cast throws.
        param.setIsyeriIdParam(((AidatFarkAnalizParameterForm) form.getParameters()).getIsyeriIdParam());
        param.setListeDurumParam("1");
        if (param.getIsyeriIdParam() != null) {
            // Without a workplace id, the form is returned with its original parameters and no
            // query runs.
            form.setParameters(param);
            // param is the same object just placed on the form, so setting the title after
            // setParameters still reaches the list call.
            param.setBaslik("Aidat Fark Analizi");
            AidatService service = new AidatService();
            return service.list(form);
        }
        return form;
    }
}
