/*
 * Lists membership and employment records that contradict each other, grouped by the request's
 * tutarsizlikParam value, and repairs each group in bulk. list picks one of the SQL constants for
 * the chosen category and maps its twelve columns onto UyeTutarsizlikForm through Q_PROPERTIES. It
 * returns either every row or one page at a time with a matching count query. edit reads the same
 * parameter from the request and starts a repair routine that walks a query's rows through a
 * cursor callback, issuing updates or deletes on the connection the query reads through. Each
 * repair that edit starts commits once after the last row, or rolls everything back and throws
 * AgemServiceException if any step fails, and closes its connection in every case.
 */
package tr.com.rentenix.sndk.genel.uyeTutarsizlik;

import java.sql.Connection;
import java.util.List;
import java.util.Vector;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.startup.constant.Constant;

public class UyeTutarsizlikService extends AgemCrudService {

	/**
	 * Finds people with more than one open employment record, meaning one with no cikis_tarihi.
	 * The window count is taken per kisi_id before distinct is applied, and only counts above one
	 * are kept. The count is the ninth column, so it fills the tarih property, and each record's
	 * entry date fills uyelikTarih. calisanId and uyeId stay null.
	 */
	private static final String Q_CIFT_CALISMA_KAYDI = " select uye.kisi_id, null, null, k.ad, k.soyad, k.tck_no, uye.unvan, uye.tanim, uye.sayi::text as say, to_char(uye.giris_tarihi,'dd/mm/yyyy'), uye.sgk_sira_no, uye.sgk_il_kod "
			+ " from  "
			+ " ( select distinct c.kisi_id, c.giris_tarihi, i.unvan, o.tanim, i.sgk_sira_no, i.sgk_il_kod, c.ekleme_tarihi, count(1) over (partition by c.kisi_id) as sayi "
			+ "     from s_calisan c "
			+ "     JOIN s_isyeri i  ON (i.isyeri_id = c.isyeri_id) "
			+ "     JOIN s_org_birim o ON (o.org_birim_id = i.sube) "
			+ "     where c.cikis_tarihi is null "
			+ " ) as uye "
			+ " join s_kisi k on (k.kisi_id = uye.kisi_id) "
			+ " where uye.sayi > 1";
	private static final String Q_CIFT_CALISMA_KAYDI_ORDER = " order by k.ad, k.soyad asc, uye.kisi_id, uye.giris_tarihi asc, uye.ekleme_tarihi asc";


	/**
	 * Selects the same open records as Q_CIFT_CALISMA_KAYDI but returns the ids that
	 * calismaKaydiSil needs. The order by person, then entry date, then insertion date is
	 * required, because that routine treats the first row of each person as the record to keep and
	 * compares every later row against the state built from earlier rows.
	 */
	private static final String Q_AYNI_ISYERI_CIFT_CALISMA_KAYDI = "	select uye.kisi_id, uye.calisan_id, uye.isyeri_id from "
			+ "		( select distinct c.kisi_id, c.calisan_id, c.isyeri_id, c.giris_tarihi, c.ekleme_tarihi, count(1) over (partition by c.kisi_id) as sayi "
			+ "     	  from s_calisan c "
			+ "       	    where c.cikis_tarihi is null "
			+ "   	   ) as uye "
			+ " 	where sayi > 1 "
			+ " 	order by kisi_id, giris_tarihi asc, uye.ekleme_tarihi asc";


	/**
	 * Open memberships (entry validity set, no exit validity) of people flagged with tck_no_hatali
	 * = 1 who also have an open employment record. A person with two open employment records
	 * appears once per record.
	 */
	private static final String Q_UYELIK_TCK_NO_HATALI = " select c.kisi_id, c.calisan_id, u.uye_id, k.ad, k.soyad, k.tck_no, i.unvan, o.tanim, null, to_char(u.giris_gecerlilik_tarihi,'dd/mm/yyyy'), i.sgk_sira_no, i.sgk_il_kod "
			+ " FROM   s_uye u "
			+ "        JOIN s_calisan c "
			+ "          ON (c.kisi_id = u.kisi_id and c.cikis_tarihi IS NULL) "
			+ "        JOIN s_isyeri i "
			+ "          ON (i.isyeri_id = c.isyeri_id ) "
			+ "        JOIN s_org_birim o "
			+ "          ON (o.org_birim_id = i.sube ) "
			+ "        JOIN s_kisi k "
			+ "          ON (k.kisi_id = u.kisi_id and k.tck_no_hatali=1) "
			+ " WHERE    u.giris_gecerlilik_tarihi IS NOT NULL "
			+ "  AND u.cikis_gecerlilik_tarihi IS NULL ";

