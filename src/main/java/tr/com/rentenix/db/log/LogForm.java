/*
 * Maps one row of X_LOG for the DB layer and also serves as a Struts form for showing it. Each
 * field names its column and its position in list results. logId is the key, tied to the sequence
 * SEQ_LOG. tarih travels as text and is converted to and from a timestamp in SQL.
 */
package tr.com.rentenix.db.log;

import java.util.Locale;

import org.apache.struts.action.ActionForm;

import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;

@DBObject(tableName = "X_LOG")
public class LogForm extends ActionForm {

	private static final long serialVersionUID = 8803046865040346867L;

	@DBListResultAttribute(order = 1)
	@DBAttribute(columnName = "log_id", key = true, sequence = "SEQ_LOG")
	Long logId;

	/**
	 * Reading and writing use the same day/month/year hour:minute:second layout. The pattern
	 * LogEngine uses to stamp tarih spells this layout in Java style, so the text round-trips.
	 */
	@DBListResultAttribute(order = 2)
	@DBAttribute(columnName = "tarih",
			formatRead = "to_char($,'dd/mm/yyyy HH24:MI:ss')",
			formatWrite = "to_timestamp($,'dd/mm/yyyy HH24:MI:ss')")
	String tarih;
	
	@DBListResultAttribute(order = 3)
	@DBAttribute(columnName = "once")
	String once;
	
	@DBListResultAttribute(order = 4)
	@DBAttribute(columnName = "sonra")
	String sonra;

	@DBListResultAttribute(order = 5)
	@DBAttribute(columnName = "islem")
	String islem;
	
	@DBListResultAttribute(order = 6)
	@DBAttribute(columnName = "tablo")
	String tablo;

	@DBListResultAttribute(order = 7)
	@DBAttribute(columnName = "kullanici")
	String kullanici;

	@DBListResultAttribute(order = 8)
	@DBAttribute(columnName = "ip")
	String ip;
	
	
	public String getIp() { return ip; }
	public void setIp(String ip) { this.ip = ip; }

	public String getIslem() {
		return islem;
	}
	
	public void setIslem(String islem) {
		this.islem = islem;
	}

	public Long getLogId() { return logId; }
	public void setLogId(Long logId) { this.logId = logId; }

	public String getOnce() { return once; }
	public void setOnce(String once) { this.once = once; }

	public String getSonra() { return sonra; }
	public void setSonra(String sonra) { this.sonra = sonra; }

	/**
	 * Lowercases with the English locale so the result does not change with the default locale.
	 * For null or empty it returns the HTML non-breaking-space entity, so a displayed cell is
	 * never blank.
	 */
	public String getTablo() { return (tablo != null && !"".equals(tablo)) ? tablo.toLowerCase(Locale.ENGLISH) : "&nbsp;"; }
	public void setTablo(String tablo) { this.tablo = tablo; }

	public String getTarih() { return tarih; }
	public void setTarih(String tarih) { this.tarih = tarih; }
	public String getKullanici() { return kullanici; }
	public void setKullanici(String kullanici) { this.kullanici = kullanici; }
}
