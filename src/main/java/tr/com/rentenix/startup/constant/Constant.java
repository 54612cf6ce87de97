/*
 * Gathers shared keys and settings as public static fields of a single class. Most are final
 * String literals used as keys, and the compiler copies them into every class that reads them, so
 * a changed value only reaches callers once they are recompiled. The rest are long status codes, a
 * final boolean switch and several non-final fields. Those fields act as process-wide settings
 * that any code may reassign at run time.
 */
package tr.com.rentenix.startup.constant;

import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;

public class Constant {
	// ldap//
	public static final String APP_LDAP_DB = "APP_LDAP_DB";
	public static final String LDAP_SERVER ="";
	public static final String LDAP_BASE_DN ="";
	public static final String LDAP_SEARCH_COLUMN ="";
	
	// Object Keys//
	public static final String APP_IL_LIST = "APP_IL_LIST";
	public static final String APP_ISYERI_TUR = "APP_ISYERI_TUR";
	public static final String APP_BASVURU_KARAR = "APP_BASVURU_KARAR";
	public static final String APP_BASVURU_DURUM = "APP_BASVURU_DURUM";
	public static final String APP_AIDAT_TUR = "APP_AIDAT_TUR";
	public static final String APP_SHORTCUT = "APP_SHORTCUT";
	public static final String APP_EVET_HAYIR = "APP_EVET_HAYIR";
	public static final String APP_SAYFA_TURLERI = "APP_SAYFA_TURLERI";
	public static final String APP_RESIM_EK_BILGI = "APP_RESIM_EK_BILGI";
	public static final String APP_DAVA_YONU="APP_DAVA_YONU";
	public static final String APP_SOZLESME_KALEM = "APP_SOZLESME_KALEM";
	public static final String APP_UYELIK_BILDIRIM_CIKIS_NEDENI = "APP_UYELIK_BILDIRIM_CIKIS_NEDENI";
	public static final String APP_UYELIK_CIKIS_NEDENI_PAR = "APP_UYELIK_CIKIS_NEDENI_PAR";
	public static final String APP_UYELIK_GERI_DONUS_CIKIS_NEDENI_PAR = "APP_UYELIK_GERI_DONUS_CIKIS_NEDENI_PAR";
	public static final String APP_UYELIK_CIKIS_NEDENI_GIRIS = "APP_UYELIK_CIKIS_NEDENI_GIRIS";
	public static final String APP_UYELIK_DURUMU = "APP_UYELIK_DURUMU";
	public static final String APP_CALISMA_DURUMU = "APP_CALISMA_DURUMU";
	public static final String APP_CALISMA_CIKIS_NEDENI = "APP_CALISMA_CIKIS_NEDENI";
	public static final String APP_KISI_DIGER_VERI_TUR = "APP_KISI_DIGER_VERI_TUR";
	public static final String APP_SENDIKA_TEMSILCI= "APP_SENDIKA_TEMSILCI";
	public static final String APP_UYE_DURUM_PARAM= "APP_UYE_DURUM_PARAM";
	public static final String APP_ISYERI_YETKI_DEGERLENDIRME_TUR = "APP_ISYERI_YETKI_DEGERLENDIRME_TUR";
	public static final String APP_CINSIYET = "APP_CINSIYET";
	public static final String APP_CINSIYET_KISA = "APP_CINSIYET_KISA";
	public static final String APP_YILLAR = "APP_YILLAR";
	public static final String APP_AYLAR = "APP_AYLAR";
	public static final String APP_INDENT_CONTENT = "APP_INDENT_CONTENT";
	public static final String APP_ISVEREN_SENDIKA_GRUP_SAY = "APP_SOZLESME_GRUP_SAY";
	public static final String APP_KONFEDERASYON = "APP_KONFEDERASYON";
	public static final String APP_KAN_GRUBU = "APP_KAN_GRUBU";
	public static final String APP_MEDENI_HAL= "APP_MEDENI_HAL";
	public static final String APP_DIGER_SAYFA_TURLERI = "APP_DIGER_SAYFA_TURLERI";
	public static final String APP_SUBE_LIST = "APP_SUBE_LIST";
	public static final String APP_CALISAN_MEVSIMLIK_DAIMI = "APP_CALISAN_MEVSIMLIK_DAIMI";
	public static final String APP_ACIK_KAPALI = "APP_ACIK_KAPALI";
	public static final String APP_VAR_YOK = "APP_VAR_YOK";
	public static final String APP_UCRETSIZ_IZINDE = "APP_UCRETSIZ_IZINDE";
	public static final String APP_MAAS_GUNU = "APP_MAAS_GUNU";
	public static final String APP_BASVURU_ASAMA = "APP_BASVURU_ASAMA";
	public static final String APP_BASVURU_SONLANMA_DURUM = "APP_BASVURU_SONLANMA_DURUM";
	public static final String APP_CSGB_GERI_DONUS_DURUM = "APP_CSGB_GERI_DONUS_DURUM";
	public static final String APP_CSGB_GERI_DONUS_RED = "APP_CSGB_GERI_DONUS_RED";
	public static final String APP_CSGB_UYE_BILDIRIM_DURUM = "APP_CSGB_UYE_BILDIRIM_DURUM";
	public static final String APP_CSGB_DUSEN_UYE_CIKIS_NEDENI = "APP_CSGB_DUSEN_UYE_CIKIS_NEDENI";
	
