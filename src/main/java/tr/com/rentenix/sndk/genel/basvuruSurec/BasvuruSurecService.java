/*
 * Keeps the ordered steps of an application (rows of s_basvuru_surec under one basvuru_id, ordered
 * by basvuru_surec_id) and moves the parent s_basvuru row along with them. Adding, editing and
 * deleting a step each run on one connection opened with false and end in a single commit or
 * rollback. The sequence is: check the transition or position, write the row, check the date order
 * and refresh the parent's durum and karar, reload, check the transition's condition, then store
 * sonlanma_tarihi. select marks whether a step is the latest and lists the states it may move to.
 * Several helper queries are given a null connection rather than the open one.
 */
package tr.com.rentenix.sndk.genel.basvuruSurec;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.surec.SurecDurumBean;
import tr.com.rentenix.sndk.common.surec.SurecService;
import tr.com.rentenix.sndk.genel.basvuru.BasvuruForm;
import tr.com.rentenix.sndk.genel.isverenSendika.IsverenSendikaForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;
import tr.com.rentenix.startup.constant.Constant;

public class BasvuruSurecService extends AgemCrudService {

	@Override
	public AgemForm empty(AgemForm form) {
		return form;
	}

	@Override
	public void add(AgemForm form,boolean validate){
		BasvuruSurecForm frm=(BasvuruSurecForm)form;
		// Without a target state nothing is written, and the caller only gets a message on the
		// form, not an exception.
		if(frm.getSurecDurumId()!=null){
			// The transition is checked against the current latest step. If someone else has
			// already advanced the application, no transition row matches and only a message is
			// set.
			if(durumUygunMu(frm.getBasvuruId(), frm.getSurecDurumId())){
				Connection connection = null;
				try {
					connection = DBConnectionFactory.getInstance().getConnection(false);
					SurecDurumBean b=SurecService.getInstance().durum(frm.getSurecDurumId());
					// The description always comes from the state definition, replacing whatever
					// the form held.
					frm.setAciklama(b.getAciklama());
					// The date comes from the gecisTarih request parameter and falls back to
					// AgemUtils.getDate() when that parameter is absent.
					String tarih = AgemUtils.getRequestParameter("gecisTarih");
					if(tarih == null){
						tarih = AgemUtils.getDate();
					}
					frm.setTarih(tarih);

					if(validate){
						if(form instanceof AgemValidationForm){
							String validateResult = ((AgemValidationForm)form).validate();
							if(validateResult != null){
								frm.setError(validateResult);
								throw new AgemValidationException(validateResult);
							}
						}
					}

					// updateBasvuruDurum acts only if the form carries basvuruSurecId after this
					// insert; otherwise it returns true and changes nothing.
					BDInsert.getInstance().insert(form, connection);
					// ilkDurumMu is false, so the new date is compared with earlier steps' dates
					// rather than with the application date.
					if(!updateBasvuruDurum((BasvuruSurecForm)form,true,false,connection)){
						frm.setError("Süreç durumunun tarihi kendisinden önceki durumlarinkinden daha küçük olamaz...");
						throw new AgemValidationException("Süreç durumunun tarihi kendisinden önceki durumlarinkinden daha küçük olamaz...");
					}
					// checkYetkiliMi, sonlanmaTarihi and yonetimLog all read this reloaded row,
					// not the submitted form.
					frm=(BasvuruSurecForm) BDSelect.getInstance().selectByKey(form,connection);

					// Permission is checked after the insert, so a refusal throws into the catch,
					// which rolls the inserted row back.
					if(!checkYetkiliMi(frm.getBasvuruId(), frm.getBasvuruSurecId(), frm.getSurecDurumId())){
						((BasvuruSurecForm)form).setError("Süreç durumu eklemek için hakkınız yok...");
						throw new AgemValidationException("Süreç durumu eklemek için hakkınız yok...");
					}
					BDUpdate.executeUpdate(new Object[]{sonlanmaTarihi(frm),frm.getBasvuruSurecId()},
							"update s_basvuru_surec set sonlanma_tarihi = to_date(?,'dd/mm/yyyy') where basvuru_surec_id =?",connection);
					yonetimLog(frm,connection);

					DBConnectionFactory.getInstance().commit(connection);
				} catch (Exception e) {
					DBConnectionFactory.getInstance().rollback(connection);
					// Validation failures are returned quietly after rollback, because the message
					// was already put on the form before throwing.
					if (e instanceof AgemValidationException) {
	           			return;
	           		}
					e.printStackTrace();
					throw new AgemServiceException("Başvuru Süreç Eklenirken Hata Oluştu...");
				} finally {
					DBConnectionFactory.getInstance().close(connection);
				}
			}else{
				frm.setMessage("Yeni duruma geçiş yok. Başka birisi farklı bir duruma geçiş yapmış olabilir. Lütfen sayfayı yenileyip kontrol ediniz..");
			}
		}else{
			frm.setMessage("Başvuru süreç bilgisi verilmemiş...");
		}
	}

