/*
 * Saves a withdrawal record and, when a workplace is set, makes sure matching person, worker and
 * employment rows exist first. The person is looked up by national id through getKisiId. add
 * builds these rows only when getCalismaKaydiOlustur() is positive. edit always builds or updates
 * them when a workplace is set. Both methods pick the employment date the same way, run on one
 * connection taken from DBConnectionFactory, and commit, roll back and close it themselves.
 */
package tr.com.rentenix.sndk.genel.digerSendikadanCekilme;

import java.sql.Connection;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanService;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.isci.IsciService;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.kisi.KisiService;

/**
 * Every method here casts the form to DigerSendikadanCekilmeForm, so any other form type fails
 * with ClassCastException before work starts.
 */
public class DigerSendikadanCekilmeService extends AgemCrudService {
	
	@Override
	public void add(final AgemForm form) {
		// Validation runs before a connection is opened, so an invalid form opens nothing and
		// needs no rollback.
		String validateResult = ((AgemValidationForm) form).validate();
		if (validateResult != null) {
			throw new AgemValidationException(validateResult);
		}
		DigerSendikadanCekilmeForm f = (DigerSendikadanCekilmeForm) form;
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		try {
			// With no workplace id, only the withdrawal record is saved and no person or
			// employment rows are touched.
			if (f.getIsyeri().getIsyeriId() != null) {
				int calismaKaydiSayisi = f.getCalismaKaydiOlustur();
				if(calismaKaydiSayisi > 0) {
					Long kisiId = getKisiId(f.getTckNo(), connection);
					CalisanService calisanService = new CalisanService();
					KisiService kisiService = new KisiService();
					IsciService isciService = new IsciService();
					IsciForm isci = null;
					CalisanForm calisan = null;
					String tarih;
					// The employment start date is the exit-entry date when one is filled in,
					// otherwise the withdrawal date. Both branches below use it.
					if (!AgemUtils.isEmpty(f.getCikisIseGirisTarihi())) {
						tarih = f.getCikisIseGirisTarihi(); 
					} else {
						tarih = f.getCekilmeTarihi();
					}
					// A new person gets both a person row and a worker row, so a later getKisiId
					// call finds them through its join. calisan stays null on this path, so an
					// employment row is always added below.
					if (kisiId == null) {
						KisiForm kisi = new KisiForm();
						kisi.setAdSoyad(f.getAdSoyad());
						kisi.setTckNo(f.getTckNo());
						kisiService.add(kisi);
						kisiId = kisi.getKisiId();
						isci = new IsciForm();
						isci.setKisiId(kisiId);
						isci.setCinsiyet(f.getCinsiyet());
						isci.setKisi(kisi);
						isciService.add(isci);
					} else  {
						// For a known person, an employment row at this workplace and date is
						// reused when present, which avoids a duplicate.
						calisan = calisanService.getCalisanByKisiIdIsyeriIdTarih(kisiId, f.getIsyeriId(), tarih, connection);
					}
					if (calisan == null) {
						isci = new IsciForm();
						isci.setKisiId(kisiId);
						// The worker is reloaded by key rather than reusing the one built above,
						// so the employment row refers to the stored record in both paths.
						isci = BDSelect.getInstance().selectByKey(isci, connection);
						calisan = new CalisanForm();
						calisan.setKisiId(kisiId);
						calisan.setIsci(isci);
						calisan.setIsyeriId(f.getIsyeri().getIsyeriId());
						calisan.setGirisTarihi(tarih);
						calisanService.add(calisan);
					}
				}
			}
			// The withdrawal record is saved only after the supporting rows, inside the same try,
			// so a failure there triggers the rollback in catch.
			super.add(form);
			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			// Runtime exceptions are rethrown after rollback; a checked exception is rolled
			// back, then reported as a validation exception.
			if (e instanceof RuntimeException) {
				throw (RuntimeException)e;
			}
			throw new AgemValidationException("Beklenmedik hata.");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
	}
	
	/**
	 * Returns the person id only for people who also have a worker row, because of the inner join
	 * on s_isci. Callers treat null as no match and then create both rows.
	 */
	public Long getKisiId(Long tckno, Connection connection) {
		return (Long)BDBase.queryForObject(new Long[]{tckno}, null, 
				"select k.kisi_id from s_kisi k inner join s_isci i on (i.kisi_id = k.kisi_id) where tck_no = ?", Long.class, connection);
	}
	
	/**
	 * Unlike add, this runs the person and employment step whenever a workplace is set, with no
	 * check on the record count.
	 */
	@Override
	public int edit(final AgemForm form) {
		String validateResult = ((AgemValidationForm) form).validate();
		if (validateResult != null) {
			throw new AgemValidationException(validateResult);
		}
		DigerSendikadanCekilmeForm digerSendikadanCekilmeForm = (DigerSendikadanCekilmeForm) form;
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		try {
			CalisanService calisanService = new CalisanService();
			KisiService kisiService = new KisiService();
			IsciService isciService = new IsciService();
			IsciForm isci = null;
			String tarih;
			if (!AgemUtils.isEmpty(digerSendikadanCekilmeForm.getCikisIseGirisTarihi())) {
				tarih = digerSendikadanCekilmeForm.getCikisIseGirisTarihi(); 
			} else {
				tarih = digerSendikadanCekilmeForm.getCekilmeTarihi();
			}
			if (digerSendikadanCekilmeForm.getIsyeri().getIsyeriId() != null) {
				CalisanForm calisan = null;
				KisiForm kisi = null;
				Long kisiId = getKisiId(digerSendikadanCekilmeForm.getTckNo(), connection);
				if (kisiId == null) {
					kisi = new KisiForm();
					kisi.setAdSoyad(digerSendikadanCekilmeForm.getAdSoyad());
					kisi.setTckNo(digerSendikadanCekilmeForm.getTckNo());
					kisiService.add(kisi);
					kisiId = kisi.getKisiId();
					isci = new IsciForm();
					isci.setKisiId(kisiId);
					isci.setCinsiyet(digerSendikadanCekilmeForm.getCinsiyet());
					isci.setKisi(kisi);
					isciService.add(isci);
				} else {
					kisi = new KisiForm();
					kisi.setKisiId(kisiId);
					kisi = BDSelect.getInstance().selectByKey(kisi, connection);
					kisi.setAdSoyad(digerSendikadanCekilmeForm.getAdSoyad());
					kisi.setTckNo(digerSendikadanCekilmeForm.getTckNo());
					kisiService.edit(kisi);
					isci = new IsciForm();
					isci.setKisiId(kisiId);
					isci = BDSelect.getInstance().selectByKey(isci, connection);
					isci.setCinsiyet(digerSendikadanCekilmeForm.getCinsiyet());
					isci.setKisi(kisi);
					isciService.edit(isci);
				}
				// On both paths the employment row is looked up by person, workplace and date, and
				// it is added only when absent.
				calisan = calisanService.getCalisanByKisiIdIsyeriIdTarih(kisiId, digerSendikadanCekilmeForm.getIsyeriId(), tarih, connection);
				if (calisan == null) {
					calisan = new CalisanForm();
					calisan.setKisiId(kisiId);
					calisan.setIsci(isci);
					calisan.setIsyeriId(digerSendikadanCekilmeForm.getIsyeri().getIsyeriId());
					calisan.setGirisTarihi(tarih);
					calisanService.add(calisan);
				}
			}
			// The commit happens before super.edit runs, and the count returned is the one from
			// super.edit.
			DBConnectionFactory.getInstance().commit(connection);
			return super.edit(form);
		} catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			if (e instanceof RuntimeException) {
				throw (RuntimeException)e;
			}
			throw new AgemValidationException("Beklenmedik hata.");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
	}
	
}
