/*
 * Holds the search criteria for the application list and the query they filter. The class
 * annotation gives a base SQL query with a $CONDITION$ slot, a WHERE start, the sort order and
 * BasvuruForm as the row type. Each field's DBParameterAttribute describes one condition, and its
 * FormAttribute describes the input that fills it. Most conditions compare a column with the field
 * value or put the value into a format at $, while the column-less ones carry a fixed SQL
 * fragment. The two contract-date getters derive their values from one contract status selection,
 * and the branch limit is computed from the session on first read.
 */
package tr.com.rentenix.sndk.genel.basvuru;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.isyeri.CommonIsyeriParameterOrganizer;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Rows come from a union of two sides. The first joins applications to their workplace: TARAF is
 * the workplace title, KOD1 and KOD2 are its SGK codes, and ISLETME is 'i' when the workplace has
 * no MERKEZ_ID. The second joins applications to their employer union, with KOD2,
 * ISYERI_KATEGORI_ID and ISLETME null. Each row then joins its latest process step (the
 * s_basvuru_surec row with the highest basvuru_surec_id) and that step's state. These are inner
 * joins, so an application with no step is not listed; only the contract join is outer.
 */
@DBParameterObject(
                   query =
                           "select " +
                           " v_basvuru.BASVURU_ID, " +
                           " v_basvuru.ISYERI_ID, " +
                           " v_basvuru.ISVEREN_SENDIKA_ID, " +
                           " to_char(v_basvuru.BASVURU_TARIHI, 'dd/mm/yyyy') as BASVURU_TARIHI, " +
                           " v_basvuru.KARAR, " +
                           " to_char(v_basvuru.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI, " +
                           " v_basvuru.EKLEYEN, " +
                           " to_char(v_basvuru.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI, " +
                           " v_basvuru.SON_GUNLEYEN, " +
                           " v_basvuru.DURUM, " +
                           " v_basvuru.SOZLESME_ID, " +
                           " v_basvuru.ONCEKI_SOZLESME_ID, " +
                           " v_basvuru.TARAF, " +
                           " v_basvuru.KOD1, " +
                           " v_basvuru.KOD2, " +
                           " v_basvuru.SUBE, " +
                           " to_char(s.baslangic_tarihi,'dd/mm/yyyy') as sozlesme_tarih, " +
                           " to_char(bs.sonlanma_tarihi,'dd/mm/yyyy') as sonlanmaTarihi, " +
                           " sd.kritik_sure, " +
                           " sd.gecerlilik_gun_sayma, " +
                           " v_basvuru.YETKI_NOT, " +
                           " v_basvuru.ISLETME, " +
                           " v_basvuru.YETKILI_SENDIKA_ID " +
                           " from ( SELECT " +
                           " BASVURU.BASVURU_ID, " +
                           " BASVURU.ISYERI_ID, " +
                           " BASVURU.ISVEREN_SENDIKA_ID, " +
                           " BASVURU.BASVURU_TARIHI, " +
                           " BASVURU.KARAR, " +
                           " BASVURU.EKLEME_TARIHI, " +
                           " BASVURU.EKLEYEN, " +
                           " BASVURU.SON_GUNLEME_TARIHI, " +
                           " BASVURU.SON_GUNLEYEN, " +
                           " BASVURU.DURUM, " +
                           " BASVURU.SOZLESME_ID, " +
                           " BASVURU.ONCEKI_SOZLESME_ID, " +
                           " BASVURU.YETKI_NOT, " +
                           " ISYERI.UNVAN AS TARAF, " +
                           " ISYERI.SGK_SIRA_NO::text AS KOD1, " +
                           " ISYERI.SGK_IL_KOD::text AS KOD2, " +
                           "  ISYERI.SUBE AS SUBE, " +
                           "  ISYERI.ISYERI_KATEGORI_ID AS ISYERI_KATEGORI_ID, " +
                           "  CASE WHEN ISYERI.MERKEZ_ID is NULL THEN 'i' END AS ISLETME, " +
                           " BASVURU.YETKILI_SENDIKA_ID " +
                           "  from S_BASVURU BASVURU " +
                           "  JOIN S_ISYERI ISYERI ON (ISYERI.ISYERI_ID = BASVURU.ISYERI_ID) UNION " +
                           "  select " +
                           " BASVURU.BASVURU_ID, " +
                           " BASVURU.ISYERI_ID, " +
                           " BASVURU.ISVEREN_SENDIKA_ID, " +
                           " BASVURU.BASVURU_TARIHI, " +
                           " BASVURU.KARAR, " +
                           " BASVURU.EKLEME_TARIHI, " +
                           " BASVURU.EKLEYEN, " +
                           " BASVURU.SON_GUNLEME_TARIHI, " +
                           " BASVURU.SON_GUNLEYEN, " +
                           " BASVURU.DURUM, " +
                           " BASVURU.SOZLESME_ID, " +
                           " BASVURU.ONCEKI_SOZLESME_ID, " +
                           " BASVURU.YETKI_NOT, " +
                           " ISV_SEN.AD AS TARAF, " +
                           " ISV_SEN.KOD AS KOD1, " +
                           " NULL AS KOD2, " +
                           "  ISV_SEN.SUBE, " +
                           "   null as ISYERI_KATEGORI_ID, " +
                           "   null AS ISLETME, " +
                           " BASVURU.YETKILI_SENDIKA_ID " +
                           "  from S_BASVURU BASVURU " +
                           "  JOIN S_ISVEREN_SENDIKA ISV_SEN ON (ISV_SEN.ISVEREN_SENDIKA_ID = BASVURU.ISVEREN_SENDIKA_ID)) as v_basvuru " +
                           " left outer join s_sozlesme s on (s.sozlesme_id = v_basvuru.sozlesme_id) " +
                           " join s_basvuru_surec bs on (bs.basvuru_id = v_basvuru.basvuru_id and bs.basvuru_surec_id = (select dbs.basvuru_surec_id from s_basvuru_surec dbs where dbs.basvuru_id = bs.basvuru_id order by dbs.basvuru_surec_id desc offset 0  limit 1 )) " +
                           " join s_surec_durum sd on (sd.surec_durum_id = bs.surec_durum_id) " +
                           " $CONDITION$ ",
                   conditionPlaceIndicator = "$CONDITION$",
                   conditionStartWith = DBParameterObject.ConditionStartTypeEnum.WHERE,
                   order = "v_basvuru.BASVURU_TARIHI desc, v_basvuru.TARAF",
                   resultClass = BasvuruForm.class)
