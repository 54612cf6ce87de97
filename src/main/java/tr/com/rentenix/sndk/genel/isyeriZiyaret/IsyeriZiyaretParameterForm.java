/*
 * Carries the filter values and the fixed select used to list S_ISYERI_ZIYARET rows, each returned
 * as an IsyeriZiyaretForm. The two hidden parameters match the key and ISYERI_ID columns. The
 * query turns the date columns into the same text masks that IsyeriZiyaretForm uses, and rows come
 * back with the latest ZIYARET_TARIHI first. For header position 1, header(int) loads the filtered
 * isyeri to show its unvan and SGK number.
 */
package tr.com.rentenix.sndk.genel.isyeriZiyaret;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Every column is read through the alias ISYERI_ZIYARET, which the parameter columnName values
 * also use; the order clause sorts on the DATE column and not on its to_char text, so rows sort by
 * date, which sorting the dd/mm/yyyy text would not do.
 */
@DBParameterObject(
		query = 
		           "select "
		           + "	ISYERI_ZIYARET.ISYERI_ZIYARET_ID,"
		           + "	ISYERI_ZIYARET.ISYERI_ID,"
		           + "	ISYERI_ZIYARET.ISYERI_ADI,"
		           + "	ISYERI_ZIYARET.SUBE,"
		           + "	ISYERI_ZIYARET.FAALIYET_RAPORU,"
		           + "	ISYERI_ZIYARET.ZIYARET_EDENLER,"
		           + "	ISYERI_ZIYARET.GORUSULEN_KISILER,"
		           + "	ISYERI_ZIYARET.GORUSULEN_KONULAR,"
		           + "	ISYERI_ZIYARET.ZIYARETIN_AMACI,"
		           + "	ISYERI_ZIYARET.ZIYARET_FAALIYETI,"
		           + "	ISYERI_ZIYARET.ACIKLAMA, "
		           + "	to_char(ISYERI_ZIYARET.ZIYARET_TARIHI, 'dd/mm/yyyy') as ZIYARET_TARIHI,"
		           + "	ISYERI_ZIYARET.GIDIS_SAATI,"
		           + "	to_char(ISYERI_ZIYARET.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,"
		           + "	ISYERI_ZIYARET.EKLEYEN,"
		           + "	to_char(ISYERI_ZIYARET.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI,"
		           + "	ISYERI_ZIYARET.SON_GUNLEYEN  "
		           + " from S_ISYERI_ZIYARET ISYERI_ZIYARET"
		           
		, order = "ISYERI_ZIYARET.ZIYARET_TARIHI desc",
		resultClass = IsyeriZiyaretForm.class
)
public class IsyeriZiyaretParameterForm extends AsyaExcelListeProp implements FormWithButton {

	private static final long serialVersionUID = 3129943724354233882L;

	@DBParameterAttribute(columnName = "ISYERI_ZIYARET.ISYERI_ZIYARET_ID")
	@FormAttribute(label = "Isveren Ziyaret Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriZiyaretIdParam;

	/**
	 * Limits the list to one isyeri; header(int) also reads this value.
	 */
	@DBParameterAttribute(columnName = "ISYERI_ZIYARET.ISYERI_ID")
	@FormAttribute(label = "Isyeri Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;

	/*****************************************************************
	 * @see AgemForm#getId()
	 ****************************************************************/
	@Override
	public Object getId() {
		// A parameter form holds no record key, so getId always returns null and setId ignores its
		// argument.
		return null;
	}

    /*****************************************************************
     * @see AgemForm#renew()
     ****************************************************************/
    @Override
    public AgemForm renew() {
        return new IsyeriZiyaretParameterForm();
    }

    /*****************************************************************
     * @see AgemForm#setId(java.lang.Object)
     ****************************************************************/
    @Override
    public void setId(Object id) {
    }

	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		// Listele submits with a null key and Temizle resets the form; both act on
		// genelIsyeriZiyaretParameterForm.
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelIsyeriZiyaretParameterForm')", "genel/isyeriZiyaret/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelIsyeriZiyaretParameterForm')", "genel/isyeriZiyaret/empty"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getIsyeriZiyaretIdParam() {
		return isyeriZiyaretIdParam;
	}

	public void setIsyeriZiyaretIdParam(Long isyeriZiyaretIdParam) {
		this.isyeriZiyaretIdParam = isyeriZiyaretIdParam;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	@Override
	public String header() {
		// Fixed title, independent of any filter value.
		return "İşyeri Ziyaret";
	}
	
	@Override
	public String header(int pos) {
		// Only position 1 gets the isyeri line, and only when isyeriIdParam is not empty; e.g.
		// unvan ABC with sgkKisaNo 123 yields "ABC\nSGK No: 123". Every other position or an empty
		// filter falls through to the superclass.
		if (pos==1 && !AgemUtils.isEmpty(getIsyeriIdParam())) {
			IsyeriForm isyeri = new IsyeriForm();
			isyeri.setIsyeriId(getIsyeriIdParam());
			// Loads the workplace by key to show its unvan and SGK number; the result is not
			// checked for null.
			isyeri = BDSelect.getInstance().selectByKey(isyeri);
			
			return isyeri.getUnvan() + "\nSGK No: " + isyeri.getSgkKisaNo();
		}
		
		return super.header(pos);
	} 
}
