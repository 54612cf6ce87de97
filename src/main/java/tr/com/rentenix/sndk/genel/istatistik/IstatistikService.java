/*
 * Computes province-level statistics on workplaces, workers and members, either by running local
 * SQL templates or by POSTing to the service endpoints listed in the servlet-context attribute
 * APP_KONF_SENDIKA_SERVICE_URL and merging their JSON "results". select picks templates by the
 * form's tur. executeQuery rewrites each template for branch, sube, province and whole-country
 * mode, then hands the rows to a cursor. CursorForSelect turns rows into colored HaritaDegerForm
 * entries, while CursorForListe folds several queries into one IstatistikListeForm per province.
 * list drives select once per statistic or aggregates remote replies, and publishes the "liste"
 * and "ozet" request attributes; colors run from white to red in proportion to each value over the
 * largest.
 */
package tr.com.rentenix.sndk.genel.istatistik;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.startup.login.LoginBD;

/**
 * Overrides select and list of AgemCrudService and keeps no instance fields, so every call works
 * only on its arguments, the request parameters and the UserContext.
 */
public class IstatistikService extends AgemCrudService {

    /**
     * Each template returns four columns: province code, province name, an aggregate and a
     * constant label, ordered by the aggregate descending. executeQuery edits them by exact text
     * replacement of fragments such as "and isyeri.sube in (1) ", "and coalesce(isyeri.sube, ?) =
     * ?", "where il.il_kodu = ?", "group by il.il_kodu, il.il_adi" and "order by 3 desc", so
     * changing spacing inside those fragments stops the rewrite. Here the branch of a workplace
     * comes from the district mapping first and falls back to the province mapping; the outer join
     * keeps a row for a province with no workplaces, with count 0.
     */
    private static final String TOPLAM_ISYERI   = "select il.il_kodu, il.il_adi, count(isyeri.isyeri_id), 'Toplam İşyeri' " +
                                                  " from x_il il " +
                                                  " left outer join (select csgb.isyeri_id, csgb.sgk_il_kod, coalesce(ilc.sube, ic.sube) sube " +
                                                          "    from s_isyeri_csgb csgb " +
                                                          "    left outer join s_ilce_sube ilc " +
                                                          "      on (ilc.il_kodu = csgb.sgk_il_kod and " +
                                                          "          ilc.ilce_kodu = csgb.sgk_ilce_kod) " +
                                                          "    left outer join s_il_sube ic " +
                                                          "      on (ic.il_kodu = csgb.sgk_il_kod)) isyeri " +
                                                  "   on (isyeri.sgk_il_kod = il.il_kodu and isyeri.sube in (1) and coalesce(isyeri.sube, ?) = ? ) " +
                                                  "where il.il_kodu = ? " +
                                                  "group by il.il_kodu, il.il_adi order by 3 desc";

    /**
     * Counts only s_isyeri rows flagged orgutlu = 1, taking the branch directly from the
     * s_isyeri.sube column instead of the district/province mapping.
     */
    private static final String ORGUTLU_ISYERI  = "select il.il_kodu, il.il_adi, count(isyeri.isyeri_id), 'Örgütlü İşyeri'" +
                                                  " from x_il il  " +
                                                  "  left outer join s_isyeri isyeri on (isyeri.sgk_il_kod = il.il_kodu and isyeri.orgutlu = 1 and isyeri.sube in (1) and coalesce(isyeri.sube, ?) = ? ) " +
                                                  " where il.il_kodu = ? " +
                                                  " group by il.il_kodu, il.il_adi order by 3 desc ";
    /**
     * Sums isci_sayisi of s_isyeri_csgb rows, with the branch resolved through the district
     * mapping first and the province mapping second; a province without rows yields SQL NULL,
     * which the cursors read through getInt/getDouble as 0.
     */
    private static final String TOPLAM_ISCI     = "select il.il_kodu, il.il_adi, sum(isyeri.isci_sayisi), 'Toplam İşçi'  " +
                                                  " from x_il il  " +
                                                  "  left outer join (select isy.sgk_il_kod, isy.isci_sayisi," +
                                                  "                          coalesce(ilc.sube, ic.sube) sube" +
                                                  "                   from s_isyeri_csgb isy" +
                                                  "                   left outer join s_ilce_sube ilc" +
                                                  "                      on (ilc.il_kodu = isy.sgk_il_kod and" +
                                                  "                          ilc.ilce_kodu = isy.sgk_ilce_kod)" +
                                                  "                   left outer join s_il_sube ic" +
                                                  "                      on (ic.il_kodu = isy.sgk_il_kod)) isyeri " +
                                                  "    on (isyeri.sgk_il_kod = il.il_kodu and isyeri.sube in (1) and coalesce(isyeri.sube, ?) = ? ) " +
                                                  " where il.il_kodu = ? " +
                                                  " group by il.il_kodu, il.il_adi " +
                                                  " order by 3 desc";
    /**
     * Sums calisan_sayisi of organized s_isyeri rows only, using the branch column stored on
     * s_isyeri.
     */
    private static final String OI_ISCI         = "select il.il_kodu, il.il_adi, sum(isyeri.calisan_sayisi), 'Örgütlü İşyeri İşçi'" +
                                                  " from x_il il  " +
                                                  "  left outer join s_isyeri isyeri on (isyeri.sgk_il_kod = il.il_kodu and isyeri.orgutlu = 1 and isyeri.sube in (1) and coalesce(isyeri.sube, ?) = ? ) " +
                                                  " where il.il_kodu = ? " +
                                                  " group by il.il_kodu, il.il_adi order by 3 desc ";
    /**
     * Same shape as TOPLAM_ISCI but sums the member column of s_isyeri_csgb.
     */
    private static final String TOPLAM_UYE_CSGB = "select il.il_kodu, il.il_adi, sum(isyeri.UYE_sayisi), 'Toplam Üye ÇSGB'" +
                                                  "  from x_il il  " +
                                                  "  left outer join (select isy.sgk_il_kod, isy.UYE_sayisi," +
                                                  "                   coalesce(ilc.sube, ic.sube) sube" +
                                                  "                   from s_isyeri_csgb isy" +
                                                  "                   left outer join s_ilce_sube ilc" +
                                                  "                     on (ilc.il_kodu = isy.sgk_il_kod and" +
                                                  "                         ilc.ilce_kodu = isy.sgk_ilce_kod)" +
                                                  "                   left outer join s_il_sube ic" +
                                                  "                     on (ic.il_kodu = isy.sgk_il_kod)) isyeri " +
                                                  "    on (isyeri.sgk_il_kod = il.il_kodu and isyeri.sube in (1) and coalesce(isyeri.sube, ?) = ? ) " +
                                                  " where il.il_kodu = ? " +
                                                  " group by il.il_kodu, il.il_adi " +
                                                  " order by 3 desc ";
    /**
     * Counts member ids reached through s_calisan, keeping only rows whose employment window and
     * membership window both contain the current date; a null start or end date is replaced by
     * current_date, so it never excludes the row. A person is counted once per matching employment
     * row, because count is not distinct.
     */
    private static final String TOPLAM_UYE_SENDIKA = "select il.il_kodu, il.il_adi, count(isyeri.kisi_id), 'Toplam Üye Sendika'" +
                                                     "  from x_il il " +
                                                     " left outer join (select uye.kisi_id, isy.sgk_il_kod, coalesce(ilc.sube, ic.sube) sube  " +
                                                     "				     from s_isyeri isy " +
                                                     "				     left outer join s_calisan calisan " +
                                                     "				       on (calisan.isyeri_id = isy.isyeri_id) " +
                                                     "				     left outer join s_ilce_sube ilc " +
                                                     "				       on (ilc.il_kodu = isy.sgk_il_kod and ilc.ilce_kodu = isy.sgk_ilce_kod) " +
                                                     "				     left outer join s_il_sube ic " +
                                                     "				       on (ic.il_kodu = isy.sgk_il_kod) " +
                                                     "				     left outer join s_uye uye " +
                                                     "				       on (calisan.kisi_id = uye.kisi_id) " +
                                                     "				     where (current_date between coalesce(calisan.giris_tarihi,current_date) and coalesce(cikis_tarihi,current_date)) and " +
                                                     "					       (current_date between coalesce(uye.giris_gecerlilik_tarihi,current_date) and coalesce(cikis_gecerlilik_tarihi,current_date))) isyeri" +
                                                     " on (isyeri.sgk_il_kod = il.il_kodu and isyeri.sube in (1) and coalesce(isyeri.sube, ?) = ? ) " +
                                                     "where il.il_kodu = ? " +
                                                     "group by il.il_kodu, il.il_adi order by 3 desc";

