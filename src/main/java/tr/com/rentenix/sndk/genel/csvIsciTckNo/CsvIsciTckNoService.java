/*
 * Imports an uploaded TCK/SGK list into the s_csv_isci_tck_no staging table, counts matches and
 * writes matched TC numbers back to s_kisi. select drives the import: csvIsle clears the staging
 * table and feeds parsed rows to CsvCursor, which cleans, validates and batches inserts, then
 * reports the outcome by throwing. edit later joins the staged rows by criterion and batch-updates
 * tck_no. Both flows execute batches every 10000 rows and once more at the end.
 */
package tr.com.rentenix.sndk.genel.csvIsciTckNo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.Cursor;
import tr.com.rentenix.common.ObjectFactory;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.file.Parser;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;

public class CsvIsciTckNoService extends AgemCrudService {


	/**
	 * One connection and one prepared update are reused for every matched row; the cursor only
	 * queues rows, and the query selects columns that map onto tcKimlikNo and kisiId.
	 */
	@Override
	public int edit(AgemForm form) {		
		
		CsvIsciTckNoForm f = (CsvIsciTckNoForm) form ;
    	Connection conn = null;
    	PreparedStatement stmt = null;
    	
    	try{
    		conn = DBConnectionFactory.getInstance().getConnection();
    		
    		stmt = conn.prepareStatement("update s_kisi k set tck_no = ? where kisi_id = ?");
    		final PreparedStatement statement = stmt;
    		
        	BDBase.queryForList(
        			null, 
        			new String[]{"tcKimlikNo", "kisiId"},
    				"S".equals(f.getEslemeKriter()) ? 
        			"select c.tck_no, i.kisi_id from s_csv_isci_tck_no c"
        			         + " inner join s_isci i on (i.sgk_no = c.sgk_no)" :
        			"select c.tck_no, k.kisi_id from s_csv_isci_tck_no c"
	                   + " inner join s_kisi k on (c.sgk_no = k.tck_no::TEXT)",
	    			CsvIsciTckNoSatirForm.class, new BDCursorInterface() {
						
	    				int n = 0;
						@Override
						public boolean execute(Object o) {
														
							CsvIsciTckNoSatirForm satir = (CsvIsciTckNoSatirForm) o;
							
							try {
								statement.clearParameters();
								// A non-numeric staged value throws NumberFormatException here,
								// which neither SQLException handler catches.
								statement.setLong(1, new Long(satir.getTcKimlikNo()));
								statement.setLong(2, satir.getKisiId());
								statement.addBatch();
								
								n++;
								
								if((n % 1000) == 0)
									System.out.println("N: " + n);
								
								if((n % 10000) == 0){
									
									System.out.println("N: " + n);
									statement.executeBatch();
								}
								
							} catch (SQLException e) {
								e.getNextException().printStackTrace();
								throw new AgemValidationException("Beklenmedik hata");
							}
							
							return false;
						}
					}, conn);
        	
                		
			// Flushes rows queued since the last multiple of 10000, e.g. the last 2500 of 12500
			// rows.
			statement.executeBatch();

        } catch (SQLException e) {
        	e.printStackTrace();
            throw new AgemValidationException("Beklenmedik hata.");
        } finally{
        	DBConnectionFactory.getInstance().close(stmt);
        	DBConnectionFactory.getInstance().close(conn);
        }
		
		return 1;
	}

	/**
	 * Restores the criterion saved with the last upload when no file is chosen. When a file is chosen, it imports it and
	 * then reports the match count.
	 */
	@Override
	public AgemForm select(AgemForm form) {
		
		CsvIsciTckNoForm f = (CsvIsciTckNoForm) form ;
		
		// Any row serves, since one import writes the same criterion into every staged row.
		String eslesmeKriter = (String) BDBase
				.queryForObject(
						null,
						null,
						"select eslestirme_kriter from s_csv_isci_tck_no limit 1",
						String.class, null);
		
		if(eslesmeKriter != null && f.getDosyaId() == null)
			f.setEslemeKriter(eslesmeKriter);
		
		// csvIsle always ends by throwing, with either the success summary or an error, so the
		// catch sets the fresh count before rethrowing and the code below runs only when no file
		// is chosen.
		if(f.getDosyaId() != null){
			
			try{
				csvIsle(f);
			} catch(RuntimeException e){
				
				f.setEslesen(this.eslesenKayitSayisi(f.getEslemeKriter()));
				
				throw e;
			}
		}
		
		f.setEslesen(this.eslesenKayitSayisi(f.getEslemeKriter()));
		
		return f;
	}
	
	/**
	 * For "S", counts workers whose sgk_no is staged; otherwise counts people with a worker record
	 * whose tck_no as text equals a staged SGK value.
	 */
	private Long eslesenKayitSayisi(String eslestirmeKriter){
		
		// Eşlesen kayit sayisi
		return (Long) BDBase
				.queryForObject(
						null,
						null,
						"S".equals(eslestirmeKriter) ? 
						"select count(*) from s_isci i where exists (select 1 from s_csv_isci_tck_no c where i.sgk_no = c.sgk_no)" :
						"select count(*) from s_kisi k"
						+ " join s_isci i on (i.kisi_id = k.kisi_id) where exists (select 1 from s_csv_isci_tck_no c"
						+ " where c.sgk_no = k.tck_no::TEXT)",
						Long.class, null);
	}
	
	private void csvIsle(CsvIsciTckNoForm f){
		
		// The directory comes from the servlet context parameter x_dosya_path_type; when the disk
		// copy yields no stream, the file is loaded from the database.
		String dizin = DosyaService.dizin(((HttpServletRequest)UserContext.getRequest()).getSession().getServletContext().getInitParameter("x_dosya_path_type"), null);
		DosyaForm dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId());
		
