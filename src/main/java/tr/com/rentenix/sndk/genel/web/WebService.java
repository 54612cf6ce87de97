/*
 * Builds the XML export of web pages. xml runs the search described by the submitted form, with
 * page number and size set to -1. For each row it reloads the full page, attaches its media list
 * via SayfaService and blanks internal ids, then streams the list with XStream as the sayfalar.xml
 * download.
 */
package tr.com.rentenix.sndk.genel.web;

import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.displaytag.properties.SortOrderEnum;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.startup.dosya.DosyaForm;

public class WebService extends AgemCrudService
{
	@Override
	public PagedList list(PagedList form) {
		return super.list(form);
	}
	
	public void xml(HttpServletResponse response, HttpServletRequest request, ActionForm form) 
	{
		PagedList pagedList = new PagedList();
		pagedList.getPagingParams(request);
		pagedList.setParameters(form);
		pagedList.setPageNumber(-1);
		pagedList.setPageSize(-1);
		String orderBy = "";
		// The sort criterion is pasted into the SQL text, so it is used only when it is dotted
		// word characters such as "sayfa.tarih". Anything else, such as "tarih desc", leaves
		// orderBy empty.
		if (!AgemUtils.isEmpty(pagedList.getSortCriterion()) && pagedList.getSortCriterion().matches("\\w+(\\.\\w+)*")) {
			orderBy = "order by " + pagedList.getSortCriterion();
			if (pagedList.getSortDirection() == SortOrderEnum.DESCENDING)
				orderBy += " desc";
			else 
				orderBy += " asc";
		}
		final List<SayfaForm> list = new ArrayList<SayfaForm>();
		BDParameterizedList.getInstance().list(pagedList.getParameters(), orderBy, new BDCursorInterface() 
		{
			SayfaService service = new SayfaService();
			
			public boolean execute(Object obj) {
				WebForm f = (WebForm) obj;
				SayfaForm s = new SayfaForm();
				s.setSayfaId(f.getSayfaId());
				// The list row carries only summary columns, so the full page is reloaded by key;
				// the type label is then copied over from the row.
				s = BDSelect.getInstance().selectByKey(s);
				s.setSayfaTurLabel(f.getSayfaTurLabel());
				// These getters are called only for their effect on s; their return values are
				// discarded.
				s.getMetin();
				s.getMetinOn();
				s.getIletisim();
				AnketForm anket = s.getAnket();
				if (anket != null)
					anket.getSecenekler();
				// The media list must be fetched while the gallery ids are still set, because the
				// lines below null them out.
				s.setDosyalar(service.listFotoVideo(s.getSayfaId(), s.getFotoGaleriId(), s.getVideoGaleriId()));
				s.setMetinId(null);
				s.setFotoGaleriId(null);
				s.setVideoGaleriId(null);
				s.setSayfaTur(null);
				s.setGuncel(null);
				s.setIletisimId(null);
				s.setAnketId(null);
				if (s.getAnket() != null)
					s.getAnket().setAnketId(null);
				list.add(s);
				return false;
			}
		} , null);
	
		try {
			// The aliases set the element names sayfa, secenek and dosya. An IOException is only
			// printed, after the headers may already have been set.
			XStream xstream = new XStream(new CustomizedStaxDriver());
			response.setHeader("Content-Disposition", "attachment; filename=\"sayfalar.xml\"");
			response.setContentType("application/xml");
			xstream.alias("sayfa", SayfaForm.class);
			xstream.alias("secenek", AnketSecenek.class);
			xstream.alias("dosya", DosyaForm.class);
			xstream.toXML(list, response.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}		
		
	}
	

}
