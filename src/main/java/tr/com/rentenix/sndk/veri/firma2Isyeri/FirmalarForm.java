/*
 * Holds one record's values in private fields reached only through public getter and setter pairs,
 * with no validation, defaults or derived values. Each getter returns exactly what its matching
 * setter last stored, null included, so a field that was never set reads as null. Numbers are held
 * as Long or Double wrappers rather than primitives, so they can be null as well. The class
 * defines no equals, hashCode or toString of its own, so two instances holding identical values
 * are still unequal under equals and print as identity strings.
 */
package tr.com.rentenix.sndk.veri.firma2Isyeri;

/**
 * Public with only the implicit no-argument constructor, so code that creates the object
 * reflectively and then fills it through setters can build it; every field starts as null.
 */
public class FirmalarForm {
    /**
     * As a Long this is null until setId is called, and unboxing it into a long before then throws
     * NullPointerException.
     */
    private Long id;
    private Long sube_id;
    private String tanim;
    private String sirket_adi;
    private String yabanci_sermaye_tanim;
    private String adres;
    private String telefon;
    private String faks;
    private String web_sitesi;
    private String eposta;
    /**
     * csg_s, c_meslek, csg_il and s_dosyano are Long while c_dosya is a String, so a digit string
     * given to c_dosya keeps any leading zeros, whereas the Long fields hold whole numbers only.
     */
    private Long csg_s;
    private Long c_meslek;
    private String c_dosya;
    private Long csg_il;
    private Long s_dosyano;
    private String vergi_dairesi;
    /**
     * Kept as a String, so leading zeros survive and no numeric range or length limit applies.
     */
    private String vergi_numarasi;
    private String ust_kurulus_tanim;
    private String genel_mudur;
    private String genel_mudur_yardimcisi1;
    private String genel_mudur_yardimcisi2;
    private String insan_kaynaklari_muduru;
    private String diger_gorevliler;
    private String pazarlama_sorumlusu;
    /**
     * temp1 to temp3 are ordinary stored strings; nothing in this class clears or resets them.
     */
    private String temp1;
    private String temp2;
    private String temp3;
    private String aciklama;
    private String uretilen_urunler;
    private Double mesai_suresi;
    private String kodu;
    /**
     * Long rather than Double, so only whole numbers fit; a fractional value must be converted by
     * the caller before it can be set.
     */
    private Long dayanisma_orani;
    /**
     * aid_gunu, eski_id and kapali are plain Strings with no allowed-value check, so any text, an
     * empty string or null is accepted and returned unchanged.
     */
    private String aid_gunu;
    private String eski_id;
    private String kapali;
    private Long agem_sube_id;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Under JavaBeans naming, getSube_id and setSube_id expose a property named sube_id, so
     * anything that binds by property name must use the underscore form; renaming only one of the
     * pair leaves a read-only or write-only property.
     */
    public Long getSube_id() {
        return this.sube_id;
    }

    public void setSube_id(Long subeId) {
        this.sube_id = subeId;
    }

    public String getTanim() {
        return this.tanim;
    }

    public void setTanim(String tanim) {
        this.tanim = tanim;
    }

    public String getSirket_adi() {
        return this.sirket_adi;
    }

    public void setSirket_adi(String sirketAdi) {
        this.sirket_adi = sirketAdi;
    }

    public String getYabanci_sermaye_tanim() {
        return this.yabanci_sermaye_tanim;
    }

    public void setYabanci_sermaye_tanim(String yabanciSermayeTanim) {
        this.yabanci_sermaye_tanim = yabanciSermayeTanim;
    }

    public String getAdres() {
        return this.adres;
    }

    public void setAdres(String adres) {
        this.adres = adres;
    }

