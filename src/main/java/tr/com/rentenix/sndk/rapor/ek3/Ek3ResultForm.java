/*
 * Carries the one Ek-3 row, with each field filled from the query column at its order position;
 * the getters pad the codes to the fixed widths the template expects.
 */
package tr.com.rentenix.sndk.rapor.ek3;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class Ek3ResultForm {
	@DBListResultAttribute(order=1)
	private String tanim;
	@DBListResultAttribute(order=2)
	private String adres;
	@DBListResultAttribute(order=3)
	private String tel;
	@DBListResultAttribute(order=4)
	private String fax;
	@DBListResultAttribute(order=5)
	private String isKolu;
	@DBListResultAttribute(order=6)
	private String sendikaKodu;
	@DBListResultAttribute(order=7)
	private String tckNo;
	@DBListResultAttribute(order=8)
	private String adSoyad;

	public String getTanim() {
		return tanim;
	}

	public void setTanim(String tanim) {
		this.tanim = tanim;
	}

	public String getAdres() {
		return adres;
	}

	public void setAdres(String adres) {
		this.adres = adres;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getIsKolu() {
		// Zero-pads to two characters, so "5" becomes "05"; longer values come back unchanged and
		// null stays null.
		return StringUtils.leftPad(isKolu,2,'0');
	}

	public void setIsKolu(String isKolu) {
		this.isKolu = isKolu;
	}

	public String getSendikaKodu() {
		// Zero-pads to three characters: "7" becomes "007".
		return StringUtils.leftPad(sendikaKodu,3,'0');
	}

	public void setSendikaKodu(String sendikaKodu) {
		this.sendikaKodu = sendikaKodu;
	}

	public String getTckNo() {
		// Space-pads to eleven characters so the value lines up with the eleven digit cells Ek3Xls
		// fills; a nine-character value gains two leading spaces.
		return StringUtils.leftPad(tckNo,11,' ');
	}

	public void setTckNo(String tckNo) {
		this.tckNo = tckNo;
	}

	public String getAdSoyad() {
		return adSoyad;
	}

	public void setAdSoyad(String adSoyad) {
		this.adSoyad = adSoyad;
	}
}