    /**
     * Links each organized s_isyeri row to its s_isyeri_csgb row through five sgk code columns and
     * sums that row's member count.
     */
    private static final String OI_UYE_CSGB     = "select il.il_kodu, il.il_adi, sum(isyeri.uye_sayisi), 'Örgütlü İşyeri Üye CSGB' " +
                                                  "  from x_il il" +
                                                  " left outer join (select isy.sgk_il_kod, csgb.uye_sayisi, coalesce(ilc.sube, ic.sube) sube " +
                                                  "				  from s_isyeri isy " +
                                                  "				  left outer join s_isyeri_csgb csgb " +
                                                  "				    on (isy.sgk_yeni_sube_kod=csgb.sgk_yeni_sube_kod and isy.sgk_eski_sube_kod=csgb.sgk_eski_sube_kod and isy.sgk_sira_no=csgb.sgk_sira_no and isy.sgk_il_kod=csgb.sgk_il_kod and isy.sgk_araci_kod=csgb.sgk_araci_kod) " +
                                                  "				  left outer join s_ilce_sube ilc " +
                                                  "		            on (ilc.il_kodu = isy.sgk_il_kod and ilc.ilce_kodu = isy.sgk_ilce_kod)   " +
                                                  "		          left outer join s_il_sube ic " +
                                                  "		            on (ic.il_kodu = isy.sgk_il_kod) " +
                                                  "			 where ( isy.orgutlu = 1)) isyeri" +
                                                  "    on (isyeri.sgk_il_kod = il.il_kodu and isyeri.sube in (1) and coalesce(isyeri.sube, ?) = ? ) " +
                                                  " where il.il_kodu = ? " +
                                                  " group by il.il_kodu, il.il_adi " +
                                                  " order by 3 desc";

    /**
     * Same member count as TOPLAM_UYE_SENDIKA, with orgutlu = 1 applied in the outer join
     * condition, so unorganized workplaces leave the province with a zero count instead of
     * removing it.
     */
    private static final String OI_UYE_SENDIKA  = "select il.il_kodu, il.il_adi, count(isyeri.kisi_id), 'Örgütlü İşyeri Üye Sendika'" +
                                                  " from x_il il " +
                                                  "  left outer join (select uye.kisi_id, isy.sgk_il_kod, coalesce(ilc.sube, ic.sube) sube," +
                                                  "  					  isy.orgutlu " +
                                                  "				     from s_isyeri isy " +
                                                  "				     left outer join s_calisan calisan " +
                                                  "				       on (calisan.isyeri_id = isy.isyeri_id) " +
                                                  "				     left outer join s_ilce_sube ilc " +
                                                  "				       on (ilc.il_kodu = isy.sgk_il_kod and ilc.ilce_kodu = isy.sgk_ilce_kod) " +
                                                  "				     left outer join s_il_sube ic " +
                                                  "				       on (ic.il_kodu = isy.sgk_il_kod) " +
                                                  "				     left outer join s_uye uye " +
                                                  "				       on (calisan.kisi_id = uye.kisi_id) " +
                                                  "				     where (current_date between coalesce(calisan.giris_tarihi,current_date) and coalesce(cikis_tarihi,current_date)) and " +
                                                  "					       (current_date between coalesce(uye.giris_gecerlilik_tarihi,current_date) and coalesce(cikis_gecerlilik_tarihi,current_date))) isyeri" +
                                                  "    on (isyeri.sgk_il_kod = il.il_kodu and isyeri.sube in (1) and isyeri.orgutlu = 1 and coalesce(isyeri.sube, ?) = ? ) " +
                                                  " where il.il_kodu = ? " +
                                                  " group by il.il_kodu, il.il_adi" +
                                                  " order by 3 desc";

