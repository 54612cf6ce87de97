/*
 * Reads an uploaded employee list (CSV, xls or xlsx) for a workplace and compares it with the
 * employment records stored for a chosen month. When the user picks a file, select calls csvIsle,
 * which reads and normalises the rows, sorts them and passes them to incele. incele sorts the
 * database rows into matched and unmatched lists and leaves only upload-only rows in the parsed
 * list. The three lists go to the request as ESLESEN_LIST, SENDIKA_LIST and ISYERI_LIST. edit then
 * corrects or inserts one s_calisan row in a transaction and writes an audit entry for exits and
 * new entries.
 */
package tr.com.rentenix.sndk.genel.csvCalisanListesi;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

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
import tr.com.rentenix.sndk.common.AsyaUtil;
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

public class CsvCalisanListesiService extends AgemCrudService {

	


	/**
	 * Values of the form's islem field that edit handles, also reused as the direction argument of
	 * yonetimLog; edit treats the value 3 as "add a new employment".
	 */
	private static final int ISE_GIRIS = 1;
	private static final int ISTEN_CIKIS = 2;
	
	/**
	 * Twelve parameters in order: workplace id, workplace id again for the merkez_id test, the
	 * single-list flag, then the period bounds. The flag defaults to '2' when null, and only '1'
	 * also pulls in workplaces whose merkez_id is this workplace. A row matches when its
	 * employment overlaps the period: the start bound falls inside it, the end bound falls inside
	 * it, or its start lies between the bounds. A null entry or exit date is replaced by the bound
	 * being tested, so an open-ended record starting 15th of the month matches through the third
	 * test.
	 */
	private static final String ESLESEN_KAYIT_QUERY = "select k.kisi_id, " +
																			"      k.tck_no," +
																			"\n"+
																			"      k.ad," +
																			"\n"+
																			"      k.soyad," +
																			"\n"+
																			"      to_char(c.giris_tarihi, 'dd/mm/yyyy')," +
																			"\n"+
																			"      to_char(c.cikis_tarihi, 'dd/mm/yyyy')," +
																			"\n"+
																			"      c.cikis_nedeni," +
																			"      coalesce(c.ucretsiz_izinde,'0')," +
																			"      c.mevsimlik_daimi," +
																			"      c.calisan_id " +
																			" from s_calisan c" +
																			"\n inner join s_kisi k" +
																			"\n    on (k.kisi_id = c.kisi_id)" +
																			"\n inner join s_isci i" +
																			"\n    on (i.kisi_id = c.kisi_id)" +
																			" inner join s_isyeri isy on (c.isyeri_id = isy.isyeri_id)" +
																			"\n where (isy.isyeri_id = ? or (isy.merkez_id = ? and coalesce(?,'2') = '1')) " +
																			"\n   and (to_date(?, 'dd/mm/yyyy') between" +
																			"\n       coalesce(c.giris_tarihi, to_date(?, 'dd/mm/yyyy')) and" +
																			"\n       coalesce(c.cikis_tarihi, to_date(?, 'dd/mm/yyyy'))" +
																			"\n   or to_date(?, 'dd/mm/yyyy') between" +
																			"\n       coalesce(c.giris_tarihi, to_date(?, 'dd/mm/yyyy')) and" +
																			"\n       coalesce(c.cikis_tarihi, to_date(?, 'dd/mm/yyyy'))" +
																			"\n   or coalesce(c.giris_tarihi, to_date(?, 'dd/mm/yyyy')) between" +
																			"\n       to_date(?, 'dd/mm/yyyy') and to_date(?, 'dd/mm/yyyy'))" +
																			"\n order by k.ad, k.soyad"; 

