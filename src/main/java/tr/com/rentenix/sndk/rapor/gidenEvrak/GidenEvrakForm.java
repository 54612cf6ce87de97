/*
 * Defines the outgoing-document report form. The class annotation holds a query over S_EVRAK rows
 * with TUR = 1, ordered by SIRA_NO, with GidenEvrakResultForm as the row type, and the annotated
 * fields supply the optional filters and the on-screen inputs. reportData hands the form itself to
 * BDParameterizedList, and getReportFile names the jrxml. getJrxmlParameters and exportType both
 * read reportType, so that one field decides both the output format and the parameter set.
 */
package tr.com.rentenix.sndk.rapor.gidenEvrak;

import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(
		query=
		"select " +
		"\tEVRAK.EVRAK_ID," +
		"\tto_char(EVRAK.EVRAK_TARIHI, 'dd/mm/yyyy') as EVRAK_TARIHI," +
		"\tEVRAK.KONU," +
		"\tEVRAK.KIMDEN," +
		"\tEVRAK.SIRA_NO, " +
		"\tEVRAK.CINSI, " +
		"\tcoalesce(EVRAK.ILISIGI, 0) " + 
		"  from S_EVRAK EVRAK " +
		"\twhere EVRAK.TUR = 1 ", 
order="EVRAK.SIRA_NO", resultClass=GidenEvrakResultForm.class)
public class GidenEvrakForm extends RaporForm implements FormWithButton {
	private static final long serialVersionUID = 5232888156926183616L;
	
	/**
	 * Together with siraNoBitParam below, which maps to the same column with "<=", this bounds
	 * SIRA_NO from both sides; for example, 10 and 20 ask for sequence numbers 10 through 20.
	 */
	@DBParameterAttribute(columnName="EVRAK.SIRA_NO", compare=">=")
	@FormAttribute( label="Sıra No", htmlType=InputTypeEnum.INTEGER, labelWidth=130, width=98)
	private Long siraNoBasParam;

	@DBParameterAttribute(columnName="EVRAK.SIRA_NO", compare="<=")
	@FormAttribute( label="", htmlType=InputTypeEnum.INTEGER, labelWidth=0, width=98, newLine=true)
	private Long siraNoBitParam;
	
	/**
	 * The select box lists only ledgers with tur=1, with the latest start date first and ties
	 * broken by the higher id.
	 */
	@DBParameterAttribute(columnName="EVRAK_DEFTER_ID")
	@FormAttribute(label="Defter", htmlType= InputTypeEnum.SELECT, labelWidth=130, width=300, newLine=true, 
			selectBoxSQL="select evrak_defter_id, baslik from s_evrak_defter where tur=1 order by baslangic_tarihi desc, evrak_defter_id desc")
	private Long evrakDefterIdParam;
	
	@FormAttribute( label="Rapor Al", htmlType=InputTypeEnum.BUTTON, labelWidth=0, width=100, 
			onClickFunction="Other.submitRaporForm()")
	private String raporAlBtn;

	/**
	 * getJrxmlParameters and exportType compare against the lower-case entries "pdf" and "xls".
	 */
	@FormAttribute( label="Rapor Türü", htmlType=InputTypeEnum.SELECT, 
			selectBoxContentValues={"PDF", "pdf", "Excel", "xls"}, labelWidth=130, width=98, mandatory=true, newLine=false)
	private String reportType;
	
	/**
	 * The name is the prefix followed by a 14-digit yyyyMMddHHmmss timestamp.
	 */
	public String filename() { return new StringBuilder("gidenEvrak_").append(AgemUtils.getDate("yyyyMMddHHmmss")).toString();}

	public List<JasperParameterObject> getJrxmlParameters()
	{
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj =  null;

		// Adds the report title parameter on top of the defaults that RaporForm returns.
		obj = new JasperParameterObject(); obj.setName("gidenEvrak"); obj.setValue("GİDEN EVRAK"); obj.setType(1); list.add(obj);
		
		// For Excel, setting IS_IGNORE_PAGINATION to true makes JasperReports fill the report as
		// one continuous page instead of breaking it into pages.
		if("xls".equals(reportType))
		{
			obj = new JasperParameterObject(); obj.setName("IS_IGNORE_PAGINATION"); obj.setValue(true); obj.setType(5); list.add(obj);
		}
		
		return list;
	}

	public JasperReportTypeEnum exportType() 
	{
		// Only "pdf" gives PDF. "xls", null or any other value falls through to EXCEL, so a form
		// submitted without a type exports Excel.
		if("pdf".equals(reportType))
			return JasperReportTypeEnum.PDF;
		else
			return JasperReportTypeEnum.EXCEL;
	}

	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/gidenEvrak/GidenEvrak.jrxml";
	}

	public Object reportData() {
		return BDParameterizedList.getInstance().list(this);
	}

	public Long getSiraNoBasParam() {
		return siraNoBasParam;
	}

	public void setSiraNoBasParam(Long siraNoBasParam) {
		this.siraNoBasParam = siraNoBasParam;
	}

	public Long getSiraNoBitParam() {
		return siraNoBitParam;
	}

	public void setSiraNoBitParam(Long siraNoBitParam) {
		this.siraNoBitParam = siraNoBitParam;
	}

	public String getRaporAlBtn() {
		return raporAlBtn;
	}

	public void setRaporAlBtn(String raporAlBtn) {
		this.raporAlBtn = raporAlBtn;
	}

	public Collection<Button> buttonList() {
		return null;
	}

	public Long getEvrakDefterIdParam() {
		return evrakDefterIdParam;
	}

	public void setEvrakDefterIdParam(Long evrakDefterIdParam) {
		this.evrakDefterIdParam = evrakDefterIdParam;
	}

	public String getReportType()
	{
		return reportType;
	}

	public void setReportType(String reportType)
	{
		this.reportType = reportType;
	}
	
}
