/*
 * Maps one row of S_DIGER_SAYFA to an editable form, with annotations that tie each field to its
 * column, its position in list results and how its input is drawn. The key is annotated with the
 * sequence SEQ_DIGER_SAYFA. The creation stamps take defaults from SysDate and SysUser on insert
 * only, and the last-update stamps take them on update. Whether digerSayfaId is set decides which
 * button set buttonList offers, so one class serves both a new record and an existing one.
 */
package tr.com.rentenix.sndk.genel.digerSayfa;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.sayfa.WebDil;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject (tableName = "S_DIGER_SAYFA")
public class DigerSayfaForm 
		extends AgemDefaultValidationForm
		implements FormWithButton {

	@Override
	public Object getId() {
		// Returns the same key that buttonList checks, so a form whose id is cleared through setId
		// switches to the new-record buttons.
		return digerSayfaId;
	}

	@Override
	public AgemForm renew() {
		// A fresh instance has a null digerSayfaId, so it starts with the new-record buttons.
		return new DigerSayfaForm();
	}

	private static final long serialVersionUID = 102016411417856723L;

	// The key is a hidden input, so it goes back with every submit and the save and delete calls
	// can name it.
	@DBAttribute (
		columnName = "DIGER_SAYFA_ID",
		key = true,
		sequence = "SEQ_DIGER_SAYFA"
	)
	@DBListResultAttribute (order = 1)
	@FormAttribute (
			label = "Diger Sayfa Id",
			htmlType = InputTypeEnum.HIDDEN,
			newLine = true,
			labelWidth = 80,
			width = 200
		)
	private Long digerSayfaId;
	@DBAttribute(columnName = "MENU")
	@DBListResultAttribute (order = 2)
	@FormAttribute(
			label = "Menü",
			htmlType = InputTypeEnum.SELECT,
			mandatory = true,
			labelWidth = 80,
			width = 300,
			selectBoxContent = "APP_DIGER_SAYFA_TURLERI",
			newLine = true
		)
	private String menu;
	@DBAttribute(columnName = "BASLIK")
	@DBListResultAttribute (order = 3)
	@FormAttribute(
			label = "Başlık",
			htmlType = InputTypeEnum.TEXT,
			mandatory = true,
			maxlength = 300, 
			newLine = true,
			labelWidth = 80,
			width = 200
		)
	private String baslik;
	// With update = false this column is only written on insert, and later edits leave the stored
	// value as it is.
	@DBAttribute(columnName = "METIN_ID", update = false)
	@DBListResultAttribute (order = 7)
	@FormAttribute(
			label = "",
			htmlType = InputTypeEnum.HIDDEN,
			newLine = true,
			labelWidth = 80,
			width = 200
	)
	private Long metinId;
	// The checkbox sends "1" when ticked, and getYayinla turns a missing value into 0.
	@DBAttribute(columnName = "YAYINLA")
	@DBListResultAttribute (order = 4)
	@FormAttribute (
		label = "Yayınlansın mı ? ",
		htmlType = InputTypeEnum.CHECK,
		checkedValue = "1",
		width = 100,
		newLine = true
	)
	private Integer yayinla;
	@DBAttribute(columnName = "SIRA")
	@DBListResultAttribute (order = 5)
	@FormAttribute(
			label = "Sıra",
			htmlType = InputTypeEnum.INTEGER,
			mandatory = true,
			labelWidth = 80,
			width = 50,
			maxlength = 2,
			newLine = true
		)
	private Integer sira;
	@DBAttribute(columnName = "INDENT")
	@DBListResultAttribute (order = 6)
	@FormAttribute(
			label = "Hizalama",
			htmlType = InputTypeEnum.SELECT,
			mandatory = true,
			labelWidth = 80,
			width = 50,
			selectBoxContent = "APP_INDENT_CONTENT",
			newLine = true
		)
	private Integer indent;
	
	// Kept as a String. On read the column is wrapped in to_char and on write in to_timestamp,
	// both with the pattern dd/mm/yyyy hh24:mi:ss, so the text has to keep that shape to be
	// written back.
	@DBAttribute (
		columnName = "EKLEME_TARIHI",
		insertDefaultValueClass = SysDate.class,
		update = false,
		formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')",
		formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')"
	)
	@DBListResultAttribute (order = 8)
	@FormAttribute (
			label = "Ekleme Tarihi",
			htmlType = InputTypeEnum.HIDDEN
		)
	private String eklemeTarihi;
	@DBAttribute(
			columnName = "EKLEYEN",
			insertDefaultValueClass = SysUser.class,
			update = false
		)
	@DBListResultAttribute (order = 9)
	@FormAttribute(
			label = "Ekleyen",
			htmlType = InputTypeEnum.HIDDEN,
			maxlength = 255
		)
	private String ekleyen;
	// Uses the same text format as eklemeTarihi, but its default applies on update and the column
	// is not excluded from updates.
	@DBAttribute(
			columnName = "SON_GUNLEME_TARIHI",
			updateDefaultValueClass = SysDate.class,
			formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')",
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')"
		)
	@DBListResultAttribute (order = 10)
	@FormAttribute(
			label = "Son Gunleme Tarihi",
			htmlType = InputTypeEnum.HIDDEN
		)
	private String sonGunlemeTarihi;

	@DBAttribute(
			columnName = "SON_GUNLEYEN",
			updateDefaultValueClass = SysUser.class
		)
	@DBListResultAttribute (order = 11)
	@FormAttribute(
			label = "Son Gunleyen",
			htmlType = InputTypeEnum.HIDDEN,
			maxlength = 255
		)
	private String sonGunleyen;
	// The options come from the DILLER select content, and WebDil is given as the property
	// interface for this field.
	@DBAttribute(
			columnName = "DIL"
		)
	@DBListResultAttribute (order = 12)
	@FormAttribute(
			label = "Dil",
			htmlType = InputTypeEnum.SELECT,
			selectBoxContent = "DILLER",
			mandatory = true,
			labelWidth = 80,
			width = 100,
			newLine = true,
			propertyInterface = WebDil.class
		)
	private String dil;
	@Override
	public void setId(Object id) {
		// Goes through toString, so a Long, an Integer or a numeric String all work; "42" becomes
		// 42L. A non-numeric value throws NumberFormatException, and null clears the key.
		if (id == null) this.digerSayfaId = null;
		else this.digerSayfaId = new Long(id.toString());
	}



	// BUTTON LIST
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
    // This set is used while no key exists. It has no delete button, and its save call passes only
    // the id field name.
    private static Collection<Button> BUTTONS_YENI;
	static {
		// For an existing record, text entry points to select, save to edit and delete to delete,
		// and the save and delete calls name both the key field and the form.
		BUTTONS.add(new Button("metinBtn", "Metin Girişi", "metinGirisi()", "genel/digerSayfa/select"));
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemForm.submit('digerSayfaId', 'genelDigerSayfaForm')", "genel/digerSayfa/edit"));
		BUTTONS.add(new Button("silBtn", "Sil", "kayitSil('digerSayfaId', 'genelDigerSayfaForm')", "genel/digerSayfa/delete"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "yeniKayit()", "genel/digerSayfa/empty"));

		BUTTONS_YENI = new ArrayList<Button>();

		// Here text entry points to edit instead of select, and save points to add.
		BUTTONS_YENI.add(new Button("metinBtn", "Metin Girişi", "metinGirisi()", "genel/digerSayfa/edit"));
		BUTTONS_YENI.add(new Button("kaydetBtn", "Kaydet", "AgemForm.submit('digerSayfaId')", "genel/digerSayfa/add"));
		BUTTONS_YENI.add(new Button("yeniBtn", "Yeni", "yeniKayit()", "genel/digerSayfa/empty"));

	}






	// The edit set of buttons when a record exists, otherwise the new-record set. The save and
	// delete actions refer to digerSayfaId, so they only make sense once a record exists.
	@Override
	public Collection<Button> buttonList() {
		return digerSayfaId == null ? BUTTONS_YENI : BUTTONS;
	}

	// GETTERS SETTERS -------------------------------------------------
	public Long getDigerSayfaId() {
		return digerSayfaId;
	}
	public void setDigerSayfaId(Long digerSayfaId) {
		this.digerSayfaId = digerSayfaId;
	}
	public String getMenu() {
		return menu;
	}
	public void setMenu(String menu) {
		this.menu = menu;
	}
	public String getBaslik() {
		return baslik;
	}
	public void setBaslik(String baslik) {
		this.baslik = baslik;
	}
	public Integer getYayinla() {
		// An unset value reads as 0 rather than null, so callers comparing against 0 or 1 need no
		// null check; the setter still stores the raw value.
		return yayinla == null ? 0 : yayinla.intValue();
	}
	public void setYayinla(Integer yayinla) {
		this.yayinla = yayinla;
	}
	public Integer getSira() {
		return sira;
	}
	public void setSira(Integer sira) {
		this.sira = sira;
	}
	public Integer getIndent() {
		return indent;
	}
	public void setIndent(Integer indent) {
		this.indent = indent;
	}

	public Long getMetinId() {
		return metinId;
	}

	public void setMetinId(Long metinId) {
		this.metinId = metinId;
	}

	public String getEklemeTarihi() {
		return eklemeTarihi;
	}

	public void setEklemeTarihi(String eklemeTarihi) {
		this.eklemeTarihi = eklemeTarihi;
	}

	public String getEkleyen() {
		return ekleyen;
	}

	public void setEkleyen(String ekleyen) {
		this.ekleyen = ekleyen;
	}

	public String getSonGunlemeTarihi() {
		return sonGunlemeTarihi;
	}

	public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	public String getSonGunleyen() {
		return sonGunleyen;
	}

	public void setSonGunleyen(String sonGunleyen) {
		this.sonGunleyen = sonGunleyen;
	}

	public String getDil() {
		return dil;
	}

	public void setDil(String dil) {
		this.dil = dil;
	}

	
	
	
}
