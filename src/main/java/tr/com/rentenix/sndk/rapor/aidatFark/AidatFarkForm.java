/*
 * Builds a dues difference report for one period. The form fields collect the month, year, branch
 * and output type, and the DBParameterAttribute fields add condition fragments to the annotated
 * SQL. reportData runs that SQL with this object as both the parameter source and the row cursor.
 * Each row then goes through execute, which uses two instance fields to mark head, branch and
 * stand-alone workplaces. That marking depends on the ORDER BY putting each head before its
 * branches.
 */
package tr.com.rentenix.sndk.rapor.aidatFark;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * The eighteen select columns map in order onto AidatFarkResultForm's order values 1 to 18.
 * $CONDITION$ receives the parameter fragments with nothing added in front, so the donem fragment
 * must open with its joins and the WHERE. mi is the head workplace, or the row itself when
 * merkez_id is null, so sorting by mi.unvan keeps a group together, and the CASE puts the head (0)
 * before its branches (1).
 */
@DBParameterObject(resultClass=AidatFarkResultForm.class,
query="SELECT   get_isyeri_sgk_kisa_no(isy.*),\n" +
"             isy.unvan,\n" +
"             isy.merkez_id,\n" +
"             isy.isyeri_id,\n" +
"             coalesce(isv.ad,'BAĞIMSIZ'),\n" +
"             coalesce(isv.kod,' '),\n" +
"             sube.tanim,\n" +
"             coalesce(aidat.isyeri_uye_sayi,0),\n" +
"             coalesce(aidat.isyeri_uye_tutar,0.0),\n" +
"             coalesce(aidat.isyeri_dayanisma_sayi,0),\n" +
"             coalesce(aidat.isyeri_dayanisma_tutar,0.0),\n" +
"             aidat.tahsilat_tarihi,\n" +
"             coalesce(aidat.tahsilat_tutar,0.0),\n" +
"             COALESCE(isy.mesai_suresi,7.5),\n" +
"             coalesce(aidat.sendika_uye_sayi,0),\n" +
"             coalesce(aidat.sendika_uye_tutar,0.0),\n" +
"             coalesce(aidat.sendika_dayanisma_sayi,0),\n" +
"             coalesce(aidat.sendika_dayanisma_tutar,0.0)\n" +
"        from s_isyeri isy\n" +
"        inner join s_aidat aidat on (aidat.isyeri_id = isy.isyeri_id)\n" +
"        left join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))\n" +
"$CONDITION$",
order="mi.unvan, case when isy.merkez_id is null then 0 else 1 END asc, isy.unvan, isy.isyeri_id",
conditionPlaceIndicator="$CONDITION$",
conditionStartWith=DBParameterObject.ConditionStartTypeEnum.EMPTY
)
public class AidatFarkForm extends RaporForm implements BDCursorInterface {

	private static final long serialVersionUID = 5232888156926183616L;

	/**
	 * Empty columnName and compare leave only this text, with each $ taking the yyyymm string from
	 * getDonem. Employer union membership is joined on the head workplace for the months between
	 * its start and end, where a missing date counts as the current month. A workplace is dropped
	 * when its kan_kap_cik_tar month is before the period, and a null date is pushed far ahead so
	 * it always passes.
	 */
	@DBParameterAttribute(columnName="",compare="",
			format=
			"        left join s_isveren_sendika_uye isvu\n"+
			"               on (isvu.isyeri_id = mi.isyeri_id\n"+
			"              and $ between to_char(coalesce(isvu.uyelik_tarihi,CURRENT_DATE),'yyyymm')\n"+
			"              and to_char(coalesce(isvu.cikis_tarihi,CURRENT_DATE),'yyyymm'))\n"+
			"        left join s_isveren_sendika isv\n"+
			"               on (isvu.isveren_sendika_id = isv.isveren_sendika_id)\n"+
			"        left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n"+
			"        left join s_org_birim sube\n"+
			"               on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))\n"+
			"       where $ <= to_char(coalesce(isy.kan_kap_cik_tar,CURRENT_DATE+99999),'yyyymm')"
	)
	private String donem;

	/**
	 * getSubeYetkiParam ignores this field and returns the AsyaUtil branch array, which becomes an
	 * IN list over the row's own branch or, failing that, the merkez org unit.
	 */
	@DBParameterAttribute(columnName="coalesce(isy.sube,merkez.org_birim_id)",format="($)",compare="in")
	private Long[] subeYetkiParam;

