/*
 * Creates and regenerates dues records for a chosen period through edit, which picks one of three
 * steps from the form flags. With count on, it only collects the ids to process into the form;
 * with log on, it writes a management log entry; otherwise it handles a single id. That id names a
 * workplace when creating and an existing dues row when yeniden is on, so the same flag must hold
 * for the id-collecting call and the per-id calls.
 */
package tr.com.rentenix.sndk.genel.aidatDonem;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.genel.aidat.AidatForm;
import tr.com.rentenix.sndk.genel.aidat.AidatService;
import tr.com.rentenix.sndk.genel.aidat.IsletmeTekAidatException;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;

public class AidatDonemService extends AgemCrudService {

	/**
	 * Finds workplaces still lacking a dues row for the period. Each contract workplace, direct or
	 * through employer-union membership, is widened to its head and every workplace sharing that
	 * head, then kept if the contract and kan_kap dates overlap its pay window. For maas_gunu 1 or
	 * null the window is the whole month; for day 15 in month 3 it runs from day 16 of month 2 to
	 * day 15 of month 3. Eight "/MM/YYYY" parameters come first, then year and month.
	 */
	private static final String Q_DONEM_ISYERI_LIST = "select distinct bgl.isyeri_id\n" + 
			"  from s_sozlesme s\n" + 
			"  left outer join s_sozlesme_isyeri sisy\n" + 
			"    on (s.sozlesme_id = sisy.sozlesme_id)\n" + 
			"  left outer join s_isveren_sendika_uye isv\n" + 
			"    on (isv.isveren_sendika_id = s.isveren_sendika_id and\n" + 
			"       isv.isyeri_id = sisy.isyeri_id)\n" + 
			"  left outer join s_isyeri isy\n" + 
			"    on (isy.isyeri_id = coalesce(s.isyeri_id, isv.isyeri_id))\n" + 
			"  left outer join s_isyeri bgl\n" + 
			"    on (bgl.merkez_id = isy.merkez_id or bgl.isyeri_id = isy.merkez_id or\n" + 
			"       isy.isyeri_id = bgl.isyeri_id or isy.isyeri_id = bgl.merkez_id)\n" + 
			" where coalesce(sisy.katilma_tarihi, s.baslangic_tarihi) <=\n" + 
			"       case when coalesce(bgl.maas_gunu,1) = 1 then (to_date(lpad(coalesce(bgl.maas_gunu,1)::text,2,'0') || ?, 'dd/mm/yyyy') + INTERVAL '1 month') - INTERVAL '1 day'  else to_date(lpad(coalesce(bgl.maas_gunu,1)::text,2,'0') || ?, 'dd/mm/yyyy') end\n" + 
			"   and s.bitis_tarihi >=        case when coalesce(bgl.maas_gunu,1) = 1 then to_date(lpad(coalesce(bgl.maas_gunu,1)::text,2,'0') || ?, 'dd/mm/yyyy') else (to_date(lpad(coalesce(bgl.maas_gunu,1)::text,2,'0') || ?, 'dd/mm/yyyy') + 1 ) - INTERVAL '1 month' end\n" + 
			"   and bgl.isyeri_id is not null" +
			"   and coalesce(bgl.kan_kap_al_tar,to_date('01/01/1000','dd/mm/yyyy')) <= " +
			"      case when coalesce(bgl.maas_gunu,1) = 1 then (to_date(lpad(coalesce(bgl.maas_gunu,1)::text,2,'0') || ?, 'dd/mm/yyyy') + INTERVAL '1 month') - INTERVAL '1 day' else to_date(lpad(coalesce(bgl.maas_gunu,1)::text,2,'0') || ?, 'dd/mm/yyyy') end\n" + 
			"   and coalesce(bgl.kan_kap_cik_tar,to_date('01/01/3000','dd/mm/yyyy')) >= " +
			"      case when coalesce(bgl.maas_gunu,1) = 1 then to_date(lpad(coalesce(bgl.maas_gunu,1)::text,2,'0') || ?, 'dd/mm/yyyy') else (to_date(lpad(coalesce(bgl.maas_gunu,1)::text,2,'0') || ?, 'dd/mm/yyyy') + 1) - INTERVAL '1 month' end\n" + 
			"   and not exists (select 1 from s_aidat ai where ai.donem_yil = ? and ai.donem_ay=? and ai.isyeri_id = bgl.isyeri_id)";  

	/**
	 * Used when regenerating; returns every dues row already made for the period.
	 */
	private static final String Q_AIDAT_DONEM_GUNCELLE = "select aidat_id from s_aidat ai where ai.donem_yil = ? and ai.donem_ay=?";

	@Override
	public AgemForm empty(AgemForm form) {
		AidatDonemForm frm = (AidatDonemForm) form;
		// Prefills the period with the current month and year.
		String d = AgemUtils.getDate();
		frm.setDonemAy(Integer.parseInt(AgemUtils.getTarihAy(d)));
		frm.setDonemYil(Integer.parseInt(AgemUtils.getTarihYil(d)));
		return form;
	}

	@Override
	public void add(AgemForm form, boolean validate) {
	}

