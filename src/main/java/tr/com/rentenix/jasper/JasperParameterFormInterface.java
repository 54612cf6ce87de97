/*
 * Describes one report request: the template path, the parameter values, optional data, the output
 * type, the download file name and the page number used for PNG output.
 */
package tr.com.rentenix.jasper;

import java.util.List;

public interface JasperParameterFormInterface {

	public List<JasperParameterObject> getJrxmlParameters();

	public String getReportFile();

	public Object reportData();

	public JasperReportTypeEnum exportType();

	public String filename();

	public Integer pageNo();
}
