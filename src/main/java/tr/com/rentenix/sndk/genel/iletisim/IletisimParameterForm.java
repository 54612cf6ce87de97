/*
 * Defines the search criteria for contact records. Its annotations pair each filter field with a
 * column of a query on S_ILETISIM, which left-joins the district and province tables. Each result
 * row comes back as an IletisimForm with IlceForm and IlForm sub-results attached under "ilce" and
 * "ilce.ili". Two nested sub-parameter forms, ilce and ill, carry filters for those joined tables.
 * reset replaces both before the superclass reset runs. The search form always offers the same two
 * buttons: list and clear.
 */
package tr.com.rentenix.sndk.genel.iletisim;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.anotations.DBSubParameterForm;
import tr.com.rentenix.sndk.genel.il.IlForm;
import tr.com.rentenix.sndk.genel.il.IlParameterForm;
import tr.com.rentenix.sndk.genel.ilce.IlceForm;
import tr.com.rentenix.sndk.genel.ilce.IlceParameterForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The select list order matters: subResultOrder points into it, so sub-results start at the ILCE
 * columns (1-based position 19 onward) and the IL columns (22 onward); adding or removing a column
 * before them shifts both offsets.
 */
@DBParameterObject(query="select " + 
		"\tILETISIM.ILETISIM_ID," + 
		"\tILETISIM.IL_KODU," + 
		"\tILETISIM.ILCE_KODU," + 
		"\tILETISIM.POSTA_KODU," + 
		"\tILETISIM.ADRES1," + 
		"\tILETISIM.ADRES2," + 
		"\tILETISIM.TEL," + 
		"\tILETISIM.CEP," + 
		"\tILETISIM.FAKS," + 
		"\tILETISIM.EPOSTA," + 
		"\tILETISIM.WEB," + 
		"\tILETISIM.ACIKLAMA," + 
		"\tto_char(ILETISIM.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," + 
		"\tILETISIM.EKLEYEN," + 
		"\tto_char(ILETISIM.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," + 
		"\tILETISIM.SON_GUNLEYEN," + 
		"\tILETISIM.ILETISIM_TIPI," + 
		"\tILETISIM.GMAP_LINK," + 
		"\tILCE.IL_KODU," + 
		"\tILCE.ILCE_KODU," + 
		"\tILCE.ILCE_ADI,"
		+ "   IL.IL_KODU,"
		+ "   IL.IL_ADI"
		+ "  from S_ILETISIM ILETISIM "
		+ " left outer join X_ILCE ILCE on (ILETISIM.ILCE_KODU = ILCE.ILCE_KODU and ILETISIM.IL_KODU = ILCE.IL_KODU)"
		+ " left outer join X_IL IL on (ILETISIM.IL_KODU = IL.IL_KODU)", order="1",
		resultClass=IletisimForm.class, 
		subResultClass={IlceForm.class, IlForm.class}, 
		subResultOrder={19, 22},
		subResultProperty={"ilce", "ilce.ili"})