	private static final String Q_UYELIK_TCK_NO_HATALI_ORDER_BY = " ORDER  BY o.tanim, "
			+ "          i.unvan, "
			+ "          k.ad, "
			+ "          k.soyad";

	/**
	 * Used instead of Q_UYELIK_DUSMESI when Constant.C_ONCEKI_ISSIZLIK is true. Among the person's
	 * employment records that end on or after the membership start, it keeps the one with the
	 * earliest exit that was followed by at least a year without a new start. An open record or a
	 * missing next start counts as today. Example: exit 01/03/2020 and next start 15/06/2021 gives
	 * 15/06/2020 >= 01/03/2020, so the record qualifies if its exit is also a year or more before
	 * today.
	 */
	private static final String Q_UYELIK_DUSMESI_ARAYI_DUSUR = " select c.kisi_id, c.calisan_id, u.uye_id, k.ad, k.soyad, k.tck_no, i.unvan, o.tanim, to_char(c.cikis_tarihi,'dd/mm/yyyy'), to_char(u.giris_gecerlilik_tarihi,'dd/mm/yyyy'), i.sgk_sira_no, i.sgk_il_kod "
			+ " from s_uye u "
			+ "  join s_calisan c on (c.kisi_id = u.kisi_id and c.calisan_id in "
			+ "	( select calisan_id\n"
			+ "      from (select c1.calisan_id,\n"
			+ "                   coalesce(c1.giris_tarihi,current_date) as giris_tarihi,\n"
			+ "                   coalesce(c1.cikis_tarihi,current_date) as cikis_tarihi,\n"
			+ "                   (select MIN(COALESCE(c2.giris_tarihi, current_date))\n"
			+ "                      from s_calisan c2\n"
			+ "                     where c2.kisi_id = c1.kisi_id \n"
			+ "                       and coalesce(c2.cikis_tarihi, current_date) >\n"
			+ "                           c1.cikis_tarihi) as giris\n"
			+ "              from s_calisan c1\n"
			+ "             where c1.kisi_id = c.kisi_id and coalesce(c1.cikis_tarihi, current_date) >= u.giris_gecerlilik_tarihi) as liste\n"
			+ "     where coalesce(liste.giris, current_date) - interval '1 year' >= liste.cikis_tarihi\n"
			+ "     order by liste.cikis_tarihi asc offset 0 limit 1))"
			+ "  join s_isyeri i on (i.isyeri_id = c.isyeri_id)  "
			+ " join s_org_birim o on (o.org_birim_id = i.sube)  "
			+ " join s_kisi k on (k.kisi_id = c.kisi_id) "
			+ " where u.giris_gecerlilik_tarihi is not null and u.cikis_gecerlilik_tarihi is null "
			+ " and coalesce(c.cikis_tarihi,current_date) <= current_date - interval '1 year' ";

