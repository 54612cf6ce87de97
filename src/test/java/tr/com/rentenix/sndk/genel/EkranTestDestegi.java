package tr.com.rentenix.sndk.genel;

import org.junit.BeforeClass;

import com.fasterxml.jackson.core.json.JsonReadFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.json.JsonMapper;

import tr.com.rentenix.test.WebApp.Browser;

/** What the screen tests share: the admin's browser, SQL on the test database, the ?json answers. */
public abstract class EkranTestDestegi {

	static Browser b;
	/**
	 * Lets readTree accept answers that escape any character with a backslash, which strict JSON
	 * parsing refuses.
	 */
	static final JsonMapper JSON = JsonMapper.builder().enable(JsonReadFeature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER).build();

	@BeforeClass
	public static void giris() throws Exception {
		b = giris("admin", "asya2026");
	}

	static Browser giris(String kullanici, String parola) throws Exception {
		Browser t = new Browser();
		t.post("login.do", "kullaniciKodu", kullanici, "parola", parola, "guvenlikKodu", "x");
		return t;
	}

	/** the answer of path?json=1 posted with the name, value pairs */
	static JsonNode json(String yol, String... alanlar) throws Exception {
		// Adds json=1 with "&" when the path already has a query and with "?" otherwise, so
		// "x/list.do?id=5" becomes "x/list.do?id=5&json=1".
		return JSON.readTree(b.post(yol + (yol.contains("?") ? "&" : "?") + "json=1", alanlar));
	}

	static String mesaj(JsonNode j) {
		// path() never returns null, so an answer without @message gives "".
		return j.path("@message").asText();
	}
}
