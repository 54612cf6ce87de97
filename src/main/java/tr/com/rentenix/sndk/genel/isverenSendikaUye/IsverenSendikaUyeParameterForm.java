/*
 * Carries the search criterion for IsverenSendikaUyeForm lists. The query in its annotation joins
 * each S_ISVEREN_SENDIKA_UYE row with its S_ISYERI row and any matching S_ORG_BIRIM row, and
 * isverenSendikaIdParam filters on U.ISVEREN_SENDIKA_ID. IsverenSendikaUyeService.list reads the
 * same parameter to publish the group options before the query runs.
 */
package tr.com.rentenix.sndk.genel.isverenSendikaUye;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The inner join drops rows whose ISYERI_ID has no S_ISYERI match, while the outer join keeps rows
 * without an S_ORG_BIRIM match and yields a null TANIM. The first ten columns follow the form's
 * result orders, TANIM fills sube at order 11, and the I.* columns from 12 on fill isyeri.
 */
@DBParameterObject(resultClass=IsverenSendikaUyeForm.class, subResultProperty="isyeri", subResultOrder=12, subResultClass=IsyeriForm.class, order="1", query=
		"select " +
		"	U.ISVEREN_SENDIKA_UYE_ID," +
		"	U.ISVEREN_SENDIKA_ID," +
		"	U.ISYERI_ID," +
		"	to_char(U.UYELIK_TARIHI, 'dd/mm/yyyy') as UYELIK_TARIHI," +
		"	to_char(U.CIKIS_TARIHI, 'dd/mm/yyyy') as CIKIS_TARIHI," +
		"	to_char(U.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +
		"	U.EKLEYEN," +
		"	to_char(U.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
		"	U.SON_GUNLEYEN," +
		"	U.GRUP,   B.TANIM,    I.ISYERI_ID,    I.UNVAN,    I.SGK_M,   I.SGK_ISKOLU,   I.SGK_YENI_SUBE_KOD,   I.SGK_ESKI_SUBE_KOD,   I.SGK_SIRA_NO,   I.SGK_IL_KOD,   I.SGK_ILCE_KOD,   I.SGK_KONTROL_NO,   I.SGK_ARACI_KOD " +
		" from S_ISVEREN_SENDIKA_UYE U   join S_ISYERI I ON (I.ISYERI_ID = U.ISYERI_ID)  left outer join S_ORG_BIRIM B ON (B.ORG_BIRIM_ID = I.SUBE) ")
public class IsverenSendikaUyeParameterForm extends AgemForm implements FormWithButton {
	
	private static final long serialVersionUID = -8279009060980343255L;
	
	@DBParameterAttribute(columnName="U.ISVEREN_SENDIKA_ID")
	@FormAttribute(label="Isveren Sendika Id",htmlType=InputTypeEnum.HIDDEN,newLine=true,labelWidth=120,width=200)
	private Long isverenSendikaIdParam;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new IsverenSendikaUyeParameterForm();
	}

	@Override
	public void setId(Object id) { }
	
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		// Listele posts the criteria to the list action, and Temizle resets this form and reloads
		// the search page.
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelIsverenSendikaUyeParameterForm')", "genel/isverenSendikaUye/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelIsverenSendikaUyeParameterForm')", "genel/isverenSendikaUye/search"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getIsverenSendikaIdParam() {
		return isverenSendikaIdParam;
	}

	public void setIsverenSendikaIdParam(Long isverenSendikaIdParam) {
		this.isverenSendikaIdParam = isverenSendikaIdParam;
	}
}
