/*
 * Checks a file's width, height, size and extension against limits read from the x_dosya_denetim
 * row for the given type. It returns a user message for the first limit broken, or null when all
 * pass.
 */
package tr.com.rentenix.startup.dosya;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.db.operations.BDBase;

public class DosyaDenetleyici {

	// bir kere database e bakilan dosyanin denetim verileri cachelere aliniyor
	private static Map<String, DosyaDenetlemeBean> checkMap = new HashMap<>();
	
	/**
	 * A null argument skips its check, and a null type returns null at once.
	 */
	public static String denetle(String type, Integer width, Integer height, Long size, String extension) {
		if (type != null) {
			DosyaDenetlemeBean c = checkMap.get(type);
			if(c == null){
				c = (DosyaDenetlemeBean) BDBase.queryForObject(
						new Object[] { type },
						new String[] { 
								"tur",
								"width",
								"height",
								"size",
								"extensions" },
						"select tur, width, height, size, extensions from x_dosya_denetim where tur = ? ",
						DosyaDenetlemeBean.class,
						null);
				// The cache is static and shared by all callers; only found rows are cached, so a
				// type with no row is queried again on every call.
				if(c!=null){
					checkMap.put(type, c);
				}
			}
			if(c!=null){
				if (c.getWidth() != null && width != null && c.getWidth() < width) {
					return new StringBuilder("Resim geni\u015fli\u011fi ").append(c.getWidth()).append(" pikselden fazla olamaz...").toString();
				} else if(c.getHeight() != null && height!=null && c.getHeight() < height){
					return new StringBuilder("Sayfa y\u00fcksekli\u011fi ").append(c.getHeight()).append(" pikselden fazla olamaz...").toString();
				} else if(c.getSize() != null && size!=null && (c.getSize()*1024L) < size){
					// The limit is in kilobytes, so a limit of 200 rejects anything over 204800
					// bytes.
					return new StringBuilder("Dosya b\u00fcy\u00fckl\u00fc\u011f\u00fc en fazla ").append(c.getSize()).append("K olmal\u0131d\u0131r...").toString();
				} else if(c.getExtensions()!=null && extension!=null
						&& StringUtils.indexOf(c.getExtensions().toUpperCase(), extension.toUpperCase())==-1){
					// Reached by a case-insensitive substring test, so "png" passes against a list
					// "jpg,png".
					return new StringBuilder("Dosya istenilen formatta de\u011fil... ")
							.append("L\u00fctfen ")
							.append(c.getExtensions())
							.append(" formatlar\u0131nda bir dosya se\u00e7iniz..." ).toString();
				}
			}
		}
		return null;
	}
	
}