public class BasvuruParameterForm extends AsyaExcelListeProp implements FormWithButton {

  private static final long serialVersionUID = -2116939702105431847L;

  @DBParameterAttribute(columnName = "v_basvuru.BASVURU_ID")
  @FormAttribute(label = "Basvuru Id", htmlType = InputTypeEnum.HIDDEN)
  private Long basvuruIdParam;

  // The value is put in at $ and keeps workplace-side rows whose workplace is related to the given
  // one: the workplace itself, its head office, workplaces sharing its head office, or workplaces
  // that have it as head office. Example: for workplace 5 with MERKEZ_ID 1, applications of 1, of
  // 5, of other workplaces under 1 and of workplaces under 5 pass. When the given workplace has no
  // MERKEZ_ID, the sibling test compares null with null and never holds.
  @DBParameterAttribute(columnName = "",
                        compare = "",
                        format = " v_basvuru.ISVEREN_SENDIKA_ID is null and exists (select 1 from s_isyeri isy inner join s_isyeri bgl on (bgl.merkez_id = isy.merkez_id or bgl.isyeri_id = isy.merkez_id or isy.isyeri_id = bgl.isyeri_id or isy.isyeri_id = bgl.merkez_id) where isy.isyeri_id =$ and bgl.isyeri_id = v_basvuru.ISYERI_ID) ")
  @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
  private Long isyeriIdParam;
    
  // Exact match on the employer union, with options from the session list
  // C_SESSION_ISVEREN_SENDIKA_LIST. Both sides of the union carry BASVURU.ISVEREN_SENDIKA_ID, so
  // workplace-side rows can match too.
  @FormAttribute(label = "İşveren Sendikası", htmlType=InputTypeEnum.SELECT,selectBoxContent = "C_SESSION_ISVEREN_SENDIKA_LIST",labelWidth = 150,width=300)
  @DBParameterAttribute(columnName = "v_basvuru.ISVEREN_SENDIKA_ID")
  private Long isverenSendikaIdParam;
    
