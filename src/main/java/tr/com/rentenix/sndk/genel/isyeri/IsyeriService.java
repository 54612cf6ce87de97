/*
 * Adapts the generic CRUD flow to workplaces. select adds employee counts, the head-office flag
 * and the isletmeAidatAc request attribute to the loaded form; delete and empty reset that
 * attribute to 0. edit restores protected fields from the stored row for users without
 * isyeri.super, matching the fields that IsyeriProperty locks in the form. list can instead apply
 * a short name to every workplace matching the current criteria.
 */
package tr.com.rentenix.sndk.genel.isyeri;

import java.util.List;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.sendika.SendikaForm;

public class IsyeriService extends AgemCrudService {

    @Override
    public void search(AgemForm form) {
        // The parent search runs first. The default filters, orgutluParam 1 and isyeriDurumParam
        // A, are then set, replacing any value the parent left in them.
        super.search(form);
        ((IsyeriParameterForm) form).setOrgutluParam(1);
        ((IsyeriParameterForm) form).setIsyeriDurumParam("A");
    }


    @Override
    public AgemForm select(AgemForm form) {
        IsyeriForm isyeri = (IsyeriForm) super.select(form);
        // If no stored row is found, an empty form is returned before any count query runs, so
        // isletmeAidatAc is not set on this path.
        if (isyeri == null) {
            return new IsyeriForm();
        }

        // Counts the employees active today. A null entry date and a null exit date both count as
        // today, so a row with neither date is counted, while a row whose exit date has passed is
        // not.
        Long aktifCalisanSayisi = (Long) BDBase.queryForObject(new Object[]{isyeri.getIsyeriId()}, null,
                "   select count(*) " +
                        "from s_calisan c " +
                        "\t where c.isyeri_id = ? " +
                        "\t   and current_date between coalesce(c.giris_tarihi,current_date) and coalesce(c.cikis_tarihi, current_date)", Long.class, null);
        isyeri.setAktifCalisanSayisi(aktifCalisanSayisi);

        if (AsyaUtil.getInstance().isletmeMi(isyeri.getIsyeriId())) {
            Long merkezId = AsyaUtil.getInstance().merkezIsyeriId(isyeri.getIsyeriId());

            IsyeriForm merkez = new IsyeriForm();
            merkez.setIsyeriId(merkezId);
            merkez = BDSelect.getInstance().selectByKey(merkez);
            // isletmeAidatAc becomes 1 only when the business unit's head-office row exists and
            // its isletmeTekAidat is "0" or empty. A missing head office, or any other value,
            // gives 0.
            if (merkez != null && (("0".equals(merkez.getIsletmeTekAidat())) || AgemUtils.isEmpty(merkez.getIsletmeTekAidat()))) {
                AgemUtils.putRequestAttribute("isletmeAidatAc", 1);
            } else {
                AgemUtils.putRequestAttribute("isletmeAidatAc", 0);
            }
        } else {
            AgemUtils.putRequestAttribute("isletmeAidatAc", 0);
        }
        // Counts every employee row whatever its dates. calisaniVar is only ever set to true, so
        // when the count is zero it keeps the value the loaded form already held.
        int calisanSayisi = (Integer) BDBase.queryForObject(new Object[] {isyeri.getIsyeriId()}, null,
                "select count(1) from s_calisan c where c.isyeri_id = ?", Integer.class, null);
        if (calisanSayisi > 0) {
            isyeri.setCalisaniVar(true);
        }

        isyeri.setMerkez(AsyaUtil.getInstance().merkezMi(isyeri.getIsyeriId()));

        return isyeri;
    }

    @Override
    public int edit(AgemForm form, boolean validate) {
        // For users without isyeri.super, the stored row is reloaded and its sgkNo, unvan, sube
        // and orgutlu are copied over the submitted values before saving. Changes to these fields
        // are therefore dropped even if they arrive despite the read-only inputs.
        if (!RightAuthorization.getInstance().isAccessible("isyeri.super")) {
            IsyeriForm k = (IsyeriForm) BDSelect.getInstance().selectByKey(form);
            IsyeriForm i = (IsyeriForm) form;
            i.setSgkNo(k.getSgkNo());
            i.setUnvan(k.getUnvan());
            i.setSube(k.getSube());
            i.setOrgutlu(k.getOrgutlu());
        }
        return super.edit(form, validate);
    }

    @Override
    public PagedList list(PagedList form) {
        // When the caller gives no sort order, the list is sorted by title.
        if (form.getSortCriterion() == null) {
            form.setSortCriterion("ISYERI.UNVAN");
        }
        // The call with 0L is used here only for whether it throws. If it throws, the stack trace
        // is printed and secilebilirKurma is set to "1" for the view; a normal return leaves the
        // attribute unset.
        try {
            AsyaUtil.getInstance().subeyeYetkiliMi(0L);
        } catch (Exception e) {
            e.printStackTrace();
            AgemUtils.putRequestAttribute("secilebilirKurma", "1");
        }

        // When kisaAdAta is "1", the request becomes a bulk update. Each row matching the current
        // parameters gets kisa_ad, the last updater and the timestamp written, and the method
        // returns without calling the parent list.
        if ("1".equals(AgemUtils.getRequestParameter("kisaAdAta"))) {
            final String kisaAd = AgemUtils.getRequestParameter("atananKisaAd");
            final String user = (String) new SysUser().getValue();
            final String date = (String) new SysDate().getValue();

            List s =  BDParameterizedList.getInstance().list(form.getParameters(), new BDCursorInterface() {
                @Override
                public boolean execute(Object obj) {
                    IsyeriForm f = (IsyeriForm) obj;
                    // The SysDate string is converted with the pattern dd/mm/yyyy hh24:mi:ss, so
                    // it must be in that layout.
                    BDBase.executeUpdate(new Object[]{kisaAd, user, date, f.getIsyeriId()},
                            "update s_isyeri set kisa_ad = ?, son_gunleyen = ?, son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss') where isyeri_id = ? ",
                            null);
                    return false;
                }
            }, null);
            form.setList(s);
            return form;
        }
        return super.list(form);
    }

    @Override
    public int delete(AgemForm form) {
        IsyeriForm f = (IsyeriForm) form;
        AgemUtils.putRequestAttribute("isletmeAidatAc", 0);

        SendikaForm sendika = new SendikaForm();
        // SendikaForm is selected with no key set, and its calisanSil value decides whether the
        // workplace's employees are removed first.
        sendika = BDSelect.getInstance().select(sendika);

        if ("E".equals(sendika.getCalisanSil())) {
            // Employees are deleted by f.getId() before deleteFormWithNesneDosya removes the
            // workplace keyed by isyeriId.
            BDBase.executeUpdate(new Object[]{f.getId()}, "delete from s_calisan c where c.isyeri_id=?", null);
        }
        return AsyaUtil.getInstance().deleteFormWithNesneDosya(form, "isyeriId", true, null);
    }

    @Override
    public AgemForm empty(AgemForm form) {
        // Reset to 0 before the empty form is built, as delete also does.
        AgemUtils.putRequestAttribute("isletmeAidatAc", 0);
        return super.empty(form);
    }
}
