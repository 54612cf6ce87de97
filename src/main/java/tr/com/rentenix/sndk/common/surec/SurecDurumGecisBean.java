package tr.com.rentenix.sndk.common.surec;

import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBObject;

/**
 * One allowed move between two states; the pair of state ids together forms the key, so each
 * start/target pair appears once.
 */
@DBObject(tableName = "S_SUREC_DURUM_GECIS")
public class SurecDurumGecisBean {
	
	
	/**
	 * Source state; sonrakiDurum selects transitions by this column.
	 */
	@DBAttribute(columnName = "baslangic_surec_durum_id", key=true)
	private Long baslangicSurecDurumId;


	/**
	 * Target state; sonrakiDurum loads it only when the condition check passes.
	 */
	@DBAttribute(columnName = "hedef_surec_durum_id", key=true)
	private Long hedefSurecDurumId;
	
	/**
	 * Handed unchanged to SurecDurumInterface.kosulDenetle and may be null.
	 */
	@DBAttribute(columnName = "kosul_id")
	private Long kosulId;

	/**
	 * @return the baslangicSurecDurumId
	 */
	public Long getBaslangicSurecDurumId() {
		return baslangicSurecDurumId;
	}

	/**
	 * @param baslangicSurecDurumId the baslangicSurecDurumId to set
	 */
	public void setBaslangicSurecDurumId(Long baslangicSurecDurumId) {
		this.baslangicSurecDurumId = baslangicSurecDurumId;
	}

	/**
	 * @return the hedefSurecDurumId
	 */
	public Long getHedefSurecDurumId() {
		return hedefSurecDurumId;
	}

	/**
	 * @param hedefSurecDurumId the hedefSurecDurumId to set
	 */
	public void setHedefSurecDurumId(Long hedefSurecDurumId) {
		this.hedefSurecDurumId = hedefSurecDurumId;
	}

	/**
	 * @return the kosulId
	 */
	public Long getKosulId() {
		return kosulId;
	}

	/**
	 * @param kosulId the kosulId to set
	 */
	public void setKosulId(Long kosulId) {
		this.kosulId = kosulId;
	}

}
