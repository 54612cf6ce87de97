/*
 * Holds one row of the web message list: the twelve DBListResultAttribute orders run 1 to 12 in
 * the same sequence as the twelve columns selected by WebMesajParameterForm's query, which names
 * this class as its result class. The same class also serves as the form that
 * WebMesajService.delete casts to, and it reads only webMesajId from it. getId and setId expose
 * that column as the record identity.
 */
package tr.com.rentenix.sndk.genel.webMesaj;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class WebMesajForm extends AgemForm{

	private static final long serialVersionUID = -5841097427329462477L;
	
	@DBListResultAttribute(order=1)
	private Long webMesajId;
	@DBListResultAttribute(order=2)
	private String konu;
	@DBListResultAttribute(order=3)
	private String gonderen;
	@DBListResultAttribute(order=4)
	private Long kisiId;
	@DBListResultAttribute(order=5)
	private String icerik;
	@DBListResultAttribute(order=6)
	private String tarih;
	@DBListResultAttribute(order=7)
	private String ip;
	@DBListResultAttribute(order=8)
	private Integer okundu;
	@DBListResultAttribute(order=9)
	private String sonOkuyan;
	@DBListResultAttribute(order=10)
	private String okumaTarihi;
	/**
	 * Filled from the query's case expression: the free-text m.kisi when no person is linked,
	 * otherwise the linked person's first name, a space and the last name.
	 */
	@DBListResultAttribute(order=11)
	private String ilgili;
	@DBListResultAttribute(order=12)
	private String eposta;
	
	@Override
	public Object getId() {
		return webMesajId;
	}

	@Override
	public AgemForm renew() {
		return new WebMesajForm();
	}

	@Override
	public void setId(Object id) {
		// Accepts any object by parsing its toString, so Integer 42, Long 42 and the String "42"
		// all yield 42L; a non-numeric string such as "abc" throws NumberFormatException.
		if(id == null)
			this.webMesajId = null;
		else
			this.webMesajId = new Long(id.toString());
	}

	public Long getWebMesajId() {
		return webMesajId;
	}
	public void setWebMesajId(Long webMesajId) {
		this.webMesajId = webMesajId;
	}
	public String getKonu() {
		return konu;
	}
	public void setKonu(String konu) {
		this.konu = konu;
	}
	public String getGonderen() {
		return gonderen;
	}
	public void setGonderen(String gonderen) {
		this.gonderen = gonderen;
	}
	public Long getKisiId() {
		return kisiId;
	}
	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}
	public String getIcerik() {
		return icerik;
	}
	public void setIcerik(String icerik) {
		this.icerik = icerik;
	}
	public String getTarih() {
		return tarih;
	}
	public void setTarih(String tarih) {
		this.tarih = tarih;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public Integer getOkundu() {
		return okundu;
	}
	public void setOkundu(Integer okundu) {
		this.okundu = okundu;
	}
	public String getSonOkuyan() {
		return sonOkuyan;
	}
	public void setSonOkuyan(String sonOkuyan) {
		this.sonOkuyan = sonOkuyan;
	}
	public String getOkumaTarihi() {
		return okumaTarihi;
	}
	public void setOkumaTarihi(String okumaTarihi) {
		this.okumaTarihi = okumaTarihi;
	}
	public String getIlgili() {
		return ilgili;
	}
	public void setIlgili(String ilgili) {
		this.ilgili = ilgili;
	}
	public String getEposta() {
		return eposta;
	}

	public void setEposta(String eposta) {
		this.eposta = eposta;
	}
	
}
