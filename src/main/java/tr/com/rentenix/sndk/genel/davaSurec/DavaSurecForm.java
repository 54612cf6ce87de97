/*
 * Maps one S_DAVA_SUREC row to an edit form: each field's DBAttribute names its column and any SQL
 * conversion, DBListResultAttribute gives its list position and FormAttribute how it is drawn.
 * tarih, gelisme and aciklama are the visible inputs, the first two mandatory. The key, davaId and
 * the four audit fields stay hidden, and the audit fields name SysDate or SysUser as their insert
 * or update defaults. The generic id accessors work on davaSurecId, and all instances share one
 * static button list.
 */
package tr.com.rentenix.sndk.genel.davaSurec;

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

@DBObject(
		tableName ="S_DAVA_SUREC"
)
public class DavaSurecForm extends AgemDefaultValidationForm implements FormWithButton {
	private static final long serialVersionUID = 7923517627113664079L;

	/**
	 * Primary key, whose DBAttribute names SEQ_DAVA_SUREC as its sequence.
	 */
	@DBAttribute(
			key = true	,
			columnName = "DAVA_SUREC_ID",
			sequence = "SEQ_DAVA_SUREC"
	)
	@DBListResultAttribute(order=1)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, width = 200, labelWidth = 120, newLine = true)
	private Long davaSurecId;
	
	/**
	 * Links the step to its case; DavaSurecService.yonetimLog loads the case by this value, and
	 * DavaSurecParameterForm filters on the same DAVA_ID column.
	 */
	@DBAttribute(
			columnName = "DAVA_ID"
	)
	@DBListResultAttribute(order=2)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, width = 200, labelWidth = 120, newLine = true)
	private Long davaId;
	
	
	/**
	 * Kept as dd/mm/yyyy text: it is written through to_date and read back through to_char with
	 * the same pattern ($ marks the value or column), so a stored date comes back in the shape it
	 * was typed.
	 */
	@DBAttribute(
			columnName = "TARIH",
			formatWrite = "to_date($, 'dd/mm/yyyy')",
			formatRead = "to_char($, 'dd/mm/yyyy')"
	)
	@DBListResultAttribute(order=3)
	@FormAttribute(
			label = "Tarih",
			htmlType = InputTypeEnum.DATE,
			width = 120,
			labelWidth = 120,
			newLine = true,
			mandatory = true
	)
	private String tarih;
	
	@DBAttribute(
			columnName = "GELISME"
			
	)
	@DBListResultAttribute(order=4)
	@FormAttribute(
			maxlength = 50,
			label = "Gelişme",
			htmlType = InputTypeEnum.TEXT,
			width = 220,
			labelWidth = 120,
			newLine = true,
			mandatory = true
	)
	private String gelisme;
	
	@DBAttribute(
			columnName = "ACIKLAMA"
	)
	@DBListResultAttribute(order=5)
	@FormAttribute(
			label = "Açıklama",
			htmlType = InputTypeEnum.TEXTAREA,
			maxlength = 2000,
			width = 340,
			labelWidth = 120,
			newLine = true
	)
	private String aciklama;
	
	/**
	 * update = false leaves the stored insert time untouched on later saves; the hh24:mi:ss
	 * pattern keeps the time of day that tarih drops.
	 */
	@DBAttribute(
			columnName = "EKLEME_TARIHI",
			insertDefaultValueClass = SysDate.class,
			formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')",
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')",
			update = false
	)
	@DBListResultAttribute(order=6)
	@FormAttribute(
			label="Ekleme Tarihi",
			htmlType = InputTypeEnum.HIDDEN
	)
	private String eklemeTarihi;
	
	/**
	 * Like eklemeTarihi, it names SysUser as its insert default and is excluded from updates.
	 */
	@DBAttribute(
			columnName = "EKLEYEN",
			insertDefaultValueClass = SysUser.class,
			update = false
	)
	@DBListResultAttribute(order=7)
	@FormAttribute(
			label="Ekleyen",
			maxlength = 255,
			htmlType = InputTypeEnum.HIDDEN
	)
	private String ekleyen;
	
	/**
	 * Unlike the ekleme pair, this one names an update default and is not excluded from updates,
	 * so it can change on each save.
	 */
	@DBAttribute(
			columnName = "SON_GUNLEME_TARIHI",
			updateDefaultValueClass = SysDate.class,
			formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')",
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')" 
	)
	@DBListResultAttribute(order=8)
	@FormAttribute(
			label="Son Gunleme Tarihi",
			htmlType = InputTypeEnum.HIDDEN
	)
	private String sonGunlemeTarihi;
	
	@DBAttribute(
			columnName = "SON_GUNLEYEN",
			updateDefaultValueClass = SysUser.class
	)
	@DBListResultAttribute(order=9)
	@FormAttribute(
			label="Son Gunleyen",
			maxlength = 255,
			htmlType = InputTypeEnum.HIDDEN
	)
	private String sonGunleyen;
	/**
	 * getId and setId expose the key as the generic id of the AgemForm contract.
	 */
	@Override
	public Object getId() {
		return davaSurecId;
	}
	@Override
	public AgemForm renew() {
		return new DavaSurecForm();
	}
	/**
	 * A null id clears the key; otherwise the id's text is parsed, so 42L or "42" both give 42,
	 * while text that is not a whole number throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if(id==null) {
			this.davaSurecId = null;
			return;
		}
		this.davaSurecId = new Long(id.toString());
	}
	
	/**
	 * Built once in the static block and returned as the same collection by buttonList, so every
	 * DavaSurecForm shares it and a change to it shows on every form. Each Button takes an id, a
	 * label, a JavaScript call and a genel/davaSurec path.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(
				new Button(
					"dosyaEkleBtn", 
					"Dosya Ekle",
					"dosyaEkle()",
					"genel/davaSurec/edit"
				)
		);
		// Submits genelDavaSurecForm with davaSurecId as the id field.
		BUTTONS.add(
				new Button(
					"kaydet", 
					"Kaydet",
					"AgemForm.submit('davaSurecId', 'genelDavaSurecForm')",
					"genel/davaSurec/add"
				)
		);
		BUTTONS.add(
				new Button(
					"sil", 
					"Sil",
					"kayitSil('davaSurecId', 'genelDavaSurecForm')",
					"genel/davaSurec/delete"
				)
		);
		
		BUTTONS.add(
				new Button(
					"yeni", 
					"Yeni",
					"yeniKayit()",
					"genel/davaSurec/empty"
				)
		);
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	/**
	 * @return the davaSurecId
	 */
	public Long getDavaSurecId() {
		return davaSurecId;
	}
	/**
	 * @param davaSurecId the davaSurecId to set
	 */
	public void setDavaSurecId(Long davaSurecId) {
		this.davaSurecId = davaSurecId;
	}
	/**
	 * @return the davaId
	 */
	public Long getDavaId() {
		return davaId;
	}
	/**
	 * @param davaId the davaId to set
	 */
	public void setDavaId(Long davaId) {
		this.davaId = davaId;
	}
	/**
	 * @return the tarih
	 */
	public String getTarih() {
		return tarih;
	}
	/**
	 * @param tarih the tarih to set
	 */
	public void setTarih(String tarih) {
		this.tarih = tarih;
	}
	/**
	 * @return the gelisme
	 */
	public String getGelisme() {
		return gelisme;
	}
	/**
	 * @param gelisme the gelisme to set
	 */
	public void setGelisme(String gelisme) {
		this.gelisme = gelisme;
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
	 * @return the eklemeTarihi
	 */
	public String getEklemeTarihi() {
		return eklemeTarihi;
	}
	/**
	 * @param eklemeTarihi the eklemeTarihi to set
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
	 * @param ekleyen the ekleyen to set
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
	 * @param sonGunlemeTarihi the sonGunlemeTarihi to set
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
	 * @param sonGunleyen the sonGunleyen to set
	 */
	public void setSonGunleyen(String sonGunleyen) {
		this.sonGunleyen = sonGunleyen;
	}
	/**
	 * The development as the autocomplete offers it (its rows have no value): its date and text,
	 * for example "05/03/2024 Duruşma ertelendi".
	 */
	public String getInfo() {
		// String.valueOf and append both turn null into the text null, so a form with neither
		// value set gives "null null".
		return new StringBuilder(String.valueOf(this.tarih)).append(" ").append(this.gelisme).toString();
	}
}
