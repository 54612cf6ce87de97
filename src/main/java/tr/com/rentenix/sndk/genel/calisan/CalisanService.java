/*
 * Manages employment records that link a person to a workplace. It looks a record up by person,
 * workplace and date, writes hire and leave events to the management log, sets a default list
 * sort, and deletes records after archiving them. add and edit call the superclass save and decide
 * from the exit date whether an event happened. When one did, yonetimLog builds HTML text from
 * escaped names and dates, with links that open windows through AgemWM. Each delete path copies
 * the matching rows into s_silinen_calisan, calls the AidatService cleanup and then deletes the
 * rows, all on one connection it commits or rolls back itself.
 */
package tr.com.rentenix.sndk.genel.calisan;

import java.sql.Connection;
import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.aidat.AidatService;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;

public class CalisanService extends AgemCrudService {

	/**
	 * Event codes that tell yonetimLog which date section and log title to build; any other value
	 * adds neither.
	 */
	private static final int ISE_GIRIS = 1;
	private static final int ISTEN_CIKIS = 2;

	/**
	 * Fills a parameter form with person, workplace and date, and BDParameterizedList runs the
	 * matching query on the caller's connection. When several rows match, only the first is
	 * returned; when none match, the result is null.
	 */
	public CalisanForm getCalisanByKisiIdIsyeriIdTarih(Long kisiId, Long isyeriId, String tarih, Connection connection) {
		CalisanParameterForm p = new CalisanParameterForm();
		p.setTarihParam(tarih);
		p.setKisiIdParam(kisiId);
		p.setIsyeriIdParam(isyeriId);
		List<CalisanForm> result = (List<CalisanForm>) BDParameterizedList.getInstance().list(p, connection);
		if (result.size() > 0) {
			return result.get(0);
		}
		return null;
	}

	/**
	 * The record is saved first. A hire is logged only when it has no exit date, so a record
	 * created with an exit date already set writes no log entry at all.
	 */
	@Override
	public void add(AgemForm form) {
		CalisanForm calisan = (CalisanForm) form;
		super.add(calisan);
		if (AgemUtils.isEmpty(calisan.getCikisTarihi())) {
			yonetimLog(calisan, ISE_GIRIS);
		}
	}

	/**
	 * Logs a leave only when the exit date goes from empty to filled. Changing an existing exit
	 * date or clearing it logs nothing, and the update itself always goes through super.edit
	 * afterwards.
	 */
	@Override
	public int edit(AgemForm form) {
		CalisanForm calisan = (CalisanForm) form;
		Long calisanId = calisan.getCalisanId();
		// The stored exit date must be read before super.edit overwrites it, or the comparison
		// would see the new value and never detect the change.
		String oncekiCikisTarihi = (String) BDBase.queryForObject(new Object[] { calisanId }, null,
				"select cikis_tarihi from s_calisan where calisan_id = ?", String.class, null);
		if (!AgemUtils.isEmpty(calisan.getCikisTarihi()) && AgemUtils.isEmpty(oncekiCikisTarihi)) {
			yonetimLog(calisan, ISTEN_CIKIS);
		}
		return super.edit(form);
	}

