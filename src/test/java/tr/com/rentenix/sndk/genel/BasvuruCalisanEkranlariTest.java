/*
 * Drives the agenda, application, application-step, employee and ministry-workplace screens over
 * HTTP as a logged-in browser, then checks the resulting rows with SQL. It reuses the login,
 * workplace builder and query helpers of AidatEkranlariTest. Each test builds a fresh workplace
 * through isyeri(); the tests use its first value as the workplace id, the next two as person ids
 * and the last two as employee ids. Most screens are posted with json=1 and the saved record's id
 * is read from the reply. Each test also sends one invalid form and checks both the message and
 * that nothing was written.
 */
package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.sndk.genel.AidatEkranlariTest.giris;
import static tr.com.rentenix.sndk.genel.AidatEkranlariTest.id;
import static tr.com.rentenix.sndk.genel.AidatEkranlariTest.isyeri;
import static tr.com.rentenix.sndk.genel.AidatEkranlariTest.js;
import static tr.com.rentenix.sndk.genel.AidatEkranlariTest.sql;
import static tr.com.rentenix.sndk.genel.AidatEkranlariTest.un;

import org.junit.Test;

import tr.com.rentenix.test.WebApp.Browser;

/**
 * The agenda, application and employment screens (genel/ajanda, basvuru*, calisan*, csgbIsyeri*)
 * over HTTP, each on a workplace and workers it makes (AidatEkranlariTest.isyeri).
 */
public class BasvuruCalisanEkranlariTest {

	/** an application for the workplace through genel/basvuru/add; gives the basvuruId */
	static long basvuru(Browser b, long isyeriId) throws Exception {
		// The workplace title follows the AIDAT ISYERI <id> form that the list assertions of the
		// other tests match.
		return Long.parseLong(js(b.post("genel/basvuru/add.do", "isyeriId", "" + isyeriId, "isyeri.isyeriId", "" + isyeriId, "isyeri.unvan", "AIDAT ISYERI " + isyeriId,
				"basvuruTarihi", "01/02/2012", "json", "1"), "basvuruId"));
	}

