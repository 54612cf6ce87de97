/*
 * Search form for the web page list. The class-level query joins pages with dictionary 2 to get
 * the type label and yields WebForm rows, and each annotated field adds a filter on its column
 * when it has a value. Default ordering puts current pages first, then higher sira, newer date,
 * and the most recent update or insert. The form also provides the XML, list and reset buttons,
 * and a language filter built from the configured languages.
 */
package tr.com.rentenix.sndk.genel.web;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.sndk.common.KullaniciSube;
import tr.com.rentenix.sndk.genel.sayfa.WebDil;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(query = "SELECT   sayfa.sayfa_id,   sayfa.baslik,   to_char(sayfa.yayin_bas_tarih,'dd/mm/yyyy'),   to_char(sayfa.yayin_bit_tarih,'dd/mm/yyyy'),   soz.value,   to_char(sayfa.tarih,'dd/mm/yyyy'),  sayfa.sayfa_tur,  sayfa.dil " + 
		" FROM   s_sayfa sayfa " +
		" join s_sendika_sozluk soz on (soz.sozluk_id = '2' and soz.key = to_text(sayfa.sayfa_tur))  ", 
		order = " sayfa.guncel desc, coalesce(sayfa.sira,0) desc, sayfa.tarih desc, coalesce(sayfa.son_gunleme_tarihi, sayfa.ekleme_tarihi) desc",
		resultClass = WebForm.class)
public class WebParameterForm extends AgemForm implements FormWithButton 
{
	private static final long serialVersionUID = 3326069527027967333L;
	
	/**
	 * Filters on the exact page type chosen from the APP_SAYFA_TURLERI list.
	 */
	@DBParameterAttribute(columnName = "sayfa.sayfa_tur" )
	@FormAttribute(label = "Tür", htmlType=InputTypeEnum.SELECT,
			selectBoxContent="APP_SAYFA_TURLERI",
			labelWidth=120,
			width=200,
			newLine=true)
	private Integer sayfaTurParam;
	
	/**
	 * Has no form field; its value is filled through selectDefaultValueClass KullaniciSube.
	 */
	@DBParameterAttribute(columnName = "sayfa.org_birim_id", selectDefaultValueClass = KullaniciSube.class)
	private Long orgBirimIdParam;

	/**
	 * Case-insensitive prefix search: both the column and the input are uppercased and '%' is
	 * appended, so "ank" becomes 'ANK%' and matches titles starting with ANK.
	 */
	@DBParameterAttribute(columnName = "upper(sayfa.baslik)", compare = "like", format = "upper($)||'%'" )
	@FormAttribute(htmlType=InputTypeEnum.AUTOCOMPLETE,
			maxlength=34,
			labelWidth=120,
			width=200,
			newLine=true,
			attributes = "acMinchars='99'",
			label = "Başlık", acCallbackJSFunc = "setBaslik", acParameterName = "baslikParam", acUrl = "genel/sayfa/autocomplete.do")
	private String baslikParam;

	/**
	 * With an empty column and compare, the format is the whole condition: yayinla = 0 and today
	 * inside the publish window. A null start or end counts as today, so an open side never
	 * excludes a page.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format = "sayfa.yayinla = 0 and current_date between case when sayfa.yayin_bas_tarih is null then current_date else sayfa.yayin_bas_tarih end and case when sayfa.yayin_bit_tarih is null then current_date else sayfa.yayin_bit_tarih end" )
	@FormAttribute(label = "Onay Bekleyen ", htmlType = InputTypeEnum.CHECK, checkedValue = "1",
			width=120			
			, newLine=true
	)
	private String onayBekleyenParam;
	
	/**
	 * Uses the same publish-window condition with yayinla = 1. If both checkboxes are set, the two
	 * yayinla tests cannot both hold.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format = "sayfa.yayinla = 1 and current_date between case when sayfa.yayin_bas_tarih is null then current_date else sayfa.yayin_bas_tarih end and case when sayfa.yayin_bit_tarih is null then current_date else sayfa.yayin_bit_tarih end" )
	@FormAttribute(label = "Yayında Olanlar", htmlType = InputTypeEnum.CHECK, checkedValue = "1",
			width=120			
			, newLine=true
	)
	private String yayinlananParam;
	
	@FormAttribute(label = "Web Yayın Şube", htmlType=InputTypeEnum.SELECT,
			selectBoxContent="SESSION_SUBE_LIST",
			labelWidth=120
	)
	@DBParameterAttribute(columnName = "sayfa.yayin_sube")
	private Long subeParam;		



	/**
	 * Builds an IN filter over all allowed languages. The format wraps the list in parentheses,
	 * and the value always comes from getDilParam, since the class has no setter for it.
	 */
	@DBParameterAttribute( columnName = "sayfa.dil" , compare = "in", format = "($)")
	private String[] dilParam;
	
	
	/**
	 * Adds a single-language equality test on the same column, chosen on the form. It applies on
	 * top of the dilParam IN filter.
	 */
	@DBParameterAttribute(columnName = "sayfa.dil")
	@FormAttribute(label = "Dil", htmlType=InputTypeEnum.SELECT,
			selectBoxContent="DILLER",
			labelWidth=120,
			newLine=true, propertyInterface=WebDil.class)
	private String dilRequestParam;
	
	/**
	 * Static and shared, so every instance returns the same collection.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static{
		// The XML and Listele buttons both target genel/web/list; WebAction tells them apart by
		// the xml request parameter.
		BUTTONS.add(new Button("xmlBtn","XML","xmlIndir()","genel/web/list"));
		BUTTONS.add(new Button("list","Listele","gonder()","genel/web/list"));
		BUTTONS.add(new Button("temizle","Temizle","AgemForm.reset('genelWebParameterForm')","genel/web/search"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	/**
	 * A search form has no identity, so getId returns null and setId ignores its argument.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new WebParameterForm();
	}

	@Override
	public void setId(Object id) {}

	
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
	
	public String getOnayBekleyenParam() {
		return onayBekleyenParam;
	}

	public void setOnayBekleyenParam(String onayBekleyenParam) {
		this.onayBekleyenParam = onayBekleyenParam;
	}
	
	
	@SuppressWarnings("unchecked")
	public String[] getDilParam()
	{
		if (dilParam == null)
		{
			List<DictForm> col = (List<DictForm>) tr.com.rentenix.sndk.genel.sayfa.SayfaService.getDiller();
			
			// The size check runs first, so get(0) is only reached on a non-empty list.
			if (col.size() == 0 || (col.get(0).getValue().equals("tr") && col.size() == 1)) 
			{
				dilParam = new String[1];
				dilParam[0] = "tr";
				
			} else {
				int n = 0;
				dilParam = new String[col.size()];
				
				for (DictForm dict : col)
				{
					dilParam[n++] = dict.getValue();
				}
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


	public String getYayinlananParam() {
		return yayinlananParam;
	}

	public void setYayinlananParam(String yayinlananParam) {
		this.yayinlananParam = yayinlananParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	
	
}
