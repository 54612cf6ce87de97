/*
 * Base for report forms: it holds footer flags and footer text handed to the jrxml, reads the page
 * number from the current request, and builds the shared parameter list that subclasses extend in
 * getJrxmlParameters. The footer flags start at 1, and the footer text holds the time the form was
 * created. The file name, jrxml parameters, report file and data hooks here return null, so each
 * concrete report supplies its own.
 */
package tr.com.rentenix.sndk.rapor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportForm;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;

/**
 * Tum raporlarkin ortak olarak sahip olmasi gereken parametre ve
 * islevleri tasir.
 */

public abstract class RaporForm extends JasperReportForm
{
	private static final long serialVersionUID = -7336346965349282966L;

	// jrxml e yollanacak parametreler
	private Long pageFooterBas = 1L;

	private Long leftPageFooterInfoBas = 1L;

	/**
	 * Formatted once when the form is constructed, so the footer shows when the form was built,
	 * not when the report runs.
	 */
	private String leftPageFooterInfo = AgemUtils.getDate("dd/MM/yyyy HH:mm:ss");

	private Long sayfaNoBas = 1L;

	@Override
	public Integer pageNo()
	{
		// Returns null when the request has no pageNo or it is empty; a non-numeric value makes
		// the Integer constructor throw NumberFormatException.
		String pageNo = UserContext.getRequest().getParameter("pageNo");
		if (!AgemUtils.isEmpty(pageNo))
		{ return new Integer(pageNo); }
		return null;
	}

	/**
	 * Jasper Jrxml i olan butun raporlara verilecek default parametreler listesini olusturur.
	 * @return Query parametrelerinin listesi.
	 */
	public List<JasperParameterObject> getDefaultParams() {

		List<JasperParameterObject> list = new ArrayList<JasperParameterObject>();
		JasperParameterObject obj = null;
		
		obj = new JasperParameterObject();
		obj.setName("pageFooterBas");
		obj.setValue(getPageFooterBas());
		obj.setType(0);
		list.add(obj);

		obj = new JasperParameterObject();
		obj.setName("leftPageFooterInfoBas");
		obj.setValue(getLeftPageFooterInfoBas());
		obj.setType(0);
		list.add(obj);
		
		obj = new JasperParameterObject();
		obj.setName("sayfaNoBas");
		obj.setValue(getSayfaNoBas());
		obj.setType(0);
		list.add(obj);

		obj = new JasperParameterObject();
		obj.setName("leftPageFooterInfo");
		obj.setValue(getLeftPageFooterInfo());
		obj.setType(1);
		list.add(obj);

		obj = new JasperParameterObject();
		obj.setName("leftPageFooterInfo");
		obj.setValue(getLeftPageFooterInfo());
		obj.setType(1);
		list.add(obj);

		// The logo is looked up each time the list is built, so every call runs the query in
		// getLogo.
		obj = new JasperParameterObject();
		obj.setName("logo");
		obj.setValue(getLogo());
		obj.setType(5);
		list.add(obj);

		obj = new JasperParameterObject();
		obj.setName("sendikaAdi");
		obj.setValue(AsyaUtil.getInstance().getSendikaAdi());
		obj.setType(1);
		list.add(obj);

		return list;
	}
	
	@Override
	public String filename() {
		return null;
	}

	@Override
	public JasperReportTypeEnum exportType() {
		return super.exportType();
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		return null;
	}

	@Override
	public String getReportFile() {
		return null;
	}

	@Override
	public Object reportData() {
		return null;
	}

	/**
	 * Raporlar icin sendika logosunu once diskten, bulunamazsa veritabanindan ceker.
	 * 
	 * @return Resim değeri.
	 */
	private InputStream getLogo() {
		
		DosyaForm dosyaForm = null;
		// Finds the file id tied to the 'sendikaId' object code; when there is none, no file is
		// read and the method returns null.
		Long dosyaId = (Long) BDBase.queryForObject(null,
						  null,
						  " select nd.dosya_id" +
						  "    from s_nesne_dosya nd" +
						  "   where nd.nesne_kod = 'sendikaId'",
						  Long.class,
						  null);

		if (dosyaId != null) {
			String dizin = DosyaService.dizin(servlet.getServletContext().getInitParameter("x_dosya_path_type"),
											  null);
			dosyaForm =  DosyaService.getDosyaFromDisk(dizin, dosyaId);
			// The copy on disk is used first; the database is read only when the disk read yields
			// no stream.
			if(dosyaForm.getInputStream() == null) {
				dosyaForm = DosyaService.getDosyaFromDB(dosyaId);
			}
		}

		// The stream is returned open; it is not closed in this class.
		return dosyaForm == null ? null : dosyaForm.getInputStream();
	}

	public String getLeftPageFooterInfo()
	{
		return leftPageFooterInfo;
	}

	public void setLeftPageFooterInfo(String leftPageFooterInfo)
	{
		this.leftPageFooterInfo = leftPageFooterInfo;
	}

	public Long getPageFooterBas()
	{
		return pageFooterBas;
	}

	public void setPageFooterBas(Long pageFooterBas)
	{
		this.pageFooterBas = pageFooterBas;
	}

	public Long getLeftPageFooterInfoBas()
	{
		return leftPageFooterInfoBas;
	}

	public void setLeftPageFooterInfoBas(Long leftPageFooterInfoBas)
	{
		this.leftPageFooterInfoBas = leftPageFooterInfoBas;
	}

	public Long getSayfaNoBas()
	{
		return sayfaNoBas;
	}
}
