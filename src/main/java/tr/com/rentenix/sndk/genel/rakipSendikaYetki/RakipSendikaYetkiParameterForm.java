/*
 * Search form for the S_RAKIP_SENDIKA_YETKI list screen: its annotated fields act as filters on
 * the query declared in @DBParameterObject, whose rows come back as RakipSendikaYetkiForm objects.
 * The query left-joins s_isveren_sendika so records with no employer union still appear, and
 * COALESCE puts BAĞIMSIZ where the code is missing. order="1" names the first select column, the
 * record id.
 */
package tr.com.rentenix.sndk.genel.rakipSendikaYetki;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

//@formatter:off
/**
 * <code>RakipSendikaYetkiParameterForm</code> is form to list table <b>S_RAKIP_SENDIKA_YETKI</b>
 * a collection of <code>RakipSendikaYetkiForm</code> via service
 */
@DBParameterObject(query="select " + 
		"\tRSY.RAKIP_SENDIKA_YETKI_ID," + 
		"\tRSY.UNVAN, " + 
		"\tRSY.RAKIP_SENDIKA_ID," + 
		"\tRSY.ISCI_SAYISI," + 
		"\tRSY.UYE_SAYISI," + 
		"\tto_char(RSY.EKLEME_TARIHI, 'dd/mm/yyyy') as EKLEME_TARIHI," + 
		"\tRSY.EKLEYEN," + 
		"\tto_char(RSY.SON_GUNLEME_TARIHI, 'dd/mm/yyyy') as SON_GUNLEME_TARIHI," + 
		"\tRSY.SON_GUNLEYEN," + 
		"\tto_char(RSY.YETKI_TESPIT_TARIHI, 'dd/mm/yyyy') as YETKI_TESPIT_TARIHI," + 
		"\tto_char(RSY.YETKI_BELGESI_TARIHI, 'dd/mm/yyyy') as YETKI_BELGESI_TARIHI," + 
		"\tRSY.ACIKLAMA," + 
		"    RSY.YENI_ORGUTLENME," + 
		"   RSY.ISLETME," + 
		"   RSY.ISV_SENDIKASI," + 
		"    COALESCE(isv.kod,'BAĞIMSIZ')" + 
		"   from S_RAKIP_SENDIKA_YETKI RSY" + 
		"   left join s_isveren_sendika isv on (isv.isveren_sendika_id = RSY.ISV_SENDIKASI)", 
		order="1", resultClass=RakipSendikaYetkiForm.class )
public class RakipSendikaYetkiParameterForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -8279009060980343255L;
	
	/**
	 * Filter columns are named through the query's RSY alias. Both id filters are hidden inputs.
	 */
	@DBParameterAttribute(columnName="RSY.RAKIP_SENDIKA_YETKI_ID")
	@FormAttribute(label="Rakip Sendika Yetki Id", htmlType=InputTypeEnum.HIDDEN, newLine=true, labelWidth=120, width=200)
	private Long rakipSendikaYetkiIdParam;
	@DBParameterAttribute(columnName="RSY.RAKIP_SENDIKA_ID")
	@FormAttribute(label="Rakip Sendika Id", htmlType=InputTypeEnum.HIDDEN, newLine=true, labelWidth=120, width=200)
	private Long rakipSendikaIdParam;
	//ISVEREN_SENDIKA_ID
	@DBParameterAttribute(columnName="ISV_SENDIKASI")
	@FormAttribute(label="İşveren Sendikası", htmlType=InputTypeEnum.SELECT, newLine=true, labelWidth=120, width=120, selectBoxContent="C_SESSION_ISVEREN_SENDIKA_LIST")
	private String isvSendikasiParam;
	
	/**
	 * Free-text title filter that sends the typed text as unvanParam. Its acUrl names
	 * prepareIsyeriUrl with a function: prefix, instead of the fixed path the edit form uses.
	 */
	@DBParameterAttribute(columnName="RSY.UNVAN")
	@FormAttribute(label="İşyeri Ünvanı", maxlength=255, labelWidth=120, width=200, newLine=true, 
		acParameterName="unvanParam", acUrl="function:prepareIsyeriUrl")
	private String unvanParam;
	
	
	/**
	 * A search form has no record of its own, so it reports no id, and setId below ignores any
	 * value.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new RakipSendikaYetkiParameterForm();
	}

	@Override
	public void setId(Object id) {
	}
	
	/**
	 * Shared by all instances: Listele submits the filters to the list action, and Temizle calls
	 * AgemForm.reset with the search action.
	 */
	private static Collection<Button> BUTTONS;
	static {
		BUTTONS = new ArrayList<Button>();
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelRakipSendikaYetkiParameterForm')", "genel/rakipSendikaYetki/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelRakipSendikaYetkiParameterForm')", "genel/rakipSendikaYetki/search"));
	}
	/**
	 * Offers the same two buttons whatever the filter values, unlike the edit form, which switches
	 * on its id.
	 */
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getRakipSendikaYetkiIdParam() {
		return rakipSendikaYetkiIdParam;
	}

	public void setRakipSendikaYetkiIdParam(Long rakipSendikaYetkiIdParam) {
		this.rakipSendikaYetkiIdParam = rakipSendikaYetkiIdParam;
	}

	public Long getRakipSendikaIdParam() {
		return rakipSendikaIdParam;
	}

	public void setRakipSendikaIdParam(Long rakipSendikaIdParam) {
		this.rakipSendikaIdParam = rakipSendikaIdParam;
	}
	
	public void setIsvSendikasiParam(String isvSendikasiParam) {
		this.isvSendikasiParam = isvSendikasiParam;
	}

	public String getIsvSendikasiParam() {
		return isvSendikasiParam;
	}

	public void setUnvanParam(String unvanParam) {
		this.unvanParam = unvanParam;
	}

	public String getUnvanParam() {
		return unvanParam;
	}
}
