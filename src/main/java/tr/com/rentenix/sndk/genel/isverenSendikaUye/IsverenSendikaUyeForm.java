/*
 * Maps one row of S_ISVEREN_SENDIKA_UYE, which links an ISVEREN_SENDIKA_ID to an ISYERI_ID with
 * two dates, audit columns and a group number. Annotations drive both the database mapping and the
 * rendered inputs. The list query in IsverenSendikaUyeParameterForm fills the fields by result
 * order, including the branch text and the joined IsyeriForm. buttonList chooses add-mode or
 * edit-mode buttons depending on whether the key is set. validate runs the base checks before
 * comparing the chosen group with the stored S_ISVEREN_SENDIKA row.
 */
package tr.com.rentenix.sndk.genel.isverenSendikaUye;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.isyeri.CommonIsyeriMandatoryOrganizer;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName="S_ISVEREN_SENDIKA_UYE")
public class IsverenSendikaUyeForm extends AgemDefaultValidationForm implements FormWithButton {
	
	private static final long serialVersionUID = -8339953714909671055L;

	/**
	 * The key is drawn from SEQ_ISVEREN_SENDIKA_UYE on insert. Whether it is empty is what
	 * buttonList uses to tell an unsaved record from a saved one.
	 */
	@DBAttribute(columnName="ISVEREN_SENDIKA_UYE_ID",key=true,sequence="SEQ_ISVEREN_SENDIKA_UYE")
	@DBListResultAttribute(order=1)
	@FormAttribute(label="Isveren Sendika Uye Id",htmlType=InputTypeEnum.HIDDEN,newLine=true,labelWidth=120,width=200)
	private Long isverenSendikaUyeId;

	@DBAttribute(columnName="ISVEREN_SENDIKA_ID")
	@DBListResultAttribute(order=2)
	@FormAttribute(label="Isveren Sendika Id",htmlType=InputTypeEnum.HIDDEN,newLine=true,labelWidth=120,width=200)
	private Long isverenSendikaId;

	@DBAttribute(columnName="ISYERI_ID")
	@DBListResultAttribute(order=3)
	@FormAttribute(label="İşyeri Id",htmlType=InputTypeEnum.HIDDEN,newLine=true,labelWidth=120,width=200)
	private Long isyeriId;
	
