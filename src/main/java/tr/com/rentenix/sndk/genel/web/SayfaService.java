/*
 * Reads the attachments linked to a page: it counts them, picks the n-th one, lists them or finds
 * one by filename, always from s_sayfa_belge joined to x_dosya. Rows are classified by a type
 * column (RESIM, VIDEO, DOSYA) and, for images, by an extra-info column (GALERI, KUCUK, YAN). The
 * getNth wrappers all delegate to getNthFotoVideo, which can also search a second page. getYayin
 * and getZip delegate to getDosyaByFilename with a regex pattern. listFotoVideo passes every row
 * through DosyaCursor, which turns the numeric codes into labels and sets a URL.
 */
package tr.com.rentenix.sndk.genel.web;

import java.util.Collection;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.startup.constant.Constant;
import tr.com.rentenix.startup.dosya.DosyaForm;

public class SayfaService extends AgemCrudService 
{
	/**
	 * Resim türü ekbilgi alanları için galeri resmi
	 */
	public static final int GALERI = 1;
	/**
	 * Resim türü ekbilgi alanları için küçük resim
	 */
	public static final int KUCUK = 2;
	
	/**
	 * Resim türü ekbilgi alanları için yan resim
	 */
	public static final int YAN = 3;
	
	/**
	 * Belge türü: Resim
	 */
	public static final int RESIM = 1;
	/**
	 * Belge türü: Video
	 */
	public static final int VIDEO = 2;
	/**
	 * Belge türü: Karisik dosya
	 */
	public static final int DOSYA = 3;
	
	/**
	 * Counts the video rows of the page. A null result from queryForObject becomes 0, so callers
	 * get a number even when the page has nothing.
	 */
	public Long countVideoSayisi(Long sayfaId) {
		Object[] obj = { sayfaId, VIDEO };
		Long sayi =  (Long) BDBase.queryForObject(obj, null, "select count(*) from s_sayfa_belge where sayfa_id = ? and tur = ?", Long.class, null);
		if (sayi == null)
			sayi = 0L;
		return sayi;
	}
	
	/**
	 * Uses the same counting pattern, limited to gallery images (tur RESIM, ek_bilgi GALERI). The
	 * side and small variants below differ only in the ek_bilgi value.
	 */
	public Long countGaleriFotoSayisi(Long sayfaId) {
		Object[] obj = { sayfaId, RESIM, GALERI };
		Long sayi =  (Long) BDBase.queryForObject(obj, null, "select count(*) from s_sayfa_belge where sayfa_id = ? and tur = ? and ek_bilgi = ?", Long.class, null);
		if (sayi == null)
			sayi = 0L;
		return sayi;
	}
	
	public Long countYanFotoSayisi(Long sayfaId) {
		Object[] obj = { sayfaId, RESIM, YAN };
		Long sayi =  (Long) BDBase.queryForObject(obj, null, "select count(*) from s_sayfa_belge where sayfa_id = ? and tur = ? and ek_bilgi = ?", Long.class, null);
		if (sayi == null)
			sayi = 0L;
		return sayi;
	}
	
	public Long countKucukFotoSayisi(Long sayfaId) {
		Object[] obj = { sayfaId, RESIM, KUCUK };
		Long sayi =  (Long) BDBase.queryForObject(obj, null, "select count(*) from s_sayfa_belge where sayfa_id = ? and tur = ? and ek_bilgi = ?", Long.class, null);
		if (sayi == null)
			sayi = 0L;
		return sayi;
	}
	
	/**
	 * n is 1-based, because getNthFotoVideo passes n - 1 as the SQL offset. fotoSayfaId names a
	 * second page whose images are used after this page's own images.
	 */
	public DosyaForm getNthGaleriFoto (Long sayfaId, Long fotoSayfaId, int n) {
		return getNthFotoVideo(sayfaId, fotoSayfaId, RESIM, GALERI, n);
	}
	/**
	 * With fotoSayfaId null, the IN (?,?) list can only match sayfaId, because comparing a column
	 * with NULL is never true in SQL.
	 */
	public DosyaForm getNthYanFoto (Long sayfaId, int n) {
		return getNthFotoVideo(sayfaId, null, RESIM, YAN, n);
	}
	public DosyaForm getNthYanFoto (Long sayfaId, Long fotoSayfaId, int n) {
		return getNthFotoVideo(sayfaId, fotoSayfaId, RESIM, YAN, n);
	}

