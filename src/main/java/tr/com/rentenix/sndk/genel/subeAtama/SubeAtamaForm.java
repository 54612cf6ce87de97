/*
 * Carries one province's branch assignment between the edit screen and SubeAtamaService: the
 * province code and name, the chosen branch id, and three parallel string arrays posted back for
 * the province's districts. The province code doubles as the form id, and the single save button
 * submits the form keyed on that field. select fills ilKodu, ilAdi and sube, edit reads sube and
 * the district arrays, and the excel list fills ilKodu, ilAdi and subeAdi.
 */
package tr.com.rentenix.sndk.genel.subeAtama;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@SuppressWarnings("serial")
@DBObject(tableName = "X_IL")
public class  SubeAtamaForm extends AgemDefaultValidationForm implements FormWithButton{
	
	private static final long serialVersionUID = -4654384501888809666L;
	
	
	/**
	 * The order values 1 to 3 on ilKodu, ilAdi and subeAdi follow the first three columns of the
	 * list query in SubeAtamaParameterForm, where the third is the branch name or 'MERKEZ'.
	 */
	@DBListResultAttribute(order=1)
	@FormAttribute(label="İl Kodu",htmlType = InputTypeEnum.HIDDEN)
	private Long ilKodu;
	
	@DBListResultAttribute(order=2)
	@FormAttribute(label="İl Adı",htmlType = InputTypeEnum.STATIC, labelWidth = 120, width = 200, newLine = true )
	private String  ilAdi;
	
	//form set edilen
	@FormAttribute(label="Şube",propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", labelWidth = 120, width = 240, newLine = true)
	private Long  sube;
	
	@DBListResultAttribute(order=3)
	private String subeAdi;
	
	/**
	 * Index i of ilceKodu, ilceSube and ilceAdi describes the same district, and edit parses
	 * ilceKodu[i] and ilceSube[i] as Long, so each entry must be numeric.
	 */
	private String[] ilceKodu;
	private String[] ilceSube;
	private String[] ilceAdi;
	
	@Override
	public Object getId() {
		return ilKodu;
	}

	@Override
	public AgemForm renew() {
		return new SubeAtamaForm();
	}

	@Override
	public void setId(Object id) {		
		if(id == null){
			ilKodu = null;
		}else{
			// The id is parsed from its string form, so a non-numeric id makes new Long throw
			// NumberFormatException.
			ilKodu = new Long(id.toString());
		}
	}
	
	/**
	 * One collection is shared by every instance: buttonList returns this same static list, filled
	 * once by the static block.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS
				.add(new Button(
						"kaydetBtn",
						"Kaydet",
						"AgemWM.submit('ilKodu', 'genelSubeAtamaForm')",
						"genel/subeAtama/add"));

	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	
	public Long getIlKodu() {
		return ilKodu;
	}
	public void setIlKodu(Long ilKodu) {
		this.ilKodu = ilKodu;
	}
	public String getIlAdi() {
		return ilAdi;
	}
	public void setIlAdi(String ilAdi) {
		this.ilAdi = ilAdi;
	}
	public Long getSube() {
		return sube;
	}
	public void setSube(Long sube) {
		this.sube = sube;
	}
	public String[] getIlceKodu() {
		return ilceKodu;
	}
	public void setIlceKodu(String[] ilceKodu) {
		this.ilceKodu = ilceKodu;
	}
	public String[] getIlceSube() {
		return ilceSube;
	}
	public void setIlceSube(String[] ilceSube) {
		this.ilceSube = ilceSube;
	}
	public String[] getIlceAdi() {
		return ilceAdi;
	}
	public void setIlceAdi(String[] ilceAdi) {
		this.ilceAdi = ilceAdi;
	}
	public String getSubeAdi() {
		return subeAdi;
	}
	public void setSubeAdi(String subeAdi) {
		this.subeAdi = subeAdi;
	}
	
}
