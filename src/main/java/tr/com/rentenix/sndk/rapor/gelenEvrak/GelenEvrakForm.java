/*
 * Defines the report form for S_EVRAK rows with TUR 0. The class annotation carries the base
 * query, its sort on SIRA_NO and its result class. The annotated fields carry the filter bounds
 * and the form inputs that fill them, and reportData hands the whole object to BDParameterizedList
 * to run the query. The reportType chosen on the form drives both the export format and whether
 * pagination is turned off.
 */
package tr.com.rentenix.sndk.rapor.gelenEvrak;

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

/**
 * Columns are listed in the same order as GelenEvrakResultForm's order values 1 to 11. Dates are
 * formatted as dd/mm/yyyy text, a null EVRAK_NO becomes '0' and a null ILISIGI becomes 0. The left
 * join leaves the unit name null when no org unit matches BIRIM.
 */
@DBParameterObject(query="select " +
		"	EVRAK.EVRAK_ID," +
		"	to_char(EVRAK.EVRAK_TARIHI, 'dd/mm/yyyy') as EVRAK_TARIHI," +
		"	coalesce(EVRAK.EVRAK_NO,'0')," +
		"	to_char(EVRAK.GELIS_TARIHI, 'dd/mm/yyyy') as GELIS_TARIHI," +
		"	EVRAK.KONU," +
		"	EVRAK.KIMDEN," +
		"	EVRAK.SIRA_NO, " +
		"	EVRAK.CINSI," +
		"    EVRAK.BIRIM, " +
		"	coalesce(EVRAK.ILISIGI, 0), " +
		"	sob.tanim " +
		"  from S_EVRAK EVRAK " +
		"	left join s_org_birim sob" +
		"		on (sob.org_birim_id = evrak.birim)" +
		"	where EVRAK.TUR = 0 ",
		order="EVRAK.SIRA_NO",
		resultClass=GelenEvrakResultForm.class)
public class GelenEvrakForm extends RaporForm implements FormWithButton {

	private static final long serialVersionUID = 5232888156926183616L;
	/**
	 * Lower and upper bounds on EVRAK.SIRA_NO; with 10 and 20 entered, the filter covers sequence
	 * numbers 10 through 20 inclusive.
	 */
	@DBParameterAttribute(columnName ="EVRAK.SIRA_NO",compare=">=")
	@FormAttribute(label="Sıra No",htmlType=InputTypeEnum.INTEGER,labelWidth=130,width=98)
	private Long siraNoBasParam;

	@DBParameterAttribute(columnName ="EVRAK.SIRA_NO",compare="<=")
	@FormAttribute(label="",htmlType=InputTypeEnum.INTEGER,labelWidth=0,width=98,newLine=true)
	private Long siraNoBitParam;
	
	/**
	 * Options come from TUR 0 registers, newest start date first.
	 */
	@DBParameterAttribute(columnName ="EVRAK_DEFTER_ID")
	@FormAttribute(label="Defter",htmlType=InputTypeEnum.SELECT,labelWidth=130,width=300,selectBoxSQL="select evrak_defter_id, baslik from s_evrak_defter where tur=0 order by baslangic_tarihi desc, evrak_defter_id desc",newLine=true)
	private Long evrakDefterIdParam;

	@FormAttribute(label="Rapor Al",htmlType=InputTypeEnum.BUTTON,labelWidth=0,width=100,onClickFunction="Other.submitRaporForm()")
	private String raporAlBtn;
	/**
	 * Only the value "pdf" selects PDF output; any other value, including null, falls through to
	 * Excel.
	 */
	@FormAttribute(label="Rapor Türü",htmlType=InputTypeEnum.SELECT,selectBoxContentValues={"PDF","pdf","Excel","xls"},labelWidth=130,width=98,mandatory=true,newLine=false)
	private String reportType;
	@Override
	public String filename() {
		return "gelenEvrak_"+AgemUtils.getDate("yyyyMMddHHmmss");
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj = null;
		obj = new JasperParameterObject();
		obj.setName("gelenEvrak");
		obj.setValue("GELEN EVRAK");
		obj.setType(1);
		list.add(obj);
		// IS_IGNORE_PAGINATION is the JasperReports built-in parameter that lays the report out as
		// one long page, which suits a spreadsheet. It is added only when reportType is exactly
		// "xls", so a null reportType exports Excel without it.
		if("xls".equals(reportType)){
			obj = new JasperParameterObject();
			obj.setName("IS_IGNORE_PAGINATION");
			obj.setValue(true);
			obj.setType(5);
			list.add(obj);
		}
		return list;
	}
	
	@Override
	public JasperReportTypeEnum exportType() {
		return "pdf".equals(reportType) ? JasperReportTypeEnum.PDF : JasperReportTypeEnum.EXCEL;
	}
	
	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/gelenEvrak/GelenEvrak.jrxml";
	}

	@Override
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

	@Override
	public Collection<Button> buttonList() {
		return null;
	}

	public Long getEvrakDefterIdParam() {
		return evrakDefterIdParam;
	}

	public void setEvrakDefterIdParam(Long evrakDefterIdParam) {
		this.evrakDefterIdParam = evrakDefterIdParam;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
}
