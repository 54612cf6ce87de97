/*
 * Manual check that initializes resources from a single pipe-separated connection description,
 * installs the Oracle DBMS implementation and the connection interface, then runs a constant query
 * and prints its result.
 */
package tr.com.rentenix.db.operations;

import javax.naming.NamingException;

import tr.com.rentenix.common.ResourceManager;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.dbms.OracleDBMS;
import tr.com.rentenix.db.objects.DBConnection;

public class BDTest {

	public static void main(String[] args) throws NamingException {
		ResourceManager.init("oracle.jdbc.driver.OracleDriver|jdbc:oracle:thin:@203.0.113.10:1521:orcl|dbuser|PASSWORD");
		BDBase.DBMS_INTERFACE = new OracleDBMS();
		BDBase.DBMS_INTERFACE.init();
		DBConnectionFactory.getInstance().setConnectionInterface(new DBConnection());
		Integer id = (Integer) BDBase.queryForObject(new Object[] {}, null, "select 1234 from dual", Integer.class, null);
		System.out.println(id);
	}
	
}