	/**
	 * Loads the workplace by its id to get the branch and the trade name. If the workplace has a
	 * branch, the log carries that branch id and the text starts with the branch name. Otherwise
	 * sube stays null and the text starts empty. Workplace and worker links are then appended,
	 * followed by the date section chosen by yon.
	 */
	private void yonetimLog(CalisanForm f, int yon) {
		YonetimLogService yls = new YonetimLogService();
		String metin = "";
		Long sube = null;
		IsyeriForm isyeri = new IsyeriForm();
		isyeri.setIsyeriId(f.getIsyeriId());
		isyeri = BDSelect.getInstance().selectByKey(isyeri);
		// The branch name is read through isyeri.getBirim(), so a workplace with a branch is
		// expected to carry its unit too.
		if (!AgemUtils.isEmpty(isyeri.getSube())) {
			sube = isyeri.getSube();
			metin = "Şube : " + escapeHtml(isyeri.getBirim().getTanim());
		} else {
			metin = "";
		}
		YonetimLogForm log = null;
		// The tab characters inside the link script become part of the stored log text. Only the
		// unvan is escaped here; the id is inserted as it is.
		metin += ""
				+ " İşyeri : <a href='javascript:AgemWM.window({"
				+ "\t\t\t\t\t\tlink:\"genel/isyeri/select.do?isyeriId="
				+ f.getIsyeriId() + "\", " + "\t\t\t\tlabel: \"İşyeri İşlemleri\","
				+ "width: 800, height: 600})'>" + escapeHtml(isyeri.getUnvan()) + "</a>";
		// Expects the form to carry its worker and that worker's person, because the display name
		// is read through getIsci().getKisi().
		metin += ""
				+ " İşçi : <a href='javascript:AgemWM.window({"
				+ "\t\t\t\t\t\tlink:\"genel/isci/select.do?kisiId=" + f.getKisiId() + "\", "
				+ "\t\t\t\tlabel: \"İşçi İşlemleri\",width: 800, height: 600})'>"
				+ escapeHtml(f.getIsci().getKisi().getAdSoyad()) + "</a>";
		// For a hire, the link opens the worker main page on the employment tab, filtered by
		// kisiId, and shows the entry date.
		if (yon == ISE_GIRIS) {
			metin += ""
					+ " İşe Giriş Tarihi : <a href='javascript:AgemWM.window({"
					+ "\t\t\t\t\t\turl:\"genel/isci/main.do\", "
					+ "\t\t\t\ttab:\"#genelIsciCalisanList\", "
					+ "\t\t\t\tq:\"kisiId=" + f.getKisiId() + "\", "
					+ "\t\t\t\tlabel: \"İşçi Bilgileri\",width: 800, height: 600})'>" + escapeHtml(f.getGirisTarihi())
					+ "</a>";
			log = new YonetimLogForm(sube, metin, YonetimLogService.ISYERI_ISLEMLERI, "İşe Giriş");
		} else if (yon == ISTEN_CIKIS) {
			// For a leave, the link has the same target as the hire link, but it shows the exit
			// date and adds the reason.
			metin += ""
					+ " İşten Çıkış Tarihi : <a href='javascript:AgemWM.window({"
					+ "\t\t\t\t\t\turl:\"genel/isci/main.do\", "
					+ "\t\t\t\ttab:\"#genelIsciCalisanList\", "
					+ "\t\t\t\tq:\"kisiId=" + f.getKisiId() + "\", "
					+ "\t\t\t\tlabel: \"İşçi Bilgileri\",width: 800, height: 600})'>" + escapeHtml(f.getCikisTarihi())
					+ "</a>";
			metin += " Nedeni : ";
			// A null exit reason is written as "Diğer". Otherwise the label is read from x_sozluk
			// rows with sozluk_id 24 whose detay_id equals the reason code, then escaped.
			metin += (f.getCikisNedeni() == null) ? "Diğer" : escapeHtml((String) BDSelect
					.queryForObject(
							new Object[] { f.getCikisNedeni() },
							null, "select value from x_sozluk where sozluk_id = 24 and detay_id = ?",
							String.class, null));
			log = new YonetimLogForm(sube, metin, YonetimLogService.ISYERI_ISLEMLERI, "İşten Çıkış");
		}
		// The entry is written through YonetimLogService under ISYERI_ISLEMLERI, with "İşe Giriş"
		// or "İşten Çıkış" as its title.
		yls.log(log);
	}

