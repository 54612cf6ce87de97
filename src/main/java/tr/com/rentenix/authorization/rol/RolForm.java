/*
 * Form bean mapped to table X_ROL that carries one role between the page and RolService. The DB
 * annotations drive persistence, with ROL_ID taken from sequence SEQ_ROL, and the form annotations
 * drive the rendered inputs. modulId, kullaniciTurId and kullaniciTurYetkiSec have no column; they
 * only carry the module link that RolService writes to x_rol_kullanici_tur. buttonList picks the
 * toolbar according to whether rolId is set.
 */
package tr.com.rentenix.authorization.rol;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName="X_ROL")
public class RolForm extends AgemForm implements FormWithButton{
	private static final long serialVersionUID = 4055304368125655060L;
	@DBAttribute(columnName="ROL_ID", key=true, sequence="SEQ_ROL")
	@DBListResultAttribute(order=1)
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="")
	private Long rolId;

	@DBAttribute(columnName="TANIM")
	@DBListResultAttribute(order=2)
	@FormAttribute(htmlType=InputTypeEnum.TEXT, label="Rol", mandatory=true, labelWidth=120, width=420, maxlength=300)
	private String tanim;

	@DBAttribute(columnName="UST_ROL_ID")	
	private Long ustRolId = (Long) null;

	@DBAttribute(columnName="TUR")
	private String tur = "2";

    @FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="")
    private Long modulId;

    @FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="")
    private Long kullaniciTurId;

    /**
     * Holds the yetki_sec of the linked user type; RolService.edit deletes matching x_yetki_rol
     * rows for this role when it equals "0".
     */
    @FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="")
    private String kullaniciTurYetkiSec;
    
	
	public RolForm(){
	}



	public Long getRolId() {
		return rolId;
	}

	public void setRolId(Long rolId) {
		this.rolId = rolId;
	}

	@Override
	public Object getId() {
		return rolId;
	}

	@Override
	public AgemForm renew() {
		return new RolForm();
	}

	@Override
	public void setId(Object id) {
		// Parses the id's string form, so 15 or "15" both become 15L. Text that is not a whole
		// number makes the Long constructor throw NumberFormatException, and null clears the key.
		if ( id != null )
			rolId = new Long(id.toString());
		else
			rolId = null;
	}
	
	/**
	 * Shared by every instance and filled once in the static block; BUTTONS_YENI is the same set
	 * without the Sil delete button.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	private static Collection<Button> BUTTONS_YENI;
	static {
		BUTTONS.add(new Button("kaydetBtn","Kaydet","sayfaKaydet()","yetkiRolEdit"));
		BUTTONS.add(new Button("silBtn","Sil","kaydiSil('rolId', 'yetkiRolForm')","yetkiRolDelete"));
		BUTTONS.add(new Button("yeniBtn","Yeni","AgemWM.link('#yetkiRolEmpty', {url: 'yetkiRolEmpty.do', refresh: true})","yetkiRolEmpty"));
		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("kaydetBtn","Kaydet","sayfaKaydet()","yetkiRolEdit"));
		BUTTONS_YENI.add(new Button("yeniBtn","Yeni","AgemWM.link('#yetkiRolEmpty', {url: 'yetkiRolEmpty.do', refresh: true})","yetkiRolEmpty"));
		
	}
	
	@Override
	public Collection<Button> buttonList() {
		// When AgemUtils.isEmpty reports rolId empty the form gets Kaydet and Yeni only; once
		// rolId is set it also gets Sil.
		if (AgemUtils.isEmpty(rolId))
			return BUTTONS_YENI;
		else
			return BUTTONS;
	}

	public String getTanim() {
		return tanim;
	}

	public void setTanim(String tanim) {
		this.tanim = tanim;
	}
	
	/**
	 * Exposes tanim as the form's display value.
	 */
	public String getValue() {
		return tanim;
	}

	/**
	 * Returns null whatever ustRolId holds.
	 */
	public Long getUstRolId() {
		return null;
	}

	/**
	 * Returns "2" whatever tur holds.
	 */
	public String getTur() {
		return "2";
	}

	public Long getModulId() { return modulId; }
    public Long getKullaniciTurId() { return kullaniciTurId; }

    public void setModulId(Long modulId) { this.modulId = modulId; }

    public void setKullaniciTurId(Long kullaniciTurId) { this.kullaniciTurId = kullaniciTurId; }

    public String getKullaniciTurYetkiSec() { return kullaniciTurYetkiSec; }

    public void setKullaniciTurYetkiSec(String kullaniciTurYetkiSec) { this.kullaniciTurYetkiSec = kullaniciTurYetkiSec; }
}
