/*
 * Imports a member-notification file into a staging table and later turns the staged rows into
 * person, worker, member, employment and contact records. select() runs one of three modes: an
 * SFTP download, a date repair, or an import that runs on a background thread. The import path is
 * select() to baslat(), then CsvIsleThread, then csvIsle, which parses with either CsvYKKCursor
 * (updates decision numbers only) or CsvCursor (empties and refills s_csgb_uye_bildirim). edit()
 * then reads the staged rows through BDParameterizedList and processes each in one transaction.
 * Request threads and the worker share state through static fields: the HTML progress list log,
 * wrongDateList and the basladi flag, which select() copies into the request attribute "log".
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeBildirim;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtilsBean;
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
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.file.Parser;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanService;
import tr.com.rentenix.sndk.genel.calisanBilgi.CalisanBilgiForm;
import tr.com.rentenix.sndk.genel.csvCsgbIsyeriEntegrasyon.CsvCsgbIsyeriEntegrasyonService;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.sndk.genel.uyeIstifadanDonus.UyeIstifadanDonusService;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;

/**
 * Every field here is static, so all requests and the worker thread in one JVM share a single
 * progress log, a single import flag and a single edit flag.
 */
public class CsvCsgbUyeBildirimService extends AgemCrudService {

    /**
     * Holds the HTML progress entries. log(...) drops the oldest entry whenever more than one
     * exists, so normally only the latest message remains. csvIsle appends date-error lines
     * straight to the list at the end, which bypasses that trimming.
     */
    private static List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private static Logger logger = Logger.getLogger(CsvCsgbUyeBildirimService.class);
    /**
     * Set while an import runs and cleared by the worker in csvIsle's finally block. Request
     * threads read it in select(), and volatile makes the worker's reset visible to them.
     */
    public static volatile boolean basladi = false;
    /**
     * When this is already set, edit() returns 1 at once without processing. edit() clears it in
     * its finally block.
     */
    public static boolean editBasladi = false;

    /**
     * Test-and-set under the class lock. It returns true only to the caller that changes the flag
     * from false to true, so of two concurrent select() calls only one starts a worker.
     */
    private static synchronized boolean baslat() {
        if (basladi) {
            return false;
        }
        basladi = true;
        return true;
    }
    /**
     * Collects HTML lines for rows whose dates fail parsing. csvIsle adds a header as the first
     * element before parsing, so size() > 1 means at least one error was recorded. log(null, null)
     * clears it together with log.
     */
    private static List<String> wrongDateList = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Carries values read on the request thread (form, loaded file, storage directory and user id)
     * so that csvIsle can run on a separate thread without the request.
     */
    private static class CsvIsleThread implements Runnable {

        public CsvIsleThread(CsvCsgbUyeBildirimForm form, DosyaForm dosya, String dizin, String sysUser) {
            this.form = form;
            this.dosya = dosya;
            this.sysUser = sysUser;
            this.dizin = dizin;
        }

        private CsvCsgbUyeBildirimForm form;
        private DosyaForm dosya;
        private String sysUser;
        private String dizin;

        /**
         * Runs the whole import on this thread. csvIsle catches its own exceptions and logs them,
         * so nothing propagates out of run().
         */
        public void run() {
            csvIsle(form, dosya, sysUser, dizin);
        }

    }

    /**
     * CSV dosyasının yüklenmesi veya yüklenen dosyanın işlenmesi için döner.
     * Eğer "sftp" parametresi "E" gelirse sftp sunucusundan dosyayı indirip yüklemeye çalışır.
     * Dosya yüklenmemişse işlem gerçekleşmez.
     * 
     */
    public AgemForm select(AgemForm form) {
        // The modes are checked in order and each returns early, so an SFTP request never starts
        // an import, even when a file id is present.
        CsvCsgbUyeBildirimForm f = (CsvCsgbUyeBildirimForm)form;
        
        if ("E".equals(f.getSftp())) {
        	
        	// Delegates the download to the workplace integration service under the
        	// "csgbUyeBildirim" name and returns without touching the progress log.
        	CsvCsgbIsyeriEntegrasyonService.sftpDosyaYukle(f.getTur(), "csgbUyeBildirim");
        	
        	return form;
        }
        
        if ("E".equals(f.getTarihDuzelt())) {
            
            if (f.getDosyaId() != null) {
                
                // The repair is refused while an import runs. basladi is only read here and never
                // set, so a running repair does not stop an import from starting.
                if (basladi) {
                    log("Şu an devam eden işlem bulunmaktadır.", "red");
                }
                else {

                		// Logged as a final entry, which wraps the result in the finallog span
                		// instead of a colored span.
                		String i = UyeCsvTarihDuzelt.duzelt(f.getDosyaId());
                		log("Düzeltilen : " + i, null, true);                
                }
                
            }

            // Publishes the log even when no file id was given, so the page shows whatever the
            // last run left.
            logToRequest();
        	
            return form;
        	
        }
        
        // An import starts only when a file id is given. Without one, the method only republishes
        // the current log, so repeated calls return the latest progress.
        if (f.getDosyaId() != null) {
        	// If another import already holds the flag, a red message is logged and nothing else
        	// happens.
        	if (!baslat()) {
				log("Şu an devam eden işlem bulunmaktadır.", "red");
			} else {
				try {
					// The storage type is read from the servlet context init parameter
					// x_dosya_path_type on the request thread, before the worker starts.
					String d = ((HttpServletRequest)UserContext.getRequest()).getSession().getServletContext().getInitParameter("x_dosya_path_type");
                       
					String dizin = DosyaService.dizin(d, null);
					// The file is loaded here. csvIsle loads it again from disk or the database if
					// this copy has no input stream.
					DosyaForm dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
                       
					// SysUser is evaluated on this thread and passed on as a plain string, which
					// the worker writes into the audit columns.
					Thread worker = new Thread(new CsvIsleThread(f, dosya, dizin, (String)new SysUser().getValue()));
                       
					// A daemon thread does not keep the JVM alive at shutdown, so a running import
					// does not block it.
					worker.setDaemon(true);
					worker.setName("CsvIsleThread");
					worker.start();
                       
					// The short wait lets the worker write its first log lines before this request
					// copies the log.
					Thread.sleep(1000);

				}
				catch (RuntimeException e) {
					// If starting the worker fails, the flag taken by baslat() is released here;
					// otherwise no later import could ever start.
					basladi = false;
					throw e;
				}
				catch (InterruptedException e) {
					// The wait was interrupted after the worker had already started, so basladi is
					// left for the worker's own finally block to clear.
					e.printStackTrace();
					throw new AgemServiceException("Beklenmedik hata.");
				}	
			}			
		}

        // Runs after a started or refused import alike, so the response always carries the current
        // progress text.
        logToRequest();
        return f;
    }

    private static void logToRequest() {
        // Renders the shared log as one HTML string into the request attribute "log".
        AgemUtils.putRequestAttribute("log", logToString());
    }
    
    public static String logToString() {
        StringBuffer buf = new StringBuffer();

        // Iterating a synchronizedList requires holding its lock by hand. Without it, a worker
        // adding lines at the same time could throw ConcurrentModificationException here.
        synchronized (log) {
            for (String str : log) {
                buf.append(str + "<br/>");
            }
        }

        return buf.toString();
    }

    /**
     * Shorthand for a colored, non-final entry.
     */
    private static void log(String str, String color) {
        log(str, color, false);
    }

    private static String escapeHtml(String str) {
        // Escapes the five HTML-special characters in text placed into log markup. replaceEach
        // makes a single pass, so the & it produces in "&lt;" is not escaped again. A null input
        // returns null.
        return StringUtils.replaceEach(str, new String[] { "&", "<", ">", "\"", "'" }, new String[] { "&amp;", "&lt;", "&gt;", "&quot;", "&#39;" });
    }

    private static void log(String str, String color, boolean isFinalLog) {
        synchronized (log) {
            // A null message is a reset command: it clears both the log and wrongDateList instead
            // of adding an entry.
            if (str != null) {
                if (isFinalLog) {
                    // Final entries carry a bare finallog marker in place of a color style. The
                    // text goes into the span unescaped, so callers escape any user-supplied parts
                    // first.
                    log.add("<span finallog>" + str + "</span>");
                } else {
                    log.add("<span style=\"color:" + color + "\">" + str + "</span>");
                }
                logger.info(str);
            } else {
                logger.info("Log temizlendi.");
                log.clear();
                wrongDateList.clear();
            }

            // Keeps only the newest entry. For example, with entries [A], a call to log(B) gives
            // [A, B] and then [B].
            if (log.size() > 1) {
                log.remove(0);
            }
        }
    }

