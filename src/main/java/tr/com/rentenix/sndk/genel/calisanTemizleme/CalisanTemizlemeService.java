/*
 * Lists the employees of one workplace, and deletes a person entirely when they have exactly one
 * employment record and one membership record. list reuses the employee query by swapping in a
 * CalisanParameterForm. delete runs its checks and deletes on one connection that it opens and
 * closes itself.
 */
package tr.com.rentenix.sndk.genel.calisanTemizleme;

import java.sql.Connection;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanParameterForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanService;
import tr.com.rentenix.sndk.genel.isci.IsciService;
import tr.com.rentenix.sndk.genel.uye.UyeService;

public class CalisanTemizlemeService extends AgemCrudService {

	@Override
	public PagedList list(PagedList form) {
		
		// The incoming parameters are replaced, so every filter except the workplace id is dropped
		// before super.list runs.
		CalisanTemizlemeParameterForm t = (CalisanTemizlemeParameterForm)form.getParameters();
		CalisanParameterForm p = new CalisanParameterForm();
		p.setIsyeriIdParam(t.getIsyeriIdParam());
		form.setParameters(p);;
		
		// Sorts by first name and then surname, unless the caller has already chosen a sort.
		if (form.getSortCriterion() == null) {
			form.setSortCriterion("KISI.AD;KISI.SOYAD");
		}
		form.setPageSize(-1);
		return super.list(form);
	}
	
	@Override
	public int delete(AgemForm form) {
		CalisanTemizlemeForm t = (CalisanTemizlemeForm)form;
		Connection conn = null;
		try {
			
			// All lookups and deletes below share this connection. commit is called only after the
			// last delete, and any exception calls rollback instead.
			conn = DBConnectionFactory.getInstance().getConnection(false);
			
			CalisanForm c = new CalisanForm();
			c.setCalisanId(t.getCalisanId());
			c = BDSelect.getInstance().selectByKey(c, conn);
			
			if (c == null)
				throw new AgemValidationException("Çalışan bulunamadı.");
			
			Object[] par = new Object[]{c.getKisiId()};
			
			// Both counts must be exactly 1. A person with two employment rows gives n = 2 and is
			// rejected before anything is deleted; a null count is rejected too.
			Long n = (Long)BDBase.queryForObject(par, null, "select count(*) from s_calisan c where c.kisi_id = ?", Long.class, conn);
			if (n == null || n.longValue() != 1)
				throw new AgemValidationException("İşçinin birden fazla çalışma kaydı var. (" + c.getIsci().getKisi().getAdSoyad() + ")");
			
			n = (Long)BDBase.queryForObject(par, null, "select count(*) from s_uye u where u.kisi_id = ?", Long.class, conn);
			if (n == null || n.longValue() != 1)
				throw new AgemValidationException("İşçinin birden fazla üyelik kaydı var. (" + c.getIsci().getKisi().getAdSoyad() + ")");
			
			// Rows tied to kisi_id are removed in this order: membership, employment, worker, and
			// finally the s_kisi row.
			UyeService.deleteUyeByKisi(c.getKisiId(), conn);
			
			CalisanService.deleteCalisanByKisi(c.getKisiId(), conn);
			
			IsciService.deleteIsciByKisi(c.getKisiId(), conn);
			
			BDBase.executeUpdate(par, "delete from s_kisi where kisi_id = ?", conn);
			
			DBConnectionFactory.getInstance().commit(conn);
		} 
		catch (Exception e) {
			
			DBConnectionFactory.getInstance().rollback(conn);
			
			
			// Runtime exceptions, including the validation messages above, reach the caller
			// unchanged. Checked exceptions are printed and replaced by a generic message.
			if ( e instanceof RuntimeException)
				throw (RuntimeException)e;
			else {
				e.printStackTrace();
				throw new AgemValidationException("Beklenmedik hata.");
			}
		}
		finally {
			DBConnectionFactory.getInstance().close(conn);
		}
		return 1;
	}
}
