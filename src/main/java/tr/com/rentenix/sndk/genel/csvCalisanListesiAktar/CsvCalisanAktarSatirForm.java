/*
 * Holds one row of an employee transfer file: the parser fills tckNo and adSoyad, and the
 * service's database lookup then adds calisanId, names, isyeri and isyeriId, plus a status
 * message. Its id and style class expose tckNo and calisanId to the table rendering.
 */
package tr.com.rentenix.sndk.genel.csvCalisanListesiAktar;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.tag.display.decorator.AgemRowClassInterface;

public class CsvCalisanAktarSatirForm extends AgemForm implements
		AgemRowClassInterface {

	private static final long serialVersionUID = -2913051964323174249L;

	private Long tckNo;
	private String adSoyad;
	private String ad;

	private String soyad;

	private String isyeri;
	private Long calisanId;
	private Long isyeriId;
	private String mesaj;

	public String getAd() {
		return ad;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public String getSoyad() {
		return soyad;
	}

	public void setSoyad(String soyad) {
		this.soyad = soyad;
	}

	public Long getCalisanId() {
		return this.calisanId;
	}

	public void setCalisanId(Long calisanId) {
		this.calisanId = calisanId;
	}

	public String getMesaj() {
		return mesaj;
	}

	public void setMesaj(String mesaj) {
		this.mesaj = mesaj;
	}

	public Long getTckNo() {
		return tckNo;
	}

	public void setTckNo(Long tckNo) {
		this.tckNo = tckNo;
	}

	@Override
	public Object getId() {
		// Identity uses tckNo only, so 12345 gives t12345 and a row without one gives t.
		return "t" + (tckNo != null ? tckNo.toString() : "");
	}

	@Override
	public void setId(Object id) {

	}

	@Override
	public AgemForm renew() {
		return null;
	}

	@Override
	public boolean equals(Object obj) {

		if (obj instanceof CsvCalisanAktarSatirForm) {
			CsvCalisanAktarSatirForm s = (CsvCalisanAktarSatirForm) obj;
			// Rows match only when both have the same non-null tckNo.
			if (s.getTckNo() != null
					&& this.getTckNo() != null
					&& s.getTckNo().longValue() == this.getTckNo().longValue()) {
				return true;
			}
			return false;
		}

		return false;
	}


	public String getAdSoyad() {

		return StringUtils.join(new Object[] {ad, soyad}, " ");

	}

	/**
	 * Ad ve Soyad verilmeli.
	 * 
	 * @param adSoyad
	 */
	public void setAdSoyad(String adSoyad) {

		// Indexes 0 and 1 are read, so parseAdSoyad must return at least two entries.
		String[] split = AsyaUtil.getInstance().parseAdSoyad(adSoyad);

		this.setAd(split[0]);
		this.setSoyad(split[1]);

	}

	public String getIsyeri() {
		return isyeri;
	}

	public void setIsyeri(String isyeri) {
		this.isyeri = isyeri;
	}

	@Override
	public String styleClass() {
		// A missing calisanId, as when the service clears it for a row already in the target
		// workplace, renders as calisanAttr#; id 7 gives calisanAttr7.
		return "calisanAttr" + ((calisanId == null ? "#" : calisanId));
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

}
