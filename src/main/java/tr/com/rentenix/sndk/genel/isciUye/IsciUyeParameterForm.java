/*
 * Criteria and list query for one person's memberships. S_UYE is inner joined to S_KISI, so only
 * memberships with a matching person appear, and left joined to s_rakip_sendika for RAKIP.AD.
 * Dates are formatted as dd/mm/yyyy, and rows map onto IsciUyeForm in column order.
 * IsciUyeService.list fills only kisiIdParam, taking it from the request's kisiId.
 */
package tr.com.rentenix.sndk.genel.isciUye;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;

@DBParameterObject(query = "" +
				   "  select " +
				   "	UYE.UYE_ID," +
				   "	UYE.KISI_ID," +
				   "	to_char(UYE.GIRIS_BASVURU_TARIHI, 'dd/mm/yyyy') as GIRIS_BASVURU_TARIHI," +
				   "	to_char(UYE.GIRIS_ONAY_TARIHI, 'dd/mm/yyyy') as GIRIS_ONAY_TARIHI," +
				   "	to_char(UYE.CIKIS_GECERLILIK_TARIHI, 'dd/mm/yyyy') as CIKIS_GECERLILIK_TARIHI," +
				   "	UYE.CIKIS_NEDENI," +
				   "	to_char(UYE.GIRIS_GECERLILIK_TARIHI, 'dd/mm/yyyy') as GIRIS_GECERLILIK_TARIHI," +
				   "	to_char(UYE.ISTIFA_TARIHI, 'dd/mm/yyyy') as ISTIFA_TARIHI," +
				   "   RAKIP.AD AS RAKIP_SENDIKA_AD," +
				   "   UYE.giris_yk_karar_no,  " +
				   "  UYE.giris_arsiv_referans_no,  " +
				   "  UYE.DOGRULAMA_KODU " +
				   "  from S_UYE UYE" +
				   "  inner join S_KISI KISI on (UYE.KISI_ID = KISI.KISI_ID)" +
				   " left outer join s_rakip_sendika RAKIP on (RAKIP.RAKIP_SENDIKA_ID = UYE.SENDIKA_ID)", order = "GIRIS_BASVURU_TARIHI", resultClass = IsciUyeForm.class)
public class IsciUyeParameterForm extends AgemForm {

	private static final long serialVersionUID = -3151029264893948160L;

	@DBParameterAttribute(columnName = "UYE.KISI_ID")
	private Long kisiIdParam;

	/**
	 * There is no column and the compare is empty, so the format is the whole condition, with $
	 * replaced by the value in both places. It keeps memberships in force on that date:
	 * GIRIS_GECERLILIK_TARIHI ≤ date ≤ CIKIS_GECERLILIK_TARIHI. An open membership has a null exit
	 * date, which COALESCE replaces with the date itself, so it matches any date from its start
	 * on.
	 */
	@DBParameterAttribute(columnName = "", format = "to_date($, 'dd/mm/yyyy') between UYE.GIRIS_GECERLILIK_TARIHI and COALESCE(UYE.CIKIS_GECERLILIK_TARIHI, to_date($, 'dd/mm/yyyy'))", compare = "")
	private String tarihParam;

	/**
	 * The condition has no $, so the field's text never enters the SQL; the condition keeps only
	 * memberships with no CIKIS_GECERLILIK_TARIHI.
	 */
	@DBParameterAttribute(columnName = "", format = "UYE.CIKIS_GECERLILIK_TARIHI is null", compare = "")
	private String uyelikVarMi;


	/**
	 * A criteria form has no record key, so getId returns null and setId ignores its argument.
	 */
	public Object getId() {
		return null;
	}

	public void setId(Object id) {
	}	

	public AgemForm renew() {
		return null;
	}

	public Long getKisiIdParam() {
		return kisiIdParam;
	}

	public void setKisiIdParam(Long kisiIdParam) {
		this.kisiIdParam = kisiIdParam;
	}
	public String getTarihParam() {
		return tarihParam;
	}

	public void setTarihParam(String tarihParam) {
		this.tarihParam = tarihParam;
	}

	public String getUyelikVarMi() {
		return uyelikVarMi;
	}

	public void setUyelikVarMi(String uyelikVarMi) {
		this.uyelikVarMi = uyelikVarMi;
	}
}
