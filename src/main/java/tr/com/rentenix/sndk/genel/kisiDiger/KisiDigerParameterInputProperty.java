/*
 * Adjusts how each KisiDigerParameterForm filter field is rendered, based on a table of label rows
 * loaded through BDSelect. infoMap loads that table once per request, caches it in a request
 * attribute and keys it by sutun. label, htmlType and selectBoxContent each take the field's
 * default label from the annotation and use it as the key into this map.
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

public class KisiDigerParameterInputProperty extends DefaultInputTypeProperty {

    @Override
    public String label() {
    	// If a label row matches, its etiket text replaces the default label, e.g. "metin01".
    	KisiDigerEtiketForm etiket = infoMap().get(super.label());
    	if (etiket!=null){
    		return etiket.getEtiket();
    	}
    	return super.label();
	}
    
	@Override
	public InputTypeEnum htmlType() {
		KisiDigerEtiketForm etiket = infoMap().get(super.label());
		
		// A field with no label row is hidden.
		if (etiket==null)
			return InputTypeEnum.HIDDEN;
		
		
		// Visible only when aramaKriter reads "1". With a non-blank degerler the field is a
		// SELECT. With a null degerler it is hidden. A blank degerler such as "  " trims to empty
		// and falls through to the annotation's own type.
		if (etiket.getAramaKriter()!=null && "1".equals(etiket.getAramaKriter().toString())){
			if (etiket.getDegerler() != null) {
				String d = etiket.getDegerler().trim();
				if (d.length() > 0) {
					return InputTypeEnum.SELECT;
				}
			} 
			else if (etiket.getDegerler() == null){
				return InputTypeEnum.HIDDEN;
			}
			return super.htmlType();
		}
		else
			return InputTypeEnum.HIDDEN;
	}

	@SuppressWarnings("unchecked")
	public Map<String, KisiDigerEtiketForm> infoMap(){
    	// The first call in a request loads every label row and stores the map. Later calls reuse
    	// it. An empty table gives an empty map, so every field is hidden. If two rows share a
    	// sutun, the later row replaces the earlier one.
    	Map<String, KisiDigerEtiketForm> map = (Map<String, KisiDigerEtiketForm>) UserContext.getRequest().getAttribute("KISI_DIGER_ETIKET_MAP");
    	if (map==null){
    		Collection<KisiDigerEtiketForm> list = 	BDSelect.getInstance().list(new KisiDigerEtiketForm());
		
			map = new HashMap<String, KisiDigerEtiketForm>(list.size());
			for (KisiDigerEtiketForm kisiDigerEtiket : list) {
				map.put(kisiDigerEtiket.getSutun(), kisiDigerEtiket);
			}
			UserContext.getRequest().setAttribute("KISI_DIGER_ETIKET_MAP", map);
    		return map;
    	}
    	return map;
    }
    
	@Override
	public String selectBoxContent() {
		KisiDigerEtiketForm etiket = infoMap().get(super.label());
		if (etiket!=null){
			
			if (etiket.getDegerler() != null) {
				String d = etiket.getDegerler().trim();
				if (d.length() > 0) {
					// For example, "A; B ;;C" gives options A, B and C; commons-lang split joins
					// adjacent separators, and each part is trimmed and used as both key and text.
					String[] parts = StringUtils.split(d, ";");
					Collection<DictForm> col = new ArrayList<DictForm>(parts.length);
					for (String s :parts) {
						s=s.trim();
						DictForm dict = new DictForm(s, s);
						col.add(dict);

					}
					// Stores the options under e.g. "metin01_combo_content" and returns that
					// attribute name for the renderer to read.
					String attributeName = etiket.getSutun() + "_combo_content";
					UserContext.getRequest().setAttribute(attributeName, col);
					return attributeName;
				}
			}
		}
		return super.selectBoxContent();
	}
}