	/**
	 * Builds an HTML log line whose links open windows through AgemWM.window. When the application
	 * has an isyeriId, the line names the workplace and, when present, its sube. Otherwise it
	 * names the employer union. sube stays null in the union branch.
	 */
	private void yonetimLog(BasvuruSurecForm frm, Connection connection) {
		BasvuruForm f=new BasvuruForm();
		f.setBasvuruId(frm.getBasvuruId());
		f=BDSelect.getInstance().selectByKey(f,connection);
		YonetimLogService yls = new YonetimLogService();
		Long sube = null;
		String metin = null;
		if(!AgemUtils.isEmpty(f.getIsyeriId())){
			IsyeriForm isyeri=new IsyeriForm();
			isyeri.setIsyeriId(f.getIsyeriId());
			isyeri= BDSelect.getInstance().selectByKey(isyeri);
			if(!AgemUtils.isEmpty(isyeri.getSube())){
				sube=isyeri.getSube();
				metin = "Şube : "+html(isyeri.getBirim().getTanim());
			}else{
				metin = "";
			}
			metin +=" İşyeri : <a href='javascript:AgemWM.window({link:\"genel/isyeri/select.do?isyeriId="+f.getIsyeriId()+"\", label: \"İşyeri İşlemleri\",width: 800, height: 600})'>"+html(f.getIsyeri().getUnvan())+"</a>";
		}else{
			IsverenSendikaForm isveren=new IsverenSendikaForm();
			isveren.setIsverenSendikaId(f.getIsverenSendikaId());
			isveren=BDSelect.getInstance().selectByKey(isveren,connection);
			if(isveren!=null){
				metin = "İşv. Sendikası : <a href='javascript:AgemWM.window({link:\"genel/isverenSendika/select.do?isverenSendikaId="+f.getIsverenSendikaId()+"\", label: \"İşveren Sendikaları\",width: 800, height: 600})'>"+html(isveren.getAdi())+"</a> /";
			}else{
				metin = "";
			}
		}
		metin +=" Başvuru Tarihi : <a href='javascript:AgemWM.window({link:\"genel/basvuru/select.do?basvuruId="+f.getBasvuruId()+"\", label: \"Yetki Başvuruları\",width: 800, height: 600})'>"+html(f.getBasvuruTarihi())+"</a>";
		metin +=" Aşama/Tarih : <a href='javascript:AgemWM.window({link:\"genel/basvuru/select.do?basvuruId="+f.getBasvuruId()+"&basvuruSurecId="+frm.getBasvuruSurecId()+"\", label: \"Yetki Başvuruları\",width: 800, height: 600})'>"+html(SurecService.getInstance().durum(frm.getSurecDurumId()).getAdi())+" - "+html(frm.getTarih())+"</a>";
		YonetimLogForm log=new YonetimLogForm(sube, metin, YonetimLogService.BASVURU_ISLEMLERI, "Başvuru Süreci");
		yls.log(log, connection);
	}

	/**
	 * String.valueOf turns a null into the text "null", which is then escaped like any other
	 * value.
	 */
	private static String html(Object deger) {
		return StringEscapeUtils.escapeHtml(String.valueOf(deger));
	}

