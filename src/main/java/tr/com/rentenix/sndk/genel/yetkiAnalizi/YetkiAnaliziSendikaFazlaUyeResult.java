/*
 * Holds one fetched row of the member listing built in YetkiAnaliziSendikaFazlaUyeImpl. Every date
 * arrives already formatted by the query as dd/mm/yyyy text, and the person and member keys are
 * Long. The list query fills the sendika workplace fields, the person data, the csgb dates and
 * status, the exit date and reason, and the two keys. The cursor then reads the exit reason, exit
 * date, person id and member id from each row. The form id is the person id, and renew returns an
 * empty instance.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;

public class YetkiAnaliziSendikaFazlaUyeResult extends AgemForm{
	private static final long serialVersionUID = 6667247954929691471L;
	private String tckNo;
	private String adSoyad;
	private String cinsiyet;
	private String csgbBasvuruTarihi;
	private String csgbOnayTarihi;
	private String girisGecerlilik;
	/**
	 * Tied through the annotation to the dictionary named APP_CSGB_GERI_DONUS_DURUM; the query
	 * fills it from d.durum_kod.
	 */
	@DictionaryAttribute(name = "APP_CSGB_GERI_DONUS_DURUM")
	private String csgbDurumKod;
	private String csgbDonusAciklama;
	/**
	 * Listed as cikisTarihi in the Impl's property names, even though the select aliases this
	 * value as csgbCikisTarihi.
	 */
	private String cikisTarihi;
	/**
	 * Read by the cursor together with cikisTarihi, kisiId and uyeId and passed on to
	 * sendikaFazlaUye.
	 */
	private String cikisRedNedeni;
	private Long kisiId;
	private Long uyeId;
	
	/**
	 * Workplace data on the sendika side, filled from the branch name, the SGK number and the
	 * workplace title.
	 */
	private String sendikaSube;
	/**
	 * Built by the query as the sequence number padded to 7 digits, a dot, and the province code
	 * padded to 3 digits, so sequence 123 in province 34 gives "0000123.034".
	 */
	private String sendikaIsyeriSgkNo;
	private String sendikaIsyeriUnvan;
	
	private String csgbSube;
	private String csgbIsyeriSgkNo;
	private String csgbIsyeriUnvan;
	
	private Long calisanId;
	private Long isyeriId;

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

	public String getCsgbDurumKod() {
		return csgbDurumKod;
	}

	public void setCsgbDurumKod(String csgbDurumKod) {
		this.csgbDurumKod = csgbDurumKod;
	}

	public String getCsgbDonusAciklama() {
		return csgbDonusAciklama;
	}

	public void setCsgbDonusAciklama(String csgbDonusAciklama) {
		this.csgbDonusAciklama = csgbDonusAciklama;
	}

	public String getCikisTarihi() {
		return cikisTarihi;
	}

	public void setCikisTarihi(String cikisTarihi) {
		this.cikisTarihi = cikisTarihi;
	}

	public Long getUyeId() {
		return uyeId;
	}

	public void setUyeId(Long uyeId) {
		this.uyeId = uyeId;
	}

	public String getCikisRedNedeni() {
		return cikisRedNedeni;
	}

	public void setCikisRedNedeni(String cikisRedNedeni) {
		this.cikisRedNedeni = cikisRedNedeni;
	}

	public String getCsgbBasvuruTarihi() {
		return csgbBasvuruTarihi;
	}

	public void setCsgbBasvuruTarihi(String csgbBasvuruTarihi) {
		this.csgbBasvuruTarihi = csgbBasvuruTarihi;
	}

	public String getCsgbOnayTarihi() {
		return csgbOnayTarihi;
	}

	public void setCsgbOnayTarihi(String csgbOnayTarihi) {
		this.csgbOnayTarihi = csgbOnayTarihi;
	}

	@Override
	public Object getId() {
		return getKisiId();
	}
	@Override
	public void setId(Object id) {
		if(id == null)
			kisiId = null;
		else
			kisiId = new Long(id.toString());
	}

	@Override
	public AgemForm renew() {
		return new YetkiAnaliziSendikaFazlaUyeResult();
	}

	public String getGirisGecerlilik() {
		return girisGecerlilik;
	}

	public void setGirisGecerlilik(String girisGecerlilik) {
		this.girisGecerlilik = girisGecerlilik;
	}

	
}
