/*
 * Turns a collection of beans into row-by-column counts. Each bean is counted under the row named
 * by its dikeyAlan property and the column named by its yatayAlan property, both read by
 * reflection through PropertyUtils. Each row is created the first time its label appears and is
 * kept in a label map for lookup and in the result list for ordering. A shared TOPLAM row adds up
 * the same counts across all rows. The sorted column labels are written back into the caller's
 * alanlar collection.
 */
package tr.com.rentenix.sndk.genel.uyeSayilariMatris;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;

import tr.com.rentenix.common.AgemUtils;

/**
 * Üye listesindeki satırları iki alana göre sayarak iki boyutlu bir matris üretir.
 * 
 * 
 */
public class MatrisUtil {

    /**
     * A null row label goes to the Diğer row, and a null column value goes to the "zz Diğer"
     * column. Example: beans (Ankara, A), (Ankara, null) and (null, A) give Ankara {A=1, zz
     * Diğer=1, Toplam =2}, Diğer {A=1, Toplam =1} and TOPLAM {A=2, zz Diğer=1, Toplam =3}. alanlar
     * must be mutable because the column labels are appended to it.
     */
    public static List<MatrisResult> matris(Collection<?> col, String dikeyAlan, String yatayAlan,
            Collection<String> alanlar) {
        List<MatrisResult> res = new ArrayList<MatrisResult>();
        Map<String, MatrisResult> map = new HashMap<String, MatrisResult>();
        MatrisResult toplam = new MatrisResult();
        toplam.setEtiket("TOPLAM");
        toplam.setDeger(new HashMap<String, Integer>());

        MatrisResult diger = new MatrisResult();
        diger.setEtiket("Diğer");
        diger.setDeger(new HashMap<String, Integer>());

        Set<String> yatayAlanlar = new HashSet<String>();
        for (Object obj : col) {
            try {
                String etiketDikey = (String) PropertyUtils.getProperty(obj, dikeyAlan);
                MatrisResult r = null;
                // The Diğer row is not put in map or res here; it is appended once, after sorting,
                // so it stays below the named rows.
                if (etiketDikey == null) {
                    r = diger;
                } else {
                    r = map.get(etiketDikey);
                    if (r == null) {
                        r = new MatrisResult();
                        r.setEtiket(etiketDikey);
                        r.setDeger(new HashMap<String, Integer>());
                        map.put(etiketDikey, r);
                        r.setEtiket(etiketDikey);
                        res.add(r);
                    }
                }
                String yatay = (String) PropertyUtils.getProperty(obj, yatayAlan);
                if (yatay == null) {
                    // The "zz " prefix makes this label sort after labels that start earlier in
                    // the alphabet.
                    yatay = "zz Diğer";
                }
                Integer n = r.getDeger().get(yatay);
                if (n == null) {
                    r.getDeger().put(yatay, 1);
                } else {
                    r.getDeger().put(yatay, n.intValue() + 1);
                }

                // The row total is stored under "Toplam " with a trailing space; every map and the
                // column list must use exactly this spelling.
                n = r.getDeger().get("Toplam ");
                if (n == null) {
                    r.getDeger().put("Toplam ", 1);
                } else {
                    r.getDeger().put("Toplam ", n.intValue() + 1);
                }

                // TOPLAM gets the same increments as the row. Its per-column values are therefore
                // column sums, and its "Toplam " value is the number of beans counted.
                n = toplam.getDeger().get(yatay);
                Integer t = toplam.getDeger().get("Toplam ");

                if (t == null) {
                    t = 0;
                }
                if (n == null) {
                    toplam.getDeger().put(yatay, 1);
                } else {
                    toplam.getDeger().put(yatay, n.intValue() + 1);
                }
                toplam.getDeger().put("Toplam ", t.intValue() + 1);

                yatayAlanlar.add(yatay);

            } catch (Exception e) {
                // A failed property read, or a value that is not a String, skips the rest of this
                // bean. If the column read fails, the row has already been created, so an empty
                // row can appear in the result.
                e.printStackTrace();
            }

        }
        // Columns are sorted with a Collator for AgemUtils.LOCALE, and "Toplam " is appended
        // afterwards so the total column always comes last.
        List<String> as = new ArrayList<String>(yatayAlanlar);

        Collections.sort(as, new Comparator<String>() {

            public int compare(String o1, String o2) {
                Collator collator = Collator.getInstance(AgemUtils.LOCALE);
                return collator.compare(o1, o2);
            }
        });
        as.add("Toplam ");
        alanlar.addAll(as);

        // Named rows are sorted by label in the same way. Diğer and TOPLAM are then added in that
        // fixed order, even when Diğer has no counts.
        Collections.sort(res, new Comparator<MatrisResult>() {

            public int compare(MatrisResult o1, MatrisResult o2) {
                Collator collator = Collator.getInstance(AgemUtils.LOCALE);
                return collator.compare(o1.getEtiket(), o2.getEtiket());
            }
        });
        res.add(diger);
        res.add(toplam);
        return res;

    }

}