	@Override
	public int edit(AgemForm form, boolean validate) {
		Connection connection = null;
		int i = 0;
		try {
			connection = DBConnectionFactory.getInstance().getConnection(false);
			BasvuruSurecForm bsf = (BasvuruSurecForm) form;
			// Unlike add, a validation failure here propagates to the caller instead of being left
			// on the form.
			if(validate){
				if(form instanceof AgemValidationForm){
					String validateResult = ((AgemValidationForm)form).validate();
					if(validateResult != null){
						throw new AgemValidationException(validateResult);
					}
				}
			}
			// Computed before the update. It is true only when this step is the application's sole
			// row, and then the date is checked against the application's own date.
			boolean ilkDurum =  checkIlkDurumMu(bsf.getBasvuruId(), bsf.getBasvuruSurecId());
			i = BDUpdate.getInstance().update(form,connection);
			// A false result means an earlier step is dated after this one; the throw rolls back
			// the update above.
			if(!updateBasvuruDurum((BasvuruSurecForm)form,true,ilkDurum,connection)){
				bsf.setMessage("Süreç durumunun tarihi kendisinden önceki durumlarinkinden daha küçük olamaz...");
				throw new AgemValidationException("Süreç durumunun tarihi kendisinden önceki durumlarinkinden daha küçük olamaz...");
			}
			BasvuruSurecForm frm=(BasvuruSurecForm) BDSelect.getInstance().selectByKey(form,connection);

			if(!checkYetkiliMi(frm.getBasvuruId(), frm.getBasvuruSurecId(), frm.getSurecDurumId())){
				frm.setError("Süreç durumu güncellemek için hakkınız yok...");
				throw new AgemValidationException("Süreç durumu güncellemek için hakkınız yok...");
			}
			BDUpdate.executeUpdate(new Object[]{sonlanmaTarihi(frm),frm.getBasvuruSurecId()},
					"update s_basvuru_surec set sonlanma_tarihi = to_date(?,'dd/mm/yyyy') where basvuru_surec_id =?",connection);

			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			if (e instanceof AgemValidationException) {
				// Validation failures are rethrown as a new AgemValidationException with the same
				// message, after rollback.
				throw new AgemValidationException(e.getMessage());
			}
			e.printStackTrace();
			throw new AgemServiceException("Başvuru Süreç Eklenirken Hata Oluştu...");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}

		return i;
	}

	@Override
	public int delete(AgemForm form){
		BasvuruSurecForm bsf = (BasvuruSurecForm)form;
		// Only the step with the highest basvuru_surec_id may be removed, and never when it is the
		// application's sole row.
		if(!checkSonDurumMu(bsf.getBasvuruId(), bsf.getBasvuruSurecId())){
			throw new AgemServiceException("Sadece en son durumu silebilirsiniz...");	
		}else if(checkIlkDurumMu(bsf.getBasvuruId(), bsf.getBasvuruSurecId())){
			throw new AgemServiceException("İlk durumu silemezsiniz. Bunun için başvuruyu silmeniz gerekiyor...");
		}
		Connection connection = null;
		try{
			connection = DBConnectionFactory.getInstance().getConnection(false);
			// The step's state is read before deleting so the permission check judges the
			// transition into the state being removed.
			Long kayitId = (Long)BDBase.queryForObject(new Object[] { bsf.getBasvuruId(), bsf.getBasvuruSurecId() }, null,
						"select surec_durum_id from s_basvuru_surec where basvuru_id = ? and basvuru_surec_id = ?", Long.class, connection);
			if(!checkYetkiliMi(bsf.getBasvuruId(), bsf.getBasvuruSurecId(), kayitId)){
				bsf.setError("Süreç durumu silmek için hakkınız yok...");
				throw new AgemValidationException("Süreç durumu silmek için hakkınız yok...");
			}
			AsyaUtil.getInstance().deleteFormWithNesneDosya(form,"basvuruSurecId",true,connection);

			// After the delete, the first row in descending order is the new latest step. Putting
			// its id on the form lets updateBasvuruDurum rebuild the parent's durum from it;
			// tarihKontrol is false because no date changed.
			kayitId = (Long)BDBase.queryForObject(new Object[] { bsf.getBasvuruId() }, null,
						"select basvuru_surec_id from s_basvuru_surec where basvuru_id = ?  order by basvuru_surec_id desc", Long.class, connection);

			bsf.setBasvuruSurecId(kayitId);
			updateBasvuruDurum((BasvuruSurecForm)form,false,false,connection);

			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			if (e instanceof AgemValidationException) {
				throw new AgemValidationException(e.getMessage());
			}
			e.printStackTrace();
			throw new AgemServiceException("Başvuru Süreç Silinirken Hata Oluştu...");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}

		// Returns 1 whenever no exception was thrown.
		return 1;
	}

