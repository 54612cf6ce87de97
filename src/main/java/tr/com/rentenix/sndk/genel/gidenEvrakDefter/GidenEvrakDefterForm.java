/*
 * Maps one row of S_EVRAK_DEFTER onto a form bean through annotations. On each field, DBAttribute
 * gives the column, DBListResultAttribute gives its place in list results, and FormAttribute tells
 * the tag layer how to render it. Dates are held as strings and converted by the Oracle
 * to_char/to_date/to_timestamp templates in formatRead and formatWrite, so a string must match its
 * mask. The four audit columns take their values from SysDate and SysUser, and the static button
 * list binds the save, delete and new actions to this form.
 */
package tr.com.rentenix.sndk.genel.gidenEvrakDefter;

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

@DBObject(tableName = "S_EVRAK_DEFTER")
public class GidenEvrakDefterForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = -4654384501888809666L;
	
	/**
	 * Primary key of the row, marked key = true and tied to SEQ_EVRAK_DEFTER; it is hidden on
	 * screen, and getId/setId both work through it.
	 */
	@DBAttribute(columnName = "EVRAK_DEFTER_ID", key = true, sequence = "SEQ_EVRAK_DEFTER")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Evrak Defter Id", htmlType = InputTypeEnum.HIDDEN)
	private Long evrakDefterId;
	
	/**
	 * Defaults to 1, the same value the list query filters on (where tur = 1), so a record saved
	 * without touching this field shows up in the outgoing list.
	 */
	@DBAttribute(columnName = "TUR")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Tür", htmlType = InputTypeEnum.TEXT, maxlength = 1, newLine=true, labelWidth = 120, width = 200)
	private int tur=1;

	@DBAttribute(columnName = "BASLIK")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Başlık", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 120, width = 220, newLine=true, mandatory = true)
	private String baslik;
	
	/**
	 * Read back with to_char 'dd/mm/yyyy' and written with to_date using the same mask, so the
	 * form string must be day/month/four-digit year.
	 */
	@DBAttribute(columnName = "BASLANGIC_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Başlangıç Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 120, newLine = true, mandatory = true)
	private String baslangicTarihi;
	
	@DBAttribute(columnName = "BITIS_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Bitiş Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 120)
	private String bitisTarihi;
	
	/**
	 * Filled from SysDate only on insert, and update = false keeps later saves from overwriting
	 * it; its mask also carries hh24:mi:ss, unlike the date-only fields.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;
	
	/**
	 * Filled from SysUser on insert and, with update = false, kept as the original creator.
	 */
	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;
	
	/**
	 * Uses updateDefaultValueClass with no update = false, so each update sets it from SysDate
	 * again.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;
	
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;
	
	
	@Override
	public Object getId() {
		return evrakDefterId;
	}

	/**
	 * Returns a fresh empty instance, so tur is back at 1 and every other field is null.
	 */
	@Override
	public AgemForm renew() {
		return new GidenEvrakDefterForm();
	}

	/**
	 * Accepts any object by parsing its toString, so Integer 42 and String "42" both become Long
	 * 42; a non-numeric value throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if (id == null) {
			evrakDefterId = null;
		} else {
			evrakDefterId = new Long(id.toString());
		}
	}
	
	/**
	 * One static list shared by every instance; buttonList hands out this same collection, so
	 * anything added to it shows on every form of this type.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		// Each Button gets a name, a caption, a JavaScript call that names the key field and the
		// genelGidenEvrakDefterForm form, and a genel/gidenEvrakDefter action path (add, delete or
		// empty).
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemForm.submit('evrakDefterId', 'genelGidenEvrakDefterForm')",	"genel/gidenEvrakDefter/add"));
		BUTTONS.add(new Button("silBtn", "Sil", "kayitSil('evrakDefterId', 'genelGidenEvrakDefterForm')", "genel/gidenEvrakDefter/delete"));		
		BUTTONS.add(new Button("yeniBtn", "Yeni", "yeniKayit()", "genel/gidenEvrakDefter/empty"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	/**
	 * @return the evrakDefterId
	 */
	public Long getEvrakDefterId() {
		return evrakDefterId;
	}

	/**
	 * @param evrakDefterId the evrakDefterId to set
	 */
	public void setEvrakDefterId(Long evrakDefterId) {
		this.evrakDefterId = evrakDefterId;
	}

	/**
	 * @return the tur
	 */
	public int getTur() {
		return tur;
	}

	/**
	 * @param tur the tur to set
	 */
	public void setTur(int tur) {
		this.tur = tur;
	}

	/**
	 * @return the baslik
	 */
	public String getBaslik() {
		return baslik;
	}

	/**
	 * @param baslik the baslik to set
	 */
	public void setBaslik(String baslik) {
		this.baslik = baslik;
	}

	/**
	 * @return the baslangicTarihi
	 */
	public String getBaslangicTarihi() {
		return baslangicTarihi;
	}

	/**
	 * @param baslangicTarihi the baslangicTarihi to set
	 */
	public void setBaslangicTarihi(String baslangicTarihi) {
		this.baslangicTarihi = baslangicTarihi;
	}

	/**
	 * @return the bitisTarihi
	 */
	public String getBitisTarihi() {
		return bitisTarihi;
	}

	/**
	 * @param bitisTarihi the bitisTarihi to set
	 */
	public void setBitisTarihi(String bitisTarihi) {
		this.bitisTarihi = bitisTarihi;
	}

	public String getEklemeTarihi() {
		return eklemeTarihi;
	}

	public String getEkleyen() {
		return ekleyen;
	}

	public String getSonGunlemeTarihi() {
		return sonGunlemeTarihi;
	}

	public String getSonGunleyen() {
		return sonGunleyen;
	}

	public void setEklemeTarihi(String eklemeTarihi) {
		this.eklemeTarihi = eklemeTarihi;
	}

	public void setEkleyen(String ekleyen) {
		this.ekleyen = ekleyen;
	}

	public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	public void setSonGunleyen(String sonGunleyen) {
		this.sonGunleyen = sonGunleyen;
	}
	
}
