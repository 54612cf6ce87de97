/*
 * Imports a CSGB membership-withdrawal file (CSV, XLS or XLSX, optionally zipped) into the staging
 * table s_csgb_uye_cekilme_bildirim, then applies the staged rows to membership, contact,
 * workplace and employee records. select either starts an SFTP upload or launches csvIsle on a
 * background thread, guarded by the shared basladi flag, and copies the current progress text into
 * the request. csvIsle parses the file through a Parser that passes each row to CsvCursor; the
 * cursor validates dates, resolves person, workplace and membership ids, and batches inserts. edit
 * reads the staged rows back and applies them in one transaction, finishing by recounting CSGB
 * workplace members. Progress and date-format errors are shared between threads through the
 * synchronized static lists log and wrongDateList.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeCekilmeBildirim;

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
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.file.Parser;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanService;
import tr.com.rentenix.sndk.genel.csvCsgbIsyeriEntegrasyon.CsvCsgbIsyeriEntegrasyonService;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.sndk.genel.uyeIstifadanDonus.UyeIstifadanDonusService;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;

/**
 * CSGB üyelikten çekilme bildirimlerinin yüklenmesi
 */
public class CsvCsgbUyeCekilmeBildirimService extends AgemCrudService {
	
	/**
	 * Progress messages shown to the user, as HTML spans. Writes through log(...) trim it to the
	 * newest entry, but csvIsle appends the date-error lines directly at the end of a run, so
	 * those stay until the next log call.
	 */
	private static List<String> log = Collections.synchronizedList(new ArrayList<String>());
	
	private static Logger logger = Logger.getLogger(CsvCsgbUyeCekilmeBildirimService.class);
	
	/**
	 * True while a file is being processed. It is set by baslat and again at the start of csvIsle,
	 * and cleared in csvIsle's finally block or by select when starting the worker throws;
	 * volatile so request threads see the worker's reset.
	 */
	public static volatile boolean basladi = false;
	
	/**
	 * Test-and-set under the class lock: returns false if a run is already marked as started,
	 * otherwise marks it and returns true.
	 */
	private static synchronized boolean baslat() {
		if (basladi) {
			return false;
		}
		basladi = true;
		return true;
	}
	/**
	 * Hands the form, the already resolved file, the directory and the user name, all obtained on
	 * the request thread, to csvIsle on a separate thread.
	 */
	private static class CsvIsleThread implements Runnable {
		
		private CsvCsgbUyeCekilmeBildirimForm form;
		private DosyaForm dosya;
		private String sysUser;
		
		private String dizin;
		public CsvIsleThread(CsvCsgbUyeCekilmeBildirimForm form, DosyaForm dosya, String dizin, String sysUser) {
			this.form = form;
			this.dosya = dosya;
			this.sysUser = sysUser;
			this.dizin = dizin;
		}
		
		@Override
		public void run() {
			CsvCsgbUyeCekilmeBildirimService.csvIsle(this.form, dosya, dizin, sysUser);
		}
		
	}
	
