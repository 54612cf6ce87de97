/*
 * Serves the transfer screen. select lists the workplace's uploaded employee files and, when a
 * file is chosen, parses it and looks up each tckNo among employees linked to the merkez
 * workplace, leaving the annotated rows in the YUKLENEN request attribute. Errors from reading or
 * parsing become a page message and set hata on the form. edit moves one employee to the form's
 * workplace in its own transaction.
 */
package tr.com.rentenix.sndk.genel.csvCalisanListesiAktar;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemFactory;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.Cursor;
import tr.com.rentenix.common.ObjectFactory;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.csv.CSVParseColumnFormatter;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.file.Parser;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;

public class CsvCalisanListesiAktarService extends AgemCrudService {

	
	@Override
	public AgemForm select(AgemForm form) {
		
		CsvCalisanListesiAktarForm f = (CsvCalisanListesiAktarForm)form;
		
		// Rows come back as value/label pairs for the R_CALISAN_DOSYA_LIST select, newest upload
		// first, and files without a tanim get a placeholder label.
		Collection<DictForm> col = (Collection<DictForm>) BDBase.queryForList(new Object[] { f.getIsyeriId() },
				new String[] { "value", "label" },
				"select d.dosya_id, coalesce(d.tanim,'İsim Verilmemiş - ') || ' Yükleme Tarihi:' || to_char(d.ekleme_tarihi, 'dd/mm/yyyy')  from s_nesne_dosya n "
				+ " inner join x_dosya d on (d.dosya_id = n.dosya_id) "
				+ " where n.nesne_kod = 'calisanListesiAktarId'   "
				+ "   and n.nesne_id = ? "
				+ " order by d.ekleme_tarihi desc", DictForm.class, null);
		
		AgemUtils.putRequestAttribute("R_CALISAN_DOSYA_LIST", col);

		if (f.getDosyaId() != null) {

			PagedList param = new PagedList();
			param.getPagingParams((HttpServletRequest) UserContext.getRequest());
			try {
				csvIsle(f);
			} catch (AgemValidationException e) {
				// Clearing dosyaId and setting hata stops getDosyaId from falling back to the same
				// file, and the error text becomes the page message.
				f.setDosyaId(null);
				f.setHata("E");
				AgemUtils.putRequestAttribute("__AGEM_MESSAGE", "<span class=\"agem-error\">" + e.getMessage() + "</span>");
			}
		}
		
		return f;
	}


