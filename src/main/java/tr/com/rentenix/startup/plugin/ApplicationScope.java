/*
 * Supplies application-wide setup to the startup plugin: named dictionary queries, extra
 * stylesheet and script paths, and one-time initialisation. init reads several settings from
 * s_sendika_sozluk and s_sendika into static Constant fields, installs a role test and the three
 * authorization handlers, and loads the head office unit. As its last step it merges
 * database-listed stylesheets into EXTRA_CSS. getExtraCss therefore returns the merged list only
 * after init has run, and before that it returns the single built-in path.
 */
package tr.com.rentenix.startup.plugin;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import tr.com.rentenix.authorization.rol.DummyBean;
import tr.com.rentenix.authorization.rol.RolService;
import tr.com.rentenix.authorization.rol.TestRol;
import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.plugin.ApplicationScopeInterface;
import tr.com.rentenix.plugin.ApplicationStartPlugIn;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.startup.authorization.DefaultRightAuthorization;
import tr.com.rentenix.startup.authorization.DefaultRoleAuthorization;
import tr.com.rentenix.startup.authorization.DefaultUrlAuthorization;
import tr.com.rentenix.startup.constant.Constant;

public class ApplicationScope implements ApplicationScopeInterface {

	/**
	 * Builds a new map on every call. Each value is an SQL query returning two columns, mostly key
	 * then value from x_sozluk, filtered by sozluk_id and ordered by detay_id unless the query
	 * says otherwise.
	 */
	@Override
	public Map<Object, Object> getDictionaryMap() {
		HashMap<Object, Object> dictMap = new HashMap<Object, Object>();
		dictMap.put("APP_EVET_HAYIR", "select key, value from x_sozluk where sozluk_id = 1 order by value");
		dictMap.put("APP_LDAP_DB", "select key, value from x_sozluk where sozluk_id = 2 order by detay_id");
		dictMap.put("APP_CINSIYET", "select key, value from x_sozluk where sozluk_id = 4 order by detay_id");
		// Returns the key in both columns, unlike APP_CINSIYET on the same sozluk_id.
		dictMap.put("APP_CINSIYET_KISA", "select key, key from x_sozluk where sozluk_id = 4 order by detay_id");
		// key is cast to numeric, so the first column comes back as a number rather than text.
		dictMap.put("APP_AYLAR", "select key::numeric, value from x_sozluk where sozluk_id = 5 order by detay_id");
		dictMap.put("APP_BASVURU_KARAR",
				"select key, value from x_sozluk s where s.sozluk_id = 6 order by detay_id");
		dictMap.put("APP_ISYERI_TUR", "select key, value from x_sozluk where sozluk_id = 7 order by detay_id");
		dictMap.put("APP_ACIK_KAPALI", "select key, value from x_sozluk where sozluk_id = 8 order by detay_id");
		dictMap.put("APP_AIDAT_TUR", "select key, value from x_sozluk where sozluk_id = 9 order by detay_id");
		dictMap.put("APP_VAR_YOK", "select key, value from x_sozluk where sozluk_id = 10 order by detay_id");
		dictMap.put("APP_RESIM_EK_BILGI",
				"select key, value from x_sozluk where sozluk_id = 13 order by detay_id");
		dictMap.put("APP_KISI_DIGER_VERI_TUR",
				"select key, value from x_sozluk where sozluk_id = 16 order by detay_id");
		dictMap.put("APP_SENDIKA_TEMSILCI",
				"select key, value from x_sozluk where sozluk_id = 17 order by detay_id");
		dictMap.put("APP_DAVA_YONU",
				"select key, value from x_sozluk where sozluk_id = 18 order by detay_id");
		// Offers only keys 51 to 54 of sozluk_id 20, sorted by key, while
		// APP_UYELIK_CIKIS_NEDENI_GIRIS lists all of sozluk_id 20.
		dictMap
				.put(
						"APP_UYELIK_BILDIRIM_CIKIS_NEDENI",
						"select key, value from x_sozluk where sozluk_id = 20 and (key='51' or key='52' or key='53' or key='54') order by key");
		// Each value gets two &nbsp; for every key character beyond the first, so longer keys show
		// more indented. A key of length 3 gets a repeat count of 2, which puts four &nbsp; before
		// its value.
		dictMap
				.put(
						"APP_UYELIK_CIKIS_NEDENI_PAR",
						"select key,  repeat('&nbsp;&nbsp;', (length(key))-1)||value  from x_sozluk where sozluk_id = 19 order by detay_id");
		// Same indenting as above, limited to rows whose detay_id is below 9 or equal to 16, and
		// sorted by key.
		dictMap
				.put(
						"APP_UYELIK_GERI_DONUS_CIKIS_NEDENI_PAR",
						"select key,  repeat('&nbsp;&nbsp;', (length(key))-1)||value  from x_sozluk where sozluk_id = 19 and (detay_id < 9 or detay_id = 16) order by key");
		dictMap.put("APP_UYELIK_CIKIS_NEDENI_GIRIS",
				"select key, value from x_sozluk where sozluk_id = 20 order by detay_id");
		dictMap.put("APP_UCRETSIZ_IZINDE",
				"select key, value from x_sozluk where sozluk_id = 21 order by detay_id");
		dictMap.put("APP_UYELIK_DURUMU",
				"select key, value from x_sozluk where sozluk_id = 22 order by detay_id");
		dictMap.put("APP_CALISMA_DURUMU",
				"select key, value from x_sozluk where sozluk_id = 23 order by detay_id");
		dictMap.put("APP_CALISMA_CIKIS_NEDENI",
				"select key, value from x_sozluk where sozluk_id = 24 order by detay_id");
		dictMap.put("APP_ISYERI_YETKI_DEGERLENDIRME_TUR",
				"select key, value from x_sozluk where sozluk_id = 25 order by detay_id");
		dictMap.put("APP_CALISAN_MEVSIMLIK_DAIMI",
				"select key, value from x_sozluk where sozluk_id = 26 order by detay_id");
		dictMap.put("APP_MAAS_GUNU",
				"select key, value from x_sozluk where sozluk_id = 27 order by detay_id");
		dictMap.put("APP_KONFEDERASYON",
				"select key, value from x_sozluk where sozluk_id = 29 order by detay_id");
		dictMap.put("APP_KAN_GRUBU", "select key, value from x_sozluk where sozluk_id = 31 order by detay_id");
		dictMap.put("APP_MEDENI_HAL",
				"select key, value from x_sozluk where sozluk_id = 32 order by detay_id");
		dictMap
				.put(
						"APP_CSGB_GERI_DONUS_DURUM",
						"select key, value from x_sozluk where sozluk_id = 11 order by detay_id");
		// Rows of sozluk_id 12 with key '0' are left out here, while APP_CSGB_ONAYLANAN_UYE_RED
		// takes only keys 6, 7 and 10 of the same list.
		dictMap
				.put(
						"APP_CSGB_GERI_DONUS_RED",
						"select key, value from x_sozluk where sozluk_id = 12 and key != '0' order by key");
		dictMap
				.put(
						"APP_CSGB_ONAYLANAN_UYE_RED",
						"select key, value from x_sozluk where sozluk_id = 12 and key in ('6','7','10') order by detay_id");
		dictMap
				.put(
						"APP_CSGB_UYE_BILDIRIM_DURUM",
						"select key, value from x_sozluk where sozluk_id = 34 order by detay_id");
		dictMap
				.put(
						"APP_CSGB_DUSEN_UYE_CIKIS_NEDENI",
						"select key, value from x_sozluk where sozluk_id = 20 and (key = '21' or key = '22' or key = '23' or key = '24' or key = '3') order by key");
		dictMap.put("APP_IL_LIST", "select il_kodu, il_adi from x_il order by 1");
		// the tables the log's rows name (the log list's Tablo filter); a row of no table (a login) holds &nbsp; (LogForm)
		dictMap.put("APP_TABLOLAR", "select distinct tablo, tablo from x_log where tablo <> '&nbsp;' order by 1");
		// The recursive query counts up from 2008 while n is below 2030. It yields 23 rows, 2008
		// to 2030, with the number in both columns.
		dictMap.put("APP_YILLAR",
				"WITH RECURSIVE t(n,v) AS ( VALUES (2008, 2008) UNION ALL SELECT n+1,n+1 FROM t WHERE n < 2030) SELECT n,v FROM t");
		// Same pattern: 0 to 6 (7 rows) here, and 1 to 11 (11 rows) for APP_SOZLESME_GRUP_SAY
		// below.
		dictMap.put("APP_INDENT_CONTENT",
				"WITH RECURSIVE t(n,v) AS ( VALUES (0, 0) UNION ALL SELECT n+1,n+1 FROM t WHERE n < 6) SELECT n,v FROM t");
		dictMap.put("APP_SOZLESME_GRUP_SAY",
				"WITH RECURSIVE t(n,v) AS ( VALUES (1, 1) UNION ALL SELECT n+1,n+1 FROM t WHERE n < 11) SELECT n,v FROM t");
		dictMap
				.put(
						"APP_BASVURU_ASAMA",
						"select surec_id, adi from s_surec where coalesce(asama_degil,0) != 1 order by surec_id asc");
		dictMap
				.put(
						"APP_BASVURU_SONLANMA_DURUM",
						"select surec_durum_id, adi from s_surec_durum where olumlu_son is not null order by adi asc ");
		dictMap
				.put("APP_DIGER_SAYFA_TURLERI",
						"select key, value from s_sendika_sozluk where sozluk_id = 1 order by detay_id");
		dictMap
				.put("APP_SAYFA_TURLERI",
						"select key, value from s_sendika_sozluk where sozluk_id = 2 order by detay_id");
		dictMap
				.put("APP_SUBE_LIST",
						"select org_birim_id, tanim from s_org_birim where org_birim_tur_id  in ('sube','merkez') order by org_birim_tur_id asc, tanim asc");
		// The columns are swapped here and for APP_KONF_SENDIKA_SERVICE_URL, so value comes first
		// and key second.
		dictMap.put("APP_KONF_SENDIKA_URL",
				"select value, key from s_sendika_sozluk where sozluk_id = 40 order by detay_id");
		dictMap
				.put("APP_KONF_SENDIKA_LOGO",
						"select key, value from s_sendika_sozluk where sozluk_id = 41 order by detay_id");
		dictMap.put("APP_KONF_SENDIKA_SERVICE_URL",
				"select value, key from s_sendika_sozluk where sozluk_id = 42 order by detay_id");

		return dictMap;
	}