  // Inclusive lower bound. The text must follow dd/mm/yyyy, because to_date parses it with that
  // mask. It is compared with the raw BASVURU_TARIHI inside v_basvuru, not with the formatted
  // output column.
  @DBParameterAttribute(columnName = "v_basvuru.BASVURU_TARIHI",format = "to_date($, 'dd/mm/yyyy')", compare = ">=")
  @FormAttribute(label = "Başlangıç Başvuru Tarihi", htmlType = InputTypeEnum.DATE,labelWidth = 150,width = 100)
  private String basvuruTarihiBasParam;
    
  // Inclusive upper bound with the same mask; together with the start date it forms a closed
  // range.
  @DBParameterAttribute(columnName = "v_basvuru.BASVURU_TARIHI",format = "to_date($, 'dd/mm/yyyy')", compare = "<=")
  @FormAttribute(label = "Bitiş Başvuru Tarihi", htmlType = InputTypeEnum.DATE,labelWidth = 150,width = 100,newLine = true)
  private String basvuruTarihiBitParam;
    
  // Exact match on KARAR; changing the select calls the page's kararDegisti() script.
  @DBParameterAttribute(columnName = "v_basvuru.KARAR")
  @FormAttribute(label = "Başvuru Durumu", htmlType = InputTypeEnum.SELECT,labelWidth = 150,width = 200,newLine = true,selectBoxContent = "APP_BASVURU_KARAR",attributes = "onchange='kararDegisti()'")
  private String kararParam;

  
  // Hidden exact match on SUBE, which comes from the workplace or from the employer union
  // depending on the row's side.
  @DBParameterAttribute(columnName = "v_basvuru.SUBE")
  @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
  private Long subeParam;

  // The value gets a % wildcard appended and is matched against the dd/mm/yyyy text of the date. A
  // dd/mm prefix therefore selects that day and month in any year.
  @DBParameterAttribute(columnName = "to_char(v_basvuru.BASVURU_TARIHI, 'dd/mm/yyyy')", compare = "like", format = "$||'%'")
  private String basvuruTarihiParam;


  // Filters only on the state of the latest step, because bs is joined to the highest
  // basvuru_surec_id.
  @FormAttribute(label = "Süreç Sonuç", htmlType = InputTypeEnum.SELECT,selectBoxContent = "APP_BASVURU_SONLANMA_DURUM",labelWidth = 150,width = 200,newLine = true)
  @DBParameterAttribute(columnName = "BS.SUREC_DURUM_ID")
  private Long durumSonucParam;

  // Compares SD.SUREC_ID, taken from the state of the latest step.
  @FormAttribute(label = "Süreç Aşama", htmlType = InputTypeEnum.SELECT,selectBoxContent = "APP_BASVURU_ASAMA",labelWidth = 150,width = 200,newLine = true)
  @DBParameterAttribute(columnName = "SD.SUREC_ID")
  private Long durumParam;


  // Keeps rows whose latest step has passed its end date. When gecerlilik_gun_sayma is '0', the
  // gap is counted by plain date subtraction; otherwise it comes from the database function
  // is_gunu_fark. Example in the first mode: an end date three days ago gives -3 and passes, while
  // an end date of today gives 0 and does not.
  @FormAttribute(label = "Gecikenler", htmlType = InputTypeEnum.CHECK,checkedValue = "1", labelWidth = 150, width = 20,newLine = true)
  @DBParameterAttribute(columnName = "",
                        compare = "",
                        format = " case when sd.gecerlilik_gun_sayma = '0' then (bs.sonlanma_tarihi - current_date) else is_gunu_fark(bs.sonlanma_tarihi,current_date) end < 0 ")
  private String gecikmeParam;