	@Override
	public AgemForm select(AgemForm form){
		BasvuruSurecForm frm=(BasvuruSurecForm) super.select(form);
		if(frm==null){
			return null;
		}else if(checkSonDurumMu(frm.getBasvuruId(), frm.getBasvuruSurecId())){
			frm.setEnSonuncuMu("Y");
			List<SurecDurumBean> l=SurecService.getInstance().sonrakiDurum(frm);
			StringBuffer sonrakilerJSONArray=new StringBuffer("[");
			for (SurecDurumBean b:l) {
				// Builds a JavaScript-style array, e.g. two states 5 and 7 give
				// [['5','A'],['7','B'],. The two-character sequence backslash-n is stripped from
				// names.
				sonrakilerJSONArray.append("['").append(b.getSurecDurumId().toString()).append("','").append( StringUtils.replace(b.getAdi(), "\\n", "")  ).append("'],");
			}
			// chomp drops the trailing comma, so the example becomes [['5','A'],['7','B']] and an
			// empty list gives [].
			frm.setSonrakilerJSONArray(StringUtils.chomp(sonrakilerJSONArray.toString(), ",")+"]");
		}else{
			frm.setEnSonuncuMu("N");
		}
		if(checkYetkiliMi(frm.getBasvuruId(), frm.getBasvuruSurecId(), frm.getSurecDurumId())){
			frm.setYetkiliMi("Y");
		} else {
			frm.setYetkiliMi("N");
		}
		return frm;
	}

	/**
	 * Takes the state of the step with the highest basvuru_surec_id and asks whether a transition
	 * row leads from it to the target. With no steps, onceki is null and the equality in SQL
	 * matches nothing, so the result is false.
	 */
	private static boolean durumUygunMu(Long basvuruId,Long surecDurumId){
		Long onceki = (Long) BDBase.queryForObject(new Object[] { basvuruId }, null,
								"select surec_durum_Id from s_basvuru_surec where basvuru_id = ? order by basvuru_surec_id desc", Long.class, null);
		Integer cnt = (Integer) BDBase.queryForObject(new Object[] { onceki, surecDurumId }, null,
								"select 1 from s_surec_durum_gecis where baslangic_surec_durum_id = ? and hedef_surec_durum_id = ?", Integer.class, null);
		if(cnt != null){
			return true;
		}
		return false;
	}

	/**
	 * Counts rows with a higher id. For ids 10, 11 and 12, step 12 counts 0 and is the latest,
	 * while step 11 counts 1.
	 */
	private static boolean checkSonDurumMu(Long basvuruId,Long basvuruSurecId){
		Integer cnt = (Integer) BDBase.queryForObject(new Object[] { basvuruId, basvuruSurecId }, null,
				"select count(1) from s_basvuru_surec where basvuru_id = ? and basvuru_surec_id > ?", Integer.class, null);
		if(cnt.intValue() == 0){
			return true;
		}
		return false;
	}

	/**
	 * Counts the application's other rows, so this is true only when the step is its only row,
	 * whatever its id.
	 */
	private static boolean checkIlkDurumMu(Long basvuruId,Long basvuruSurecId){
		Integer cnt = (Integer) BDBase.queryForObject(new Object[] { basvuruId, basvuruSurecId }, null,
				"select count(1) from s_basvuru_surec where basvuru_id = ? and basvuru_surec_id != ?", Integer.class, null);
		if(cnt.intValue() == 0){
			return true;
		}
		return false;
	}

