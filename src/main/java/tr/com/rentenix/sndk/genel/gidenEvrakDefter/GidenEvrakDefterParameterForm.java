/*
 * Drives the search list for the evrak defter records. Its query reads id, tur, baslik and the two
 * dates already formatted as dd/mm/yyyy, keeps only tur = 1 rows, and maps each row to
 * GidenEvrakDefterForm. The form has no identity of its own and offers list and clear buttons.
 */
package tr.com.rentenix.sndk.genel.gidenEvrakDefter;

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
 * Order "1 desc" sorts by the first selected column, EVRAK_DEFTER_ID, so higher ids come first;
 * the date aliases repeat the column names used in GidenEvrakDefterForm.
 */
@DBParameterObject(query = "select \t"
+ "EVRAK_DEFTER.EVRAK_DEFTER_ID,\t"
+ "EVRAK_DEFTER.TUR,\t"
+ "EVRAK_DEFTER.BASLIK,\t"
+ "to_char(EVRAK_DEFTER.BASLANGIC_TARIHI, 'dd/mm/yyyy') as BASLANGIC_TARIHI,\t"
+ "to_char(EVRAK_DEFTER.BITIS_TARIHI, 'dd/mm/yyyy') as BITIS_TARIHI "
+ "  from S_EVRAK_DEFTER EVRAK_DEFTER\t"
+ "where tur = 1" , order = "1 desc", resultClass=GidenEvrakDefterForm.class)


public class GidenEvrakDefterParameterForm extends AsyaExcelListeProp implements FormWithButton {
	
	private static final long serialVersionUID = 3129943724354233882L;
	
	/**
	 * Optional hidden filter on EVRAK_DEFTER_ID.
	 */
	@DBParameterAttribute(columnName = "EVRAK_DEFTER.EVRAK_DEFTER_ID")
	@FormAttribute(label = "Evrak DefterId", htmlType = InputTypeEnum.HIDDEN)
	private Long evrakDefterIdParam;

	/**
	 * A search form stores no row, so it has no id: getId returns null and setId ignores its
	 * argument.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new GidenEvrakDefterParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		// Listele submits with a null key field because no record is being saved; Temizle resets
		// the form and calls the empty action.
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelGidenEvrakDefterParameterForm')", "genel/gidenEvrakDefter/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelGidenEvrakDefterParameterForm')", "genel/gidenEvrakDefter/empty"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getEvrakDefterIdParam() {
		return evrakDefterIdParam;
	}

	public void setEvrakDefterIdParam(Long evrakDefterIdParam) {
		this.evrakDefterIdParam = evrakDefterIdParam;
	}
	
	/**
	 * Title shown for the list, read through the AsyaExcelListeProp header hook.
	 */
	@Override
	public String header() {
		return "Giden Evrak Defter Tanımları";
	}

}
