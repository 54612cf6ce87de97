/*
 * Imports a CSV, XLS or XLSX list of dropped members into the staging table s_csgb_dusen_uye, and
 * later turns the staged rows into membership records. select starts the import on a daemon worker
 * thread and returns whatever the shared in-memory HTML log holds at that moment. csvIsle clears
 * the log, replaces the staging rows and feeds each parsed line to CsvCursor, which resolves
 * person, workplace and open membership ids before batching the insert. edit then reads the staged
 * rows through a parameter form and, on one connection, either closes the matching open
 * memberships or adds new memberships and employment records. The static log, wrongDateList and
 * basladi are shared between the request threads and the worker.
 */
package tr.com.rentenix.sndk.genel.csvCsgbDusenUye;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtilsBean;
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
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.file.Parser;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.sndk.genel.uye.UyeService;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;

public class CsvCsgbDusenUyeService extends AgemCrudService {
	
	/**
	 * Holds HTML lines for the progress page. The list is synchronized, but logToString and log()
	 * still lock it explicitly, because iterating or doing several steps needs the lock held
	 * across them.
	 */
	private static List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private static Logger logger = Logger.getLogger(CsvCsgbDusenUyeService.class);
	/**
	 * Set at the start of csvIsle and cleared in its finally block. select reads it to refuse a
	 * second import while one is running.
	 */
	public static boolean basladi = false;
	/**
	 * Collects date-format errors for the current import. Its first element is the header div
	 * added in csvIsle, so a size above one means at least one error was found. It is cleared
	 * together with the log.
	 */
	private static List<String> wrongDateList = Collections.synchronizedList(new ArrayList<String>());
	
	
	/**
	 * Carries the form and the loaded file into csvIsle so the import runs off the request thread.
	 */
	private static class CsvIsleThread implements Runnable{
		private CsvCsgbDusenUyeForm form;
		private DosyaForm dosya;

		public CsvIsleThread(CsvCsgbDusenUyeForm form, DosyaForm dosya) {
			super();
			this.form = form;
			this.dosya = dosya;
		}

		public void run() {
			csvIsle(form, dosya);
		}		
	}

	/**
	 * Starts an import only when a file id is given and no import is running. When one is already
	 * running, it adds a red warning instead. In every case it publishes the current log as the
	 * "log" request attribute.
	 */
	public AgemForm select(AgemForm agemform) {
		CsvCsgbDusenUyeForm form = (CsvCsgbDusenUyeForm) agemform;
		if(form.getDosyaId()!=null){
			if(basladi) log("Şu an devam eden işlem bulunmaktadır.", "red");
			else{
				try{
					// The storage directory comes from the servlet context init parameter
					// x_dosya_path_type. The file is read from disk here, and csvIsle falls back
					// to the database copy if no stream was loaded.
					String dizin = DosyaService.dizin(((HttpServletRequest)UserContext.getRequest()).getSession().getServletContext().getInitParameter("x_dosya_path_type"), null);
					DosyaForm dosya = DosyaService.getDosyaFromDisk(dizin, form.getDosyaId());
					Thread worker = new Thread(new CsvIsleThread(form, dosya));
					worker.setDaemon(true);
					worker.setName(CsvIsleThread.class.getSimpleName());
			        worker.start();				
			        // The one-second pause gives the worker a chance to write its first log lines
			        // before logToRequest reads them. Nothing guarantees they are there.
			        Thread.sleep(1000);
				}catch(RuntimeException e){
					// Runtime failures from the lookup or thread start pass through unchanged.
					// Only an interrupted sleep is wrapped in a generic service error.
					throw e;
				}catch(InterruptedException e){
					e.printStackTrace();
                    throw new AgemServiceException("Beklenmedik hata.");
				}
		    }
		}		
		logToRequest();
		return form;
	}
	
	
	private static void logToRequest(){
		AgemUtils.putRequestAttribute("log", logToString());		
	}
	
	/**
	 * Joins each entry with <br/>. The lock keeps the worker from changing the list while it is
	 * being iterated.
	 */
	public static String logToString(){		
		StringBuffer buf = new StringBuffer();
		synchronized (log) {
			for (String s : log) {
				buf.append(s+"<br/>");
			}
		}
		return buf.toString();		
	}
	
