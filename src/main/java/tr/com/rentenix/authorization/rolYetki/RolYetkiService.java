/*
 * Serves the permission list of one role. select lists each permission held by a second role,
 * flags which ones the edited role also has, and stores that list as request attribute
 * "collection". edit adds or removes one x_yetki_rol row per call, chosen by request parameter
 * ekle. Both methods catch every exception and report it through the form's error text instead of
 * throwing.
 */
package tr.com.rentenix.authorization.rolYetki;

import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;

public class RolYetkiService extends AgemCrudService {

    @Override
    public AgemForm select(AgemForm form) {
        try {
        	// A missing or non-numeric parameter throws here and lands in the catch block, so no
        	// query runs.
        	Long rolIdParam = Long.parseLong( AgemUtils.getRequestParameter("rolIdParam"));
        	Long yetkiSecRolIdParam = Long.parseLong( AgemUtils.getRequestParameter("yetkiSecRolIdParam"));
            // The parameter order must match the three placeholders: rolIdParam fills the selected
            // rol_id column and the yr2 filter, and yetkiSecRolIdParam (the module) fills the yr1
            // filter. Only permissions held by the module are listed; secili is 1 where rolIdParam
            // also holds the same permission.
            List<?> yetkiler = BDBase.queryForList(
            		new Object[]{rolIdParam,yetkiSecRolIdParam,rolIdParam},
            		new String[]{"yetkiRolId","rolId","yetkiId","yetkiTanim","secili"},
            		"select yr2.yetki_rol_id, "
            		+ "?, y.yetki_id, y.tanim, case when yr2.yetki_rol_id is null then 0 else 1 end "
            		+ "  from x_yetki y " 
            		+ " inner join x_yetki_rol yr1 on (yr1.yetki_id = y.yetki_id and yr1.rol_id = ?) "  
            		+ "  left outer join x_yetki_rol yr2 on (yr2.yetki_id = yr1.yetki_id and yr2.rol_id = ?) "
            		+ " order by y.sira",RolYetkiForm.class , null);
        	AgemUtils.putRequestAttribute("collection",yetkiler);
        } catch (Exception ex) {
            // The incoming form is replaced, so the caller gets a blank form carrying only the
            // error text.
            form = new RolYetkiForm();
            ((RolYetkiForm)form).setError("Yetki listesi getirilemedi...");
        }
        return form;
    }

	@Override
	public int edit(AgemForm form, boolean next) {
		try {
            String ekle = AgemUtils.getRequestParameter("ekle");
            RolYetkiForm frm = (RolYetkiForm)form;
            // Only the exact string "true" inserts; any other value, including a missing
            // parameter, takes the delete path.
            if("true".equals(ekle)) {
            	BDInsert.getInstance().insert(frm);
            } else {
            	// A form without a key deletes nothing and still counts as done.
            	if(frm.getId()!=null)
            		BDDelete.getInstance().deleteByKey(frm);
            }
		} catch(Exception ex) {
            ((RolYetkiForm)form).setError("Yetki g\u00fcncellenemedi, sistemde hata olu\u015ftu...");
		}			
		// The result is 1 even after an error; failure shows only through setError.
		return 1;
	}
}
