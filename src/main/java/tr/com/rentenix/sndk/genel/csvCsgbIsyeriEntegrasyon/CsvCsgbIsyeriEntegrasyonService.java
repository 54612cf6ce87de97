/*
 * Loads a workplace registry file into a staging table, then copies worker counts and business
 * line codes from it onto known workplaces. A request enters through select. With the SFTP flag it
 * only picks a csv or zip from a configured folder and registers it as a stored file. With a file
 * id it starts one background CsvIsleThread, which runs csvIsle while the request returns. csvIsle
 * feeds parsed rows to CsvCursor, which batches inserts into s_isyeri_csgb, then runs set-based
 * updates and inserts on s_isyeri and s_isci_sayisi; the static basladi flag allows one import at
 * a time and the static log list carries progress to later requests.
 */
package tr.com.rentenix.sndk.genel.csvCsgbIsyeriEntegrasyon;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.apache.commons.io.FileUtils;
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
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.file.Parser;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;
import tr.com.rentenix.startup.kullanici.KullaniciForm;

public class CsvCsgbIsyeriEntegrasyonService extends AgemCrudService {

	/**
	 * Shared by the worker thread and every request thread; log(...) trims it after each call so
	 * it holds at most one entry, the latest message.
	 */
	private static List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private static Logger logger = Logger.getLogger(CsvCsgbIsyeriEntegrasyonService.class);

	/**
	 * Carries the form, loaded file, file store directory and user, all taken on the request
	 * thread, into the worker that runs csvIsle.
	 */
	private static class CsvIsleThread implements Runnable {
		private CsvCsgbIsyeriEntegrasyonForm form;
		private KullaniciForm kullanici;
		private DosyaForm dosya;
		private String dizin;

		public CsvIsleThread(CsvCsgbIsyeriEntegrasyonForm form, DosyaForm dosya, String dizin, KullaniciForm kullanici) {
			this.form = form;
			this.dosya = dosya;
			this.kullanici = kullanici;
			this.dizin = dizin;
		}

		@Override
		public void run() {
			csvIsle(form, dosya, dizin, kullanici);
		}

	}

	/**
	 * True while an import is running; volatile so a value set or cleared by the worker is seen by
	 * request threads without locking.
	 */
	public static volatile boolean basladi = false;

	/**
	 * Check and set run under the class lock, so of two requests arriving together only one gets
	 * true and starts a worker.
	 */
	private static synchronized boolean baslat() {
		if (basladi) {
			return false;
		}
		basladi = true;
		return true;
	}

	/**
	 * The SFTP path registers a file and returns at once, and an edit round trip returns
	 * untouched. Any other request with a file id starts the import if none is running, and these
	 * requests end by copying the current log text into the request.
	 */
	@Override
	public AgemForm select(AgemForm form) {
		CsvCsgbIsyeriEntegrasyonForm f = (CsvCsgbIsyeriEntegrasyonForm) form;
		if ("E".equals(f.getSftp())) {
			sftpDosyaYukle(f.getTur(),"csgbIsyeriEntegrasyon");
			return form;
		}

		// When the edit marker is 1 the form is returned without starting an import or attaching
		// the log.
		if (AgemUtils.getRequestAttribute("edittenMiGeliyorReq") != null) {
			int edittenMiGeliyorReq = ((Integer) AgemUtils.getRequestAttribute("edittenMiGeliyorReq")).intValue();
			if (edittenMiGeliyorReq == 1) {
				return form;
			}
		}

		if (f.getDosyaId() != null) {
			// A refused start only writes a red message, which becomes the log returned with the
			// form.
			if (!baslat()) {
				log("Şu an devam eden işlem bulunmaktadır.", "red");
			} else {
				try {
					KullaniciForm kullanici = (KullaniciForm) UserContext.getContext().get("__C_USER");
					HttpServletRequest req = (HttpServletRequest) UserContext.getRequest();
					String d = req.getSession().getServletContext().getInitParameter("x_dosya_path_type");
					String dizin = DosyaService.dizin(d, null);

					DosyaForm dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());

					// Non-daemon, so the JVM does not exit while an import is still writing to the
					// database.
					Thread worker = new Thread(new CsvIsleThread(f, dosya, dizin, kullanici));
					worker.setDaemon(false);
					worker.setName("CsvIsleThread");
					worker.start();
					// The request waits one second before reading the shared log, so by then the
					// worker has usually cleared it and written its first message.
					Thread.sleep(1000);
				} catch (RuntimeException e) {
					basladi = false;
					throw e;
				} catch (InterruptedException e) {
					e.printStackTrace();
					throw new AgemServiceException("Beklenmedik hata.");
				}
			}
		}

