/*
 * Manages an uploaded semicolon-separated CSV whose lines are staged in s_csv_detay under one
 * s_csv header tagged S_ISYERI. add saves the header with its nitelik column mapping and passes
 * the file to CsvService.file2db, all in one transaction. select returns the header, the line
 * count and a preview of up to ten lines. list pages over the lines and maps each one onto a
 * CsvIsyeriDetayForm. For lines without a message it matches them against s_isyeri by SGK sıra no
 * and il kod and writes mesaj, hata and data_id back. delete removes the lines first and then the
 * header.
 */
package tr.com.rentenix.sndk.genel.csvIsyeri;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.genel.csv.CsvForm;
import tr.com.rentenix.sndk.genel.csv.CsvService;
import tr.com.rentenix.sndk.genel.csvIsyeriAktar.CsvIsyeriAktarService;

public class CsvIsyeriService extends AgemCrudService {
	/**
	 * Bean property names that a nitelik mapping can use; getNitelikLabel turns each one into its
	 * display label.
	 */
	public static String ISYERI_SUBE_NITELIK = "sube";
	public static String ISYERI_UNVAN_NITELIK = "unvan";
	public static String ISYERI_ISVEREN_SENDIKA_NITELIK = "isverenSendika";
	public static String ISYERI_SGK_SIRA_NO_NITELIK = "sgkSiraNo";
	public static String ISYERI_SGK_IL_KOD_NITELIK = "sgkIlKod";
	public static String ISYERI_ADRES1_NITELIK = "iletisimAdres1";
	public static String ISYERI_ADRES_IL_NITELIK = "iletisimIlKodu";
	public static String ISYERI_ADRES_ILCE_NITELIK = "iletisimIlceKodu";
	
	/**
	 * Record fields of the detail form that a CSV column must never set through BeanUtils, so a
	 * column mapped to "id" or "mesaj" is ignored.
	 */
	private static final List<String> KAYIT_NITELIKLERI = Arrays.asList(
			"class", "id", "csvDetayId", "deger", "hata", "isyeriId", "mesaj");
	
	/**
	 * Only plain letters and digits pass, so "sgkSiraNo" is accepted while "a.b" or "a[0]" (nested
	 * or indexed property paths) are rejected, as are the reserved names.
	 */
	private static boolean isNitelikAdi(String nitelik) {
		return StringUtils.isAlphanumeric(nitelik) && !KAYIT_NITELIKLERI.contains(nitelik);
	}
	
	/**
	 * Returns an empty string for null or any name other than the eight constants.
	 */
	public static String getNitelikLabel(String nitelik) {
		if (ISYERI_SUBE_NITELIK.equals(nitelik)) {
			return "Şube";
		}
		else if (ISYERI_UNVAN_NITELIK.equals(nitelik)) {
			return "Ünvan";
		}
		else if (ISYERI_ISVEREN_SENDIKA_NITELIK.equals(nitelik)) {
			return "İşv. Send.";
		}
		else if (ISYERI_SGK_SIRA_NO_NITELIK.equals(nitelik)) {
			return "SGK Sıra No";
		}
		else if (ISYERI_SGK_IL_KOD_NITELIK.equals(nitelik)) {
			return "SGK İl Kod";
		}
		else if (ISYERI_ADRES1_NITELIK.equals(nitelik)) {
			return "Adres";
		}
		else if (ISYERI_ADRES_IL_NITELIK.equals(nitelik)) {
			return "Adres İl";
		}
		else if (ISYERI_ADRES_ILCE_NITELIK.equals(nitelik)) {
			return "Adres İlçe";
		}
		return "";
	}
	
