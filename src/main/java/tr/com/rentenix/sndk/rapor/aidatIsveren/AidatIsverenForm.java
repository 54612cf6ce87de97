/*
 * Builds a dues report for one period, one row per workplace. The form's fields supply SQL
 * fragments and filter values, reportData() runs the query, and execute() receives each row in
 * query order. As rows stream through, execute() tags every workplace as head, branch or
 * stand-alone. It also builds ozetList, one summary per union with workplace and business counts
 * and summed dues. getJrxmlParameters() hands ozetList, the period text and the chosen union to
 * the template, and exportType() picks PDF or Excel; ozetList and lastIsyeri are instance state
 * filled only by execute(), so the summaries exist only after reportData() has run.
 */
package tr.com.rentenix.sndk.rapor.aidatIsveren;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDBase;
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
 * The ORDER BY keeps all rows of one isv.kod together, then groups each head with its branches
 * through mi, and the CASE sorts a head (merkez_id null, key 0) before its branches (key 1);
 * execute() relies on this order to attach a branch to the row just before it. The inner join on
 * s_aidat keeps only workplaces with a dues row, and mi resolves to the head, or to the workplace
 * itself when merkez_id is null.
 */
@DBParameterObject(query = "SELECT   get_isyeri_sgk_kisa_no(isy.*),\n" + "         isy.unvan,\n"
		+ "         isy.merkez_id,\n" + "         isy.isyeri_id,\n"
		+ "         coalesce(isv.ad,'BAĞIMSIZ'),\n" + "         coalesce(isv.kod,' '),\n"
		+ "         sube.tanim,\n" + "             coalesce(aidat.isyeri_uye_sayi,0),\n"
		+ "             coalesce(aidat.isyeri_uye_tutar,0.0),\n" + "             coalesce(aidat.isyeri_dayanisma_sayi,0),\n"
		+ "             coalesce(aidat.isyeri_dayanisma_tutar,0.0),\n"
		+ "             to_char(aidat.tahsilat_tarihi,'dd/mm/yyyy'),\n"
		+ "             coalesce(aidat.tahsilat_tutar,0.0),\n" + "             COALESCE(isy.mesai_suresi,7.5)\n"
		+ "        from s_isyeri isy\n"
		+ "        inner join s_aidat aidat on (aidat.isyeri_id = isy.isyeri_id)\n"
		+ "        left join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))\n"
		+ " $CONDITION$", 
 conditionStartWith = DBParameterObject.ConditionStartTypeEnum.EMPTY,
 conditionPlaceIndicator = "$CONDITION$",
 resultClass = AidatIsverenResultForm.class,
 order = "isv.kod, mi.unvan, mi.isyeri_id, case when isy.merkez_id is null then 0 else 1 END asc, isy.unvan, isy.isyeri_id")

public class AidatIsverenForm extends RaporForm implements BDCursorInterface, FormWithButton {
	
	private static final long serialVersionUID = 5232888156926183616L;

	/**
	 * Carries the joins and the WHERE that the main query lacks, since conditionStartWith is
	 * EMPTY; without this fragment the SELECT's isv and sube columns would not resolve. Each $
	 * takes getDonem(), a yyyymm string, so a union membership counts when the period lies between
	 * its entry and exit months (a missing date counts as the current month). A workplace is kept
	 * while the period is not after the month of kan_kap_cik_tar; with no such date,
	 * CURRENT_DATE+99999 pushes the bound far ahead.
	 */
	@DBParameterAttribute(
			columnName = "", 
			compare = "", 
			format = "        left join s_isveren_sendika_uye isvu\n" + 
					"               on (isvu.isyeri_id = mi.isyeri_id\n" + 
					"              and $ between to_char(coalesce(isvu.uyelik_tarihi,CURRENT_DATE),'yyyymm')\n" + 
					"              and to_char(coalesce(isvu.cikis_tarihi,CURRENT_DATE),'yyyymm'))\n" + 
					"        left join s_isveren_sendika isv\n" + 
					"               on (isvu.isveren_sendika_id = isv.isveren_sendika_id)\n" + 
					"        left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n" + 
					"        left join s_org_birim sube\n" + 
					"               on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))\n" + 
					"       where $ <= to_char(coalesce(isy.kan_kap_cik_tar,CURRENT_DATE+99999),'yyyymm')")
	private String donem;
	
