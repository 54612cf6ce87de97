package tr.com.rentenix.db.connection;

/**
 * Chooses which user name database requests are made under.
 */
public interface LoggableUserNameInterface {
	
	/**
	 * <p>
	 * Veri tabanına binen isteklerin hangi kullanıcı adına binerek yapılacağını
	 * bu interface ile  belirleyeceğiz.
	 * </p>
	 */
	String userName();

}