	/**
	 * For each open membership, joins the person's employment record that sorts first by exit date
	 * descending with nulls first: an open record if one exists, otherwise the latest exit. The
	 * final filter turns an open record into today, which is never a year before today. Only
	 * people whose last employment ended at least a year ago are listed, and the exit date fills
	 * tarih.
	 */
	private static final String Q_UYELIK_DUSMESI = " select c.kisi_id, c.calisan_id, u.uye_id, k.ad, k.soyad, k.tck_no, i.unvan, o.tanim, to_char(c.cikis_tarihi,'dd/mm/yyyy'), to_char(u.giris_gecerlilik_tarihi,'dd/mm/yyyy'), i.sgk_sira_no, i.sgk_il_kod "
			+ " from s_uye u "
			+ "  join s_calisan c on (c.kisi_id = u.kisi_id and c.calisan_id = (select c2.calisan_id from s_calisan c2 where c2.kisi_id = u.kisi_id order by c2.cikis_tarihi desc nulls first offset 0 limit 1))"
			+ "  join s_isyeri i on (i.isyeri_id = c.isyeri_id)  "
			+ " join s_org_birim o on (o.org_birim_id = i.sube)  "
			+ " join s_kisi k on (k.kisi_id = c.kisi_id) "
			+ " where u.giris_gecerlilik_tarihi is not null and u.cikis_gecerlilik_tarihi is null "
			+ " and coalesce(c.cikis_tarihi,current_date)  <= current_date - interval '1 year' ";
	private static final String Q_UYELIK_DUSMESI_ORDER = " order by o.tanim, i.unvan, k.ad, k.soyad";
	
	/**
	 * People holding more than one open membership; the count is the tenth column and so fills
	 * uyelikTarih. Q_FAZLA_UYELIK_BY_KISI can be appended because this query ends with the join
	 * and has no where clause of its own.
	 */
	private static final String Q_FAZLA_UYELIK = "select uye.kisi_id, null, null, k.ad, k.soyad, k.tck_no, null, null, null, uye.sayi::text, null, null "
			+ " from ( "
			+ "select u.kisi_id, count(*) as sayi"
			+ "          from s_uye u "
			+ "         where u.giris_gecerlilik_tarihi is not null and u.cikis_gecerlilik_tarihi is null"
			+ " group by u.kisi_id having count(*) > 1"
			+ "       ) as uye "
			+ "  join s_kisi k on (k.kisi_id = uye.kisi_id)";
	private static final String Q_FAZLA_UYELIK_BY_KISI = " where k.kisi_id = ? ";
	private static final String Q_FAZLA_UYELIK_ORDER = " order by k.ad, k.soyad asc";
	
	/**
	 * Employment records closed with the exit reason bound to the placeholder, for people who
	 * still hold an open membership. A record is excluded when the person has another employment
	 * record that starts after this exit or is still open. The exit date fills tarih, which
	 * uyelikDusur then writes as the membership exit date.
	 */
	private static final String Q_UYE_GECERSIZ_OLANLAR = " select c.kisi_id, c.calisan_id, u.uye_id, k.ad, k.soyad, k.tck_no, i.unvan, o.tanim, to_char(c.cikis_tarihi,'dd/mm/yyyy'), to_char(u.giris_gecerlilik_tarihi,'dd/mm/yyyy'), i.sgk_sira_no, i.sgk_il_kod "
			+ "  from s_calisan c "
			+ "      join s_uye u on (u.kisi_id = c.kisi_id and u.giris_gecerlilik_tarihi is not null and u.cikis_gecerlilik_tarihi is null) "
			+ "      join s_isyeri i on (i.isyeri_id = c.isyeri_id) "
			+ "      join s_org_birim o on (o.org_birim_id = i.sube) "
			+ "      join s_kisi k on (k.kisi_id = c.kisi_id) "
			+ " where c.cikis_tarihi is not null and c.cikis_nedeni = ? "
			+ " and not exists ( select 1 from s_calisan c2 where c2.kisi_id = c.kisi_id and c2.calisan_id != c.calisan_id and (c2.giris_tarihi > c.cikis_tarihi or c2.cikis_tarihi is null))";
	
	private static final String Q_UYE_GECERSIZ_OLANLAR_ORDER = " order by o.tanim, i.unvan, k.ad, k.soyad";

	/**
	 * Column-to-property map shared by every listing query and by the repair cursors. Each query
	 * must select exactly twelve columns in this order, which is why unused positions hold null.
	 */
	private static final String[] Q_PROPERTIES = 
			new String[] {"kisiId", "calisanId", "uyeId", "ad", "soyad", "tckNo", "isyeriUnvan", "sube", "tarih", "uyelikTarih", "sgkSiraNo", "sgkIlKod"};

