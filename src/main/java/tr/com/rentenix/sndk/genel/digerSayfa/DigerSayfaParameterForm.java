/*
 * Search form over S_DIGER_SAYFA whose results map to DigerSayfaForm. The base select formats both
 * timestamp columns with the same to_char pattern that DigerSayfaForm uses, and it orders rows by
 * menu and then by sira. Each annotated parameter field adds a condition on its column: MENU and
 * BASLIK match by prefix through like, and DIL matches through in over a language list that
 * getDilParam fills lazily. There is no record identity, so getId returns null and setId ignores
 * its argument.
 */
package tr.com.rentenix.sndk.genel.digerSayfa;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.sndk.genel.sayfa.SayfaService;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject (
		resultClass = DigerSayfaForm.class,
		query =
			"select "
			+ "\tDIGER_SAYFA_ID,"
			+ "\tMENU,"
			+ "\tBASLIK,"
			+ "\tYAYINLA,"
			+ "   SIRA,"
			+ "   INDENT,"
			+ "   METIN_ID,"
			+ "\tto_char(EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,"
			+ "\tEKLEYEN,"
			+ "\tto_char(SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI,"
			+ "\tSON_GUNLEYEN,"
			+ "   DIL"
			+ "   from S_DIGER_SAYFA",
		order = "menu asc, sira asc"
	)
public class DigerSayfaParameterForm extends AgemForm implements FormWithButton {

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new DigerSayfaParameterForm();
	}

	private static final long serialVersionUID = -8294122442791199821L;

	@DBParameterAttribute (columnName = "DIGER_SAYFA_ID")
	@FormAttribute (
			label = "Diger Sayfa Id",
			htmlType = InputTypeEnum.HIDDEN,
			newLine = true,
			labelWidth = 120,
			width = 200
		)
	private Long digerSayfaIdParam;

	// The format appends a wildcard, so "Ana" becomes like 'Ana%' and matches titles that start
	// with it; BASLIK below works the same way.
	@DBParameterAttribute (
		columnName = "MENU",
		compare = "like",
		format = "$||'%'"
	)
	@FormAttribute (
			label = "Menu",
			htmlType = InputTypeEnum.TEXT,
			maxlength = 100,
			newLine = true,
			labelWidth = 120,
			width = 200
		)
	private String menuParam;

	@DBParameterAttribute (
		columnName = "BASLIK",
		compare = "like",
		format = "$||'%'"
	)
	@FormAttribute (
			label = "Baslik",
			htmlType = InputTypeEnum.TEXT,
			maxlength = 200,
			newLine = true,
			labelWidth = 120,
			width = 200
		)
	private String baslikParam;

	@DBParameterAttribute (columnName = "YAYINLA")
	@FormAttribute (
			label = "Yayinla",
			htmlType = InputTypeEnum.CHECKBOX,
			checkedValue = "1",
			newLine = true,
			labelWidth = 120,
			width = 200
			)
	private Integer yayinlaParam;

	// The array is wrapped in parentheses for an in list, while dilRequestParam compares DIL to a
	// single value.
	@DBParameterAttribute (columnName = "DIL", compare = "in", format="($)")
	private String[] dilParam;
	@DBParameterAttribute (columnName = "DIL")
	private String dilRequestParam;

	// BUTTON DEFINITIONS
	private static Collection<Button> BUTTONS = new ArrayList<>();
	static {
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelDigerSayfaParameterForm')", "genel/digerSayfa/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelDigerSayfaParameterForm')", "genel/digerSayfa/search"));
	}

	public Long getDigerSayfaIdParam() {
		return digerSayfaIdParam;
	}

	public void setDigerSayfaIdParam(Long digerSayfaIdParam) {
		this.digerSayfaIdParam = digerSayfaIdParam;
	}

	public String getMenuParam() {
		return menuParam;
	}

	public void setMenuParam(String menuParam) {
		this.menuParam = menuParam;
	}

	public String getBaslikParam() {
		return baslikParam;
	}

	public void setBaslikParam(String baslikParam) {
		this.baslikParam = baslikParam;
	}

	public Integer getYayinlaParam() {
		return yayinlaParam;
	}

	public void setYayinlaParam(Integer yayinlaParam) {
		this.yayinlaParam = yayinlaParam;
	}

	public String[] getDilParam() {
		// Filled only while null, then kept for the life of this instance, so getDiller is called
		// at most once per form.
		if (dilParam == null) {
			List<DictForm> col = (List) SayfaService.getDiller();
			// The size test runs first so get(0) is never called on an empty list. An empty list
			// or a list holding only "tr" gives {"tr"}.
			if (col.size() == 0 || (col.get(0).getValue().equals("tr") && col.size() == 1)) dilParam = new String[] {"tr"};
			else {
				// Otherwise each language value is copied in list order; for example tr, en gives
				// {"tr", "en"}.
				dilParam = new String[col.size()];
				int n = 0;
				for (DictForm f : col)
					dilParam[n++] = f.getValue();
			}
		}
		return dilParam;
	}

	public String getDilRequestParam() {
		return dilRequestParam;
	}

	public void setDilRequestParam(String dilRequestParam) {
		this.dilRequestParam = dilRequestParam;
	}

	@Override
	public void setId(Object id) {
		
	}

	@Override
	public Collection<Button> buttonList() {
		// The same two buttons are always offered: list, which submits this form, and clear, which
		// resets it.
		return BUTTONS;
	}


}