  // Keeps rows whose end date is today or later and whose remaining days are below the state's
  // kritik_sure. Example: with kritik_sure 5, an end in 3 days passes and an end in 5 days does
  // not. In the date-subtraction mode this range cannot overlap the overdue one, so ticking both
  // boxes matches nothing there.
  @FormAttribute(label = "Kritik Süredekiler", htmlType = InputTypeEnum.CHECK,checkedValue = "1", labelWidth = 150, width = 20,newLine = true)
  @DBParameterAttribute(columnName = "",
                        compare = "",
                        format = " bs.sonlanma_tarihi >= current_date and case when sd.gecerlilik_gun_sayma = '0' then (bs.sonlanma_tarihi - current_date ) else is_gunu_fark(bs.sonlanma_tarihi,current_date) end < sd.kritik_sure ")
  private String kritikSureParam;

  // Limits rows to an IN list of branch ids; getSessionSubeIds fills this field on first read.
  @DBParameterAttribute(columnName = "v_basvuru.SUBE", compare = "in", format = "($)")
  private Long[] sessionSubeIds;

  // Nested workplace criteria laid out by CommonIsyeriParameterOrganizer; it has no
  // DBParameterAttribute of its own here.
  @Organizer(formOrganizerClazz = CommonIsyeriParameterOrganizer.class)
  private IsyeriForm isyeriParam;

  // Hidden switch that keeps only workplace-side rows; the fragment ignores the value.
  @FormAttribute(label = "", htmlType=InputTypeEnum.HIDDEN)
  @DBParameterAttribute(columnName = "", compare = "", format = " v_basvuru.isyeri_id is not null")
  private String sadeceIsyeriParam;

  // Hidden switch that keeps only employer-union-side rows. Setting both switches keeps only rows
  // that carry both ids.
  @FormAttribute(label = "", htmlType=InputTypeEnum.HIDDEN)
  @DBParameterAttribute(columnName = "", compare = "", format = " v_basvuru.isveren_sendika_id is not null")
  private String sadeceIsverenSendikaParam;

  // Category exists only on the workplace side. Union-side rows have null there, so choosing any
  // category drops them.
  @DBParameterAttribute(columnName = "v_basvuru.ISYERI_KATEGORI_ID")
  @FormAttribute(label = "Kategori", htmlType=InputTypeEnum.SELECT, labelWidth = 120, width = 200, selectBoxSQL = "select isyeri_kategori_id,tanim ad from s_isyeri_kategori order by 2",newLine = true)
  private Long isyeriKategoriIdParam;

    
  // Matches YETKILI_SENDIKA_ID against ids listed from s_rakip_sendika; leaving it empty is
  // allowed.
  @DBParameterAttribute(columnName = "YETKILI_SENDIKA_ID")
  @FormAttribute(label = "Yetkili Sendika", htmlType=InputTypeEnum.SELECT, mandatory = false,newLine = true, labelWidth = 150, width = 200, selectBoxSQL = "select rakip_sendika_id, ad from s_rakip_sendika")
  private Long yetkiliSendikaIdParam;
  
  // Has no column and no $. Any non-null value switches on this condition, whatever the number is.
  // The expression gives days until the latest contract end. It tries the workplace's contracts
  // first, then the employer union's, and falls back to -99 when neither has one. Only rows with a
  // positive result pass.
  @DBParameterAttribute(columnName = "",
                        compare = "",                        
                        format = "coalesce( (select max(s.bitis_tarihi) - current_date from s_sozlesme s where s.isyeri_id = v_basvuru.ISYERI_ID ),"
                                         + "  (select max(s.bitis_tarihi) - current_date from s_sozlesme s where s.ISVEREN_SENDIKA_ID = v_basvuru.ISVEREN_SENDIKA_ID ), -99) > 0"
                                                                                                        )
  private Long sozlesmeVarParam;

  // Uses the same days-to-latest-contract-end expression, with -99 when there is no contract.
  // Here it is compared with the value as an upper bound: with 0, only rows with no contract or an
  // ended contract pass.
  @DBParameterAttribute(columnName = "",
                        compare = "",                        
                        format = "coalesce( (select max(s.bitis_tarihi) - current_date from s_sozlesme s where s.isyeri_id = v_basvuru.ISYERI_ID ),"
                                         + "  (select max(s.bitis_tarihi) - current_date from s_sozlesme s where s.ISVEREN_SENDIKA_ID = v_basvuru.ISVEREN_SENDIKA_ID ), -99) < $"
                                                                                                        )
  private Long sozlesmeGunParam;