	/**
	 * The value -1 is not compared as an id; the getters below turn it into the
	 * independent-workplace filter instead.
	 */
	@DBParameterAttribute(columnName = "isv.isveren_sendika_id")
	@FormAttribute(
			label = "İşveren Sendikası", 
			htmlType = InputTypeEnum.SELECT, 
			selectBoxEmptyText = "",
			selectBoxContent = "C_SESSION_ISVEREN_SENDIKA_LIST",
			labelWidth = 120, 
			width = 225, 
			newLine = false)
	private Long isvSendikaParam;

	/**
	 * Defaults to the current month and year, so a period is set even before setDonemParam() runs;
	 * both filter the s_aidat rows.
	 */
	@FormAttribute(label = "Dönem Ay", htmlType = InputTypeEnum.HIDDEN)
	@DBParameterAttribute(columnName = "AIDAT.DONEM_AY")
	private Integer donemAyParam = new Integer(AgemUtils.getTarihAy(AgemUtils.getDate()));

	@FormAttribute(label = "Dönem Yıl", htmlType = InputTypeEnum.HIDDEN)
	@DBParameterAttribute(columnName = "AIDAT.DONEM_YIL")
	private Integer donemYilParam = new Integer(AgemUtils.getTarihYil(AgemUtils.getDate()));

	@FormAttribute(label = "Rapor Al", htmlType = InputTypeEnum.BUTTON, labelWidth=0, width=100, onClickFunction="Other.submitRaporForm()")
	private String raporAlBtn;
	
	/**
	 * The format holds no $, so the value from getIsvSendikaBagimsizParam() is not inserted; it
	 * only decides whether the fragment that keeps rows without a union applies.
	 */
	@DBParameterAttribute(
			columnName = "", 
			format = "isv.isveren_sendika_id is null", 
			compare = "")
	private Long isvSendikaBagimsizParam;
	
	/**
	 * Restricts rows to the workplace's branch, or to the head office unit when it has none, using
	 * the array from getSubeYetkiParam() rather than this field.
	 */
	@DBParameterAttribute(columnName = "coalesce(isy.sube,merkez.org_birim_id)", format = "($)", compare="in")
	private Long[] subeYetkiParam;
	
	/**
	 * Each option value is the year followed by a month key from dictionary 5; setDonemParam()
	 * splits it back into year and month.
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
			newLine = true)
	private String donemParam;
	
	/**
	 * Keeps a workplace when the contract names it or its head directly, or when the contract's
	 * union matches the row's union and the contract's workplace links cover the workplace or its
	 * head.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format = 
			"exists (select 1 "
			+" from s_sozlesme soz "
			+" left join s_sozlesme_isyeri sozi on (sozi.sozlesme_id = soz.sozlesme_id)"
			+" where soz.sozlesme_id = $"
			+"   and (soz.isyeri_id in (isy.isyeri_id, isy.merkez_id) or (soz.isveren_sendika_id = isv.isveren_sendika_id and sozi.isyeri_id in (isy.isyeri_id, isy.merkez_id))))")
	private Long sozlesmeIdParam = null;
	
	/**
	 * The values pdf and xls are what exportType() and getJrxmlParameters() test for.
	 */
	@FormAttribute(
			label = "Rapor Türü",
			htmlType = InputTypeEnum.SELECT,
			selectBoxContentValues = {"PDF", "pdf", "Excel", "xls"},
					labelWidth = 120,
					width = 150,
					mandatory = true,
					newLine = true)
	private String reportType;
	
