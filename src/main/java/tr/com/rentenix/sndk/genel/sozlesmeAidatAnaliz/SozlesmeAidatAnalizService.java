/*
 * Produces a month-by-month dues summary for one contract: member and solidarity counts and
 * amounts from S_AIDAT, summed per period, plus the value agreed for that period in
 * s_sozlesme_donem when one exists. The paged list method first loads the contract and turns its
 * start and end dates into a period range. It then joins the base query with one of two scoping
 * conditions and the grouping tail. Whether the contract has a workplace id decides both which
 * condition is used and what the last bind value is. The other CRUD overrides do nothing or return
 * -1 or null.
 */
package tr.com.rentenix.sndk.genel.sozlesmeAidatAnaliz;

import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.genel.sozlesme.SozlesmeForm;

public class SozlesmeAidatAnalizService extends AgemCrudService{
	
	/**
	 * Periods are compared as year*100+month, so March 2023 becomes 202303 and the range test is a
	 * plain numeric one; this works because a month never goes above 99. The five placeholders
	 * take the contract id, start year, start month, end year and end month in that order.
	 * zam_donemi is the agreed value of the matching contract period row, or '0' when no row
	 * matches.
	 */
	final private static String Q_AIDAT_ANALIZ = 
			"select " +
					"\tAI.DONEM_AY," +
					"\tAI.DONEM_YIL," +
					"   sum(coalesce(ai.isyeri_uye_sayi,0)) as uye_sayi,\n" +
					"   sum(coalesce(ai.isyeri_dayanisma_sayi,0)) as dayanisma_sayi,\n" +
					"   sum(coalesce(ai.isyeri_uye_tutar,0)) as uye_tutar,\n" +
					"   sum(coalesce(ai.isyeri_dayanisma_tutar,0)) as dayanisma_tutar,\n" +
					"   CASE WHEN SD.sozlesme_donem_id is not null THEN SD.anlasilan_deger ELSE '0' END as zam_donemi" +
					"  from S_AIDAT AI " +
					" inner join s_sozlesme s on (s.sozlesme_id = ?)" +
					"   left outer join s_sozlesme_donem SD on (SD.sozlesme_id = s.sozlesme_id and SD.donem_yil = AI.donem_yil and SD.donem_ay=AI.donem_ay)" +
					"  where ((AI.donem_yil*100) + AI.donem_ay) >= ((?*100)+?) and ((AI.donem_yil*100) + AI.donem_ay) <= ((?*100)+?)";
	/**
	 * Used when the contract has a workplace: keeps dues rows whose workplace is the bound
	 * workplace, shares its merkez_id, is its merkez, or has it as merkez. Its single placeholder
	 * is bound after the five of the base query.
	 */
	final private static String Q_AIDAT_ANALIZ_ISYERI_CONDITION = 
			" AND exists (select 1 from s_isyeri isy" + 
			" inner join s_isyeri bgl on (bgl.merkez_id = isy.merkez_id or bgl.isyeri_id = isy.merkez_id or isy.isyeri_id = bgl.isyeri_id or isy.isyeri_id = bgl.merkez_id)"+
			" where isy.isyeri_id =? and AI.isyeri_id = bgl.isyeri_id ) ";
	
	/**
	 * Used when the contract has no workplace: keeps dues rows whose workplace is linked, by the
	 * same merkez_id rules, to a workplace of the bound employer union. That workplace must be
	 * attached to this contract and must have joined (or, with no join date, the contract must
	 * have started) on or before the dues period's end date. It refers to the outer aliases s and
	 * ai, so it only works appended to the base query.
	 */
	final private static String Q_AIDAT_ANALIZ_ISVEREN_SENDIKA_CONDITION = 
			" AND  exists (" +
					" select 1 \n" +
					"  from s_isveren_sendika_uye isv\n" +
					" inner join s_isyeri isy on (isy.isyeri_id = isv.isyeri_id)\n" +
					" inner join s_sozlesme_isyeri si on (si.sozlesme_id = s.sozlesme_id and (coalesce(si.katilma_tarihi,s.baslangic_tarihi) <= ai.donem_bit_tarihi) and si.isyeri_id = isy.isyeri_id) " +
					" inner join s_isyeri bgl\n" +
               "    on (bgl.merkez_id = isy.merkez_id or bgl.isyeri_id = isy.merkez_id or\n" +
               "       isy.isyeri_id = bgl.isyeri_id or isy.isyeri_id = bgl.merkez_id)\n" +
					" where isv.isveren_sendika_id = ? and AI.isyeri_id = bgl.isyeri_id" +
			")";
	
	/**
	 * The SD columns are in the group by because zam_donemi is selected without aggregation; rows
	 * come back oldest period first.
	 */
	final private static String Q_AIDAT_ANALIZ_TAIL = 
			"  group by AI.DONEM_AY,AI.DONEM_YIL,SD.sozlesme_donem_id,SD.anlasilan_deger" +
			" order by AI.donem_yil asc, AI.donem_ay asc ";

