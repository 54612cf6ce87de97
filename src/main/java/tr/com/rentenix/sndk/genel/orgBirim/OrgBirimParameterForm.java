/*
 * Holds the search filters for the organisational unit list and the SQL they filter. The annotated
 * query joins each unit with its type, drops the 'kisi' type, formats both timestamps as text and
 * orders by the first column. Rows are mapped to OrgBirimForm, and each annotated field is tied to
 * a column of that query. The form also supplies two fixed buttons, one to list and one to reset,
 * plus a page header. It has no key of its own.
 */
package tr.com.rentenix.sndk.genel.orgBirim;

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

@DBParameterObject(
	query="select " + 
	"\tB.org_birim_id,\tB.ust_org_birim_id,\tB.ORG_BIRIM_TUR_ID,\tB.TANIM,\tB.METIN_ID,\tB.ILETISIM_ID,\tB.RESIM_ID," + 
	"\tto_char(B.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," + 
	"\tB.EKLEYEN," + 
	"\tto_char(B.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," + 
	"\tB.SON_GUNLEYEN, " + 
	"  BT.TANIM  " + 
	" from S_ORG_BIRIM B " + 
	" inner join A_ORG_BIRIM_TUR BT on (BT.ORG_BIRIM_TUR_ID = B.ORG_BIRIM_TUR_ID and BT.ORG_BIRIM_TUR_ID != 'kisi')",
	resultClass=OrgBirimForm.class,
	
	order="1"
)
public class OrgBirimParameterForm 
extends AsyaExcelListeProp 
implements FormWithButton {

	private static final long serialVersionUID = -7764323585572313228L;
	

	/**
	 * The format appends '%' to the entered text before the like comparison, so this is a prefix
	 * match: "Gen" matches a unit named "Genel Müdürlük".
	 */
	@DBParameterAttribute(columnName="B.TANIM", compare="like", format="$||'%'")	
	@FormAttribute(
		label="Unvan",
		htmlType=InputTypeEnum.TEXT,
		maxlength=255
	)
	private String tanimParam;	

	/**
	 * The options exclude 'kisi', as the main query's join does, so the list never offers a type
	 * whose units are filtered out anyway.
	 */
	@DBParameterAttribute(columnName="B.ORG_BIRIM_TUR_ID")
	@FormAttribute(
		label="Tür",
		htmlType=InputTypeEnum.SELECT,
		selectBoxSQL="select org_birim_tur_id, tanim from a_org_birim_tur where org_birim_tur_id!='kisi'"
	)
	private String orgBirimTurIdParam;




	
	@Override
	public Object getId() {
		// A search form has no record identity, so there is nothing to return and setId ignores
		// its argument.
		return null;
	}

	@Override
	public AgemForm renew() {
		return new OrgBirimParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	/**
	 * Static, so every instance returns the same collection, with the buttons in the order they
	 * are added.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		// Submits the form named 'genelOrgBirimParameterForm' with a null id argument, running the
		// list action with the current filters.
		BUTTONS.add(new Button("list","Listele", "AgemWM.submit(null, 'genelOrgBirimParameterForm')", "genel/orgBirim/list"));
		BUTTONS.add(new Button("temizle","Temizle", "AgemForm.reset('genelOrgBirimParameterForm')", "genel/orgBirim/search"));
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

	public String getOrgBirimTurIdParam() {
		return orgBirimTurIdParam;
	}

	public void setOrgBirimTurIdParam(String orgBirimTurIdParam) {
		this.orgBirimTurIdParam = orgBirimTurIdParam;
	}

	@Override
	public String header() {
		return "Organizasyon Birim";
	}
	

	
	
}
