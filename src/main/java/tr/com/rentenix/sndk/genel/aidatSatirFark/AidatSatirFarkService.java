/*
 * Lists and saves aidat row differences against the employee records in s_calisan. list swaps the
 * single aidat id for a computed id list when a business filter is present. It then publishes a
 * default date as the request attribute "defaultDate" before the generic list runs. edit fills in
 * a missing exit date from that same getTarih logic, then takes one of three paths on a single
 * connection. It either rebuilds the aidat totals, or marks the row's employee as exited or on
 * unpaid leave, or makes sure person, worker and employee rows exist for the aidat row. All
 * changes commit or roll back together. Outcomes reach the caller through the form's error text.
 */
package tr.com.rentenix.sndk.genel.aidatSatirFark;

import java.sql.Connection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.aidat.AidatForm;
import tr.com.rentenix.sndk.genel.aidat.AidatService;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;

public class AidatSatirFarkService extends AgemCrudService
	{
		/**
		 * Builds the first day of the period as dd/mm/yyyy. Month 3 is padded to "03", giving
		 * "01/03/yyyy". For satirTur "1" the result moves back one day, to the last day of the
		 * previous month.
		 */
		private String getTarih(Long aidatId, String satirTur)
		{
			AidatForm aidat = (AidatForm) BDBase.queryForObject(
					new Object[] { aidatId }, 
					new String[] { "donemYil", "donemAy" },
					"select donem_yil, donem_ay from s_aidat where aidat_id = ?", AidatForm.class, null);
			
			String tarih;
			
			// When the request's isletmeParam is "1", the period comes from the request's
			// donemAyParam and donemYilParam rather than from the s_aidat row.
			if ("1".equals(AgemUtils.getRequestParameter("isletmeParam")))
			{
				tarih = new StringBuilder()
					.append("01")
					.append("/")
					.append(StringUtils.leftPad(AgemUtils.getRequestParameter("donemAyParam"), 2, '0'))
					.append("/")
					.append(StringUtils.leftPad(AgemUtils.getRequestParameter("donemYilParam"), 4, '0'))
					.toString();
			}
			else
			{
				tarih = new StringBuilder()
					.append("01")
					.append("/")
					.append(StringUtils.leftPad(Integer.toString(aidat.getDonemAy().intValue()), 2, '0'))
					.append("/")
					.append(StringUtils.leftPad(Integer.toString(aidat.getDonemYil().intValue()), 4, '0'))
					.toString();
			}
			
			if ("1".equals(satirTur))		// Eksik kalanlar icin, cikis tarihi -1 gun
				tarih = AgemUtils.addDays(tarih, -1);
			
			return tarih;
		}
		
		@Override
		public PagedList list(PagedList pagedList)
		{
			AidatSatirFarkParameterForm form = (AidatSatirFarkParameterForm) pagedList.getParameters();
			
			// Replaces the single id with the ids that AsyaUtil returns for this month, year and
			// merkez. The form is set back on pagedList so that super.list filters by the list.
			if (!AgemUtils.isEmpty(form.getIsletmeParam()))
			{
				form.setAidatIdParam(null);
				form.setAidatIdsParam(AsyaUtil.getInstance().isletmeAidatIds(new Long(form.getDonemAyParam()), new Long(form.getDonemYilParam()), new Long(form.getMerkezIdParam())));
				pagedList.setParameters(form);
			}
			
			String tarih = getTarih(form.getAidatIdParam(), form.getSatirTurParam());
			AgemUtils.putRequestAttribute("defaultDate", tarih);
			
			return super.list(pagedList);
		}
		
		@Override
		public int edit(AgemForm agemForm, boolean saveOperation)
		{
			AidatSatirFarkForm form = (AidatSatirFarkForm) agemForm;
			
			// Only a null exit date is filled in. A value supplied by the user is kept.
			if (form.getCikisTarihi() == null)
				form.setCikisTarihi(getTarih(form.getAidatId(), form.getSatirTur()));
			
			// Every statement below shares this connection, so the commit or the rollback covers
			// all of them at once.
			Connection conn = DBConnectionFactory.getInstance().getConnection(false);
			
			try
			{
				// If this parameter is present with any value, it takes priority over satirTur,
				// and only the aidat records are rebuilt.
				if (AgemUtils.getRequestParameter("toplamlariGuncelle") != null)
				{
					AidatForm aidat = new AidatForm();
					aidat.setAidatId(form.getAidatId());
					
					AidatService.sendikaAidatKayitlariOlustur(aidat, conn);
				}
				else if ("1".equals(form.getSatirTur()))
				{
					// For a row of type "1", the employee is found through the aidat row's
					// calisan_id. That employee is either flagged as on unpaid leave or given the
					// exit date with cikis_nedeni 1.
					if ("1".equals(form.getUcretsizIzinde()))
					{
						BDBase.executeUpdate(
							new Object[]
							{ 
								new SysDate().getValue(), 
								new SysUser().getValue(), 
								form.getAidatId(), 
								form.getAidatSatirId()
							}, 
							"update s_calisan c " + 
							"set ucretsiz_izinde= '1',"  + 
								"son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), " + 
								"son_gunleyen = ? " +
							"where c.calisan_id = " +
							"	(select s.calisan_id from s_aidat_satir s where s.aidat_id = ? and s.aidat_satir_id = ?)", 
							conn);
					}
					else
					{
						BDBase.executeUpdate(
							new Object[]
							{ 
								form.getCikisTarihi(), 
								new SysDate().getValue(), 
								new SysUser().getValue(), 
								form.getAidatId(), 
								form.getAidatSatirId()
							}, 
							"update s_calisan c " + 
							"set cikis_tarihi= to_date(?,'dd/mm/yyyy'), cikis_nedeni = 1 ," + 
								"son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), " + 
								"son_gunleyen = ? " + 
							"where c.calisan_id =  (select s.calisan_id from s_aidat_satir s where s.aidat_id = ? and s.aidat_satir_id = ?)", 
							conn);
					}
				}
				else
				{
					// Kisi bilgisini isci tablosuna yazmak icin lazim.
					KisiForm kisi = (KisiForm) BDBase.queryForObject(
						new Object[] {
							form.getAidatId(), 
							form.getAidatSatirId()
						}, 
						new String[] { "kisiId", "tckNo", "ad", "soyad" },
						"select k.kisi_id, s.tck_no, s.ad, s.soyad from s_aidat_satir s " +
						"     left outer join s_kisi k on (k.tck_no = s.tck_no) " +
						"  where s.aidat_id = ? and s.aidat_satir_id = ?", KisiForm.class, conn);

					
					// The outer join leaves kisiId null when no s_kisi row shares the row's
					// tck_no. yeniIsci records whether new s_isci and s_calisan rows must be
					// added.
					boolean yeniIsci = false;
					
					if (kisi.getKisiId() == null)	// kisi hic olmamis
					{
						BDInsert.getInstance().insert(kisi, conn);
						yeniIsci = true;
					}
					else
					{
						// A null result means the person has no s_isci row yet.
						Integer chk = (Integer) BDBase.queryForObject(new Object[] { kisi.getKisiId() }, null, "select 1 from s_isci where kisi_id = ?", Integer.class, conn);
						
						if (chk == null)		// isci olmamis
							yeniIsci = true;
					}
					
					if (yeniIsci)
					{
						BDBase.executeUpdate(
							new Object[]
							{
								kisi.getKisiId(),
								(String) new SysDate().getValue(), 
								(String) new SysUser().getValue(), 
							}, 
							"insert into s_isci " +
								"(kisi_id,ekleme_tarihi,ekleyen) values (?,to_timestamp(?,'dd/mm/yyyy hh24:mi:ss'),?)", 
							conn);
					}
					else
					{
						// Looks for this person's employee record at the aidat's workplace whose
						// start is on or after cikisTarihi. It keeps only records where the row's
						// exit date is null or not before the record's exit date. Matches are
						// ordered by earliest start first.
						CalisanForm calisan = (CalisanForm) BDBase.queryForObject(
							new Object[] 
							{ 
								form.getAidatSatirId(), 
								kisi.getKisiId(), 
								form.getAidatId(), 
								form.getCikisTarihi()
							}, 
							new String[] { "calisanId", "girisTarihi", "ucretsizIzinde", "aidat", "dayanismaAidati", "cikisTarihi", "cikisNedeni" },
							"select c.calisan_id, to_char(c.giris_tarihi,'dd/mm/yyyy'), s.ucretsiz_izinde, s.tutar, case when s.tur = '2' then 1 else 0 end, " + 
								"     to_char(s.cikis_tarihi,'dd/mm/yyyy'), s.cikis_nedeni  " +
							" from s_aidat a\n" +
							"  join s_aidat_satir s\n" +
							"    on (s.aidat_id = a.aidat_id and s.aidat_satir_id = ?)\n" +
							"  join s_calisan c\n" +
							"    on (c.isyeri_id = a.isyeri_id and c.kisi_id = ?)\n" +
							" where a.aidat_id = ?\n" +
							" and (s.cikis_tarihi is null or s.cikis_tarihi >= c.cikis_tarihi) and to_date(?, 'dd/mm/yyyy') <= c.giris_tarihi \n" +
							" order by c.giris_tarihi asc",
							CalisanForm.class, conn);
						
						if (calisan == null)	// O isyerinde bu kisi[daha once calisan] olmamis
							yeniIsci = true;
						else					// O isyerinde bu kisi daha once calisan olmus, tarih aralikli takipten donulemez.
						{
							// A negative result means cikisTarihi is earlier. For example, day 1
							// against a start on day 15 moves the start back to day 1. Otherwise
							// the stored start is kept. The other columns are copied from the
							// aidat row, and kapsam_disi is cleared.
							int tarihKontrol = AgemUtils.compareDate(form.getCikisTarihi(), calisan.getGirisTarihi());
							
							BDBase.executeUpdate(
								new Object[]
								{ 	
									(tarihKontrol < 0) ? form.getCikisTarihi() : calisan.getGirisTarihi(), 
									calisan.getCikisTarihi(),
									calisan.getUcretsizIzinde(), 
									calisan.getAidat(), 
									calisan.getDayanismaAidati(), 
									calisan.getCikisNedeni(),
									new SysDate().getValue(), 
									new SysUser().getValue(), 
									calisan.getCalisanId() 
								},
								"update s_calisan " +
								"	set giris_tarihi=to_date(?,'dd/mm/yyyy'), " +
								"		cikis_tarihi=to_date(?,'dd/mm/yyyy'),"+
								"		ucretsiz_izinde = ?," +
								"		aidat= ?," +
								"		dayanisma_aidati=?," +
								"		cikis_nedeni=?," +
								"		kapsam_disi = null, " +
								"son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), " +
								"son_gunleyen = ? " +
								" where calisan_id = ?", 
								conn);
						}
					}
					
					// Reached for a new person, for a person with no worker row, or when no
					// matching employee record exists. The new record starts on cikisTarihi, and
					// the other columns are copied from the aidat row and its aidat.
					if (yeniIsci)
					{
						BDBase.executeUpdate(
							new Object[]
							{
								kisi.getKisiId(),
								form.getCikisTarihi(), 
								(String) new SysDate().getValue(), 
								(String) new SysUser().getValue(), 
								form.getAidatSatirId(), 
								form.getAidatId()
							}, 
							"insert into s_calisan " + 
								"(calisan_id, isyeri_id, kisi_id,giris_tarihi,cikis_tarihi,cikis_nedeni,ucretsiz_izinde,aidat,dayanisma_aidati," +
								"ekleme_tarihi,ekleyen) " +
							"select nextval('seq_calisan'), " + 
								"a.isyeri_id, " + 
								"?, " + 
								"to_date(?,'dd/mm/yyyy'), " + 
								"s.cikis_tarihi, " + 
								"s.cikis_nedeni, " + 
								"s.ucretsiz_izinde, " + 
								" s.tutar, " + 
								"case when s.tur = '2' then 1 else 0 end, " +
								"to_timestamp(?,'dd/mm/yyyy hh24:mi:ss'),? " +
							"  from  s_aidat a join s_aidat_satir s on (s.aidat_id = a.aidat_id and s.aidat_satir_id = ?) " + 
							"where s.aidat_id = ?", 
							conn);
					}
				}
				
				DBConnectionFactory.getInstance().commit(conn);
			}
			catch (Exception e)
			{
				// Validation messages are shown to the user as they are. Any other failure prints
				// its stack trace and shows a generic message.
				DBConnectionFactory.getInstance().rollback(conn);
				
				if (e instanceof AgemValidationException)
					form.setError(e.getMessage());
				else
				{
					e.printStackTrace();
					form.setError("Beklenmedik hata...");
				}
				
				// Returns 1 on failure as well as on success, so callers must check the form's
				// error to tell the two apart.
				return 1;
			}
			finally
			{
				DBConnectionFactory.getInstance().close(conn);
			}
			
			return 1;
		}
	}
