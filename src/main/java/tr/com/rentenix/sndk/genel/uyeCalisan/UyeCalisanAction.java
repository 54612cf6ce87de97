/*
 * A Struts action whose select only forwards to success. Its update aligns employment start dates
 * with membership entry. It streams every s_uye row with no exit validity date into a cursor,
 * which issues one UPDATE on s_calisan for each row that has an entry date. The number of rows
 * handled is stored in the request attribute toplam.
 */
package tr.com.rentenix.sndk.genel.uyeCalisan;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.action.AgemCrudAction;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.uye.UyeForm;

public class UyeCalisanAction extends AgemCrudAction {

	@Override
	public ActionForward select(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		return mapping.findForward("success");
	}
	
	@Override
	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// The cursor holds its own counter, so a new instance per request starts counting at zero.
		Cursor cursor = new Cursor();
		
		// Columns map by position onto kisiId and girisGecerlilikTarihi of UyeForm; the date comes
		// back as a dd/mm/yyyy string, the format the cursor's to_date calls expect.
		BDBase.queryForList(new Object[] {}, new String[] { "kisiId", "girisGecerlilikTarihi" }, "select kisi_id, to_char(giris_gecerlilik_tarihi, 'dd/mm/yyyy') from s_uye where cikis_gecerlilik_tarihi is null", UyeForm.class, cursor, null);
		
		request.setAttribute("toplam", cursor.getCounter());
		return mapping.findForward("success");
	}
	
	private static class Cursor implements BDCursorInterface {
		
		private int counter = 0;

		@Override
		public boolean execute(Object row) {
			UyeForm u = (UyeForm)row;
			if(!AgemUtils.isEmpty(u.getGirisGecerlilikTarihi())) {
				try {
					// Moves an open employment's start back to the member date D only when it lies
					// in (D, D plus one month] and the person has no employment starting before D.
					// For example, with D on the 10th, a start on the 25th of the same month
					// becomes the 10th, while a start two months later stays. Placeholder order is
					// D, timestamp, user, person id, D, D plus one month, D.
					BDBase.executeUpdate(
							new Object[] { 
									u.getGirisGecerlilikTarihi(), 
									SysDate.class.newInstance().getValue(), 
									SysUser.class.newInstance().getValue(), 
									u.getKisiId(), 
									u.getGirisGecerlilikTarihi(),
									AgemUtils.addMonths(u.getGirisGecerlilikTarihi(), 1),
									u.getGirisGecerlilikTarihi()
							} 
							, "update s_calisan c set giris_tarihi = to_date(?,'dd/mm/yyyy'), son_gunleme_tarihi = to_timestamp(?, 'dd/MM/yyyy hh24:mi:ss'), son_gunleyen = ? where c.kisi_id = ? "
								+ "and c.giris_tarihi > to_date(?,'dd/mm/yyyy') "
								+ "and  c.giris_tarihi <= to_date(?,'dd/mm/yyyy') "
								+ "and not exists (select 1 from s_calisan c1 where c.kisi_id=c1.kisi_id and c1.giris_tarihi < to_date(?,'dd/mm/yyyy')) "
								+ "and c.cikis_tarihi is null", 
							null);
					// Counts rows for which an UPDATE was issued, whether or not it changed
					// anything; if a reflective instantiation throws, the row is skipped and not
					// counted.
					setCounter(getCounter() + 1);
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			return false;
		}

		public int getCounter() {
			return counter;
		}

		public void setCounter(int counter) {
			this.counter = counter;
		}
	}
}
