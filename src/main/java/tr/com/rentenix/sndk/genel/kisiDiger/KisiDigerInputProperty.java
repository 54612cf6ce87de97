/*
 * Works out a form field's label, input type and select options from KisiDigerEtiketForm rows.
 * Each lookup uses the base label as its key. The rows are loaded once per request into a map
 * keyed by sutun.
 */
package tr.com.rentenix.sndk.genel.kisiDiger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.sndk.genel.kisiDigerEtiket.KisiDigerEtiketForm;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class KisiDigerInputProperty extends DefaultInputTypeProperty {

    @Override
    public String label() {
        // Falls back to the base label when no row matches.
        KisiDigerEtiketForm etiket = infoMap().get(super.label());
        if (etiket != null) {
            return etiket.getEtiket();
        }
        return super.label();
    }

    @Override
    public InputTypeEnum htmlType() {
        KisiDigerEtiketForm etiket = infoMap().get(super.label());
        // A slot with no matching row is hidden, so only configured slots appear.
        if (etiket == null) {
            return InputTypeEnum.HIDDEN;
        } else if (etiket.getDegerler() != null) {
            String d = etiket.getDegerler().trim();
            // Non-blank degerler turns the field into a select box; blank or null degerler keeps
            // the base type.
            if (d.length() > 0) {
                return InputTypeEnum.SELECT;
            }
        }
        return super.htmlType();
    }

    public Map<String, KisiDigerEtiketForm> infoMap() {
        // Caching the map as a request attribute means the first call in a request runs the query
        // and later calls reuse the result.
        Map<String, KisiDigerEtiketForm> map =
            (Map<String, KisiDigerEtiketForm>) UserContext.getRequest().getAttribute("KISI_DIGER_ETIKET_MAP");

        if (map == null) {
            Collection<KisiDigerEtiketForm> list =
                BDSelect.getInstance().list(new KisiDigerEtiketForm());
            map = new HashMap<String, KisiDigerEtiketForm>(list.size());

            for (KisiDigerEtiketForm kisiDigerEtiket : list) {
                // If two rows share a sutun value, the one listed last wins.
                map.put(kisiDigerEtiket.getSutun(), kisiDigerEtiket);
            }

            UserContext.getRequest().setAttribute("KISI_DIGER_ETIKET_MAP", map);
            return map;
        } else {
            return map;
        }
    }

    @Override
    public String selectBoxContent() {
        KisiDigerEtiketForm etiket = infoMap().get(super.label());
        if (etiket != null) {
            if (etiket.getDegerler() != null) {
                String d = etiket.getDegerler().trim();
                if (d.length() > 0) {
                    // StringUtils.split drops empty tokens, so "A; B;;C" gives A, B and C after
                    // trimming.
                    String[] a = StringUtils.split(d, ";");

                    Collection<DictForm> col = new ArrayList<DictForm>(a.length);
                    for (String s : a) {
                        s = s.trim();
                        DictForm dict = new DictForm(s, s);
                        col.add(dict);
                    }

                    String attributeName = etiket.getSutun() + "_combo_content";
                    UserContext.getRequest().setAttribute(attributeName, col);
                    // Returns the attribute name, such as metin01_combo_content for sutun metin01,
                    // not the options themselves.
                    return attributeName;
                }
            }
        }
        return super.selectBoxContent();
    }
}
