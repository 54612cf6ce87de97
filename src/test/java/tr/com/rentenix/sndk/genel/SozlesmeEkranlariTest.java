/*
 * Drives the contract, branch assignment and title screens over HTTP and checks the pages and the
 * database rows they produce. giris logs in once for the whole class and seeds, through SQL, a
 * workplace, an employer union with that workplace as a member, and an application, all with id
 * 71001, which the tests then refer to by number. Each step acts with a get or post and checks the
 * result with deger queries, a null meaning no row.
 */
package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import org.junit.BeforeClass;
import org.junit.Test;

/** Contracts and their sub-screens (periods, workplaces, dues analysis, files), branch assignment and titles, through HTTP. */
public class SozlesmeEkranlariTest extends EkranTestDestegi {

	@BeforeClass
	public static void giris() throws Exception {
		// The login result is kept in the inherited field that every test of the class uses for
		// its requests.
		b = giris("admin", "asya2026");
		sql("insert into s_isyeri (isyeri_id, unvan, sube, sgk_sira_no, sgk_il_kod, orgutlu) values (71001, 'SOZ ISYERI', 1, 7100001, 6, 1)",
				"insert into s_isveren_sendika (isveren_sendika_id, ad) values (71001, 'SOZ ISV SEN')",
				"insert into s_isveren_sendika_uye (isveren_sendika_uye_id, isveren_sendika_id, isyeri_id, uyelik_tarihi) values (71001, 71001, 71001, '2020-01-01')",
				"insert into s_basvuru (basvuru_id, isyeri_id, basvuru_tarihi) values (71001, 71001, '2024-10-01')");
	}

	@Test
	public void sozlesme() throws Exception {
		// a new contract opened from a workplace shows the workplace
		assertTrue(b.get("genel/sozlesme/empty.do?isyeriId=71001").contains("value =\"7100001.006\""));
		// The contract is opened for the seeded workplace.
		String sayfa = b.post("genel/sozlesme/add.do", "isyeriId", "71001", "baslangicTarihi", "01/01/2025", "bitisTarihi", "31/12/2026", "aciklama", "TIS 71001");
		String id = deger("select sozlesme_id from s_sozlesme where aciklama = 'TIS 71001'");
		assertTrue(sayfa, sayfa.contains("value=\"TIS 71001\"") && sayfa.contains("SOZ ISYERI"));
		// Exactly one management log row of type 'Yeni Sözleşme' must contain the workplace title
		// and a link with the new contract id.
		assertEquals("the log names the workplace", "1",
				deger("select count(*) from s_yonetim_log where tip = 'Yeni Sözleşme' and metin like '%SOZ ISYERI%sozlesmeId=" + id + "%'"));
		// Sending basvuruId with the edit links the seeded application to this contract.
		b.post("genel/sozlesme/edit.do", "sozlesmeId", id, "isyeriId", "71001", "baslangicTarihi", "01/01/2025", "bitisTarihi", "31/12/2026",
				"aciklama", "TIS 71001", "basvuruId", "71001");
		assertEquals("the next application points at the contract", id, deger("select onceki_sozlesme_id from s_basvuru where basvuru_id = 71001"));
		// The description filter matches on a prefix.
		assertTrue(b.get("genel/sozlesme/list.do?aciklamaParam=TIS%207100").contains("TIS 71001"));
		// a file attached to the contract shows on its page and goes with it
		sql("insert into x_dosya (dosya_id, tanim, filename) values (71001, 'tis.pdf', 'tis.pdf')",
				"insert into s_nesne_dosya (nesne_dosya_id, nesne_kod, nesne_id, dosya_id) values (71001, 'sozlesmeId', " + id + ", 71001)");
		// A file linked with nesne_kod sozlesmeId shows as a download link on the contract's page.
		assertTrue(b.get("genel/sozlesme/select.do?sozlesmeId=" + id).contains("genel/dosya/get.do?dosyaId=71001\">tis.pdf"));
		b.post("genel/sozlesme/delete.do", "sozlesmeId", id);
		assertNull(deger("select 1 from s_sozlesme where sozlesme_id = " + id));
		// Deleting the contract removed the file link too.
		assertNull(deger("select 1 from s_nesne_dosya where nesne_dosya_id = 71001"));
		// the description is mandatory
		sayfa = b.post("genel/sozlesme/add.do", "isyeriId", "71001", "baslangicTarihi", "01/01/2025", "bitisTarihi", "31/12/2026", "aciklama", "");
		// An empty description is refused.
		assertTrue(sayfa, sayfa.contains("Açıklama alanı zorunludur."));
	}

