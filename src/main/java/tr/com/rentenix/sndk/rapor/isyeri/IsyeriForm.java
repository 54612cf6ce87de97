/*
 * Produces the organised workplace list. The class query joins each workplace to its head office,
 * to that head office's current employer union membership and to its branch org unit, and it sorts
 * each head office ahead of its branches. reportData passes the form to BDParameterizedList both
 * as the query holder and as the BDCursorInterface, so execute sees the rows and marks each one
 * with isyeriTur. Because execute keeps the last head office in lastIsyeri, it relies on the
 * query's ordering.
 */
package tr.com.rentenix.sndk.rapor.isyeri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(
query=
"SELECT   get_isyeri_sgk_kisa_no(isy.*),\n" +
"         isy.unvan,\n" +
"         isy.merkez_id,\n" +
"         isy.isyeri_id,\n" +
"         coalesce(isv.ad,'BAĞIMSIZ'),\n" +
"         coalesce(isv.kod,''),\n" +
"         sube.tanim\n" +
"    from s_isyeri isy\n" +
"    inner join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))\n" +
"    left join s_isveren_sendika_uye isvu\n" +
"           on (isvu.isyeri_id = mi.isyeri_id\n" +
"          and CURRENT_DATE between coalesce(isvu.uyelik_tarihi,CURRENT_DATE)\n" +
"          and coalesce(isvu.cikis_tarihi,CURRENT_DATE))\n" +
"    left join s_isveren_sendika isv\n" +
"           on (isvu.isveren_sendika_id = isv.isveren_sendika_id)\n" +
"    left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n" +
"    left join s_org_birim sube\n" +
"           on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))\n" +
"   where CURRENT_DATE between coalesce(isy.kan_kap_al_tar,CURRENT_DATE) and coalesce(isy.kan_kap_cik_tar,CURRENT_DATE) and isy.orgutlu = 1",
order="mi.unvan, case when isy.merkez_id is null then 0 else 1 END asc, isy.unvan, isy.isyeri_id", resultClass=IsyeriResultForm.class)
public class IsyeriForm extends RaporForm implements BDCursorInterface, FormWithButton {
	private static final long serialVersionUID = 5232888156926183616L;

	/**
	 * The column expression matches the sube join, so a workplace with no sube is filtered by the
	 * org unit whose type id is 'merkez'.
	 */
	@DBParameterAttribute(columnName="coalesce(isy.sube,merkez.org_birim_id)", compare="in", format="($)")
	private Long[] subeYetkiParam;

	@FormAttribute( label="Sendika Geneli İşyeri / İşletme Listesi", htmlType=InputTypeEnum.STATIC, labelWidth=220, width=0, mandatory=true, newLine=true)
	private String raporLabel;
	
	@FormAttribute( label="Rapor Türü", htmlType=InputTypeEnum.SELECT, selectBoxContentValues={"PDF", "pdf", "Excel", "xls"}, labelWidth=120, width=150, mandatory=true, newLine=false)
	private String reportType;
	
	/**
	 * The list is static, so every instance shares the one button that the static block adds.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	public Collection<Button> buttonList() {return BUTTONS; }
	
	static {
		BUTTONS.add( new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/isyeri/report"));
	}
	
	public String filename() {return new StringBuilder("isletmeIsyeriListesi_").append(AgemUtils.getDate("yyyyMMddHHmmss")).toString(); }

	public List<JasperParameterObject> getJrxmlParameters()
	{
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj =  null;

		if("xls".equals(reportType))
		{
			obj = new JasperParameterObject(); obj.setName("IS_IGNORE_PAGINATION"); obj.setValue(true); obj.setType(5); list.add(obj);
		}
		
		return list;
	}
	
	public JasperReportTypeEnum exportType() 
	{
		if("pdf".equals(reportType))
			return JasperReportTypeEnum.PDF;
		else
			return JasperReportTypeEnum.EXCEL;
	}

	public String getReportFile() {return "tr/com/rentenix/sndk/rapor/isyeri/Isyeri.jrxml"; }
	public Object reportData() { return BDParameterizedList.getInstance().list(this, this); }

	private IsyeriResultForm lastIsyeri = null;
	/**
	 * Worked case: rows arrive as A (head office), A1 and A2 (branches of A), then B (head
	 * office). A gets 1; A1 turns A to 2 and gets 0; A2 sets A to 2 again; B gets 1 and keeps it
	 * because no branch follows it.
	 */
	public boolean execute(Object resultObject)
	{
		IsyeriResultForm result = (IsyeriResultForm)resultObject;
		
		Long merkezId = result.getMerkezId();
		
		if(merkezId != null)
		{
			// merkeze bağlı işyeri: önceki merkez kaydı işaretlenir, işveren bilgisi boşaltılır
			if(lastIsyeri != null)
				lastIsyeri.setIsyeriTur(2);
			result.setIsyeriTur(0);
			result.setIsverenKod(""); result.setIsverenAd("");
		}
		else
		{
			result.setIsyeriTur(1);
			lastIsyeri = result;
		}
		return true;
	}
	
	/**
	 * Reads the branch array from AsyaUtil on every call instead of returning the field that
	 * setSubeYetkiParam stores.
	 */
	public Long[] getSubeYetkiParam() {
		return AsyaUtil.getInstance().getYetkiSubeArray();
	}

	public void setSubeYetkiParam(Long[] subeYetkiParam) {
		this.subeYetkiParam = subeYetkiParam;
	}

	public String getRaporLabel() {
		return raporLabel;
	}

	public void setRaporLabel(String raporLabel) {
		this.raporLabel = raporLabel;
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