    /** 
     * Yüklenen bildirim kayıtlarını üye, işçi ve çalışan bilgileri olarak veri tabanına işler.
     */
    public int edit(AgemForm form) {
    	
    	// When a run is already in progress, the call returns 1 at once, the same value a
    	// completed run returns.
    	if (!editBasladi) {
    		editBasladi = true;			
		} else {
			return 1;
		}
    	
    	// The parameter form receives the request form's properties through a bean copy.
    	// BDParameterizedList then uses it to select the staged rows.
    	CsvCsgbUyeBildirimParameterForm p = new CsvCsgbUyeBildirimParameterForm();

        CsvCsgbUyeBildirimForm f = ((CsvCsgbUyeBildirimForm)form);
        Connection connection = null;
        
        try {
			// If the copy fails, a generic service error is thrown before any connection is
			// opened.
			BeanUtilsBean.getInstance().copyProperties(p, f);
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
			throw new AgemServiceException("Beklenmedik hata.");
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
			throw new AgemServiceException("Beklenmedik hata.");
		}
        
        try {
        	// A single non-auto-commit connection covers every row and the resignation-return
        	// step. Any failure therefore rolls back the whole run, including rows that were
        	// already processed.
        	connection = DBConnectionFactory.getInstance().getConnection(false);

        	// The anonymous cursor below needs an effectively final variable to capture the
        	// connection.
        	final Connection conn = connection;
            
        	// execute is called once for each staged row and returns false every time. The helper
        	// methods log and addCalisan, declared inside this cursor, share its connection and
        	// fields.
        	BDParameterizedList.getInstance().list(p, new BDCursorInterface() {
				
				// Verification codes already handled in this run. A later row with the same code
				// goes to the update branch even if staging found no member for it.
				Set<String> set = new HashSet<String>();
				
				// Maps a TC number to the person id found or created earlier in this run. Several
				// rows for the same person then reuse one person record instead of inserting it
				// again.
				Map<String, Long> kisiMap = new HashMap<String, Long>();
				
				// Counts processed rows, for the progress line only.
				int n = 0;
				
				public boolean execute(Object o) {
					
					CsvCsgbUyeBildirimSatirForm bildirim = ((CsvCsgbUyeBildirimSatirForm)o);

					UyeForm uye = new UyeForm();
					IsciForm isci = new IsciForm();
					KisiForm kisi = new KisiForm();
					IsyeriForm isyeri = new IsyeriForm();
					
					isci.setKisiId(bildirim.getKisiId());
					isci.setCinsiyet(bildirim.getCinsiyet());
					
					isyeri.setIsyeriId(bildirim.getIsyeriId());
					isyeri.setIsyeriSgkNoBitisik(bildirim.getIsyeriSgkNo());
					isyeri.setUnvan(bildirim.getIsyeriUnvan());
					
					kisi.setKisiId(bildirim.getKisiId());
					kisi.setAdSoyad(bildirim.getAdSoyad());
					// Runs before the try block below, so a parse failure here does not get the
					// TC-number prefix. Rows staged by CsvCursor hold 11 characters, and its
					// formatter turns non-numeric TC numbers into null.
					kisi.setTckNo(Long.parseLong(bildirim.getTckNo()));
                	
					isci.setIsyeri(isyeri);
                	isci.setKisi(kisi);
                	uye.setIsci(isci);
                	
                	uye.setUyeId(bildirim.getUyeId());
                	uye.setKisiId(bildirim.getKisiId());
                	uye.setIsyeriId(bildirim.getIsyeriId());
                	uye.setGirisBasvuruTarihi(bildirim.getBasvuruTarihi());
                	uye.setGirisOnayTarihi(bildirim.getUyeOnayTarihi());
                	uye.setGirisGecerlilikTarihi(bildirim.getUyeGecerlilikTarihi());
                	uye.setAciklama(bildirim.getNot());
                	
                	// A row whose status code maps to an exit reason is stored as an already-ended
                	// membership. For example, an approval of "15/03/2020 10:30" gives exit
                	// validity addDays(approval, -1) and entry validity "15/03/2020".
                	if (bildirim.getCikisNedeni() != null) {
                		uye.setCikisNedeni(bildirim.getCikisNedeni());
                		// çıkış geçerlilik tarihi onay tarihinden bir gün önce olacak
                		uye.setCikisGecerlilikTarihi(AgemUtils.addDays(bildirim.getUyeOnayTarihi(), -1));
                		// giriş geçerlilik tarihi olarak onay tarihinin saat kısmı atılmış hali alınır
                		uye.setGirisGecerlilikTarihi(StringUtils.substringBefore(bildirim.getUyeOnayTarihi(), " "));
                	}
                	
                	uye.setGirisYkKararNo(bildirim.getYkKararNo());
                	uye.setDogrulamaKodu(bildirim.getDogrulamaKodu());
                	
                	// When a validity date exists and differs from the approval day, a resignation
                	// date is derived by going back one day and then one month. For example,
                	// validity 01/06/2020 steps to 31/05/2020 and then one month earlier.
                	if (!AgemUtils.isEmpty(bildirim.getUyeGecerlilikTarihi()) && !StringUtils.substringBefore(bildirim.getUyeOnayTarihi(), " ").equals(bildirim.getUyeGecerlilikTarihi())) {
                		// geçerlilik tarihi onay tarihinden farklı ise istifa tarihi hesaplanır
                		uye.setIstifaTarihi(AgemUtils.addMonths(AgemUtils.addDays(bildirim.getUyeGecerlilikTarihi(), -1), -1));
                	}
                	
                	// öncelikle gelen kayıt daha önce işlenmiş mi diye bakalım
                	try {
	                	// A row counts as new only when staging found no member and its
	                	// verification code has not appeared earlier in this run. All other rows
	                	// take the update branch.
	                	if (bildirim.getUyeId() == null && !set.contains(bildirim.getDogrulamaKodu())) {
	                		// kişi bulunamadıysa tckNo ile aranır, yoksa oluşturulur
	                		if (AgemUtils.isEmpty(kisi.getKisiId()) && !kisiMap.containsKey(bildirim.getTckNo())) {
	                			// Resolves the person by TC number, or creates one. The id is
	                			// cached so later rows for the same number skip the lookup.
	                			kisi.setKisiId(kisiKontrol(kisi, conn));
	                			kisiMap.put(bildirim.getTckNo(), kisi.getKisiId());
	                		} else if (kisiMap.containsKey(bildirim.getTckNo())) {
	                			// Reuses the person id created or found for an earlier row with
	                			// the same TC number.
	                			kisi.setKisiId(kisiMap.get(bildirim.getTckNo()));
	                		}
	                		
	                		// The worker and member forms must carry the resolved person id before
	                		// the worker and member checks below run.
	                		isci.setKisi(kisi);
	                		isci.setKisiId(kisi.getKisiId());
	                		// işçi sistemde kayıtlı değilse işçi bilgisi oluşturulmalıdır
	                		isciKontrol(isci, conn);
	                		
	                		uye.setKisiId(kisi.getKisiId());
	                		
	                		// Runs before uyeKontrol because it resolves the workplace id and
	                		// attaches the entry employment info to the member before the member
	                		// is looked up or inserted.
	                		addCalisan(uye, bildirim); // üyenin çalışma bilgisine bu şekilde ihtiyaç duyuyoruz
	                		// Finds the member by person and verification code, or inserts it.
	                		// Either way uye then holds the id that the log links and the staging
	                		// update use; after an insert this relies on the insert setting the
	                		// id, as kisiKontrol does.
	                		uyeKontrol(uye, conn);
	                		
	                		// Writes an HTML management-log entry, using the cursor's private log
	                		// method rather than the static progress log.
	                		log(uye, bildirim);
	                		
	                		// Writes the resolved person and member ids back to the staging row,
	                		// matched by TC number and verification code.
	                		BDBase.executeUpdate(new Object[] {uye.getKisiId(), uye.getUyeId(), bildirim.getTckNo(), bildirim.getDogrulamaKodu()}, "update s_csgb_uye_bildirim set kisi_id = ?, uye_id = ? where tck_no = ? and dogrulama_kodu = ?", conn);
	                	}
	                	else {
	                		
	                		// An already known member only gets its board decision number
	                		// refreshed, together with the audit columns. The reflective
	                		// newInstance calls throw checked exceptions, which the generic catch
	                		// below handles.
	                		if (uye.getUyeId() != null) {
	                			// sistemde işlenmiş kaydın yönetim kurulu karar numarasını güncelleyelim
		                		BDBase.executeUpdate(new Object[] { uye.getGirisYkKararNo(), SysUser.class.newInstance().getValue(), SysDate.class.newInstance().getValue(), uye.getUyeId() }, "update s_uye set giris_yk_karar_no = ?, son_gunleyen = ?, son_gunleme_tarihi = to_timestamp(?, 'dd/MM/yyyy hh24:mi:ss') where uye_id = ? ", conn);
	                		}
	                		
	                		// kisiId yoksa daha önce işlenmiş kayıttan alıp kişi çalışma bilgisini güncelleyelim
	                		if (uye.getKisiId() == null) {
	                			// A person id cached earlier in this run lets a repeated row still
	                			// update the employment info.
	                			uye.setKisiId(kisiMap.get(bildirim.getTckNo()));
	                		}
	                		
	                		// Without a person id no employment can be resolved, so the row then
	                		// only reaches the contact update below.
	                		if (uye.getKisiId() != null) {
	                			addCalisan(uye, bildirim); // üyenin çalışma bilgisine bu şekilde ihtiyaç duyuyoruz	                			
	                		}
	                		
	                	}       
	                	
	                	// Runs in both branches. In the update branch, kisi carries whatever
	                	// person id the staging row had.
	                	iletisimKontrol(kisi, bildirim.getTel(), bildirim.getAdres(), bildirim.getEposta(), conn);
                	}
                	catch (RuntimeException e) {
						// The message is prefixed with the row's TC number. edit() rethrows
						// AgemServiceException unchanged after rolling back, so this text reaches
						// the user.
						throw new AgemServiceException("T.C. Kimlik No: " + (bildirim != null && bildirim.getTckNo() != null ? bildirim.getTckNo() : "") + " - " + (e.getMessage() != null ? e.getMessage() : " olan kayıtta problem var."));
					}
                	catch (Exception e) {
						// Checked exceptions, such as those from the reflective newInstance calls,
						// lose their message here and become a generic error.
						throw new AgemServiceException("Beklenmedik hata.");
					}
                	
		            // This part runs outside the try block above, so its failures reach edit()
		            // without the TC-number prefix and are reported as a generic failure.
		            int uyeKaydi = ((Integer) BDBase.queryForObject(new Object[] { Long.parseLong(bildirim.getTckNo()), bildirim.getDogrulamaKodu() }, null, "SELECT count(1) FROM s_uye_csgb where tck_no = ? and dogrulama_kodu = ?", Integer.class, conn));
		            
		            // The person is added to the s_uye_csgb mirror only if no row with this TC
		            // number and code exists and the row carries no exit reason.
		            if (uyeKaydi <= 0 && bildirim.getCikisNedeni() == null) {
		            	
		            	BDBase.executeUpdate(new Object[] { Long.parseLong(bildirim.getTckNo()), bildirim.getAd(), bildirim.getSoyad(), bildirim.getUyeGecerlilikTarihi(), bildirim.getCinsiyet(), bildirim.getDogrulamaKodu() }, "INSERT INTO s_uye_csgb(tck_no, ad, soyad, uyelik_tarihi, cinsiyet, dogrulama_kodu)   VALUES (?, ?, ?, to_date(?,'dd/mm/yyyy'), ?, ?)", conn);
		            	
		            }
		            
		            // The five SGK key parts are read from the isyeri form built above from the
		            // staged SGK number. The employment mirror row is inserted only when no
		            // matching row exists and the sequence number is present.
		            int calisanKaydi = ((Integer) BDBase.queryForObject(new Object[] { Long.parseLong(bildirim.getTckNo()), isyeri.getSgkYeniSubeKod(), isyeri.getSgkEskiSubeKod(), isyeri.getSgkSiraNo(), isyeri.getSgkIlKod(), isyeri.getSgkAraciKod() }, null, "SELECT count(1)   FROM s_calisan_csgb   WHERE tck_no = ? and sgk_yeni_sube_kod=? and sgk_eski_sube_kod=?   and  sgk_sira_no=? and sgk_il_kod=? and sgk_araci_kod=? ", Integer.class, conn));
		            
		            if (calisanKaydi <= 0 && !AgemUtils.isEmpty(isyeri.getSgkSiraNo())) {
		            	
		            	BDBase.executeUpdate(new Object[] { Long.parseLong(bildirim.getTckNo()), isyeri.getSgkM(), isyeri.getSgkIskolu(), isyeri.getSgkYeniSubeKod(), isyeri.getSgkEskiSubeKod(), isyeri.getSgkSiraNo(), isyeri.getSgkIlKod(), isyeri.getSgkIlceKod(), isyeri.getSgkKontrolNo(), isyeri.getSgkAraciKod() }, "INSERT INTO s_calisan_csgb(  tck_no, sgk_m, sgk_iskolu, sgk_yeni_sube_kod, sgk_eski_sube_kod,  sgk_sira_no, sgk_il_kod, sgk_ilce_kod, sgk_kontrol_no, sgk_araci_kod)  VALUES (?, ?, ?, ?, ?,  ?, ?, ?, ?, ?)", conn);
		            	
		            }
		            
		            // Recounts the workplace's members in s_isyeri_csgb after every row, joining
		            // employment mirror rows to member mirror rows by TC number. The same five key
		            // values are bound twice, first for the subquery and then for the outer WHERE.
		            BDBase.executeUpdate(new Object[] { isyeri.getSgkSiraNo(), isyeri.getSgkIlKod(), isyeri.getSgkEskiSubeKod(), isyeri.getSgkYeniSubeKod(), isyeri.getSgkAraciKod(), isyeri.getSgkSiraNo(), isyeri.getSgkIlKod(), isyeri.getSgkEskiSubeKod(), isyeri.getSgkYeniSubeKod(), isyeri.getSgkAraciKod()}, "UPDATE s_isyeri_csgb set uye_sayisi =  (select count(1)     from s_calisan_csgb c	inner join s_uye_csgb u on (c.tck_no = u.tck_no)   where c.SGK_SIRA_NO = ? and c.SGK_IL_KOD = ? and c.SGK_ESKI_SUBE_KOD = ?      and c.SGK_YENI_SUBE_KOD = ? and c.SGK_ARACI_KOD = ?) WHERE SGK_SIRA_NO = ? and SGK_IL_KOD = ? and SGK_ESKI_SUBE_KOD = ? and SGK_YENI_SUBE_KOD = ? and SGK_ARACI_KOD = ?", conn);
	                
	                // Recorded only after the row is processed, so later rows with this code take
	                // the update branch.
	                set.add(bildirim.getDogrulamaKodu());
	                
	                n++;
	                
	                // The progress log keeps only its newest entry, so this line replaces the
	                // previous count.
	                CsvCsgbUyeBildirimService.log("Kayıtlar işleniyor. İşlenen : " + n, null);
	                
	                return false;
				}
				
				// One log service instance for the whole run, shared by every row.
				YonetimLogService yls = new YonetimLogService();
				
				// Builds an HTML management-log entry with links that open the workplace, worker
				// and membership screens. Names and dates are escaped, while ids are inserted as
				// numbers.
				private void log(UyeForm uye, CsvCsgbUyeBildirimSatirForm bildirim) {
					Long sube = null;
					String metin = "";
					IsyeriForm isyeri = new IsyeriForm();
					isyeri.setIsyeriId(bildirim.getIsyeriId());
					if (isyeri != null && isyeri.getIsyeriId() != null) {
						// selectByKey may return null, and the branch and workplace link are
						// skipped in that case.
						isyeri = BDSelect.getInstance().selectByKey(isyeri, conn);
						if (isyeri != null) {
							if (!AgemUtils.isEmpty(isyeri.getSube())) {
								sube = isyeri.getSube();
								OrgBirimForm birim = new OrgBirimForm();
								birim.setOrgBirimId(sube);
								birim = BDSelect.getInstance().selectByKey(birim, conn);
								// The entry is filed under the workplace's branch, and the branch
								// name appears in the text.
								metin = "Şube : " + escapeHtml(birim.getTanim());
							} else {
								metin = "";
							}
						}						
					}
					
					if (isyeri != null && isyeri.getIsyeriId() != null) {
						metin += " İşyeri : <a href='javascript:AgemWM.window({link:\"genel/isyeri/select.do?isyeriId=" + isyeri.getIsyeriId() + "\", label: \"İşyeri İşlemleri\",width: 800, height: 600})'>" + escapeHtml(isyeri.getUnvan()) + "</a>";	
					}
					
					
					metin += " Kişi : <a href='javascript:AgemWM.window({link:\"genel/isci/select.do?kisiId=" + uye.getKisiId() + "\", label: \"İşçi İşlemleri\",width: 800, height: 600})'>" + escapeHtml(uye.getIsci().getKisi().getAdSoyad()) + "</a>"; 
					metin += " Başvuru : <a href='javascript:AgemWM.window({link:\"genel/uye/select.do?uyeId=" + uye.getUyeId() + "\", label: \"Üyelik İşlemleri\",width: 800, height: 600})'>" + escapeHtml(uye.getGirisBasvuruTarihi()) + "</a>";
					
					// An exited member shows the staged explanation, while a valid member shows
					// the entry validity date without its time part.
					if (uye.getCikisNedeni() != null) {
						metin += " Geçersiz: " + escapeHtml(bildirim.getAciklama());
					} else {
						metin += " Üyelik : " + escapeHtml(StringUtils.substringBefore(uye.getGirisGecerlilikTarihi(), " "));
					}
					
					// Filed under the branch id, which is null when the workplace has no branch,
					// and dated with the application date.
					YonetimLogForm log = new YonetimLogForm(sube, metin, YonetimLogService.UYELIK_ISLEMLERI, "Üye Kayıt", uye.getGirisBasvuruTarihi());
					yls.log(log, conn);
				}
				
				// Resolves the workplace id from the SGK number when staging had none. For an
				// approved member it then finds or creates an open employment and attaches it to
				// the member as entry employment info.
				private void addCalisan(UyeForm uye, CsvCsgbUyeBildirimSatirForm bildirim) {
					
					// işyeri yoksa SGK numarasından aranır, bulunamazsa oluşturulur
					if (bildirim.getIsyeriId() == null) {
						String sgkNo = bildirim.getIsyeriSgkNo();
						if (! AgemUtils.isEmpty(sgkNo)) {
							// Cuts the joined SGK number at fixed positions that follow the
							// query's column order: characters 5-6 new branch, 7-8 old branch,
							// 9-15 sequence number, 16-18 province, 23 onward intermediary. A
							// shorter string throws StringIndexOutOfBoundsException.
							Long isyeriId = (Long) BDBase.queryForObject(new Object[] { Integer.parseInt(sgkNo.substring(5, 7)), Integer.parseInt(sgkNo.substring(7, 9)), 
									Integer.parseInt(sgkNo.substring(9, 16)), Integer.parseInt(sgkNo.substring(16, 19)), Integer.parseInt(sgkNo.substring(23)) }, null, "select isyeri_id from s_isyeri where sgk_yeni_sube_kod = ? and sgk_eski_sube_kod = ? and sgk_sira_no = ? and sgk_il_kod = ? and sgk_araci_kod = ?", Long.class, conn);
							if (isyeriId == null) {
								IsyeriForm isyeri = new IsyeriForm();
								isyeri.setIsyeriSgkNoBitisik(sgkNo);
								isyeri.setUnvan(bildirim.getIsyeriUnvan());
								// Unlike the other inserts in this method, this call is not given
								// the run's connection. It is expected to set the new workplace id
								// on the form.
								BDInsert.getInstance().insert(isyeri);
								isyeriId = isyeri.getIsyeriId();
							}
							
							// Stored on the staging form, so every later step for this row uses
							// the resolved id.
							bildirim.setIsyeriId(isyeriId);
						}						
					}
					
					
					// eğer üye geçerliyse, çalışanı ya açalım ya da geçerli çalışanını dönelim
					if (!AgemUtils.isEmpty(uye.getGirisOnayTarihi()) && bildirim.getIsyeriId() != null) {
						// Reached only when the member has an approval date and a workplace id.
						// Rows without either get no employment info.
						CalisanService s = new CalisanService();
						// First looks for an employment of this person at this workplace that is
						// valid on the application date.
						CalisanForm calisan = s.getCalisanByKisiIdIsyeriIdTarih(uye.getKisiId(), bildirim.getIsyeriId(), uye.getGirisBasvuruTarihi(), conn);
						
						
						if (calisan == null) {
							
							// Falls back to any open employment, meaning one with no exit date,
							// regardless of its dates.
							Long calisanId = (Long) BDBase.queryForObject(new Object[] { uye.getKisiId(), bildirim.getIsyeriId() }, null, "select calisan_id from s_calisan where kisi_id = ? and isyeri_id = ? and cikis_tarihi is null", Long.class, conn);
							
							if (AgemUtils.isEmpty(calisanId)) {
								// A new employment is created as permanent ("D"), with the
								// application date as its entry date.
								calisan = new CalisanForm();
								calisan.setKisiId(uye.getKisiId());
								calisan.setIsyeriId(bildirim.getIsyeriId());
								calisan.setGirisTarihi(uye.getGirisBasvuruTarihi());
								calisan.setMevsimlikDaimi("D");
								BDInsert.getInstance().insert(calisan, conn);
							}
							else {
								try {
		                    		// An open employment found by the fallback has its entry date
		                    		// moved to the application date. It is then read again by date
		                    		// so that the dated lookup now finds it.
		                    		BDBase.executeUpdate(new Object[] { uye.getGirisBasvuruTarihi(), SysDate.class.newInstance().getValue(), SysUser.class.newInstance().getValue(), calisanId }, "update s_calisan "
		                    				+ "   set giris_tarihi = to_date(?, 'dd/MM/yyyy'), "
		                    				+ "       son_gunleme_tarihi = to_timestamp(?, 'dd/MM/yyyy hh24:mi:ss'), "
		                    				+ "       son_gunleyen = ? "
		                    				+ " where calisan_id = ?", conn);
	                    			
	                    			calisan = s.getCalisanByKisiIdIsyeriIdTarih(uye.getKisiId(), bildirim.getIsyeriId(), uye.getGirisBasvuruTarihi(), conn);
	                    		}
	                    		catch (InstantiationException e) {
	                    			// Reflection failures are turned into runtime errors, which
	                    			// execute's catch prefixes with the TC number.
	                    			e.printStackTrace();
	                    			throw new RuntimeException(e.getMessage());
	                    		} catch (IllegalAccessException e) {
	                    			e.printStackTrace();
	                    			throw new RuntimeException(e.getMessage());
	                    		}
							}
							
							
							// Builds the employment summary that is attached to the member. The
							// workplace is loaded when the employment form does not already carry
							// it, so the title can be filled in.
							CalisanBilgiForm c = new CalisanBilgiForm();
							c.setCalisanId(calisan.getCalisanId());
							c.setIsyeriId(calisan.getIsyeriId());
							if (calisan.getIsyeri() == null && calisan.getIsyeriId() != null) {
								IsyeriForm isyeri = new IsyeriForm();
								isyeri.setIsyeriId(calisan.getIsyeriId());
								isyeri = BDSelect.getInstance().selectByKey(isyeri, conn);
								
								calisan.setIsyeri(isyeri);
							}
							
							if (calisan.getIsyeri() != null) {
								c.setIsyeriUnvan(calisan.getIsyeri().getUnvan());	
							}
							c.setGirisTarihi((calisan.getGirisTarihi()));
							c.setKisiId(uye.getKisiId());
							
							uye.setGirisCalisanBilgi(c);
							
						}
						
					}
				}
			}, connection);
            
            // istifadan dönüşleri düzenle
            UyeIstifadanDonusService.istifadanGeriDonusleriDuzenle(connection);
            
            // Commits only after every row and the resignation-return adjustment have run on this
            // same connection.
            DBConnectionFactory.getInstance().commit(connection);
            
            ((CsvCsgbUyeBildirimForm)form).setMessage("Kayıt güncellemeleri tamamlandı...");
            
            // A final entry, so the page can tell that the run has finished.
            log("İşlem tamamlandı.", null, true);
            
        } catch (RuntimeException e) {
        	// Rolls back all rows of the run. An AgemServiceException is rethrown with its message
        	// intact, while any other runtime error becomes a generic failure.
        	e.printStackTrace();
            DBConnectionFactory.getInstance().rollback(connection);
            
            if(e instanceof AgemServiceException) {
            	throw e;
            }
            
            throw new AgemServiceException("İşlem başarısız.");
            
        } catch (Exception e) {
            e.printStackTrace();
            DBConnectionFactory.getInstance().rollback(connection);
            throw new AgemServiceException("İşlem başarısız.");
        } finally {
        	
        	// Clears the re-entry flag on every exit path, including failures, before the
        	// connection is closed.
        	editBasladi = false;
            DBConnectionFactory.getInstance().close(connection);
            
		}
         
        // Returns the same value whether processing ran or was skipped as a re-entry.
        return 1;
    }
    