		if (dosya.getInputStream() == null){
			dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
		}
		
		CsvCursor cursor = null;
		
		/**
		 * Only CSV, XLS and XLSX allowed
		 */
		if (!("csv".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename()))) ||
				"xls".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename()))) ||
				"xlsx".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))
				)){
			throw new AgemValidationException("Lütfen CSV dosyası yükleyin. [T.C. Kimlik No, SGK No]");
		}
		
		Parser parser = Parser.getInstance(dosya.getFilename());
		
		try {

			Connection connection = null;
			PreparedStatement stmt = null;
			
			try {
				
				connection = DBConnectionFactory.getInstance().getConnection();
				// Clears all earlier staged rows, so the table holds only the latest import.
				BDBase.executeUpdate(null, "delete from s_csv_isci_tck_no", connection);
				
				stmt = connection.prepareStatement("insert into s_csv_isci_tck_no (tck_no, sgk_no, eslestirme_kriter) values (?, ?, ?)");
				
				cursor = new CsvCursor(stmt, f.getEslemeKriter());				
				// Each parsed row becomes a fresh row form with the first two columns mapped to
				// tcKimlikNo and sgkNo, then goes to the cursor.
				parser.parseFile(
						dosya.getInputStream(),
						new ObjectFactory(){
							@Override
							public Object getInstance() {
								return new CsvIsciTckNoSatirForm();
							}
						},
						new String[] { "tcKimlikNo", "sgkNo"}, //columns 
						0, Integer.MAX_VALUE, null, cursor);
				
				stmt.executeBatch();
				
			} finally{
				DBConnectionFactory.getInstance().close(stmt);
				DBConnectionFactory.getInstance().close(connection);
			}
			
			
		} catch (SQLException e) {
			e.getNextException().printStackTrace();
            throw new AgemValidationException("Beklenmedik hata.");			
		} catch (Exception e1) {
			
			// Any non-SQL failure, including the RuntimeException the cursor wraps around SQL
			// errors, is reported as a file problem.
			throw new AgemValidationException("CSV dosyasını kontrol edin.");
		}
		
		// Success is reported as a validation exception carrying accepted over read rows, e.g. 950
		// of 1000 reads "950 adet ... 950/1000".
		throw new AgemValidationException(cursor.getEklenen() + " adet satır başarıyla yüklendi." + cursor.getEklenen() + "/" + cursor.getSatir());
	}
	
	/**
	 * Keeps only characters Integer.parseInt accepts on their own, i.e. digits: "12-34 5" becomes
	 * "12345", and null gives "".
	 */
	private static String removeNonNumerics(String string) { 
	        String str= "";
	        if (string != null) {
		        for (int i = 0; i <string.length(); i++) {
		            String chr = Character.toString(string.charAt(i));
		            try {
		                Integer.parseInt(chr);
		                str += chr;
		            } catch (Exception excep) {
		            }
		        }
	        } else { return str; }
	    return str; 
	}
	
	/**
	 * Counts rows read in satir and rows queued in eklenen; csvIsle uses both in its summary.
	 */
	private static class CsvCursor implements Cursor{
		
		private PreparedStatement stmt;
		
		private String eslestirmeKriter;
		
		public CsvCursor(PreparedStatement stmt, String eslestirmeKriter){
			this.stmt = stmt;
			this.eslestirmeKriter = eslestirmeKriter;
		}
		
		int satir = 0;
		int eklenen = 0;
	
		@Override
		public boolean run(Object obj) {
			
			try {

				CsvIsciTckNoSatirForm data = (CsvIsciTckNoSatirForm) obj;

				data.setTcKimlikNo(removeNonNumerics(data.getTcKimlikNo()));
				data.setSgkNo(removeNonNumerics(data.getSgkNo()));
				
				boolean tckNoBoolean = AgemUtils.validateTcKimlikNo(data.getTcKimlikNo());
				boolean sgkNoBoolean = true;
				
				// Under "S", a non-empty SGK number longer than 13 digits or equal to zero is
				// rejected; beyond 19 digits parseLong throws NumberFormatException, which the
				// SQLException handler doesn't catch.
				if("S".equals(eslestirmeKriter)){
					
					if(!AgemUtils.isEmpty(data.getSgkNo())){
						
						if(data.getSgkNo().length() > 13)						
							sgkNoBoolean = false;
						if(Long.parseLong(data.getSgkNo()) == 0){
							sgkNoBoolean = false;
						}
					}
					
					if(sgkNoBoolean)
						data.setSgkNo(StringUtils.leftPad(data.getSgkNo(), 13, "0"));
				}
				
								
				// Under other criteria the SGK value is stored as cleaned, with no length or zero
				// check.
				if (sgkNoBoolean && tckNoBoolean) {
									
					stmt.clearParameters();
					stmt.setString(1, data.getTcKimlikNo());
					stmt.setString(2, data.getSgkNo());
					stmt.setString(3, eslestirmeKriter);
	                stmt.addBatch();
	                
	                eklenen++;
	                
				}
				
				// Checked on every row, accepted or not, so it also fires while eklenen is 0 or
				// stays at a multiple of 10000, executing whatever is batched.
				if(eklenen % 10000 == 0){
					stmt.executeBatch();
				}
				
				// satir is tested before the increment, so progress prints at rows 0, 1000, 2000.
				if((satir % 1000) == 0)
					System.out.println("N: " + eklenen + "/" + satir);
				
				satir++;
			} catch (SQLException e) {
				e.getNextException().printStackTrace();
				// Wrapped unchecked because run declares no SQLException.
				throw new RuntimeException(e);
			}			
			
			return false;
		}
		
		public int getSatir() {
			return satir;
		}
		
		public int getEklenen() {
			return eklenen;
		}

	}		
}
