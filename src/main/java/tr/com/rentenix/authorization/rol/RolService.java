/*
 * Role CRUD service that adds module and user-type handling on top of AgemCrudService. select and
 * empty first store two request attributes, the visible top-level modules and the user types, for
 * the page. add and edit write the x_rol row and its x_rol_kullanici_tur link on one connection,
 * then commit both or roll both back. list and select each have a branch driven by a module id
 * that bypasses the generic query. TEST_ROL, when set, filters the module list.
 */
package tr.com.rentenix.authorization.rol;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.user.User;

public class RolService extends AgemCrudService{
    /** rol, menu button vb. yetki verilebilecek objeyi menu listesine ekleyip ekleyemmeyeceğini belirleyen, varsayılan olarak boş geçilir */
    public static TestRol TEST_ROL = null;

    /**
     * Builds MODUL_LIST and KULLANICI_TUR_LIST as request attributes; it must run before the page
     * renders, so select and empty call it.
     */
    private void baslangicListeleriHazirla() {
        User user = (User)UserContext.getContext().get("__C_USER");
        boolean isAdmin = false;
        // Only a user whose code equals AgemConstant.ADMIN counts as admin; a missing user is
        // treated as non-admin.
        if (user != null && AgemConstant.ADMIN.equals(user.getUserCode())) isAdmin = true;
        // Admin binds "is_admin", so the tur='9' condition holds and those rows join the tur='1'
        // rows. Others bind null, 'is_admin' = NULL is never true in SQL, and only tur='1' rows
        // return. Only rows with no ust_rol_id are read.
        List<DummyBean> list = (List<DummyBean>) BDBase.queryForList(new Object[]{isAdmin ? "is_admin" : null},new String[]{"id", "name"}, "select rol_id, tanim from x_rol where (tur='1' or (tur='9' and 'is_admin' = ?)) and ust_rol_id is null order by sira", DummyBean.class, null);
        List<DummyBean> modulList = new ArrayList<DummyBean>();
        for (DummyBean bean : list) {
            // With TEST_ROL null every row is kept; otherwise rows it rejects are dropped.
            if (TEST_ROL != null && !TEST_ROL.test(bean)) continue;
            modulList.add(bean);
        }

        AgemUtils.putRequestAttribute("MODUL_LIST", modulList);
        // User types ordered by yetki_sec ascending, then yetki_yok descending.
        list = (List<DummyBean>) BDBase.queryForList(null, new String[]{"id", "name", "tur"}, "select kullanici_tur_id, kod, yetki_sec from x_kullanici_tur order by yetki_sec asc, yetki_yok desc", DummyBean.class, null);
        AgemUtils.putRequestAttribute("KULLANICI_TUR_LIST", list);
    }

	@Override
	public AgemForm select(AgemForm form) {
	    RolForm frm = (RolForm)form;
        // With both modulHak and modulId present, only the role's link to that module is read, and
        // the lists are not prepared.
        if (AgemUtils.getRequestParameter("modulHak") != null && AgemUtils.getRequestParameter("modulId") != null) {
            // modulId must be numeric or parseLong throws NumberFormatException. The returned form
            // holds modulId (from r.ust_rol_id), kullaniciTurId and kullaniciTurYetkiSec; rolId is
            // not selected.
            frm = (RolForm) BDBase.queryForObject(new Object[]{ frm.getRolId(), Long.parseLong(AgemUtils.getRequestParameter("modulId")) },
                new String[]{ "modulId", "kullaniciTurId", "kullaniciTurYetkiSec" },
                "select r.ust_rol_id, r.kullanici_tur_id, t.yetki_sec from x_rol_kullanici_tur r join x_kullanici_tur t on (t.kullanici_tur_id = r.kullanici_tur_id) where r.rol_id=? and r.ust_rol_id=?", RolForm.class, null);
            // No link row yields an empty form rather than null.
            if (frm == null) frm = new RolForm();
            return frm;
        }
        baslangicListeleriHazirla();
        frm = (RolForm) BDSelect.getInstance().select(form);

        // Carries the request's modulId onto the loaded form so a later save writes the module
        // link.
        if (AgemUtils.getRequestParameter("modulId") != null) frm.setModulId(Long.parseLong(AgemUtils.getRequestParameter("modulId")));
		return frm;
	}

	@Override
	public AgemForm empty(AgemForm form) {
		// Lists are prepared before the base class builds the empty form.
		baslangicListeleriHazirla();
	    return super.empty(form);
	}

