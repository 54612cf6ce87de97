/*
 * Imports a CSV of workplace members into the person, identity, worker, membership and employment
 * tables as one transaction. edit loads the uploaded file from disk, or from the database when the
 * disk copy has no stream. It prepares all statements on one connection with auto-commit off and
 * passes them to a cursor that CSVParser calls once per row. For each row the cursor finds or
 * creates the s_kisi row by TCK number, then updates or queues inserts for s_kimlik, s_isci, s_uye
 * and s_calisan, and flags the workplace in s_isyeri. Inserts and the kisi and isyeri updates are
 * batched, flushed every 1000 rows and again before commit, while the other updates run at once.
 */
package tr.com.rentenix.sndk.veri.veriIsciCalisanUye;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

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
import tr.com.rentenix.csv.CSVParser;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;

public class VeriIsciCalisanUyeService extends AgemCrudService {

	@Override
	public int edit(AgemForm form) {
		VeriIsciCalisanUyeForm f = (VeriIsciCalisanUyeForm) form;
		Connection conn = null;
		PreparedStatement kimlikStmt = null;
		PreparedStatement kimlikUpdateStmt = null;
		PreparedStatement kisiStmt = null;
		PreparedStatement kisiUpdateStmt = null;
		PreparedStatement kisiSelectStmt = null;
		PreparedStatement isciStmt = null;
		PreparedStatement isciSelectStmt = null;
		PreparedStatement uyeStmt = null;
		PreparedStatement uyeUpdateStmt = null;
		PreparedStatement calisanStmt = null;
		PreparedStatement calisanUpdateStmt = null;
		PreparedStatement isyeriUpdateStmt = null;

		ResultSet rs = null;

		// The storage directory comes from the servlet context init parameter, so a current
		// request must be available through UserContext.
		String dizin = DosyaService.dizin(
				((HttpServletRequest) (UserContext.getRequest())).getSession()
						.getServletContext().getInitParameter("x_dosya_path_type"),
				null);

		DosyaForm dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());

		// A missing disk copy shows up as a null stream, so the file is read from the database
		// instead.
		if (dosya.getInputStream() == null)
			dosya = DosyaService.getDosyaFromDB(f.getDosyaId());

