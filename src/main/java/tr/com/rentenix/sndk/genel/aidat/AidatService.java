/*
 * Manages dues periods for workplaces: it creates a period record with its date range, builds
 * union-side rows (satir_tur '1') from employees and memberships with insert-select SQL, loads
 * workplace-side rows (satir_tur '2') from an uploaded CSV file, and writes per-type counts and
 * sums back onto s_aidat. The CRUD overrides read request parameters to decide which of these
 * flows select and edit run. Each static operation takes an optional Connection: with null it
 * opens its own, then commits, rolls back and closes it; with a connection it leaves the
 * transaction to the caller. Every change to rows is followed by aidatToplamlariGuncelle on the
 * same connection.
 */
package tr.com.rentenix.sndk.genel.aidat;

import au.com.bytecode.opencsv.CSVReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.Counter;
import tr.com.rentenix.common.Cursor;
import tr.com.rentenix.common.ObjectFactory;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.csv.CSVParseException;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.file.Parser;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.aidatSatir.AidatSatirForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriParameterForm;
import tr.com.rentenix.sndk.genel.sendika.SendikaForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;
import tr.com.rentenix.startup.dosya.DosyaForm;
import tr.com.rentenix.startup.dosya.DosyaService;

/**
 * <p/>
 * Title: AidatService.java <br>
 * Description: SNDK Uygulamasi Aidat Islemleri <br>
 *
 */
public class AidatService extends AgemCrudService {

  /**
   * Returns the agreed value of contract periods for a given year and month; it is only run with
   * one of the two exists-conditions below appended, which limit which contracts match.
   */
  private static final String Q_SOZLESME_AIDAT_ANALIZ = "select sd.anlasilan_deger from s_sozlesme s join s_sozlesme_donem sd on (sd.sozlesme_id = s.sozlesme_id and sd.donem_yil = ? and sd.donem_ay = ? )";
  /**
   * Restricts contracts to workplaces linked to the given one through the merkez relation in
   * either direction (same merkez, merkez of it, itself, or its branch); binds one workplace id.
   */
  private static final String Q_AIDAT_ANALIZ_ISYERI_CONDITION = " where exists (select 1 from s_isyeri isy inner join s_isyeri bgl on (bgl.merkez_id = isy.merkez_id or bgl.isyeri_id = isy.merkez_id or isy.isyeri_id = bgl.isyeri_id or isy.isyeri_id = bgl.merkez_id) where isy.isyeri_id =? and s.isyeri_id = bgl.isyeri_id) ";
  /**
   * Alternative restriction through employer-union membership; binds a dd/mm/yyyy date and a
   * workplace id, and counts a contract workplace only if its join date (or the contract start
   * when missing) is on or before that date.
   */
  private static final String Q_AIDAT_ANALIZ_ISVEREN_SENDIKA_CONDITION = " where exists ( select 1 \n" +
      "  from s_isveren_sendika_uye isv\n" +
      " inner join s_isyeri isy on (isy.isyeri_id = isv.isyeri_id)\n" +
      " inner join s_sozlesme_isyeri si on (si.sozlesme_id = s.sozlesme_id and coalesce(si.katilma_tarihi,s.baslangic_tarihi) <= to_date(?,'dd/mm/yyyy') and si.isyeri_id = isy.isyeri_id) " +
      " inner join s_isyeri bgl\n" +
      "    on (bgl.merkez_id = isy.merkez_id or bgl.isyeri_id = isy.merkez_id or\n" +
      "       isy.isyeri_id = bgl.isyeri_id or isy.isyeri_id = bgl.merkez_id)\n" +
      " where isv.isveren_sendika_id = s.isveren_sendika_id " +
      "      and bgl.isyeri_id = ?)";

  /**
   * Counts rows with a non-zero amount and sums amounts, separately for tur '1' and '2', for one
   * aidat and row type, leaving out rows marked ucretsiz_izinde. Example: tur '1' amounts 100, 0
   * and 50 give uye_sayi 2 and uye_tutar 150; with no matching rows the sums are null and the
   * update's coalesce turns them into 0.
   */
  private static final String Q_AIDAT_TOPLAMLARI = "select\n" +
      "  sum( case when s.tur ='1' then case when coalesce(s.tutar,0) = 0 then 0 else 1 end else 0 end) as uye_sayi,\n" +
      "  sum( case when s.tur ='1' then s.tutar else 0 end) as uye_tutar,\n" +
      "  sum( case when s.tur ='2' then case when coalesce(s.tutar,0) = 0 then 0 else 1 end else 0 end) as dayanisma_sayi,\n" +
      "  sum( case when s.tur ='2' then s.tutar else 0 end) as dayanisma_tutar\n" +
      "from s_aidat_satir s\n" +
      "where s.aidat_id = ?\n" +
      " and s.satir_tur = ? and s.ucretsiz_izinde = '0'";

  /**
   * Writes union-side totals; the seven parameters are four totals, user, dd/mm/yyyy hh24:mi:ss
   * timestamp and aidat id, the same order as the workplace-side update below.
   */
  private static final String Q_AIDAT_SENDIKA_TOPLAM_UPDATE = "update s_aidat set " +
      "  sendika_uye_sayi=coalesce(?,0), " +
      "  sendika_uye_tutar=coalesce(?,0), " +
      "  sendika_dayanisma_sayi=coalesce(?,0), " +
      "  sendika_dayanisma_tutar=coalesce(?,0), " +
      " son_gunleyen = ?, son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss') where aidat_id = ?";

  private static final String Q_AIDAT_ISYERI_TOPLAM_UPDATE = "update s_aidat set " +
      "  isyeri_uye_sayi=coalesce(?,0), " +
      "  isyeri_uye_tutar=coalesce(?,0), " +
      "  isyeri_dayanisma_sayi=coalesce(?,0), " +
      "  isyeri_dayanisma_tutar=coalesce(?,0), " +
      " son_gunleyen = ?, son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss') where aidat_id = ?";