	@Override
	public PagedList list(PagedList form) {
		UyeTutarsizlikParameterForm f = (UyeTutarsizlikParameterForm)form.getParameters();
		// A page size of zero or less returns every row in one list. Otherwise the paged branch
		// runs the same query, with a count query that wraps the unordered base query in a
		// subselect.
		if(form.getPageSize().intValue() <= 0) {
			// emekli and olum share one query and differ only in the exit reason bound to it, 2
			// and 3 respectively.
			if("emekli".equals(f.getTutarsizlikParam())) {
				form.setList((List)BDBase.queryForList(
						new Object[] {Integer.valueOf(2)},
						Q_PROPERTIES, Q_UYE_GECERSIZ_OLANLAR + Q_UYE_GECERSIZ_OLANLAR_ORDER,
						UyeTutarsizlikForm.class, null));
			} else if("olum".equals(f.getTutarsizlikParam())) {
				form.setList((List)BDBase.queryForList(
						new Object[] {Integer.valueOf(3)},
						Q_PROPERTIES, Q_UYE_GECERSIZ_OLANLAR + Q_UYE_GECERSIZ_OLANLAR_ORDER,
						UyeTutarsizlikForm.class, null));
			} else if("fazlaUyelik".equals(f.getTutarsizlikParam())) {
                form.setList((List)BDBase.queryForList(null, Q_PROPERTIES, Q_FAZLA_UYELIK + Q_FAZLA_UYELIK_ORDER, UyeTutarsizlikForm.class, null));
            } else if("12Aylik".equals(f.getTutarsizlikParam())) {
				// The same constant choice is repeated in the paged branch and in edit, so listing
				// and repair select rows with the same query.
				form.setList((List)BDBase.queryForList(
						null, Q_PROPERTIES, 
						(Constant.C_ONCEKI_ISSIZLIK ? Q_UYELIK_DUSMESI_ARAYI_DUSUR : Q_UYELIK_DUSMESI) + Q_UYELIK_DUSMESI_ORDER, 
						UyeTutarsizlikForm.class, null));
			} else if("gecersizTckNo".equals(f.getTutarsizlikParam())) {
				form.setList((List)BDBase.queryForList(null, Q_PROPERTIES, Q_UYELIK_TCK_NO_HATALI + Q_UYELIK_TCK_NO_HATALI_ORDER_BY, UyeTutarsizlikForm.class, null));
			} else if("ciftCalismaKaydi".equals(f.getTutarsizlikParam())) {
				form.setList((List)BDBase.queryForList(null, Q_PROPERTIES, Q_CIFT_CALISMA_KAYDI + Q_CIFT_CALISMA_KAYDI_ORDER, UyeTutarsizlikForm.class, null));
			} else {
				throw new AgemValidationException("Geçersiz sorgu parametresi...");
			}
		} else {
			if("emekli".equals(f.getTutarsizlikParam())) {
				form = BDBase.queryForPagedList(form, 
						new Object[] {Integer.valueOf(2)},
						Q_PROPERTIES, Q_UYE_GECERSIZ_OLANLAR + Q_UYE_GECERSIZ_OLANLAR_ORDER,
						"select count(*) from (" + Q_UYE_GECERSIZ_OLANLAR + ") as COUNT_T",
						UyeTutarsizlikForm.class, null);
			} else if("olum".equals(f.getTutarsizlikParam())) {
				form = BDBase.queryForPagedList(form, 
						new Object[] {Integer.valueOf(3)},
						Q_PROPERTIES, Q_UYE_GECERSIZ_OLANLAR + Q_UYE_GECERSIZ_OLANLAR_ORDER,
						"select count(*) from (" + Q_UYE_GECERSIZ_OLANLAR + ") as COUNT_T",
						UyeTutarsizlikForm.class, null);
			} else if("fazlaUyelik".equals(f.getTutarsizlikParam())) {
				form = BDBase.queryForPagedList(form,
	                null,
	                Q_PROPERTIES, Q_FAZLA_UYELIK + Q_FAZLA_UYELIK_ORDER,
	                "select count(*) from (" + Q_FAZLA_UYELIK + ") as COUNT_T",
	                UyeTutarsizlikForm.class, null);
			} else if("12Aylik".equals(f.getTutarsizlikParam())) {
				form = BDBase.queryForPagedList(form,
						null,
						Q_PROPERTIES, (Constant.C_ONCEKI_ISSIZLIK ? Q_UYELIK_DUSMESI_ARAYI_DUSUR : Q_UYELIK_DUSMESI) + Q_UYELIK_DUSMESI_ORDER,
						"select count(*) from (" + (Constant.C_ONCEKI_ISSIZLIK ? Q_UYELIK_DUSMESI_ARAYI_DUSUR : Q_UYELIK_DUSMESI) + ") as COUNT_T",
						UyeTutarsizlikForm.class, null);
			} else if("gecersizTckNo".equals(f.getTutarsizlikParam())) {
				form = BDBase.queryForPagedList(form, 
					  null,
					  Q_PROPERTIES, Q_UYELIK_TCK_NO_HATALI + Q_UYELIK_TCK_NO_HATALI_ORDER_BY, 
					  "select count(*) from (" + Q_UYELIK_TCK_NO_HATALI + ") as COUNT_T", 
					  UyeTutarsizlikForm.class, null);
			} else if("ciftCalismaKaydi".equals(f.getTutarsizlikParam())) {
				form = BDBase.queryForPagedList(form, 
					  null,
					  Q_PROPERTIES, Q_CIFT_CALISMA_KAYDI + Q_CIFT_CALISMA_KAYDI_ORDER, 
					  "select count(*) from (" + Q_CIFT_CALISMA_KAYDI + ") as COUNT_T", 
					  UyeTutarsizlikForm.class, null);
			} else {
				throw new AgemValidationException("Geçersiz sorgu parametresi...");
			}
		}
		return form;
	}
	