	/**
	 * Not final, so unlike the keys around it this value is read at run time, and any code can
	 * reassign it for the whole process.
	 */
	public static String ADMIN = "admin";
	
	

	public static final String C_SESSION_SUBE_LIST = "SESSION_SUBE_LIST";
	
	public static final String C_ORG_BIRIM_TURLERI = "C_ORG_BIRIM_TURLERI";
    /**
     * The three C_PLACE values and the two C_PLACE_TYPE values are distinct lower-case words, so a
     * string compared against them can match at most one.
     */
    public static final String C_PLACE_INSIDE = "inside";
    public static final String C_PLACE_BEFORE = "before";
    public static final String C_PLACE_AFTER = "after";
    public static final String C_PLACE_TYPE_MOVE = "move";
    public static final String C_PLACE_TYPE_ADD = "add";
	public static final String C_HIYERARSIDEKI_YER = "C_HIYERARSIDEKI_YER";
    /**
     * These two values are also lower-case, and they differ from each other and from the placement
     * words above.
     */
    public static final String C_ORG_BIRIM_TUR_KISI = "kisi";
    public static final String C_ORG_BIRIM_TUR_SUBE = "sube";
    public static final String C_SESSION_ISVEREN_SENDIKA_LIST = "C_SESSION_ISVEREN_SENDIKA_LIST";

    /**
     * These flags start false but are not final, so a change made by any code is seen by every
     * later reader in the same class loader.
     */
    public static boolean C_ONCEKI_ISSIZLIK = false;
    public static boolean C_CUMARTESI_IS_GUNU = false;

	public static boolean C_ARSIV_NO_SIRADAN_AL = false;
    /**
     * Four distinct long codes, 1 to 4; as final primitives they are compiled into callers in the
     * same way as the String keys.
     */
    public static final long DURUM_UYELER = 1;
    public static final long DURUM_ESKI_UYELER = 2;
    public static final long DURUM_BASVURU_ASAMASINDA = 3;
    public static final long DURUM_CEKILME_BILDIRIMI = 4;
	
	//SqlException klasin icindeki veriler default mesaj olarak kaydedilecekse bunu kontrol ediyoruz.
	public static final boolean SQL_EXCEPTION_DEFAULT_MESSAGES = true;
	
	//Merkez Kullanicisi
	public static final String C_MERKEZ_KULLANICI = "C_MERKEZ_KULLANICI";
	
	public static final String APP_DEFAULT_LANGUAGE = "tr";
	
	public static final String EKLI_DOSYALAR = "EKLI_DOSYALAR";
	
	public static final String APP_CSGB_ONAYLANAN_UYE_RED = "APP_CSGB_ONAYLANAN_UYE_RED";
	
	public static final String APP_KONF_SENDIKA_LOGO = "APP_KONF_SENDIKA_LOGO";
	
	public static final String APP_KONF_SENDIKA_URL = "APP_KONF_SENDIKA_URL";
	
	/**
	 * Null until some code assigns it; as a mutable static it holds one value shared by every user
	 * of this class.
	 */
	public static String C_RESIM_URL = null;
	public static final String APP_KONF_SENDIKA_SERVICE_URL = "APP_KONF_SENDIKA_SERVICE_URL";
	/**
	 * Not final, so reads see whatever value was last assigned, starting from this literal.
	 */
	public static String C_MOBILE_USER = "__C_MOBILE_USER";
	
	/**
	 * Starts null and holds a single shared OrgBirimForm once assigned, so code that reads it
	 * before then gets null; this field is the only reason the class imports the form type.
	 */
	public static OrgBirimForm O_MERKEZ_SUBE = null;
}