  /**
   * Creates one union row per employee record of the aidat's own workplace whose employment
   * overlaps the period, is not marked out of scope, and either pays solidarity dues or has a
   * membership overlapping the period. The min over the membership join yields '1' when any
   * membership matches, else '2'; the third parameter, when non-null, replaces each employee's own
   * amount. Parameters: user, timestamp, amount override, aidat id.
   */
  private static final String Q_AIDAT_SATIR_INSERT = " insert into s_aidat_satir " +
      "(aidat_satir_id, aidat_id, satir_tur, " +
      "kisi_id, tutar, tur, ekleyen, ekleme_tarihi, ad, soyad, tck_no,ucretsiz_izinde,mevsimlik_daimi,calisan_Id, giris_tarihi, cikis_tarihi, cikis_nedeni) " +
      " select nextval('seq_aidat_satir'), liste.aidat_id, '1', liste.kisi_id, liste.aidat, liste.tur, ?, to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), liste.ad, liste.soyad, liste.tck_no, liste.ucretsizIzinde, liste.mevsimlik_daimi,liste.calisan_id, " +
      "       liste.giris_tarihi, liste.cikis_tarihi, liste.cikis_nedeni \n" +
      " from (\n" +
      "  select a.aidat_id, k.kisi_id, k.ad, k.soyad, k.tck_no, c.calisan_id, max(coalesce(?, c.aidat)) as aidat, min(case when u.uye_id is not null then '1' else '2' end) as tur, " +
      "   min(case when c.ucretsiz_izinde = '1' then '1' else '0' end) as ucretsizIzinde, c.giris_tarihi, c.cikis_tarihi, c.cikis_nedeni, c.mevsimlik_daimi\n" +
      "   from s_aidat a\n" +
      "   join s_calisan c on (c.isyeri_id = a.isyeri_id \n" +
      "            and c.giris_tarihi <= a.donem_bit_tarihi\n" +
      "            and case when c.cikis_tarihi is null then a.donem_bas_tarihi else c.cikis_tarihi end >= a.donem_bas_tarihi " +
      "           and coalesce(c.kapsam_disi,'0') != '1'" +
      ")\n" +
      "   left outer join s_uye u on (u.kisi_id = c.kisi_id\n" +
      "             and u.giris_gecerlilik_tarihi <= a.donem_bit_tarihi\n" +
      "             and case when u.cikis_gecerlilik_tarihi is null then a.donem_bas_tarihi else u.cikis_gecerlilik_tarihi end >= a.donem_bas_tarihi " +
      ")\n" +
      "   join s_kisi k on (k.kisi_id = c.kisi_id)\n" +
      "  where a.aidat_id = ? and (c.dayanisma_aidati = 1 or u.uye_id is not null)\n" +
      "  group by a.aidat_id, k.kisi_id, k.ad, k.soyad, k.tck_no, c.calisan_id, c.giris_tarihi, c.cikis_tarihi, c.cikis_nedeni,c.mevsimlik_daimi\n" +
      " ) as liste";

  /**
   * Same row building as the query above, but takes employees from the aidat's workplace and from
   * every workplace whose merkez is that workplace.
   */
  private static final String Q_AIDAT_SATIR_INSERT_TEK_AIDAT = " insert into s_aidat_satir " +
      "(aidat_satir_id, aidat_id, satir_tur, " +
      "kisi_id, tutar, tur, ekleyen, ekleme_tarihi, ad, soyad, tck_no,ucretsiz_izinde,mevsimlik_daimi,calisan_Id, giris_tarihi, cikis_tarihi, cikis_nedeni) " +
      " select nextval('seq_aidat_satir'), liste.aidat_id, '1', liste.kisi_id, liste.aidat, liste.tur, ?, to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), liste.ad, liste.soyad, liste.tck_no, liste.ucretsizIzinde, liste.mevsimlik_daimi,liste.calisan_id, " +
      "       liste.giris_tarihi, liste.cikis_tarihi, liste.cikis_nedeni \n" +
      " from (\n" +
      "  select a.aidat_id, k.kisi_id, k.ad, k.soyad, k.tck_no, c.calisan_id, max(coalesce(?, c.aidat)) as aidat, min(case when u.uye_id is not null then '1' else '2' end) as tur, " +
      "   min(case when c.ucretsiz_izinde = '1' then '1' else '0' end) as ucretsizIzinde, c.giris_tarihi, c.cikis_tarihi, c.cikis_nedeni, c.mevsimlik_daimi\n" +
      "   from s_aidat a\n" +
      "   join s_calisan c on (c.giris_tarihi <= a.donem_bit_tarihi\n" +
      "            and case when c.cikis_tarihi is null then a.donem_bas_tarihi else c.cikis_tarihi end >= a.donem_bas_tarihi " +
      "           and coalesce(c.kapsam_disi,'0') != '1'" +
      ")" +
      "   join s_isyeri i on (i.isyeri_id = c.isyeri_id and (i.merkez_id = a.isyeri_id or i.isyeri_id = a.isyeri_id) )\n" +
      "   left outer join s_uye u on (u.kisi_id = c.kisi_id\n" +
      "             and u.giris_gecerlilik_tarihi <= a.donem_bit_tarihi\n" +
      "             and case when u.cikis_gecerlilik_tarihi is null then a.donem_bas_tarihi else u.cikis_gecerlilik_tarihi end >= a.donem_bas_tarihi " +
      ")\n" +
      "   join s_kisi k on (k.kisi_id = c.kisi_id)\n" +
      "  where a.aidat_id = ? and (c.dayanisma_aidati = 1 or u.uye_id is not null)\n" +
      "  group by a.aidat_id, k.kisi_id, k.ad, k.soyad, k.tck_no, c.calisan_id, c.giris_tarihi, c.cikis_tarihi, c.cikis_nedeni,c.mevsimlik_daimi\n" +
      " ) as liste";

