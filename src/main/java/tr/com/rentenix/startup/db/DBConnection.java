/*
 * Hands out connections from ResourceManager and rethrows a JNDI NamingException as an unchecked
 * RuntimeException that keeps it as the cause.
 */
package tr.com.rentenix.startup.db;

import java.sql.Connection;

import javax.naming.NamingException;

import tr.com.rentenix.common.ResourceManager;
import tr.com.rentenix.db.connection.DBConnectionInterface;

public class DBConnection implements DBConnectionInterface {
    @Override
    public Connection getConnection() {
        try {
            return ResourceManager.getConnection();
        } catch (NamingException e) {
            throw new RuntimeException(e);
        }
    }

}
