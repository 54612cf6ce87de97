/*
 * Processes an uploaded employee list for a workplace and applies chosen rows to its employment
 * records. select fills the list of earlier uploads for the workplace. When a file id is present,
 * select parses the file, matches its rows against the workplace's employments that are active
 * today, and puts the matched and unmatched rows into request attributes for the page. edit then
 * saves one row at a time inside a transaction: it updates an existing employment, or creates or
 * moves back an entry and writes a management log record.
 */
package tr.com.rentenix.sndk.genel.csvIstenCikarmaListesi;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.ObjectFactory;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.csv.CSVParseColumnFormatter;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.file.Parser;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.isci.IsciParameterForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.kisi.KisiParameterForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;

public class CsvIstenCikarmaListesiService extends AgemCrudService {
	
	@Override
	public AgemForm select(AgemForm form) {
		CsvIstenCikarmaListesiForm f = (CsvIstenCikarmaListesiForm)form;		
		
		// Lists files attached under object code istenCikarmaListesiId to this workplace, newest
		// first. Each label is the file description, or a default text when it is null, followed
		// by the upload date.
		Collection<DictForm> col = (Collection<DictForm>)BDBase.queryForList(
				new Object[] {f.getIsyeriId()},
				new String[] {"value", "label"}, 
				"select d.dosya_id, coalesce(d.tanim,'İsim Verilmemiş - ') || ' Yükleme Tarihi:' || to_char(d.ekleme_tarihi, 'dd/mm/yyyy') " +
				" from s_nesne_dosya n " + 
				" inner join x_dosya d on (d.dosya_id = n.dosya_id) " +
				" where n.nesne_kod = 'istenCikarmaListesiId' " +
				"   and n.nesne_id = ? " + 
				" order by d.ekleme_tarihi desc",
				DictForm.class, 
				null);
		AgemUtils.putRequestAttribute("R_CALISAN_DOSYA_LIST", col);
		
		// getDosyaId also returns the selected upload, so a selection alone triggers processing.
		if (f.getDosyaId()!=null) {
			new PagedList().getPagingParams((HttpServletRequest)UserContext.getRequest());
			try {
				csvIsle(f);
			} catch (AgemValidationException e) {
				// Clearing the id and setting the error flag together keep the form from falling
				// back to the same selection and processing it again.
				f.setDosyaId(null);
				f.setHata("E");
				AgemUtils.putRequestAttribute("__AGEM_MESSAGE", 
						new StringBuilder()
							.append("<span class=\"agem-error\">")
							.append(e.getMessage())
							.append("</span>").toString());
			}
		}
		return f;
	}
	
	/**
	 * Selects the workplace's employments that are active today. A null entry or exit date counts
	 * as today, so rows with no exit date match. The column order must follow the property names
	 * passed in incele.
	 */
	private static final String ESLESEN_KAYIT_QUERY =  
		"select k.kisi_id," + 
		"       k.tck_no,\n" + 
		"       k.ad,\n" + 
		"       k.soyad,\n" + 
		"       to_char(c.giris_tarihi, 'dd/mm/yyyy'),\n" +
		"       to_char(c.cikis_tarihi, 'dd/mm/yyyy'),\n" +
		"       c.cikis_nedeni," +
		"       coalesce(c.ucretsiz_izinde,'0')," +
		"       c.mevsimlik_daimi," +
		"       c.calisan_id " +
		" from s_calisan c\n" + 
		" inner join s_kisi k\n" + 
		"    on (k.kisi_id = c.kisi_id)\n" +
		" inner join s_isci i\n" + 
		"    on (i.kisi_id = c.kisi_id)\n" +
		" where c.isyeri_id = ?\n" +
		"   and current_date between\n" +
		"       coalesce(c.giris_tarihi, current_date) and\n" +
		"       coalesce(c.cikis_tarihi, current_date)\n" +
		" order by k.ad, k.soyad";		
	
