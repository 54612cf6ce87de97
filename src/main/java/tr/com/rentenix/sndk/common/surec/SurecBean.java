package tr.com.rentenix.sndk.common.surec;

import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBObject;

/**
 * Maps to table S_SUREC; surecId is the key column, and its rows are the processes that
 * SurecDurumBean rows point at through surec_id.
 */
@DBObject(tableName = "S_SUREC")
public class SurecBean {
	
	/**
	 * Key column; SurecService looks states up by this value.
	 */
	@DBAttribute(columnName = "surec_id", key=true)
	private Long surecId;
	
	@DBAttribute(columnName = "adi")
	private String adi;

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
	
	

}
