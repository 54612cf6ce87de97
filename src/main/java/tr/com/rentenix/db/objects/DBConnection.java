package tr.com.rentenix.db.objects;

import java.sql.Connection;

import javax.naming.NamingException;

import tr.com.rentenix.common.ResourceManager;
import tr.com.rentenix.db.connection.DBConnectionInterface;

/**
 * DBConnectionInterface uzerinden baglanti ta&#351;&#305;rken connection bulamazsa kullanmasi i&ccedil;in
 * ResourceManager.getConnection() metodunu kullan&#305;lm&#305;&#351;t&#305;r . bu implementation yerine kendisi bir
 * connection firlatmak istiyor ise yukarki interfaceyi implement etmesi gerekiyor
 * 
 * 
 */
public class DBConnection implements DBConnectionInterface {

	/**
	 * DB connection implementasyonu oldugu i&ccedil;in connection borrow edilmelidir
	 * 
	 * @see tr.com.rentenix.db.connection.DBConnectionInterface#getConnection()
	 */
	@Override
	public Connection getConnection() {
		// Connections come from ResourceManager; a NamingException from the lookup is wrapped
		// unchecked so the interface needs no throws clause.
		try {
			return ResourceManager.getConnection();
		} catch (final NamingException e) {

			throw new RuntimeException(e);
		}
	}

}
