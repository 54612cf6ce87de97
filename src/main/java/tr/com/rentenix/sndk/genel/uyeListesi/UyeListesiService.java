/*
 * Routes a member-list request to one of the registered query variants and publishes that
 * variant's display metadata. list reads the form's list type and detail and picks an
 * UyeListesiOperation from a static map. It stores that variant's column, label, alignment and
 * sort arrays as request attributes, then returns the variant's result. search applies default
 * filter values before the inherited search runs.
 */
package tr.com.rentenix.sndk.genel.uyeListesi;

import java.util.HashMap;
import java.util.Map;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;

public class UyeListesiService extends AgemCrudService {

    /**
     * Holds 29 entries: four details for each of seven list types, plus ISY_OLM_UYE; each instance
     * is created once and reused for every request.
     */
    static final Map<String, UyeListesiOperation> OPERATION_MAP = new HashMap<String, UyeListesiOperation>();

    static {
        OPERATION_MAP.put("ISYERI_CINSIYET", new UyeListesiIsyeriCinsiyetImpl());
        OPERATION_MAP.put("ISYERI_TEMSILCI", new UyeListesiIsyeriTemsilciImpl());
        OPERATION_MAP.put("ISYERI_MEVSIMLIK", new UyeListesiIsyeriMevsimlikImpl());
        OPERATION_MAP.put("ISYERI_KAPSAM_DISI", new UyeListesiIsyeriKapsamDisiImpl());

        OPERATION_MAP.put("ISLETME_CINSIYET", new UyeListesiIsletmeCinsiyetImpl());
        OPERATION_MAP.put("ISLETME_TEMSILCI", new UyeListesiIsletmeTemsilciImpl());
        OPERATION_MAP.put("ISLETME_MEVSIMLIK", new UyeListesiIsletmeMevsimlikImpl());
        OPERATION_MAP.put("ISLETME_KAPSAM_DISI", new UyeListesiIsletmeKapsamDisiImpl());
        
        OPERATION_MAP.put("SUBE_CINSIYET", new UyeListesiSubeCinsiyetImpl());
        OPERATION_MAP.put("SUBE_TEMSILCI", new UyeListesiSubeTemsilciImpl());
        OPERATION_MAP.put("SUBE_MEVSIMLIK", new UyeListesiSubeMevsimlikImpl());
        OPERATION_MAP.put("SUBE_KAPSAM_DISI", new UyeListesiSubeKapsamDisiImpl());

        OPERATION_MAP.put("KATEGORI_CINSIYET", new UyeListesiKategoriCinsiyetImpl());
        OPERATION_MAP.put("KATEGORI_TEMSILCI", new UyeListesiKategoriTemsilciImpl());
        OPERATION_MAP.put("KATEGORI_MEVSIMLIK", new UyeListesiKategoriMevsimlikImpl());
        OPERATION_MAP.put("KATEGORI_KAPSAM_DISI", new UyeListesiKategoriKapsamDisiImpl());

        OPERATION_MAP.put("ISV_SENDIKA_CINSIYET", new UyeListesiIsverenSendikaCinsiyetImpl());
        OPERATION_MAP.put("ISV_SENDIKA_TEMSILCI", new UyeListesiIsverenSendikaTemsilciImpl());
        OPERATION_MAP.put("ISV_SENDIKA_MEVSIMLIK", new UyeListesiIsverenSendikaMevsimlikImpl());
        OPERATION_MAP.put("ISV_SENDIKA_KAPSAM_DISI", new UyeListesiIsverenSendikaKapsamDisiImpl());

        OPERATION_MAP.put("KISA_AD_CINSIYET", new UyeListesiKisaAdCinsiyetImpl());
        OPERATION_MAP.put("KISA_AD_TEMSILCI", new UyeListesiKisaAdTemsilciImpl());
        OPERATION_MAP.put("KISA_AD_MEVSIMLIK", new UyeListesiKisaAdMevsimlikImpl());
        OPERATION_MAP.put("KISA_AD_KAPSAM_DISI", new UyeListesiKisaAdKapsamDisiImpl());

        OPERATION_MAP.put("ISYERI_IL_CINSIYET", new UyeListesiIsyeriIlCinsiyetImpl());
        OPERATION_MAP.put("ISYERI_IL_TEMSILCI", new UyeListesiIsyeriIlTemsilciImpl());
        OPERATION_MAP.put("ISYERI_IL_MEVSIMLIK", new UyeListesiIsyeriIlMevsimlikImpl());
        OPERATION_MAP.put("ISYERI_IL_KAPSAM_DISI", new UyeListesiIsyeriIlKapsamDisiImpl());

        OPERATION_MAP.put("ISY_OLM_UYE", new UyeListesiIssizUyeImpl());
    }

    @Override
    public PagedList list(PagedList p) {

        UyeListesiParameterForm pars = (UyeListesiParameterForm) p.getParameters();
        // listIsyeri is set only for the ISYERI and ISLETME list types.
        if ("ISYERI".equals(pars.getTurParam()) || "ISLETME".equals(pars.getTurParam())) {
            AgemUtils.putRequestAttribute("listIsyeri", 1);
        }

        UyeListesiOperation operation;
        // ISY_OLM_UYE is keyed by type alone; every other type needs turParam_uyeDetayParam, and a
        // combination not in the map gives null, so the next call throws NullPointerException.
        if ("ISY_OLM_UYE".equals(pars.getTurParam())) {
            operation = OPERATION_MAP.get(pars.getTurParam());
        } else {
            operation = OPERATION_MAP.get(pars.getTurParam() + "_" + pars.getUyeDetayParam());
        }

        // Metadata is stored before list runs, and all four arrays come from the same form, so
        // they line up by index.
        AgemUtils.putRequestAttribute("COLUMNS", operation.columns(p));
        AgemUtils.putRequestAttribute("LABELS", operation.labels(p));
        AgemUtils.putRequestAttribute("HIZA", operation.hiza(p));
        AgemUtils.putRequestAttribute("SORTNAME", operation.sortName(p));

        return operation.list(p);
    }

    @Override
    public void search(AgemForm form) {
	UyeListesiParameterForm	uyeListesiParameterForm = (UyeListesiParameterForm) form;
	// Defaults are organization status 1 (the Örgütlü option) and the current date, set before the
	// inherited search.
	uyeListesiParameterForm.setOrgutDurumParam(1L);
	uyeListesiParameterForm.setTarihParam(AgemUtils.getDate());
        super.search(form);
    }
}
