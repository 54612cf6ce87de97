/*
 * Lists workplaces joined to their s_aidat rows for a chosen month and year, grouped by branch,
 * and passes both the rows and the per-branch summaries to a Jasper report. The annotated fields
 * serve as form inputs and as query filters. reportData runs the class query with this object as
 * both the parameter source and the row callback, so execute receives each row in query order.
 * execute derives worker count and daily, hourly and monthly figures for each row, then folds
 * consecutive rows of one branch into a single entry in ozetList, which getJrxmlParameters hands
 * to the report.
 */
package tr.com.rentenix.sndk.rapor.sozlesmeSube;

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
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The 'merkez' org unit joined as merkez supplies the branch when isy.sube is null. Ordering by
 * branch name keeps a branch's rows together, and execute depends on that because it only ever
 * merges a row into the last summary entry.
 */
@DBParameterObject(
resultClass=SozlesmeSubeResultForm.class,
order="case when sube.org_birim_tur_id = 'merkez' then 0 else 1 END, sube.tanim, isy.unvan",
query="SELECT get_isyeri_sgk_kisa_no(isy.*),\n"+
       "       isy.unvan,\n"+
       "       coalesce(isv.ad,'BAĞIMSIZ'),\n"+
       "       isv.kod,\n"+
       "       sube.tanim,\n"+
       "       sube.org_birim_id,\n"+
       "       coalesce(aidat.isyeri_uye_sayi,0),\n"+
       "       coalesce(aidat.isyeri_dayanisma_sayi,0),\n"+
       "       coalesce(aidat.isyeri_uye_tutar,0.0),\n"+
       "       coalesce(aidat.isyeri_dayanisma_tutar,0.0),\n"+
       "       COALESCE(isy.mesai_suresi,7.5)\n"+
       "      from s_isyeri isy\n"+
       "      inner join s_aidat aidat on (aidat.isyeri_id = isy.isyeri_id)\n"+
       "      left join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))\n"+
       "      left join s_isveren_sendika_uye isvu\n"+
       "             on (isvu.isyeri_id = mi.isyeri_id\n"+
       "            and CURRENT_DATE between coalesce(isvu.uyelik_tarihi,CURRENT_DATE)\n"+
       "            and coalesce(isvu.cikis_tarihi,CURRENT_DATE))\n"+
       "      left join s_isveren_sendika isv\n"+
       "             on (isvu.isveren_sendika_id = isv.isveren_sendika_id)\n"+
       "      left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n"+
       "      left join s_org_birim sube\n"+
       "             on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))\n" +
       "     where CURRENT_DATE <= coalesce(isy.kan_kap_cik_tar,CURRENT_DATE)"
)
public class SozlesmeSubeForm extends RaporForm implements BDCursorInterface, FormWithButton {
	
	private static final long serialVersionUID = 5232888156926183616L;
	/**
	 * Şube Kodu
	 */
	@DBParameterAttribute(columnName="coalesce(isy.sube,merkez.org_birim_id)")
	@FormAttribute(label="Şube",htmlType=InputTypeEnum.SELECT,selectBoxContent="SESSION_SUBE_LIST",selectBoxEmptyText=" ",labelWidth=80,width=100,newLine=false,propertyInterface=MerkezKullaniciYonetimi.class)
	private Long subeParam;
	/**
	 * Dönem Ayını Aidatlardan Alacağız
	 */
	@FormAttribute(label="Dönem Ay",htmlType=InputTypeEnum.SELECT,selectBoxContent="APP_AYLAR",maxlength=2,labelWidth=80,width=100,mandatory=true)
	@DBParameterAttribute(columnName="AIDAT.DONEM_AY")
	private Integer donemAyParam = new Integer(AgemUtils.getTarihAy(AgemUtils.getDate()));
	
