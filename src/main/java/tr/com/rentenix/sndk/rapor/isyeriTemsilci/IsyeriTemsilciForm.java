/*
 * Declares the search form for the representative report. Class annotations give the SQL, its
 * ordering and the result type; field annotations give both the on-screen filters and the
 * conditions tied to them, with #CONDITION# marking their place in the SQL. reportData() passes
 * the form itself to BDParameterizedList to run the query. reportType then picks the
 * Excel-template path in the action or the Jasper path, which uses the parameters, report file and
 * export type defined here.
 */
package tr.com.rentenix.sndk.rapor.isyeriTemsilci;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Returns the seven columns of the result class for people still employed today with
 * sendika_temsilci above 0; the CASE gives 'Baş Temsilci' for 2 and 'Temsilci' for 1. A workplace
 * with no sube falls back to the 'merkez' unit. The join on equal tck_no also finds an open
 * s_org_kisi duty held under another s_kisi record, and GROUP BY merges the duplicate rows these
 * joins create.
 */
@DBParameterObject(
	query="select sube.tanim, \t\t\t\t"
			+"\tget_isyeri_sgk_kisa_no(i.*),\t    \t\t    "
			+"i.unvan, \t\t\t\t"
			+"\tk.ad || ' ' || k.soyad, \t\t\t\t"
			+"\tcase when c.sendika_temsilci = 2 then 'Baş Temsilci' when c.sendika_temsilci = 1 then 'Temsilci' else null end,\t\t\t\t"
			+"\til.cep,\t\t\t\t"
			+"\tog.tanim\t\t\t\t"
			+"\tfrom s_org_birim sube\t\t\t"
			+"\tinner join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\t\t\t"
			+"\tinner join s_isyeri i on (coalesce(i.sube,merkez.org_birim_id) = sube.org_birim_id)\t\t\t"
			+"\tinner join s_calisan c on (c.isyeri_id = i.isyeri_id and CURRENT_DATE between c.giris_tarihi and coalesce(c.cikis_tarihi,CURRENT_DATE) and c.sendika_temsilci > 0)\t\t\t"
			+"\tinner join s_kisi k on (k.kisi_id = c.kisi_id)\t\t\t"
			+"\tleft join s_kisi kisi on (kisi.tck_no = k.tck_no and kisi.kisi_id != k.kisi_id)\t\t\t"
			+"\tleft join s_org_kisi ok on ((ok.kisi_id = k.kisi_id or ok.kisi_id = kisi.kisi_id) and ok.cikis_tarihi is null)\t\t\t"
			+"\tleft join a_org_gorev og on (og.gorev_id = ok.gorev_id)\t\t\t"
			+"\tleft join s_iletisim il on (il.iletisim_id = k.iletisim_id)\t\t\t"
			+"\tleft outer join x_il ilAdi on (ilAdi.il_kodu = i.sgk_il_kod)\t\t\t"
			+"\twhere sube.org_birim_tur_id in ('sube','merkez') #CONDITION#\t\t\t"
			+"\tgroup by sube.org_birim_tur_id, \t\t\t"
			+"\t\tsube.tanim,\t\t\t"
			+"\t\tget_isyeri_sgk_kisa_no(i.*),\t\t\t"
			+"\t\tiladi.il_adi, \t\t\t"
			+"\t\ti.unvan,\t\t\t"
			+"\t\tc.sendika_temsilci,\t\t\t"
			+"\t\tk.ad,\t\t\t"
			+"\t\tk.soyad,\t\t\t"
			+"\t\til.cep,\t\t\t"
			+"\t\tog.tanim",
			
	order="sube.org_birim_tur_id, "				
			+"\t\tsube.tanim, ilAdi.il_adi asc, i.unvan asc, "
			+"\t\t-c.sendika_temsilci, "
			+"\t\tk.ad, k.soyad",
		
    resultClass = IsyeriTemsilciResultForm.class,
    conditionPlaceIndicator="#CONDITION#"
   )
public class IsyeriTemsilciForm  extends RaporForm implements FormWithButton{

		
	private static final long serialVersionUID = 5232888156926183616L;
	
	// Uses the same coalesce expression as the join, so choosing the 'merkez' unit also matches
	// workplaces with no sube.
	@DBParameterAttribute
	(
		columnName="coalesce(i.sube,merkez.org_birim_id)"	
	)
	@FormAttribute
	(
	   	label = "Şube",
		htmlType = InputTypeEnum.SELECT,
	    labelWidth = 120,
	    width = 100,
	    selectBoxContent= "SESSION_SUBE_LIST",
	    selectBoxEmptyText = " ",
	    propertyInterface = MerkezKullaniciYonetimi.class,
	    newLine = true
	)
	private Long subeParam;
	