	/**
	 * Shared by all instances; the one button posts to the report path through the same script the
	 * raporAlBtn field uses.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<>();
	static {
		BUTTONS.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/aidatIsveren/report"));
	}
	
    @Override
    public Collection<Button> buttonList() {
      return BUTTONS;
    }
    
    @Override
    public String filename() {
      // The yyyyMMddHHmmss timestamp gives each download a distinct name down to the second.
      return "aidatIsverenListesi_" + AgemUtils.getDate("yyyyMMddHHmmss");
    }

    @Override
    public List<JasperParameterObject> getJrxmlParameters() {
      // Starts from the base form's default parameters and appends four entries, plus a fifth for
      // Excel.
      List<JasperParameterObject> list = super.getDefaultParams();
      JasperParameterObject obj = null;
      
  		  	  obj = new JasperParameterObject();
		      obj.setName("SUBREPORT_DIR");
		      obj.setValue("tr/com/rentenix/sndk/rapor/aidatIsveren/");
		      obj.setType(1);
		      list.add(obj);
		      
		 	  obj = new JasperParameterObject();
		 	  obj.setName("ozetList");
		  	  // Passes the same list that execute() fills, so it holds summaries only once the
		  	  // rows have been read.
		  	  obj.setValue(ozetList);
		  	  obj.setType(5);
		  	  list.add(obj);
		  	  
		  	  obj = new JasperParameterObject();
		  	  obj.setName("isvSendikaParam");
		 	  // Goes through the getter, so the independent choice -1 reaches the template as
		 	  // null.
		 	  obj.setValue(getIsvSendikaParam());
		 	  obj.setType(0);
		 	  list.add(obj);
		 	  
			  obj = new JasperParameterObject();
		      obj.setName("donem");
		      // Heading text made of the month name, a dash and the year from the current month
		      // and year parameters.
		      obj.setValue(AgemUtils.getAyAdi(getDonemAyParam())+" - "+getDonemYilParam());
		      obj.setType(1);
		      list.add(obj);
      
		// IS_IGNORE_PAGINATION makes JasperReports fill one continuous page, which suits a
		// spreadsheet; PDF output keeps its page breaks.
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
    public String getReportFile() {
      return "tr/com/rentenix/sndk/rapor/aidatIsveren/AidatIsveren.jrxml";
    }

	 @Override
	 public Object reportData() {
		 
		 // When a contract is chosen, its union replaces whatever union the user picked; a
		 // contract whose isveren_sendika_id is null clears the union filter.
		 if (!AgemUtils.isEmpty(getSozlesmeIdParam())) {
	          Long isverenSendikaId = (Long) BDBase.queryForObject(new Object[] {getSozlesmeIdParam()}, null,
	              "select isveren_sendika_id from s_sozlesme where sozlesme_id = ?", Long.class, null);
	          setIsvSendikaParam(isverenSendikaId);
	      }
		 
      // The form is both the parameter source and the row callback, so execute() runs for each row
      // before this returns.
      return BDParameterizedList.getInstance().list(this,this);
	 }
	
	private AidatIsverenResultForm lastIsyeri = null;
	private ArrayList<AidatIsverenResultForm> ozetList = new ArrayList<AidatIsverenResultForm>();

	/**
	 * Called once per row in query order. Heads of workplaces (merkezId null) get type 1. The
	 * first head for each new isverenKod also becomes that union's summary entry in ozetList.
	 * Later rows add their counts and amounts to that entry. A branch whose head is not the row
	 * before it (the head has no dues row for the period, or a filter left it out) is taken as a
	 * workplace of its own, type 1.
	 */
	@Override
	public boolean execute(Object o) {
		AidatIsverenResultForm result = (AidatIsverenResultForm)o;
		// lastIsyeri moves only on type-1 rows, so it is the most recent head; every branch that
		// directly follows its head matches it here, however many there are.
		if (result.getMerkezId() != null && lastIsyeri != null && result.getMerkezId().equals(lastIsyeri.getIsyeriId())) {
			// A branch counts toward the union of its head, which is lastIsyeri.
			AidatIsverenResultForm lastSendika = ozetList.get(ozetList.size() - 1); // last isveren sendika
			// Counts and amounts are coalesced to zero in SQL, so this unboxing does not meet
			// null.
			lastSendika.setIsverenUyeSayiSendika(lastSendika.getIsverenUyeSayiSendika() + result.getIsverenUyeSayi());
			lastSendika.setDaSayiSendika(lastSendika.getDaSayiSendika() + result.getDaSayi());
			lastSendika.setIsverenUyeTutarSendika(lastSendika.getIsverenUyeTutarSendika() + result.getIsverenUyeTutar());
			lastSendika.setDaTutarSendika(lastSendika.getDaTutarSendika() + result.getDaTutar());
			lastSendika.setTahsilatTutarSendika(lastSendika.getTahsilatTutarSendika() + result.getTahsilatTutar());
			// Example: head A opens a summary with isyeriSayisi 1; its first branch B turns that
			// into isyeriSayisi 0 and isletmeSayisi 1 and marks A as 2; a second branch C finds A
			// already at 2 and changes no counts.
			if (lastIsyeri.getIsyeriTur() == 1) { // lastIsyeri merkez: isyeri yerine isletme olarak sayilir
				lastSendika.setIsyeriSayisi(lastSendika.getIsyeriSayisi() - 1);
				lastSendika.setIsletmeSayisi(lastSendika.getIsletmeSayisi() + 1);
			}
			lastIsyeri.setIsyeriTur(2); // alt isyerleri olan merkez

			result.setIsyeriTur(0); // alt isyeri
		} else {
			result.setIsyeriTur(1);
			
			// A change of isverenKod starts a new summary; the query maps no union to kod ' ' and
			// sorts by it, so all independent workplaces fall into one summary.
			if (lastIsyeri == null || !lastIsyeri.getIsverenKod().equals(result.getIsverenKod())) {
				result.setIsyeriSayisi(1);
				result.setIsverenUyeSayiSendika(result.getIsverenUyeSayi());
				result.setDaSayiSendika(result.getDaSayi());
				result.setIsverenUyeTutarSendika(result.getIsverenUyeTutar());
				result.setDaTutarSendika(result.getDaTutar());
				result.setTahsilatTutarSendika(result.getTahsilatTutar());
				
				// The summary entry is this row object itself, so the union's totals also sit on
				// its first row.
				ozetList.add(result);
			} else if (lastIsyeri.getIsverenKod().equals(result.getIsverenKod())) {
				AidatIsverenResultForm lastSendika = ozetList.get(ozetList.size() - 1);
				
				// A further head or stand-alone workplace of the same union adds one workplace and
				// its amounts.
				lastSendika.setIsyeriSayisi(lastSendika.getIsyeriSayisi() + 1);
				lastSendika.setIsverenUyeSayiSendika(lastSendika.getIsverenUyeSayiSendika() + result.getIsverenUyeSayi());
				lastSendika.setDaSayiSendika(lastSendika.getDaSayiSendika() + result.getDaSayi());
				lastSendika.setIsverenUyeTutarSendika(lastSendika.getIsverenUyeTutarSendika() + result.getIsverenUyeTutar());
				lastSendika.setDaTutarSendika(lastSendika.getDaTutarSendika() + result.getDaTutar());
				lastSendika.setTahsilatTutarSendika(lastSendika.getTahsilatTutarSendika() + result.getTahsilatTutar());
			}
			
			lastIsyeri = result;
		}
		return true;
	}