  /**
   * @see AgemCrudService#select(AgemForm)
   */
  @Override
  public AgemForm select(AgemForm form) {
    // Regenerates union rows before reading, so the returned record already carries fresh totals.
    if (AgemUtils.getRequestParameter("sendikaGuncelle") != null) {
      // sendika aidat satirlarini guncelle
      edit(form, true);
    }
    // Resolves the aidat for a month, year and merkez from request parameters; the first query
    // collects the periods of all workplaces whose merkez (or themselves, when they have none) is
    // the given id.
    if (AgemUtils.getRequestParameter("merkezAidatParam") != null) {
      // merkez isyerinin ya da bagli isyerlerinin donem aidatini getir
      ArrayList<Long> aidatIds = (ArrayList<Long>) BDBase.getInstance().queryForList(
          new Object[]{new Long(AgemUtils.getRequestParameter("donemAyParam")),
              new Long(AgemUtils.getRequestParameter("donemYilParam")),
              new Long(AgemUtils.getRequestParameter("merkezIdParam"))}, null,
          " select aidat_id from s_aidat aidat " +
              " join s_isyeri isyeri" +
              "   ON (isyeri.isyeri_id = aidat.isyeri_id)" +
              " join s_isyeri merkez" +
              "   on (merkez.isyeri_id = coalesce(isyeri.merkez_id, isyeri.isyeri_id))  " +
              " where aidat.donem_ay = ? and aidat.donem_yil = ? and coalesce(isyeri.merkez_id, isyeri.isyeri_id) = ? ",
          Long.class, null, null);
      // An exact match on the workplace id itself wins over the list; only when it is missing is
      // the first non-empty id from the list used, in whatever order the database returned them.
      Long aidatId = (Long) BDSelect.getInstance().queryForObject(
          new Object[]{new Long(AgemUtils.getRequestParameter("donemAyParam")),
              new Long(AgemUtils.getRequestParameter("donemYilParam")),
              new Long(AgemUtils.getRequestParameter("merkezIdParam"))}, null,
          " select aidat_id from s_aidat aidat " +
              " join s_isyeri isyeri" +
              "   ON (isyeri.isyeri_id = aidat.isyeri_id)  " +
              " where aidat.donem_ay = ? and aidat.donem_yil = ? and isyeri.isyeri_id = ? ",
          Long.class, null);
      AidatForm aidat = new AidatForm();
      if (aidatId != null) {
        aidat.setAidatId(aidatId);
        return BDSelect.getInstance().selectByKey(aidat);
      }
      for (Long id : aidatIds) {
        if (!AgemUtils.isEmpty(id)) {
          aidat.setAidatId(id);
          return BDSelect.getInstance().selectByKey(aidat);
        }
      }
    }

    // When no merkez lookup returned early, the normal key-based read runs and the result is
    // enriched below.
    AidatForm retVal = (AidatForm) super.select(form);
    if (retVal != null) {
      try {
        // The raise-period lookup is skipped on workplace-list loads; it first tries contracts of
        // linked workplaces and then the employer-union route.
        if (AgemUtils.getRequestParameter("isyeriYukle") == null) {
          // isyeri listesi yukleme istegi degil ise zam donemini bul
          String zamDonemi = (String) BDBase.getInstance().queryForObject(new Object[]{
              retVal.getDonemYil(), retVal.getDonemAy(), retVal.getIsyeriId()}, null,
              Q_SOZLESME_AIDAT_ANALIZ + Q_AIDAT_ANALIZ_ISYERI_CONDITION, String.class, null);
          if (zamDonemi == null) {
            // The union route binds year, month, period end date and workplace id in the order its
            // SQL placeholders appear.
            zamDonemi = (String) BDBase.getInstance().queryForObject(new Object[]{
                retVal.getDonemYil(), retVal.getDonemAy(), retVal.getDonemBitTarihi(),
                retVal.getIsyeriId()}, null,
                Q_SOZLESME_AIDAT_ANALIZ + Q_AIDAT_ANALIZ_ISVEREN_SENDIKA_CONDITION, String.class,
                null);
          }
          if (zamDonemi != null) {
            retVal.setZamDonemi(zamDonemi);
          }
        }
        // Any workplace-side row for this aidat flags the list as loaded with "1"; the flag is
        // left unset otherwise.
        Integer i = (Integer) BDBase.getInstance().queryForObject(
            new Object[]{retVal.getAidatId()},
            null,
            "select count(*) from s_aidat_satir where satir_tur='2' and aidat_id = ?",
            Integer.class, null);
        if (i.intValue() > 0) {
          retVal.setIsyeriListesiYuklenmisMi("1");
        }
      } catch (Exception e) {
        e.printStackTrace();
        retVal = null;
      }
    }

    return retVal;
  }

  /**
   * @see AgemCrudService#empty(AgemForm)
   */
  @Override
  public AgemForm empty(AgemForm form) {
    // Prefills a new form with its workplace record so the entry screen can show it; without a
    // workplace id the form is returned as is.
    AidatForm frm = (AidatForm) form;
    if (frm.getIsyeriId() != null) {
      IsyeriForm isyeri = new IsyeriForm();
      isyeri.setIsyeriId(frm.getIsyeriId());
      BDSelect.getInstance().select(isyeri);
      frm.setIsyeri(isyeri);
    }
    return form;
  }

  /**
   * @see AgemCrudService#add(AgemForm, boolean)
   */
  @Override
  public void add(AgemForm form, boolean validate) {
    // Validation runs only when asked and the form supports it; a non-null message aborts before
    // anything is written.
    if (validate && form instanceof AgemValidationForm) {
      String validateResult = ((AgemValidationForm) form).validate();
      if (validateResult != null) {
        // validasyonu gecemedi
        throw new AgemValidationException(validateResult);
      }
    }
    // Creates the record and its union rows in one transaction, then logs; the log call gets no
    // old record, so any positive collection or workplace amount counts as new.
    aidatEkle((AidatForm) form);
    yonetimLog((AidatForm) form, null);
  }

  /**
   * @see AgemCrudService#edit(AgemForm, boolean)
   */
  @Override
  public int edit(AgemForm form, boolean validate) {
    AidatForm aidat = (AidatForm) form;
    // The stored state is read before any change so yonetimLog can compare old and new amounts.
    AidatForm old = BDSelect.getInstance().selectSkipOne2OneFieldsByKey(aidat);
    // Only one branch runs, chosen by request parameter: regenerate union rows, delete workplace
    // rows, load the workplace list, or a plain update; the first two write no log.
    if (AgemUtils.getRequestParameter("sendikaGuncelle") != null) {
      // sendika aidat satirlarini guncelle
      sendikaAidatKayitlariOlustur(aidat);
    } else if (AgemUtils.getRequestParameter("isyeriSil") != null) {
      // isyeri aidat satirlarini sil
      BDBase.executeUpdate(new Object[]{aidat.getAidatId()},
          "delete from s_aidat_satir where aidat_id = ? and satir_tur = '2'", null);
      // Recomputing after the delete sets the workplace-side counts and sums to 0.
      aidatToplamlariGuncelle(aidat.getAidatId(), "2");
    } else if (AgemUtils.getRequestParameter("isyeriYukle") != null) {
      // isyeri listesini yukle
      try {
        // Load errors are stored on the form rather than thrown, so the screen can show them; the
        // log then compares a freshly read record, carrying the new totals, with the old one.
        int i = isyeriAidatKayitlariOlustur(aidat);
        aidat.setMessage("Liste başarı ile sisteme atıldı. Atılan kayıt sayısı : " + i);
      } catch (AgemValidationException e) {
        aidat.setError(e.getMessage());
      } catch (Exception e) {
        e.printStackTrace();
        aidat.setError("Beklenmedik bir hata oluştu...");
      }
      yonetimLog(BDSelect.getInstance().selectSkipOne2OneFieldsByKey(aidat), old);
      return 1;
    } else {
      // Logs from the submitted form values before the generic update stores them.
      yonetimLog(aidat, old);
      super.edit(form, validate);
      return 1;
    }
    return 1;
  }

  /**
   * Aidat Ekleme islemlerinin yapildigi metot
   *
   * @param aidat AidatForm
   */
  public static void aidatEkle(AidatForm aidat) {
    aidatEkle(aidat, null);
  }