	/**
	 * Dönem Yılını Aidatlardan Alacağız
	 */
	@FormAttribute(label="Dönem Yıl",htmlType=InputTypeEnum.SELECT,selectBoxContent="APP_YILLAR",maxlength=4,newLine=true,labelWidth=80,width=100,mandatory=true)
	@DBParameterAttribute(columnName="AIDAT.DONEM_YIL")
	private Integer donemYilParam = new Integer(AgemUtils.getTarihYil(AgemUtils.getDate()));
	
	
	// This field carries only form layout; the same id and click function are registered in
	// BUTTONS together with the submit path.
	@FormAttribute(label="Rapor Al",htmlType=InputTypeEnum.BUTTON,labelWidth=0,width=80,onClickFunction="Other.submitRaporForm()")
	private String raporAlBtn;
	
	// The labels map to the values "pdf" and "xls", and exportType and getJrxmlParameters compare
	// reportType against those values.
	@FormAttribute(label="Rapor Türü",htmlType=InputTypeEnum.SELECT,selectBoxContentValues={"PDF","pdf","Excel","xls"},labelWidth=80,width=100,mandatory=true,newLine=false)
	private String reportType;
	
	// Bound with compare "in" against the same branch expression as subeParam, so rows are limited
	// to the array that getSubeYetkiParam returns.
	@DBParameterAttribute(columnName="coalesce(isy.sube,merkez.org_birim_id)",format="($)",compare="in")
	private Long[] subeYetkiParam;
	
	// Holds one summary entry per run of consecutive rows sharing a subeId; it is rebuilt by each
	// reportData call.
	private ArrayList<SozlesmeSubeResultForm> ozetList = new ArrayList<SozlesmeSubeResultForm>();
	