	public DosyaForm getNthKucukFoto (Long sayfaId, Long fotoSayfaId, int n) {
		return getNthFotoVideo(sayfaId, fotoSayfaId, RESIM, KUCUK, n);
	}
	
	public DosyaForm getNthVideo (Long sayfaId, Long fotoSayfaId, int n) {
		// Passing ekBilgi as null selects the branch that ignores ek_bilgi, so every video row of
		// both pages qualifies.
		return getNthFotoVideo(sayfaId, fotoSayfaId, VIDEO, null, n);
	}
	
	/**
	 * Rows of both pages are merged, with sayfaId's rows ranked first by the CASE expression and
	 * then ordered by sira, and the offset picks a single row. Example: the page has 2 gallery
	 * images and n = 3, so offset 2 skips both and returns the first gallery image of fotoSayfaId.
	 */
	public DosyaForm getNthFotoVideo (Long sayfaId, Long fotoSayfaId, Integer tur, Integer ekBilgi, int n) {
		// This branch also maps content_type into contentType. The ek_bilgi branch below maps only
		// the id and the description.
		if (ekBilgi == null) {
			Object[] obj = { sayfaId, fotoSayfaId, tur, sayfaId, n - 1 };
			return (DosyaForm) BDBase.queryForObject(obj, new String[] { "dosyaId", "tanim", "contentType" },
					"select x_dosya.dosya_id, x_dosya.tanim, x_dosya.content_type "
							+ " from s_sayfa_belge inner join x_dosya on (x_dosya.dosya_id = s_sayfa_belge.dosya_id)" + " where s_sayfa_belge.sayfa_id in (?,?) "
							+ "  and s_sayfa_belge.tur = ?" + " order by case when s_sayfa_belge.sayfa_id = ? then 1 else 2 end, s_sayfa_belge.sira offset ? limit 1",
					DosyaForm.class, null);
		}
		
		// The parameter order must match the placeholders: both page ids for IN, type, extra info,
		// sayfaId again for the ordering CASE, then the offset.
		Object[] obj = { sayfaId, fotoSayfaId, tur, ekBilgi, sayfaId, n - 1 };
		return (DosyaForm) BDBase.queryForObject(obj, new String[] { "dosyaId", "tanim" },
				"select x_dosya.dosya_id, x_dosya.tanim "
						+ " from s_sayfa_belge inner join x_dosya on (x_dosya.dosya_id = s_sayfa_belge.dosya_id)" + " where s_sayfa_belge.sayfa_id in (?,?) "
						+ "  and s_sayfa_belge.tur = ?" + "   and s_sayfa_belge.ek_bilgi = ?" + " order by case when s_sayfa_belge.sayfa_id = ? then 1 else 2 end, s_sayfa_belge.sira offset ? limit 1",
				DosyaForm.class, null);
	}
	
	@SuppressWarnings("unchecked")
	public Collection<DosyaForm> listFotoVideo (Long sayfaId, Long fotoGaleriId, Long videoGaleriId) {
		Object[] obj = { sayfaId, fotoGaleriId, RESIM, videoGaleriId, VIDEO, sayfaId };
		return (Collection<DosyaForm>) BDBase.queryForList(obj, new String[] { "dosyaId", "tanim", "filename", "tur", "ekBilgi" },
				"select x_dosya.dosya_id, x_dosya.tanim, x_dosya.filename, s_sayfa_belge.tur, s_sayfa_belge.ek_bilgi"
						+ " from s_sayfa_belge inner join x_dosya on (x_dosya.dosya_id = s_sayfa_belge.dosya_id)" + " where s_sayfa_belge.sayfa_id = ?  or (s_sayfa_belge.sayfa_id = ? and s_sayfa_belge.tur = ?) or (s_sayfa_belge.sayfa_id = ? and s_sayfa_belge.tur = ?)"
						+ " order by  s_sayfa_belge.tur, case when s_sayfa_belge.sayfa_id = ? then 1 else 2 end, s_sayfa_belge.sira",
				DosyaForm.class, new DosyaCursor(), null);
	}
	
