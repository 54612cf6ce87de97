package tr.com.rentenix.db.objects;

/**
 * DBOne2One anotasyonunda belirtilen dbOne2OneCallback icin tanimlanmasi gereken interface
 */
public interface DBOne2OneInterface {

	/**
	 * Return false to stop the one to one child insert; methodObject is passed as the caller gives
	 * it.
	 */
	public boolean beforeInsert(Object objectToInsert, final Object methodObject);

}
