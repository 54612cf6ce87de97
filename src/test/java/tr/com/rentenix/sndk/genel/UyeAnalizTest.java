package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import org.junit.BeforeClass;
import org.junit.Test;

/** Member lists and analyses (member lists by kind, matrix, ÇSGB difference, authority analysis) and the management log, through HTTP. */
public class UyeAnalizTest extends EkranTestDestegi {

	@BeforeClass
	public static void giris() throws Exception {
		sql("insert into s_org_birim (org_birim_id, ust_org_birim_id, org_birim_tur_id, tanim) values (73001, 1, 'sube', 'ANALIZ SUBE')",
				"insert into s_isyeri_kategori (isyeri_kategori_id, tanim) values (73001, 'ANALIZ KATEGORI')",
				"insert into s_isyeri (isyeri_id, unvan, sube, isyeri_kategori_id, kisa_ad, sgk_sira_no, sgk_il_kod, sgk_ilce_kod, orgutlu) values (73001, 'ANALIZ ISYERI', 73001, 73001, 'ANALIZKISA', 7300001, 6, 1, 1)",
				"insert into s_isveren_sendika (isveren_sendika_id, ad) values (73001, 'ANALIZ ISV')",
				"insert into s_isveren_sendika_uye (isveren_sendika_uye_id, isveren_sendika_id, isyeri_id, uyelik_tarihi) values (73001, 73001, 73001, '2020-01-01')");
		for (int k = 73001; k <= 73002; k++)
			sql("insert into s_kisi (kisi_id, ad, soyad, tck_no) values (" + k + ", 'ANALIZ', 'UYE" + k + "', " + k + "000)",
					"insert into s_isci (kisi_id, cinsiyet) values (" + k + ", 'K')",
					"insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi, sendika_temsilci, mevsimlik_daimi, kapsam_disi) values (" + k + ", " + k + ", 73001, '2024-01-01', 1, 'M', 'E')",
					"insert into s_uye (uye_id, kisi_id, isyeri_id, giris_basvuru_tarihi, giris_onay_tarihi, giris_gecerlilik_tarihi) values (" + k + ", " + k + ", 73001, '2024-01-01', '2024-01-02', '2024-01-02')");
		// the session takes the branches at login, so the branch of the data comes first
		b = giris("admin", "asya2026");
	}

	/** every list kind the screen offers: by workplace, business, branch, category, employer union, short name, province, each by gender, representative, seasonal and out of scope */
	@Test
	public void uyeListesi() throws Exception {
		String[][] turler = { { "ISYERI", "ANALIZ ISYERI" }, { "ISLETME", "ANALIZ ISYERI" }, { "SUBE", "ANALIZ SUBE" }, { "KATEGORI", "ANALIZ KATEGORI" },
				{ "ISV_SENDIKA", "ANALIZ ISV" }, { "KISA_AD", "ANALIZKISA" }, { "ISYERI_IL", "ANKARA" } };
		for (String[] tur : turler)
			for (String detay : new String[] { "CINSIYET", "TEMSILCI", "MEVSIMLIK", "KAPSAM_DISI" }) {
				String sayfa = b.get("genel/uyeListesi/list.do?turParam=" + tur[0] + "&uyeDetayParam=" + detay + "&tarihParam=01/05/2025&subeParam=73001");
				assertTrue(tur[0] + "_" + detay + ": " + sayfa, sayfa.contains(tur[1]) && sayfa.contains("<th") && !sayfa.contains("agem-error"));
				// the workplace row counts the two women members under the columns the kind names
				if (tur[0].equals("ISYERI") && detay.equals("CINSIYET"))
					assertTrue(sayfa, sayfa.contains("Kadın") && sayfa.contains("\"kadin\":\"2\""));
			}
	}

	/** the province and short name lists by gender filter by category, province and district */
	@Test
	public void uyeListesiIlKisaAdFiltreler() throws Exception {
		for (String[] tur : new String[][] { { "ISYERI_IL", "\"il\":\"ANKARA\"" }, { "KISA_AD", "\"kisaAd\":\"ANALIZKISA\"" } }) {
			String liste = "genel/uyeListesi/list.do?turParam=" + tur[0] + "&uyeDetayParam=CINSIYET&tarihParam=01/05/2025&subeParam=73001&isyeriKategoriIdParam=73001&ilceKoduParam=1&ilKoduParam=";
			String sayfa = b.get(liste + "6");
			assertTrue(sayfa, sayfa.contains(tur[1]) && sayfa.contains("\"kadin\":\"2\""));
			sayfa = b.get(liste + "35");
			assertTrue(sayfa, !sayfa.contains("agem-error") && !sayfa.contains(tur[1]));
		}
	}