	@Override
	public AgemForm select(AgemForm form) {
		
		CsvCalisanListesiForm f = (CsvCalisanListesiForm) form;
		
		// The label falls back to a fixed "unnamed" prefix when the file has no description and
		// always ends with the upload date; newest uploads come first.
		String sqlDosyaList = "select d.dosya_id, coalesce(d.tanim," +
				"'İsim Verilmemiş - ') || ' Yükleme Tarihi:' || to_char(d.ekleme_tarihi, 'dd/mm/yyyy') "+
				" from s_nesne_dosya n " +
				" inner join x_dosya d on (d.dosya_id = n.dosya_id) " +
				" where n.nesne_kod = 'calisanListesiId' "+
				"   and n.nesne_id = ? "+
				" order by d.ekleme_tarihi desc";
		Collection<DictForm> col = (Collection<DictForm>) BDBase.queryForList(new Object[] {f.getIsyeriId()}, new String[] {"value","label"}, sqlDosyaList, DictForm.class, null);
		
		AgemUtils.putRequestAttribute("R_CALISAN_DOSYA_LIST", col);
		
		// Without a chosen file the page only shows the file list and a default period. With one,
		// the comparison runs and any validation error becomes a page message instead of an
		// exception.
		if(f.getDosyaId() != null){
			
			PagedList pagedList = new PagedList();
			pagedList.getPagingParams((HttpServletRequest)UserContext.getRequest());
			
			try {
				csvIsle(f);
			} catch (AgemValidationException e) {
				// Clearing dosyaId and setting hata to "E" makes the form return to its no-file
				// state while still showing the error.
				f.setDosyaId(null);
				f.setHata("E");
				AgemUtils.putRequestAttribute("__AGEM_MESSAGE", "<span class=\"agem-error\">" + e.getMessage() + "</span>");
			}
		}else{
			
			// Default period is the current month and year, taken from the date string returned by
			// AgemUtils.getDate.
			String d = AgemUtils.getDate();
			CsvCalisanListesiForm frm = (CsvCalisanListesiForm)form;
			frm.setDonemAy(Integer.parseInt(AgemUtils.getTarihAy(d)));
			frm.setDonemYil(Integer.parseInt(AgemUtils.getTarihYil(d)));
		}
		return f;
	}

