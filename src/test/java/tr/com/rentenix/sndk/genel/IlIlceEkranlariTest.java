package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import org.junit.Test;

/**
 * Districts and the district of a workplace's contact, as their pages save them, through HTTP.
 */
public class IlIlceEkranlariTest extends EkranTestDestegi {

	@Test
	public void yeniIlceKaydet() throws Exception {
		// the İl/İlçe choice fills the district's codes, so the page saves a new district as an edit: it is added
		sql("insert into x_il (il_kodu, il_adi) values (82, 'HB ILI')");
		// Province 82 has no district 2 yet, but the post goes to edit.do and still adds it.
		String sayfa = b.post("genel/ilce/edit.do", "ilKodu", "82", "ilceKodu", "2", "ilceAdi", "HB ILCESI");
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi."));
		assertEquals("HB ILCESI", deger("select ilce_adi from x_ilce where il_kodu = 82 and ilce_kodu = 2"));
		// an existing one is edited
		b.post("genel/ilce/edit.do", "ilKodu", "82", "ilceKodu", "2", "ilceAdi", "HB ILCE");
		// A count of 1 shows that the second post changed the district and added no second row.
		assertEquals("1|HB ILCE", deger("select count(*) || '|' || max(ilce_adi) from x_ilce where il_kodu = 82"));
	}

	@Test
	public void isyeriKontakIlce() throws Exception {
		// the contact's page holds the province and district codes of its address, and they are saved
		sql("insert into s_isyeri (isyeri_id, unvan, sube) values (82001, 'HB KONTAK ISYERI', 1)");
		String sayfa = b.get("genel/isyeriKontak/empty.do?isyeriId=82001");
		// A new contact page for workplace 82001 already carries both address code fields.
		assertTrue(sayfa, sayfa.contains("name=\"iletisim.ilKodu\"") && sayfa.contains("name=\"iletisim.ilceKodu\""));
		b.post("genel/isyeriKontak/add.do", "isyeriId", "82001", "adi", "HB", "soyad", "KONTAK", "iletisim.ilKodu", "6", "iletisim.ilceKodu", "1");
		// The join goes by iletisim_id, from the contact to its address row.
		assertEquals("6|1", deger("select i.il_kodu || '|' || i.ilce_kodu from s_isyeri_kontak k join s_iletisim i using (iletisim_id) where k.isyeri_id = 82001"));
	}
}
