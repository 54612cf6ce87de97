/*
 * Saves and undoes a member's withdrawal. edit looks up the person's s_uye record, first by status
 * 1 at the application date and then by person alone. It copies the withdrawal fields onto the
 * found record or a freshly built UyeForm and hands it to UyeService.add on the same connection
 * before committing; add forwards to edit. delete clears the withdrawal columns and then removes
 * the row if it has no entry application date. select returns the form unchanged, search does
 * nothing and both list methods return null.
 */
package tr.com.rentenix.sndk.genel.uyeCekilme;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.sndk.genel.uye.UyeParameterForm;
import tr.com.rentenix.sndk.genel.uye.UyeService;

public class UyeCekilmeService extends AgemCrudService {

	@Override
	public void add(AgemForm form, boolean validate) {
		edit(form);
	}

	@Override
	public void add(AgemForm form) {
		edit(form);
	}

	@Override
	public int delete(AgemForm form) {
		UyeCekilmeForm f = (UyeCekilmeForm)form;
		UyeForm u = f.getUye();
		
		// The withdrawal columns are cleared first, and the second statement deletes the row only
		// when giris_basvuru_tarihi is null; the method returns 1 whatever the affected row counts
		// are.
		BDBase.executeUpdate(new Object[] { u.getUyeId() }
		, "update s_uye"
		+ " set cikis_basvuru_tarihi = null, "
		+ "                 cikis_gecerlilik_tarihi = null, "
		+ "                 cikis_noter_yevmiye_no = null, "
		+ "                 cikis_nedeni = null, "
		+ "                 cikis_arsiv_referans_no = null "
		+ "           where uye_id = ?"
		, null);
		
		BDBase.executeUpdate(new Object[] { u.getUyeId() }
		, "delete from s_uye "
		+ " where uye_id = ? "
		+ "   and giris_basvuru_tarihi is null"
		, null);
		
		return 1;
	}

	@Override
	public int edit(AgemForm form, boolean validate) {
		return edit(form);
	}

	@Override
	public int edit(AgemForm form) {
		Connection connection = null;
		try {
			// The connection is obtained with false and closed in finally; every outcome ends in a
			// commit or a rollback on it, and UyeService.add is handed the same connection.
			connection = DBConnectionFactory.getInstance().getConnection(false);
			UyeCekilmeForm uyeCekilme = (UyeCekilmeForm)form;

			UyeParameterForm up = new UyeParameterForm();
			
			// Once durum ve tarihe gore aranir, bulunamazsa yalnizca kisiye gore aranir.
			up.setDurumParam(1L);
			// Tarih
			up.setTarihParam(uyeCekilme.getUye().getCikisBasvuruTarihi());
			up.setKisiIdParam(uyeCekilme.getUye().getKisiId());
			
			List<UyeForm> uyeList = new ArrayList<>();
			// Without a person id no search runs and the list stays empty, so getUye builds a new
			// member. If no status-1 record matches at the given date, the retry drops status and
			// date and may return the person's record of any status.
			if (up.getKisiIdParam() != null) {
				uyeList = (List<UyeForm>)BDParameterizedList.getInstance().list(up, connection);
				if (uyeList == null || uyeList.size() == 0) {
					up.setDurumParam(null);
					up.setTarihParam(null);
					uyeList = (List<UyeForm>)BDParameterizedList.getInstance().list(up, connection);
				}
			}
			
			// Eğer, kayıt bulunamaz ise uye'yi yaratmış bulunuyoruz.
			UyeForm uye = getUye(uyeList, uyeCekilme.getUye(), connection);
			new UyeService().add(uye, connection);
			
			uyeCekilme.setUye(uye);
			
			// Reached only when nothing above threw; every exception path rolls back before
			// rethrowing.
			DBConnectionFactory.getInstance().commit(connection);
		} catch(AgemValidationException e) {
			DBConnectionFactory.getInstance().rollback(connection);
			throw new AgemServiceException(e.getMessage().trim());
		} catch (AgemServiceException e) {
			DBConnectionFactory.getInstance().rollback(connection);
			throw e;
		} catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else {
				throw new AgemServiceException("Beklenmedik hata.");
			}
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
		return 1;
	}

	/**
	 * Picks the record to save. More than one match is an error; none yields an empty UyeForm with
	 * a nested isci and kisi, so the setters below find no null; exactly one is reloaded in full
	 * through UyeService.select. param must carry an isci with a kisi.
	 */
	private UyeForm getUye(List<UyeForm> uyeList, UyeForm param, Connection connection) {
		UyeForm uye = null;
		if (uyeList.size() > 1) {
			throw new AgemServiceException("Birden fazla kayıt var.");
		} else if (uyeList.size() == 0) {
			uye = new UyeForm();			
			uye.setIsci(new IsciForm());
			uye.getIsci().setKisi(new KisiForm());
		} else {
			uye = uyeList.get(0);
			uye = (UyeForm)new UyeService().select(uye, connection);
		}

		uye.setKisiId(param.getKisiId());
		uye.getIsci().setKisiId(param.getKisiId());
		uye.getIsci().getKisi().setKisiId(param.getKisiId());
		uye.getIsci().getKisi().setTckNo(param.getIsci().getKisi().getTckNo());
		uye.getIsci().getKisi().setAdSoyad(param.getIsci().getKisi().getAdSoyad());
		uye.getIsci().setCinsiyet(param.getIsci().getCinsiyet());
		
		uye.setCikisBasvuruTarihi(param.getCikisBasvuruTarihi());
		uye.setCikisGecerlilikTarihi(param.getCikisGecerlilikTarihi());
		uye.setCikisGecerlilikHesaplananTarihi(param.getCikisGecerlilikHesaplananTarihi());
		uye.setCikisNoterYevmiyeNo(param.getCikisNoterYevmiyeNo());
		uye.setCikisArsivReferansNo(param.getCikisArsivReferansNo());
		
		
		// Writes the found record's id, or a new form's initial id, back onto the passed form; the
		// withdrawal reason is always set to 1.
		param.setUyeId(uye.getUyeId());
		uye.setCikisNedeni(1L);
		uye.setCalismaKaydiOlustur(param.getCalismaKaydiOlustur());
		return uye;
	}

	@Override
	public void search(AgemForm form) {
	}

	@Override
	public List<?> list(AgemForm form) {
		return null;
	}

	@Override
	public AgemForm select(AgemForm form) {
		return form;
	}
	
	@Override
	public PagedList list(PagedList form) {
		return null;
	}
}
