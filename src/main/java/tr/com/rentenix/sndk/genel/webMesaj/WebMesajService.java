/*
 * Backs the web message list: deletion only flags the row, and listing first checks whether mail
 * settings exist.
 */
package tr.com.rentenix.sndk.genel.webMesaj;

import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;

public class WebMesajService extends AgemCrudService {

	/**
	 * Kayıt fiziksel olarak silinmez, silindi olarak işaretlenir.
	 */
	@Override
	public int delete(AgemForm form) {
		WebMesajForm webMesajForm = (WebMesajForm) form;
		// Setting silindi to 1 removes the row from the list query's silindi <> 1 filter. The
		// method returns 1 whether or not an id matched.
		String sql = "UPDATE w_web_mesaj "
				+ " SET silindi=1 "
				+ " WHERE web_mesaj_id=?";
		BDBase.executeUpdate(new Object[] { webMesajForm.getWebMesajId() }, sql, null);
		return 1;
	}
	
	@Override
	public PagedList list(PagedList form) {
		@SuppressWarnings("unchecked")
		List<String> epostaBilgileri = (List<String>) BDBase.queryForList(new Object[] {}, null, "select value from s_sendika_sozluk where sozluk_id=9 order by detay_id", String.class, null);
		// Dictionary 9 holds the SMTP settings that WebMesajCevapService uses. When it is empty,
		// linkOff is set so the page can tell that replying is unavailable, but the list is still
		// loaded.
		if(epostaBilgileri == null || epostaBilgileri.size() == 0)
			AgemUtils.putRequestAttribute("linkOff", Integer.valueOf(1));
			
		return super.list(form);
	}

}
