/*
 * Maps each mobile action name to a fixed WebServiceAction. That action names the service class
 * and the parameter or form class that handle the request and the action name to use, or else the
 * dictionary map key that answers it. The table is built once in a static initializer when the
 * class loads and is afterwards only read, through getAction, which hands back the stored instance
 * itself. Entries fall into three kinds: service-based entries with the default action "list" or a
 * named action, dictionary map entries with no service, and two entries that pass the user id as a
 * parameter.
 */
package tr.com.rentenix.sndk.ws.mobile.impl;

import java.util.HashMap;

import tr.com.rentenix.sndk.genel.aidat.AidatForm;
import tr.com.rentenix.sndk.genel.aidat.AidatParameterForm;
import tr.com.rentenix.sndk.genel.aidat.AidatService;
import tr.com.rentenix.sndk.genel.ajanda.AjandaForm;
import tr.com.rentenix.sndk.genel.ajanda.AjandaParameterForm;
import tr.com.rentenix.sndk.genel.ajanda.AjandaService;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanParameterForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanService;
import tr.com.rentenix.sndk.genel.calisanBilgi.CalisanBilgiParameterForm;
import tr.com.rentenix.sndk.genel.csgbIsyeri.CsgbIsyeriParameterForm;
import tr.com.rentenix.sndk.genel.csgbIsyeri.CsgbIsyeriService;
import tr.com.rentenix.sndk.genel.csvCsgbDusenUye.CsvCsgbDusenUyeParameterForm;
import tr.com.rentenix.sndk.genel.csvCsgbDusenUye.CsvCsgbDusenUyeService;
import tr.com.rentenix.sndk.genel.csvCsgbUyeBildirim.CsvCsgbUyeBildirimParameterForm;
import tr.com.rentenix.sndk.genel.csvCsgbUyeBildirim.CsvCsgbUyeBildirimService;
import tr.com.rentenix.sndk.genel.csvCsgbUyeCekilmeBildirim.CsvCsgbUyeCekilmeBildirimParameterForm;
import tr.com.rentenix.sndk.genel.csvCsgbUyeCekilmeBildirim.CsvCsgbUyeCekilmeBildirimService;
import tr.com.rentenix.sndk.genel.csvCsgbUyeEntegrasyon.CsvCsgbUyeEntegrasyonParameterForm;
import tr.com.rentenix.sndk.genel.csvCsgbUyeEntegrasyon.CsvCsgbUyeEntegrasyonService;
import tr.com.rentenix.sndk.genel.csvCsgbUyeGeriDonus.CsvCsgbUyeGeriDonusParameterForm;
import tr.com.rentenix.sndk.genel.csvCsgbUyeGeriDonus.CsvCsgbUyeGeriDonusService;
import tr.com.rentenix.sndk.genel.eDevletPerformans.EDevletPerformansParameterForm;
import tr.com.rentenix.sndk.genel.eDevletPerformans.EDevletPerformansService;
import tr.com.rentenix.sndk.genel.gelenEvrak.GelenEvrakForm;
import tr.com.rentenix.sndk.genel.gelenEvrak.GelenEvrakParameterForm;
import tr.com.rentenix.sndk.genel.gelenEvrak.GelenEvrakService;
import tr.com.rentenix.sndk.genel.gidenEvrak.GidenEvrakForm;
import tr.com.rentenix.sndk.genel.gidenEvrak.GidenEvrakParameterForm;
import tr.com.rentenix.sndk.genel.gidenEvrak.GidenEvrakService;
import tr.com.rentenix.sndk.genel.ilce.IlceParameterForm;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.isci.IsciParameterForm;
import tr.com.rentenix.sndk.genel.isci.IsciService;
import tr.com.rentenix.sndk.genel.isciCalisan.IsciCalisanParameterForm;
import tr.com.rentenix.sndk.genel.isciCalisan.IsciCalisanService;
import tr.com.rentenix.sndk.genel.isciUye.IsciUyeParameterForm;
import tr.com.rentenix.sndk.genel.isciUye.IsciUyeService;
import tr.com.rentenix.sndk.genel.istatistik.IstatistikForm;
import tr.com.rentenix.sndk.genel.istatistik.IstatistikService;
import tr.com.rentenix.sndk.genel.isverenSendika.IsverenSendikaForm;
import tr.com.rentenix.sndk.genel.isverenSendika.IsverenSendikaParameterForm;
import tr.com.rentenix.sndk.genel.isverenSendika.IsverenSendikaService;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriParameterForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriService;
import tr.com.rentenix.sndk.genel.isyeriKategori.IsyeriKategoriParameterForm;
import tr.com.rentenix.sndk.genel.isyeriKontak.IsyeriKontakForm;
import tr.com.rentenix.sndk.genel.isyeriKontak.IsyeriKontakParameterForm;
import tr.com.rentenix.sndk.genel.isyeriZiyaret.IsyeriZiyaretForm;
import tr.com.rentenix.sndk.genel.isyeriZiyaret.IsyeriZiyaretParameterForm;
import tr.com.rentenix.sndk.genel.isyeriZiyaret.IsyeriZiyaretService;
import tr.com.rentenix.sndk.genel.rakipSendika.RakipSendikaParameterForm;
import tr.com.rentenix.sndk.genel.rakipSendika.RakipSendikaService;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.sndk.genel.uye.UyeParameterForm;
import tr.com.rentenix.sndk.genel.uye.UyeService;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogParameterForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;
import tr.com.rentenix.sndk.ws.auth.AuthParameterForm;
import tr.com.rentenix.sndk.ws.auth.AuthService;
import tr.com.rentenix.sndk.ws.istatistik.IstatistikMobilParameterForm;
import tr.com.rentenix.sndk.ws.istatistik.IstatistikMobilService;
import tr.com.rentenix.sndk.ws.subeMobile.SubeMobilService;
import tr.com.rentenix.sndk.ws.uyeHareketi.UyeHareketiMobilParameterForm;
import tr.com.rentenix.sndk.ws.uyeHareketi.UyeHareketiMobilService;
import tr.com.rentenix.sndk.ws.uyeHareketiYillik.UyeHareketiYillikMobilService;
import tr.com.rentenix.startup.kullanici.KullaniciForm;

