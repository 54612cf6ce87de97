/*
 * Records management log entries and supplies the option lists that the log search screen filters
 * on. A static block loads the nine tracked menus from x_menu once, then builds the fixed table of
 * operation types per menu and the period choices. getYetkiModulList narrows the menus to those
 * whose URL the current session may open, and list and search put these lists into the request
 * before delegating. Writes go only through log, which fills in the branch fields and inserts the
 * row; delete and both edit variants always throw.
 */
package tr.com.rentenix.sndk.genel.yonetimLog;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import tr.com.rentenix.authorization.UrlAuthorization;
import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.startup.menu.MenuForm;

public class YonetimLogService extends AgemCrudService {

    /**
     * Converts the accessible-module list into ids, in the same order, by parsing each DictForm
     * value, which holds a menu id string; for example, value "70" becomes 70L. An empty list
     * gives an empty array.
     */
    public Long[] getYetkiModulArray() {
        ArrayList<DictForm> list = getYetkiModulList();
        Long[] array = new Long[list.size()];
        Iterator<DictForm> itr = list.iterator();
        int i = 0;
        while (itr.hasNext()) {
            array[i++] = new Long(itr.next().getValue());
        }
        return array;
    }

    public ArrayList<DictForm> getYetkiModulList(AgemForm form) {
        return getYetkiModulList();
    }

    /**
     * Keeps each preloaded menu whose URL UrlAuthorization allows for the session; outside a
     * request the session stays null and is passed as null. Each entry carries the menu title as
     * its label and the menu id as its value.
     */
    public ArrayList<DictForm> getYetkiModulList() {
        ArrayList<DictForm> modulList = new ArrayList<DictForm>(10);
        HttpSession session = null;
        if (UserContext.getRequest() != null) {
            session = ((HttpServletRequest) UserContext.getRequest()).getSession();
        }
        Iterator<MenuForm> itr = MENU_LIST.iterator();
        while (itr.hasNext()) {
            MenuForm m = itr.next();
            if (UrlAuthorization.getInstance().isAccessible(m.getUrl(), session)) {
                modulList.add(new DictForm(m.getTanim(), m.getMenuId().toString()));
            }
        }
        return modulList;
    }

    /**
     * Filters ISLEM_LIST by module, comparing each entry's value with modulParam as a string, so
     * modulParam must be set on the form. For example, modulParam 20 returns the five workplace
     * entries, from Ziyaret Kaydı to Toplu Çıkış, in insertion order.
     */
    public ArrayList<DictForm> getIslemList(AgemForm form) {
        YonetimLogParameterForm ylpf = (YonetimLogParameterForm) form;
        ArrayList<DictForm> islemList = new ArrayList<DictForm>(15);
        Iterator<DictForm> itr = ISLEM_LIST.iterator();
        while (itr.hasNext()) {
            DictForm d = itr.next();
            if (d.getValue().equals(ylpf.getModulParam().toString())) {
                islemList.add(d);
            }
        }
        return islemList;
    }
    // Menü Numaraları
    public final static Long UYELIK_ISLEMLERI = 40L;
    public final static Long BASVURU_ISLEMLERI = 50L;
    public final static Long SOZLESME_ISLEMLERI = 60L;
    public final static Long HUKUK_ISLEMLERI = 80L;
    public final static Long GELEN_EVRAK_ISLEMLERI = 250L;
    public final static Long GIDEN_EVRAK_ISLEMLERI = 300L;
    public final static Long WEB_YAYIN_ISLEMLERI = 150L;
    public final static Long AIDAT_ISLEMLERI = 70L;
    public final static Long ISYERI_ISLEMLERI = 20L;
    // İşlem tipleri:
    public final static String UYELIK_BILDIRIMI = "Üyelik Bildirimi";
    public final static String UYELIK_KAYIT = "Üye Kayıt";
    public final static String UYELIK_CIKIS = "Üye Çıkış";
    public final static String YENI_BASVURU = "Yeni Başvuru";
    public final static String BASVURU_SURECI = "Başvuru Süreci";
    public final static String YENI_SOZLESME = "Yeni Sözleşme";
    public final static String YENI_DAVA = "Yeni Dava";
    public final static String DAVA_SURECI = "Dava Süreci";
    public final static String GELEN_EVRAK = "Gelen Evrak";
    public final static String GIDEN_EVRAK = "Giden Evrak";
    public final static String WEB_YAYIN = "Web Yayın";
    public final static String AIDAT_DONEM_OLUSTURMA = "Aidat Dönem Oluşturma";
    public final static String AIDAT_ISVEREN_BEYANI = "İşveren Beyanı";
    public final static String AIDAT_TAHSILAT = "Tahsilat";
    /**
     * Same text as the literal in the parameter form's visit filter, so the two must change
     * together.
     */
    public final static String ZIYARET_DEFTERI = "Ziyaret Kaydı";
    public final static String ISE_GIRIS = "İşe Giriş";
    public final static String ISTEN_CIKIS = "İşten Çıkış";
    public final static String TOPLU_GIRIS = "Toplu Giriş";
    public final static String TOPLU_CIKIS = "Toplu Çıkış";
    /**
     * Replaced wholesale by the query result in the static block; this initial list is discarded.
     */
    private static ArrayList<MenuForm> MENU_LIST = new ArrayList<MenuForm>(10);
    /**
     * Operation names paired, as label and value, with the id of the menu they belong to. It is
     * shared by every caller, including callers of getISLEM_LIST.
     */
    private static ArrayList<DictForm> ISLEM_LIST = new ArrayList<DictForm>(15);
    /**
     * Period choices whose values 1 to 4 are the cases handled by
     * YonetimLogParameterForm.getZamanBasParam.
     */
    public static final List<DictForm> ZAMAN_LIST = new ArrayList<DictForm>(8);

