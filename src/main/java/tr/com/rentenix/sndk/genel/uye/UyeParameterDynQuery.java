/*
 * Builds the PostgreSQL member listing query, joining each member row to its worker and person
 * records and, through employment rows, to workplace, branch, district, province, contact and
 * category data. The query text holds one placeholder inside the employment join condition, and
 * getQueryString fills it according to the form's status code, choosing which employment periods
 * qualify. Because that join is outer, a member with no qualifying employment still appears with
 * empty workplace columns, while one with several matching periods appears once per period. Two
 * status codes also set flags on the form passed in.
 */
package tr.com.rentenix.sndk.genel.uye;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.db.objects.DBParameterDynamicQueryObject;

public class UyeParameterDynQuery extends DBParameterDynamicQueryObject {

    /**
     * Dates come back as dd/mm/yyyy text, and the audit timestamps also carry the time.
     * ARSIV_NO_SIRA turns an all-digit entry archive reference into a number, so "0042" gives 42
     * while "A42" gives -1.
     */
    private static final String QUERY_BASE = "  select " +
            "	UYE.UYE_ID," +
            "	UYE.KISI_ID," +
            "	to_char(UYE.GIRIS_BASVURU_TARIHI, 'dd/mm/yyyy') as GIRIS_BASVURU_TARIHI," +
            "	to_char(UYE.GIRIS_ONAY_TARIHI, 'dd/mm/yyyy') as GIRIS_ONAY_TARIHI," +
            "	UYE.GIRIS_NOTER_YEVMIYE_NO," +
            "	UYE.GIRIS_YK_KARAR_NO," +
            "	to_char(UYE.CIKIS_BASVURU_TARIHI, 'dd/mm/yyyy') as CIKIS_BASVURU_TARIHI," +
            "	to_char(UYE.CIKIS_GECERLILIK_TARIHI, 'dd/mm/yyyy') as CIKIS_GECERLILIK_TARIHI," +
            "	UYE.CIKIS_NOTER_YEVMIYE_NO," +
            "	UYE.CIKIS_NEDENI," +
            "	to_char(UYE.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +
            "	UYE.EKLEYEN," +
            "	to_char(UYE.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
            "	UYE.SON_GUNLEYEN," +
            "	to_char(UYE.GIRIS_GECERLILIK_TARIHI, 'dd/mm/yyyy') as GIRIS_GECERLILIK_TARIHI," +
            "	UYE.SENDIKA_ID AS SENDIKA_ID," +
            "	to_char(UYE.ISTIFA_TARIHI, 'dd/mm/yyyy') as ISTIFA_TARIHI," +
            "   UYE.GIRIS_ARSIV_REFERANS_NO," +
            "   UYE.CIKIS_ARSIV_REFERANS_NO," +
            "   UYE.ISYERI_ID," +
            "   UYE.ACIKLAMA," +
            "   RAKIP.AD AS RAKIP_SENDIKA_AD," +
            "    UYE.DOGRULAMA_KODU," +
            "    case when (uye.giris_arsiv_referans_no ~ '^[0-9]+$') then uye.giris_arsiv_referans_no::NUMERIC else -1 end as ARSIV_NO_SIRA," +
            "   B.tanim as sube," +
            "   ISCI.KISI_ID as ISCI_KISI_ID," +
            "	ISCI.SGK_NO as ISCI_SGK_NO," +
            "   ISCI.CINSIYET," +
            "   iletisim.cep," +
            "	KISI.KISI_ID," +
            "	KISI.TCK_NO," +
            "	KISI.AD," +
            "	KISI.SOYAD," +
            "   ISYERI.ISYERI_ID," +
            "   ISYERI.UNVAN," +
            "   ISYERI.SGK_SIRA_NO," +
            "   ISYERI.SGK_IL_KOD, " +
            "	ISYERI.ORGUTLU," +
            "    UYE.CIKIS_ACIKLAMA," +
            "	ILCE.IL_KODU," +
            "	ILCE.ILCE_KODU," +
            "	ILCE.ILCE_ADI," +
            "   IL.IL_KODU," +
            "   IL.IL_ADI," +
            "   KAT.TANIM as kategori," +
            "   ISYERI.KISA_AD" +
            "   from S_UYE UYE" +
            "  inner join S_ISCI ISCI on (ISCI.KISI_ID = UYE.KISI_ID)" +
            " inner join S_KISI KISI on (ISCI.KISI_ID = KISI.KISI_ID)" +
            " left outer join s_rakip_sendika RAKIP on (RAKIP.RAKIP_SENDIKA_ID = UYE.SENDIKA_ID)" +
            " left outer join s_calisan calisan on (calisan.kisi_id = isci.kisi_id #CALISAN_KOSUL#)" +
            " left outer join s_isyeri isyeri on (isyeri.isyeri_id = calisan.isyeri_id ) " +
            " left outer join S_ORG_BIRIM B on (ISYERI.SUBE = B.ORG_BIRIM_ID) " +
            " left outer join X_ILCE ILCE on (ISYERI.SGK_ILCE_KOD = ILCE.ILCE_KODU and ISYERI.SGK_IL_KOD = ILCE.IL_KODU)" +
            " left outer join X_IL IL on (ISYERI.SGK_IL_KOD = IL.IL_KODU)" +
            " left outer join s_iletisim iletisim on (iletisim.iletisim_id = KISI.iletisim_id) " +
            " left outer join s_isyeri_kategori kat on (kat.isyeri_kategori_id = isyeri.isyeri_kategori_id)";