	@Override
	public AgemForm select(AgemForm form) {
		CsvIsyeriForm f = (CsvIsyeriForm) form;
		if (f.getId() == null) {
			return new CsvIsyeriForm();
		}
		CsvForm csv = new CsvForm();
		csv.setCsvId((Long) f.getId());
		csv = BDSelect.getInstance().selectByKey(csv);

		f.setId(csv.getCsvId());
		f.setTanim(csv.getTanim());
		f.setNitelik(csv.getNitelik());
		
		// The total line count is needed because only the first ten lines are loaded below.
		Long n = (Long) BDBase.queryForObject(new Object[] {csv.getCsvId()}, null, 
				"select count(*) from s_csv_detay where csv_id = ?", Long.class, null);
		
		f.setKayitSayisi(n);
		
		Collection<String> first10 = (Collection<String>) BDBase.queryForList(new Long[] {f.getCsvIsyeriId()}, null, 
				"select deger from s_csv_detay where csv_id = ? offset 0 limit 10", String.class, null);
		f.setFirst10Records(first10);

		// With no stored mapping, one empty slot is built per field of the first line: "a;b;c" has
		// 3 tokens, leftPad gives ";;", and splitting that yields 3 empty names.
		if (AgemUtils.isEmpty(f.getNitelik()) && first10.size() > 0) {
			String str = first10.iterator().next();
			f.setNitelik(StringUtils.leftPad("", StringUtils.splitPreserveAllTokens(str, ";").length - 1, ';'));
		}
		
		return f;
	}
	
