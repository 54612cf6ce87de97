/*
 * Maps a content page to the S_SAYFA table through the DB annotations. The page's text, contact
 * and poll are loaded from their ids on first access and cached. Fields without @DBAttribute are
 * not columns, so a getter or the caller fills them. getMetinOn and getBaslikSimple build plain or
 * shortened text from the loaded HTML for listings.
 */
package tr.com.rentenix.sndk.genel.web;

import java.io.UnsupportedEncodingException;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.startup.dosya.DosyaForm;

@DBObject(tableName = "S_SAYFA")
public class SayfaForm extends AgemForm {

    private static final long serialVersionUID = -6326309381624865106L;

    @DBAttribute(columnName = "sayfa_id", key = true, sequence = "SEQ_SAYFA")
    @DBListResultAttribute(order = 1)
    private Long sayfaId;

    @DBAttribute(columnName = "baslik")
    @DBListResultAttribute(order = 2)
    private String baslik;

    @DBAttribute(columnName = "metin_id")
    @DBListResultAttribute(order = 9)
    private Long metinId;

    @DBListResultAttribute(order = 3)
    @DBAttribute(columnName = "kisa_ozet")
    private String kisaOzet;

    /**
     * Read and written as dd/mm/yyyy text through to_char and to_date around the column.
     */
    @DBAttribute(columnName = "tarih", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
    @DBListResultAttribute(order = 4)
    private String tarih;

    @DBAttribute(columnName = "guncel")
    @DBListResultAttribute(order = 5)
    private String guncel;

    @DBAttribute(columnName = "foto_galeri_id")
    @DBListResultAttribute(order = 6)
    private Long fotoGaleriId;

    @DBAttribute(columnName = "video_galeri_id")
    @DBListResultAttribute(order = 7)
    private Long videoGaleriId;

    @DBAttribute(columnName = "sayfa_tur")
    @DBListResultAttribute(order = 8)
    private Long sayfaTur;

    @DBAttribute(columnName = "iletisim_id")
    private Long iletisimId;

    @DBAttribute(columnName = "sayfa_anket_id")
    private Long anketId;

    private AnketForm anket;

    private String metin;

    private String sayfaTurLabel;

    private Collection<DosyaForm> dosyalar;

    @Override
    public Object getId() {
        return sayfaId;
    }

    @Override
    public AgemForm renew() {
        return new SayfaForm();
    }

    /**
     * Goes through toString, so a Long, an Integer or the string "42" all give 42L. A non-numeric
     * value throws NumberFormatException.
     */
    @Override
    public void setId(Object id) {
        if (id == null)
            this.sayfaId = null;
        else
            this.sayfaId = new Long(id.toString());
    }

    public Long getSayfaId() {
        return sayfaId;
    }

    public void setSayfaId(Long sayfaId) {
        this.sayfaId = sayfaId;
    }

    public String getBaslik() {
        return baslik;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }

    public String getKisaOzet() {
        return kisaOzet;
    }

    public void setKisaOzet(String kisaOzet) {
        this.kisaOzet = kisaOzet;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getGuncel() {
        return guncel;
    }

    public void setGuncel(String guncel) {
        this.guncel = guncel;
    }

    public Long getFotoGaleriId() {
        return fotoGaleriId;
    }

    public void setFotoGaleriId(Long fotoGaleriId) {
        this.fotoGaleriId = fotoGaleriId;
    }

    public Long getVideoGaleriId() {
        return videoGaleriId;
    }

    public void setVideoGaleriId(Long videoGaleriId) {
        this.videoGaleriId = videoGaleriId;
    }

    public Long getSayfaTur() {
        return sayfaTur;
    }

    public void setSayfaTur(Long sayfaTur) {
        this.sayfaTur = sayfaTur;
    }

    public Long getIletisimId() {
        return iletisimId;
    }

    public void setIletisimId(Long iletisimId) {
        this.iletisimId = iletisimId;
    }

    private IletisimForm iletisim = null;

    /**
     * Cached once loaded. With no iletisimId it returns null or whatever was set. A null load
     * result is retried on the next call.
     */
    public IletisimForm getIletisim() {
        if (iletisim != null)
            return iletisim;

        if (iletisimId != null) {
            iletisim = IletisimService.getInstance().get(iletisimId);
        }
        return iletisim;
    }

    public void setIletisim(IletisimForm iletisim) {
        this.iletisim = iletisim;
    }

    public Long getMetinId() {
        return metinId;
    }

    public void setMetinId(Long metinId) {
        this.metinId = metinId;
    }

    /**
     * Loads the text from the file record whose key is metinId and decodes its bytes as UTF-8. An
     * empty result leaves metin empty, so each call queries again. A decoding error is printed and
     * leaves metin unchanged.
     */
    public String getMetin() {
        if (AgemUtils.isEmpty(metin) && metinId != null) {
            DosyaForm d = new DosyaForm();
            d.setDosyaId(metinId);
            d = BDSelect.getInstance().selectByKey(d);
            try {
                if (d.getVeri() != null)
                    this.metin = new String((byte[]) d.getVeri().getObject(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return metin;
    }

    public void setMetin(String metin) {
        this.metin = metin;
    }

    /**
     * Strips anything between < and >, so "<b>Duyuru</b>" becomes "Duyuru".
     */
    public String getBaslikSimple() {
        if (baslik == null)
            return null;
        return baslik.replaceAll("<[^>]*>", "");
    }

    private String metinOn;

    /**
     * Calls getMetin first so the text is loaded before it is cut. The part before the first "<hr"
     * is used. The greedy pattern turns everything from a "<div" to the last ">" on that line into
     * one space, so "<div a>Hi</div>" becomes " ". Without "<hr" it falls back to kisaOzet. The
     * result is cached and not reset by setMetin.
     */
    public String getMetinOn() {
        getMetin();
        if (metinOn == null) {
            if (this.metin != null && this.metin.indexOf("<hr") > -1) {
                metinOn = StringUtils.substringBefore(this.metin, "<hr");
                metinOn = metinOn.replaceAll("\\<div.*\\>", " ");
            } else
                metinOn = kisaOzet;
        }
        return metinOn;
    }

    public Long getAnketId() {
        return anketId;
    }

    public void setAnketId(Long anketId) {
        this.anketId = anketId;
    }

    public AnketForm getAnket() {
        if (anket != null)
            return anket;

        // toplamSayi is set right after loading, before anyone calls getSecenekler, because
        // AnketForm computes and caches the percentages from it on first use.
        if (anketId != null) {
            anket = AnketService.getInstance().get(anketId);
            if (anket != null) {
                anket.setToplamSayi(AnketService.getInstance().toplamCevap(anketId));
            }
        }

        return anket;
    }

    public String getSayfaTurLabel() {
        return sayfaTurLabel;
    }

    public void setSayfaTurLabel(String sayfaTurLabel) {
        this.sayfaTurLabel = sayfaTurLabel;
    }

    public Collection<DosyaForm> getDosyalar() {
        return dosyalar;
    }

    public void setDosyalar(Collection<DosyaForm> dosyalar) {
        this.dosyalar = dosyalar;
    }
}
