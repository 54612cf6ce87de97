/*
 * Manages worker records, each stored as a worker row plus a person row sharing the same kisi id.
 * edit writes the person row and then the worker row on one connection and commits them together.
 * When the user lacks "isci.super" and the worker has an approved membership, edit keeps the
 * stored name and identity number. select adds the person's membership and employment lists as
 * request attributes. delete and deleteIsciByKisi copy the joined row into s_silinen_isci before
 * any removal, and list widens a business-wide search to the head workplace.
 */
package tr.com.rentenix.sndk.genel.isci;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanParameterForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanService;
import tr.com.rentenix.sndk.genel.isciUye.IsciUyeForm;
import tr.com.rentenix.sndk.genel.isciUye.IsciUyeParameterForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.uye.UyeService;

public class IsciService extends AgemCrudService {

	// Copies the worker and person record into the deleted-workers archive before removal
	private static final String querySilinenIsci = "INSERT INTO s_silinen_isci\n" + 
			"  (kisi_id,\n" + 
			"   isci_ekleme_tarihi,\n" + 
			"   isci_ekleyen,\n" + 
			"   isci_son_gunleme_tarihi,\n" + 
			"   isci_son_gunleyen,\n" + 
			"   sgk_no,\n" + 
			"   sicil_no,\n" + 
			"   cinsiyet,\n" + 
			"   aciklama,\n" + 
			"   ad,\n" + 
			"   soyad,\n" + 
			"   tck_no,\n" + 
			"   unvan,\n" + 
			"   iletisim_id,\n" + 
			"   resim_id,\n" + 
			"   kullanici_id,\n" + 
			"   kisi_ekleme_tarihi,\n" + 
			"   kisi_ekleyen,\n" + 
			"   kisi_son_gunleme_tarihi,\n" + 
			"   kisi_son_gunleyen,\n" + 
			"   tck_no_hatali,\n" + 
			"   silinme_tarihi,\n" + 
			"   silen)\n" + 
			"  SELECT isci.kisi_id,\n" + 
			"         isci.ekleme_tarihi,\n" + 
			"         isci.ekleyen,\n" + 
			"         isci.son_gunleme_tarihi,\n" + 
			"         isci.son_gunleyen,\n" + 
			"         isci.sgk_no,\n" + 
			"         isci.sicil_no,\n" + 
			"         isci.cinsiyet,\n" + 
			"         isci.aciklama,\n" + 
			"         kisi.ad,\n" + 
			"         kisi.soyad,\n" + 
			"         kisi.tck_no,\n" + 
			"         kisi.unvan,\n" + 
			"         kisi.iletisim_id,\n" + 
			"         kisi.resim_id,\n" + 
			"         kisi.kullanici_id,\n" + 
			"         kisi.ekleme_tarihi,\n" + 
			"         kisi.ekleyen,\n" + 
			"         kisi.son_gunleme_tarihi,\n" + 
			"         kisi.son_gunleyen,\n" + 
			"         kisi.tck_no_hatali,\n" + 
			"         to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'),\n" + 
			"         ?\n" + 
			"    FROM s_isci isci\n" + 
			"   inner join s_kisi kisi\n" + 
			"      on (kisi.kisi_id = isci.kisi_id) WHERE isci.kisi_id = ? ";
	
	/**
	 * Uses the current date from AgemUtils.getDate() as the reference date for the employment
	 * lookup.
	 */
	public CalisanForm getCalisma(Long isciId) {
		return getCalisma(isciId, AgemUtils.getDate());
	}

	@SuppressWarnings("unchecked")
	public CalisanForm getCalisma(Long isciId, String tarih) {
		CalisanParameterForm p = new CalisanParameterForm();
		p.setKisiIdParam(isciId);
		p.setTarihParam(tarih);

		// Sorting by the first column descending makes the first element the row with the highest
		// first-column value; null is returned when nothing matches.
		Collection<CalisanForm> col = (Collection<CalisanForm>) BDParameterizedList.getInstance().list(p, "order by 1 desc");
		if (col != null && col.size() > 0) {
			return col.iterator().next();
		}
		return null;
	}
	
	@Override
	public int edit(AgemForm form, boolean validate) {
		// Validation runs only when requested and the form implements AgemValidationForm; a
		// non-null message aborts before any connection is opened.
		if (validate && form instanceof AgemValidationForm) {
			String validateResult = ((AgemValidationForm) form).validate();
			if (validateResult != null) {
				throw new AgemValidationException(validateResult);
			}
		}

		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		int retVal;
		try {

			IsciForm isci = ((IsciForm) form);
			KisiForm kisi = isci.getKisi();
			
			// Without super rights, identity fields of an approved member are kept as stored
			if (!RightAuthorization.getInstance().isAccessible("isci.super") && onaylanmisUyeligiVarMi(kisi.getKisiId())) {
				// Copies the stored name and identity number over the incoming values, so the
				// person update below rewrites them unchanged while the other person fields still
				// take the new values.
				KisiForm k = BDSelect.getInstance().selectByKey(kisi, connection);
				kisi.setAdSoyad(k.getAdSoyad());
				kisi.setTckNo(k.getTckNo());
			}
			
			// The person row is written before the worker row; retVal reports only the worker
			// update.
			BDUpdate.getInstance().update(kisi, connection);
			
			retVal = BDUpdate.getInstance().update(form, connection);

			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			e.printStackTrace();
			throw new AgemServiceException("İşçi güncellenirken hata oluştu...");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}

		return retVal;
	}
	
