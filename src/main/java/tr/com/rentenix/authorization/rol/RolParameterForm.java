/*
 * Search criteria for the role list. The annotated query selects rol_id and tanim from x_rol into
 * RolForm rows sorted by the second column, narrowed by the annotated parameters. When
 * modulIdParam is set, RolService.list skips this query and loads that module's child roles
 * instead.
 */
package tr.com.rentenix.authorization.rol;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(query="select a.rol_id, a.tanim from x_rol a ",resultClass=RolForm.class,order="2")
public class RolParameterForm extends AgemForm implements FormWithButton{
	private static final long serialVersionUID = -2645123007731589320L;
	
	/**
	 * The format appends '%' to the typed text in SQL, so with like it matches names that start
	 * with it; "Ad" finds "Admin".
	 */
	@DBParameterAttribute(columnName="tanim",compare="like",format="$||'%'")
	@FormAttribute(label="Rol", htmlType=InputTypeEnum.TEXT, labelWidth=120, width=300, maxlength=300)
	private String tanimParam;

	@DBParameterAttribute(columnName="tur")
	private String turParam;
	
	/**
	 * Has no DB annotation, so the generic query ignores it; RolService.list reads it to choose
	 * its own query.
	 */
	private Long modulIdParam;
	
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new RolParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
        BUTTONS.add(new Button("list", "Listele", "listele()","yetkiRolList"));
        BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('yetkiRolParameterForm')","yetkiRolSearch"));
	}
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	public String getTanimParam() {
		return tanimParam;
	}

	public void setTanimParam(String tanimParam) {
		this.tanimParam = tanimParam;
	}

	/**
	 * Returns "2" regardless of turParam.
	 */
	public String getTurParam() {
		return "2";
	}

    public Long getModulIdParam() { return modulIdParam; }

    public void setModulIdParam(Long modulIdParam) { this.modulIdParam = modulIdParam; }
}
