/*
 * Holds the filter values for the page (s_sayfa) list. The class annotation gives the base select
 * and its ordering, and each field annotated with DBParameterAttribute names a column, a
 * comparison and a value format used to filter it. Most fields are plain get/set pairs filled from
 * the request. The branch-id array and the language array are instead computed on first read, from
 * the session branch list and SayfaService.getDiller, and then kept on the instance. renew gives a
 * fresh empty form, and buttonList supplies the single filter button.
 */
package tr.com.rentenix.sndk.genel.sayfa;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.KullaniciSubeParam;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Rows sort published first, then current, then by sira with null counted as 0, then newest tarih,
 * and last by update time, falling back to insert time when the row was never updated.
 */
@DBParameterObject(resultClass = SayfaForm.class, query = "SELECT   sayfa.sayfa_id,   sayfa.org_birim_id,   sayfa.baslik,   sayfa.metin_id,   " +
		"to_char(sayfa.yayin_bas_tarih,'dd/mm/yyyy'),   " +
		"to_char(sayfa.yayin_bit_tarih,'dd/mm/yyyy'),   " +
		"sayfa.okunma_sayisi,   sayfa.yayinla,   sayfa.sayfa_tur,   sayfa.kisa_ozet,   " +
		"to_char(sayfa.tarih,'dd/mm/yyyy'),   sayfa.guncel,   sayfa.foto_galeri_id,   " +
		"sayfa.video_galeri_id,   " +
		"to_char(sayfa.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,  " +
		"sayfa.EKLEYEN,  " +
		"to_char(sayfa.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI,  " +
		"sayfa.SON_GUNLEYEN,  sayfa.iletisim_id,  sayfa.sayfa_anket_id,   " +
		"sayfa.ana_sayfa_yayinla,  sayfa.yayin_sube,  sayfa.dil ,  sayfa.sira " +
		"FROM   s_sayfa sayfa ", order = " sayfa.yayinla desc, sayfa.guncel desc, " +
		"coalesce(sayfa.sira,0) desc, sayfa.tarih desc, " +
		"coalesce(sayfa.son_gunleme_tarihi, sayfa.ekleme_tarihi) desc")
public class SayfaParameterForm extends AgemForm implements FormWithButton
{
	private static final long serialVersionUID = 3326069527027967333L;

	@DBParameterAttribute(columnName = "sayfa.sayfa_tur")
	private Integer sayfaTurParam;

	@DBParameterAttribute(columnName = "sayfa.org_birim_id", selectDefaultValueClass = KullaniciSubeParam.class)
	private Long orgBirimIdParam;

	/**
	 * Case-insensitive prefix match: the value is wrapped as upper($)||'%', so "ab" matches titles
	 * whose upper-cased form starts with "AB".
	 */
	@DBParameterAttribute(columnName = "upper(sayfa.baslik)", compare = "like", format = "upper($)||'%'")
	private String baslikParam;
	
	/**
	 * Filled lazily by getSessionSubeIds; with the "in" comparison the array is placed inside
	 * parentheses through the ($) format.
	 */
	@DBParameterAttribute(columnName = "sayfa.yayin_sube", compare = "in", format = "($)")
	private Long[] sessionSubeIds;
	
	@FormAttribute(label="Web Yayın Şube", htmlType=InputTypeEnum.SELECT, selectBoxContent="SESSION_SUBE_LIST", labelWidth = 100, width=170)
	@DBParameterAttribute(columnName = "sayfa.yayin_sube")
	private Long subeParam;

	/**
	 * Filled lazily by getDilParam with the available language codes.
	 */
	@DBParameterAttribute(columnName = "sayfa.dil", compare="in", format = "($)" )
	private String[] dilParam;
	
	@DBParameterAttribute(columnName = "sayfa.dil")
	private String dilRequestParam;

	@DBParameterAttribute(columnName = "sayfa.sayfa_tur", compare="in", format = "($)" )
	private Integer[] turParam; 
	public Long getSubeParam()
    {
    	return subeParam;
    }
	public void setSubeParam(Long subeParam)
    {
    	this.subeParam = subeParam;
    }
	public Object getId()
    {
	    return null;
    }
	@Override
	public AgemForm renew()
    {
	    return new SayfaParameterForm();
    }
	public void setId(Object id)
    {

    }
	public Integer getSayfaTurParam() {
		return sayfaTurParam;
	}
	public void setSayfaTurParam(Integer sayfaTurParam) {
		this.sayfaTurParam = sayfaTurParam;
	}
	public Long getOrgBirimIdParam() {
		return orgBirimIdParam;
	}
	public void setOrgBirimIdParam(Long orgBirimIdParam) {
		this.orgBirimIdParam = orgBirimIdParam;
	}
	public String getBaslikParam() {
		return baslikParam;
	}
	public void setBaslikParam(String baslikParam) {
		this.baslikParam = baslikParam;
	}
	public Long[] getSessionSubeIds() {
		// Computed only while the field is null and the user's branch is not the central one, and
		// then kept. For a central-branch user it stays null. The ids come from the OrgBirimForm
		// list stored in the user context under SESSION_SUBE_LIST, e.g. branches 3 and 7 give {3,
		// 7}.
		if (sessionSubeIds == null && !AsyaUtil.getInstance().merkezSube())
		{
			 Collection<OrgBirimForm> subeler = (Collection)UserContext.getContext().get("SESSION_SUBE_LIST");
			 sessionSubeIds = new Long[subeler.size()];
			 int n = 0;
			 for (OrgBirimForm sube : subeler)
				 sessionSubeIds[n++] =sube.getOrgBirimId();
		}
		return sessionSubeIds;
	}
	
	/**
	 * Shared by every instance; buttonList returns this same collection, so callers must not
	 * modify it.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
    static
    {
    	BUTTONS.add(new Button("searchBtn", "Filtrele"	, "subeFiltrele(true)", "genel/sayfa/list"));
    }
	public Collection<Button> buttonList()
    {
	    return BUTTONS;
    }

	/**
	 * @return the dilParam
	 */
	public String[] getDilParam()
    {
		// Built once per instance with the same rule WebDil uses. No languages, or only "tr", give
		// {"tr"}; otherwise every code is taken in list order, e.g. tr and en give {"tr", "en"}.
		if ( dilParam == null ) 
		{
			List<DictForm> col = (List)SayfaService.getDiller();
			if ( col.size() == 0 || ( col.get(0).getValue().equals("tr") && col.size() == 1))
				dilParam = new String[] {"tr"};
			else
			{
				dilParam = new String[col.size()];
				int n = 0;
				for ( DictForm f : col )
					dilParam[n++] = f.getValue();
			}
		}
	    return dilParam;
    }

    public String getDilRequestParam() {
    	return dilRequestParam;
    }
	
    public void setDilRequestParam(String dilRequestParam) {
    	this.dilRequestParam = dilRequestParam;
    }
	public Integer[] getTurParam() {
		return turParam;
	}
	public void setTurParam(Integer[] turParam) {
		this.turParam = turParam;
	} 

}
