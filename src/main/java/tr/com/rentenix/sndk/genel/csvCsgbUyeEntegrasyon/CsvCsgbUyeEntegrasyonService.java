/*
 * Loads a member list file (CSV, XLS or XLSX, optionally zipped) into the staging tables
 * s_uye_csgb, s_calisan_csgb and s_isyeri_csgb, then runs background jobs that bring the person,
 * worker, contact, employment and membership tables in line with that staging data. select takes
 * an upload and hands it to a worker thread. edit starts the reconciliation job chosen by the
 * listeTurParam request parameter, and each job runs on its own thread with its own connection.
 * All jobs share the static basladi flag, which is checked before a job starts, and the static log
 * list, whose newest HTML-escaped message select puts into the request so the page can show
 * progress. The upload has to run first, because the reconciliation jobs read the staging tables
 * it fills.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeEntegrasyon;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.Cursor;
import tr.com.rentenix.common.ObjectFactory;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.csv.CSVParseColumnFormatter;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.objects.SelectQuery;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.file.Parser;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.csgbIsyeri.CsgbIsyeriParameterForm;
import tr.com.rentenix.sndk.genel.csvCsgbIsyeriEntegrasyon.CsvCsgbIsyeriEntegrasyonService;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;

public class CsvCsgbUyeEntegrasyonService extends AgemCrudService {	
	/**
	 * Holds progress messages as ready-made HTML span strings. The log method trims the list after
	 * each add, so in practice it holds only the newest message. Clearing replaces the list object
	 * itself, so code must always read the field again instead of caching the reference.
	 */
	private static List<String> log = Collections.synchronizedList(new ArrayList<String>());		
	private static Logger logger = Logger.getLogger(CsvCsgbUyeEntegrasyonService.class);
	
	/**
	 * This flag marks that a background job is running. An upload claims it atomically on the
	 * request thread; the other jobs check it before starting and are set by the worker itself.
	 */
	public static volatile boolean basladi = false;

	/**
	 * Check-and-set under the class lock, so two upload requests can never both see false and both
	 * start a worker. It returns false and leaves the flag untouched when a job is already
	 * running. Only the upload path uses it.
	 */
	private static synchronized boolean baslat() {
		if (basladi) {
			return false;
		}
		basladi = true;
		return true;
	}
	
	/**
	 * Picks staging members who have no open membership (an s_uye row with an entry validity date
	 * and no exit validity date) and who belong to one branch. A row belongs if its staging
	 * workplace maps to an s_isyeri of that branch, or, when no branch is found that way, if the
	 * person's latest employment (exit date with null read as today, newest first, one row) is at
	 * a workplace of that branch. Both ? take the same branch id. A TC number with no s_kisi row
	 * has a null k.kisi_id, so the not exists clause holds for it. csgbIslem removes the AND block
	 * by exact text, so any edit here has to be copied there.
	 */
	private static final String Q_CSGB_FAZLA_UYELER =
			"select distinct uc.tck_no,\n" +
		       "       uc.ad,\n" +
		       "       uc.soyad,\n" +
		       "       uc.cinsiyet,\n" +
		       "       to_char(uc.uyelik_tarihi, 'dd/mm/yyyy') as csgbUyelikTarihi,\n" +
		       "       k.kisi_id as kisiId," +
		       "       uc.dogrulama_kodu, " +
		       "       uc.tel, " +
		       "       uc.eposta, " +
		       "      uc.giris_yk_karar_no \n" +
		       "  from s_uye_csgb uc\n" +
		       "  left outer join s_calisan_csgb cc\n" +
		       "    on (cc.tck_no = uc.tck_no)\n" +
		       "  left outer join s_isyeri_csgb ic\n" +
		       "    on (ic.sgk_yeni_sube_kod = cc.sgk_yeni_sube_kod and\n" +
		       "       ic.sgk_eski_sube_kod = cc.sgk_eski_sube_kod and\n" +
		       "       ic.sgk_il_kod = cc.sgk_il_kod and ic.sgk_sira_no = cc.sgk_sira_no and\n" +
		       "       ic.sgk_araci_kod = cc.sgk_araci_kod)\n" +
		       "  left outer join s_isyeri i\n" +
		       "    on (i.sgk_yeni_sube_kod = ic.sgk_yeni_sube_kod and\n" +
		       "       i.sgk_eski_sube_kod = ic.sgk_eski_sube_kod and\n" +
		       "       i.sgk_il_kod = ic.sgk_il_kod and i.sgk_sira_no = ic.sgk_sira_no and\n" +
		       "       i.sgk_araci_kod = ic.sgk_araci_kod)\n" +
		       "  left outer join s_org_birim b\n" +
		       "    on (i.sube = b.org_birim_id)\n" +
		       "  left outer join x_ilce ilce\n" +
		       "    on (ic.sgk_ilce_kod = ilce.ilce_kodu and ic.sgk_il_kod = ilce.il_kodu)\n" +
		       "  left outer join x_il il\n" +
		       "    on (ic.sgk_il_kod = il.il_kodu)\n" +
		       "  left outer join s_kisi k\n" +
		       "    on (k.tck_no = uc.tck_no)\n" +
		       " where not exists\n" +
		       " (select 1\n" +
		       "          from s_uye u\n" +
		       "         where u.kisi_id = k.kisi_id\n" +
		       "           and u.giris_gecerlilik_tarihi is not null\n" +
		       "           and u.cikis_gecerlilik_tarihi is null)\n" +
		       "   AND (i.sube = ? or\n" + 
		       "       (i.sube is null and k.kisi_id is not null and exists\n" +
		       "        (select 1\n" +
		       "            from (select isyeri_id\n" +
		       "                    from s_calisan cx\n" +
		       "                   where cx.kisi_id = k.kisi_id\n" +
		       "                   order by coalesce(cx.cikis_tarihi, current_date) desc offset 0 limit 1) enson_c\n" +
		       "            join s_isyeri ix\n" +
		       "              on (enson_c.isyeri_id = ix.isyeri_id and ix.sube = ?))))";
	
	/**
	 * Carries the upload request's form, the file that was already read and the file directory
	 * onto the worker thread that runs csvIsle.
	 */
	private static class CsvIsleThread implements Runnable {
		private CsvCsgbUyeEntegrasyonForm form;
		private DosyaForm dosya;
		private String dizin;
		
		public CsvIsleThread (CsvCsgbUyeEntegrasyonForm form, DosyaForm dosya, String dizin) {
			this.form = form;
			this.dosya = dosya;
			this.dizin = dizin;
		}

		@Override
		public void run() {			
			CsvCsgbUyeEntegrasyonService.csvIsle(form, dosya, dizin);			
		}		
	}
	
	/**
	 * There are three paths. With sftp "E" the file is fetched through the workplace integration
	 * service and the method returns at once, without a log attribute. With a file id an import
	 * worker is started. Otherwise nothing is started and only the current log is returned, which
	 * lets the page poll for progress.
	 */
	@Override
	public AgemForm select(AgemForm form) {		
		CsvCsgbUyeEntegrasyonForm f = (CsvCsgbUyeEntegrasyonForm) form;		
		if("E".equals(f.getSftp())){
			CsvCsgbIsyeriEntegrasyonService.sftpDosyaYukle(f.getTur(),"csgbUyeEntegrasyon");
			return f;
		}else if(f.getDosyaId()!=null) {
			// A failed claim leaves the running job alone and only reports that one is busy.
			if (!baslat()) {
				log("Şu an devam eden işlem bulunmaktadır.", "red");
			} else {
				try {
					// The context init parameter x_dosya_path_type selects how DosyaService
					// resolves the file directory. That same directory is handed to the worker for
					// its reload and unzip steps.
					String d = ((HttpServletRequest)UserContext.getRequest()).getSession().getServletContext().getInitParameter("x_dosya_path_type");					
					String dizin = DosyaService.dizin(d, null);					
					// The file is read on the request thread. csvIsle fetches it again from disk
					// or from the database if this returns null or has no stream.
					DosyaForm dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
					
					Thread worker = new Thread(new CsvIsleThread(f, dosya, dizin));
					// As a daemon thread, the worker does not keep the JVM alive at shutdown.
					worker.setDaemon(true);
					worker.setName("CsvIsleThread");
					worker.start();			
					// The short wait gives the worker time to write its first messages, so the
					// log returned in this response is not empty.
					Thread.sleep(1000);
				} catch (RuntimeException e) {
					// A runtime failure before or during start means no worker will clear the
					// flag, so it is reset here to keep later uploads from being blocked.
					basladi = false;
					throw e;			
				} catch (InterruptedException e) {
					// An interrupt can only come from the sleep, after the worker has started. The
					// flag therefore stays set, and the worker clears it in its own finally block.
					e.printStackTrace();
					throw new AgemServiceException("Beklenmedik hata.");
				}
			}			
		}
		
		// Runs on both the upload path and the polling path, so the response always carries the
		// latest message.
		logToRequest();
						
		return f;
	}
	
	
	
	/**
	 * Stores the joined HTML log under the request attribute "log".
	 */
	private static void logToRequest() {
		AgemUtils.putRequestAttribute("log", CsvCsgbUyeEntegrasyonService.logToString());
	}
	
	/**
	 * @param f
	 * @param conn
	 * @param ekleyen
	 * @return kisi id
	 */
	public static Long kisiKontrol(CsvCsgbUyeEntegrasyonSatirForm f, Connection conn, String ekleyen) {		
		// Always inserts a new s_kisi row with an id from SEQ_KISI and does not look for an
		// existing person with this TC number. CsgbIslemCursor calls it only when the row has no
		// kisiId. The SysDate strings are parsed with the pattern dd/mm/yyyy hh24:mi:ss, so
		// SysDate must produce that form.
		Long kisiId = BDBase.getFromSequence("SEQ_KISI");
		BDBase.executeUpdate(new Object[]{kisiId, f.getAd(), f.getSoyad(), f.getTckNo(),(String)new SysDate().getValue(), ekleyen,(String) new SysDate().getValue(), ekleyen},
				"INSERT INTO s_kisi(kisi_id, ad, soyad, tck_no, ekleme_tarihi, ekleyen, son_gunleme_tarihi, son_gunleyen) "+
				"	VALUES (?, ?, ?, ?, to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), ?, to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), ?)", conn);
		return kisiId;
	}
	
	/**
	 * Adds the worker record only when the person has none, and then always goes on to fill in
	 * contact data. f.getKisiId() must already be set by the caller.
	 */
	public static void isciKontrol(CsvCsgbUyeEntegrasyonSatirForm f, Connection conn, String ekleyen){
		Integer check = (Integer)BDBase.queryForObject(new Object[]{f.getKisiId()}, null, "select 1 from s_isci i where i.kisi_id = ?", Integer.class, conn);
		if(AgemUtils.isEmpty(check)) {
			// An empty gender falls back to "E".
			BDBase.executeUpdate(new Object[] {f.getKisiId(), AgemUtils.isEmpty(f.getCinsiyet()) ? "E" : f.getCinsiyet(), (String) new SysDate().getValue(), ekleyen, (String) new SysDate().getValue(), ekleyen },
					"INSERT INTO s_isci(kisi_id, cinsiyet, ekleme_tarihi, ekleyen, son_gunleme_tarihi, son_gunleyen) "+
					"	VALUES (?, ?, to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), ?, to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), ?)", conn);
		}
		iletisimKontrol(f, conn, ekleyen);
	}
		
	/**
	 * Copies phone and e-mail onto the person's contact record. It creates the record and links it
	 * to s_kisi when there is none, and otherwise fills only columns that are still null. It does
	 * nothing when both phone and e-mail are empty.
	 */
	private static void iletisimKontrol(CsvCsgbUyeEntegrasyonSatirForm f, Connection conn, String ekleyen) {		
		if(AgemUtils.isEmpty(f.getTel())&&AgemUtils.isEmpty(f.getEposta())) {
			return;
		}
		Long iletisimId = (Long)BDBase.queryForObject(new Object[]{f.getKisiId()}, null, "select iletisim_id from s_kisi i where i.kisi_id = ?", Long.class, conn);
		if (AgemUtils.isEmpty(iletisimId)) {
			iletisimId = BDBase.getFromSequence("SEQ_ILETISIM");
			// Numbers starting with "5", "05", "0-5" or "0 5" go to the cep column and all other
			// numbers go to tel. For example, "0532 111 22 33" is stored as cep with tel null, and
			// "0212 111 22 33" is stored as tel with cep null.
			BDBase.executeUpdate(new Object[] {
				iletisimId,
				(f.getTel()!=null&&(f.getTel().startsWith("5")||f.getTel().startsWith("05")||f.getTel().startsWith("0-5")||f.getTel().startsWith("0 5"))) ? null : f.getTel(),
				(f.getTel()!=null&&(f.getTel().startsWith("5")||f.getTel().startsWith("05")||f.getTel().startsWith("0-5")||f.getTel().startsWith("0 5"))) ? f.getTel() : null,
				f.getEposta(),
				(String) new SysDate().getValue(),
				ekleyen
			}, "INSERT INTO s_iletisim(iletisim_id, tel, cep, eposta, ekleme_tarihi, ekleyen) "+
			" values (?,?,?,?,to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'),?)", conn);
			// Links the new contact record to the person so that later calls take the update
			// branch instead of creating a second record.
			BDBase.executeUpdate(new Object[] {
				iletisimId,
				new SysDate().getValue(),
				ekleyen,
				f.getKisiId()
			}, "update s_kisi k set iletisim_id = ?, "+
			" son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), "+
			" son_gunleyen = ? "+" where kisi_id = ?", conn);
		} else {
			// Each coalesce keeps a value that is already stored, so CSV data never overwrites
			// existing contact details. Passing null for the unused phone column leaves that
			// column as it is.
			BDBase.executeUpdate(new Object[] {
				(f.getTel()!=null&&(f.getTel().startsWith("5")||f.getTel().startsWith("05")||f.getTel().startsWith("0-5")||f.getTel().startsWith("0 5"))) ? null : f.getTel(),
				(f.getTel()!=null&&(f.getTel().startsWith("5")||f.getTel().startsWith("05")||f.getTel().startsWith("0-5")||f.getTel().startsWith("0 5"))) ? f.getTel() : null,
				f.getEposta(),
				(String) new SysDate().getValue(),
				ekleyen,
				iletisimId
			}, "update s_iletisim set tel = coalesce(tel, ?), cep = coalesce(cep, ?), eposta = coalesce(eposta, ?), "+
			" son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = ? where iletisim_id = ?", conn);
		}
	}	
	
	/**
	 * Finds every s_isyeri that matches one of the person's staging employment rows on all five
	 * SGK code columns. A workplace is skipped when the person already has an s_calisan row whose
	 * period (exit date null read as today) contains the membership date.
	 */
	public static void calisanKontrol(CsvCsgbUyeEntegrasyonSatirForm f, Connection conn, String ekleyen) {
		List<Long> isyeriList = (List<Long>)BDBase.queryForList(new Object[]{f.getTckNo(), f.getKisiId(), f.getUyelikTarihi()}, null,
				"select i.isyeri_id from s_calisan_csgb cc "+
				"	inner join s_isyeri i on (i.sgk_yeni_sube_kod = cc.sgk_yeni_sube_kod and "+
				"						  	i.sgk_eski_sube_kod = cc.sgk_eski_sube_kod and "+
				"						  	i.sgk_sira_no = cc.sgk_sira_no and "+
				"						  	i.sgk_il_kod = cc.sgk_il_kod and "+
				"							i.sgk_araci_kod = cc.sgk_araci_kod) "+
				" where cc.tck_no = ? and not exists "+
				"   (select 1 from s_calisan c where c.kisi_id = ? and c.isyeri_id = i.isyeri_id "+
				"    and to_date(?,'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi,current_date))",
				Long.class, conn);
			
		// CSV içindeki işyerleri için, o tarihte kaydı olmayan çalışma kayıtları ekleniyor
		if(isyeriList!=null&&isyeriList.size()>0){
			// Each workplace gets its own SEQ_CALISAN id and an entry date equal to the membership
			// date. For example, with membership 01/03/2020 and an existing employment from
			// 01/01/2019 with no exit, that workplace is skipped and no row is inserted for it.
			for(Long isyeriId:isyeriList){
				BDBase.executeUpdate(
					new Object[]{BDBase.getFromSequence("SEQ_CALISAN"), f.getKisiId(), isyeriId, f.getUyelikTarihi(), (String)new SysDate().getValue(), ekleyen,(String)new SysDate().getValue(),ekleyen},
					"INSERT INTO s_calisan"
					+ "("
					+ " calisan_id," +
					" kisi_id," +
					" isyeri_id," +
					" giris_tarihi," +
					" ekleme_tarihi," +
					" ekleyen," +
					" son_gunleme_tarihi," +
					" son_gunleyen) " +
					"	VALUES (?, ?, ?, to_date(?, 'dd/mm/yyyy'), to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), ?, to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), ?)",conn);
			} 
		}
	}
	
	/**
	 * Looks for an existing membership first by person and verification code, then by a membership
	 * whose validity period (open end read as today) contains the CSV membership date. Only when
	 * both lookups fail is a new membership inserted.
	 */
	public static void uyeKontrol(CsvCsgbUyeEntegrasyonSatirForm f, Connection conn, String ekleyen) {
		Long uyeId = (Long)BDBase.queryForObject(new Object[]{f.getKisiId(), f.getDogrulamaKodu()}, null, "select uye_id from s_uye where kisi_id = ? and dogrulama_kodu = ?", Long.class, conn);
		if(uyeId==null) {
			uyeId = (Long)BDBase.queryForObject(new Object[]{f.getKisiId(), f.getUyelikTarihi()}, null, "select uye_id from s_uye where kisi_id = ? and to_date(?,'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi,current_date)", Long.class, conn);
		}
		if (AgemUtils.isEmpty(uyeId)) {
			// The application and approval timestamps are both set to midnight of the membership
			// date, for example "15/04/2021 00:00", and the validity date is set to the date
			// itself.
			BDBase.executeUpdate(new Object[]{BDBase.getFromSequence("SEQ_UYE"),
					f.getKisiId(), f.getUyelikTarihi()+" 00:00", f.getUyelikTarihi()+" 00:00",
				f.getUyelikTarihi(), f.getDogrulamaKodu(), 
				(String)new SysDate().getValue(), ekleyen,(String)new SysDate().getValue(), ekleyen,f.getGirisYkKararNo()},
				"INSERT INTO  s_uye ("
				+ "uye_id, "
				+ "		kisi_id, "
				+ "		giris_basvuru_tarihi, "
				+ "		giris_onay_tarihi, "
				+ "		giris_gecerlilik_tarihi, "
				+ "		dogrulama_kodu, "
				+ "		ekleme_tarihi, "
				+ "		ekleyen, "
				+ "		son_gunleme_tarihi, "
				+ "		son_gunleyen,"
				+ "       giris_yk_karar_no) "
				+ " VALUES (?, ?, to_timestamp(?, 'dd/mm/yyyy HH24:MI'), to_timestamp(?, 'dd/mm/yyyy HH24:MI'), to_date(?, 'dd/mm/yyyy'), ?, to_timestamp(?, 'dd/mm/yyyy HH24:MI'), ?, to_timestamp(?, 'dd/mm/yyyy HH24:MI'), ?, ?)",conn);
		}else{
			// Reopens the found membership. It sets the new code and validity date, clears all
			// exit fields, and fills the board decision number only when none is stored. The final
			// condition skips rows whose exit reason is 1. A null reason reads as -1, so such a
			// row is updated.
			BDBase.executeUpdate(new Object[]{f.getDogrulamaKodu(), f.getGirisYkKararNo(), f.getUyelikTarihi(),new SysDate().getValue(), ekleyen, uyeId},
					"UPDATE S_UYE "
					+ "SET dogrulama_kodu = ?, "
					+ "cikis_basvuru_tarihi = NULL , "
					+ "cikis_gecerlilik_tarihi = NULL, "
					+ "cikis_nedeni = NULL, "
					+ "   giris_yk_karar_no = coalesce(giris_yk_karar_no, ?), "
					+ "giris_gecerlilik_tarihi = to_date(?, 'dd/mm/yyyy'), "
					+ "	son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), "
					+ "son_gunleyen = ? "
					+ " WHERE UYE_ID = ?"
					+ " AND coalesce(CIKIS_NEDENI,-1) <> 1",conn);
		}
	}
	
	@Override
	public int edit(AgemForm form) {
		// The method returns 1 on every path that does not throw. The started job reports its
		// result only through the shared log.
		Long sube = null;
		ServletRequest request = UserContext.getRequest();
		String subeParam = request.getParameter("subeParam");
		// "-1" matches neither return filter in csgbIslem, so all candidates are processed.
		String donusDurumuParam = !AgemUtils.isEmpty(request.getParameter("donusDurumuParam")) ? request.getParameter("donusDurumuParam") : "-1";
		String calismaDuzenle = request.getParameter("calismaDuzenle");
		String kullanici = (String) new SysUser().getValue();
		boolean merkezSube = AsyaUtil.getInstance().merkezSube();
		
		// Oturum şubeleri ile sınırlıyoruz...
		Long[] sessionSubeIds = null;
		// Users outside the central branch are limited to the branch ids in their session list.
		// For central users, sessionSubeIds stays null and is passed on as null.
		if(!merkezSube){			
			@SuppressWarnings("unchecked")
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>)UserContext.getContext().get("SESSION_SUBE_LIST");
			sessionSubeIds = new Long[subeler.size()];
			int n = 0;
			for (OrgBirimForm s : subeler) { 
				sessionSubeIds[n++] = s.getOrgBirimId();	
			}			
		}		
				
		if(!AgemUtils.isEmpty(subeParam)){
			// A non-numeric subeParam makes parseLong throw NumberFormatException before any job
			// starts.
			sube = Long.parseLong(subeParam);
		}		
		
		// Value "1" runs the name, gender and verification-code update, "2" is refused, and "3"
		// imports the missing members of one branch. Any other value starts nothing.
		if ("1".equals(request.getParameter("listeTurParam"))) {												
			cinsiyetDogrulamaIslemBaslat(sessionSubeIds, merkezSube, sube, calismaDuzenle);
		} else if ("2".equals(request.getParameter("listeTurParam"))) {						
			// Sendika Fazlası Üyeler
			throw new AgemServiceException("Gerçekleşmemesi gereken işlem! [Sendika Fazlası Üyeler - edit]");
		} else if ("3".equals(request.getParameter("listeTurParam"))) {
			// A non-central user has to name a branch from their own session list. A central user
			// may leave it empty, and csgbIslem then drops the branch filter.
			if (!merkezSube && (sube == null || !Arrays.asList(sessionSubeIds).contains(sube))) {
				throw new AgemServiceException("Yetkiniz olmayan şube için işlem yapılamaz.");
			}
			csgbIslemBaslat(sube,kullanici, donusDurumuParam);
		}		
		
		try {
			// The pause gives the worker time to write its first messages. An interrupt is only
			// printed, and the method still returns.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return 1;

	}
	
	
	/**
	 * Checks the flag without claiming it. The worker sets the flag when it starts, so two
	 * requests arriving close together can both pass this check.
	 */
	private static void cinsiyetDogrulamaIslemBaslat(Long[] sessionSubeIds, boolean merkezSube, Long sube, String calismaDuzenle) {
		String kullanici = (String) new SysUser().getValue();
		String tarih = (String) new SysDate().getValue();
		
		if (basladi) {
			log("Şu an devam eden işlem bulunmaktadır.", "red");
		} else {
			try {
				Thread worker = new Thread(new CsgbCinsiyetDogrulamaThread(sube, merkezSube, kullanici, tarih, calismaDuzenle, sessionSubeIds));
				// This worker is not a daemon, so JVM shutdown waits for it to finish.
				worker.setDaemon(false);
				worker.setName("CsgbCinsiyetDogrulamaThread");
				worker.start();			
				Thread.sleep(1000);
			} catch (RuntimeException e) {
				throw e;			
			} catch (InterruptedException e) {
				e.printStackTrace();
				throw new AgemServiceException("Beklenmedik hata.");
			} catch (Exception e) {
				e.printStackTrace();
				throw new AgemServiceException("Beklenmedik hata.");
			}
		}
	}
	
	
	/**
	 * Starts the employment-fix job alone, with list type "2". The check on the flag and the pause
	 * work as in the other starters.
	 */
	private static void calismaHayatiDuzenleBaslat(Long[] sessionSubeIds, Long sube) {
		String kullanici = (String) new SysUser().getValue();
		String tarih = (String) new SysDate().getValue();
		
		if (basladi) {
			log("Şu an devam eden işlem bulunmaktadır.", "red");
		} else {
			try {
				Thread worker = new Thread(new CalismaHayatiDuzenleThread(sube, AsyaUtil.getInstance().merkezSube(), kullanici, tarih, sessionSubeIds));
				worker.setDaemon(true);
				worker.setName("CsgbCinsiyetDogrulamaThread");
				worker.start();			
				Thread.sleep(1000);
			} catch (RuntimeException e) {
				throw e;			
			} catch (InterruptedException e) {
				e.printStackTrace();
				throw new AgemServiceException("Beklenmedik hata.");
			}
		}
	}
	
	
	
	/**
	 * Starts the missing-member import for the given branch, or for all branches when sube is
	 * null. The flag is checked here and set by the worker.
	 */
	private void csgbIslemBaslat(Long sube,String sysUser, String donusDurumuParam) {		
		if (basladi) {			
			log("Şu an devam eden işlem bulunmaktadır.", "red");
		} else {
			try {				
				Thread worker = new Thread(new CsgbIslemThread(sube,sysUser, donusDurumuParam));
				worker.setDaemon(true);
				worker.setName("CsgbIslemThread");
				worker.start();			
				Thread.sleep(1000);
			} catch (RuntimeException e) {
				throw e;			
			} catch (InterruptedException e) {
				e.printStackTrace();
				throw new AgemServiceException("Beklenmedik hata.");
			} 
		}		
	}
	
	/**
	 * A non-static inner class, so each instance holds a reference to the service that created it.
	 * An exception thrown by csgbIslem ends the thread after csgbIslem has already logged it and
	 * cleared the flag.
	 */
	private class CsgbIslemThread implements Runnable {
		private Long sube;
		private String donusDurumuParam;
		String sysUser;
		
		public CsgbIslemThread(Long sube, String sysUser, String donusDurumuParam) {
			this.sube = sube;
			this.sysUser = sysUser;
			this.donusDurumuParam = donusDurumuParam;
		}

		@Override
		public void run() {									
			CsvCsgbUyeEntegrasyonService.csgbIslem(sube,sysUser, donusDurumuParam);			
		}		
	}	
	
	/**
	 * Runs in order: the name and gender sync, then the verification-code and validity-date
	 * update, then, when the request asked for it, the employment fix. Any exception stops the
	 * remaining steps, writes a red final message and clears the flag.
	 */
	private static class CsgbCinsiyetDogrulamaThread implements Runnable {
		private Long sube;
		private boolean merkezSube;
		private String kullanici = null;
		private String tarih = null;
		private String calismaDuzenle = null;
		private Long[] sessionSubeIds = null;
		
		public CsgbCinsiyetDogrulamaThread(Long sube, boolean merkezSube, String kullanici, String tarih, String calismaDuzenle, Long[] sessionSubeIds) {
			this.sube = sube;
			this.merkezSube = merkezSube;
			this.kullanici = kullanici;
			this.tarih = tarih;
			this.calismaDuzenle = calismaDuzenle;
			this.sessionSubeIds = sessionSubeIds;
		}

		@Override
		public void run() {
			try {
				basladi = true;
				// Passing null clears the log, so the page shows only this job's messages.
				CsvCsgbUyeEntegrasyonService.log(null,null);
				cinsiyetIslem();
				dogrulamaKoduIslem(sessionSubeIds, sube, merkezSube, kullanici);
				if ("1".equals(calismaDuzenle)) {								
					// Happens only when the calismaDuzenle request parameter is "1".
					calismaDuzenle(sessionSubeIds, sube, merkezSube, kullanici, tarih, "1");
				}
				log("İşlem tamamlandı.", null, true);
			} catch (Exception e) {
				e.printStackTrace();
				log("İşlem sırasında bir hata oluştu.", "red", true);
				// The finally block still runs after this return and clears the flag.
				return;
			} finally {
				basladi = false;
			}
		}
	}
	
	
	/**
	 * Runs only the employment fix, with list type "2", with the same flag handling and final
	 * messages as the gender job.
	 */
	private static class CalismaHayatiDuzenleThread implements Runnable {
		private Long sube;
		private boolean merkezSube;
		private String kullanici = null;
		private String tarih = null;
		private Long[] sessionSubeIds;
		
		public CalismaHayatiDuzenleThread(Long sube, boolean merkezSube, String kullanici, String tarih, Long[] sessionSubeIds) {
			this.sube = sube;
			this.merkezSube = merkezSube;
			this.kullanici = kullanici;
			this.tarih = tarih;
			this.sessionSubeIds = sessionSubeIds;
		}

		@Override
		public void run() {
			try {
				basladi = true;
				CsvCsgbUyeEntegrasyonService.log(null,null);
				calismaDuzenle(sessionSubeIds, sube, merkezSube, kullanici, tarih, "2");
				log("İşlem tamamlandı.", null, true);
			} catch (Exception e) {
				e.printStackTrace();
				log("İşlem sırasında bir hata oluştu.", "red", true);
				return;
			} finally {
				basladi = false;
			}
		}
	}
	
	
	/** Aktif üyelerin cinsiyet, ad ve soyad bilgilerini CSGB verisinden güncelliyor */
	private static void cinsiyetIslem() {
		log("Cinsiyetler güncelleniyor...", null); 
		// Sets each worker's gender from staging for people with an open membership. When the
		// subquery finds nothing, coalesce keeps the current value, and max picks one value when
		// several staging rows match.
		BDBase.executeUpdate(null,
			" update s_isci i set cinsiyet = coalesce((" + 
			"     select max(uc.cinsiyet) from s_kisi k" +
			"     join s_uye u on (u.kisi_id = k.kisi_id and u.giris_gecerlilik_tarihi is not null and u.cikis_gecerlilik_tarihi is null) " +
			"		join s_uye_csgb uc on (uc.tck_no = k.tck_no) " +
			"		where k.kisi_id = i.kisi_id),cinsiyet)	", null);
		// Every s_kisi row is visited. Names change only for people with an open membership and a
		// staging row, and all other rows keep their current values through coalesce.
		BDBase.executeUpdate(null, "update s_kisi kisi " + 	
			"   set ad = coalesce((select max(uc.ad) from s_kisi k"+
			"                          join s_uye u"+
			"                           on (u.kisi_id = k.kisi_id and"+
			"                              u.giris_gecerlilik_tarihi is not null and"+
			"                              u.cikis_gecerlilik_tarihi is null)"+
			"                         join s_uye_csgb uc"+
			"                            on (uc.tck_no = k.tck_no)"+
			"                         where k.kisi_id = kisi.kisi_id), ad),"+
			"       soyad = coalesce((select max(uc.soyad)"+
			"                         from s_kisi k"+
			"                         join s_uye u"+
			"                           on (u.kisi_id = k.kisi_id and"+
			"                              u.giris_gecerlilik_tarihi is not null and"+
			"                               u.cikis_gecerlilik_tarihi is null)"+
			"                         join s_uye_csgb uc"+
			"                           on (uc.tck_no = k.tck_no)"+
			"                        where k.kisi_id = kisi.kisi_id), soyad)", null);
		log("Cinsiyet ve ad soyad bilgileri güncellendi.", null);
	}
	
	/** Aktif üyelerin gecerlilik tarihlerini ve dogrulama kodlarini guncelliyor...	 */
	private static void dogrulamaKoduIslem(final Long[] sessionSubeIds, Long sube, final boolean merkezSube, final String ekleyen) {
		// The parameter form selects list type "1", scoped to the branch and, for non-central
		// users, to the session branch ids. BDParameterizedList builds the row query from this
		// form.
		CsvCsgbUyeEntegrasyonParameterForm p = new CsvCsgbUyeEntegrasyonParameterForm();
		p.setSubeParam(sube);
		p.setListeTurParam("1");
		p.setMerkezSube(merkezSube ? 1L : 0L);
		// The nested workplace parameter form is created when missing, so that the branch scope
		// can be copied onto it.
		if (p.getIsyeriParam() == null) {
			p.setIsyeriParam(new CsgbIsyeriParameterForm());
		}
		p.getIsyeriParam().setSessionSubeIds(sessionSubeIds);
		p.getIsyeriParam().setMerkezSube(merkezSube ? 1 : 0);
		
		final Connection conn = DBConnectionFactory.getInstance().getConnection();
		try {
			BDParameterizedList.getInstance().list(p, new BDCursorInterface() {
				int n = 0;
				@Override
				public boolean execute(Object o) {
					CsvCsgbUyeEntegrasyonSatirForm satir = (CsvCsgbUyeEntegrasyonSatirForm) o;
					// Rows without both the CSV membership date and the recorded membership date
					// are only counted.
					if (satir.getSendikaUyelikTarihi() != null && satir.getUyelikTarihi() != null) {
						// The code and board decision number are copied onto the open membership
						// only when the CSV date is before 07/11/2013 or equals the recorded date.
						// For example, 01/01/2012 qualifies, while 01/01/2015 qualifies only if
						// both dates are equal.
						if (AgemUtils.compareDate(satir.getUyelikTarihi(), "07/11/2013") < 0 || satir.getUyelikTarihi().equals(satir.getSendikaUyelikTarihi())) {
							BDBase.executeUpdate(new Object[]{satir.getDogrulamaKodu(),satir.getGirisYkKararNo(), new SysDate().getValue(), ekleyen, satir.getKisiId()}, "update s_uye set dogrulama_kodu = ?, giris_yk_karar_no = coalesce(giris_yk_karar_no, ?),  " +
									"  son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = ? where kisi_id = ? and giris_gecerlilik_tarihi is not null and cikis_gecerlilik_tarihi is null", conn);
						}
						// Moves the validity date onto the membership carrying this code. When the
						// code was not copied in the step before, this matches only if that code
						// was already stored.
						BDBase.executeUpdate(new Object[]{satir.getUyelikTarihi(), new SysDate().getValue(), ekleyen, satir.getKisiId(), satir.getDogrulamaKodu()}, "update s_uye set giris_gecerlilik_tarihi = to_date(?,'dd/mm/yyyy'), son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = " +
								"? " +
								" where kisi_id = ? and dogrulama_kodu = ?", conn);
						iletisimKontrol(satir, conn, ekleyen);										
					}
					// Counts every row, including skipped rows.
					n++;
					log("Doğrulama Kodu güncelleniyor. Güncellenen : " + n, null);
					return false;
				}
			});
		} finally {
			DBConnectionFactory.getInstance().close(conn);
		}
	}
	
	/**
	 * The listeTurParam value chooses which rows the generated query returns. All inserts share
	 * one connection opened with false, and they are committed together after the last row. Any
	 * failure rolls back the whole batch and surfaces as AgemServiceException, which the calling
	 * thread logs in red.
	 */
	private static void calismaDuzenle(Long[] sessionSubeIds, Long sube, final boolean merkezSube, final String kullanici, final String tarih, String listeTurParam) {
		CsvCsgbUyeEntegrasyonParameterForm param = new CsvCsgbUyeEntegrasyonParameterForm();
		param.setListeTurParam(listeTurParam);
		param.setSubeParam(sube);
		param.setMerkezSube(merkezSube ? 1L : 0L);
		if (param.getIsyeriParam() == null) {
			param.setIsyeriParam(new CsgbIsyeriParameterForm());
		}
		param.getIsyeriParam().setSessionSubeIds(sessionSubeIds);
		param.getIsyeriParam().setMerkezSube(merkezSube ? 1 : 0);
		
		SelectQuery query = BDParameterizedList.getInstance().createQueryForList(CsvCsgbUyeEntegrasyonParameterForm.class, param, "");
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		try {			
			CalismaDuzenleCursor cursor = new CalismaDuzenleCursor(connection, kullanici, tarih);
			BDBase.queryForList(query, cursor, connection);
			
			DBConnectionFactory.getInstance().commit(connection);
		} catch(Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			e.printStackTrace();
			throw new AgemServiceException("CSGB üye çalışma hayatları düzenlenirken hata oluştu.");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
	}
	
	
	/**
	 * For each row it finds the person's staging workplace through an open membership. When the
	 * person has no employment without an exit date, it opens one that starts at the earliest
	 * application date among the open memberships.
	 */
	private static class CalismaDuzenleCursor implements BDCursorInterface {
		Connection connection = null;
		String kullanici = null;
		String tarih = null;
		int n = 0;
		
		public CalismaDuzenleCursor(Connection connection, String kullanici, String tarih) {
			this.connection = connection;
			this.kullanici = kullanici;
			this.tarih = tarih;
		}		

		@Override
		public boolean execute(Object o) {
			CsvCsgbUyeEntegrasyonSatirForm f = (CsvCsgbUyeEntegrasyonSatirForm) o;
			// The sequence value is drawn before any check, so rows that insert nothing still use
			// up an id.
			Long calisanId = BDBase.getFromSequence("seq_calisan");
			Long isyerId = (Long) BDBase.queryForObject(new Object[] { f.getKisiId() }, null,
				" select i.isyeri_id " +
				" from s_isyeri i " +
				" inner join s_calisan_csgb cc " +
				"	on (i.sgk_yeni_sube_kod = cc.sgk_yeni_sube_kod " +
				"	and i.sgk_eski_sube_kod = cc.sgk_eski_sube_kod " +
				"	and i.sgk_il_kod = cc.sgk_il_kod " +
				"	and i.sgk_sira_no = cc.sgk_sira_no " +
				"	and i.sgk_araci_kod = cc.sgk_araci_kod)" +
				" inner join s_kisi k " +
				"	on (k.tck_no = cc.tck_no) " + 
				" inner join s_uye u " +
				"	on (u.kisi_id = k.kisi_id and u.giris_gecerlilik_tarihi is not null and u.cikis_gecerlilik_tarihi is null) " + 
				" where k.kisi_id = ?" , Long.class, connection);
			if (!AgemUtils.isEmpty(isyerId)) {
				Integer calisanKaydiVarMi = (Integer) BDBase.queryForObject(new Object[] { f.getKisiId() }, null,
							" select count(*) " + 
							" from s_calisan " + 
							" where kisi_id = ? " +
							"	and cikis_tarihi is null", Integer.class, connection);
				// The insert happens only when the count is exactly 0. A null result does not
				// equal 0, so no row is inserted then.
				if (new Integer(0).equals(calisanKaydiVarMi)) {
					String girisTarihi = (String) BDBase.queryForObject(new Object[] { f.getKisiId(), f.getKisiId() }, null,
						" select to_char(min(u.giris_basvuru_tarihi), 'dd/mm/yyyy') " +
						" from s_uye u " +
						" where u.kisi_id = ?" +
						"	and u.uye_id in " +
						"	(select uye_id " +
						"	from s_uye " + 
						" 	where kisi_id = ? " +
						"	and giris_gecerlilik_tarihi is not null and cikis_gecerlilik_tarihi is null) ", String.class, connection);
					if (!AgemUtils.isEmpty(girisTarihi)) {
						// ekleme_tarihi comes from the time captured on the request thread when
						// the job started, not from the moment of the insert.
						BDBase.executeUpdate(new Object[] {
							calisanId,
							f.getKisiId(),
							isyerId,
							girisTarihi,
							kullanici,
							tarih
						}, "insert into s_calisan " +
							" (calisan_id, kisi_id, isyeri_id, giris_tarihi, ekleyen, ekleme_tarihi) " +
							" values (?,?,?,to_date(?,'dd/mm/yyyy'),?,to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'))", connection);
					}
				}
			}
			n++;
			log("Çalışma hayatları düzenleniyor. Düzenlenen : " + n, null);
			return false;
		}		
	}
	
	
	/**
	 * Brings one candidate row into the main tables. A missing person is created first, because
	 * the worker, employment and membership steps all key on the kisiId that this sets.
	 */
	private static class CsgbIslemCursor implements BDCursorInterface {
		private Connection conn;
		private int satir = 0;
		private String sysUser;
		
		public CsgbIslemCursor(Connection conn, String sysUser) {
			this.conn = conn;	
			this.sysUser = sysUser;
		}
		
		@Override
		public boolean execute(Object o) {								
			CsvCsgbUyeEntegrasyonSatirForm t = (CsvCsgbUyeEntegrasyonSatirForm)o;
			if(AgemUtils.isEmpty(t.getKisiId())) {
				t.setKisiId(kisiKontrol(t, conn, sysUser));
			}						
						
			CsvCsgbUyeEntegrasyonService.isciKontrol(t, conn, sysUser);
			CsvCsgbUyeEntegrasyonService.calisanKontrol(t, conn, sysUser);
			CsvCsgbUyeEntegrasyonService.uyeKontrol(t, conn, sysUser);	
			
			satir++;
			log(satir + " adet kayıt işlendi. İşlem devam ediyor.", null);
			return false;
		}
	}

	/**
	 * Runs on a connection opened with false and commits once after all rows. A failure rolls
	 * back, logs in red and is rethrown, and finally always closes the connection and clears the
	 * flag.
	 */
	private static void csgbIslem(Long sube,String sysUser, String donusDurumuParam) {
		Connection connection = null;
		try {
			basladi = true;
			connection = DBConnectionFactory.getInstance().getConnection(false);
			
			CsgbIslemCursor csgbIslemCursor = new CsgbIslemCursor(connection, sysUser);

			String sql = Q_CSGB_FAZLA_UYELER;

			if (sube == null) {
				// The replacement only works when this text matches the constant exactly.
				// Otherwise the two ? would stay in the query with no values bound to them.
				sql = StringUtils.replace(sql, " AND (i.sube = ? or\n" + 
						"       (i.sube is null and k.kisi_id is not null and exists\n" +
						"        (select 1\n" +
						"            from (select isyeri_id\n" +
						"                    from s_calisan cx\n" +
						"                   where cx.kisi_id = k.kisi_id\n" +
						"                   order by coalesce(cx.cikis_tarihi, current_date) desc offset 0 limit 1) enson_c\n" +
						"            join s_isyeri ix\n" +
						"              on (enson_c.isyeri_id = ix.isyeri_id and ix.sube = ?))))", "");
				
				// Dönüş durumu: 1 - çıkış nedeni 51-55 olan ve doğrulama kodu aynı üyeler, 2 - çıkış nedeni 23 olan üyeler
				if ("1".equals(donusDurumuParam)) {
					// The return filters apply only on the path without a branch. Both require the
					// earlier membership's exit date to be on or before the staging membership
					// date.
					sql += " and exists ("+
							"	select 1 from s_uye u"+
							"    where u.kisi_id = k.kisi_id"+
							"	   and k.tck_no = uc.tck_no"+
							"	   and u.cikis_gecerlilik_tarihi <= uc.uyelik_tarihi"+
							"	   and u.dogrulama_kodu = uc.dogrulama_kodu"+
							"	   and u.cikis_nedeni in (51,52,53,54,55))";
				} else if ("2".equals(donusDurumuParam)) {					
					sql += " and exists ("+
							"	select 1 from s_uye u "+
							"    where u.kisi_id = k.kisi_id "+
							"	   and k.tck_no = uc.tck_no "+
							"	   and u.cikis_gecerlilik_tarihi <= uc.uyelik_tarihi "+
							"	   and u.cikis_nedeni = 23)";
				}
				BDBase.queryForList(null, 
						new String[]{"tckNo","ad","soyad","cinsiyet","uyelikTarihi", "kisiId", "dogrulamaKodu", "tel", "eposta", "girisYkKararNo"}, sql, 
						CsvCsgbUyeEntegrasyonSatirForm.class, csgbIslemCursor, connection);
			} else {
				// Both placeholders take the same branch id, once for the direct workplace match
				// and once for the latest-employment match. donusDurumuParam is ignored here.
				BDBase.queryForList(new Object[]{sube,sube}, 
						new String[]{"tckNo","ad","soyad","cinsiyet","uyelikTarihi", "kisiId", "dogrulamaKodu", "tel", "eposta", "girisYkKararNo"}, sql, 
						CsvCsgbUyeEntegrasyonSatirForm.class, csgbIslemCursor, connection);
			}
			DBConnectionFactory.getInstance().commit(connection);
			log("İşlem tamamlandı.", null, true);
		} catch(Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			e.printStackTrace();
			log("İşlem sırasında bir hata oluştu.", "red", true);
			throw new AgemServiceException("İşlem sırasında hata oluştu...");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
			basladi = false;
		}
	}


	/**
	 * Claims the flag, clears the log, finds the file, counts its data lines and streams every
	 * parsed row through CsvCursor into the staging tables in one transaction. Every error ends as
	 * a red log message and is not thrown on. finally clears the flag and removes any unzipped
	 * temp file.
	 */
	private static void csvIsle(CsvCsgbUyeEntegrasyonForm f, DosyaForm dosya, String dizin) {
		File tempFile = null;		
		try {			
			basladi = true;
			log(null,null);
			log("CSV işleme başladı.", null);			

			Integer lineCount = null;
			// The file comes from the request thread first, then from disk, then from the
			// database, stopping at the first one that has a stream.
			if(dosya==null||dosya.getInputStream()==null){
				dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
				if(dosya==null||dosya.getInputStream()==null){
					dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
				}
			}
			if(dosya==null||dosya.getInputStream()==null){
				throw new AgemServiceException("Dosya diskte bulunamadı. Lütfen dosyayı sisteme yeniden ekledikten sonra tekrar deneyiniz.");
			}
			
			
			// A zip is unpacked to a temp file whose name then decides the format. Counting the
			// lines consumes the stream, so the file is opened again. The header line is not
			// counted, so a 101-line file gives a lineCount of 100.
			if("zip".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))) {
				tempFile = DosyaService.unzip(dosya, dizin);
				dosya.setFilename(tempFile.getName());
				dosya.setInputStream(new FileInputStream(tempFile));
				lineCount = DosyaService.getLineCount(dosya).intValue() - 1;
				dosya.getInputStream().close();
				dosya.setInputStream(new FileInputStream(tempFile));
			} else {
				// Satır sayımı akışı tükettiği için dosya yeniden okunuyor; diskte yoksa DB'den alınıyor
				lineCount = DosyaService.getLineCount(dosya).intValue() - 1;
				dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
				if (dosya == null || dosya.getInputStream() == null) {
					dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
				}
			}
			
			CsvCursor cursor = null;

			log("Dosya Adı: "+dosya.getFilename(), null);
			// The extension test ignores case, so "LIST.CSV" is accepted.
			if ("csv".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename()))) 
					|| "xls".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))
					|| "xlsx".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))) {
				
				final Parser parser = Parser.getInstance(dosya.getFilename());
			
				Connection connection = null;		
				PreparedStatement uyeStmt = null;
				PreparedStatement calisanStmt = null;
				try {
					// The staging tables are emptied in the same uncommitted transaction as the
					// new inserts, so a rollback brings the previous contents back. s_isyeri_csgb
					// is not emptied, and CsvCursor only adds workplaces that are missing from it.
					connection = DBConnectionFactory.getInstance().getConnection(false);
					BDBase.executeUpdate(null, "delete from s_uye_csgb", connection);
					BDBase.executeUpdate(null, "delete from s_calisan_csgb", connection);
					uyeStmt = connection.prepareStatement(
					" INSERT INTO  s_uye_csgb (" +
					"  tck_no,\n" +
					"  ad,\n" +
					"  soyad, \n" +
					"  cinsiyet, \n" +
					"  uyelik_tarihi," +
					"  dogrulama_kodu," +
					"  giris_yk_karar_no," +
					"  tel," +
					"  eposta)" +
					"  values (?, ?, ?, ?, to_date(?,'dd/mm/yyyy'), ?,?,?,?)");
				
					calisanStmt = connection.prepareStatement(
					" INSERT INTO  s_calisan_csgb (" +
					"  tck_no,\n" +
					"  sgk_m,\n" +
					"  sgk_iskolu, \n" +
					"  sgk_yeni_sube_kod,\n" +
					"  sgk_eski_sube_kod,\n" +
					"  sgk_sira_no,\n" +
					"  sgk_il_kod,\n" +
					"  sgk_ilce_kod,\n" +
					"  sgk_kontrol_no,\n" +
					"  sgk_araci_kod)" +
					" values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
					cursor = new CsvCursor(uyeStmt, calisanStmt, connection, lineCount);
					
					// Fields map to properties by position, so a file's columns must follow this
					// order of eleven names.
					parser.parseFile(
							dosya.getInputStream(), 
							new ObjectFactory() {
								@Override
								public Object getInstance() {
									return new CsvCsgbUyeEntegrasyonSatirForm();
								}
							}, 
							new String[]{
									"siraNo",
									"tckNo",
									"adSoyad",
									"cinsiyet",
									"uyelikTarihi",
									"dogrulamaKodu",
									"girisYkKararNo",
									"tel",
									"eposta",
									"sgkNo",
									"unvan"
								}, 							
								0, Integer.MAX_VALUE, null, cursor, new CSVParseColumnFormatter() {
									@Override
									public String format(String propertyName, String value) {
										// A non-numeric TC number becomes null, and CsvCursor then
										// skips the row. The SGK number keeps only its digits, so
										// "1234-5678" becomes "12345678".
										if ("tckNo".equals(propertyName) && !StringUtils.isNumeric(value)) {
											return null;
										} else if("sgkNo".equals(propertyName)) {
											 value = AgemUtils.removeNonNumeric(value);
											 return value; 
										}
										return value;
									}
								});
					
					// Sends whatever is still queued, since the cursor flushes only when its
					// member counter is at a multiple of 100.
					uyeStmt.executeBatch();
					calisanStmt.executeBatch();
					
					log("Üye sayıları güncelleniyor..", null);
					// Recomputes each staging workplace's member count as the number of its
					// staging employment rows whose TC number also has a staging member row.
					BDBase.executeUpdate(null, 
						"UPDATE s_isyeri_csgb t set uye_sayisi = (select count(1) " +
						"   from s_calisan_csgb c " + 
						" inner join s_uye_csgb u on (c.tck_no = u.tck_no) " +
						" where t.SGK_SIRA_NO = c.SGK_SIRA_NO " +
						" and t.SGK_IL_KOD= c.SGK_IL_KOD " +
						"    and t.SGK_ESKI_SUBE_KOD = c.SGK_ESKI_SUBE_KOD"+
						" and t.SGK_YENI_SUBE_KOD=c.SGK_YENI_SUBE_KOD"+
						"    and t.SGK_ARACI_KOD = c.SGK_ARACI_KOD)", connection);
					DBConnectionFactory.getInstance().commit(connection);
				} catch(SQLException e) {
					DBConnectionFactory.getInstance().rollback(connection);
					if (e.getNextException() != null) {
						e.getNextException().printStackTrace();
					}
					throw new AgemValidationException("Beklenmedik hata.");
				}catch(Exception e) {
					DBConnectionFactory.getInstance().rollback(connection);
					if(e.getMessage() == null || e.getMessage().isEmpty()){
						throw new AgemValidationException("CSV dosyasını kontrol edin.");
					}else{
						throw new AgemValidationException("CSV dosyası, Satır "+(cursor.getSatir()+2)+": \n" + e.getMessage());
					}
					
				} finally {
					DBConnectionFactory.getInstance().close(uyeStmt);
					DBConnectionFactory.getInstance().close(calisanStmt);
					DBConnectionFactory.getInstance().close(connection);
				}
				log("Toplam : "+AgemUtils.doubleFormatla(new Double(lineCount.intValue()), 0)+" Yüklenen : "+AgemUtils.doubleFormatla(new Double((cursor.getSatir()-1)), 0), null, true);
			}else{
				throw new AgemValidationException("Lütfen CSV dosyası yükleyin. [TckNo,Ad Soyad,Uyelik Tarihi (dd/mm/yyyy),İşyeri SGK No, Ünvan]");
			}
		} catch(Exception e) {
			e.printStackTrace();			
			if(e.getMessage()!=null){
				log(e.getMessage(), "red");
			}else{
				log("İşlem sırasında hata oluştu.", "red");
			}
		} finally {
			// Clearing the flag here lets the next upload or job start, whatever the outcome.
			basladi = false;
			
			if (tempFile != null) {
				tempFile.delete();
			}
		}		
	}
		
	/**
	 * Writes a normal, non-final message.
	 */
	private static void log(String str, String color) {
		log(str, color, false);
	}
	
	/**
	 * A null message clears the log and puts a fresh list in its place. Otherwise the message is
	 * HTML-escaped and wrapped in a span, either coloured or marked with the finallog attribute.
	 */
	private static void log(String str, String color, boolean isFinalLog) {
		synchronized (log) {			
			if (str != null) {
				if (isFinalLog) {
					log.add("<span finallog>" + StringEscapeUtils.escapeHtml(str) + "</span>");
				} else {
					log.add("<span style=\"color:" + color + "\">" + StringEscapeUtils.escapeHtml(str) + "</span>");
				}
				logger.info(str);
				
			} else {
				logger.info("Log temizlendi.");
				log.clear();
				log = Collections.synchronizedList(new ArrayList<String>());
			}						
			// After each add, any older entry is dropped. For example, ["a"] becomes ["a","b"] and
			// then ["b"], so only the newest message is kept.
			if (log.size() > 1) {
				log.remove(0);
			}			
		}
	}
	
	/**
	 * Joins the entries with <br/> under the list lock and returns "" when the list is empty.
	 */
	public static String logToString() {
		StringBuffer buf = new StringBuffer();		
		synchronized (log) {
			for (String str : log) {
				buf.append(str + "<br/>");
			}	
		}			
		return buf.toString();
	}
		
	
	/**
	 * Turns each parsed row into staging inserts on the import's connection. Workplaces are
	 * inserted at once, while employment and member rows are batched.
	 */
	private static class CsvCursor implements Cursor {
		private PreparedStatement uyeStmt;
		private PreparedStatement calisanStmt;
		private Connection connection;
		/**
		 * Member rows are removed as duplicates only against the previous row. A person's rows
		 * therefore have to be adjacent, or the person gets more than one member row.
		 */
		private Long eskiTckNo = null;
		int satir = 0;
		int eklenen = 0;
		Integer lineCount = null;

		public CsvCursor(PreparedStatement uyeStmt, PreparedStatement calisanStmt, Connection connection, Integer lineCount) {
			this.uyeStmt = uyeStmt;
			this.calisanStmt = calisanStmt;
			this.connection = connection;
			this.lineCount = lineCount;
		}

		@Override
		public boolean run(Object obj) {
			try {
				CsvCsgbUyeEntegrasyonSatirForm data = (CsvCsgbUyeEntegrasyonSatirForm) obj;

				if(data.getTckNo()!=null){					
					if(!AgemUtils.isEmpty(data.getSgkNo())) {
						// Looks the workplace up by its five SGK codes. Because a missing
						// workplace is inserted immediately on the same connection, later rows in
						// the file find it and do not insert it again.
						String chk = (String) BDBase.queryForObject(
								new Object[]{data.getSgkSiraNo(), data.getSgkIlKod(), data.getSgkEskiSubeKod(),data.getSgkYeniSubeKod(), data.getSgkAraciKod()}, null,
								"SELECT 'E' FROM s_isyeri_csgb t where t.SGK_SIRA_NO = ? and t.SGK_IL_KOD = ? and t.SGK_ESKI_SUBE_KOD=? and t.SGK_YENI_SUBE_KOD=? and t.SGK_ARACI_KOD = ?", String.class, connection);
						if (!"E".equals(chk)) {
							// A new staging workplace starts with a worker count of 0 and a member
							// count of 1. Its title is trimmed, upper-cased and cut with substr,
							// and its id comes from seq_isyeri_csgb.
							BDBase.executeUpdate(new Object[]{data.getSgkM(),data.getSgkIskolu(),data.getSgkYeniSubeKod(),data.getSgkEskiSubeKod(),data.getSgkSiraNo(),data.getSgkIlKod(),data.getSgkIlceKod(),data.getSgkKontrolNo(),data.getSgkAraciKod(),data.getUnvan()}, " INSERT INTO  s_isyeri_csgb (" +
									"  isyeri_id,\n" +
									"  sgk_m,\n" +
									"  sgk_iskolu, \n" +
									"  sgk_yeni_sube_kod,\n" +
									"  sgk_eski_sube_kod,\n" +
									"  sgk_sira_no,\n" +
									"  sgk_il_kod,\n" +
									"  sgk_ilce_kod,\n" +
									"  sgk_kontrol_no,\n" +
									"  sgk_araci_kod,\n" +
									"  unvan," +
									"  isci_sayisi," +
									"  uye_sayisi)" +
									" values (nextval('seq_isyeri_csgb'), ?, ?, ?, ?, ?, ?, ?, ?, ?, upper(substr(trim(?), 0, 255)),0,1)", connection);
						}
						
					}
					
					// An employment row is queued only when the SGK row number and the TC number
					// are both present.
					if(!AgemUtils.isEmpty(data.getSgkSiraNo())&&!AgemUtils.isEmpty(data.getTckNo())){
						int i = 1;
						calisanStmt.clearParameters();
						calisanStmt.setLong(i++, data.getTckNo());
						calisanStmt.setInt(i++, data.getSgkM());
						calisanStmt.setInt(i++, data.getSgkIskolu());
						calisanStmt.setInt(i++, data.getSgkYeniSubeKod());
						calisanStmt.setInt(i++, data.getSgkEskiSubeKod());
						calisanStmt.setInt(i++, data.getSgkSiraNo());
						calisanStmt.setInt(i++, data.getSgkIlKod());
						calisanStmt.setInt(i++, data.getSgkIlceKod());
						calisanStmt.setInt(i++, data.getSgkKontrolNo());
						calisanStmt.setInt(i++, data.getSgkAraciKod());
						calisanStmt.addBatch();
					}
					
					// A member row is queued only when the TC number differs from the previous
					// row's, and eklenen counts these rows.
					if (!AgemUtils.isEmpty(data.getTckNo()) && !data.getTckNo().equals(eskiTckNo)) {
						eskiTckNo = data.getTckNo();
						int i = 1;
						uyeStmt.clearParameters();
						uyeStmt.setLong(i++, data.getTckNo());
						uyeStmt.setString(i++, data.getAd());
						uyeStmt.setString(i++, data.getSoyad());
						uyeStmt.setString(i++, data.getCinsiyet());
						uyeStmt.setString(i++, data.getUyelikTarihi());
						uyeStmt.setString(i++, data.getDogrulamaKodu());
						uyeStmt.setString(i++, data.getGirisYkKararNo());
						uyeStmt.setString(i++, data.getTel());
						uyeStmt.setString(i++, data.getEposta());
						uyeStmt.addBatch();						
						eklenen++;
					}	
					
					// Both batches are flushed whenever eklenen is a multiple of 100. The counter
					// does not move on rows that queue no member, so the flush runs again on each
					// such row, including while eklenen is still 0.
					if (eklenen % 100 == 0) {
						calisanStmt.executeBatch();
						uyeStmt.executeBatch();
					}
				}
				
				// Counts every row that reaches this point, skipped rows included. This count
				// feeds the progress message and the line number in import errors.
				satir++;
				log("Toplam : "+AgemUtils.doubleFormatla(new Double(lineCount.intValue()), 0)+" Yüklenen : "+AgemUtils.doubleFormatla(new Double(satir), 0), null);
				return false;
			} catch(SQLException e) {
				e.printStackTrace();
				if (e.getNextException() != null) {
					e.getNextException().printStackTrace();
				}
				// Cursor.run cannot throw checked exceptions, so the SQLException is wrapped.
				// csvIsle's catch then turns it into a line-numbered message.
				throw new RuntimeException(e);
			}
		}

		/**
		 * Gives csvIsle the number of finished rows, which it uses for error line numbers and the
		 * final summary.
		 */
		public int getSatir() {
			return satir;
		}

		public int getEklenen() {
			return eklenen;
		}
	}
}
