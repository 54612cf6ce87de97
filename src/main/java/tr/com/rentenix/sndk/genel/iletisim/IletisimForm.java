/*
 * Maps an S_ILETISIM row for the annotation-driven persistence layer. On each field, DBAttribute
 * names the column, DBListResultAttribute gives the position in list results, and FormAttribute
 * gives how the page renders it. The key comes from SEQ_ILETISIM. The audit columns name SysDate
 * and SysUser as their insert or update default classes. The ilce link is populated on select from
 * the two code fields and is never written. getId, setId and renew give the framework the key and
 * fresh instances.
 */
package tr.com.rentenix.sndk.genel.iletisim;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.ilce.IlceForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * Contact row (address, phones, e-mail) of S_ILETISIM; persons, workplaces, contacts and units
 * point at it through their ILETISIM_ID. The list orders follow the column order of
 * IletisimParameterForm's query; gmapLink has none, since the workplace and contact lists read
 * these 17 columns as a sub-result with the district columns right after them.
 */
@DBObject(tableName = "S_ILETISIM")
public class IletisimForm extends AgemDefaultValidationForm {

	private static final long serialVersionUID = 4418201731735262946L;

	/**
	 * Hidden on the page: the key is set from the sequence on insert, not typed in.
	 */
	@DBAttribute(columnName = "ILETISIM_ID", key = true, sequence = "SEQ_ILETISIM")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Iletisim Id", htmlType = InputTypeEnum.HIDDEN)
	private Long iletisimId;

