/*
 * Search form for case-process rows: its DBParameterObject query reads every S_DAVA_SUREC column
 * into DavaSurecForm and orders by TARIH descending. TARIH becomes dd/mm/yyyy text and the audit
 * stamps become dd/mm/yyyy hh24:mi:ss text, matching that form's fields. davaIdParam, bound to
 * DAVA_ID, is its only criterion.
 */
package tr.com.rentenix.sndk.genel.davaSurec;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(
	resultClass = DavaSurecForm.class,
	query = "select " + 
	"\tDAVA_SUREC_ID," + 
	"\tDAVA_ID," + 
	"\tto_char(TARIH, 'dd/mm/yyyy') as TARIH," + 
	"\tGELISME," + 
	"\tACIKLAMA," + 
	"\tto_char(EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," + 
	"\tEKLEYEN," + 
	"\tto_char(SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," + 
	"\tSON_GUNLEYEN " + 
	"  from S_DAVA_SUREC",
	order = "S_DAVA_SUREC.TARIH DESC"
)
public class DavaSurecParameterForm extends AgemForm implements FormWithButton {
	private static final long serialVersionUID = 1939178631505898186L;
	
	/**
	 * The DAVA_ID filter value; it is drawn as a hidden input, so the user does not type it.
	 */
	@DBParameterAttribute(
			columnName = "DAVA_ID"
	)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, width = 200, labelWidth = 120, newLine = true)
	private Long davaIdParam;

	/**
	 * The form has no key: getId gives null and setId ignores its argument.
	 */
	@Override
	public Object getId() {
		return null;
	}
	@Override
	public AgemForm renew() {
		return new DavaSurecParameterForm();
	}
	@Override
	public void setId(Object id) {
	}
	/**
	 * Shared static buttons: Listele submits the form with no id field, and Temizle resets it.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(
				new Button(
					"list", 
					"Listele",
					"AgemForm.submit(null, 'genelDavaSurecParameterForm')",
					"genel/davaSurec/list"
				)
		);
		BUTTONS.add(
				new Button(
					"temizle", 
					"Temizle",
					"AgemForm.reset('genelDavaSurecParameterForm')",
					"genel/davaSurec/search"
				)
		);
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	/**
	 * @return the davaIdParam
	 */
	public Long getDavaIdParam() {
		return davaIdParam;
	}
	/**
	 * @param davaIdParam the davaIdParam to set
	 */
	public void setDavaIdParam(Long davaIdParam) {
		this.davaIdParam = davaIdParam;
	}
}