    /**
     * A single scalar over all of s_uye_csgb with no province or branch filter; select uses it as
     * the grand member total.
     */
    private static final String TOPLU_CSGB_UYE_COUNT = "select count(distinct tck_no) from s_uye_csgb";

    /**
     * Entry point for the select action: runs the statistic named by the form's tur for the ilKodu
     * request parameter and exposes the resulting HaritaDegerForm list as the request attribute
     * "collection".
     */
    @Override
    public AgemForm select(AgemForm form) {

        // The initial capacity only sizes the list; entries come from the cursor or from remote
        // replies.
        Collection<HaritaDegerForm> col = new ArrayList<HaritaDegerForm>(81);
        CursorForSelect cursor = new CursorForSelect(col);

        //uzaktan geliyse konfederasyon datasini ver - sadece genel istatistik geliyor(toplam uye sayisi, calisan sayisi
        boolean konf = false;
        // Any non-empty "uzak" parameter sets konf, which makes executeQuery order by province
        // code instead of by value.
        if(!AgemUtils.isEmpty(AgemUtils.getRequestParameter("uzak"))) konf = true;

        // The cursor and col are the same list, so rows the cursor appends are what the branches
        // below read back.
        form = select(form, cursor, col, konf, AgemUtils.getRequestParameter("ilKodu"));

        AgemUtils.putRequestAttribute("collection", col);

        return form;
    }

    /**
     * Chooses the work from the "konf" parameter: without it, each matching tur runs its template
     * through executeQuery, all feeding the same cursor in the fixed order below; with konf=1,
     * values come from remote endpoints instead. For "hepsi" with uzak=1, only the three
     * worker/CSGB statistics run, so such a reply holds rows in the order total workers,
     * organized-workplace workers, CSGB members, which list reads by position.
     */
    public AgemForm select(AgemForm form, BDCursorInterface cursor, Collection<HaritaDegerForm> col, boolean konfederasyon, String il) {
        IstatistikForm f = (IstatistikForm) form;

        // Local path; executeQuery returns the form it was given, so reassigning f keeps the same
        // object.
        if(!"1".equals(AgemUtils.getRequestParameter("konf"))){
            if(("toplam_isyeri".equals(f.getTur()) || "hepsi".equals(f.getTur())) && !"1".equals(AgemUtils.getRequestParameter("uzak"))) {
                f = executeQuery(TOPLAM_ISYERI, f, cursor, konfederasyon, il);
            }
    
            if(("orgutlu_isyeri".equals(f.getTur()) || "hepsi".equals(f.getTur())) && !"1".equals(AgemUtils.getRequestParameter("uzak"))) {
                f = executeQuery(ORGUTLU_ISYERI, f, cursor, konfederasyon, il);
            }
    
            if("toplam_isci".equals(f.getTur()) || "hepsi".equals(f.getTur())) {
                f = executeQuery(TOPLAM_ISCI, f, cursor, konfederasyon, il);
            }
    
            if("oi_isci".equals(f.getTur()) || "hepsi".equals(f.getTur())) {
                f = executeQuery(OI_ISCI, f, cursor, konfederasyon, il);
            }
            
            if ("toplam_uye_csgb".equals(f.getTur()) || "hepsi".equals(f.getTur())) {
                f = executeQuery(TOPLAM_UYE_CSGB, f, cursor, konfederasyon, il);
            }
    
            if(("toplam_uye_sendika".equals(f.getTur()) || "hepsi".equals(f.getTur())) && !"1".equals(AgemUtils.getRequestParameter("uzak"))) {
                f = executeQuery(TOPLAM_UYE_SENDIKA, f, cursor, konfederasyon, il);
            }
            
            if(("oi_uye_csgb".equals(f.getTur()) || "hepsi".equals(f.getTur())) && !"1".equals(AgemUtils.getRequestParameter("uzak"))) {
                f = executeQuery(OI_UYE_CSGB, f, cursor, konfederasyon, il);
            }
            
            if(("oi_uye_sndk".equals(f.getTur()) || "hepsi".equals(f.getTur())) && !"1".equals(AgemUtils.getRequestParameter("uzak"))) {
                f = executeQuery(OI_UYE_SENDIKA, f, cursor, konfederasyon, il);
            }
            
            // Adds one synthetic row whose arguments follow the cursor's order: code 3, color
            // 0/0/0, name "Üyeler", label "Toplam Üye", value set to the distinct count cut to
            // int. This branch needs a non-null col.
            if("toplam_uye".equals(f.getTur())) {
                Long n = (Long) BDBase.queryForObject(null, null, TOPLU_CSGB_UYE_COUNT, Long.class, null);
                col.add(new HaritaDegerForm(3, 0, 0, 0, "Üyeler", "Toplam Üye", n.intValue()));
            }
            
            // Builds a three-row summary. The first row the CSGB query put into col is relabeled
            // "Çalışan Üye" with code 1, then "İşsiz Üye" (code 2) and "Toplam Üye" (code 3) are
            // added. Example: with a first row of 700 and 1000 distinct members, the rows become
            // 700, 300 and 1000. If col stays empty, k is 0 and the unemployed value equals the
            // total.
            if("toplam_csgb_uye_count".equals(f.getTur())) {
                f = executeQuery(TOPLAM_UYE_CSGB, f, cursor, konfederasyon, il);
                Long n = (Long) BDBase.queryForObject(null, null, TOPLU_CSGB_UYE_COUNT, Long.class, null);
                Iterator<HaritaDegerForm> it = col.iterator();
                int k = 0;
                if(it.hasNext()) {
                    HaritaDegerForm h = it.next();
                    h.setIlAdi("Üyeler");
                    h.setTur("Çalışan Üye");
                    k = h.getDeger();
                    h.setIlKodu(1);
                }

                col.add(new HaritaDegerForm(2, 0, 0, 0, "Üyeler", "İşsiz Üye", n.intValue() - k));
                col.add(new HaritaDegerForm(3, 0, 0, 0, "Üyeler", "Toplam Üye", n.intValue()));
            }
            
        } else {
            //sendika bilgisi gelmedigi durumda 
            //tum sendikalarin servis noktasina duzen veren kod parcasi
            if(AgemUtils.isEmpty(f.getSendika())) {
                // Remote path with no sendika chosen: the endpoint list is read from the servlet
                // context of the session stored under "self" in UserContext.
                Collection<DictForm> urls = ((Collection<DictForm>)((HttpSession)UserContext.getContext().get("self")).getServletContext().getAttribute("APP_KONF_SENDIKA_SERVICE_URL"));

                Iterator<HaritaDegerForm> it;
                // Each endpoint's URL is written into f before the request, so after the loop the
                // form holds the last endpoint's URL.
                for (DictForm d : urls) {
                    f.setSendika(d.getValue());
                    Collection<HaritaDegerForm> c = new ArrayList<HaritaDegerForm>(81);
                    
                    //her sendikadan gelen degerler il sirasina gore col icindeki degerlerle toplanacak
                    request(c, f, il);

                    // The first endpoint's rows seed col. Later endpoints are added by position:
                    // the i-th row of c is added to the i-th row of col, which lines up only when
                    // each endpoint returns the same provinces, since request sorts both by code.
                    // Rows beyond col's size are ignored.
                    if(col.size() == 0) {
                        //istatistik ekranindan ilk acilis icin zorunlu noktaya.
                        //ikinci defadan sonra artik col-tan gelecek elemanlar icin eklenecek direk
                        col.addAll(c);
                    } else{
                        it = col.iterator();
                        for (HaritaDegerForm  h: c) {
                            if(it.hasNext()) {
                                HaritaDegerForm harita = it.next();
                                harita.setDeger(harita.getDeger() + h.getDeger());
                                
                            }
                        }
                    }
                }
                
                // Unless harita=1, the merged values are re-sorted by value and recolored against
                // the largest total.
                if(!"1".equals(AgemUtils.getRequestParameter("harita"))) gradedCollection(col);//regulation de sadece genel icin gecerli-yani eger tumunu topluyorsak toplamlarin array i icin

                return form;
            }

            // A named sendika is requested only when it equals one of the configured endpoint
            // values; otherwise col is left as given.
            if(isKonfSendikaUrl(f.getSendika())) request(col, f, il);
            if(!"1".equals(AgemUtils.getRequestParameter("harita"))) gradedCollection(col);
        }

        return form;
    }

