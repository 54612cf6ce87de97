/*
 * Clears the union representative flag for everyone the lapsed-representative report lists. The
 * edit entry point ignores its form and runs one fixed update. Calling it therefore acts on the
 * current database state, not on rows a user selected.
 */
package tr.com.rentenix.sndk.genel.uyeligiDusenTemsilciler;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;

public class UyeligiDusenTemsilcilerService extends AgemCrudService{
    /**
     * The inner select repeats the report's filter: representative flag set, no exit date, no
     * membership valid today, ranked by latest membership end. The outer where matches on kisi_id
     * alone, so every s_calisan row of a listed person is cleared, including rows that have an
     * exit date. Once cleared, these employees drop out of the report, because the report requires
     * sendika_temsilci to be set. A second run right away finds nothing to update.
     */
    private static final String TEMSILCI_NULL_ATA = 
            "update s_calisan s " +
            "  set sendika_temsilci = null " +
            "where exists (select * " +
            "         from (select kisi.tck_no, " +
            "                      kisi.ad || ' ' || kisi.soyad, " +
            "                      sube.tanim, " +
            "                      isci.sgk_no, " +
            "                      isyeri.unvan, " +
            "                      su.giris_gecerlilik_tarihi, " +
            "                      su.cikis_gecerlilik_tarihi, " +
            "                      calisan.cikis_nedeni, " +
            "                      kisi.kisi_id, " +
            "                      dense_rank() over(partition by calisan.kisi_id order by su.cikis_gecerlilik_tarihi desc) as sira " +
            "                 from s_calisan calisan " +
            "                 left outer join s_uye su " +
            "                   on (su.kisi_id = calisan.kisi_id) " +
            "                 left outer join s_kisi kisi " +
            "                   on (kisi.kisi_id = calisan.kisi_id) " +
            "                inner join s_isyeri isyeri " +
            "                   on (isyeri.isyeri_id = calisan.isyeri_id) " +
            "                 left outer join s_org_birim sube " +
            "                   on (sube.org_birim_id = isyeri.sube) " +
            "                 left outer join s_isci isci " +
            "                   on (isci.kisi_id = calisan.kisi_id) " +
            "                where " +
            "                not exists " +
            "                (select 1 " +
            "                         from s_uye u " +
            "                        where current_date between u.giris_gecerlilik_tarihi " +
            "                          and coalesce(u.cikis_gecerlilik_tarihi, " +
            "                                       current_date) " +
            "                          and u.kisi_id = calisan.kisi_id) " +
            "                  and (calisan.sendika_temsilci is not null)" +
            "\t\t\t\t\tand (calisan.cikis_tarihi is null) " +
            "\t\t\t\t) t " +
            "        where sira = 1 and t.kisi_id = s.kisi_id)";

    /**
     * Passes null for the other two arguments, and returns 1 whatever number of rows was updated,
     * including zero.
     */
    public int edit(AgemForm form) {
        BDBase.executeUpdate(null, TEMSILCI_NULL_ATA, null);
        return 1;
    }
}
