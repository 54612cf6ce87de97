/*
 * Loads the workplace by id and counts its workplaces, members and workers on the form's date,
 * both for the workplace alone and for its group. It then marks each scope as passing when members
 * exceed half of workers. Every count query applies the same date-window filter, where a null
 * start or end date is replaced by the date itself, which leaves that end of the range open.
 */
package tr.com.rentenix.sndk.genel.isyeriDegerlendirme;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;

public class IsyeriDegerlendirmeService extends AgemCrudService {
	
	@Override
	public AgemForm select(AgemForm form) {
		IsyeriDegerlendirmeForm f = (IsyeriDegerlendirmeForm) form;
		
		IsyeriForm isyeri = new IsyeriForm();
		isyeri.setIsyeriId(f.getIsyeriId());
		// selectByKey's result replaces the probe object, and its merkezId decides the group scope
		// used below.
		isyeri =  BDSelect.getInstance().selectByKey(isyeri);
		
		// The group root is merkezId when it is set, otherwise the workplace's own id. For
		// example, branch 7 under centre 3 counts workplace 3 plus every row whose merkez_id is 3.
		f.setIsyeriSayisi(countIsyeri(isyeri.getMerkezId()==null ? isyeri.getIsyeriId() : isyeri.getMerkezId(), f.getTarih()));
		
		// The single-workplace counts use the workplace's own id, so they differ from the totals
		// whenever the group has other members.
		Long uye = countUye(isyeri.getIsyeriId(), f.getTarih());
		f.setUyeSayisi(uye);
		
		Long toplamUye = countToplamUye(isyeri.getMerkezId()==null ? isyeri.getIsyeriId() : isyeri.getMerkezId(), f.getTarih());
		f.setToplamUyeSayisi(toplamUye);
		
		Long isci = countIsci(isyeri.getIsyeriId(), f.getTarih());
		f.setIsciSayisi(isci);
		
		Long toplamIsci = countToplamIsci(isyeri.getMerkezId()==null ? isyeri.getIsyeriId() : isyeri.getMerkezId(), f.getTarih());
		f.setToplamIsciSayisi(toplamIsci);
		
		// The test is strict: 30 members of 60 workers gives 0.5, which fails, while 31 passes.
		// With zero workers, double division gives Infinity when there are members, which passes,
		// and NaN when there are none, which fails because the comparison is false.
		double oran = (double)uye/isci;
		if (oran > 0.5) {
			f.setBaraj("Başarılı");
		} else {
			f.setBaraj("Başarısız");
		}
		
		// The same threshold is applied to the group-wide totals.
		oran = (double)toplamUye/toplamIsci;
		if (oran > 0.5) {
			f.setToplamBaraj("Başarılı");
		} else {
			f.setToplamBaraj("Başarısız");
		}
		
		return f;
	}

	/**
	 * The bind array follows the placeholder order: three dates for the workplace window, two ids,
	 * then three dates for the employment window. Counting distinct kisi_id counts a person
	 * employed at two branches only once.
	 */
	private long countToplamIsci(Long isyeriId, String tarih) {
		return (Long) BDBase.queryForObject(new Object[] {tarih, tarih, tarih, isyeriId, isyeriId, tarih, tarih, tarih},
				null, "select count(distinct c.kisi_id) from s_calisan c\n" + 
						" inner join s_isyeri i\n" + 
						"    on (c.isyeri_id = i.isyeri_id and\n" + 
						"        to_date(?, 'dd/mm/yyyy') between\n" + 
						"          coalesce(i.kan_kap_al_tar, to_date(?, 'dd/mm/yyyy')) and\n" + 
						"          coalesce(i.kan_kap_cik_tar, to_date(?, 'dd/mm/yyyy')))\n" + 
						"where (i.isyeri_id = ? or i.merkez_id = ?)\n" + 
						"  and to_date(?, 'dd/mm/yyyy') between\n" + 
						"          coalesce(c.giris_tarihi, to_date(?, 'dd/mm/yyyy')) and\n" + 
						"          coalesce(c.cikis_tarihi, to_date(?, 'dd/mm/yyyy'))", Long.class, null);
	}