	// Static and shared by every instance, filled once by the static block below.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS.add(new Button("raporAlBtn","Rapor Al","Other.submitRaporForm()","rapor/subeSozlesmeIsyeri/report"));
	}
	
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public String filename() {
		// The timestamp runs to the second, so exports made in different seconds get distinct
		// names.
		return "subeSozlesmeIsyeriListesi_"+AgemUtils.getDate("yyyyMMddHHmmss");
	}
	
	public List<JasperParameterObject> getJrxmlParameters() {
		// Starts from the parent's default parameters and appends the report-specific ones to that
		// same list.
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj = null;
		
		obj = new JasperParameterObject();
		obj.setName("SUBREPORT_DIR");
		obj.setValue("tr/com/rentenix/sndk/rapor/sozlesmeSube/");
		obj.setType(1);
		list.add(obj);
		
		obj = new JasperParameterObject();
		obj.setName("ozetList");
		obj.setValue(ozetList);
		obj.setType(5);
		list.add(obj);
		
		obj = new JasperParameterObject();
		obj.setName("subeParam");
		obj.setValue(getSubeParam());
		obj.setType(0);
		list.add(obj);
		
		obj = new JasperParameterObject();
		obj.setName("donem");
		// The label is the month name, a dash, then the year.
		obj.setValue(AgemUtils.getAyAdi(getDonemAyParam())+" - "+getDonemYilParam());
		obj.setType(1);
		list.add(obj);
		
		// Pagination is switched off only for Excel export; PDF keeps the default.
		if ("xls".equals(reportType)) {
		
			obj = new JasperParameterObject();
			obj.setName("IS_IGNORE_PAGINATION");
			obj.setValue(true);
			obj.setType(5);
			list.add(obj);
			
		}

		return list;
	}
	
	// Only the exact value "pdf" yields PDF; null or any other value, including "xls", yields
	// Excel.
	public JasperReportTypeEnum exportType() {
		if("pdf".equals(reportType)){
			return JasperReportTypeEnum.PDF;
		}else{
			return JasperReportTypeEnum.EXCEL;
		}
	}
	
	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/sozlesmeSube/SozlesmeSube.jrxml";
	}
	
	public Object reportData() {
		
		// Empties the list in place so a repeated run does not add summaries on top of the
		// previous ones.
		ozetList.removeAll(ozetList);
		
		// this is passed twice: once as the parameter object whose annotated fields filter the
		// query, and once as the cursor whose execute is called for each row.
		return BDParameterizedList.getInstance().list(this,this);
	}
	
	public boolean execute(Object o) {
		
		SozlesmeSubeResultForm result = (SozlesmeSubeResultForm) o;
		
		// Null on the first row of a run, which always starts a new summary entry.
		SozlesmeSubeResultForm lastSube = (ozetList.size() >0 ? ozetList.get(ozetList.size()-1) : null);
		
		// The queried mesai_suresi is kept; 7.5 only stands in for a stored value of 0 or less.
		if(result.getMesaiSure() <= 0) result.setMesaiSure(7.5);
		// Both count columns are coalesced to 0 in the query, so the sum is 0 when neither has
		// members.
		result.setIsciSayisi(result.getIsverenUye() + result.getDa());
		// For example, 3 and 1 workers with tutar values 800.0 and 200.0 give 1000.0 / 4 = 250.0.
		// The result is 0 when there are no workers, which avoids dividing by zero.
		result.setGunlukUcret(result.getIsciSayisi() == 0 ? 0 :(result.getIsverenUyeTutar() + result.getDaTutar()) / result.getIsciSayisi());
		// Continuing the example, 250.0 / 7.5 gives about 33.33 hourly, and the next line gives
		// 250.0 * 30 = 7500.0 monthly.
		result.setSaatlikUcret(result.getGunlukUcret() / result.getMesaiSure());
		result.setAylikUcret(result.getGunlukUcret() * 30);
		
		// A row of the same branch merges into the last entry instead of being added. A row with
		// zero workers leaves the entry untouched, including its workplace count.
		if(lastSube != null && result.getSubeId().equals(lastSube.getSubeId())) {
			if(result.getIsciSayisi() > 0){
				lastSube.setIsyeriSayisi(lastSube.getIsyeriSayisi()+1);
				
				double bir = 0;
				double iki = 0;
				
				// The averages are weighted by worker count. An entry with 10 workers at hourly
				// 20.0 plus a row with 5 workers at 26.0 gives (200 + 130) / 15 = 22.0.
				int isciSayisiSube = lastSube.getIsciSayisiSube()+result.getIsciSayisi();
				
				if(isciSayisiSube > 0){
					bir = lastSube.getIsciSayisiSube()*lastSube.getSaatlikUcretSube();
					iki = result.getIsciSayisi()*result.getSaatlikUcret();
					lastSube.setSaatlikUcretSube((bir + iki) / isciSayisiSube);
					
					bir = lastSube.getIsciSayisiSube()*lastSube.getGunlukUcretSube();
					iki = result.getIsciSayisi()*result.getGunlukUcret();
					lastSube.setGunlukUcretSube((bir + iki) / isciSayisiSube);
					
					bir = lastSube.getIsciSayisiSube()*lastSube.getAylikUcretSube();
					iki = result.getIsciSayisi()*result.getAylikUcret();
					lastSube.setAylikUcretSube((bir + iki) / isciSayisiSube);
				}
				
				// Written only after the three averages, because each of them needs the entry's
				// previous worker count.
				lastSube.setIsciSayisiSube(isciSayisiSube);
					
			}
		} else {
			// The row object itself becomes the branch's summary entry, seeded with its own
			// figures, even when it has zero workers.
			result.setIsyeriSayisi(1);
			result.setIsciSayisiSube(result.getIsciSayisi());
			result.setSaatlikUcretSube(result.getSaatlikUcret());
			result.setGunlukUcretSube(result.getGunlukUcret());
			result.setAylikUcretSube(result.getAylikUcret());					
			ozetList.add(result);
		}
		
		return true;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public Long[] getSubeYetkiParam() {
		// The value comes from AsyaUtil on every call, not from the field that setSubeYetkiParam
		// stores.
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

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

}