	@Override
	public PagedList list(PagedList form) {
		SozlesmeAidatAnalizParameterForm param = ((SozlesmeAidatAnalizParameterForm)form.getParameters());
		
		// The dates are read as dd/mm/yyyy text, which is the form the month and year are then
		// parsed from.
		SozlesmeForm sozlesme = (SozlesmeForm) BDBase.queryForObject(new Object[]{ param.getSozlesmeIdParam() },
			new String[]{ "isyeriId", "isverenSendikaId", "baslangicTarihi", "bitisTarihi" },
			"select isyeri_id, isveren_sendika_id, to_char(baslangic_tarihi,'dd/mm/yyyy'), to_char(bitis_tarihi,'dd/mm/yyyy') from s_sozlesme where sozlesme_id = ?", SozlesmeForm.class, null);
		
		if(sozlesme != null){
			// the start period is the month before the contract start date
			param.setBaslangicDonemAyParam(Integer.parseInt(AgemUtils.getTarihAy(sozlesme.getBaslangicTarihi()))-1);
			param.setBaslangicDonemYilParam(Integer.parseInt(AgemUtils.getTarihYil(sozlesme.getBaslangicTarihi())));
			// A January start gives month 0, which rolls back to December of the year before: a
			// start of 15/01/2023 gives period 12/2022, bound as 202212.
			if(param.getBaslangicDonemAyParam() == 0){
				param.setBaslangicDonemAyParam(12);
				param.setBaslangicDonemYilParam(param.getBaslangicDonemYilParam()-1);
			}
			// The end period is the contract's end month with no shift, so that month is inside
			// the range.
			param.setBitisDonemAyParam(Integer.parseInt(AgemUtils.getTarihAy(sozlesme.getBitisTarihi())));
			param.setBitisDonemYilParam(Integer.parseInt(AgemUtils.getTarihYil(sozlesme.getBitisTarihi())));
			// A non-positive page size goes through the paged query helper, which replaces form
			// with its result. Any positive page size instead fills the given form's list with all
			// rows from the same query and bind values.
			if(form.getPageSize() <= 0){
				form = BDBase.queryForPagedList(form,
					new Object[]{
						param.getSozlesmeIdParam(),
						param.getBaslangicDonemYilParam(), 
						param.getBaslangicDonemAyParam(),
						param.getBitisDonemYilParam(),
						param.getBitisDonemAyParam(),
						(sozlesme.getIsyeriId() != null ? sozlesme.getIsyeriId() : sozlesme.getIsverenSendikaId())
					},
					new String[]{ "donemAy","donemYil","uyeSayisi","dayanismaSayisi","uyeTutar","dayanismaTutar","zamDonemi"}, 
					new StringBuilder(Q_AIDAT_ANALIZ)
					.append(sozlesme.getIsyeriId() != null ? Q_AIDAT_ANALIZ_ISYERI_CONDITION:
							 Q_AIDAT_ANALIZ_ISVEREN_SENDIKA_CONDITION).append(Q_AIDAT_ANALIZ_TAIL)
							 .toString(), null, SozlesmeAidatAnalizForm.class, null);
			}else {
			    form.setList(BDBase.queryForList(new Object[]{
						param.getSozlesmeIdParam(),
						param.getBaslangicDonemYilParam(), 
						param.getBaslangicDonemAyParam(),
						param.getBitisDonemYilParam(),
						param.getBitisDonemAyParam(),
						(sozlesme.getIsyeriId() != null ? sozlesme.getIsyeriId() : sozlesme.getIsverenSendikaId())
					},
					new String[]{ "donemAy","donemYil","uyeSayisi","dayanismaSayisi","uyeTutar","dayanismaTutar","zamDonemi"}, 
					new StringBuilder(Q_AIDAT_ANALIZ)
					.append(sozlesme.getIsyeriId() != null ? Q_AIDAT_ANALIZ_ISYERI_CONDITION :
							Q_AIDAT_ANALIZ_ISVEREN_SENDIKA_CONDITION).append(Q_AIDAT_ANALIZ_TAIL).toString(), SozlesmeAidatAnalizForm.class, null));
			}
			return form;
		}
		// Reached only when no contract row matches the id.
		throw new AgemValidationException("Sözleşme Bilgisi bulunamadı...");

	}

	@Override
	public void add(AgemForm form, boolean validate) {
		
	}

	@Override
	public int edit(AgemForm form, boolean validate) {
		return -1;
	}

	@Override
	public AgemForm select(AgemForm form) {
		return null;
	}

	@Override
	public List<?> list(AgemForm form) {
		return null;
	}

	@Override
	public void search(AgemForm form) {
		
	}

	@Override
	public int delete(AgemForm form) {
		
		return -1;
	}

	@Override
	public AgemForm empty(AgemForm form) {
		return null;
	}

}
