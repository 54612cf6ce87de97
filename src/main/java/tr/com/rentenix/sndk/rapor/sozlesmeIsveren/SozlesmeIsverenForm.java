/*
 * Lists the workplaces that have dues rows for a chosen month and year, grouped by the employer
 * union of each head workplace. The class annotation's query, narrowed by the annotated filter
 * fields, returns each union's rows together, with each head workplace before its branches.
 * reportData feeds those rows to execute, which works out wage figures for each row and folds them
 * into union summaries in ozetList. getJrxmlParameters passes ozetList to the Jasper template, and
 * reportType picks PDF or Excel.
 */
package tr.com.rentenix.sndk.rapor.sozlesmeIsveren;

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
 * A workplace with no union membership valid today gets the name BAĞIMSIZ and the code ' ', so
 * isverenKod is never null. Membership is read from the head workplace, or from the row itself
 * when merkez_id is null, and a null start or end date counts as open. The inner join keeps only
 * workplaces that have a dues row. The order puts a head workplace (case value 0) before its
 * branches, which execute depends on.
 */
@DBParameterObject(query="SELECT   get_isyeri_sgk_kisa_no(isy.*),\n" + 
        "         isy.unvan,\n" + 
        "         isy.merkez_id,\n" + 
        "         isy.isyeri_id,\n" + 
        "         coalesce(isv.ad,'BAĞIMSIZ'),\n" + 
        "         coalesce(isv.kod,' '),\n" + 
        "         sube.tanim,\n" + 
        "         coalesce(aidat.isyeri_uye_sayi,0),\n" + 
        "         coalesce(aidat.isyeri_dayanisma_sayi,0),\n" + 
        "         coalesce(aidat.isyeri_uye_tutar,0.0),\n" + 
        "         coalesce(aidat.isyeri_dayanisma_tutar,0.0),\n" + 
        "         COALESCE(isy.mesai_suresi,7.5)\n" + 
        "      from s_isyeri isy\n" + 
        "      inner join s_aidat aidat on (aidat.isyeri_id = isy.isyeri_id)\n" + 
        "      left join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))\n" + 
        "      left join s_isveren_sendika_uye isvu\n" + 
        "             on (isvu.isyeri_id = mi.isyeri_id\n" + 
        "            and CURRENT_DATE between coalesce(isvu.uyelik_tarihi,CURRENT_DATE)\n" + 
        "            and coalesce(isvu.cikis_tarihi,CURRENT_DATE))\n" + 
        "      left join s_isveren_sendika isv\n" + 
        "             on (isvu.isveren_sendika_id = isv.isveren_sendika_id)\n" + 
        "      left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n" + 
        "      left join s_org_birim sube\n" + 
        "             on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))\n" + 
        "     where CURRENT_DATE <= coalesce(isy.kan_kap_cik_tar,CURRENT_DATE)",
        order="isv.kod, mi.unvan, mi.isyeri_id, case when isy.merkez_id is null then 0 else 1 END asc, isy.unvan, isy.isyeri_id",
       resultClass=SozlesmeIsverenResultForm.class)
public class SozlesmeIsverenForm extends RaporForm implements BDCursorInterface, FormWithButton {

	private static final long serialVersionUID = 5232888156926183616L;
	
	// The getter turns -1 into null, and getIsvSendikaBagimsizParam then returns 1, so -1 selects
	// workplaces with no union.
	@DBParameterAttribute(columnName="isv.isveren_sendika_id")
	@FormAttribute(label="İşveren Sendikası", htmlType=InputTypeEnum.SELECT,selectBoxEmptyText = "",
			selectBoxContent = "C_SESSION_ISVEREN_SENDIKA_LIST", 
			labelWidth=120, width=225, newLine=true)
	private Long isvSendikaParam;

	// The field itself is never read; its getter derives the value from isvSendikaParam.
	@DBParameterAttribute(columnName = "", format = "isv.isveren_sendika_id is null", compare = "")
	private Long isvSendikaBagimsizParam;

	// Defaults to the current month, as the year below defaults to the current year.
	@FormAttribute(
			label="Dönem Ay", htmlType=InputTypeEnum.SELECT, 
			selectBoxContent="APP_AYLAR", maxlength = 2,  
			labelWidth=120, width=100, mandatory=true, newLine=true)
	@DBParameterAttribute(columnName="AIDAT.DONEM_AY")
	private Integer donemAyParam=new Integer(AgemUtils.getTarihAy(AgemUtils.getDate()));
	@FormAttribute(
			label="Dönem Yıl", htmlType=InputTypeEnum.SELECT, 
			selectBoxContent="APP_YILLAR", maxlength = 4,  newLine=true, 
			labelWidth=120, width=100, mandatory=true)
	@DBParameterAttribute(columnName="AIDAT.DONEM_YIL")
	private Integer donemYilParam=new Integer(AgemUtils.getTarihYil(AgemUtils.getDate()));

