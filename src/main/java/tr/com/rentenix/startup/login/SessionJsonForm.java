/*
 * Plain data holder that a Jackson ObjectMapper fills from the decrypted token JSON in
 * TokenResolver. It carries the user form, three sets of permission entries and a timestamp, and
 * is then handed with the session to LoginService.readSessionAttributes.
 */
package tr.com.rentenix.startup.login;

import java.util.HashSet;

import tr.com.rentenix.startup.kullanici.KullaniciForm;

public class SessionJsonForm {

	private KullaniciForm kullanici;
	/**
	 * Elements are typed Object, so Jackson stores whatever JSON values appear here (strings,
	 * numbers, maps) rather than a fixed type.
	 */
	private HashSet<Object> actions;
	private HashSet<Object> roles;
	private HashSet<Object> rights;
	/**
	 * Primitive long, so a token JSON without this field leaves it at 0.
	 */
	private long timestamp;

	public KullaniciForm getKullanici() {
		return kullanici;
	}

	public void setKullanici(KullaniciForm kullanici) {
		this.kullanici = kullanici;
	}

	public HashSet<Object> getActions() {
		return actions;
	}

	public void setActions(HashSet<Object> actions) {
		this.actions = actions;
	}

	public HashSet<Object> getRoles() {
		return roles;
	}

	public void setRoles(HashSet<Object> roles) {
		this.roles = roles;
	}

	public HashSet<Object> getRights() {
		return rights;
	}

	public void setRights(HashSet<Object> rights) {
		this.rights = rights;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