  /**
   * Aidat Ekleme islemlerinin yapildigi metot
   *
   * @param aidat AidatForm
   */
  public static void aidatEkle(AidatForm aidat, Connection conn) {
    // Creates an aidat period with its union rows; an owned connection is used when the caller
    // passes none.
    Connection connection = conn == null ? DBConnectionFactory.getInstance().getConnection(false)
        : conn;
    try {
      // isletmede tek aidat varsa aidat donemi sadece merkeze olusturulabilir
      Long merkezId = AsyaUtil.getInstance().merkezIsyeriId(aidat.getIsyeriId());
      IsyeriForm merkez = new IsyeriForm();
      merkez.setIsyeriId(merkezId);
      merkez = BDSelect.getInstance().selectByKey(merkez, false, connection);
      // When the merkez runs a single dues for the whole business, only the merkez itself may get
      // a period; for any other workplace an exception is thrown before anything is written.
      if (merkez.getIsletmeTekAidat() != null && merkez.getIsletmeTekAidat() == 1 && !Objects.equals(merkezId, aidat.getIsyeriId())) {
        throw new IsletmeTekAidatException("Bu işyerinin sadece merkezine aidat dönemi oluşturulabilir. (" + merkez.getUnvan() + ")");
      }
      // aidat donemini duzenle
      String[] dates = AsyaUtil.getInstance().donemDuzenle(aidat.getIsyeriId(),
          aidat.getDonemAy(), aidat.getDonemYil(), connection);
      aidat.setDonemBasTarihi(dates[0]);
      aidat.setDonemBitTarihi(dates[1]);

      // aidat kaydini at
      BDInsert.getInstance().insert(aidat, connection);

      // sendika aidat satirlarini olustur
      sendikaAidatKayitlariOlustur(aidat, connection);

      // Commit only for an owned connection; a caller's connection stays open for its own commit.
      if (conn == null)
        DBConnectionFactory.getInstance().commit(connection);
    } catch (AgemServiceException e) {
      e.printStackTrace();
      throw e;
    } catch (RuntimeException rte) {
      rte.printStackTrace();
      if (conn == null)
        DBConnectionFactory.getInstance().rollback(connection);
      throw rte;
    } catch (Exception e) {
      if (conn == null)
        DBConnectionFactory.getInstance().rollback(connection);
      e.printStackTrace();
      throw new AgemServiceException("Aidat oluşturulurken hata oluştu...");
    } finally {
      if (conn == null)
        DBConnectionFactory.getInstance().close(connection);
    }
  }

  /**
   * Aidat toplamlarini gunceller
   *
   * @param aidatId Long
   * @param tur     String
   */
  public static void aidatToplamlariGuncelle(Long aidatId, String tur) {
    aidatToplamlariGuncelle(aidatId, tur, null);
  }

  /**
   * Aidat toplamlarini gunceller
   *
   * @param aidatId Long
   * @param tur     String
   */
  public static void aidatToplamlariGuncelle(Long aidatId, String tur, Connection conn) {
    Connection connection = conn == null ? DBConnectionFactory.getInstance().getConnection(false)
        : conn;
    try {
      // The totals query always fills the sendika* fields, even for tur "2", so these fields carry
      // workplace totals in that case; the chosen update statement decides which columns receive
      // them.
      AidatForm frm = (AidatForm) BDBase.getInstance().queryForObject(
          new Object[]{aidatId, tur}, new String[]{"sendikaUyeSayi", "sendikaUyeTutar",
          "sendikaDayanismaSayi", "sendikaDayanismaTutar"}, Q_AIDAT_TOPLAMLARI,
          AidatForm.class, connection);
      // "1" selects the union-side columns; any other value, including null, writes the
      // workplace-side columns.
      String updateQuery = "1".equals(tur) ? Q_AIDAT_SENDIKA_TOPLAM_UPDATE
          : Q_AIDAT_ISYERI_TOPLAM_UPDATE;
      // Parameter order must match both update statements: four totals, user, timestamp, aidat id.
      BDBase.executeUpdate(
          new Object[]{frm.getSendikaUyeSayi(), frm.getSendikaUyeTutar(),
              frm.getSendikaDayanismaSayi(), frm.getSendikaDayanismaTutar(),
              new SysUser().getValue(), new SysDate().getValue(), aidatId}, updateQuery,
          connection);
      if (conn == null)
        DBConnectionFactory.getInstance().commit(connection);
    } catch (AgemValidationException e) {
      if (conn == null)
        DBConnectionFactory.getInstance().rollback(connection);
      throw e;
    } catch (Exception e) {
      if (conn == null)
        DBConnectionFactory.getInstance().rollback(connection);
      throw new RuntimeException(e);
    } finally {
      if (conn == null)
        DBConnectionFactory.getInstance().close(connection);
    }
  }

  /**
   * Sendika aidat kayitlarini olusturur
   *
   * @param aidat AidatForm
   * @return int
   */
 
  public static int sendikaAidatKayitlariOlustur(AidatForm aidat) {
    return sendikaAidatKayitlariOlustur(aidat, null);
  }

  /**
   * Sendika aidat kayitlarini olusturur
   *
   * @param aidat AidatForm
   * @return int
   */
  public static int sendikaAidatKayitlariOlustur(AidatForm aidat, Connection conn) {
    // Returns the number of inserted union rows; without an aidat or id nothing runs and 0 is
    // returned.
    int retVal = 0;

    if (aidat != null && aidat.getAidatId() != null) {
      Connection connection = conn == null ? DBConnectionFactory.getInstance().getConnection(false)
          : conn;
      try {
        // sendikaya ait aidat satirlarini sil
        BDBase.executeUpdate(new Object[] { aidat.getAidatId() },
            "delete from s_aidat_satir where aidat_id = ? and satir_tur = '1'", connection);
        // Re-reads the record to reach its workplace and the single-dues flag, which decides the
        // employee scope of the insert.
        AidatForm kayit = BDSelect.getInstance().selectByKey(aidat, connection);
        if (kayit.getIsyeri().getIsletmeTekAidat() != null && kayit.getIsyeri().getIsletmeTekAidat() == 1) {
          // işletmede tek aidat varsa
          retVal = BDUpdate.executeUpdate(new Object[] { new SysUser().getValue(),
              new SysDate().getValue(), ortalamaAidat(), aidat.getAidatId() }, Q_AIDAT_SATIR_INSERT_TEK_AIDAT, connection);
        } else {
          // ortalamaAidat supplies the amount override; null leaves each employee's own amount in
          // place through the query's coalesce.
          retVal = BDUpdate.executeUpdate(new Object[] { new SysUser().getValue(),
              new SysDate().getValue(), ortalamaAidat(), aidat.getAidatId() }, Q_AIDAT_SATIR_INSERT, connection);
        }

        // sendika aidat toplamlarini guncelle
        aidatToplamlariGuncelle(aidat.getAidatId(), "1", connection);

        if (conn == null)
          DBConnectionFactory.getInstance().commit(connection);
      } catch (Exception e) {
        if (conn == null)
          DBConnectionFactory.getInstance().rollback(connection);
        throw new RuntimeException(e);
      } finally {
        if (conn == null)
          DBConnectionFactory.getInstance().close(connection);
      }
    }

    return retVal;
  }

  /**
   * Reads the union settings record; the average amount is returned only when the flag to use it
   * is set and the amount is not empty, otherwise null.
   */
  private static Double ortalamaAidat() {
    SendikaForm f = new SendikaForm();
    f = BDSelect.getInstance().select(f);
    if (!AgemUtils.isEmpty(f.getOrtalamaAidatKullan())) {
      return !AgemUtils.isEmpty(f.getOrtalamaAidatTutari()) ? f.getOrtalamaAidatTutari() : null;
    }
    return null;
  }

