/*
 * Loads contact records into IletisimForm through BDBase, held in a single shared instance. One
 * query finds the contact of the first unit of type 'sendika', and the other loads a contact by
 * its id. Both queries select the same columns in the same order, because the field-name arrays
 * map columns by position.
 */
package tr.com.rentenix.sndk.genel.web;

import tr.com.rentenix.db.operations.BDBase;

public class IletisimService {

    private static final IletisimService instance = new IletisimService();

    private IletisimService() {

    }

    public static IletisimService getInstance() {
        return instance;
    }

    /**
     * The spaces and newlines that open each piece keep tokens apart once the pieces are joined,
     * for example between gmap_link and FROM. The INNER JOIN keeps only contacts linked to a
     * 'sendika' unit, and ORDER BY sira with LIMIT 1 takes the lowest one. The LEFT JOINs keep the
     * contact when its district or province is missing. The province is joined through the
     * district, so il_adi is only filled when the district matches.
     */
    private static final String SENDIKA_ILETISIM = "SELECT   "
            + "iletisim.posta_kodu,"
            + "  iletisim.adres1,"
            + "  iletisim.adres2,"
            + "  iletisim.tel,"
            + "  iletisim.faks,"
            + "  iletisim.eposta,"
            + "  iletisim.web,"
            + "  il.il_adi,"
            + "  ilce.ilce_adi,"
            + "  iletisim.gmap_link"
            + "   "
            + "FROM s_iletisim iletisim"
            + "\n INNER JOIN s_org_birim birim  ON (birim.iletisim_id = iletisim.iletisim_id)"
            + "\n  LEFT OUTER JOIN x_ilce ilce ON (iletisim.il_kodu = ilce.il_kodu AND ilce.ilce_kodu = iletisim.ilce_kodu)"
            + "   LEFT OUTER JOIN x_il il ON (il.il_kodu = ilce.il_kodu)"
            + "  WHERE birim.org_birim_tur_id = 'sendika'\n"
            + " ORDER BY birim.sira LIMIT 1";

    /**
     * Never returns null: when no row is found, callers get an empty form with every field null.
     */
    public IletisimForm getSendikaIletisim() {
        IletisimForm iletisim = (IletisimForm) BDBase.queryForObject(
                null,//selectParams
                new String[] { "postaKodu", "adres1", "adres2", "tel", "faks", "eposta", "web", "il", "ilce", "gmapLink" },//fields
                SENDIKA_ILETISIM,//query
                IletisimForm.class,//resultClass
                null);
        if (iletisim == null) {
            return new IletisimForm();
        } else {
            return iletisim;
        }
    }

    private static final String ILETISIM_GET = "SELECT "
            + " iletisim.posta_kodu,"
            + "  iletisim.adres1,"
            + "  iletisim.adres2,"
            + "  iletisim.tel,"
            + "  iletisim.faks,"
            + "  iletisim.eposta,"
            + "  iletisim.web,"
            + "  il.il_adi,"
            + "  ilce.ilce_adi,"
            + "  iletisim.gmap_link"
            + "   "
            + "FROM s_iletisim iletisim"
            + "   LEFT OUTER JOIN x_ilce ilce ON (iletisim.il_kodu = ilce.il_kodu AND ilce.ilce_kodu = iletisim.ilce_kodu)"
            + "   LEFT OUTER JOIN x_il il ON (il.il_kodu = ilce.il_kodu)"
            + "  WHERE iletisim.iletisim_id = ?";

    /**
     * Returns the query result as it stands, with no empty-form fallback as in getSendikaIletisim.
     */
    public IletisimForm get(Long id) {

        return (IletisimForm) BDBase.queryForObject(
                new Object[] { id },//selectParams
                new String[] { "postaKodu", "adres1", "adres2", "tel", "faks", "eposta", "web", "il", "ilce", "gmapLink" },//fields
                ILETISIM_GET,//query
                IletisimForm.class,//resultClass
                null);

    }
}
