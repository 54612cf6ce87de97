/*
 * Runs the member-count analysis. list chooses an operation from OPERATION_MAP by the list type,
 * publishes its column names, labels, alignment and sort names as request attributes, and then
 * lets it build the page. search presets the Örgüt Durumu filter before the inherited search.
 */
package tr.com.rentenix.sndk.genel.uyeSayilariAnalizi;

import java.util.HashMap;
import java.util.Map;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.sndk.genel.uyeListesi.UyeListesiOperation;

public class UyeSayilariAnaliziService extends AgemCrudService {
    /**
     * Filled once in the static block and only read afterwards; ISYERI is the only key put here.
     */
    static final Map<String, UyeListesiOperation> OPERATION_MAP = new HashMap<String, UyeListesiOperation>();
    static {
	OPERATION_MAP.put("ISYERI", new UyeSayisiAnaliziIsyeriImpl());
    }

    @Override
    public PagedList list(PagedList p) {
	UyeSayilariAnaliziParameterForm pars = (UyeSayilariAnaliziParameterForm) p.getParameters();
	if ("ISYERI".equals(pars.getTurParam()) || "ISLETME".equals(pars.getTurParam())) {
	    AgemUtils.putRequestAttribute("listIsyeri", 1);
	}

	final UyeListesiOperation operation = OPERATION_MAP.get(pars.getTurParam());
	AgemUtils.putRequestAttribute("COLUMNS", operation.columns(p));
	AgemUtils.putRequestAttribute("LABELS", operation.labels(p));
	AgemUtils.putRequestAttribute("HIZA", operation.hiza(p));
	AgemUtils.putRequestAttribute("SORTNAME", operation.sortName(p));
	return operation.list(p);
    }

    @Override
    public void search(AgemForm f) {
	final UyeSayilariAnaliziParameterForm p = (UyeSayilariAnaliziParameterForm) f;
	// 1 is the Örgütlü value of the form's select.
	p.setOrgutDurumParam(1L);
	super.search(f);
    }
}