    /**
     * Returns true only for a non-null value equal to the value of some configured DictForm; a
     * missing context attribute also gives false.
     */
    private boolean isKonfSendikaUrl(Object sendika) {
        if(sendika == null) return false;
        Collection<DictForm> urls = ((Collection<DictForm>)((HttpSession)UserContext.getContext().get("self")).getServletContext().getAttribute("APP_KONF_SENDIKA_SERVICE_URL"));
        if(urls == null) return false;
        for (DictForm d : urls) {
            if(d.getValue() != null && d.getValue().equals(sendika)) return true;
        }
        return false;
    }

    /**
     * Needs an ArrayList because of the cast below. Sorts by value descending, takes the first
     * element as the maximum and recolors every entry by its share of that maximum.
     */
    private void gradedCollection(Collection<HaritaDegerForm> col) {
        //siralamayi yapalim
        Collections.sort((ArrayList<HaritaDegerForm>) col, new Comparator<HaritaDegerForm>()  {
            public int compare(HaritaDegerForm o1, HaritaDegerForm o2) {
                // Negating o1 and adding o2 orders larger values first.
                return - o1.getDeger() + o2.getDeger();
            }
        });
        
        //verinin max degerini bilmeliyiz ki digerlerinin nereye ustune geldigini kesfedebilelim
        Iterator<HaritaDegerForm> it = col.iterator();
        HaritaDegerForm max = null;
        if(it.hasNext()) max = it.next();
        
        if(max != null){
            it = col.iterator();
            while (it.hasNext()) {
                HaritaDegerForm h = it.next();
                
                // Example: maximum 200 and value 50 give 25 percent, and gradedValue returns 255,
                // 192, 192, while the maximum itself gets 255, 0, 0.
                int[] rgb = gradedValue(white, red, h.getDeger()/(float)max.getDeger() * 100);
                
                h.setRed(rgb[0]);
                h.setGreen(rgb[1]);
                h.setBlue(rgb[2]);
            }
        }
    }

