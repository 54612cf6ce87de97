/*
 * Applies collected aidat payments from an uploaded CSV, XLS or XLSX file to the s_aidat rows of
 * one period. empty defaults the period to the latest one and caches that period's attached files
 * for the form. In edit, a column formatter matches each parsed row's sgkNo to exactly one aidat
 * record of the period and copies its ids and amounts into the row. Every row with an amount then
 * updates its record on a single connection.
 */
package tr.com.rentenix.sndk.genel.aidatTahsilatGuncelle;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemFactory;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.ObjectFactory;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.csv.CSVParseColumnFormatter;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.file.Parser;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;

public class AidatTahsilatGuncelleService extends AgemCrudService {
	
	/**
	 * Queries only when the EKLI_DOSYALAR request attribute is unset, so later calls in the same
	 * request reuse the list. donem is bound as a Long nesne_id, so it must be numeric. Each label
	 * shows the file's description or file name plus the time it was added, newest attachment
	 * first.
	 */
	@SuppressWarnings("unchecked")
	public Collection<DictForm> ekliDosyalar(String donem) {
			List<DictForm> col = (List<DictForm>) AgemUtils.getRequestAttribute("EKLI_DOSYALAR");
			if(col == null) {
				col = (List<DictForm>)BDBase.queryForList(
						new Object[]{new Long(donem)},
						new String[]{"value", "label"},
						"select d.dosya_id, coalesce(d.tanim, d.fileName) || ' ' || to_char(nd.ekleme_tarihi,'dd/mm/yyyy hh24:mi:ss') "
						+ "  from s_nesne_dosya nd "
						+ " inner join x_dosya d on (d.dosya_id = nd.dosya_id) "
						+ " where nd.nesne_id = ? "
						+ "   and nd.nesne_kod = 'aidatTahsilat' "
						+ " order by nesne_dosya_id desc",
						
						DictForm.class, null);
				AgemUtils.putRequestAttribute("EKLI_DOSYALAR", col);
			}
			return col;
	}
	@Override
	public AgemForm empty(AgemForm form) {
		AidatTahsilatGuncelleForm f = (AidatTahsilatGuncelleForm)form;
		if(AgemUtils.isEmpty(f.getDonem()))
			f.setDonem(sonDonem());
		if(!AgemUtils.isEmpty(f.getDonem())) {
			ekliDosyalar(f.getDonem());
		}
		return f;
	}

	private String sonDonem() {
		// Year and month key are joined into one string, so descending order puts the latest
		// period first. edit reads the first four characters as the year and the rest as the
		// month.
		String sql = "select donem_yil || ay.key as deger\n" + 
				"  from s_aidat a\n" + 
				" inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n" + 
				" order by deger desc limit 1";
		return (String)BDBase.queryForObject(null, null, sql, String.class, null);
	}
	
	/**
	 * Remembers the record it last handed to the parser, so the column formatter can reach the row
	 * currently being built through getLast.
	 */
	private static class AidatTahsilatGuncelleObjectFactory implements ObjectFactory {

		AidatTahsilatCsvResult last;
		@Override
		public Object getInstance() {
			last = new AidatTahsilatCsvResult();
			return last;
		}
		
		public AidatTahsilatCsvResult getLast() {
			return this.last;
		}
		
	}