	/** a branch's two workplaces of ten workers each give the branch twenty workers */
	@Test
	public void uyeListesiIsciSayisi() throws Exception {
		sql("insert into s_org_birim (org_birim_id, ust_org_birim_id, org_birim_tur_id, tanim) values (73201, 1, 'sube', 'IKIZ SUBE')",
				"insert into s_isyeri (isyeri_id, unvan, sube, sgk_sira_no, sgk_il_kod, sgk_ilce_kod, orgutlu, calisan_sayisi) values (73201, 'IKIZ BIR', 73201, 7320101, 6, 1, 1, 10), (73202, 'IKIZ IKI', 73201, 7320102, 6, 1, 1, 10)");
		String sayfa = b.get("genel/uyeListesi/list.do?turParam=SUBE&uyeDetayParam=CINSIYET&tarihParam=01/05/2025&isciSayilariniGosterParam=1");
		assertTrue(sayfa, sayfa.matches("(?s).*\\{[^{}]*\"IKIZ SUBE\"[^{}]*\"isciSayisi\":\"20\".*"));
	}

	@Test
	public void uyeSayilariMatris() throws Exception {
		String sayfa = b.get("genel/uyeSayilariMatris/list.do?dikeyAlan=sube&yatayAlan=isyeri.kisaAd&subeParam=73001");
		assertTrue(sayfa, sayfa.contains("<th>Şube</th><th>ANALIZKISA</th><th>Toplam </th>") && sayfa.contains("<tr><td>ANALIZ SUBE</td><td>2</td><td>2</td></tr>"));
	}

	/** members of each workplace at the end of every month of the period; an unorganised workplace is left out */
	@Test
	public void uyeSayilariAnalizi() throws Exception {
		sql("insert into s_org_birim (org_birim_id, ust_org_birim_id, org_birim_tur_id, tanim) values (73101, 1, 'sube', 'SAYI SUBE')",
				"insert into s_isyeri (isyeri_id, unvan, sube, sgk_sira_no, sgk_il_kod, sgk_ilce_kod, orgutlu) values (73101, 'SAYI ISYERI', 73101, 7310101, 6, 1, 1), (73102, 'SAYI ORGUTSUZ', 73101, 7310102, 6, 1, 0)");
		// 73101 a member all along, 73102 from 10 February to 15 March, 73103 in the unorganised workplace
		String[][] uyeler = { { "73101", "73101", "2024-01-02", "null" }, { "73102", "73101", "2024-02-10", "'2024-03-15'" }, { "73103", "73102", "2024-01-02", "null" } };
		for (String[] u : uyeler)
			sql("insert into s_kisi (kisi_id, ad, soyad, tck_no) values (" + u[0] + ", 'SAYI', 'UYE', " + u[0] + "000)",
					"insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi) values (" + u[0] + ", " + u[0] + ", " + u[1] + ", '2024-01-01')",
					"insert into s_uye (uye_id, kisi_id, isyeri_id, giris_gecerlilik_tarihi, cikis_gecerlilik_tarihi) values (" + u[0] + ", " + u[0] + ", " + u[1] + ", '" + u[2] + "', " + u[3] + ")");
		String sayfa = b.get("genel/uyeSayilariAnalizi/list.do?turParam=ISYERI&donemBasParam=202401&donemBitParam=202403&subeParam=73101&orgutDurumParam=1");
		assertTrue(sayfa, sayfa.contains("2024 OCAK") && sayfa.contains("2024 MART") && sayfa.contains("SAYI ISYERI") && !sayfa.contains("SAYI ORGUTSUZ"));
		assertTrue(sayfa, sayfa.contains("<td>SAYI ISYERI</td>\n<td>ÇANKAYA/ANKARA</td>\n<td>1</td>\n<td>2</td>\n<td>1</td></tr>"));
		// Temizle opens the form anew with organised workplaces chosen; Tümü lists the unorganised workplace too
		assertTrue(b.get("genel/uyeSayilariAnalizi/search.do").contains("<option value=\"1\"  selected >Örgütlü</option>"));
		assertTrue(b.get("genel/uyeSayilariAnalizi/list.do?turParam=ISYERI&donemBasParam=202401&donemBitParam=202403&subeParam=73101&orgutDurumParam=").contains("SAYI ORGUTSUZ"));
	}

