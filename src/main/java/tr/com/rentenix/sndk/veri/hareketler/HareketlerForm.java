/*
 * Carries person details such as ad, soyad and tckNo together with eskiIsyeriId, yeniIsyeriId,
 * islem and several text values, as a subclass of AgemForm. Most String getters turn a stored null
 * into an empty string, while getTckNo, the Long getters and getCinsiyeti follow their own rules.
 * The id is kept as a Long behind the Object-typed getId and setId that the base class declares,
 * and getKisiId derives a separate number from uyeId.
 */
package tr.com.rentenix.sndk.veri.hareketler;

import tr.com.rentenix.common.form.AgemForm;

public class HareketlerForm extends AgemForm {

    private Long id;

    private Long uyeId;
    private String sgkNo;
    private String ad;
    private String soyad;
    private String tckNo;
    private String babaAdi;
    private String anaAdi;
    private String dogumYeri;
    private String dogumTarihi;
    private String cinsiyeti;
    private String nufusIl;
    private String nufusIlce;
    private String nufusMahalleKoy;

    private Long eskiIsyeriId;
    private Long yeniIsyeriId;
    private String tarih;
    private String ykKararTarih;
    private String ykKararNo;
    private String noterOnayTarihi;
    private String noterYevmiyeNo;
    private Long islem;

    /**
     * Java serialization compares this constant when reading an instance back; changing it makes
     * instances written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 5023707615097137982L;

    /* (non-Javadoc)
     * @see tr.com.rentenix.common.form.AgemForm#getId()
     */
    @Override
    public Object getId() {
        // Returns the Long id typed as Object, so callers that need a number must cast it back.
        return this.id;
    }

    /* (non-Javadoc)
     * @see tr.com.rentenix.common.form.AgemForm#setId(java.lang.Object)
     */
    @Override
    public void setId(Object id) {
        // The cast accepts only a Long or null; passing an Integer such as 5 throws
        // ClassCastException, while null passes the cast and clears the id.
        this.id = (Long) id;
    }

    /* (non-Javadoc)
     * @see tr.com.rentenix.common.form.AgemForm#renew()
     */
    @Override
    public AgemForm renew() {
        return null;
    }

    public Long getUyeId() {
        return uyeId;
    }

    public void setUyeId(Long uyeId) {
        this.uyeId = uyeId;
    }

    public String getSgkNo() {
        // A null field comes back as an empty string, so callers can concatenate or compare
        // without a null check; an unset value and an explicitly empty one read the same.
        return sgkNo==null?"":sgkNo;
    }

    public void setSgkNo(String sgkNo) {
        this.sgkNo = sgkNo;
    }

    public String getAd() {
        return ad==null?"":ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getSoyad() {
        return soyad==null?"":soyad;
    }

    public void setSoyad(String soyad) {
        this.soyad = soyad;
    }

    public String getTckNo() {
        // Unlike the neighbouring String getters, this one returns null when the field is unset.
        return tckNo;
    }

    public void setTckNo(String tckNo) {
        this.tckNo = tckNo;
    }

    public String getBabaAdi() {
        return babaAdi==null?"":babaAdi;
    }

    public void setBabaAdi(String babaAdi) {
        this.babaAdi = babaAdi;
    }

    public String getAnaAdi() {
        return anaAdi==null?"":anaAdi;
    }

    public void setAnaAdi(String anaAdi) {
        this.anaAdi = anaAdi;
    }

    public String getDogumYeri() {
        return dogumYeri==null?"":dogumYeri;
    }

    public void setDogumYeri(String dogumYeri) {
        this.dogumYeri = dogumYeri;
    }

    public String getDogumTarihi() {
        return dogumTarihi==null?"":dogumTarihi;
    }

    public void setDogumTarihi(String dogumTarihi) {
        this.dogumTarihi = dogumTarihi;
    }

    public String getCinsiyeti() {
        // Only an exact, case-sensitive "K" yields "K"; null, "k", an empty string or any other
        // value such as "X" all read back as "E", so this getter never returns null or the raw
        // stored text.
        return "K".equals(this.cinsiyeti)?"K":"E";
    }

    public void setCinsiyeti(String cinsiyeti) {
        this.cinsiyeti = cinsiyeti;
    }

    public String getNufusIl() {
        return nufusIl==null?"":nufusIl;
    }

    public void setNufusIl(String nufusIl) {
        this.nufusIl = nufusIl;
    }

    public String getNufusIlce() {
        return nufusIlce==null?"":nufusIlce;
    }

    public void setNufusIlce(String nufusIlce) {
        this.nufusIlce = nufusIlce;
    }

    public String getNufusMahalleKoy() {
        return nufusMahalleKoy==null?"":nufusMahalleKoy;
    }

    public void setNufusMahalleKoy(String nufusMahalleKoy) {
        this.nufusMahalleKoy = nufusMahalleKoy;
    }

    public Long getEskiIsyeriId() {
        // The Long getters do no null substitution, so an unset value is returned as null.
        return eskiIsyeriId;
    }

    public void setEskiIsyeriId(Long eskiIsyeriId) {
        this.eskiIsyeriId = eskiIsyeriId;
    }

    public Long getYeniIsyeriId() {
        return yeniIsyeriId;
    }

    public void setYeniIsyeriId(Long yeniIsyeriId) {
        this.yeniIsyeriId = yeniIsyeriId;
    }

    public String getTarih() {
        return tarih==null?"":tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getYkKararTarih() {
        return ykKararTarih==null?"":ykKararTarih;
    }

    public void setYkKararTarih(String ykKararTarih) {
        this.ykKararTarih = ykKararTarih;
    }

    public String getYkKararNo() {
        return ykKararNo==null?"":ykKararNo;
    }

    public void setYkKararNo(String ykKararNo) {
        this.ykKararNo = ykKararNo;
    }

    public String getNoterOnayTarihi() {
        return noterOnayTarihi==null?"":noterOnayTarihi;
    }

    public void setNoterOnayTarihi(String noterOnayTarihi) {
        this.noterOnayTarihi = noterOnayTarihi;
    }

    public String getNoterYevmiyeNo() {
        return noterYevmiyeNo==null?"":noterYevmiyeNo;
    }

    public void setNoterYevmiyeNo(String noterYevmiyeNo) {
        this.noterYevmiyeNo = noterYevmiyeNo;
    }

    public Long getIslem() {
        return islem;
    }

    public void setIslem(Long islem) {
        this.islem = islem;
    }

    /**
     * Overloads setId(Object); a call whose argument is statically typed Long binds here as the
     * more specific match, and both methods write the same field.
     */
    public void setId(Long id) {
        this.id = id;
    }


    public Long getKisiId(){
        // Adds 100000 to uyeId, so uyeId 42 gives 100042. When uyeId is null, unboxing it for the
        // addition throws NullPointerException, and a value near Long.MAX_VALUE wraps around to a
        // negative result.
        return getUyeId()+100000L;
    }

}