	/**
	 * Finds the step directly before basvuruSurecId (the highest id below it) and the transition
	 * from that step's state to surecDurumId. The transition's kosul_id is then judged by
	 * kosulDenetle. basvuruId is bound twice, once for the outer join and once for the subquery.
	 */
	private static boolean checkYetkiliMi(Long basvuruId,Long basvuruSurecId,Long surecDurumId){
		Long kosulId = (Long) BDBase.queryForObject(new Object[] { basvuruId, basvuruId, basvuruSurecId, surecDurumId }, null,
				"  select g.kosul_id from s_surec_durum_gecis g " +
				"        join s_basvuru_surec b_once on (b_once.basvuru_id= ? and b_once.surec_durum_id = g.baslangic_surec_durum_id and " +
				"              b_once.basvuru_surec_id = (select x.basvuru_surec_id from s_basvuru_surec x " +
				"                                           where x.basvuru_id = ? and x.basvuru_surec_id < ? order by x.basvuru_surec_id desc offset 0 limit 1 ) ) " +
				"      where g.hedef_surec_durum_id = ?", Long.class, null);

		if(new BasvuruSurecForm().kosulDenetle(kosulId)){
			return true;
		}
		return false;

	}

	/**
	 * Same as the four-argument form, with a null connection.
	 */
	public static boolean updateBasvuruDurum(BasvuruSurecForm bsf,boolean tarihKontrol,boolean ilkDurumMu){
		return updateBasvuruDurum(bsf,tarihKontrol,ilkDurumMu,null);
	}

	/**
	 * Returns false only when the date check fails. Missing ids, or a step that is not the latest,
	 * return true without writing anything.
	 */
	public static boolean updateBasvuruDurum(BasvuruSurecForm bsf,boolean tarihKontrol,boolean ilkDurumMu,Connection conn){
		if(bsf != null && bsf.getBasvuruId() != null && bsf.getBasvuruSurecId() != null){
			if(tarihKontrol){
				if(!basvuruDurumKontrol(bsf,ilkDurumMu,conn)){
					return false;
				}
			}
			Integer cnt = (Integer) BDBase.queryForObject(new Object[] { bsf.getBasvuruId(), bsf.getBasvuruSurecId() }, null,
				"select count(1) from s_basvuru_surec where basvuru_id = ? and basvuru_surec_id > ?", Integer.class, conn);
			String karar = "0";
			// Only the latest step decides the parent's state. Editing an older step leaves
			// s_basvuru untouched.
			if(cnt.intValue() == 0){
				 // The durum text is the step date as dd/mm/yyyy, a hyphen, the process name and
				 // the state name; olumlu_son is read alongside.
				 SurecDurumBean durum = (SurecDurumBean) BDBase.queryForObject(new Object[] { bsf.getBasvuruId(), bsf.getBasvuruSurecId() }, new String[] { "aciklama", "olumluSon" },
					 	" select to_char(bs.tarih,'dd/mm/yyyy') || '-' || s.adi || ' - ' || sd.adi, sd.olumlu_son from s_basvuru_surec bs " +
						" join s_surec_durum sd on (sd.surec_durum_id = bs.surec_durum_id) " +
						" join s_surec s on (s.surec_id = sd.surec_id) " +
						" where bs.basvuru_id = ? and bs.basvuru_surec_id = ?", SurecDurumBean.class, conn);
				 if (durum != null) {
					 // The if covers only karar = "1". The update below runs whenever durum is
					 // found, with karar "0" when olumlu_son is null.
					 if(durum.getOlumluSon() != null)
						 karar = "1";
						 BDBase.executeUpdate(new Object[] { durum.getAciklama(), karar, bsf.getBasvuruId() },
							 "update s_basvuru set durum = ?, karar = ? where basvuru_id = ? ", conn);
					 }
			}
		}
		return true;
	}

	/**
	 * With ilkDurumMu, the query yields 1 when the date is earlier than basvuru_tarihi. Otherwise
	 * it counts earlier steps dated strictly later than this one. Equal dates pass, and an earlier
	 * step dated one day after gives a count of 1 and false.
	 */
	public static boolean basvuruDurumKontrol(BasvuruSurecForm bsf,boolean ilkDurumMu,Connection conn){
		Integer cnt = null;
		if(ilkDurumMu){
			cnt = (Integer) BDBase.queryForObject(new Object[] { bsf.getTarih(), bsf.getBasvuruId() }, null,
					"select  case when to_date(?,'dd/mm/yyyy') >= basvuru_tarihi then 0 else 1 end from s_basvuru where basvuru_id = ? ", Integer.class, conn);
		}else{
			cnt = (Integer) BDBase.queryForObject(new Object[] { bsf.getBasvuruId(), bsf.getBasvuruSurecId(), bsf.getTarih() }, null,
				"select count(1) from s_basvuru_surec where basvuru_id = ? and basvuru_surec_id < ? and tarih > to_date(?,'dd/mm/yyyy')", Integer.class, conn);
		}
		if(cnt.intValue() == 0){
			return true;
		}
		return false;
	}