	@Test
	public void uyeCsgbAnaliz() throws Exception {
		// Listele (veriOlustur) builds the analysis, then lists it
		assertTrue(b.post("genel/uyeCsgbAnaliz/edit.do?forward=list", "subeParam", "73001", "orgutluParam", "1").contains("ANALIZ ISYERI"));
		assertEquals("members not in the ÇSGB lists are counted", "ANALIZ SUBE",
				deger("select sube from s_csgb_fark_analiz where isyeri_id = 73001 and kullanici_id = 1 and uye_sndk_fazlasi > 0"));
	}

	@Test
	public void yetkiAnalizi() throws Exception {
		assertTrue(b.get("genel/yetkiAnalizi/search.do?isyeriIdParam=73001").contains("merkezYadaIsyeriIdParam=73001"));
		for (String tur : new String[] { "UYELER", "ILERI_TARIHLI_GIRIS", "ILERI_TARIHLI_CIKIS", "HAREKETLI", "PROJEKSIYON", "TUM_UYE_HAREKETLERI", "CSGB_ISYERI",
				"CSGB_FAZLA_UYE", "SENDIKA_FAZLA_UYE", "CSGB_UYE_LISTESI" }) {
			String sayfa = b.get("genel/yetkiAnalizi/list.do?isyeriIdParam=73001&tarihParam=01/06/2025&turParam=" + tur);
			assertEquals(tur, 200, b.last.statusCode());
			if (tur.equals("UYELER") || tur.equals("SENDIKA_FAZLA_UYE"))
				assertTrue(tur + ": " + sayfa, sayfa.contains("ANALIZ UYE73002"));
		}
		// a member the ministry answered as left (reason 21) leaves the union and the workplace
		sql("insert into s_csgb_uye_donus (durum_kod, tck_no, cikis_red_nedeni, cikis_tarihi) values ('2', 73002000, '21', '2025-05-31')");
		b.post("genel/yetkiAnalizi/edit.do", "turParam", "SENDIKA_FAZLA_UYE", "isyeriIdParam", "73001", "tarihParam", "01/06/2025", "json", "1");
		assertEquals("2025-05-31|21", deger("select cikis_gecerlilik_tarihi || '|' || cikis_nedeni from s_uye where uye_id = 73002"));
		assertEquals("2025-05-31|3", deger("select cikis_tarihi || '|' || cikis_nedeni from s_calisan where calisan_id = 73002"));
		assertFalse(b.get("genel/yetkiAnalizi/list.do?isyeriIdParam=73001&tarihParam=01/06/2025&turParam=SENDIKA_FAZLA_UYE").contains("ANALIZ UYE73002"));
	}

	@Test
	public void yonetimLog() throws Exception {
		sql("insert into x_kullanici (kullanici_id, kullanici_adi, ldap, pasif, parola_degistir) values (73001, 'analizci', 0, 'H', 'H')",
				"insert into s_yonetim_log (yonetim_id, sube, kullanici, metin, zaman, modul, tip, old_json, new_json, kullanici_sube_id, ekleme_tarihi) values (73001, 1, 'analizci', 'ANALIZ LOG KAYDI', now(), 250, 'Gelen Evrak', '{\"konu\":\"ESKI KONU\"}', '{\"konu\":\"YENI KONU\"}', 1, now())");
		// the module is the id of its screen's menu entry (the list joins x_menu)
		String liste = b.get("genel/yonetimLog/list.do");
		assertTrue(liste.contains("ANALIZ LOG KAYDI"));
		// the row's link opens the entry, with its old and new values
		String kayit = b.get(liste.replaceAll("(?s).*<a href=\"/asya/([^\"]*)\">73001<.*", "$1"));
		assertTrue(kayit, kayit.contains(">ANALIZ LOG KAYDI<") && kayit.contains("ESKI KONU") && kayit.contains("YENI KONU"));
		assertTrue(b.get("genel/yonetimLog/list.do?modulParam=250&islemParam=Gelen%20Evrak&kullaniciParam=analizci").contains("ANALIZ LOG KAYDI"));
		assertFalse(b.get("genel/yonetimLog/list.do?modulParam=250&kullaniciParam=baskasi").contains("ANALIZ LOG KAYDI"));
		// the log is never deleted
		String sayfa = b.post("genel/yonetimLog/delete.do", "yonetimId", "73001");
		assertTrue(sayfa, sayfa.contains("Yönetim Konsolu verileri silinemez"));
		assertEquals("1", deger("select count(*) from s_yonetim_log where yonetim_id = 73001"));
	}
}
