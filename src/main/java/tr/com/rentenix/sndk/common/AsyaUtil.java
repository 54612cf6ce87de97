/*
 * Collects helpers for sube authorization, isyeri grouping, pay-period date ranges, announcement
 * checks and attached-file cleanup, behind one eagerly created singleton. Session data comes from
 * UserContext keys such as SESSION_SUBE_LIST and C_MERKEZ_KULLANICI, and when no web context
 * exists some methods use the mobile service token through WebServiceUtil instead. Database work
 * goes through static BDBase calls, which receive a null connection unless the caller passes one.
 */
package tr.com.rentenix.sndk.common;

import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.sndk.ws.mobile.impl.WebServiceUtil;
import tr.com.rentenix.startup.constant.Constant;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;
import tr.com.rentenix.startup.kullanici.KullaniciForm;

/**
 * Asya'ya ait fonksiyonlar.
 * 
 */
public class AsyaUtil {

	/**
	 * Created at class load; the private constructor leaves getInstance as the only way to obtain
	 * it.
	 */
	private static AsyaUtil instance = new AsyaUtil();

	private AsyaUtil() {
	}

	/**
	 * Kullanici merkez kullanicisi ise true doner.<br>
	 * userContext null ise servis kullanimi icin webService den gerekli yetkiyi kontrol eder.<br>
	 * Else userContext user bazli hazir yetki
	 * 
	 * @return
	 */
	public boolean merkezSube() {
		// Web sessions answer from the cached flag, which must equal the string 1; mobile calls
		// check the token through WebServiceUtil; with neither a context nor a token the call
		// throws AgemServiceException.
		if (UserContext.getContext() != null) {
			return "1".equals(UserContext.getContext().get("C_MERKEZ_KULLANICI"));
		} else {
			if (MobileUserContext.getServiceRequest() != null && !AgemUtils.isEmpty(MobileUserContext.getServiceRequest().getToken())) {
				return WebServiceUtil.isMerkezKullanici(MobileUserContext.getServiceRequest().getToken());
			}
			throw new AgemServiceException("Beklenmedik hata!");
		}
	}

	public static AsyaUtil getInstance() {
		return instance;
	}

	/**
	 * Asya merkez kodu icin merkez sube idsini dondurur.
	 * Eger merkez_sube kodu farkli ise burada degisiklige gidilmelidir.
	 * 
	 * @return
	 */
	public Long getMerkezSubeId() {
		return Constant.O_MERKEZ_SUBE.getOrgBirimId();
	}