    // Single selection that drives both contract-date filters through their getters; it has no
    // DBParameterAttribute itself. Example: 90 makes both getters return 90, which keeps rows with
    // 0 < days < 90. The value -1 turns on only the days > 0 test, and -2 turns on only days < 0.
    // The empty Tümü option leaves both filters as they were set directly.
    @FormAttribute(label = "Sözleşme Durum", htmlType=InputTypeEnum.SELECT, selectBoxEmptyText = "Tümü", selectBoxContentValues = {"Halen Sözleşmesi Devam Ediyor","-1",
                                                                                                                                    "Sözleşmesi Yok","-2",
                                                                                                                                    "120 Gün içinde Sözleşmesi Bitecek","120",
                                                                                                                                    "90 Gün içinde Sözleşmesi Bitecek","90",
                                                                                                                                    "60 Gün içinde Sözleşmesi Bitecek","60",
                                                                                                                                    "30 Gün içinde Sözleşmesi Bitecek","30"}, mandatory = false,newLine = true, labelWidth = 150, width = 200)
    private Long sozlesmeVarYokParam;

  // Parameter forms have no identity: getId always returns null and setId discards its argument.
  @Override
  public Object getId() {
    return null;
  }

  // Returns a new, empty instance, so no criteria carry over from this one.
  @Override
  public AgemForm renew() {
    return new BasvuruParameterForm();
  }

  @Override
  public void setId(Object id) {}

  // Static and shared by every instance. buttonList hands out this same collection, so any change
  // to it shows on every form.
  private static Collection<Button> BUTTONS = new ArrayList<>();

  static {
    // The list button runs the page script listele() with the path genel/basvuru/list. The reset
    // button clears the form named genelBasvuruParameterForm with the path genel/basvuru/search.
    BUTTONS.add(new Button("list", "Listele", "listele()", "genel/basvuru/list"));
    BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelBasvuruParameterForm')", "genel/basvuru/search"));
  }

  @Override
  public Collection<Button> buttonList() {
    return BUTTONS;
  }

    
  public Long getBasvuruIdParam() {
    return basvuruIdParam;
  }

  public void setBasvuruIdParam(Long basvuruIdParam) {
    this.basvuruIdParam = basvuruIdParam;
  }

    public Long getIsyeriIdParam() {
        return isyeriIdParam;
    }

    public void setIsyeriIdParam(Long isyeriIdParam) {
        this.isyeriIdParam = isyeriIdParam;
    }

    public String getBasvuruTarihiBasParam() {
        return basvuruTarihiBasParam;
    }

    public void setBasvuruTarihiBasParam(String basvuruTarihiBasParam) {
        this.basvuruTarihiBasParam = basvuruTarihiBasParam;
    }

    public String getBasvuruTarihiBitParam() {
        return basvuruTarihiBitParam;
    }

    public void setBasvuruTarihiBitParam(String basvuruTarihiBitParam) {
        this.basvuruTarihiBitParam = basvuruTarihiBitParam;
    }

    public String getKararParam() {
        return kararParam;
    }

    public void setKararParam(String kararParam) {
        this.kararParam = kararParam;
    }

    public Long getIsverenSendikaIdParam() {
        return isverenSendikaIdParam;
    }

    public void setIsverenSendikaIdParam(Long isverenSendikaIdParam) {
        this.isverenSendikaIdParam = isverenSendikaIdParam;
    }

  public Long getSubeParam() {
    return subeParam;
  }

  public void setSubeParam(Long subeParam) {
    this.subeParam = subeParam;
  }