  /**
   * Isyeri Aidat Yuklemelerini yapar
   *
   * @param aidat AidatForm
   * @return int
   */
  public static int isyeriAidatKayitlariOlustur(AidatForm aidat) {
    // Builds a map from workplace key to that workplace's aidat for the same period, then hands it
    // to the file loader; the key format follows the file format found by tekAidat.
    AidatForm kayit = BDSelect.getInstance().selectByKey(aidat);
    if (kayit == null) {
      throw new AgemValidationException("Aidat kaydı oluşturulmadan yükleme yapılamaz.");
    }
    Long merkezId = null;
    // A workplace without a merkez is its own merkez.
    if (kayit.getIsyeri().getMerkezId() != null) {
      merkezId = kayit.getIsyeri().getMerkezId();
    } else {
      merkezId = kayit.getIsyeri().getIsyeriId();
    }
    IsyeriForm merkez = new IsyeriForm();
    merkez.setIsyeriId(merkezId);
    merkez = BDSelect.getInstance().selectByKey(merkez);

    Map<String, AidatForm> map = new HashMap<String, AidatForm>();
    // The "-" entry holds the current aidat for single-workplace files, where the loader clears
    // and totals only the map's values; it is removed again when the file covers several
    // workplaces.
    map.put("-", aidat);
    //    (1-SGK Kısa No, 2-SGK Tam No, 3-Sıra No)
    int tekAidat = tekAidat(aidat);
    if (tekAidat > 0) {
      // A multi-workplace file is accepted only on the merkez's own aidat.
      if (merkezId.longValue() != kayit.getIsyeriId().longValue()) {
        throw new AgemValidationException("Birden fazla işyerinin aidatı yükleniyor. Lütfen aidat dosyasını merkez işyerine (" + merkez.getUnvan() + ") yükleyiniz.");
      }
      IsyeriParameterForm p = new IsyeriParameterForm();
      p.setMerkezIdParam(merkezId);
      List<IsyeriForm> list = (List<IsyeriForm>) BDParameterizedList.getInstance().list(p);
      for (IsyeriForm isyeri : list) {
        // Workplaces without a period for this month and year are left out, so rows for them later
        // fail with the not-found message.
        AidatForm aid = getAidatByIsyeri(kayit.getDonemAy(), kayit.getDonemYil(), isyeri);
        if (aid != null) {
          if (tekAidat == 1) {
            map.put(isyeri.getSgkKisaNo(), aid);
          } else if (tekAidat == 2) {
            // Separators are stripped so a stored number such as "12.34 56" matches a file value
            // written with or without dots, commas or spaces.
            String sgkNo = StringUtils.replaceEach(isyeri.getSgkNo(), new String[]{".", ",", " "}, new String[]{"", "", ""});
            map.put(sgkNo, aid);
          } else {
            // A missing order number maps to "0", the same fallback the loader uses for file rows.
            String sgkSiraNo = String.valueOf(isyeri.getSgkSiraNo() != null ? isyeri.getSgkSiraNo() : 0);
            map.put(sgkSiraNo, aid);
          }
        }
      }
      // The merkez is added after the branches, since the branch list is selected by merkez id and
      // built by a separate call.
      AidatForm aid = getAidatByIsyeri(kayit.getDonemAy(), kayit.getDonemYil(), merkez);
      if (aid != null) {
        if (tekAidat == 1) {
          map.put(merkez.getSgkKisaNo(), aid);
        } else if (tekAidat == 2) {
          String sgkNo = StringUtils.replaceEach(merkez.getSgkNo(), new String[]{".", ",", " "}, new String[]{"", "", ""});
          map.put(sgkNo, aid);
        } else {
          String sgkSiraNo = String.valueOf(merkez.getSgkSiraNo() != null ? merkez.getSgkSiraNo() : 0);
          map.put(sgkSiraNo, aid);
        }
      }
      map.remove("-");
    }
    return isyeriAidatKayitlariOlustur(aidat, map, tekAidat, null);
  }

