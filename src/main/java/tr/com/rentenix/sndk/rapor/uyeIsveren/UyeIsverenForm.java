/*
 * Builds the report of organised workplaces grouped by employer union. The annotated query lists
 * each workplace with its employer union, branch and current male and female member counts, and
 * the form's filter fields narrow those rows. reportData runs the query with this form as both the
 * parameter source and the row cursor. execute folds rows into ozetList, one summary entry per
 * employer union code. getJrxmlParameters hands ozetList, the union filter and the export settings
 * to the Jasper template. Because lastIsyeri and ozetList carry state from row to row, execute
 * depends on the rows arriving in the annotation's order.
 */
package tr.com.rentenix.sndk.rapor.uyeIsveren;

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

/**
 * Keeps workplaces with orgutlu = 1 whose kan_kap_al_tar to kan_kap_cik_tar range contains today,
 * where an open end counts as today. mi is the head office, or the workplace itself when merkez_id
 * is null, and the employer union membership valid today is looked up on mi. Members are counted
 * distinctly by kisi_id, and a missing cinsiyet counts as 'E'. The order groups rows by union code
 * and puts a head office (key 0) directly before its branches, which execute relies on.
 */
@DBParameterObject(
		query = "SELECT   get_isyeri_sgk_kisa_no(isy.*),\n"
				+ "           isy.unvan,\n"
				+ "           isy.merkez_id,\n"
				+ "           isy.isyeri_id,\n"
				+ "           coalesce(isv.ad,'BAĞIMSIZ'),\n"
				+ "           coalesce(isv.kod,''),\n"
				+ "           sube.tanim,\n"
				+ "           count(distinct case when COALESCE(isci.cinsiyet,'E') = 'E' then u.kisi_id else null end) as erkekUye,\n"
				+ "           count(distinct case when COALESCE(isci.cinsiyet,'E') = 'K' then u.kisi_id else null end) as kadinUye\n"
				+ "      from s_isyeri isy\n"
				+ "      left join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))\n"
				+ "      left join s_isveren_sendika_uye isvu\n"
				+ "             on (isvu.isyeri_id = mi.isyeri_id\n"
				+ "            and CURRENT_DATE between coalesce(isvu.uyelik_tarihi,CURRENT_DATE)\n"
				+ "            and coalesce(isvu.cikis_tarihi,CURRENT_DATE))\n"
				+ "      left join s_isveren_sendika isv\n"
				+ "             on (isvu.isveren_sendika_id = isv.isveren_sendika_id)\n"
				+ "      left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n"
				+ "      left join s_org_birim sube\n"
				+ "             on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))\n"
				+ "      left join s_calisan c on (c.isyeri_id = isy.isyeri_id and CURRENT_DATE between COALESCE(c.giris_tarihi, CURRENT_DATE) and COALESCE(c.cikis_tarihi, CURRENT_DATE))\n"
				+ "      left join s_uye u on (u.kisi_id = c.kisi_id and CURRENT_DATE between u.giris_gecerlilik_tarihi and COALESCE(u.cikis_gecerlilik_tarihi, CURRENT_DATE))\n"
				+ "      left join s_isci isci on (isci.kisi_id = u.kisi_id)\n"
				+ "     where CURRENT_DATE between coalesce(isy.kan_kap_al_tar,CURRENT_DATE) and coalesce(isy.kan_kap_cik_tar,CURRENT_DATE) and isy.orgutlu = 1 $CONDITION$ \n"
				+ "\t\t\tgroup by 1,2,3,4,5,6,7,isv.kod, mi.unvan, mi.isyeri_id, case when isy.merkez_id is null then 0 else 1 END",
		conditionPlaceIndicator = "$CONDITION$",
		conditionStartWith = DBParameterObject.ConditionStartTypeEnum.AND,
		order = "isv.kod, mi.unvan, mi.isyeri_id, case when isy.merkez_id is null then 0 else 1 END asc, isy.unvan, isy.isyeri_id",
		resultClass = UyeIsverenResultForm.class)
public class UyeIsverenForm extends RaporForm implements BDCursorInterface, FormWithButton {

	private static final long serialVersionUID = 5232888156926183616L;

