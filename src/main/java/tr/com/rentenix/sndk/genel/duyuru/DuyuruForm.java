/*
 * Maps one announcement row of S_DUYURU to a web form through annotations. Each field carries its
 * column, its place in list results and its input widget. Audit columns are filled by SysDate and
 * SysUser on insert or update. A child collection of DuyuruSubeForm is joined on duyuruId. The
 * button set depends on whether the record already has an id. reset installs a lazy list so that
 * indexed request fields can fill the children.
 */
package tr.com.rentenix.sndk.genel.duyuru;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.Factory;
import org.apache.commons.collections.ListUtils;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBChildObject;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName="S_DUYURU")
public class DuyuruForm extends AgemDefaultValidationForm implements FormWithButton {
	
	private static final long serialVersionUID = 2941957073804501172L;
	
	/**
	 * Primary key column. The annotation names SEQ_DUYURU as its sequence, and getId, setId and
	 * buttonList all read this field.
	 */
	@DBAttribute(columnName="DUYURU_ID", key=true, sequence="SEQ_DUYURU")
	@DBListResultAttribute(order=1)
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Long duyuruId;
	
	@DBAttribute(columnName="BASLIK")
	@DBListResultAttribute(order=2)
	@FormAttribute(label="Başlık", htmlType=InputTypeEnum.TEXT, mandatory=true, maxlength=255,newLine=true, labelWidth=100, width=419)
	private String baslik;
	
	@DBAttribute(columnName="ACIKLAMA")
	@DBListResultAttribute(order=3)
	@FormAttribute(label="Açıklama", htmlType=InputTypeEnum.TEXTAREA, maxlength=500, newLine=true, labelWidth=100, width=520)
	private String aciklama;
	
	/**
	 * Read back as date only, but written with a time pattern, so a saved value must carry a time
	 * part. DuyuruService appends " 00:00:00" or puts in the SysDate value before saving.
	 */
	@DBAttribute(columnName="TARIH", 
			formatRead = "to_char($, 'dd/mm/yyyy')",
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=4)
	@FormAttribute(label="Tarih", htmlType=InputTypeEnum.DATE, mandatory=true,labelWidth=78, width=120,newLine=true)
	private String tarih;
	
	/**
	 * A checkbox whose checked value is "1". When it is left null, DuyuruService replaces tarih
	 * with the current SysDate value on add and on edit.
	 */
	@DBAttribute(columnName="ILERIKI_TARIH")
	@DBListResultAttribute(order=10)
	@FormAttribute(label="İleriki Tarih", htmlType=InputTypeEnum.CHECK, checkedValue="1",labelWidth=100, width=20)
	private Long ilerikiTarih;
	
	@DBAttribute(columnName="YAYINLA")
	@DBListResultAttribute(order=5)
	@FormAttribute(label="Yayınla", htmlType=InputTypeEnum.CHECK, checkedValue="1",labelWidth=100, width=20, newLine=true)
	private Long yayinla;
	
