/*
 * Holds one row of the login/logout log list, filled by position from the ten columns of
 * GirisCikisLogParameterForm's query. Two getters build HTML anchors that open the organization
 * window, and they HTML-escape the user and branch names before inserting them. No buttons are
 * defined, since log rows are only shown.
 */
package tr.com.rentenix.sndk.genel.girisCikisLog;

import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "X_LOG")


public class GirisCikisLogForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = -3270213197314379660L;

	/**
	 * The order numbers follow the query's select list: log_id, branch name, user, islem,
	 * log.sonra into metin, the formatted time, org_kisi_id into kisiId, branch id, o.tanim and
	 * ip.
	 */
	@DBListResultAttribute(order = 1)
	private Long logId;
	
	@DBListResultAttribute(order = 2)
	private String sube;
	
	@DBListResultAttribute(order = 3)
	private String kullanici;
	
	@DBListResultAttribute(order = 4)
	private String islem;
	
	@DBListResultAttribute(order = 5)
	private String metin;

	@DBListResultAttribute(order = 6)
	private String zaman;

	@DBListResultAttribute(order = 7)
	private String kisiId;
	
	@DBListResultAttribute(order = 8)
	private Long kullaniciSubeId;
	
	@DBListResultAttribute(order = 9)
	private String subeTanim;	

	@DBListResultAttribute(order = 10)
	private String ip;	
	
	private String subeLink;
	private String kullaniciLink;
	
	public GirisCikisLogForm() {
		
	}
	
	/**
	 * Sets only branch, text and action; every other field stays null.
	 */
	public GirisCikisLogForm(String sube, String metin, String islem) {
		super();
		this.sube = sube;
		this.metin = metin;
		this.islem = islem;
	}

	@Override
	public Object getId() {
		return getLogId();
	}

	@Override
	public AgemForm renew() {
		return new GirisCikisLogForm();
	}

	/**
	 * Casts directly, so an id that is not a Long (for example a String) throws
	 * ClassCastException, unlike the string-parsing setId of the evrak defter form.
	 */
	@Override
	public void setId(Object id) {
		setLogId((Long) id);
	}

	/**
	 * Returns null rather than an empty collection.
	 */
	@Override
	public Collection<Button> buttonList() {
		return null;
	}
	
	public Long getLogId() {
		return logId;
	}

	public void setLogId(Long logId) {
		this.logId = logId;
	}
	
	public String getSube() {
		return sube;
	}

	public void setSube(String sube) {
		this.sube = sube;
	}

	public String getKullanici() {
		return kullanici;
	}

	public void setKullanici(String kullanici) {
		this.kullanici = kullanici;
	}

	public String getIslem() {
		return islem;
	}

	public void setIslem(String islem) {
		this.islem = islem;
	}

	public String getMetin() {
		return metin;
	}

	public void setMetin(String metin) {
		this.metin = metin;
	}

	public String getZaman() {
		return zaman;
	}

	public void setZaman(String zaman) {
		this.zaman = zaman;
	}
	
	public String getKisiId() {
		return kisiId;
	}

	public void setKisiId(String kisiId) {
		this.kisiId = kisiId;
	}

	/**
	 * With an empty kisiId the result is just the escaped user name; otherwise it is an anchor,
	 * e.g. kisiId "15" and user "ali" give a link whose url ends orgBirimIdParam=15 and whose text
	 * is ali.
	 */
	public String getKullaniciLink() {
		if (AgemUtils.isEmpty(kisiId)) {
			return escapeHtml(kullanici);
		} else {
			return new StringBuilder("<a href='javascript:AgemWM.window({url:\"genel/organizasyon/select.do?orgBirimIdParam=")
				.append(kisiId)
				.append("\", label: \"Organizasyon\",width: 800, height: 600, refresh:true})'>")
				.append(escapeHtml(kullanici))
				.append("</a>")
				.toString();
		}
	}

	/**
	 * Escapes the five HTML-significant characters so names cannot break the markup or the
	 * single-quoted href. For example, O'Neil <x> becomes O&#39;Neil &lt;x&gt;. Null input returns
	 * null.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		// Starts at the input length; the buffer grows as entities lengthen the text.
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void setKullaniciLink(String kullaniciLink) {
		this.kullaniciLink = kullaniciLink;
	}

	/**
	 * Always builds an anchor; if kullaniciSubeId is null, StringBuilder appends the text "null"
	 * into the url.
	 */
	public String getSubeLink() {
		return new StringBuilder("<a href='javascript:AgemWM.window({url:\"genel/organizasyon/select.do?orgBirimIdParam=")
				.append(kullaniciSubeId)
				.append("\", label: \"Organizasyon\",width: 800, height: 600, refresh:true})'>")
				.append(escapeHtml(sube))
				.append("</a>")
				.toString();
	}

	public void setSubeLink(String subeLink) {
		this.subeLink = subeLink;
	}

	public String getSubeTanim() {
		return subeTanim;
	}

	public void setSubeTanim(String subeTanim) {
		this.subeTanim = subeTanim;
	}

	public Long getKullaniciSubeId() {
		return kullaniciSubeId;
	}

	public void setKullaniciSubeId(Long kullaniciSubeId) {
		this.kullaniciSubeId = kullaniciSubeId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
	
}
