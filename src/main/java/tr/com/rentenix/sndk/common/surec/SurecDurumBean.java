package tr.com.rentenix.sndk.common.surec;

import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBObject;

/**
 * One state of a process in table S_SUREC_DURUM; SurecService reads every column here through its
 * own column list.
 */
@DBObject(tableName = "S_SUREC_DURUM")
public class SurecDurumBean {
	
	@DBAttribute(columnName = "surec_durum_id", key=true)
	private Long surecDurumId;

	@DBAttribute(columnName = "adi")
	private String adi;
	
	@DBAttribute(columnName = "aciklama")
	private String aciklama;
	
	@DBAttribute(columnName = "gecerlilik_sure")
	private Long gecerlilikSure;
	
	/**
	 * SurecService takes the row whose baslangic is the string '1' as a process's start state, so
	 * store that exact text for start states.
	 */
	@DBAttribute(columnName = "baslangic")
	private String baslangic;
	
	/**
	 * Links the state to its process in S_SUREC; baslangicDurum filters on it.
	 */
	@DBAttribute(columnName = "surec_id")
	private Long surecId;
	
	@DBAttribute(columnName = "bilgi")
	private String bilgi;

	/**
	 * Stored only as an id; nothing reads it from this bean.
	 */
	@DBAttribute(columnName = "sure_bagli_durum_id")
	private Long sureBagliDurumId;

	/**
	 * Kept as a String column; BasvuruSurecService takes a non-null value as a positive end (karar "1").
	 */
	@DBAttribute(columnName = "olumlu_son")
	private String olumluSon;

	/**
	 * Filled by durum and baslangicDurum, but left null on beans built by sonrakiDurum.
	 */
	@DBAttribute(columnName = "gecerlilik_gun_sayma")
	private String gecerlilikGunSayma;

	/**
	 * @return the surecDurumId
	 */
	public Long getSurecDurumId() {
		return surecDurumId;
	}

	/**
	 * @param surecDurumId the surecDurumId to set
	 */
	public void setSurecDurumId(Long surecDurumId) {
		this.surecDurumId = surecDurumId;
	}

	/**
	 * @return the adi
	 */
	public String getAdi() {
		return adi;
	}

	/**
	 * @param adi the adi to set
	 */
	public void setAdi(String adi) {
		this.adi = adi;
	}

	/**
	 * @return the aciklama
	 */
	public String getAciklama() {
		return aciklama;
	}

	/**
	 * @param aciklama the aciklama to set
	 */
	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	/**
	 * @return the gecerlilikSure
	 */
	public Long getGecerlilikSure() {
		return gecerlilikSure;
	}

	/**
	 * @param gecerlilikSure the gecerlilikSure to set
	 */
	public void setGecerlilikSure(Long gecerlilikSure) {
		this.gecerlilikSure = gecerlilikSure;
	}

	/**
	 * @return the baslangic
	 */
	public String getBaslangic() {
		return baslangic;
	}

	/**
	 * @param baslangic the baslangic to set
	 */
	public void setBaslangic(String baslangic) {
		this.baslangic = baslangic;
	}

	/**
	 * @return the surecId
	 */
	public Long getSurecId() {
		return surecId;
	}

	/**
	 * @param surecId the surecId to set
	 */
	public void setSurecId(Long surecId) {
		this.surecId = surecId;
	}

	/**
	 * @return the bilgi
	 */
	public String getBilgi() {
		return bilgi;
	}

	/**
	 * @param bilgi the bilgi to set
	 */
	public void setBilgi(String bilgi) {
		this.bilgi = bilgi;
	}

	/**
	 * @return the sureBagliDurumId
	 */
	public Long getSureBagliDurumId() {
		return sureBagliDurumId;
	}

	/**
	 * @param sureBagliDurumId the sureBagliDurumId to set
	 */
	public void setSureBagliDurumId(Long sureBagliDurumId) {
		this.sureBagliDurumId = sureBagliDurumId;
	}

	/**
	 * @return the olumluSon
	 */
	public String getOlumluSon() {
		return olumluSon;
	}

	/**
	 * @param olumluSon the olumluSon to set
	 */
	public void setOlumluSon(String olumluSon) {
		this.olumluSon = olumluSon;
	}

	/**
	 * @return the gecerlilikGunSayma
	 */
	public String getGecerlilikGunSayma() {
		return gecerlilikGunSayma;
	}

	/**
	 * @param gecerlilikGunSayma the gecerlilikGunSayma to set
	 */
	public void setGecerlilikGunSayma(String gecerlilikGunSayma) {
		this.gecerlilikGunSayma = gecerlilikGunSayma;
	}

}
