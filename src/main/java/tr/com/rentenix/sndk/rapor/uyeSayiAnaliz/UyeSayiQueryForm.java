/*
 * Describes the per-month query as annotated fragments: donemParam carries the whole select, and
 * the other fields add exists conditions for branch, workplace, workplace group and organized
 * workplaces. Several getters return null or the period depending on which filters are set, so an
 * opening exists fragment appears only with a filter fragment that closes its parenthesis. A
 * workplace id hides the branch filter, and the period string fills the date comparisons in the
 * fragments.
 */
package tr.com.rentenix.sndk.rapor.uyeSayiAnaliz;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;

@DBParameterObject(query = " $CONDITION$ ", conditionPlaceIndicator = "$CONDITION$", 
 conditionStartWith = DBParameterObject.ConditionStartTypeEnum.EMPTY,resultClass = UyeSayiAnalizResultForm.class)
public class UyeSayiQueryForm extends AgemForm{

	private static final long serialVersionUID = 8047546539060248177L;

	/**
	 * Counts members still in at the end of the period, entries dated in it and exits in it; the
	 * exit date is shifted one day, so an exit on the last day of month M counts as a member in M
	 * and as an exit in M+1. The where clause keeps people who entered by the period and had not
	 * left before it, treats a null exit as the period itself, and drops rows whose entry comes
	 * after their exit.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format = "\t    select \n" +
								   "       count(case when to_char(u.cikis_gecerlilik_tarihi+1, 'yyyymm') > $ or u.cikis_gecerlilik_tarihi is null " +
								   			    "then u.kisi_id else null end) uyeSayisi, \n" +
								   "       count(case when to_char(u.giris_gecerlilik_tarihi,'yyyymm') = $ then " +
								   				"u.kisi_id else null END) girisler,\n" +
								   "       count(case when to_char(u.cikis_gecerlilik_tarihi+1,'yyyymm') = $ then " +
								   				"u.kisi_id else null END) cikislar,\n" +
								   "       $ donem\n" +
								   "  from s_uye u\n" +
								   "  inner join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n" +
								   "  where to_char(u.giris_gecerlilik_tarihi,'yyyymm') <= $\n"+
								   "    and coalesce(to_char(u.cikis_gecerlilik_tarihi+1,'yyyymm'),$) >= $\n" +
								   "     and u.giris_gecerlilik_tarihi <= coalesce(u.cikis_gecerlilik_tarihi, u.giris_gecerlilik_tarihi)")
	private String donemParam;
	
	/**
	 * Opened only when getSubeParam is non-empty; its closing parenthesis comes from the subeParam
	 * fragment.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format = "   exists (select 1 from s_calisan c, s_isyeri i " +
								   "           where u.kisi_id = c.kisi_id and\n" +
								   "                  to_char(c.giris_tarihi,'yyyymm') <= $ and\n"+
								   "                  coalesce(to_char(c.cikis_tarihi+1,'yyyymm'),$) >= $ and      " +
								   "\t\t\t   c.isyeri_id = i.isyeri_id ")
	private String subeParamBaseQueryParam;
	
	/**
	 * Workplaces with no branch fall back to the unit from the joined merkez row.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format = " coalesce(i.sube,merkez.org_birim_id) = $)")
	private Long subeParam;
	
	/**
	 * Shared opening for the single-workplace and group filters, each of which closes the
	 * parenthesis.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format = "   exists (select 1 from s_calisan c \t\t\t" +
			   					   " where u.kisi_id = c.kisi_id and\n" +
			   					   "                  to_char(c.giris_tarihi,'yyyymm') <= $ and\n"+
			   					   "                  coalesce(to_char(c.cikis_tarihi+1,'yyyymm'),$) >= $")
	private String isyeriIdBaseQueryParam;
	
	
	@DBParameterAttribute(columnName = "", compare = "", format = " c.isyeri_id = $)")
	private Long isyeriIdParam;
	
	@DBParameterAttribute(columnName = "", compare = "", format = " c.isyeri_id in($) )")
	private Long[] merkezIdParam;
	
	@DBParameterAttribute(columnName = "", compare = "", format = "   exists (select 1 from s_calisan c, s_isyeri i " +
								   "           where u.kisi_id = c.kisi_id and\n" +
								   "                  to_char(c.giris_tarihi,'yyyymm') <= $ and\n"+
								   "                  coalesce(to_char(c.cikis_tarihi+1,'yyyymm'),$) >= $ and      " +
								   "\t\t\t   c.isyeri_id = i.isyeri_id ")
	private String orgutluParamBaseQueryParam;
	
	@DBParameterAttribute(columnName = "", compare = "", format = " i.orgutlu = $)")
	private Integer orgutluParam;
	
	
	
	
	/**
	 * Leaves the organization and group filters null, so only the period, branch and workplace
	 * apply.
	 */
	public UyeSayiQueryForm(String donemParam, Long subeParam, Long isyeriIdParam){
		this.donemParam=donemParam;
		this.subeParam=subeParam;
		this.isyeriIdParam=isyeriIdParam;
	}
	
	public UyeSayiQueryForm(String donemParam, Long subeParam, Long isyeriIdParam, Integer orgutluParam, Long[] merkezIdParam){
		this.donemParam=donemParam;
		this.subeParam=subeParam;
		this.isyeriIdParam=isyeriIdParam;
		this.orgutluParam=orgutluParam;
		this.merkezIdParam = merkezIdParam;
	}
	
	@Override
	public Object getId() {
	
		return null;
	}

	@Override
	public AgemForm renew() {
	
		return null;
	}

	@Override
	public void setId(Object id) {
		

	}

	public String getDonemParam() {
		return donemParam;
	}

	public void setDonemParam(String donemParam) {
		this.donemParam = donemParam;
	}

	/**
	 * Returns null when a workplace id is set, so the workplace filter replaces the branch filter.
	 */
	public Long getSubeParam() {
		return AgemUtils.isEmpty(this.getIsyeriIdParam())? subeParam:null;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public String getSubeParamBaseQueryParam() {
		return AgemUtils.isEmpty(this.getSubeParam())? null : donemParam;
	}

	public void setSubeParamBaseQueryParam(String subeParamBaseQueryParam) {
		this.subeParamBaseQueryParam = subeParamBaseQueryParam;
	}

	/**
	 * Non-null when a workplace id or a group array is present, matching the two fragments that
	 * close it.
	 */
	public String getIsyeriIdBaseQueryParam() {
		return (AgemUtils.isEmpty(this.getIsyeriIdParam()) && merkezIdParam==null)? null : donemParam; 
	}

	public void setIsyeriIdBaseQueryParam(String isyeriIdBaseQueryParam) {
		this.isyeriIdBaseQueryParam = isyeriIdBaseQueryParam;
	}

	public Integer getOrgutluParam() {
		return orgutluParam;
	}

	public void setOrgutluParam(Integer orgutluParam) {
		this.orgutluParam = orgutluParam;
	}

	/**
	 * Pairs orgutluParam with its exists opening the same way, giving the period only when the
	 * organized filter is set.
	 */
	public String getOrgutluParamBaseQueryParam() {
		return AgemUtils.isEmpty(this.getOrgutluParam())? null : donemParam; 
	}

	public void setOrgutluParamBaseQueryParam(String orgutluParamBaseQueryParam) {
		this.orgutluParamBaseQueryParam = orgutluParamBaseQueryParam;
	}

	public Long[] getMerkezIdParam() {
		return merkezIdParam;
	}

	public void setMerkezIdParam(Long[] merkezIdParam) {
		this.merkezIdParam = merkezIdParam;
	}
}