	@Test
	public void sozlesmeDonemIsyeriAidatAnaliz() throws Exception {
		// This contract belongs to the employer union, not to a workplace; the dues row gives
		// workplace 71001 five members for month 3.
		sql("insert into s_sozlesme (sozlesme_id, isveren_sendika_id, baslangic_tarihi, bitis_tarihi, aciklama) values (71002, 71001, '2025-01-01', '2026-12-31', 'ISV TIS')",
				"insert into s_aidat (aidat_id, isyeri_id, donem_ay, donem_yil, isyeri_uye_sayi, isyeri_uye_tutar, donem_bit_tarihi) values (71001, 71001, 3, 2025, 5, 500, '2025-03-31')");
		// periods: add, list, a second record for the same month is refused
		b.post("genel/sozlesmeDonem/add.do", "sozlesmeId", "71002", "donemAy", "3", "donemYil", "2025", "anlasilanDeger", "%10 zam");
		assertEquals("%10 zam", deger("select anlasilan_deger from s_sozlesme_donem where sozlesme_id = 71002 and donem_ay = 3 and donem_yil = 2025"));
		assertTrue(b.get("genel/sozlesmeDonem/list.do?sozlesmeIdParam=71002").contains("%10 zam"));
		// A second period for the same month and year is refused with a message.
		String sayfa = b.post("genel/sozlesmeDonem/add.do", "sozlesmeId", "71002", "donemAy", "3", "donemYil", "2025", "anlasilanDeger", "%12");
		assertTrue(sayfa, sayfa.contains("Bu dönem sözleşmede zaten tanımlanmış"));
		// The refused period was not written.
		assertEquals("1", deger("select count(*) from s_sozlesme_donem where sozlesme_id = 71002"));
		String donemId = deger("select sozlesme_donem_id from s_sozlesme_donem where sozlesme_id = 71002");
		b.post("genel/sozlesmeDonem/edit.do", "sozlesmeDonemId", donemId, "sozlesmeId", "71002", "donemAy", "3", "donemYil", "2025", "anlasilanDeger", "%10 zam");
		// Saving unchanged values still records the logged-in user as the last editor.
		assertEquals("admin", deger("select son_gunleyen from s_sozlesme_donem where sozlesme_donem_id = " + donemId));
		// workplaces of the employer union: joined to the contract, listed as chosen, removed
		sayfa = b.post("genel/sozlesmeIsyeri/add.do", "sozlesmeId", "71002", "isyeriId", "71001", "katilmaTarihi", "01/02/2025", "forward", "list",
				"sozlesmeIdParam", "71002");
		assertTrue(sayfa, sayfa.contains("SOZ ISYERI") && sayfa.contains("01/02/2025"));
		// The joining date is stored in ISO form.
		assertEquals("2025-02-01", deger("select katilma_tarihi from s_sozlesme_isyeri where sozlesme_id = 71002 and isyeri_id = 71001"));
		// dues analysis: the month of the dues with the agreed rise, for workplaces joined to the contract
		sayfa = b.get("genel/sozlesmeAidatAnaliz/list.do?sozlesmeIdParam=71002");
		// The analysis JSON gives the dues month with its member count and shows the period's
		// agreed value as zamDonemi.
		assertTrue(sayfa, sayfa.contains("\"donemYil\":\"2025\"") && sayfa.contains("\"uyeSayisi\":\"5\"") && sayfa.contains("\"zamDonemi\":\"%10 zam\""));
		// An id with no contract gets the not-found message.
		assertTrue(b.get("genel/sozlesmeAidatAnaliz/list.do?sozlesmeIdParam=-5").contains("Sözleşme Bilgisi bulunamadı"));
		b.post("genel/sozlesmeIsyeri/delete.do", "sozlesmeId", "71002", "isyeriId", "71001");
		b.post("genel/sozlesmeDonem/delete.do", "sozlesmeDonemId", donemId);
		assertNull(deger("select 1 from s_sozlesme_donem where sozlesme_donem_id = " + donemId));
		// Removing the workplace link and the period leaves no rows for the contract.
		assertNull(deger("select 1 from s_sozlesme_isyeri where sozlesme_id = 71002"));
		// the files list of sozlesmeDosya (object code sozlesmeDosyaId, id 1): a file's name opens the file
		sql("insert into x_dosya (dosya_id, tanim, filename, veri) values (71002, 'ornek-tis.pdf', 'ornek-tis.pdf', convert_to('%PDF-1.4', 'UTF8'))",
				"insert into s_nesne_dosya (nesne_dosya_id, nesne_kod, nesne_id, dosya_id) values (71002, 'sozlesmeDosyaId', 1, 71002)");
		sayfa = b.get("genel/sozlesmeDosya/list.do");
		// The file name links straight to the download, and the list has no select link.
		assertTrue(sayfa, sayfa.contains("<a href=\"genel/dosya/get.do?dosyaId=71002\">ornek-tis.pdf</a>") && !sayfa.contains("sozlesmeDosya/select.do"));
		// The stored bytes come back as they are.
		assertEquals("%PDF-1.4", new String(b.bytes("genel/dosya/get.do?dosyaId=71002")));
	}

