/*
 * Extends the generic CRUD service for page forms so that publishing a page writes an admin log
 * entry and only holders of "web.sayfa.super" may touch published pages. It also supplies the
 * per-request list of languages the user may access. add and edit let the superclass store the
 * form first and log only after that returns.
 */
package tr.com.rentenix.sndk.genel.sayfa;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;

public class SayfaService extends AgemCrudService
{

	@Override
	public void add(AgemForm form, boolean validate) {
		SayfaForm f = (SayfaForm)form;
		super.add(f, validate);
		if (f.getYayinla() == 1 )
			yonetimLog(f);
	}
	
	@Override
	public int edit(AgemForm form, boolean validate) {
		SayfaForm f = (SayfaForm)form;
		boolean yonetimLog = false;
		SayfaForm k = BDSelect.getInstance().selectByKey(f);
		// Without the super right, editing is refused if the stored page or the submitted one is
		// published, before anything is saved.
		if (!RightAuthorization.getInstance().isAccessible("web.sayfa.super"))
		{	if (k.getYayinla() == 1 || f.getYayinla() == 1)
				throw new AgemValidationException("Yetkiniz yok.");
		}
		if (f.getYayinla() == 1 )
		{
			 // Logs only when the stored flag is 0, so re-saving an already published page adds no
			 // second entry.
			 yonetimLog = k.getYayinla() == 0;  
		}
		int ret = super.edit(form, validate);
		if (yonetimLog)
			yonetimLog(f);
		return ret;
	}
	private void yonetimLog(SayfaForm f)
	{
		YonetimLogService yls = new YonetimLogService();
		Long sube = AsyaUtil.getInstance().getMerkezSubeId();
		String metin ;
		// The link fetches a token via ajax, then opens the returned URL with that token, the page
		// type and the id as query parameters.
		metin = " <a href=\"javascript: Agem.ajax('encryptTimestamp.do', null, function (d) {  "+ 
            "window.open(d.url+'?x='+d.data+'&tur="+f.getSayfaTur()+"&id="+f.getSayfaId()+"');" + 
        "});\">Sayfayı Gör</a>";
		metin += " Şube : "+AsyaUtil.getInstance().getSubeAdi(sube);
		metin += " Kategori : "+AgemUtils.getValueFromDictionary(f.getSayfaTur(), "APP_SAYFA_TURLERI", "application");
		metin += " Başlık : "+f.getBaslik();
		metin += " Tarih : "+f.getTarih();
		YonetimLogForm log = new YonetimLogForm(sube, metin, YonetimLogService.WEB_YAYIN_ISLEMLERI, "Web Yayın");
		yls.log(log);
	}
	public static Collection<DictForm> getDiller ( )
	{
		// Caching in the request attribute makes the query run at most once per request.
		Collection<DictForm> diller = (Collection)AgemUtils.getRequestAttribute("DILLER");
		if ( diller == null ) 
		{
			diller = (Collection<DictForm>)BDBase.queryForList(null, new String[]{"value", "label"}, "select kod, tanim from x_yetki y where exists (select 1 from x_yetki_rol yr join x_rol r on (r.rol_id = yr.rol_id)  where yr.yetki_id = y.yetki_id and r.kod= 'web.dil')", DictForm.class, new BDCursorInterface()
			{

				public boolean execute(Object o)
                {
					DictForm d = (DictForm)o;
					// Returning false drops rows whose code the user cannot access.
					if (RightAuthorization.getInstance().isAccessible(d.getValue()))
					{
						// Keeps only the last segment, e.g. a code "a.b.tr" becomes "tr"; the
						// label keeps its text after the last space.
						d.setValue(StringUtils.substringAfterLast(d.getValue(), "."));
						d.setLabel(StringUtils.substringAfterLast(d.getLabel(), " "));
						
						return true;
					}
					else
	                return false;
                }} , null);
			AgemUtils.putRequestAttribute("DILLER", diller);
		}
		return diller;
	}
}
