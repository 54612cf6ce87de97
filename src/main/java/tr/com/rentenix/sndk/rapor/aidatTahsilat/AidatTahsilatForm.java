/*
 * Collects the filters for the aidat collection summary report and produces its rows, its title
 * and its export settings. The class-level query sums the aidat and collection amounts for each
 * period year and month over s_aidat, joined to workplaces and the head-office unit. Fields tagged
 * with @DBParameterAttribute pair a column expression with a comparison, and reportData hands the
 * whole form to BDParameterizedList, which lists the rows as AidatTahsilatResultForm. Choosing a
 * start or end period through setDonemBas or setDonemBit splits the chosen value into year and
 * month fields, and those fields drive both the period filters and the title.
 */
package tr.com.rentenix.sndk.rapor.aidatTahsilat;

import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * Aidat tahsilat ozet rapor giris formudur.
 *
 */
@DBParameterObject(
		query =
				"SELECT sum(coalesce(aidat.isyeri_uye_tutar, 0.0) + coalesce(aidat.isyeri_dayanisma_tutar, 0.0)) tutar,\n" +
				"       sum(coalesce(aidat.tahsilat_tutar, 0.0)),\n" +
				"       AIDAT.DONEM_YIL,\n" +
				"       AIDAT.DONEM_AY,\n" +
                "\t\tsum(coalesce(aidat.isyeri_uye_sayi, 0)),\n" +
                "\t\tsum(coalesce(aidat.isyeri_dayanisma_sayi, 0)),\n" +
                "\t\tsum(coalesce(aidat.isyeri_uye_tutar, 0.0)),\n" +
                "\t\tsum(coalesce(aidat.isyeri_dayanisma_tutar, 0.0))\n" +
                "  from s_aidat aidat\n" +
				" inner join s_isyeri isy\n" +
				"    on (aidat.isyeri_id = isy.isyeri_id)\n" +
                " inner join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n" +
				" group by AIDAT.DONEM_YIL, AIDAT.DONEM_AY\n",
		order = "AIDAT.DONEM_YIL, AIDAT.DONEM_AY",
		resultClass = AidatTahsilatResultForm.class)
public class AidatTahsilatForm extends RaporForm {
	
	private static final long serialVersionUID = 5232888156926183616L;

	/**
	 * The defaults cover the twelve months that end with the current month. In month 5 of year Y
	 * the start is year Y-1, month 6. In month 12 the start stays in year Y at month 1.
	 */
	@FormAttribute(label = "Dönem Başlangıç", htmlType = InputTypeEnum.HIDDEN)
	private Integer donemYilBasParam = new Integer(AgemUtils.getTarihYil(AgemUtils.getDate())) - (new Integer(AgemUtils.getTarihAy(AgemUtils.getDate())) == 12 ? 0 : 1);

	/**
	 * Wraps to month 1 after December, so the start month never reaches 13.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Integer donemAyBasParam = new Integer(AgemUtils.getTarihAy(AgemUtils.getDate())) == 12 ? 1 : new Integer(AgemUtils.getTarihAy(AgemUtils.getDate())) + 1;

	/**
	 * The default end is the current year and month; setDonemBit overwrites both.
	 */
	@FormAttribute(label = "Dönem Bitiş", htmlType = InputTypeEnum.HIDDEN)
	private Integer donemYilBitParam = new Integer(AgemUtils.getTarihYil(AgemUtils.getDate()));

	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Integer donemAyBitParam = new Integer(AgemUtils.getTarihAy(AgemUtils.getDate()));

	/**
	 * Matches the branches the session may see, using "in" over a list. The getter always returns
	 * AsyaUtil's list, so a value set here is never read back. A workplace with no branch falls
	 * back to the head-office unit id through coalesce.
	 */
	@DBParameterAttribute(columnName = "coalesce(isy.sube,merkez.org_birim_id)", format = "($)", compare = "in")
	private Long[] subeYetkiParam;
	
	/**
	 * Periods compare as year*100+month, so year Y, month 6 becomes Y*100+6 and numeric order
	 * matches calendar order.
	 */
	@DBParameterAttribute(columnName = "AIDAT.DONEM_YIL * 100 + AIDAT.DONEM_AY", compare = ">=")
	private Integer donemBasParam;
	
	@DBParameterAttribute(columnName = "AIDAT.DONEM_YIL * 100 + AIDAT.DONEM_AY", compare = "<=")
	private Integer donemBitParam;
	
	private Long isyeriIdParam;

	/**
	 * Optional branch filter; when it is empty the title leaves out the branch name.
	 */
	@FormAttribute(label = "Şube", htmlType = InputTypeEnum.SELECT, propertyInterface = MerkezKullaniciYonetimi.class, selectBoxContent = "SESSION_SUBE_LIST",
		selectBoxEmptyText = " ", labelWidth = 150, width = 150, newLine = true)
	@DBParameterAttribute(columnName = "coalesce(isy.sube,merkez.org_birim_id)")
	private Long subeParam;

	@FormAttribute(label = "Rapor Al", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 100, 
			onClickFunction = "Other.submitRaporForm()")
	private String raporAlBtn;

	/**
	 * Each option value joins the period year to the dictionary key of its month; setDonemBas
	 * reads the first four characters as the year and the rest as the month.
	 */
	@FormAttribute(label = "Dönem Ay/Yil Başlangıç", htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select distinct donem_yil || ay.key as deger, donem_yil || ' ' ||  ay.value   \n" +
		  		"  from s_aidat a\n" +
				" inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n" +
			    " order by deger desc", labelWidth = 150, width = 150, mandatory = true, newLine = true)
	private String donemBas;
	
