/*
 * Maps one contract row of S_SOZLESME. The key comes from the sequence SEQ_SOZLESME, and the start
 * and end dates travel as dd/mm/yyyy text. The insert and update audit columns are given default
 * value classes SysDate and SysUser. Display-only fields are joined from S_ISVEREN_SENDIKA and
 * S_BASVURU, and the linked workplace is read through a one-to-one link that is never written.
 * Derived getters compute the days left until the end date and a date 119 days before it.
 * styleClass uses those days and whether basvuruId is set to choose a row class, and buttonList
 * picks one of two shared button sets depending on whether the key is empty.
 */
package tr.com.rentenix.sndk.genel.sozlesme;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.isyeri.CommonIsyeriOrganizer;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.display.decorator.AgemRowClassInterface;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_SOZLESME")
public class SozlesmeForm extends AgemDefaultValidationForm implements FormWithButton, AgemRowClassInterface{
	private static final long serialVersionUID = 2941957073804501172L;

	/**
	 * The key column, tied to the sequence SEQ_SOZLESME. When it is empty, buttonList offers the
	 * new-record buttons.
	 */
	@DBAttribute(columnName = "SOZLESME_ID", key = true, sequence = "SEQ_SOZLESME")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Sozlesme Id", htmlType = InputTypeEnum.HIDDEN)
	private Long sozlesmeId;

	@DBAttribute(columnName = "ISYERI_ID")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "İsyeri", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriId;