		try {
			conn = DBConnectionFactory.getInstance().getConnection();
			// Auto-commit is off so the whole file commits or rolls back together, and flushed
			// batches stay uncommitted until the end.
			conn.setAutoCommit(false);

			kisiSelectStmt = conn.prepareStatement("select kisi_id from s_kisi where tck_no = ?");
			kisiUpdateStmt = conn.prepareStatement("update s_kisi set ad=upper(?), soyad=upper(?), SON_GUNLEME_TARIHI = current_timestamp, SON_GUNLEYEN='sistem' where kisi_id = ?");
			
			kisiStmt = conn
					.prepareStatement("INSERT INTO s_kisi(\n"
							+ "            kisi_id, ad, soyad, tck_no,\n"
							+ "            ekleme_tarihi, ekleyen)\n"
							+ "    VALUES (?, upper(?), upper(?), ?, \n"
							+ "            current_timestamp, 'sistem')");
			
			
			// The cursor runs this update at once rather than batching it; the row count it
			// returns decides whether an insert is queued instead.
			kimlikUpdateStmt = conn.prepareStatement("UPDATE s_kimlik set baba_adi = ?, ana_adi = ?, dogum_yeri = ?, dogum_tarihi = to_date(?, 'dd/mm/yyyy'), SON_GUNLEME_TARIHI = current_timestamp, SON_GUNLEYEN='sistem'   where kisi_id = ?");
			kimlikStmt = conn
					.prepareStatement("INSERT INTO s_kimlik(\n"
							+ "            kisi_id, baba_adi, ana_adi, dogum_yeri, dogum_tarihi,\n"
							+ "            ekleme_tarihi,\n"
							+ "            ekleyen)\n"
							+ "    VALUES (?, upper(?), upper(?), upper(?), to_date(?, 'dd/mm/yyyy'),\n"
							+ "            current_timestamp,\n"
							+ "            'sistem')");
			
			// Only an open employment (cikis_tarihi null) at the same workplace is touched; a
			// closed one leads to a new s_calisan row.
			calisanUpdateStmt = conn.prepareStatement("update s_calisan set giris_tarihi=to_date(?, 'dd/mm/yyyy'), SON_GUNLEME_TARIHI = current_timestamp, SON_GUNLEYEN='sistem'   where kisi_id= ? and isyeri_id=? and cikis_tarihi is null");
			calisanStmt = conn
					.prepareStatement("INSERT INTO s_calisan(\n"
							+ "            calisan_id, kisi_id, isyeri_id, giris_tarihi,\n"
							+ "            ekleme_tarihi, ekleyen, dayanisma_aidati)\n"
							+ "    VALUES (?, ?, ?, to_date(?,'dd/mm/yyyy'),\n"
							+ "            current_timestamp, 'sistem', 0)");
			
			isciSelectStmt = conn.prepareStatement("select kisi_id from s_isci where kisi_id = ?");
			isciStmt = conn
					.prepareStatement("INSERT INTO s_isci(\n"
							+ "            kisi_id, cinsiyet, ekleme_tarihi, ekleyen)\n"
							+ "    VALUES (?, 'E', current_timestamp, 'sistem')");
			
			
			// Only the membership without an exit date is updated, and a null decision number is
			// stored as '-'.
			uyeUpdateStmt = conn.prepareStatement("update s_uye set giris_basvuru_tarihi=to_date(?, 'dd/mm/yyyy'), giris_onay_tarihi=to_date(?, 'dd/mm/yyyy'), \tgiris_yk_karar_no=coalesce(?,'-'), "
					+ "giris_gecerlilik_tarihi=to_date(?, 'dd/mm/yyyy'), SON_GUNLEME_TARIHI = current_timestamp, SON_GUNLEYEN='sistem'    where kisi_id= ? and cikis_gecerlilik_tarihi is null");
			uyeStmt = conn
					.prepareStatement("INSERT INTO s_uye(\n"
							+ "            uye_id, kisi_id, giris_basvuru_tarihi, giris_onay_tarihi,\n"
							+ "            giris_yk_karar_no,giris_gecerlilik_tarihi,\n"  
							+ "            ekleme_tarihi, ekleyen)\n"
							+ "    VALUES (?, ?, to_date(?, 'dd/mm/yyyy'), to_date(?, 'dd/mm/yyyy'),\n"
							+ "            coalesce(?,'-'),to_date(?, 'dd/mm/yyyy'),\n"
							+ "            current_timestamp, 'sistem')");
			
			isyeriUpdateStmt = conn
					.prepareStatement("update s_isyeri set orgutlu=1 where isyeri_id = ?");

			// rs is null here; the cursor keeps its own reference and replaces it on each lookup.
			Cursor cursor = new VeriIsciCalisanUyeCursor(kimlikStmt, kisiStmt,
					isciStmt, uyeStmt, calisanStmt, kimlikUpdateStmt, kisiUpdateStmt, kisiSelectStmt, isciSelectStmt, uyeUpdateStmt, calisanUpdateStmt, isyeriUpdateStmt, rs, f);

			// The name array maps CSV columns in order onto row form properties, and the formatter
			// turns blank or whitespace cells into null so the cursor's null checks skip them.
			CSVParser.getInstance().parseFile(dosya.getInputStream(),
					new ObjectFactory() {
						public Object getInstance() {
							return new VeriIsciCalisanUyeSatirForm();
						}
					},
					new String[] { "isyeriSicilNo", "tckNo", "adSoyad", "anaAdi", "babaAdi", "dogumYeri", "dogumTarihi", "iseBaslamaTarihi", "uyelikTarihi" },
					0, Integer.MAX_VALUE, null, cursor,
					new CSVParseColumnFormatter() {
						public String format(String propertyName, String value) {
							return StringUtils.trimToNull(value);
						}
					});

			// Final flush for rows after the last multiple of 1000; s_kisi inserts go first, ahead
			// of the rows that carry the same kisi_id.
			kisiStmt.executeBatch();
			kimlikStmt.executeBatch();
			isciStmt.executeBatch();
			uyeStmt.executeBatch();
			calisanStmt.executeBatch();
			kisiUpdateStmt.executeBatch();
			isyeriUpdateStmt.executeBatch();
			
			System.out.println("BITTI");
			

			DBConnectionFactory.getInstance().commit(conn);

		} catch (AgemValidationException e) {
			// Messages from the cursor already carry the row number, and the rethrow keeps that
			// text for the caller.
			DBConnectionFactory.getInstance().rollback(conn);
			e.printStackTrace();
			throw new AgemValidationException(e.getMessage());
		} catch (SQLException e) {
			DBConnectionFactory.getInstance().rollback(conn);
			e.printStackTrace();
			// A failing batch often reports the driver's real cause as the chained next exception,
			// so both are printed.
			if (e.getNextException() != null)
				e.getNextException().printStackTrace();
			throw new AgemValidationException("Beklenmedik hata.");
		} catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(conn);
			e.printStackTrace();
			throw new AgemValidationException("Beklenmedik hata.");
		} finally {
			if (rs != null) {
				DBConnectionFactory.getInstance().close(rs);
				rs = null;
			}
			DBConnectionFactory.getInstance().close(kisiStmt);
			DBConnectionFactory.getInstance().close(kimlikStmt);
			DBConnectionFactory.getInstance().close(isciStmt);
			DBConnectionFactory.getInstance().close(uyeStmt);
			DBConnectionFactory.getInstance().close(calisanStmt);
			DBConnectionFactory.getInstance().close(kimlikUpdateStmt);
			DBConnectionFactory.getInstance().close(kisiUpdateStmt);
			DBConnectionFactory.getInstance().close(kisiSelectStmt);
			DBConnectionFactory.getInstance().close(isciSelectStmt);
			DBConnectionFactory.getInstance().close(uyeUpdateStmt);
			DBConnectionFactory.getInstance().close(calisanUpdateStmt);
			DBConnectionFactory.getInstance().close(isyeriUpdateStmt);
			DBConnectionFactory.getInstance().close(conn);
		}

		// Returns 1 whenever it completes; every failure leaves by an exception instead.
		return 1;
	}

	/**
	 * Per-import row handler; it owns the shared statements only for the duration of parsing and
	 * keeps small caches that are valid only between batch flushes.
	 */
	private static class VeriIsciCalisanUyeCursor implements Cursor {
		/**
		 * Counts every row handed in, skipped ones included, and serves as the row number in
		 * errors and as the flush trigger.
		 */
		private Long say = 0L;
		VeriIsciCalisanUyeForm form = null;
		PreparedStatement kimlikStmt = null;
		PreparedStatement kimlikUpdateStmt = null;
		PreparedStatement kisiStmt = null;
		PreparedStatement kisiUpdateStmt = null;
		PreparedStatement kisiSelectStmt = null;
		PreparedStatement isciStmt = null;
		PreparedStatement isciSelectStmt = null;
		PreparedStatement uyeStmt = null;
		PreparedStatement uyeUpdateStmt = null;
		PreparedStatement calisanStmt = null;
		PreparedStatement calisanUpdateStmt = null;
		PreparedStatement isyeriUpdateStmt = null;
		
		
		/**
		 * Maps TCK number to kisi_id for people seen since the last flush, so a repeated TCK in
		 * the same window reuses the id instead of inserting again.
		 */
		HashMap<Long, Long> kisiTmpList = new HashMap<>();
		
		/**
		 * Starts at -1 so the first workplace always differs and gets its flag update.
		 */
		private Long lastIsyeri = -1L;

		ResultSet rs = null;

		public VeriIsciCalisanUyeCursor(PreparedStatement kimlikStmt,
				PreparedStatement kisiStmt, PreparedStatement isciStmt,
				PreparedStatement uyeStmt, PreparedStatement calisanStmt,
				PreparedStatement kimlikUpdateStmt, PreparedStatement kisiUpdateStmt, PreparedStatement kisiSelectStmt, PreparedStatement isciSelectStmt, PreparedStatement uyeUpdateStmt,
				PreparedStatement calisanUpdateStmt, PreparedStatement isyeriUpdateStmt, ResultSet rs, VeriIsciCalisanUyeForm form) {
			this.kimlikStmt = kimlikStmt;
			this.kisiStmt = kisiStmt;
			this.isciStmt = isciStmt;
			this.uyeStmt = uyeStmt;
			this.calisanStmt = calisanStmt;
			this.kimlikUpdateStmt = kimlikUpdateStmt;
			this.kisiUpdateStmt = kisiUpdateStmt;
			this.kisiSelectStmt = kisiSelectStmt;
			this.isciSelectStmt = isciSelectStmt;
			this.uyeUpdateStmt = uyeUpdateStmt;
			this.calisanUpdateStmt =  calisanUpdateStmt;
			this.isyeriUpdateStmt = isyeriUpdateStmt;
			this.rs = rs;
			
			this.form = form;

		}

		public boolean run(Object obj) {

			VeriIsciCalisanUyeSatirForm s = (VeriIsciCalisanUyeSatirForm) obj;

			say = say + 1;
			Long id = null;

			try {

				// bulundu tells kimlik, isci, uye and calisan whether to try an update before
				// inserting; only kisi sets it true.
				s.setBulundu(false);
				// Rows without a workplace registry number or a TCK number are skipped but still
				// counted.
				if(StringUtils.trimToNull(s.getIsyeriSicilNo()) !=  null && StringUtils.trimToNull(s.getTckNo()) != null){
					// A blank or unparsable membership date falls back to the form's approval
					// date, then to 01/01/2010; the start date then falls back to this resolved
					// membership date.
					s.setUyelikTarihi(validateTarih(s.getUyelikTarihi(), form.getUyelikOnayTarihi(),null));
					s.setIseBaslamaTarihi(validateTarih(s.getIseBaslamaTarihi(), s.getUyelikTarihi(), form.getUyelikOnayTarihi())); 


					// kisi must run first because it sets bulundu and returns the id the other
					// steps store.
					id = kisi(s);
					kimlik(s, id);
					isci(s, id);
					uye(s, id);
					calisan(s, id);
				}

				// With say at 1000, 2000 and so on, all queued batches are written, in the same
				// order as the final flush.
				if (say % 1000 == 0) {
					kisiStmt.executeBatch();
					kimlikStmt.executeBatch();
					isciStmt.executeBatch();
					uyeStmt.executeBatch();
					calisanStmt.executeBatch();
					kisiUpdateStmt.executeBatch();
					isyeriUpdateStmt.executeBatch();
					
					// After the flush the queued people are in the database and visible to the TCK
					// select on this connection, so the map can be emptied.
					kisiTmpList.clear();
					System.out.println("N: " +say);
				}

				return false;
			} catch (AgemValidationException e) {
				// Adds the one-based row number so the caller can locate the bad CSV line.
				throw new AgemValidationException("Satir:" + say + " Hata: "
						+ e.getMessage());
			} catch (Exception e) {
				if (e instanceof SQLException) {
					SQLException next = ((SQLException) e).getNextException();
					if (next == null)
						next = (SQLException) e;
					next.printStackTrace();
					throw new AgemValidationException("Satir:" + say
							+ " Hata: "
							+ next.getMessage());
				} else {
					e.printStackTrace();
					throw new AgemValidationException("Satir:" + say
							+ " Hata: " + e.getMessage());
				}
			}

		}

		/**
		 * Resolves the row's kisi_id: reuse from the map, update an existing person found by TCK,
		 * or insert a new person with a sequence id.
		 */
		private Long kisi(VeriIsciCalisanUyeSatirForm s) throws SQLException {

			// Any value Long.parseLong accepts counts as valid, including short or negative
			// numbers; otherwise tckNo is null, and a null key is never stored, so the map check
			// then misses.
			Long tckNo = validateTcKimlikNo(s.getTckNo()) ? Long.parseLong(s.getTckNo()) : null;
			Long id = null;
			
			if (kisiTmpList.containsKey(tckNo)) {
				s.setBulundu(true);
				return kisiTmpList.get(tckNo);
			}
			
			if (validateTcKimlikNo(s.getTckNo())) {
				tckNo = Long.parseLong(s.getTckNo());
				
				// The previous query's result set is closed before its field is overwritten.
				if(rs != null){
					DBConnectionFactory.getInstance().close(rs);;
				}

				kisiSelectStmt.clearParameters();
				kisiSelectStmt.setLong(1,  tckNo);
				rs = kisiSelectStmt.executeQuery();
			
				if (rs.next()) {
					// kisi daha once kaydedilmis
					id = rs.getLong(1);

					kisiUpdateStmt.clearParameters();
					
					String adSoyad = StringUtils.trim(s.getAdSoyad());
					// The last space separates surname from given names: "Ali Veli Kaya" gives ad
					// "Ali Veli" and soyad "Kaya"; a single word "Ali" gives ad "Ali" and an empty
					// soyad.
					String ad = StringUtils.substringBeforeLast(adSoyad, " ");
					String soyad= StringUtils.substringAfterLast(adSoyad, " ");
					ad = StringUtils.trim(ad);
					soyad= StringUtils.trim(soyad);
					kisiUpdateStmt.setString(1,  ad);
					kisiUpdateStmt.setString(2, soyad);
					kisiUpdateStmt.setLong(3, id);
					kisiUpdateStmt.addBatch();
					
					s.setBulundu(true);
					
					kisiTmpList.put(tckNo, id);
					return id;
				}
				
			} else{
				// gecersiz TC kimlik no icin sira numarasindan 9 ile baslayan yapay bir no uretilir
				System.out.println(s.getTckNo());
				// Example: sequence value 123 is padded to "0000000123" and prefixed with 9,
				// giving TCK 90000000123.
				id = BDBase.getFromSequence("seq_kisi");
				tckNo = Long.parseLong("9"
						+ StringUtils.leftPad("" + id, 10, "0"));
			}
			
			// id is still null only when a valid TCK matched no existing person.
			if(id == null){
				System.out.println(s.getTckNo());
				id = BDBase.getFromSequence("seq_kisi");
			}

			kisiStmt.clearParameters();
			kisiStmt.setLong(1, id);

			String adSoyad = StringUtils.trim(s.getAdSoyad());
			String ad = StringUtils.substringBeforeLast(adSoyad, " ");
			String soyad= StringUtils.substringAfterLast(adSoyad, " ");
			ad = StringUtils.trim(ad);
			soyad= StringUtils.trim(soyad);
			kisiStmt.setString(2,  ad);
			kisiStmt.setString(3, soyad);
			// tckNo is either the parsed input or the synthetic number, and the same value keys
			// the map below.
			kisiStmt.setLong(4, tckNo);
			kisiStmt.addBatch();
			kisiTmpList.put(tckNo, id);

			return id;
		}

		/**
		 * For a found person it updates s_kimlik at once and returns if a row changed; otherwise
		 * an insert is queued.
		 */
		private void kimlik(VeriIsciCalisanUyeSatirForm s, Long id)
				throws SQLException {

			if (s.isBulundu()) {
				kimlikUpdateStmt.clearParameters();
				kimlikUpdateStmt.setString(1, StringUtils.trim(s.getBabaAdi()));
				kimlikUpdateStmt.setString(2, StringUtils.trim(s.getAnaAdi()));
				kimlikUpdateStmt.setString(3, StringUtils.trim(s.getDogumYeri()));
				// A blank or unparsable birth date becomes 01/01/1900.
				s.setDogumTarihi(validateTarih(s.getDogumTarihi(), "01/01/1900", "01/01/1900"));
				kimlikUpdateStmt.setString(4, s.getDogumTarihi());
				kimlikUpdateStmt.setLong(5, id);
				int i = kimlikUpdateStmt.executeUpdate();
				if(i > 0)
					return;
			}

			kimlikStmt.clearParameters();
			kimlikStmt.setLong(1, id);
			kimlikStmt.setString(2, StringUtils.trim(s.getBabaAdi()));
			kimlikStmt.setString(3, StringUtils.trim(s.getAnaAdi()));
			kimlikStmt.setString(4, StringUtils.trim(s.getDogumYeri()));
			s.setDogumTarihi(validateTarih(s.getDogumTarihi(), "01/01/1900", "01/01/1900"));
			kimlikStmt.setString(5, s.getDogumTarihi());
			kimlikStmt.addBatch();
		}

		/**
		 * Queues an s_isci insert with cinsiyet 'E' unless the person was found and a worker row
		 * already exists in the database.
		 */
		private void isci(VeriIsciCalisanUyeSatirForm s, Long id)
				throws SQLException {

			if (s.isBulundu()) {
				if(rs != null){
					DBConnectionFactory.getInstance().close(rs);;
				}
				isciSelectStmt.clearParameters();
				isciSelectStmt.setLong(1,id);
				rs = isciSelectStmt.executeQuery();
				
				if (rs.next()){
					return;
				}
			}
				isciStmt.clearParameters();
				isciStmt.setLong(1, id);
				isciStmt.addBatch();
		}

		/**
		 * Flags the row's workplace, then updates the open employment or queues a new s_calisan
		 * row.
		 */
		private void calisan(VeriIsciCalisanUyeSatirForm s, Long id)
				throws SQLException {

			// A registry number that resolves to no workplace stops the import with the row number
			// prefixed by run.
			Long isyeriId = isyeriId(s.getIsyeriSicilNo());
			if(isyeriId == null)
				throw new AgemValidationException(s.getIsyeriSicilNo() + " sicil nolu i\u015fyeri bulunamad\u0131.");
			// isyeri orgutlu olarak isaretlenir
			if(lastIsyeri != isyeriId){
				isyeriUpdateStmt.clearParameters();
				isyeriUpdateStmt.setLong(1, isyeriId);
				isyeriUpdateStmt.addBatch(); 
				
				lastIsyeri = isyeriId;
			}
						
			
			if (s.isBulundu()) {
				calisanUpdateStmt.clearParameters();
				calisanUpdateStmt.setString(1, s.getIseBaslamaTarihi());
				calisanUpdateStmt.setLong(2, id);
				calisanUpdateStmt.setLong(3, isyeriId);

				// Runs immediately; zero changed rows means no open employment here, so a new one
				// is inserted.
				int i = calisanUpdateStmt.executeUpdate();
				if(i > 0)
					return;
			}

			calisanStmt.clearParameters();
			// The new employment gets its id from seq_calisan and a dayanisma_aidati of 0.
			calisanStmt.setLong(1, BDBase.getFromSequence("seq_calisan"));
			calisanStmt.setLong(2, id);
			calisanStmt.setLong(3, isyeriId);
			calisanStmt.setString(4, s.getIseBaslamaTarihi());
			calisanStmt.addBatch();
		}

		/**
		 * Updates the open membership of a found person or queues a new s_uye row keyed from
		 * seq_uye.
		 */
		private void uye(VeriIsciCalisanUyeSatirForm s, Long id)
				throws SQLException {
			
			if (s.isBulundu()) {
				uyeUpdateStmt.clearParameters();
				// The one resolved membership date fills the application, approval and validity
				// dates alike.
				uyeUpdateStmt.setString(1, s.getUyelikTarihi());
				uyeUpdateStmt.setString(2, s.getUyelikTarihi());
				uyeUpdateStmt.setString(3, form.getYkKararNo());
				uyeUpdateStmt.setString(4, s.getUyelikTarihi());
				uyeUpdateStmt.setLong(5, id);
				int i = uyeUpdateStmt.executeUpdate();
				if(i > 0)
					return;
			}
			
			uyeStmt.clearParameters();
			uyeStmt.setLong(1, BDBase.getFromSequence("seq_uye"));
			uyeStmt.setLong(2, id);
			uyeStmt.setString(3, s.getUyelikTarihi());
			uyeStmt.setString(4, s.getUyelikTarihi());
			uyeStmt.setString(5, form.getYkKararNo());
			uyeStmt.setString(6, s.getUyelikTarihi());
			uyeStmt.addBatch();

		}

		/**
		 * Only checks that the text parses as a long; no length or check-digit test is made.
		 */
		private boolean validateTcKimlikNo(String tckNo) {
			if (tckNo == null)
				return false;
			try {
				Long.parseLong(tckNo);
				return true;
			} catch (Exception e) {
			}
			return false;
		}

		/**
		 * SimpleDateFormat is lenient by default, so out-of-range days or months roll over instead
		 * of failing, and it is used only by this cursor's single thread of calls.
		 */
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

		// bos ya da gecersiz tarihte sirayla var, defalt, sonra 01/01/2010 dondurulur
		private String validateTarih(String gelen, String var, String defalt) {
			if (StringUtils.trimToNull(gelen) == null)
				if (AgemUtils.isEmpty(var))
					if (AgemUtils.isEmpty(defalt))
						return "01/01/2010";
					else
						return defalt;
				else
					return var;

			// A bare year is widened to the first of January: "1985" becomes "01/01/1985".
			if (gelen.length() == 4)
				gelen = "01/01/" + gelen;

			try {
				// Dots are replaced only for the check; the value is returned as given, so
				// "12.03.1990" comes back with its dots.
				sdf.parse(StringUtils.replace(gelen,".","/"));
				return gelen;
			} catch (ParseException e) {
				// A value that does not parse follows the same fallback chain as a blank one.
				if (AgemUtils.isEmpty(var))
					if (AgemUtils.isEmpty(defalt))
						return "01/01/2010";
					else
						return defalt;
				else
					return var;

			}
		}
		
		/**
		 * Remembers the last lookup so consecutive rows from one workplace skip the database
		 * query.
		 */
		private Long lastIsyeriId = null;
		private String lastSicilNo = null;
		
		private Long isyeriId(String isyeriSicilNo) {
			// A null cached id never matches, so a registry number that found nothing is queried
			// again.
			if(lastIsyeriId != null && lastSicilNo!=null && lastSicilNo.equals(isyeriSicilNo))
				return lastIsyeriId;
			
			// The registry number is cut at fixed positions into nine fields covering 26
			// characters, e.g. characters 9 to 15 form the sequence number.
			String sgkM = StringUtils.substring(isyeriSicilNo, 0, 1);
			String sgkIskolu = StringUtils.substring(isyeriSicilNo, 1, 5);
			String sgkYeni = StringUtils.substring(isyeriSicilNo, 5, 7);
			String sgkEski = StringUtils.substring(isyeriSicilNo, 7, 9);
			String sgkSiraNo = StringUtils.substring(isyeriSicilNo, 9, 16);
			String sgkIl = StringUtils.substring(isyeriSicilNo, 16, 19);
			String sgkIlce = StringUtils.substring(isyeriSicilNo, 19, 21);
			String sgkKontrol = StringUtils.substring(isyeriSicilNo, 21, 23);
			String sgkAraci = StringUtils.substring(isyeriSicilNo, 23, 26);

			// Each field must be numeric; a short or non-numeric registry number yields an empty
			// or bad piece and Long.parseLong throws, which run reports with the row number.
			Long isyeriId= (Long)BDBase.queryForObject(
					new Object[]{Long.parseLong(sgkM),Long.parseLong(sgkIskolu),Long.parseLong(sgkYeni),Long.parseLong(sgkEski),Long.parseLong(sgkSiraNo),Long.parseLong(sgkIl),Long.parseLong(sgkIlce),Long.parseLong(sgkKontrol),Long.parseLong(sgkAraci)},
					null, 
					"select isyeri_id from s_isyeri "
					+ " where sgk_m = ? "
					+ "   and sgk_iskolu = ? "
					+ "   and sgk_yeni_sube_kod = ? "
					+ "  and sgk_eski_sube_kod = ? "
					+ "  and sgk_sira_no = ? "
					+ "   and sgk_il_kod = ? "
					+ "   and sgk_ilce_kod = ? "
					+ "   and sgk_kontrol_no = ? "
					+ "   and sgk_araci_kod = ?" , Long.class, null);
			lastIsyeriId = isyeriId;
			lastSicilNo = isyeriSicilNo;
			return isyeriId;
		}
	}

	/**
	 * Returns the given form unchanged; nothing is loaded.
	 */
	@Override
	public AgemForm select(AgemForm form) {
		return form;
	}
}
