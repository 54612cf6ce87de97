/*
 * Repairs broken membership dates in s_uye using an uploaded CSV file. duzelt first scans every
 * s_uye row and keeps each one whose application or approval timestamp, or validity date, fails a
 * strict parse or falls before 1900. It attaches that member's person record, looked up by
 * kisi_id. It then loads the file and streams its rows through CsvTarihDuzeltCursor. That cursor
 * rewrites the three dates of each flagged member whose validation code and TC number match the
 * row. The flagged list is the state shared by the two cursors.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeBildirim;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.Cursor;
import tr.com.rentenix.common.ObjectFactory;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.csv.CSVParseColumnFormatter;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.file.Parser;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;

public class UyeCsvTarihDuzelt {

	/**
	 * Returns "updated/flagged", for example "3/5" when 5 rows were flagged and 3 were rewritten.
	 * The flagged list must be built before the file is parsed, because the CSV cursor only
	 * updates members already in it.
	 */
	public static String duzelt(Long dosyaId) {

		ArrayList<UyeForm> hataliUyeler = findHataliUyeler();
		System.out.println( hataliUyeler.size() + " adet hatalı üyelik bulundu!");

		DosyaForm dosya = getDosya(dosyaId);
		int duzeltilen = csvTarihDuzelt(dosya, hataliUyeler);
		System.out.println(duzeltilen + " adet hatalı üyelik düzeltildi");

		return "" + duzeltilen + "/" + hataliUyeler.size();
	}

	private static DosyaForm getDosya(Long dosyaId) {
		// The path type is read from a servlet context init parameter, so this needs UserContext
		// to hold the current HTTP request.
		String dosyaPathType = ((HttpServletRequest) UserContext.getRequest()).getSession().getServletContext()
				.getInitParameter("x_dosya_path_type");

		String dizin = DosyaService.dizin(dosyaPathType, null);
		DosyaForm dosya = DosyaService.getDosyaFromDisk(dizin, dosyaId);
		// The disk copy is preferred, and the database copy is used when the disk lookup returns
		// nothing or a file without a stream.
		if(dosya == null || dosya.getInputStream() == null)
			dosya = DosyaService.getDosyaFromDB(dosyaId);
		return dosya;
	}


	private static ArrayList<UyeForm> findHataliUyeler() {
		ArrayList<UyeForm> hataliUyeler = new ArrayList<UyeForm>();
        FindHataliUyelerCursor cursor = new FindHataliUyelerCursor(hataliUyeler);

        // The dates are returned as text through to_char, so the cursor can check them as strings.
        // 'dd/mm/yyyy HH24:MI' matches the Java pattern "dd/MM/yyyy HH:mm" used in
        // checkTimeFormat. Null columns stay null and are treated as valid.
        BDBase.queryForList(null, new String[]{"uyeId", "kisiId", "girisBasvuruTarihi", "girisOnayTarihi", "girisGecerlilikTarihi", "dogrulamaKodu"},
        		"select uye_id, kisi_id, " +
        				" to_char(giris_basvuru_tarihi, 'dd/mm/yyyy HH24:MI'), " +
        				" to_char(giris_onay_tarihi, 'dd/mm/yyyy HH24:MI'), " +
        				" to_char(giris_gecerlilik_tarihi, 'dd/mm/yyyy'), " +
        				" dogrulama_kodu " +
        				" from s_uye",  UyeForm.class, cursor, null);

		return hataliUyeler;
	}

	/**
	 * Called once per s_uye row, and appends the flagged rows to the list owned by
	 * findHataliUyeler.
	 */
	private static class FindHataliUyelerCursor implements BDCursorInterface {

		ArrayList<UyeForm> hataliUyeler = null;

		public FindHataliUyelerCursor(ArrayList<UyeForm> hataliUyeler) {
			this.hataliUyeler = hataliUyeler;
		}

		@Override
		public boolean execute(Object obj) {
			UyeForm uye = (UyeForm) obj;
			// Any one bad date flags the row. An approval time with day 31 in month 02 fails the
			// strict parse. One dated in 1899 parses but is earlier than the minimum.
			if (!checkTimeFormat(uye.getGirisOnayTarihi()) || !checkTimeFormat(uye.getGirisBasvuruTarihi()) || !checkDateFormat(uye.getGirisGecerlilikTarihi())){
				KisiForm kisi = new KisiForm();
				kisi.setKisiId(uye.getKisiId());
				// The person is loaded so that getHataliUye can later compare TC numbers through
				// uye.getIsci().getKisi(). This costs one select per flagged row.
				kisi = BDSelect.getInstance().select(kisi);

				IsciForm isci = new IsciForm();
				isci.setKisiId(uye.getKisiId());
				isci.setKisi(kisi);

				uye.setIsci(isci);
				hataliUyeler.add(uye);
			}

			return false;
		}

		private boolean checkDateFormat(String date) {
			if(date != null) {
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		 		// Non-lenient parsing makes values such as day 32 or month 13 throw ParseException
		 		// instead of rolling over into the next month or year.
		 		formatter.setLenient(false);
				try {
					Date tarih = formatter.parse(date);
					Date minTarih = formatter.parse("01/01/1900");
					if(tarih.compareTo(minTarih) >= 0)
						return true;
					else
						return false;
				}
				catch (ParseException e) {
					return false;
				}
			}
			// A null value counts as valid, so a missing date never flags a member.
			return true;
		}

		private boolean checkTimeFormat(String date) {
			if(date != null) {
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		 		formatter.setLenient(false);
				try {
					Date tarih = formatter.parse(date);
					Date minTarih = formatter.parse("01/01/1900 00:00");
					if(tarih.compareTo(minTarih) >= 0)
						return true;
					else
						return false;
				}
				catch (ParseException e) {
					return false;
				}
			}
			return true;
		}

	}

	/**
	 * The 17 property names tell the parser which CsvCsgbUyeBildirimSatirForm property each CSV
	 * column fills. The parser is chosen from the file name.
	 */
	private static int csvTarihDuzelt(DosyaForm dosya,  ArrayList<UyeForm> hataliUyeler) {
		Parser parser = Parser.getInstance(dosya.getFilename());
        CsvTarihDuzeltCursor cursor = new CsvTarihDuzeltCursor(hataliUyeler);

        parser.parseFile(dosya.getInputStream(), new ObjectFactory() {

            @Override
            public Object getInstance() {
                return new CsvCsgbUyeBildirimSatirForm();
            }
        }, new String[]{"siraNo", "tckNo", "adSoyad", "cinsiyet", "tel", "eposta", "adres", "not", "basvuruTarihi", "uyeOnayTarihi", "uyeGecerlilikTarihi", "dogrulamaKodu", "ykKararNo", "durumKod", "aciklama", "isyeriSgkNo", "isyeriUnvan"}, 0, Integer.MAX_VALUE, null, cursor, new CSVParseColumnFormatter() {

            @Override
            public String format(String propertyName, String value) {
                // A tckNo that is not all digits, such as a header cell or " 123" with a space,
                // becomes null, and run then skips that row. Other values are trimmed, and blank
                // ones become null.
                if ("tckNo".equals(propertyName) && !StringUtils.isNumeric(value)) {
                    return null;
                } else
                    return StringUtils.trimToNull(value);
            }
        }
        );

        return cursor.getDuzeltilen();
	}

    /**
     * Counts the updates it executes, reading the flagged list that findHataliUyeler built.
     */
    private static class CsvTarihDuzeltCursor implements Cursor {

    	ArrayList<UyeForm> hataliUyeler = null;
    	int duzeltilen = 0;

		public CsvTarihDuzeltCursor(ArrayList<UyeForm> hataliUyeler) {
			this.hataliUyeler = hataliUyeler;
		}

		@Override
        public boolean run(Object obj) {
            try {
                CsvCsgbUyeBildirimSatirForm data = ((CsvCsgbUyeBildirimSatirForm) obj);
                // Only rows with an 11-character tckNo continue. Because the formatter kept digits
                // only, new Long(tckNo) in getHataliUye cannot fail on format.
                if (!AgemUtils.isEmpty(data.getTckNo()) && data.getTckNo().length() == 11) {
                	// dates in the CSV use '.' separators; the update expects '/'
                	data.setBasvuruTarihi(StringUtils.replace(data.getBasvuruTarihi(), ".", "/"));
                	// StringUtils.replace returns null for null input, so a missing date stays
                	// null. "12.03.2021 14:30" becomes "12/03/2021 14:30", which fits 'dd/mm/yyyy
                	// HH24:MI'.
                	data.setUyeGecerlilikTarihi(StringUtils.replace(data.getUyeGecerlilikTarihi(), ".", "/"));
                	data.setUyeOnayTarihi(StringUtils.replace(data.getUyeOnayTarihi(), ".", "/"));

                	UyeForm hataliUye = getHataliUye(hataliUyeler, data.getDogrulamaKodu(), data.getTckNo());
                	if(hataliUye != null)  {
                		// The binds follow the SET order: application, validity, approval. That
                		// differs from the CSV column order, where approval comes before validity.
                		// The WHERE clause uses both uye_id and kisi_id of the matched member.
                		BDBase.executeUpdate(
                			new Object[] {data.getBasvuruTarihi(), data.getUyeGecerlilikTarihi(), data.getUyeOnayTarihi(), hataliUye.getUyeId(), hataliUye.getKisiId()},
                			"update s_uye " +
                			" set giris_basvuru_tarihi = to_date(?, 'dd/mm/yyyy HH24:MI'), " +
                			" giris_gecerlilik_tarihi = to_date(?, 'dd/mm/yyyy'), " +
                			" giris_onay_tarihi = to_date(?, 'dd/mm/yyyy HH24:MI') " +
                			" where uye_id = ? and kisi_id = ?",
                			null
                			);

                		// A member matched by two CSV rows is updated and counted twice.
                		duzeltilen++;
                	}
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }

		/**
		 * Matches on both the validation code and the TC number, with the TC number compared as a
		 * Long against the loaded person record. The scan is linear, so the cost grows with CSV
		 * rows times flagged members.
		 */
		private UyeForm getHataliUye(ArrayList<UyeForm> hataliUyeler, String dogrulamaKodu, String tckNo) {
			for (UyeForm uye : hataliUyeler) {
				// A row without dogrulamaKodu matches no member. The first
				// match wins when duplicates exist.
				if(dogrulamaKodu != null && dogrulamaKodu.equals(uye.getDogrulamaKodu()) && (new Long(tckNo)).equals(uye.getIsci().getKisi().getTckNo()))
					return uye;
			}
			return null;
		}

		public int getDuzeltilen() {
			return duzeltilen;
		}
	}
}