    /**
     * Looks the person up by TC number through a template select. It returns the existing id, or
     * inserts the given form and returns the id the insert assigned.
     */
    public Long kisiKontrol(KisiForm kisi, Connection conn) {
		KisiForm k = new KisiForm();
		k.setTckNo(kisi.getTckNo());
    	k = BDSelect.getInstance().select(k, conn);
		if (k != null) {
			return k.getKisiId();
		} else {
			BDInsert.getInstance().insert(kisi, conn);
			return kisi.getKisiId();
		}
	}
    
    public void iletisimKontrol(KisiForm k, String tel, String adres, String eposta, Connection conn) {
		// When the contact id is not known, it is fetched from s_kisi by the person id.
		if (k.getIletisimId() == null && k.getKisiId() != null) {
			k.setIletisimId((Long) BDBase.queryForObject(new Object[] { k.getKisiId() }, null, "select iletisim_id from s_kisi where kisi_id = ?", Long.class, conn));
		}
		// A phone number starting with 5, 05, 0-5 or 0 5 goes to cep, any other to tel. For
		// example, "0532..." goes to cep and "0212..." to tel. For tel and cep, coalesce(column,
		// ?) keeps an existing value, while an address or e-mail given in the file replaces the
		// stored one.
		if (k.getIletisimId() != null) {
			 // eksik iletişim bilgisi var ise eklenecek
			BDBase.executeUpdate(new Object[] { (tel != null && ( tel.startsWith("5") || tel.startsWith("05") || tel.startsWith("0-5") || tel.startsWith("0 5") ) ? null : tel), (tel != null && ( tel.startsWith("5") || tel.startsWith("05") || tel.startsWith("0-5") || tel.startsWith("0 5") ) ? tel : null), adres, eposta, new SysDate().getValue(), new SysUser().getValue(), k.getIletisimId() }, "update s_iletisim set tel = coalesce(tel, ?), cep = coalesce(cep, ?), adres1 = coalesce(?,adres1),"
   				+ "        eposta = coalesce(?,eposta), son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = ? "
   				+ " where iletisim_id = ?", conn);
		} else {
			 // hiç bilgisi yok ise, yeniden iletişim bilgileri oluşturulacak
			 IletisimForm iletisim = new IletisimForm();
			 iletisim.setAdres1(adres);
			 iletisim.setTel(tel);
			 iletisim.setEposta(eposta);			 
			 
			 // A new contact takes its id from SEQ_ILETISIM. The same id is inserted and then
			 // linked to the person through s_kisi.iletisim_id.
			 Long iletisimId = BDBase.getFromSequence("SEQ_ILETISIM");
			 BDBase.executeUpdate(new Object[] { iletisimId, adres, (tel != null && ( tel.startsWith("5") || tel.startsWith("05") || tel.startsWith("0-5") || tel.startsWith("0 5") ) ? null : tel), (tel != null && ( tel.startsWith("5") || tel.startsWith("05") || tel.startsWith("0-5") || tel.startsWith("0 5") ) ? tel : null), eposta, new SysDate().getValue(), new SysUser().getValue() }, "insert into s_iletisim (iletisim_id, adres1, tel, cep, eposta, ekleme_tarihi, ekleyen) values (?,?,?,?,?,to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'),?)", conn);
			 k.setIletisimId(iletisimId);
			 BDBase.executeUpdate(new Object[] { iletisimId, k.getKisiId() }, "update s_kisi set iletisim_id = ? where kisi_id = ?", conn);
		}	
	}
    
