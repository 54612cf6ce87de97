/*
 * Holds the dues report filters: period month and year, the branch list and the output type.
 * reportData runs the query declared on the class with this form as its parameters and also passes
 * it as the BDCursorInterface argument. The execute method sets a worker count on each
 * AidatResultForm and marks group heads and members, which depends on the declared row order. The
 * period select sets month and year through setDonemParam. exportType and getJrxmlParameters
 * choose the Jasper output from reportType.
 */
package tr.com.rentenix.sndk.rapor.aidat;

import java.util.ArrayList;
import java.util.Collection;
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
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Aidat raporu nu cikartmak icindir.
 */
@DBParameterObject(query = "SELECT   get_isyeri_sgk_kisa_no(isy.*),\n"
				+ "             isy.unvan,\n"
				+ "             coalesce(mi.isyeri_id,isy.isyeri_id),\n" + "             isy.isyeri_id,\n"
				+ "             coalesce(isv.ad,'BAĞIMSIZ'),\n"
				+ "             coalesce(isv.kod,' '),\n" + "             sube.tanim,\n"
				+ "             coalesce(aidat.isyeri_uye_sayi,0),\n"
				+ "             coalesce(aidat.isyeri_uye_tutar,0.0),\n"
				+ "             coalesce(aidat.isyeri_dayanisma_sayi,0),\n"
				+ "             coalesce(aidat.isyeri_dayanisma_tutar,0.0),\n"
				+ "             aidat.tahsilat_tarihi,\n"
				+ "             coalesce(aidat.tahsilat_tutar,0.0),\n"
				+ "             COALESCE(isy.mesai_suresi,7.5)\n" + "        from s_isyeri isy\n"
				+ "        inner join s_aidat aidat on (aidat.isyeri_id = isy.isyeri_id)\n"
				+ "        left join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))\n"
				+ "$CONDITION$", conditionPlaceIndicator = "$CONDITION$", conditionStartWith = DBParameterObject.ConditionStartTypeEnum.EMPTY,
		order = "mi.unvan, case when isy.merkez_id is null then 0 else 1 END asc, isy.unvan, isy.isyeri_id", resultClass = AidatResultForm.class)
public class AidatForm extends RaporForm implements BDCursorInterface, FormWithButton
{
	private static final long serialVersionUID = 5232888156926183616L;

	/**
	 * The $ placeholders compare against yyyymm text; getDonem ignores this field and builds that
	 * text from the year and month params.
	 */
	@DBParameterAttribute(
							columnName = "",
							compare = "",
							format = "        left join s_isveren_sendika_uye isvu\n"
										+ "               on (isvu.isyeri_id = mi.isyeri_id\n"
										+ "              and $ between to_char(coalesce(isvu.uyelik_tarihi,CURRENT_DATE),'yyyymm')\n"
										+ "              and to_char(coalesce(isvu.cikis_tarihi,CURRENT_DATE),'yyyymm'))\n"
										+ "        left join s_isveren_sendika isv\n"
										+ "               on (isvu.isveren_sendika_id = isv.isveren_sendika_id)\n"
										+ "        left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n"
										+ "        left join s_org_birim sube\n"
										+ "               on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))\n"
										+ "       where $ <= to_char(coalesce(isy.kan_kap_cik_tar,current_date+99999),'yyyymm')")
	private String donem;

	/**
	 * getSubeYetkiParam ignores this field and returns AsyaUtil.getYetkiSubeArray(), so the in
	 * filter does not follow what is set here.
	 */
	@DBParameterAttribute(
							columnName = "coalesce(isy.sube,merkez.org_birim_id)",
							format = "($)",
							compare = "in")
	private Long[] subeYetkiParam;

	@FormAttribute(label = "Dönem Ay", htmlType = InputTypeEnum.HIDDEN)
	@DBParameterAttribute(columnName = "AIDAT.DONEM_AY")
	private Integer donemAyParam = new Integer(AgemUtils.getTarihAy(AgemUtils.getDate()));

	@FormAttribute(label = "Dönem Yıl", htmlType = InputTypeEnum.HIDDEN)
	@DBParameterAttribute(columnName = "AIDAT.DONEM_YIL")
	private Integer donemYilParam = new Integer(AgemUtils.getTarihYil(AgemUtils.getDate()));

	/**
	 * Option values look like year followed by ay.key, for example "2024" + "03" giving "202403";
	 * setDonemParam splits them at the fifth character.
	 */
	@FormAttribute(
					label = "Dönem Ay/Yil",
					htmlType = InputTypeEnum.SELECT,
					selectBoxSQL = "select distinct donem_yil || ay.key as deger, donem_yil || ' ' ||  ay.value   \n"
								+ "  from s_aidat a\n"
								+ " inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n"
								+ " order by deger desc",
					labelWidth = 120,
					width = 150,
					mandatory = true,
					newLine = true
	)
	private String donemParam;

	/* rapor ciktisi turunu belirlemek icindir */
	@FormAttribute(
					label = "Rapor Türü",
					htmlType = InputTypeEnum.SELECT,
					selectBoxContentValues = {"PDF","pdf","Excel","xls","Excel Liste", "xlsx"},
					labelWidth = 120,
					width = 150,
					mandatory = true,
					newLine = false
	)
	private String reportType;