	@Override
	public PagedList list(PagedList form) {
		RolParameterForm prm = (RolParameterForm)form.getParameters();
		// A module id returns that module's tur='1' child roles ordered by sira; the whole list is
		// set on the form with no paging done here.
		if (prm.getModulIdParam() != null) {
		    List<Object> list = (List<Object>) BDBase.queryForList(new Object[]{prm.getModulIdParam()}, new String[]{"id", "name"}, "select rol_id, tanim from x_rol where tur='1' and ust_rol_id = ? order by sira", DummyBean.class, null);
		    form.setList(list);
		    return form;
		}
		return super.list(form);
	}

	@Override
	public void add(AgemForm form, boolean validate) {
		// Validation runs only when requested and the form supports it; any non-null message
		// aborts before a connection is opened.
		if ( validate && form instanceof AgemValidationForm ){
			String validateResult = ((AgemValidationForm)form).validate();
			if ( validateResult != null )
				throw new AgemValidationException(validateResult);
		}
		
		Connection connection = null;
		try {
			connection = DBConnectionFactory.getInstance().getConnection(false);

			// The link insert below uses getRolId, so it expects the insert to have filled the new
			// key on the form.
			BDInsert.getInstance().insert(form, connection);
            RolForm rolForm = (RolForm)form;
            // The link is written only when both module and user type are set.
            if (rolForm.getModulId() != null && rolForm.getKullaniciTurId() != null) {
                BDBase.executeUpdate(new Object[]{rolForm.getRolId(), rolForm.getModulId(), rolForm.getKullaniciTurId()}, "insert into x_rol_kullanici_tur (rol_id,ust_rol_id,kullanici_tur_id ) values (?,?,?)", connection);
            }
			
			DBConnectionFactory.getInstance().commit(connection);
		} catch ( Exception e ) {
			e.printStackTrace();
			DBConnectionFactory.getInstance().rollback(connection);
			throw new AgemServiceException("Rol Eklenirken Hata Oluştu...");
		} finally {
			// Runs on every path, including the exception path.
			DBConnectionFactory.getInstance().close(connection);
		}
	}	

	@Override
	public int edit(AgemForm form, boolean validate) {
		if ( validate && form instanceof AgemValidationForm ){
			String validateResult = ((AgemValidationForm)form).validate();
			if ( validateResult != null )
				throw new AgemValidationException(validateResult);
		}
		
		Connection connection = null;
		int retVal;
		try {
			connection = DBConnectionFactory.getInstance().getConnection(false);

			retVal = BDUpdate.getInstance().update(form, connection);

            RolForm rolForm = (RolForm)form;
            if (rolForm.getModulId() != null && rolForm.getKullaniciTurId() != null) {
                // Upsert by rol_id and ust_rol_id: e.g. role 5 in module 3 with no link row
                // updates 0 rows, so the insert adds (5, 3, user type).
                int i = BDBase.executeUpdate(new Object[]{rolForm.getKullaniciTurId(), rolForm.getRolId(), rolForm.getModulId()}, "update x_rol_kullanici_tur  set kullanici_tur_id = ? where  rol_id = ? and ust_rol_id = ?", connection);
                if (i == 0) BDBase.executeUpdate(new Object[]{rolForm.getRolId(), rolForm.getModulId(), rolForm.getKullaniciTurId()}, "insert into x_rol_kullanici_tur (rol_id,ust_rol_id,kullanici_tur_id ) values (?,?,?)", connection);
                // When the user type's yetki_sec is "0", removes this role's x_yetki_rol rows
                // whose yetki_id belongs to any role under the module.
                if ("0".equals(rolForm.getKullaniciTurYetkiSec())) {
                    BDBase.executeUpdate(new Object[]{rolForm.getRolId(), rolForm.getModulId()}, "delete from x_yetki_rol x " +
                        " where x.rol_id = ? " +
                        "   and x.yetki_id in (select yr.yetki_id " +
                        "                        from x_rol r_alt " +
                        "                        join x_yetki_rol yr " +
                        "                          on (yr.rol_id = r_alt.rol_id) " +
                        "                       where r_alt.ust_rol_id = ?)", connection);
                }
            }

			
			DBConnectionFactory.getInstance().commit(connection);
		} catch ( Exception e ) {
			e.printStackTrace();
			DBConnectionFactory.getInstance().rollback(connection);
			throw new AgemServiceException("Rol Güncellenirken Hata Oluştu...");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
		
		// Reached only after commit, and returns the main row's update count, not counts from the
		// link table.
		return retVal;
	}	
	
	@Override
	public int delete(AgemForm form) {
	    int n = super.delete(form);
        // Runs empty so the lists are prepared again for the page shown after deletion; its
        // returned form is discarded.
        empty(form);
	    return n;
    }
}
