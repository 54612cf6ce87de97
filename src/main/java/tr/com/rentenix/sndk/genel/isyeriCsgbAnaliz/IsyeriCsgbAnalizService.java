/*
 * Finds where a workplace's employee and member records disagree with the ministry (CSGB) data and
 * corrects those rows. `select` counts the rows of each mismatch list: once for the chosen
 * workplace and, for an enterprise, once over its whole workplace group. It publishes both results
 * as request attributes. `edit` runs one list through `CalisanDuzenleCursor`, which applies the
 * correction for that list type to every row. All row changes share one transaction that is
 * committed at the end or rolled back on any exception. `add` sends the workplace's rows to
 * `CsgbIslemCursor` in the same commit-or-rollback pattern, and `list` widens the filter to the
 * workplace group before the inherited paging runs.
 */
package tr.com.rentenix.sndk.genel.isyeriCsgbAnaliz;

import java.sql.Connection;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.objects.SelectQuery;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.calisanBilgi.CalisanBilgiForm;
import tr.com.rentenix.sndk.genel.csvCsgbUyeGeriDonus.CsgbIslemCursor;
import tr.com.rentenix.sndk.genel.csvCsgbUyeGeriDonus.CsvCsgbUyeGeriDonusParameterForm;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.sndk.genel.uye.UyeService;

public class IsyeriCsgbAnalizService extends AgemCrudService {

	/**
	 * Fills the analysis form with per-list row counts and returns it, or returns null when no
	 * workplace id was given. Results leave through request attributes: "isyeriForm" for the
	 * single workplace, "isletmeForm" for the enterprise group, and "genelIsyeriForm" for the
	 * workplace record. A non-empty "isyeriCalistirma" request parameter skips the
	 * single-workplace counts. "isletmeCalistir" forces the group counts on ("1") or off (any
	 * other non-empty value).
	 */
	@Override
	public AgemForm select(AgemForm agemForm) {
	    IsyeriCsgbAnalizForm f = (IsyeriCsgbAnalizForm)agemForm;
	   
	    boolean isyeriCalistir = true; // islem yapilacak isyeri icin sorgu calisacak mi'nin tespiti
	    boolean isletme = false; // islem yapilacak isyeri isletme mi sorusunun cevabı
	    if (!AgemUtils.isEmpty(AgemUtils.getRequestParameter("isyeriCalistirma"))) {
	        isyeriCalistir = false;	        
	    }
	    // Isyeri secimi yapilmadiysa hicbir sey yapma
	    if(AgemUtils.isEmpty(f.getIsyeriIdParam())) {
	        return null;
	    }
	    // isletme secimi gonderildiyse ona bakilacak
	    if (!AgemUtils.isEmpty(AgemUtils.getRequestParameter("isletmeCalistir"))) {
	        isletme = "1".equals(AgemUtils.getRequestParameter("isletmeCalistir"));
	    }
	    // gonderilmemisse, isyerinin isletme olup olmadigina ve merkez sube olunup olunmadigina bakilacak
	    else {
	        // Without an explicit choice, group counts are produced only when both checks pass:
	        // the workplace is an enterprise and `merkezSube()` holds.
	        if(AsyaUtil.getInstance().isletmeMi(f.getIsyeriIdParam()) && AsyaUtil.getInstance().merkezSube()) {
	            isletme = true;
	        }
	    }
	    
	    if(isyeriCalistir) {
    	    // One parameter form is reused for all five counts, so only the list type differs
    	    // between the queries. Each list type value selects a different mismatch query in the
    	    // parameterized list, and each count lands in its own form field.
    	    IsyeriCsgbAnalizParameterForm p = new IsyeriCsgbAnalizParameterForm();
    	    p.setIsyeriIdParam(f.getIsyeriIdParam()); // sonrasinda query olusturulup sayisi aliniyor
    	    
    	    
    	    p.setListeTurParam("0"); // eslesen
    	    SelectQuery query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, p, "");
    	    f.setEslesenKayitSayisi(BDBase.countQueryResults(query, null));
    	    
    	    p.setListeTurParam("1"); // sgk dan fazla çalışan
    	    query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, p, "");
    	    f.setSendikaFazlaCalisanSayisi(BDBase.countQueryResults(query, null));
    	    
