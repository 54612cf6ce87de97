/*
 * Holds one row of the ÇSGB member listing, filled by property name from the query columns, with
 * kisiId doubling as the form's id. uyeBasTar is a dd/mm/yyyy string rather than a date. tckNo
 * stays a string until a consumer parses it, as YetkiAnaliziCsgbFazlaUyeCursor does with
 * Long.parseLong.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import tr.com.rentenix.common.form.AgemForm;

public class YetkiAnaliziCsgbFazlaUyeResult extends AgemForm {

    private Long kisiId;
    private String tckNo;
    private String adSoyad;
    private String cinsiyet;
    private String uyeBasTar;
    private String sendikaSube;
    private String sendikaIsyeriSgkNo;
    private String sendikaIsyeriUnvan;

    /**
     * csgbSube and calisanId are not among the names the listing in YetkiAnaliziCsgbFazlaUyeImpl
     * fills, so rows from that listing leave them null.
     */
    private String csgbSube;
    private String csgbIsyeriSgkNo;
    private String csgbIsyeriUnvan;
    private Long calisanId;
    private Long isyeriId;
    private String dogrulamaKodu;

    public String getDogrulamaKodu() {
        return dogrulamaKodu;
    }

    public void setDogrulamaKodu(String dogrulamaKodu) {
        this.dogrulamaKodu = dogrulamaKodu;
    }

    public Long getKisiId() {
        return kisiId;
    }

    public void setKisiId(Long kisiId) {
        this.kisiId = kisiId;
    }

    public String getAdSoyad() {
        return adSoyad;
    }

    public void setAdSoyad(String adSoyad) {
        this.adSoyad = adSoyad;
    }

    public String getUyeBasTar() {
        return uyeBasTar;
    }

    public void setUyeBasTar(String uyeBasTar) {
        this.uyeBasTar = uyeBasTar;
    }

    public String getSendikaSube() {
        return sendikaSube;
    }

    public void setSendikaSube(String sendikaSube) {
        this.sendikaSube = sendikaSube;
    }

    public String getSendikaIsyeriSgkNo() {
        return sendikaIsyeriSgkNo;
    }

    public void setSendikaIsyeriSgkNo(String sendikaIsyeriSgkNo) {
        this.sendikaIsyeriSgkNo = sendikaIsyeriSgkNo;
    }

    public String getSendikaIsyeriUnvan() {
        return sendikaIsyeriUnvan;
    }

    public void setSendikaIsyeriUnvan(String sendikaIsyeriUnvan) {
        this.sendikaIsyeriUnvan = sendikaIsyeriUnvan;
    }

    public String getCsgbSube() {
        return csgbSube;
    }

    public void setCsgbSube(String csgbSube) {
        this.csgbSube = csgbSube;
    }

    public String getCsgbIsyeriSgkNo() {
        return csgbIsyeriSgkNo;
    }

    public void setCsgbIsyeriSgkNo(String csgbIsyeriSgkNo) {
        this.csgbIsyeriSgkNo = csgbIsyeriSgkNo;
    }

    public String getCsgbIsyeriUnvan() {
        return csgbIsyeriUnvan;
    }

    public void setCsgbIsyeriUnvan(String csgbIsyeriUnvan) {
        this.csgbIsyeriUnvan = csgbIsyeriUnvan;
    }

    public Long getCalisanId() {
        return calisanId;
    }

    public void setCalisanId(Long calisanId) {
        this.calisanId = calisanId;
    }

    public Long getIsyeriId() {
        return isyeriId;
    }

    public void setIsyeriId(Long isyeriId) {
        this.isyeriId = isyeriId;
    }

    public String getCinsiyet() {
        return cinsiyet;
    }

    public void setCinsiyet(String cinsiyet) {
        this.cinsiyet = cinsiyet;
    }

    public String getTckNo() {
        return tckNo;
    }

    public void setTckNo(String tckNo) {
        this.tckNo = tckNo;
    }

    private static final long serialVersionUID = -5398830358487989590L;

    /**
     * Rows from the listing query carry a null kisi_id, so their id is null.
     */
    public Object getId() {
        return kisiId;
    }

    /**
     * The value is converted through toString, so 42 or "42" both store 42L. null clears the id,
     * and a non-numeric value throws NumberFormatException.
     */
    public void setId(Object id) {
        if (id == null) {
            this.kisiId = null;
        } else {
            this.kisiId = new Long(id.toString());
        }
    }

    /**
     * Returns a fresh empty row of the same type, with every field null.
     */
    public AgemForm renew() {
        return new YetkiAnaliziCsgbFazlaUyeResult();
    }
}
