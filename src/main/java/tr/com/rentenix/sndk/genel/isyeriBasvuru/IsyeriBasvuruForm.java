/*
 * Holds one row of the application list and derives its deadline status. The numbered fields are
 * filled from query columns, and the rest is computed when a getter is called. The end date is
 * taken from the row, or fetched once from BasvuruSurecService when the row has none. The
 * remaining-day count comes from that end date, and getGecikme, getKritikGecikme and styleClass
 * build on that count in turn. Nothing is cached except the fetched end date.
 */
package tr.com.rentenix.sndk.genel.isyeriBasvuru;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.basvuruSurec.BasvuruSurecService;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.startup.constant.Constant;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.display.decorator.AgemRowClassInterface;

public class IsyeriBasvuruForm extends AgemForm implements AgemRowClassInterface {

	private static final long	serialVersionUID	= 2941957073804501172L;

	/**
	 * Each order value matches a column position in the select of IsyeriBasvuruParameterForm, so
	 * both must change together. For example, order 11 receives birim.tanim and order 16 receives
	 * birim.org_birim_id.
	 */
	@DBListResultAttribute(order = 1)
	private Long				basvuruId;

	@DBListResultAttribute(order = 2)
	private Long				isyeriId;

	@DBListResultAttribute(order = 3)
	private Long				isverenSendikaId;

	@DBListResultAttribute(order = 4)
	private String				basvuruTarihi;

	@DBListResultAttribute(order = 5)
	@DictionaryAttribute(name = "APP_BASVURU_KARAR")
	private String				karar;

	@DBListResultAttribute(order = 6)
	private String				durum;

	@DBAttribute(columnName = "SOZLESME_ID")
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long				sozlesmeId;

	@DBListResultAttribute(order = 8)
	private String				taraf;

	@DBListResultAttribute(order = 9)
	private String				kod1;

	@DBListResultAttribute(order = 10)
	private String				kod2;

	/**
	 * Position 11 of the query holds the org unit's tanim, not the raw SUBE id. That id arrives in
	 * subeId.
	 */
	@DBListResultAttribute(order = 11)
	private String				sube;

	@DBListResultAttribute(order = 12)
	private String				sozlesmeTarihi;

	@DBListResultAttribute(order = 13)
	private String				sonlanmaTarihi;

	@DBListResultAttribute(order = 14)
	private Integer				kritikSure;

	@DBListResultAttribute(order = 15)
	private String				gecerlilikGunSayma;

	@DBListResultAttribute(order = 16)
	private Long				subeId;

	/**
	 * Has no result order and no setter here, so getKalanGun computes the value while this field
	 * is null.
	 */
	private Integer				kalanGun;

	@Override
	public Object getId() {
		return basvuruId;
	}

	@Override
	public AgemForm renew() {
		return new IsyeriBasvuruForm();
	}

	/**
	 * Parses any key through toString. A value that is not numeric throws NumberFormatException.
	 */
	@Override
	public void setId(Object basvuruId) {
		if (basvuruId == null)
			this.basvuruId = null;
		else
			this.basvuruId = new Long(basvuruId.toString());
	}

	public Long getBasvuruId() {
		return basvuruId;
	}

