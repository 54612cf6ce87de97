/*
 * Defines a report of agreed wage values per contract period. It lists contracts tied to a
 * workplace or to an employer union, keeps those whose date range holds the chosen date, and
 * limits them by the user's authorised branches and an optional employer union. The getters supply
 * the annotated conditions, and the report type value picks PDF or Excel output.
 * getJrxmlParameters passes the date and, for Excel, a no-pagination flag to the compiled Jasper
 * template.
 */
package tr.com.rentenix.sndk.rapor.isyeriUcretZamlari;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The union gives one row per contract side, so a contract linked to both a workplace and an
 * employer union appears twice. Workplace rows carry SGK numbers as KOD1 and KOD2, and union rows
 * carry the union code with a null KOD2. The left joins keep contracts that have no period, month
 * name or branch name. The column order must match the order values in
 * IsyeriUcretZamlariResultForm.
 */
@DBParameterObject(resultClass = IsyeriUcretZamlariResultForm.class, query="select "
		+ "	v_sozlesme.SOZLESME_ID, "
		+ "	to_char(v_sozlesme.BASLANGIC_TARIHI, 'dd/mm/yyyy') as BASLANGIC_TARIHI, "
		+ "	to_char(v_sozlesme.BITIS_TARIHI, 'dd/mm/yyyy') as BITIS_TARIHI, "
		+ "  v_sozlesme.TARAF, "
		+ "  v_sozlesme.KOD1, "
		+ "  v_sozlesme.KOD2, "
		+ "  donem.anlasilan_deger, "
		+ "  donem.donem_yil, "
		+ "  ay.value as d_ay, "
		+ "  birim.tanim as b_sube "
		+ "from ( "
		+ " select "
		+ "	SOZLESME.SOZLESME_ID, "
		+ "	SOZLESME.ISYERI_ID, "
		+ "	SOZLESME.ISVEREN_SENDIKA_ID, "
		+ "	SOZLESME.BASLANGIC_TARIHI, "
		+ "	SOZLESME.BITIS_TARIHI, "
		+ "  ISYERI.UNVAN AS TARAF, "
		+ "	ISYERI.SGK_SIRA_NO::text AS KOD1, "
		+ "	ISYERI.SGK_IL_KOD::text AS KOD2, "
		+ "  ISYERI.SUBE AS SUBE "
		+ " from S_SOZLESME SOZLESME "
		+ " JOIN S_ISYERI ISYERI ON (ISYERI.ISYERI_ID = SOZLESME.ISYERI_ID) "
		+ "UNION "
		+ "select "
		+ "	SOZLESME.SOZLESME_ID, "
		+ "	SOZLESME.ISYERI_ID, "
		+ "	SOZLESME.ISVEREN_SENDIKA_ID, "
		+ "	SOZLESME.BASLANGIC_TARIHI, "
		+ "	SOZLESME.BITIS_TARIHI, "
		+ "  ISV_SEN.AD AS TARAF, "
		+ " ISV_SEN.KOD AS KOD1, "
		+ "	NULL AS KOD2, "
		+ "  ISV_SEN.SUBE "
		+ " from S_SOZLESME SOZLESME "
		+ " JOIN S_ISVEREN_SENDIKA ISV_SEN ON (ISV_SEN.ISVEREN_SENDIKA_ID = SOZLESME.ISVEREN_SENDIKA_ID) "
		+ ") v_sozlesme "
		+ " left outer join s_sozlesme_donem donem on (donem.sozlesme_id = v_sozlesme.sozlesme_id) "
		+ " left outer join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = donem.donem_ay) "
		+ " left outer join s_org_birim birim on (birim.org_birim_id = v_sozlesme.sube) "
		, order="v_sozlesme.TARAF, v_sozlesme.BASLANGIC_TARIHI desc, v_sozlesme.sozlesme_id, donem.donem_yil, donem.donem_ay")
public class IsyeriUcretZamlariForm extends RaporForm implements FormWithButton {
	private static final long serialVersionUID = 5232888156926183616L;

	// With an empty column and compare only the format is used: the entered dd/mm/yyyy text
	// replaces $ and must fall between the contract's start and end dates, both ends included.
	@DBParameterAttribute(columnName="", compare="", format="  to_date($,'dd/mm/yyyy') between v_sozlesme.BASLANGIC_TARIHI and v_sozlesme.BITIS_TARIHI\n")
	@FormAttribute(label="Tarih",htmlType=InputTypeEnum.DATE, mandatory=true, labelWidth=120, width=100, 
	dateButton=true, newLine = true)
	private String tarihParam = AgemUtils.getDate();
	