	@FormAttribute(label = "Dönem Ay/Yil Bitiş", htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select distinct donem_yil || ay.key as deger, donem_yil || ' ' ||  ay.value   \n" +
		  		"  from s_aidat a\n" +
				" inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n" +
			    " order by deger desc", labelWidth = 150, width = 150, mandatory = true, newLine = true)
	private String donemBit;
	
	/**
	 * The value pdf selects PDF export; any other value, xls included, exports Excel.
	 */
	@FormAttribute(label = "Rapor Türü", htmlType = InputTypeEnum.SELECT, selectBoxContentValues = {
			"PDF", "pdf", "Excel", "xls" }, labelWidth = 150, width = 150, mandatory = true, newLine = false)
	private String reportType;

	@Override
	public String filename() {
		return "aidatTahsilatAnalizi_" + AgemUtils.getDate("yyyyMMddHHmmss");
	}
	
	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		// Starts from the parent's default parameters, then appends the title and, for Excel only,
		// a pagination switch.
		List<JasperParameterObject> list = super.getDefaultParams();
		
		JasperParameterObject obj = null;
		
		obj = new JasperParameterObject();
		obj.setName("title");
		
		
		String sube = "";
		// With a branch chosen, its name is looked up in s_org_birim by id and placed ahead of the
		// period range in the title.
		if (!AgemUtils.isEmpty(subeParam)) {
			sube = (String) BDBase.queryForObject(new Object[] { subeParam }, null, "select tanim from s_org_birim where org_birim_id = ?", String.class, null);
			obj.setValue("( " + sube + " ŞUBESİ, " + 
						donemYilBasParam  + " " + AgemUtils.getAyAdi(donemAyBasParam) + 
						" - " + 
						donemYilBitParam  + " " + AgemUtils.getAyAdi(donemAyBitParam) + 
						" )"); 
		} else {
			// Without a branch the title holds only the range, from start year and month name to
			// end year and month name.
			obj.setValue("( " + 
						donemYilBasParam  + " " + AgemUtils.getAyAdi(donemAyBasParam) + 
						" - " + 
						donemYilBitParam  + " " + AgemUtils.getAyAdi(donemAyBitParam) + 
						" )");
		}
		obj.setType(1);
		list.add(obj);
		
		// JasperReports' IS_IGNORE_PAGINATION set to true lays out the Excel output as one
		// continuous page, with no page breaks.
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
		// Any value other than pdf, null included, falls through to Excel.
		if ("pdf".equals(reportType)) {
			return JasperReportTypeEnum.PDF;
		}
		return JasperReportTypeEnum.EXCEL;
	}

	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/aidatTahsilat/AidatTahsilat.jrxml";
	}
	
	@Override
	public Object reportData() {
		return BDParameterizedList.getInstance().list(this);
	}

	public Long[] getSubeYetkiParam() {
		// Ignores the stored field and fetches the session's permitted branches on every call.
		return AsyaUtil.getInstance().getYetkiSubeArray();
	}

	public void setSubeYetkiParam(Long[] subeYetkiParam) {
		this.subeYetkiParam = subeYetkiParam;
	}

	public String getRaporAlBtn() {
		return raporAlBtn;
	}

	public void setRaporAlBtn(String raporAlBtn) {
		this.raporAlBtn = raporAlBtn;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public Integer getDonemYilBasParam() {
		return donemYilBasParam;
	}

	public void setDonemYilBasParam(Integer donemYilBasParam) {
		this.donemYilBasParam = donemYilBasParam;
	}

	public Integer getDonemAyBasParam() {
		return donemAyBasParam;
	}

	public void setDonemAyBasParam(Integer donemAyBasParam) {
		this.donemAyBasParam = donemAyBasParam;
	}

	public Integer getDonemYilBitParam() {
		return donemYilBitParam;
	}

	public void setDonemYilBitParam(Integer donemYilBitParam) {
		this.donemYilBitParam = donemYilBitParam;
	}

	public Integer getDonemAyBitParam() {
		return donemAyBitParam;
	}

	public void setDonemAyBitParam(Integer donemAyBitParam) {
		this.donemAyBitParam = donemAyBitParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public Integer getDonemBasParam() {
		// Derived from the year and month fields rather than the stored donemBasParam; a null year
		// or month throws NullPointerException on unboxing.
		return donemYilBasParam * 100 + donemAyBasParam;
	}

	public void setDonemBasParam(Integer donemBasParam) {
		this.donemBasParam = donemBasParam;
	}

	public Integer getDonemBitParam() {
		// Same derivation as getDonemBasParam, using the end year and month.
		return donemYilBitParam * 100 + donemAyBitParam;
	}

	public void setDonemBitParam(Integer donemBitParam) {
		this.donemBitParam = donemBitParam;
	}

	public String getDonemBas() {
		return donemBas;
	}

	public void setDonemBas(String donemBas) {
		// A null value, one shorter than five characters, or a non-numeric one throws here. In the
		// last case the month field may already have changed before the throw, and the string
		// itself is never stored.
		setDonemAyBasParam(Integer.parseInt(donemBas.substring(4)));
		setDonemYilBasParam(Integer.parseInt(donemBas.substring(0,4)));
		// Also stores the combined number, though getDonemBasParam recomputes it from the year and
		// month.
		setDonemBasParam(Integer.parseInt(donemBas));
		this.donemBas = donemBas;
	}

	public String getDonemBit() {
		return donemBit;
	}

	public void setDonemBit(String donemBit) {
		// Parsed the same way as setDonemBas, but updating the end year and month.
		setDonemAyBitParam(Integer.parseInt(donemBit.substring(4)));
		setDonemYilBitParam(Integer.parseInt(donemBit.substring(0,4)));
		setDonemBitParam(Integer.parseInt(donemBit));
		this.donemBit = donemBit;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
	
}