	/**
	 * Parametre olarak gelen isyeri merkez/Isletme ise true dondurur
	 * 
	 * @param isyeriIdParam
	 * @return
	 */
	public boolean isletmeMi(final Long isyeriIdParam) {
		// Resolves the merkez first, so for a child isyeri this asks whether its merkez has
		// children; any count above zero gives true.
		Integer cnt = (Integer) BDBase.queryForObject(new Object[] { merkezIsyeriId(isyeriIdParam) }, null, "select count(*) from s_isyeri where merkez_id = ?", Integer.class, null);
		if (cnt > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Parametre olarak gelen isyeri merkez ise true dondurur
	 * 
	 * @param isyeriIdParam
	 * @return
	 */
	public boolean merkezMi(final Long isyeriIdParam) {
		// Unlike isletmeMi, counts children of the given id directly, without resolving its merkez
		// first.
		Integer cnt = (Integer) BDBase.queryForObject(new Object[] { isyeriIdParam }, null, "select count(*) from s_isyeri i where i.merkez_id = ?", Integer.class, null);
		if (cnt > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Parametre olarak gelen subeId'nin subeAdini dondurur.
	 * 
	 * @param subeId
	 * @return
	 */
	public String getSubeAdi(final Long subeId) {
		if (AgemUtils.isEmpty(subeId)) {
			return "";
		}
		// Reads the session cache APP_SUBE_LIST first and queries s_org_birim only when the cache
		// is absent or has no match; it needs a current HttpServletRequest with a session.
		@SuppressWarnings("unchecked")
		Collection<OrgBirimForm> values = (Collection<OrgBirimForm>) ((HttpServletRequest) UserContext.getRequest()).getSession().getAttribute("APP_SUBE_LIST");
		if (values != null) {
			for (OrgBirimForm d : values) {
				if (d.getOrgBirimId().longValue() == subeId.longValue()) {
					return d.getTanim();
				}
			}
		}
		return (String) BDBase.queryForObject(new Long[] { subeId }, null, "select tanim from s_org_birim where org_birim_id = ?", String.class, null);
	}

	/**
	 * UserContext deki ilk subeyi dondurur
	 * 
	 * @return
	 */
	public Long sube() {
		// Assumes SESSION_SUBE_LIST is present and non-empty; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		return ((OrgBirimForm) (((List<?>) UserContext.getContext().get("SESSION_SUBE_LIST")).get(0))).getOrgBirimId();
	}

	/**
	 * Returns 1 for merkez users or when subeId is in the session list, otherwise 0; for
	 * non-merkez users a null subeId gives 0.
	 */
	public int subeyeYetkiliMi(final Long subeId) {
		int retVal = 0;
		if (AsyaUtil.getInstance().merkezSube()) {
			retVal = 1;
		} else if (subeId != null) {
			@SuppressWarnings("unchecked")
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
			for (OrgBirimForm sube : subeler) {
				if (subeId.equals(sube.getOrgBirimId())) {
					return 1;
				}
			}
		}
		return retVal;
	}

	/**
	 * Parametre olarak gelen donemleri son isyeri gunlerine gore ayarlar
	 * 
	 * @param donem
	 * @param maasGunu
	 * @return
	 */
	public String[] donemDuzenle(String[] donem, final Integer maasGunu) {
		// Changes the array in place only when the pay day is above 1 and before the period's last
		// day. The end becomes the pay day in the end month minus one day, and the start becomes
		// one month before that pay day; for example, a month ending on day 31 with maasGunu 15
		// becomes day 15 of the previous month through day 14 of this month.
		if (maasGunu != null && maasGunu > 1 && maasGunu < Integer.parseInt(AgemUtils.getTarihGun(donem[1]))) {
			donem[1] = AgemUtils.changeDateFormat(new StringBuilder().append(StringUtils.leftPad(maasGunu.toString(), 2, "0")).append(AgemUtils.getTarihYil(donem[1])).append(AgemUtils.getTarihAy(donem[1])).toString(),
					"ddyyyyMM", "dd/MM/yyyy");
			donem[0] = AgemUtils.addMonths(donem[1], -1);
			donem[1] = AgemUtils.addDays(donem[1], -1);
		}
		return donem;
	}

	/**
	 * Parametre olarak gelen donemleri son isyeri gunlerine gore ayarlar
	 * 
	 * @param isyeriId
	 * @param donemAy
	 * @param donemYil
	 * @param connection
	 * @return
	 */
	public String[] donemDuzenle(final Long isyeriId, final Integer donemAy, final Integer donemYil, final Connection connection) {
		// An isyeri without maas_gunu is treated as day 1, which leaves the calendar month
		// unchanged.
		Integer maasGunu = (Integer) BDBase.queryForObject(new Object[] { isyeriId }, null, "select maas_gunu from s_isyeri where isyeri_id = ?", Integer.class, connection);
		if (maasGunu == null) {
			maasGunu = 1;
		}
		// The month is padded to two digits, so the ddyyyyMM text for the period's first day
		// always has eight digits.
		String[] dates = AgemUtils.getFirstAndLastDateOfMonth(new StringBuilder("01").append(donemYil.toString()).append(StringUtils.leftPad(donemAy.toString(), 2, '0')).toString(), 0,
				"ddyyyyMM", "dd/MM/yyyy");
		return getInstance().donemDuzenle(dates, maasGunu);
	}

	/**
	 * Kullanicinin yetki sube listesini array olarak dondurur
	 * 
	 * @return
	 */
	public Long[] getYetkiSubeArray() {
		// The initial ten-slot array is always replaced: web sessions take ids from
		// SESSION_SUBE_LIST, and mobile calls take them from the token's list.
		Long[] subeArray = new Long[10];
		if (UserContext.getContext() != null) {
			@SuppressWarnings("unchecked")
			List<OrgBirimForm> subeList = (List<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
			subeArray = new Long[subeList.size()];
			Iterator<OrgBirimForm> itr = subeList.iterator();
			int i = 0;
			while (itr.hasNext()) {
				subeArray[i++] = new Long(itr.next().getOrgBirimId());
			}
		} else {
			subeArray = WebServiceUtil.getSubeler(MobileUserContext.getServiceRequest().getToken()).toArray(new Long[0]);
		}
		// An empty list becomes a single -1, so callers always get at least one element.
		return subeArray.length > 0 ? subeArray : new Long[] { -1L };
	}

	public String getSendikaAdi() {
		// Returns the tanim of the org unit whose type is sendika; the Excel export footer shows
		// it.
		return (String) BDBase.queryForObject(null, null, " select b.tanim from s_org_birim b where b.org_birim_tur_id = 'sendika'", String.class, null);
	}

	public KisiForm getKullaniciKisi() {
		// Finds the kisi linked to the logged-in user by its kullanici id, taken from the __C_USER
		// session entry.
		Long kullaniciId = ((KullaniciForm) UserContext.getContext().get("__C_USER")).getKullaniciId();
		KisiForm k = new KisiForm();
		k.setKullaniciId(kullaniciId);
		return BDSelect.getInstance().selectSkipOne2OneFields(k);
	}

	public boolean isOrgKisi(final KisiForm k) {
		if (k != null) {
			// Any row in s_org_kisi for the kisi makes this true; a null form gives false.
			Integer check = (Integer) BDBase.queryForObject(new Object[] { k.getKisiId() }, null, "select 1 from s_org_kisi where kisi_id = ?", Integer.class, null);
			if (check != null) {
				return true;
			}
		}
		return false;
	}

	public String[] parseAdSoyad(String tanim) {
		String[] retVal = new String[2];
		if (!AgemUtils.isEmpty(tanim)) {
			// Splits at the last space, so "A B C" gives "A B" and "C", while a single word gives
			// that word and an empty second part; empty input leaves both entries null.
			retVal[0] = StringUtils.trimToEmpty(StringUtils.substringBeforeLast(tanim, " "));
			retVal[1] = StringUtils.trimToEmpty(StringUtils.substringAfterLast(tanim, " "));
		}
		return retVal;
	}

	/**
	 * Row callback for the s_nesne_dosya query: each dosya id is deleted through DosyaService on
	 * the shared connection, and exists records that at least one row was seen. The conn field
	 * must be set before the query runs, and a current web request is needed for the directory
	 * setting.
	 */
	private class NesneDosyaTemizle implements BDCursorInterface {

		private Connection conn;
		private final DosyaService service = new DosyaService();
		boolean exists = false;

		@Override
		public boolean execute(Object o) {
			DosyaForm frm = new DosyaForm();
			frm.setDizin(DosyaService.dizin(((HttpServletRequest) UserContext.getRequest()).getSession().getServletContext().getInitParameter("x_dosya_path_type"), frm.getContentType()));
			frm.setDosyaId((Long) o);
			service.delete(frm, conn);
			exists = true;
			return false;
		}

	}

	/**
	 * Parametre olarak gelen formun tum nesne dosyalarini siler, eger deleteNesne gonderilmis ise veri tabanindan datayi da temizler
	 * 
	 * @param form
	 * @param nesneKod
	 * @param deleteNesne
	 * @param conn
	 * @return
	 */
	public int deleteFormWithNesneDosya(final AgemForm form, final String nesneKod, final boolean deleteNesne, final Connection conn) {
		int retVal = 0;
		if (form.getId() != null) {
			// A connection passed by the caller is used as is and left to the caller to commit and
			// close; otherwise this method opens its own connection and commits, rolls back and
			// closes it here.
			Connection connection = conn == null ? DBConnectionFactory.getInstance().getConnection(false) : conn;
			try {
				NesneDosyaTemizle cursor = new NesneDosyaTemizle();
				cursor.conn = connection;
				BDBase.queryForList(new Object[] { (Long) form.getId(), nesneKod }, null, "select dosya_id from s_nesne_dosya where nesne_id = ? and nesne_kod = ?", Long.class, cursor, connection);
				// Link rows are removed only after their files, and only when at least one file
				// was found.
				if (cursor.exists) {
					BDBase.executeUpdate(new Object[] { (Long) form.getId(), nesneKod }, "delete from s_nesne_dosya where nesne_id = ? and nesne_kod = ?", connection);
				}
				if (deleteNesne) {
					// retVal stays 0 unless deleteNesne is set; a form with a null id returns 0
					// without touching anything.
					retVal = BDDelete.getInstance().deleteByKey(form, connection);
				}
				if (conn == null) {
					DBConnectionFactory.getInstance().commit(connection);
				}
			} catch (RuntimeException e) {
				if (conn == null) {
					DBConnectionFactory.getInstance().rollback(connection);
				}
				throw e;
			} catch (Exception e) {
				if (conn == null) {
					DBConnectionFactory.getInstance().rollback(connection);
				}
				throw new RuntimeException(e);
			} finally {
				if (conn == null) {
					DBConnectionFactory.getInstance().close(connection);
				}
			}
		}
		return retVal;
	}

	/**
	 * Zip stream icinde sadece ilk file'i okur
	 * 
	 */
	public static InputStream unzipStream(final InputStream stream, final DosyaForm d) {
		try {
			ZipInputStream zis = new ZipInputStream(stream);
			// Only the first entry is read: the returned stream is positioned at that entry's data
			// and is also set on d, so the caller owns closing it. An archive with no entries, or
			// any exception, gives null.
			ZipEntry ze = zis.getNextEntry();
			if (ze != null) {
				d.setFilename(ze.getName());
				d.setInputStream(zis);
				return zis;
			}
			zis.closeEntry();
			zis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parametre olarak gelen kullanici icin yeni duyuru olup olmadigini kontrol eder, eger duyuru var ise true aksi halde false mesaji doner
	 * 
	 * @param user
	 * @return
	 */
	public boolean checkKullaniciDuyuru(Object user) {
		if (user != null && user instanceof KullaniciForm) {
			// Non-merkez users only see announcements for their subeler; with an empty or missing
			// list, -999 is the only id used.
			StringBuffer sessionSubeIds = null;
			if (!AsyaUtil.getInstance().merkezSube()) {
				@SuppressWarnings("unchecked")
				Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
				if (subeler != null && subeler.size() > 0) {
					sessionSubeIds = new StringBuffer();
					for (OrgBirimForm sube : subeler) {
						sessionSubeIds.append(sube.getOrgBirimId()).append(",");
					}
				}
				if (sessionSubeIds == null) {
					sessionSubeIds = new StringBuffer();
					sessionSubeIds.append("-999,");
				}
			}
			// Sums 1 for each joined row of a published announcement dated up to now that has no
			// last-view time or is newer than it. A SUBE_SEC of 0 or null applies everywhere;
			// otherwise an S_DUYURU_SUBE link to one of the ids is needed, and those ids are
			// written into the SQL text with the trailing comma chomped.
			Integer cnt = (Integer) BDBase.queryForObject(new Object[] { ((KullaniciForm) user).getKullaniciId() }, null, new StringBuilder(
					"select sum(case              when dk.en_son_goruntuleme is null then 1              else                 case when d.tarih > dk.en_son_goruntuleme then 1 else 0 end              end) from s_duyuru d left outer join s_duyuru_kullanici dk on (dk.kullanici_id = ?) where d.yayinla = 1 and d.tarih <= now()")
					.append(
							sessionSubeIds != null ? new StringBuilder(
									" and (COALESCE(D.SUBE_SEC,0) = 0 OR EXISTS (SELECT 1 FROM S_DUYURU_SUBE S WHERE S.DUYURU_ID = D.DUYURU_ID AND S.SUBE IN ("
											+ StringUtils.chomp(sessionSubeIds.toString(), ",") + ")))").toString() : "").toString(), Integer.class, null);
			if (cnt != null && cnt > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Otomatik olarak en yuksek referans numarasinin bir fazlasini dondurur.
	 * 
	 * @param connection 
	 * 
	 * @return
	 */
	public String siradanArsivReferansNo(final Connection connection) {
		// Only purely numeric reference numbers are considered, so with a highest value of 41 the
		// result is "42", and with none it is "1".
		Long retVal = (Long) BDBase.queryForObject(new Object[] {}, null, "SELECT coalesce(max(giris_arsiv_referans_no::NUMERIC),0)+1 FROM s_uye WHERE (giris_arsiv_referans_no ~ '^[0-9]+$')", Long.class, connection);
		return retVal.toString();
	}

	/**
	 * Parametre olarak gelen isyeri idnin, eger varsa merkezini dondurur
	 * 
	 * @param isyeriIdParam
	 * @return
	 */
	public Long merkezIsyeriId(final Long isyeriIdParam) {
		// Returns the isyeri's merkez_id when it has one, and otherwise the given id itself,
		// including when no row is found.
		IsyeriForm i = new IsyeriForm();
		i.setIsyeriId(isyeriIdParam);
		i = BDSelect.getInstance().selectByKey(i);
		Long isyeriId = isyeriIdParam;
		if (i != null && i.getMerkezId() != null) {
			isyeriId = i.getMerkezId();
		}
		return isyeriId;
	}

	/**
	 * Kullanicinin bagli oldugu tum subelerini ID lerini Collection olarak dondurur
	 *
	 * @return
	 */
	public Collection<Object> sessionSubeIds() {
		@SuppressWarnings("unchecked")
		Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
		Collection<Object> sessionSubeIds = new ArrayList<Object>();
		for (OrgBirimForm sube : subeler) {
			sessionSubeIds.add(sube.getOrgBirimId());
		}
		return sessionSubeIds;
	}

	/**
	 * Parametre olarak gelen isyerinin gruptaki veya tekil id lerini dondurur
	 *
	 * @return
	 */
	public Long[] isyeriGrubu(final Long isyeriId) {
		// The group is the merkez plus every isyeri whose merkez_id points to it; for an isyeri
		// without a merkez, that is the isyeri itself and its children.
		Long merkezId = getInstance().merkezIsyeriId(isyeriId);
		List<Long> isyeriIds;
		if (!AgemUtils.isEmpty(merkezId)) {
			isyeriIds = (List<Long>) BDBase.queryForList(new Object[] { merkezId }, null, "select isyeri_id from s_isyeri where merkez_id=?", Long.class, null);
			isyeriIds.add(merkezId);
		} else {
			isyeriIds = (List<Long>) BDBase.queryForList(new Object[] { isyeriId }, null, "select isyeri_id from s_isyeri where merkez_id=?", Long.class, null);
			isyeriIds.add(isyeriId);
		}
		Long[] d = new Long[isyeriIds.size()];
		d = isyeriIds.toArray(d);
		return d;
	}

	/**
	 * Parametre olarak gelen donem ve merkeze ait isletmelerin aidat id lerini dondurur
	 *
	 * @return
	 */
	public Long[] isletmeAidatIds(final Long donemAy, final Long donemYil, final Long merkezId) {
		BDBase.getInstance();
		// Matches aidat rows of the given month and year whose isyeri is the merkez itself or one
		// of its children, by comparing coalesce(merkez_id, isyeri_id) with merkezId.
		List<Long> aidatIds = (List<Long>) BDBase
				.queryForList(
						new Object[] { donemAy, donemYil, merkezId },
						null,
						" select aidat_id"
								+ " from s_aidat aidat "
								+ " join s_isyeri isyeri "
								+ "   ON (isyeri.isyeri_id = aidat.isyeri_id) "
								+ " join s_isyeri merkez "
								+ "   on (merkez.isyeri_id = coalesce(isyeri.merkez_id, isyeri.isyeri_id)) "
								+ "  where aidat.donem_ay = ?"
								+ " and aidat.donem_yil = ?"
								+ " and coalesce(isyeri.merkez_id, isyeri.isyeri_id) = ? ", Long.class, null, null);
		Long[] d = new Long[aidatIds.size()];
		d = aidatIds.toArray(d);
		return d;
	}

}
