package tr.com.rentenix.authentication;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.Rdn;
import javax.servlet.ServletContext;

import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.user.User;

/**
 * LDAP ile giris: kullanici kendi DN'i ve parolasiyla baglanabiliyorsa parola dogrudur.
 * Bos verilen sunucu ve temel DN oturumdaki __LDAP_SERVER / __LDAP_SERVER_PARAM degerlerinden
 * (AgemUtils), orada yoksa ayni adli context-param'dan okunur; arama kolonu bos ise "uid".
 */
public class LDAPAuthentication {

	private static String server;
	private static String baseDn;
	private static String searchColumn;

	/**
	 * Empty arguments fall back to session or context-param values. checkUser returns null while
	 * server stays empty, so call this first.
	 */
	public static void init(String ldapServer, String ldapBaseDn, String ldapSearchColumn) {
		server = AgemUtils.isEmpty(ldapServer) ? setting(AgemConstant.C_LDAP_SERVER, AgemUtils.getLDAPServer()) : ldapServer;
		baseDn = AgemUtils.isEmpty(ldapBaseDn) ? setting(AgemConstant.C_LDAP_SERVER_PARAM, AgemUtils.getLDAPServerParam()) : ldapBaseDn;
		searchColumn = AgemUtils.isEmpty(ldapSearchColumn) ? "uid" : ldapSearchColumn;
	}

	/**
	 * The context-param is read only when value is empty and a servlet context is bound to this
	 * thread.
	 */
	private static String setting(String key, String value) {
		ServletContext sc = UserContext.getServletContext();
		if (AgemUtils.isEmpty(value) && sc != null) {
			value = sc.getInitParameter(key);
		}
		return value;
	}

	/**
	 * Kullanici kodu ve parolayla baglanir; basarirsa kullaniciyi, parola yanlissa null doner.
	 */
	public static Object checkUser(User user, String password) throws NamingException {
		// bos parola LDAP'ta anonim baglanti sayilir, giris olarak kabul edilmez
		if (user == null || AgemUtils.isEmpty(password) || AgemUtils.isEmpty(server)) {
			return null;
		}
		// The user code is escaped, so a comma in it cannot add RDN parts: "a,b" becomes
		// "uid=a\,b".
		String dn = searchColumn + "=" + Rdn.escapeValue(user.getUserCode())
				+ (AgemUtils.isEmpty(baseDn) ? "" : "," + baseDn);

		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, server.contains("://") ? server : "ldap://" + server);
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, dn);
		env.put(Context.SECURITY_CREDENTIALS, password);
		DirContext ctx = null;
		try {
			ctx = new InitialDirContext(env);
			return user;
		} catch (AuthenticationException e) {
			return null;
		} finally {
			// The context only proves the bind, so it is closed at once, also after a failure.
			if (ctx != null) {
				ctx.close();
			}
		}
	}
}