    public void isciKontrol(IsciForm isci, Connection conn) {
		// A worker record is inserted only when no s_isci row exists for the person. A missing
		// gender then defaults to "E".
		Integer check = (Integer) BDBase.queryForObject(new Object[] { isci.getKisiId() }, null, "select 1 from s_isci i where i.kisi_id = ?", Integer.class, conn);
		if (AgemUtils.isEmpty(check)) {
			isci.setCinsiyet((AgemUtils.isEmpty(isci.getCinsiyet()) ? "E" : isci.getCinsiyet()));
			BDInsert.getInstance().insert(isci, conn);
		}
	}
    
    public void uyeKontrol(UyeForm uye, Connection conn) {
		// Members are identified by person and verification code. An existing id is copied onto
		// the form; otherwise the form is inserted.
		Long uyeId = (Long) BDBase.queryForObject(new Object[] { uye.getKisiId(), uye.getDogrulamaKodu() }, null, "select uye_id from s_uye where kisi_id = ? and dogrulama_kodu = ?", Long.class, conn);
		if (AgemUtils.isEmpty(uyeId)) {
			BDInsert.getInstance().insert(uye, conn);
		} else {
			uye.setUyeId(uyeId);
		}	
	}

    /**
     * Runs on the worker thread. It resets the log, loads the file from disk and then from the
     * database, unzips it if needed, counts lines and parses with one of two cursors. Failures are
     * logged in red instead of being thrown, and basladi is cleared at the end in every case.
     */
    private static void csvIsle(CsvCsgbUyeBildirimForm f, DosyaForm dosya, String sysUser, String dizin) {
        
       File tempFile = null; 
        
        Integer lineCount = null;
        try {
            
            // baslat() has normally set this already. Setting it again marks the run as active
            // even when csvIsle is entered some other way.
            basladi = true;
            
            // A null message clears both the progress log and the date-error list left over from
            // the previous run.
            log(null, null);
            log("CSV işleme başladı.", null);
            
            int satir = 0;
            
            // The stream loaded on the request thread may be missing. The file is then read again
            // from disk and, failing that, from the database.
            if (dosya.getInputStream() == null) {
                dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
                if (dosya == null || dosya.getInputStream() == null) {
                    dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
                }
            }
            
            if (dosya == null || dosya.getInputStream() == null) {
                throw new AgemServiceException("Dosya diskte bulunamadı. Dosyanın yüklü olduğundan emin olarak tekrar deneyiniz.");
            }
            
            // For a zip, the extracted file replaces the upload. Its stream is read once to count
            // lines and then reopened, so parsing starts from the beginning.
            if ("zip".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))) {
                tempFile = DosyaService.unzip(dosya, dizin);
                dosya.setFilename(tempFile.getName());
                dosya.setInputStream(new FileInputStream(tempFile));
                // For example, a file of 101 lines gives a total of 100 data rows.
                lineCount = DosyaService.getLineCount(dosya).intValue() - 1; // başlığı hariç tutmak için 1 çıkartılıyor 
                dosya.getInputStream().close();
                dosya.setInputStream(new FileInputStream(tempFile));
            }
            else {
                // The file is fetched again after counting, which gives the parser a fresh stream
                // after the count has read the first one.
                lineCount = DosyaService.getLineCount(dosya).intValue() - 1; // başlığı hariç tutmak için 1 çıkartılıyor
                dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
                if (dosya == null || dosya.getInputStream() == null) {
                    dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
                }
            }
            
