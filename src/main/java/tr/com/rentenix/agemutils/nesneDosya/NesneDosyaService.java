/*
 * Adds to the inherited CRUD for X_NESNE_DOSYA rows. Both list methods first look up the bilgi
 * text stored for the object code in x_nesne_dosya_bilgi and, if one is found, put it in the
 * request attribute "bilgi" before returning the parent's list. edit reorders an object's rows
 * when the request carries a siralama parameter, and otherwise defers to the parent's edit.
 */
package tr.com.rentenix.agemutils.nesneDosya;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDSelect;

public class NesneDosyaService extends AgemCrudService {

	/**
	 * Reads nesneKod from the given NesneDosyaForm, then returns the result of super.list.
	 */
	@Override
	public List<?> list(AgemForm form) {
		
		String m = null;
		NesneDosyaForm nesne = (NesneDosyaForm) form;
		
		// nesne kod dan değer bul
		Object metin = BDSelect.queryForObject(new Object[]{nesne.getNesneKod()}, null, "select bilgi from x_nesne_dosya_bilgi where nesne_kod = ?", Object.class, null);
		
		// With no bilgi row, or an empty value, the attribute is left unset. The cast assumes the
		// column comes back as a String.
		if (!AgemUtils.isEmpty(metin)) {
			m = (String) metin;
			AgemUtils.putRequestAttribute("bilgi", m);
		}
		
		return super.list(form);
	}
	
	public int edit(AgemForm form) {
		
		// Expected as &-separated items, each with three =-separated parts whose middle part is a
		// nesne_dosya_id, such as "r=12=a&r=7=b".
		String siralama = AgemUtils.getRequestParameter("siralama");
		NesneDosyaForm frm = (NesneDosyaForm) form;
		Connection con = DBConnectionFactory.getInstance().getConnection(true);
		try {
			if(frm.getNesneKod() != null && frm.getNesneId() != null && siralama != null){
			
				String[] str = StringUtils.split(siralama, "&");
				
				for (int i = 0; i < str.length; i++) {
					String[] getId = StringUtils.split(str[i], "=");
					
					// Items without exactly three parts are skipped but still use up their index.
					// In "r=12=a&r=7=b", row 12 gets sira 0 and row 7 gets sira 1.
					if(getId.length==3){
							BDBase.executeUpdate(new Object[]{i, Long.parseLong(getId[1]), frm.getNesneKod(), frm.getNesneId()}, "update x_nesne_dosya set sira = ? where nesne_dosya_Id = ? and  nesne_kod = ? and nesne_id= ?",null);
					}
				}
				
				DBConnectionFactory.getInstance().commit(con);
				// The reorder path returns -1, and the catch block returns the same value.
				return -1;
			}else{
				return super.edit(frm);
			}
		} catch (Exception e) {
			// Any exception, including a NumberFormatException from a non-numeric id, rolls back
			// and returns -1 instead of propagating.
			DBConnectionFactory.getInstance().rollback(con);
			return -1;
		}finally{
			DBConnectionFactory.getInstance().close(con);
		}
	}
	
	
	public PagedList list(PagedList form) {
		
		form.setPageSize(-1);
		String m = null;
		
		// nesne kod dan değer bul
		Object metin = BDSelect.queryForObject(new Object[]{((NesneDosyaParameterForm)form.getParameters()).getNesneKodParam()}, null, "select bilgi from x_nesne_dosya_bilgi where nesne_kod = ?", Object.class, null);
		
		if (!AgemUtils.isEmpty(metin)) {
			m = (String) metin;
			AgemUtils.putRequestAttribute("bilgi", m);
		}
		
		return super.list(form);
	}

	
}
