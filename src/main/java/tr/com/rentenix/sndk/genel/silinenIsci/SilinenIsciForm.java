/*
 * Holds one row of S_SILINEN_ISCI for its list, keyed by kisiId. It has the same structure as
 * SilinenCalisanForm but no workplace or SGK fields. Fields marked DBListResultAttribute take the
 * list query's columns in their order. The static BUTTONS collection gives each row one delete
 * action keyed on kisiId.
 */
package tr.com.rentenix.sndk.genel.silinenIsci;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_SILINEN_ISCI")
public class SilinenIsciForm extends AgemDefaultValidationForm implements FormWithButton {
	private static final long serialVersionUID = -4590139643161971611L;
	public Object getId() {
		return kisiId;
	}
	public AgemForm renew() {
		return new SilinenIsciForm();
	}
	/**
	 * Parses via toString, so 15 and "15" both give 15L. Non-numeric text throws
	 * NumberFormatException, and null clears the key.
	 */
	public void setId(Object id) {
		if (id == null) {
			kisiId = null; 
		} else {
			this.kisiId = new Long(id.toString());
		}
	}
	/**
	 * One collection for all instances, returned as is by buttonList, so a caller's changes reach
	 * every form.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
       BUTTONS.add(new Button("silBtn", "Sil", "kayitSil('kisiId')", "genel/silinenIsci/delete"));
	}
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	
	/**
	 * Key of the row, returned by getId and named in the delete button script.
	 */
	@DBAttribute(columnName = "KISI_ID", key = true)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	@DBListResultAttribute(order = 1)
	private Long kisiId;
	@DBListResultAttribute(order = 2)
	private String isim;	
	@DBListResultAttribute(order = 3)
	private String soyad;	
	@DBListResultAttribute(order = 4)
	private String silinmeTarihi;
	@DBListResultAttribute(order = 5)
	private String silen;
	public String getSilen() {
		return silen;
	}
	public void setSilen(String silen) {
		this.silen = silen;
	}
	public String getSilinmeTarihi() {
		return silinmeTarihi;
	}
	public void setSilinmeTarihi(String silinmeTarihi) {
		this.silinmeTarihi = silinmeTarihi;
	}
	public String getIsim() {
		return isim;
	}
	public void setIsim(String isim) {
		this.isim = isim;
	}
	public String getSoyad() {
		return soyad;
	}
	public void setSoyad(String soyad) {
		this.soyad = soyad;
	}
	/**
	 * A null name part joins as an empty string, leaving a lone space beside the other part.
	 */
	public String getAdSoyad() {
		return StringUtils.join(new String[]{isim, soyad}, " ");
	}
	public Long getKisiId() {
		return kisiId;
	}
	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}
}
