/*
 * Checks that the running app rereads agemi18.properties from the build's classes directory on the
 * cron the file itself sets. The file is given an every-second schedule, and the app is started.
 * Then a key is added, and its value is polled until it appears. The file's original bytes are
 * always written back.
 */
package tr.com.rentenix.plugin;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

import tr.com.rentenix.test.WebApp;

/** The i18 file of the plug-in is read again by AgemI18Job, on the schedule the file itself asks for. */
public class AgemI18JobTest {

	@Test
	public void degisenDosyaZamanindaOkunur() throws Exception {
		Path dosya = Paths.get(System.getProperty("buildDir", "target"), "classes", "agemi18.properties");
		byte[] asil = Files.readAllBytes(dosya);
		try {
			Files.write(dosya, "quartz.agemi18.cron=0/1 * * * * ?\n".getBytes(StandardCharsets.ISO_8859_1));
			WebApp.start();
			assertEquals("a missing key answers itself", "deneme.anahtar", AgemI18Util.getInstance().getPropertyValue("deneme.anahtar"));
			// Waits past one tick of the one-second cron before the file changes.
			Thread.sleep(1100);
			Files.write(dosya, "quartz.agemi18.cron=0/1 * * * * ?\ndeneme.anahtar=Deneme\n".getBytes(StandardCharsets.ISO_8859_1));
			// Pushes the modification time 5 s ahead so the file reads as newer than when it was
			// last loaded.
			dosya.toFile().setLastModified(System.currentTimeMillis() + 5000);
			// Polls at most 50 times, 200 ms apart, about 10 seconds in all.
			for (int i = 0; i < 50 && !"Deneme".equals(AgemI18Util.getInstance().getPropertyValue("deneme.anahtar")); i++)
				Thread.sleep(200);
			assertEquals("Deneme", AgemI18Util.getInstance().getPropertyValue("deneme.anahtar"));
		} finally {
			Files.write(dosya, asil);
		}
	}
}