	/**
	 * Returns -1 in every case. The outcome shows up as committed changes, as an
	 * AgemServiceException thrown by a repair routine, or as the error message set on the form.
	 */
	@Override
	public int edit(AgemForm form, boolean validate) {
		// The category is read from the request rather than from the form, so callers must send
		// tutarsizlikParam as a request parameter. gecersizTckNo has no branch here and falls to
		// the error case, which casts the form to JsonMessageForm.
		String param = AgemUtils.getRequestParameter("tutarsizlikParam");
		
		if("emekli".equals(param)) {
			// The second argument is the employment exit reason bound into Q_UYE_GECERSIZ_OLANLAR,
			// and the third is the membership exit reason written to s_uye. So emekli reads 2 and
			// writes 23, and olum reads 3 and writes 21.
			uyelikDusur(Q_UYE_GECERSIZ_OLANLAR, 2, 23);
		} else if("olum".equals(param)) {
			uyelikDusur(Q_UYE_GECERSIZ_OLANLAR, 3, 21);
		} else if("fazlaUyelik".equals(param)) {
            fazlaUyelikKapat(null);
		} else if("12Aylik".equals(param)) {
			// The 12Aylik queries have no placeholder, so no reason is bound. Passing 22 makes the
			// cursor move each exit date forward before writing it.
			uyelikDusur((Constant.C_ONCEKI_ISSIZLIK ? Q_UYELIK_DUSMESI_ARAYI_DUSUR : Q_UYELIK_DUSMESI),
					null, 22);
		} else if("ciftCalismaKaydi".equals(param)) {
			calismaKaydiSil(Q_AYNI_ISYERI_CIFT_CALISMA_KAYDI);
		} else {
			((JsonMessageForm)form).setError("Hatalı Parametre!..");
		}
		return -1;
	}
	
	/**
	 * Row holder for Q_AYNI_ISYERI_CIFT_CALISMA_KAYDI, filled through the kisiId, calisanId and
	 * isyeriId properties.
	 */
	public static class CalismaKaydiSilmeForm {
		private Long kisiId;
		private Long calisanId;
		private Long isyeriId;

