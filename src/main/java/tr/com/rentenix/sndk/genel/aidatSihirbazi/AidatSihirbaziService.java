/*
 * Imports an uploaded spreadsheet or CSV file into one dues period's workplace list. Both empty
 * and list refill the page's choice boxes; list also reads the chosen file's rows through satirlar
 * and shows them. When the request also carries csv, list passes those same rows and the column
 * mapping to aktar, and puts aktar's message or error on the page. aktar works on one connection:
 * it deletes the period's satir_tur 2 rows, inserts one row for each file row that has a numeric
 * TC number, recomputes the totals and commits, or rolls back on any exception. Cell values are
 * reached by column letter through deger.
 */
package tr.com.rentenix.sndk.genel.aidatSihirbazi;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemMessageUtils;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.ObjectFactory;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.file.Parser;
import tr.com.rentenix.sndk.genel.aidat.AidatForm;
import tr.com.rentenix.sndk.genel.aidat.AidatSatirParseFormatter;
import tr.com.rentenix.sndk.genel.aidat.AidatService;
import tr.com.rentenix.sndk.genel.aidatSatir.AidatSatirForm;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;
import tr.com.rentenix.xls.ExcelParser;

/**
 * Aidat sihirbazi: yuklenmis bir Excel/CSV dosyasinin satirlarini gosterir; csv parametresi ile
 * eslestirilen kolonlari secilen isyeri ve donemin aidatina isyeri listesi (satir_tur 2) olarak
 * aktarir.
 */
public class AidatSihirbaziService extends AgemCrudService {

	/**
	 * Property names the parser fills for each row, in column order. Their count (15) sets the
	 * letters offered, A to O, and deger maps a letter to a name by position: "C" gives 'C' - 'A'
	 * + 1 = 3, so prop3.
	 */
	private static final String[] KOLONLAR = { "prop1", "prop2", "prop3", "prop4", "prop5", "prop6", "prop7", "prop8", "prop9", "prop10", "prop11", "prop12", "prop13",
			"prop14", "prop15" };

	@Override
	public AgemForm empty(AgemForm form) {
		// empty only prepares the choice boxes and returns the form unchanged.
		secenekler();
		return form;
	}

	/**
	 * Sayfanin secim kutulari: sihirbaza yuklenen dosyalar (nesne_kod aidatSihirbazi) ve kolon harfleri.
	 */
	private static void secenekler() {
		// Offers only files linked to nesne_kod 'aidatSihirbazi', highest id first. The label is
		// the file name, or the description when the name is null, followed by the upload time.
		AgemUtils.putRequestAttribute("YUKLENEN_DOSYALAR", BDBase.queryForList(null, new String[] { "value", "label" },
				"select d.dosya_id, coalesce(d.filename, d.tanim) || ' ' || to_char(d.ekleme_tarihi, 'dd/mm/yyyy hh24:mi:ss') from x_dosya d "
						+ " where exists (select 1 from s_nesne_dosya nd where nd.dosya_id = d.dosya_id and nd.nesne_kod = 'aidatSihirbazi') order by d.dosya_id desc",
				DictForm.class, null));
		List<DictForm> alfabe = new ArrayList<DictForm>();
		for (int i = 0; i < KOLONLAR.length; i++) {
			// One letter for each KOLONLAR entry, used as both label and value: i = 0 gives "A"
			// and i = 14 gives "O".
			String harf = String.valueOf((char) ('A' + i));
			alfabe.add(new DictForm(harf, harf));
		}
		AgemUtils.putRequestAttribute("alfabe", alfabe);
	}

	@Override
	public PagedList list(PagedList form) {
		AidatSihirbaziParameterForm p = (AidatSihirbaziParameterForm) form.getParameters();
		// Runs before the dosyaId check, so the page has its choices even when no file is chosen
		// yet.
		secenekler();
		if (p.getDosyaId() == null) {
			return form;
		}
		List<AidatSihirbaziCsvForm> satirlar = satirlar(p);
		form.setList(new ArrayList<Object>(satirlar));
		// Without csv the call is only a preview. The rows imported are exactly the rows shown, so
		// the row range and sheet choice apply to both.
		if (AgemUtils.getRequestParameter("csv") != null) {
			AidatSihirbazAktarimForm sonuc = aktar(satirlar, p.getEslestirme());
			AgemUtils.putRequestAttribute("sonuc", sonuc);
			if (sonuc.getError() != null) {
				AgemMessageUtils.setError(sonuc.getError());
			} else {
				AgemMessageUtils.setMessage(sonuc.getMessage(), true);
			}
		}
		return form;
	}