	/**
	 * Hidden input. Together with ilceKodu it forms the parent key of ilce, so both codes must
	 * belong to the same district row or ilce resolves to another district or to none.
	 */
	@DBAttribute(columnName = "IL_KODU")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "İl", htmlType = InputTypeEnum.HIDDEN, maxlength = 22)
	private Long ilKodu;

	@DBAttribute(columnName = "ILCE_KODU")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "İlçe", htmlType = InputTypeEnum.HIDDEN, maxlength = 22)
	private Long ilceKodu;

	/**
	 * The page accepts at most 5 characters here.
	 */
	@DBAttribute(columnName = "POSTA_KODU")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Posta Kodu", htmlType = InputTypeEnum.TEXT, maxlength = 5, labelWidth = 80, width = 100)
	private String postaKodu;

	/**
	 * newLine starts a new row in the page layout. Full-row fields use width 472 and short ones
	 * 100, all with an 80-wide label.
	 */
	@DBAttribute(columnName = "ADRES1")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Adres (1)", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 80, width = 472)
	private String adres1;

	@DBAttribute(columnName = "ADRES2")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Adres (2)", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 80, width = 472)
	private String adres2;

	@DBAttribute(columnName = "TEL")
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Tel", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 80, width = 100)
	private String tel;

	@DBAttribute(columnName = "CEP")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Cep", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 80, width = 100)
	private String cep;

	@DBAttribute(columnName = "FAKS")
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Faks", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 80, width = 100)
	private String faks;

	@DBAttribute(columnName = "EPOSTA")
	@DBListResultAttribute(order = 10)
	@FormAttribute(label = "E-posta", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 80, width = 472)
	private String eposta;

	@DBAttribute(columnName = "WEB")
	@DBListResultAttribute(order = 11)
	@FormAttribute(label = "Web", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 80, width = 472)
	private String web;

	@DBAttribute(columnName = "ACIKLAMA")
	@DBListResultAttribute(order = 12)
	@FormAttribute(label = "Açıklama", htmlType = InputTypeEnum.TEXTAREA, maxlength = 255, newLine = true, labelWidth = 80, width = 472)
	private String aciklama;

	/**
	 * Filled only on insert; update = false keeps edits from rewriting it. The value travels as
	 * text: $ stands for the column or bound value, read through to_char and written through
	 * to_timestamp in the same dd/mm/yyyy hh24:mi:ss format.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 13)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	/**
	 * Set on insert from the SysUser default class and never changed by an update.
	 */
	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
	@DBListResultAttribute(order = 14)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	/**
	 * Has an update default class and no update = false, so every update sets it, in the same text
	 * format as eklemeTarihi.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 15)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 16)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;

	/**
	 * Order 17 is the last list position. A new listed field must take the matching place in the
	 * query, because list readers take the district columns right after these 17.
	 */
	@DBAttribute(columnName = "ILETISIM_TIPI")
	@DBListResultAttribute(order = 17)
	@FormAttribute(label = "Iletisim Tipi", htmlType = InputTypeEnum.HIDDEN, maxlength = 20)
	private String iletisimTipi;

	/**
	 * Edited on the page like the other address fields, but with no list position.
	 */
	@DBAttribute(columnName = "GMAP_LINK")
	@FormAttribute(label = "Harita Bağlantısı", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 80, width = 472)
	private String gmapLink;

	/**
	 * District (and through it the province) read by the two codes; saving a contact never
	 * writes X_ILCE.
	 */
	@DBOne2One(parentProperty = {"ilKodu", "ilceKodu"}, populateOnSelect = true, update = false, insert = false, delete = false)
	private IlceForm ilce;

	@Override
	public Object getId() {
		return iletisimId;
	}

	@Override
	public AgemForm renew() {
		return new IletisimForm();
	}

	/**
	 * null clears the key. Any other value is parsed from its string form, so the text "42" and
	 * the Long 42 give the same key, and non-numeric text throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if (id == null) {
			this.iletisimId = null;
		} else {
			this.iletisimId = new Long(id.toString());
		}
	}

	public Long getIletisimId() {
		return iletisimId;
	}

	public void setIletisimId(Long iletisimId) {
		this.iletisimId = iletisimId;
	}

	public Long getIlKodu() {
		return ilKodu;
	}

	public void setIlKodu(Long ilKodu) {
		this.ilKodu = ilKodu;
	}

	public Long getIlceKodu() {
		return ilceKodu;
	}

	public void setIlceKodu(Long ilceKodu) {
		this.ilceKodu = ilceKodu;
	}

	public String getPostaKodu() {
		return postaKodu;
	}

	public void setPostaKodu(String postaKodu) {
		this.postaKodu = postaKodu;
	}

	public String getAdres1() {
		return adres1;
	}

	public void setAdres1(String adres1) {
		this.adres1 = adres1;
	}

	public String getAdres2() {
		return adres2;
	}

	public void setAdres2(String adres2) {
		this.adres2 = adres2;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getFaks() {
		return faks;
	}

	public void setFaks(String faks) {
		this.faks = faks;
	}

	public String getEposta() {
		return eposta;
	}

	public void setEposta(String eposta) {
		this.eposta = eposta;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getAciklama() {
		return aciklama;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	public String getEklemeTarihi() {
		return eklemeTarihi;
	}

	public void setEklemeTarihi(String eklemeTarihi) {
		this.eklemeTarihi = eklemeTarihi;
	}

	public String getEkleyen() {
		return ekleyen;
	}

	public void setEkleyen(String ekleyen) {
		this.ekleyen = ekleyen;
	}

	public String getSonGunlemeTarihi() {
		return sonGunlemeTarihi;
	}

	public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	public String getSonGunleyen() {
		return sonGunleyen;
	}

	public void setSonGunleyen(String sonGunleyen) {
		this.sonGunleyen = sonGunleyen;
	}

	public String getIletisimTipi() {
		return iletisimTipi;
	}

	public void setIletisimTipi(String iletisimTipi) {
		this.iletisimTipi = iletisimTipi;
	}

	public String getGmapLink() {
		return gmapLink;
	}

	public void setGmapLink(String gmapLink) {
		this.gmapLink = gmapLink;
	}

	public IlceForm getIlce() {
		return ilce;
	}

	public void setIlce(IlceForm ilce) {
		this.ilce = ilce;
	}
}