	/**
	 * Escapes the five HTML-significant characters so names and dates cannot break the generated
	 * markup or the single-quoted href. String.valueOf turns null into the text "null", so a null
	 * value is shown as that word rather than failing. For example, O'Brien & Co becomes
	 * O&#39;Brien &amp; Co.
	 */
	private static String escapeHtml(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public PagedList list(PagedList form) {
		// With no sort chosen by the caller, the list sorts by person first name and then surname.
		// The two columns are joined with a semicolon.
		if (form.getSortCriterion() == null) {
			form.setSortCriterion("KISI.AD;KISI.SOYAD");
		}
		return super.list(form);
	}

	@Override
	public int delete(AgemForm form) {
		// Passes null for the connection, so deleteCalisan opens and commits its own transaction.
		// The method returns 1 whether or not a row existed.
		CalisanService.deleteCalisan(((CalisanForm) form).getCalisanId(), null);
		return 1;
	}

	// Copies the employment record with its person, worker and workplace data into the archive table
	private static final String querySilinenCalisan = "INSERT INTO s_silinen_calisan\n"
			+ "  (calisan_id,\n" + "   kisi_id,\n" + "   isyeri_id,\n" + "   giris_tarihi,\n"
			+ "   cikis_tarihi,\n" + "   unvan,\n" + "   aidat,\n" + "   dayanisma_aidati,\n"
			+ "   sendika_temsilci,\n" + "   calisan_ekleme_tarihi,\n" + "   calisan_ekleyen,\n"
			+ "   calisan_son_gunleme_tarihi,\n" + "   calisan_son_gunleyen,\n" + "   cikis_nedeni,\n"
			+ "   ucretsiz_izinde,\n" + "   kapsam_disi,\n" + "   mevsimlik_daimi,\n" + "   ad,\n" + "   soyad,\n"
			+ "   tck_no,\n" + "   kisi_unvan,\n" + "   kisi_iletisim_id,\n" + "   resim_id,\n"
			+ "   kullanici_id,\n" + "   kisi_ekleme_tarihi,\n" + "   kisi_ekleyen,\n"
			+ "   kisi_son_gunleme_tarihi,\n" + "   kisi_son_gunleyen,\n" + "   tck_no_hatali,\n"
			+ "   isci_ekleme_tarihi,\n" + "   isci_ekleyen,\n" + "   isci_son_gunleme_tarihi,\n"
			+ "   isci_son_gunleyen,\n" + "   sgk_no,\n" + "   sicil_no,\n" + "   cinsiyet,\n"
			+ "   isci_aciklama,\n" + "   merkez_id,\n" + "   sgk_m,\n" + "   sgk_yeni_sube_kod,\n"
			+ "   sgk_eski_sube_kod,\n" + "   sgk_sira_no,\n" + "   sgk_il_kod,\n" + "   sgk_ilce_kod,\n"
			+ "   sgk_kontrol_no,\n" + "   sgk_araci_kod,\n" + "   isyeri_unvan,\n" + "   isyeri_iletisim_id,\n"
			+ "   calisan_sayisi,\n" + "   maas_gunu,\n" + "   isyeri_ekleme_tarihi,\n" + "   isyeri_aciklama,\n"
			+ "   isyeri_ekleyen,\n" + "   isyeri_son_gunleme_tarihi,\n" + "   isyeri_son_gunleyen,\n"
			+ "   sgk_iskolu,\n" + "   vergi_no,\n" + "   vergi_dairesi,\n" + "   sube,\n" + "   orgutlu,\n"
			+ "   isyeri_tur,\n" + "   kan_kap_al_tar,\n" + "   kan_kap_cik_tar,\n" + "   isveren_sendika_id,\n"
			+ "   mesai_suresi,\n" + "   orgutlenme_tarihi,\n" + "   calisan_arsiv_sira_no,\n"
			+ "   isyeri_kategori_id,\n" + "   isletme_tek_aidat,\n" + "   silinme_tarihi,\n" + "   silen)\n"
			+ "  SELECT calisan.calisan_id,\n" + "         calisan.kisi_id,\n" + "         calisan.isyeri_id,\n"
			+ "         calisan.giris_tarihi,\n" + "         calisan.cikis_tarihi,\n"
			+ "         calisan.unvan,\n" + "         calisan.aidat,\n" + "         calisan.dayanisma_aidati,\n"
			+ "         calisan.sendika_temsilci,\n" + "         calisan.ekleme_tarihi,\n"
			+ "         calisan.ekleyen,\n" + "         calisan.son_gunleme_tarihi,\n"
			+ "         calisan.son_gunleyen,\n" + "         calisan.cikis_nedeni,\n"
			+ "         calisan.ucretsiz_izinde,\n" + "         calisan.kapsam_disi,\n"
			+ "         calisan.mevsimlik_daimi,\n" + "         kisi.ad,\n" + "         kisi.soyad,\n"
			+ "         kisi.tck_no,\n" + "         kisi.unvan,\n" + "         kisi.iletisim_id,\n"
			+ "         kisi.resim_id,\n" + "         kisi.kullanici_id,\n" + "         kisi.ekleme_tarihi,\n"
			+ "         kisi.ekleyen,\n" + "         kisi.son_gunleme_tarihi,\n" + "         kisi.son_gunleyen,\n"
			+ "         kisi.tck_no_hatali,\n" + "         isci.ekleme_tarihi,\n" + "         isci.ekleyen,\n"
			+ "         isci.son_gunleme_tarihi,\n" + "         isci.son_gunleyen,\n"
			+ "         isci.sgk_no,\n" + "         isci.sicil_no,\n" + "         isci.cinsiyet,\n"
			+ "         isci.aciklama,\n" + "         isyeri.merkez_id,\n" + "         isyeri.sgk_m,\n"
			+ "         isyeri.sgk_yeni_sube_kod,\n" + "         isyeri.sgk_eski_sube_kod,\n"
			+ "         isyeri.sgk_sira_no,\n" + "         isyeri.sgk_il_kod,\n"
			+ "         isyeri.sgk_ilce_kod,\n" + "         isyeri.sgk_kontrol_no,\n"
			+ "         isyeri.sgk_araci_kod,\n" + "         isyeri.unvan,\n"
			+ "         isyeri.iletisim_id,\n" + "         isyeri.calisan_sayisi,\n"
			+ "         isyeri.maas_gunu,\n" + "         isyeri.ekleme_tarihi,\n"
			+ "         isyeri.aciklama,\n" + "         isyeri.ekleyen,\n"
			+ "         isyeri.son_gunleme_tarihi,\n" + "         isyeri.son_gunleyen,\n"
			+ "         isyeri.sgk_iskolu,\n" + "         isyeri.vergi_no,\n"
			+ "         isyeri.vergi_dairesi,\n" + "         isyeri.sube,\n" + "         isyeri.orgutlu,\n"
			+ "         isyeri.isyeri_tur,\n" + "         isyeri.kan_kap_al_tar,\n"
			+ "         isyeri.kan_kap_cik_tar,\n" + "         isyeri.isveren_sendika_id,\n"
			+ "         isyeri.mesai_suresi,\n" + "         isyeri.orgutlenme_tarihi,\n"
			+ "         isyeri.calisan_arsiv_sira_no,\n" + "         isyeri.isyeri_kategori_id,\n"
			+ "         isyeri.isletme_tek_aidat,\n" + "         to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'),\n"
			+ "         ?\n" + "    FROM s_calisan calisan\n" + "   inner join s_kisi kisi\n"
			+ "      on (kisi.kisi_id = calisan.kisi_id)\n" + "    left join s_isci isci\n"
			+ "      on (isci.kisi_id = kisi.kisi_id)\n" + "    left join s_isyeri isyeri\n"
			+ "      on (isyeri.isyeri_id = calisan.isyeri_id)";

	/**
	 * Deletes one record in its own transaction from getConnection(false). The archive insert, the
	 * AidatService cleanup and the delete all run on that connection. A commit happens only after
	 * all three succeed.
	 */
	public static void deleteCalisan(Long calisanId, Connection conn) {
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		StringBuffer buf = new StringBuffer(querySilinenCalisan);
		// The WHERE clause is appended to the shared archive insert, so only this record's joined
		// row is copied. Its placeholder is the third bind value.
		buf.append("   WHERE calisan.calisan_id = ? ");
		try {
			// Bind order follows the placeholders: the deletion time for to_timestamp in
			// 'dd/mm/yyyy hh24:mi:ss' format, then the deleting user, then the record id.
			BDBase.executeUpdate(new Object[] { new SysDate().getValue("1"), new SysUser().getValue("1"), calisanId },
					buf.toString(), connection);
			// The archive copy must run before the delete, because it reads the live row. The
			// cleanup runs before the row is removed.
			AidatService.calisanKaydiTemizleByCalisan(calisanId, connection);
			BDBase.executeUpdate(new Object[] { calisanId }, "delete from s_calisan where calisan_id = ?", connection);
			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			// Any failure undoes the archive insert too, so no half-archived record remains. The
			// cause is rethrown wrapped in a RuntimeException, and the finally block always closes
			// the connection.
			DBConnectionFactory.getInstance().rollback(connection);
			throw new RuntimeException(e);
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
	}

	/**
	 * Does the same as deleteCalisan, but keyed on the person. All of that person's records at
	 * every workplace are archived and deleted together, and a person with no records completes
	 * without error.
	 */
	public static void deleteCalisanByKisi(Long kisiId, Connection conn) {
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		StringBuffer buf = new StringBuffer(querySilinenCalisan);
		buf.append("   WHERE calisan.kisi_id = ? ");
		try {
			// Same bind order as in deleteCalisan, with the person id filling the kisi_id
			// placeholder of the WHERE clause.
			BDBase.executeUpdate(new Object[] { new SysDate().getValue("1"), new SysUser().getValue("1"), kisiId },
					buf.toString(), connection);
			AidatService.calisanKaydiTemizleByKisi(kisiId, connection);
			BDBase.executeUpdate(new Object[] { kisiId }, "delete from s_calisan where kisi_id = ?", connection);
			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			throw new RuntimeException(e);
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
	}

}
