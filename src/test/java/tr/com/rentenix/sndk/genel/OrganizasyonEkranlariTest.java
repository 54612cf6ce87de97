/*
 * Drives the organisation screens over HTTP and checks both the pages they return and the rows
 * they leave in the database. Most tests build their own branch and person through subeVeKisi,
 * which adds both through the tree's JSON add action and then reads their new ids back with SQL,
 * so later steps can address the rows by id. Rows are told apart by names, T.C. numbers or fixed
 * ids in the 90000 range that the tests choose themselves. Each step acts with a get or post and
 * then checks the result with deger queries, treating a null as no row.
 */
package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import org.junit.Test;

/** The organisation: its tree (JSON), units, their contacts and texts, the persons in them with contact and identity, through HTTP. */
public class OrganizasyonEkranlariTest extends EkranTestDestegi {

	/** A branch under the head office and a person in it, made through the tree; gives the ids of both. */
	static String[] subeVeKisi(String sube, String kisi, String tckNo) throws Exception {
		b.get("genel/organizasyon/select.do");
		// The branch is placed under unit 1, which organizasyon shows as the head office, and the
		// json=1 flag makes add answer with JSON instead of a page.
		b.post("genel/organizasyon/add.do?json=1", "ustOrgBirimId", "1", "orgBirimTurId", "sube", "tanim", sube);
		// The new branch is found again by its name, so the name has to be unique in s_org_birim;
		// it is pasted into the SQL between quotes and must not itself hold a quote.
		String subeId = deger("select org_birim_id from s_org_birim where tanim = '" + sube + "'");
		// The person goes under the new branch with the node type kisi; tanim carries the full
		// name, which organizasyon shows being split into first and last name and uppercased, so
		// "Ayse Kaya" is read back as AYSE and KAYA.
		b.post("genel/organizasyon/add.do?json=1", "ustOrgBirimId", subeId, "orgBirimTurId", "kisi", "tanim", kisi, "tcKimlikNo", tckNo);
		// The T.C. number is pasted into the SQL unquoted and must be all digits; the array holds
		// the branch id first and the org_kisi id second.
		return new String[] { subeId, deger("select org_kisi_id from s_org_kisi ok join s_kisi k using (kisi_id) where k.tck_no = " + tckNo) };
	}

	@Test
	public void organizasyon() throws Exception {
		String sayfa = b.get("genel/organizasyon/select.do");
		// The head office's node opens with orgAc(1), the id every test uses as the top parent.
		assertTrue(sayfa, sayfa.contains("GENEL MERKEZ") && sayfa.contains("orgAc(1)"));
		String[] id = subeVeKisi("H9 AGAC SUBE", "Ayse Kaya", "90000000001");
		// One query proves three things at once: the name was split, it was uppercased, and the
		// person sits in the branch just made.
		assertEquals("AYSE|KAYA|" + id[0], deger("select k.ad || '|' || k.soyad || '|' || ok.org_birim_id from s_org_kisi ok join s_kisi k using (kisi_id) where ok.org_kisi_id = " + id[1]));
		// children of a unit as jstree nodes; a branch may hold others, so it opens
		String json = b.get("genel/organizasyon/list.do?ustOrgBirimIdParam=1");
		// The match is on the exact JSON text, spaces included, so a change in how the nodes are
		// written breaks it even when the data stays the same.
		assertTrue(json, json.contains("\"id\":\"" + id[0] + "\", \"birimTip\": \"sube\"") && json.contains("\"children\":[], \"state\" : \"closed\""));
		// Listing with the branch as parent gives its person, with the full name uppercased.
		assertTrue(b.get("genel/organizasyon/list.do?ustOrgBirimIdParam=" + id[0]).contains("\"tanim\":\"AYSE KAYA\""));
		// a search gives the path of the hit
		assertTrue(b.get("genel/organizasyon/list.do?tanimParam=ayse%20kay").contains("\"#1\",\"#" + id[0] + "\""));
		// rename a person, move the branch's person to another branch, remove it
		assertTrue(b.post("genel/organizasyon/edit.do?type=updateNodeLabel", "birimId", id[1], "orgBirimTurId", "kisi", "tanim", "Ayse Yildiz").contains("sucess"));
		// The new label reaches s_kisi and is split and uppercased as on add, so "Ayse Yildiz" is
		// read back as "AYSE YILDIZ".
		assertEquals("AYSE YILDIZ", deger("select ad || ' ' || soyad from s_kisi where tck_no = 90000000001"));
		b.post("genel/organizasyon/add.do?json=1", "ustOrgBirimId", "1", "orgBirimTurId", "sube", "tanim", "H9 AGAC SUBE 2");
		// The second branch is found by name, as in subeVeKisi, and serves as the target of the
		// move.
		String sube2 = deger("select org_birim_id from s_org_birim where tanim = 'H9 AGAC SUBE 2'");
		// The node moved is the org_kisi id, so "inside" with referansId moves the person's link
		// row in s_org_kisi to the second branch.
		b.post("genel/organizasyon/edit.do?type=moveNode", "birimId", id[1], "referansId", sube2, "moveType", "inside");
		assertEquals(sube2, deger("select org_birim_id from s_org_kisi where org_kisi_id = " + id[1]));
		// The orgBirimId field carries an org_kisi id here; the type kisi makes the delete act on
		// s_org_kisi, which the next check reads.
		b.post("genel/organizasyon/delete.do?json=1", "orgBirimId", id[1], "orgBirimTurId", "kisi");
		assertNull(deger("select 1 from s_org_kisi where org_kisi_id = " + id[1]));
		// a head office has no place under a branch
		json = b.post("genel/organizasyon/add.do?json=1", "ustOrgBirimId", id[0], "orgBirimTurId", "merkez", "tanim", "H9 YANLIS");
		assertTrue(json, json.contains("\"@hata\": true") && json.contains("yerle\\u015Ftirilemedi"));
		// Moving a branch under another branch is refused as well, but this answer marks the error
		// with the string "1" and different spacing, not the boolean true that add uses.
		assertTrue(b.post("genel/organizasyon/edit.do?type=moveNode", "birimId", sube2, "referansId", id[0], "moveType", "inside").contains("\"@hata\" : \"1\""));
		// The refused head office left no row behind.
		assertNull(deger("select 1 from s_org_birim where tanim = 'H9 YANLIS'"));
	}

