/*
 * Sends a report request to one of seven EDevletPerformansOperation implementations, chosen by the
 * form's turParam, and returns that implementation's list result. When a request is given, it
 * first puts the implementation's column metadata on it. search presets the organised-status
 * filter to 1 before the inherited search runs.
 */
package tr.com.rentenix.sndk.genel.eDevletPerformans;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;

public class EDevletPerformansService extends AgemCrudService {

	/**
	 * Built once in the static block; the keys match the Liste Türü values of
	 * EDevletPerformansParameterForm, and each implementation instance is shared by every request.
	 */
	final static Map<String, EDevletPerformansOperation> OPERATION_MAP;

	static {
		OPERATION_MAP = new HashMap<String, EDevletPerformansOperation>();
		OPERATION_MAP.put("ISYERI", new EDevletPerformansIsyeriImpl());
		OPERATION_MAP.put("ISLETME", new EDevletPerformansIsletmeImpl());
		OPERATION_MAP.put("SUBE", new EDevletPerformansSubeImpl());
		OPERATION_MAP.put("KATEGORI", new EDevletPeformansKategoriImpl());
		OPERATION_MAP.put("ISV_SENDIKA", new EDevletPerformansIsverenSendikaImpl());
		OPERATION_MAP.put("ISYERI_IL", new EDevletPerformansIsyeriIlImpl());
		OPERATION_MAP.put("KISA_AD", new EDevletPerformansKisaAdImpl());
	}

	public PagedList list(
			PagedList p,
			HttpServletRequest request
	) {
		EDevletPerformansParameterForm pars = (EDevletPerformansParameterForm) p.getParameters();

		EDevletPerformansOperation operation;

		if ("ISY_OLM_UYE".equals(pars.getTurParam())) {
			operation = OPERATION_MAP.get(pars.getTurParam());
		} else {
			operation = OPERATION_MAP.get(pars.getTurParam());
		}

		// Without a request, as in the one-argument list, only the rows are produced and no column
		// arrays are set.
		if (request != null) {
			if ("ISYERI".equals(pars.getTurParam()) || "ISLETME".equals(pars.getTurParam())) {
				request.setAttribute("listIsyeri", 1);
			}
			request.setAttribute("COLUMNS", operation.columns(p));
			request.setAttribute("LABELS", operation.labels(p));
			request.setAttribute("HIZA", operation.hiza(p));
			request.setAttribute("SORTNAME", operation.sortName(p));
			request.setAttribute("SORTABLE", operation.sortable(p));
		}
		return operation.list(p);
	}

	@Override
	public PagedList list(
			PagedList form
	) {
		return list(form, null);
	}

	@Override
	public void search(
			AgemForm form
	) {
		EDevletPerformansParameterForm parameterForm = (EDevletPerformansParameterForm) form;
		parameterForm.setOrgutDurumParam(1L);
		super.search(form);
	}
}