	@Override
	public void add(AgemForm form) {
		CsvIsyeriForm f = (CsvIsyeriForm) form;

		String validateResult = f.validate();
		
		if (validateResult != null) {
			throw new AgemValidationException(validateResult);
		}
		
		Connection conn = null;
		try {
			// The header save, the message reset and the file import share this connection and are
			// committed or rolled back together.
			conn = DBConnectionFactory.getInstance().getConnection(false);
			
			CsvForm csv = new CsvForm();
			
			csv.setCsvId(f.getCsvIsyeriId());
			csv.setTanim(f.getTanim());
			csv.setTablo("S_ISYERI");
			csv.setNitelik(f.getNitelik());

			// An empty csvId means a new upload and inserts the header; otherwise the existing
			// header is updated in place.
			if (AgemUtils.isEmpty(csv.getCsvId())) {
				BDInsert.getInstance().insert(csv, conn);
			}
			else {
				BDUpdate.getInstance().update(csv, conn);
				// no new file uploaded: clear the old messages so they are recomputed
				if (f.getDosya() == null || f.getDosya().getFileSize() == 0) {
					BDBase.executeUpdate(new Object[] {csv.getId()}, 
							"update s_csv_detay set mesaj = null where csv_id = ?", conn);
				}
			}
			f.setId(csv.getId());
			
			CsvService service = new CsvService();
			// Runs after the header save so the lines are stored under the header's csv id.
			service.file2db(csv.getCsvId(), f.getDosya(), conn);
			
            DBConnectionFactory.getInstance().commit(conn);
		}
		catch (AgemServiceException ase) {
            DBConnectionFactory.getInstance().rollback(conn);
            throw ase;
		}
		catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(conn);
            throw new AgemServiceException("Beklenmedik hata oluştu");
		}
		finally {
	        DBConnectionFactory.getInstance().close(conn);
		}
	}

	/**
	 * Fills one line's form from its raw text and the mapping, then clears lookups that cannot be
	 * resolved and, if needed, computes the import message.
	 */
	private void prepareCsvIsyeriTransferObject(String nitelik, CsvIsyeriDetayForm detay) {
		// Empty tokens are kept so positions stay aligned: mapping "unvan;;sgkSiraNo" and line
		// "X;Y;Z" set unvan=X and sgkSiraNo=Z and skip Y. A null mapping yields null and skips the
		// loop.
		String[] nitelikList = StringUtils.splitPreserveAllTokens(nitelik, ";");
		String[] degerList = StringUtils.splitPreserveAllTokens(detay.getDeger(), ";");
		if (nitelikList != null) {
			for (int i = 0; i < nitelikList.length; i++) {
				// A line with fewer fields than the mapping, or an empty line, leaves the missing
				// columns unset.
				if (!AgemUtils.isEmpty(nitelikList[i]) && degerList != null && i < degerList.length && !AgemUtils.isEmpty(degerList[i]) && isNitelikAdi(nitelikList[i])) {
					try {
						// A property that cannot be set is printed and skipped, so one bad column
						// does not stop the line.
						BeanUtils.setProperty(detay, nitelikList[i], degerList[i]);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Values that do not resolve to exactly one match are blanked, so the preview shows only
		// what the import can use.
		Long temp = CsvIsyeriAktarService.isverenSendikaBul(detay.getIsverenSendika(), null);
		if (temp == null) {
			detay.setIsverenSendika(null);
		}
		
		temp = CsvIsyeriAktarService.subeBul(detay.getSube(), null);
		if (temp == null) {
			detay.setSube(null);
		}
		
		temp = CsvIsyeriAktarService.ilKoduBul(detay.getIletisimIlKodu(), null);
		if (temp == null) {
			// The ilçe is looked up within its il, so an unresolved il clears the ilçe as well.
			detay.setIletisimIlKodu(null);
			detay.setIletisimIlceKodu(null);
		}
		else {
			temp = CsvIsyeriAktarService.ilceKoduBul(temp, detay.getIletisimIlceKodu(), null);
			if (temp == null) {
				detay.setIletisimIlceKodu(null);
			}
		}
		
		// A stored message is reused; add clears messages when it is saved without a new file,
		// which forces this block to run again.
		if (AgemUtils.isEmpty(detay.getMesaj())) {
			String mesaj = null;
			int hata = 0;
			Long dataId = null;
			
			List<Long> isyeriId = new ArrayList<Long>();
			
			// Both SGK fields are required to identify a workplace; otherwise the line is marked
			// hata=1.
			if (AgemUtils.isEmpty(detay.getSgkSiraNo()) || AgemUtils.isEmpty(detay.getSgkIlKod())) {
				mesaj = "İşyeri aktarımı için SGK Sıra No ve SGK İl Kodu alanları belirtilmelidir.";
				hata = 1;
			}
			else {
				isyeriId = (List<Long>) BDBase.queryForList(new Object[] {detay.getSgkSiraNo(), detay.getSgkIlKod()}, null, 
					"select i.isyeri_id from s_isyeri i where i.sgk_sira_no = ? and i.sgk_il_kod = ?", Long.class, null);
				// 0 matches gives hata 0 and data_id null (insert); 1 match stores that id as
				// data_id (update); 2 or more gives hata 1.
				switch (isyeriId.size()) {
					case 0:
						mesaj = "Kayıtlı işyeri bulunamadı. Yeni kayıt oluşturulacak";
						break;
					case 1:
						mesaj = "Kayıtlı işyeri bulundu. Kayıt güncellenecek";
						dataId = isyeriId.get(0);
						break;
					default:
						mesaj = "Birden fazla işyeri bulundu.";
						hata = 1;
				}
			}
			
			// Runs with a null connection, outside any transaction of the caller, and writes the
			// result so later list calls skip this block.
			BDBase.executeUpdate(new Object[] {mesaj, hata, dataId, detay.getCsvDetayId()}, 
					"update s_csv_detay set mesaj = ?, hata = ?, data_id = ? where csv_detay_id = ?", null);
			detay.setMesaj(mesaj);
			detay.setHata(hata);
			detay.setIsyeriId(dataId);
		}		 
	}
	
	@Override
	public int edit(AgemForm form) {
		this.add(form);
		return 1;
	}
	
	@Override
	public PagedList list(PagedList form) {
		String nitelik = (String) BDBase.queryForObject(new Long[] {((CsvIsyeriParameterForm) form.getParameters()).getCsvIsyeriIdParam()}, null, 
				"select nitelik from s_csv where csv_id = ?", String.class, null);
		((CsvIsyeriParameterForm) form.getParameters()).setNitelik(nitelik == null ? "" : nitelik);

		PagedList pagedList = super.list(form);
		
		final List<CsvIsyeriDetayForm> list = (List<CsvIsyeriDetayForm>) pagedList.getList();
		// Each line on the current page is mapped and checked, so the database is read and may be
		// written once per listed row.
		for (Iterator<CsvIsyeriDetayForm> i = list.iterator(); i.hasNext(); ) {
			prepareCsvIsyeriTransferObject(nitelik, i.next());
		}
		
		return pagedList;
	}
	
	@Override
	public int delete(AgemForm form) {
		Connection conn = null;
		try {
			conn = DBConnectionFactory.getInstance().getConnection(false);

			BDBase.executeUpdate(new Object[] {form.getId()}, 
					"delete from s_csv_detay where csv_id = ?", conn);
			
			BDBase.executeUpdate(new Object[] {form.getId()}, 
					"delete from s_csv where csv_id = ?", conn);
			
            DBConnectionFactory.getInstance().commit(conn);
		}
		catch (AgemServiceException ase) {
            DBConnectionFactory.getInstance().rollback(conn);
            throw ase;
		}
		catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(conn);
            throw new AgemServiceException("Beklenmdik hata oluştu");
		}
		finally {
	        DBConnectionFactory.getInstance().close(conn);
		}
		return 1;
	}
}