	/** a person placed in the tree with the identity number field left blank */
	@Test
	public void kimlikNosuzKisi() throws Exception {
		b.get("genel/organizasyon/select.do");
		b.post("genel/organizasyon/add.do?json=1", "ustOrgBirimId", "1", "orgBirimTurId", "sube", "tanim", "H6 TCSIZ SUBE");
		String subeId = deger("select org_birim_id from s_org_birim where tanim = 'H6 TCSIZ SUBE'");
		// The T.C. number is sent as an empty field.
		b.post("genel/organizasyon/add.do?json=1", "ustOrgBirimId", subeId, "orgBirimTurId", "kisi", "tanim", "Deniz Tekin", "tcKimlikNo", "");
		// The person is found by name with tck_no null, which shows that an empty field is stored
		// as null; subeVeKisi cannot be used here because it finds the person by T.C. number.
		assertEquals(subeId, deger("select ok.org_birim_id from s_org_kisi ok join s_kisi k using (kisi_id) where k.ad = 'DENIZ' and k.soyad = 'TEKIN' and k.tck_no is null"));
	}

	@Test
	public void orgBirim() throws Exception {
		String sayfa = b.post("genel/orgBirim/add.do", "ustOrgBirimId", "1", "orgBirimTurId", "sube", "tanim", "H9 IZMIR SUBE", "yayinla", "1", "baslangicTarihi", "01/02/2024");
		// The lookup only finds the unit if yayinla was stored as 1 and the day-first form date
		// was read correctly into the ISO column.
		String id = deger("select org_birim_id from s_org_birim where tanim = 'H9 IZMIR SUBE' and yayinla = 1 and baslangic_tarihi = '2024-02-01'");
		// The saved page shows the path from the head office with ">" escaped as &gt;, plus the
		// button that opens the unit's description, the text metin works on.
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && sayfa.contains("GENEL MERKEZ &gt; H9 IZMIR SUBE") && sayfa.contains("onclick=\"aciklama()\""));
		assertTrue(b.get("genel/orgBirim/list.do?tanimParam=H9%20IZM&orgBirimTurIdParam=sube").contains("genel/orgBirim/select.do?id=" + id + "\">H9 IZMIR SUBE"));
		// a closing date takes the unit off the web site
		b.post("genel/orgBirim/edit.do", "orgBirimId", id, "ustOrgBirimId", "1", "orgBirimTurId", "sube", "tanim", "H9 IZMIR SUBE", "yayinla", "1", "bitisTarihi", "31/12/2024");
		// yayinla=1 is posted again, yet it reads back as 0 once a closing date is set, so the
		// date overrides the flag.
		assertEquals("0|2024-12-31", deger("select yayinla || '|' || bitis_tarihi from s_org_birim where org_birim_id = " + id));
		// the head office's type may not be deleted, a branch may; the name is mandatory
		assertTrue(b.post("genel/orgBirim/delete.do", "orgBirimId", "1").contains("Organizasyondan bu kaydı silmeye izin verilmemiştir"));
		// count(*) is used so a missing unit would read as 0 instead of null.
		assertEquals("1", deger("select count(*) from s_org_birim where org_birim_id = 1"));
		// An empty name comes back with the mandatory-field message; this step checks only the
		// page.
		assertTrue(b.post("genel/orgBirim/add.do", "ustOrgBirimId", "1", "orgBirimTurId", "sube", "tanim", "").contains("Ünvan alanı zorunludur."));
		b.post("genel/orgBirim/delete.do", "orgBirimId", id);
		assertNull(deger("select 1 from s_org_birim where org_birim_id = " + id));
	}

	@Test
	public void orgBirimIletisimHaber() throws Exception {
		// The unit is inserted directly with the fixed id 90001 and no contact.
		sql("insert into s_org_birim (org_birim_id, ust_org_birim_id, org_birim_tur_id, tanim) values (90001, 1, 'sube', 'H9 ILETISIM SUBE')");
		// a unit's first contact is written and linked, the next save changes it
		String sayfa = b.post("genel/orgBirimIletisim/edit.do", "orgBirimId", "90001", "iletisim.iletisimId", "", "iletisim.tel", "3120000001", "iletisim.eposta", "h9@sube");
		String iletisimId = deger("select iletisim_id from s_org_birim where org_birim_id = 90001");
		assertTrue(sayfa, sayfa.contains("name=\"iletisim.tel\" id=\"iletisim.tel\"  value=\"3120000001\""));
		// Posting again with the stored id updates that same contact row, so only the phone
		// changes.
		b.post("genel/orgBirimIletisim/edit.do", "orgBirimId", "90001", "iletisim.iletisimId", iletisimId, "iletisim.tel", "3120000002", "iletisim.eposta", "h9@sube");
		// iletisim_tipi records what kind of owner the contact has: OrgBirim for a unit, where
		// orgKisiIletisimKimlik expects kisi for a person.
		assertEquals("3120000002|h9@sube|OrgBirim", deger("select tel || '|' || eposta || '|' || iletisim_tipi from s_iletisim where iletisim_id = " + iletisimId));
		// the unit's news contact page shows the same record and saves through orgBirimIletisim
		sayfa = b.get("genel/orgBirimHaber/select.do?id=90001");
		// The news page's save button is wired to orgBirimIletisim/add, so both screens write the
		// same record.
		assertTrue(sayfa, sayfa.contains("value=\"3120000002\"") && sayfa.contains("'kaydet':'genel/orgBirimIletisim/add'"));
		b.post("genel/orgBirimIletisim/delete.do", "orgBirimId", "90001", "iletisim.iletisimId", iletisimId);
		// The delete clears the link on the unit as well as removing the contact row.
		assertNull(deger("select iletisim_id from s_org_birim where org_birim_id = 90001"));
		assertNull(deger("select 1 from s_iletisim where iletisim_id = " + iletisimId));
	}

	@Test
	public void orgKisi() throws Exception {
		String[] id = subeVeKisi("H9 KISI SUBE", "Mehmet Can", "90000000002");
		// kisiId is needed because the person's edit form posts both the org_kisi id and the kisi
		// id.
		String kisiId = deger("select kisi_id from s_kisi where tck_no = 90000000002");
		String sayfa = b.get("genel/orgKisi/select.do?id=" + id[1]);
		assertTrue(sayfa, sayfa.contains("name=\"kisi.ad\" id=\"kisi.ad\"  value=\"Mehmet\"") && sayfa.contains("onclick=\"ozgecmis()\""));
		// sira is sent with a decimal comma and the entry date is sent day-first, as the form
		// sends them.
		sayfa = b.post("genel/orgKisi/edit.do", "orgKisiId", id[1], "kisiId", kisiId, "orgBirimId", id[0], "sira", "32,00", "yayinla", "1", "girisTarihi", "01/01/2024",
				"kisi.kisiId", kisiId, "kisi.ad", "Mehmet", "kisi.soyad", "Can", "kisi.tckNo", "90000000002", "kisi.unvan", "Başkan");
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi."));
		// yayinla and giris_tarihi are read from s_org_kisi, while the title unvan is read from
		// s_kisi.
		assertEquals("1|2024-01-01|Başkan", deger("select ok.yayinla || '|' || ok.giris_tarihi || '|' || k.unvan from s_org_kisi ok join s_kisi k using (kisi_id) where org_kisi_id = " + id[1]));
		// the list by the branch the person's unit lies in, with the person's name and T.C. number
		sayfa = b.get("genel/orgKisi/list.do?subeParam=" + id[0]);
		// The (?s) flag lets .* span line breaks, and \s* allows whitespace between cells, so the
		// first name, last name and T.C. number must sit in three cells in a row.
		assertTrue(sayfa, sayfa.contains("genel/orgKisi/select.do?id=" + id[1] + "\"") && sayfa.matches("(?s).*>Mehmet</a></td>\\s*<td>\\s*<a [^>]*>CAN</a></td>\\s*<td>\\s*<a [^>]*>90000000002</a></td>.*"));
		// Filtering by unit 1 leaves this person out, so the list filters on the branch itself and
		// not on units higher in the tree.
		assertFalse(b.get("genel/orgKisi/list.do?subeParam=1").contains("genel/orgKisi/select.do?id=" + id[1] + "\""));
		// another person may not take a T.C. number already in the organisation
		String[] baska = subeVeKisi("H9 KISI SUBE 2", "Ali Veli", "90000000003");
		String baskaKisiId = deger("select kisi_id from s_kisi where tck_no = 90000000003");
		sayfa = b.post("genel/orgKisi/edit.do", "orgKisiId", baska[1], "kisiId", baskaKisiId, "orgBirimId", baska[0], "kisi.kisiId", baskaKisiId, "kisi.ad", "Ali",
				"kisi.soyad", "Veli", "kisi.tckNo", "90000000002");
		// The page names the T.C. number that is already taken.
		assertTrue(sayfa, sayfa.contains("90000000002 T.C. Kimlik nolu kişi sistemde tanımlı."));
		// The other person keeps the number they had, so the refused save wrote nothing.
		assertEquals("90000000003", deger("select tck_no from s_kisi where kisi_id = " + baskaKisiId));
		// an exit date takes the person off the web site
		b.post("genel/orgKisi/edit.do", "orgKisiId", id[1], "kisiId", kisiId, "orgBirimId", id[0], "yayinla", "1", "cikisTarihi", "01/06/2024", "kisi.kisiId", kisiId,
				"kisi.ad", "Mehmet", "kisi.soyad", "Can", "kisi.tckNo", "90000000002");
		// As with units, a posted yayinla of 1 reads back as 0 once an exit date is set.
		assertEquals("0", deger("select yayinla from s_org_kisi where org_kisi_id = " + id[1]));
		b.post("genel/orgKisi/delete.do", "orgKisiId", id[1]);
		assertNull(deger("select 1 from s_org_kisi where org_kisi_id = " + id[1]));
		// Deleting removes only the org_kisi link row; the s_kisi row stays.
		assertEquals("the person stays", "1", deger("select count(*) from s_kisi where kisi_id = " + kisiId));
	}

	@Test
	public void orgKisiIletisimKimlik() throws Exception {
		String[] id = subeVeKisi("H9 KIMLIK SUBE", "Zeynep Ak", "90000000004");
		// a first contact comes through add, then edit and delete
		String sayfa = b.post("genel/orgKisiIletisim/add.do", "orgKisiId", id[1], "iletisim.iletisimId", "", "iletisim.cep", "5550000001");
		String iletisimId = deger("select iletisim_id from s_kisi where tck_no = 90000000004");
		// The save page is passed as the assertion message, and the select page has to show the
		// saved mobile number.
		assertTrue(sayfa, iletisimId != null && b.get("genel/orgKisiIletisim/select.do?id=" + id[1]).contains("value=\"5550000001\""));
		b.post("genel/orgKisiIletisim/edit.do", "orgKisiId", id[1], "iletisim.iletisimId", iletisimId, "iletisim.cep", "5550000002");
		// The contact carries the owner kind kisi.
		assertEquals("5550000002|kisi", deger("select cep || '|' || iletisim_tipi from s_iletisim where iletisim_id = " + iletisimId));
		b.post("genel/orgKisiIletisim/delete.do", "orgKisiId", id[1], "iletisim.iletisimId", iletisimId);
		assertNull(deger("select 1 from s_iletisim where iletisim_id = " + iletisimId));
		// The delete also clears the person's link to the contact.
		assertNull(deger("select iletisim_id from s_kisi where tck_no = 90000000004"));
		// identity: add writes it for the person, edit changes it, delete removes it
		String kisiId = deger("select kisi_id from s_kisi where tck_no = 90000000004");
		// kimlik.kisiId is left empty on add; the identity row ends up under the person of the
		// posted orgKisiId, and s_kimlik is keyed by kisi_id.
		b.post("genel/orgKisiKimlik/add.do", "orgKisiId", id[1], "kimlik.kisiId", "", "kimlik.seri", "A01", "kimlik.babaAdi", "Ali");
		assertEquals("A01|Ali", deger("select seri || '|' || baba_adi from s_kimlik where kisi_id = " + kisiId));
		assertTrue(b.get("genel/orgKisiKimlik/select.do?id=" + id[1]).contains("name=\"kimlik.babaAdi\" id=\"kimlik.babaAdi\"  value=\"Ali\""));
		// Edit sends the kisi id, and the father's name changes on the same row.
		b.post("genel/orgKisiKimlik/edit.do", "orgKisiId", id[1], "kimlik.kisiId", kisiId, "kimlik.seri", "A01", "kimlik.babaAdi", "Veli");
		assertEquals("Veli", deger("select baba_adi from s_kimlik where kisi_id = " + kisiId));
		b.post("genel/orgKisiKimlik/delete.do", "orgKisiId", id[1], "kimlik.kisiId", kisiId);
		assertNull(deger("select 1 from s_kimlik where kisi_id = " + kisiId));
	}

	@Test
	public void metin() throws Exception {
		// The unit is inserted directly so it has a known id, 90002, for the text form.
		sql("insert into s_org_birim (org_birim_id, ust_org_birim_id, org_birim_tur_id, tanim) values (90002, 1, 'sube', 'H9 METIN SUBE')");
		String[] id = subeVeKisi("H9 METIN SUBE 2", "Can Er", "90000000005");
		// a unit's description and a person's CV are kept as files linked to their rows
		String sayfa = b.get("genel/metin/select.do?tur=birimAciklama&orgBirimId=90002");
		// The form keeps the unit's id in a hidden field next to the text area.
		assertTrue(sayfa, sayfa.contains("<input type=\"hidden\" name=\"orgBirimId\" value=\"90002\">") && sayfa.contains("<textarea name=\"metin\""));
		// The HTML text is posted as it is, and the page shows it escaped as &lt;p&gt;.
		sayfa = b.post("genel/metin/add.do", "tur", "birimAciklama", "orgBirimId", "90002", "metin", "<p>Şube açıklaması</p>");
		assertTrue(sayfa, sayfa.contains("&lt;p&gt;") && sayfa.contains("Kayıt kaydedildi."));
		// The text is stored as bytes in x_dosya, linked through s_org_birim.metin_id, and read
		// back with convert_from as UTF8, with the content type text/html.
		assertEquals("<p>Şube açıklaması</p>|text/html",
				deger("select convert_from(d.veri, 'UTF8') || '|' || d.content_type from s_org_birim b join x_dosya d on (d.dosya_id = b.metin_id) where b.org_birim_id = 90002"));
		// A person's CV goes through the same action, selected by tur and keyed by orgKisiId.
		b.post("genel/metin/add.do", "tur", "kisiOzgecmis", "orgKisiId", id[1], "metin", "<p>1980 doğumlu</p>");
		assertEquals("<p>1980 doğumlu</p>", deger("select convert_from(d.veri, 'UTF8') from s_org_kisi k join x_dosya d on (d.dosya_id = k.metin_id) where k.org_kisi_id = " + id[1]));
		// The match stops before the letter ğ, so it does not depend on how the page encodes that
		// letter.
		assertTrue(b.get("genel/metin/select.do?tur=kisiOzgecmis&orgKisiId=" + id[1]).contains("1980 do"));
	}
}