		public Long getKisiId() {
			return kisiId;
		}
		public void setKisiId(Long kisiId) {
			this.kisiId = kisiId;
		}
		public Long getCalisanId() {
			return calisanId;
		}
		public void setCalisanId(Long calisanId) {
			this.calisanId = calisanId;
		}
		public Long getIsyeriId() {
			return isyeriId;
		}
		public void setIsyeriId(Long isyeriId) {
			this.isyeriId = isyeriId;
		}
	}
	
	private void calismaKaydiSil(final String query) {
		final Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		 // When ciftKayitTekeIndirParam is "1", extra open records at a different workplace are
		 // closed one after another instead of kept. Otherwise only repeats of a workplace already
		 // seen for the person are deleted.
		 final boolean ciftKayitTekeIndir = "1".equals(AgemUtils.getRequestParameter("ciftKayitTekeIndirParam"));
		 String[] props = new String[]{"kisiId", "calisanId", "isyeriId"};
		 
		try {
				BDBase.queryForList(null, props, query, 
					CalismaKaydiSilmeForm.class, new BDCursorInterface() {
						// Per-person state carried across rows: the person being processed, the
						// record currently kept open, and that record's workplace. -1 marks that
						// no person has been seen yet.
						long kisiIdKontrol = -1;
						long calisanIdKontrol = -1;
						long isyeriIdKontrol = -1;
						 
						// Workplaces recorded for the current person, cleared when a new person
						// starts. Rows handled by the closing branch are not added.
						Vector<Long> isyeriIdV = new Vector<Long>();
						
						public boolean execute(Object o) 
						{
							CalismaKaydiSilmeForm t = (CalismaKaydiSilmeForm)o;
							
							// && binds tighter than ||. A row of the current person is deleted
							// when its workplace was already seen with closing mode off, or when
							// it matches the kept record's workplace. Example with closing mode
							// off and rows A(w1), B(w2), C(w1) for one person: A and B are kept,
							// and C is deleted.
							if( (kisiIdKontrol == t.getKisiId().longValue()) &&
								(isyeriIdV.contains(t.getIsyeriId()) && !ciftKayitTekeIndir ||
								 isyeriIdKontrol == t.getIsyeriId().longValue() )
							  )
							{
								BDBase.executeUpdate(
										new Object[]{t.getCalisanId()},
										"delete from s_calisan where calisan_id = ?", connection);
							}
							else if (ciftKayitTekeIndir && (kisiIdKontrol == t.getKisiId().longValue()))
							{
								// Closes the previously kept record by setting its exit date to
								// the day before this row's entry date. The first placeholder
								// feeds the subquery with this row's id, and the last targets
								// calisanIdKontrol. With closing mode on and rows A(w1), B(w2),
								// C(w1): A is closed the day before B starts, then B the day
								// before C starts, and C stays open.
								BDBase.executeUpdate(
										new Object[]{t.getCalisanId(),
													new SysDate().getValue(), new SysUser().getValue(),
													Long.valueOf(calisanIdKontrol)
										},
										"update s_calisan set cikis_tarihi = (select c.giris_tarihi-1 from s_calisan c where c.calisan_id = ?),"
										+ "   son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = ? "
										+ " where calisan_id = ?",
										connection);

								// This row becomes the kept record, so the next row of the same
								// person is compared against it and, if needed, closes it.
								calisanIdKontrol = t.getCalisanId();
								isyeriIdKontrol = t.getIsyeriId();
							}
							else
							{
								// The first row of a new person resets the state and is kept. With
								// closing mode off, a later row at an unseen workplace also lands
								// here and is kept alongside the earlier ones.
								if (kisiIdKontrol != t.getKisiId().longValue())
								{
									isyeriIdV.clear();
									kisiIdKontrol = t.getKisiId();
								}
								isyeriIdKontrol = t.getIsyeriId();
								
								isyeriIdV.add(t.getIsyeriId());
								calisanIdKontrol = t.getCalisanId();
							}
							return false;
						}
					}, connection
				);              
				// Commits only after the cursor has gone through every row, so all deletes and
				// closes for all people form one transaction.
				DBConnectionFactory.getInstance().commit(connection);
		}
		catch (Exception e) {
			// Any failure, including one inside a cursor update, undoes every change made so far
			// before the exception is rethrown as AgemServiceException.
			DBConnectionFactory.getInstance().rollback(connection);        
	        e.printStackTrace();
			throw new AgemServiceException("Tutarsızlık düzeltilirken oluşturulurken hata oluştu...");
		}
		finally {    
			DBConnectionFactory.getInstance().close(connection);
		}		
	}
	