	/**
	 * Same as the total worker query but filtered on a single isyeri_id, so it takes one id and
	 * seven values in all.
	 */
	private long countIsci(Long isyeriId, String tarih) {
		return (Long) BDBase.queryForObject(new Object[] {tarih, tarih, tarih, isyeriId, tarih, tarih, tarih},
				null, "select count(distinct c.kisi_id) from s_calisan c\n" + 
						" inner join s_isyeri i\n" + 
						"    on (c.isyeri_id = i.isyeri_id and\n" + 
						"        to_date(?, 'dd/mm/yyyy') between\n" + 
						"          coalesce(i.kan_kap_al_tar, to_date(?, 'dd/mm/yyyy')) and\n" + 
						"          coalesce(i.kan_kap_cik_tar, to_date(?, 'dd/mm/yyyy')))\n" + 
						"where (c.isyeri_id = ?)\n" + 
						"  and to_date(?, 'dd/mm/yyyy') between\n" + 
						"          coalesce(c.giris_tarihi, to_date(?, 'dd/mm/yyyy')) and\n" + 
						"          coalesce(c.cikis_tarihi, to_date(?, 'dd/mm/yyyy'))", Long.class, null);
	}

	/**
	 * Joins membership to current employment and then to a workplace that is valid on the date.
	 * Its ten binds are six dates, the id, then three dates for the membership window.
	 */
	private long countUye(Long isyeriId, String tarih) {
		return (Long) BDBase.queryForObject(new Object[] {tarih, tarih, tarih, tarih, tarih, 
				tarih, isyeriId, tarih, tarih, tarih},
				null, "select count(distinct u.kisi_id) from s_uye u\n" + 
						" inner join s_calisan c\n" + 
						"    on (c.kisi_id = u.kisi_id and\n" + 
						"        to_date(?, 'dd/mm/yyyy') between\n" + 
						"          coalesce(c.giris_tarihi, to_date(?, 'dd/mm/yyyy')) and\n" + 
						"          coalesce(c.cikis_tarihi, to_date(?, 'dd/mm/yyyy')))\n" + 
						" inner join s_isyeri i\n" + 
						"    on (c.isyeri_id = i.isyeri_id and\n" + 
						"        to_date(?, 'dd/mm/yyyy') between\n" + 
						"          coalesce(i.kan_kap_al_tar, to_date(?, 'dd/mm/yyyy')) and\n" + 
						"          coalesce(i.kan_kap_cik_tar, to_date(?, 'dd/mm/yyyy')))\n" + 
						"where (i.isyeri_id = ?)\n" + 
						"  and to_date(?, 'dd/mm/yyyy') between\n" + 
						"      coalesce(u.giris_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')) and\n" + 
						"      coalesce(u.cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy'))", Long.class, null);
	}

	/**
	 * Same as countUye with the group filter, so the id appears twice, giving eleven binds.
	 */
	private long countToplamUye(Long isyeriId, String tarih) {
		return (Long) BDBase.queryForObject(new Object[] {tarih, tarih, tarih, tarih, tarih, 
				tarih, isyeriId, isyeriId, tarih, tarih, tarih},
				null, "select count(distinct u.kisi_id) from s_uye u\n" + 
						" inner join s_calisan c\n" + 
						"    on (c.kisi_id = u.kisi_id and\n" + 
						"        to_date(?, 'dd/mm/yyyy') between\n" + 
						"          coalesce(c.giris_tarihi, to_date(?, 'dd/mm/yyyy')) and\n" + 
						"          coalesce(c.cikis_tarihi, to_date(?, 'dd/mm/yyyy')))\n" + 
						" inner join s_isyeri i\n" + 
						"    on (c.isyeri_id = i.isyeri_id and\n" + 
						"        to_date(?, 'dd/mm/yyyy') between\n" + 
						"          coalesce(i.kan_kap_al_tar, to_date(?, 'dd/mm/yyyy')) and\n" + 
						"          coalesce(i.kan_kap_cik_tar, to_date(?, 'dd/mm/yyyy')))\n" + 
						"where (i.isyeri_id = ? or i.merkez_id = ?)\n" + 
						"  and to_date(?, 'dd/mm/yyyy') between\n" + 
						"      coalesce(u.giris_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')) and\n" + 
						"      coalesce(u.cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy'))", Long.class, null);
	}

	/**
	 * Unlike the other queries, this one binds the ids first. It counts the root and its branches
	 * whose kan_kap window covers the date.
	 */
	private long countIsyeri(Long isyeriId, String tarih) {
		return (Long) BDBase.queryForObject(new Object[] {isyeriId, isyeriId, tarih, tarih, tarih}, null,
				"select count(*)" + 
						"   from s_isyeri" + 
						"  where (merkez_id = ? or isyeri_id = ?)" + 
						"   and to_date(?, 'dd/mm/yyyy')" + 
						"        between coalesce(kan_kap_al_tar, to_date(?, 'dd/mm/yyyy'))" + 
						"            and coalesce(kan_kap_cik_tar, to_date(?, 'dd/mm/yyyy'))", Long.class, null);
	}

}
