/*
 * Posts JSON bodies to rest/genel/il/... on the app that WebApp.start brings up and returns the
 * base address of, then checks the replies and the x_il rows through deger. It covers listing,
 * adding and editing. It also covers refusal of an operation and of a source address that the
 * rights leave out, a body spread over several lines, and an error reply that is one JSON
 * document.
 */
package tr.com.rentenix.restful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import tr.com.rentenix.test.WebApp;

/** The REST servlet (rest/<module>/<screen>/<operation>, JSON body) with the rights of WEB-INF/rest-config.xml. */
public class RestServletTest {

	@Test
	public void listeEkleDuzeltVeYasaklar() throws Exception {
		// The "AN" filter matches only the seeded ANKARA; the page size goes in as a string.
		HttpResponse<String> r = post("rest/genel/il/list", "{\"ilAdiParam\":\"AN\",\"pageSize\":\"10\"}");
		assertEquals(200, r.statusCode());
		assertTrue(r.body(), r.body().startsWith("{\"list\":[{\"ilKodu\":6,\"ilAdi\":\"ANKARA\",\"id\":6}],\"fullListSize\":1"));

		r = post("rest/genel/il/add", "{\"ilAdi\":\"KONYA\"}");
		// The new key is cut from the reply with a regex; if the reply has no ilKodu, the whole
		// body stays and the next query fails.
		String ilKodu = r.body().replaceAll(".*\"ilKodu\":(\\d+).*", "$1");
		assertEquals("KONYA", deger("select il_adi from x_il where il_kodu = " + ilKodu));
		r = post("rest/genel/il/edit", "{\"ilKodu\":\"" + ilKodu + "\",\"ilAdi\":\"KARAMAN\"}");
		assertEquals(200, r.statusCode());
		assertEquals("KARAMAN", deger("select il_adi from x_il where il_kodu = " + ilKodu));

		assertEquals("an operation the rights leave out is refused", 403, post("rest/genel/il/delete", "{\"ilKodu\":\"" + ilKodu + "\"}").statusCode());
		// The refused delete must also leave the row in place.
		assertEquals("KARAMAN", deger("select il_adi from x_il where il_kodu = " + ilKodu));
		assertEquals("an address the rights leave out is refused", "HTTP/1.1 403 Forbidden", baskaAdrestenPost("rest/genel/il/list", "{}"));
	}

	@Test
	public void birkacSatirlikJson() throws Exception {
		HttpResponse<String> r = post("rest/genel/il/add", "{\n  \"ilAdi\": \"SIVAS\"\n}\n");
		assertEquals(r.body(), "SIVAS", deger("select il_adi from x_il where il_kodu = " + r.body().replaceAll(".*\"ilKodu\":(\\d+).*", "$1")));
	}

	@Test
	public void hataTekJsonBelgesidir() throws Exception {
		HttpResponse<String> r = post("rest/genel/il/add", "{\"ilAdi\":\"\"}");
		assertEquals(500, r.statusCode());
		// FAIL_ON_TRAILING_TOKENS makes readTree throw if the body holds anything after its first
		// JSON value, for example a second error object.
		assertEquals(r.body(), "500", new ObjectMapper().enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS).readTree(r.body()).get("code").asText());
	}

	private static HttpResponse<String> post(String yol, String json) throws Exception {
		// A new client for each call; the base address from WebApp.start is used as the prefix of
		// every path.
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(WebApp.start() + yol)).header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString());
	}

	/** The same request sent from the loopback address 127.0.0.2: returns the status line. */
	private static String baskaAdrestenPost(String yol, String json) throws Exception {
		URI u = URI.create(WebApp.start() + yol);
		try (Socket s = new Socket(InetAddress.getByName(u.getHost()), u.getPort(), InetAddress.getByName("127.0.0.2"), 0)) {
			OutputStream out = s.getOutputStream();
			byte[] govde = json.getBytes(StandardCharsets.UTF_8);
			// Content-Length counts the UTF-8 bytes of the body; Connection: close lets
			// readAllBytes return once the server closes.
			out.write(("POST " + u.getPath() + " HTTP/1.1\r\nHost: " + u.getHost() + "\r\nContent-Type: application/json\r\nContent-Length: " + govde.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			out.write(govde);
			out.flush();
			InputStream in = s.getInputStream();
			// Only the first line of the reply is kept, the status line.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r\n")[0];
		}
	}
}