public class WebServiceActionFactory {
	/**
	 * HashMap is not synchronized; concurrent reads are consistent because every put happens in
	 * the static initializer, and class initialization finishes before any thread can reach
	 * getAction. Keys are case-sensitive, and a second put on an existing key replaces the earlier
	 * entry.
	 */
	private static HashMap<String, WebServiceAction> actions = new HashMap<String, WebServiceAction>();

	static {
		// Built with the two-argument constructor, so this entry's action name is "list"; the same
		// holds for every other entry here created with only a service and a parameter class.
		actions.put("eDevletPerformans", new WebServiceAction(
				EDevletPerformansService.class,
				EDevletPerformansParameterForm.class));
		actions.put("istatistik", new WebServiceAction(
				IstatistikMobilService.class, IstatistikMobilParameterForm.class));
		actions.put("uyeHareketi", new WebServiceAction(
				UyeHareketiMobilService.class, UyeHareketiMobilParameterForm.class));
		// The parameter class is null, so getParameterInstance returns null for this action
		// instead of creating an object.
		actions.put("uyeHareketiYillik", new WebServiceAction(
				UyeHareketiYillikMobilService.class, null));
		// Seven-argument form: the null action name becomes "list", properties and
		// requestAttributes stay null, and the user id is passed as a parameter under
		// "kullaniciId", the same name the constructor would pick for null.
		actions.put("sube", new WebServiceAction(SubeMobilService.class,
				KullaniciForm.class, null, null, null, true, "kullaniciId"));
		// The null service class resolves to AgemCrudService.class and the null action name to
		// "list"; this is the only service-based entry that carries a properties array.
		actions.put("isyeriKategori", new WebServiceAction(null,
				IsyeriKategoriParameterForm.class, null, new String[] {
						"isyeriKategoriId", "tanim" }));
		// Uses the same service and parameter classes as listAidat further down, so two keys share
		// those classes and differ only in action name.
		actions.put("donemAyYil", new WebServiceAction(AidatService.class,
				AidatParameterForm.class, "getAidatDonemList"));
		// Both classes are null: the service falls back to AgemCrudService.class and
		// getParameterInstance yields null, so only the action name is specific to this entry.
		actions.put("validateToken", new WebServiceAction(null, null,
				"validateToken"));

		// Dictionary map entries from here on set only the map key; serviceClass, parameterClass
		// and actionName stay null and properties is null for each of them.
		actions.put("acikKapali", new WebServiceAction("APP_ACIK_KAPALI", null));
		actions.put("cinsiyet", new WebServiceAction("APP_CINSIYET", null));
		actions.put("kanGrubu", new WebServiceAction("APP_KAN_GRUBU", null));
		actions.put("aylar", new WebServiceAction("APP_AYLAR", null));
		actions.put("yillar", new WebServiceAction("APP_YILLAR", null));
		actions.put("varYok", new WebServiceAction("APP_VAR_YOK", null));
		actions.put("evetHayir", new WebServiceAction("APP_EVET_HAYIR", null));
		actions.put("il", new WebServiceAction("APP_IL_LIST", null));
		
		actions.put("isyeriTur", new WebServiceAction("APP_ISYERI_TUR", null));
		// Same key and values as the put a few lines above; the map keeps a single "cinsiyet"
		// entry, now this newer but equal object.
		actions.put("cinsiyet", new WebServiceAction("APP_CINSIYET", null));
		actions.put("calismaCikisNedeni", new WebServiceAction("APP_CALISMA_CIKIS_NEDENI", null));
		// Repeats the earlier "kanGrubu" put with the same map key, so the stored entry is
		// replaced by an equal configuration.
		actions.put("kanGrubu", new WebServiceAction("APP_KAN_GRUBU", null));
		actions.put("maasGunu", new WebServiceAction("APP_MAAS_GUNU", null));
		
		// Several keys here, such as uyelikDurum and uyelikDurumGeriDonus, point to different map
		// keys, so each lookup name resolves to its own dictionary.
		actions.put("uyelikDurum", new WebServiceAction("APP_CSGB_UYE_BILDIRIM_DURUM", null));
		actions.put("uyelikDurumGeriDonus", new WebServiceAction("APP_CSGB_GERI_DONUS_DURUM", null));
		actions.put("cikisNedeni", new WebServiceAction("APP_UYELIK_CIKIS_NEDENI_PAR", null));
		actions.put("cikisNedeniGeriDonus", new WebServiceAction("APP_UYELIK_GERI_DONUS_CIKIS_NEDENI_PAR", null));
		actions.put("uyelikCikisNedeni", new WebServiceAction("APP_UYELIK_CIKIS_NEDENI_GIRIS", null));
		
		actions.put("grupSayisi", new WebServiceAction("APP_SOZLESME_GRUP_SAY", null));
		actions.put("redNedeni", new WebServiceAction("APP_CSGB_ONAYLANAN_UYE_RED", null));
		actions.put("redNedeniGeriDonus", new WebServiceAction("APP_CSGB_GERI_DONUS_RED", null));
		
		// The null service class resolves to AgemCrudService.class with action "list";
		// listCalisanBilgi and the IsyeriKontak keys below follow the same fallback.
		actions.put("ilce", new WebServiceAction(null,
				IlceParameterForm.class));
		
		// The list, select and edit keys for one subject share a service class; the list entry
		// takes the parameter form while select and edit take the form class.
		actions.put("listIsci", new WebServiceAction(
				IsciService.class, IsciParameterForm.class));
		// The only entry that sets requestAttributes, here two names; properties stays null
		// because it is passed explicitly as null.
		actions.put("selectIsci", new WebServiceAction(
				IsciService.class, IsciForm.class, "select", null, new String[]{"uyelikBilgileri", "calismaBilgileri"}));
		actions.put("editIsci", new WebServiceAction(
				IsciService.class, IsciForm.class, "edit"));
		
		actions.put("listIsciUye", new WebServiceAction(
				IsciUyeService.class, IsciUyeParameterForm.class));
		
		actions.put("listYonetimLog", new WebServiceAction(
				YonetimLogService.class, YonetimLogParameterForm.class));
		
		// modul and islem share service and parameter classes with listYonetimLog and differ from
		// it, and from each other, only in action name.
		actions.put("modul", new WebServiceAction(
				YonetimLogService.class, YonetimLogParameterForm.class, "getYetkiModulList"));
		
		actions.put("islem", new WebServiceAction(
				YonetimLogService.class, YonetimLogParameterForm.class, "getIslemList"));
		
		// Two more dictionary map entries placed among the service entries; like the others they
		// carry only a map key.
		actions.put("durum", new WebServiceAction("APP_UYELIK_DURUMU", null));
		actions.put("sendikaTemsilci", new WebServiceAction("APP_SENDIKA_TEMSILCI", null));
		
		// Two-argument form again, so listUye gets the action name "list" while selectUye and
		// editUye name theirs explicitly.
		actions.put("listUye", new WebServiceAction(
				UyeService.class, UyeParameterForm.class));
		actions.put("selectUye", new WebServiceAction(
				UyeService.class, UyeForm.class, "select"));
		actions.put("editUye", new WebServiceAction(
				UyeService.class, UyeForm.class, "edit"));
		
		actions.put("listCalisanBilgi", new WebServiceAction(null,
				CalisanBilgiParameterForm.class));
		
		actions.put("sendika", new WebServiceAction(RakipSendikaService.class,
				RakipSendikaParameterForm.class));
		
		actions.put("listIsyeri", new WebServiceAction(
				IsyeriService.class, IsyeriParameterForm.class));
		actions.put("selectIsyeri", new WebServiceAction(
				IsyeriService.class, IsyeriForm.class, "select"));
		actions.put("editIsyeri", new WebServiceAction(
				IsyeriService.class, IsyeriForm.class, "edit"));
		
		actions.put("listIsyeriKontak", new WebServiceAction(
				null, IsyeriKontakParameterForm.class));
		// Null service class with a form class and an explicit action name; all three IsyeriKontak
		// keys therefore resolve to AgemCrudService.class, differing in class and action name
		// only.
		actions.put("selectIsyeriKontak", new WebServiceAction(
				null, IsyeriKontakForm.class, "select"));
		actions.put("editIsyeriKontak", new WebServiceAction(
				null, IsyeriKontakForm.class, "edit"));
		
		actions.put("listIsyeriZiyaret", new WebServiceAction(
				IsyeriZiyaretService.class, IsyeriZiyaretParameterForm.class));
		actions.put("selectIsyeriZiyaret", new WebServiceAction(
				IsyeriZiyaretService.class, IsyeriZiyaretForm.class, "select"));
		actions.put("editIsyeriZiyaret", new WebServiceAction(
				IsyeriZiyaretService.class, IsyeriZiyaretForm.class, "edit"));
		
		actions.put("listCalisan", new WebServiceAction(
				CalisanService.class, CalisanParameterForm.class));
		
		actions.put("selectCalisan", new WebServiceAction(
				CalisanService.class, CalisanForm.class, "select"));
		actions.put("editCalisan", new WebServiceAction(
				CalisanService.class, CalisanForm.class, "edit"));
		
		actions.put("listGelenEvrak", new WebServiceAction(
				GelenEvrakService.class, GelenEvrakParameterForm.class));
		
		actions.put("selectGelenEvrak", new WebServiceAction(
				GelenEvrakService.class, GelenEvrakForm.class, "select"));
		actions.put("editGelenEvrak", new WebServiceAction(
				GelenEvrakService.class, GelenEvrakForm.class, "edit"));
		
		// gelenDefter and gidenDefter use the same action name, "getDefterList", on different
		// services, so an action name alone does not identify an entry; only the key does.
		actions.put("gelenDefter", new WebServiceAction(
				GelenEvrakService.class, GelenEvrakParameterForm.class, "getDefterList"));
		actions.put("ilgiliBirim", new WebServiceAction(
				GelenEvrakService.class, GelenEvrakParameterForm.class, "getBirimList"));
		
		actions.put("listGidenEvrak", new WebServiceAction(
				GidenEvrakService.class, GidenEvrakParameterForm.class));
		
		actions.put("editGidenEvrak", new WebServiceAction(
				GidenEvrakService.class, GidenEvrakForm.class, "edit"));
		actions.put("selectGidenEvrak", new WebServiceAction(
				GidenEvrakService.class, GidenEvrakForm.class, "select"));
		
		actions.put("gidenDefter", new WebServiceAction(
				GidenEvrakService.class, GidenEvrakParameterForm.class, "getDefterList"));
		
		actions.put("listIsverenSendika", new WebServiceAction(
				IsverenSendikaService.class, IsverenSendikaParameterForm.class));
		
		actions.put("editIsverenSendika", new WebServiceAction(
				IsverenSendikaService.class, IsverenSendikaForm.class, "edit"));
		actions.put("selectIsverenSendika", new WebServiceAction(
				IsverenSendikaService.class, IsverenSendikaForm.class, "select"));
		
		// Same three-key pattern as the other subjects, written on single lines: a parameter form
		// with "list", and the form class with "select" and "edit".
		actions.put("listAjanda", new WebServiceAction(AjandaService.class, AjandaParameterForm.class));
		actions.put("selectAjanda", new WebServiceAction(AjandaService.class, AjandaForm.class, "select"));
		actions.put("editAjanda", new WebServiceAction(AjandaService.class, AjandaForm.class, "edit"));
		
		actions.put("listAidat", new WebServiceAction(
				AidatService.class, AidatParameterForm.class));
		actions.put("editAidat", new WebServiceAction(
				AidatService.class, AidatForm.class, "edit"));
		actions.put("selectAidat", new WebServiceAction(
				AidatService.class, AidatForm.class, "select"));
		
		// Each remaining list entry uses the two-argument form, so all of them get "list" as the
		// action name and null properties and request attributes.
		actions.put("listIsciCalisan", new WebServiceAction(
				IsciCalisanService.class, IsciCalisanParameterForm.class));
		
		actions.put("listCsgbIsyeri", new WebServiceAction(
				CsgbIsyeriService.class, CsgbIsyeriParameterForm.class));
		
		actions.put("listCsvCsgbUyeEntegrasyon", new WebServiceAction(
				CsvCsgbUyeEntegrasyonService.class, CsvCsgbUyeEntegrasyonParameterForm.class));
		
		actions.put("listCsvCsgbUyeBildirim", new WebServiceAction(
				CsvCsgbUyeBildirimService.class, CsvCsgbUyeBildirimParameterForm.class));
		
		actions.put("listCsvCsgbUyeCekilmeBildirim", new WebServiceAction(
				CsvCsgbUyeCekilmeBildirimService.class, CsvCsgbUyeCekilmeBildirimParameterForm.class));
		
		actions.put("listCsvCsgbUyeGeriDonus", new WebServiceAction(
				CsvCsgbUyeGeriDonusService.class, CsvCsgbUyeGeriDonusParameterForm.class));
		
		actions.put("listCsvCsgbDusenUye", new WebServiceAction(
				CsvCsgbDusenUyeService.class, CsvCsgbDusenUyeParameterForm.class));
		
		// IstatistikForm is registered here as the parameter class, and the action name defaults
		// to "list".
		actions.put("listIstatistik", new WebServiceAction(
				IstatistikService.class, IstatistikForm.class));
		
		// Like sube, passes the user id under "kullaniciId", but with the explicit action name
		// "auth" rather than the default.
		actions.put("auth", new WebServiceAction(AuthService.class,
				AuthParameterForm.class, "auth", null, null, true, "kullaniciId"));
	}

	/**
	 * Returns null for any name with no entry, including null itself, since no null key is ever
	 * put. The returned object is the one held in the map, so calling its setters changes that
	 * action for every later caller.
	 */
	public static WebServiceAction getAction(String name) {
		return actions.get(name);
	}

}
