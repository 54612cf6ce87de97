package tr.com.rentenix.db.objects;

/**
 * DBOne2One anotasyonunda belirtilen dbOne2OneCallback default kullanimi.
 *
 */
public class DBDefaultOne2OneInterface implements DBOne2OneInterface {

	/**
	 * Always allows the insert; override to veto it by returning false.
	 */
	@Override
	public boolean beforeInsert(final Object objectToInsert, final Object methodObject) {
		return true;
	}

}
