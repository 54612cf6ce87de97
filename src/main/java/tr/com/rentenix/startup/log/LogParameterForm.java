/*
 * Search form for the audit log. The annotated query reads every X_LOG column and maps each row to
 * LogForm. Each non-empty field adds one condition: a date range, the user, the table or the
 * client IP. The single button submits to genel/log/list.
 */
package tr.com.rentenix.startup.log;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.struts.action.ActionForm;

import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(query = "SELECT log_id, tarih, once, sonra, islem, tablo, l.kullanici, l.ip FROM x_log l", resultClass = LogForm.class)
public class LogParameterForm extends ActionForm implements FormWithButton {

	private static final long serialVersionUID = -553701571324219792L;

	/**
	 * A day entered as dd/mm/yyyy becomes that day at 00:00:00. With bitisTarihi set to the same
	 * day at 23:59:59, the search covers the whole day.
	 */
	@DBParameterAttribute(columnName = "tarih", compare = ">=", format = "to_timestamp($||' 00:00:00','dd/mm/yyyy HH24:MI:ss')")
	@FormAttribute(htmlType = InputTypeEnum.DATE, label = "Başlangıç Tarihi")
	private String baslangicTarihi;

	@DBParameterAttribute(columnName = "tarih", compare = "<=", format = "to_timestamp($||' 23:59:59','dd/mm/yyyy HH24:MI:ss')")
	@FormAttribute(htmlType = InputTypeEnum.DATE, label = "Bitiş Tarihi")
	private String bitisTarihi;

	/**
	 * This field filters on the kullanici column, which LogEngine fills with the user name.
	 */
	@DBParameterAttribute(columnName = "kullanici")
	@FormAttribute(htmlType = InputTypeEnum.TEXT, label = "Kullanıcı")
	private String sicilNo;

	/**
	 * The table options come from APP_TABLOLAR and are matched against the stored tablo column.
	 */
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

	public String getSicilNo() {
		return sicilNo;
	}

	public void setSicilNo(String sicilNo) {
		this.sicilNo = sicilNo;
	}

	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {

		// The button submits the form to genel/log/list.
		BUTTONS.add(new Button("listele", "Listele", "AgemForm.submit()", "genel/log/list"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

}