    static {
        // Runs once when the class initializes, so the first use of the service hits the database.
        // The id array has nine entries and the SQL nine placeholders, so adding a module means
        // extending both. Rows come back in the menus' sira order and fill menuId, tanim and url
        // of MenuForm.
        MENU_LIST = (ArrayList<MenuForm>) BDBase.queryForList(
                new Long[]{
                    UYELIK_ISLEMLERI,
                    BASVURU_ISLEMLERI,
                    SOZLESME_ISLEMLERI,
                    HUKUK_ISLEMLERI,
                    GELEN_EVRAK_ISLEMLERI,
                    GIDEN_EVRAK_ISLEMLERI,
                    WEB_YAYIN_ISLEMLERI,
                    AIDAT_ISLEMLERI,
                    ISYERI_ISLEMLERI
                },
                new String[]{
                    "menuId", "tanim", "url"
                },
                "select menu_id, tanim, url from x_menu where menu_id in (?,?,?,?,?,?,?,?,?) order by sira",
                MenuForm.class, null);
        ISLEM_LIST.add(new DictForm(UYELIK_BILDIRIMI, UYELIK_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(UYELIK_KAYIT, UYELIK_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(UYELIK_CIKIS, UYELIK_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(YENI_BASVURU, BASVURU_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(BASVURU_SURECI, BASVURU_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(YENI_SOZLESME, SOZLESME_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(YENI_DAVA, HUKUK_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(DAVA_SURECI, HUKUK_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(GELEN_EVRAK, GELEN_EVRAK_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(GIDEN_EVRAK, GIDEN_EVRAK_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(WEB_YAYIN, WEB_YAYIN_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(AIDAT_DONEM_OLUSTURMA, AIDAT_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(AIDAT_ISVEREN_BEYANI, AIDAT_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(AIDAT_TAHSILAT, AIDAT_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(ZIYARET_DEFTERI, ISYERI_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(ISE_GIRIS, ISYERI_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(ISTEN_CIKIS, ISYERI_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(TOPLU_GIRIS, ISYERI_ISLEMLERI.toString()));
        ISLEM_LIST.add(new DictForm(TOPLU_CIKIS, ISYERI_ISLEMLERI.toString()));
        ZAMAN_LIST.add(new DictForm("Bugün", "1"));
        ZAMAN_LIST.add(new DictForm("Son Bir Hafta", "2"));
        ZAMAN_LIST.add(new DictForm("Son Bir Ay", "3"));
        ZAMAN_LIST.add(new DictForm("Son Bir Yıl", "4"));
    }

    /**
     * The validate flag is ignored; both add variants end in log with its own connection.
     */
    @Override
    public void add(AgemForm form, boolean validate) {
        add(form);
    }

    @Override
    public void add(AgemForm form) {
        log((YonetimLogForm) form);
    }

    /**
     * Yönetim Konsolu verileri kesinlikle silinemez! Hiç bir yerden 
     * çağrılmaması gerekiyor. Yanlışlıkla çağrıldığında 
     * hata fırlatılır.
     */
    @Override
    public int delete(AgemForm form) {
        throw new AgemServiceException("Yönetim Konsolu verileri silinemez");
    }

    @Override
    public int edit(AgemForm form, boolean validate) {
        throw new AgemServiceException("Yönetim Konsolu verileri değiştirilemez");
    }

    @Override
    public int edit(AgemForm form) {
        throw new AgemServiceException("Yönetim Konsolu verileri değiştirilemez");
    }

    /**
     * Kayıt işlemi
     * 
     * @param form
     * @param connection
     */
    public void log(YonetimLogForm form, Connection connection) {
        // A form with no branch, as judged by AgemUtils.isEmpty, is logged under the central
        // branch.
        if (AgemUtils.isEmpty(form.getSube())) {
            form.setSube(AsyaUtil.getInstance().getMerkezSubeId());
        }
        // kullaniciSubeId always comes from the logged-in user via getSube, overwriting any value
        // on the form; the search query joins s_org_birim on this column.
        form.setKullaniciSubeId(getSube());
        // Uses the caller's connection, and this method does not close it; the caller owns it.
        BDInsert.getInstance().insert(form, connection);
    }

    /**
     * connection istemeyen log metodu
     * 
     * @param form 
     */
    public void log(YonetimLogForm form) {
        // Opens its own connection. Any failure is printed and rethrown as AgemServiceException,
        // and finally closes the connection on success or failure; close receives null when
        // getConnection itself failed.
        Connection connection = null;
        try {
            connection = DBConnectionFactory.getInstance().getConnection();
            log(form, connection);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AgemServiceException("Yönetim konsoluna kayıt düşülemedi");
        } finally {
            DBConnectionFactory.getInstance().close(connection);
        }
    }

    /**
     * Central-branch users are attributed to the central branch id, and others to their own branch
     * from AsyaUtil.sube.
     */
    public Long getSube() {
        if (AsyaUtil.getInstance().merkezSube()) {
            return AsyaUtil.getInstance().getMerkezSubeId();
        }
        return AsyaUtil.getInstance().sube();
    }

    /**
     * Before the list runs, puts the module, operation and period lists under the attribute names
     * the parameter form's select boxes use. MODUL_LIST is rebuilt on each call because it depends
     * on the session.
     */
    @Override
    public PagedList list(PagedList form) {
        AgemUtils.putRequestAttribute("MODUL_LIST", getYetkiModulList());
        AgemUtils.putRequestAttribute("ISLEM_LIST", ISLEM_LIST);
        AgemUtils.putRequestAttribute("ZAMAN_LIST", ZAMAN_LIST);
        return super.list(form);
    }

    /**
     * Returns the shared static list itself, so any change made by one caller is seen by all.
     */
    public static ArrayList<DictForm> getISLEM_LIST() {
        return ISLEM_LIST;
    }

    /**
     * Fills the same request attributes as list before searching.
     */
    @Override
    public void search(AgemForm form) {
        AgemUtils.putRequestAttribute("MODUL_LIST", getYetkiModulList());
        AgemUtils.putRequestAttribute("ISLEM_LIST", ISLEM_LIST);
        AgemUtils.putRequestAttribute("ZAMAN_LIST", ZAMAN_LIST);
        super.search(form);
    }
}