	// The value -1 is not used as an id. It switches to the no-union filter through
	// getIsvSendikaParam and getIsvSendikaBagimsizParam.
	@DBParameterAttribute(columnName = "isv.isveren_sendika_id")
	@FormAttribute(
			label = "İşveren Sendikası", 
			htmlType = InputTypeEnum.SELECT, 
			selectBoxEmptyText = "", 
			selectBoxContent = "C_SESSION_ISVEREN_SENDIKA_LIST", 
			labelWidth = 120,
			width = 250, 
			newLine = true)
	private Long isvSendikaParam;
	
	@FormAttribute(
			label = "Rapor Al", 
			htmlType = InputTypeEnum.BUTTON, 
			labelWidth = 0, 
			width = 95, 
			onClickFunction = "Other.submitRaporForm()")
	private String raporAlBtn;

	// exportType maps "pdf" to PDF and any other value, null included, to Excel; "xls" also turns
	// pagination off in getJrxmlParameters.
	@FormAttribute(
			label = "Rapor Türü", 
			htmlType = InputTypeEnum.SELECT, 
			selectBoxContentValues = { 
					"PDF", "pdf", 
					"Excel", "xls" 
			}, 
			labelWidth = 120, 
			width = 150, 
			mandatory = true, 
			newLine = false)
	private String reportType;
	
	
	
	// Adds the fixed condition isv.isveren_sendika_id is null, which matches the rows the query
	// labels 'BAĞIMSIZ'; its getter reads isvSendikaParam, not this field.
	@DBParameterAttribute(columnName = "", format = "isv.isveren_sendika_id is null", compare = "")
	private Long isvSendikaBagimsizParam;

	// Limits rows to the permitted branches, and a workplace with no sube falls under the merkez
	// org unit; the getter takes the array from AsyaUtil, not from this field.
	@DBParameterAttribute(columnName = "coalesce(isy.sube,merkez.org_birim_id)", format = "($)", compare = "in")
	private Long[] subeYetkiParam;

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	// Static, so all instances share it; its single button posts to rapor/uyeIsveren/report with
	// the same click function as the raporAlBtn field.
	private static Collection<Button> BUTTONS = new ArrayList<>();

	static {
		BUTTONS
				.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/uyeIsveren/report"));
	}