	private void csvIsle(CsvCalisanListesiForm f) {
		// The storage directory comes from the servlet context parameter x_dosya_path_type. When
		// the disk copy has no stream the file is read from the database instead.
		String dizin = DosyaService.dizin(
				((HttpServletRequest) UserContext
						.getRequest()).getSession()
				.getServletContext()
				.getInitParameter("x_dosya_path_type"),
				null);
		DosyaForm dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
		if (dosya.getInputStream() == null) {
			dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
		}

		// Only the extension of the stored file name is checked, case-insensitively, so
		// "LISTE.CSV" passes.
		if (!"csv".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya
				.getFilename())))
				&& !"xls".equals(StringUtils.lowerCase(AgemUtils
						.getFileExtension(dosya.getFilename())))
				&& !"xlsx".equals(StringUtils.lowerCase(AgemUtils
						.getFileExtension(dosya.getFilename())))) {
			throw new AgemValidationException("Çalışan listesi olarak lütfen CSV dosyası yükleyin...");
		}
		// The parser is chosen from the file name, so the same column mapping serves all three
		// formats.
		final Parser parser = Parser.getInstance(dosya.getFilename());

		try {
			// Columns are mapped by position to the seven properties listed, so the file must keep
			// that column order. Each value passes through the formatter below before it is set on
			// a new CsvCalisanSatirForm.
			final List<CsvCalisanSatirForm> yuklenen = (List<CsvCalisanSatirForm>) parser
					.parseFile(
							dosya.getInputStream(),
							new ObjectFactory() {

								@Override
								public Object getInstance() {
									return new CsvCalisanSatirForm();
								}

							},new String[] { "tckNo", "adSoyad", "girisTarihi", "cikisTarihi",
													"cikisNedeni", "izinde", "mevsimlikDaimi" }, 0,
							null,
							new CSVParseColumnFormatter() {

								@Override
								public String format(String propertyName,
										String value) {
									// Any non-empty leave cell means on unpaid leave ("1"); an
									// empty cell gives "0", the same default the matching query
									// uses through coalesce.
									if ("izinde".equals(propertyName)) {
										if (AgemUtils.isEmpty(value))
											return "0";
										return "1";
									} else if ("cikisNedeni"
											.equals(propertyName)) {
										// Exit reason letters become numeric codes, each accepted
										// with or without Turkish characters and in either case:
										// "ö"/"o" gives 3, "e" 2, "ı"/"i" 4, "ç"/"c" 5, "n" 6. Any
										// other value, blank included, becomes null.
										if ("ö".equalsIgnoreCase(value)
												|| "o"
														.equalsIgnoreCase(value))
											return "3";
										else if ("e".equalsIgnoreCase(value))
											return "2";
										else if ("i".equalsIgnoreCase(value)
												|| "ı"
												.equalsIgnoreCase(value))
											return "4";
										else if ("ç".equalsIgnoreCase(value)
												|| "c"
														.equalsIgnoreCase(value))
											return "5";
										else if ("n".equalsIgnoreCase(value))
											return "6";
										return null;
									} else if ("mevsimlikDaimi"
											.equals(propertyName)) {
										// An empty seasonal cell means permanent ("D"); any text
										// at all means seasonal ("M").
										if (AgemUtils.isEmpty(value))
											return "D";
										return "M";
									}

									// For the remaining columns blank cells become null so later
									// emptiness checks see a single form.
									if (AgemUtils.isEmpty(value))
										return null;
									return value;
								}
							});
			// Rows are ordered by the full-name text, which requires every uploaded row to have a
			// non-null adSoyad; a null would throw and be reported as a CSV error.
			Collections.sort(yuklenen, new Comparator<CsvCalisanSatirForm>(){

				@Override
				public int compare(CsvCalisanSatirForm s1, CsvCalisanSatirForm s2) {
					return s1.getAdSoyad().compareTo(s2.getAdSoyad());
				}
				
			});
			Connection connection = null;
			try {
				connection = DBConnectionFactory.getInstance().getConnection();
				
				// The returned pair is used as the period start (dates[0]) and end (dates[1]) in
				// the matching query.
				String[] dates = AsyaUtil.getInstance().donemDuzenle(f.getIsyeriId(), f.getDonemAy(), f.getDonemYil(), connection);
				// incele fills both collections and removes matched rows from yuklenen, so after
				// the call yuklenen holds only rows with no database counterpart.
				final Collection<CsvCalisanSatirForm> eslesen = new ArrayList<CsvCalisanSatirForm>(yuklenen.size());
				final Collection<CsvCalisanSatirForm> sendika = new ArrayList<CsvCalisanSatirForm>();
				
				incele(f, dates, yuklenen, eslesen, sendika, connection);
				// The start of the period becomes the form's default entry date, and the day
				// before it the default exit date.
				f.setGirisTarihi(dates[0]);
				f.setCikisTarihi(AgemUtils.addDays(dates[0], -1));
				AgemUtils.putRequestAttribute("ESLESEN_LIST", eslesen);
				AgemUtils.putRequestAttribute("SENDIKA_LIST", sendika);
				AgemUtils.putRequestAttribute("ISYERI_LIST", yuklenen);
			}finally{
				// Runs whether or not matching succeeded, closing both the connection and the file
				// stream; a failure to close the stream is only printed.
				DBConnectionFactory.getInstance().close(connection);
				if(dosya != null && dosya.getInputStream() != null){
					try {
						dosya.getInputStream().close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return;
		} catch (Exception e) {
			// Every failure after the extension check, including parse and database errors,
			// reaches the user as this single message through select.
			throw new AgemValidationException("CSV dosyasını kontrol edin.");
		}
	}
	
	



	/**
	 * Splits the database records into those matching an uploaded row (eslesen)
	 * and those missing from the upload (sendika); matched rows are removed from yuklenen.
	 */
	private void incele(final CsvCalisanListesiForm form, final String[] dates, final Collection<CsvCalisanSatirForm> yuklenen, 
					final Collection<CsvCalisanSatirForm> eslesen, final Collection<CsvCalisanSatirForm> sendika, Connection connection){
		
		// The parameter order must follow ESLESEN_KAYIT_QUERY's placeholders exactly: bound values
		// go dates[0] ×3, dates[1] ×3, then dates[0], dates[0], dates[1].
		BDBase.queryForList(new Object[] {form.getIsyeriId(), form.getIsyeriId(), form.getIsletmeTekListe(), dates[0], dates[0],
				dates[0], dates[1], dates[1], dates[1], dates[0], dates[0], dates[1]},
				new String[] {"kisiId", "tckNo", "ad", "soyad", "girisTarihi", "cikisTarihi", "cikisNedeni", "izinde",
					"mevsimlikDaimi", "calisanId"},ESLESEN_KAYIT_QUERY, CsvCalisanSatirForm.class, new BDCursorInterface() {

				@Override
				public boolean execute(Object o) {

					CsvCalisanSatirForm s = (CsvCalisanSatirForm)o;
					// Matching relies on CsvCalisanSatirForm equality through List.indexOf, so it
					// finds the first uploaded row that compares equal to the database row.
					final int indx = ((List<CsvCalisanSatirForm>) yuklenen).indexOf(s);
					if (indx > -1) {
						CsvCalisanSatirForm y = ((List<CsvCalisanSatirForm>) yuklenen)
								.get(indx);
						// The uploaded values are kept as employer-side fields next to the
						// database values so both can be shown side by side.
						s.setIsverenCikisNedeni(y.getCikisNedeni());
						s.setIsverenCikisTarihi(y.getCikisTarihi());
						s.setIsverenIzinde(y.getIzinde());
						s.setIsverenMevsimlikDaimi(y.getMevsimlikDaimi());															
						eslesen.add(s);
					} else {
						sendika.add(s);
					}
					// Removing the matched row means a second database row equal to the same
					// upload row is treated as unmatched and goes to sendika.
					if(indx > -1){
						((List<CsvCalisanSatirForm>) yuklenen).remove(indx);
					}
					return false;
				}
			}, connection);
	}
	


	@Override
	public int edit(AgemForm form) {
		
		CsvCalisanListesiForm f = (CsvCalisanListesiForm) form;
		
		Connection connection = null;
		final String sqlUpdate = "update s_calisan set cikis_tarihi= " +
														"to_date(?,'dd/mm/yyyy'), " +
														"cikis_nedeni=?, " +
														"ucretsiz_izinde = ?, " +
														"mevsimlik_daimi=?, " +
														"son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), " +
														"son_gunleyen = ? " +
														"where calisan_id = ?";
		
		final String sqlIstenCikisUpdate = "update s_calisan set cikis_tarihi= " +
														"to_date(?,'dd/mm/yyyy'), " +
														"cikis_nedeni=1, "+
														"son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), " +
														"son_gunleyen = ? " +
														"where calisan_id = ?";
		try{
			// Auto-commit is off, so every statement below either commits together at the end or
			// is rolled back by the catch.
			connection = DBConnectionFactory.getInstance().getConnection(false);
			
			// islem 1 overwrites exit date, reason, leave and seasonal flag with the submitted
			// values, blanks stored as null, and writes no log entry.
			if(f.getIslem().intValue() == ISE_GIRIS){
				BDBase.executeUpdate(new Object[] {
	
				AgemUtils.isEmpty(f.getCikisTarihi()) ? null : f.getCikisTarihi(),
						AgemUtils.isEmpty(f.getCikisNedeni()) ? null : Integer.parseInt(f.getCikisNedeni()),
						AgemUtils.isEmpty(f.getIzinde()) ? null : f.getIzinde(),
						AgemUtils.isEmpty(f.getMevsimlikDaimi()) ? null : f.getMevsimlikDaimi(),new SysDate().getValue(), new SysUser().getValue(), f.getCalisanId()
					}, sqlUpdate, connection);
			}else if(f.getIslem().intValue() == ISTEN_CIKIS){
				
				// islem 2 sets only the exit date and a fixed reason code 1, then logs an exit.
				BDBase.executeUpdate(new Object[] {
				
				AgemUtils.isEmpty(f.getCikisTarihi()) ? null : f.getCikisTarihi(), new SysDate().getValue(), new SysUser().getValue(),
						f.getCalisanId()
					}, sqlIstenCikisUpdate, connection);
				
				// Runs on the same connection, so a failing log write rolls back the exit update
				// too.
				yonetimLog(f, connection, ISTEN_CIKIS);
			} else if(f.getIslem().intValue() == 3 && f.getIsyeriId() != null && f.getGirisTarihi() != null
					&& f.getTckNo() != null && f.getAdSoyad() != null){
			
				// Finds an employment of the same person at this workplace that already covers the
				// requested entry date; an open-ended record counts as reaching that date.
				final String sqlInsertCheck = "select '1' "+
					"\tfrom s_calisan c join s_kisi k on (k.kisi_id = c.kisi_id)"+
	    		" where c.isyeri_id = ? and k.tck_no::numeric = ? and to_date(?,'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi,to_date(?,'dd/mm/yyyy'))";
				// The TC number is compared numerically through the PostgreSQL cast, so
				// leading-zero or text differences in tck_no do not block the match.
				String girisTarihi = (String)BDBase.queryForObject(new Object[]{f.getIsyeriId(), f.getTckNo(), f.getGirisTarihi(), f.getGirisTarihi()}, null, sqlInsertCheck,  String.class, null);					
				
				
				if(girisTarihi == null){//kayit yok
					
					// With no covering record, takes the earliest employment starting after the
					// requested date.
					final String sqlInsertCheck2 = "select to_char(c.giris_tarihi,'dd/mm/yyyy') "+ 
                          " from s_calisan c join s_kisi k on (k.kisi_id = c.kisi_id) "+
                         " where c.isyeri_id = ? and k.tck_no::numeric = ? and c.giris_tarihi > to_date(?,'dd/mm/yyyy') order by c.giris_tarihi asc offset 0 limit 1";
					girisTarihi = (String)BDBase.queryForObject(new Object[]{f.getIsyeriId(), f.getTckNo(), f.getGirisTarihi()}, null, sqlInsertCheck2,  String.class, null);	
					
					boolean update = false;
					// Example: a record starting 10th and an upload entry of 1st with no exit date
					// sets update, so that record's start is moved back to the 1st instead of
					// adding a second row. A later record combined with a submitted exit date
					// leads to neither insert nor update.
					if(girisTarihi != null && AgemUtils.compareDate(girisTarihi, f.getGirisTarihi())>0
							&& AgemUtils.isEmpty(f.getCikisTarihi()))
						update = true;
					
					if(girisTarihi == null || update){
						
						//ekle
						CalisanForm c = new CalisanForm();
						c.setIsyeriId(f.getIsyeriId());
						c.setGirisTarihi(f.getGirisTarihi());
						c.setCikisTarihi(AgemUtils.isEmpty(f.getCikisTarihi()) ? null : f.getCikisTarihi());
						c.setCikisNedeni(AgemUtils.isEmpty(f.getCikisNedeni()) ? null : Integer.parseInt(f.getCikisNedeni()));
						c.setUcretsizIzinde(AgemUtils.isEmpty(f.getIzinde())?null:f.getIzinde());
						c.setMevsimlikDaimi(AgemUtils.isEmpty(f.getMevsimlikDaimi())?null:f.getMevsimlikDaimi());
						
						// Reuses the first worker found by TC number; otherwise a new person and
						// worker are built from the uploaded TC and name, with gender defaulting
						// to "E".
						IsciParameterForm ip = new IsciParameterForm();
						KisiParameterForm kp = new KisiParameterForm();
						kp.setTckNoEsitParam(f.getTckNo());
						ip.setKisiParam(kp);
						List<IsciForm> col = (List<IsciForm>)BDParameterizedList.getInstance().list(ip);
						
						if(col != null && col.size() > 0){
							IsciForm isci = col.get(0);
							c.setIsci(isci);
							c.setKisiId(isci.getKisiId());
						}else{
							KisiForm kisi = new KisiForm();
							kisi.setTckNo(f.getTckNo());
							kisi.setAdSoyad(f.getAdSoyad());
							
							IsciForm isci = new IsciForm();
							isci.setCinsiyet("E");
							isci.setKisi(kisi);
							c.setIsci(isci);
						}
						if(update){
							final String sqlUpdateGirisTarihi = "update s_calisan c set giris_tarihi = to_date(?,'dd/mm/yyyy'), "+
         "ucretsiz_izinde=?, "+
         "mevsimlik_daimi=?,"+
         "son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), "+
         "son_gunleyen = ? "+
         " where c.kisi_id = ? and c.isyeri_id = ? and c.giris_tarihi=to_date(?,'dd/mm/yyyy')";
						
							// The row is found by person, workplace and its old start date, the
							// one read by sqlInsertCheck2.
							BDBase.executeUpdate(new Object[] {f.getGirisTarihi(), AgemUtils.isEmpty(f.getIzinde())?null:f.getIzinde(), 
									AgemUtils.isEmpty(f.getMevsimlikDaimi())?null:f.getMevsimlikDaimi(),new SysDate().getValue(), new SysUser().getValue(), c.getIsci().getKisi().getKisiId(), c.getIsyeriId(), girisTarihi}, sqlUpdateGirisTarihi, null);
						}else{
							// The generated calisanId is copied back to the form because
							// yonetimLog looks up the person through it.
							BDInsert.getInstance().insert(c);
							f.setCalisanId(c.getCalisanId());
							yonetimLog(f, connection, ISE_GIRIS);
						}
					}
				}
			}			
			// Reached for every islem value, including unknown ones, which commit without changes.
			DBConnectionFactory.getInstance().commit(connection);
		}catch(Exception e){
			e.printStackTrace();
			// Any failure, including a number format error in the exit reason, undoes all
			// statements and surfaces as a generic service exception.
			DBConnectionFactory.getInstance().rollback(connection);
			
			throw new AgemServiceException("İşlem sırasında hata oluştu...");
		}finally{
			DBConnectionFactory.getInstance().close(connection);
		}
	
		return 1;
	}

	/**
	 * ISE_GIRIS logs an entry and ISTEN_CIKIS logs an exit. Any other yon leaves log null.
	 */
	private void yonetimLog(CsvCalisanListesiForm f, Connection conn, int yon) {
		
		// Builds an HTML message with links that open the workplace, the worker and the worker's
		// employment tab.
		YonetimLogService yls  = new YonetimLogService();
		String metin = "";
		Long sube = null;
		IsyeriForm isyeri = new IsyeriForm();
		isyeri.setIsyeriId(f.getIsyeriId());
		
		// The branch prefix and sube value are set only when the workplace has a sube; otherwise
		// the message starts with the workplace link.
		isyeri = BDSelect.getInstance().selectByKey(isyeri);
		if(!AgemUtils.isEmpty(isyeri.getSube())){
			sube = isyeri.getSube();
			metin = "Şube : " + StringEscapeUtils.escapeHtml(isyeri.getBirim().getTanim());
		}else{
			metin = "";
		}
		
		
		// The person is found from the employment row, so f.getCalisanId() must be set before this
		// is called.
		String sql = "select kisi_id from s_calisan where calisan_id = ?";		
		Long kisiId = (Long)BDSelect.queryForObject(new Object[] {f.getCalisanId()}, null, sql, Long.class, null);
		KisiForm kisi = new KisiForm();
		kisi.setKisiId(kisiId);
		kisi = BDSelect.getInstance().selectByKey(kisi);
		
		YonetimLogForm log = null;
		
		
		
		
		
		
		//işyeri
		
		metin += " İşyeri : <a href='javascript:AgemWM.window({\t\t\t\t\t\t"+
				"link:\"genel/isyeri/select.do?isyeriId="+f.getIsyeriId()+"\", ";
			
			// Names and dates shown to the user are HTML-escaped, while ids are placed into the
			// link text as they are.
			metin +=		"\t\t\t\tlabel: \"İşyeri İşlemleri\",width: 800, height: 600})'>"+
				StringEscapeUtils.escapeHtml(isyeri.getUnvan())
			+"</a>";
			
			//işçi
					metin += " İşçi : <a href='javascript:AgemWM.window({\t\t\t\t\t\t"+
							"link:\"genel/isci/select.do?kisiId="+kisiId+"\", ";
						
						metin +=		"\t\t\t\tlabel: \"İşçi İşlemleri\",width: 800, height: 600})'>"+
							StringEscapeUtils.escapeHtml(kisi.getAdSoyad())
						+"</a>";
			if(yon==ISE_GIRIS) {
				metin += " İşe Giriş Tarihi : <a href='javascript:AgemWM.window({\t\t\t\t\t\t" + 
						"url:\"genel/isci/main.do\", " + 
						"\t\t\t\ttab:\"#genelIsciCalisanList\", " + 
						"\t\t\t\tq:\"kisiId="+kisiId+"\", ";
				
				metin +=		"\t\t\t\tlabel: \"İşçi Bilgileri\",width: 800, height: 600})'>"+
				StringEscapeUtils.escapeHtml(f.getGirisTarihi())
			+"</a>";
				log = new YonetimLogForm(sube, metin, YonetimLogService.ISYERI_ISLEMLERI, "İşe Giriş");
			}else if(yon==ISTEN_CIKIS) {
				metin += " İşten Çıkış Tarihi : <a href='javascript:AgemWM.window({\t\t\t\t\t\t" + 
						"url:\"genel/isci/main.do\", " + 
						"\t\t\t\ttab:\"#genelIsciCalisanList\", " + 
						"\t\t\t\tq:\"kisiId="+kisiId+"\", ";
				
				metin +=		"\t\t\t\tlabel: \"İşçi Bilgileri\",width: 800, height: 600})'>"+
				StringEscapeUtils.escapeHtml(f.getCikisTarihi())
			+"</a>";
				// The reason text matches the fixed reason code 1 that edit writes for exits.
				metin += " Nedeni : Diğer";
				log = new YonetimLogForm(sube, metin, YonetimLogService.ISYERI_ISLEMLERI, "İşten Çıkış");
			}
		
			
			
			// Receives the caller's connection, so the log write is committed or rolled back with
			// the edit.
			yls.log(log, conn);
			
			
	}
	
}
