package tr.com.rentenix.sndk.genel.isciAidatListesi;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;

public class IsciAidatListesiForm extends AgemForm {

	private static final long serialVersionUID = 6638388783443311595L;
	
	/**
	 * Each order value is the position of the matching column in IsciAidatListesiDynQuery's select
	 * list; adding or moving a column there means renumbering here.
	 */
	@DBListResultAttribute(order = 1)
	private Long kisiId;
	@DBListResultAttribute(order = 2)
	private Long isyeriId;
	@DBListResultAttribute(order = 3)
	private String tckNo;
	@DBListResultAttribute(order = 4)
	private String adSoyad;
	/**
	 * Filled from the fifth column, the workplace number shaped as seven digits, a dot, three
	 * digits, e.g. 0001234.034.
	 */
	@DBListResultAttribute(order = 5)
	private String sgkKisaNo;
	@DBListResultAttribute(order = 6)
	private String sube;
	@DBListResultAttribute(order = 7)
	private String unvan;
	@DBListResultAttribute(order = 8)
	@DoubleFormatAttribute
	private Double tutar;
	/**
	 * Only 'Üye' or 'D/A'; any other tur code comes back null.
	 */
	@DBListResultAttribute(order = 9)
	private String aidatTur;
	@DBListResultAttribute(order = 10)
	private String ilAdi;
	@DBListResultAttribute(order = 11)
	private String kategori;
	@DBListResultAttribute(order = 12)
	private String kisaAd;
	/**
	 * Falls back to the workplace's own title when there is no head office.
	 */
	@DBListResultAttribute(order = 13)
	private String merkezUnvan;
	/**
	 * Uses the head office number when a head office exists, otherwise the workplace's own number.
	 */
	@DBListResultAttribute(order = 14)
	private String merkezSgkNo;
	/**
	 * Period text as year, dash, two-digit month, e.g. 2023-04 for year 2023 and month 4.
	 */
	@DBListResultAttribute(order = 15)
	private String donem;

	
	
	/**
	 * The person id serves as the row id of this list form.
	 */
	public Object getId() {
		return kisiId;
	}

	/**
	 * Accepts any object whose text parses as a Long; text that does not parse throws
	 * NumberFormatException.
	 */
	public void setId(Object id) {
		if (id == null)
			kisiId = null;
		else
			kisiId = new Long(id.toString());
	}
	
	@Override
	public AgemForm renew() {
		return new IsciAidatListesiForm();
	}


	/**
	 * @return the kisiId
	 */
	public Long getKisiId() {
		return kisiId;
	}


	/**
	 * @param kisiId the kisiId to set
	 */
	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}


	/**
	 * @return the isyeriId
	 */
	public Long getIsyeriId() {
		return isyeriId;
	}


	/**
	 * @param isyeriId the isyeriId to set
	 */
	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}


	/**
	 * @return the tckNo
	 */
	public String getTckNo() {
		return tckNo;
	}


	/**
	 * @param tckNo the tckNo to set
	 */
	public void setTckNo(String tckNo) {
		this.tckNo = tckNo;
	}


	/**
	 * @return the sgkKisaNo
	 */
	public String getSgkKisaNo() {
		return sgkKisaNo;
	}


	/**
	 * @param sgkKisaNo the sgkKisaNo to set
	 */
	public void setSgkKisaNo(String sgkKisaNo) {
		this.sgkKisaNo = sgkKisaNo;
	}


	/**
	 * @return the sube
	 */
	public String getSube() {
		return sube;
	}


	/**
	 * @param sube the sube to set
	 */
	public void setSube(String sube) {
		this.sube = sube;
	}


	/**
	 * @return the adSoyad
	 */
	public String getAdSoyad() {
		return adSoyad;
	}


	/**
	 * @param adSoyad the adSoyad to set
	 */
	public void setAdSoyad(String adSoyad) {
		this.adSoyad = adSoyad;
	}


	/**
	 * @return the unvan
	 */
	public String getUnvan() {
		return unvan;
	}


	/**
	 * @param unvan the unvan to set
	 */
	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}


	/**
	 * @return the tutar
	 */
	public Double getTutar() {
		return tutar;
	}


	/**
	 * @param tutar the tutar to set
	 */
	public void setTutar(Double tutar) {
		this.tutar = tutar;
	}


	/**
	 * @return the aidatTur
	 */
	public String getAidatTur() {
		return aidatTur;
	}


	/**
	 * @param aidatTur the aidatTur to set
	 */
	public void setAidatTur(String aidatTur) {
		this.aidatTur = aidatTur;
	}

	/**
	 * @return the ilAdi
	 */
	public String getIlAdi() {
		return ilAdi;
	}

	/**
	 * @param ilAdi the ilAdi to set
	 */
	public void setIlAdi(String ilAdi) {
		this.ilAdi = ilAdi;
	}

	/**
	 * @return the kategori
	 */
	public String getKategori() {
		return kategori;
	}

	/**
	 * @param kategori the kategori to set
	 */
	public void setKategori(String kategori) {
		this.kategori = kategori;
	}

	/**
	 * @return the kisaAd
	 */
	public String getKisaAd() {
		return kisaAd;
	}

	/**
	 * @param kisaAd the kisaAd to set
	 */
	public void setKisaAd(String kisaAd) {
		this.kisaAd = kisaAd;
	}

	/**
	 * @return the merkezUnvan
	 */
	public String getMerkezUnvan() {
		return merkezUnvan;
	}

	/**
	 * @param merkezUnvan the merkezUnvan to set
	 */
	public void setMerkezUnvan(String merkezUnvan) {
		this.merkezUnvan = merkezUnvan;
	}

	/**
	 * @return the merkezSgkNo
	 */
	public String getMerkezSgkNo() {
		return merkezSgkNo;
	}

	/**
	 * @param merkezSgkNo the merkezSgkNo to set
	 */
	public void setMerkezSgkNo(String merkezSgkNo) {
		this.merkezSgkNo = merkezSgkNo;
	}

	/**
	 * @return the donem
	 */
	public String getDonem() {
		return donem;
	}

	/**
	 * @param donem the donem to set
	 */
	public void setDonem(String donem) {
		this.donem = donem;
	}
	

}