	/* buttonlar */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	/**
	 * One static button list is shared by every instance; its single button submits to
	 * rapor/aidat/report.
	 */
	static
	{
		BUTTONS.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/aidat/report"));
	}

	@Override
	public Collection<Button> buttonList()
	{
		return BUTTONS;
	}

	/**
	 * Indirilecek rapor dosyasinin adini verir
	 */
	@Override
	public String filename()
	{
		// The timestamp has second precision, so two downloads in the same second get the same
		// name.
		return "aidatListesi_" + AgemUtils.getDate("yyyyMMddHHmmss");
	}

	/**
	 * Jrxml diki parametrelerin degerlerini verir
	 */
	@Override
	public List<JasperParameterObject> getJrxmlParameters()
	{
		List<JasperParameterObject> list = super.getDefaultParams();

		JasperParameterObject obj = null;

		obj = new JasperParameterObject();
		obj.setName("donem");
		obj.setValue(AgemUtils.getAyAdi(getDonemAyParam()) + " - " + getDonemYilParam());
		obj.setType(1);
		list.add(obj);
		// Pagination is turned off only for "xls"; "pdf" keeps its pages, and "xlsx" is handled by
		// AidatAction without Jasper.
		if ("xls".equals(reportType))
		{
			obj = new JasperParameterObject();
			obj.setName("IS_IGNORE_PAGINATION");
			obj.setValue(true);
			obj.setType(5);
			list.add(obj);
		}
		return list;
	}

	/**
	 * pdf mi excel mi diye varsayilan sistemdekini ezer
	 */
	@Override
	public JasperReportTypeEnum exportType()
	{
		// Any value other than "pdf", including "xls", "xlsx" or null, yields EXCEL.
		if ("pdf".equals(reportType)) return JasperReportTypeEnum.PDF;
		return JasperReportTypeEnum.EXCEL;
	}

	/**
	 * Raporun derlenmis jasper dosyasinin yolu
	 */
	@Override
	public String getReportFile()
	{
		return "tr/com/rentenix/sndk/rapor/aidat/Aidat.jasper";
	}

	/**
	 * Rapor verisini form parametrelerine gore veritabanindan listeler
	 */
	@Override
	public Object reportData()
	{
		// This form is passed both as the parameter source and as the cursor argument.
		return BDParameterizedList.getInstance().list(this, this);
	}

	/**
	 * Grouping state kept between execute calls on the same form: the first row of the current
	 * group, and the id that later rows' merkezId is compared with. Nothing here resets it.
	 */
	private AidatResultForm lastIsyeri = null;

	private Long lastMerkezId = null;

	@Override
	public boolean execute(Object o)
	{
		AidatResultForm result = (AidatResultForm) o;
		// For example, 12 members plus 3 gives an isciSayisi of 15; a null in either count throws
		// NullPointerException.
		result.setIsciSayisi(result.getIsverenUyeSayi().intValue()
							+ result.getDaSayi().intValue());
		// For example, a row with isyeriId 10 opens a group with tur 1 and lastMerkezId 10. A
		// later row whose merkezId is 10 sets that first row to tur 2 and itself to tur 0, with
		// blank employer fields. A group of one row keeps tur 1. The query order puts rows with no
		// merkez_id first within each mi.unvan.
		if (result.getMerkezId() != null && lastMerkezId != null
							&& lastMerkezId.equals(result.getMerkezId()))
		{
			lastIsyeri.setIsyeriTur(2);
			result.setIsyeriTur(0);
			result.setIsverenAd("");
			result.setIsverenKod("");
		}
		else
		{
			result.setIsyeriTur(1);
			lastIsyeri = result;
			lastMerkezId = result.getIsyeriId();
		}
		return true;
	}

	public String getDonem()
	{
		// For example, year 2024 and month 3 give "202403"; the month is zero-padded to two
		// digits.
		return getDonemYilParam()
							+ StringUtils.leftPad(getDonemAyParam().toString(), 2, '0');
	}

	public void setDonem(String donem)
	{
		this.donem = donem;
	}

	public Long[] getSubeYetkiParam()
	{
		return AsyaUtil.getInstance().getYetkiSubeArray();
	}

	public void setSubeYetkiParam(Long[] subeYetkiParam)
	{
		this.subeYetkiParam = subeYetkiParam;
	}

	public Integer getDonemAyParam()
	{
		return donemAyParam;
	}

	public void setDonemAyParam(Integer donemAyParam)
	{
		this.donemAyParam = donemAyParam;
	}

	public Integer getDonemYilParam()
	{
		return donemYilParam;
	}

	public void setDonemYilParam(Integer donemYilParam)
	{
		this.donemYilParam = donemYilParam;
	}

	public String getDonemParam()
	{
		return donemParam;
	}

	public void setDonemParam(String donemParam)
	{
		// Month is parsed before year, so a null value, or one of four characters or fewer, throws
		// before either param changes.
		this.setDonemAyParam(Integer.parseInt(donemParam.substring(4)));
		this.setDonemYilParam(Integer.parseInt(donemParam.substring(0, 4)));
		this.donemParam = donemParam;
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
