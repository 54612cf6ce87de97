/*
 * Sends each yetki analizi request to one of the YetkiAnaliziOperation implementations, kept in a
 * static map keyed by a type string. list takes the type from the parameter form. It puts that
 * operation's columns, labels, orders and medias into request attributes, then lets the operation
 * build the page. search loads the merkez workplace into REQ_MERKEZ and forces the type to UYELER.
 * edit copies the form into a parameter form and runs the matching _DUZENLE operation over the
 * whole list.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtilsBean;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;

public class YetkiAnaliziService extends AgemCrudService {
	
	/**
	 * Filled once in the static block and shared by all calls. A plain key gets its impl with a
	 * null cursor, and its _DUZENLE key gets the same impl class with a cursor object; edit looks
	 * up the _DUZENLE key.
	 */
	static final Map<String, YetkiAnaliziOperation> OPERATION_MAP = new HashMap<>(); 
	static {
		OPERATION_MAP.put("UYELER", new YetkiAnaliziUyelerImpl());
		OPERATION_MAP.put("ILERI_TARIHLI_GIRIS", new YetkiAnaliziIleriTarihliGirisImpl());
		OPERATION_MAP.put("ILERI_TARIHLI_CIKIS", new YetkiAnaliziIleriTarihliCikisImpl());
		OPERATION_MAP.put("HAREKETLI", new YetkiAnaliziHareketliImpl());
		OPERATION_MAP.put("PROJEKSIYON", new YetkiAnaliziProjeksiyonImpl());
		OPERATION_MAP.put("CSGB_ISYERI", new YetkiAnaliziCsgbIsyeriDuzenleImpl(null));
		OPERATION_MAP.put("CSGB_ISYERI_DUZENLE", new YetkiAnaliziCsgbIsyeriDuzenleImpl(new YetkiAnaliziCsgbIsyeriDuzenleCursor()));
		OPERATION_MAP.put("TUM_UYE_HAREKETLERI", new YetkiAnaliziTumUyeHareketleriImpl());
		OPERATION_MAP.put("CSGB_FAZLA_UYE", new YetkiAnaliziCsgbFazlaUyeImpl(null));
		OPERATION_MAP.put("CSGB_FAZLA_UYE_DUZENLE", new YetkiAnaliziCsgbFazlaUyeImpl(new YetkiAnaliziCsgbFazlaUyeCursor()));
		OPERATION_MAP.put("SENDIKA_FAZLA_UYE", new YetkiAnaliziSendikaFazlaUyeImpl(null));
		OPERATION_MAP.put("SENDIKA_FAZLA_UYE_DUZENLE", new YetkiAnaliziSendikaFazlaUyeImpl(new YetkiAnaliziSendikaFazlaUyeCursor()));
		OPERATION_MAP.put("CSGB_UYE_LISTESI", new YetkiAnaliziCsgbUyeListesiImpl());
	}

	@Override
	public PagedList list(PagedList p) {
		YetkiAnaliziParameterForm pars = (YetkiAnaliziParameterForm) p.getParameters();
		
		// A type with no entry gives null here, so the next line throws NullPointerException.
		YetkiAnaliziOperation operation = OPERATION_MAP.get(pars.getTurParam());
		AgemUtils.putRequestAttribute("COLUMNS", operation.columns());
		AgemUtils.putRequestAttribute("LABELS", operation.labels());
        AgemUtils.putRequestAttribute("ORDERS", operation.orders());
        AgemUtils.putRequestAttribute("MEDIAS", operation.medias());
        return operation.list(p);
	}
	
	@Override
	public void search(AgemForm form) {
		YetkiAnaliziParameterForm p = (YetkiAnaliziParameterForm) form;

		Long isyeriId = AsyaUtil.getInstance().merkezIsyeriId(p.getIsyeriIdParam());
		IsyeriForm i = new IsyeriForm();
		i.setIsyeriId(isyeriId);
		i = BDSelect.getInstance().selectByKey(i);

		// eğer merkez bir isyeri ise onu kullan, değilse, isyeri id'yi set et.
		if (i == null) {
			i = new IsyeriForm();
			i.setIsyeriId(p.getIsyeriIdParam());
			i = BDSelect.getInstance().selectByKey(i);
			isyeriId = p.getIsyeriIdParam();
		}
		AgemUtils.putRequestAttribute("REQ_MERKEZ", i);
		// Set after the lookup, so every new search starts on the UYELER operation.
		p.setTurParam("UYELER");
		super.search(form);
	}
	
	@Override
	public int edit(AgemForm form, boolean validate) {
		YetkiAnaliziForm f = (YetkiAnaliziForm) form;
		YetkiAnaliziParameterForm pars = new YetkiAnaliziParameterForm();
		
		try {
			BeanUtilsBean.getInstance().copyProperties(pars, f);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		// Only CSGB_ISYERI, CSGB_FAZLA_UYE and SENDIKA_FAZLA_UYE have a _DUZENLE entry; for
		// example CSGB_FAZLA_UYE looks up CSGB_FAZLA_UYE_DUZENLE.
		YetkiAnaliziOperation operation = OPERATION_MAP.get(pars.getTurParam() + "_DUZENLE");
		PagedList p = new PagedList();
		// A negative page size asks for the unpaged list, as the list of
		// YetkiAnaliziTumUyeHareketleriImpl treats any size of zero or less.
		p.setPageSize(-1);
		p.setParameters(pars);
		operation.list(p);
        // The operation's list result is discarded, and 1 is returned whenever this line is
        // reached.
        return 1;
	}
}
