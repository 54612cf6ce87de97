/*
 * Holds the filter values for the workplace ÇSGB difference list and turns them into query
 * conditions. The class annotation leaves the base query empty and takes the SQL from
 * IsyeriCsgbAnalizDynQuery. Generated conditions go in at the $CONDITION$ marker, and each result
 * row is mapped to IsyeriCsgbAnalizSatirForm. Fields marked with DBParameterAttribute become
 * conditions on the aliases i, isy, ic and c, which the dynamic query has to define; fields with
 * only FormAttribute are screen inputs. Two values are derived rather than typed:
 * fazlaCalisanlarIsletme comes from isletme and listeTurParam, and the report header comes from
 * the selected workplace record.
 */
package tr.com.rentenix.sndk.genel.isyeriCsgbAnaliz;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(query="", conditionPlaceIndicator = "$CONDITION$", conditionStartWith = DBParameterObject.ConditionStartTypeEnum.EMPTY, 
dynamicQueryString = IsyeriCsgbAnalizDynQuery.class, resultClass = IsyeriCsgbAnalizSatirForm.class)
public class IsyeriCsgbAnalizParameterForm extends AsyaExcelListeProp implements FormWithButton {

	private static final long serialVersionUID = -5919542884782634111L;

	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, attributes = " noClear='1' ")
	private String listeTurParam;
	
	@DBParameterAttribute(columnName="i.isyeri_id")
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN, attributes = " noClear='1' ")
	private Long isyeriIdParam;

	
	/**
	 * The column and compare are empty, so the format is the whole condition. It keeps a row only
	 * when workplace i is not linked to isy, where linked means they share a merkez_id, one is the
	 * other's merkez, or they are the same workplace. Ticking the box therefore hides rows whose
	 * two workplaces belong to the same business.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format="not exists (select 1 from s_isyeri m "+
			"inner join s_isyeri bgl on (bgl.merkez_id = m.merkez_id or bgl.isyeri_id = m.merkez_id or m.isyeri_id = bgl.isyeri_id or m.isyeri_id = bgl.merkez_id) "+
			"where m.isyeri_id = i.isyeri_id and bgl.isyeri_id = isy.isyeri_id)")
	@FormAttribute(label = "Aynı işletme Olanları Gösterme", htmlType = InputTypeEnum.CHECK, 
		checkedValue="1", labelWidth=230, width=30,
		top = 60,	newLine =true)
	private String ayniIsletmeParam;
	
	/**
	 * Has no DBParameterAttribute, so it never becomes a column condition on its own.
	 */
	@FormAttribute(label="İşlem Tarihi",htmlType=InputTypeEnum.DATE,labelWidth=150,width=120,top=20,newLine = true)
	private String tarihParam;
	
	/**
	 * The coalesce makes a null UCRETSIZ_IZINDE compare as '0', so such employees match the '0'
	 * choice.
	 */
	@DBParameterAttribute(columnName="coalesce(c.UCRETSIZ_IZINDE,'0')")
	@FormAttribute(label="Raporlu/Ü.siz İzinli/Askı", htmlType = InputTypeEnum.SELECT, 
				selectBoxContent = "APP_EVET_HAYIR", 
				labelWidth = 120, width = 120,
				newLine =true )
	private String ucretsizIzindeParam;
	
	/**
	 * A null MEVSIMLIK_DAIMI compares as 'D', so such employees match the 'D' choice.
	 */
	@DBParameterAttribute(columnName="coalesce(c.MEVSIMLIK_DAIMI,'D')")
	@FormAttribute(label="Mevsimlik/Daimi", htmlType = InputTypeEnum.SELECT, 
				selectBoxContent = "APP_CALISAN_MEVSIMLIK_DAIMI", 
				labelWidth = 120, width = 120,
				newLine =true )
	private String mevsimlikDaimiParam;
	
	/**
	 * Two id lists tested with IN, one against i.isyeri_id and one against ic.isyeri_id. Neither
	 * has a form attribute, so they are set from code, not from the screen.
	 */
	@DBParameterAttribute(columnName = "i.isyeri_id", compare = "in", format="($)")
	private Long[] isyeriIdsParam;
	
	@DBParameterAttribute(columnName = "ic.isyeri_id", compare = "in", format="($)")
	private Long[] isyeriIdsParam2;
	
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private String isletme;
	
	/**
	 * The fallbacks differ (-1 and -2), so two workplaces with neither id never compare equal.
	 * Example: isy with merkez_id 10 and i with no merkez but isyeri_id 10 give 10 != 10, and that
	 * row is dropped. Only rows whose workplaces fall under different head ids remain.
	 */
	@DBParameterAttribute(columnName = "coalesce(isy.merkez_id, isy.isyeri_id, -1)", compare = "!=", format="coalesce(i.merkez_id, i.isyeri_id, -2)")
	private String fazlaCalisanlarIsletme;
	
	public Object getId() {
		return null;
	}

	/**
	 * Returns a fresh empty instance, so a renewed filter starts with every field null.
	 */
	public AgemForm renew() {
		return new IsyeriCsgbAnalizParameterForm();
	}

	public void setId(Object id) {

	}

	public String getListeTurParam() {
		return listeTurParam;
	}

	public void setListeTurParam(String listeTurParam) {
		this.listeTurParam = listeTurParam;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public String getAyniIsletmeParam() {
		return ayniIsletmeParam;
	}

	public void setAyniIsletmeParam(String ayniIsletmeParam) {
		this.ayniIsletmeParam = ayniIsletmeParam;
	}

	public String getTarihParam() {
		return tarihParam;
	}

	public void setTarihParam(String tarihParam) {
		this.tarihParam = tarihParam;
	}
	
	/**
	 * A single Filtrele button shared by every instance; the returned collection must not be
	 * modified.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		BUTTONS.add(new Button("paramButton","Filtrele", "islem()", "genel/isyeriCsgbAnaliz/list"));
	}
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public String getUcretsizIzindeParam() {
		return ucretsizIzindeParam;
	}

	public String getMevsimlikDaimiParam() {
		return mevsimlikDaimiParam;
	}

	public void setUcretsizIzindeParam(String ucretsizIzindeParam) {
		this.ucretsizIzindeParam = ucretsizIzindeParam;
	}

	public void setMevsimlikDaimiParam(String mevsimlikDaimiParam) {
		this.mevsimlikDaimiParam = mevsimlikDaimiParam;
	}

	public Long[] getIsyeriIdsParam() {
		return isyeriIdsParam;
	}

	public void setIsyeriIdsParam(Long[] isyeriIdsParam) {
		this.isyeriIdsParam = isyeriIdsParam;
	}

	public String getIsletme() {
		return isletme;
	}

	public void setIsletme(String isletme) {
		this.isletme = isletme;
	}

	public Long[] getIsyeriIdsParam2() {
		return isyeriIdsParam2;
	}

	public void setIsyeriIdsParam2(Long[] isyeriIdsParam2) {
		this.isyeriIdsParam2 = isyeriIdsParam2;
	}

	/**
	 * Ignores the stored field and derives the value. It returns "1" when isletme is "1" and
	 * listeTurParam is "1" or "2", and null otherwise. Example: isletme "1" with listeTurParam "3"
	 * gives null. Whatever is passed to the setter is never returned.
	 */
	public String getFazlaCalisanlarIsletme() {
		if("1".equals(isletme) && "1".equals(this.listeTurParam))
			return "1";
		if("1".equals(isletme) && "2".equals(this.listeTurParam))
			return "1";
		return null;
	}

	public void setFazlaCalisanlarIsletme(String fazlaCalisanlarIsletme) {
		this.fazlaCalisanlarIsletme = fazlaCalisanlarIsletme;
	}
	
	
	public String header(){ 
		return "İşyeri ÇSGB Fark Analizi";
	}
	
	/**
	 * For position 1 with a workplace selected, it loads that workplace by key and returns its
	 * title and short SGK number on two lines. Other positions, or no selection, fall back to the
	 * parent header.
	 */
	public String header(int pos) {
		if(pos==1 && !AgemUtils.isEmpty(getIsyeriIdParam())) {
			IsyeriForm isyeri = new IsyeriForm();
			isyeri.setIsyeriId(getIsyeriIdParam());
			isyeri = BDSelect.getInstance().selectByKey(isyeri);
			return new StringBuilder().append(isyeri.getUnvan()).append("\nSGK No: ").append(isyeri.getSgkKisaNo()).toString();
		}
		return super.header(pos);
	}

}
