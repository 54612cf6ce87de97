/*
 * Service for the login/logout log. It allows adding entries but rejects every delete and edit
 * with an AgemServiceException. Before list and search delegate to the base class, each puts
 * ZAMAN_LIST into the request so the Zaman select box can be filled.
 */
package tr.com.rentenix.sndk.genel.girisCikisLog;

import java.util.ArrayList;
import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.sndk.common.AsyaUtil;

public class GirisCikisLogService extends AgemCrudService {

	/**
	 * Codes 1 to 4 match the cases in GirisCikisLogParameterForm.getZamanBasParam.
	 */
	public static final List<DictForm> ZAMAN_LIST = new ArrayList<DictForm>(8);
	static {
		ZAMAN_LIST.add(new DictForm("Bugün", "1"));
		ZAMAN_LIST.add(new DictForm("Son Bir Hafta", "2"));
		ZAMAN_LIST.add(new DictForm("Son Bir Ay", "3"));
		ZAMAN_LIST.add(new DictForm("Son Bir Yıl", "4"));
	}
	/**
	 * The validate flag is ignored; the call goes to the single-argument add.
	 */
	@Override
	public void add(AgemForm form, boolean validate) {
		add(form);
	}

	@Override
	public int delete(AgemForm form) {
		throw new AgemServiceException("Veriler silinemez");
	}

	@Override
	public int edit(AgemForm form, boolean validate) {
		throw new AgemServiceException("Veriler değiştirilemez");
	}

	@Override
	public int edit(AgemForm form) {
		throw new AgemServiceException("Veriler değiştirilemez");
	}
	
	
	/**
	 * Returns the central branch id when AsyaUtil reports merkezSube, otherwise AsyaUtil's own
	 * branch.
	 */
	public Long getSube() {
		if (AsyaUtil.getInstance().merkezSube()) {
			return AsyaUtil.getInstance().getMerkezSubeId();
		} else {
			return AsyaUtil.getInstance().sube();
		}
	}
	

	@Override
	public PagedList list(PagedList form) {
		// Must run before super.list so the select box content is in the request when the page
		// renders.
		AgemUtils.putRequestAttribute("ZAMAN_LIST", ZAMAN_LIST);
		return super.list(form);
	}

	@Override
	public void search(AgemForm form) {
		AgemUtils.putRequestAttribute("ZAMAN_LIST", ZAMAN_LIST);
		super.search(form);
	}
}