	@Test
	public void subeAtama() throws Exception {
		// The branch unit used for the assignment.
		sql("insert into s_org_birim (org_birim_id, ust_org_birim_id, org_birim_tur_id, tanim) values (71001, 1, 'sube', 'ANKARA SUBE')");
		String sayfa = b.get("genel/subeAtama/select.do?ilKodu=6");
		// Province 6's page lists district 1 as a field of the assignment form.
		assertTrue(sayfa, sayfa.contains("name=\"ilceKodu\" form=\"genelSubeAtamaForm\" value=\"1\""));
		// sube sets the province's branch and ilceSube sets district 1's branch.
		b.post("genel/subeAtama/edit.do", "ilKodu", "6", "sube", "71001", "ilceKodu", "1", "ilceSube", "71001");
		assertEquals("71001", deger("select sube from s_il_sube where il_kodu = 6"));
		assertEquals("71001", deger("select sube from s_ilce_sube where il_kodu = 6 and ilce_kodu = 1"));
		assertTrue(b.get("genel/subeAtama/list.do").contains("ANKARA SUBE"));
		// The province's page now shows 71001 as its chosen branch.
		assertTrue(b.get("genel/subeAtama/select.do?ilKodu=6").contains("value=\"71001\""));
	}

	/** a province saved with its branch cleared loses its districts' branches too */
	@Test
	public void subeAtamaKaldir() throws Exception {
		// Province 34 and its district 1 both start out with branch 1.
		sql("insert into s_il_sube (il_kodu, sube) values (34, 1)", "insert into s_ilce_sube (il_kodu, ilce_kodu, sube) values (34, 1, 1)");
		// Both branch fields are sent empty.
		b.post("genel/subeAtama/edit.do", "ilKodu", "34", "sube", "", "ilceKodu", "1", "ilceSube", "");
		assertNull(deger("select 1 from s_il_sube where il_kodu = 34"));
		// The district row is gone as well, not just the province row.
		assertNull(deger("select 1 from s_ilce_sube where il_kodu = 34 and ilce_kodu = 1"));
	}

	@Test
	public void unvanlar() throws Exception {
		// aktifParam is stored in the aktif column.
		b.post("genel/unvanlar/add.do", "tanim", "Bölge Temsilcisi", "aktifParam", "1", "amirParam", "0");
		String id = deger("select gorev_id from a_org_gorev where tanim = 'Bölge Temsilcisi'");
		assertEquals("1", deger("select aktif from a_org_gorev where gorev_id = " + id));
		assertTrue(b.get("genel/unvanlar/list.do?tanimParam=Bölge").contains("Bölge Temsilcisi"));
		// a title given to a person is not deleted
		sql("insert into s_org_kisi (org_kisi_id, org_birim_id, gorev_id) values (71001, 1, " + id + ")");
		// Titles are removed through sil.do; a title still held by a person is refused with a
		// message.
		String sayfa = b.post("genel/unvanlar/sil.do", "gorevId", id);
		assertTrue(sayfa, sayfa.contains("Silmek istediğiniz ünvan kullanılmaktadır"));
		sql("delete from s_org_kisi where org_kisi_id = 71001");
		b.post("genel/unvanlar/sil.do", "gorevId", id);
		// Once the person row is gone, the same call deletes the title.
		assertNull(deger("select 1 from a_org_gorev where gorev_id = " + id));
	}
}
