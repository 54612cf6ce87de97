/*
 * Models a worker stored in S_ISCI and keyed by KISI_ID. The person is linked one-to-one through
 * kisiId, while the employee, workplace and member parts come through organizer classes. The form
 * offers a short button set until kisiId is set and the full set afterwards. validate rejects a TC
 * number that already belongs to a different worker by running a parameterized list query. An
 * approved-membership check is computed through IsciService once and then cached.
 */
package tr.com.rentenix.sndk.genel.isci;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;
import tr.com.rentenix.sndk.genel.kisi.KisiOne2One;
import tr.com.rentenix.sndk.genel.kisi.KisiParameterForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName="S_ISCI")
public class IsciForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = 1100118152351284406L;

	
	/**
	 * kisiId is both the S_ISCI key and the link to the person. getId, setId and buttonList all
	 * read this field.
	 */
	@DBAttribute(columnName = "KISI_ID", key=true)
	@DBListResultAttribute(order=1)
	@FormAttribute(label="Kisi Id", htmlType=InputTypeEnum.HIDDEN)
	private Long kisiId;
	
	/**
	 * Filled by SysDate on insert and never updated. It is read and written as text in the
	 * 'dd/mm/yyyy hh24:mi:ss' pattern, so the string always has the shape day/month/year
	 * hour:minute:second.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass=SysDate.class, update=false,
			formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')",
			formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=2)
	@FormAttribute(label="Ekleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String eklemeTarihi;
	
	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass=SysUser.class, update=false)
	@DBListResultAttribute(order=3)
	@FormAttribute(label="Ekleyen", htmlType=InputTypeEnum.HIDDEN, maxlength=255)
	private String ekleyen;
	
	/**
	 * Filled by SysDate on each update, using the same text pattern as eklemeTarihi.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass=SysDate.class,
			formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')",
			formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=4)
	@FormAttribute(label="Son Gunleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;
	
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass=SysUser.class)
	@DBListResultAttribute(order=5)
	@FormAttribute(label="Son Gunleyen", htmlType=InputTypeEnum.HIDDEN, maxlength=255)
	private String sonGunleyen;

	/**
	 * Joined to the person by parentProperty kisiId. delete and update are both false on this
	 * link.
	 */
	@DBOne2One(parentProperty="kisiId", delete=false, update=false, one2one=KisiOne2One.class)
	@Organizer(clazz=IsciKisiOrganizer.class)
	private KisiForm kisi;
	
	/**
	 * calisan, isyeri and uye have no DBAttribute. They are filled only through their organizer
	 * classes and have no column in S_ISCI.
	 */
	@Organizer(dbOrganizerClazz=IsciCalisanOrganizer.class)
	private CalisanForm calisan;
	
	@Organizer(dbOrganizerClazz=IsciIsyeriOrganizer.class)
	private IsyeriForm isyeri;
	
	@Organizer(dbOrganizerClazz=IsciUyeOrganizer.class)
	private UyeForm uye;
	
	/**
	 * Held as a String even though the input type is INTEGER, and limited to 13 characters.
	 */
	@DBAttribute(columnName = "SGK_NO")
	@DBListResultAttribute(order=6)
	@FormAttribute(label="SGK Sicil No",
			htmlType=InputTypeEnum.INTEGER,
			maxlength=13,
			newLine=true,
			labelWidth=120,
			width=200)
	private String sgkNo;
	
	@DBAttribute(columnName = "CINSIYET")
	@DBListResultAttribute(order=7)
	@FormAttribute(label="Cinsiyet",
			htmlType=InputTypeEnum.SELECT,
			mandatory=true,
			selectBoxContent="APP_CINSIYET",
			newLine=true,
			labelWidth=120,
			width=200)
	private String cinsiyet;

	@DBAttribute(columnName = "ACIKLAMA")
	@FormAttribute(label="Açıklama", 
			htmlType=InputTypeEnum.TEXT, 
			newLine=true,
			labelWidth=120,
			width=480)
	private String aciklama;

	/**
	 * cepTel and eposta appear only in list results, at orders 31 and 32. With no DBAttribute,
	 * they are never written to S_ISCI.
	 */
	@DBListResultAttribute(order=31)
	private String cepTel;
	@DBListResultAttribute(order=32)
	private String eposta;
	
	
	@Override
	public Object getId() {
		return kisiId;
	}

	@Override
	public AgemForm renew() {
		return new IsciForm();
	}

	/**
	 * A null id clears the key. Any other id is parsed from its toString, so the String "42"
	 * becomes 42L, and non-numeric text throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if (id == null) {
			kisiId = null;
		}else{
			kisiId = new Long(id.toString());
		}
	}
	
	/**
	 * Full button set for an existing worker, including delete and the file and ÇSGB actions.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("csgbUyeBtn", "ÇSGB", "csgb()", "genel/csgbIsyeriUye/list"));
		BUTTONS.add(new Button("dosyaEkleBtn", "Dosya Ekle", "dosyaEkle()", "genel/isci/edit"));
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('kisiId', 'genelIsciForm')", "genel/isci/edit"));
		BUTTONS.add(new Button("silBtn", "Sil", "isciSil()", "genel/isci/delete"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "AgemWM.link('#genelIsciEmpty', {url: 'genel/isci/empty.do', refresh: true})", "genel/isci/empty"));
	}
	
	/**
	 * Reduced set for a worker without a key: save, which posts to genel/isci/add, and new.
	 */
	private static Collection<Button> BUTTONS_YENI = new ArrayList<Button>();
	
	static {
		BUTTONS_YENI.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('kisiId')", "genel/isci/add"));
		BUTTONS_YENI.add(new Button("yeniBtn", "Yeni", "AgemWM.link('#genelIsciEmpty', {url: 'genel/isci/empty.do', refresh: true})", "genel/isci/empty"));
	}
	
	/**
	 * Chooses BUTTONS_YENI when AgemUtils.isEmpty reports kisiId empty, and BUTTONS otherwise.
	 */
	@Override
	public Collection<Button> buttonList() {
		if(AgemUtils.isEmpty(kisiId))
			return BUTTONS_YENI;
		return BUTTONS;
	}

	public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public KisiForm getKisi() {
		return kisi;
	}

	public void setKisi(KisiForm kisi) {
		this.kisi = kisi;
	}
	
	/**
	 * kisi is rebuilt and reset here because validate, getValue and getInfo all dereference it
	 * without a null check.
	 */
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		kisi = new KisiForm();
		kisi.reset(mapping, request);
		super.reset(mapping, request);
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

	/**
	 * Runs the duplicate check only after super.validate has passed and the person has a TC
	 * number. Only the first row returned is compared. For example, saving a new worker (kisiId
	 * null) with a TC number already held by worker 42 compares 42 with null, which is unequal, so
	 * the message is returned.
	 */
	@Override
	public String validate() {
		String s = super.validate();
		if (s == null) {
			if (getKisi().getTckNo() != null) {
				IsciParameterForm isciParam = new IsciParameterForm();
				KisiParameterForm kisiParam = new KisiParameterForm();
				isciParam.setKisiParam(kisiParam);
				kisiParam.setTckNoEsitParam(getKisi().getTckNo());
				// Builds the query from a worker filter that holds a person filter, which is set
				// to match the TC number exactly.
				List<?> col = BDParameterizedList.getInstance().list(isciParam);
				if (col.size() > 0) {
					IsciForm isci = (IsciForm) col.get(0);
					if (!isci.getKisiId().equals(getKisiId())) {
						s = getKisi().getTckNo() + " T.C. Kimlik nolu işçi sistemde tanımlı.";
					}
				}
			}
		}
		return s;
	}

	
	/**
	 * Display value is the person's full name. It needs kisi to be non-null.
	 */
	public String getValue() {
		return kisi.getAdSoyad();
	};

	/**
	 * Joins the person's info and the workplace title with "<br>". When there is no workplace or
	 * no title, an empty string follows the break.
	 */
	public String getInfo() {
		return kisi.getInfo() + "<br>" + ((getIsyeri() != null && getIsyeri().getUnvan() != null) ? getIsyeri().getUnvan() : "");
	}

	public CalisanForm getCalisan() {
		return calisan;
	}

	public void setCalisan(CalisanForm calisan) {
		this.calisan = calisan;
	}

	public IsyeriForm getIsyeri() {
		return isyeri;
	}

	public void setIsyeri(IsyeriForm isyeri) {
		this.isyeri = isyeri;
	}

	public UyeForm getUye() {
		return uye;
	}

	public void setUye(UyeForm uye) {
		this.uye = uye;
	}

	public void setSgkNo(String sgkNo) {
		this.sgkNo = sgkNo;
	}

	public String getSgkNo() {
		return sgkNo;
	}

	public String getCinsiyet() {
		return cinsiyet;
	}

	public void setCinsiyet(String cinsiyet) {
		this.cinsiyet = cinsiyet;
	}

	/**
	 * Cache for onaylanmisUyelikVarMi. null means the check has not run yet.
	 */
	private Boolean _onaylanmisUyelikVar = null;
	
	/**
	 * The first call decides the value: false without a query when kisiId is null, otherwise the
	 * result of IsciService. Later changes to kisiId do not refresh the cached answer.
	 */
	public boolean onaylanmisUyelikVarMi() {
		if (_onaylanmisUyelikVar == null) {
			if (kisiId != null) {
				_onaylanmisUyelikVar = new IsciService().onaylanmisUyeligiVarMi(kisiId);
			}
			else{
				_onaylanmisUyelikVar = false;
			}
		}
		return _onaylanmisUyelikVar;
	}

	public String getAciklama() {
		return aciklama;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	public String getCepTel() {
		return cepTel;
	}

	public void setCepTel(String cepTel) {
		this.cepTel = cepTel;
	}

	public String getEposta() {
		return eposta;
	}

	public void setEposta(String eposta) {
		this.eposta = eposta;
	}
}