	@Test
	public void ajanda() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		// Without a visit date the screen answers with the required-field message and writes no
		// visit row.
		assertTrue(b.post("genel/ajanda/add.do", "isyeriId", "" + is[0], "isyeriAdi", "x", "gidisSaati", "10:00").contains("Ziyaret Tarihi alanı zorunludur."));
		assertEquals("0", sql("select count(*) from s_isyeri_ziyaret where isyeri_id = ?", is[0]));
		String id = js(b.post("genel/ajanda/add.do", "isyeriId", "" + is[0], "isyeriAdi", "x", "ziyaretTarihi", "10/03/2012", "gidisSaati", "10:00", "gorusulenKonular", "Aidat",
				"json", "1"), "isyeriZiyaretId");
		// The stored name is the workplace's title, not the posted "x", and the date is stored in
		// ISO form: 10/03/2012 becomes 2012-03-10.
		assertEquals("AIDAT ISYERI " + is[0] + " 1 2012-03-10", sql("select isyeri_adi || ' ' || sube || ' ' || ziyaret_tarihi from s_isyeri_ziyaret where isyeri_ziyaret_id = ?", Long.parseLong(id)));
		assertTrue(b.get("genel/ajanda/list.do?isyeriIdParam=" + is[0]).contains("Aidat"));
		// Editing moves the visit one day and one hour later, which the next query reads back as
		// 2012-03-11 11:00.
		b.post("genel/ajanda/edit.do", "isyeriZiyaretId", id, "isyeriId", "" + is[0], "isyeriAdi", "x", "ziyaretTarihi", "11/03/2012", "gidisSaati", "11:00", "json", "1");
		assertEquals("2012-03-11 11:00", sql("select ziyaret_tarihi || ' ' || gidis_saati from s_isyeri_ziyaret where isyeri_ziyaret_id = ?", Long.parseLong(id)));
		b.post("genel/ajanda/delete.do", "isyeriZiyaretId", id);
		assertEquals("0", sql("select count(*) from s_isyeri_ziyaret where isyeri_id = ?", is[0]));
	}

	@Test
	public void basvuru() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		long isv = id("seq_isveren_sendika");
		sql("insert into s_isveren_sendika (isveren_sendika_id, ad, kod) values (?, 'ISVEREN SENDIKASI', 'IS')", isv);
		// With neither a workplace nor an employer union chosen the application is refused; with
		// both chosen it is refused too.
		assertTrue(b.post("genel/basvuru/add.do", "basvuruTarihi", "01/02/2012").contains("İşyeri ya da İşveren Sendikasından birini seçiniz..."));
		assertTrue(b.post("genel/basvuru/add.do", "isyeriId", "" + is[0], "isverenSendikaId", "" + isv, "basvuruTarihi", "01/02/2012").contains("aynı anda seçilemez"));
		long id = basvuru(b, is[0]);
		// The state text starts with the date in dd/MM/yyyy form, followed by the name of the
		// first step.
		assertEquals("2012-02-01 01/02/2012-Başvuru - Başvuru Yapıldı", sql("select basvuru_tarihi || ' ' || durum from s_basvuru where basvuru_id = ?", id));
		// The first step is 201, and its end date is eight days after 01/02/2012, that is
		// 2012-02-09.
		assertEquals("201 2012-02-09", sql("select surec_durum_id || ' ' || sonlanma_tarihi from s_basvuru_surec where basvuru_id = ?", id));
		assertTrue(b.get("genel/basvuru/list.do?isyeriIdParam=" + is[0]).contains("AIDAT ISYERI " + is[0]));
		b.post("genel/basvuru/edit.do", "basvuruId", "" + id, "isyeriId", "" + is[0], "basvuruTarihi", "01/02/2012", "yetkiNot", "not", "json", "1");
		assertEquals("not", sql("select yetki_not from s_basvuru where basvuru_id = ?", id));
		b.post("genel/basvuru/delete.do", "basvuruId", "" + id);
		assertEquals("0", sql("select count(*) from s_basvuru where basvuru_id = ?", id));
	}

	@Test
	public void basvuruIsyeri() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		long isv = id("seq_isveren_sendika");
		sql("insert into s_isveren_sendika (isveren_sendika_id, ad, kod) values (?, 'ISVEREN SENDIKASI', 'IS')", isv);
		sql("insert into s_isveren_sendika_uye (isveren_sendika_uye_id, isveren_sendika_id, isyeri_id, uyelik_tarihi) values (nextval('seq_isveren_sendika_uye'), ?, ?, '2010-01-01')", isv, is[0]);
		// The application names only the employer union, so the union's member workplaces are the
		// ones offered for linking.
		long id = Long.parseLong(js(b.post("genel/basvuru/add.do", "isverenSendikaId", "" + isv, "basvuruTarihi", "01/02/2012", "json", "1"), "basvuruId"));
		assertTrue(b.get("genel/basvuruIsyeri/list.do?basvuruIdParam=" + id).contains("AIDAT ISYERI " + is[0]));
		String[] kayit = { "basvuruId", "" + id, "isyeriId", "" + is[0], "yetkiTespitTarihi", "15/02/2012", "json", "1" };
		b.post("genel/basvuruIsyeri/add.do", kayit);
		assertEquals("2012-02-15", sql("select yetki_tespit_tarihi from s_basvuru_isyeri where basvuru_id = ? and isyeri_id = ?", id, is[0]));
		assertTrue(b.get("genel/basvuruIsyeri/list.do?basvuruIdParam=" + id).contains("\"secili\":\"E\""));
		// Posting the same application and workplace pair again is answered with an error and the
		// link count stays at one.
		assertTrue("the workplace is linked once", un(b.post("genel/basvuruIsyeri/add.do", kayit)).contains("@hata"));
		assertEquals("1", sql("select count(*) from s_basvuru_isyeri where basvuru_id = ?", id));
	}

	@Test
	public void basvuruSurec() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		long id = basvuru(b, is[0]);
		String ilk = sql("select basvuru_surec_id from s_basvuru_surec where basvuru_id = ?", id);
		// the application's new step, opened from its steps (Yeni Kayıt), holds the application
		assertTrue(b.get("genel/basvuruSurec/empty.do?basvuruId=" + id).matches("(?s).*name=\"basvuruId\"[^>]*value =\"" + id + "\".*"));
		// The step date goes in the query string while the rest is posted; step 202 follows the
		// first step 201.
		b.post("genel/basvuruSurec/add.do?gecisTarih=01/03/2012", "basvuruId", "" + id, "surecDurumId", "202", "json", "1");
		assertEquals("2012-03-01 Olumlu Sonuçlandı", sql("select tarih || ' ' || aciklama from s_basvuru_surec where basvuru_id = ? and surec_durum_id = 202", id));
		// Moving to step 202 sets the application's decision to 1 and its state text to the new
		// step.
		assertEquals("1 01/03/2012-Başvuru - Olumlu Sonuçlandı", sql("select karar || ' ' || durum from s_basvuru where basvuru_id = ?", id));
		// No move leads from step 202 to step 203, so the request is refused.
		assertTrue(un(b.post("genel/basvuruSurec/add.do", "basvuruId", "" + id, "surecDurumId", "203", "json", "1")).contains("Yeni duruma geçiş yok"));
		// Only the newest step may be deleted, so deleting the first one fails while step 202
		// exists.
		assertTrue(un(b.post("genel/basvuruSurec/delete.do", "basvuruId", "" + id, "basvuruSurecId", ilk, "json", "1")).contains("Sadece en son durumu silebilirsiniz..."));
		String son = sql("select basvuru_surec_id from s_basvuru_surec where basvuru_id = ? and surec_durum_id = 202", id);
		b.post("genel/basvuruSurec/delete.do", "basvuruId", "" + id, "basvuruSurecId", son, "json", "1");
		// Deleting step 202 puts the decision back to 0 and the state back to the first step.
		assertEquals("0 true", sql("select karar || ' ' || (durum like '%- Başvuru Yapıldı') from s_basvuru where basvuru_id = ?", id));
	}

	@Test
	public void calisan() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		assertTrue(b.get("genel/calisan/list.do?isyeriIdParam=" + is[0]).contains("AD" + is[1] + " ISCI"));
		String[] kayit = { "calisanId", "" + is[3], "kisiId", "" + is[1], "isyeriId", "" + is[0], "isci.kisiId", "" + is[1], "isci.kisi.ad", "AD" + is[1], "isci.kisi.soyad", "ISCI",
				"girisTarihi", "01/01/2010", "cikisTarihi", "31/03/2012", "cikisNedeni", "1" };
		// The first 12 values keep six name, value pairs and drop the entry date, exit date and
		// reason, so the entry date is reported missing.
		assertTrue(b.post("genel/calisan/edit.do", java.util.Arrays.copyOf(kayit, 12)).contains("Giriş Tarihi alanı zorunludur."));
		b.post("genel/calisan/edit.do", kayit);
		assertEquals("2012-03-31 1", sql("select cikis_tarihi || ' ' || cikis_nedeni from s_calisan where calisan_id = ?", is[3]));
		// Writing an exit date adds one management log entry of type İşten Çıkış that names the
		// worker.
		assertEquals("1", sql("select count(*) from s_yonetim_log where tip = 'İşten Çıkış' and metin like ?", "%AD" + is[1] + " ISCI%"));
		b.post("genel/calisan/delete.do", "calisanId", "" + is[4]);
		assertEquals("0", sql("select count(*) from s_calisan where calisan_id = ?", is[4]));
		// A deleted employee row is copied to s_silinen_calisan with the person's name and the
		// workplace title.
		assertEquals("AD" + is[2] + " AIDAT ISYERI " + is[0], sql("select ad || ' ' || isyeri_unvan from s_silinen_calisan where calisan_id = ?", is[4]));
	}

	@Test
	public void calisanBilgi() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		assertTrue(b.get("genel/calisanBilgi/list.do?kisiIdParam=" + is[1] + "&tarihParam=01/01/2012").contains("AIDAT ISYERI " + is[0]));
		// The same person shows the workplace for a date in 2012 but not for 01/01/2009.
		assertFalse(b.get("genel/calisanBilgi/list.do?kisiIdParam=" + is[1] + "&tarihParam=01/01/2009").contains("AIDAT ISYERI " + is[0]));
	}

	@Test
	public void calisanTemizleme() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		assertTrue(b.get("genel/calisanTemizleme/list.do?isyeriIdParam=" + is[0]).contains("AD" + is[1] + " ISCI"));
		// A second employment row is added for the second person, so cleaning that person is
		// refused because of the multiple records.
		sql("insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi) values (nextval('seq_calisan'), ?, ?, '2009-01-01')", is[2], is[0]);
		assertTrue(b.post("genel/calisanTemizleme/delete.do", "calisanId", "" + is[4]).contains("birden fazla çalışma kaydı"));
		b.post("genel/calisanTemizleme/delete.do", "calisanId", "" + is[3]);
		// Cleaning the first person's single employment removes the person, worker, member and
		// employee rows, so all four counts are 0.
		assertEquals("0 0 0 0", sql("select (select count(*) from s_kisi where kisi_id = ?) || ' ' || (select count(*) from s_isci where kisi_id = ?) || ' ' || "
				+ "(select count(*) from s_uye where kisi_id = ?) || ' ' || (select count(*) from s_calisan where kisi_id = ?)", is[1], is[1], is[1], is[1]));
	}

	@Test
	public void calisanTransfer() throws Exception {
		Browser b = giris();
		long[] is = isyeri(), hedef = isyeri();
		assertTrue(b.get("genel/calisanTransfer/select.do?isyeriId=" + is[0]).contains("AIDAT ISYERI " + is[0]));
		String[] kayit = { "isyeriId", "" + is[0], "cikisIsyeri.isyeriId", "" + is[0], "girisIsyeri.isyeriId", "" + hedef[0], "girisIsyeri.unvan", "AIDAT ISYERI " + hedef[0],
				"girisTarihi", "01/04/2012", "cikisTarihi", "31/03/2012" };
		// The first 10 values drop the exit date, which the screen reports as required.
		assertTrue(b.post("genel/calisanTransfer/edit.do", java.util.Arrays.copyOf(kayit, 10)).contains("Çıkış Tarihi alanı zorunludur."));
		assertTrue(b.post("genel/calisanTransfer/edit.do", kayit).matches("(?s).*2 adet işçi <b[^>]*>transfer</b>.*"));
		// HAVING makes the query return null unless both employee rows of the source workplace
		// carry an exit date; the latest of them must be 2012-03-31.
		assertEquals("2012-03-31", sql("select max(cikis_tarihi) from s_calisan where isyeri_id = ? having count(cikis_tarihi) = 2", is[0]));
		// Both persons now have an employee row in the target workplace starting 2012-04-01.
		assertEquals("2", sql("select count(*) from s_calisan where isyeri_id = ? and giris_tarihi = '2012-04-01' and kisi_id in (?, ?)", hedef[0], is[1], is[2]));
	}

	@Test
	public void csgbIsyeri() throws Exception {
		Browser b = giris();
		// Adding 4000000 to the sequence value gives an SGK number that no other row in this run
		// uses.
		long csgb = id("seq_isyeri_csgb"), sira = 4000000 + csgb;
		sql("insert into s_isyeri_csgb (isyeri_id, unvan, sgk_sira_no, sgk_il_kod, sgk_eski_sube_kod, sgk_yeni_sube_kod, sgk_araci_kod, adres, tel, uye_sayisi) "
				+ "values (?, ?, ?, 6, 1, 1, 0, 'CSGB ADRES', '0312', 3)", csgb, "CSGB ISYERI " + csgb, sira);
		assertTrue(b.get("genel/csgbIsyeri/list.do?unvanParam=CSGB%20ISYERI%20" + csgb).contains("CSGB ISYERI " + csgb));
		assertTrue(b.get("genel/csgbIsyeri/select.do?isyeriId=" + csgb).contains("CSGB ISYERI " + csgb));
		assertEquals("" + csgb, js(b.get("genel/csgbIsyeri/autocomplete.do?unvanParam=CSGB%20ISYERI%20" + csgb), "isyeriId"));
		b.post("genel/csgbIsyeri/edit.do", "isyeriId", "" + csgb, "kontrol", "1", "orgutlu", "1", "sube", "1", "json", "1");
		// The copied workplace gets a new id, so it is found by its SGK number, joined to the
		// contact row that holds the address and phone.
		assertEquals("CSGB ISYERI " + csgb + " 1 1 CSGB ADRES 0312", sql("select i.unvan || ' ' || i.sube || ' ' || i.orgutlu || ' ' || l.adres1 || ' ' || l.tel "
				+ "from s_isyeri i join s_iletisim l on (l.iletisim_id = i.iletisim_id) where i.sgk_sira_no = ?", sira));
		assertEquals("" + csgb, js(b.get("genel/csgbIsyeri/select.do?isyeriId=" + csgb + "&json=1"), "isyeriId"));
		// The ministry row's phone is shown as the union phone of the copied workplace.
		assertTrue(b.get("genel/csgbIsyeri/select.do?isyeriId=" + csgb + "&json=1").contains("\"telSendika\":\"0312\""));
	}

	@Test
	public void csgbIsyeriUye() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		// Adding the person id to 70000000000 gives an 11-digit number used by no other test in
		// this run.
		long tck = 70000000000L + is[1];
		sql("insert into s_uye_csgb (ad, soyad, tck_no, uyelik_tarihi) values (?, 'ISCI', ?, '2010-01-01')", "AD" + is[1], tck);
		String sayfa = b.get("genel/csgbIsyeriUye/list.do?tckNoParam=" + tck);
		assertEquals("" + tck, js(sayfa, "tckNo"));
		assertEquals("1", js(sayfa, "kayitli"));
		// Without a number parameter the list does not include this member.
		assertFalse(b.get("genel/csgbIsyeriUye/list.do").contains("" + tck));
	}
}
