/*
 * Reads and updates polls and their options through BDBase queries, held in a single shared
 * instance. get loads the poll header, toplamCevap sums its votes, and listSecenekler loads the
 * options and turns each count into a percentage of that sum. cevapla records one vote by raising
 * an option's count in the database.
 */
package tr.com.rentenix.sndk.genel.web;

import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;

public class AnketService {

    private AnketService() {

    }

    private static final AnketService instance = new AnketService();

    public static AnketService getInstance() {
        return instance;
    }

    private static final String LIST_SECENEKLER_QUERY = "SELECT sira, secenek_metin, sayi\n" + "  FROM s_sayfa_anket_secenek\n" + " WHERE sayfa_anket_id = ?\n" + " ORDER BY sira";

    /**
     * The field names map the selected columns by position. The cursor runs once for each mapped
     * row before it is returned.
     */
    public Collection<AnketSecenek> listSecenekler(final Long anketId, final Long toplam) {
        return (Collection<AnketSecenek>) BDBase.queryForList(
                new Object[] { anketId },
                new String[] { "sira", "secenekMetin", "sayi" },
                LIST_SECENEKLER_QUERY,
                AnketSecenek.class,
                new BDCursorInterface() {// cursor

                    @Override
                    public boolean execute(Object object) {
                        AnketSecenek s = (AnketSecenek) object;
                        // A null or zero total gives "-" and avoids dividing by zero.
                        if (toplam == null || toplam == 0) {
                            s.setOran("-");
                        } else {
                            if (s.getSayi() == null)
                                s.setSayi(0L);
                            // For example 3 votes out of 8 gives 37.5, formatted to 2 decimals by
                            // doubleFormatla.
                            String oran = AgemUtils.doubleFormatla((((double) s.getSayi() / (double) toplam)) * 100, 2);
                            s.setOran(oran + "&nbsp;%");
                        }
                        return true;
                    }
                },
                null);
    }

    /**
     * coalesce counts null option counts as 0. With no option rows, SQL SUM yields NULL rather
     * than 0.
     */
    private static final String TOPLAM_CEVAP_QUERY = "SELECT sum(coalesce(sayi,0))\n" + "  FROM s_sayfa_anket_secenek\n" + " WHERE sayfa_anket_id = ?";

    public Long toplamCevap(Long anketId) {
        return (Long) BDBase.queryForObject(
                new Object[] { anketId },
                null,//fields
                TOPLAM_CEVAP_QUERY,
                Long.class,
                null);
    }

    /**
     * Dates come back as dd/mm/yyyy text, the shape AnketForm parses when it compares them with
     * today.
     */
    private static final String GET_SECENEK_QUERY = "SELECT sayfa_anket_id,\n" + "       anket_metin,\n" + "       to_char(sonuc_yayinlama_tarihi, 'dd/mm/yyyy'),\n" + "       to_char(anket_bitis_tarihi, 'dd/mm/yyyy')\n" + "  FROM s_sayfa_anket\n" + " where sayfa_anket_id = ?";

    public AnketForm get(Long anketId) {
        return (AnketForm) BDBase.queryForObject(
                new Object[] { anketId },
                new String[] { "anketId", "anketMetin", "sonucYayinlamaTarihi", "anketBitisTarihi" },
                GET_SECENEK_QUERY,
                AnketForm.class,
                null);
    }

    /**
     * The increment happens inside one UPDATE, so the count is not read first; a null count starts
     * from 0. A pair that matches no row changes nothing.
     */
    public void cevapla(Long anketId, Long sira) {
        BDBase.executeUpdate(
                new Object[] { anketId, sira },
                "update s_sayfa_anket_secenek" + " set sayi = coalesce(sayi,0) + 1" + " where sayfa_anket_id = ? and sira = ?",
                null);
    }
}