	public void setBasvuruId(Long basvuruId) {
		this.basvuruId = basvuruId;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public String getBasvuruTarihi() {
		return basvuruTarihi;
	}

	public void setBasvuruTarihi(String basvuruTarihi) {
		this.basvuruTarihi = basvuruTarihi;
	}

	public Long getIsverenSendikaId() {
		return isverenSendikaId;
	}

	public void setIsverenSendikaId(Long isverenSendikaId) {
		this.isverenSendikaId = isverenSendikaId;
	}

	public void setTaraf(String taraf) {
		this.taraf = taraf;
	}

	/**
	 * Reports a missing decision as "0". getKararDurum returns the raw value, which may be null.
	 */
	public String getKarar() {
		return karar == null ? "0" : karar;
	}

	public void setKarar(String karar) {
		this.karar = karar;
	}

	public String getDurum() {
		return durum;
	}

	public void setDurum(String durum) {
		this.durum = durum;
	}

	public String getTaraf() {
		return taraf;
	}

	public String getKararDurum() {
		return karar;
	}

	/**
	 * Counts from today to the end date. Calendar days are used only when gecerlilikGunSayma is
	 * exactly "0"; any other value, null included, counts working days under the Saturday setting.
	 * The result is recomputed on every call and returns null when there is no end date.
	 */
	public Integer getKalanGun() {
		if ((kalanGun == null) && (getSonlanmaTarihi() != null)) {
			if ("0".equals(gecerlilikGunSayma)) {
				return AgemUtils.daysBetween(AgemUtils.getDate(), getSonlanmaTarihi());
			} else
				return AgemUtils.workingDaysBetween(AgemUtils.getDate(), getSonlanmaTarihi(), Constant.C_CUMARTESI_IS_GUNU);
		}
		return kalanGun;
	}

	/**
	 * Flags "1" when the remaining count is negative, which means the end date has passed.
	 */
	public String getGecikme() {
		if ((getKalanGun() != null) && (getKalanGun().intValue() < 0))
			return "1";
		else
			return "0";
	}

	/**
	 * Flags "1" only when 0 <= kalanGun < kritikSure. With kritikSure 5, a count of 3 gives "1",
	 * while 5 gives "0" and -1 gives "0", since a negative count is handled by getGecikme instead.
	 */
	public String getKritikGecikme() {
		if ((getKalanGun() != null) && (getKritikSure() != null) && (getKalanGun().intValue() > -1) && (getKalanGun().intValue() < getKritikSure().intValue()))
			return "1";
		else
			return "0";
	}

	public void setSonlanmaTarihi(String sonlanmaTarihi) {
		this.sonlanmaTarihi = sonlanmaTarihi;
	}

	/**
	 * Set once the service lookup has run, so a lookup that yields a null end date is not repeated
	 * on later calls.
	 */
	private boolean	_isSonlanmaSecildi	= false;

	/**
	 * Lazily loads the end date from the latest process state. A basvuruId is required for this,
	 * and a date set through the setter or the query is kept as is.
	 */
	public String getSonlanmaTarihi() {
		if ((sonlanmaTarihi == null) && (getBasvuruId() != null) && !_isSonlanmaSecildi) {
			sonlanmaTarihi = BasvuruSurecService.sonDurum(getBasvuruId()).getSonlanmaTarihi();
			_isSonlanmaSecildi = true;
		}

		return sonlanmaTarihi;
	}

	/**
	 * The overdue check runs first, so an overdue row is shown with the error class even if it
	 * would also qualify as critical.
	 */
	@Override
	public String styleClass() {
		if ("1".equals(getGecikme()))
			return "agem-error";
		else if ("1".equals(getKritikGecikme()))
			return "agem-warning";
		else
			return "";
	}

	public Long getSozlesmeId() {
		return sozlesmeId;
	}

	public void setSozlesmeId(Long sozlesmeId) {
		this.sozlesmeId = sozlesmeId;
	}

	public String getKod1() {
		return kod1;
	}

	public String getKod2() {
		return kod2;
	}

	public void setKod1(String kod1) {
		this.kod1 = kod1;
	}

	public void setKod2(String kod2) {
		this.kod2 = kod2;
	}

	/**
	 * For a union-side application, where isverenSendikaId is set, only kod1 is shown. Otherwise
	 * kod1 and kod2 are combined using IsyeriForm's SGK short-number settings.
	 */
	public String getKod() {
		if (getIsverenSendikaId() != null)
			return getKod1();
		else
			return AgemUtils.getFormatedString(this, new String[] { "kod1", "kod2" }, IsyeriForm.SGK_KISA_PROPS_NUMERIC, IsyeriForm.SGK_KISA_PROP_LENGTHS);
	}

	public String getSube() {
		return sube;
	}

	public void setSube(String sube) {
		this.sube = sube;
	}

	public String getSozlesmeTarihi() {
		return sozlesmeTarihi;
	}

	public void setSozlesmeTarihi(String sozlesmeTarihi) {
		this.sozlesmeTarihi = sozlesmeTarihi;
	}

	public Integer getKritikSure() {
		return kritikSure;
	}

	public void setKritikSure(Integer kritikSure) {
		this.kritikSure = kritikSure;
	}

	public String getGecerlilikGunSayma() {
		return gecerlilikGunSayma;
	}

	public void setGecerlilikGunSayma(String gecerlilikGunSayma) {
		this.gecerlilikGunSayma = gecerlilikGunSayma;
	}

	public Long getSubeId() {
		return subeId;
	}

	public void setSubeId(Long subeId) {
		this.subeId = subeId;
	}

	/**
	 * Delegates the branch permission check for subeId to AsyaUtil.
	 */
	public Integer getSecilebilir() {
		return AsyaUtil.getInstance().subeyeYetkiliMi(subeId);
	}
}
