/*
 * Holds the search filters for listing log rows. Each field names an X_LOG column and how it is
 * compared, while the class annotation supplies the query and the LogForm result type. The
 * FormAttribute annotations describe the input shown for each filter, and the single button
 * submits the form.
 */
package tr.com.rentenix.db.log;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.struts.action.ActionForm;

import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The listing query reads the table X_LOG, the same table LogForm is annotated with.
 */
@DBParameterObject(query = "SELECT log_id, tarih, once, sonra, islem, tablo, l.kullanici, l.ip FROM X_LOG l",
		resultClass = LogForm.class)
public class LogParameterForm extends ActionForm implements FormWithButton {

	/**
	 * Serial Number
	 */
	private static final long serialVersionUID = -553701571324219792L;
	
	/**
	 * Both date fields filter the same tarih column. The start date is extended to 00:00:00 and
	 * compared with >=, and the end date is extended to 23:59:59 and compared with <=, so both
	 * boundary days are included in full.
	 */
	@DBParameterAttribute(columnName = "tarih", compare = ">=", format = "to_timestamp($||' 00:00:00','dd/mm/yyyy HH24:MI:ss')")
	@FormAttribute(htmlType = InputTypeEnum.DATE, label = "Başlangıç Tarihi")
	private String baslangicTarihi;

	@DBParameterAttribute(columnName = "tarih", compare = "<=", format = "to_timestamp($||' 23:59:59','dd/mm/yyyy HH24:MI:ss')")
	@FormAttribute(htmlType = InputTypeEnum.DATE, label = "Bitiş Tarihi")
	private String bitisTarihi;

	/**
	 * Filters on the kullanici column, where LogEngine stores the user name.
	 */
	@DBParameterAttribute(columnName = "kullanici")
	@FormAttribute(htmlType = InputTypeEnum.TEXT, label = "Kullanıcı")
	private String sicilNo;

	@DBParameterAttribute(columnName = "tablo")
	@FormAttribute(htmlType = InputTypeEnum.SELECT, label = "Tablo", selectBoxContent = "APP_TABLOLAR")
	private String tablo;

	@DBParameterAttribute(columnName = "ip")
	@FormAttribute(htmlType = InputTypeEnum.TEXT, label = "İstemci IP", attributes = "maxlength='15'")
	private String ip;

	public String getBaslangicTarihi() {
		return baslangicTarihi;
	}

	public void setBaslangicTarihi(String baslangicTarihi) {
		this.baslangicTarihi = baslangicTarihi;
	}

	public String getBitisTarihi() {
		return bitisTarihi;
	}

	public void setBitisTarihi(String bitisTarihi) {
		this.bitisTarihi = bitisTarihi;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getTablo() {
		return tablo;
	}

	public void setTablo(String tablo) {
		this.tablo = tablo;
	}

	public String getSicilNo() { return sicilNo; }
	public void setSicilNo(String sicilNo) { this.sicilNo = sicilNo; }

	/**
	 * One static collection is shared by every instance. buttonList returns it directly, so a
	 * caller that changes it changes it for all forms.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS.add(new Button("listele", "Listele", "AgemForm.submit()"));
	}
	
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
}