	@Override
	public void add(AgemForm form, boolean validate) {

		IsciForm f = (IsciForm) form;

		// An invalid identity number does not stop the insert; it only sets the "gecersizTckNo"
		// request attribute.
		if (!AgemUtils.validateTcKimlikNo(f.getKisi().getTckNo())) {
			AgemUtils.putRequestAttribute("gecersizTckNo", "Geçersiz Tck No");
		}
		super.add(form, validate);
	}

	@Override
	public AgemForm select(AgemForm form) {

		IsciForm isci = (IsciForm) super.select(form);
		
		if (isci == null) {
			return null;
		}
		
		IsciUyeParameterForm p = new IsciUyeParameterForm();
		p.setKisiIdParam(isci.getKisiId());
		p.setUyelikVarMi("1");
		// Membership rows are filtered with uyelikVarMi set to "1" for this person.
		List<IsciUyeForm> uyelikBilgileri = (List<IsciUyeForm>) BDParameterizedList.getInstance().list(p);
		
		// The attribute is set only when rows exist, so it is absent rather than empty when
		// nothing matches.
		if (uyelikBilgileri.size() != 0) {
		AgemUtils.putRequestAttribute("uyelikBilgileri", uyelikBilgileri);
		}
		
		CalisanParameterForm calismaBilgileriParam = new CalisanParameterForm();
		calismaBilgileriParam.setKisiIdParam(isci.getKisiId());
		// Employment rows are restricted to durum 1.
		calismaBilgileriParam.setDurumParam(1L);
		List<CalisanForm> calismaBilgileri = (List<CalisanForm>) BDParameterizedList.getInstance().list(calismaBilgileriParam);
		
		if (calismaBilgileri.size() !=0) {
		AgemUtils.putRequestAttribute("calismaBilgileri", calismaBilgileri);
		}
		
		return isci;
	}

	public boolean onaylanmisUyeligiVarMi (Long kisiId) {
	
		// Counts S_UYE rows for the person whose GIRIS_GECERLILIK_TARIHI is set; a count above
		// zero means an approved membership, and a null count is treated as none.
		Long n = (Long) BDBase.queryForObject(new Object[]{kisiId}, null, "select count(*) from S_UYE where KISI_ID = ? and GIRIS_GECERLILIK_TARIHI is not null", Long.class, null);
	
		if (n != null && n > 0) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public int delete(AgemForm form) {
		IsciForm isci = (IsciForm) form;

		// A form with a kisi id can be deleted only with "isci.super"; a null kisi id skips this
		// check.
		if (isci.getKisiId() != null && !RightAuthorization.getInstance().isAccessible("isci.super")) {
			throw new AgemServiceException("Bu kaydı silmeye yetkiniz yok...");
		}
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		try {
			// The archive copy must run first because it reads s_isci joined with s_kisi; the
			// SysDate value has to fit the 'dd/mm/yyyy hh24:mi:ss' pattern parsed in the query.
			BDBase.executeUpdate(new Object[] { new SysDate().getValue("1"), new SysUser().getValue("1"), isci.getKisiId() }, querySilinenIsci, connection);
			CalisanService.deleteCalisanByKisi(isci.getKisiId(), connection);
			UyeService.deleteUyeByKisi(isci.getKisiId(), connection);
			// Removes the worker form together with its related files, keyed by "isciId", on the
			// same connection.
			AsyaUtil.getInstance().deleteFormWithNesneDosya(form, "isciId", true, connection);
			
			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			// Any failure rolls back the archive insert and all deletions together.
			DBConnectionFactory.getInstance().rollback(connection);
			throw new RuntimeException(e);
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
		// Returns 1 after a successful commit, whatever number of rows was removed.
		return 1;
	}

	/**
	 * Runs on a connection owned by the caller, with no commit or rollback here, and archives the
	 * row before deleting it from s_isci.
	 */
	public static void deleteIsciByKisi(Long kisiId, Connection connection) {
		BDBase.executeUpdate(new Object[] { new SysDate().getValue("1"), new SysUser().getValue("1"), kisiId }, querySilinenIsci, connection);
		BDBase.executeUpdate(new Object[] { kisiId }, "delete from s_isci where kisi_id = ?", connection);
	}

	@Override
	public PagedList list(PagedList form) {

		IsciParameterForm p = (IsciParameterForm) (form.getParameters());
		// Business-wide search: match the head workplace and all its branches
		if (p.getIsletmeParam() != null && p.getIsletmeParam().intValue() == 1 && p.getIsyeriParam().getIsyeriIdParam() != null) {

			// Resolves the head workplace of the chosen one, then replaces the specific workplace
			// filters with merkezYadaIsyeriIdParam before pre() is called.
			Long isyeriId = AsyaUtil.getInstance().merkezIsyeriId(p.getIsyeriParam().getIsyeriIdParam());
			p.getIsyeriParam().setSubeParam(null);
			p.getIsyeriParam().setSgkKisaNoParam("_______.___");
			p.getIsyeriParam().setUnvanParam(null);
			p.getIsyeriParam().setIsyeriIdParam(null);
			p.getIsyeriParam().setMerkezYadaIsyeriIdParam(isyeriId);
			p.getIsyeriParam().pre();

		}

		return super.list(form);
	}
}