	/**
	 * Rewrites each fetched row in place. tur and ekBilgi arrive as strings: tur "1" becomes
	 * "image" and ek_bilgi "3", "2" or "1" becomes a Turkish label; "2" and "3" become "video" and
	 * "other" with ekBilgi cleared. Codes that match nothing are left as they are.
	 */
	private static class DosyaCursor implements BDCursorInterface {

		public boolean execute(Object obj) {
			DosyaForm d = (DosyaForm) obj;
			if ("1".equals(d.getTur())) {
				d.setTur("image");
				if ("3".equals(d.getEkBilgi())) {
					d.setEkBilgi("Yan Resim");
				} else if ("2".equals(d.getEkBilgi())) {
					d.setEkBilgi("Küçük Resim");
				} else if ("1".equals(d.getEkBilgi())) {
					d.setEkBilgi("Galeri Resmi");
				}
			} else if ("2".equals(d.getTur())) {
				d.setTur("video");
				d.setEkBilgi(null);
			} else if ("3".equals(d.getTur())) {
				d.setTur("other");
				d.setEkBilgi(null);
			}
			// The file id is appended directly to the configured base, with no separator added.
			// When the base is not set, the URL is cleared.
			if (Constant.C_RESIM_URL != null) {
				d.setUrl(Constant.C_RESIM_URL + d.getDosyaId());
			} else {
				d.setUrl(null);
			}
			return true;
		}
	}
	
	/**
	 * Returns the first DOSYA attachment whose lowercased filename ends in .pdf.
	 */
	public DosyaForm getYayin (Long sayfaId) {
		return getDosyaByFilename(sayfaId, "\\.pdf$");
	}
	
	@SuppressWarnings("unchecked")
	public Collection<DosyaForm> listDosya (Long sayfaId) {
		Object[] obj = { sayfaId, DOSYA };
		return (Collection<DosyaForm>) BDBase.queryForList(obj, new String[] { "dosyaId", "tanim" },
				"select x_dosya.dosya_id, x_dosya.tanim "
						+ " from s_sayfa_belge inner join x_dosya on (x_dosya.dosya_id = s_sayfa_belge.dosya_id)" + " where s_sayfa_belge.sayfa_id = ? "
						+ "  and s_sayfa_belge.tur = ?" + " order by s_sayfa_belge.sira",
				DosyaForm.class, null);
	}
	
	/**
	 * filename is a PostgreSQL regular expression (the ~ operator) matched against the lowercased
	 * filename, so patterns must be written in lower case. Only DOSYA-type rows qualify, and the
	 * one with the lowest sira wins.
	 */
	public DosyaForm getDosyaByFilename (Long sayfaId, String filename) {
		Object[] obj = { sayfaId, DOSYA, filename };
		return (DosyaForm) BDBase.queryForObject(obj, new String[] { "dosyaId", "tanim" },
				"select x_dosya.dosya_id, x_dosya.tanim "
						+ " from s_sayfa_belge inner join x_dosya on (x_dosya.dosya_id = s_sayfa_belge.dosya_id)" + " where s_sayfa_belge.sayfa_id = ? "
						+ "  and s_sayfa_belge.tur = ?"
						+ "   and lower(x_dosya.filename) ~ ?"
						+ " order by s_sayfa_belge.sira offset 0 limit 1",
				DosyaForm.class, null);		
	}
	
	public DosyaForm getZip (Long sayfaId) {
		// The pattern accepts both the dotted and the dotless i spellings of the .zip ending.
		return getDosyaByFilename(sayfaId, "\\.z(i|ı)p$");
	}
	

}
