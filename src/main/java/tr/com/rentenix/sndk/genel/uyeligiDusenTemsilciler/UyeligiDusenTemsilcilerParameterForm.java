/*
 * Filter form whose annotation holds the whole query for the lapsed-representative report. The
 * query selects employees still marked as union representatives (sendika_temsilci set) who have no
 * exit date. It drops anyone with an s_uye row whose validity range covers today, where an open
 * end date counts as today. dense_rank over each person's membership rows, newest end date first,
 * together with the outer sira = 1, keeps the latest membership; ties produce more than one row.
 * Results map onto UyeligiDusenTemsilcilerForm.
 */
package tr.com.rentenix.sndk.genel.uyeligiDusenTemsilciler;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;

/**
 * Üyeliği düşen temsilciler raporunun filtre kriterlerini işlemek için kullanılan form.
 * 
 */
@DBParameterObject(order = "1", resultClass = UyeligiDusenTemsilcilerForm.class, query = 
"select * from ( "
        + "select kisi.tck_no, "
        + "kisi.ad || ' ' || kisi.soyad as adSoyad, "
        + "sube.tanim, "
        + "isci.sgk_no, "
        + "isyeri.unvan, "
        + "to_char(su.giris_gecerlilik_tarihi, 'dd/mm/yyyy') as giris_gecerlilik_tarihi, "
        + "to_char(su.cikis_gecerlilik_tarihi, 'dd/mm/yyyy') as cikis_gecerlilik_tarihi, "
        + "x.value, "
        + "isci.kisi_id, "
        + "dense_rank() over (partition by calisan.kisi_id order by su.cikis_gecerlilik_tarihi desc) as sira "
    + "from s_calisan calisan "
    + "left outer join s_uye su on (su.kisi_id = calisan.kisi_id) "
    + "left outer join s_kisi kisi on (kisi.kisi_id = calisan.kisi_id) "
    + "inner join s_isyeri isyeri on (isyeri.isyeri_id = calisan.isyeri_id) "
    + "left outer join s_org_birim sube on (sube.org_birim_id = isyeri.sube) "
    + "left outer join s_isci isci on (isci.kisi_id = calisan.kisi_id) "
    + "left outer join x_sozluk x on (calisan.cikis_nedeni = x.detay_id and x.sozluk_id = 24)"
    + "where not exists "
        + "(select 1 from s_uye u where current_date between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi, current_date) and u.kisi_id = calisan.kisi_id "
        + ") "
        + "and (calisan.sendika_temsilci is not null) "
        + "and (calisan.cikis_tarihi is null) "
        + ") t where sira = 1")
public class UyeligiDusenTemsilcilerParameterForm extends AsyaExcelListeProp{
    
    private static final long serialVersionUID = -8654547472599279008L;

    // Returns null, and setId ignores its argument; this parameter form has no identity of its
    // own.
    public Object getId() {
        return null;
    }

    public void setId(Object id) {
        
    }

    public AgemForm renew() {
        return new UyeligiDusenTemsilcilerParameterForm();
    }

    // Heading text shown for the report.
    public String header() {
        
        return "Üyeliği Düşen Temsilciler";
    }

}
