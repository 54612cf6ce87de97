/*
 * Holds the search criteria for listing workplace categories and names IsyeriKategoriForm as the
 * result type of its query. The query's column aliases, including the to_char formatted dates,
 * repeat the result form's column names so each selected value can reach its matching field. Each
 * criterion field names a qualified column of that query. The two buttons either submit the
 * criteria to the list path or reset them.
 */
package tr.com.rentenix.sndk.genel.isyeriKategori;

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
	resultClass = IsyeriKategoriForm.class,
	query = "select " +
			"\tISYERI_KATEGORI.ISYERI_KATEGORI_ID," +
			"\tISYERI_KATEGORI.TANIM," +
			"\tto_char(ISYERI_KATEGORI.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +
			"\tISYERI_KATEGORI.EKLEYEN," +
			"\tto_char(ISYERI_KATEGORI.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
			"\tISYERI_KATEGORI.SON_GUNLEYEN  " +
			"\tfrom S_ISYERI_KATEGORI ISYERI_KATEGORI"
)
public class IsyeriKategoriParameterForm extends AsyaExcelListeProp implements FormWithButton {

	private static final long serialVersionUID = 3129943724354233882L;

	@DBParameterAttribute(columnName = "ISYERI_KATEGORI.ISYERI_KATEGORI_ID")
	@FormAttribute(label = "Isveren Kategori Id", htmlType = InputTypeEnum.HIDDEN)
	private Long  isyeriKategoriIdParam;

	/**
	 * Prefix search: the format appends a percent sign to the entered value, so typing Gida gives
	 * the condition TANIM like 'Gida%'.
	 */
	@DBParameterAttribute(columnName = "ISYERI_KATEGORI.TANIM", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Tanım", htmlType = InputTypeEnum.TEXT, maxlength = 255)
	private String  tanimParam;

	
	/**
	 * A criteria form is never a stored row, so it has no id and setId ignores its argument.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new IsyeriKategoriParameterForm();
	}
	@Override
	public void setId(Object id) {
	}

	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static{
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelIsyeriKategoriParameterForm')", "genel/isyeriKategori/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelIsyeriKategoriParameterForm')", "genel/isyeriKategori/empty"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getIsyeriKategoriIdParam() {
		return isyeriKategoriIdParam;
	}

	public void setIsyeriKategoriIdParam(Long isyeriKategoriIdParam) {
		this.isyeriKategoriIdParam = isyeriKategoriIdParam;
	}

	public String getTanimParam() {
		return tanimParam;
	}

	public void setTanimParam(String tanimParam) {
		this.tanimParam = tanimParam;
	}

	/**
	 * Title text supplied to the inherited AsyaExcelListeProp.
	 */
	@Override
	public String header() {
		return "İşyeri Kategori";
	}

	
}
