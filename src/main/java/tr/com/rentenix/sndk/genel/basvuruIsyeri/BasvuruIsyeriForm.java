package tr.com.rentenix.sndk.genel.basvuruIsyeri;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * Form for an application-to-workplace row. The key is the pair BASVURU_ID plus ISYERI_ID, but
 * getId and setId work only on isyeriId.
 */
@DBObject(tableName = "S_BASVURU_ISYERI")
public class BasvuruIsyeriForm extends AgemDefaultValidationForm {

	private static final long serialVersionUID = 2941912373801231172L;

	@Override
	public Object getId() {
		return isyeriId;
	}

	@DBAttribute(columnName = "BASVURU_ID", key = true)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	@DBListResultAttribute(order = 1)
	private Long basvuruId;

	@DBAttribute(columnName = "ISYERI_ID", key = true)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	@DBListResultAttribute(order = 2)
	private Long isyeriId;

	/**
	 * Dates are kept as dd/mm/yyyy strings. They are converted with to_char on read and to_date on
	 * write, so any other text format fails in the database.
	 */
	@DBAttribute(columnName = "BASVURU_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@FormAttribute(label = "Başvuru Tarihi", htmlType = InputTypeEnum.DATE, width = 100, dateButton = false)
	@DBListResultAttribute(order = 3)
	private String basvuruTarihi;
	
	@DBAttribute(columnName = "YETKI_TESPIT_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@FormAttribute(label = "Yetki Tespit Tarihi", htmlType = InputTypeEnum.DATE, width = 100, dateButton = false)
	@DBListResultAttribute(order = 4)
	private String yetkiTespitTarihi;

	@DBAttribute(columnName = "YETKI_BELGESI_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@FormAttribute(label = "Yetki Belgesi Tarihi", htmlType = InputTypeEnum.DATE, width = 100, dateButton = false)
	@DBListResultAttribute(order = 5)
	private String yetkiBelgesiTarihi;

	@DBAttribute(columnName = "CAGRI_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@FormAttribute(label = "Çağrı Tarihi", htmlType = InputTypeEnum.DATE, width = 100, dateButton = false)
	@DBListResultAttribute(order = 6)
	private String cagriTarihi;

	@DBAttribute(columnName = "ACIKLAMA")
	@FormAttribute(label = "Açıklama", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 200)
	@DBListResultAttribute(order = 7)
	private String aciklama;

	/**
	 * The fields from here on have no DBAttribute. They are list result columns only and are not
	 * written by this form.
	 */
	@DBListResultAttribute(order = 8)
	private String unvan;
	@DBListResultAttribute(order = 9)
	private Long sgkM;
	@DBListResultAttribute(order = 10)
	private Long sgkIskolu;
	@DBListResultAttribute(order = 11)
	private Long sgkYeniSubeKod;
	@DBListResultAttribute(order = 12)
	private Long sgkEskiSubeKod;
	@DBListResultAttribute(order = 13)
	private Long sgkSiraNo;
	@DBListResultAttribute(order = 14)
	private Long sgkIlKod;
	@DBListResultAttribute(order = 15)
	private Long sgkIlceKod;
	@DBListResultAttribute(order = 16)
	private Long sgkKontrolNo;
	@DBListResultAttribute(order = 17)
	private Long sgkAraciKod;

	/**
	 * Rendered using the session-scoped SESSION_SUBE_LIST dictionary.
	 */
	@DBListResultAttribute(order = 18)
	@DictionaryAttribute(name = "SESSION_SUBE_LIST", scope = "session")
	private String sube;

	@DBListResultAttribute(order = 19)
	private String eklemeTarihi;

	@DBListResultAttribute(order = 20)
	private String ekleyen;

	@DBListResultAttribute(order = 21)
	private String sonGunlemeTarihi;

	@DBListResultAttribute(order = 22)
	private String sonGunleyen;

	@DBListResultAttribute(order = 23)
	private String secili;

	/**
	 * @see tr.com.rentenix.common.form.AgemForm#renew()
	 */
	public AgemForm renew() {
		return new BasvuruIsyeriForm();
	}

	/**
	 * @see tr.com.rentenix.common.form.AgemForm#setId(java.lang.Object)
	 */
	public void setId(Object id) {
		// A null id clears isyeriId. Otherwise the id's string form must parse as a long, or
		// NumberFormatException is thrown.
		if (id == null)
			isyeriId = null;
		else
			isyeriId = new Long(id.toString());
	}

	/**
	 * @return Returns the isyeriId.
	 */
	public Long getIsyeriId() {
		return isyeriId;
	}

	/**
	 * @return Returns the unvan.
	 */
	public String getUnvan() {
		return unvan;
	}

	/**
	 * @return Returns the sgkM.
	 */
	public Long getSgkM() {
		return sgkM;
	}

	/**
	 * @return Returns the sgkIskolu.
	 */
	public Long getSgkIskolu() {
		return sgkIskolu;
	}

	/**
	 * @return Returns the sgkYeniSubeKod.
	 */
	public Long getSgkYeniSubeKod() {
		return sgkYeniSubeKod;
	}

	/**
	 * @return Returns the sgkEskiSubeKod.
	 */
	public Long getSgkEskiSubeKod() {
		return sgkEskiSubeKod;
	}

	/**
	 * @return Returns the sgkSiraNo.
	 */
	public Long getSgkSiraNo() {
		return sgkSiraNo;
	}

	/**
	 * @return Returns the sgkIlKod.
	 */
	public Long getSgkIlKod() {
		return sgkIlKod;
	}

	/**
	 * @return Returns the sgkIlceKod.
	 */
	public Long getSgkIlceKod() {
		return sgkIlceKod;
	}

	/**
	 * @return Returns the sgkKontrolNo.
	 */
	public Long getSgkKontrolNo() {
		return sgkKontrolNo;
	}

	/**
	 * @return Returns the sgkAraciKod.
	 */
	public Long getSgkAraciKod() {
		return sgkAraciKod;
	}

	/**
	 * @return Returns the eklemeTarihi.
	 */
	public String getEklemeTarihi() {
		return eklemeTarihi;
	}

	/**
	 * @return Returns the ekleyen.
	 */
	public String getEkleyen() {
		return ekleyen;
	}

	/**
	 * @return Returns the sonGunlemeTarihi.
	 */
	public String getSonGunlemeTarihi() {
		return sonGunlemeTarihi;
	}

	/**
	 * @return Returns the sonGunleyen.
	 */
	public String getSonGunleyen() {
		return sonGunleyen;
	}

	/**
	 * @return Returns the secili.
	 */
	public String getSecili() {
		return secili;
	}

	/**
	 * @param unvan
	 *            The unvan to set.
	 */
	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	/**
	 * @param sgkM
	 *            The sgkM to set.
	 */
	public void setSgkM(Long sgkM) {
		this.sgkM = sgkM;
	}

	/**
	 * @return Returns the basvuruId.
	 */
	public Long getBasvuruId() {
		return basvuruId;
	}

	/**
	 * @return Returns the basvuruTarihi.
	 */
	public String getBasvuruTarihi() {
		return basvuruTarihi;
	}

	/**
	 * @return Returns the yetkiTespitTarihi.
	 */
	public String getYetkiTespitTarihi() {
		return yetkiTespitTarihi;
	}

	/**
	 * @return Returns the yetkiBelgesiTarihi.
	 */
	public String getYetkiBelgesiTarihi() {
		return yetkiBelgesiTarihi;
	}

	/**
	 * @return Returns the cagriTarihi.
	 */
	public String getCagriTarihi() {
		return cagriTarihi;
	}

	/**
	 * @return Returns the aciklama.
	 */
	public String getAciklama() {
		return aciklama;
	}

	/**
	 * @param basvuruId
	 *            The basvuruId to set.
	 */
	public void setBasvuruId(Long basvuruId) {
		this.basvuruId = basvuruId;
	}

	/**
	 * @param isyeriId
	 *            The isyeriId to set.
	 */
	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	/**
	 * @param basvuruTarihi
	 *            The basvuruTarihi to set.
	 */
	public void setBasvuruTarihi(String basvuruTarihi) {
		this.basvuruTarihi = basvuruTarihi;
	}

	/**
	 * @param yetkiTespitTarihi
	 *            The yetkiTespitTarihi to set.
	 */
	public void setYetkiTespitTarihi(String yetkiTespitTarihi) {
		this.yetkiTespitTarihi = yetkiTespitTarihi;
	}

	/**
	 * @param yetkiBelgesiTarihi
	 *            The yetkiBelgesiTarihi to set.
	 */
	public void setYetkiBelgesiTarihi(String yetkiBelgesiTarihi) {
		this.yetkiBelgesiTarihi = yetkiBelgesiTarihi;
	}

	/**
	 * @param cagriTarihi
	 *            The cagriTarihi to set.
	 */
	public void setCagriTarihi(String cagriTarihi) {
		this.cagriTarihi = cagriTarihi;
	}

	/**
	 * @param aciklama
	 *            The aciklama to set.
	 */
	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	/**
	 * @param sgkIskolu
	 *            The sgkIskolu to set.
	 */
	public void setSgkIskolu(Long sgkIskolu) {
		this.sgkIskolu = sgkIskolu;
	}

	/**
	 * @param sgkYeniSubeKod
	 *            The sgkYeniSubeKod to set.
	 */
	public void setSgkYeniSubeKod(Long sgkYeniSubeKod) {
		this.sgkYeniSubeKod = sgkYeniSubeKod;
	}

	/**
	 * @param sgkEskiSubeKod
	 *            The sgkEskiSubeKod to set.
	 */
	public void setSgkEskiSubeKod(Long sgkEskiSubeKod) {
		this.sgkEskiSubeKod = sgkEskiSubeKod;
	}

	/**
	 * @param sgkSiraNo
	 *            The sgkSiraNo to set.
	 */
	public void setSgkSiraNo(Long sgkSiraNo) {
		this.sgkSiraNo = sgkSiraNo;
	}

	/**
	 * @param sgkIlKod
	 *            The sgkIlKod to set.
	 */
	public void setSgkIlKod(Long sgkIlKod) {
		this.sgkIlKod = sgkIlKod;
	}

	/**
	 * @param sgkIlceKod
	 *            The sgkIlceKod to set.
	 */
	public void setSgkIlceKod(Long sgkIlceKod) {
		this.sgkIlceKod = sgkIlceKod;
	}

	/**
	 * @param sgkKontrolNo
	 *            The sgkKontrolNo to set.
	 */
	public void setSgkKontrolNo(Long sgkKontrolNo) {
		this.sgkKontrolNo = sgkKontrolNo;
	}

	/**
	 * @param sgkAraciKod
	 *            The sgkAraciKod to set.
	 */
	public void setSgkAraciKod(Long sgkAraciKod) {
		this.sgkAraciKod = sgkAraciKod;
	}

	/**
	 * @param eklemeTarihi
	 *            The eklemeTarihi to set.
	 */
	public void setEklemeTarihi(String eklemeTarihi) {
		this.eklemeTarihi = eklemeTarihi;
	}

	/**
	 * @param ekleyen
	 *            The ekleyen to set.
	 */
	public void setEkleyen(String ekleyen) {
		this.ekleyen = ekleyen;
	}

	/**
	 * @param sonGunlemeTarihi
	 *            The sonGunlemeTarihi to set.
	 */
	public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	/**
	 * @param sonGunleyen
	 *            The sonGunleyen to set.
	 */
	public void setSonGunleyen(String sonGunleyen) {
		this.sonGunleyen = sonGunleyen;
	}

	/**
	 * @param secili
	 *            The secili to set.
	 */
	public void setSecili(String secili) {
		this.secili = secili;
	}

	public String getSube() {
		return sube;
	}

	public void setSube(String sube) {
		this.sube = sube;
	}

	/**
	 * Builds the short SGK number from sgkSiraNo and sgkIlKod, using the numeric flags and lengths
	 * defined in IsyeriForm.
	 */
	public String getSgkKisaNo() {
		return AgemUtils.getFormatedString(this, new String[] { "sgkSiraNo", "sgkIlKod" }, IsyeriForm.SGK_KISA_PROPS_NUMERIC, IsyeriForm.SGK_KISA_PROP_LENGTHS);
	}

}
