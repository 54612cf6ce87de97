package tr.com.rentenix.db.objects;

/**
 * Implemented by persisted objects so the save code can tell insert from update by whether a key
 * is present.
 */
public interface DBObjectInterface {
	
	
	
	/**
	 * nesne ait oldugu db tablosuna eklenecegi zaman , eklenen kayit sonrasinda bazi degerlerin uretilmesi gerekebilir.
	 * mesela sequence ve veya id benzeri alanlar
	 * @return kayit varsa true yoksa false doner
	 */
	public boolean keyExists();

}
