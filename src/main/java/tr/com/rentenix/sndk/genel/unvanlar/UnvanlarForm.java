/*
 * Maps one row of table A_ORG_GOREV to a form bean whose annotations drive three things: column
 * mapping for persistence, the column order of list results (1 to 8), and how each input is drawn
 * on the page. Four audit columns are filled from the SysDate and SysUser default classes instead
 * of user input, and they are kept as formatted strings. getId and setId expose gorevId as the
 * generic key, and renew hands back a blank instance. buttonList returns one static list of save,
 * delete and new buttons shared by every instance.
 */
package tr.com.rentenix.sndk.genel.unvanlar;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "A_ORG_GOREV")
public class UnvanlarForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = -4654384501888809666L;

	/**
	 * Key column, tied to sequence SEQ_ORG_GOREV. It is a hidden input, so the id is posted back
	 * with the page and a save can tell an existing row from a new one.
	 */
	@DBAttribute(columnName = "GOREV_ID", key = true, sequence = "SEQ_ORG_GOREV")
	@DBListResultAttribute(order = 1)
	@FormAttribute(
			label = "Görev Id",
			htmlType = InputTypeEnum.HIDDEN
	)
	private Long gorevId;
	
	/**
	 * The only field the user types: mandatory, at most 255 characters, and newLine starts a fresh
	 * row, so the Aktif select beside it (newLine false) stays on the same row.
	 */
	@DBAttribute(columnName = "TANIM")
	@DBListResultAttribute(order = 2)
	@FormAttribute(
			label = "Tanım",
			htmlType = InputTypeEnum.TEXT,
			maxlength = 255,
			labelWidth = 50,
			width = 357,
			mandatory = true,
			newLine = true
	)
	private String tanim;

	/**
	 * update=false keeps this column out of updates, so the insert time set through SysDate is
	 * never overwritten. The value travels as text in the day/month/year hour24:minute:second
	 * pattern shared by formatRead and formatWrite, so any string set here must follow that
	 * pattern or to_timestamp fails.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", update = false, insertDefaultValueClass = SysDate.class,
			formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 3)
	@FormAttribute(
			label = "Ekleme Tarihi",
			htmlType = InputTypeEnum.HIDDEN
	)
	private String eklemeTarihi;

	/**
	 * Set once on insert from SysUser; update=false stops later saves from replacing the original
	 * user.
	 */
	@DBAttribute(columnName = "EKLEYEN", update = false, insertDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 4)
	@FormAttribute(
			label = "Ekleyen",
			htmlType = InputTypeEnum.HIDDEN,
			maxlength = 255
	)
	private String ekleyen;

	/**
	 * Unlike eklemeTarihi it has no update=false, and its default comes from
	 * updateDefaultValueClass, so the value is refreshed from SysDate on each update.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class,
			formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 5)
	@FormAttribute(
			label = "Son Gunleme Tarihi",
			htmlType = InputTypeEnum.HIDDEN
	)
	private String sonGunlemeTarihi;

	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 6)
	@FormAttribute(
			label = "Son Gunleyen",
			htmlType = InputTypeEnum.HIDDEN,
			maxlength = 255
	)
	private String sonGunleyen;

	/**
	 * selectBoxContentValues alternates display text and value, so the two options store 1 and 0
	 * in a Long. Mandatory means the form cannot leave it empty.
	 */
	@DBAttribute(columnName = "AKTIF")
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Aktif", htmlType = InputTypeEnum.SELECT,
			selectBoxContentValues = {"Evet", "1", "Hayır", "0"}, labelWidth = 50, width = 152, newLine = false, mandatory = true)
	private Long aktifParam;

	/**
	 * Same 1/0 select as aktifParam, but newLine true puts it on its own row.
	 */
	@DBAttribute(columnName = "AMIR")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Amir", htmlType = InputTypeEnum.SELECT,
			selectBoxContentValues = {"Evet", "1", "Hayır", "0"}, labelWidth = 50, width = 150, newLine = true, mandatory = true)
	private Long amirParam;

	@Override
	public Object getId() {
		return gorevId;
	}

	@Override
	public AgemForm renew() {
		return new UnvanlarForm();
	}

	/**
	 * Accepts any object and parses its toString, so Integer 5 or the string "5" both give 5L.
	 * null clears the key, and text that is not a whole number throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if (id == null)
			gorevId = null;
		else
			gorevId = new Long(id.toString());
	}

	/**
	 * Built once in the static block and returned as is by buttonList, so every UnvanlarForm
	 * shares this collection and a change made through one instance shows in all.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		// Each Button pairs an id, a caption, a client script call and a genel/unvanlar path. The
		// save script passes 'gorevId' and the form name 'genelUnvanlarForm', which must match
		// this form's key field and page name.
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('gorevId', 'genelUnvanlarForm')",
				"genel/unvanlar/add"));
		BUTTONS.add(new Button("silBtn", "Sil", "sil()",
				"genel/unvanlar/sil"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "yeniKayit()",
				"genel/unvanlar/empty"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	/**
	 * @return the gorevId
	 */
	public Long getGorevId() {
		return gorevId;
	}

	/**
	 * @param gorevId
	 *            the gorevId to set
	 */
	public void setGorevId(Long gorevId) {
		this.gorevId = gorevId;
	}

	/**
	 * @return the tanim
	 */
	public String getTanim() {
		return tanim;
	}

	/**
	 * @param tanim
	 *            the tanim to set
	 */
	public void setTanim(String tanim) {
		this.tanim = tanim;
	}

	/**
	 * @return the eklemeTarihi
	 */
	public String getEklemeTarihi() {
		return eklemeTarihi;
	}

	/**
	 * @param eklemeTarihi
	 *            the eklemeTarihi to set
	 */
	public void setEklemeTarihi(String eklemeTarihi) {
		this.eklemeTarihi = eklemeTarihi;
	}

	/**
	 * @return the ekleyen
	 */
	public String getEkleyen() {
		return ekleyen;
	}

	/**
	 * @param ekleyen
	 *            the ekleyen to set
	 */
	public void setEkleyen(String ekleyen) {
		this.ekleyen = ekleyen;
	}

	/**
	 * @return the sonGunlemeTarihi
	 */
	public String getSonGunlemeTarihi() {
		return sonGunlemeTarihi;
	}

	/**
	 * @param sonGunlemeTarihi
	 *            the sonGunlemeTarihi to set
	 */
	public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	/**
	 * @return the sonGunleyen
	 */
	public String getSonGunleyen() {
		return sonGunleyen;
	}

	/**
	 * @param sonGunleyen
	 *            the sonGunleyen to set
	 */
	public void setSonGunleyen(String sonGunleyen) {
		this.sonGunleyen = sonGunleyen;
	}

	public Long getAktifParam() {
		return aktifParam;
	}

	public void setAktifParam(Long aktifParam) {
		this.aktifParam = aktifParam;
	}

	public Long getAmirParam() {
		return amirParam;
	}

	public void setAmirParam(Long amirParam) {
		this.amirParam = amirParam;
	}

}
