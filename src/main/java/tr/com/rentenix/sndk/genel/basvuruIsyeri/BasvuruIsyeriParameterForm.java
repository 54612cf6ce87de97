/*
 * Supplies the query and the single filter value used to list workplaces for one application. The
 * query keeps only workplaces whose membership in the application's S_ISVEREN_SENDIKA is current
 * today, with an open CIKIS_TARIHI counting as today. It then left-joins S_BASVURU_ISYERI, so each
 * listed workplace appears whether or not it is already linked. Linked rows carry SECILI 'E' and
 * their own dates, while unlinked rows get SECILI null and the S_BASVURU date. Rows come back as
 * BasvuruIsyeriForm, sorted by UNVAN.
 */
package tr.com.rentenix.sndk.genel.basvuruIsyeri;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;

@DBParameterObject(
	query="select " +
			"	BI.BASVURU_ID,   ISYERI.ISYERI_ID,   to_char(case when BI.BASVURU_TARIHI is null then B.BASVURU_TARIHI else BI.BASVURU_TARIHI end, 'dd/mm/yyyy') as BASVURU_TARIHI,   to_char(BI.YETKI_TESPIT_TARIHI, 'dd/mm/yyyy') as YETKI_TESPIT_TARIHI,   to_char(BI.YETKI_BELGESI_TARIHI, 'dd/mm/yyyy') as YETKI_BELGESI_TARIHI,   to_char(BI.CAGRI_TARIHI, 'dd/mm/yyyy') as CAGRI_TARIHI,   BI.ACIKLAMA,   ISYERI.UNVAN,   ISYERI.SGK_M,   ISYERI.SGK_ISKOLU,   ISYERI.SGK_YENI_SUBE_KOD,   ISYERI.SGK_ESKI_SUBE_KOD,   ISYERI.SGK_SIRA_NO,   ISYERI.SGK_IL_KOD,   ISYERI.SGK_ILCE_KOD,   ISYERI.SGK_KONTROL_NO,   ISYERI.SGK_ARACI_KOD,   ISYERI.SUBE," +
			"	to_char(BI.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +
			"	BI.EKLEYEN," +
			"	to_char(BI.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
			"	BI.SON_GUNLEYEN," +
			"   CASE WHEN BI.BASVURU_ID IS NOT NULL THEN 'E' ELSE NULL END AS SECILI " +
			"   from S_BASVURU B " +
			"   inner join S_ISVEREN_SENDIKA ISV_SEN ON (ISV_SEN.ISVEREN_SENDIKA_ID = B.ISVEREN_SENDIKA_ID) " +
			" inner join S_ISVEREN_SENDIKA_UYE ISV_UYE ON (ISV_UYE.ISVEREN_SENDIKA_ID = ISV_SEN.ISVEREN_SENDIKA_ID " +
			"										AND CURRENT_DATE BETWEEN " +
			"											ISV_UYE.uyelik_tarihi AND " +
			"										    CASE WHEN ISV_UYE.CIKIS_TARIHI IS NULL THEN CURRENT_DATE ELSE ISV_UYE.CIKIS_TARIHI END" +
			"										)" +
			" inner join S_ISYERI ISYERI ON (ISYERI.ISYERI_ID = ISV_UYE.ISYERI_ID)" +
			" left outer join S_BASVURU_ISYERI BI ON (BI.BASVURU_ID = B.BASVURU_ID AND BI.ISYERI_ID = ISYERI.ISYERI_ID) "
	, order="ISYERI.UNVAN ASC"
	, resultClass=BasvuruIsyeriForm.class
)
public class BasvuruIsyeriParameterForm extends AgemForm {

	private static final long serialVersionUID = 5154855063963050111L;

	// A parameter form has no key of its own, so getId always returns null.
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new BasvuruIsyeriParameterForm();
	}

	// Ignores the id, because this form has no key field to set.
	@Override
	public void setId(Object id) {
	}

	// Bound to B.BASVURU_ID and starts at -1L, not null, so the filter carries a value even before
	// a caller sets a real application id.
	@DBParameterAttribute(columnName="B.BASVURU_ID")
	private Long basvuruIdParam = -1L;

	public Long getBasvuruIdParam() {
		return basvuruIdParam;
	}

	public void setBasvuruIdParam(Long basvuruIdParam) {
		this.basvuruIdParam = basvuruIdParam;
	}
}