	/**
	 * Closes one membership per row using the exit reason given by uyelikDusur. cikisNedeni and
	 * conn are assigned by that method after construction and must be set before the query runs.
	 */
	private class UyelikDusurCursor implements BDCursorInterface
	{
		private Integer cikisNedeni;
		private Connection conn;
		/**
		 * Captured once when the cursor is created, so every row updated in one run gets the same
		 * timestamp and user.
		 */
		private String gunlemeTarihi = (String)new SysDate().getValue();
		private String gunleyen = (String)new SysUser().getValue();

		public boolean execute(Object o) 
		{
			UyeTutarsizlikForm t = (UyeTutarsizlikForm)o;
			// Rows without a membership id or an exit date are skipped, leaving that membership
			// open.
			if(t.getUyeId() != null && t.getTarih() != null)
			{
				String uyelikDusmeTarihi = t.getTarih(); 
				if(cikisNedeni.intValue() == 22) {
					// 12 aylık düşmede çıkış tarihi bir yıl sonrası olarak alınır
					uyelikDusmeTarihi = AgemUtils.addYears(uyelikDusmeTarihi, 1);
				}
				// The application and validity exit dates are both set to the same day, parsed as
				// dd/mm/yyyy to match the format the queries produce with to_char.
				BDBase.executeUpdate(
						new Object[]{uyelikDusmeTarihi, uyelikDusmeTarihi, cikisNedeni, gunlemeTarihi, gunleyen, t.getUyeId()},
						"update s_uye set "
						+ "    cikis_basvuru_tarihi=to_date(?,'dd/mm/yyyy'), "
						+ "   cikis_gecerlilik_tarihi=to_date(?,'dd/mm/yyyy'), "
						+ "   cikis_nedeni = ?, "
						+ "   son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), "
						+ "   son_gunleyen = ?"
						+ "	 where uye_id = ?",
						conn);
			}
			return false;
		}
	}
	
