/*
 * Search-criteria form for the title list. Its query reads every A_ORG_GOREV column into
 * UnvanlarForm rows, and the annotated parameter fields carry the user's filters. It has no
 * identity of its own, so getId returns null and setId ignores its argument. Two shared static
 * buttons list results or clear the criteria, and header returns the fixed caption "Unvanlar".
 */
package tr.com.rentenix.sndk.genel.unvanlar;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The query has no WHERE clause. Its aliases match UnvanlarForm column names, and the to_char
 * pattern matches that form's formatRead, so both dates reach the result class as the same text
 * they use elsewhere.
 */
@DBParameterObject(
    query = "select " +
	    "\tG.GOREV_ID," +
		"\tG.TANIM," +
		"\tto_char(G.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +
		"\tG.EKLEYEN," +
		"\tto_char(G.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
		"\tG.SON_GUNLEYEN, " +
		"   G.AKTIF, " +
		"   G.AMIR" +
		"   " +
		"\tfrom A_ORG_GOREV G",
	resultClass = UnvanlarForm.class
)
public class UnvanlarParameterForm extends AsyaExcelListeProp implements FormWithButton {

	private static final long serialVersionUID = 3129943724354233882L;
	
	@DBParameterAttribute(columnName = "G.GOREV_ID")
	@FormAttribute(
		label = "Görev Id",
		htmlType = InputTypeEnum.HIDDEN
	)
	private Long gorevIdParam;

	/**
	 * Prefix search: format appends '%' to the value, so typing "Mem" gives like 'Mem%'. It is
	 * case-sensitive because neither side is upper-cased.
	 */
	@DBParameterAttribute(columnName = "G.TANIM", compare = "like", format = "$||'%'")
	@FormAttribute(
		label = "Tanım",
		htmlType = InputTypeEnum.TEXT,
		maxlength = 255
	)
	private String tanimParam;

	@Override
	public Object getId() {
		return null;
	}
	
	@Override
	public AgemForm renew() {
		return new UnvanlarParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		
		// The list script passes null as key because criteria have no id; temizle resets the same
		// named form.
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelUnvanlarParameterForm')",
				"genel/unvanlar/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelUnvanlarParameterForm')",
				"genel/unvanlar/empty"));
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
	
	public Long getGorevIdParam() {
		return gorevIdParam;
	}

	public void setGorevIdParam(Long gorevIdParam) {
		this.gorevIdParam = gorevIdParam;
	}
	
	@Override
	public String header() {
		return "Unvanlar";
	}
	
}
