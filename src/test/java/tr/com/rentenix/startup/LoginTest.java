package tr.com.rentenix.startup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tr.com.rentenix.test.WebApp.Browser;

/** Login by database password, the menu behind it, and logout. */
public class LoginTest {

	@Test
	public void girisMenuCikis() throws Exception {
		Browser b = new Browser();
		String sayfa = b.post("login.do", "kullaniciKodu", "admin", "parola", "yanlis123", "guvenlikKodu", "x");
		assertFalse("a wrong password is refused", sayfa.contains("menu"));
		sayfa = b.post("login.do", "kullaniciKodu", "admin", "parola", "asya2026", "guvenlikKodu", "x");
		assertTrue(sayfa, b.get("genel/menu/list.do").contains("genel/il/search.do"));
		b.get("logout.do");
		assertFalse("after logout the menu is closed", b.get("genel/menu/list.do").contains("genel/il/search.do"));
	}
}