    public String getTelefon() {
        return this.telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public String getFaks() {
        return this.faks;
    }

    public void setFaks(String faks) {
        this.faks = faks;
    }

    public String getWeb_sitesi() {
        return this.web_sitesi;
    }

    public void setWeb_sitesi(String webSitesi) {
        this.web_sitesi = webSitesi;
    }

    public String getEposta() {
        return this.eposta;
    }

    public void setEposta(String eposta) {
        this.eposta = eposta;
    }

    public Long getCsg_s() {
        return this.csg_s;
    }

    public void setCsg_s(Long csgS) {
        this.csg_s = csgS;
    }

    public Long getC_meslek() {
        return this.c_meslek;
    }

    public void setC_meslek(Long cMeslek) {
        this.c_meslek = cMeslek;
    }

    public String getC_dosya() {
        return this.c_dosya;
    }

    public void setC_dosya(String cDosya) {
        this.c_dosya = cDosya;
    }

    public Long getCsg_il() {
        return this.csg_il;
    }

    public void setCsg_il(Long csgIl) {
        this.csg_il = csgIl;
    }

    public Long getS_dosyano() {
        return this.s_dosyano;
    }

    public void setS_dosyano(Long sDosyano) {
        this.s_dosyano = sDosyano;
    }

    public String getVergi_dairesi() {
        return this.vergi_dairesi;
    }

    public void setVergi_dairesi(String vergiDairesi) {
        this.vergi_dairesi = vergiDairesi;
    }

    public String getVergi_numarasi() {
        return this.vergi_numarasi;
    }

    public void setVergi_numarasi(String vergiNumarasi) {
        this.vergi_numarasi = vergiNumarasi;
    }

    public String getUst_kurulus_tanim() {
        return this.ust_kurulus_tanim;
    }

    public void setUst_kurulus_tanim(String ustKurulusTanim) {
        this.ust_kurulus_tanim = ustKurulusTanim;
    }

    public String getGenel_mudur() {
        return this.genel_mudur;
    }

    public void setGenel_mudur(String genelMudur) {
        this.genel_mudur = genelMudur;
    }

    public String getGenel_mudur_yardimcisi1() {
        return this.genel_mudur_yardimcisi1;
    }

    public void setGenel_mudur_yardimcisi1(String genelMudurYardimcisi1) {
        this.genel_mudur_yardimcisi1 = genelMudurYardimcisi1;
    }

    public String getGenel_mudur_yardimcisi2() {
        return this.genel_mudur_yardimcisi2;
    }

    public void setGenel_mudur_yardimcisi2(String genelMudurYardimcisi2) {
        this.genel_mudur_yardimcisi2 = genelMudurYardimcisi2;
    }

    public String getInsan_kaynaklari_muduru() {
        return this.insan_kaynaklari_muduru;
    }

    public void setInsan_kaynaklari_muduru(String insanKaynaklariMuduru) {
        this.insan_kaynaklari_muduru = insanKaynaklariMuduru;
    }

    public String getDiger_gorevliler() {
        return this.diger_gorevliler;
    }

    public void setDiger_gorevliler(String digerGorevliler) {
        this.diger_gorevliler = digerGorevliler;
    }

    public String getPazarlama_sorumlusu() {
        return this.pazarlama_sorumlusu;
    }

    public void setPazarlama_sorumlusu(String pazarlamaSorumlusu) {
        this.pazarlama_sorumlusu = pazarlamaSorumlusu;
    }

    public String getTemp1() {
        return this.temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public String getTemp2() {
        return this.temp2;
    }

    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }

    public String getTemp3() {
        return this.temp3;
    }

    public void setTemp3(String temp3) {
        this.temp3 = temp3;
    }

    public String getAciklama() {
        return this.aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public String getUretilen_urunler() {
        return this.uretilen_urunler;
    }

    public void setUretilen_urunler(String uretilenUrunler) {
        this.uretilen_urunler = uretilenUrunler;
    }

    /**
     * Returns the Double wrapper as stored; assigning the result to a primitive double when the
     * field was never set throws NullPointerException.
     */
    public Double getMesai_suresi() {
        return this.mesai_suresi;
    }

    public void setMesai_suresi(Double mesaiSuresi) {
        this.mesai_suresi = mesaiSuresi;
    }

    public String getKodu() {
        return this.kodu;
    }

    public void setKodu(String kodu) {
        this.kodu = kodu;
    }

    public Long getDayanisma_orani() {
        return this.dayanisma_orani;
    }

    /**
     * Stores the reference as given, with no sign or range check, so negative values and null are
     * accepted.
     */
    public void setDayanisma_orani(Long dayanismaOrani) {
        this.dayanisma_orani = dayanismaOrani;
    }

    public String getAid_gunu() {
        return this.aid_gunu;
    }

    public void setAid_gunu(String aidGunu) {
        this.aid_gunu = aidGunu;
    }

    public String getEski_id() {
        return this.eski_id;
    }

    public void setEski_id(String eskiId) {
        this.eski_id = eskiId;
    }

    public String getKapali() {
        return this.kapali;
    }

    /**
     * No trimming or case change is applied, so values that differ only in spacing or letter case
     * stay distinct.
     */
    public void setKapali(String kapali) {
        this.kapali = kapali;
    }

    public Long getAgem_sube_id() {
        return this.agem_sube_id;
    }

    /**
     * A new field needs both a getter and a setter in this same naming form to appear as a
     * readable and writable bean property.
     */
    public void setAgem_sube_id(Long agemSubeId) {
        this.agem_sube_id = agemSubeId;
    }
}
