/*
 * Read-only view of a user: code, name, password and LDAP flag.
 */
package tr.com.rentenix.user;

public interface User {
	public String getUserCode();
	public String getUserName();
	public String getPassword();
	public boolean isLDAPUser();
	
}
