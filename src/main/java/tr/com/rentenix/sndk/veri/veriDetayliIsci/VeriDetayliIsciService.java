/*
 * Imports worker records from an uploaded CSV file into the database, all in one transaction. edit
 * loads the file and takes column names from its header row or from the form's template. It passes
 * the stream to CSVParser with a row-form factory, VeriDetayliIsciFormatter and
 * VeriDetayliIsciCursor. Formatter and cursor share the formatter's objects set: format adds the
 * prefix of each property that had a value, and run reads that set to pick which records to save,
 * then clears it. The cursor resolves the workplace and the person, can delete an existing
 * person's records first, and inserts whatever is not found.
 */
package tr.com.rentenix.sndk.veri.veriDetayliIsci;

import au.com.bytecode.opencsv.CSVReader;

import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.Cursor;
import tr.com.rentenix.common.ObjectFactory;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.csv.CSVParseColumnFormatter;
import tr.com.rentenix.csv.CSVParseException;
import tr.com.rentenix.csv.CSVParser;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.sndk.genel.uye.UyeService;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;

public class VeriDetayliIsciService extends AgemCrudService {

	// Guards against running two imports at the same time
	private static boolean DEVAM_EDIYOR = false;
	
	@Override
	public int edit(AgemForm form) {
		// The flag is checked before it is set to true, which happens only after the file has been
		// loaded.
		if (DEVAM_EDIYOR)
			throw new AgemValidationException("Şuan bir fatura aktarımı devam etmektedir. Lütfen bekleyiniz!");
		VeriDetayliIsciForm f = (VeriDetayliIsciForm)form;
		Connection conn = null;
        // The file is read from the configured disk directory first, and from the database only
        // when no stream is found on disk.
        String dizin = DosyaService.dizin(((HttpServletRequest)UserContext.getRequest()).getSession().getServletContext().getInitParameter("x_dosya_path_type"), null);
                
        DosyaForm dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
		if (dosya.getInputStream() == null)
			dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
	
		VeriDetayliIsciCursor cursor = null;
		DEVAM_EDIYOR = true;
		
		try {
			conn = DBConnectionFactory.getInstance().getConnection();
			// With auto-commit off, every row is written on this one connection and committed
			// together after the last one. An exception on any row rolls back the rows before it
			// too.
			conn.setAutoCommit(false);
			
			VeriDetayliIsciFormatter formatter = new VeriDetayliIsciFormatter();
			cursor = new VeriDetayliIsciCursor(conn, formatter, f);
			
			InputStreamReader reader = null;
			try {
				// Uses the Turkish ISO-8859-9 charset, for both the header read and the parse
				// below.
				reader = (new InputStreamReader(dosya.getInputStream(), "ISO-8859-9"));
			} catch (UnsupportedEncodingException ex) {
				throw new CSVParseException("CSV Ayrıştırılırken hata oluştu. Charset hatası.", -1, -1);
			}
			String[] properties = null;
			
			// With no template, the first CSV line supplies the property names and is skipped
			// during parsing (start offset 1). With a template such as "kisi.ad;kisi.soyad", every
			// line is data (offset 0).
			if (AgemUtils.isEmpty(f.getSablon())) {
				CSVReader csvReader = new CSVReader(reader, ';');
				properties = csvReader.readNext();
				csvReader.close();
			} else 
				properties = StringUtils.split(f.getSablon(), ";");

			// The header read consumed the stream, so the file is opened again for parsing
	        dizin = DosyaService.dizin(((HttpServletRequest)UserContext.getRequest()).getSession().getServletContext().getInitParameter("x_dosya_path_type"), null);
            dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
			if (dosya.getInputStream() == null)
				dosya = DosyaService.getDosyaFromDB(f.getDosyaId());

			CSVParser.getInstance().parseFile(dosya.getInputStream(), new ObjectFactory() {
				@Override
				public Object getInstance() { return new VeriDetayliIsciSatirForm();}
			}, 
			properties, 
			AgemUtils.isEmpty(f.getSablon())?1:0, 
			Integer.MAX_VALUE, 
			null,
			cursor,
			formatter);
			
			// Reached only if parseFile returns normally. Any row error surfaces as an exception
			// caught below.
			DBConnectionFactory.getInstance().commit(conn);
		} catch (AgemValidationException e) {
			DBConnectionFactory.getInstance().rollback(conn);
			e.printStackTrace();
			throw new AgemValidationException(e.getMessage());
		} catch (SQLException e) {
			DBConnectionFactory.getInstance().rollback(conn);
			
			e.printStackTrace();
			if (e.getNextException() != null)
				e.getNextException().printStackTrace();
			// cursor.getSay() holds the number of the row being processed when the failure
			// happened, so the message points at that row.
			throw new AgemValidationException(cursor == null ? "Beklenmedik hata." : "Satir: " + cursor.getSay()+ " Beklenmedik hata.");
		} catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(conn);

			e.printStackTrace();
			throw new AgemValidationException(cursor == null ? "Beklenmedik hata." : "Satir: " + cursor.getSay()+ " Beklenmedik hata.");
		} finally {
			DBConnectionFactory.getInstance().close(conn);
			// Runs on success and failure alike, so a failed import does not leave later imports
			// blocked.
			DEVAM_EDIYOR = false;
		}
		return 1;
	}
	
	/**
	 * Normalises each raw cell before it is set on the row form. It also records which object
	 * prefixes (the part before the first dot) received a value in the current row.
	 */
	private static class VeriDetayliIsciFormatter implements CSVParseColumnFormatter {
		// Prefixes of the properties that had a value in the current row
		private Set<String> objects = null;

		@Override
		public String format(String propertyName, String value) {
			// Columns with no property name are dropped as null.
			if (AgemUtils.isEmpty(propertyName))
				return null;
			
			if (objects == null) 
				objects = new HashSet<String>();
			
			value = StringUtils.trimToNull(value);
			
			// Only non-blank values mark their prefix as present. A row whose isci columns are all
			// blank adds no "isci" entry.
			if (value != null) {
				String oProperty = StringUtils.substringBefore(propertyName, ".");
				objects.add(oProperty);
	
				value = StringUtils.upperCase(value, AgemUtils.LOCALE);
				
				// The exact-name cases are tested before the generic "Tarih" rule, so each of
				// those properties gets its own conversion even if its name contained "Tarih".
				if (propertyName.equals("kimlik.kanGrubu"))
					value = kanGrubu(value);
					
				else if (propertyName.equals("kimlik.medeniHali"))
					value = medeniHali(value);
				
				else if (propertyName.equals("kisi.tckNo"))
					value = tckNo(value);
					
				else if (propertyName.equals("isci.sgkNo"))
					value = sgkNo(value);
						
				else if (propertyName.equals("calisan.sendikaTemsilci"))
					value = sendikaTemsilci(value);
						
				else if (propertyName.indexOf("Tarih") > -1)
					value = tarih(value);
	
				else if (value != null && value.length() == 10)
					value= value.replaceAll("([0-3][0-9]).([0-1][0-9]).([1-2][0-9][0-9][0-9])", "$1/$2/$3");
			} else {
				// A blank full name becomes an empty string rather than null. Every other blank
				// value stays null.
				if (propertyName.equals("kisi.adSoyad"))
					value = "";
			}
			// Applied whether or not the value was blank, so this column is never null: a blank
			// cell becomes "D".
			if (propertyName.equals("calisan.mevsimlikDaimi"))
				value = mevsimlikDaimi(value);
			return value;
		}
	
		/**
		 * Splits on any of . , / space or -, into at most three parts. "5.3.21" becomes
		 * "05/03/2021", because the year is left-padded with "20". A lone four-character part such
		 * as "1985" becomes "01/01/1985". A non-numeric part or any other shape gives null.
		 */
		private String tarih(String value){
			String[] parts = StringUtils.split(value, ".,/ -" ,3);
			
			if (parts != null && parts.length == 3) {
				if (!StringUtils.isNumeric(parts[0]) || !StringUtils.isNumeric(parts[1]) || !StringUtils.isNumeric(parts[2]))
					return null;
				
				parts[0] = StringUtils.leftPad(parts[0], 2, "0");
				parts[1] = StringUtils.leftPad(parts[1], 2, "0");
				parts[2] = StringUtils.leftPad(parts[2], 4, "20");
				
				return StringUtils.join(parts, "/");
			} else if (parts != null && parts.length == 1 && parts[0].length() == 4) {
				return "01/01/" + parts[0];
			} else {	
				return null;
			}
		}
		
		/**
		 * Longer than 13 characters: drops the first character and keeps the next 12, so
		 * "12345678901234" becomes "234567890123". Shorter: zero-padded on the left to 13.
		 */
		private String sgkNo(String value) {
			if (value.length() > 13)
				return StringUtils.substring(value, 1, 13);
			else 
				return StringUtils.leftPad(value, 13, "0");
		}
		
		/**
		 * Longer than 11 characters: drops the first character and keeps the next 10. Otherwise
		 * the value is returned unchanged.
		 */
		private String tckNo(String value) {
			if (value.length() > 11)
				return StringUtils.substring(value, 1, 11);
			else 
				return value;
		}
		
		private String sendikaTemsilci(String value) {
			if (value.startsWith("TE"))
				return "1";
			else if (value.startsWith("BA"))
				return "2";
			else 
				return null;
		}
		
		/**
		 * Any value starting with "E" maps to "2". Everything else, including unrecognised text,
		 * maps to "1".
		 */
		private String medeniHali(String value) { 
			if (value.startsWith("E"))
				return "2";
			else 
				return "1";
		}
		
		private String mevsimlikDaimi(String value) {
			if (value != null && value.startsWith("M"))
				return "M";
			else
				return "D";
		}
		
		/**
		 * "AB" is tested first because such values also contain "A" and "B". "AB+" gives "7", "B-"
		 * gives "6", "A+" gives "3". A value with no A or B gives "1" if it has "+", "2" if it has
		 * "-", otherwise null.
		 */
		private String kanGrubu(String value) {
			if (value.indexOf("AB")>-1) {
				if (value.indexOf("+")>-1) 
					return "7";
				else 
					return "8";
			} else if (value.indexOf("B")>-1) {
				if (value.indexOf("+")>-1) 
					return "5";
				else 
					return "6";
			} else if (value.indexOf("A")>-1) {
				if (value.indexOf("+")>-1) 
					return "3";
				else 
					return "4";
			} else if (value.indexOf("+")>-1) 
				return "1";
			else if (value.indexOf("-")>-1) 
				return "2";
			else
				return null;
		}
	}

	/**
	 * Receives each parsed row and writes it on the shared connection. It counts rows in say and
	 * caches workplace ids across rows.
	 */
	public static class VeriDetayliIsciCursor implements Cursor {

		private Connection conn = null;
		private int say = 0;
		private VeriDetayliIsciFormatter formatter;
		private VeriDetayliIsciForm form;
		private UyeService uyeService = new UyeService();
		
		public VeriDetayliIsciCursor(Connection conn, VeriDetayliIsciFormatter formatter, VeriDetayliIsciForm form) {
			this.conn	  = conn;
			this.formatter= formatter;
			this.form = form;
		}

		/**
		 * Maps workplace SGK number to the id chosen on first lookup, so later rows for the same
		 * workplace skip the query.
		 */
		private HashMap<String, Long> isyeriMap = new HashMap<String, Long>();
		
		@Override
		public boolean run(Object obj) {
			VeriDetayliIsciSatirForm s = (VeriDetayliIsciSatirForm)obj;
			say++;

			try {
				IsyeriForm isyeri = s.getIsyeri();
				
				// Rows without a workplace sequence number are skipped, not failed. The objects
				// set is cleared so the next row starts empty.
				if (AgemUtils.isEmpty(isyeri.getSgkSiraNo())) {
					System.out.println("İşyeri sgk sira no yok.");
					this.formatter.objects = null;
					return false;
				}
				
				Long isyeriId = isyeriMap.get(isyeri.getSgkNo());
				
				if (isyeriId == null) {
					// When several workplaces match, the first in this ordering is used (orgutlu,
					// then calisan_sayisi, both descending), and the duplicates are only printed.
					List<IsyeriForm> list = BDSelect.getInstance().list(isyeri, "order by orgutlu desc, calisan_sayisi desc", conn);
					if (list == null || list.size() == 0)
						throw new AgemValidationException(isyeri.getSgkNo() + " sgk nolu işyeri bulunamadı.");
					
					IsyeriForm i = list.get(0);
					
					if (list.size() > 1)
						System.out.println(" ****** " + isyeri.getSgkM() + "," + StringUtils.leftPad(isyeri.getSgkIskolu() + "", 4, "0") + "," + StringUtils.leftPad(isyeri.getSgkYeniSubeKod() + "", 2, "0") + StringUtils.leftPad(isyeri.getSgkEskiSubeKod() + "", 2, "0") + "," + 
								StringUtils.leftPad(isyeri.getSgkSiraNo() + "", 7, "0")+ " " + i.getUnvan() + " birden fazla işyeri var.");
					
					isyeriMap.put(isyeri.getSgkNo(), i.getIsyeriId());
					isyeriId = i.getIsyeriId();
					isyeri = i;
				} 
				s.setIsyeriId(isyeriId);
				
				KisiForm k = new KisiForm();
				// Person lookup: by TC number when the row has one. Otherwise by name, workplace
				// and start date, among persons flagged tck_no_hatali = 1.
				if (s.getKisi().getTckNo() != null) {
					k.setTckNo(s.getKisi().getTckNo());
					
					k = (KisiForm) BDSelect.getInstance().select(k, false, false, null, conn, 0, false);
					
					if (k == null)
						k = s.getKisi();
					else if ("E".equals(form.getTemizle())) {
						// Child tables are cleared before s_kisi. Afterwards k becomes the row's
						// own person, which has no stored id, so it is inserted again below.
						BDBase.executeUpdate(new Object[] {k.getKisiId()}, "delete from s_uye where kisi_id = ?", conn);
						BDBase.executeUpdate(new Object[] {k.getKisiId()}, "delete from s_calisan where kisi_id = ?", conn);
						BDBase.executeUpdate(new Object[] {k.getKisiId()}, "delete from s_isci where kisi_id = ?", conn);
						BDBase.executeUpdate(new Object[] {k.getKisiId()}, "delete from s_kisi where kisi_id = ?", conn);
						k = s.getKisi();
					}
				} else {
					k = s.getKisi();
					
					// The date matched is the first non-null of the employee start date, member
					// approval date, member application date and the form date.
					Long kisiId = (Long)BDBase.queryForObject(new Object[] {k.getAd(), k.getSoyad(), s.getIsyeri().getIsyeriId(), AgemUtils.coalesce(new Object[] {s.getCalisan().getGirisTarihi(), s.getUye().getGirisOnayTarihi(), s.getUye().getGirisBasvuruTarihi(), form.getTarih()})}, null, 
					"select k.kisi_id from s_kisi k " + 
			 		" inner join s_calisan c on (k.kisi_id = c.kisi_id) " +
			 		" where k.tck_no_hatali = 1 " +  
			        "   and k.ad = ? " +
					"   and k.soyad = ? " +
			        "   and c.isyeri_id = ? " +
					"   and c.giris_tarihi = to_date(?, 'dd/mm/yyyy')", Long.class, conn);
					if (kisiId != null) {
						k = new KisiForm();
						k.setKisiId(kisiId);
						
						k = (KisiForm) BDSelect.getInstance().select(k, false, false, null, conn, 0, false);
						
						if ("E".equals(form.getTemizle())) {
							BDBase.executeUpdate(new Object[] {k.getKisiId()}, "delete from s_uye where kisi_id = ?", conn);
							BDBase.executeUpdate(new Object[] {k.getKisiId()}, "delete from s_calisan where kisi_id = ?", conn);
							BDBase.executeUpdate(new Object[] {k.getKisiId()}, "delete from s_isci where kisi_id = ?", conn);
							BDBase.executeUpdate(new Object[] {k.getKisiId()}, "delete from s_kisi where kisi_id = ?", conn);
							k = s.getKisi();
						}
					}
				}

				// Any missing or non-11-digit number is replaced, so the person always carries an
				// 11-character TC number.
				if (k.getTckNo() == null || k.getTckNo().toString().length() != 11)
					k.setTckNo(randomTckNo());
				
				if (AgemUtils.isEmpty(k.getAd()) || AgemUtils.isEmpty(k.getSoyad()))
					throw new AgemValidationException("Ad veya soyad boş.");
				
				s.setKisi(k);
				s.setKisiId(k.getKisiId());
				
				// Only objects whose prefixes appear in the formatter's set for this row are meant
				// to be returned by s.objects.
				for (Object obj1 : s.objects(formatter.objects, form) ) {
						Object found = null;
						// An employee record is matched on workplace and person. The
						// dayanismaAidati value of -1 is set on the lookup template only.
						if (obj1 instanceof CalisanForm) {
							CalisanForm c = (CalisanForm)obj1;
							CalisanForm t = new CalisanForm();
								t.setIsyeriId(c.getIsyeriId());
								t.setKisiId(c.getKisiId());
								t.setDayanismaAidati(-1L);
								
							found = BDSelect.getInstance().select(t, false, false, null, conn, 0, false);
						} else if (obj1 instanceof UyeForm) {
							UyeForm u = (UyeForm)obj1;
							UyeForm t = new UyeForm();
								t.setKisiId(u.getKisiId());
							found = BDSelect.getInstance().select(t, false, false, null, conn, 0, false);	
						} else {
							if (((AgemForm)obj1).keyExists())
								found = BDSelect.getInstance().select(obj1, true, false, null, conn, 0, false);
						}
						// Insert only when no match is found, so rerunning the same file does not
						// duplicate existing matched records. Members go through UyeService after
						// being linked to the row's worker and person.
						if (found == null) {
							if (obj1 instanceof UyeForm) {
								((UyeForm)obj1).setIsci(s.getIsci());
								s.getIsci().setKisi(s.getKisi());
								this.uyeService.add((UyeForm)obj1, conn);
							} else
								BDInsert.getInstance().insert(obj1, null, ! ((AgemForm)obj1).keyExists(),false, false, conn);
							// Records the id of a newly inserted person on the row.
							if (obj1 instanceof KisiForm)
								s.setKisiId(((KisiForm)obj1).getKisiId());
						}
					}
			} catch (AgemValidationException e) {
				// Every failure is rethrown with the current row number prefixed. For SQL errors
				// the chained next exception's message is used when there is one.
				throw new AgemValidationException("Satir:" + say + " Hata: " + e.getMessage());
			} catch (Exception e) {
				if (e instanceof SQLException) {
					SQLException se = ((SQLException) e).getNextException() == null ? (SQLException) e : ((SQLException) e).getNextException();
					se.printStackTrace();				
					throw new AgemValidationException("Satir:" + say + " Hata: " + se.getMessage());
				}
				e.printStackTrace();
				throw new AgemValidationException("Satir:" + say + " Hata: " + e.getMessage());
			}
			
			// Clears this row's property prefixes so the formatter collects a fresh set for the
			// next row. The method returns false on both the skip path and this normal path.
			this.formatter.objects = null;
			return false;
		}
		private static final Random generator = new Random();
		
		// Builds a placeholder TC number that fails the checksum, so it cannot match a real one
		private Long randomTckNo() {
			// nextLong() % 10000000000 lies between -9999999999 and 9999999999, so r falls between
			// 80000000001 and 99999999999: always 11 digits. The method retries until the value
			// fails validateTcKimlikNo.
			Long r = 90000000000L + generator.nextLong() % 10000000000L;
			
			if (AgemUtils.validateTcKimlikNo(r))
				return randomTckNo();
			
			return r;
		}

		public int getSay() {
			return say;
		}

		public void setSay(int say) {
			this.say = say;
		}
	}
	@Override
	public AgemForm select(AgemForm form) {
		return form;
	}
}