	/**
	 * Dates are held as dd/mm/yyyy strings and converted in SQL by the read and write expressions,
	 * so a value must follow that pattern for to_date to accept it.
	 */
	@DBAttribute(columnName="UYELIK_TARIHI",formatRead="to_char($, 'dd/mm/yyyy')",formatWrite="to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order=4)
	@FormAttribute(label="Üyelik Tarihi",mandatory=true,htmlType=InputTypeEnum.DATE,newLine=true,labelWidth=120,width=120)
	private String uyelikTarihi;

	@DBAttribute(columnName="CIKIS_TARIHI",formatRead="to_char($, 'dd/mm/yyyy')",formatWrite="to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order=5)
	@FormAttribute(label="Çıkış Tarihi",htmlType=InputTypeEnum.DATE,newLine=true,labelWidth=120,width=120)
	private String cikisTarihi;

	/**
	 * Set on insert from SysDate and excluded from updates, so the creation stamp survives later
	 * saves. The ekleyen field below does the same with SysUser. Both stamps carry seconds, which
	 * is why they use the timestamp pattern.
	 */
	@DBAttribute(columnName="EKLEME_TARIHI",insertDefaultValueClass=SysDate.class,update=false,formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')",formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=6)
	@FormAttribute(label="Ekleme Tarihi",htmlType=InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	@DBAttribute(columnName="EKLEYEN",insertDefaultValueClass=SysUser.class, update=false)
	@DBListResultAttribute(order=7)
	@FormAttribute(label="Ekleyen",htmlType=InputTypeEnum.HIDDEN, maxlength=255)
	private String ekleyen;

	/**
	 * Refreshed on every update from SysDate, unlike the creation pair. The next field does the
	 * same with SysUser.
	 */
	@DBAttribute(columnName="SON_GUNLEME_TARIHI", updateDefaultValueClass=SysDate.class, formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')",formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=8)
	@FormAttribute(label="Son Gunleme Tarihi",htmlType=InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	@DBAttribute(columnName="SON_GUNLEYEN", updateDefaultValueClass=SysUser.class)
	@DBListResultAttribute(order=9)
	@FormAttribute(label="Son Gunleyen",htmlType=InputTypeEnum.HIDDEN, maxlength=255)
	private String sonGunleyen;
	
	/**
	 * Starts at 1 in Java, and the write expression also turns a null into 1 in SQL. The options
	 * come from the R_ISV_SENDIKA_GRUP request attribute.
	 */
	@DBAttribute(columnName="GRUP",formatWrite="coalesce($, 1)")
	@DBListResultAttribute(order=10)
	@FormAttribute(label="Grup",htmlType=InputTypeEnum.SELECT,selectBoxContent="R_ISV_SENDIKA_GRUP",maxlength=255,newLine=true,labelWidth=120,width=50,propertyInterface=IsverenSendikaUyeGrupProperty.class)
	private Integer grup = 1;

	@Override
	public Object getId() {
		return isverenSendikaUyeId;
	}

	@Override
	public AgemForm renew() {
		return new IsverenSendikaUyeForm();
	}

	@Override
	public void setId(Object id) {
		// A null id clears the key. Anything else is parsed from its string form, so a non-numeric
		// value throws NumberFormatException.
		if (id == null) this.isverenSendikaUyeId = null;
		else this.isverenSendikaUyeId = new Long(id.toString());
	}
	
	/**
	 * Not a mapped column. It only receives list column 11, which the parameter query supplies as
	 * B.TANIM and which is null when no S_ORG_BIRIM row matches.
	 */
	@DBListResultAttribute(order=11)
	private String sube;
	
	/**
	 * Loaded through isyeriId. The false insert, update and delete flags keep this form's saves
	 * and deletes from writing the IsyeriForm row.
	 */
	@DBOne2One(parentProperty="isyeriId", insert=false, update=false, delete=false)
	@Organizer(clazz=CommonIsyeriMandatoryOrganizer.class)
	private IsyeriForm isyeri;

	/**
	 * Shared by all instances and filled once in the static block. Its save button posts to the
	 * edit action.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	private static Collection<Button> BUTTONS_YENI;

	static {
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('isverenSendikaUyeId', 'genelIsverenSendikaUyeForm')","genel/isverenSendikaUye/edit"));
		BUTTONS.add(new Button("silBtn", "Sil", "kayitSil('isverenSendikaUyeId')","genel/isverenSendikaUye/delete"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "yeniForm()","genel/isverenSendikaUye/empty"));
		
		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('isverenSendikaUyeId')","genel/isverenSendikaUye/add"));
		BUTTONS_YENI.add(new Button("silBtn", "Sil", "kayitSil('isverenSendikaUyeId')","genel/isverenSendikaUye/delete"));
		BUTTONS_YENI.add(new Button("yeniBtn", "Yeni", "yeniForm()","genel/isverenSendikaUye/empty"));
	}

	@Override
	public Collection<Button> buttonList() {
		// Example: a form from renew() has a null key and gets BUTTONS_YENI, whose save posts to
		// the add action; after setId("42") it gets BUTTONS.
		if (AgemUtils.isEmpty(this.isverenSendikaUyeId)) return BUTTONS_YENI;
		else return BUTTONS;
	}

	public Long getIsverenSendikaUyeId() {
		return isverenSendikaUyeId;
	}

	public void setIsverenSendikaUyeId(Long isverenSendikaUyeId) {
		this.isverenSendikaUyeId = isverenSendikaUyeId;
	}

	public Long getIsverenSendikaId() {
		return isverenSendikaId;
	}

	public void setIsverenSendikaId(Long isverenSendikaId) {
		this.isverenSendikaId = isverenSendikaId;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public String getUyelikTarihi() {
		return uyelikTarihi;
	}

	public void setUyelikTarihi(String uyelikTarihi) {
		this.uyelikTarihi = uyelikTarihi;
	}

	public String getCikisTarihi() {
		return cikisTarihi;
	}

	public void setCikisTarihi(String cikisTarihi) {
		this.cikisTarihi = cikisTarihi;
	}

	public IsyeriForm getIsyeri() {
		return isyeri;
	}

	public void setIsyeri(IsyeriForm isyeri) {
		this.isyeri = isyeri;
	}

	public String getSube() {
		return sube;
	}

	public void setSube(String sube) {
		this.sube = sube;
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

	public Integer getGrup() {
		return grup;
	}

	public void setGrup(Integer grup) {
		this.grup = grup;
	}

	@Override
	public String validate() {
		// Any message from the base checks is returned unchanged. The group query runs only when
		// those checks passed and a union id is set.
		String message = super.validate();
		if (message == null) {
			if (getIsverenSendikaId() != null) {
				// the union's group count must not be below the selected group
				Long count = (Long)BDBase.queryForObject(new Object[]{getIsverenSendikaId(), getGrup()}, null, "select count(*) from s_isveren_sendika t where t.isveren_sendika_id = ? and t.grup < ?", Long.class, null);
				if (count > 0L) message = new StringBuilder("Sendika grubu ").append(getGrup()).append(" dan küçüktür.").toString();
			}
		}
		return message;
	}
}