	/**
	 * Not final, because cssOrganize replaces it during init.
	 */
	private static String[] EXTRA_CSS = { "agem/jquery/css/cupertino/jquery-ui-1.8.11.custom.css" };

	@Override
	public String[] getExtraCss() {
		return EXTRA_CSS;
	}

	private static final String[] EXTRA_JS = { //
	"agem/fw/flowplayer-3.2.6.js", //
			"agem/fw/flowplayer.playlist-3.0.8.js" //
	};

	@Override
	public String[] getExtraJavascipts() {
		return EXTRA_JS;
	}

	@Override
	public void init(ServletContext context, ApplicationStartPlugIn plugin) {
		AgemConstant.PAGE_SIZE = 50;
		// Each flag is true only for an exact match: "1" here and for sozluk_id 7, and "E" for
		// onceki_issizlik. A null or any other result sets the flag false.
		String dummy = (String) BDBase.queryForObject(null, null,
				"select key from s_sendika_sozluk where sozluk_id = 4", String.class,
				null);
		if ("1".equals(dummy)) {
			Constant.C_CUMARTESI_IS_GUNU = true;
		} else {
			Constant.C_CUMARTESI_IS_GUNU = false;
		}
		dummy = (String) BDBase.queryForObject(null, null,
				"select key from s_sendika_sozluk where sozluk_id = 7", String.class,
				null);
		if ("1".equals(dummy)) {
			Constant.C_ARSIV_NO_SIRADAN_AL = true;
		} else {
			Constant.C_ARSIV_NO_SIRADAN_AL = false;
		}
		dummy = (String) BDBase.queryForObject(null, null,
				"select onceki_issizlik from s_sendika", String.class, null);
		if ("E".equals(dummy)) {
			Constant.C_ONCEKI_ISSIZLIK = true;
		} else {
			Constant.C_ONCEKI_ISSIZLIK = false;
		}

		// An empty or missing key leaves C_RESIM_URL null rather than an empty string.
		dummy = (String) BDBase.queryForObject(null, null,
				"select key from s_sendika_sozluk where sozluk_id = 6", String.class,
				null);
		if (!AgemUtils.isEmpty(dummy)) {
			Constant.C_RESIM_URL = dummy;
		} else {
			Constant.C_RESIM_URL = null;
		}

		// Counted once here, and the final n is captured by the test below. Rows added to
		// sozluk_id 40 later are not seen until init runs again.
		final Long n = (Long) BDBase
				.queryForObject(
						null,
						null,
						"select count(*) from s_sendika_sozluk s where s.sozluk_id = 40",
						Long.class, null);

		// The test refuses only the bean whose id is 179, and only when sozluk_id 40 had no rows;
		// every other bean passes. getId must not return null, since longValue is called on it.
		RolService.TEST_ROL = new TestRol() {
			@Override
			public boolean test(DummyBean bean) {
				if (bean.getId().longValue() == 179L) {
					if (n == null || n.longValue() == 0) {
						return false;
					}
				}
				return true;
			}

		};

		// Merkez şube
		OrgBirimForm merkez = new OrgBirimForm();
		// The form is given only the tur id "merkez" and flagged as querying before BDSelect looks
		// it up. The result is kept in Constant.O_MERKEZ_SUBE.
		merkez.setOrgBirimTurId("merkez");
		merkez.setQuerying(true);
		merkez = BDSelect.getInstance().select(merkez);
		Constant.O_MERKEZ_SUBE = merkez;
		AgemConstant.RIGHT_AUTHORIZATION = new DefaultRightAuthorization();
		AgemConstant.ROLE_AUTHORIZATION = new DefaultRoleAuthorization();
		AgemConstant.URL_AUTHORIZATION = new DefaultUrlAuthorization();

		cssOrganize();

	}

	/**
	 * Puts the database stylesheet paths first and appends whatever EXTRA_CSS holds, then replaces
	 * EXTRA_CSS with the combined array. For example, two rows a.css and b.css give a.css, b.css,
	 * then the jQuery UI stylesheet.
	 */
	private void cssOrganize() {
		Collection<String> col = (Collection<String>) BDBase
				.queryForList(
						null,
						null,
						"select value from s_sendika_sozluk where sozluk_id = 10",
						String.class, null);
		for (String tmp : EXTRA_CSS) {
			col.add(tmp);
		}
		String[] res = new String[col.size()];
		col.toArray(res);
		EXTRA_CSS = res;
	}
}
