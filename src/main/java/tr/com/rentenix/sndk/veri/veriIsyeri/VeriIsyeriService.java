/*
 * Replaces all system-added workplaces with rows from an uploaded CSV. edit loads the file chosen
 * on VeriIsyeriForm and maps branch names to ids. It then deletes earlier rows marked 'sistem' and
 * streams each CSV row through VeriIsyeriCursor, which batches one contact insert and one
 * workplace insert per row on two shared statements. Everything runs on one connection with
 * auto-commit off, so the deletes and inserts commit together or are rolled back together when an
 * exception reaches edit.
 */
package tr.com.rentenix.sndk.veri.veriIsyeri;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.Cursor;
import tr.com.rentenix.common.ObjectFactory;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.csv.CSVParser;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;

public class VeriIsyeriService extends AgemCrudService {

	@Override
	public int edit(AgemForm form) {
		VeriIsyeriForm f = (VeriIsyeriForm)form;
		
		//yuklenen dosyayi dbden veya diskten bul
		Connection conn = null;
		PreparedStatement isyeriAdd = null;
		PreparedStatement iletisimAdd = null;
		
		// The file is looked up on disk first under the configured path type; only when no stream
		// is found there is it read from the database.
		String dizin = DosyaService.dizin(((HttpServletRequest)UserContext.getRequest()).getSession().getServletContext().getInitParameter("x_dosya_path_type"), null);
		DosyaForm dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
		if (dosya.getInputStream() == null) {
			dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
		}
		
		try {
			conn = DBConnectionFactory.getInstance().getConnection();
			conn.setAutoCommit(false);

			// Keys are upper-cased branch names so the cursor can match CSV branch text after
			// upper-casing and trimming it.
			final Map<String, Long> subeMap = new HashMap<String, Long>();
			//org birimleri al			
			BDBase.queryForList(null,
					   new String[] { "orgBirimId", "tanim" }, 
					   "select org_birim_id, upper(tanim) from s_org_birim where org_birim_tur_id = 'sube'", 
					   OrgBirimForm.class, 
					   new BDCursorInterface() {
							
							@Override
							public boolean execute(Object o) {
								OrgBirimForm f = (OrgBirimForm)o;
								subeMap.put(f.getTanim(), f.getOrgBirimId());
								return false;
							}
						}, conn);

			// Contacts are deleted first because the exists subquery finds them through the
			// s_isyeri rows that the next statement removes.
			BDBase.executeUpdate(null, "delete from s_iletisim ilet where ekleyen = 'sistem' " +
					"and exists (select 1 from s_isyeri isy where " +
					"ilet.iletisim_id = isy.iletisim_id and isy.ekleyen = 'sistem')", conn);
			BDBase.executeUpdate(null, "delete from s_isyeri where ekleyen = 'sistem'", conn);
			
			isyeriAdd = conn.prepareStatement(
					"INSERT INTO s_isyeri(\n" +
					"            isyeri_id, sgk_m, sgk_iskolu, sgk_yeni_sube_kod, sgk_eski_sube_kod,\n" +
					"            sgk_sira_no, sgk_il_kod, sgk_ilce_kod, sgk_kontrol_no, sgk_araci_kod,\n" +
					"            unvan, iletisim_id, maas_gunu, ekleme_tarihi,\n" + 
					"            ekleyen,\n" +
					"            sube, orgutlu, isyeri_tur, mesai_suresi)\n" +
					"    VALUES (?, ?, ?, ?,\n" +
					"            ?, ?, ?, ?, ?, ?,\n" +
					"            upper(?), ?, 1, current_timestamp,\n" +
					"            'sistem',\n" +
					"            ?, 1, 1, 7.5)");
			iletisimAdd = conn.prepareStatement(
										"INSERT INTO s_iletisim(\n" +
										"            iletisim_id, adres1, adres2, ekleme_tarihi, ekleyen)\n" +
										"    VALUES (?, upper(?), upper(?), current_timestamp, 'sistem')");
			
			// Rows whose branch name is not found in subeMap fall back to this head-office branch
			// id.
			Long merkez = AsyaUtil.getInstance().getMerkezSubeId();
			
			VeriIsyeriCursor cursor = new VeriIsyeriCursor(isyeriAdd, iletisimAdd, subeMap, merkez);
			// The four CSV columns map in order onto the row form fields sube, sicilNo, unvan and
			// adres.
			CSVParser.getInstance().parseFile(dosya.getInputStream(), new ObjectFactory() {
				
				@Override
				public Object getInstance() {
					return new VeriIsyeriSatirForm();
				}
			}, new String[] { "sube", "sicilNo", "unvan", "adres" }, 0, Integer.MAX_VALUE, null, cursor);

			// Flushes the rows left after the cursor's last 1000-row flush; contacts go first
			// because each workplace row points to the contact with the same id.
			iletisimAdd.executeBatch();
			isyeriAdd.executeBatch();
			
			DBConnectionFactory.getInstance().commit(conn);
			
		} catch (SQLException e) {
			DBConnectionFactory.getInstance().rollback(conn);
			(e.getNextException() != null ? e.getNextException() : e).printStackTrace();
			throw new AgemValidationException("Beklenmedik hata.");
		} catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(conn);
			throw new AgemValidationException("Beklenmedik hata.");
		} finally {
			DBConnectionFactory.getInstance().close(iletisimAdd);
			DBConnectionFactory.getInstance().close(isyeriAdd);
			DBConnectionFactory.getInstance().close(conn);	
		}