  /**
   * Returns 0 for a non-CSV file or when no usable data row is found, otherwise 1, 2 or 3 from the
   * shape of the first row whose first field is numeric once dots, commas and spaces are stripped.
   */
  private static int tekAidat(AidatForm aidat) {
    DosyaForm dosya = null;
    Long dosyaId = aidat.getDosyaId();
    if (dosyaId == null) {
      // Without an id on the form, the newest file attached to this aidat is used, as in the
      // loader.
      dosyaId = (Long) BDBase.queryForObject(new Object[]{aidat.getAidatId()}, null,
          "select dosya_id from s_nesne_dosya where nesne_id = ? and nesne_kod = 'aidatId' order by nesne_dosya_id desc", Long.class, null);
    }
    if (dosyaId == null) {
      throw new AgemValidationException("İşyeri Listesi yüklenmemiş. Lütfen işyeri listesi yükleyiniz...");
    }
    HttpServletRequest request = (HttpServletRequest) UserContext.getRequest();
    String dizin = DosyaService.dizin(request.getSession().getServletContext().getInitParameter(
        "x_dosya_path_type"), null);
    // The file is read from disk first and from the database only when the disk copy has no
    // content.
    dosya = DosyaService.getDosyaFromDisk(dizin, dosyaId);
    if (dosya.getInputStream() == null) {
      dosya = DosyaService.getDosyaFromDB(dosyaId);
    }
    if (dosya.getInputStream() == null) {
      throw new AgemValidationException("Dosya içeriği bulunamadı.");
    }
    if (dosya != null && !AgemUtils.isEmpty(dosya.getFilename())
        && "csv".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))) {
      // dosya bicimini belirlemek icin ilk alani sayisal olan satir okunuyor
      InputStreamReader ir = null;
      CSVReader reader = null;
      try {
        // Reads the file as ISO-8859-9 with ';' as separator; reading and closing here consumes
        // the stream, which is why the loader fetches the file again.
        ir = new InputStreamReader(dosya.getInputStream(), "ISO-8859-9");
        reader = new CSVReader(ir, ';');
        String[] dizi = reader.readNext();
        if (dizi != null && dizi.length > 0 && dizi[0] != null) {
          dizi[0] = StringUtils.replaceEach(dizi[0], new String[]{".", ",", " "}, new String[]{"", "", ""});
        }
        // Header lines are skipped until a row with a numeric first field appears; a null first
        // field also counts as non-numeric.
        while (dizi != null && !StringUtils.isNumeric(dizi[0])) {
          System.out.println(dizi[0]);
          dizi = reader.readNext();
          if (dizi != null && dizi.length > 0 && dizi[0] != null) {
            dizi[0] = StringUtils.replaceEach(dizi[0], new String[]{".", ",", " "}, new String[]{"", "", ""});
          }
        }
        // The second field must be numeric too. Example: first field of 26 or more digits gives 2;
        // "1234567" with an 11-digit second field gives 3; "1234567" with "034" gives 1.
        if (dizi != null && StringUtils.isNumeric(dizi[1])) {
          if (dizi[0] != null && dizi[0].length() >= 26) {
            return 2; // birinci alan tam sgk
          } else if (dizi[0] != null && dizi[0].length() == 7 && dizi[1] != null && dizi[1].length() == 11) {
            return 3; // birinci alan sıra no
          } else {
            return 1; // birinci alan kısa sgk no ama ikinci alanda tck var.
          }
        }
      } catch (UnsupportedEncodingException e1) {
        throw new CSVParseException("CSV Ayrıştırılırken hata oluştu. Charset hatası.", -1, -1);
      } catch (IOException e) {
        e.printStackTrace();
        throw new CSVParseException("CSV Ayrıştırılırken hata oluştu.", -1, -1);
      } finally {
        try {
          if (reader != null) {
            reader.close();
          }
          if (ir != null) {
            ir.close();
          }
        } catch (IOException e1) {
          // Failure to close the reader or stream is also reported as a parse error.
          throw new CSVParseException("CSV Ayrıştırılırken hata oluştu.", -1, -1);
        }
      }
    } else {
      return 0;
    }
    return 0;
  }

  /**
   * Looks up the period of one workplace by month and year through a query-by-example; callers
   * treat a null result as no period.
   */
  private static AidatForm getAidatByIsyeri(Integer donemAy, Integer donemYil, IsyeriForm isyeri) {
    AidatForm aidat = new AidatForm();
    aidat.setDonemAy(donemAy);
    aidat.setDonemYil(donemYil);
    aidat.setIsyeriId(isyeri.getIsyeriId());
    aidat = BDSelect.getInstance().select(aidat);
    return aidat;
  }

  /**
   * Isyeri Aidat Yuklemelerini yapar
   *
   * @param aidat AidatForm
   * @return int
   */
  public static int isyeriAidatKayitlariOlustur(AidatForm aidat, final Map<String, AidatForm> map,
      final int tekAidat, Connection conn) {
    // Loads workplace-side rows from the aidat's CSV file into the aidats in the map and returns
    // how many rows were inserted.
    int retVal = 0;

    if (aidat != null && aidat.getAidatId() != null) {
      DosyaForm dosya = null;
      Connection connection = conn == null ? DBConnectionFactory.getInstance().getConnection(false)
          : conn;
      // The counter starts at 1 and grows only after a successful insert, so it names the next row
      // for error messages and ends one above the count. Example: three inserts leave 4 and the
      // method returns 3.
      final Counter cnt = new Counter(1);
      try {
        // aidat ile iliskili dosya kaydina ulas
        Long dosyaId = aidat.getDosyaId();
        if (dosyaId == null) {
          dosyaId = (Long) BDBase.queryForObject(new Object[]{aidat.getAidatId()}, null,
              "select dosya_id from s_nesne_dosya where nesne_id = ? and nesne_kod = 'aidatId' order by nesne_dosya_id desc",
              Long.class, connection);
        }
        if (dosyaId == null) {
          throw new AgemValidationException("İşyeri Listesi yüklenmemiş. Lütfen işyeri listesi yükleyiniz...");
        }
        HttpServletRequest request = (HttpServletRequest) UserContext.getRequest();
        String dizin = DosyaService.dizin(request.getSession().getServletContext().getInitParameter(
            "x_dosya_path_type"), null);
        dosya = DosyaService.getDosyaFromDisk(dizin, dosyaId);
        if (dosya.getInputStream() == null) {
          dosya = DosyaService.getDosyaFromDB(dosyaId);
        }
        if (dosya.getInputStream() == null) {
          throw new AgemValidationException("Dosya içeriği bulunamadı.");
        }
        // Only CSV files are loaded; any other extension ends in a validation error.
        if (dosya != null && !AgemUtils.isEmpty(dosya.getFilename())
            && "csv".equals(StringUtils.lowerCase(AgemUtils.getFileExtension(dosya.getFilename())))) {
          Parser parser = Parser.getInstance(dosya.getFilename());

          // The default layout has no workplace key; layouts 1 to 3 prepend the key fields that
          // tekAidat detected.
          String[] pars = new String[]{"tckNo", "adSoyad", "tutar", "tur", "girisTarihi",
              "cikisTarihi", "cikisNedeni", "ucretsizIzinde"};
          if (tekAidat == 1) {
            // sgk no = sıra no + il kodu
            pars = new String[]{"sgkSiraNo", "sgkIlKod", "tckNo", "adSoyad", "tutar", "tur",
                "girisTarihi", "cikisTarihi", "cikisNedeni", "ucretsizIzinde"};
          } else if (tekAidat == 2) {
            pars = new String[]{"sgkNo", "tckNo", "adSoyad", "tutar", "tur", "girisTarihi",
                "cikisTarihi", "cikisNedeni", "ucretsizIzinde"};
          } else if (tekAidat == 3) {
            pars = new String[]{"sgkSiraNo", "tckNo", "adSoyad", "tutar", "tur", "girisTarihi",
                "cikisTarihi", "cikisNedeni", "ucretsizIzinde"};
          } else {
            // tek aidat degil ise onceki kayitlari sil
            for (AidatForm aid : map.values()) {
              BDBase.executeUpdate(new Object[]{aid.getAidatId()},
                  "delete from s_aidat_satir where aidat_id = ? and satir_tur = '2'", connection);
            }

          }

          // Each parsed line becomes a fresh AidatSatirForm, filled by column name in the order of
          // pars, and is passed to the cursor below.
          parser.parseFile(dosya.getInputStream(), new ObjectFactory() {

            public Object getInstance() {
              return new AidatSatirForm();
            }
          }, pars, 0, null, new Cursor() {

            // Remembers which workplace keys have been seen, so each workplace's old rows are
            // deleted once, on its first row in the file.
            final Set<String> set = new HashSet<String>(map.size());

            public boolean run(Object obj) {
              AidatSatirForm d = (AidatSatirForm) obj;
              // Rows lacking the key fields of the active layout are skipped without counting.
              if (tekAidat == 1
                  && (AgemUtils.isEmpty(d.getSgkIlKod()) || AgemUtils.isEmpty(d.getSgkSiraNo()))) {
                return false;
              }
              if (tekAidat == 2 && AgemUtils.isEmpty(d.getSgkNo())) {
                return false;
              }
              if (tekAidat == 3 && AgemUtils.isEmpty(d.getSgkSiraNo())) {
                return false;
              }
              // Rows without a TCK number are skipped without counting, which lets blank or
              // summary lines pass.
              if (!AgemUtils.isEmpty(d.getTckNo())) {
                d.setAidatId(aidat.getAidatId());
                d.setSatirTur("2");
                // An exit date without a reason gets reason 1.
                if (d.getCikisTarihi() != null && d.getCikisNedeni() == null) {
                  d.setCikisNedeni(1);
                }
                d.setMevsimlikDaimi("D");
                if (tekAidat == 1) {
                  // sgk no = sıra no + il kodu
                  String kisaSgkNo = StringUtils.leftPad(d.getSgkSiraNo(), 7, "0") + "."
                      + StringUtils.leftPad(d.getSgkIlKod(), 3, "0");
                  AidatForm a = map.get(kisaSgkNo);
                  if (a == null) {
                    // An unknown workplace key aborts the whole load; the message carries the
                    // counter value as the row number.
                    throw new AgemValidationException(
                        cnt.getValue()
                            + ". satırdaki İşyeri SGK No ilişkili işyerleri içinde bulunamadı veya aidat oluşturulmamıştır. ("
                            + kisaSgkNo + ")");
                  }
                  // işyeri değişim
                  if (!set.contains(kisaSgkNo)) {
                    set.add(kisaSgkNo);
                    BDBase.executeUpdate(new Object[]{a.getAidatId()},
                        "delete from s_aidat_satir where aidat_id = ? and satir_tur = '2'",
                        connection);
                  }
                  d.setAidatId(a.getAidatId());
                } else if (tekAidat == 2) {
                  String sgkNo = StringUtils.replaceEach(d.getSgkNo(),
                      new String[]{".", ",", " "}, new String[]{"", "", ""});
                  AidatForm a = map.get(sgkNo);
                  if (a == null) {
                    throw new AgemValidationException(
                        cnt.getValue()
                            + ". satırdaki İşyeri SGK No ilişkili işyerleri içinde bulunamadı veya aidat oluşturulmamıştır. ("
                            + sgkNo + ")");
                  }
                  // işyeri değişim
                  if (!set.contains(sgkNo)) {
                    set.add(sgkNo);
                    BDBase.executeUpdate(new Object[]{a.getAidatId()},
                        "delete from s_aidat_satir where aidat_id = ? and satir_tur = '2'",
                        connection);
                  }
                  d.setAidatId(a.getAidatId());
                } else if (tekAidat == 3) {
                  // Uses the same "0" fallback as the map builder so that keys compare equal.
                  String sgkSiraNo = String.valueOf(d.getSgkSiraNo() != null ? d.getSgkSiraNo() : 0);
                  AidatForm a = map.get(sgkSiraNo);
                  if (a == null) {
                    throw new AgemValidationException(
                        cnt.getValue()
                            + ". satırdaki İşyeri SGK Sıra No ilişkili işyerleri içinde bulunamadı veya aidat oluşturulmamıştır. ("
                            + sgkSiraNo + ")");
                  }
                  // işyeri değişim
                  if (!set.contains(sgkSiraNo)) {
                    set.add(sgkSiraNo);
                    BDBase.executeUpdate(new Object[]{a.getAidatId()},
                        "delete from s_aidat_satir where aidat_id = ? and satir_tur = '2'",
                        connection);
                  }
                  d.setAidatId(a.getAidatId());
                }
                BDInsert.getInstance().insert(d, connection);
                cnt.increase(1);
              }
              return false;
            }
          }, new AidatSatirParseFormatter());

          // Totals are recomputed for every aidat in the map, including ones without rows in this
          // file, whose totals then reflect their unchanged rows.
          for (AidatForm aid : map.values()) {
            // aidat toplamlarini guncelle
            AidatService.aidatToplamlariGuncelle(aid.getAidatId(), "2", connection);
          }
        } else {
          throw new AgemValidationException("Lütfen işyeri listesini CSV dosyası olarak yükleyiniz.");
        }
        if (conn == null)
          DBConnectionFactory.getInstance().commit(connection);
      } catch (AgemValidationException e) {
        if (conn == null)
          DBConnectionFactory.getInstance().rollback(connection);
        throw e;
      } catch (Exception e) {
        if (conn == null)
          DBConnectionFactory.getInstance().rollback(connection);
        e.printStackTrace();
        throw new AgemValidationException("Aidat satırları veri tabanına atılırken hata oluştu... Satır: " + cnt.getValue());
      } finally {
        if (conn == null)
          DBConnectionFactory.getInstance().close(connection);

        // The file stream is closed even when the load fails.
        if (dosya != null && dosya.getInputStream() != null) {
          try {
            dosya.getInputStream().close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      retVal = cnt.getValue() - 1;
    }
    return retVal;
  }

  /**
   * Kisiye ait sendika aidat satirlarini siler
   *
   * @param kisiId Long
   */
  public static void calisanKaydiTemizle(Long kisiId) {
    // Delegates to the per-person variant with no connection, so it runs in its own transaction.
    calisanKaydiTemizleByKisi(kisiId, null);
  }

  /**
   * Kisiye ait sendika aidat satirlarini siler
   *
   * @param kisiId Long
   * @param conn   Connection
   */
  public static void calisanKaydiTemizleByKisi(Long kisiId, Connection conn) {
    Connection connection = conn == null ? DBConnectionFactory.getInstance().getConnection(false)
        : conn;
    try {
      // kisiye ait sendika aidat satiri bulunan aidatlar
      List<Long> gecenAidatlar = (List<Long>) BDBase.queryForList(new Object[]{kisiId}, null,
          "select distinct a.aidat_id from s_calisan c join s_aidat_satir a " +
              "on (a.calisan_id = c.calisan_id and a.satir_tur='1') where c.kisi_id =?", Long.class, connection);
      
	  if (gecenAidatlar != null && gecenAidatlar.size() > 0) {
		// kisiye ait sendika aidat satirlarini sil
		BDBase.executeUpdate(new Object[] { kisiId },"delete from s_aidat_satir a where a.satir_tur ='1' and a.calisan_id in (select calisan_id from s_calisan where kisi_id = ?)", connection);
		for (Long aidatId : gecenAidatlar) {
          // aidat sendika toplamlarini guncelle
          aidatToplamlariGuncelle(aidatId, "1", connection);
        }
      }
	  if (conn == null)
        DBConnectionFactory.getInstance().commit(connection);
    } catch (Exception e) {
      if (conn == null)
        DBConnectionFactory.getInstance().rollback(connection);
      throw new RuntimeException(e);
    } finally {
      if (conn == null)
        DBConnectionFactory.getInstance().close(connection);
    }
  }

  public static void calisanKaydiTemizleByCalisan(Long calisanId) {
    calisanKaydiTemizleByCalisan(calisanId, null);
  }

  public static void calisanKaydiTemizleByCalisan(Long calisanId, Connection conn) {
    Connection connection = conn == null ? DBConnectionFactory.getInstance().getConnection(false)
        : conn;
    try {
      // Same flow as the per-person variant, limited to one employee record.
      List<Long> gecenAidatlar = (List<Long>) BDBase.queryForList(new Object[]{calisanId}, null,
          "select distinct a.aidat_id from s_aidat_satir a where a.calisan_id = ? and a.satir_tur='1'",
          Long.class, connection);
      if (gecenAidatlar != null && gecenAidatlar.size() > 0) {
        BDBase
            .executeUpdate(
                new Object[]{calisanId},
                "delete from s_aidat_satir a where a.satir_tur ='1' and a.calisan_id = ?",
                connection);
        for (Long aidatId : gecenAidatlar) {
          // aidat sendika toplamlarini guncelle
          aidatToplamlariGuncelle(aidatId, "1", connection);
        }
      }
      if (conn == null)
        DBConnectionFactory.getInstance().commit(connection);
    } catch (Exception e) {
      if (conn == null)
        DBConnectionFactory.getInstance().rollback(connection);
      throw new RuntimeException(e);
    } finally {
      if (conn == null)
        DBConnectionFactory.getInstance().close(connection);
    }
  }

  /**
   * @see AgemCrudService#delete(AgemForm)
   */
  @Override
  public int delete(AgemForm form) {
    // Deletes the record together with files attached under the "aidatId" code, the same code used
    // to find uploaded lists.
    return AsyaUtil.getInstance().deleteFormWithNesneDosya(form, "aidatId", true, null);
  }

  /**
   * @param f   AidatForm
   * @param old AidatForm
   */
  public static void yonetimLog(AidatForm f, AidatForm old) {
    // Writes a management log entry only when an amount goes from empty or zero to positive; a
    // collection amount takes precedence, so when both change only the collection is logged.
    // Example: old collection 0 and new 500 logs "Tahsilat".
    YonetimLogService yls = new YonetimLogService();
    StringBuffer metin = new StringBuffer();
    String islem = null;
    Long subeId = null;
    // tahsilat ekle 
    if (!AgemUtils.isEmpty(f.getTahsilatTutar()) && f.getTahsilatTutar() > 0
        && (old == null || AgemUtils.isEmpty(old.getTahsilatTutar()) || old.getTahsilatTutar() == 0d)) {

      IsyeriForm isyeri = new IsyeriForm();
      isyeri.setIsyeriId(f.getIsyeriId());
      isyeri = BDSelect.getInstance().selectByKey(isyeri);

      String sube;
      if (isyeri.getBirim() != null && isyeri.getBirim().getTanim() != null) {
        sube = isyeri.getBirim().getTanim();
        // Only the collection branch sets a branch id, using the merkez branch when the workplace
        // has no unit; the declaration branch logs with a null branch id.
        subeId = isyeri.getSube();
      } else {
        sube = "MERKEZ";
        subeId = AsyaUtil.getInstance().getMerkezSubeId();
      }
      // The message is HTML with links that open the workplace and aidat screens; workplace title
      // and branch name are HTML-escaped before being embedded.
      metin.append("Şube : " + StringEscapeUtils.escapeHtml(sube) + " İşyeri : ").append(
          "<a href='javascript:AgemWM.window({link:\"genel/isyeri/select.do?isyeriId="
              + isyeri.getIsyeriId()
              + "\", label: \"İşyeri İşlemleri\",width: 800, height: 600})'>"
              + StringEscapeUtils.escapeHtml(isyeri.getUnvan()) + "</a>").append(" Dönem : ").append(
          "<a href='javascript:AgemWM.window({tab:\"#genelAidatSelect\", link:\"genel/aidat/select.do?aidatId="
              + f.getAidatId()
              + "\", label:\"Aidat Bilgileri\",width: 800, height: 600})'>" + f.getDonemYil()
              + "/" + AgemUtils.getAyAdi(f.getDonemAy()) + "</a>").append(" Tahsilat Tarihi : ")
          .append(f.getTahsilatTarihi()).append(" Tahsilat Tutarı : ")
          .append(AgemUtils.doubleFormatla(f.getTahsilatTutar()));
      islem = "Tahsilat";
    } else if (!AgemUtils.isEmpty(f.getIsyeriTutar()) && f.getIsyeriTutar() > 0
        && (old == null || AgemUtils.isEmpty(old.getIsyeriTutar()) || old.getIsyeriTutar() == 0d)) {
      IsyeriForm isyeri = new IsyeriForm();
      isyeri.setIsyeriId(f.getIsyeriId());
      isyeri = BDSelect.getInstance().selectByKey(isyeri);
      String sube = "";
      if (isyeri.getBirim() != null && isyeri.getBirim().getTanim() != null) {
        sube = isyeri.getBirim().getTanim();
      } else {
        sube = "MERKEZ";
      }
      metin.append("Şube : " + StringEscapeUtils.escapeHtml(sube) + " İşyeri : ").append(
          "<a href='javascript:AgemWM.window({link:\"genel/isyeri/select.do?isyeriId="
              + isyeri.getIsyeriId()
              + "\", label: \"İşyeri İşlemleri\",width: 800, height: 600})'>").append(
          StringEscapeUtils.escapeHtml(isyeri.getUnvan())
              + "</a>").append(" Dönem : ").append(
          "<a href='javascript:AgemWM.window({tab:\"#genelAidatSelect\", link:\"genel/aidat/select.do?aidatId="
              + f.getAidatId()
              + "\", label:\"Aidat Bilgileri\",width: 800, height: 600})'>" + f.getDonemYil()
              + "/" + AgemUtils.getAyAdi(f.getDonemAy()) + "</a>").append(" İşçi Sayısı : ")
          .append((f.getIsyeriUyeSayi() == null ? 0 : f.getIsyeriUyeSayi()) + (f.getIsyeriDayanismaSayi() == null ? 0 : f.getIsyeriDayanismaSayi()))
          .append(" Toplam Tutar : ").append(AgemUtils.doubleFormatla(f.getIsyeriTutar()));
      islem = "İşveren Beyanı";
    }
    String message = metin.toString();
    // Nothing is logged when neither amount passed from empty to positive.
    if (!AgemUtils.isEmpty(message)) {
      YonetimLogForm log = new YonetimLogForm(subeId, message,
          YonetimLogService.AIDAT_ISLEMLERI, islem);
      yls.log(log, null);
    }
  }

  /**
   * @see AgemCrudService#list(PagedList)
   */
  @Override
  public PagedList list(PagedList form) {
    AidatParameterForm pf = (AidatParameterForm) form.getParameters();
    // Grouping by short name is signalled to the list query through a request attribute only when
    // the parameter is 1.
    if (pf.getKisaAdaGoreGruplaParam() != null && pf.getKisaAdaGoreGruplaParam() == 1) {
      AgemUtils.putRequestAttribute("kisaAdGruplaParam", "1");
    }
    return super.list(form);
  }

  /**
   * daha önce tanımlanmış aidat dönemlerini listeler
   *
   * @param form AgemForm
   * @return ArrayList<DictForm>
   */
  public ArrayList<DictForm> getAidatDonemList(AgemForm form) {
    // Returns each distinct period once, valued by year concatenated with the dictionary key for
    // its month and labelled with year and the dictionary month name, sorted by that value as text
    // in descending order.
    return (ArrayList<DictForm>) BDBase.queryForList(null, new String[]{"value", "label"},
        "select distinct donem_yil || ay.key as deger, donem_yil || ' ' || ay.value  from s_aidat a " +
            "inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay) " +
            "order by deger desc", DictForm.class, null);
  }
}
