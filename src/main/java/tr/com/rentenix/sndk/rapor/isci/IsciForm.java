/*
 * Builds the worker list report. reportData fetches the rows through IsciService, passing a new
 * genel.isci.IsciForm, a different class that shares this one's simple name and so has to be
 * written fully qualified. getJrxmlParameters passes only the subreport folder, and the export
 * type and renew are left to JasperReportForm.
 */
package tr.com.rentenix.sndk.rapor.isci;

import java.util.ArrayList;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportForm;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.genel.isci.IsciService;

public class IsciForm extends JasperReportForm
{
	private static final long serialVersionUID = -2445073286762807524L;
	
	private String sicilNo;
	
	@Override
	public String filename()
	{
		return new StringBuilder("isciListesi_").append(AgemUtils.getDate("yyyyMMddHHmmss")).toString();
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters()
	{
		// Starts from an empty list rather than from default parameters, so SUBREPORT_DIR is the
		// only parameter sent.
		List<JasperParameterObject> list = new ArrayList<JasperParameterObject>();

		JasperParameterObject obj =  null;
		
		// The classpath folder that holds Isci.jrxml, passed as SUBREPORT_DIR so that subreport
		// paths in the jrxml can be resolved next to it.
		String path = "tr/com/rentenix/sndk/rapor/isci/";
		obj = new JasperParameterObject(); obj.setName("SUBREPORT_DIR"); obj.setValue(path); obj.setType(1); list.add(obj);
		
		return list;
	}

	@Override
	public String getReportFile()
	{
		return "tr/com/rentenix/sndk/rapor/isci/Isci.jrxml";
	}

	@Override
	public Object reportData()
	{
		return new IsciService().list(new tr.com.rentenix.sndk.genel.isci.IsciForm());
	}

	@Override
	public Integer pageNo()
	{
		return 1;
	}

	@Override
	public JasperReportTypeEnum exportType()
	{
		return super.exportType();
	}

	public AgemForm renew()
	{
		return super.renew();
	}

	public String getSicilNo()
	{
		return sicilNo;
	}

	public void setSicilNo(String sicilNo)
	{
		this.sicilNo = sicilNo;
	}
}