	@Override
	public int edit(AgemForm form, boolean validate) {

		AidatDonemForm d = (AidatDonemForm) form;
		// A validation failure puts the message on the form and returns 0 without touching any
		// data.
		if (validate && (form instanceof AgemValidationForm)) {
			String validateResult = ((AgemValidationForm) form).validate();
			if (validateResult != null) {
				d.setError(validateResult);
				return 0;
			}
		}

		// The flags are checked in this order, so count wins over log and log wins over the per-id
		// step.
		if ("true".equals(d.getCount())) {
			d.setIdler(getIslemYapilacakIdler(d));
		} else if ("true".equals(d.getLog())) {
			yonetimLog(d);
		} else {

			// Looks the id up as a dues id when yeniden is "true"; yields null otherwise or when
			// no such dues row exists, so the create path is taken.
			Integer tekAidat = !"true".equals(d.getYeniden()) ? null : (Integer) BDSelect.queryForObject(new Object[] { d.getId() }, null,
					" select m.isletme_tek_aidat from s_isyeri i "
							+ "  inner join s_isyeri m on (m.isyeri_id = i.merkez_id) "
							+ "  inner join s_aidat a on (a.isyeri_id = i.isyeri_id) "
							+ "  where a.aidat_id = ?", Integer.class, null);
			// The null check must come first, because comparing a null Integer to 1 would throw on
			// unboxing. When the head workplace has isletme_tek_aidat 1, the dues row is deleted
			// instead of rebuilt.
			if (tekAidat != null && tekAidat == 1) {
				AidatForm aidat = new AidatForm();
				// getId returns the Long stored by either setId, so this cast holds.
				aidat.setAidatId((Long) d.getId());
				new AidatService().delete(aidat);
			} else

				aidatDonemOlustur(d);
		}

		// Returns 1 for all three steps, whatever the count, log or per-id work did.
		return 1;

	}

	private Collection<Long> getIslemYapilacakIdler(AidatDonemForm d) {

		// Builds the tail the query appends after a two-digit pay day. Month 3 gives "/03/" plus
		// the year, so pay day 7 becomes "07/03/" plus the year in dd/mm/yyyy form.
		String tarih = "/" + StringUtils.leftPad(d.getDonemAy().toString(), 2, "0") + "/" + d.getDonemYil();

		// The parameter array must match the chosen query: two values for the regeneration query
		// and ten for the workplace query.
		return (Collection<Long>) BDBase.queryForList(
				("true".equals(d.getYeniden()) ? new Object[] { d.getDonemYil(), d.getDonemAy() }
						: new Object[] { tarih, tarih,tarih,tarih,tarih,tarih,tarih,tarih, d.getDonemYil(), d.getDonemAy() }), null,
				
				"true".equals(d.getYeniden()) ? Q_AIDAT_DONEM_GUNCELLE : Q_DONEM_ISYERI_LIST, Long.class, null);

	}

	private void aidatDonemOlustur(AidatDonemForm d) {

		AidatForm aidat = new AidatForm();
		// When regenerating, the id is a dues id and that row's records are rebuilt. Otherwise the
		// id is a workplace id and a new dues row is added for the period.
		if ("true".equals(d.getYeniden())) {
			aidat.setAidatId((Long) d.getId());
			AidatService.sendikaAidatKayitlariOlustur(aidat);
		}

		else {
			try {
				aidat.setDonemAy(d.getDonemAy());
				aidat.setDonemYil(d.getDonemYil());
				aidat.setIsyeriId((Long) d.getId());
				// An IsletmeTekAidatException is caught here and goes no further, so edit still
				// returns 1 for that workplace.
				AidatService.aidatEkle(aidat, null);
			} catch (IsletmeTekAidatException e) {
			}
		}
	}

	@Override
	public void add(AgemForm form) {

	}

	@Override
	public int edit(AgemForm form) {
		// This overload always validates first.
		return edit(form, true);
	}

	@Override
	public AgemForm select(AgemForm form) {
		return form;
	}

	@Override
	public PagedList list(PagedList form) {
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

	private void yonetimLog(AidatDonemForm f) {
		YonetimLogService yls = new YonetimLogService();
		StringBuffer metin = new StringBuffer();
		// The entry text is an HTML link that opens the dues list filtered to the period, labelled
		// with the year and month name. Count is HTML-escaped; the month and year are integers.
		metin.append("Dönem : ")
				.append("<a href='javascript:AgemWM.window({tab:\"#genelAidatList\", link:\"genel/aidat/list.do?")
				.append("donemAyParam=" + f.getDonemAy())
				.append("&donemYilParam=" + f.getDonemYil())
				.append("\",paramSelector:\".a_liste\", label:\"Aidat Bilgileri\",width: 800, height: 600})'>")
				.append(f.getDonemYil()).append("/").append(AgemUtils.getAyAdi(f.getDonemAy())).append("</a>")
				.append(" İşyeri Sayısı : ").append(StringEscapeUtils.escapeHtml(f.getCount()));

		// Filed under the AIDAT_ISLEMLERI category with a fixed title.
		YonetimLogForm log = new YonetimLogForm(null, metin.toString(), YonetimLogService.AIDAT_ISLEMLERI,
				"Aidat Dönem Oluşturma");
		yls.log(log, null);
	}

}