	@Override
	public String filename() {
		// The name is a fixed prefix plus the current time as yyyyMMddHHmmss, so two exports made
		// in the same second get the same name.
		return new StringBuilder("isverenUyeIsyeriListesi_").append(AgemUtils.getDate("yyyyMMddHHmmss")).toString();
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		// Appends to the list returned by RaporForm's getDefaultParams.
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj = null;

		obj = new JasperParameterObject();
		obj.setName("SUBREPORT_DIR");
		obj.setValue("tr/com/rentenix/sndk/rapor/uyeIsveren/");
		obj.setType(1);
		list.add(obj);
		
		obj = new JasperParameterObject();
		obj.setName("ozetList");
		// The list object itself is passed, so the template sees whatever execute has added to it
		// by the time the report reads it.
		obj.setValue(ozetList);
		obj.setType(5);
		list.add(obj);
		
		obj = new JasperParameterObject();
		obj.setName("isvSendikaParam");
		// The getter's value is passed, so the -1 no-union choice arrives as null.
		obj.setValue(getIsvSendikaParam());
		obj.setType(0);
		list.add(obj);

		// For Excel, JasperReports' IS_IGNORE_PAGINATION fills one continuous page with no page
		// breaks.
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
		if ("pdf".equals(reportType)) {
			return JasperReportTypeEnum.PDF;
		}

		return JasperReportTypeEnum.EXCEL;
	}

	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/uyeIsveren/UyeIsveren.jrxml";
	}

	@Override
	public Object reportData() {
		return BDParameterizedList.getInstance().list(this, this);
	}

	/* Result set'e ekleme yaparken kullanılan yardımcı değişkenler */
	// Bir önceki işyeri/işletme. İlk eklemede null
	private UyeIsverenResultForm lastIsyeri = null;
	// İşveren sendikası bazında toplanan özet liste
	private ArrayList<UyeIsverenResultForm> ozetList = new ArrayList<UyeIsverenResultForm>();

	// Folds one row into ozetList. A branch that follows its head office adds its counts to the
	// current union entry and leaves lastIsyeri on the head office, so later branches match too.
	// Any other row becomes lastIsyeri and either opens an entry or is counted into the current
	// one. Example in one union: head office H (id 10), two branches with merkezId 10, then
	// workplace W. H opens the entry with isyeriSayisi 1, the first branch turns that into
	// isyeriSayisi 0 and isletmeSayisi 1, the second branch only adds counts, and W raises
	// isyeriSayisi to 1.
	@Override
	public boolean execute(Object object) {
		UyeIsverenResultForm result = (UyeIsverenResultForm) object;

		// Bir merkeze bağlı işyeri kaydı
		Long merkezId = result.getMerkezId();
		// A branch row whose head-office row came just before it, so lastIsyeri and ozetList are
		// already set. A branch whose head office is not in the list (left out by the branch or
		// date filter) is counted below as a workplace of its own.
		if (merkezId != null && lastIsyeri != null && merkezId.equals(lastIsyeri.getIsyeriId())) {
			// Sendika özet objesi
			UyeIsverenResultForm lastSendika = ozetList.get(ozetList.size() - 1);

			// Önceki merkez kaydı işyeri sayısından düşülüp işletme olarak sayılır
			if (lastIsyeri.getIsyeriTur().intValue() == 1) {
				// Only while the head office's tur is still 1, so it moves from the workplace
				// count to the isletme count once, not once per branch.
				lastSendika.setIsyeriSayisi(lastSendika.getIsyeriSayisi() - 1);
				lastSendika.setIsletmeSayisi(lastSendika.getIsletmeSayisi() + 1);
			}
			// With tur 2, later branches of the same head office skip the move above.
			lastIsyeri.setIsyeriTur(2);

			// Kadın erkek değerleri sendikaya toplanır
			lastSendika.setErkekUyeSayisiSendika(
					lastSendika.getErkekUyeSayisiSendika().intValue() + result.getErkekUyeSayisi().intValue());
			lastSendika.setKadinUyeSayisiSendika(
					lastSendika.getKadinUyeSayisiSendika().intValue() + result.getKadinUyeSayisi().intValue());

			// Branch rows get tur 0; they never become lastIsyeri or an ozetList entry.
			result.setIsyeriTur(0);
		}

		else {
			result.setIsyeriTur(1);
			// A new union code opens a new entry, which relies on the rows being ordered by
			// isv.kod first. The row object itself becomes the entry, so the union totals live on
			// that same row.
			if (lastIsyeri == null || !lastIsyeri.getIsverenKod().equals(result.getIsverenKod())) {
				result.setIsyeriSayisi(1);
				result.setErkekUyeSayisiSendika(result.getErkekUyeSayisi());
				result.setKadinUyeSayisiSendika(result.getKadinUyeSayisi());
				ozetList.add(result);
			} else {
				if (lastIsyeri.getIsverenKod().equals(result.getIsverenKod())) {
					UyeIsverenResultForm lastSendika = ozetList.get(ozetList.size() - 1);

					// A further head office or standalone workplace of the same union adds one to
					// the workplace count.
					lastSendika.setIsyeriSayisi(lastSendika.getIsyeriSayisi() + 1);

					// Kadın erkek değerleri sendikaya toplanır
					lastSendika.setErkekUyeSayisiSendika(
							lastSendika.getErkekUyeSayisiSendika().intValue() + result.getErkekUyeSayisi().intValue());
					lastSendika.setKadinUyeSayisiSendika(
							lastSendika.getKadinUyeSayisiSendika().intValue() + result.getKadinUyeSayisi().intValue());
				}

			}
			// Only head-office rows (and branches counted on their own) become lastIsyeri, so a
			// branch is joined only to its own head office.
			lastIsyeri = result;
		}

		return true;
	}

	public Long getIsvSendikaParam() {
		// Maps -1 to null; any other value, including null, is returned unchanged.
		if (!AgemUtils.isEmpty(isvSendikaParam) && isvSendikaParam.longValue() == -1) {
			return null;
		}
		return isvSendikaParam;
	}

	public void setIsvSendikaParam(Long isvSendikaParam) {
		this.isvSendikaParam = isvSendikaParam;
	}

	public Long getIsvSendikaBagimsizParam() {
		// Returns 1 only for the -1 choice and null otherwise; the result ignores
		// isvSendikaBagimsizParam.
		if (!AgemUtils.isEmpty(isvSendikaParam) && isvSendikaParam.longValue() == -1) {
			return 1l;
		}
		return null;
	}

	public void setIsvSendikaBagimsizParam(Long isvSendikaBagimsizParam) {
		this.isvSendikaBagimsizParam = isvSendikaBagimsizParam;
	}

	public Long[] getSubeYetkiParam() {
		// Reads the permitted branches from AsyaUtil on each call.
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

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
	
	
	
}
