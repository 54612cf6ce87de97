/*
 * Loads a membership return file (CSV, XLS or XLSX, optionally zipped) into the s_csgb_uye_donus
 * staging table, and separately runs an update pass through CsgbIslemCursor that ends with a
 * per-workplace member recount. Both jobs run on daemon worker threads and share the static
 * basladi flag and the static log list. A request method claims the flag through baslat, starts
 * the worker, and sleeps briefly; the worker clears the flag in its finally block. Workers write
 * progress into the log, and select copies it into the "log" request attribute so repeated calls
 * can show progress.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeGeriDonus;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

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
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.csv.CSVParseColumnFormatter;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.file.Parser;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.csvCsgbIsyeriEntegrasyon.CsvCsgbIsyeriEntegrasyonService;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;

public class CsvCsgbUyeGeriDonusService extends AgemCrudService {

	/**
	 * Shared by every request and worker thread; the log method trims it after each add, so it
	 * holds at most one entry, the latest message: adding "A" then "B" leaves only "B".
	 */
	private static List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private static Logger logger = Logger.getLogger(CsvCsgbUyeGeriDonusService.class);
	/**
	 * Guard against starting a second run while one is active; it is claimed atomically on the
	 * request thread and cleared by the worker threads.
	 */
	public static volatile boolean basladi = false;

	/**
	 * Synchronized so the check and the set happen as one step; two concurrent requests cannot
	 * both get true, and the loser gets false while a run is active.
	 */
	private static synchronized boolean baslat() {
		if (basladi)
			return false;
		basladi = true;
		return true;
	}
	
	/**
	 * With sftp "E", the call only hands off to CsvCsgbIsyeriEntegrasyonService.sftpDosyaYukle and
	 * returns without touching the flag or the log. Without a dosyaId, it just publishes the
	 * current log, which lets the page poll progress.
	 */
	public AgemForm select(AgemForm form) {
		final CsvCsgbUyeGeriDonusForm f = (CsvCsgbUyeGeriDonusForm) form;
		if ("E".equals(f.getSftp())) {
			CsvCsgbIsyeriEntegrasyonService.sftpDosyaYukle(f.getTur(), "csgbUyeGeriDonus");
			return f;
		}

		if (f.getDosyaId() != null) {
			// A busy run is not interrupted; this red message replaces that run's latest progress
			// entry until the worker logs again.
			if (!baslat()) {
				log("Şu an devam eden işlem bulunmaktadır.", "red");
			} else {
				try {					
					// Servlet context and file lookup happen here on the request thread; the
					// worker receives the resolved directory and DosyaForm.
					final String dosyaPathType = ((HttpServletRequest) UserContext.getRequest()).getSession().getServletContext().getInitParameter("x_dosya_path_type");
					final String dizin = DosyaService.dizin(dosyaPathType, null);
					final DosyaForm dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
					Thread th = new Thread(new CsvIsleThread(f, dosya, dizin));
					th.setDaemon(true);
					th.setName("CsvIsleThread");
					th.start();
					// The one-second pause gives the worker time to log its first messages before
					// logToRequest reads the list below.
					Thread.sleep(1000);
				} catch (RuntimeException e) {
					// Any runtime failure before the worker owns the run releases the flag here;
					// otherwise no later run could start.
					basladi = false;
					throw e;
				} catch (InterruptedException e) {
					e.printStackTrace();
					throw new AgemServiceException("Beklenmedik hata.");
				}
			}
		}

		logToRequest();

		return f;
	}

	/***************************************************************************************************************************************
	 * CSV İşleme Runnable
	 **************************************************************************************************************************************/
	private static class CsvIsleThread implements Runnable {

		private CsvCsgbUyeGeriDonusForm form;
		private DosyaForm dosya;
		private String dizin;
		
		public CsvIsleThread(CsvCsgbUyeGeriDonusForm form, DosyaForm dosya, String dizin) {
			this.form = form;
			this.dosya = dosya;
			this.dizin = dizin;
		}

		public void run() {
			csvIsle(form, dosya, dizin);
		}
	}
	
	private static void logToRequest() {
		AgemUtils.putRequestAttribute("log", logToString());
	}

	/**
	 * Iterating a synchronizedList requires holding its lock by hand, which is why the loop runs
	 * inside the synchronized block.
	 */
	private static String logToString() {
		StringBuffer buf = new StringBuffer();
		synchronized (log) {
			for (String str : log) {
				buf.append(str + "<br/>");
			}
		}
		return buf.toString();
	}

	protected static void log(String str) {
		log(str, null, false);
	}
	protected static void log(String str, final String color) {
		log(str, color, false);
	}
	/**
	 * A null message is the reset signal: it clears the list, and each run calls it at its start.
	 * isFinal marks the entry with the finallog attribute instead of a colour style.
	 */
	protected static void log(String str, final String color, boolean isFinal) {
		synchronized (log) {
			if (str != null) {
				if (isFinal)
					log.add("<span finallog>" + str + "</span>");
				else if (!AgemUtils.isEmpty(color))
					log.add("<span style=\"color:" + color + "\">" + str + "</span>");
				else
					log.add("<span>" + str + "</span>");
				logger.info(str);
			} else {
				logger.info("Log temizlendi.");
				log.clear();
			}
			// Keeps only the newest entry; with the clear above, the list length stays at 0 or 1.
			if (log.size() > 1)
				log.remove(0);
		}		
	}
	
	/**
	 * Fails fast with an exception when a run is active, then clears the log and starts
	 * KaydetIslemThread. Afterwards it waits four seconds and returns 1 without waiting for the
	 * worker to finish.
	 */
	public int edit(final AgemForm form, boolean validate) {

		if (!baslat())
			throw new AgemServiceException("Şu an devam eden işlem bulunmaktadır.");

		log(null, null);

		try {
			CsvCsgbUyeGeriDonusParameterForm parametreForm = new CsvCsgbUyeGeriDonusParameterForm();
			// The request parameters are read here, on the request thread: the request may have
			// ended by the time the worker thread runs.
			String uyelikDurumParam = AgemUtils.getRequestParameter("uyelikDurumParam");
			String cikisNedeniParam = AgemUtils.getRequestParameter("cikisNedeniParam");
			// An empty parameter becomes null. A non-numeric one throws NumberFormatException,
			// which the RuntimeException handler below turns into a released flag.
			parametreForm.setIsyeriIdParam(AgemUtils.isEmpty(AgemUtils.getRequestParameter("isyeriIdParam")) ? null : Long.parseLong(AgemUtils.getRequestParameter("isyeriIdParam")));
			parametreForm.setSubeParam(AgemUtils.isEmpty(AgemUtils.getRequestParameter("subeParam")) ? null : Long.parseLong(AgemUtils.getRequestParameter("subeParam")));
			parametreForm.setUyelikDurumParam(uyelikDurumParam);
			if (!AgemUtils.isEmpty(cikisNedeniParam))
				parametreForm.setCikisNedeniParam(cikisNedeniParam);
			// The current user is resolved on the request thread and passed as a plain string,
			// since the worker has no request context.
			Thread th = new Thread(new KaydetIslemThread((CsvCsgbUyeGeriDonusForm) form, (String) new SysUser().getValue(), parametreForm));
			th.setDaemon(true);
			th.setName("KaydetIslemThread");
			th.start();
			Thread.sleep(4000);
		} catch (RuntimeException e) {
			basladi = false;
			throw e;
		} catch (InterruptedException e) {
			e.printStackTrace();
			throw new AgemServiceException("Beklenmedik hata.");
		}

		return 1;
	}
	
	/***************************************************************************************************************************************
	 * kaydet islem Runnable
	 **************************************************************************************************************************************/
	private static class KaydetIslemThread implements Runnable {

		private CsvCsgbUyeGeriDonusForm form;
		private String sysUser;
		private CsvCsgbUyeGeriDonusParameterForm parametreForm;
		
		public KaydetIslemThread(CsvCsgbUyeGeriDonusForm form, String sysUser, CsvCsgbUyeGeriDonusParameterForm parametreForm) {
			this.form = form;
			this.sysUser = sysUser;
			this.parametreForm = parametreForm;
		}

		public void run() {
			kaydetIslem(form, sysUser, parametreForm);
		}
	}
	
	
	@SuppressWarnings("unchecked")
	private static void kaydetIslem(final CsvCsgbUyeGeriDonusForm form, String sysUser, CsvCsgbUyeGeriDonusParameterForm parametreForm){
		
		// The flag is already set by edit; setting it again here keeps it true for the worker's
		// whole lifetime until the finally block.
		basladi = true;
		
		log(null, null);

		log("Kayıt düzenleme işlemi başladı.");
		Connection conn = null;
		conn = DBConnectionFactory.getInstance().getConnection(false);
		
		// The cursor gets the same connection, so anything it writes through it is committed or
		// rolled back together with the recount below.
		CsgbIslemCursor csgbIslemCursor = new CsgbIslemCursor(conn, sysUser);
		
		try {
			BDParameterizedList.getInstance().list(parametreForm, csgbIslemCursor, conn);
			
			log("Üye sayıları güncelleniyor..");
			// Sets each workplace's uye_sayisi to the number of s_calisan_csgb rows matching it on
			// all five SGK code columns whose tck_no also appears in s_uye_csgb. A workplace with
			// no matches gets 0.
			BDBase.executeUpdate(null, "UPDATE s_isyeri_csgb t "
					+ "set uye_sayisi = "
					+ "(select count(1)"
						+ "   from s_calisan_csgb c "
						+ " inner join s_uye_csgb u on (c.tck_no = u.tck_no) "
						+ " where t.SGK_SIRA_NO = c.SGK_SIRA_NO "
						+ " and t.SGK_IL_KOD = c.SGK_IL_KOD "
						+ "    and t.SGK_ESKI_SUBE_KOD = c.SGK_ESKI_SUBE_KOD and t.SGK_YENI_SUBE_KOD = c.SGK_YENI_SUBE_KOD"
						+ "    and t.SGK_ARACI_KOD = c.SGK_ARACI_KOD)", conn);

			DBConnectionFactory.getInstance().commit(conn);
			
			form.setMessage("Kayıt güncellemeleri başarı ile tamamlandı...");
			
			log("İşlem tamamlandı.", null, true);
			
		} catch (Exception e) {
			// The return here still runs the finally block, so the connection is closed and the
			// flag cleared on both success and failure.
			DBConnectionFactory.getInstance().rollback(conn);
			e.printStackTrace();
			form.setError("Kayıt güncellemeleri sırasında hata oluştu...");
			log("İşlem sırasında hata oluştu.", "red");
			return;
		} finally {
			DBConnectionFactory.getInstance().close(conn);
			basladi = false;
		}
	}
	
	private static void csvIsle(CsvCsgbUyeGeriDonusForm f, DosyaForm dosya,  String dizin) {
		
		File tempFile = null;
		Integer lineCount = null;
		
		try {
			
			// The flag was claimed by select; this line only keeps it set during the run. The
			// finally block at the end is what frees it, whatever the outcome.
			basladi = true;
			log(null, null);

			log("CSV işleme başladı.");
			
			// The DosyaForm may arrive without a stream, so disk and then the database are tried.
			// The missing-file exception below is caught by the outer catch and logged in red.
			if (dosya.getInputStream() == null) {
				dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
				if (dosya == null || dosya.getInputStream() == null) {
					dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
				}
			}
		
			if(dosya == null || dosya.getInputStream() == null){
				throw new AgemServiceException("Dosya diskte bulunamadı. Lütfen dosyayı sisteme yeniden ekledikten sonra tekrar deneyiniz.");
			}
			
			// Counting lines consumes the stream, so the unzipped temp file is reopened
			// afterwards. The minus one drops the header: a header plus 100 records gives
			// lineCount 100.
			if("zip".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))){
				tempFile = DosyaService.unzip(dosya, dizin);
				dosya.setFilename(tempFile.getName());
				dosya.setInputStream(new FileInputStream(tempFile));
				lineCount = DosyaService.getLineCount(dosya) - 1;
				dosya.getInputStream().close();
				dosya.setInputStream(new FileInputStream(tempFile));
			}
			else{
				lineCount = DosyaService.getLineCount(dosya) - 1;
				// The non-zip stream was consumed by counting, so the file is fetched again, with
				// the database as fallback.
				dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
				if (dosya.getInputStream() == null) {
					dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
				}
			}
			
			CsvCursor cursor = null;
			log("Dosya Adı: "+dosya.getFilename(), null);
			// For a zip, this checks the name of the extracted file, not the archive.
			if(!"csv".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))  
						&& !"xls".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))  
						&& !"xlsx".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))){
				throw new AgemValidationException("Lütfen CSV dosyası yükleyin. [TckNo,Ad Soyad,Başvuru Tarihi (dd/mm/yyyy),Onay Tarihi (dd/mm/yyyy),Doğrulama Kodu, Durum Kod, Çıkış Tarihi (dd/mm/yyyy), Çıkış/Red Neden, Açıklama]");
			}
			Parser parser = Parser.getInstance(dosya.getFilename());
			
			Connection conn = null;
			PreparedStatement uyeStmt = null;
			try {
				conn = DBConnectionFactory.getInstance().getConnection(false);
				// The staging table is emptied in the same uncommitted transaction as the inserts,
				// so a failed load rolls back to the previous contents.
				BDBase.executeUpdate(null, "delete from s_csgb_uye_donus", conn);
				// Dates stay dd/mm/yyyy strings and are converted by the database; basvuru_tarihi
				// becomes a timestamp, the other two become dates.
				uyeStmt = conn.prepareStatement(
					      " INSERT INTO  s_csgb_uye_donus (" + 
					      "  tck_no,\n" + 
					      "  ad,\n" + 
					      "  soyad, \n" + 
					      "  basvuru_tarihi, \n" + 
					      "  onay_tarihi, " + 
					      " durum_kod, " + 
					      " cikis_tarihi, "+
					      " cikis_red_nedeni, " +
					      " aciklama,  " + 
					      " dogrulama_kodu)"
					      + "  values (?, ?, ?,"
					      + "to_timestamp(?,'dd/mm/yyyy'),"
					      + "to_date(?,'dd/mm/yyyy'),"
					      + "?,"
					      + "to_date(?,'dd/mm/yyyy'),?,?,?)"
					);				
	            cursor = new CsvCursor(uyeStmt, lineCount);
	            parser.parseFile(
	            		dosya.getInputStream(), 
	            		new ObjectFactory(){
								public Object getInstance() {
									return new CsvCsgbUyeGeriDonusSatirForm();
								}
							}, 
		            		new String[]{ "tckNo", "adSoyad", "basvuruTarihi", "onayTarihi", "dogrulamaKodu", "durumKod", "cikisTarihi" , "cikisRedNedeni", "aciklama" }, 
		            		0, 
		            		Integer.MAX_VALUE, 
		            		null, 
		            		cursor, 
		            		new CSVParseColumnFormatter(){
								public String format(String propertyName, String value) {
									// Remaps file codes: 5→4, 2→5, 7→3, and 4 or 6→2; any other
									// code is only trimmed. A file code 4 thus becomes 2 and may
									// be refined again by CsvCursor.
									if("durumKod".equals(propertyName)){
										// dosyadaki durum kodlari sistemdeki karsiliklarina cevrilir
										if("5".equals(value)){
											return "4";
										}else if("2".equals(value)){
											return "5";
										}else if("7".equals(value)){
											return "3";
										}else if("4".equals(value) || "6".equals(value)){
											return "2";
										}
									}else if("tckNo".equals(propertyName) 
											&& !StringUtils.isNumeric(StringUtils.deleteWhitespace(value))){
										// A non-numeric identity cell, such as a header cell
										// "TckNo", becomes null, and CsvCursor then skips that
										// row.
										return null;
									}
										
									return StringUtils.trimToNull(value);
								}
		            			
		            		});
	            
	            // Flushes rows added since the last multiple of 3000; without it, up to 2999 rows
	            // would never be sent.
	            uyeStmt.executeBatch();
	            
	            DBConnectionFactory.getInstance().commit(conn);
	           
			}catch(SQLException e){
				DBConnectionFactory.getInstance().rollback(conn);
				e.getNextException().printStackTrace();
				throw new AgemValidationException("Beklenmedik hata.");
			}catch (Exception e) {
				DBConnectionFactory.getInstance().rollback(conn);
				if(e.getMessage() == null || e.getMessage().isEmpty()){
					throw new AgemValidationException("CSV dosyasını kontrol edin.");
				}
				throw new AgemValidationException("CSV dosyası, Satır "+(cursor.getSatir()+2)+": \n" + e.getMessage());
			}finally {
				DBConnectionFactory.getInstance().close(uyeStmt);
				DBConnectionFactory.getInstance().close(conn);
			}
			
			log("Toplam : " + AgemUtils.doubleFormatla(new Double(lineCount), 0) + " Yüklenen : " + AgemUtils.doubleFormatla(new Double(cursor.getSatir()), 0), null, true);
		} catch (Exception e) {
			// The worker has no caller to rethrow to, so every failure, including the validation
			// messages above, ends up as a red log entry.
			log(e.getMessage() == null ? "İşlem sırasında hata oluştu." : "İşlem sırasında hata oluştu. " + e.getMessage(), "red");
		} finally{
			// Runs on every outcome; it frees the flag for the next run and deletes the extracted
			// file from a zip.
			basladi = false;
			if(tempFile != null){
				tempFile.delete();
			}
		}
	}
	

	/**
	 * CSV dosyasini stage tablosuna upload edecek cursor
	 */
	private static class CsvCursor implements Cursor{
		private  PreparedStatement uyeStmt;
		/**
		 * Counts only rows added to the batch, not lines read.
		 */
		int satir = 0;
		Integer lineCount = null;
		
		public CsvCursor(PreparedStatement uyeStmt, Integer lineCount) {
			this.uyeStmt = uyeStmt;
			this.lineCount = lineCount;
		}

		public boolean run(Object obj) {
            try
            {
            	// The one-millisecond pause per row adds at least 100 seconds to a 100,000-row
            	// file.
            	Thread.sleep(1);
            	CsvCsgbUyeGeriDonusSatirForm data = (CsvCsgbUyeGeriDonusSatirForm) obj;
        		if (!AgemUtils.isEmpty(data.getTckNo())) {
        			// Applies after the formatter's remapping: a stored code 2 with reason 10
        			// becomes 5, with reason 2 it becomes 1, and any other reason leaves it 2.
        			if("2".equals(data.getDurumKod())){
        				if("10".equals(data.getCikisRedNedeni())){
        					data.setDurumKod("5");
        				}else if("2".equals(data.getCikisRedNedeni())){
        					data.setDurumKod("1");
        				}
        			}
        			int i = 1;
        			uyeStmt.clearParameters();
        			uyeStmt.setLong(i++, data.getTckNo());
        			uyeStmt.setString(i++, data.getAd());
        			uyeStmt.setString(i++, data.getSoyad());
        			uyeStmt.setString(i++, data.getBasvuruTarihi());
        			uyeStmt.setString(i++, data.getOnayTarihi());
        			uyeStmt.setString(i++, data.getDurumKod());
        			uyeStmt.setString(i++, data.getCikisTarihi());
        			uyeStmt.setString(i++, data.getCikisRedNedeni());
        			uyeStmt.setString(i++, data.getAciklama());
        			uyeStmt.setString(i++, data.getDogrulamaKodu());
					uyeStmt.addBatch();
					satir++;
				}
        		// Sends the batch every 3000 inserted rows. The test is also true while satir is
        		// still 0, for example on leading skipped rows, when the batch is empty.
        		if(satir % 3000 == 0){
	        		uyeStmt.executeBatch();
        		}
        		
        		// One log call per row; each replaces the previous entry, so pollers see a running
        		// total.
        		log("Toplam : " + AgemUtils.doubleFormatla(new Double(lineCount), 0) + " Yüklenen : " + AgemUtils.doubleFormatla(new Double(satir), 0), null);

            }
            catch (SQLException e)
            {
                e.getNextException().printStackTrace();
                throw new RuntimeException(e);
            } catch (InterruptedException e) {
            	e.printStackTrace();
                throw new RuntimeException(e);
			}
            
            return false;
		}

		public int getSatir() {
			return satir;
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public PagedList list(final PagedList form) {
		// For the user "admin" only, the request attribute tcyeGoreDusurCheckbox is set to 1
		// before the inherited listing runs.
		if("admin".equals((String) new SysUser().getValue()))
			AgemUtils.putRequestAttribute("tcyeGoreDusurCheckbox", 1);
     
		return super.list(form);
	}

}