	@Override
	public int edit(AgemForm form) {
		
		AidatTahsilatGuncelleForm f = (AidatTahsilatGuncelleForm)form;
		// Reads from the directory named by the x_dosya_path_type context parameter. It falls back
		// to the database copy when the disk gives no input stream.
		String dizin = DosyaService.dizin(((HttpServletRequest)UserContext.getRequest()).getSession().getServletContext().getInitParameter("x_dosya_path_type"), null);
		DosyaForm dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
		if(dosya.getInputStream() == null)
			dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
		// Extensions are compared case-insensitively. Any other file is skipped without an error
		// and the method still returns 1.
		if( "csv".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename()))) 
				|| "xls".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))
				|| "xlsx".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))
				) {
		
		Parser parser = Parser.getInstance(dosya.getFilename());
		
		Connection conn = null;
		
		try {
			
			final AidatTahsilatGuncelleObjectFactory factory = new AidatTahsilatGuncelleObjectFactory();
	        
	        conn = DBConnectionFactory.getInstance().getConnection(false);
	        
			// The formatter needs the parser to ask the factory for a row's record before
			// formatting that row's columns. Otherwise getLast would return the previous row.
			@SuppressWarnings("unchecked")
			final List<AidatTahsilatCsvResult> yuklenen = (List<AidatTahsilatCsvResult>) parser.parseFile(
					dosya.getInputStream(), factory, 
					new String[] {"sgkNo", "unvan", "tarih", "tutar"}, 
					0, null, 
					new CSVParseColumnFormatter() {
				@Override
				public String format(String propertyName, String value) {
					
					// For the SGK number column, the matching aidat row is loaded into the current record
					
					AidatTahsilatCsvResult last = factory.getLast();
					
					if("sgkNo".equals(propertyName)) {
						// Splits on dots, commas, hyphens and spaces. For example, "1234567.34"
						// gives siraNo 1234567 and ilKod 34 with no araciKod, and a third part
						// sets araciKod. Any other part count, or a non-numeric part, returns null
						// with no lookup.
						String d[] = StringUtils.split(value, ".,- ");
						Long siraNo = null;
						Long ilKod = null;
						Long araciKod = null;
						if(d == null)
							return null;
						if(d.length < 2 || d.length > 3)
		        			return null;
						if(d.length == 2)
							try {
								// Char 160 is turned into a space first, because String.trim only
								// strips characters up to U+0020 and parseLong would fail on it.
								siraNo = Long.parseLong(d[0].replace((char)160,' ').trim());
								ilKod = Long.parseLong(d[1].replace((char)160,' ').trim());
							}
							catch(Exception e) {
								return null;
							}
						if(d.length == 3)
							try {
								siraNo = Long.parseLong(d[0].replace((char)160,' ').trim());
								ilKod = Long.parseLong(d[1].replace((char)160,' ').trim());
								araciKod = Long.parseLong(d[2].replace((char)160,' ').trim());
							}
							catch(Exception e) {
								return null;
							}
							
						// A null araciKod makes the right side equal the workplace's own code, so
						// a two-part number matches whatever sgk_araci_kod is stored. For example,
						// donem "202403" binds month 3 and year 2024.
						String sql = 
								"select count(*)\n" + 
								"  from s_isyeri i, s_aidat a\n" + 
								" where i.sgk_sira_no = ?\n" + 
								"   and i.sgk_il_kod = ?\n" + 
								"   and coalesce(i.sgk_araci_kod,0) = coalesce(?,i.sgk_araci_kod,0)\n" + 
								"   and i.isyeri_id = a.isyeri_id\n" + 
								"   and a.donem_ay = ?\n" + 
								"   and a.donem_yil = ?";
						Long n = (Long)BDBase.queryForObject(new Object[]{siraNo, ilKod, araciKod, new Long(f.getDonem().substring(4)), new Long(f.getDonem().substring(0,4))}, 
								null, sql, Long.class, null);
						// Zero matches, or more than one, each abort the whole upload with a
						// validation error.
						if(n.longValue() == 0L) 
							throw new AgemValidationException("SGK No su " + value.replace((char)160, ' ') + " olan işyeri kaydı veya işyerine ait " + f.getDonem().substring(4) + "/" + f.getDonem().substring(0,4) + " dönemi bulunamaktadır.");
						
						if(n.longValue() != 1L) 
							throw new AgemValidationException("SGK No su " + value.replace((char)160, ' ') + " olan kayıt birden fazla işyerini göstermektedir.");

						sql = "select i.isyeri_id, a.aidat_id, coalesce(a.isyeri_uye_tutar,0) + coalesce(a.isyeri_dayanisma_tutar,0), "
								+ "      a.tahsilat_tutar, to_char(a.tahsilat_tarihi, 'dd/mm/yyyy')\n" + 
								"  from s_isyeri i, s_aidat a\n" + 
								" where i.sgk_sira_no = ?\n" + 
								"   and i.sgk_il_kod = ?\n" + 
								"   and coalesce(i.sgk_araci_kod,0) = coalesce(?,i.sgk_araci_kod,0)\n" + 
								"   and i.isyeri_id = a.isyeri_id\n" + 
								"   and a.donem_ay = ?\n" + 
								"   and a.donem_yil = ?";
						// The AgemFactory returns the current row instead of a new object, so the
						// selected columns are written straight into it.
						BDBase.queryForObject(new Object[]{siraNo, ilKod, araciKod, new Long(f.getDonem().substring(4)), new Long(f.getDonem().substring(0,4))}, 
								new String[]{"isyeriId", "aidatId", "isyeriTutar", "tahsilatTutar", "tahsilatTarih"}, sql, 
								new AgemFactory() {
									@Override
									public Object create() {
										return last;
									}
								}, null);
						 
					}
					else if("tutar".equals(propertyName)) {
						value = AgemUtils.ytlDuzelt(value);
					}
					
					return value;
				}});
			
			// Update the collection of each loaded row
			
			final String gunleyen = (String)new SysUser().getValue();
			final String gunlemeTarihi = (String)new SysDate().getValue();
			
			Long n = 0L;
			
	        for(AidatTahsilatCsvResult s : yuklenen) {
	        	
	        	if(!AgemUtils.isEmpty(s.getSgkNo())) {
	        	
	        	String sql = "update s_aidat\n" + 
	        			"   set tahsilat_tarihi = to_date(?,'dd/mm/yyyy'),\n" + 
	        			"       tahsilat_tutar = ?,\n" + 
	        			"       son_gunleyen = ?,\n" + 
	        			"       son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss')\n" + 
	        			" where aidat_id = ?";
	        	
	        	// The payment date is taken from the file first, then from the date already on the
	        	// aidat record. If both are empty, it is AgemUtils.addMonths applied by 1 to the
	        	// 15th of the period's month, for example "15/03/2024" for donem "202403".
	        	String tahTarihi;
	        	tahTarihi = s.getTarih();
	        	if(AgemUtils.isEmpty(tahTarihi))
	        		tahTarihi = s.getTahsilatTarih();
	        	if(AgemUtils.isEmpty(tahTarihi))
	        		tahTarihi = 
	        			AgemUtils.addMonths("15/" + f.getDonem().substring(4) + "/" + f.getDonem().substring(0,4), 1);
	        	
	        	// Turns a date such as 05.04.2024 into 05/04/2024 so it fits the dd/mm/yyyy format
	        	// of to_date.
	        	tahTarihi = StringUtils.replaceChars(tahTarihi, '.', '/');
	        	
	        	Double tahTutar = s.getTutar();

	        	// Rows without an amount leave their aidat record unchanged and are not counted in
	        	// n.
	        	if(!AgemUtils.isEmpty(tahTutar)) {

	        		BDBase.executeUpdate(new Object[]{tahTarihi, tahTutar, gunleyen, gunlemeTarihi, s.getAidatId()},
	                    sql, conn);
	        		
	        		++n;
	        		
	        	}
	        		
	        	}
	        	
	        	// The message is rewritten on every pass, so the last pass leaves the total count.
	        	// An empty file sets no message.
	        	AgemUtils.putRequestAttribute("sonuclar", n + " adet aidat güncellenmiştir.");
	        	
	        }
			
		}
		catch(Exception e) {
			// Rolls back and reloads the form's file list. Runtime exceptions are then rethrown
			// unchanged, and checked ones become a generic message asking to check the file.
			DBConnectionFactory.getInstance().rollback(conn);
			empty(form);
			if(e instanceof RuntimeException)
                throw (RuntimeException) e;
			e.printStackTrace();
			throw new AgemValidationException("CSV dosyasını kontrol edin.");

		}
		finally {
			// Runs on success and failure alike: the file list is reloaded, then the connection is
			// committed and closed.
			empty(form);
            DBConnectionFactory.getInstance().commit(conn);
            DBConnectionFactory.getInstance().close(conn);
        }
		
		
		}
		
		return 1;
	}

	@Override
	public AgemForm select(AgemForm form) {
		return form;
	}

}