    @Override
    public String getQueryString(Object form) {

    	// Any form of another type makes this cast throw ClassCastException.
    	UyeParameterForm param = (UyeParameterForm)form;
        if (param.getDurumParam() == null) {
            // With no condition added, every employment period of the worker joins.
            return QUERY_BASE.replaceAll("#CALISAN_KOSUL#", // join -> Işçinin tüm çalışmaları
                    "");
        } else if (new Long(99).equals(param.getDurumParam())) {
            // An open-ended period with no exit date counts as ongoing, because the missing exit
            // date falls back to today.
            return QUERY_BASE.replaceAll("#CALISAN_KOSUL#", // join -> Işçinin halen çalıştığı kurum
                    "and current_date between calisan.giris_tarihi and " +
                    "coalesce(calisan.cikis_tarihi,current_date)");
        } else if (new Long(1).equals(param.getDurumParam())) {
            // When the form gives no date, AgemUtils.getDate() supplies it.
            String tarih = param.getTarihParam() == null?
            		AgemUtils.getDate():param.getTarihParam();
            // tarih SQL metni içine gömülmeden önce gg/aa/yyyy biçiminde yeniden yazılır
            if (tarih != null) {
                SimpleDateFormat bicim = new SimpleDateFormat("dd/MM/yyyy");
                bicim.setLenient(false);
                try {
                    // The non-lenient parse rejects impossible days, such as day 31 in a 30-day
                    // month, and formatting pads single digits, so "5/3/…" becomes "05/03/…".
                    tarih = bicim.format(bicim.parse(tarih.trim()));
                } catch (ParseException e) {
                    // Any date that cannot be parsed becomes a validation error with an empty
                    // message.
                    throw new AgemValidationException("");
                }
            }
            // This branch uses replace, which is literal, unlike replaceAll in the other branches,
            // so characters such as $ in the inserted text are not read as group references. The
            // same date also closes periods that have no exit date.
            return QUERY_BASE.replace("#CALISAN_KOSUL#",		// join -> Işçinin parametre
                                                                        // tarihinde çalıştığı kurum
                    "and to_date('"+ tarih +"', 'dd/mm/yyyy') " +
                    "between calisan.giris_tarihi and coalesce(calisan.cikis_tarihi," +
                    "to_date('"+ tarih +"', 'dd/mm/yyyy'))");
        } else if (new Long(2).equals(param.getDurumParam())) {
        	// The form object is changed before returning, so the caller sees
        	// cikisTarihiIsNotNullParam set to 1 on the same instance.
        	param.setCikisTarihiIsNotNullParam(new Integer(1));
            // A member without an exit validity date matches no period here, so its workplace
            // columns stay empty.
            return QUERY_BASE.replaceAll("#CALISAN_KOSUL#",		// join -> Üyeliğin çıkış geçerlilik
            												// tarihinde çalışılan kurum
                    "and uye.cikis_gecerlilik_tarihi " +
                    "between calisan.giris_tarihi and coalesce(calisan.cikis_tarihi,current_date)");
        } else if (new Long(3).equals(param.getDurumParam())) {
            // join -> Işçinin giriş başvuru ya da giriş onay tarihinde çalıştığı kurum
            return QUERY_BASE.replaceAll("#CALISAN_KOSUL#",
                    "and ((to_date(to_char(uye.GIRIS_BASVURU_TARIHI,'dd/mm/yyyy')," +
                    "'dd/mm/yyyy') between calisan.giris_tarihi and " +
                    "coalesce(calisan.cikis_tarihi,current_date))" +
                    "   or (to_date(to_char(uye.GIRIS_ONAY_TARIHI,'dd/mm/yyyy')," +
                    "'dd/mm/yyyy') between calisan.giris_tarihi and " +
                    "coalesce(calisan.cikis_tarihi,current_date)))");
        } else if (new Long(4).equals(param.getDurumParam())) {
            // The form's cekilmeParam is set to "1" before the text is returned.
            param.setCekilmeParam("1");
            // date_trunc drops the time of day, so a timestamp inside an employment's last day
            // still falls within that period.
            return QUERY_BASE.replaceAll("#CALISAN_KOSUL#",		// join -> Üyenin çıkış başvuru tarihinde
            												// çalışıyor olması şartı
                    "and date_trunc('day',uye.cikis_basvuru_tarihi) " +
                    "between calisan.giris_tarihi and coalesce(calisan.cikis_tarihi,current_date)");
        } else {
            // Any status code other than null, 1, 2, 3, 4 and 99 is rejected.
            throw new AgemValidationException("");
        }
    }
}