	/**
	 * A SimpleDateFormat is not thread-safe. This shared instance is only used inside the
	 * synchronized(log) block below, which serializes its use.
	 */
	private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	/**
	 * A null message is the reset signal: it empties both the log and wrongDateList. Otherwise the
	 * message is HTML-escaped and wrapped in a span carrying the given colour and a timestamp.
	 * Callers pass a null colour for plain progress lines.
	 */
	private static void log(String s, String color){
		synchronized (log) {
			if(s!=null){
				log.add("<span style=\"color:"+color+"\">"+LOG_SDF.format(new Date())+" "+StringEscapeUtils.escapeHtml(s)+"</span>");	
				logger.info(s);
			}else{
				logger.info("Log temizlendi.");
				log.clear();
				wrongDateList.clear();
			}
			// Every call drops the oldest entry once there are more than two, so the log holds at
			// most one earlier line plus the newest. The clear branch leaves it empty.
			if(log.size()>2) log.remove(0);
		}
	}

	/**
	 * Copies the page form's properties into a parameter form that selects the staged rows, then
	 * processes each row on one connection. The commit runs after the listing. If any per-row
	 * error was collected, the finally block rolls back, stores an HTML error list in the "errors"
	 * request attribute and sets the form's error text. The return value is 1 on both paths.
	 */
	@Override
	public int edit(AgemForm form) {
		CsvCsgbDusenUyeParameterForm f = new CsvCsgbDusenUyeParameterForm();
		CsvCsgbDusenUyeForm f1 = (CsvCsgbDusenUyeForm)form;
		try {
			BeanUtilsBean.getInstance().copyProperties(f, f1);
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
            throw new AgemServiceException("Beklenmedik hata.");
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
            throw new AgemServiceException("Beklenmedik hata.");
		}
		
		Connection connection = null;
		UyeService uyeService = new UyeService();
		ArrayList<String> errorList = new ArrayList<String>();		
		try {
			connection = DBConnectionFactory.getInstance().getConnection(false);
			final Connection conn = connection;	
			
			// The callback chooses between two paths. A row whose staging entry found an open
			// membership gets that membership closed. Any other row becomes a new membership,
			// unless an overlapping one already exists.
			BDParameterizedList.getInstance().list(f, new BDCursorInterface() {
				
				@Override
				public boolean execute(Object obj) {
					CsvCsgbDusenUyeSatirForm form = (CsvCsgbDusenUyeSatirForm) obj;
					UyeForm uye = new UyeForm();
					IsciForm isci = new IsciForm();
					KisiForm kisi = new KisiForm();
					IsyeriForm isyeri = new IsyeriForm();
					CalisanForm calisan = new CalisanForm();
					
					// The update touches every membership of the person that has no exit
					// application date and whose entry application date is on or before the staged
					// exit date. It sets the exit reason and the exit validity date.
					if(form.getUyeId() != null){
						// csv dosyasinda uye çikiş gecerlilik yok ama çikiş tarihi var
						// mevcut uyeligin cikis nedeni ve cikis gecerlilik tarihi guncelleniyor.
						BDBase.executeUpdate(new Object[]{form.getCikisNedeni(),form.getCikisTarihi(), form.getKisiId(),form.getCikisTarihi()}, 
						"update s_uye set cikis_nedeni =  ?, " +
						"				   cikis_gecerlilik_tarihi =  to_date(?,'dd/MM/yyyy') where kisi_id = ? and cikis_basvuru_tarihi is null       and giris_basvuru_tarihi <= to_date(?,'dd/MM/yyyy') ", conn);
	
					} else {
						// iliski var ise ekleme yapilmiyor
						Integer exists = (Integer) BDBase.queryForObject(new Object[]{form.getKisiId(), form.getUyeGecerlilikTarihi(), form.getUyeGecerlilikTarihi(), form.getCikisTarihi()}, null, 
						"select 1 from s_uye where kisi_id = ? and ( " +
						"			coalesce(cikis_gecerlilik_tarihi, to_date(?,'dd/MM/yyyy')) >= to_date(?,'dd/MM/yyyy')" +
						"			and giris_gecerlilik_tarihi <= to_date(?,'dd/MM/yyyy'))", Integer.class, conn);
						
						// The overlap query counts any membership whose exit validity date, or the
						// staged validity date when that exit is null, is not before the staged
						// validity date, and whose entry validity date is not after the exit date.
						// So an open membership that started on or before the exit date always
						// blocks the insert.
						if(exists == null ){
							// uye
							isci.setKisiId(form.getKisiId());
							isci.setCinsiyet(form.getCinsiyet());
							// isyeri
							isyeri.setIsyeriId(form.getIsyeriId());
							isyeri.setIsyeriSgkNoBitisik(form.getIsyeriSgkNo());
							isyeri.setUnvan(form.getIsyeriUnvan());
							// kisi
							kisi.setKisiId(form.getKisiId());
							kisi.setAdSoyad(form.getAdSoyad());
							kisi.setTckNo(Long.parseLong(form.getTckNo()));
							
							isci.setIsyeri(isyeri);
							isci.setKisi(kisi);
							
							uye.setIsci(isci);
							uye.setUyeId(form.getUyeId());
							uye.setKisiId(form.getKisiId());
							uye.setIsyeriId(form.getIsyeriId());
							uye.setGirisGecerlilikTarihi(form.getUyeGecerlilikTarihi());
							uye.setGirisOnayTarihi(form.getUyeGecerlilikTarihi());
							uye.setGirisBasvuruTarihi(form.getUyeGecerlilikTarihi());
							uye.setCikisGecerlilikTarihi(form.getCikisTarihi());
							uye.setCikisNedeni(form.getCikisNedeni());
							uye.setAciklama(form.getAciklama());
							uye.setGirisYkKararNo("-");
							
							try{
								// The membership id that uyeService.add leaves on uye is then
								// written back to the staging row. This links the staging row to
								// the new membership.
								uyeService.add(uye, false, conn);				
								BDBase.executeUpdate(new Object[]{uye.getKisiId(), uye.getUyeId(), form.getCsgbDusenUyeId()}, "update s_csgb_dusen_uye set kisi_id = ?, uye_id = ? where csgb_dusen_uye_id = ? ", conn);
								// Rows without a resolved workplace get no employment record.
								// Otherwise an existing record at that workplace starting on or
								// before the exit date is reused. If none is found, a new one
								// starting at the membership application date is inserted.
								if(form.getIsyeriId() != null ){
									// calisan 
									Long calisanId = (Long) BDBase.queryForObject(new Object[]{form.getKisiId(), form.getIsyeriId(), form.getCikisTarihi()}, null, 
											"select calisan_id from s_calisan where kisi_id = ? and isyeri_id = ? and (to_date(?,'dd/MM/yyyy') >= giris_tarihi) ", Long.class,conn );
									if(calisanId == null){
										calisan.setKisiId(uye.getKisiId());
										calisan.setIsyeriId(uye.getIsyeriId());
										calisan.setGirisTarihi(uye.getGirisBasvuruTarihi());
										calisan.setKapsamDisi(null);
										BDInsert.getInstance().insert(calisan, conn);
									}
								}
								
								// uye gecerlilik tarihleri guncelleniyor.
								BDBase.executeUpdate(new Object[]{form.getUyeGecerlilikTarihi(), form.getCikisTarihi(), uye.getUyeId()}, 
									"update s_uye set giris_gecerlilik_tarihi =  to_date(?,'dd/MM/yyyy'), " +
									"  		  cikis_gecerlilik_tarihi = to_date(?,'dd/MM/yyyy') where uye_id = ? ", conn);
							}catch(AgemServiceException e){
								// Service and runtime failures are collected with the person's TCK
								// number so the remaining rows keep going. Any other exception
								// aborts the whole run with a generic message.
								errorList.add("T.C. Kimlik No: "+(form!=null?form.getTckNo():null)+" - "+e.getMessage());
							}catch(RuntimeException e){
								errorList.add("T.C. Kimlik No: "+(form!=null?form.getTckNo():null)+" - "+e.getMessage());
							}catch(Exception e){
								e.printStackTrace();
								throw new AgemServiceException("Beklenmedik hata.");
							}
						}
					}								
					return false;
				}
			},connection);
			
			// The commit runs once after all rows have been visited. Collected row errors are
			// handled afterwards, in the finally block.
			DBConnectionFactory.getInstance().commit(connection);
			f1.setMessage("Kayıt güncellemeleri başarı ile tamamlandı...");
		} catch (Exception e) {
			// The failure is recorded and 1 is returned, but the finally block still runs. It
			// builds the error list, rolls back and closes the connection.
			errorList.add(e.getMessage());
			e.printStackTrace();
			return 1;
		}finally{			
			// Builds an ordered list with one item per error. Two errors "a" and "b" give
			// <li>a</li><li>b</li>. Each message is HTML-escaped, and defaultString turns a null
			// message into an empty item.
			if(!errorList.isEmpty()){
				StringBuffer error = new StringBuffer("<div> <p>İşlem sırasında aşağıdaki hatalar meydana gelmiştir. </p> <ol><li>");
				for(int i = 0; i < errorList.size(); i++){
					if(i > 0) error.append("</li><li>");
					error.append(StringUtils.defaultString(StringEscapeUtils.escapeHtml(errorList.get(i))));
				}
				error.append("</li></ol> </div>");
				AgemUtils.putRequestAttribute("errors", error.toString());
				System.out.println(error);
				DBConnectionFactory.getInstance().rollback(connection);
				f1.setError("Kayıt güncellemeleri sırasında hata oluştu...");
			}
			DBConnectionFactory.getInstance().close(connection);			
		}
		return 1;
	}
	
