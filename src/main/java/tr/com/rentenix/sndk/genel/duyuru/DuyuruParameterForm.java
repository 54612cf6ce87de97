/*
 * Search form for announcements. Its annotated query selects the S_DUYURU columns, with dates
 * formatted as text, newest tarih first, into DuyuruForm results. Each filled parameter field adds
 * one condition on its column. A title prefix, a start date and an end date can be combined. The
 * static button list offers listing and clearing.
 */
package tr.com.rentenix.sndk.genel.duyuru;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The select list follows the same sequence as the order values on DuyuruForm's list attributes,
 * from 1 to 10, ending with ILERIKI_TARIH and SUBE_SEC.
 */
@DBParameterObject(
		query="select \t" +
				"DUYURU.DUYURU_ID, \t" +
				"DUYURU.BASLIK,\t\t" +
				"DUYURU.ACIKLAMA, \t" +
				"to_char(DUYURU.TARIH, 'dd/mm/yyyy hh24:mi:ss'), \t" +
				"DUYURU.YAYINLA, \t" +
				"to_char(DUYURU.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss'), \t" +
				"DUYURU.EKLEYEN, \t" +
				"to_char(DUYURU.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss'), \t" +
				"DUYURU.SON_GUNLEYEN, \t" +
				"DUYURU.ILERIKI_TARIH,\t" +
				"DUYURU.SUBE_SEC \t" +
				"from S_DUYURU DUYURU",
		order=" duyuru.tarih desc",
		resultClass=DuyuruForm.class)
public class DuyuruParameterForm extends AsyaExcelListeProp implements FormWithButton {
	private static final long serialVersionUID = -5850356040761010940L;

	/**
	 * No compare or format is given, so this hidden filter uses the annotation's defaults.
	 */
	@DBParameterAttribute(columnName="DUYURU.DUYURU_ID")
	@FormAttribute(label="Duyuru Id", htmlType=InputTypeEnum.HIDDEN, newLine=true)
	private Long duyuruIdParam;
	
	/**
	 * Prefix match: "Ank" becomes like 'Ank'||'%', which finds titles that start with it.
	 */
	@DBParameterAttribute(columnName="DUYURU.BASLIK", compare = "like", format = "$||'%'")
	@FormAttribute(label="Başlık", htmlType=InputTypeEnum.TEXT, maxlength=255, newLine=true, width=200, labelWidth=120)
	private String baslikParam;
	
	/**
	 * Lower bound of the date range. The day is converted at midnight and compared with >=, so it
	 * is inclusive.
	 */
	@DBParameterAttribute(columnName="DUYURU.TARIH", format = "to_date($, 'dd/mm/yyyy')", compare = ">=")
	@FormAttribute(label="Duyuru Tarihi", htmlType=InputTypeEnum.DATE, width=100, labelWidth=120)
	private String tarihBasParam;
	
	/**
	 * Upper bound of the date range, inclusive: compared against midnight of the following day, so
	 * announcements later on the same day with a time part stay inside the range.
	 */
	@DBParameterAttribute(columnName="DUYURU.TARIH", format = "to_date($, 'dd/mm/yyyy') + 1", compare = "<")
	@FormAttribute(label="", htmlType=InputTypeEnum.DATE, newLine=true, width=100, labelWidth=120)
	private String tarihBitParam;
	

	/**
	 * A search form has no identity, so getId always returns null and setId ignores its argument.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new DuyuruParameterForm();
	}

	@Override
	public void setId(Object id) {
	}
	
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS.add(new Button("list", "Listele", "AgemWM.submit(null,'genelDuyuruParameterForm')", "genel/duyuru/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelDuyuruParameterForm')", "genel/duyuru/search"));
	}

	/* (non-Javadoc)
	 * @see tr.com.rentenix.tag.form.FormWithButton#buttonList()
	 */
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	/**
	 * @return the duyuruIdParam
	 */
	public Long getDuyuruIdParam() {
		return duyuruIdParam;
	}

	/**
	 * @param duyuruIdParam the duyuruIdParam to set
	 */
	public void setDuyuruIdParam(Long duyuruIdParam) {
		this.duyuruIdParam = duyuruIdParam;
	}

	/**
	 * @return the baslikParam
	 */
	public String getBaslikParam() {
		return baslikParam;
	}

	/**
	 * @param baslikParam the baslikParam to set
	 */
	public void setBaslikParam(String baslikParam) {
		this.baslikParam = baslikParam;
	}

	/**
	 * @return the tarihBasParam
	 */
	public String getTarihBasParam() {
		return tarihBasParam;
	}

	/**
	 * @param tarihBasParam the tarihBasParam to set
	 */
	public void setTarihBasParam(String tarihBasParam) {
		this.tarihBasParam = tarihBasParam;
	}

	/**
	 * @return the tarihBitParam
	 */
	public String getTarihBitParam() {
		return tarihBitParam;
	}

	/**
	 * @param tarihBitParam the tarihBitParam to set
	 */
	public void setTarihBitParam(String tarihBitParam) {
		this.tarihBitParam = tarihBitParam;
	}
	
	/**
	 * Supplies the title text "Duyuru" for the AsyaExcelListeProp base class.
	 */
	@Override
	public String header() {
		return "Duyuru";
	}
}
