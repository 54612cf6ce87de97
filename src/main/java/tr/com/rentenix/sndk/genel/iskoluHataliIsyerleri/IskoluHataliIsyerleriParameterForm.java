/*
 * Describes the faulty-workplace report through its annotated query, two optional application-date
 * filters, and the Listele and Temizle buttons shown with the form. The query reads member records
 * with exit reason 52 whose note text holds both an 'Unvan:' entry and an 'Sgk No:' entry. It then
 * counts distinct persons per title, SGK number and province. Rows come back as
 * IskoluHataliIsyerleriForm objects, ordered by province code, SGK number and title.
 */
package tr.com.rentenix.sndk.genel.iskoluHataliIsyerleri;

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
 * The inner select cuts the title and the digits-and-dots SGK text out of each note. Characters 22
 * to 24 of that SGK text become the numeric province code joined to x_il, so codes with no x_il
 * match drop out. The two regex tests in WHERE keep only notes where both substrings exist.
 */
@DBParameterObject(query = "SELECT count(DISTINCT kisi_id) as basvuru," +
                    "        unvan," +
                    "        sgk_no," +
                    "        i.il_adi " +
                    "FROM" +
                    "   (SELECT replace(substring(u.aciklama" +
                    "                             FROM 'Unvan:[^\\]]+'), 'Unvan:', '') AS unvan," +
                    "           replace(substring(u.aciklama" +
                    "                             FROM 'Sgk No:[0-9\\.]+'), 'Sgk No:', '') AS sgk_no," +
                    "           SUBSTRING (replace(SUBSTRING(u.aciklama" +
                    "                                        FROM 'Sgk No:[0-9\\.]+'), 'Sgk No:', '')" +
                    "                      FROM 22" +
                    "                      FOR 3)::numeric AS il," +
                    "                     u.kisi_id" +
                    "    FROM s_uye u" +
                    "    WHERE u.cikis_nedeni = 52" +
                    "      AND u.aciklama ~ 'Sgk No:[0-9\\.]+'" +
                    "      AND u.aciklama ~ 'Unvan:[^\\]]+') AS a" +
                    " INNER JOIN x_il i ON (i.il_kodu = a.il)" +
                    " GROUP BY unvan," +
                    "          il," +
                    "          sgk_no," +
                    "          i.il_adi ",
            resultClass = IskoluHataliIsyerleriForm.class,order = "il, sgk_no, unvan, i.il_adi")
public class IskoluHataliIsyerleriParameterForm extends AsyaExcelListeProp implements FormWithButton {

    private static final long serialVersionUID = 7664083698600132440L;

    // Together with the next field this forms an inclusive range on the application date. The text
    // is parsed as dd/mm/yyyy and the column is cast to date, so any time of day on the end date
    // still qualifies.
    @DBParameterAttribute(columnName = "u.giris_basvuru_tarihi::date",compare=">=", format="to_date($, 'dd/mm/yyyy')")
    @FormAttribute(label = "Başvuru Tarihi", labelWidth = 100, width = 120,htmlType = InputTypeEnum.DATE,newLine = false)
    private String basvuruBasTarih;
    @DBParameterAttribute(columnName = "u.giris_basvuru_tarihi::date",compare="<=", format="to_date($, 'dd/mm/yyyy')")
    @FormAttribute(label = "-", labelWidth = 0, width = 120,htmlType = InputTypeEnum.DATE)
    private String basvuruBitTarih;
    
    
    
    @Override
    public Object getId() {
        return null;
    }

    @Override
    public void setId(Object id) {

    }

    @Override
    public AgemForm renew() {
        return new IskoluHataliIsyerleriParameterForm();
    }

    // One static list is filled once at class load, and the same collection is returned for every
    // instance.
    private static Collection<Button> BUTTONS = new ArrayList<>();
    static {
        BUTTONS.add(new Button("list", "Listele", "listele()", "genel/iskoluHataliIsyerleri/list"));
        BUTTONS.add(new Button("temizleBtn", "Temizle", "temizle()", "genel/iskoluHataliIsyerleri/search"));
    }

    @Override
    public Collection<Button> buttonList() {
        return BUTTONS;
    }

    public String getBasvuruBasTarih() {
        return basvuruBasTarih;
    }

    public void setBasvuruBasTarih(String basvuruBasTarih) {
        this.basvuruBasTarih = basvuruBasTarih;
    }

    public String getBasvuruBitTarih() {
        return basvuruBitTarih;
    }

    public void setBasvuruBitTarih(String basvuruBitTarih) {
        this.basvuruBitTarih = basvuruBitTarih;
    }

    @Override
    public String header() {
        return "İşkolu Hatalı İşyerleri";
    }
}