    	    p.setListeTurParam("2"); // sendika dan fazla çalışan
    	    query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, p, "");
    	    f.setCsgbFazlaCalisanSayisi(BDBase.countQueryResults(query, null));
    	    
    	    p.setListeTurParam("3"); // sgk dan fazla üye
    	    query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, p, "");
    	    f.setSendikaFazlaUyeSayisi(BDBase.countQueryResults(query, null));
    	    
    	    p.setListeTurParam("4"); // sendika dan fazla üye
    	    query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, p, "");
    	    f.setCsgbFazlaUyeSayisi(BDBase.countQueryResults(query, null));
    	        	    
    	    // Published only when the single-workplace counts ran; the view can tell the two cases
    	    // apart by the presence of this attribute.
    	    AgemUtils.putRequestAttribute("isyeriForm", f);
	    }
	    
	    
	    if(isletme) {
	        // isletme sendika tarafi icin isyeri id 'lerin listesini buluyoruz
	        IsyeriCsgbAnalizParameterForm p = new IsyeriCsgbAnalizParameterForm();
	        // The group's workplace id array replaces the single id for every group count below.
	        Long[] isyeriIds = AsyaUtil.getInstance().isyeriGrubu(f.getIsyeriIdParam());
	        p.setIsyeriIdsParam(isyeriIds);
	        
	        IsyeriCsgbAnalizForm isletmeForm = new IsyeriCsgbAnalizForm();
	        isletmeForm.setIsletme(true); // gorunun isletme için olması icin
	        
            p.setListeTurParam("0"); // eslesen
            // The "1" flag stays set for all six group queries, which go to a separate form so the
            // single-workplace counts in `f` remain as they are.
            p.setIsletme("1");
            SelectQuery query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, p, "");
            isletmeForm.setEslesenKayitSayisi(BDBase.countQueryResults(query, null));
            
            p.setListeTurParam("1"); // sgk dan fazla çalışan
            query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, p, "");
            isletmeForm.setSendikaFazlaCalisanSayisi(BDBase.countQueryResults(query, null));
            
            p.setListeTurParam("2"); // sendika dan fazla çalışan
            query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, p, "");
            isletmeForm.setCsgbFazlaCalisanSayisi(BDBase.countQueryResults(query, null));
            
            p.setListeTurParam("3"); // sgk dan fazla üye
            query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, p, "");
            isletmeForm.setSendikaFazlaUyeSayisi(BDBase.countQueryResults(query, null));
            
            p.setListeTurParam("4"); // sendika dan fazla üye
            query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, p, "");
            isletmeForm.setCsgbFazlaUyeSayisi(BDBase.countQueryResults(query, null));
            
            p.setListeTurParam("5"); // aktarmak suretiyle düzeltilebilecek calisanlar
            // The second id list is set only now, so it affects only this transfer count. The
            // group lookup is repeated here, and the result is the same array content that `edit`
            // and `list` use for type "5".
            p.setIsyeriIdsParam2(AsyaUtil.getInstance().isyeriGrubu(f.getIsyeriIdParam()));
            query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, p, "");
            isletmeForm.setNakilOlanCalisanSayisi(BDBase.countQueryResults(query, null));
            
            AgemUtils.putRequestAttribute("isletmeForm", isletmeForm);
	    }	    
	    
	    // alt formlara bilgiler gosterilsin genelIsyeriForm diye form yayinliyoruz
	    IsyeriForm isyeri = isyeriBilgi(f.getIsyeriIdParam());
	    AgemUtils.putRequestAttribute("genelIsyeriForm", isyeri);
	    return f;
	}	
	
	/**
	 * Row callback used only by `edit`. `edit` assigns `tarih`, `listeTurParam` and `conn` after
	 * construction and before the query runs, so every row sees the same values. `user` and `date`
	 * are captured once, when the cursor is built, so all rows changed in one run carry the same
	 * updater and timestamp.
	 */
	private class CalisanDuzenleCursor implements BDCursorInterface {
        
	    private String tarih;
	    private String listeTurParam;
	    
	    private Connection conn;
	    
	    private String user = (String)new SysUser().getValue();
	    private String date = (String)new SysDate().getValue();
	    
	    
	    private UyeService uyeService = new UyeService();

        @Override
        public boolean execute(Object obj) {      
            // Each row is one line of the chosen mismatch list; the branch taken depends only on
            // `listeTurParam`. List type "3" has no branch here, and `edit` rejects it before a
            // cursor is created.
            IsyeriCsgbAnalizSatirForm f = (IsyeriCsgbAnalizSatirForm) obj;
            // Type "0" aligns matched records with the ministry data. The same CSGB membership
            // date fills the application, approval and validity dates of the member's open
            // membership (no exit validity date). Gender is copied to the worker row identified by
            // the person id.
            if("0".equals(listeTurParam)) { //DUZELT
                // uyelik tarihleri csgb uyelik tarihine gore guncelleniyor
                BDBase.executeUpdate(
                    new Object[]{
                            f.getCsgbUyelikTarihi(),
                            f.getCsgbUyelikTarihi(),
                            f.getCsgbUyelikTarihi(),
                            user,
                            date,
                            f.getUyeId()
                        },
                        // gecerlilik = giris tarihi olacak
                        "update s_uye set giris_basvuru_tarihi = to_date(?,'dd/mm/yyyy'), giris_onay_tarihi = to_date(?,'dd/mm/yyyy'), " +
                        "giris_gecerlilik_tarihi = to_date(?,'dd/mm/yyyy'),   son_gunleyen=?, son_gunleme_tarihi=to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss') " +
                        "where uye_id = ? and cikis_gecerlilik_tarihi is null",
                    conn);
                // cinsiyet guncelleniyor
                BDBase.executeUpdate(
                        new Object[]{
                            f.getCsgbCinsiyet(),
                            user,
                            date,
                            f.getKisiId()
                            },
                            "update s_isci set cinsiyet = ?, son_gunleyen = ?, son_gunleme_tarihi=to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss') " +
                            "where kisi_id = ? ",
                        conn);
            }            
            // asyada fazla calisan; acik calisan kaydina cikis tarihi yaziliyor
            else if("1".equals(listeTurParam)) {
                // Only the open work record at this workplace is closed, and only if it started on
                // or before the exit date. The exit date string fills both the new exit date and
                // the last filter.
                BDBase.executeUpdate(
                        new Object[]{
                            tarih,
                            user,
                            date,
                            f.getKisiId(),
                            f.getIsyeri_id(),                            
                            tarih
                            },
                            "update s_calisan " +
                            "   set cikis_tarihi=to_date(?,'dd/mm/yyyy'), " + 
                            "       son_gunleyen=?, " +
                            "       son_gunleme_tarihi=to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss') " +
                            " where kisi_id = ? " +
                            "   and isyeri_id=? " +
                            "   and cikis_tarihi is null" + 
                            "   and giris_tarihi <= to_date(?,'dd/mm/yyyy')",
                            conn);
            }            
            else if("2".equals(listeTurParam)) {
                // simdi sgk dan alinan tarihe gore calisan gireceğiz
                Long calisanId = BDBase.getFromSequence("seq_calisan");
                // Chooses an entry date that cannot overlap earlier employment. It takes the later
                // of two dates: the day after the person's latest exit date (or entry date, if
                // that record is still open), and `tarih`. For example, if the latest record ended
                // on the 10th and `tarih` is the 5th, the new row starts on the 11th; if `tarih`
                // is the 20th, it starts on the 20th.
                String kayitliTarih = (String)BDBase.queryForObject(
                        new Object[] {
                                tarih,
                                f.getKisiId()
                        }, 
                        null,                        
                        "select to_char(GREATEST(max(coalesce(cikis_tarihi, giris_tarihi)) + 1, to_date(?, 'dd/mm/yyyy')), 'dd/mm/yyyy') from s_calisan where kisi_id = ? ", 
                        String.class, 
                        conn);
                // The new id comes from `seq_calisan` before the insert. `coalesce` falls back to
                // `tarih` if the date query returned null.
                BDBase.executeUpdate(
                        new Object[]{
                                calisanId,
                                f.getKisiId(),
                                f.getIsyeri_id(),      
                                AgemUtils.coalesce(new Object[]{kayitliTarih, tarih}),
                                user,
                                date,
                       },
                     "insert into s_calisan (calisan_id,kisi_id,isyeri_id, giris_tarihi,ekleyen,ekleme_tarihi)" +
                    " values (?,?,?,to_date(?,'dd/mm/yyyy'),?,to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'))",
                    conn);
                
            }       
            else if("4".equals(listeTurParam)){
                // csgb de olup sendikada olmayan uye ekleniyor
                csgbFazlaUye(uyeService,tarih,f.getIsyeri_id(),f,conn);
                
            }
            else if ("5".equals(listeTurParam)){
                // calisan kaydi listedeki isyerine aktariliyor
                BDBase.executeUpdate(
                        new Object[]{
                                        f.getIsyeri_id(),       // yeni isyeri
                                        new SysDate().getValue(), //son gunleme tarihi
                                        new SysUser().getValue(), //son gunleyen
                                        f.getCalisan_id() // calisan tablosunun id si
                                    
                        },
                        "UPDATE s_calisan"                                                                                                
                                +"    SET isyeri_id=?, "// yeni isyeri id
                                +"son_gunleme_tarihi=to_timestamp(?, 'dd/mm/yyyy HH24:mi:ss'), "
                                +"son_gunleyen=?  "
                                +"WHERE calisan_id = ?",
                        conn      
                        );
            }
            
            // Every row is handled the same way and the method ends with the same return value
            // whatever the branch.
            return false;
        }
    }
	
	/**
	 * Applies the correction for the list type given in the "listeTurParam" request parameter to
	 * every row of that list, then returns 0. A date is required for every list type except "0"
	 * and "5". Only types "0", "1", "2", "4" and "5" are accepted; anything else, including an
	 * empty value, fails validation before any query is built.
	 */
	@Override
	public int edit(AgemForm agemForm,boolean isLastEdit) {
		String tarihParam = AgemUtils.getRequestParameter("tarihParam");
		String listeTurParam = AgemUtils.getRequestParameter("listeTurParam");
		if(!"0".equals(listeTurParam) && AgemUtils.isEmpty(tarihParam) && !"5".equals(listeTurParam))
		    throw new AgemValidationException("Tarih Bilgisi Eksik... İşlem Yapılamadı...");
		    
		if( AgemUtils.isEmpty(listeTurParam) ||
		    !("0".equals(listeTurParam) ||
		      "1".equals(listeTurParam) ||
		      "2".equals(listeTurParam) || 
		      "4".equals(listeTurParam) ||
		      "5".equals(listeTurParam)
		     ))
		    throw new AgemValidationException("Yanlış liste işlemi... İşlem Yapılamadı...");
		
		IsyeriCsgbAnalizParameterForm param = new IsyeriCsgbAnalizParameterForm();
		param.setListeTurParam(listeTurParam);
		param.setIsyeriIdParam(((IsyeriCsgbAnalizForm)agemForm).getIsyeriIdParam());
		param.setIsletme(AgemUtils.getRequestParameter("isletme"));
		
		// For an enterprise the filter switches from the single id to the whole workplace group,
		// and the single id is cleared so only the group filter applies. Type "5" also needs the
		// second id list, so it gets the same group.
		if("1".equals(param.getIsletme())) {
		    param.setIsyeriIdsParam(AsyaUtil.getInstance().isyeriGrubu(param.getIsyeriIdParam()));
		    param.setIsyeriIdParam(null);
		    
		    // 5 ise ikinci isyeri listesi de ayni isyeri grubu
		    if("5".equals(param.getListeTurParam())) {
		        param.setIsyeriIdsParam2(param.getIsyeriIdsParam());
		    }
		}
		
		// The same-enterprise filter is forwarded for types "1", "2" and "5" only. Types "0" and
		// "4" always run without it.
		if (!"0".equals(listeTurParam) && !"4".equals(listeTurParam)) {
		    param.setAyniIsletmeParam(AgemUtils.getRequestParameter("ayniIsletmeParam"));
		}
		
		SelectQuery query = BDParameterizedList.getInstance().createQueryForList(IsyeriCsgbAnalizParameterForm.class, param, "");
		// The connection is opened with `false` and committed explicitly, and the cursor writes
		// through this same connection. All row updates therefore succeed or roll back together.
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		try {
		    CalisanDuzenleCursor cursor = new CalisanDuzenleCursor();
		    cursor.tarih = tarihParam;
		    cursor.conn = connection;
		    cursor.listeTurParam = listeTurParam;
	        BDBase.queryForList(query, cursor, connection);
	        DBConnectionFactory.getInstance().commit(connection);
	    } 
		catch (Exception ex) {
	        DBConnectionFactory.getInstance().rollback(connection);
	        ex.printStackTrace();
	        throw new AgemServiceException("İşyeri CSGB Analiz Düzeltme Yapılırken Hata Oluştu..");            
	    }
	    finally {
	        DBConnectionFactory.getInstance().close(connection);
	    }	    
	    
		return 0;
	}
	
	/**
	 * Row-based entry point used by the cursor. It unpacks the CSGB membership date, identity
	 * number, name, gender and verification code from the list row and passes them to the static
	 * version.
	 */
	public void csgbFazlaUye(UyeService service, String tarih, Long isyeriId, IsyeriCsgbAnalizSatirForm f, Connection conn) {
	    csgbFazlaUye(service, tarih, isyeriId, f.getCsgbUyelikTarihi(), f.getTckNo(), f.getAdSoyad(), f.getCsgbCinsiyet(), f.getDogrulamaKodu(), conn);
	}
	
	/**
	 * Builds a new membership for a person the ministry lists as a member but the union does not.
	 * Application and approval dates come from the CSGB membership date. The employment entry date
	 * and the membership validity date come from `tarih`, and "-" fills the board decision number.
	 * The member, worker and person forms are linked before the membership is handed to
	 * `UyeService.add` on the caller's connection.
	 */
	public static void csgbFazlaUye(UyeService service, String tarih, Long isyeriId, String csgbUyelikTarihi, Long tckNo, String adSoyad, String cinsiyet, String dogrulamaKodu, Connection conn) {
            // csgb bilgilerine gore yeni uyelik kaydi olusturuluyor
            UyeForm uye = new UyeForm();
            IsciForm isci = new IsciForm();
            uye.setIsci(isci);              
            uye.setGirisBasvuruTarihi(csgbUyelikTarihi);
            uye.setGirisOnayTarihi(csgbUyelikTarihi);
            CalisanBilgiForm c = new CalisanBilgiForm();
            c.setIsyeriId(isyeriId);
            c.setGirisTarihi(tarih);
            uye.setGirisCalisanBilgi(c);
            uye.setGirisGecerlilikTarihi(tarih);
            uye.setDogrulamaKodu(dogrulamaKodu);
            KisiForm kisi = new KisiForm();
            isci.setKisi(kisi);
            kisi.setTckNo(tckNo);
            kisi.setAdSoyad(adSoyad);
            isci.setCinsiyet(cinsiyet);            
            CalisanForm calisan = new CalisanForm();
            calisan.setIsyeriId(isyeriId);
            IsyeriForm isyeri  = new IsyeriForm();
            isyeri.setIsyeriId(isyeriId);
            
            uye.setGirisYkKararNo("-");
            // When no date was given, the employment entry date falls back to the CSGB membership
            // date.
            if(AgemUtils.isEmpty(tarih)){
                calisan.setGirisTarihi(csgbUyelikTarihi);
            }
            else
                calisan.setGirisTarihi(tarih);
            
            try {
                service.add(uye, false, conn);
               
            } catch (Exception e) {
                e.printStackTrace();
            }
        
    }
    
	/**
	 * Records a member's exit for the given reason code and date. For codes "21" and "23" it first
	 * closes the person's open employment records, across all workplaces, that started on or
	 * before the exit date. Code "21" stores employment exit reason 3, and code "23" stores 2. The
	 * membership row then always gets the exit validity date and reason.
	 */
	public static void sendikaFazlaUye(String cikisRedNedeni, String cikisTarihi, Connection conn, Long kisiId, Long uyeId) {
	   // uye cikariliyor; 21 ve 23 nedenlerinde calisanin da cikisi yaziliyor
	    String cikisBasvuruTarihi = null;
	    
        if ("21".equals(cikisRedNedeni) || "23".equals(cikisRedNedeni)) {
            BDBase.executeUpdate(
                    new Object[] {

                            // calisanin cikisi yaziliyor
                            cikisTarihi,
                            (("21".equals(cikisRedNedeni))) ? 3: 2,  // calisan terk nedenini yaziyoruz
                            (String) new SysDate().getValue(), // son gunleme tarihi
                            (String) new SysUser().getValue(), // son gunleyen
                            kisiId,
                            cikisTarihi },
                    "update s_calisan"
                            + " set cikis_tarihi=to_date(?,'dd/mm/yyyy'),"
                            + " cikis_nedeni=?,"
                            + " son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'),"
                            + " son_gunleyen = ?"
                            + " where kisi_id = ?"
                            + " and cikis_tarihi is null"
                            + " and giris_tarihi <= to_date(?,'dd/mm/yyyy')",
                    conn);
        }
        
	    
	    //uyenin cikis tarihi guncelleniyor
	    if("1".equals(cikisRedNedeni)) {
	        // cikis basvuru tarihi, cikis tarihinin ertesi gununden bir ay oncesi
	        cikisBasvuruTarihi = AgemUtils.addMonths(AgemUtils.addDays(cikisTarihi, 1), -1);
	    }
	    
	    // The reason code arrives as a string and is cast to numeric in SQL. The update matches by
	    // membership id regardless of the membership's current state.
	    BDBase.executeUpdate(
                new Object[] {
                    cikisBasvuruTarihi, // cikis basvuru
                    cikisTarihi,  // cikis gecerlilik
                    cikisRedNedeni,  // uyenin cikis nedeni
                    (String) new SysDate().getValue(), // son gunleme tarihi
                    (String) new SysUser().getValue(),
                    uyeId
                },
                "update s_uye"
                + " set cikis_basvuru_tarihi=to_date(?,'dd/mm/yyyy'),"
                + " cikis_gecerlilik_tarihi=to_date(?,'dd/mm/yyyy'),"
                + " cikis_nedeni=?::NUMERIC,"
                + " son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'),"
                + " son_gunleyen = ?"
                + " where uye_id = ?",
                conn);
       
	}
	
    /**
     * Sends the rows selected by the given filters to `CsgbIslemCursor` in one transaction. The
     * "isyeriId" request parameter must hold a number; a missing or non-numeric value makes the
     * `Long` constructor throw before any connection is opened.
     */
    @Override
    public void add(AgemForm agemForm) {
        String isyeriId = AgemUtils.getRequestParameter("isyeriId"); // secilen isyeri 
        
        CsvCsgbUyeGeriDonusParameterForm p = new CsvCsgbUyeGeriDonusParameterForm();
        p.setIsyeriIdParam(new Long(isyeriId));
        p.setIsyeriCsgbAnalizParam("1");
        p.setUyelikDurumNotParam("4");
        p.setUyeParam("1");
        
        // isletme ise isyeri grubunun tamami islenir
        if("1".equals(AgemUtils.getRequestParameter("isletme"))) {
            // Same group widening as in `edit`: the group ids replace the single id, which is then
            // cleared.
            p.setIsyeriIdsParam(AsyaUtil.getInstance().isyeriGrubu(p.getIsyeriIdParam()));
            p.setIsyeriIdParam(null);
        }
        Connection connection = DBConnectionFactory.getInstance().getConnection(false);
        // The cursor gets the same connection used for commit and rollback, plus the current user
        // read once. Everything it does in this run is part of one transaction.
        CsgbIslemCursor csgbIslemCursor = new CsgbIslemCursor( connection, (String) new SysUser().getValue());
        try {
            BDParameterizedList.getInstance().list(p, csgbIslemCursor, connection);
            DBConnectionFactory.getInstance().commit(connection);
        } catch (Exception ex) {
            DBConnectionFactory.getInstance().rollback(connection);
            ex.printStackTrace();
            throw new AgemServiceException("İşyeri CSGB Analiz İşlemi Yapılırken Hata Oluştu..");
        } finally {            
            DBConnectionFactory.getInstance().close(connection);
        }
    } 
    
    /**
     * Reads the identity number for one person id. Null is passed as the connection argument to
     * `queryForObject`.
     */
    public Long getTckNo (Long kisiId) {
        return (Long) BDBase.queryForObject(
		        new Long[] {kisiId},
		            null, 
		        "select tck_no from s_kisi where kisi_id = ?",
		    Long.class, 
		    null);
    }
    
    /**
     * Applies the same enterprise widening as `edit` before inherited paging runs. The page of
     * rows shown for a list type then matches the set that `edit` would change for the same
     * request. The parameter form is changed in place.
     */
    @Override
    public PagedList list(PagedList pl) {
        IsyeriCsgbAnalizParameterForm p = (IsyeriCsgbAnalizParameterForm) pl.getParameters();
        if("1".equals(p.getIsletme())) {
            p.setIsyeriIdsParam(AsyaUtil.getInstance().isyeriGrubu(p.getIsyeriIdParam()));
            p.setIsyeriIdParam(null);
            
            // 5 ise ikinci isyeri listesi de ayni isyeri grubu
            if("5".equals(p.getListeTurParam())) {
                p.setIsyeriIdsParam2(p.getIsyeriIdsParam());
            }
        }
        return super.list(pl);
    }
    
    /**
     * Loads the full workplace record by its key; `select` publishes it for the sub-forms.
     */
    public IsyeriForm isyeriBilgi(Long isyeriId) {
        IsyeriForm isyeri = new IsyeriForm();
        isyeri.setIsyeriId(isyeriId);
        isyeri = BDSelect.getInstance().selectByKey(isyeri);             
        return isyeri;
    }
}