            Cursor cursor = null;
            
            log("Dosya Adı: " + escapeHtml(dosya.getFilename()), null);
            
            // Checked after any unzip, so a zip must contain a csv, xls or xlsx file.
            if (! "csv".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename()))) 
            		&& ! "xls".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))
            			&& ! "xlsx".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))) {
                throw new AgemValidationException("Lütfen CSV dosyası yükleyin. [SıraNo,TckNo,Ad Soyad,Cinsiyet,Tel,Eposta,Adres,NotBaşvuru Tarihi (gg/aa/yyyy),Üyelik Onay Tarihi (gg/aa/yyyy),Üyelik Geçerlilik Tarihi (dd/MM/yyyy),Doğrulama Kodu,YK Karar No,Durum Kod,Açıklama,İşyeri SGK No,İşyeri Ünvan]");
            }
            
            // The parser implementation is chosen from the file name.
            Parser parser = Parser.getInstance(dosya.getFilename());
            
            Connection connection = null;
            
            PreparedStatement uyeStmt = null;
            
            try {
                // Mode 1 only updates board decision numbers on existing members and leaves the
                // staging table untouched.
                if (f.getYkkNoGuncelle() == 1) {
                	
                	connection = DBConnectionFactory.getInstance().getConnection(false);
                	
                    cursor = new CsvYKKCursor(lineCount, sysUser, connection);
                    
                    parser.parseFile(dosya.getInputStream(), new ObjectFactory() {
                        @Override public Object getInstance() {
                            return new CsvCsgbUyeBildirimSatirForm();
                        }
                    }, new String[] { "siraNo", "tckNo", "adSoyad", "cinsiyet", "tel", "eposta", "adres", "not", "basvuruTarihi", "uyeOnayTarihi", "uyeGecerlilikTarihi", "dogrulamaKodu", "ykKararNo", "durumKod", "aciklama", "isyeriSgkNo", "isyeriUnvan" }, null, cursor);
    
                    
                    satir = ((CsvYKKCursor) cursor).getSatir();
                    
                    DBConnectionFactory.getInstance().commit(connection);
                } else {
                    
                	connection = DBConnectionFactory.getInstance().getConnection(false);                	
                	
                	// The staging table is emptied in the same transaction as the new inserts, so
                	// a failed parse rolls it back to its previous contents.
                	BDBase.executeUpdate(null, "delete from s_csgb_uye_bildirim", connection);
                	// Application and approval dates are parsed as date and time, validity as a
                	// date only. The 22 placeholders must stay in the order in which CsvCursor
                	// binds them.
                	uyeStmt = connection.prepareStatement(" INSERT INTO "
                			+ "   s_csgb_uye_bildirim (   tck_no,\n" + 
                			"   ad,\n" + 
                			"   soyad, \n" + 
                			"   cinsiyet, \n" + 
                			"   basvuru_tarihi, \n" + 
                			"   uye_onay_tarihi, \n" + 
                			"   uye_gecerlilik_tarihi,\n" + 
                			"   durum_kod,\n" + 
                			"   aciklama,\n" + 
                			"   isyeri_sgk_no,\n" + 
                			"   isyeri_unvan, \n" + 
                			"   csgb_uye_bildirim_id, \n" + 
                			"   kisi_id, \n" + 
                			"   isyeri_id, \n" + 
                			"   uye_id, \n" + 
                			" 	cikis_nedeni, \n" + 
                			"	tel,"
                			+ "	eposta,"
                			+ "	adres,"
                			+ "	note,"
                			+ "	dogrulama_kodu,"
                			+ "	yk_karar_no ) \n"
                					+ " values (?,?,?,?, to_timestamp(?,'dd/MM/yyyy HH24:MI'),to_timestamp(?,'dd/MM/yyyy HH24:MI'),to_date(?,'dd/MM/yyyy'),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                	
                	// tarih hatalarını gösterecek liste
                	wrongDateList.add("<div> <b>Aşağıda belirtilen tarih alanlarının formatı hatalıdır. Lütfen (gg/aa/yyyy) formatına uygun olacak şekilde yeniden düzenleyiniz.</b>");
                	
            		
                    // The cursor writes date errors into the shared wrongDateList and adds rows to
                    // the batch on this statement.
                    cursor = new CsvCursor(uyeStmt, wrongDateList, connection, lineCount, sysUser);
                    
                    parser.parseFile(dosya.getInputStream(), new ObjectFactory() {
                        @Override public Object getInstance() {
                            return new CsvCsgbUyeBildirimSatirForm();
                        }
                    }, new String[] { "siraNo", "tckNo", "adSoyad", "cinsiyet", "tel", "eposta", "adres", "not", "basvuruTarihi", "uyeOnayTarihi", "uyeGecerlilikTarihi", "dogrulamaKodu", "ykKararNo", "durumKod", "aciklama", "isyeriSgkNo", "isyeriUnvan" },  0, Integer.MAX_VALUE, null, cursor, new CSVParseColumnFormatter() {
    					// Every value is trimmed and empty becomes null. A TC number containing
    					// anything but digits, for example " 123 " before trimming, becomes null,
    					// so CsvCursor does not stage that row.
    					@Override public String format(String propertyName, String value) {
    						if ("tckNo".equals(propertyName) && ! StringUtils.isNumeric(value)) {
    							return null;
    						}
    						
    						return StringUtils.trimToNull(value);
    					}
    				});
                    // Sends the rows still left in the batch after the cursor's periodic flushes,
                    // then commits them.
                    uyeStmt.executeBatch();
                    DBConnectionFactory.getInstance().commit(connection); 
                    
                    satir = ((CsvCursor) cursor).getSatir();
                    
                }
            } catch (SQLException e) {
                DBConnectionFactory.getInstance().rollback(connection);                
                e.getNextException().printStackTrace();
                throw new AgemValidationException("Beklenmedik hata.");
            }
            catch (Exception e) {
                DBConnectionFactory.getInstance().rollback(connection);
                
                // An exception without a message gets a generic hint to check the file.
                if (e.getMessage() == null) {
                    throw new AgemValidationException("CSV dosyasını kontrol edin.");
                }
                
                throw new AgemValidationException("CSV dosyası, Satır " + (satir + 2) + ": \n" + e.getMessage());
                
            } finally {
            	// Both the statement and the connection are released whichever branch ran and
            	// whether it failed.
            	DBConnectionFactory.getInstance().close(uyeStmt);
                DBConnectionFactory.getInstance().close(connection);
            }
            
            // Only CSV files report the counted total alongside the number of rows loaded.
            if ("csv".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))) {
            	log("Toplam : " + AgemUtils.doubleFormatla(new Double(lineCount), 0) + " Yüklenen : " + AgemUtils.doubleFormatla(new Double(satir - 1), 0), null, true);
            } else {
            	log("Yüklenen : " + AgemUtils.doubleFormatla(new Double(satir - 1), 0), null, true);
            }
            
            // tarihi yanlış kayıtlar eğer var ise
            if (wrongDateList.size() > 1) {
            	
            	// Closes the div opened by the header that was added before parsing.
            	wrongDateList.add("</div>");
            	
            	// liste 100 kayda ulaştıysa yalnızca ilk 100 tanesi gösterilecek.
            	if (wrongDateList.size() == 100) {
            		
            		wrongDateList.add(0, "<div>" + "<b>Aşağıda 98 tanesi belirtilmiş olan " + (wrongDateList.size() - 2) + " tarih alanında formatların hatalı olduğu görüşmüştür. Lütfen (gg/aa/yyyy) formatına uygun olacak şekilde yeniden düzenleyiniz.</b>");
            		
            		// ilk 100 tanesini alalım
            		for (int i = 0; i < 100; i++) {
            			// Appended straight to log, bypassing log()'s trimming, so all these lines
            			// stay visible until the next log call drops the oldest one.
            			log.add(wrongDateList.get(i)); 
            		}
            		
            		return;
            	}
            	
            	// Also bypasses the trimming, so every date error is shown beneath the final
            	// count.
            	log.addAll(wrongDateList);
            }        
            
        } catch (Exception e) {
        	e.printStackTrace();
            // Validation errors thrown above also end here. They are escaped and logged in red
            // rather than propagated out of the thread.
            log((!AgemUtils.isEmpty(e.getMessage()) ? escapeHtml(e.getMessage()) : "İşlem sırasında hata oluştu."), "red");
        } finally {
            // Runs on every exit, including the early return, so a later import can start. The
            // temporary unzipped file is deleted here as well.
            basladi = false;
            
            if (tempFile != null) {
                tempFile.delete();                
            }
        }
        
    }
    
    /**
     * A cursor that only updates members. For each row with an 11-digit TC number, it sets the
     * board decision number on the member found by person and verification code, and counts the
     * rows that changed at least one record.
     */
    private static class CsvYKKCursor implements Cursor {
        
        Integer lineCount = null;
        Connection conn = null;
        String sysUser = null;
        int satir = 0;
        
        public CsvYKKCursor(Integer lineCount, String sysUser, Connection conn) {
            this.lineCount = lineCount;
            this.sysUser = sysUser;
            this.conn = conn;
        }

        public boolean run(Object obj) {
            
            try {
                
                // Each row waits one millisecond, so 10,000 rows add at least ten seconds to a
                // run.
                Thread.sleep(1);
                
                CsvCsgbUyeBildirimSatirForm data = (CsvCsgbUyeBildirimSatirForm) obj;
                
                if (! AgemUtils.isEmpty(data.getTckNo()) && data.getTckNo().length() == 11  && StringUtils.isNumeric(data.getTckNo())) {
                    
                    // Rows whose person is unknown are skipped silently and are not counted.
                    Long kisiId = (Long) BDBase.queryForObject(new Object[] { Long.parseLong(data.getTckNo()) }, null, "select k.kisi_id from s_kisi k where k.tck_no = ?",Long.class, conn);
                    
                    if(kisiId != null) {
                        
                        int d = BDBase.executeUpdate(new Object[] { data.getYkKararNo(), new SysDate().getValue(), sysUser, kisiId, data.getDogrulamaKodu() }, "update s_uye set \t\tgiris_yk_karar_no = ?, \t\tson_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), \t\tson_gunleyen = ? "
                                + " where kisi_id = ?"
                                + "    and dogrulama_kodu = ? ", conn);
                        
                        // A row whose person exists but has no member with this code updates
                        // nothing and is not counted.
                        if (d != 0) {
                            ++satir;
                        }
                        
                    }
                    
                    if (lineCount != null) {
                        CsvCsgbUyeBildirimService.log("Toplam : " + AgemUtils.doubleFormatla(new Double(lineCount), 0) + " Yüklenen : " + AgemUtils.doubleFormatla(new Double(satir), 0), null);
                    }
                    
                }
                else {
                    CsvCsgbUyeBildirimService.log("Yüklenen : " + AgemUtils.doubleFormatla(new Double(satir), 0), null);
                }
            
                return false;
            
            } catch (Exception e) {
                
                e.printStackTrace();
                // Wrapping the error stops the parse. csvIsle then rolls back the updates of all
                // earlier rows.
                throw new RuntimeException(e);
                
            }
        }
        
        public int getSatir() {
            return satir;
        }
        
    }

	/**
	 * Validates each parsed row, resolves the person, workplace and member ids, and adds one
	 * insert into s_csgb_uye_bildirim to the batch for each valid row. It also counts rows and
	 * reports progress.
	 */
	private static class CsvCursor implements Cursor {
        
	    private PreparedStatement uyeStmt;
		private List<String> list;
		private Connection conn = null;
        int satir = 0;
        /**
         * The previous row, used to fill in continuation rows.
         */
        private CsvCsgbUyeBildirimSatirForm last = null;
        Integer lineCount = null;
        private String sysUser;
        
        public CsvCursor(PreparedStatement uyeStmt, List<String> wrongDateList, Connection connection, Integer lineCount, String sysUser) {
            this.uyeStmt = uyeStmt;
            this.list = wrongDateList;
            this.conn = connection;
            this.lineCount = lineCount;
            this.sysUser = sysUser;
        }

        public boolean run(Object obj) {
            
            try {
                
                // One millisecond per row, the same pause as in the update-only cursor.
                Thread.sleep(1);
                
                CsvCsgbUyeBildirimSatirForm data = (CsvCsgbUyeBildirimSatirForm) obj;
                
                // sıra no boşsa önceki satırın bilgileri kullanılır
                if (data.getSiraNo() == null && last != null && ! AgemUtils.isEmpty(last.getTckNo()) && last.getTckNo().length() == 11) {
                    // A row without a sequence number continues the previous row. It inherits the
                    // person, contact, date and status fields but keeps its own SGK number and
                    // workplace title, so one person can list several workplaces.
                    data.setSiraNo(last.getSiraNo());
                    data.setTckNo(last.getTckNo());
                    data.setAdSoyad(last.getAdSoyad());
                    data.setCinsiyet(last.getCinsiyet());
                    
                    data.setTel(last.getTel());
                    data.setEposta(last.getEposta());
                    data.setAdres(last.getAdres());
                    data.setNot(last.getNot());
                    data.setBasvuruTarihi(last.getBasvuruTarihi());
                    data.setUyeOnayTarihi(last.getUyeOnayTarihi());
                    data.setUyeGecerlilikTarihi(last.getUyeGecerlilikTarihi());
                    data.setDogrulamaKodu(last.getDogrulamaKodu());
                    data.setYkKararNo(last.getYkKararNo());
                    data.setDurumKod(last.getDurumKod());
                    data.setAciklama(last.getAciklama());
                }
                
                // Line breaks and <br/> tags are removed from the note, and a null note stays
                // null.
                data.setNot(StringUtils.replaceEachRepeatedly(data.getNot(), new String[]{ "\n", "\r", "<br/>" }, new String[]{ "", "", "" }));
                
                // tckNo varsa verileri işlenecek
                if (! AgemUtils.isEmpty(data.getTckNo()) && data.getTckNo().length() == 11) {
                    
                    boolean wrongFormat = false; // tarihler hatalı ise aşağıdaki liste doldurulacak ve kayıt işlenmeyecek.
                    
                	// tarihlerdeki "." ayraçları "/" ile değiştirilir
                	data.setBasvuruTarihi(StringUtils.replace(data.getBasvuruTarihi(), ".", "/"));
                	// Dots are accepted as separators. For example, "05.03.2020 14:30" becomes
                	// "05/03/2020 14:30".
                	data.setUyeGecerlilikTarihi(StringUtils.replace(data.getUyeGecerlilikTarihi(), ".", "/"));
                	data.setUyeOnayTarihi(StringUtils.replace(data.getUyeOnayTarihi(), ".", "/"));
                	
                	// kontroller tarihler için başladı
                	if (!checkTimeFormat(data.getBasvuruTarihi())) {
                		// Reported as a file line number, counting the header line and starting
                		// from 1. The check for application and approval dates requires a time
                		// part, while the validity check below requires a date only, and null
                		// dates pass both.
                		list.add("CSV Dosyası Satır " + (satir + 2) + " - " + "\"Başvuru Tarihi\"");
                		wrongFormat = true;
                	}
                	
                	if (!checkDateFormat(data.getUyeGecerlilikTarihi())) {                		
                		list.add("CSV Dosyası Satır " + (satir + 2) + " - " + "\"Üyelik Geçerlilik Tarihi\"");
                		wrongFormat = true;
                	}
                	
                	if (!checkTimeFormat(data.getUyeOnayTarihi())) {
                		list.add("CSV Dosyası Satır " + (satir + 2) + " - " + "\"Üyelik Onay Tarihi\"");
                		wrongFormat = true;
                	}
                	
                	// burada verileri tabloya insert edeceğiz
                	if (!wrongFormat) {
                		
                		// The staging id is taken from the sequence before the row is added to the
                		// batch.
                		Long uyeBildirimId = BDBase.getFromSequence("seq_csgb_uye_bildirim");
                		data.setCsgbUyeBildirimId(uyeBildirimId);
                		
                    	Long kisiId = (Long) BDBase.queryForObject(new Object[] { Long.parseLong(data.getTckNo()) }, null, "select k.kisi_id from s_kisi k where k.tck_no = ?", Long.class, null);
                    	
                    	data.setKisiId(kisiId);
                    	
                        String sgkNo = data.getIsyeriSgkNo();
                    	Long isyeriId = null;
                    	
                    	if (sgkNo != null && ! sgkNo.isEmpty()) {
                        	
                        	// The workplace is looked up twice with the same five key parts, once
                        	// in the main table s_isyeri and once in the mirror table
                        	// s_isyeri_csgb.
                        	isyeriId = (Long) BDBase.queryForObject(new Object[] { Integer.parseInt(sgkNo.substring(5, 7)), Integer.parseInt(sgkNo.substring(7, 9)), Integer.parseInt(sgkNo.substring(9, 16)), Integer.parseInt(sgkNo.substring(16, 19)), Integer.parseInt(sgkNo.substring(23)) }, null, "select isyeri_id from s_isyeri where sgk_yeni_sube_kod = ? and sgk_eski_sube_kod = ? and sgk_sira_no = ? and sgk_il_kod = ? and sgk_araci_kod = ?", Long.class, conn);                        	
                        	Long csgbIsyeriId = (Long) BDBase.queryForObject(new Object[] { Integer.parseInt(sgkNo.substring(5, 7)), Integer.parseInt(sgkNo.substring(7, 9)), Integer.parseInt(sgkNo.substring(9, 16)), Integer.parseInt(sgkNo.substring(16, 19)), Integer.parseInt(sgkNo.substring(23)) }, null, "select isyeri_id from s_isyeri_csgb where sgk_yeni_sube_kod = ? and sgk_eski_sube_kod = ? and sgk_sira_no = ? and sgk_il_kod = ? and sgk_araci_kod = ?", Long.class, conn);                        	
                        	// hiç kayıt bulunamazsa oluşturalım
                        	if (csgbIsyeriId == null) {
                        		csgbIsyeriId = BDBase.getFromSequence("seq_isyeri_csgb");
                        		
                        		// The full SGK number is split as 1 character sgk_m, 4 işkolu, 2
                        		// new branch, 2 old branch, 7 sequence, 3 province, 2 district, 2
                        		// check digits and the rest intermediary. A 26-character number
                        		// therefore yields a 3-character intermediary code.
                        		BDBase.executeUpdate(new Object[]{
                        				csgbIsyeriId, Integer.parseInt(sgkNo.substring(0, 1)), Integer.parseInt(sgkNo.substring(1, 5)), Integer.parseInt(sgkNo.substring(5, 7)), Integer.parseInt(sgkNo.substring(7, 9)), 
                        				Integer.parseInt(sgkNo.substring(9, 16)), Integer.parseInt(sgkNo.substring(16, 19)), Integer.parseInt(sgkNo.substring(19, 21)), Integer.parseInt(sgkNo.substring(21, 23)), Integer.parseInt(sgkNo.substring(23)),
                        				data.getIsyeriUnvan(), null /* tel */, null /* faks */, 0 /* isci sayisi */,
                        				new SysDate().getValue(), sysUser,
                        				null /* adres */, 0 /* uye sayisi */, null /* kan_kap_al_tar */
                        		}, "INSERT INTO s_isyeri_csgb("
	                    		+ "         isyeri_id, sgk_m, sgk_iskolu, sgk_yeni_sube_kod, sgk_eski_sube_kod, "
	                    		+ "         sgk_sira_no, sgk_il_kod, sgk_ilce_kod, sgk_kontrol_no, sgk_araci_kod, "
	                    		+ "         unvan, tel, faks, isci_sayisi, "
	                    		+ "         ekleme_tarihi, ekleyen, "
	                    		+ "         adres, uye_sayisi, kan_kap_al_tar)  "
	                    		+ "  VALUES (?, ?, ?, ?, ?, "
	                    		+ "          ?, ?, ?, ?, ?, "
	                    		+ "         ?, ?, ?, ?, "
	                    		+ "          to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'),?, "
	                    		+ "          ?, ?, ?)", conn);
                        		
                        	}
                        	
                    		// Only the main-table id is staged. The mirror id is used only to
                    		// decide whether a mirror row must be created.
                    		data.setIsyeriId(isyeriId);
                    	}
                    	
                    	Long uyeId = null;
                    	// A member can exist only for a known person, so the member lookup is
                    	// skipped when no person id was found.
                    	if (kisiId != null) {
                    		uyeId = (Long) BDBase.queryForObject(new Object[] { kisiId, data.getDogrulamaKodu() }, null, "select uye_id from s_uye where kisi_id = ? and dogrulama_kodu = ?",Long.class, conn);
                    	}
                    	
                    	data.setUyeId(uyeId);
                    	
                    	// Derives the exit reason from the status code before binding, since the
                    	// exit-reason column is bound from it.
                    	setCikisNedeni(data);
                    	
                        
                        // Parameters are bound in the INSERT's column order. Nullable numeric ids
                        // use setNull explicitly, because setLong cannot take null.
                        int i = 1;
                        
                        uyeStmt.clearParameters();
                        
                        uyeStmt.setString(i++, data.getTckNo());
                        uyeStmt.setString(i++, data.getAd());
                        uyeStmt.setString(i++, data.getSoyad());
                        uyeStmt.setString(i++, data.getCinsiyet());
                        uyeStmt.setString(i++, data.getBasvuruTarihi());
                        uyeStmt.setString(i++, data.getUyeOnayTarihi());
                        uyeStmt.setString(i++, data.getUyeGecerlilikTarihi());
                        if (data.getDurumKod() == null) {
                        	uyeStmt.setNull(i++, Types.VARCHAR);	
                        } else {
                        	uyeStmt.setString(i++, data.getDurumKod());
                        }
                        uyeStmt.setString(i++, data.getAciklama());
                        uyeStmt.setString(i++, data.getIsyeriSgkNo());
                        uyeStmt.setString(i++, data.getIsyeriUnvan());
                        uyeStmt.setLong(i++, data.getCsgbUyeBildirimId());
                        if (kisiId == null) {
                        	uyeStmt.setNull(i++, Types.NUMERIC);
                        } else {
                        	uyeStmt.setLong(i++, data.getKisiId());
                        }
                        if (isyeriId == null) {
                        	uyeStmt.setNull(i++, Types.NUMERIC);
                        } else {
                        	uyeStmt.setLong(i++, data.getIsyeriId());	
                        }                        
                        if (uyeId == null) {
                        	uyeStmt.setNull(i++, Types.NUMERIC);
                        } else {
                        	uyeStmt.setLong(i++, data.getUyeId());	
                        }
                        if (data.getCikisNedeni() == null) {
                        	uyeStmt.setNull(i++, Types.NUMERIC);
                        } else {
                        	uyeStmt.setLong(i++, data.getCikisNedeni());	
                        }
                        uyeStmt.setString(i++, data.getTel());
                        uyeStmt.setString(i++, data.getEposta());
                        uyeStmt.setString(i++, data.getAdres());
                        uyeStmt.setString(i++, data.getNot());
                        uyeStmt.setString(i++, data.getDogrulamaKodu());
                        uyeStmt.setString(i++, data.getYkKararNo());                        
                        
                        uyeStmt.addBatch();
                	}
                }
                
            	// Checked before the counter is incremented, so the batch is sent after the first
            	// row and then after every 3000 rows, at counts 0, 3000, 6000 and so on.
            	if (satir % 3000 == 0) {
					uyeStmt.executeBatch();
				}
            	
            	// Updated for every row, invalid ones included, so a continuation row after an
            	// invalid row is not filled in.
            	last = data;
                
                ++satir;
                
                if (lineCount != null) {
                	
                	// The post-decrement logs the current value and then takes it back, so rows
                	// without a TC number do not add to the count.
                	if (AgemUtils.isEmpty(data.getTckNo())) {
                		CsvCsgbUyeBildirimService.log("Toplam : " + AgemUtils.doubleFormatla(new Double(lineCount), 0) + " Yüklenen : " + AgemUtils.doubleFormatla(new Double(satir--), 0), null);	
                	} else {
                		CsvCsgbUyeBildirimService.log("Toplam : " + AgemUtils.doubleFormatla(new Double(lineCount), 0) + " Yüklenen : " + AgemUtils.doubleFormatla(new Double(satir - 1), 0), null);
                	}
                    
                }
                else {
                    CsvCsgbUyeBildirimService.log("Yüklenen : " + AgemUtils.doubleFormatla(new Double(satir - 1), 0), null);
                }
                
                
                
                return false;
            
            } catch (SQLException e) {    
            	e.getNextException().printStackTrace();
                // Any failure stops the parse through a runtime error, and csvIsle then rolls back
                // the whole staging transaction.
                throw new RuntimeException(e);
            } catch (Exception e) {                
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        
        
        
        /**
         * The parser is strict and ignores trailing text, so out-of-range values such as
         * 32/01/2020 fail, as does text that cannot be parsed.
         */
        protected boolean checkDateFormat(String date) {
    		// A null date counts as valid.
    		if (date != null) {
	    	    SimpleDateFormat formatter;
	    	    formatter = new SimpleDateFormat("dd/MM/yyyy");
	    	    formatter.setLenient(false);
	    	    try {
					formatter.parse(date);
				} catch (ParseException e) {					
					return false;
				}
    		}
    	    return true;
    	}
        
        protected boolean checkTimeFormat(String date) {
        	// Requires day, month, year, hours and minutes, so a date without a time fails.
        	// Leniency stays at the SimpleDateFormat default, so out-of-range values such as
        	// 32/01/2020 10:00 roll over to a later date instead of failing, and trailing text is
        	// ignored.
        	if (date != null) {
        		SimpleDateFormat formatter;
        		formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        		try {
        			formatter.parse(date);
        		} catch (ParseException e) {
        			return false;
        		}
        	}
        	return true;
        }
        
        // durum koduna göre çıkış nedeni belirlenir
        private void setCikisNedeni(CsvCsgbUyeBildirimSatirForm data) {
        	// An empty status code leaves the exit reason unchanged. Codes 10 and 11 both give 55,
        	// and codes 1, 3, 4, 5, 8 and 9 all give 54; for example, code "4" yields 54.
        	if (! AgemUtils.isEmpty(data.getDurumKod())) {
				String durumKod = data.getDurumKod();
				if ("0".equals(durumKod)) { data.setCikisNedeni(null); }
			else if ("11".equals(durumKod)) { data.setCikisNedeni(55L); }
			else if ("10".equals(durumKod)) { data.setCikisNedeni(55L); }
			else if ("1".equals(durumKod) 
					|| "3".equals(durumKod)
					|| "4".equals(durumKod)
					|| "5".equals(durumKod)
					|| "8".equals(durumKod)
					|| "9".equals(durumKod)) { data.setCikisNedeni(54L); }
			else if ("2".equals(durumKod)) { data.setCikisNedeni(51L); }
			else if ("6".equals(durumKod)) { data.setCikisNedeni(52L); }
			else if ("7".equals(durumKod)) { data.setCikisNedeni(53L); }
			// diğerlerinde çıkış nedeni değiştirilmiyor
			}			
        }
        
        public int getSatir() {
            return satir;
        }
    }
}