    @Override
    public JasperReportTypeEnum exportType() {
        // Only the exact value pdf yields PDF; xls, any other value, or null yields Excel.
        if ("pdf".equals(reportType)) {
            return JasperReportTypeEnum.PDF;
        } else {
        	return JasperReportTypeEnum.EXCEL;
        }
    }
    
	public String getDonem() {
		// Ignores the donem field and builds yyyymm for the SQL; the month is left-padded, so
		// month 3 becomes "03" after the year.
		return getDonemYilParam() + StringUtils.leftPad(getDonemAyParam().toString(),2,'0');
	}

	public void setDonem(String donem) {
		this.donem = donem;
	}

	public Long getIsvSendikaParam() {
		// -1 is the option for independent workplaces; it becomes null here and 1 in
		// getIsvSendikaBagimsizParam(), so at most one of the two union filters applies.
		if (!AgemUtils.isEmpty(isvSendikaParam) && isvSendikaParam.longValue() == -1l) {
			return null;
		}
		
		return isvSendikaParam;
	}

	public void setIsvSendikaParam(Long isvSendikaParam) {
		this.isvSendikaParam = isvSendikaParam;
	}

	public Long getIsvSendikaBagimsizParam() {
		if (!AgemUtils.isEmpty(isvSendikaParam) && isvSendikaParam.longValue() == -1l) {
			return 1l;
		}
		
		return null;
	}

	public void setIsvSendikaBagimsizParam(Long isvSendikaBagimsizParam) {
		this.isvSendikaBagimsizParam = isvSendikaBagimsizParam;
	}

	public Long[] getSubeYetkiParam() {
		// Returns the branch array from AsyaUtil instead of the stored field, so
		// setSubeYetkiParam() has no effect on the query.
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

	public Long getSozlesmeIdParam() {
		return sozlesmeIdParam;
	}

	public void setSozlesmeIdParam(Long sozlesmeIdParam) {
		this.sozlesmeIdParam = sozlesmeIdParam;
	}

	public String getDonemParam() {
		return donemParam;
	}

	public void setDonemParam(String donemParam) {
		// The first four characters are the year and the rest the month, parsed as an int so a
		// leading zero is harmless. A null value, or one of four characters or fewer, throws here.
		setDonemAyParam(Integer.parseInt(donemParam.substring(4)));
		setDonemYilParam(Integer.parseInt(donemParam.substring(0,4)));
		this.donemParam = donemParam;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
}
