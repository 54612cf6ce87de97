/*
 * Holds the connection settings and the generated script for the authorization sync screen. The
 * annotated fields are rendered as inputs, and the two buttons start the compare and sync actions.
 * SyncService reads url, username, password and driver to open the source connection, then writes
 * the resulting SQL into queries.
 */
package tr.com.rentenix.authorization.sihirbaz;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class SyncForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = 2090798649215026345L;

	/**
	 * Each annotation sets the input type, label, widths and line break. The defaults target a
	 * PostgreSQL database, which matches the PostgreSQL driver class below.
	 */
	@FormAttribute(htmlType=InputTypeEnum.TEXT, label="Veritabanı URL", width=200, labelWidth=120, newLine=true) 
	private String url = "jdbc:postgresql://203.0.113.10:5432/appdb";

	@FormAttribute(htmlType=InputTypeEnum.TEXT, label="Kullanıcı Adı", width=200, labelWidth=120, newLine=true) 
	private String username = "appuser";

	@FormAttribute(htmlType=InputTypeEnum.TEXT, label="Parola", width=200, labelWidth=120, newLine=true) 
	private String password = "";

	@FormAttribute(htmlType=InputTypeEnum.TEXT, label="Driver", width=200, labelWidth=120, newLine=true) 
	private String driver = "org.postgresql.Driver";
	
	/**
	 * SyncService.select fills this with the generated insert, update and delete statements. It is
	 * the only field without a default value.
	 */
	@FormAttribute(htmlType=InputTypeEnum.TEXTAREA, label="Sorgular", width=600, labelWidth=0, newLine=true) 
	private String queries;
	
	/**
	 * The form has no identity, so getId always returns null and setId ignores its argument.
	 */
	@Override
	public Object getId() {
		return null;
	}
	
	@Override
	public void setId(Object id) {
		
	}

	/**
	 * Returns a new form that carries the default connection values again.
	 */
	@Override
	public AgemForm renew() {
		return new SyncForm();
	}
	
	/**
	 * One static list is shared by every instance, and buttonList returns this same collection, so
	 * a change to it affects all forms.
	 */
	private static Collection<Button> BUTTONS_YENI = new ArrayList<Button>();
	static {
		BUTTONS_YENI.add(new Button("inceleBtn", "Farkları İncele", "incele()"));
		BUTTONS_YENI.add(new Button("syncBtn", "Senkronize Et", "sync()"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS_YENI;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getQueries() {
		return queries;
	}

	public void setQueries(String queries) {
		this.queries = queries;
	}
}