	/**
	 * Uses the latest step; with no steps, sonDurum gives null and the result is null.
	 */
	public static String sonlanmaTarihi(final Long basvuruId) {
		return sonlanmaTarihi(sonDurum(basvuruId));
	}
	
	public static String sonlanmaTarihi(final BasvuruSurecForm bsf) {
		String retVal = null;
		if(bsf != null){
			// A step without its own duration but with sureBagliDurumId borrows the end date of
			// the most recent earlier step in that state, found by recursion. Otherwise the result
			// stays null.
			if(bsf.getGecerlilikSure() == null){
				if (bsf.getSureBagliDurumId() != null) {
					Long bsId = (Long) BDBase.queryForObject(new Object[] { bsf.getBasvuruId(), bsf.getBasvuruSurecId(), bsf.getSureBagliDurumId() }, null,
							"select basvuru_surec_id from s_basvuru_surec where basvuru_id = ? and basvuru_surec_id < ? and surec_durum_id =? order by basvuru_surec_id desc", Long.class, null);
					if (bsId != null) {
						BasvuruSurecForm ref = new BasvuruSurecForm();
						ref.setBasvuruSurecId(bsId);
						ref = BDSelect.getInstance().selectByKey(ref);
						return sonlanmaTarihi(ref);
					}
				}
			}else if(bsf.getTarih() != null){
				// gecerlilikGunSayma "0" counts calendar days; any other value, including null,
				// counts working days, with Saturday handled per Constant.C_CUMARTESI_IS_GUNU.
				retVal = "0".equals(bsf.getGecerlilikGunSayma()) ? AgemUtils.addDays(bsf.getTarih(), bsf.getGecerlilikSure().intValue()) : 
						AgemUtils.addWorkingDays(bsf.getTarih(), bsf.getGecerlilikSure().intValue() , Constant.C_CUMARTESI_IS_GUNU);
				// The linked state's own duration is then subtracted in its own counting mode. For
				// example, 30 calendar days added and a linked duration of 10 calendar days leave
				// the end date 20 days after tarih.
				if (bsf.getSureBagliDurumId() != null) {
					SurecDurumBean s = (SurecDurumBean)BDBase.queryForObject(new Object[] { bsf.getSureBagliDurumId() }, new String[] { "gecerlilikSure", "gecerlilikGunSayma" }, "select gecerlilik_sure, gecerlilik_gun_sayma from s_surec_durum where surec_durum_id = ?", SurecDurumBean.class, null);
					if(s != null && s.getGecerlilikSure() != null){
						retVal = "0".equals(s.getGecerlilikGunSayma()) ? AgemUtils.addDays(retVal, -1 * s.getGecerlilikSure().intValue()) : 
								AgemUtils.addWorkingDays(retVal, -1 * s.getGecerlilikSure().intValue(), Constant.C_CUMARTESI_IS_GUNU);
					}
				}
			}
		}
		return retVal;
	}
	
	/**
	 * Loads the full row with the highest basvuru_surec_id, or returns null when the application
	 * has no steps.
	 */
	public static BasvuruSurecForm sonDurum(Long basvuruId){
		Long bsId = (Long) BDBase.queryForObject(new Object[] { basvuruId }, null,
				"select basvuru_surec_id from s_basvuru_surec where basvuru_id = ? order by basvuru_surec_id desc offset 0 limit 1", Long.class, null);
		BasvuruSurecForm bsf = null;
		if (bsId != null) {
			bsf = new BasvuruSurecForm();
			bsf.setBasvuruSurecId(bsId);
			bsf = BDSelect.getInstance().selectByKey(bsf);
		}
		return bsf;
	}

}