	@Override
	public AgemForm select(AgemForm form) {
		CsvCsgbUyeCekilmeBildirimForm f = (CsvCsgbUyeCekilmeBildirimForm) form;
		// With sftp set to "E" only the SFTP upload is triggered and the form is returned without
		// touching the worker or the request log.
		if ("E".equals(f.getSftp()))
		{
			CsvCsgbIsyeriEntegrasyonService.sftpDosyaYukle(f.getTur(),"csgbUyeCekilmeBildirim");
			return form;
		}
		
		// Without a file id nothing is started and only the current progress log is put into the
		// request, so repeated calls show how a running import advances.
		if (f.getDosyaId() != null) {
			// basladi is checked and set in one synchronized step, so only one worker is started
			// at a time.
			if (!baslat()) {
				log("Şu an devam eden işlem bulunmaktadır.", "red");
			} else {
				try {
					// The file directory comes from the servlet context init parameter
					// x_dosya_path_type, read while the request is still available.
					String d = ((HttpServletRequest) UserContext.getRequest()).getSession().getServletContext().getInitParameter("x_dosya_path_type");
					String dizin = DosyaService.dizin(d, null);
					
					DosyaForm dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
					// The current user is read here, not in the worker, and passed on as a plain
					// string for the ekleyen column of new CSGB workplaces.
					Thread worker = new Thread(new CsvIsleThread(f, dosya, dizin, (String) new SysUser().getValue()));
					// A non-daemon thread keeps the JVM alive until the import finishes.
					worker.setDaemon(false);
					worker.setName("CsvIsleThread");
					worker.start();
					
					// Waits one second so the worker's first messages are likely in the log before
					// it is copied into the request.
					Thread.sleep(1000);
				} catch (RuntimeException e) {
					// The worker was not started, so the flag is released here; otherwise every
					// later upload would be refused as already running.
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
	
	private static void logToRequest(){
		// Stores the joined log text as the request attribute "log" for the page to render.
		AgemUtils.putRequestAttribute("log", logToString());
	}
	
	public static String logToString() {
		StringBuffer buf = new StringBuffer();
		// Holds the list's lock while iterating so the worker thread cannot add to it mid-loop,
		// which would raise a ConcurrentModificationException.
		synchronized(log) {
			for (String str : log) {
				buf.append(str+"<br/>");
			}
		}
		return buf.toString();
	}
	
	/**
	 * 
	 * @param str Loglanacak mesaj, null olursa loglar temizlenir
	 * @param color mesaj rengi
	 */
	private static void log(String str, String color) {
		log(str, color, false);
	}
	/**
	 * Text is HTML-escaped; final entries get a finallog marker instead of a colour. A null
	 * message empties both log and wrongDateList, which csvIsle uses to reset state at the start
	 * of a run.
	 */
	private static void log(String str, String color, boolean isFinalLog) {
		synchronized (log) {
			if (str != null){
				if (isFinalLog) {
					log.add("<span finallog>"+StringEscapeUtils.escapeHtml(str)+"</span>");
				} else {
					log.add("<span style=\"color:"+color+"\">"+StringEscapeUtils.escapeHtml(str)+"</span>");
				}
				logger.info(str);
			} else {
				logger.info("Log temizlendi.");
				log.clear();
				wrongDateList.clear();
			}			
			// Keeps only the latest message: with "İşlenen : 4" present, adding "İşlenen : 5"
			// makes two entries and the first is removed.
			if (log.size() > 1) {
				log.remove(0);
			}
		}
	}
	
	@Override
	public int edit(AgemForm form) {
		CsvCsgbUyeCekilmeBildirimParameterForm p = new CsvCsgbUyeCekilmeBildirimParameterForm();
		
		CsvCsgbUyeCekilmeBildirimForm f = (CsvCsgbUyeCekilmeBildirimForm) form;
		try {
			// Copies the matching request properties into the parameter form that drives the
			// staged-row query below; reflection failures become a generic service error.
			BeanUtilsBean.getInstance().copyProperties(p, f);
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
			throw new AgemServiceException("Beklenmedik hata.");
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
			throw new AgemServiceException("Beklenmedik hata.");
		}
		
		Connection connection = null;
		ArrayList<String> errorList = new ArrayList<String>();
		try {
			// The connection is committed or rolled back explicitly further down, so all row
			// updates form one transaction.
			connection = DBConnectionFactory.getInstance().getConnection(false);
			// connection is assigned twice and so cannot be captured by the anonymous cursor; this
			// final copy can.
			final Connection conn = connection;
			BDParameterizedList.getInstance().list(p, new BDCursorInterface() {
				// Count of staged rows handled, for progress text; the n declared inside the if
				// below is a different, block-scoped variable holding the update count.
				int n = 0;
				@Override
				public boolean execute(Object o) {
					CsvCsgbUyeCekilmeBildirimSatirForm cekilme = (CsvCsgbUyeCekilmeBildirimSatirForm) o;
					// istifa işleri
					if (cekilme.getUyeId() != null) {
						// Marks the withdrawal on the membership matching both person and
						// verification code. With no exit date the validity date falls back to the
						// day before approval; rows whose reason is already 1 are left alone, so a
						// repeated import changes nothing and n stays 0.
						int n = BDBase.executeUpdate(new Object[]{
								cekilme.getCikisBasvuruTarihi(),
								cekilme.getCikisNedeni(),
								cekilme.getCikisTarihi(),
								cekilme.getNot(),
								cekilme.getKisiId(),
								cekilme.getDogrulamaKodu(),
						}, "update s_uye"
							+"	 set cikis_basvuru_tarihi = to_timestamp(?,'dd/MM/yyyy hh24:mi'),"
							+"	     cikis_nedeni = ?,"
							+"		 cikis_gecerlilik_tarihi =  coalesce(to_date(?,'dd/MM/yyyy'), (giris_onay_tarihi - interval '1 day') ),"
							+" 	 cikis_aciklama = ?"
							+" where kisi_id = ?"
							+" and dogrulama_kodu = ?"
							+" and coalesce(cikis_nedeni,-1) <> 1 ", // çıkış nedeni zaten 1 olan üyeliklerde tekrar istifa yapma
							conn);
						
						// Only an actually updated membership leads to the CSGB row deletion, the
						// employee record and the log entry; tckNo is numeric here because the
						// parse formatter nulls non-numeric values and the cursor stages only
						// 11-character ones.
						if (n > 0) {
							// istifa edilmişse CSGB tablosunu da temizle
							BDBase.executeUpdate(new Object[]{
									Long.parseLong(cekilme.getTckNo()),
									cekilme.getDogrulamaKodu()
							}, "DELETE FROM s_uye_csgb "
									+ "where tck_no = ? "
									+ "and dogrulama_kodu = ?", 
									conn);
							
							addCalisan(cekilme);
							log(cekilme);
						}
					}
					
					// iletişim bilgileri
					if (cekilme.getKisiId() != null) {
						// Contact data is refreshed for every row with a known person, even when
						// no membership was changed.
						iletisimKontrol(cekilme.getKisiId(), cekilme.getTel(), cekilme.getAdres(), cekilme.getEposta(), conn);				
					}
					
					// This n is the anonymous class field, since the block-scoped update count is
					// out of scope here.
					n++;
					CsvCsgbUyeCekilmeBildirimService.log("Kayıtlar işleniyor. İşlenen : "+n, null);
					return false;
				}
				
				// If the person already has a contact record, each value is updated through
				// coalesce, so empty file values keep the stored ones; otherwise a new record is
				// created from a sequence id and linked to the person.
				public void iletisimKontrol(Long kisiId, String tel, String adres, String eposta, Connection conn) {
					KisiForm k = new KisiForm();
					k.setKisiId(kisiId);
					k = BDSelect.getInstance().select(k);
					if (k.getIletisimId() != null) {
						BDBase.executeUpdate(
								new Object[]{tel, adres, eposta, k.getIletisimId()}, 
								"update s_iletisim set tel = coalesce(?,tel), adres1 = coalesce(?,adres1), eposta = coalesce(?,eposta) where iletisim_id = ?", conn);
					} else {
						IletisimForm iletisim = new IletisimForm();
						iletisim.setAdres1(adres);
						iletisim.setTel(tel);
						iletisim.setEposta(eposta);
						Long iletisimId = BDBase.getFromSequence("SEQ_ILETISIM");
						BDBase.executeUpdate(
								new Object[]{
									iletisimId,
									adres,
									tel,
									eposta
								}, "insert into s_iletisim (iletisim_id, adres1, tel, eposta) "
								 + "values (?,?,?,?)", 
								null);
						k.setIletisimId(iletisimId);
						BDBase.executeUpdate(
								new Object[]{
									iletisimId,
									k.getKisiId()
								}, "update s_kisi set iletisim_id = ? where kisi_id = ?", 
								null);
					}
				}
				
				// One log service instance is reused for all rows of this run.
				YonetimLogService yls = new YonetimLogService();
			    
			    // Builds an HTML text with links to the workplace, worker and membership and the
			    // branch name of the workplace's sube, then writes it as a membership log entry.
			    // Exceptions are printed and swallowed, so a failed log entry does not abort the
			    // transaction.
			    private void log(CsvCsgbUyeCekilmeBildirimSatirForm cekilme) {
			    	try {
			    		Long sube = null;
			    		String metin = "";
			    		IsyeriForm isyeri  = new IsyeriForm();
			    		isyeri.setIsyeriId(cekilme.getIsyeriId());
			    		if (isyeri.getIsyeriId() != null) {
			    		    isyeri = BDSelect.getInstance().selectByKey(isyeri, conn);
			    		    if (isyeri != null) {
			    		    	// Only a workplace with a branch id gets a "Şube" prefix and
			    		    	// passes that id into the log entry; otherwise the branch stays
			    		    	// null.
			    		    	if (!AgemUtils.isEmpty(isyeri.getSube())) {
			    		    		sube = isyeri.getSube();
					    	    	OrgBirimForm birim = new OrgBirimForm();
					    	    	birim.setOrgBirimId(sube);
					    	    	birim = BDSelect.getInstance().selectByKey(birim, conn);
					    	    	metin = "Şube : " + ((birim!=null && birim.getTanim() != null)? StringEscapeUtils.escapeHtml(birim.getTanim()) : "");
			    		    	} else {
					    	    	metin = "";
			    		    	}
			    		    }
			    		} else {
			    			isyeri = null;
			    		}
			    		if (isyeri == null) {
				    		IsyeriForm isy = new IsyeriForm();
				    		isy.setIsyeriSgkNoBitisik(cekilme.getIsyeriSgkNo());
				    		isy.setUnvan(cekilme.getIsyeriUnvan());
			    		}
			    		
			    		if (isyeri != null) {
			    			metin += " İşyeri : <a href='javascript:AgemWM.window({link:\"genel/isyeri/select.do?isyeriId="+isyeri.getIsyeriId()+"\", label: \"İşyeri İşlemleri\",width: 800, height: 600})'>" + StringEscapeUtils.escapeHtml(isyeri.getUnvan()) + "</a>";
			    		}
			    		metin   += " Kişi : <a href='javascript:AgemWM.window({link:\"genel/isci/select.do?kisiId="+cekilme.getKisiId()+"\", label: \"İşçi İşlemleri\",width: 800, height: 600})'>" + StringEscapeUtils.escapeHtml(cekilme.getAdSoyad())+"</a>";
			    		metin   += " İstifa : <a href='javascript:AgemWM.window({link:\"genel/uye/select.do?uyeId="+cekilme.getUyeId()+"\", label: \"Üyelik İşlemleri\",width: 800, height: 600})'>" + StringEscapeUtils.escapeHtml(cekilme.getCikisBasvuruTarihi()) +"</a>";
			    		// A missing exit date matches the update above, where validity falls back
			    		// to the day before approval, so the entry reads as withdrawal from a
			    		// faulty application.
			    		if (cekilme.getCikisTarihi() != null) {
				    		metin   += " Son Gün : " + StringEscapeUtils.escapeHtml(cekilme.getCikisTarihi());
			    		} else {
				    		metin   += " Hatalı başvurudan istifa";
			    		}
			    		
			    		YonetimLogForm log = new YonetimLogForm(sube, metin, YonetimLogService.UYELIK_ISLEMLERI, "Üye Çıkış", cekilme.getCikisBasvuruTarihi());
			    		yls.log(log, conn);	    		
			    	} catch (Exception e) {
			    		e.printStackTrace();
			    	}
			    }
				
				// Ensures the person has an employee record at the workplace on the application
				// date, first finding or creating the workplace from the SGK number when the
				// staged row has none.
				private void addCalisan(CsvCsgbUyeCekilmeBildirimSatirForm cekilme) {
					// işyeri yoksa bul, bulunamazsa oluştur
					if (cekilme.getIsyeriId() == null) {
						String sgkNo = cekilme.getIsyeriSgkNo();
						if (!AgemUtils.isEmpty(sgkNo)) {
							// The SGK number is cut by fixed positions; for
							// "21234010212345670340156000" the keys are 1, 2, 1234567, 34 and 0.
							// Numbers shorter than 24 characters or with non-digits throw, which
							// rolls back the whole run.
							Long isyeriId = (Long) BDBase.queryForObject(new Object[]{
									Integer.parseInt(sgkNo.substring(5,7)), // yeni sube
									Integer.parseInt(sgkNo.substring(7,9)), // eski sube
									Integer.parseInt(sgkNo.substring(9,16)), // sira no
									Integer.parseInt(sgkNo.substring(16,19)), // il kod
									Integer.parseInt(sgkNo.substring(23)) // araci kod
							}, null, "select isyeri_id from s_isyeri where sgk_yeni_sube_kod = ? and sgk_eski_sube_kod = ? and sgk_sira_no = ? and sgk_il_kod = ? and sgk_araci_kod = ?", Long.class, conn);
							// No workplace with these SGK keys exists, so one is inserted with the
							// full number and title and its new id is used.
							if (isyeriId == null) {
								IsyeriForm isyeri = new IsyeriForm();
								isyeri.setIsyeriSgkNoBitisik(sgkNo);
								isyeri.setUnvan(cekilme.getIsyeriUnvan());
								BDInsert.getInstance().insert(isyeri);
								isyeriId = isyeri.getIsyeriId();
							}
							cekilme.setIsyeriId(isyeriId);
						}
					}
					
					// işyeri varsa çalışan ekle
					if (!AgemUtils.isEmpty(cekilme.getIsyeriId())) {
						// başvuru tarihinde bu işyerinde çalışan kaydı var mı?
						CalisanService s = new CalisanService();
						// An existing employment on the application date means nothing else needs
						// to change.
						CalisanForm calisan = s.getCalisanByKisiIdIsyeriIdTarih(cekilme.getKisiId(), cekilme.getIsyeriId(), cekilme.getCikisBasvuruTarihi(), conn);
						
						// eğer yoksa çalışan ekle veya güncelle
						if (AgemUtils.isEmpty(calisan)) {
							// Without one, an open employment (no exit date) is searched; if none
							// exists a permanent ("D") employee starting on the application date
							// is inserted, otherwise the open record's start date is moved back to
							// the application date.
							Long calisanId = (Long) BDBase.queryForObject(new Object[]{
									cekilme.getKisiId(),
									cekilme.getIsyeriId()
							}, null, "select calisan_id from s_calisan where kisi_id = ? and isyeri_id = ? and cikis_tarihi is null", Long.class, conn);
							if (AgemUtils.isEmpty(calisanId) && cekilme.getIsyeriId() != null) {
								calisan = new CalisanForm();
								calisan.setKisiId(cekilme.getKisiId());
								calisan.setIsyeriId(cekilme.getIsyeriId());
								calisan.setGirisTarihi(cekilme.getCikisBasvuruTarihi());
								calisan.setMevsimlikDaimi("D");
								calisan.setKapsamDisi(null);
								
								BDInsert.getInstance().insert(calisan, conn);								
							} else if (!AgemUtils.isEmpty(calisanId)){
								// giriş tarihini güncelle
								try {
									// Also stamps the update time and user; the reflective SysDate
									// and SysUser construction is why the checked exceptions below
									// are caught and rethrown unchecked.
									BDBase.executeUpdate(new Object[]{
											cekilme.getCikisBasvuruTarihi(),
											SysDate.class.newInstance().getValue(),
											SysUser.class.newInstance().getValue(),
											calisanId
									}, "update s_calisan "
									 + "   set giris_tarihi = to_date(?, 'dd/MM/yyyy'), "
									 + "       son_gunleme_tarihi = to_timestamp(?, 'dd/MM/yyyy hh24:mi:ss'), "
									 + "       son_gunleyen = ? "
									 + " where calisan_id = ?", 
									 conn);
								} catch (InstantiationException e) {
									e.printStackTrace();
									throw new RuntimeException(e.getMessage());
								} catch (IllegalAccessException e) {
									e.printStackTrace();
									throw new RuntimeException(e.getMessage());
								}
							}
						}
					}
				}
				
			}, connection);
			
			// istifadan geri dönüşleri düzenle
			UyeIstifadanDonusService.istifadanGeriDonusleriDuzenle(connection);
			
			// CSGB işyerlerinin üye sayılarını güncelle
			log("Üye sayıları güncelleniyor..", null);
			// Recounts members of CSGB workplaces whose count is above zero: CSGB employees
			// matching all five SGK keys whose TC number still has a CSGB membership row. Rows
			// deleted above therefore lower the counts; workplaces at zero are not recalculated.
			BDBase.executeUpdate(null, "UPDATE s_isyeri_csgb t "+
				" set uye_sayisi =  "+
					" (select count(1) "+
					 "   from s_calisan_csgb c "+ 
					 "   inner join s_uye_csgb u on (c.tck_no = u.tck_no) "+
					 "   where t.SGK_SIRA_NO = c.SGK_SIRA_NO "+
					 " and t.SGK_IL_KOD = c.SGK_IL_KOD "+ 
					 " and t.SGK_ESKI_SUBE_KOD = c.SGK_ESKI_SUBE_KOD "+
					 " and t.SGK_YENI_SUBE_KOD = c.SGK_YENI_SUBE_KOD "+ 
					 " and t.SGK_ARACI_KOD = c.SGK_ARACI_KOD"+
					") "+
				 "where t.uye_sayisi > 0", connection);
			
			// Commit comes only after every step succeeded; an exception skips it and the finally
			// block rolls back.
			DBConnectionFactory.getInstance().commit(connection);
			((CsvCsgbUyeCekilmeBildirimForm) form).setMessage("Kayıt güncellemeleri başarı ile tamamlandı...");
			log("İşlem tamamlandı.", null, true);
			
		} catch (Exception e) {
			errorList.add(e.getMessage());
			e.printStackTrace();
			throw new AgemServiceException(e);
		} finally {
			// errorList is filled only by the catch above, so this branch runs exactly when
			// processing failed: it publishes an HTML error list as the request attribute
			// "errors", rolls back and writes a final red message.
			if(!errorList.isEmpty()) {
				StringBuffer error = new StringBuffer("<div> <p>İşlem sırasında aşağıdaki hatalar meydana gelmiştir. </p> <ol><li>");
				error.append(org.apache.commons.lang.StringUtils.join(errorList.toArray(), "</li><li>"));
				error.append("</li></ol> </div>");
				AgemUtils.putRequestAttribute("errors", error.toString());
				DBConnectionFactory.getInstance().rollback(connection);
				((CsvCsgbUyeCekilmeBildirimForm) form).setError("Kayıt güncellemeleri sırasında hata oluştu...");
				log("İşlem sırasında hata oluştu.", "red", true);
			}
			DBConnectionFactory.getInstance().close(connection);
		}
		return 1;		
	}
	
	/**
	 * Runs on the worker thread: resolves and, if zipped, unpacks the file, counts its lines,
	 * replaces the staging table contents with the parsed rows in one transaction, then writes the
	 * final counts and any date-format errors to the log. Every failure ends as a red log message,
	 * and the finally block releases basladi and removes the temporary file.
	 */
	private static void csvIsle(CsvCsgbUyeCekilmeBildirimForm f, DosyaForm dosya, String dizin, String sysUser) {
		File tempFile = null;
		Integer lineCount = null;
		try {
			basladi = true;
			// A null message clears log and wrongDateList, so messages from an earlier run do not
			// mix with this one.
			log(null, null);
			log("CSV işleme başladı.", null);
			// The stream may be missing; the file is then reloaded from disk, and from the
			// database when it is not on disk.
			if (dosya.getInputStream() == null) {
				dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
				if (dosya == null || dosya.getInputStream() == null) {
					dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
				}
			}
			if (dosya == null || dosya.getInputStream() == null) {
				throw new AgemServiceException("Dosya diskte bulunamadı. Lütfen dosyayı sisteme yeniden ekledikten sonra tekrar deneyiniz.");
			}
				
			// A zip is unpacked to a temporary file; counting lines consumes the stream, so the
			// file is reopened before parsing.
			if ("zip".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))) {
				tempFile = DosyaService.unzip(dosya, dizin);
				dosya.setFilename(tempFile.getName());
				dosya.setInputStream(new FileInputStream(tempFile));
				lineCount = DosyaService.getLineCount(dosya).intValue() - 1;
				dosya.getInputStream().close();
				dosya.setInputStream(new FileInputStream(tempFile));
			} else {
				// Counting consumed the stream here too, so the file is fetched again from disk or
				// the database for parsing.
				lineCount = DosyaService.getLineCount(dosya).intValue() - 1;
				dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
				if (dosya == null || dosya.getInputStream() == null) {
					dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
				}
			}
			CsvCursor cursor = null;
			log("Dosya Adı: " + dosya.getFilename(), null);
			
			// Only csv, xls and xlsx are accepted; the message lists the expected column order,
			// and Parser.getInstance picks the reader from the filename.
			if (!"csv".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename()))) && 
				!"xls".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename()))) && 
				!"xlsx".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))) {
				throw new AgemValidationException("Lütfen CSV dosyası yükleyin. [SıraNo,TckNo,Ad Soyad,Cinsiyet,Tel,Eposta,Adres,Not,Üyelik Geçerlilik Tarihi (dd/MM/yyyy),Çıkış Başvuru Tarihi (gg/aa/yyyy),Çıkış Tarihi (gg/aa/yyyy),Doğrulama Kodu,İşyeri SGK No,İşyeri Ünvan]");
			}
			Parser parser = Parser.getInstance(dosya.getFilename());
			Connection connection = null;
			PreparedStatement uyeStmt = null;
			try {
				connection = DBConnectionFactory.getInstance().getConnection(false);
				
				// Daha önceden yüklenmiş kayıtları temizle
				BDBase.executeUpdate(null, "delete from s_csgb_uye_cekilme_bildirim", connection);
				
				// Nineteen parameters; CsvCursor.run binds them in exactly this column order, and
				// the dates are converted by the database with to_date and to_timestamp.
				uyeStmt = connection.prepareStatement(
					  " INSERT INTO "
					+ "   s_csgb_uye_cekilme_bildirim ("
					+ "   tck_no,\n"
					+ "   ad,\n"
					+ "   soyad, \n"
					+ "   cinsiyet, \n"
					+ "   uye_gecerlilik_tarihi,\n"
					+ "   cikis_basvuru_tarihi, \n"
					+ "   cikis_tarihi, \n"
					+ "   isyeri_sgk_no,\n"
					+ "   isyeri_unvan, \n"
					+ "   csgb_uye_cekilme_bildirim_id, \n"
					+ "   kisi_id, \n"
					+ "   isyeri_id, \n"
					+ "   uye_id, \n"
					+ " 	cikis_nedeni, \n"
				    + "	tel, \n"
					+ "	eposta, \n"
					+ "	adres, \n"
					+ "	note, \n"					
					+ "	dogrulama_kodu ) \n"
					+ " values (?,?,?,?, to_date(?,'dd/MM/yyyy'),to_timestamp(?,'dd/MM/yyyy hh24:mi'),to_date(?,'dd/MM/yyyy'),?,?,?,?,?,?,?,?,?,?,?,?)");
				// Heading entry; a size above one afterwards means at least one date error was
				// recorded.
				wrongDateList.add("<div> <b>Aşağıda belirtilen tarih alanlarının formatı hatalıdır. Lütfen (gg/aa/yyyy) formatına uygun olacak şekilde yeniden düzenleyiniz.</b>");
				cursor = new CsvCursor(uyeStmt, wrongDateList, connection, lineCount, sysUser);
				
				// Each row becomes a fresh row form filled by property name in column order and is
				// passed to the cursor, which writes to the staging table through uyeStmt.
				parser.parseFile(dosya.getInputStream(), new ObjectFactory() {
					@Override
					public Object getInstance() {
						return new CsvCsgbUyeCekilmeBildirimSatirForm();
					}
				}, new String[] { "siraNo", "tckNo", "adSoyad", "cinsiyet", "tel", "eposta", "adres", "not", "uyeGecerlilikTarihi", "cikisBasvuruTarihi", "cikisTarihi", "dogrulamaKodu", "isyeriSgkNo", "isyeriUnvan" }, 0, Integer.MAX_VALUE, 
					null, cursor, new CSVParseColumnFormatter() {
						// A non-numeric tckNo becomes null so the cursor ignores that row; every
						// other value is trimmed, and blank values become null.
						@Override
						public String format(String propertyName, String value) {
							if ("tckNo".equals(propertyName)) {
								if (!StringUtils.isNumeric(value)) {
									return null;
								}
							}
							return StringUtils.trimToNull(value);
						}
					}
				);
				// Sends the rows queued since the cursor's last 3000-row flush before committing.
				uyeStmt.executeBatch();
				DBConnectionFactory.getInstance().commit(connection);
			} catch (SQLException e) {
				DBConnectionFactory.getInstance().rollback(connection);
				e.getNextException().printStackTrace();
				throw new AgemValidationException("Beklenmedik hata.");
			} catch (Exception e) {
				DBConnectionFactory.getInstance().rollback(connection);
				if (e.getMessage() == null) {
					throw new AgemValidationException("CSV dosyasını kontrol edin.");
				}
				throw new AgemValidationException(e.getMessage() == null ? "CSV dosyasını kontrol edin." : "CSV dosyası, Satır "+(cursor.getSatir()+2)+": \n"+e.getMessage());
			} finally {
				DBConnectionFactory.getInstance().close(uyeStmt);
				DBConnectionFactory.getInstance().close(connection);
			}
			
			
				// For CSV the total is lineCount minus one and the loaded figure is the cursor's
				// row count minus one; other formats report only the loaded figure.
				if ("csv".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))){
					log("Toplam : " + AgemUtils.doubleFormatla(new Double(lineCount) - 1D, 0) + " Yüklenen : "+AgemUtils.doubleFormatla(new Double(cursor.getSatir() - 1),0),null, true);
				} else {
					log("Yüklenen : "+AgemUtils.doubleFormatla(new Double(cursor.getSatir() - 1),0), null, true);
				}
			// With errors recorded, the list is closed and copied straight into log, bypassing the
			// one-entry trimming so all lines stay visible.
			if (wrongDateList.size() > 1) {
			wrongDateList.add("</div>");
				// At exactly 100 entries a summary heading is put first; its count is taken before
				// insertion, so it reads 100 − 2 = 98, and the first 100 of the now 101 entries
				// are copied.
				if(wrongDateList.size() == 100){
					wrongDateList.add(0, "<div><b>"
							+ "Aşağıda 98 tanesi belirtilmiş olan "+(wrongDateList.size()-2)+" tarih alanında formatların hatalı olduğu görüşmüştür."
							+ " Lütfen (gg/aa/yyyy) formatına uygun olacak şekilde yeniden düzenleyiniz.</b>");
					for (int i=0; i<100; i++) {
						log.add(wrongDateList.get(i));
					}
					return ;
				}
				log.addAll(wrongDateList);
			}		
		} catch (Exception e) {
			e.printStackTrace();
			log(AgemUtils.isEmpty(e.getMessage()) ? "İşlem sırasında hata oluştu." : e.getMessage(), "red");
		} finally {
			// Runs on every exit, including the early return above, so the flag is released and
			// the unpacked file deleted.
			basladi = false;
			if (tempFile != null)
				tempFile.delete();
		}
	}
	
	
	/**
	 * Date-format errors of the current run as HTML lines: csvIsle adds the heading, CsvCursor
	 * appends one line per bad field, and log(null, ...) clears it.
	 */
	private static List<String> wrongDateList = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Receives each parsed row, validates and completes it, and queues it into the insert batch;
	 * it also publishes progress to the shared log.
	 */
	private static class CsvCursor implements Cursor {
		
		private PreparedStatement uyeStmt;
		private List<String> list;
		private Connection conn = null;
		
	    /**
	     * satir counts every row received, islenen only rows queued for insert; last is the
	     * previous row, used to fill continuation rows.
	     */
	    int satir = 0;
	    int islenen = 0;
	    private CsvCsgbUyeCekilmeBildirimSatirForm last = null;
	    Integer lineCount = null;
	    String sysUser;
		public CsvCursor(PreparedStatement uyeStmt, List<String> wrongDateList, Connection connection, Integer lineCount, String sysUser) {
			this.uyeStmt = uyeStmt;
			this.list = wrongDateList;
			this.conn = connection;
			this.lineCount = lineCount;
			this.sysUser = sysUser;
		}
		
		@Override
		public boolean run(Object obj) {	        
	        try {
	        	// Pauses one millisecond per row, so 3000 rows add at least three seconds.
	        	Thread.sleep(1);
	        	CsvCsgbUyeCekilmeBildirimSatirForm data = (CsvCsgbUyeCekilmeBildirimSatirForm) obj;
	        	// A row without a sequence number continues the previous person: when that row had
	        	// an 11-character TC number its personal and date fields are copied, but the
	        	// workplace SGK number and title stay the row's own.
	        	if (data.getSiraNo() == null) {
	        		if (last != null) {
	        			if (!AgemUtils.isEmpty(last.getTckNo()) && last.getTckNo().length() == 11) {
		        			data.setSiraNo(last.getSiraNo());
	        				data.setTckNo(last.getTckNo());
		        			data.setAdSoyad(last.getAdSoyad());
		        			data.setCinsiyet(last.getCinsiyet());
		        			data.setTel(last.getTel());
		        			data.setEposta(last.getEposta());
		        			data.setAdres(last.getAdres());
	        				data.setNot(last.getNot());
		        			data.setUyeGecerlilikTarihi(last.getUyeGecerlilikTarihi());
		        			data.setCikisBasvuruTarihi(last.getCikisBasvuruTarihi());
		        			data.setCikisTarihi(last.getCikisTarihi());
		        			data.setDogrulamaKodu(last.getDogrulamaKodu());
	        			}
	        		}
	        	}
				// Line breaks and <br/> are removed from the note, so a multi-line note is stored
				// as one line.
				data.setNot(StringUtils.replaceEachRepeatedly(data.getNot(), new String[]{"\n", "\r","<br/>"}, new String[]{"", "","",}));
				// Only rows with an 11-character TC number are checked and staged; others are only
				// counted.
				if (!AgemUtils.isEmpty(data.getTckNo()) && data.getTckNo().length() == 11) {
					boolean wrongFormat = false;
					// Dots become slashes, so "05.03.2021" is checked as "05/03/2021".
					data.setUyeGecerlilikTarihi(StringUtils.replace(data.getUyeGecerlilikTarihi(), ".","/"));
					data.setCikisBasvuruTarihi(StringUtils.replace(data.getCikisBasvuruTarihi(), ".","/"));
					data.setCikisTarihi(StringUtils.replace(data.getCikisTarihi(), ".","/"));
					
					// Every bad field is reported with its line number, and any single bad date
					// keeps the whole row out of the staging table.
					if(!checkDateFormat(data.getUyeGecerlilikTarihi())){
						list.add("CSV Dosyası Satır "+(satir+2)+" - \"Üyelik Geçerlilik Tarihi\"");
						wrongFormat = true;
					}
					
					if(!checkTimeFormat(data.getCikisBasvuruTarihi())){
						list.add("CSV Dosyası Satır "+(satir+2)+" - \"Çıkış Başvuru Tarihi\"");
						wrongFormat = true;
					}
					
					if(!checkDateFormat(data.getCikisTarihi())){
						list.add("CSV Dosyası Satır "+(satir+2)+" - \"Çıkış Tarihi\"");
						wrongFormat = true;
					}
					
					if(!wrongFormat) {
						
						Long uyeCekilmeBildirimId = BDBase.getFromSequence("seq_csgb_uye_cekilme_bildirim");
						data.setCsgbUyeCekilmeBildirimId(uyeCekilmeBildirimId);
						
						// Kişi kontrolü
						Long kisiId = (Long) BDBase.queryForObject(new Object[]{ Long.parseLong(data.getTckNo()) }, null, "select k.kisi_id from s_kisi k inner join s_isci i on (k.kisi_id = i.kisi_id) where k.tck_no = ?", Long.class, conn);
						data.setKisiId(kisiId);
	
						// İşyeri kontrolü
						String sgkNo = data.getIsyeriSgkNo();
						Long isyeriId = null;
						// The s_isyeri id is stored on the row, while a matching s_isyeri_csgb row
						// is only made sure to exist and its id is not kept.
						if (sgkNo != null && !sgkNo.isEmpty()) {
							isyeriId = (Long) BDBase.queryForObject(new Object[]{
									Integer.parseInt(sgkNo.substring(5,7)), // yeni sube
									Integer.parseInt(sgkNo.substring(7,9)), // eski sube
									Integer.parseInt(sgkNo.substring(9,16)), // sira no
									Integer.parseInt(sgkNo.substring(16,19)), // il kod
									Integer.parseInt(sgkNo.substring(23)) // araci kod
							}, null, "select isyeri_id from s_isyeri where sgk_yeni_sube_kod = ? and sgk_eski_sube_kod = ? and sgk_sira_no = ? and sgk_il_kod = ? and sgk_araci_kod = ?", Long.class, conn);
							Long isyeriIdCsgb = (Long) BDBase.queryForObject(new Object[]{
									Integer.parseInt(sgkNo.substring(5,7)), // yeni sube
									Integer.parseInt(sgkNo.substring(7,9)), // eski sube
									Integer.parseInt(sgkNo.substring(9,16)), // sira no
									Integer.parseInt(sgkNo.substring(16,19)), // il kod
									Integer.parseInt(sgkNo.substring(23)) // araci kod
							}, null, "select isyeri_id from s_isyeri_csgb where sgk_yeni_sube_kod = ? and sgk_eski_sube_kod = ? and sgk_sira_no = ? and sgk_il_kod = ? and sgk_araci_kod = ?", Long.class, conn);
							if (isyeriIdCsgb == null) {
								isyeriIdCsgb = BDBase.getFromSequence("seq_isyeri_csgb");
								// Stores all nine SGK parts; for "21234010212345670340156000" they
								// are 2, 1234, 1, 2, 1234567, 34, 1, 56 and 0, with worker and
								// member counts starting at zero.
								BDBase.executeUpdate(new Object[]{
										isyeriIdCsgb,
										Integer.parseInt(sgkNo.substring(0,1)), // m
										Integer.parseInt(sgkNo.substring(1,5)), // iskolu
										Integer.parseInt(sgkNo.substring(5,7)), // yeni sube
										Integer.parseInt(sgkNo.substring(7,9)), // eski sube
										Integer.parseInt(sgkNo.substring(9,16)), // sira no
										Integer.parseInt(sgkNo.substring(16,19)), // il kod
										Integer.parseInt(sgkNo.substring(19,21)), // ilce kod
										Integer.parseInt(sgkNo.substring(21,23)), // kontrol no
										Integer.parseInt(sgkNo.substring(23)), // araci kod
										data.getIsyeriUnvan(),
										null, // tel
										null, // faks
										0, //isci sayisi
										new SysDate().getValue(),
										sysUser,
										null, // adres
										0, // uye sayisi
										null // kan kap al tar
								}, "INSERT INTO s_isyeri_csgb("
								 + "         isyeri_id, sgk_m, sgk_iskolu, sgk_yeni_sube_kod, sgk_eski_sube_kod,"
								 + "         sgk_sira_no, sgk_il_kod, sgk_ilce_kod, sgk_kontrol_no, sgk_araci_kod,"
								 + "         unvan, tel, faks, isci_sayisi, "
								 + "         ekleme_tarihi, ekleyen, "
								 + "         adres, uye_sayisi, kan_kap_al_tar)"
								 + "  VALUES (?, ?, ?, ?, ?, "
								 + "          ?, ?, ?, ?, ?, "
								 + "         ?, ?, ?, ?, "
								 + "          to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'),?, "
								 + "          ?, ?, ?)", 
								 conn);
							}
							data.setIsyeriId(isyeriId);
						}
						
						// Üyelik Kontrolü
						Long uyeId = (Long) BDBase.queryForObject(new Object[]{ 
								kisiId, 
								data.getDogrulamaKodu(), 
								data.getCikisBasvuruTarihi() 
							}, null, "select uye_id from s_uye where kisi_id = ? and ( dogrulama_kodu = ? or giris_basvuru_tarihi < to_timestamp(?,'dd/MM/yyyy hh24:mi') ) ", Long.class, null);
						data.setUyeId(uyeId);
						// Reason 1 is the value edit's update refuses to apply twice.
						data.setCikisNedeni(1L);
						
						// Bind order must follow the column list of the insert; nullable ids are
						// bound with setNull as NUMERIC.
						int i = 1;
						uyeStmt.clearParameters();
						uyeStmt.setString(i++, data.getTckNo());
						uyeStmt.setString(i++, data.getAd());
						uyeStmt.setString(i++, data.getSoyad());
						uyeStmt.setString(i++, data.getCinsiyet());
						uyeStmt.setString(i++, data.getUyeGecerlilikTarihi());
						uyeStmt.setString(i++, data.getCikisBasvuruTarihi());
						uyeStmt.setString(i++, data.getCikisTarihi());
						uyeStmt.setString(i++, data.getIsyeriSgkNo());
						uyeStmt.setString(i++, data.getIsyeriUnvan());
						uyeStmt.setLong(i++, data.getCsgbUyeCekilmeBildirimId());
						if (data.getKisiId() == null) {
							uyeStmt.setNull(i++, Types.NUMERIC);
						} else {
							uyeStmt.setLong(i++,  data.getKisiId());
						}
						if (data.getIsyeriId() == null) {
							uyeStmt.setNull(i++, Types.NUMERIC);
						} else {
							uyeStmt.setLong(i++,  data.getIsyeriId());
						}
						if (uyeId == null) {
							uyeStmt.setNull(i++, Types.NUMERIC);
						} else {
							uyeStmt.setLong(i++,  data.getUyeId());
						}
						uyeStmt.setLong(i++,  data.getCikisNedeni());
						uyeStmt.setString(i++, data.getTel());
						uyeStmt.setString(i++, data.getEposta());
						uyeStmt.setString(i++, data.getAdres());
						uyeStmt.setString(i++, data.getNot());
						uyeStmt.setString(i++, data.getDogrulamaKodu());
						uyeStmt.addBatch();
						islenen++;
					}
				}
								
				 // The check runs before satir is incremented, so batches go out when satir is 0,
				 // 3000, 6000 and so on; the first batch holds only the first row.
				 if (satir % 3000 == 0) {
					 uyeStmt.executeBatch();
				 }
				 
				 // Set even for rows that were not staged; a continuation row copies from it only
				 // when its TC number is valid.
				 this.last = data;
				 satir++;
				 if (lineCount != null){
	        		 log("Toplam : " + AgemUtils.doubleFormatla(new Double(lineCount.intValue()),0) + " Yüklenen : "+ AgemUtils.doubleFormatla(new Double(islenen - 1),0), null);
				 } else {
					 log("Yüklenen : "+ AgemUtils.doubleFormatla(new Double(islenen - 1),0), null);
				 }
	        } catch (SQLException e) {
	        	e.getNextException().printStackTrace();
	        	throw new RuntimeException(e);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	throw new RuntimeException(e);
			}
			return false;
		}
		
		/**
		 * Null or absent dates count as valid. The parse is strict, so values like "32/13/2020"
		 * fail; it accepts trailing text.
		 */
		protected boolean checkDateFormat(String date) {
			if (date!=null){
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
				formatter.setLenient(false);
				try {
					formatter.parse(date);
				} catch (ParseException e) {
					return false;
				}
			}
			return true;
		} 
		
		/**
		 * Unlike checkDateFormat the formatter stays lenient, so "32/01/2021 10:00" rolls over to
		 * 1 February and passes; a value without the time part, such as "05/03/2021", fails, and
		 * null passes.
		 */
		protected boolean checkTimeFormat(String date) {
			if (date!=null){
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				try {
					formatter.parse(date);
				} catch (ParseException e) {
					return false;
				}
			}
			return true;
		}
	
		/**
		 * Rows received so far; csvIsle uses it for error line numbers and the final loaded count.
		 */
		public int getSatir() {
			return satir;
		}
	}
}
