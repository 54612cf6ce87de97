/*
 * Holds one poll's text, dates and vote total, and works out from today's date whether answers are
 * open and whether results are shown. AnketService.get fills the first four fields by column
 * position. SayfaForm.getAnket then sets toplamSayi. getSecenekler asks AnketService for the
 * options on first use and keeps them, so toplamSayi must be set before that first call, or every
 * percentage becomes "-".
 */
package tr.com.rentenix.sndk.genel.web;

import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;

public class AnketForm {

    private Long anketId;

    private Long toplamSayi;

    private String anketMetin;

    /**
     * Both date strings are expected as dd/MM/yyyy, the format AnketService.get selects them in.
     */
    private String sonucYayinlamaTarihi;

    private String anketBitisTarihi;

    private Collection<AnketSecenek> secenekler;

    public Long getAnketId() {
        return anketId;
    }

    public String getAnketMetin() {
        return anketMetin;
    }

    public void setAnketMetin(String anketMetin) {
        this.anketMetin = anketMetin;
    }

    public String getSonucYayinlamaTarihi() {
        return sonucYayinlamaTarihi;
    }

    public void setSonucYayinlamaTarihi(String sonucYayinlamaTarihi) {
        this.sonucYayinlamaTarihi = sonucYayinlamaTarihi;
    }

    public String getAnketBitisTarihi() {
        return anketBitisTarihi;
    }

    public void setAnketBitisTarihi(String anketBitisTarihi) {
        this.anketBitisTarihi = anketBitisTarihi;
    }

    public void setAnketId(Long anketId) {
        this.anketId = anketId;
    }

    public Long getToplamSayi() {
        return toplamSayi;
    }

    public void setToplamSayi(Long toplamSayi) {
        this.toplamSayi = toplamSayi;
    }

    /**
     * Lazily loaded and then cached, so later changes to toplamSayi do not recompute the
     * percentages.
     */
    public Collection<AnketSecenek> getSecenekler() {
        if (secenekler == null)
            secenekler = AnketService.getInstance().listSecenekler(anketId, getToplamSayi());
        return secenekler;
    }

    private Integer cevapAcik = null;
    private Integer yayinla = null;

    /**
     * Returns 1 while answers are accepted and 0 after the end date; a null end date means always
     * open. Both dates become yyyyMMdd strings, so plain string comparison orders them by day:
     * today equal to the end date gives 1, one day later gives 0.
     */
    public Integer getCevapAcik() {
        if (cevapAcik == null) {
            String cur = AgemUtils.getDate("yyyyMMdd");
            if (anketBitisTarihi == null)
                cevapAcik = 1;
            else
                cevapAcik = (cur.compareTo(AgemUtils.changeDateFormat(anketBitisTarihi, "dd/MM/yyyy", "yyyyMMdd")) > 0) ? 0 : 1;
        }
        return cevapAcik;
    }

    /**
     * Cached after the first call. A null publish date gives 0.
     */
    public Integer getYayinla() {
        // Results show from the publish day on: today equal to it gives 1 (>=), one day earlier
        // gives 0.
        if (yayinla == null) {
            String cur = AgemUtils.getDate("yyyyMMdd");
            if (sonucYayinlamaTarihi == null)
                yayinla = 0;
            else
                yayinla = (cur.compareTo(AgemUtils.changeDateFormat(sonucYayinlamaTarihi, "dd/MM/yyyy", "yyyyMMdd")) >= 0) ? 1 : 0;
        }
        return yayinla;
    }

    /**
     * A value set here replaces the date-based result, because getCevapAcik only computes while
     * the field is null.
     */
    public void setCevapAcik(Integer cevapAcik) {
        this.cevapAcik = cevapAcik;
    }
}