	/**
	 * neden is the value bound to the query's placeholder, or null for queries without one.
	 * cikisNedeni is written to each closed membership.
	 */
	private void uyelikDusur(final String query, final Integer neden, final Integer cikisNedeni) {
		final Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		UyelikDusurCursor uyelikDusurCursor = new UyelikDusurCursor();
		uyelikDusurCursor.conn = connection;
		uyelikDusurCursor.cikisNedeni = cikisNedeni;

		try {
			// The cursor holds the same connection, so its updates join the query's transaction
			// and are committed or rolled back together.
			BDBase.queryForList(
					neden == null ? null : new Object[] {neden},
					Q_PROPERTIES, query, UyeTutarsizlikForm.class, uyelikDusurCursor, connection);
			DBConnectionFactory.getInstance().commit(connection);
		}
		catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);        
			e.printStackTrace();
			throw new AgemServiceException("Tutarsızlık düzeltilirken oluşturulurken hata oluştu...");
		}
		finally {    
			DBConnectionFactory.getInstance().close(connection);
		}
	}

	/**
	 * Walks one person's open memberships from the newest application date to the oldest. The
	 * newest stays open, and each older one is closed with reason 9 on the day before the next
	 * newer one was applied for. Example: applications 01/05/2023, 10/02/2021 and 03/03/2019 leave
	 * the first open, close the second on 30/04/2023 and close the third on 09/02/2021.
	 */
	private class FazlaUyelikKapatCursor implements BDCursorInterface
	{
		private String gunlemeTarihi = (String)new SysDate().getValue();
		private String gunleyen = (String)new SysUser().getValue();
		private String tarih; 
		private Connection conn;

		public boolean execute(Object o) 
		{
			UyeTutarsizlikForm t = (UyeTutarsizlikForm)o;
			// tarih is null only on a person's first row, so the newest membership is never
			// updated. The caller must reset tarih to null before each person.
			if(tarih != null) 
			{
				tarih = AgemUtils.addDays(tarih, -1);
				BDBase.executeUpdate(
						new Object[]{tarih, tarih, Integer.valueOf(9), gunlemeTarihi, gunleyen, t.getUyeId()},
						"update s_uye set "
						+ "    cikis_basvuru_tarihi=to_date(?,'dd/mm/yyyy'), "
						+ "   cikis_gecerlilik_tarihi=to_date(?,'dd/mm/yyyy'), " 
						+ "   cikis_nedeni = ?, "
						+ "   son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), "
						+ "   son_gunleyen = ?"
						+ "	 where uye_id = ?", 
						conn);
			}
			// Remembers this membership's application date so it can close the next, older row.
			tarih = t.getTarih();
			return false;
		}
	}
	
	/**
	 * For each person listed by Q_FAZLA_UYELIK, runs a nested query on the same connection that
	 * feeds that person's memberships to one shared FazlaUyelikKapatCursor. The nested query skips
	 * memberships without an application date, so those stay open even though the outer count
	 * includes them.
	 */
	private class FazlaUyelikSorgulaCursor implements BDCursorInterface
	{
		FazlaUyelikKapatCursor kapatCursor = new FazlaUyelikKapatCursor();
		private Connection conn;
		public boolean execute(Object o) 
		{
			UyeTutarsizlikForm t = (UyeTutarsizlikForm)o;
			if(t.getKisiId() != null)
			{
				// Resetting tarih stops the previous person's last date from closing this person's
				// newest membership.
				kapatCursor.tarih = null;
				kapatCursor.conn = conn;
				BDBase.queryForList(
						new Object[] {t.getKisiId()},
						new String[]{"uyeId", "tarih"}, 
						" select u.uye_id, to_char(u.giris_basvuru_tarihi,'dd/mm/yyyy') "
						+ "         from s_uye u "
						+ "         where u.kisi_id = ? and u.giris_basvuru_tarihi is not null "
							+ "and u.giris_gecerlilik_tarihi is not null and u.cikis_gecerlilik_tarihi is null order by u.giris_basvuru_tarihi desc ",
						UyeTutarsizlikForm.class, kapatCursor, conn);
			}
			return false;
		}
	}
	
	/**
	 * Works on a connection owned by the caller and neither commits nor closes it. A null kisiId
	 * processes every person with extra memberships; otherwise the appended where clause restricts
	 * the outer query to that person.
	 */
	public void fazlaUyelikKapat(Long kisiId, Connection connection)  {
		FazlaUyelikSorgulaCursor sorgulaCursor = new FazlaUyelikSorgulaCursor();
		sorgulaCursor.conn = connection;
		BDBase.queryForList(
				kisiId == null ? null : new Object[] {kisiId},
				Q_PROPERTIES, 
				kisiId == null ? Q_FAZLA_UYELIK : Q_FAZLA_UYELIK + Q_FAZLA_UYELIK_BY_KISI,
				UyeTutarsizlikForm.class, sorgulaCursor, connection);
	}
	
	/**
	 * Opens its own connection and commits after all memberships are closed. On any failure it
	 * rolls back and throws AgemServiceException. edit calls it with null to cover everyone.
	 */
	public void fazlaUyelikKapat(Long kisiId)  {
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		try {
			fazlaUyelikKapat(kisiId, connection);
			DBConnectionFactory.getInstance().commit(connection);
		}
		catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);        
			e.printStackTrace();
			throw new AgemServiceException(
				"Fazla Üyelik kapatılırken hata oluştu...");
		} 
		finally 
		{
			DBConnectionFactory.getInstance().close(connection);    
		}
	}	
}
