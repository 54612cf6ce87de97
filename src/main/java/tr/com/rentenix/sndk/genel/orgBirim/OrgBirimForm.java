/*
 * Maps an organisational unit row of S_ORG_BIRIM and also drives its edit screen. The type
 * description and the silinebilir flag are display fields joined from A_ORG_BIRIM_TUR on
 * ORG_BIRIM_TUR_ID, not columns of the unit. buttonList picks the toolbar: save and new for a unit
 * with no id, and for an existing unit explanation and save, plus delete unless the type marks it
 * as not deletable. The explanation text is not a column: getAciklama loads it on first use from
 * the file record that metinId points to and decodes it as UTF-8. As an OptionForm it offers tanim
 * as the label and the id as the value.
 */
package tr.com.rentenix.sndk.genel.orgBirim;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;
import tr.com.rentenix.tag.form.OptionForm;

/**
 * Genel org birim formu
 * 
 */
@DBObject(tableName = "S_ORG_BIRIM")
public class OrgBirimForm extends AgemDefaultValidationForm implements FormWithButton, OptionForm {

	private static final long serialVersionUID = 3227132971234190053L;

	@DBAttribute(columnName = "ORG_BIRIM_ID", key = true, sequence = "SEQ_ORG_BIRIM")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long orgBirimId;

	/**
	 * Id of the parent unit, held as a plain column.
	 */
	@DBAttribute(columnName = "UST_ORG_BIRIM_ID")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long ustOrgBirimId;

	/**
	 * Kept as a String while the other ids are Long; it is also the join key for the two display
	 * fields below.
	 */
	@DBAttribute(columnName = "ORG_BIRIM_TUR_ID")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private String orgBirimTurId;

	/**
	 * Marked mandatory but rendered read-only, so the screen shows it without letting it be typed
	 * in.
	 */
	@DBAttribute(columnName = "TANIM")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Ünvan", mandatory = true, htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 300, labelWidth = 100, newLine = true, readonly = true)
	private String tanim;

	/**
	 * Points to the DosyaForm record that holds the explanation text; update=false means an edit
	 * cannot change it.
	 */
	@DBAttribute(columnName = "METIN_ID", update = false)
	@DBListResultAttribute(order = 5)
	private Long metinId;

	/**
	 * The checkbox posts "1" when ticked; getYayinla turns a missing value into 0 unless querying
	 * is set.
	 */
	@DBAttribute(columnName = "yayinla")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Yayınlansın mı ? ", htmlType = InputTypeEnum.CHECK, checkedValue = "1", width = 100, newLine = true)
	private Integer yayinla;

	@DBAttribute(columnName = "ILETISIM_ID")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Iletisim Id", htmlType = InputTypeEnum.HIDDEN)
	private Long iletisimId;

	/**
	 * Like metinId, not written on update, so it can only be set on insert.
	 */
	@DBAttribute(columnName = "RESIM_ID", update = false)
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Resim Id", htmlType = InputTypeEnum.HIDDEN)
	private Long resimId;

	@DBAttribute(columnName = "EKLEME_TARIHI", update = false, insertDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	@DBAttribute(columnName = "EKLEYEN", update = false, insertDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 10)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 11)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;
	
	/**
	 * Although the column is TANIM, displayField reads it from A_ORG_BIRIM_TUR, so this is the
	 * type's name, not the unit's own tanim.
	 */
	@DBListResultAttribute(order = 12)
	@FormAttribute(label = "Birim Tür", htmlType = InputTypeEnum.STATIC,labelWidth = 100, width = 300, newLine = true )
	@DBAttribute(columnName = "TANIM",displayField = true, displayFieldJoinCondition = "ORG_BIRIM_TUR_ID=ORG_BIRIM_TUR_ID", displayFieldJoinTable = "A_ORG_BIRIM_TUR")
	private String orgBirimTurTanim;