  // Outside the head office, the list is limited to the branches of the session user.
  public Long[] getSessionSubeIds() {
    // Filled at most once: after the first fill the field is non-null and is returned as is. At
    // the head office it stays null.
    if(sessionSubeIds == null && !AsyaUtil.getInstance().merkezSube()) {
      Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>)UserContext.getContext().get("SESSION_SUBE_LIST");
      // The array length matches the collection, and ids follow its iteration order; an empty
      // session list gives an empty array.
      sessionSubeIds = new Long[subeler.size()];
      int n = 0;
      for(OrgBirimForm sube:subeler) {
        sessionSubeIds[n++] = sube.getOrgBirimId();
      }
    }
    return sessionSubeIds;
  }

  public String getBasvuruTarihiParam() {
    return basvuruTarihiParam;
  }

  public void setBasvuruTarihiParam(String basvuruTarihiParam) {
    this.basvuruTarihiParam = basvuruTarihiParam;
  }

  public Long getDurumParam() {
    return durumParam;
  }

  public void setDurumParam(Long durumParam) {
    this.durumParam = durumParam;
  }

  public Long getDurumSonucParam() {
    return durumSonucParam;
  }

  public void setDurumSonucParam(Long durumSonucParam) {
    this.durumSonucParam = durumSonucParam;
  }

  public String getGecikmeParam() {
    return gecikmeParam;
  }

  public void setGecikmeParam(String gecikmeParam) {
    this.gecikmeParam = gecikmeParam;
  }

  public String getKritikSureParam() {
    return kritikSureParam;
  }

  public void setKritikSureParam(String kritikSureParam) {
    this.kritikSureParam = kritikSureParam;
  }


  public String getSadeceIsyeriParam() {
    return sadeceIsyeriParam;
  }

  public void setSadeceIsyeriParam(String sadeceIsyeriParam) {
    this.sadeceIsyeriParam = sadeceIsyeriParam;
  }

  public String getSadeceIsverenSendikaParam() {
    return sadeceIsverenSendikaParam;
  }

  public void setSadeceIsverenSendikaParam(String sadeceIsverenSendikaParam) {
    this.sadeceIsverenSendikaParam = sadeceIsverenSendikaParam;
  }

  public Long getIsyeriKategoriIdParam() {
    return isyeriKategoriIdParam;
  }

  public void setIsyeriKategoriIdParam(Long isyeriKategoriIdParam) {
    this.isyeriKategoriIdParam = isyeriKategoriIdParam;
  }

  public Long getYetkiliSendikaIdParam() {
    return yetkiliSendikaIdParam;
  }

  public void setYetkiliSendikaIdParam(Long yetkiliSendikaIdParam) {
    this.yetkiliSendikaIdParam = yetkiliSendikaIdParam;
  }

  @Override
  public String header() {
    return "Yetki Başvuruları";
  }

    // Derived from the contract status selection: day counts and -1 ("still running") enable the filter.
    public Long getSozlesmeVarParam() {
        // Derives a value only when nothing was set directly, so a stored value wins. The derived
        // value is returned, never stored.
        if (sozlesmeVarParam == null && sozlesmeVarYokParam != null) {
            // Any non-negative day count gives a non-null value, which switches on the days > 0
            // condition, and -1 maps to 1 for the same effect. Example: 30 returns 30, while -2
            // falls through to null and the condition stays off.
            if (sozlesmeVarYokParam >= 0) 
                return sozlesmeVarYokParam;
            else if (sozlesmeVarYokParam == -1)
                    return 1L;
        }
        return sozlesmeVarParam;
    }

    public void setSozlesmeVarParam(Long sozlesmeVarParam) {
        this.sozlesmeVarParam = sozlesmeVarParam;
    }

    // Derived from the contract status selection: a day count is the upper limit, -2 ("no contract") means below 0.
    public Long getSozlesmeGunParam() {
        // Same precedence as the other contract getter: a directly set value wins, and the derived
        // value is not stored.
        if (sozlesmeGunParam == null && sozlesmeVarYokParam != null) {
            // A positive day count becomes the upper bound, so 60 keeps rows with fewer than 60
            // days left. The value -2 maps to 0, which keeps rows with no contract (-99) or an
            // ended one, and -1 falls through to null.
            if (sozlesmeVarYokParam > 0) 
                return sozlesmeVarYokParam;
            else if (sozlesmeVarYokParam == -2)
                    return 0L;
        }
        return sozlesmeGunParam;
    }

    public void setSozlesmeGunParam(Long sozlesmeGunParam) {
        this.sozlesmeGunParam = sozlesmeGunParam;
    }

    public Long getSozlesmeVarYokParam() {
        return sozlesmeVarYokParam;
    }

    public void setSozlesmeVarYokParam(Long sozlesmeVarYokParam) {
        this.sozlesmeVarYokParam = sozlesmeVarYokParam;
    }

    
}