	@DBAttribute(columnName = "ISVEREN_SENDIKA_ID")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "İşveren Sendikası", htmlType = InputTypeEnum.SELECT, selectBoxContent = "C_SESSION_ISVEREN_SENDIKA_LIST", labelWidth = 120, width = 300)
	private Long isverenSendikaId;

	/**
	 * Dates are held as text. formatRead renders the column with to_char as dd/mm/yyyy, and
	 * formatWrite parses the text back with to_date, so the value must follow that pattern.
	 */
	@DBAttribute(columnName = "BASLANGIC_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Başlangıç Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 100, mandatory = true)
	private String baslangicTarihi;

	/**
	 * The end date is the base for getKalanGun and getYuzYirmiGun, so its dd/mm/yyyy text feeds
	 * every derived day count and row style.
	 */
	@DBAttribute(columnName = "BITIS_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Bitiş Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 100, newLine = true, mandatory = true)
	private String bitisTarihi;

	/**
	 * Given a SysDate default on insert and excluded from updates. Its read and write formats keep
	 * the time of day as well as the date.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	/**
	 * The SysUser counterpart of eklemeTarihi: it is defaulted on insert and also excluded from
	 * updates.
	 */
	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN)
	private String ekleyen;

	/**
	 * These two audit fields use update defaults instead, SysDate here and SysUser below. Unlike
	 * the insert pair, they are not marked update = false.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunleyen;
	
	/**
	 * A display field: AD is read from S_ISVEREN_SENDIKA joined on ISVEREN_SENDIKA_ID. getTaraf
	 * returns the workplace title instead when a workplace with an id is loaded.
	 */
	@DBAttribute(columnName="AD", displayField=true, displayFieldJoinCondition="ISVEREN_SENDIKA_ID=ISVEREN_SENDIKA_ID", displayFieldJoinTable="S_ISVEREN_SENDIKA") 
	@DBListResultAttribute(order = 10)
	private String taraf;

	@DBAttribute(columnName = "ACIKLAMA")	
	@DBListResultAttribute(order = 11)
	@FormAttribute(label = "Açıklama", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 120, width = 400, newLine = true, mandatory = true)
	private String aciklama;
	
	/**
	 * kod1, kod2 and sube have no column mapping, only list positions 12 to 14. sube is also tied
	 * to the session-scoped dictionary SESSION_SUBE_LIST.
	 */
	@DBListResultAttribute(order = 12)
	private String kod1;	
	@DBListResultAttribute(order = 13)
	private String kod2;	
	@DBListResultAttribute(order = 14)
	@DictionaryAttribute(name = "SESSION_SUBE_LIST", scope = "session")
	private String sube;

	/**
	 * styleClass warns only while this is null, so linking a following application removes the row
	 * highlight.
	 */
	@DBAttribute(columnName = "BASVURU_ID")
	@DBListResultAttribute(order = 15)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long basvuruId;

	
	@DBAttribute(columnName = "ONCEKI_BASVURU_ID")
	@DBListResultAttribute(order = 16)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long oncekiBasvuruId;

	/**
	 * Loaded through isyeriId, with insert, update and delete all off. Saving a contract never
	 * writes the workplace.
	 */
	@DBOne2One(parentProperty = "isyeriId", delete = false, update = false, insert = false)
	@Organizer(clazz = CommonIsyeriOrganizer.class)
	private IsyeriForm isyeri;
	
	/**
	 * Cached by the first getKalanGun call and never recomputed, so it reflects bitisTarihi as it
	 * was at that call.
	 */
	private Integer kalanGun;
	
	/**
	 * A read-only form field. getYuzYirmiGun overwrites it from bitisTarihi on every call, so a
	 * value set on it is not kept.
	 */
	@FormAttribute(htmlType = InputTypeEnum.DATE, labelWidth = 150, label = "120. Gün Baş. Tarihi", readonly = true, newLine = true, width = 100)
	private String yuzYirmiGun;
	
	/**
	 * A display field: BASVURU_TARIHI is read from S_BASVURU joined on BASVURU_ID and rendered as
	 * dd/mm/yyyy. The autocomplete hands the chosen entry to setBasvuru.
	 */
	@DBAttribute(columnName = "BASVURU_TARIHI", displayField=true, displayFieldJoinCondition = "BASVURU_ID=BASVURU_ID", displayFieldJoinTable = "S_BASVURU", formatRead = "to_char($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 17)
	@FormAttribute(htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 34,
			labelWidth = 120, width = 70, newLine = true,
			attributes = "acMinchars='99' resetValue='' acWidth='300'",
			label = "Sonraki Başvuru",
			acCallbackJSFunc = "setBasvuru",
			acParameterName = "basvuruTarihiParam",
			acUrl = "function:prepareBasvuruUrl")
	private String basvuruTarihi;
	
	/**
	 * It reads the same S_BASVURU column but joins on ONCEKI_BASVURU_ID. It has no list position,
	 * so it does not appear in list results. It shares the parameter name basvuruTarihiParam with
	 * basvuruTarihi but builds its URL with prepareOncekiBasvuruUrl.
	 */
	@DBAttribute(columnName = "BASVURU_TARIHI", displayField=true, displayFieldJoinCondition = "ONCEKI_BASVURU_ID=BASVURU_ID", displayFieldJoinTable = "S_BASVURU", formatRead = "to_char($, 'dd/mm/yyyy')")
	@FormAttribute(htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 34,
			labelWidth = 120, width = 70,
			attributes = "acMinchars='99' resetValue='' acWidth='300'",
			label = "Önceki Başvuru",
			acCallbackJSFunc = "setOncekiBasvuru",
			acParameterName = "basvuruTarihiParam",
			acUrl = "function:prepareOncekiBasvuruUrl")
	private String oncekiBasvuruTarihi;
	
	
	
	
	
	public Long getOncekiBasvuruId(){
		return oncekiBasvuruId;
	}

	public String getOncekiBasvuruTarihi(){
		return oncekiBasvuruTarihi;
	}

	public void setOncekiBasvuruId(Long oncekiBasvuruId){
		this.oncekiBasvuruId = oncekiBasvuruId;
	}

	public void setOncekiBasvuruTarihi(String oncekiBasvuruTarihi){
		this.oncekiBasvuruTarihi = oncekiBasvuruTarihi;
	}

	@Override
	public Object getId(){
		return sozlesmeId;
	}

	@Override
	public AgemForm renew(){
		return new SozlesmeForm();
	}

	@Override
	public void setId(Object id){
		if(id == null){
			this.sozlesmeId = null;
		}else{
			this.sozlesmeId = new Long(id.toString());
		}
	}
	
	/**
	 * The full set for a saved contract; BUTTONS_YENI is the reduced set for an unsaved one. Both
	 * are filled once below and shared by every instance.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	private static Collection<Button> BUTTONS_YENI;
	static{
		BUTTONS.add(new Button("dosyaEkleBtn",   "Dosya Ekle",      "dosyaEkle()",                                     "genel/sozlesme/edit"));		
		BUTTONS.add(new Button("oncekiBasvuruBtn",  "Önceki Başvuru",    "oncekiBasvuruKaydi()",                            "genel/basvuru/select"));
		BUTTONS.add(new Button("basvuruBtn",  "Sonraki Başvuru",    "basvuruKaydi()",                            "genel/basvuru/select"));
		BUTTONS.add(new Button("kaydetBtn",   "Kaydet",            "sayfaKaydet()",                                   "genel/sozlesme/edit"));
		BUTTONS.add(new Button("silBtn",     "Sil",               "AgemForm.del('sozlesmeId', 'genelSozlesmeForm')", "genel/sozlesme/delete"));		
		BUTTONS.add(new Button("yeniBtn",    "Yeni",              "AgemWM.link('#genelSozlesmeEmpty', {url: 'genel/sozlesme/empty.do', refresh: true})",                "genel/sozlesme/empty"));
		BUTTONS.add(new Button("yenileBtn",  "Yenile",              "sayfaYenile()"));
		
		BUTTONS_YENI = new ArrayList<Button>();
		// In the new-record set, Kaydet submits against the add path, whereas in BUTTONS it calls
		// sayfaKaydet under the edit path.
		BUTTONS_YENI.add(new Button("kaydetBtn",   "Kaydet",            "AgemWM.submit('sozlesmeId', 'genelSozlesmeForm')",   "genel/sozlesme/add"));
		BUTTONS_YENI.add(new Button("yeniBtn",    "Yeni",             "AgemWM.link('#genelSozlesmeEmpty', {url: 'genel/sozlesme/empty.do', refresh: true})",                     "genel/sozlesme/empty"));
	}
	
	@Override
	public Collection<Button> buttonList(){
		// When AgemUtils.isEmpty treats the key as empty, only save and new are offered, so
		// delete, file and application buttons never show for an unsaved contract.
		if(AgemUtils.isEmpty(this.sozlesmeId)){
			return BUTTONS_YENI;
		}
		return BUTTONS;
	}
	
	public Long getSozlesmeId(){
		return sozlesmeId;
	}

	public void setSozlesmeId(Long sozlesmeId){
		this.sozlesmeId = sozlesmeId;
	}

	public Long getIsyeriId(){
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId){
		this.isyeriId = isyeriId;
	}

	public String getBaslangicTarihi(){
		return baslangicTarihi;
	}

	public void setBaslangicTarihi(String baslangicTarihi){
		this.baslangicTarihi = baslangicTarihi;
	}

	public String getBitisTarihi(){
		return bitisTarihi;
	}

	public void setBitisTarihi(String bitisTarihi){
		this.bitisTarihi = bitisTarihi;
	}

	public String getEklemeTarihi(){
		return eklemeTarihi;
	}

	public void setEklemeTarihi(String eklemeTarihi){
		this.eklemeTarihi = eklemeTarihi;
	}

	public String getEkleyen(){
		return ekleyen;
	}

	public void setEkleyen(String ekleyen){
		this.ekleyen = ekleyen;
	}

	public String getSonGunlemeTarihi(){
		return sonGunlemeTarihi;
	}

	public void setSonGunlemeTarihi(String sonGunlemeTarihi){
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	public String getSonGunleyen(){
		return sonGunleyen;
	}

	public void setSonGunleyen(String sonGunleyen){
		this.sonGunleyen = sonGunleyen;
	}


	public IsyeriForm getIsyeri(){
		return isyeri;
	}

	public void setIsyeri(IsyeriForm isyeri){
		this.isyeri = isyeri;
	}

	public Long getIsverenSendikaId(){
		return isverenSendikaId;
	}

	public void setIsverenSendikaId(Long isverenSendikaId){
		this.isverenSendikaId = isverenSendikaId;
	}

	public String getAciklama(){
		return aciklama;
	}

	public void setAciklama(String aciklama){
		this.aciklama = aciklama;
	}

	public String getTaraf(){
		// A loaded workplace with an id takes precedence, and its unvan is returned. Otherwise the
		// employer union name joined into taraf is returned.
		if(this.isyeri != null && this.isyeri.getIsyeriId() != null){
			return isyeri.getUnvan();
		}
		return taraf;
	}

	public void setTaraf(String taraf){
		this.taraf = taraf;
	}

	public Integer getKalanGun(){
		if(this.kalanGun == null){
			// Computed once, as AgemUtils.daysBetween from the current date to the end date, and
			// then cached in the field.
			kalanGun = AgemUtils.daysBetween(AgemUtils.getDate(), this.getBitisTarihi());
		}
		// A negative count is kept in the cache but reported as null, so a contract past its end
		// shows no remaining days and gets no row style.
		if(kalanGun < 0){
			return null;
		}
		return kalanGun;
	}

	public String getYuzYirmiGun(){
		// Moves the end date by -119 days, so the result and the end date span 120 days counted
		// inclusively. It is recomputed on every call.
		yuzYirmiGun = AgemUtils.addDays(this.getBitisTarihi(), -119);
		return yuzYirmiGun;
	}

	@Override
	public String styleClass(){
		// With no basvuruId, 0 to 120 days left gives "gecikme" and 121 to 150 gives "uyari". For
		// example, 130 days left with basvuruId null gives "uyari", but the same row with a
		// basvuruId gives an empty class. Since getKalanGun never returns a negative, the >= 0
		// check holds whenever the value is non-null.
		if(this.getKalanGun() != null 
		&& this.getKalanGun() <= 120 
		&& this.getKalanGun() >= 0
		&& this.basvuruId == null){
			return "gecikme";
		}else if(this.getKalanGun() != null 
		&& this.getKalanGun() > 120 
		&& this.getKalanGun() <= 150
		&& this.basvuruId == null){
			return "uyari";
		}
		return "";
	}
	
	public String getValue(){
		return aciklama;
	}
	
	public String getInfo(){
		// String.valueOf and StringBuilder.append both write a null date as "null". For start S
		// and end E, the result is "S-E Tarihli Sözleşme " with a trailing space.
		return new StringBuilder(String.valueOf(this.baslangicTarihi))
			.append("-")
			.append(this.bitisTarihi).append(" Tarihli Sözleşme ").toString();
	}

	public String getKod1(){
		return kod1;
	}

	public String getKod2(){
		return kod2;
	}

	public void setKod1(String kod1){
		this.kod1 = kod1;
	}

	public void setKod2(String kod2){
		this.kod2 = kod2;
	}

	public String getKod(){
		// When an employer union is set, kod1 is returned as is. Otherwise kod1 and kod2 are
		// formatted with IsyeriForm's SGK numeric flags and lengths through
		// AgemUtils.getFormatedString.
		if(this.getIsverenSendikaId() != null){
			return this.getKod1();
		}
		return AgemUtils.getFormatedString(this, new String[]{"kod1", "kod2"}, IsyeriForm.SGK_KISA_PROPS_NUMERIC, IsyeriForm.SGK_KISA_PROP_LENGTHS);
	}

	public String getSube(){
		return sube;
	}

	public void setSube(String sube){
		this.sube = sube;
	}

	public Long getBasvuruId(){
		return basvuruId;
	}

	public String getBasvuruTarihi(){
		return basvuruTarihi;
	}

	public void setBasvuruId(Long basvuruId){
		this.basvuruId = basvuruId;
	}

	public void setBasvuruTarihi(String basvuruTarihi){
		this.basvuruTarihi = basvuruTarihi;
	}
}