	// Hidden id that carries the workplace filter; unvanParam has no DB attribute, so the query is
	// narrowed by this id, not by the title text.
	@DBParameterAttribute(columnName= "i.isyeri_id")
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)							
	private Long isyeriIdParam;
	
	@FormAttribute(label = "İşyeri Ünvanı", 
    	htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 255, 
    	labelWidth = 120, width = 250, 
    	acCallbackJSFunc="setIsyeri", 
    	acParameterName="unvanParam", 
    	acUrl = "genel/isyeri/autocomplete.do", 
    	newLine = true)
	private String unvanParam;	
	
	// With no column and an empty compare, the format text is the whole condition: it keeps only
	// people with an open org duty found through og.
	@DBParameterAttribute
	(
		columnName="", 										
		format="og.gorev_id IS NOT NULL ",
		compare=""
	)
	@FormAttribute
	(
		label = "Çift Görevde",
		htmlType = InputTypeEnum.CHECK,
		checkedValue="1",
		labelWidth = 120,
		width = 20,
		newLine = true
	)
	private Integer ciftGorevParam;
	
	// Same fixed-condition pattern, limiting rows to workplaces whose i.merkez_id is empty.
	@DBParameterAttribute
	(
		columnName="", 										
		format="i.merkez_id is null",
		compare=""
	)
	@FormAttribute
	(
		label = "İşletme",
		htmlType = InputTypeEnum.CHECK,
		checkedValue="1",
		labelWidth = 120,
		width = 20,
		newLine = true
	)
	private Integer isletmeParam;
	
	// The action handles xlsx itself; pdf and xls reach exportType() and getJrxmlParameters().
	@FormAttribute
	(
	   	label = "Rapor Türü",
		htmlType = InputTypeEnum.SELECT,
		selectBoxContentValues={"PDF", "pdf", "Excel", "xls", "Excel Liste", "xlsx"	},
	    labelWidth = 120,
	    width = 100,
	    mandatory=true,
	    newLine = false			    
	)
	private String reportType;	
	
	// One static list shared by every form instance and returned as is by buttonList().
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static 
	{
    	BUTTONS.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/isyeriTemsilci/report"));
    }
    
    public Collection<Button> buttonList() 
    {
    	return BUTTONS;
    }
    
    // Appends a 14-digit yyyyMMddHHmmss stamp, so downloads in different seconds get distinct
    // names; the action adds ".xlsx".
    public String filename() {
		return "isyeriTemsilcileri_" + AgemUtils.getDate("yyyyMMddHHmmss");
	}

    // Adds the report folder path and the sube filter to the base parameters. For xls only it also
    // sets JasperReports' IS_IGNORE_PAGINATION, so the sheet comes out as one continuous page.
    public List<JasperParameterObject> getJrxmlParameters() 
	{
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj = null;
		
		obj = new JasperParameterObject();
		obj.setName("isyeriTemsilci"); 
		obj.setValue("tr/com/rentenix/sndk/rapor/isyeriTemsilci/"); 
		obj.setType(1);
		list.add(obj);

		obj = new JasperParameterObject();
		obj.setName("subeParam");
		obj.setValue(getSubeParam());
		obj.setType(0);
		list.add(obj);

		if("xls".equals(reportType)){
			obj = new JasperParameterObject();
			obj.setName("IS_IGNORE_PAGINATION"); 
			obj.setValue(true); 
			obj.setType(5);
			list.add(obj);
		}

		return list;
	}
    
    // Only "pdf" yields PDF; xls, xlsx and a null reportType all map to EXCEL.
    public JasperReportTypeEnum exportType() 
    {
    	if("pdf".equals(reportType))
        	return JasperReportTypeEnum.PDF;
        else
        	return JasperReportTypeEnum.EXCEL;
    }
    public String getReportFile() 
    {
    	return "tr/com/rentenix/sndk/rapor/isyeriTemsilci/IsyeriTemsilci.jasper";
    }
    
    // Rows come back in the annotation's order: org_birim_tur_id puts 'merkez' before 'sube', then
    // sube.tanim, il_adi and unvan follow. After that, -sendika_temsilci puts 2 before 1, so the
    // head representative leads each workplace.
    @Override
    public Object reportData() {
    	
    	return BDParameterizedList.getInstance().list(this);
    }
	
	
	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public String getUnvanParam() {
		return unvanParam;
	}

	public void setUnvanParam(String unvanParam) {
		this.unvanParam = unvanParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}
	
	public Integer getCiftGorevParam() {
		return ciftGorevParam;
	}

	public void setCiftGorevParam(Integer ciftGorevParam) {
		this.ciftGorevParam = ciftGorevParam;
	}
	
	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public Integer getIsletmeParam() {
		return isletmeParam;
	}

	public void setIsletmeParam(Integer isletmeParam) {
		this.isletmeParam = isletmeParam;
	}
	
	

	
}