public class IletisimParameterForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = 3326069527027967333L;

	// A search form carries no record key, so getId always yields null and setId below discards
	// whatever it is given.
	@Override
	public Object getId() {
		return null;
	}

	// The new instance has every filter null, and its ilce and ill sub-forms also stay null until
	// reset is called on it.
	@Override
	public AgemForm renew() {
		return new IletisimParameterForm();
	}

	@Override
	public void setId(Object id) {
	}
	
	// Every instance returns this one static collection from buttonList, so anything added to or
	// removed from the returned collection changes the buttons of every form.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		// Both button scripts name the form by the literal 'genelIletisimParameterForm', so
		// renaming the form means editing these strings as well.
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelIletisimParameterForm')", "genel/iletisim/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelIletisimParameterForm')", "genel/iletisim/search"));
	};
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	
	// The numeric filters here and below give no compare or format attribute, unlike the text
	// filters further down.
	@DBParameterAttribute(columnName = "ILETISIM.ILETISIM_ID")
	@FormAttribute(label="Iletisim Id", htmlType=InputTypeEnum.HIDDEN)
	private Long iletisimIdParam;
	
	@DBParameterAttribute(columnName = "ILETISIM.IL_KODU")
	@FormAttribute(label="Il Kodu", htmlType=InputTypeEnum.INTEGER, maxlength=22)
	private Long ilKoduParam;
	
	@DBParameterAttribute(columnName = "ILETISIM.ILCE_KODU")
	@FormAttribute(label="Ilce Kodu", htmlType=InputTypeEnum.INTEGER, maxlength=22)
	private Long ilceKoduParam;
	
	// With compare="like" and format "$||'%'", a percent sign is appended to the entered value,
	// which makes this a prefix match: entering "34" matches postal codes such as "34710". Every
	// text filter below uses the same pattern.
	@DBParameterAttribute(columnName = "ILETISIM.POSTA_KODU", compare="like", format="$||'%'")
	@FormAttribute(label="Posta Kodu", htmlType=InputTypeEnum.TEXT, maxlength=5)
	private String postaKoduParam;
	
	@DBParameterAttribute(columnName = "ILETISIM.ADRES1", compare="like", format="$||'%'")
	@FormAttribute(label="Adres1", htmlType=InputTypeEnum.TEXT, maxlength=255)
	private String adres1Param;
	
	@DBParameterAttribute(columnName = "ILETISIM.ADRES2", compare="like", format="$||'%'")
	@FormAttribute(label="Adres2", htmlType=InputTypeEnum.TEXT, maxlength=255)
	private String adres2Param;
	
	@DBParameterAttribute(columnName = "ILETISIM.TEL", compare="like", format="$||'%'")
	@FormAttribute(label="Tel", htmlType=InputTypeEnum.TEXT, maxlength=255)
	private String telParam;
	
	@DBParameterAttribute(columnName = "ILETISIM.CEP", compare="like", format="$||'%'")
	@FormAttribute(label="Cep", htmlType=InputTypeEnum.TEXT, maxlength=255)
	private String cepParam;
	
	@DBParameterAttribute(columnName = "ILETISIM.FAKS", compare="like", format="$||'%'")
	@FormAttribute(label="Faks", htmlType=InputTypeEnum.TEXT, maxlength=255)
	private String faksParam;
	
	@DBParameterAttribute(columnName = "ILETISIM.EPOSTA", compare="like", format="$||'%'")
	@FormAttribute(label="Eposta", htmlType=InputTypeEnum.TEXT, maxlength=255)
	private String epostaParam;
	
	@DBParameterAttribute(columnName = "ILETISIM.WEB", compare="like", format="$||'%'")
	@FormAttribute(label="Web", htmlType=InputTypeEnum.TEXT, maxlength=255)
	private String webParam;
	
	@DBParameterAttribute(columnName = "ILETISIM.ACIKLAMA", compare="like", format="$||'%'")
	@FormAttribute(label="Aciklama", htmlType=InputTypeEnum.TEXT, maxlength=255)
	private String aciklamaParam;
	
	
	// The contact type filter is also a prefix match, but its input is limited to 20 characters
	// instead of 255.
	@DBParameterAttribute(columnName = "ILETISIM.ILETISIM_TIPI", compare="like", format="$||'%'")
	@FormAttribute(label="Iletisim Tipi", htmlType=InputTypeEnum.TEXT, maxlength=20)
	private String iletisimTipiParam;
	

	
	
	public Long getIletisimIdParam() {
		return iletisimIdParam;
	}

	public void setIletisimIdParam(Long iletisimIdParam) {
		this.iletisimIdParam = iletisimIdParam;
	}

	
	
	public Long getIlKoduParam() {
		return ilKoduParam;
	}

	public void setIlKoduParam(Long ilKoduParam) {
		this.ilKoduParam = ilKoduParam;
	}

	
	
	public Long getIlceKoduParam() {
		return ilceKoduParam;
	}

	public void setIlceKoduParam(Long ilceKoduParam) {
		this.ilceKoduParam = ilceKoduParam;
	}

	
	
	public String getPostaKoduParam() {
		return postaKoduParam;
	}

	public void setPostaKoduParam(String postaKoduParam) {
		this.postaKoduParam = postaKoduParam;
	}

	
	
	public String getAdres1Param() {
		return adres1Param;
	}

	public void setAdres1Param(String adres1Param) {
		this.adres1Param = adres1Param;
	}

	
	
	public String getAdres2Param() {
		return adres2Param;
	}

	public void setAdres2Param(String adres2Param) {
		this.adres2Param = adres2Param;
	}

	
	
	public String getTelParam() {
		return telParam;
	}

	public void setTelParam(String telParam) {
		this.telParam = telParam;
	}

	
	
	public String getCepParam() {
		return cepParam;
	}

	public void setCepParam(String cepParam) {
		this.cepParam = cepParam;
	}

	
	
	public String getFaksParam() {
		return faksParam;
	}

	public void setFaksParam(String faksParam) {
		this.faksParam = faksParam;
	}

	
	
	public String getEpostaParam() {
		return epostaParam;
	}

	public void setEpostaParam(String epostaParam) {
		this.epostaParam = epostaParam;
	}

	
	
	public String getWebParam() {
		return webParam;
	}

	public void setWebParam(String webParam) {
		this.webParam = webParam;
	}

	
	
	public String getAciklamaParam() {
		return aciklamaParam;
	}

	public void setAciklamaParam(String aciklamaParam) {
		this.aciklamaParam = aciklamaParam;
	}

	
	
	public String getIletisimTipiParam() {
		return iletisimTipiParam;
	}

	public void setIletisimTipiParam(String iletisimTipiParam) {
		this.iletisimTipiParam = iletisimTipiParam;
	}

	// Fresh sub-forms mean a reset form never keeps district or province filters from an earlier
	// request, and getIlce and getIll are non-null afterwards.
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		ilce = new IlceParameterForm();
		ill = new IlParameterForm();
		super.reset(mapping, request);
	}
	
	// Nested filter form for the joined district rows. reset replaces it with a new, empty
	// instance.
	@DBSubParameterForm
	private IlceParameterForm ilce;

	public IlceParameterForm getIlce() {
		return ilce;
	}

	public void setIlce(IlceParameterForm ilce) {
		this.ilce = ilce;
	}

	// Bound as the property ill; filters of the province sub-form go into this query through the IL alias.
	@DBSubParameterForm
	private IlParameterForm ill;

	public IlParameterForm getIll() {
		return ill;
	}

	public void setIll(IlParameterForm ill) {
		this.ill = ill;
	}
}