	/**
	 * Dosyanin (Excel ise secilen sayfanin) satir baslangic ve bitis arasindaki satirlari.
	 */
	@SuppressWarnings("unchecked")
	private List<AidatSihirbaziCsvForm> satirlar(AidatSihirbaziParameterForm p) {
		// Tries the disk copy under the given directory first and falls back to the database copy.
		DosyaForm dosya = DosyaService.getDosyaFromDisk(p.getDizin(), p.getDosyaId());
		if (dosya.getInputStream() == null) {
			dosya = DosyaService.getDosyaFromDB(p.getDosyaId());
		}
		if (dosya.getInputStream() == null) {
			throw new AgemServiceException("Dosya içeriği bulunamadı.");
		}
		AidatSihirbaziEslestirmeForm e = p.getEslestirme();
		// The form's row numbers are 1-based and the parser's are 0-based: satirBas 3 and satirBit
		// 10 give bas 2 and bit 9. With no numbers, reading runs from the first row to the end.
		int bas = e != null && e.getSatirBas() != null ? e.getSatirBas() - 1 : 0;
		int bit = e != null && e.getSatirBit() != null ? e.getSatirBit() - 1 : Integer.MAX_VALUE;
		Parser parser = Parser.getInstance(dosya.getFilename());
		try {
			List<AidatSihirbaziCsvForm> list = (List<AidatSihirbaziCsvForm>) parser.parseFile(dosya.getInputStream(), new ObjectFactory() {
				public Object getInstance() {
					return new AidatSihirbaziCsvForm();
				}
			}, KOLONLAR, bas, bit, null, null, null, parser instanceof ExcelParser ? (p.getSheetNo() == null ? 1 : p.getSheetNo()) : 0);
			if (parser instanceof ExcelParser) {
				List<DictForm> sheets = new ArrayList<DictForm>();
				String[] adlar = ((ExcelParser) parser).getSheets();
				for (int i = 0; i < adlar.length; i++) {
					// Sheet values are 1-based positions, matching what sheetNo expects.
					sheets.add(new DictForm(adlar[i], String.valueOf(i + 1)));
				}
				AgemUtils.putRequestAttribute("sheets", sheets);
			}
			return list;
		} finally {
			// The stream is closed whether parsing returned or threw; a close error is only
			// printed.
			try {
				dosya.getInputStream().close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Eslestirilen kolonlardan isyeri aidat satirlari olusturur; aidatin onceki isyeri satirlari
	 * silinir ve isyeri toplamlari yeniden hesaplanir.
	 */
	private AidatSihirbazAktarimForm aktar(List<AidatSihirbaziCsvForm> satirlar, AidatSihirbaziEslestirmeForm e) {
		AidatSihirbazAktarimForm sonuc = new AidatSihirbazAktarimForm();
		// Every one of these must be set. The Soyad column is required even though it is not read
		// when adSoyad is set.
		if (e == null || AgemUtils.isEmpty(e.getTckNo()) || AgemUtils.isEmpty(e.getAd()) || AgemUtils.isEmpty(e.getSoyad()) || AgemUtils.isEmpty(e.getTutar())
				|| e.getIsyeriId() == null || e.getDonemAy() == null || e.getDonemYil() == null) {
			sonuc.setError("TC Kimlik No, Ad, Soyad, Aidat Tutarı kolonları ile İşyeri ve Aidat Dönemi seçilmelidir.");
			return sonuc;
		}
		AidatForm aidat = new AidatForm();
		aidat.setIsyeriId(e.getIsyeriId());
		aidat.setDonemAy(e.getDonemAy());
		aidat.setDonemYil(e.getDonemYil());
		// BDSelect returns null when the workplace has no dues record for the period; the import
		// then stops before anything is deleted.
		aidat = BDSelect.getInstance().select(aidat);
		if (aidat == null) {
			sonuc.setError("İşyerinin " + e.getDonemAy() + "/" + e.getDonemYil() + " aidat dönemi oluşturulmamıştır.");
			return sonuc;
		}
		AidatSatirParseFormatter formatter = new AidatSatirParseFormatter();
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		int n = 0;
		try {
			// Runs on the same connection as the inserts, so a failed import also restores the old
			// rows. Re-running the import replaces the list instead of doubling it. Rows of other
			// satir_tur values are kept.
			BDBase.executeUpdate(new Object[] { aidat.getAidatId() }, "delete from s_aidat_satir where aidat_id = ? and satir_tur = '2'", connection);
			for (AidatSihirbaziCsvForm satir : satirlar) {
				// TC kimlik numarasi olmayan satirlar (basliklar, toplamlar) atlanir
				String tckNo = deger(satir, e.getTckNo());
				// deger turns blank cells into null, and isNumeric(null) is false, so empty cells
				// are skipped as well.
				if (!StringUtils.isNumeric(tckNo)) {
					continue;
				}
				AidatSatirForm d = new AidatSatirForm();
				d.setTckNo(Long.valueOf(tckNo));
				// With adSoyad set, the Ad column holds the full name, and the Soyad column is not
				// read.
				if (e.getAdSoyad() != null) {
					d.setAdSoyad(deger(satir, e.getAd()));
				} else {
					d.setAd(deger(satir, e.getAd()));
					d.setSoyad(deger(satir, e.getSoyad()));
				}
				// Any exception while building or inserting a row lands in the catch: the whole
				// import rolls back and the error names the row.
				d.setTutar(Double.valueOf(formatter.format("tutar", deger(satir, e.getTutar()))));
				// An unmapped optional column gives null through deger, and that null goes to the
				// formatter.
				d.setTur(formatter.format("tur", deger(satir, e.getTur())));
				d.setGirisTarihi(formatter.format("girisTarihi", deger(satir, e.getGirisTarihi())));
				d.setCikisTarihi(formatter.format("cikisTarihi", deger(satir, e.getCikisTarihi())));
				String cikisNedeni = formatter.format("cikisNedeni", deger(satir, e.getCikisNedeni()));
				d.setCikisNedeni(cikisNedeni == null ? null : Integer.valueOf(cikisNedeni));
				d.setUcretsizIzinde(formatter.format("ucretsizIzinde", deger(satir, e.getUcretsizIzinde())));
				d.setAidatId(aidat.getAidatId());
				d.setSatirTur("2");
				d.setMevsimlikDaimi("D");
				// A row with an exit date but no exit reason gets reason 1.
				if (d.getCikisTarihi() != null && d.getCikisNedeni() == null) {
					d.setCikisNedeni(1);
				}
				BDInsert.getInstance().insert(d, connection);
				// n counts only inserted rows, so the "Satır" in the error is n + 1 among imported
				// rows, not the file row: failing on the third imported row reports 3.
				n++;
			}
			// Totals are recomputed inside the transaction, before the commit, so they match the
			// rows just inserted.
			AidatService.aidatToplamlariGuncelle(aidat.getAidatId(), "2", connection);
			DBConnectionFactory.getInstance().commit(connection);
			sonuc.setMessage("Liste başarı ile sisteme atıldı. Atılan kayıt sayısı : " + n);
		} catch (Exception ex) {
			DBConnectionFactory.getInstance().rollback(connection);
			ex.printStackTrace();
			sonuc.setError("Aidat satırları veri tabanına atılırken hata oluştu... Satır: " + (n + 1));
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
		return sonuc;
	}

	/** satirin kolon harfindeki (A..O) degeri; bos ise null */
	private static String deger(AidatSihirbaziCsvForm satir, String harf) throws Exception {
		// An empty letter gives null. Otherwise only the first character counts: "B" reads prop2,
		// and the value is trimmed, with blank becoming null.
		return AgemUtils.isEmpty(harf) ? null : StringUtils.trimToNull((String) PropertyUtils.getProperty(satir, "prop" + (harf.charAt(0) - 'A' + 1)));
	}
}