	/**
	 * Başlangıç tarihi
	 */
	@DBAttribute(columnName = "BASLANGIC_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
    @FormAttribute(label = "Açılış Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 100, width = 120,  newLine = true)
    private String baslangicTarihi;
	
	/**
	 * Bitiş tarihi
	 */
	@DBAttribute(columnName = "BITIS_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
    @FormAttribute(label = "Kapanış Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 100, width = 120,  newLine = true)
    private String bitisTarihi;
	
	/**
	 * Has no DBAttribute, so it is not saved with the unit row; getAciklama fills it from the
	 * record behind metinId.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.TEXT, labelWidth = 0)
	private String aciklama;
	
	/**
	 * Birimin silinip silinemeyeceğini gösteriyor.
	 */
	@DBAttribute(columnName = "SILINEBILIR",displayField = true, displayFieldJoinCondition = "ORG_BIRIM_TUR_ID=ORG_BIRIM_TUR_ID", displayFieldJoinTable = "A_ORG_BIRIM_TUR")
	private Integer silinebilir;
	
	
	/**
	 * When true, getYayinla returns the raw value, null included, so a query form can tell an
	 * unset flag from an explicit 0.
	 */
	private boolean querying = false;
	
	@Override
	public Object getId() {
		return orgBirimId;
	}

	@Override
	public AgemForm renew() {
		return new OrgBirimForm();
	}

	@Override
	public void setId(Object id) {
		if (id == null) {
			orgBirimId = null;
		} else {
			// Same parsing as elsewhere: 7L and "7" both give 7, and a non-numeric value throws
			// NumberFormatException.
			orgBirimId = new Long(id.toString());
		}

	}

	/**
	 * Shared by every instance; buttonList copies it and adds the delete button for each unit
	 * separately.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	/**
	 * Kept out of BUTTONS so it can be added per unit only when deletion is allowed.
	 */
	private static Button silButton;
	static {
		BUTTONS.add(new Button("aciklamaBtn", "Açıklama", "aciklama()", "genel/orgBirim/edit"));
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemForm.submit('orgBirimId', 'genelOrgBirimForm')", "genel/orgBirim/edit"));
		silButton = new Button("sil", "Sil", "AgemForm.del('orgBirimId', 'genelOrgBirimForm')", "genel/orgBirim/delete");
	}

	/**
	 * Returned as is by buttonList, so a caller that changes it changes the toolbar of every new
	 * unit.
	 */
	private static Collection<Button> BUTTONS_YENI;
	static {
		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("kaydet", "Kaydet", "AgemForm.submit('orgBirimId')", "genel/orgBirim/add"));
		BUTTONS_YENI.add(new Button("yeni", "Yeni", "Agem.open('genel/orgBirim/empty.do')", "genel/orgBirim/empty"));
	}

	@Override
	public Collection<Button> buttonList() {
		// An empty id means the unit has not been saved yet.
		if (AgemUtils.isEmpty(orgBirimId)) {
			// Yeni birim ekleniyor
			return BUTTONS_YENI;
		}
		// Mevcut birim: silinebiliyorsa sil butonu gösterilir
		
		Collection<Button> buttons = new ArrayList<Button>(BUTTONS);
		// Only an explicit 0 hides delete: silinebilir null, 1 or 2 all show it, because the check
		// compares with 0 alone.
		if(!new Integer(0).equals(silinebilir)){
			buttons.add(silButton);
		}
		return buttons;
	}

	public Long getOrgBirimId() {
		return orgBirimId;
	}

	public void setOrgBirimId(Long orgBirimId) {
		this.orgBirimId = orgBirimId;
	}

	public Long getUstOrgBirimId() {
		return ustOrgBirimId;
	}

	public void setUstOrgBirimId(Long ustOrgBirimId) {
		this.ustOrgBirimId = ustOrgBirimId;
	}

	public String getOrgBirimTurId() {
		return orgBirimTurId;
	}

	public void setOrgBirimTurId(String orgBirimTurId) {
		this.orgBirimTurId = orgBirimTurId;
	}

	public String getTanim() {
		return tanim;
	}

	public void setTanim(String tanim) {
		this.tanim = tanim;
	}

	public Long getIletisimId() {
		return iletisimId;
	}

	public void setIletisimId(Long iletisimId) {
		this.iletisimId = iletisimId;
	}

	public Long getResimId() {
		return resimId;
	}

	public void setResimId(Long resimId) {
		this.resimId = resimId;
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

	public String getOrgBirimTurTanim() {
		return orgBirimTurTanim;
	}

	public void setOrgBirimTurTanim(String orgBirimTurTanim) {
		this.orgBirimTurTanim = orgBirimTurTanim;
	}

	public Integer getYayinla() {
		// Example: with yayinla null, a querying form returns null and any other form returns 0.
		if(querying){
			return yayinla;
		}else{
			return yayinla == null ? 0 : yayinla; 
		}
	}

	public void setYayinla(Integer yayinla) {
		this.yayinla = yayinla;
	}

	public Long getMetinId() {
		return metinId;
	}

	public void setMetinId(Long metinId) {
		this.metinId = metinId;
	}

	public String getAciklama() {
		// Loads only when no text is held yet and metinId is set; the result stays in the field,
		// so later calls skip the database, and text set through setAciklama is never replaced.
		if(aciklama==null && metinId != null){
			//DB'den yukle
			DosyaForm dosya = new DosyaForm();
			dosya.setDosyaId(metinId);
			dosya = BDSelect.getInstance().selectByKey(dosya);
			try {
				aciklama = new String((byte[]) dosya.getVeri().getObject(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// reached in practice.
				e.printStackTrace();
			}
		}
		return aciklama;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	@Override
	public String getLabel() {
		return tanim;
	}

	@Override
	public String getValue() {
		// An unsaved unit yields an empty string instead of "null" in option lists.
		if(orgBirimId==null){
			return "";
		}
		return orgBirimId.toString();
	}

	public boolean isQuerying() {
		return querying;
	}

	public void setQuerying(boolean querying) {
		this.querying = querying;
	}

	public String getBaslangicTarihi() {
		return baslangicTarihi;
	}
	public String getBitisTarihi() {
		return bitisTarihi;
	}
	public void setBaslangicTarihi(String baslangicTarihi) {
		this.baslangicTarihi = baslangicTarihi;
	}

	public void setBitisTarihi(String bitisTarihi) {
		this.bitisTarihi = bitisTarihi;
	}

	public Integer getSilinebilir() {
		return silinebilir;
	}

	public void setSilinebilir(Integer silinebilir) {
		this.silinebilir = silinebilir;
	}

}
