package tr.com.rentenix.sndk.ws.mobile.impl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Contents of a mobile session token (see WebServiceUtil.encryptToken/decryptToken). Only the
 * encrypted token is stored (x_kullanici_cihaz.token); this form has no table of its own.
 */
public class TokenForm implements Serializable {

	/**
	 * Fixed at 1, so a recompiled class can still read a serialized token as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String username;
	private String key;
	private String deviceId;
	private String date;
	private Long kullaniciId;
	private String secretKey;
	/**
	 * Declared as ArrayList, a serializable type, so the whole form stays serializable; null when
	 * unset.
	 */
	private ArrayList<Long> subeler;
	/**
	 * "E" for a head-office user, who sees every branch.
	 */
	private String merkezKullanici;

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public Long getKullaniciId() {
		return kullaniciId;
	}
	public void setKullaniciId(Long kullaniciId) {
		this.kullaniciId = kullaniciId;
	}
	public String getSecretKey() {
		return secretKey;
	}
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
	public ArrayList<Long> getSubeler() {
		return subeler;
	}
	public void setSubeler(ArrayList<Long> subeler) {
		this.subeler = subeler;
	}
	public String getMerkezKullanici() {
		return merkezKullanici;
	}
	public void setMerkezKullanici(String merkezKullanici) {
		this.merkezKullanici = merkezKullanici;
	}
}