		logToRequest();
		return form;

	}

	/**
	 * Takes the folder from dictionary row 35/1 plus tur and accepts at most one csv and one zip
	 * there. A zip is extracted into the same folder, after which every non-csv entry is deleted,
	 * the zip included. The remaining csv is recorded in X_DOSYA, copied into the file store under
	 * its new id, and linked to nesne_kod in S_NESNE_DOSYA.
	 */
	public static void sftpDosyaYukle(String tur, String nesne_kod) {
		 String dizin = (String) BDBase.queryForObject(new Object[0], null, "select value from s_sendika_sozluk where sozluk_id = 35 and detay_id = 1 ", String.class, null);
		 File folder = altDizin(dizin, tur);
		 
		    File[] fileList = null;
		    String zipFilePath=null;
		    String csvFilePath=null;
		    int zipFileCounter=0;
		    int csvFileCounter=0;
		    
		    fileList=folder.listFiles();
		    // Matching is on the end of the absolute path and is case-sensitive.
		    for (File file : fileList) {
			if(file.getAbsolutePath().endsWith("zip")) { zipFilePath = file.getAbsolutePath(); zipFileCounter++;}
			if(file.getAbsolutePath().endsWith("csv")) { csvFilePath = file.getAbsolutePath(); csvFileCounter++;}
		    }
		    
		    if(csvFileCounter>1)
		    {
			    throw new AgemServiceException("Birden fazla csv dosyası var.");
		    }
		    if(zipFileCounter>1)
		    {
			    throw new AgemServiceException("Birden fazla zip dosyası var.");
		    }
			    
		    fileList=null;
		    if(zipFileCounter==1)
		    {
		    	ZipFile zipFile = null;
			try {
				zipFile = new ZipFile(zipFilePath);
			    // The target is dizin+tur, the same folder altDizin returned, so the relisting
			    // below sees extracted entries beside the originals.
			    zipFile.extractAll(dizin+tur);
			    
			    fileList=folder.listFiles();
			    
			    csvFileCounter=0;
			    for (File file : fileList) {
					if(file.getAbsolutePath().endsWith("csv")) 
					{
						csvFilePath = file.getAbsolutePath(); 
						csvFileCounter++;
					}else {
						file.delete();
					}
			    }
			    	// A csv already in the folder plus one from the zip also counts as two and is
			    	// rejected here.
			    	if(csvFileCounter>1)
		    		{
			    		throw new AgemServiceException("Zip içinde birden fazla csv dosyası var.");
		    		}
			} catch (ZipException e) {
				e.printStackTrace();
			}
		    }
		
		File csvDosya = new File(csvFilePath);
		        
		//csv yi DB ye yaz
		 
		 Long dosyaId = BDBase.getFromSequence("seq_dosya");
		
		    
		    BDBase.executeUpdate(new Object[] {
		    		dosyaId, csvDosya.getName(), csvDosya.getName(),	    
					new SysDate().getValue(), new SysUser().getValue()
				},
				  "INSERT INTO X_DOSYA (DOSYA_ID, TANIM,CONTENT_TYPE,FILENAME,EKLEME_TARIHI,EKLEYEN)" +
			       " VALUES (?,?,'text/csv',?,to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'),?)",null);
		    // the file's content goes to the file store, where the import reads it by its id
		    try {
		    	// An IOException while copying surfaces as AgemServiceException carrying its
		    	// message.
		    	FileUtils.copyFile(csvDosya, new File(DosyaService.dizin(UserContext.getServletContext().getInitParameter("x_dosya_path_type"), null) + dosyaId + ".dat"));
		    } catch (IOException e) {
		    	throw new AgemServiceException(e.getMessage());
		    }
		    
		    // The next order number is the current maximum plus one, so a maximum of 4 gives 5 and
		    // no rows gives 1.
		    Integer sira = (Integer) BDBase.queryForObject(new Object[0], null, "select max(sira) from S_NESNE_DOSYA where nesne_kod = 'csgbIsyeriEntegrasyon'", Integer.class, null);
		    Long nesneDosyaId = BDBase.getFromSequence("seq_nesne_dosya");
		    // The six bound values fill the placeholders in column order, with nesne_id fixed to 1
		    // in the SQL.
		    BDBase.executeUpdate(new Object[] {
		    		nesneDosyaId, nesne_kod, dosyaId,(sira == null ? 0 : sira)+1,
					new SysDate().getValue(), new SysUser().getValue()
				},
				  "INSERT INTO S_NESNE_DOSYA (nesne_dosya_id,nesne_kod,nesne_id,dosya_id,sira,EKLEME_TARIHI,EKLEYEN)" +
			       " VALUES  (?,?,1,?,?,to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'),?)",null);
		    
		 	AgemUtils.putRequestAttribute("sftpLog",1);
	}
	
	/**
	 * Returns dizin+tur only if its canonical path stays inside a base, which is dizin itself when
	 * it ends with a separator and otherwise its parent. For example, dizin "/data/in/" with tur
	 * "a" gives /data/in/a and passes, while tur "../x" resolves to /data/x and is rejected. A
	 * null dizin becomes the text "null" through String.valueOf.
	 */
	private static File altDizin(String dizin, String tur) {
		String kok = String.valueOf(dizin);
		File folder = new File(kok + tur);
		File base = new File(kok);
		// Without a trailing separator tur is glued onto the last name ("/data/in" + "a" is
		// "/data/ina"), so the check uses the parent directory.
		if (!(kok.endsWith("/") || kok.endsWith(File.separator))) {
			File parent = base.getAbsoluteFile().getParentFile();
			if (parent != null) {
				base = parent;
			}
		}
		try {
			String basePath = base.getCanonicalPath();
			String folderPath = folder.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			// Comparing with a separator-terminated prefix keeps a sibling such as /data/inbox
			// from passing as inside /data/in.
			if (!folderPath.equals(basePath) && !folderPath.startsWith(prefix)) {
				throw new AgemServiceException("Geçersiz dizin.");
			}
		} catch (IOException e) {
			throw new AgemServiceException("Geçersiz dizin.");
		}
		return folder;
	}

	private static void logToRequest() {
		AgemUtils.putRequestAttribute("log", logToString());
	}

	/**
	 * Joins the entries with HTML line breaks; each entry is an HTML span built by log.
	 */
	public static String logToString() {

		StringBuffer buf = new StringBuffer();

		// Iterating a synchronized list needs the list's own lock held, or a concurrent add could
		// break the loop.
		synchronized (log) {
			for (String str : log) {
				buf.append(str + "<br/>");
			}
		}

		return buf.toString();

	}

	private static void log(String str, String color) {
		log(str, color, false);
	}

	/**
	 * A null message clears the list instead of adding. A final message gets a finallog marker
	 * instead of a colour. Adding to a one-entry list makes two, and the older one is then
	 * removed.
	 */
	private static void log(String str, String color, boolean finallog) {

		synchronized (log) {
			if (str != null) {
				if (finallog) {
					log.add("<span finallog>" + str + "</span>");
				} else {
					log.add("<span style=\"color:" + color + "\">" + str + "</span>");
				}
				logger.info(str);
			} else {
				logger.info("Log temizlendi.");
				log.clear();
			}
			if (log.size() > 1) {
				log.remove(0);
			}
		}

	}

	/**
	 * Receives each parsed row and turns valid rows into batched inserts on the statement it is
	 * given, counting rows read in satir and rows queued in eklenen.
	 */
	private static class CsvCursor implements Cursor {
		private PreparedStatement stmt;
		Integer lineCount = null;
		/**
		 * -1 means the header row has not been seen yet; after that it counts data rows processed.
		 */
		int satir = -1;
		int eklenen = 0;

		public CsvCursor(PreparedStatement stmt, Integer lineCount) {
			this.stmt = stmt;
			this.lineCount = lineCount;
		}

		@Override
		public boolean run(Object obj) {
			try {
				// Pauses 1 ms per row, so a 100,000-row file spends at least about 100 seconds
				// sleeping.
				Thread.sleep(1);

				CsvCsgbIsyeriEntegrasyonSatirForm data = (CsvCsgbIsyeriEntegrasyonSatirForm) obj;

				// The first row received is taken as the header and skipped without being counted.
				if (satir == -1) {
					satir = 0;
				} else {
					// Rows whose SGK number is empty or has non-digits are not inserted but still
					// counted in satir.
					if (StringUtils.isNumeric(data.getSgkNo()) && !AgemUtils.isEmpty(data.getSgkNo())) {

						data.setUnvan(StringUtils.substring(data.getUnvan(), 0, 255));
						// Each pass removes every pair of adjacent spaces, so "A   B" with three
						// spaces becomes "A B" and "A    B" with four becomes "AB".
						data.setAdres(StringUtils.remove(data.getAdres(), "  "));
						data.setAdres(StringUtils.remove(data.getAdres(), "  "));
						data.setAdres(StringUtils.remove(data.getAdres(), "  "));
						data.setTel(StringUtils.remove(AgemUtils.removeNonNumeric(data.getTel(), ""), " "));
						data.setFaks(StringUtils.remove(AgemUtils.removeNonNumeric(data.getFaks(), ""), " "));
						data.setIsciSayisi(AgemUtils.removeNonNumeric(data.getIsciSayisi(), ""));
						// Only digits remain, so "1.250" becomes 1250, and an empty value counts
						// as 0; a digit string beyond int range makes parseInt throw.
						int calisanSayisi = AgemUtils.isEmpty(data.getIsciSayisi()) ? 0 : Integer.parseInt(data.getIsciSayisi());

						// Only a 26-character number is inserted; the parameters follow the column
						// order of the insert statement.
						if (data.getSgkNo().length() == 26) {
							int i = 1;
							stmt.clearParameters();
							stmt.setInt(i++, data.getSgkM());
							stmt.setInt(i++, data.getSgkIskolu());
							stmt.setInt(i++, data.getSgkYeniSubeKod());
							stmt.setInt(i++, data.getSgkEskiSubeKod());
							stmt.setInt(i++, data.getSgkSiraNo());
							stmt.setInt(i++, data.getSgkIlKod());
							stmt.setInt(i++, data.getSgkIlceKod());
							stmt.setInt(i++, data.getSgkKontrolNo());
							stmt.setInt(i++, data.getSgkAraciKod());
							stmt.setString(i++, data.getUnvan());
							stmt.setString(i++, data.getAdres());
							stmt.setString(i++, data.getTel());
							stmt.setString(i++, data.getFaks());
							stmt.setInt(i++, calisanSayisi);
							stmt.setString(i++, data.getKanunKapsaminaAlinisTarihi());

							stmt.addBatch();
							eklenen++;
						}

						// Sends the queued inserts each time the added count reaches a multiple of
						// 10000, keeping the batch bounded; csvIsle sends the remainder after
						// parsing.
						if (eklenen % 10000 == 0) {
							stmt.executeBatch();
						}
					}
					satir++;

					// Writes progress after each data row, replacing the previous message in the
					// shared log.
					CsvCsgbIsyeriEntegrasyonService.log("Toplam : " + AgemUtils.doubleFormatla(new Double(lineCount), 0) + " Yüklenen : "
							+ AgemUtils.doubleFormatla(new Double(eklenen), 0), null);

				}
			} catch (SQLException e) {
				// For a failed batch the driver usually chains the detailed cause, so that one is
				// printed when present.
				SQLException next = e.getNextException();
				(next != null ? next : e).printStackTrace();
				// Every failure is rethrown unchecked, and csvIsle turns it into a message naming
				// the file line.
				throw new RuntimeException(e);
			} catch (InterruptedException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			return false;
		}

		public int getSatir() {
			return satir;
		}

	}

	/**
	 * Runs on the worker thread and never throws: each failure ends as a red log message, and the
	 * finally block clears basladi and removes any unzipped temp file. The staging table is
	 * emptied and refilled on one connection, then used to update s_isyeri and the s_isci_sayisi
	 * rows for the form's year and month.
	 */
	private static void csvIsle(CsvCsgbIsyeriEntegrasyonForm f, DosyaForm dosya, String dizin, KullaniciForm kullanici) {

		File tempFile = null;

		try {

			basladi = true;

			// Clears the shared log so messages from an earlier run are not shown.
			log(null, null);
			log("Yükleniyor...", null);

			Integer lineCount = null;

			// A file with no content on disk is read from the database instead.
			if (dosya.getInputStream() == null) {
				dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
			}

			if (dosya == null || dosya.getInputStream() == null) {
				throw new AgemServiceException("Dosya diskte bulunamadı. Lütfen dosyayı sisteme yeniden ekledikten sonra tekrar deneyiniz.");
			}

			if ("zip".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))) {
				tempFile = DosyaService.unzip(dosya, dizin);
				System.out.println("Path: " + tempFile.getAbsolutePath());
				System.out.println("Name: " + tempFile.getName());

				// setting the new changed file name 
				dosya.setFilename(tempFile.getName());

				dosya.setInputStream(new FileInputStream(tempFile));
				// Counting consumes the stream, so it is closed and a fresh one opened for
				// parsing; one is subtracted for the header, so a 101-line file counts 100.
				lineCount = DosyaService.getLineCount(dosya).intValue() - 1;
				dosya.getInputStream().close();
				dosya.setInputStream(new FileInputStream(tempFile));
			} else {
				lineCount = DosyaService.getLineCount(dosya).intValue() - 1;
				// Counting used up the only stream, so the file is loaded again, from disk or else
				// from the database.
				dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
				if (dosya.getInputStream() == null) {
					dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
				}
			}

			CsvCursor cursor = null;

			// The extension is checked after unzipping, so a zip must contain csv, xls or xlsx
			// data.
			if (!"csv".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename()))) && !"xls".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))
					&& !"xlsx".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))) {
				throw new AgemValidationException("Lütfen CSV dosyası yükleyin. [İşyeri SGK No, Ünvan, Adres, Tel, Faks, İşçi Sayısı]");
			}

			Parser parser = Parser.getInstance(dosya.getFilename());

			Connection connection = null;
			PreparedStatement stmt = null;
			try {

				connection = DBConnectionFactory.getInstance().getConnection();

				
				// Every staging row from an earlier import is removed before the new rows go in.
				BDBase.executeUpdate(null, "delete from s_isyeri_csgb", connection);

				// Fifteen placeholders in the order the cursor sets them. The id comes from a
				// sequence, the title is trimmed, cut to 255 and upper-cased in SQL, and the date
				// text must be dd/mm/yyyy.
				stmt = connection.prepareStatement(
						" INSERT INTO  s_isyeri_csgb (" + "  isyeri_id," + "  sgk_m," + "  sgk_iskolu, " + "  sgk_yeni_sube_kod," + "  sgk_eski_sube_kod," + "  sgk_sira_no," + "  sgk_il_kod," + "  sgk_ilce_kod,"
								+ "  sgk_kontrol_no," + "  sgk_araci_kod," + "  unvan," + "  adres," + "  tel," + "  faks," + "  isci_sayisi," + "  kan_kap_al_tar" + " ) values (" + "nextval('seq_isyeri_csgb'), "
								+ "?, ?, ?, ?, ?, ?, ?, ?, ?, " + "upper(substr(trim(?), 0, 255)), ?, ?, ?, ?," + "to_date(?,'dd/mm/yyyy')" + ")");

				cursor = new CsvCursor(stmt, lineCount);

				// Each row becomes a new row form with the seven named fields filled in column
				// order, then goes to the cursor.
				parser.parseFile(dosya.getInputStream(), new ObjectFactory() {
					@Override
					public Object getInstance() {
						return new CsvCsgbIsyeriEntegrasyonSatirForm();
					}
				}, new String[] { "sgkNo", "unvan", "adres", "tel", "faks", "isciSayisi", "kanunKapsaminaAlinisTarihi" }, 0, Integer.MAX_VALUE, null, cursor);

				// Sends the rows left over since the last multiple of 10000.
				stmt.executeBatch();

				// With sonDonem 1 the worker count is copied onto workplaces as well as the
				// business line; otherwise only the business line. Matching uses five SGK parts,
				// and coalesce keeps the old value where the staging value is null.
				if (f.getSonDonem() != null && f.getSonDonem() == 1) {
					BDBase.executeUpdate(null,
							"update s_isyeri i" + "	set calisan_sayisi = coalesce(t.sayi, i.calisan_sayisi), " + "		sgk_iskolu = coalesce(t.iskolu, i.sgk_iskolu) "
									+ "from (select isci_sayisi as sayi, sgk_iskolu as iskolu, sgk_yeni_sube_kod,"
									+ "			   sgk_eski_sube_kod ,sgk_il_kod,sgk_sira_no,sgk_araci_kod" + "		  from s_isyeri_csgb) t" + " where i.sgk_yeni_sube_kod = t.sgk_yeni_sube_kod "
									+ " and i.sgk_eski_sube_kod = t.sgk_eski_sube_kod " + " and i.sgk_il_kod = t.sgk_il_kod " + " and i.sgk_sira_no = t.sgk_sira_no "
									+ " and i.sgk_araci_kod = t.sgk_araci_kod", connection);
				} else {
					BDBase.executeUpdate(null, "update s_isyeri i" + "	set sgk_iskolu = coalesce(t.iskolu, i.sgk_iskolu) " + "from (select sgk_iskolu as iskolu, sgk_yeni_sube_kod,"
							+ "			   sgk_eski_sube_kod ,sgk_il_kod,sgk_sira_no,sgk_araci_kod" + "		  from s_isyeri_csgb) t" + " where i.sgk_yeni_sube_kod = t.sgk_yeni_sube_kod "
							+ " and i.sgk_eski_sube_kod = t.sgk_eski_sube_kod " + " and i.sgk_il_kod = t.sgk_il_kod " + " and i.sgk_sira_no = t.sgk_sira_no "
							+ " and i.sgk_araci_kod = t.sgk_araci_kod", connection);
				}

				// For the chosen year and month, each existing count is replaced by the staging
				// count of the matching workplace, or kept when none matches, and stamped with
				// user and time.
				BDBase.executeUpdate(new Object[] { kullanici.getKullaniciAdi(), new SysDate().getValue(), f.getYil(), f.getAy() },
						"update s_isci_sayisi sayi    " + "set isci_sayisi = coalesce((select cc.isci_sayisi from s_isyeri_csgb cc, s_isyeri ic "
								+ "where ic.sgk_yeni_sube_kod = cc.sgk_yeni_sube_kod           and ic.sgk_eski_sube_kod = cc.sgk_eski_sube_kod          and ic.sgk_il_kod = cc.sgk_il_kod"
								+ "          and ic.sgk_sira_no = cc.sgk_sira_no          and ic.sgk_araci_kod = cc.sgk_araci_kod"
								+ "          and ic.isyeri_id = sayi.isyeri_id), isci_sayisi),   son_gunleyen = ?,   son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss')"
								+ " where sayi.yil = ? and sayi.ay = ?", connection);

				// Adds a row for each matched workplace with a positive count that has none for
				// that year and month yet; rows refreshed by the update above are skipped by not
				// exists.
				BDBase.executeUpdate(
						new Object[] { f.getYil(), f.getAy(), new SysDate().getValue(), kullanici.getKullaniciAdi(), f.getYil(), f.getAy() },
						"INSERT INTO s_isci_sayisi   (isyeri_id, yil, ay, isci_sayisi, ekleme_tarihi, ekleyen, isci_sayisi_id)   "
								+ "select ic.isyeri_id,          ?,          ?,          cc.isci_sayisi,          to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'),          ?,          nextval('seq_isci_sayisi')     "
								+ "from s_isyeri_csgb cc, s_isyeri ic    where ic.sgk_yeni_sube_kod = cc.sgk_yeni_sube_kod      and ic.sgk_eski_sube_kod = cc.sgk_eski_sube_kod      and ic.sgk_il_kod = cc.sgk_il_kod "
								+ "     and ic.sgk_sira_no = cc.sgk_sira_no      and ic.sgk_araci_kod = cc.sgk_araci_kod      and cc.isci_sayisi > 0      and not exists    "
								+ "(select 1 from s_isci_sayisi where isyeri_id = ic.isyeri_id and yil = ? and ay = ?)",
						connection);

			} catch (SQLException e) {
				SQLException next = e.getNextException();
				(next != null ? next : e).printStackTrace();
				throw new AgemValidationException("Beklenmedik hata.");
			} catch (Exception e) {
				e.printStackTrace();
				if (e.getMessage() == null) {
					throw new AgemValidationException("CSV dosyasını kontrol edin.");
				} else {
					throw new AgemValidationException("CSV dosyası, Satır " + (cursor.getSatir() + 2) + ": " + "\n" + e.getMessage());
				}
			} finally {
				DBConnectionFactory.getInstance().close(stmt);
				DBConnectionFactory.getInstance().close(connection);
			}

			// The final figure is rows read, skipped ones included, not rows inserted.
			log("Toplam : " + AgemUtils.doubleFormatla(new Double(lineCount), 0) + " Yüklenen : " + AgemUtils.doubleFormatla(new Double(cursor.getSatir()), 0), null, true);

		} catch (Exception e) {

			e.printStackTrace();
			if (e.getMessage() != null) {
				log(e.getMessage(), "red");
			} else {
				log("İşlem sırasında hata oluştu.", "red");
			}

		} finally{
			
			// Cleared on every outcome so a later request can start a new import.
			basladi = false;
			
			if(tempFile!=null)
				tempFile.delete();
		
		}

	}

}