		return 1;
	}

	/**
	 * Per-row callback with one running id shared by both tables: a row's contact, its workplace
	 * and that workplace's iletisim_id all get the same value. The counter starts at 1000 and is
	 * incremented before use, so the first row gets 1001.
	 */
	private static class VeriIsyeriCursor implements Cursor {
		private Integer id = 1000;
		private Map<String, Long> subeMap = null;
		private PreparedStatement isyeriAdd = null;
		private Long merkez;
		private PreparedStatement iletisimAdd = null;

		public VeriIsyeriCursor(PreparedStatement isyeriAdd, PreparedStatement iletisimAdd, Map<String, Long> subeMap, Long merkez) {
			this.isyeriAdd = isyeriAdd;
			this.iletisimAdd = iletisimAdd;
			this.subeMap = subeMap;
			this.merkez = merkez;
		}
		
		@Override
		public boolean run(Object obj) {
			VeriIsyeriSatirForm s = (VeriIsyeriSatirForm)obj;
			id++;
			try {
				String adres = s.getAdres();
				adres = StringUtils.trim(adres);
				
				// Splits the trimmed address into two parts of at most 255 characters each. When
				// the address has 255 or more characters, the first part is cut back to its last
				// space and the second part continues from there. Example: 300 characters whose
				// last space within the first 255 is at index 240 give a 240-character adres1 and
				// a 60-character adres2 before trimming. With no space, all 255 characters are
				// kept.
				String adres1 = StringUtils.substring(adres, 0, 255);
				if (StringUtils.length(adres) > 254) {
					adres1 = StringUtils.substringBeforeLast(adres1, " ");
				}
					
				String adres2 = StringUtils.substring(adres, adres1.length(), adres1.length() + 255);
				
				adres1 = StringUtils.trim(adres1);
				adres2 = StringUtils.trim(adres2);
				
				// Blank parts are stored as null instead of empty strings.
				if (AgemUtils.isEmpty(adres1)) adres1 = null;
				if (AgemUtils.isEmpty(adres2)) adres2 = null;
				
				iletisimAdd.clearParameters();
				iletisimAdd.setInt(1, id);
				iletisimAdd.setString(2, adres1);
				iletisimAdd.setString(3, adres2);
				isyeriAdd.clearParameters();
				isyeriAdd.setInt(1, id);
				
				//sicil numarasini SGK alanlarina ayir
				String sgkM = StringUtils.substring(s.getSicilNo(), 0, 1);
				String sgkIskolu = StringUtils.substring(s.getSicilNo(), 1, 5);
				String sgkYeni = StringUtils.substring(s.getSicilNo(), 5, 7);
				String sgkEski = StringUtils.substring(s.getSicilNo(), 7, 9);
				String sgkSiraNo = StringUtils.substring(s.getSicilNo(), 9, 16);
				String sgkIl = StringUtils.substring(s.getSicilNo(), 16, 19);
				String sgkIlce = StringUtils.substring(s.getSicilNo(), 19, 21);
				String sgkKontrol = StringUtils.substring(s.getSicilNo(), 21, 23);
				String sgkAraci = StringUtils.substring(s.getSicilNo(), 23, 26);
				
				
				// The sicil number is cut at fixed positions into nine fields of 1, 4, 2, 2, 7, 3,
				// 2, 2 and 3 characters, 26 in all. A shorter or non-numeric value gives an empty
				// or non-digit piece, and Integer.parseInt then throws NumberFormatException,
				// which this method does not catch.
				isyeriAdd.setInt(2, Integer.parseInt(sgkM));
				isyeriAdd.setInt(3, Integer.parseInt(sgkIskolu));
				isyeriAdd.setInt(4, Integer.parseInt(sgkYeni));
				isyeriAdd.setInt(5, Integer.parseInt(sgkEski));
				isyeriAdd.setInt(6, Integer.parseInt(sgkSiraNo));
				isyeriAdd.setInt(7, Integer.parseInt(sgkIl));
				isyeriAdd.setInt(8, Integer.parseInt(sgkIlce));
				isyeriAdd.setInt(9, Integer.parseInt(sgkKontrol));
				isyeriAdd.setInt(10, Integer.parseInt(sgkAraci));
			
				isyeriAdd.setString(11, s.getUnvan());
				isyeriAdd.setInt(12, id);
				// Branch text is trimmed and upper-cased to match the subeMap keys; unknown or
				// null names use the head-office id.
				Long sube = subeMap.get(StringUtils.upperCase(StringUtils.trim(s.getSube())));
				if (sube == null) 
					sube = merkez;
				isyeriAdd.setLong(13, sube);
				
				iletisimAdd.addBatch();
				isyeriAdd.addBatch();
				
				// Row n gets id 1000 + n, so both batches are flushed after every 1000th row,
				// contacts first.
				if (id % 1000 == 0) {
					iletisimAdd.executeBatch();
					isyeriAdd.executeBatch();
				}
				
				return false;
			} catch (SQLException e) {
				(e.getNextException() != null ? e.getNextException() : e).printStackTrace();
				throw new AgemValidationException("Hata oluştu");
			}
			
		}
	}
	
	/**
	 * No data is loaded for this screen; the form is returned unchanged.
	 */
	@Override
	public AgemForm select(AgemForm form) {
		return form;
	}
}