	// Only the getter's value reaches the query: getSubeYetkiParam ignores this field and returns
	// the session's authorised branch ids, which fill the in (...) list.
	@DBParameterAttribute(columnName="v_sozlesme.sube", format="($)", compare="in")
	private Long[] subeYetkiParam;
	
	@DBParameterAttribute(columnName="v_sozlesme.isveren_sendika_id")
	@FormAttribute(label="İşveren Sendikası",htmlType=InputTypeEnum.SELECT,
			selectBoxEmptyText="",selectBoxContent="C_SESSION_ISVEREN_SENDIKA_LIST", labelWidth=120, width=300,
			newLine=true )
	private Long isvSendikaParam;
	
	@FormAttribute(label="Rapor Al",htmlType=InputTypeEnum.BUTTON, labelWidth=0, width=80,
			onClickFunction="Other.submitRaporForm()")
	private String raporAlBtn;

	@FormAttribute(label="Rapor Türü",htmlType=InputTypeEnum.SELECT, selectBoxContentValues={"PDF","pdf","Excel","xls"},
			labelWidth=120, width=150, mandatory=true, newLine=false)
	private String reportType;
	
	
	// The condition has no placeholder, so only whether getIsvSendikaBagimsizParam returns a value
	// matters; that getter works from isvSendikaParam, not from this field.
	@DBParameterAttribute(columnName="", format="v_sozlesme.ISVEREN_SENDIKA_ID is null", compare="")	
	private Long isvSendikaBagimsizParam;
	
	// One list shared by every instance, filled once when the class loads and returned as it is by
	// buttonList.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/isyeriUcretZamlari/report"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	@Override
	public String filename() {
		// The name is the fixed prefix, an underscore and the current time as yyyyMMddHHmmss, so
		// two exports in the same second get the same name.
		return new StringBuilder("isyeriUcretZamlariListesi")
			.append("_").append(AgemUtils.getDate("yyyyMMddHHmmss"))
			.toString();
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		// Starts from the base form's default parameters and appends to that same list.
		List<JasperParameterObject> list = super.getDefaultParams();
		
		JasperParameterObject obj = new JasperParameterObject();
		obj.setName("tarihParam");
		obj.setValue(getTarihParam());
		obj.setType(1);
		list.add(obj);
		
		// Only the xls value turns on JasperReports' IS_IGNORE_PAGINATION, so the Excel output is
		// not cut into pages.
		if("xls".equals(this.reportType)){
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
		// Only the exact value pdf gives PDF; xls, null or any other value falls through to Excel.
		if("pdf".equals(reportType)){
			return JasperReportTypeEnum.PDF;
		}
		
		return JasperReportTypeEnum.EXCEL;
	}

	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/isyeriUcretZamlari/IsyeriUcretZamlari.jasper";
	}

	@Override
	public Object reportData() {
		// Runs the annotated query with this form's getters as parameter values and maps each row
		// into IsyeriUcretZamlariResultForm.
		return BDParameterizedList.getInstance().list(this);
	}

	public Long[] getSubeYetkiParam() {
		return AsyaUtil.getInstance().getYetkiSubeArray();
	}

	public void setSubeYetkiParam(Long[] subeYetkiParam) {
		this.subeYetkiParam = subeYetkiParam;
	}

	public Long getIsvSendikaParam() {
		// The -1 choice becomes null here while getIsvSendikaBagimsizParam returns 1 for it, so
		// the two getters together swap the union id condition for the no-employer-union
		// condition. The isEmpty check comes first so that a null Long is never unboxed by the
		// comparison.
		if(!AgemUtils.isEmpty(isvSendikaParam) && isvSendikaParam==-1) return null;
		return isvSendikaParam;
	}

	public void setIsvSendikaParam(Long isvSendikaParam) {
		this.isvSendikaParam = isvSendikaParam;
	}

	public Long getIsvSendikaBagimsizParam() {
		// Returns 1 only for the -1 choice; a real union id or no choice gives null, e.g. 42 gives
		// null and -1 gives 1.
		if(!AgemUtils.isEmpty(isvSendikaParam) && isvSendikaParam==-1) return 1L;
		return null;
	}

	public void setIsvSendikaBagimsizParam(Long isvSendikaBagimsizParam) {
		this.isvSendikaBagimsizParam = isvSendikaBagimsizParam;
	}

	public String getRaporAlBtn() {
		return raporAlBtn;
	}

	public void setRaporAlBtn(String raporAlBtn) {
		this.raporAlBtn = raporAlBtn;
	}


	public String getTarihParam() {
		// Falls back to today's date when the field has been cleared, so both the date condition
		// and the Jasper parameter always get a value.
		return AgemUtils.isEmpty(tarihParam)?AgemUtils.getDate():tarihParam;
	}

	public void setTarihParam(String tarihParam) {
		this.tarihParam = tarihParam;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

}