	@FormAttribute(label="Rapor Al", htmlType=InputTypeEnum.BUTTON, 
			labelWidth=0, width=122,  
			onClickFunction="Other.submitRaporForm()")
	private String raporAlBtn;
	// The label/value pairs give pdf or xls, which exportType and getJrxmlParameters read.
	@FormAttribute(label="Rapor Türü", htmlType=InputTypeEnum.SELECT,  
			selectBoxContentValues={"PDF", "pdf", "Excel", "xls"},
			labelWidth=120, width=100, mandatory=true, newLine=false)
	private String reportType;	
	

	// Matches the workplace's own branch or, when it has none, the org unit of type merkez,
	// against an in list.
	@DBParameterAttribute(
			columnName = "coalesce(isy.sube,merkez.org_birim_id)",
			format = "($)", 
			compare = "in")
	private Long[] subeYetkiParam;
	
    // Shared by every instance and filled once, when the class loads.
    private static Collection<Button> BUTTONS = new ArrayList<Button>();
    static
    {
        	BUTTONS.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/sozlesmeIsveren/report"));        
    }    

    @Override
    public Collection<Button> buttonList()
    {
        return BUTTONS;
    }

    @Override
    public String filename()
    {
    	return "isverenSozlesmeIsyeriListesi_".concat(AgemUtils.getDate("yyyyMMddHHmmss"));
    }
    

	
	@Override
	public List<JasperParameterObject> getJrxmlParameters()  
	{
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj=null;

		obj=new JasperParameterObject();obj.setName("SUBREPORT_DIR");
		obj.setValue("tr/com/rentenix/sndk/rapor/sozlesmeIsveren/");obj.setType(1);list.add(obj);

		// Only execute fills ozetList, so it holds summaries only after the rows have passed
		// through execute.
		obj=new JasperParameterObject();obj.setName("ozetList");
		obj.setValue(ozetList);obj.setType(5);list.add(obj);

		obj=new JasperParameterObject();obj.setName("isvSendikaParam");
		obj.setValue(this.getIsvSendikaParam());obj.setType(0);list.add(obj);

		obj=new JasperParameterObject();obj.setName("donem");
		obj.setValue(AgemUtils.getAyAdi(this.getDonemAyParam()) + " - " + 
				this.getDonemYilParam());obj.setType(1);list.add(obj);

		// Only the xls choice turns pagination off.
		if("xls".equals(this.reportType))
		{//pagination icin
			obj=new JasperParameterObject();obj.setName("IS_IGNORE_PAGINATION");
			obj.setValue(true);obj.setType(5);list.add(obj);
		}
		return list;
	}
	
	
	@Override
	public JasperReportTypeEnum exportType()
	{
		// Only pdf gives PDF; xls, null or any other value gives Excel.
		if("pdf".equals(this.reportType))
			return JasperReportTypeEnum.PDF;
		return JasperReportTypeEnum.EXCEL;
	}


	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/sozlesmeIsveren/" + "SozlesmeIsveren".concat(".jrxml");
	}

	@Override
	public Object reportData() {
		// Passes this form as both the filter object and the cursor whose execute receives each
		// row.
		return BDParameterizedList.getInstance().list(this, this);
	}

	// lastIsyeri is the last row taken as a head workplace. The last entry of ozetList is the
	// summary for that row's union.
	private SozlesmeIsverenResultForm lastIsyeri =null;
	private ArrayList<SozlesmeIsverenResultForm> ozetList = new ArrayList<SozlesmeIsverenResultForm>();
	
	@Override
	public boolean execute(Object result) {
		SozlesmeIsverenResultForm r = (SozlesmeIsverenResultForm)result;
		
		//hesaplanan alanlar burada olusturulur
		if(r.getMesaiSure()<=0) r.setMesaiSure(7.5);//gunluk mesai saati
		r.setIsciSayisi(r.getIsverenUye()+r.getDa());
		r.setGunlukUcret(r.getIsciSayisi()==0 ? 0 : (r.getIsverenUyeTutar()+r.getDaTutar())/r.getIsciSayisi());
		r.setSaatlikUcret(r.getGunlukUcret()/r.getMesaiSure());
		r.setAylikUcret(r.getGunlukUcret()*30);
		
		int tmpsendika;
		
		//isyeri turu: 0 = sube, 1 = merkez, 2 = subesi olan merkez
		Long merkez = r.getMerkezId();
		// A branch row joins its head workplace only when that head workplace is lastIsyeri, the
		// last head workplace listed. A branch whose head workplace is not listed (no aidat row for
		// the period, or left out by the branch filter) is taken below as a workplace of its own,
		// type 1.
		if(merkez!=null && lastIsyeri!=null && merkez.equals(lastIsyeri.getIsyeriId()))
		{//sube: onceki kayit merkez isyeridir
			if(lastIsyeri!=null)
			{
				// The head workplace was counted in isyeriSayisi when it was read. On its first
				// branch it moves to isletmeSayisi, and type 2 stops later branches from moving it
				// again.
				if(lastIsyeri.getIsyeriTur()==1)
				{//subesi olan merkez isyeri degil isletme sayilir
					SozlesmeIsverenResultForm lastSendika = ozetList.get(ozetList.size()-1);
					lastSendika.setIsyeriSayisi(lastSendika.getIsyeriSayisi()-1);
					lastSendika.setIsletmeSayisi(lastSendika.getIsletmeSayisi()+1);
				}
				lastIsyeri.setIsyeriTur(2);
			}
			// A branch row changes only types and counts; its workers and wages stay out of the
			// union summary.
			r.setIsyeriTur(0);
		}
		else
		{
			r.setIsyeriTur(1);
			
			//ayni isveren sendikasindaysa son ozet kaydina eklenir
			if(lastIsyeri!=null && lastIsyeri.getIsverenKod().equals(r.getIsverenKod()))
			{
				if(lastIsyeri.getIsverenKod().equals(r.getIsverenKod()))
				{
				SozlesmeIsverenResultForm lastSendika = ozetList.get(ozetList.size()-1);
				
				lastSendika.setIsyeriSayisi(lastSendika.getIsyeriSayisi()+1);
				
				// Weighted by worker count: 15 workers at hourly 4 plus 5 workers at hourly 8 give
				// (60+40)/20 = 5. If both counts are 0, the averages stay as they are.
				tmpsendika = lastSendika.getIsciSayisiSendika() + r.getIsciSayisi();
				if(tmpsendika!=0) {
					 double val1 = lastSendika.getIsciSayisiSendika()* lastSendika.getSaatlikUcretSendika();
					 double val2 = r.getIsciSayisi()  * r.getSaatlikUcret();
					 lastSendika.setSaatlikUcretSendika(    (val1+val2)/tmpsendika  ); //agirlikli ortalamasi
					 
					 val1 = lastSendika.getIsciSayisiSendika()* lastSendika.getGunlukUcretSendika();
					 val2 = r.getIsciSayisi()  * r.getGunlukUcret();
					 lastSendika.setGunlukUcretSendika(    (val1+val2)/tmpsendika  ); //agirlikli ortalamasi

					 val1 = lastSendika.getIsciSayisiSendika()* lastSendika.getAylikUcretSendika();
					 val2 = r.getIsciSayisi()  * r.getAylikUcret();
					 lastSendika.setAylikUcretSendika(    (val1+val2)/tmpsendika  ); //agirlikli ortalamasi
				}
				// This is set after the averages because they weight the old values by the old
				// count.
				lastSendika.setIsciSayisiSendika(tmpsendika);
				}
			}
			else
			{//sendikanin ilk isyeri ozet kaydi olarak eklenir
				r.setIsyeriSayisi(1);
				
				r.setIsciSayisiSendika(r.getIsciSayisi());
				r.setSaatlikUcretSendika(r.getSaatlikUcret());
				r.setGunlukUcretSendika(r.getGunlukUcret());
				r.setAylikUcretSendika(r.getAylikUcret());
				
				ozetList.add(r);
			}
			
			// A branch row leaves lastIsyeri pointing at its head workplace, so the next branch of
			// the same head still matches.
			lastIsyeri = r;
		}
		
		return true;
	}

	public Long getIsvSendikaParam() {
		if(!AgemUtils.isEmpty(this.isvSendikaParam))
			if(this.isvSendikaParam == -1)
				return null;
		
		return isvSendikaParam;
	}
	public void setIsvSendikaParam(Long isvSendikaParam) {
		this.isvSendikaParam = isvSendikaParam;
	}
	public Long getIsvSendikaBagimsizParam() {
		// Reads isvSendikaParam, not its own field: returns 1 when the union choice is -1,
		// otherwise null.
		if(!AgemUtils.isEmpty(this.isvSendikaParam))
			if(this.isvSendikaParam == -1)
				return 1l;
		
		return null;
	}
	public void setIsvSendikaBagimsizParam(Long isvSendikaBagimsizParam) {
		this.isvSendikaBagimsizParam = isvSendikaBagimsizParam;
	}
	public Long[] getSubeYetkiParam() {
		// Takes the allowed branches from AsyaUtil on each call, not from the field.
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
	
	public String getRaporAlBtn()
	{
		return raporAlBtn;
	}

	public void setRaporAlBtn(String raporAlBtn)
	{
		this.raporAlBtn = raporAlBtn;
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
