/*
 * Creates, updates, reads, lists and deletes union membership rows (s_uye) together with the
 * person, worker and employment rows they depend on. The public add(AgemForm) runs the
 * four-argument add on one connection and then commits or rolls back. That add reuses or inserts
 * the person by TCK number and the worker by person id, and may record employment. It then
 * resolves overlaps with earlier memberships, fills the archive number and former union, inserts
 * or updates the membership, and writes an HTML management log entry. Both delete paths copy rows
 * into s_silinen_uye before removing them from s_uye.
 */
package tr.com.rentenix.sndk.genel.uye;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.displaytag.properties.SortOrderEnum;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.MobileUserContext;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanParameterForm;
import tr.com.rentenix.sndk.genel.calisan.CalisanService;
import tr.com.rentenix.sndk.genel.digerSendikadanCekilme.DigerSendikadanCekilmeForm;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.sndk.genel.uyeTutarsizlik.UyeTutarsizlikService;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;
import tr.com.rentenix.sndk.ws.mobile.impl.WebServiceUtil;
import tr.com.rentenix.startup.constant.Constant;

/**
 * Only list is handled through super.list here, after a default sort is set; the other CRUD
 * operations are implemented in this class.
 */
public class UyeService extends AgemCrudService {
	
	@Override
	public void add(AgemForm form)
	{
		UyeForm f = (UyeForm) form;
		Connection connection = null;
		try
		{
			connection = DBConnectionFactory.getInstance().getConnection(false);
			add(f, connection);
			DBConnectionFactory.getInstance().commit(connection);
		}
		catch (Exception e)
		{
			DBConnectionFactory.getInstance().rollback(connection);
			if(e instanceof RuntimeException){
				throw (RuntimeException) e;
			} else {
				throw new AgemValidationException("Beklenmedik hata.");
			}
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
	}
	
	/**
	 * Defaults cakismadaKapat to true, so an overlapping earlier membership shifts this one's
	 * validity start instead of aborting.
	 */
	public void add(UyeForm f, Connection connection) throws InstantiationException,
			IllegalAccessException
	{
		add(f, true, connection);
	}
	
	/**
	 * Defaults calisanIsle to true, so employment rows are handled through calismaHayati.
	 */
	public void add(UyeForm f, boolean cakismadaKapat, Connection connection) throws InstantiationException,
			IllegalAccessException
	{
		add(f, cakismadaKapat, true, connection);
	}
	
	/**
	 * Core save. It runs on the caller's connection and never commits. If cakismadaKapat is false,
	 * an overlap throws AgemServiceException. If calisanIsle is false, the s_calisan rows are left
	 * untouched. The approval fields are settled before validate runs, so validation sees the
	 * values that will actually be stored.
	 */
	public void add(UyeForm f, boolean cakismadaKapat, boolean calisanIsle, Connection connection) throws InstantiationException,
			IllegalAccessException
	{
		// The right is checked once and decides both branches below; super users keep whatever
		// approval values the form carries.
		boolean right = RightAuthorization.getInstance().isAccessible("uye.super");
		
		// Without the super right, approval fields cannot be set or changed
		if(f.getUyeId() != null && !right){
			// For an existing record, the stored row supplies the four approval fields, so a
			// non-super user's edits to them are discarded.
			UyeForm k = BDSelect.getInstance().selectByKey(f, connection);
			f.setGirisOnayTarihi(k.getGirisOnayTarihi());
			f.setGirisGecerlilikTarihi(k.getGirisGecerlilikTarihi());
			f.setGirisYkKararNo(k.getGirisYkKararNo());
			f.setGirisArsivReferansNo(k.getGirisArsivReferansNo());
		} else if(!right){
			// A new record saved without the super right cannot arrive approved, so it is stored
			// as an unapproved application.
			f.setGirisOnayTarihi(null);
			f.setGirisGecerlilikTarihi(null);
			f.setGirisYkKararNo(null);
			f.setGirisArsivReferansNo(null);
		}
		
		String message = f.validate();
		if (message != null)
			throw new AgemValidationException(message);

		// The person is matched by TCK number only. The form's person is inserted only when no
		// match exists, so other person fields on the form do not change an existing person.
		KisiForm kisi = new KisiForm();
		kisi.setTckNo(f.getIsci().getKisi().getTckNo());
		kisi = BDSelect.getInstance().select(kisi, connection);
		if (kisi == null)
		{
			kisi = f.getIsci().getKisi();
			BDInsert.getInstance().insert(kisi, connection);
		}

		// The membership always points at the stored or newly inserted person, never at a kisiId
		// the form may have carried.
		f.setKisiId(kisi.getKisiId());

		IsciForm isci = new IsciForm();
		isci.setKisiId(kisi.getKisiId());
		// The worker row is keyed by person id. When it is missing, a new one is created with only
		// the form's gender copied; other worker fields on the form are not saved here.
		isci = BDSelect.getInstance().selectByKey(isci, connection);
		if (isci == null)
		{
			isci = new IsciForm();
			isci.setKisiId(kisi.getKisiId());
			isci.setKisi(kisi);
			isci.setCinsiyet(f.getIsci().getCinsiyet());
			BDInsert.getInstance().insert(isci, connection);
		}
		
		// Runs before the overlap check and before the membership write, on the same connection.
		if(calisanIsle) calismaHayati(f, connection);
		
		// An overlapping earlier membership either aborts or shifts the validity start past its end
		if(!AgemUtils.isEmpty(f.getGirisOnayTarihi())){
			// Finds another membership of the same person whose validity range contains the
			// approval date. It takes the one with the latest exit date. A new record passes -1 as
			// the excluded id, so none of the person's memberships is skipped. Ranges with a null
			// exit date never satisfy BETWEEN, so open memberships are not found here. Example:
			// approval 10/03/2020 inside 01/01/2019–31/12/2020 returns 31/12/2020.
			String oncekiUyelikCikisGecerlilikTarihi = (String) BDBase.queryForObject(
					new Object[] { f.getKisiId(), f.getUyeId() == null ? -1 : f.getUyeId(), f.getGirisOnayTarihi() }, 
					null,
					"select to_char(u.cikis_gecerlilik_tarihi,'dd/mm/yyyy') from s_uye u where u.kisi_id = ? and u.uye_id != ? " +
					" and to_date(?,'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and u.cikis_gecerlilik_tarihi order by u.cikis_gecerlilik_tarihi desc offset 0 limit 1", String.class, connection);
			
			if(!AgemUtils.isEmpty(oncekiUyelikCikisGecerlilikTarihi)){
				if(!cakismadaKapat){throw new AgemServiceException("Çakışan üyelik var.");}
				// The new validity starts the day after the overlapping membership ends:
				// 31/12/2020 becomes 01/01/2021.
				f.setGirisGecerlilikTarihi(AgemUtils.addDays(oncekiUyelikCikisGecerlilikTarihi, 1));
			}
		}
		
		UyeForm old = null;
		// An archive reference is drawn from the sequence only when none was given and the
		// numbering constant is on.
		if (AgemUtils.isEmpty(f.getGirisArsivReferansNo()) && Constant.C_ARSIV_NO_SIRADAN_AL)
			f.setGirisArsivReferansNo(AsyaUtil.getInstance().siradanArsivReferansNo(connection));		
		// The former-union lookup runs only when the form names no union, so an explicit sendikaId
		// is never overwritten.
		if(AgemUtils.isEmpty(f.getSendikaId())) eskiSendikaBilgileri(f, connection);
		
		if (f.getUyeId() == null)
		{
			BDInsert.getInstance().insert(f, connection);
		}
		else
		{
			// The pre-update row is kept as old so the log can tell which approval and exit fields
			// are newly set.
			old = BDSelect.getInstance().selectByKey(f, connection);
			// If no row matched the key, the form is inserted with its given id. old is then null,
			// so the log treats it as a new record.
			if(BDUpdate.getInstance().update(f, connection) == 0){
				BDInsert.getInstance().insert(f, connection);
			}
		}
		
		if(!AgemUtils.isEmpty(f.getGirisOnayTarihi())){
			// Runs after the write so the new or updated membership is already visible to the
			// excess-membership closing.
			new UyeTutarsizlikService().fazlaUyelikKapat(f.getKisiId(), connection);
		}
		
		yonetimLog(f, old, connection);
	}

	@Override
	public int edit(AgemForm form)
	{
		UyeForm f = (UyeForm) form;
		UyeForm kayitli = f.getUyeId() == null ? null : BDSelect.getInstance().selectByKey(f);
		if((!AgemUtils.isEmpty(f.getGirisGecerlilikTarihi()) || (kayitli != null && !AgemUtils.isEmpty(kayitli.getGirisGecerlilikTarihi())))
				&& !RightAuthorization.getInstance().isAccessible("uye.super")){
			throw new AgemValidationException("Onaylanmış üyelikleri değiştirmeye yetkiniz yok.");
		}
		add(form);
		return 1;
	}

	/**
	 * When no uyeId is given but kisiId is, and the request is not flagged as a new record with
	 * _YENI_KAYIT=1, the person's highest uye_id is loaded. If no membership row is found, the
	 * original form g is returned. The worker is looked up by g's kisiId when present, otherwise
	 * by the loaded record's, and kisiId is then taken from that worker.
	 */
	public AgemForm select(UyeForm f, Connection conn)
	{
		UyeForm g = f;
		if( AgemUtils.isEmpty(f.getUyeId()) && !AgemUtils.isEmpty(f.getKisiId()) ){
			if(!"1".equals(AgemUtils.getRequestParameter("_YENI_KAYIT"))){
				Long uyeId = (Long) BDBase.queryForObject(new Long[] { f.getKisiId() }, null, "select uye_id from s_uye where kisi_id = ? order by uye_id desc" , Long.class, null);
				f.setUyeId(uyeId);
			}
		}
		
		f = BDSelect.getInstance().selectByKey(f, conn);
		if(f == null)
			f = g;
		IsciForm isci = new IsciForm();
		
		if (g.getKisiId() != null)
		{
			isci.setKisiId(g.getKisiId());
			isci = BDSelect.getInstance().selectByKey(isci, conn);
		}
		else
		{
			isci.setKisiId(f.getKisiId());
			isci = BDSelect.getInstance().selectByKey(isci, conn);
		}
		f.setIsci(isci);
		f.setKisiId(isci.getKisiId());
		return f;
	}

	@Override
	public AgemForm select(AgemForm form)
	{
		return select((UyeForm) form, null);
	}

	@Override
	public PagedList list(PagedList form)
	{
		// Without a user-chosen sort, rows are ordered by name, surname, TCK number and
		// application date, descending.
		if (form.getSortCriterion() == null)
		{
			form.setSortCriterion("KISI.AD, KISI.SOYAD, KISI.TCK_NO, UYE.GIRIS_BASVURU_TARIHI");
			form.setSortDirection(SortOrderEnum.DESCENDING);
		}

		return super.list(form);
	}
	
	/**
	 * Fills the former union and withdrawal date from S_ISTIFA_DIGER. The match is by the person's
	 * TCK number, with a withdrawal dated on or before the application date. A withdrawal date
	 * already stored as istifa_tarihi on any membership of this person is skipped. The two
	 * selected columns map by position onto eskiSendikaId and cekilmeTarihi. When nothing matches,
	 * the form is left as it was.
	 */
	private void eskiSendikaBilgileri(UyeForm f, Connection connection){
		DigerSendikadanCekilmeForm istifa = (DigerSendikadanCekilmeForm) BDBase.queryForObject(
				new Object[] {f.getKisiId(), f.getGirisBasvuruTarihi()}, 
				new String[]{"eskiSendikaId", "cekilmeTarihi"},
				"select e.ESKI_SENDIKA_ID, to_char(e.CEKILME_TARIHI,'dd/mm/yyyy') from S_ISTIFA_DIGER e join s_kisi k on (k.kisi_id = ? and k.tck_no = e.tck_no) " + 
				"  where e.CEKILME_TARIHI <= to_date(?,'dd/mm/yyyy') " +  
				"   and not exists (select 1 from s_uye u where u.kisi_id = k.kisi_id and u.istifa_tarihi = e.CEKILME_TARIHI)",
				DigerSendikadanCekilmeForm.class, connection);
		
		if(istifa != null){
			f.setSendikaId(istifa.getEskiSendikaId());
			f.setIstifaTarihi(istifa.getCekilmeTarihi());
		}
	}
	
	/**
	 * Builds HTML log text in which names, titles and dates are escaped and entities are linked
	 * through AgemWM.window. The text starts with the branch of the current user, or the first
	 * branch of the mobile token when there is no web UserContext. The new-record and update
	 * branches below decide which events are written.
	 */
	private void yonetimLog(UyeForm f, UyeForm old, Connection connection){
		YonetimLogForm log;
		YonetimLogService yls = new YonetimLogService();
		
		Long sube = null;
		String metin = null;
		IsyeriForm isyeri = new IsyeriForm();
		
		if(sube == null){
			if( UserContext.getContext()== null){
				sube = WebServiceUtil.getSubeler(MobileUserContext.getServiceRequest().getToken()).get(0);
			} else {
				sube = AsyaUtil.getInstance().sube();
			}
			OrgBirimForm s = new OrgBirimForm();
			s.setOrgBirimId(sube);
			s = BDSelect.getInstance().selectByKey(s);
			if(s != null)
			metin = "Şube : " + StringEscapeUtils.escapeHtml(s.getTanim());
		}
		
		metin += " Kişi : <a href='javascript:AgemWM.window({link:\"genel/isci/select.do?kisiId="+f.getKisiId()+"\", label: \"İşçi İşlemleri\",width: 800, height: 600})'>"+StringEscapeUtils.escapeHtml(f.getIsci().getKisi().getAdSoyad())+"</a>" ;
		// For a new record, an unapproved application is logged as a membership notice and an
		// approved one as a registration. An exit application, if present, adds a separate exit
		// entry.
		if(old == null){
			if(AgemUtils.isEmpty(f.getGirisOnayTarihi()) && !AgemUtils.isEmpty(f.getGirisBasvuruTarihi())){
				metin += " Başvuru Tarihi : <a href='javascript:AgemWM.window({link:\"genel/uye/select.do?uyeId="+f.getUyeId()+"\", label: \"Üyelik İşlemleri\",width: 800, height: 600})'>"+StringEscapeUtils.escapeHtml(f.getGirisBasvuruTarihi())+"</a>" ;
				log = new YonetimLogForm(sube, metin, YonetimLogService.UYELIK_ISLEMLERI, "Üyelik Bildirimi");
				yls.log(log, connection);
			} else if(!AgemUtils.isEmpty(f.getGirisOnayTarihi())){
				metin += " Onay Tarihi : <a href='javascript:AgemWM.window({link:\"genel/uye/select.do?uyeId="+f.getUyeId()+"\", label: \"Üyelik İşlemleri\",width: 800, height: 600})'>"+StringEscapeUtils.escapeHtml(f.getGirisOnayTarihi())+"</a>";
				log = new YonetimLogForm(sube, metin, YonetimLogService.UYELIK_ISLEMLERI, "Üye Kayıt");
				yls.log(log, connection);
			}
			
			if(!AgemUtils.isEmpty(f.getCikisBasvuruTarihi())){
				
				// Employment at the exit application date is looked up. When found, the first
				// row's workplace restarts the text: its branch replaces the log branch if set,
				// and the workplace and person links are added.
				CalisanParameterForm p = new CalisanParameterForm();
				p.setKisiIdParam(f.getKisiId());
				p.setTarihParam(f.getCikisBasvuruTarihi());
				List<CalisanForm> list = (List<CalisanForm>) BDParameterizedList.getInstance().list(p);
				if(list.size()>0){
					isyeri.setIsyeriId(list.get(0).getIsyeriId());
					isyeri = BDSelect.getInstance().selectByKey(isyeri);
					if(!AgemUtils.isEmpty(isyeri.getSube())){
						sube = isyeri.getSube();
						metin = "Şube : " + StringEscapeUtils.escapeHtml(isyeri.getBirim().getTanim());
					} else {
						metin = "";
					}
					metin += " İşyeri : <a href='javascript:AgemWM.window({link:\"genel/isyeri/select.do?isyeriId="+f.getIsyeriId()+"\", label: \"İşyeri İşlemleri\",width: 800, height: 600})'>"+StringEscapeUtils.escapeHtml(isyeri.getUnvan())+"</a>";
					metin += " Kişi : <a href='javascript:AgemWM.window({link:\"genel/isci/select.do?kisiId="+f.getKisiId()+"\", label: \"İşçi İşlemleri\",width: 800, height: 600})'>"+StringEscapeUtils.escapeHtml(f.getIsci().getKisi().getAdSoyad())+"</a>" ;
				}
				metin += " Çıkış Tarihi : <a href='javascript:AgemWM.window({link:\"genel/uye/select.do?uyeId="+f.getUyeId()+"\", label: \"Üyelik İşlemleri\",width: 800, height: 600})'>"+StringEscapeUtils.escapeHtml(f.getCikisGecerlilikTarihi())+"</a>";
				// The exit reason code is shown as its dictionary text rather than the raw code.
				metin += " Çıkış Nedeni : "+AgemUtils.getValueFromDictionary(f.getCikisNedeni(), "APP_UYELIK_CIKIS_NEDENI_GIRIS", "application");
				log = new YonetimLogForm(sube, metin, YonetimLogService.UYELIK_ISLEMLERI, "Üye Çıkış");
				yls.log(log, connection);
			}
			
		} else {
			// On update, an entry is written only when the approval date goes from empty to set.
			// Re-saving an already approved member adds no registration entry.
			if(AgemUtils.isEmpty(old.getGirisOnayTarihi()) && !AgemUtils.isEmpty(f.getGirisOnayTarihi())){
				metin += " Onay Tarihi : <a href='javascript:AgemWM.window({link:\"genel/uye/select.do?uyeId="+f.getUyeId()+"\", label: \"Üyelik İşlemleri\",width: 800, height: 600})'>"+StringEscapeUtils.escapeHtml(f.getGirisOnayTarihi())+"</a>";
				log = new YonetimLogForm(sube, metin, YonetimLogService.UYELIK_ISLEMLERI, "Üye Kayıt");
				yls.log(log, connection);
			}
			// An exit is logged only when the exit application date is newly set, so later edits
			// of an exiting member are not logged again.
			if(!AgemUtils.isEmpty(f.getCikisBasvuruTarihi()) && AgemUtils.isEmpty(old.getCikisBasvuruTarihi())){
				
				CalisanParameterForm p = new CalisanParameterForm();
				p.setKisiIdParam(f.getKisiId());
				p.setTarihParam(f.getCikisBasvuruTarihi());
				List<CalisanForm> list = (List<CalisanForm>) BDParameterizedList.getInstance().list(p);
				if(list.size()>0){
					isyeri.setIsyeriId(list.get(0).getIsyeriId());
					isyeri = BDSelect.getInstance().selectByKey(isyeri);
					if(!AgemUtils.isEmpty(isyeri.getSube())){
						sube = isyeri.getSube();
						metin = "Şube : " + StringEscapeUtils.escapeHtml(isyeri.getBirim().getTanim());
					} else {
						metin = "";
					}
					metin += " İşyeri : <a href='javascript:AgemWM.window({link:\"genel/isyeri/select.do?isyeriId="+f.getIsyeriId()+"\", label: \"İşyeri İşlemleri\",width: 800, height: 600})'>"+StringEscapeUtils.escapeHtml(isyeri.getUnvan())+"</a>";
					metin += " Kişi : <a href='javascript:AgemWM.window({link:\"genel/isci/select.do?kisiId="+f.getKisiId()+"\", label: \"İşçi İşlemleri\",width: 800, height: 600})'>"+StringEscapeUtils.escapeHtml(f.getIsci().getKisi().getAdSoyad())+"</a>" ;
				}
				metin += " Çıkış Tarihi : <a href='javascript:AgemWM.window({link:\"genel/uye/select.do?uyeId="+f.getUyeId()+"\", label: \"Üyelik İşlemleri\",width: 800, height: 600})'>"+StringEscapeUtils.escapeHtml(f.getCikisGecerlilikTarihi())+"</a>";
				metin += " Çıkış Nedeni : "+AgemUtils.getValueFromDictionary(f.getCikisNedeni(), "APP_UYELIK_CIKIS_NEDENI_GIRIS", "application");
				log = new YonetimLogForm(sube, metin, YonetimLogService.UYELIK_ISLEMLERI, "Üye Çıkış");
				yls.log(log, connection);
			}
		}
	}
	
	// Copies a member with its person and worker data into the deleted-members archive
	private static final String querySilinenUye =
			"INSERT INTO s_silinen_uye\n" +
			"  (uye_id,\n" +
			"   kisi_id,\n" +
			"   giris_basvuru_tarihi,\n" +
			"   giris_onay_tarihi,\n" +
			"   giris_noter_yevmiye_no,\n" +
			"   giris_yk_karar_no,\n" +
			"   cikis_basvuru_tarihi,\n" +
			"   cikis_gecerlilik_tarihi,\n" +
			"   cikis_noter_yevmiye_no,\n" +
			"   cikis_nedeni,\n" +
			"   uye_ekleme_tarihi,\n" +
			"   uye_ekleyen,\n" +
			"   uye_son_gunleme_tarihi,\n" +
			"   uye_son_gunleyen,\n" +
			"   giris_gecerlilik_tarihi,\n" +
			"   sendika_id,\n" +
			"   istifa_tarihi,\n" +
			"   giris_arsiv_referans_no,\n" +
			"   cikis_arsiv_referans_no,\n" +
			"   isyeri_id,\n" +
			"   ise_giris_tarihi,\n" +
			"   uye_aciklama,\n" +
			"   kapsam_disi,\n" +
			"   mevsimlik_daimi,\n" +
			"   ad,\n" +
			"   soyad,\n" +
			"   tck_no,\n" +
			"   unvan,\n" +
			"   iletisim_id,\n" +
			"   resim_id,\n" +
			"   kullanici_id,\n" +
			"   kisi_ekleme_tarihi,\n" +
			"   kisi_ekleyen,\n" +
			"   kisi_son_gunleme_tarihi,\n" +
			"   kisi_son_gunleyen,\n" +
			"   tck_no_hatali,\n" +
			"   isci_ekleme_tarihi,\n" +
			"   isci_ekleyen,\n" +
			"   isci_son_gunleme_tarihi,\n" +
			"   isci_son_gunleyen,\n" +
			"   sgk_no,\n" +
			"   sicil_no,\n" +
			"   cinsiyet,\n" +
			"   isci_aciklama,\n" +
			"   silinme_tarihi,\n" +
			"   silen)\n" +
			"  SELECT uye.uye_id,\n" +
			"         uye.kisi_id,\n" +
			"         uye.giris_basvuru_tarihi,\n" +
			"         uye.giris_onay_tarihi,\n" +
			"         uye.giris_noter_yevmiye_no,\n" +
			"         uye.giris_yk_karar_no,\n" +
			"         uye.cikis_basvuru_tarihi,\n" +
			"         uye.cikis_gecerlilik_tarihi,\n" +
			"         uye.cikis_noter_yevmiye_no,\n" +
			"         uye.cikis_nedeni,\n" +
			"         uye.ekleme_tarihi,\n" +
			"         uye.ekleyen,\n" +
			"         uye.son_gunleme_tarihi,\n" +
			"         uye.son_gunleyen,\n" +
			"         uye.giris_gecerlilik_tarihi,\n" +
			"         uye.sendika_id,\n" +
			"         uye.istifa_tarihi,\n" +
			"         uye.giris_arsiv_referans_no,\n" +
			"         uye.cikis_arsiv_referans_no,\n" +
			"         uye.isyeri_id,\n" +
			"         uye.ise_giris_tarihi,\n" +
			"         uye.aciklama,\n" +
			"         uye.kapsam_disi,\n" +
			"         uye.mevsimlik_daimi,\n" +
			"         kisi.ad,\n" +
			"         kisi.soyad,\n" +
			"         kisi.tck_no,\n" +
			"         kisi.unvan,\n" +
			"         kisi.iletisim_id,\n" +
			"         kisi.resim_id,\n" +
			"         kisi.kullanici_id,\n" +
			"         kisi.ekleme_tarihi,\n" +
			"         kisi.ekleyen,\n" +
			"         kisi.son_gunleme_tarihi,\n" +
			"         kisi.son_gunleyen,\n" +
			"         kisi.tck_no_hatali,\n" +
			"         isci.ekleme_tarihi,\n" +
			"         isci.ekleyen,\n" +
			"         isci.son_gunleme_tarihi,\n" +
			"         isci.son_gunleyen,\n" +
			"         isci.sgk_no,\n" +
			"         isci.sicil_no,\n" +
			"         isci.cinsiyet,\n" +
			"         isci.aciklama,\n" +
			"         to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'),\n" +
			"         ?\n" +
			"    FROM s_uye uye\n" +
			"   inner join s_kisi kisi\n" +
			"      on (kisi.kisi_id = uye.kisi_id)\n" +
			"    left join s_isci isci\n" +
			"      on (isci.kisi_id = kisi.kisi_id)\n" +
			"   where uye.uye_id = ?";
	
	@Override
	public int delete(AgemForm form)
	{
		UyeForm uye = (UyeForm) form;
		Connection connection =  DBConnectionFactory.getInstance().getConnection(false);
		try {
			BDBase.executeUpdate(new Object[]{new SysDate().getValue("1"), new SysUser().getValue("1"), uye.getUyeId()}, querySilinenUye, connection);
			BDDelete.getInstance().deleteByKey(form, connection);
			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			throw new RuntimeException(e);
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
		return 1;
	}
	
	/**
	 * Acts only when the membership is approved and a workplace is given. With no employment for
	 * this person, workplace and entry date, a new permanent ("D") row is inserted with an id from
	 * SEQ_CALISAN. Its entry date falls back to the application date. When an employment already
	 * exists, the person's other open employments are closed instead.
	 */
	public void calismaHayati(UyeForm f, Connection connection) throws InstantiationException, IllegalAccessException {
		if (!AgemUtils.isEmpty(f.getGirisOnayTarihi()) && f.getGirisCalisanBilgi().getIsyeriId() != null) {
			CalisanService s = new CalisanService();
			CalisanForm calisan = s.getCalisanByKisiIdIsyeriIdTarih(f.getKisiId(), f.getGirisCalisanBilgi().getIsyeriId(), f.getGirisCalisanBilgi().getGirisTarihi(), connection);
			if (calisan == null) {
				calisan = new CalisanForm();
				calisan.setCalisanId(BDBase.getFromSequence("SEQ_CALISAN"));
				calisan.setKisiId(f.getKisiId());
				calisan.setIsyeriId(f.getGirisCalisanBilgi().getIsyeriId());
				if (!AgemUtils.isEmpty(f.getGirisCalisanBilgi().getGirisTarihi())) {
					calisan.setGirisTarihi(f.getGirisCalisanBilgi().getGirisTarihi());
				} else {
					calisan.setGirisTarihi(f.getGirisBasvuruTarihi());
				}
				calisan.setMevsimlikDaimi("D");
				BDInsert.getInstance().insert(calisan, connection);
			} else {
				// Close earlier open employments on the day before the entry date
				String giristarihi = (AgemUtils.isEmpty(f.getGirisCalisanBilgi().getGirisTarihi()) ? f.getGirisBasvuruTarihi() : f.getGirisCalisanBilgi().getGirisTarihi());
				BDBase.executeUpdate(new Object[] { giristarihi, f.getIsci().getKisiId(), giristarihi }, 
						"update s_calisan set cikis_tarihi = to_date(?, 'dd/mm/yyyy')-1 " +
							" where kisi_id = ? " +
							"   and giris_tarihi < to_date(?, 'dd/mm/yyyy') " +
							"   and cikis_tarihi is null", connection);
			}
		}
	}
	
	/**
	 * Archives and then deletes every membership of the person by swapping the archive query's
	 * filter to kisi_id. This works only while the query text contains exactly "uye.uye_id = ?".
	 * It does not commit; the caller's connection owns the transaction.
	 */
	public static void deleteUyeByKisi(Long kisiId, Connection connection){
		String q = StringUtils.replace(querySilinenUye, "uye.uye_id = ?", "uye.kisi_id = ?");
		BDBase.executeUpdate(new Object[]{new SysDate().getValue("1"), new SysUser().getValue("1"), kisiId}, q, connection);
		BDBase.executeUpdate(new Object[]{kisiId}, "delete from s_uye where kisi_id = ?", connection);
	}
}
