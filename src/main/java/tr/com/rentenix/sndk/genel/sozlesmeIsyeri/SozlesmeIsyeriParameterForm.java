/*
 * Lists, for one S_SOZLESME, each S_ISYERI row reached through S_ISVEREN_SENDIKA and
 * S_ISVEREN_SENDIKA_UYE, and marks those already linked in S_SOZLESME_ISYERI. The annotated query
 * maps rows to SozlesmeIsyeriForm, ordered by UNVAN, and sozlesmeIdParam narrows it to one
 * S.SOZLESME_ID.
 */
package tr.com.rentenix.sndk.genel.sozlesmeIsyeri;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;

/**
 * A member row counts only while CURRENT_DATE lies between uyelik_tarihi and CIKIS_TARIHI, where a
 * null CIKIS_TARIHI means still open. An S_ISYERI row must have ORGUTLU equal to 1, with null
 * counting as 0. The left join keeps unlinked rows, which get null SI columns and a null SECILI.
 */
@DBParameterObject(query = "select " +
						   "\tSI.SOZLESME_ID, " +
						   "  ISYERI.ISYERI_ID, " +
						   "  ISYERI.UNVAN, " +
						   "  ISYERI.SGK_M, " +
						   "  ISYERI.SGK_ISKOLU, " +
						   "  ISYERI.SGK_YENI_SUBE_KOD, " +
						   "  ISYERI.SGK_ESKI_SUBE_KOD, " +
						   "  ISYERI.SGK_SIRA_NO, " +
						   "  ISYERI.SGK_IL_KOD, " +
						   "  ISYERI.SGK_ILCE_KOD, " +
						   "  ISYERI.SGK_KONTROL_NO, " +
						   "  ISYERI.SGK_ARACI_KOD, " +
						   "  ISYERI.SUBE," +
						   "\tto_char(SI.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +
						   "\tSI.EKLEYEN," +
						   "\tto_char(SI.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
						   "\tSI.SON_GUNLEYEN, " +
						   "  to_char(COALESCE(SI.KATILMA_TARIHI,S.BASLANGIC_TARIHI), 'dd/mm/yyyy') AS KATILMA_TAR, " +
						   "  CASE WHEN SI.SOZLESME_ID IS NOT NULL THEN 'E' ELSE NULL END AS SECILI " +
						   "  from " +
						   "S_SOZLESME S " +
						   "  inner join S_ISVEREN_SENDIKA ISV_SEN ON (ISV_SEN.ISVEREN_SENDIKA_ID = S.ISVEREN_SENDIKA_ID) " +
						   " inner join S_ISVEREN_SENDIKA_UYE ISV_UYE ON (ISV_UYE.ISVEREN_SENDIKA_ID = ISV_SEN.ISVEREN_SENDIKA_ID " +
						   "          \t\t\t\t\t\t\t\t\t\tAND CURRENT_DATE BETWEEN  " +
						   "\t\t\t\t\t\t\t\t\t\t\t\t\t\tISV_UYE.uyelik_tarihi AND COALESCE(ISV_UYE.CIKIS_TARIHI,CURRENT_DATE)" +
						   "\t\t\t\t\t\t\t\t\t\t\t\t) " +
						   " inner join S_ISYERI ISYERI ON (ISYERI.ISYERI_ID = ISV_UYE.ISYERI_ID AND COALESCE(ISYERI.ORGUTLU,0) = 1) " +
						   " left outer join S_SOZLESME_ISYERI SI ON (SI.SOZLESME_ID = S.SOZLESME_ID AND SI.ISYERI_ID = ISYERI.ISYERI_ID)",

						     order = "ISYERI.UNVAN ASC",
	    resultClass = SozlesmeIsyeriForm.class)
public class SozlesmeIsyeriParameterForm extends AgemForm{
	private static final long serialVersionUID = 5154855063963050111L;
	
	// Bound to S.SOZLESME_ID; it starts at -1 rather than null, so a form whose setter was never
	// called still carries a value.
	@DBParameterAttribute(columnName = "S.SOZLESME_ID")
	private Long sozlesmeIdParam = -1l;

	@Override
	public Object getId()
	{
		return null;
	}
	
	@Override
	public AgemForm renew()
	{
		return new SozlesmeIsyeriParameterForm();
	}
	
	@Override
	public void setId(Object id)
	{
	}

	public Long getSozlesmeIdParam() {
		return sozlesmeIdParam;
	}

	public void setSozlesmeIdParam(Long sozlesmeIdParam) {
		this.sozlesmeIdParam = sozlesmeIdParam;
	}
}
