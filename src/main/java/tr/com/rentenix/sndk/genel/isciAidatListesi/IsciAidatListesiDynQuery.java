/*
 * Builds the SQL text for a list of dues rows, each joined to its dues header, workplace,
 * head-office workplace, branch, category and province. getQueryString reads the list type from
 * the parameter form and appends either a satir_tur filter or a self-join that compares type '2'
 * and type '1' rows for the same tck_no within one aidat_id.
 */
package tr.com.rentenix.sndk.genel.isciAidatListesi;

import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.db.objects.DBParameterDynamicQueryObject;

public class IsciAidatListesiDynQuery extends DBParameterDynamicQueryObject  {

	/**
	 * İşçi Listesi Sorgusu
	 */
	private final String Q_BASE =	"select " +
	"\tAIDAT_SATIR1.kisi_id," +
	"\tISYERI.ISYERI_ID," +
	"\tAIDAT_SATIR1.tck_no," +
	"\tcoalesce(AIDAT_SATIR1.ad, '') || ' ' || coalesce(AIDAT_SATIR1.soyad, '') as adsoyad," +
	"\tlpad(ISYERI.sgk_sira_no::varchar, 7, '0') || '.' || lpad(ISYERI.sgk_il_kod::varchar, 3, '0'), " +
	"  BIRIM.tanim AS AIDAT_SUBE, " +
	"  ISYERI.unvan, " +
	"  AIDAT_SATIR1.tutar, " +
	"  case when AIDAT_SATIR1.tur = '1' then 'Üye' else case when AIDAT_SATIR1.tur = '2' then 'D/A' end end as aidat_tur, " +
	"  IL.IL_ADI, " +
	"  KAT.TANIM as kategori, " +
	"  ISYERI.KISA_AD, " +
	"  coalesce(MERKEZ.UNVAN, ISYERI.unvan) as merkez, " +
	"  case when merkez.isyeri_id is null then " +
	"   lpad(ISYERI.sgk_sira_no::varchar, 7, '0') || '.' || lpad(ISYERI.sgk_il_kod::varchar, 3, '0') " +
	"  else lpad(MERKEZ.sgk_sira_no::varchar, 7, '0') || '.' || lpad(MERKEZ.sgk_il_kod::varchar, 3, '0') end merkez_sgk_no, " +
	" (aidat.donem_yil::varchar||'-'||lpad(aidat.donem_ay::varchar, 2, '0'))::varchar as donem_bilgi " +
	"from s_AIDAT_SATIR AIDAT_SATIR1 " +
	"inner join s_aidat AIDAT on (AIDAT.aidat_id = AIDAT_SATIR1.aidat_id) " +
	"left outer join s_isyeri ISYERI on (ISYERI.isyeri_id = AIDAT.isyeri_id) " +
	"left outer join s_isyeri MERKEZ on (MERKEZ.isyeri_id = isyeri.merkez_id) " +
	"left outer join s_org_birim BIRIM on (BIRIM.org_birim_id = ISYERI.sube) " +
	" left outer join s_isyeri_kategori kat on (kat.isyeri_kategori_id = isyeri.isyeri_kategori_id) " +
	"left outer join X_IL IL on (ISYERI.SGK_IL_KOD = IL.IL_KODU)";
	

	public IsciAidatListesiDynQuery(){}
	
	@Override
	public String getQueryString(Object frm) {
		IsciAidatListesiParameterForm param = (IsciAidatListesiParameterForm)frm;
		String Q_SQL = new String(Q_BASE);
		// The literal is compared first, so a null list type matches no branch and reaches the
		// exception.
		if ("ISVEREN".equals(param.getListeTurParam())) {
			Q_SQL += " where satir_tur = '2'";
		}else if ("SENDIKA".equals(param.getListeTurParam())) {
			Q_SQL += " where satir_tur = '1'";
		}else if ("ESLESEN".equals(param.getListeTurParam())) {
			// The left join keeps type '2' rows with no type '1' partner and counts the missing
			// tutar as 0, so such a row is kept only when its own tutar is null or 0.
			Q_SQL += "  left outer join s_aidat_satir AIDAT_SATIR2 on (AIDAT_SATIR1.aidat_id = AIDAT_SATIR2.aidat_id and AIDAT_SATIR1.tck_no = AIDAT_SATIR2.tck_no and AIDAT_SATIR2.satir_tur = '1') " +
					"where AIDAT_SATIR1.satir_tur = '2' and coalesce(AIDAT_SATIR1.tutar, 0) = coalesce(AIDAT_SATIR2.tutar, 0) ";
		}else if ("ISV_FAZLASI".equals(param.getListeTurParam())) {
			// A tutar of 150 is kept against a partner's 100, or against no partner at all, which
			// counts as 0.
			Q_SQL += "  left outer join s_aidat_satir AIDAT_SATIR2 on (AIDAT_SATIR1.aidat_id = AIDAT_SATIR2.aidat_id and AIDAT_SATIR1.tck_no = AIDAT_SATIR2.tck_no and AIDAT_SATIR2.satir_tur = '1') " +
					"where AIDAT_SATIR1.satir_tur = '2' and coalesce(AIDAT_SATIR1.tutar, 0) > coalesce(AIDAT_SATIR2.tutar, 0) ";
		}else if ("SNDK_FAZLASI".equals(param.getListeTurParam())) {
			// Same comparison with the row types swapped.
			Q_SQL += "  left outer join s_aidat_satir AIDAT_SATIR2 on (AIDAT_SATIR1.aidat_id = AIDAT_SATIR2.aidat_id and AIDAT_SATIR1.tck_no = AIDAT_SATIR2.tck_no and AIDAT_SATIR2.satir_tur = '2') " +
					"where AIDAT_SATIR1.satir_tur = '1' and coalesce(AIDAT_SATIR1.tutar, 0) > coalesce(AIDAT_SATIR2.tutar, 0) ";
		}else{
			throw new AgemValidationException("İşçi Aidat Listesi sorgulamada hatalı parametre!...");
		}
		return Q_SQL;
	}
}