	/**
	 * Loads the file, checks its extension, and parses it into row forms sorted by name. It then
	 * matches the rows against the database and publishes the results as request attributes.
	 */
	private void csvIsle(final CsvIstenCikarmaListesiForm f) {
		String dizin = null;
		HttpServletRequest req = (HttpServletRequest)UserContext.getRequest();
		ServletContext context = req.getSession().getServletContext();
		String path_type = context.getInitParameter("x_dosya_path_type");
		dizin = DosyaService.dizin(path_type, null);
		
		DosyaForm dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
		// If the file cannot be read from disk, it is loaded from the database instead.
		if (dosya.getInputStream() == null) {
			dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
		}
		// The extension check ignores case, so "liste.XLSX" passes. This check runs before the try
		// block, so its own message reaches the user unchanged.
		if (!"csv".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename()))) &&
				!"xls".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename()))) && 
				!"xlsx".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))) {
			throw new AgemValidationException("Çalışan listesi olarak lütfen CSV dosyası yükleyin...");
		}
		
		Parser parser = Parser.getInstance(dosya.getFilename());
		try {
			// Columns are mapped to properties by position: the first column becomes tckNo, the
			// seventh mevsimlikDaimi.
			final List<CsvIstenCikarmaSatirForm> yuklenen = (List<CsvIstenCikarmaSatirForm>)parser.parseFile(
					dosya.getInputStream(), 
					new ObjectFactory() {
						public Object getInstance() {
							return new CsvIstenCikarmaSatirForm();
						}
					},
					new String[] {
						"tckNo", "adSoyad", "girisTarihi", "cikisTarihi",
						"cikisNedeni", "izinde", "mevsimlikDaimi"},
					0, null,
					new CSVParseColumnFormatter() {
						
						// Normalises cell values before they are set. izinde becomes "1" when
						// filled and "0" when empty. mevsimlikDaimi becomes "M" when filled and
						// "D" when empty. cikisNedeni letters become numeric codes. Any other
						// empty value becomes null.
						@Override
						public String format(String propertyName, String value) {
							if ("izinde".equals(propertyName)) {
								if (AgemUtils.isEmpty(value)) {
									return "0";
								} else {
									return "1";
								}
							}
							if ("cikisNedeni".equals(propertyName)) {
								// Example: "O" or "ö" gives "3" and "E" gives "2". A letter with
								// no match returns null, so the exit reason stays unset.
								if ("ö".equalsIgnoreCase(value) || "o".equalsIgnoreCase(value)) {
									return "3";
								} else if ("e".equalsIgnoreCase(value)) {
									return "2";
								} else if ("i".equalsIgnoreCase(value) || "ı".equalsIgnoreCase(value)) {
									return "4";
								} else if ("ç".equalsIgnoreCase(value) || "c".equalsIgnoreCase(value)) {
									return "5";
								} else if ("n".equalsIgnoreCase(value) ) {
									return "6";
								}
								return null;
							}
							if ("mevsimlikDaimi".equals(propertyName)) {
								if (AgemUtils.isEmpty(value)) {
									return "D";
								} else {
									return "M";
								}
							}
							if (AgemUtils.isEmpty(value)) {
								return null;
							}
							return value;
						}
					});
			
			// A row with a null name makes compareTo throw. The outer catch turns that into the
			// generic message.
			Collections.sort(yuklenen, new Comparator<CsvIstenCikarmaSatirForm>(){
				public int compare(CsvIstenCikarmaSatirForm s1, CsvIstenCikarmaSatirForm s2) {
					return s1.getAdSoyad().compareTo(s2.getAdSoyad());
				}
			});
			
			// The connection is used only for matching. It is closed in finally, together with the
			// file's input stream.
			Connection connection = null;
			try {
				connection = DBConnectionFactory.getInstance().getConnection();
				Collection<CsvIstenCikarmaSatirForm> eslesen = new ArrayList<CsvIstenCikarmaSatirForm>(yuklenen.size());				
				incele(f, yuklenen, eslesen, connection);
				
				f.setGirisTarihi(AgemUtils.getDate());
				// After incele runs, ISYERI_LIST holds only the uploaded rows that matched no
				// database row, because matched rows are removed from it.
				AgemUtils.putRequestAttribute("ESLESEN_LIST", eslesen);
				AgemUtils.putRequestAttribute("ISYERI_LIST", yuklenen);
				
			} finally {
				DBConnectionFactory.getInstance().close(connection);
				if (dosya!=null && dosya.getInputStream()!=null) {
					try {
						dosya.getInputStream().close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			throw new AgemValidationException("CSV dosyasını kontrol edin.");
		}
	}
	
	/**
	 * For each active employment row, finds an equal uploaded row using the row form's equals. It
	 * copies the file's values into the Isveren fields, so the row carries both the database
	 * values and the file values. The row is then added to eslesen, and the uploaded row is
	 * removed so it cannot match a second database row.
	 */
	private void incele(CsvIstenCikarmaListesiForm form, final Collection<CsvIstenCikarmaSatirForm> yuklenen,
			final Collection<CsvIstenCikarmaSatirForm> eslesen, Connection connection) {
		
		// query eslesen kayitlari tespit ediyor.
		BDBase.queryForList(new Object[] {
				form.getIsyeriId()
		}, 
		new String[] {"kisiId",		"tckNo", 		
				"ad", "soyad",		"girisTarihi", "cikisTarihi",
				"cikisNedeni", "izinde", "mevsimlikDaimi",
				"calisanId"}, 
				ESLESEN_KAYIT_QUERY,
				CsvIstenCikarmaSatirForm.class,
				new BDCursorInterface() {
					@SuppressWarnings("unchecked")
					public boolean execute(Object o) {
						CsvIstenCikarmaSatirForm s = (CsvIstenCikarmaSatirForm)o;
						
						// isyerinden gelen bilgileri ekliyoruz...
						int indx = ((List<CsvIstenCikarmaSatirForm>)yuklenen).indexOf(s);
						if (indx > -1) {
							CsvIstenCikarmaSatirForm y = ((List<CsvIstenCikarmaSatirForm>)yuklenen).get(indx);
							s.setIsverenCikisNedeni(y.getCikisNedeni());
							s.setIsverenCikisTarihi(y.getCikisTarihi());
							s.setIsverenIzinde(y.getIzinde());
							s.setIsverenMevsimlikDaimi(y.getMevsimlikDaimi());
							
							eslesen.add(s);
						}
						
						if (indx > -1) {
							((List<CsvIstenCikarmaSatirForm>)yuklenen).remove(indx);
						}
						return false;
					}
				}, connection);
	}
	
	@Override
	public int edit(AgemForm form) {
		CsvIstenCikarmaListesiForm f = (CsvIstenCikarmaListesiForm)form;
		Connection connection = null;
		try {
			connection = DBConnectionFactory.getInstance().getConnection(false);
			// A null islem throws on unboxing, which causes a rollback and the error message.
			if (f.getIslem()==1) {
				// s_calisan.calisan_id.
				// degisecek degerler:
				// s_calisan.cikis_tarihi, s_calisan.cikis_nedeni
				// s_calisan.ucretsiz_izinde, s_calisan.mevsimlik_daimi
				// s_calisan.son_gunleme_tarihi, s_calisan.son_gunleyen
				BDBase.executeUpdate(
						new Object[] { 
								AgemUtils.isEmpty(f.getCikisTarihi())?null:f.getCikisTarihi(),
								AgemUtils.isEmpty(f.getCikisNedeni())?null:Integer.parseInt(f.getCikisNedeni()),
								AgemUtils.isEmpty(f.getIzinde())?null:f.getIzinde(),
								AgemUtils.isEmpty(f.getMevsimlikDaimi())?null:f.getMevsimlikDaimi(),
								new SysDate().getValue(),
								new SysUser().getValue(),
								f.getCalisanId()
						},				
						"update s_calisan set cikis_tarihi= to_date(?,'dd/mm/yyyy'), cikis_nedeni=?, ucretsiz_izinde = ?, " +
						"mevsimlik_daimi=?, son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = ? " +
						"where calisan_id = ?",
						connection);
			} else if (f.getIslem()==3 && f.getIsyeriId()!=null && f.getGirisTarihi()!=null && f.getTckNo()!=null && f.getAdSoyad()!=null) {
				// Bu TC Kimlik No'ya sahip çalışanın bu işyerinde, işe giriş tarihini kapsayan bir kaydı var mı?
				// yoksa işçi, çalışan bilgileri kaydedilir.
				
				String girisTarihi = 
				(String) BDBase.queryForObject(
						new Object[] { f.getIsyeriId(), f.getTckNo(), f.getGirisTarihi(), f.getGirisTarihi()},
						null, 
						"select '1' " + 
						"	from s_calisan c join s_kisi k on (k.kisi_id = c.kisi_id) " + 
						"   where c.isyeri_id = ? and k.tck_no::numeric = ? and to_date(?,'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi,to_date(?,'dd/mm/yyyy'))", 
						String.class,					
						null);
				// No employment covers the entry date, so the earliest later entry date for the
				// same person and workplace is looked up.
				if (girisTarihi == null) {
					girisTarihi = 
						(String) BDBase.queryForObject(
								new Object[] { f.getIsyeriId(), f.getTckNo(), f.getGirisTarihi()},
								null, 
								"select to_char(c.giris_tarihi,'dd/mm/yyyy') " + 
								"                          from s_calisan c join s_kisi k on (k.kisi_id = c.kisi_id) " + 
								"                          where c.isyeri_id = ? and k.tck_no::numeric = ? and c.giris_tarihi > to_date(?,'dd/mm/yyyy') order by c.giris_tarihi asc offset 0 limit 1", 
								String.class,					
								null);
					
					boolean update = false;
					// eğer daha sonraki bir giriş tarihi var ama çıkış tarihi boşsa kaydı update ediyoruz.
					if (girisTarihi!=null && AgemUtils.compareDate(girisTarihi, f.getGirisTarihi()) > 0 && AgemUtils.isEmpty(f.getCikisTarihi())) {
						update = true;					
					}
					// If a later entry exists and the file row has an exit date, no record is
					// changed.
					if (girisTarihi == null || update) {
						CalisanForm c = new CalisanForm();
						c.setIsyeriId(f.getIsyeriId());
						c.setGirisTarihi(f.getGirisTarihi());
						c.setCikisTarihi(AgemUtils.isEmpty(f.getCikisTarihi())?null:f.getCikisTarihi());
						c.setCikisNedeni(AgemUtils.isEmpty(f.getCikisNedeni())?null:Integer.parseInt(f.getCikisNedeni()));
						c.setUcretsizIzinde(AgemUtils.isEmpty(f.getIzinde())?null:f.getIzinde());
						c.setMevsimlikDaimi(AgemUtils.isEmpty(f.getMevsimlikDaimi())?null:f.getMevsimlikDaimi());
						
						// Reuses the first worker found by national id number. If none is found, a
						// new person and worker are built from the form's name, id number and
						// gender.
						IsciParameterForm ip = new IsciParameterForm();KisiParameterForm kp = new KisiParameterForm();
						kp.setTckNoEsitParam(f.getTckNo());
						ip.setKisiParam(kp);
						List<IsciForm> col = (List<IsciForm>)BDParameterizedList.getInstance().list(ip);
						if (col != null && col.size() > 0) {
							IsciForm isci = col.get(0);
							c.setIsci(isci);
							c.setKisiId(isci.getKisiId());
						} else {
							KisiForm kisi = new KisiForm();
							kisi.setTckNo(f.getTckNo());
							kisi.setAdSoyad(f.getAdSoyad());
							
							IsciForm isci = new IsciForm();
							isci.setCinsiyet(f.getCinsiyet());
							isci.setKisi(kisi);
							
							c.setIsci(isci);
						}
						if (update) {
							BDBase.executeUpdate(
									new Object[] { 
											f.getGirisTarihi(),
											AgemUtils.isEmpty(f.getIzinde())?null:f.getIzinde(),
											AgemUtils.isEmpty(f.getMevsimlikDaimi())?null:f.getMevsimlikDaimi(),
											c.getIsci().getKisi().getKisiId(), c.getIsyeriId(), girisTarihi
									},				
									"update s_calisan c set giris_tarihi = to_date(?,'dd/mm/yyyy'), ucretsiz_izinde=?, mevsimlik_daimi=? " + 
									"where c.kisi_id = ? and c.isyeri_id = ? and c.giris_tarihi=to_date(?,'dd/mm/yyyy')",
									null);
						} else {
							
							// The new employment id is kept on the form so that yonetimLog can
							// look up the person through it.
							BDInsert.getInstance().insert(c);
							f.setCalisanId(c.getCalisanId());
							yonetimLog(f, connection);
						}
					}
					
					
				} 
			}
			
			// This line is also reached when no branch wrote anything, for example when the row is
			// already covered by an existing employment.
			DBConnectionFactory.getInstance().commit(connection);
			
		} catch (Exception e) {
			e.printStackTrace();
			DBConnectionFactory.getInstance().rollback(connection);
			throw new AgemServiceException("İşlem sırasında hata oluştu...");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
		return 1;
	}
	
	/**
	 * Builds an HTML log entry for a new employment and writes it on the caller's connection. The
	 * entry holds a branch label when the workplace has a branch, then links to the workplace, the
	 * worker and the worker's employment tab. Every shown name is HTML-escaped.
	 */
	private void yonetimLog(CsvIstenCikarmaListesiForm f, Connection conn) {
		YonetimLogService yls = new YonetimLogService();
		String metin = "";
		
		Long sube = null;
		IsyeriForm isyeri = new IsyeriForm();
		isyeri.setIsyeriId(f.getIsyeriId());
		isyeri = BDSelect.getInstance().selectByKey(isyeri);
		
		// The branch id is passed to the log only when the workplace has one; otherwise it stays
		// null.
		if (!AgemUtils.isEmpty(isyeri.getSube())) {
			sube = isyeri.getSube();
			metin = "Şube : " + StringEscapeUtils.escapeHtml(isyeri.getBirim().getTanim());
		} else {
			metin = "";
		}
		
		// The person is found through the employment inserted just before, so this method must run
		// after the insert has set calisanId.
		Long kisiId = (Long)BDSelect.queryForObject(
				new Object[] { f.getCalisanId() },
				 null,
				"select kisi_id from s_calisan where calisan_id = ?",
	            Long.class, 
	            null);
		KisiForm kisi = new KisiForm();
		kisi.setKisiId(kisiId);
		kisi = BDSelect.getInstance().selectByKey(kisi);
		
		YonetimLogForm log = null;
		
		metin += " İşyeri : <a href='javascript:AgemWM.window({" +
				"						link:\"genel/isyeri/select.do?isyeriId=" + f.getIsyeriId() + "\", " +
				"				label: \"İşyeri İşlemleri\"," +
				"width: 800, height: 600})'>" + StringEscapeUtils.escapeHtml(isyeri.getUnvan()) + "</a>";
		
		metin += " İşçi : <a href='javascript:AgemWM.window({" +
			"						link:\"genel/isci/select.do?kisiId=" + kisiId + "\", " +
			"				label: \"İşçi İşlemleri\"," +
			"width: 800, height: 600})'>" + StringEscapeUtils.escapeHtml(kisi.getAdSoyad()) + "</a>";
		
		metin += " İşe Giriş Tarihi : <a href='javascript:AgemWM.window({" +
			"						url:\"genel/isci/main.do\", " + 
			"				tab:\"#genelIsciCalisanList\", " +
			"				q:\"kisiId=" + kisiId + "\", " +
			"				label: \"İşçi Bilgileri\"," +
			"width: 800, height: 600})'>" + StringEscapeUtils.escapeHtml(f.getGirisTarihi()) + "</a>";
		
		// Logged under the workplace operations category with the action label for a hire.
		log = new YonetimLogForm(sube, metin, 
				YonetimLogService.ISYERI_ISLEMLERI,
				"İşe Giriş");
		yls.log(log, conn);
	}
}
