package tr.com.rentenix.db.objects;

/**
 * dinamik olarak degerlerin set edilmesi istenmesi durumunda implemnent edilmesi gereken interface.
 * 
 * 
 */
public interface DBDefaultValueInterface {

	/**
	 * tablodaki bir kolonda varolacak alanin defaultValue degerini donduruyor.
	 * 
	 * @return
	 */
	public Object getValue(Object object);

}