	/**
	 * Being static and synchronized, at most one import runs at a time, even if two requests pass
	 * the basladi check together. Any failure, including validation, ends up as red log lines
	 * rather than leaving this method.
	 */
	private static synchronized void csvIsle(CsvCsgbDusenUyeForm form, DosyaForm dosya) {
		try{
			basladi = true;
			// Clears the previous run's log and date errors before the new run writes anything.
			log(null, null);
			log("CSV işleme başladı.", null);
			if(dosya.getInputStream()==null) dosya = DosyaService.getDosyaFromDB(form.getDosyaId());
			CsvCursor csvCursor = null;
			
			log("Dosya Adı: "+dosya.getFilename(), null);
			// The extension check ignores case, so "LISTE.XLSX" is accepted. Any other extension
			// stops the run with the expected column layout as the message.
			if(!"csv".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename()))) 
					&& !"xls".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename()))) 
					&& !"xlsx".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))) 
				throw new AgemValidationException("Lütfen CSV dosyası yükleyin. [TckNo,Ad Soyad,Cinsiyet,Üyelik Geçerlilik Tarihi (dd/MM/yyyy),Çıkış Tarihi (dd/MM/yyyy),Durum Kod,Açıklama,İşyeri SGK No,İşyeri Ünvan]"); 
	        Parser parser = Parser.getInstance(dosya.getFilename());
	        Connection connection = null;
	        PreparedStatement uyeStmt = null;
	        try{        	
	        	connection = DBConnectionFactory.getInstance().getConnection(false);
	        	// Every previous staging row is deleted. The delete runs on the same connection as
	        	// the batched insert, which is committed only after parsing finishes and rolled
	        	// back on either catch path.
	        	BDBase.executeUpdate(null, "delete from s_csgb_dusen_uye", connection);
	        	uyeStmt = connection.prepareStatement(
	        			" INSERT INTO   "+
	        			" s_csgb_dusen_uye ( " +
	        			"tck_no,\n" +
	        			"  ad,\n" +
	        			"  soyad, \n" +
	        			"  cinsiyet, \n" +
	        			"  uye_gecerlilik_tarihi,\n" +
	        			"  cikis_tarihi, \n" +
	        			"  durum_kod,\n" +
	        			"  aciklama,\n" +
	        			"  isyeri_sgk_no,\n" +
	        			"  isyeri_unvan, \n" +
	        			"  csgb_dusen_uye_id, \n" +
	        			"  kisi_id, \n" +
	        			"  isyeri_id, \n" +
	        			"  uye_id, \n" +
	        			"	cikis_nedeni " +
	        			") \n " +
	        			"values (?,?,?,?, to_date(?,'dd/MM/yyyy'), to_date(?,'dd/MM/yyyy'), ?,?,?,?,?,?,?,?,?)");
				// This header stays as element zero. Error lines appended by CsvCursor follow it.
				wrongDateList.add("<div> <b>Aşağıda belirtilen tarih alanlarının formatı hatalıdır. Lütfen (gg/aa/yyyy) formatına uygun olacak şekilde yeniden düzenleyiniz.</b>");
				csvCursor = new CsvCursor(uyeStmt, wrongDateList);
				        	
				// The property names map file columns by position, starting with the sira no
				// column. Each parsed line becomes a fresh row form that is handed to csvCursor.
				parser.parseFile(dosya.getInputStream(), new ObjectFactory() {
					public Object getInstance() {
						return new CsvCsgbDusenUyeSatirForm(); 
					}}, 
					
					// Dosyadaki sutun siralamasina gore alanlar
					new String[]{"siraNo","tckNo",
								 "adSoyad",
								 "cinsiyet",
								 "uyeGecerlilikTarihi",
								 "cikisTarihi", 
								 "durumKod", 
								 "aciklama", 
								 "isyeriSgkNo",
								 "isyeriUnvan"}, 0 , Integer.MAX_VALUE, null, csvCursor, 
				new CSVParseColumnFormatter() {
					// Blank values become null after trimming, so " 12 " becomes "12" and "   "
					// becomes null. A non-numeric TCK number also becomes null, which makes
					// CsvCursor skip the row.
					public String format(String propertyName, String value) {
						if("durumKod".equals(propertyName)){
							if(value == null) 
								return null;	
						}
						if("tckNo".equals(propertyName)){
							if(!StringUtils.isNumeric(value)) 
							return null;
						}
						return StringUtils.trimToNull(value);
					}});
				
				// Flushes the rows queued since the last multiple of 3000, then commits the delete
				// and all inserts together.
				uyeStmt.executeBatch();
	        	DBConnectionFactory.getInstance().commit(connection);
	        }catch(SQLException e){
	        	DBConnectionFactory.getInstance().rollback(connection);
	        	e.getNextException().printStackTrace();
                throw new AgemValidationException("Beklenmedik hata.");
	        }catch(Exception e){
	        	DBConnectionFactory.getInstance().rollback(connection);
	        	// The row number is the count of rows finished before the failure plus two. A
	        	// failure on the sixth row, after five finished, therefore reports "Satır 7".
	        	if(e.getMessage()==null) throw new AgemValidationException("CSV dosyasını kontrol edin.");
	        	else throw new AgemValidationException("CSV dosyası, Satır "+(csvCursor.getSatir()+2)+": \n"+e.getMessage());
	        }finally{
	        	DBConnectionFactory.getInstance().close(uyeStmt);
	        	DBConnectionFactory.getInstance().close(connection);
	        }
	        // Reached only when parsing and the commit succeeded. The count is the number of rows
	        // actually queued, not the number of lines read.
	        log(csvCursor.getIslenen()+" adet üye başarıyla yüklendi...", "red");
	        // Error lines are added straight to log, bypassing log()'s escaping and trimming, so
	        // the markup renders and every line stays. With exactly 98 errors the list reaches 100
	        // after the closing tag. A summary line reading 98 is then prepended, and the loop
	        // copies entries 0 to 99 of the now 101 entries.
	        if(wrongDateList.size() > 1){
	        	wrongDateList.add("</div>");	        	
	        	if(wrongDateList.size()==100){
	        		wrongDateList.add(0, "<div><b>Aşağıda 98 tanesi belirtilmiş olan "+(wrongDateList.size()-2)+" tarih alanında formatların hatalı olduğu görüşmüştür. Lütfen (gg/aa/yyyy) formatına uygun olacak şekilde yeniden düzenleyiniz.</b>");
		        	for(int i = 0; i < 100; i++){
		        		log.add(wrongDateList.get(i));
		        	}
	        	}else{
	        		log.addAll(wrongDateList);
	        	}
        	}
		}catch(Exception e){
			log(e.getMessage(), "red");
			log("İşlem sırasında hata oluştu.", "red");
		}finally{
			basladi = false;
		}
	}
	
	/**
	 * Receives each parsed row, in file order, from the parser. It keeps state across rows: the
	 * counters and the last queued row used for carry-over.
	 */
	private static class CsvCursor implements Cursor{
		
		private PreparedStatement uyeStmt;
		private List<String> list;
		private CsvCsgbDusenUyeSatirForm oldData;
		
		/**
		 * satir counts every row passed in, whether or not it was kept. islenen counts only the
		 * rows added to the batch.
		 */
		int satir = 0;
		int islenen = 0;
		

		public CsvCursor(PreparedStatement uyeStmt, List<String> wrongDateList) {
			this.uyeStmt = uyeStmt;
			this.list = wrongDateList;
		}

		/**
		 * {@inheritDoc}
		 */
		public boolean run(Object obj) {
			try {
				// Each row waits at least one millisecond. An interrupt here is rethrown as a
				// RuntimeException, which ends the import.
				Thread.sleep(1);
				CsvCsgbDusenUyeSatirForm data = (CsvCsgbDusenUyeSatirForm) obj;
				// A row with no sira no inherits the previous accepted row's person and date
				// fields, so continuation lines belong to the same person. oldData is set only
				// when a row is queued. The satir != 0 and oldData checks cover the first row and
				// an empty sira no before any row was accepted.
				if(data.getSiraNo() == null && satir != 0 && oldData != null){
					// sira no bos olan satirlar onceki satirin degerleriyle dolduruluyor.
					data.setTckNo(oldData.getTckNo());
					data.setAdSoyad(oldData.getAdSoyad());
					data.setCinsiyet(oldData.getCinsiyet());
					data.setUyeGecerlilikTarihi(oldData.getUyeGecerlilikTarihi());
					data.setCikisTarihi(oldData.getCikisTarihi());
					data.setDurumKod(oldData.getDurumKod());
					data.setAciklama(oldData.getAciklama());
				}
				
				// Only a non-empty, exactly 11-character TCK number is kept. Rejected rows are
				// still counted in satir and logged.
				if(AgemUtils.isEmpty(data.getTckNo()) || data.getTckNo().length() != 11)
					{
					// geçersiz bir tckno geliyorsa eklenmiyor. 
					} else {
					// tarih veri formatı kontrolu yapiliyor.
					boolean wrongFormat = false;
					// Both date fields are checked before anything is queued, so one row can
					// report two error lines. Either failure keeps the row out of the batch.
					if(!checkDateFormat(data.getUyeGecerlilikTarihi())){
						list.add("CSV Dosyası Satır "+(satir+2)+" - "+
								"\"Üyelik Geçerlilik Tarihi\"");
						wrongFormat = true;
					}
					if(!checkDateFormat(data.getCikisTarihi())){
						list.add("CSV Dosyası Satır "+(satir+2)+" - "+
								"\"Çıkış Tarihi\"");
						wrongFormat = true;
					}
					if(!wrongFormat){
						// The staging id is taken from the sequence before the insert, so edit can
						// later address this exact row.
						Long dusenUyeId = BDBase.getFromSequence("seq_csgb_dusen_uye");
						data.setCsgbDusenUyeId(dusenUyeId);					
												
						// üyenin kişi id kaydediliyor. 
						Long kisiId = (Long) BDBase.queryForObject(
								new Object[]{Long.parseLong(data.getTckNo())}, 
								null, "select kisi_id from s_kisi where tck_no = ?", Long.class, null);
						data.setKisiId(kisiId);
						
						// işyerinin id kaydediliyor.
						String sgkNo = data.getIsyeriSgkNo();
						Long isyeriId = null;
						// The SGK number is sliced by fixed positions into the five workplace key
						// columns: 5–7, 7–9, 9–16, 16–19 and 23 to the end. Positions 0–4 and
						// 19–22 are ignored. A value shorter than 24 characters makes substring or
						// parseInt throw, which ends the whole import.
						if(sgkNo != null && !sgkNo.isEmpty()){
						isyeriId = (Long) BDBase.queryForObject(
								new Object[]{Integer.parseInt(sgkNo.substring(5, 7)), Integer.parseInt(sgkNo.substring(7, 9)),
									Integer.parseInt(sgkNo.substring(9, 16)), Integer.parseInt(sgkNo.substring(16, 19)),Integer.parseInt(sgkNo.substring(23))}, 
								null, "select isyeri_id from s_isyeri where sgk_yeni_sube_kod = ? and sgk_eski_sube_kod = ? and sgk_sira_no = ? and sgk_il_kod = ? and sgk_araci_kod = ?", Long.class, null);	
						data.setIsyeriId(isyeriId);
						}
						
						// çıkışı olmayan çakışan üyelik id kaydediliyor.
						Long uyeId = (Long) BDBase.queryForObject(
								new Object[]{kisiId, data.getCikisTarihi(), data.getUyeGecerlilikTarihi()}, 
								null, "select uye_id from s_uye where kisi_id = ? and to_date(?,'dd/MM/yyyy') >= coalesce(giris_gecerlilik_tarihi, to_date(?,'dd/MM/yyyy'))  and cikis_gecerlilik_tarihi is null", Long.class, null);
						data.setUyeId(uyeId);
																
						setCikisNedeni(data);
						
						// The bind order must follow the INSERT column list exactly. i runs
						// through the 15 placeholders, and the two date strings are converted by
						// to_date.
						int i = 1;
						uyeStmt.clearParameters();
						uyeStmt.setString(i++, data.getTckNo());
						uyeStmt.setString(i++, data.getAd());
						uyeStmt.setString(i++, data.getSoyad());
						uyeStmt.setString(i++, data.getCinsiyet());
						uyeStmt.setString(i++, data.getUyeGecerlilikTarihi());
						uyeStmt.setString(i++, data.getCikisTarihi());
						uyeStmt.setString(i++, data.getDurumKod());
						uyeStmt.setString(i++, data.getAciklama());
						uyeStmt.setString(i++, data.getIsyeriSgkNo());
						uyeStmt.setString(i++, data.getIsyeriUnvan());
						uyeStmt.setLong(i++, data.getCsgbDusenUyeId());
						
						// The four optional numeric columns are bound with setNull when missing.
						// setLong cannot take a null Long.
						if(data.getKisiId() == null){
							uyeStmt.setNull(i++, Types.NUMERIC);
						}else{
							uyeStmt.setLong(i++, data.getKisiId());
						}
						
						if(data.getIsyeriId() == null){
							uyeStmt.setNull(i++, Types.NUMERIC);
					
						}else{
							uyeStmt.setLong(i++, data.getIsyeriId());
						}
						
						if(uyeId == null){
							uyeStmt.setNull(i++, Types.NUMERIC);
						}else{
							uyeStmt.setLong(i++, data.getUyeId());
						}
						
						if(data.getCikisNedeni() == null){
							uyeStmt.setNull(i++, Types.NUMERIC);
						}else{
							uyeStmt.setLong(i++, data.getCikisNedeni());
						}				
						uyeStmt.addBatch();
						islenen++;
						oldData = data;
					}
				}
				// The check also runs on skipped rows. While islenen sits at 0 or at 3000, each
				// skipped row calls executeBatch on an empty batch.
				if(islenen%3000==0) uyeStmt.executeBatch();
				satir++;
				// Each call goes through log(), which trims old lines, so the page shows the
				// latest progress count.
				log("İşlenen Satır Sayısı/Satır Sayısı: "+islenen+"/"+satir, null);
			} catch(SQLException e){
				// SQL errors are wrapped so they can leave run(). csvIsle then reports them with
				// the failing row number.
				e.getNextException().printStackTrace();
				throw new RuntimeException(e);
			} catch (InterruptedException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}

			return false;
		}
		
		/**
		 * A null value counts as valid. The strict parse rejects values such as 32/13/2020; it
		 * ignores trailing text, as to_date does, so "01/02/2020 10:30" from a date-time cell passes.
		 */
		protected boolean checkDateFormat(String string){
			if(string!=null){
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
				formatter.setLenient(false);
				try{
					formatter.parse(string);
				}catch(ParseException e){
					return false;
				}
			}
			return true;
		}
		
		/**
		 * Maps status codes to exit reasons. "4" becomes 9, and "1", "3", "21", "22", "23" and
		 * "24" keep their own value, so "22" gives 22. Any other or null code leaves the exit
		 * reason unset.
		 */
		private void setCikisNedeni(CsvCsgbDusenUyeSatirForm data){					
					String durumKod = data.getDurumKod();
					if(durumKod != null){
						if("4".equals(durumKod)){
							data.setCikisNedeni(Long.parseLong("9"));
						} else if ("1".equals(durumKod) || "21".equals(durumKod) ||"22".equals(durumKod) || "23".equals(durumKod) || "24".equals(durumKod) || "3".equals(durumKod)){
							data.setCikisNedeni(Long.parseLong(durumKod));
						}
					}				
		}
				
		/**
		 * Read by csvIsle for the final "loaded" count.
		 */
		public int getIslenen() {
			return islenen;
		}
		
		/**
		 * Read by csvIsle to build the row number in parse error messages.
		 */
		public int getSatir() {
			return satir;
		}
	}
}
