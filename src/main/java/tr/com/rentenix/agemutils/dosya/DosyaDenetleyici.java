/*
 * Checks a file's pixel size, byte size and extension against a rule row from x_dosya_denetim,
 * chosen by type. It returns a Turkish message for the first broken rule, or null when the file
 * passes. Rows are loaded lazily and kept in a static map shared by all callers.
 */
package tr.com.rentenix.agemutils.dosya;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.startup.dosya.DosyaDenetlemeBean;

public class DosyaDenetleyici {
	
	/**
	 * Maps each rule type to its row. It is filled on first use and never cleared, so later edits
	 * to the table are not seen while this class stays loaded.
	 */
	private static Map<String, DosyaDenetlemeBean> checkMap = new HashMap<String, DosyaDenetlemeBean>();
	
	/**
	 * A null type or a missing row counts as a pass. A null limit or a null input skips only its
	 * own check.
	 */
	public static String denetle(String type, Integer width, Integer height, Long size, String extension) {
		if (type == null) {
			return null;
		}
		DosyaDenetlemeBean c = checkMap.get(type);
		if (c == null) {
			c = (DosyaDenetlemeBean)BDBase.queryForObject(new Object[]{type}, new String[]{"tur", "width", "height", "size", "extensions"}, "select tur, width, height, size, extensions from x_dosya_denetim where tur = ? ", DosyaDenetlemeBean.class, null);
			// Types with no row are not cached, so they are queried again on every call.
			if (c!=null) {
				checkMap.put(type, c);
			}
		}
		if (c != null) {
			if (c.getWidth() != null && width != null && c.getWidth() < width) {
				return new StringBuilder("Resim genişliği ").append(c.getWidth()).append(" pikselden fazla olamaz...").toString();
			}
			if (c.getHeight() != null && height != null && c.getHeight() < height) {
				return new StringBuilder("Sayfa yüksekliği ").append(c.getHeight()).append(" pikselden fazla olamaz...").toString();
			}
			// The limit is in kilobytes: size 100 allows up to 102400 bytes, and 102401 is
			// rejected.
			if (c.getSize() != null && size != null && (c.getSize() * 1024L) < size) {
				return new StringBuilder("Dosya büyüklüğü en fazla ").append(c.getSize()).append("K olmalıdır...").toString();
			}
			// The extension is matched without regard to case, as a substring of the list, so png
			// passes against JPG,PNG.
			if (c.getExtensions() != null && extension != null && StringUtils.indexOf(c.getExtensions().toUpperCase(), extension.toUpperCase()) == -1) {
				return new StringBuilder("Dosya istenilen formatta değil... Lütfen ").append(c.getExtensions()).append(" formatlarında bir dosya seçiniz...").toString();
			}
		}
		return null;
	}
}