	/**
	 * Set from SysDate on insert only; update=false keeps the first insert time on later edits.
	 * The read format keeps the time part, unlike tarih.
	 */
	@DBAttribute(columnName="EKLEME_TARIHI", insertDefaultValueClass=SysDate.class, update=false,
			formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')",
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=6)
	@FormAttribute(label="Ekleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String eklemeTarihi;
	
	/**
	 * Records the inserting user from SysUser, and it is never rewritten on update.
	 */
	@DBAttribute(columnName="EKLEYEN", insertDefaultValueClass=SysUser.class, update=false)
	@DBListResultAttribute(order=7)
	@FormAttribute(label="Ekleyen", htmlType=InputTypeEnum.HIDDEN)
	private String ekleyen;
	
	/**
	 * Refreshed from SysDate by updateDefaultValueClass on every update, so it always shows the
	 * latest save time.
	 */
	@DBAttribute(columnName="SON_GUNLEME_TARIHI", updateDefaultValueClass=SysDate.class,
			formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')",
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=8)
	@FormAttribute(label="Son Gunleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;
	
	/**
	 * Refreshed with the current SysUser on each update.
	 */
	@DBAttribute(columnName="SON_GUNLEYEN", updateDefaultValueClass=SysUser.class)
	@DBListResultAttribute(order=9)
	@FormAttribute(label="Son Gunleyen", htmlType=InputTypeEnum.HIDDEN)
	private String sonGunleyen;
	
	/**
	 * Starts at 0. When it is still 0 on edit, DuyuruService deletes every s_duyuru_sube row for
	 * this announcement and empties secenekler.
	 */
	@DBAttribute(columnName="SUBE_SEC")
	@DBListResultAttribute(order=10)
	@FormAttribute(label="Şube", htmlType=InputTypeEnum.CHECK, checkedValue="1",labelWidth=100, width=20, newLine=true)
	private Long subeSec = 0L;
	
	/**
	 * Child rows are matched on duyuruId and ordered by sube. DuyuruSubeCheck is named as the
	 * checking class for each child.
	 */
	@DBChildObject(connectedClass = DuyuruSubeForm.class, connectBy = "duyuruId=duyuruId", orderBy = "sube", populateChildDetails = false, childObjectCheckClass = DuyuruSubeCheck.class)
	private Collection<DuyuruSubeForm> secenekler = new ArrayList<DuyuruSubeForm>();

	@Override
	public Object getId() {
		return duyuruId;
	}

	@Override
	public AgemForm renew() {
		return new DuyuruForm();
	}

	/**
	 * Parses the id through toString, so "42" becomes 42L and a non-numeric value throws
	 * NumberFormatException. A null id clears the key, which turns buttonList back to the
	 * new-record set.
	 */
	@Override
	public void setId(Object id) {
		if (id == null) {
			duyuruId = null;
		} else {
			duyuruId = new Long(id.toString());
		}
	}
	
	/**
	 * Static collections are shared by every instance and returned as-is from buttonList.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	private static Collection<Button> BUTTONS_YENI;
	
	static {
		// Each Button gets an id, a label, the script call it runs and the action path.
		BUTTONS.add(new Button("dosyaYukleBtn", "Dosya Yükle", "dosyaEkle()", "genel/duyuru/edit"));
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemForm.submit('duyuruId', 'genelDuyuruForm')", "genel/duyuru/edit"));
		BUTTONS.add(new Button("silBtn", "Sil", "AgemForm.del('duyuruId', 'genelDuyuruForm')", "genel/duyuru/delete"));
		BUTTONS.add(new Button("yeniBtn" , "Yeni","AgemWM.link('#genelDuyuruEmpty', {url: 'genel/duyuru/empty.do', refresh: true})", "genel/duyuru/empty"));
		
		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("kaydetBtn", "Kaydet", "AgemForm.submit('duyuruId')", "genel/duyuru/add"));
		BUTTONS_YENI.add(new Button("yeniBtn" , "Yeni","AgemWM.link('#genelDuyuruEmpty', {url: 'genel/duyuru/empty.do', refresh: true})", "genel/duyuru/empty"));
	}

	/* (non-Javadoc)
	 * @see tr.com.rentenix.tag.form.FormWithButton#buttonList()
	 */
	@Override
	public Collection<Button> buttonList() {
		// A record with no id gets only Kaydet and Yeni. Kaydet submits to the add action, since
		// there is nothing yet to upload files to or delete.
		if (AgemUtils.isEmpty(duyuruId)) {
			return BUTTONS_YENI;
		}
		return BUTTONS;
	}

	/**
	 * @return the duyuruId
	 */
	public Long getDuyuruId() {
		return duyuruId;
	}

	/**
	 * @param duyuruId the duyuruId to set
	 */
	public void setDuyuruId(Long duyuruId) {
		this.duyuruId = duyuruId;
	}

	/**
	 * @return the baslik
	 */
	public String getBaslik() {
		return baslik;
	}

	/**
	 * @param baslik the baslik to set
	 */
	public void setBaslik(String baslik) {
		this.baslik = baslik;
	}

	/**
	 * @return the aciklama
	 */
	public String getAciklama() {
		return aciklama;
	}

	/**
	 * @param aciklama the aciklama to set
	 */
	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	/**
	 * @return the tarih
	 */
	public String getTarih() {
		return tarih;
	}

	/**
	 * @param tarih the tarih to set
	 */
	public void setTarih(String tarih) {
		this.tarih = tarih;
	}

	/**
	 * @return the ilerikiTarih
	 */
	public Long getIlerikiTarih() {
		return ilerikiTarih;
	}

	/**
	 * @param ilerikiTarih the ilerikiTarih to set
	 */
	public void setIlerikiTarih(Long ilerikiTarih) {
		this.ilerikiTarih = ilerikiTarih;
	}

	/**
	 * @return the yayinla
	 */
	public Long getYayinla() {
		return yayinla;
	}

	/**
	 * @param yayinla the yayinla to set
	 */
	public void setYayinla(Long yayinla) {
		this.yayinla = yayinla;
	}

	/**
	 * @return the eklemeTarihi
	 */
	public String getEklemeTarihi() {
		return eklemeTarihi;
	}

	/**
	 * @param eklemeTarihi the eklemeTarihi to set
	 */
	public void setEklemeTarihi(String eklemeTarihi) {
		this.eklemeTarihi = eklemeTarihi;
	}

	/**
	 * @return the ekleyen
	 */
	public String getEkleyen() {
		return ekleyen;
	}

	/**
	 * @param ekleyen the ekleyen to set
	 */
	public void setEkleyen(String ekleyen) {
		this.ekleyen = ekleyen;
	}

	/**
	 * @return the sonGunlemeTarihi
	 */
	public String getSonGunlemeTarihi() {
		return sonGunlemeTarihi;
	}

	/**
	 * @param sonGunlemeTarihi the sonGunlemeTarihi to set
	 */
	public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	/**
	 * @return the sonGunleyen
	 */
	public String getSonGunleyen() {
		return sonGunleyen;
	}

	/**
	 * @param sonGunleyen the sonGunleyen to set
	 */
	public void setSonGunleyen(String sonGunleyen) {
		this.sonGunleyen = sonGunleyen;
	}
	
	public void setSecenekler(Collection<DuyuruSubeForm> secenekler) {
		this.secenekler =  secenekler;
	}
	public Collection<DuyuruSubeForm> getSecenekler() {
		return secenekler;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
		// Commons-collections lazyList creates a DuyuruSubeForm on demand when an index past the
		// end is read. A request field such as secenekler[2].x therefore grows an empty list to
		// three elements before binding.
		setSecenekler(
				ListUtils.lazyList(new ArrayList(), new Factory() {

					public Object create() {
						return new DuyuruSubeForm();
					}

				}));
	}
	public void setSubeSec(Long subeSec) {
		this.subeSec = subeSec;
	}

	public Long getSubeSec() {
		return subeSec;
	}
}
