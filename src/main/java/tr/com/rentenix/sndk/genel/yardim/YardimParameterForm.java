/*
 * Holds the search criteria for listing S_YARDIM rows; the class annotation supplies the base
 * select, whose rows map to YardimForm and whose two audit dates come back formatted as text. Each
 * criterion field adds a like comparison with '%' appended, so it matches values that start with
 * the input. The form has no key: getId always returns null and setId ignores its argument. Two
 * shared buttons list and clear the form, and header gives its title text.
 */
package tr.com.rentenix.sndk.genel.yardim;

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

@DBParameterObject(resultClass = YardimForm.class, order = "1", query = "select "
        + "\tyardim_id,"
        + "\tyardim_sozcuk,"
        + "\tmetin_id,"
        + "\taciklama,"
        + "\tto_char(EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as K_EKLEME_TARIHI,"
        + "\tEKLEYEN,"
        + "\tto_char(SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as K_SON_GUNLEME_TARIHI,"
        + "\tSON_GUNLEYEN   from S_YARDIM ")
public class YardimParameterForm extends AsyaExcelListeProp implements
        FormWithButton {

    private static final long serialVersionUID = -3699204041193825052L;

    /**
     * Matches keywords that start with the input: the format appends '%' to the value, so "ab"
     * becomes like 'ab%', which finds "abc" but not "cab".
     */
    @DBParameterAttribute(columnName = "YARDIM_SOZCUK", compare = "like", format = "$||'%'")
    @FormAttribute(label = "Anahtar Sözcük", htmlType = InputTypeEnum.TEXT, maxlength = 100, newLine = true, labelWidth = 120, width = 120)
    private String yardimSozcukParam;

    /**
     * The same prefix match, applied to the description column.
     */
    @DBParameterAttribute(columnName = "ACIKLAMA", compare = "like", format = "$||'%'")
    @FormAttribute(label = "Açıklama", htmlType = InputTypeEnum.TEXT, maxlength = 150, labelWidth = 120, width = 180)
    private String aciklamaParam;

    @Override
    public Object getId() {
        return null;
    }

    @Override
    public AgemForm renew() {
        return new YardimParameterForm();
    }

    /**
     * Left empty because the search form has no key, matching the null from getId.
     */
    @Override
    public void setId(Object id) {
    }

    /**
     * Filled once in the static block and shared by every instance through buttonList.
     */
    private static Collection<Button> BUTTONS = new ArrayList<>();
    static {
        YardimParameterForm.BUTTONS.add(new Button("list", "Listele", "AgemWM.submit('', 'genelYardimParameterForm')", "genel/yardim/list"));
        YardimParameterForm.BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelYardimParameterForm')", "genel/yardim/search"));
    }
    @Override
    public Collection<Button> buttonList() {
        return YardimParameterForm.BUTTONS;
    }

    public String getYardimSozcukParam() {
        return this.yardimSozcukParam;
    }

    public String getAciklamaParam() {
        return this.aciklamaParam;
    }

    public void setYardimSozcukParam(final String yardimSozcukParam) {
        this.yardimSozcukParam = yardimSozcukParam;
    }

    public void setAciklamaParam(final String aciklamaParam) {
        this.aciklamaParam = aciklamaParam;
    }

    @Override
    public String header() {
        return "Yardım";
    }
}