	@FormAttribute(label="Dönem Ay", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_AYLAR",maxlength=2,labelWidth=80,width=100,mandatory=true)
	@DBParameterAttribute(columnName="AIDAT.DONEM_AY")
	private Integer donemAyParam=new Integer(AgemUtils.getTarihAy(AgemUtils.getDate()));

	@FormAttribute(label="Dönem Yıl", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_YILLAR",maxlength=4,labelWidth=80,width=100,mandatory=true,newLine=true)
	@DBParameterAttribute(columnName="AIDAT.DONEM_YIL")
	private Integer donemYilParam=new Integer(AgemUtils.getTarihYil(AgemUtils.getDate()));

	@DBParameterAttribute(columnName="coalesce(isy.sube,merkez.org_birim_id)")
	@FormAttribute(label="Şube", htmlType=InputTypeEnum.SELECT, propertyInterface=MerkezKullaniciYonetimi.class, selectBoxContent="SESSION_SUBE_LIST", selectBoxEmptyText=" ", labelWidth=120, width=120, newLine=true)
	private Long subeParam;

	@FormAttribute(label="Rapor Al", htmlType=InputTypeEnum.BUTTON, labelWidth=0, width=120, onClickFunction="Other.submitRaporForm()")
	private String raporAlBtn;

	@FormAttribute(label="Dönem Ay/Yil", htmlType=InputTypeEnum.SELECT, selectBoxSQL="select distinct donem_yil || ay.key as deger, donem_yil || ' ' ||  ay.value   \n" +
			"  from s_aidat a\n" +
			" inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n" +
			" order by deger desc",
	labelWidth=120, width=120, mandatory=true, newLine=true)
	private String donemParam;

	@FormAttribute(label="Rapor Türü", htmlType=InputTypeEnum.SELECT, selectBoxContentValues={"PDF","pdf","Excel","xls"}, labelWidth=120, width=120, mandatory=true, newLine=false)
	private String reportType;

	@Override
	public String filename() {
		// The timestamp suffix keeps names of reports taken in different seconds apart.
		return new StringBuilder("aidatFarkAnalizi_").append(AgemUtils.getDate("yyyyMMddHHmmss")).toString();
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj = null;
		obj = new JasperParameterObject();
		obj.setName("donem");
		// Caption for the report: month name, a dash, then the year.
		obj.setValue(AgemUtils.getAyAdi(getDonemAyParam()) + " - " + getDonemYilParam());
		obj.setType(1);
		list.add(obj);
		// Only Excel output gets IS_IGNORE_PAGINATION true, the JasperReports switch that lays the
		// report out without page breaks.
		if ("xls".equals(reportType)) {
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
		// Only the exact lowercase "pdf" gives PDF; "PDF", null or any other value falls through
		// to EXCEL.
		if ("pdf".equals(reportType))
			return JasperReportTypeEnum.PDF;
		else
			return JasperReportTypeEnum.EXCEL;
	}
	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/aidatFark/AidatFark.jrxml";
	}

	@Override
	public Object reportData() {
		// The form is passed twice: once as the annotated parameter object, and once as the
		// BDCursorInterface whose execute sees the rows.
		return BDParameterizedList.getInstance().list(this,this);
	}


	/**
	 * Cursor state between execute calls: the row that opened the current group, and the isyeriId
	 * that later rows must carry as merkezId to join it.
	 */
	private AidatFarkResultForm lastIsyeri = null;
	private Long lastMerkezId = null;
	@Override
	public boolean execute(Object o) {
		AidatFarkResultForm result = (AidatFarkResultForm)o;
		// The query coalesces these counts to 0, so the unboxed sums never meet null; 3 members
		// and 2 da give 5.
		result.setIsverenIsciSayisi(result.getIsverenUyeSayi()+result.getIsverenDaSayi());
		result.setSendikaIsciSayisi(result.getSendikaUyeSayi()+result.getSendikaDaSayi());
		// A row opens a new group (type 1) when it has no merkezId, when no group is open yet, or
		// when its merkezId differs from the open head. The last case covers a branch whose head
		// has no s_aidat row for the period, because the inner join drops that head.
		if (result.getMerkezId() == null || lastMerkezId == null || !lastMerkezId.equals(result.getMerkezId())) {
			//yeni bağımsız işyeri, yeni merkez işyeri (tür 1)
			result.setIsyeriTur(1);
			lastIsyeri = result;
			lastMerkezId = result.getIsyeriId();
		} else {
			//merkeze bağlı işyeri (tür 0), merkezi tür 2 olur
			lastIsyeri.setIsyeriTur(2);
			result.setIsyeriTur(0);
			result.setIsverenAd("");
			result.setIsverenKod("");
		}
		return true;
	}
	public String getDonem() {
		// Year followed by the month padded to two digits, so month 3 becomes 03; a null
		// donemAyParam throws.
		return this.getDonemYilParam()+StringUtils.leftPad(this.getDonemAyParam().toString(),2,'0');
	}

	public void setDonem(String donem) {
		this.donem = donem;
	}

	public Long[] getSubeYetkiParam() {
		return AsyaUtil.getInstance().getYetkiSubeArray();
	}

	public void setSubeYetkiParam(Long[] subeYetkiParam) {
		this.subeYetkiParam = subeYetkiParam;
	}

	public Integer getDonemAyParam() {
		return donemAyParam;
	}

	public void setDonemAyParam(Integer donemAyParam) {
		this.donemAyParam = donemAyParam;
	}

	public Integer getDonemYilParam() {
		return donemYilParam;
	}

	public void setDonemYilParam(Integer donemYilParam) {
		this.donemYilParam = donemYilParam;
	}

	public String getRaporAlBtn() {
		return raporAlBtn;
	}

	public void setRaporAlBtn(String raporAlBtn) {
		this.raporAlBtn = raporAlBtn;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}
	public String getDonemParam() {
		return donemParam;
	}
	public void setDonemParam(String donemParam) {
		// Splits the key by position, with the first four characters as the year and the rest as
		// the month. A null value or one shorter than five characters throws, as does a
		// non-numeric part.
		this.setDonemAyParam(Integer.parseInt(donemParam.substring(4)));
		this.setDonemYilParam(Integer.parseInt(donemParam.substring(0, 4)));
		this.donemParam = donemParam;
	}
	public String getReportType() {
		return reportType;
	}
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

}
