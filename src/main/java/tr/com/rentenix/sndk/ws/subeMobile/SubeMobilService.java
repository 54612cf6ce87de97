/*
 * Builds the list of branches a mobile user may pick from. list takes the user from the paged
 * form's parameters and hands it to subeListesi. subeListesi looks up the org units bound to that
 * user's person record and keeps those not past their end date. If the user has none, it falls
 * back to every unit of type "sube" ordered by name. The resulting collection is written back into
 * the same PagedList, with the full size equal to its length.
 */
package tr.com.rentenix.sndk.ws.subeMobile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimParameterForm;
import tr.com.rentenix.startup.constant.Constant;
import tr.com.rentenix.startup.kullanici.KullaniciForm;
import tr.com.rentenix.startup.login.LoginService;

public class SubeMobilService extends AgemCrudService {

    /**
     * Takes the user id as its only bind value and selects unit id, type id and parent id, which
     * map in that order onto orgBirimId, orgBirimTurId and ustOrgBirimId.
     */
    private static final String BAGLI_BIRIM_QUERY = "select b.org_birim_id, b.org_birim_tur_id, b.ust_org_birim_id " +
    		"from s_kisi k " +
    		" inner join s_org_kisi o on (k.kisi_id = o.kisi_id) " +
    		" inner join s_org_birim b on (b.org_birim_id = o.org_birim_id) " +
    		" where k.kullanici_id = ? ";

    @Override
    public PagedList list(PagedList form) {
        // The parameters object must be a KullaniciForm, otherwise the cast throws.
        Collection<OrgBirimForm> l = subeListesi((KullaniciForm) form.getParameters());

        form.setList(new ArrayList(l));
        form.setFullListSize(l.size());
        return form;
    }

    private Collection<OrgBirimForm> subeListesi(KullaniciForm kullanici) {
        // Rows are fed to this cursor instead of being returned, so the bound units are read from
        // it after the query has run.
        LoginService.UstSubeCursor cursor = new LoginService.UstSubeCursor();
        BDBase.queryForList(new Object[]{kullanici.getKullaniciId()},
                new String[]{"orgBirimId", "orgBirimTurId", "ustOrgBirimId"},
                BAGLI_BIRIM_QUERY, OrgBirimForm.class,
                cursor, null);

        Collection<OrgBirimForm> list = cursor.getSubeler();
        // A null collection and an empty one both lead to the fallback list.
        if (list == null || list.size() == 0) {
            // No branch bound to the user: fall back to all branches
            OrgBirimParameterForm sube = new OrgBirimParameterForm();
            sube.setOrgBirimTurIdParam("sube");
            // The result is later cast to List and added to at index 0, so this call must return a
            // modifiable List.
            list = (Collection<OrgBirimForm>) BDParameterizedList.getInstance().list(sube, "order by B.TANIM");
            // The central branch, when configured, is put first, ahead of the name-ordered units.
            if (Constant.O_MERKEZ_SUBE != null) {
                ((List<OrgBirimForm>) list).add(0, Constant.O_MERKEZ_SUBE);
            }
        }
        else {
            Collection<OrgBirimForm> checkSubeler = new ArrayList<OrgBirimForm>();
            for (OrgBirimForm f : list) {
                // Units with an empty end date are always kept; only a filled end date is
                // compared.
                if (!AgemUtils.isEmpty(f.getBitisTarihi())) {
                    // A unit is skipped when AgemUtils.compareDate ranks the current date after
                    // its end date.
                    if (AgemUtils.compareDate(AgemUtils.getDate(), f.getBitisTarihi()) > 0) {
                        continue;
                    }
                }
                checkSubeler.add(f);
            }
            list = checkSubeler;
        }
        return list;

    }
}
