/*
 * Maps one row of S_BASVURU_SUREC, a dated status step of an application, and also serves as the
 * edit form for it. Several read-only fields are filled from S_SUREC_DURUM through the
 * SUREC_DURUM_ID join. Three more fields (enSonuncuMu, yetkiliMi, sonrakilerJSONArray) have no
 * column and must be set by the caller. getKalanGun and getGecikme derive the days left and an
 * overdue flag from sonlanmaTarihi. The button set is static and shared by every instance, and
 * kosulDenetle answers the status-condition check from SurecDurumInterface.
 */
package tr.com.rentenix.sndk.genel.basvuruSurec;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.common.surec.SurecDurumInterface;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName="S_BASVURU_SUREC")
public class BasvuruSurecForm extends JsonMessageForm implements FormWithButton, SurecDurumInterface{

	private static final long serialVersionUID = 2941957073804501172L;

	/**
	 * The key comes from SEQ_BASVURU_SUREC on insert, and getId/setId read and write this field.
	 */
	@DBAttribute(columnName="BASVURU_SUREC_ID", key=true, sequence="SEQ_BASVURU_SUREC")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Long basvuruSurecId;

	@DBAttribute(columnName="BASVURU_ID")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN, mandatory=true)
	private Long basvuruId;

	/**
	 * Kept as a dd/mm/yyyy string, so a value in any other layout will not match the to_date
	 * pattern used on write.
	 */
	@DBAttribute(columnName="TARIH", formatRead="to_char($, 'dd/mm/yyyy')", formatWrite="to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label="Tarih", htmlType=InputTypeEnum.DATE, labelWidth=100, width=100, mandatory=true, newLine=true)
	private String tarih;

	/**
	 * Marked update=false, so a save through an update leaves the stored status of an existing row
	 * as it was.
	 */
	@DBAttribute(columnName="SUREC_DURUM_ID", update=false)
	@DBListResultAttribute(order = 4)
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Long surecDurumId;

	@DBAttribute(columnName="ACIKLAMA")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label="Açıklama", htmlType=InputTypeEnum.TEXTAREA, maxlength=1000, labelWidth=100, width=557, newLine=true)
	private String aciklama;

	@DBAttribute(columnName="SONLANMA_TARIHI", formatRead="to_char($, 'dd/mm/yyyy')", formatWrite="to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private String sonlanmaTarihi;

	/**
	 * The insert default comes from SysDate and update=false keeps it fixed. The string carries
	 * seconds because of the hh24:mi:ss pattern.
	 */
	@DBAttribute(columnName="EKLEME_TARIHI", insertDefaultValueClass=SysDate.class, update=false, formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')" , formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 7)
	@FormAttribute(label="Ekleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	@DBAttribute(columnName="EKLEYEN", insertDefaultValueClass=SysUser.class, update=false)
	@DBListResultAttribute(order = 8)
	@FormAttribute(label="Ekleyen", htmlType=InputTypeEnum.HIDDEN)
	private String ekleyen;

	/**
	 * Unlike EKLEME_TARIHI, this one is refilled from SysDate on every update, and SON_GUNLEYEN is
	 * refilled from SysUser the same way.
	 */
	@DBAttribute(columnName="SON_GUNLEME_TARIHI", updateDefaultValueClass=SysDate.class, formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')" , formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 9)
	@FormAttribute(label="Son Gunleme Tarihi", htmlType=InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	@DBAttribute(columnName="SON_GUNLEYEN", updateDefaultValueClass=SysUser.class)
	@DBListResultAttribute(order = 10)
	@FormAttribute(label="Son Gunleyen", htmlType=InputTypeEnum.HIDDEN)
	private String sonGunleyen;
	
	/**
	 * This field and the four below it are display fields taken from S_SUREC_DURUM, joined on
	 * SUREC_DURUM_ID. They are read for showing the step and are not columns of S_BASVURU_SUREC.
	 */
	@DBAttribute(columnName="ADI", displayField=true, displayFieldJoinTable="S_SUREC_DURUM", displayFieldJoinCondition="SUREC_DURUM_ID=SUREC_DURUM_ID")
	@DBListResultAttribute(order = 11)
	@FormAttribute(label="Durum", htmlType=InputTypeEnum.TEXT, labelWidth=100, width=400, readonly=true, newLine=true)
	private String adi;

	@DBAttribute(columnName="GECERLILIK_GUN_SAYMA", displayField=true, displayFieldJoinTable="S_SUREC_DURUM", displayFieldJoinCondition="SUREC_DURUM_ID=SUREC_DURUM_ID")
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private String gecerlilikGunSayma;

	@DBAttribute(columnName="KRITIK_SURE", displayField=true, displayFieldJoinTable="S_SUREC_DURUM", displayFieldJoinCondition="SUREC_DURUM_ID=SUREC_DURUM_ID")
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private String kritikSure;

	@DBAttribute(columnName="BILGI", displayField=true, displayFieldJoinTable="S_SUREC_DURUM", displayFieldJoinCondition="SUREC_DURUM_ID=SUREC_DURUM_ID")
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private String bilgi;

	/**
	 * Unlike the string fields beside it, this one is an Integer.
	 */
	@DBAttribute(columnName="GECERLILIK_SURE", displayField=true, displayFieldJoinTable="S_SUREC_DURUM", displayFieldJoinCondition="SUREC_DURUM_ID=SUREC_DURUM_ID")
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Integer gecerlilikSure;

	@DBAttribute(columnName="SURE_BAGLI_DURUM_ID", displayField=true, displayFieldJoinTable="S_SUREC_DURUM", displayFieldJoinCondition="SUREC_DURUM_ID=SUREC_DURUM_ID")
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Long sureBagliDurumId;

	@Override
	public Object getId() {
		return basvuruSurecId;
	}

	@Override
	public AgemForm renew() {
		return new BasvuruSurecForm();
	}

	/**
	 * A null id clears the key. Any other value goes through toString, so a Long, an Integer or a
	 * numeric String all work, but a non-numeric string throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if(id == null)
			basvuruSurecId = null;
		else
			basvuruSurecId = new Long(id.toString());
	}

	/**
	 * Static, so one mutable list is shared by every instance. The static block fills it once when
	 * the class loads.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static{
		// The fourth argument is the action path the button is tied to. The "Bilgi"
		// button has none.
		BUTTONS.add(new Button("dosyaEkleBtn", "Dosya Ekle", "dosyaEkle()", "genel/basvuruSurec/edit") );
		BUTTONS.add(new Button("bilgiBtn", "Bilgi", "bilgiGoster()"));
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemForm.submit('basvuruSurecId', 'genelBasvuruSurecForm')", "genel/basvuruSurec/add"));
		BUTTONS.add(new Button("silBtn",   "Sil",   "kayitSil('basvuruSurecId', 'genelBasvuruSurecForm')", "genel/basvuruSurec/delete"));
	}

	/**
	 * Returns the shared static list itself, so any change a caller makes to it shows on every
	 * form.
	 */
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getBasvuruId() {
		return basvuruId;
	}

	public Long getBasvuruSurecId() {
		return basvuruSurecId;
	}

	public void setBasvuruSurecId(Long basvuruSurecId) {
		this.basvuruSurecId = basvuruSurecId;
	}

	public String getTarih() {
		return tarih;
	}

	public void setTarih(String tarih) {
		this.tarih = tarih;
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

	public void setBasvuruId(Long basvuruId) {
		this.basvuruId = basvuruId;
	}

	@Override
	public Long getSurecDurumId() {
		return surecDurumId;
	}

	public void setSurecDurumId(Long surecDurumId) {
		this.surecDurumId = surecDurumId;
	}

	public String getAdi() {
		return adi;
	}

	public void setAdi(String adi) {
		this.adi = adi;
	}

	public String getBilgi() {
		return bilgi;
	}

	public void setBilgi(String bilgi) {
		this.bilgi = bilgi;
	}

	/**
	 * A null id or an id of 1 defers to AsyaUtil's merkezSube check, and any other id passes. For
	 * example, kosulId 2 returns true whatever merkezSube says.
	 */
	@Override
	public boolean kosulDenetle(Long kosulId) {
		// Calling equals on a new Long keeps a null kosulId from throwing, and the null case is
		// still caught by the second test.
		if( new Long(1l).equals(kosulId) || kosulId == null){
			return AsyaUtil.getInstance().merkezSube();
		}
		return true;
	}

	/**
	 * Carries no DBAttribute, so no column fills it, and it stays null unless code outside this
	 * class sets it.
	 */
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private String enSonuncuMu;

	public String getEnSonuncuMu() {
        return enSonuncuMu;
    }

    public void setEnSonuncuMu(String enSonuncuMu) {
        this.enSonuncuMu = enSonuncuMu;
    }

    public void setSonlanmaTarihi(String sonlanmaTarihi) {
        this.sonlanmaTarihi = sonlanmaTarihi;
    }

    public String getSonlanmaTarihi() {
        return sonlanmaTarihi;
    }

    /**
     * Returns null when there is no end date. Otherwise it returns AgemUtils.daysBetween from
     * today's date to sonlanmaTarihi.
     */
    public Integer getKalanGun() {
	    if(getSonlanmaTarihi()!=null){
	        return AgemUtils.daysBetween(AgemUtils.getDate(), getSonlanmaTarihi());
	    }
	    return null;
	}

	/**
	 * Only a negative day count means overdue. For example, kalan -3 gives "1", while kalan 0, a
	 * positive count or a missing end date gives "0".
	 */
	public String getGecikme() {
	    Integer kalan = getKalanGun();
	    if( kalan!= null && kalan.intValue()<0)
	         return "1";
	    return "0";
	}

    /**
     * Has no annotations, so the caller must fill this JSON text itself.
     */
    private String sonrakilerJSONArray;
    public String getSonrakilerJSONArray() {
        return sonrakilerJSONArray;
    }

    public void setSonrakilerJSONArray(String sonrakilerJSONArray) {
        this.sonrakilerJSONArray = sonrakilerJSONArray;
    }
	public String getGecerlilikGunSayma() {
		return gecerlilikGunSayma;
	}
	public void setGecerlilikGunSayma(String gecerlilikGunSayma) {
		this.gecerlilikGunSayma = gecerlilikGunSayma;
	}
	public String getKritikSure() {
		return kritikSure;
	}
	public void setKritikSure(String kritikSure) {
		this.kritikSure = kritikSure;
	}
	public Integer getGecerlilikSure() {
		return gecerlilikSure;
	}
	public void setGecerlilikSure(Integer gecerlilikSure) {
		this.gecerlilikSure = gecerlilikSure;
	}
	public Long getSureBagliDurumId() {
		return sureBagliDurumId;
	}
	public void setSureBagliDurumId(Long sureBagliDurumId) {
		this.sureBagliDurumId = sureBagliDurumId;
	}

	/**
	 * Like enSonuncuMu, this field is only a hidden form field with no column behind it.
	 */
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private String yetkiliMi;

    public String getYetkiliMi() {
        return yetkiliMi;
    }

    public void setYetkiliMi(String yetkiliMi) {
        this.yetkiliMi = yetkiliMi;
    }

}