    /**
     * Fetches one endpoint's map values: POSTs to the endpoint URL plus
     * "genel/istatistik/select.do" with uzak=1, json=1, tur, an optional ilKodu and a session
     * token, then appends one HaritaDegerForm per element of the JSON "results" array to col.
     */
    private void request(Collection<HaritaDegerForm> col, IstatistikForm f, String il) {

        // A new HttpClient is made on every call, so no connection state is shared between calls.
        HttpClient client = new HttpClient();
        String ilKodu = "";
        PostMethod method = null;

        // Any non-empty province is forwarded, including "-", which executeQuery treats as
        // whole-country mode.
        if(!AgemUtils.isEmpty(il)) {
            ilKodu = new StringBuilder("&ilKodu=").append(il).toString();
        }

        // The token is URL-decoded once before being added as a form parameter; if decoding fails,
        // the raw token is sent.
        String token =LoginBD.getInstance().prepareSessionToken(((HttpSession)UserContext.getContext().get("self")).getServletContext());
        
        try {
            token = URLDecoder.decode(token, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        
        try {
            // The endpoint value is joined to the path with no separator, so configured values
            // must end with "/".
            method = new PostMethod(new StringBuilder(String.valueOf(f.getSendika())).append("genel/istatistik/select.do").toString());
            String p = new StringBuilder("uzak=1&json=1&tur=").append(f.getTur()).append(ilKodu).toString();
            // The parameter string is split back into pairs; the limit of 2 keeps any "=" inside a
            // value.
            String pairs[] = StringUtils.split(p, "&");
            for (String pair : pairs) {
                String d[] = StringUtils.split(pair, "=", 2);
                method.addParameter(d[0], d[1]);
            }
            
            method.addParameter("token", token);
            
            // DefaultHttpMethodRetryHandler(3, false) retries up to three times and does not retry
            // a request that was already fully sent.
            method.getParams().setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler(3, false));
            int statusCode = client.executeMethod(method);

            // A non-200 status is only logged; the body is still read and parsed.
            if (statusCode != HttpStatus.SC_OK) {
                System.err.println(new StringBuilder("Method failed: ").append(method.getStatusLine()).toString());
            }
            byte[] responseBody = method.getResponseBody();
            String response = new String(responseBody);
            ObjectMapper objectMapper = new ObjectMapper();
            System.out.println(response);
            // path("results") yields a missing node when the key is absent, and iterating it adds
            // nothing, so col is left unchanged.
            JsonNode rootNode = objectMapper.readTree(StringUtils.trim(response));
            JsonNode results = rootNode.path("results");
            JsonNode node;
            HaritaDegerForm k = null;
            Iterator<JsonNode> i = results.iterator();
            while (i.hasNext()) {
                node = i.next();
                k = new HaritaDegerForm(node);
                col.add(k);
            }
            //siralamayi yapalim
            Collections.sort((ArrayList<HaritaDegerForm>) col, new Comparator<HaritaDegerForm>()  {
                public int compare(HaritaDegerForm o1, HaritaDegerForm o2) {
                    return o1.getIlKodu() - o2.getIlKodu();
                }
            });

        } catch (HttpException e) {
            System.err.println(new StringBuilder("Fatal protocol violation: ").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (IOException e) {
            System.err.println(new StringBuilder("Fatal transport error: ").append(e.getMessage()).toString());
            e.printStackTrace();
        } finally {
            if(method != null)
                method.releaseConnection();
        }
    }

    /**
     * Start and end colors of the gradient: white for the smallest share, pure red for the
     * maximum.
     */
    static final int[] white = {255, 255, 255};
    static final int[] red = {255, 0, 0};

    /**
     * Interpolates each channel linearly and truncates toward zero; for example, 25 percent gives
     * 255 + (int)(0.25 * -255) = 192 for green and blue. There is no clamping, so percent must
     * stay within 0 to 100 to keep channels within 0 to 255.
     */
    private static int[] gradedValue(int[] beginColor, int[] endColor, float percent) {
        int red = beginColor[0] + (int)((percent / 100) * (endColor[0] - beginColor[0]));
        int blue = beginColor[2] + (int)((percent / 100) * (endColor[2] - beginColor[2]));
        int green = beginColor[1] + (int)((percent / 100) * (endColor[1] - beginColor[1]));
        
        return new int[]{red, green,blue};
    }
    
    //Genel bir list icin olacak
    public static class CursorForListe implements BDCursorInterface {

        /**
         * Maps a province code to its list row, so that queries run one after another for
         * different tur values fill different properties of the same row.
         */
        Map<Integer, IstatistikListeForm> map = new HashMap<Integer, IstatistikListeForm>();
        /**
         * Name of the IstatistikListeForm property that column 3 goes into; list sets it before
         * each query run through this cursor.
         */
        String property;
        Collection<IstatistikListeForm> liste;

        public CursorForListe(Collection<IstatistikListeForm> liste) {
            this.liste = liste;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        /**
         * For each row, finds or creates the form for the code in column 1 (a new form is appended
         * to liste once), rewrites il_kodu and il_adi, and stores column 3 under the current
         * property. Example: a toplam_isci row (6, X, 500) followed by an oi_isci row (6, X, 120)
         * leaves one form with both values set.
         */
        public boolean execute(Object o) {
            ResultSet rs = (ResultSet) o;
            try {
                IstatistikListeForm f = map.get(rs.getInt(1));

                if(f == null) {
                    f = new IstatistikListeForm();

                    map.put(rs.getInt(1), f);
                        
                    liste.add(f);
                }

                // BeanUtilsBean converts the string values to the property types of the form.
                BeanUtilsBean.getInstance().setProperty(f, "il_kodu", rs.getString(1));
                BeanUtilsBean.getInstance().setProperty(f, "il_adi", rs.getString(2));
                //rs.getString(4) labelimizi oluşturuyor olacak...bunu kullanmamiz lazim
                BeanUtils.setProperty(f, property, rs.getInt(3));
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return false;
        }

    }
    

    /**
     * Bind values are collected in the order their placeholders appear in every template: branch
     * ids inside the in-list, then the two coalesce values, then the province code. Reordering the
     * steps below would shift the bindings.
     */
    public IstatistikForm executeQuery(String query, IstatistikForm form, BDCursorInterface cursor, boolean konf, String il) {

        Collection<Object> pars = new ArrayList<Object>();

        //---------- 0. DURUM merkez sube harici subeler----------------------------------------------
        if(!AsyaUtil.getInstance().merkezSube()) {
            // Non-central users: the branch list from the session becomes one placeholder per
            // branch. Example: three branches turn "(1)" into "(?,?,?)" and bind their three ids.
            Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");

            String tmp[] = new String[subeler.size()];
            
            int i = 0;
            
            for (OrgBirimForm sube : subeler) {
                pars.add(sube.getOrgBirimId());
                tmp[i++] = ("?");
            }

            String t = StringUtils.join(tmp, ",");
            query = StringUtils.replace(query, "(1)", new StringBuilder("(").append(t).append(")").toString());
        //---------- 0. DURUM merkez sube ----------------------------------------------
        } else {
            // The central branch sees every branch, so the branch restriction is removed from the
            // join.
            query = StringUtils.replace(query, "and isyeri.sube in (1) ", "");
        }

        //----------NULL durum genel durum---------------------------------------------------------
        if(AgemUtils.isEmpty(AgemUtils.getRequestParameter("sube"))){
            // With no "sube" parameter the coalesce filter is dropped. Otherwise the central
            // branch id and the requested branch are bound, so coalesce(isyeri.sube, centralId) =
            // sube counts workplaces with no branch as belonging to the central branch.
            query = StringUtils.replace(query, "and coalesce(isyeri.sube, ?) = ?","");
        //----------na 0-dan sube ordering durumu---------------------------------------------------------
        } else {
            pars.add(AsyaUtil.getInstance().getMerkezSubeId());
            pars.add(new Long(AgemUtils.getRequestParameter("sube")));
        }

        if(!AgemUtils.isEmpty(il) && !"-".equals(il)){
            // The bound value is read from the ilKodu request parameter, not from il; il only
            // decides whether the filter stays. A non-numeric value throws NumberFormatException.
            pars.add(new Long(AgemUtils.getRequestParameter("ilKodu")));
        } else {
            //tum turk geneli icin yapilan il kodlarini soktugumuz yerdeki tum onearki kodun kaldirlarak query i degistirecek.
            query = StringUtils.replace(query, "where il.il_kodu = ?","");

            // Whole-country mode: the grouping is removed first, then the select columns become
            // the constants 0 and 'Türkiye', so the query returns a single row aggregated over all
            // provinces. The order matters, because replacing the column pair first would break
            // the group by text.
            if("-".equals(il)){
                //tum turk geneli icin query de gerekli degisimler
                query = StringUtils.replace(query, "group by il.il_kodu, il.il_adi", "");
                query = StringUtils.replace(query, "il.il_kodu, il.il_adi", "0,'Türkiye'");
            }
        }

        // Remote callers get rows ordered by province code ascending instead of by value.
        if(konf)
            query = StringUtils.replace(query, "order by 3 desc", "order by 1 asc");
        
        // The cursor passed in receives the result rows; this method returns the form unchanged.
        BDBase.queryForList(pars.toArray(), null,
                            query,
                            ResultSet.class,
                            cursor,
                            null);

        return form;
    }
    /**
     * Cursor for map rows: builds one HaritaDegerForm per row, colored by its share of the first
     * non-zero value seen.
     */
    public static class CursorForSelect implements BDCursorInterface {

        /**
         * Treats the first non-zero column-3 value as the maximum, which matches the default
         * "order by 3 desc". The value lasts for the cursor's lifetime, so when several queries
         * feed one cursor, later queries are scaled against that first value.
         */
        double max = 0;
        /**
         * Same colors as the outer constants; gradedValue is resolved from the enclosing class.
         */
        static final int[] white = {255, 255, 255};
        static final int[] red = {255, 0, 0};


        Collection<HaritaDegerForm> col = null;
        
        public CursorForSelect(Collection<HaritaDegerForm> col) {
            this.col = col;
        }

        public boolean execute(Object o) {
            ResultSet rs = (ResultSet) o;
            try {
                // Example: a first row of 400 sets max to 400, and a later row of 100 is 25
                // percent, giving 255, 192, 192.
                if (max == 0) max = rs.getDouble(3);

                int[] rgb = gradedValue(white, red, (float) ((rs.getDouble(3) / max) * 100));

                HaritaDegerForm d = new HaritaDegerForm(rs.getInt(1), 
                                                        rgb[0], 
                                                        rgb[1], 
                                                        rgb[2], 
                                                        rs.getString(2), 
                                                        rs.getString(4), 
                                                        rs.getInt(3));

                col.add(d);

            } catch (SQLException e) {
                e.printStackTrace();
            }
            return false;
        }

    }

    /**
     * Builds the tabular view and publishes the "liste" (rows per province or per endpoint) and
     * "ozet" (member summary) request attributes, then returns the rows sorted by province code.
     */
    @Override
    public PagedList list(PagedList form) {

        // These names serve as both tur values and IstatistikListeForm property names, which
        // CursorForListe and the positional summing below rely on.
        String d[] = new String[]{"toplam_isyeri", "orgutlu_isyeri", "toplam_isci", "oi_isci", "toplam_uye_csgb", "toplam_uye_sendika", "oi_uye_csgb", "oi_uye_sndk"};
        
        //sadece aktif calisan sayisi ve uye sayilari ile ilgill
        if("1".equals(AgemUtils.getRequestParameter("harita")) || "1".equals(AgemUtils.getRequestParameter("uye_durum")))
            d = new String[]{"toplam_isci", "oi_isci", "toplam_uye_csgb", "oi_uye_csgb"};

        List<IstatistikListeForm> col = new ArrayList<IstatistikListeForm>();
            List<HaritaDegerForm> ozet = new ArrayList<HaritaDegerForm>();
        try {
            // Member-status view: results are cached in UserContext under "uye_durum_col" and
            // rebuilt only when yenile=1 or no cache exists.
            if ("1".equals(AgemUtils.getRequestParameter("uye_durum"))) {
                //Genel icin tek seferlik bir form olusturma
                //uye durumlari icin hesaplama asamasi
                //uye_durum_col de daha onceden hesaplanmis, boylelikle var olan degeri kullanacak!
                List<IstatistikListeForm> eski = (List<IstatistikListeForm>) UserContext.getContext().get("uye_durum_col");
                if ("1".equals(AgemUtils.getRequestParameter("yenile")) || eski == null) {

                    Collection<DictForm> urls =
                        ((Collection<DictForm>)((HttpSession) UserContext.getContext().get("self")).getServletContext()
                                                                                                   .getAttribute("APP_KONF_SENDIKA_SERVICE_URL"));

                    //uye durumuna dair toplam degerleri uzaktan istenecek
                    IstatistikForm f = new IstatistikForm();
                    // For each endpoint, "hepsi" for the whole country is expected to return
                    // exactly three rows in the order total workers, organized workers, CSGB
                    // members, read by index; fewer rows throw IndexOutOfBoundsException, which
                    // the outer catch logs.
                    for (DictForm u : urls) {
                        f.setTur("hepsi");
                        f.setSendika(u.getValue());
                        List<HaritaDegerForm> c = new ArrayList<HaritaDegerForm>(3);
                        request(c, f, "-");
                        IstatistikListeForm k = new IstatistikListeForm();
                        k.setIl_adi(u.getLabel());
                        k.setToplam_isci(new Long(c.get(0).getDeger()));
                        k.setOi_isci(new Long(c.get(1).getDeger()));
                        k.setToplam_uye_csgb(new Long(c.get(2).getDeger()));
                        // The same form is reused with tur toplam_uye, whose reply has one row
                        // holding the distinct member total.
                        f.setTur("toplam_uye");//sendikada toplam uye sayisi icin
                        c.clear();
                        request(c, f, "-");//tum turkiye
                        k.setToplam_uye(new Long(c.get(0).getDeger()));
                        // Unemployed members are the total minus the CSGB members; for example,
                        // 1000 - 700 = 300.
                        k.setIssiz_uye(k.getToplam_uye() - k.getToplam_uye_csgb());
                        col.add(k);
                    }

                    //konfederasyon toplami
                    int[] toplam = new int[]{0, 0, 0, 0, 0};
                    for (IstatistikListeForm k : col) {
                        toplam[0] = (int) (toplam[0] + k.getToplam_isci());
                        toplam[1] = (int) (toplam[1] + k.getOi_isci());
                        toplam[2] = (int) (toplam[2] + k.getToplam_uye_csgb());
                        toplam[3] = (int) (toplam[3] + k.getIssiz_uye());
                        toplam[4] = (int) (toplam[4] + k.getToplam_uye());
                    }
                    // A final "KONFEDERASYON" row holds the sums and is appended after the
                    // endpoint rows before the whole list is cached.
                    IstatistikListeForm k = new IstatistikListeForm();
                    k.setIl_adi("KONFEDERASYON");
                    k.setToplam_isci(new Long(toplam[0]));
                    k.setOi_isci(new Long(toplam[1]));
                    k.setToplam_uye_csgb(new Long(toplam[2]));
                    k.setIssiz_uye(new Long(toplam[3]));
                    k.setToplam_uye(new Long(toplam[4]));
                    col.add(k);

                    UserContext.getContext().put("uye_durum_col", col);
                } else {
                    col.addAll(eski);
                }
            } else if(!"1".equals(AgemUtils.getRequestParameter("konf"))){
                // Local view: one CursorForListe is shared by all statistics, so each province
                // ends up as a single row with one property per tur.
                CursorForListe cursor = new CursorForListe(col);

                //burada hicbir property yokken JSP cagri yapmak durumunda oldugumuz
                //bu nedenle kendi listeform nesnelerimizin hepsini #burada ilk defa#olusturuyoruz
                for (String tur : d) {
                    IstatistikForm f = new IstatistikForm();
                    f.setTur(tur);
                    cursor.setProperty(tur);
                    // col is passed as null; none of the tur values in d reaches a select branch
                    // that uses col.
                    select(f, cursor, null, false, null);
                }
                // Summary for the whole country: toplam_csgb_uye_count fills c2 through its own
                // cursor and gives the employed/unemployed/total rows shown as "ozet".
                IstatistikForm f = new IstatistikForm();
                List<HaritaDegerForm> c2 = new ArrayList<HaritaDegerForm>();
                f.setTur("toplam_csgb_uye_count");
                CursorForSelect cursorS = new CursorForSelect(c2);                
                select(f, cursorS, c2, false, "-");
                
                if(ozet.size() == 0) ozet.addAll(c2);
            }else {
                //sendika bilgisi gelmedigi durumda
                //tum sendikalarin servis noktasina duzen veren kod parcasi
                if(AgemUtils.isEmpty(AgemUtils.getRequestParameter("sendika"))) {
                    Collection<DictForm> urls = ((Collection<DictForm>)((HttpSession)UserContext.getContext().get("self")).getServletContext().getAttribute("APP_KONF_SENDIKA_SERVICE_URL"));

                    IstatistikForm f = new IstatistikForm();
                    for (DictForm u : urls) {
                        f.setSendika(u.getValue());
                        List<IstatistikListeForm> c = new ArrayList<IstatistikListeForm>();
                        List<HaritaDegerForm> c2 = new ArrayList<HaritaDegerForm>();
                        requestList(c, f);

                        if(col.size() == 0) {
                            //istatistik ekranindan ilk acilis icin zorunlu noktaya.
                            //ikinci defadan sonra artik col-tan gelecek elemanlar icin eklenecek direk
                            col.addAll(c);
                        } else{
                            Iterator<IstatistikListeForm> it = col.iterator();
                            for (IstatistikListeForm  h: c) {
                                if(it.hasNext()) {
                                    IstatistikListeForm harita = it.next();

                                    for (String tur : d) {

                                        // Values are read as strings through BeanUtils and summed
                                        // as long; a property that cannot be parsed throws, and
                                        // the outer catch logs it.
                                        long n = Long.parseLong(BeanUtilsBean.getInstance().getProperty(h, tur));
                                        long m = Long.parseLong(BeanUtilsBean.getInstance().getProperty(harita, tur));

                                        BeanUtilsBean.getInstance().setProperty(harita, tur, new Long(n + m));
                                    }
                                }
                            }
                        }

                        //uye sayilairiin tamamini almak icin
                        f.setTur("toplam_csgb_uye_count");
                        // Each endpoint's whole-country member summary is summed into ozet by
                        // position, like the rows above.
                        request(c2, f, "-");
                        if(ozet.size() == 0) ozet.addAll(c2);
                        else{
                            Iterator<HaritaDegerForm> it = ozet.iterator();
                            for (HaritaDegerForm  h: c2) {
                                if(it.hasNext()) {
                                    HaritaDegerForm harita = it.next();
                                    harita.setDeger(harita.getDeger() + h.getDeger());
                                }
                            }
                        }
                    }

                } else if (isKonfSendikaUrl(AgemUtils.getRequestParameter("sendika"))) {
                    //uzaktan gelen ama tek tek sendikalarin bizim kullanicilar icin bakildigi yerdir burasi
                    IstatistikForm f = new IstatistikForm();
                    f.setSendika(AgemUtils.getRequestParameter("sendika"));
                    List<IstatistikListeForm> c = new ArrayList<IstatistikListeForm>();
                    List<HaritaDegerForm> c2 = new ArrayList<HaritaDegerForm>();
                    requestList(c, f);

                    if(col.size() == 0) {
                        //istatistik ekranindan ilk acilis icin zorunlu noktaya.
                        //ikinci defadan sonra artik col-tan gelecek elemanlar icin eklenecek direk
                        col.addAll(c);
                    }

                    //uye sayilairiin tamamini almak icin
                    f.setTur("toplam_csgb_uye_count");
                    request(c2, f, "-");
                    if(ozet.size() == 0) ozet.addAll(c2);
                }
                
            }
        } catch (Exception e) {
            // Any failure is logged and the rows collected so far are still published.
            e.printStackTrace();
        }
        
        // The attributes hold these same list objects, so the sort below is also seen through
        // "liste".
        AgemUtils.putRequestAttribute("liste", col);
        AgemUtils.putRequestAttribute("ozet", ozet);

        //ekrana collectionu duzgudn siraladim
        Collections.sort(col, new Comparator<IstatistikListeForm>() {
            public int compare(IstatistikListeForm o1, IstatistikListeForm o2) {
                return o1.getIl_kodu() - o2.getIl_kodu();
            }});
        // The sorted rows are copied into a new list for the paged form.
        form.setList(new ArrayList(col));
        
        return form;
    }

    /**
     * List counterpart of request: POSTs harita=1, json=1 and tur to "genel/istatistik/list.do" of
     * the endpoint in f, with ilKodu always empty, and appends one IstatistikListeForm per JSON
     * result to col.
     */
    private void requestList(List<IstatistikListeForm> col, IstatistikForm f) {
        HttpClient client = new HttpClient();
        String ilKodu = "";
        PostMethod method = null;

        // The token is prepared and decoded the same way as in request.
        String token =LoginBD.getInstance().prepareSessionToken(((HttpSession)UserContext.getContext().get("self")).getServletContext());

        try {
            token = URLDecoder.decode(token, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {

            method = new PostMethod(new StringBuilder(String.valueOf(f.getSendika())).append("genel/istatistik/list.do").toString());
            String p = new StringBuilder("harita=1&json=1&tur=").append(f.getTur()).append(ilKodu).toString();
            String pairs[] = StringUtils.split(p, "&");
            for (String pair : pairs) {
                String d[] = StringUtils.split(pair, "=", 2);
                method.addParameter(d[0], d[1]);
            }

            method.addParameter("token", token);
            // Same retry policy as request: up to three retries, none after the request was fully
            // sent.
            method.getParams().setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler(3, false));
            method.getParams().setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler(3, false));
            int statusCode = client.executeMethod(method);

            // Non-200 replies are only logged; parsing still runs, and an absent "results" key
            // adds no rows.
            if (statusCode != HttpStatus.SC_OK) {
                System.err.println(new StringBuilder("Method failed: ").append(method.getStatusLine()).toString());
            }
            byte[] responseBody = method.getResponseBody();
            String response = new String(responseBody);
            ObjectMapper objectMapper = new ObjectMapper();
            JsonNode rootNode = objectMapper.readTree(StringUtils.trim(response));
            JsonNode results = rootNode.path("results");

            IstatistikListeForm k = null;
            for (JsonNode node : results) {
                k = new IstatistikListeForm(node);
                col.add(k);
            }
            
            // Sorts all of col by province code so the caller's positional summing lines up rows
            // from different endpoints.
            Collections.sort((ArrayList<IstatistikListeForm>) col, new Comparator<IstatistikListeForm>()  {
                public int compare(IstatistikListeForm o1, IstatistikListeForm o2) {
                    return o1.getIl_kodu() - o2.getIl_kodu();
                }
            });

        } catch (HttpException e) {
            System.err.println(new StringBuilder("Fatal protocol violation: ").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (IOException e) {
            System.err.println(new StringBuilder("Fatal transport error: ").append(e.getMessage()).toString());
            e.printStackTrace();
        } finally {
            if(method != null)
                method.releaseConnection();
        }
    }
}