	private void csvIsle(final CsvCalisanListesiAktarForm f) {
		String tipi = ((HttpServletRequest)UserContext.getRequest()).getSession().getServletContext().getInitParameter("x_dosya_path_type");
		String dizin = DosyaService.dizin(tipi, null);
		DosyaForm dosya = DosyaService.getDosyaFromDisk(dizin, f.getDosyaId()) ;
		

		if (dosya.getInputStream() == null) {

			//Disk uzerinde dosya degil, alternatif yolundan al..
			dosya = DosyaService.getDosyaFromDB(f.getDosyaId());
	
		}
		
		// Extensions are compared lower-cased, so CSV, Xls and XLSX pass; this check runs outside
		// the try, so its own message reaches select unchanged.
		if (!"csv".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename()))) && 
				!"xls".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename()))) &&
				!"xlsx".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))) {
			throw new AgemValidationException("Çalışan listesi olarak lütfen CSV dosyası yükleyin...");
		}
		
		Parser parser = Parser.getInstance(dosya.getFilename());
		
		// Lookups use the workplace returned by merkezIsyeriId, so matches cover that workplace
		// and every workplace whose merkez_id points to it.
		final Long merkezId = AsyaUtil.getInstance().merkezIsyeriId(f.getIsyeriId());
		
		try {
		// Columns map by position to tckNo, then adSoyad, from row 0 on; the formatter turns empty
		// cells into null, which is how the cursor detects a row without a tckNo.
		List<CsvCalisanAktarSatirForm> yuklenen = (List<CsvCalisanAktarSatirForm>) parser.parseFile(
				dosya.getInputStream(), 
				new ObjectFactory() {

					@Override
					public Object getInstance() {
						return new CsvCalisanAktarSatirForm();
					}
				},
				new String[]{"tckNo", "adSoyad"}, 
				0, // Baslangic satiri 
				null,
				new Cursor() {
					@Override
					public boolean run(Object obj) {

						final CsvCalisanAktarSatirForm s = (CsvCalisanAktarSatirForm)obj;
						
						
						// A row with no tckNo returns false before any database lookup.
						if (s.getTckNo() == null) return false;
						
						
						String query = "select c.calisan_id, k.ad, k.soyad, isy.unvan, isy.isyeri_id from s_calisan c\n" + 
								" inner join s_isci i on (i.kisi_id = c.kisi_id)\n" + 
								" inner join s_kisi k on (k.kisi_id = i.kisi_id)\n" + 
								" inner join s_isyeri isy on (isy.isyeri_id = c.isyeri_id)\n" + 
								" where (isy.isyeri_id = ? or isy.merkez_id = ?)\n" + 
								"   and k.tck_no = ?";
						
						
						Object x = BDBase.queryForObject(new Object[] {merkezId, merkezId, s.getTckNo()}, 
								new String[] {"calisanId", "ad", "soyad", "isyeri", "isyeriId"},								
								query, 
								new AgemFactory() {
									
									@Override
									public Object create() {
										
										// The factory hands back the parsed row itself, so the
										// queried calisanId, ad, soyad, isyeri and isyeriId are
										// written onto that row.
										return s;
									}
								}, 
								null);
						
						// A row already in the target workplace loses calisanId and gets the
						// unchanged message; an unmatched row keeps the null isyeriId from
						// parsing, so it gets only the not-found message.
						if (s.getIsyeriId() != null && s.getIsyeriId().equals(f.getIsyeriId())) {
							// Calisan zaten hedef isyerinde, aktarilmayacak
							s.setCalisanId(null);
							s.setMesaj("İşyeri değişikliği yok.");
						}
						
						if (x == null) {
							s.setMesaj("Çalışan bulanamadı.");
						}
						
						return true;
					}
				},
				new CSVParseColumnFormatter() {

					
					@Override
					public String format(String propertyName, String value) {
						
						if (AgemUtils.isEmpty(value)) return null;
						
						return  value;
					}

				}
				
		);
		
		AgemUtils.putRequestAttribute("YUKLENEN", yuklenen);
		
		} catch (Exception e ) {
			 // Any failure inside the parse, including one thrown from the cursor's query, is
			 // replaced by a generic validation message, which select shows as a page error.
			 throw new AgemValidationException("CSV dosyasını kontrol edin.");
		}
	}


	@Override
	public int edit(AgemForm form) {
		
		CsvCalisanListesiAktarForm f = (CsvCalisanListesiAktarForm)form;
		
		Connection connection = null;
		try {
			connection = DBConnectionFactory.getInstance().getConnection(false);
	
			// The isyeri_id != ? condition makes the update touch nothing when the employee is
			// already there; the method still returns 1 because the update count is not read.
			BDBase.executeUpdate(
					new Object[]{f.getIsyeriId(), new SysDate().getValue(), new SysUser().getValue(), f.getCalisanId(), f.getIsyeriId()},
					"update s_calisan c "
					   + "   set isyeri_id = ?, son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = ? " 
					   + " where c.calisan_id = ? and c.isyeri_id != ?",
					connection);

			DBConnectionFactory.getInstance().commit(connection);

		} catch (Exception e) {
			e.printStackTrace();

			// The rollback undoes the update before the service exception is thrown, and the
			// finally block closes the connection on both paths.
			DBConnectionFactory.getInstance().rollback(connection);
			throw new AgemServiceException("İşlem sırasında hata oluştu...");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}

		return 1;
	}
	
	
}
