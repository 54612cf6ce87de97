/*
 * Maps one row of X_YARDIM, holding a keyword, a description and the id of a stored text, onto a
 * form. The annotations on each field give its column, its position in list results and its input
 * widget. The key is drawn from sequence seq_yardim, and the audit columns are declared with
 * SysDate and SysUser default classes, some of them kept out of updates. validate() adds a keyword
 * uniqueness check on top of the inherited validation, and buttonList() hands out one static
 * button set shared by every instance.
 */
package tr.com.rentenix.agemutils.yardim;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageValidationForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "X_YARDIM")
public class YardimForm extends JsonMessageValidationForm implements FormWithButton {
	private static final long serialVersionUID = 1101238112351284406L;

	@DBAttribute(columnName = "YARDIM_ID", sequence = "seq_yardim", key = true)
	@DBListResultAttribute(order=1)
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Long                  yardimId;
	
	@DBAttribute(columnName="YARDIM_SOZCUK")
	@DBListResultAttribute(order=2)
	@FormAttribute(label="Anahtar Sözcük",htmlType=InputTypeEnum.TEXT,maxlength=100,labelWidth=120,width=200,newLine=true,mandatory=true)
	private String                yardimSozcuk;
	
	/**
	 * Declared with update=false, so the link to the stored text is left out of updates;
	 * YardimService uses it to find the x_dosya row it reads or deletes.
	 */
	@DBAttribute(columnName="metin_id",update=false)
	@DBListResultAttribute(order=3)
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Long                  metinId;
	
	@DBAttribute(columnName="ACIKLAMA")
	@DBListResultAttribute(order=4)
	@FormAttribute(label="Açıklama",htmlType=InputTypeEnum.TEXT,maxlength=255,labelWidth=120,width=400,newLine=true,mandatory=true)
	private String                aciklama;
	
	/**
	 * The column is read through to_char and written through to_timestamp with the pattern
	 * dd/mm/yyyy hh24:mi:ss, so this string has to keep that day-first, 24-hour layout for the
	 * write conversion to match.
	 */
	@DBAttribute(columnName="EKLEME_TARIHI", insertDefaultValueClass=SysDate.class, update=false,  formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=5)
	@FormAttribute(label="Ekleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String                eklemeTarihi;
	
	@DBAttribute(columnName="EKLEYEN", insertDefaultValueClass=SysUser.class, update=false)
	@DBListResultAttribute(order=6)
	@FormAttribute(label="Ekleyen", htmlType=InputTypeEnum.HIDDEN, maxlength = 255)
	private String                ekleyen;
	
	/**
	 * Unlike the insert audit columns, this one has no update=false and uses
	 * updateDefaultValueClass, so it is not excluded from updates.
	 */
	@DBAttribute(columnName="SON_GUNLEME_TARIHI", updateDefaultValueClass=SysDate.class,  formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=7)
	@FormAttribute(label="Son Gunleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String                sonGunlemeTarihi;
	
	@DBAttribute(columnName="SON_GUNLEYEN", updateDefaultValueClass=SysUser.class)
	@DBListResultAttribute(order=8)
	@FormAttribute(label="Son Gunleyen", htmlType=InputTypeEnum.HIDDEN, maxlength = 255)
	private String                sonGunleyen;
	
	@Override
	public Object getId() {
		return yardimId;
	}

	@Override
	public AgemForm renew() {
		return new YardimForm();
	}

	@Override
	public void setId(Object id) {
		// Accepts any object whose toString() is a decimal number, so both Integer 42 and the
		// string "42" become 42L; a non-numeric string makes Long.parseLong throw
		// NumberFormatException.
		if (id == null) {
			this.yardimId = null;
		} else {
			this.yardimId=Long.parseLong(id.toString());
		}
	}
	
	/**
	 * One list shared by all instances and returned as is by buttonList(), so a change to it
	 * affects every form.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		// Each button gets an id, a label, a script call and a path under agemutils/yardim; save
		// and delete pass the key field name yardimId and the form name agemutilsYardimForm.
		BUTTONS.add(new Button("yardimIcerikBtn", "Yardım İçeriği", "yardimIcerik()", "agemutils/yardim/edit"));
		BUTTONS.add(new Button("kaydet","Kaydet","AgemWM.submit('yardimId', 'agemutilsYardimForm')","agemutils/yardim/add"));
		BUTTONS.add(new Button("sil","Sil","AgemForm.del('yardimId', 'agemutilsYardimForm')","agemutils/yardim/delete"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getYardimId() {
		return yardimId;
	}

	public String getYardimSozcuk() {
		return yardimSozcuk;
	}

	public String getAciklama() {
		return aciklama;
	}

	public void setYardimId(Long yardimId) {
		this.yardimId = yardimId;
	}

	public void setYardimSozcuk(String yardimSozcuk) {
		this.yardimSozcuk = yardimSozcuk;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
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
	
	@Override
	public String validate() {
		// The keyword query runs only when the inherited validation returned null, so input that
		// already failed does not reach the database and keeps the parent's message.
		String s=super.validate();
		if (s==null) {
			// The query counts other rows (yardim_id != ?) with the same keyword, so an edit may
			// keep its own keyword; a new record (no id yet) is compared with every row.
			Integer cnt=(Integer)BDBase.queryForObject(new Object[]{this.yardimId == null ? Long.valueOf(-1) : this.yardimId,this.yardimSozcuk}, null, "select count(1) from x_yardim where yardim_id != ? and yardim_sozcuk=?", Integer.class, null);
			// Any positive count means another row already holds this keyword, and the message
			// then replaces the null result.
			if (cnt.intValue()>0) {
				s="Bu yardım anahtar sözcüğü ile tanımlanmış başka bir yardım daha var!..";
			}
		}
		return s;
	}
}
