/*
 * Holds the month and year of a dues period, a single id, three text flags and a list of ids that
 * the service fills in, and shares one fixed pair of action buttons among all instances. The
 * service treats yeniden, count and log as switches by comparing each to "true", so any other
 * value, null included, counts as off.
 */
package tr.com.rentenix.sndk.genel.aidatDonem;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageValidationForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class AidatDonemForm extends JsonMessageValidationForm implements FormWithButton{

	private static final long serialVersionUID = -5890291583195261239L;
	
	private Long id;
	
	@FormAttribute(label = "Dönem Ay", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_AYLAR", maxlength = 2, labelWidth=80,width = 100, mandatory = true)
	private Integer donemAy;

	@FormAttribute(label = "Dönem Yıl", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_YILLAR",  maxlength = 4,  newLine = true, labelWidth=80, width = 100, mandatory = true)
	private Integer donemYil;

	/**
	 * Each of these is on only when it equals "true"; the service checks count before log.
	 */
	private String yeniden;
	private String count;
	private String log;
	
	/**
	 * Filled by the service with workplace ids, or with dues ids when yeniden is on.
	 */
	private Collection<Long> idler;
	
	/**
	 * @return returns id
	 */
	public Object getId() {
		return id;
	}

	@Override
	public AgemForm renew() {
		// Returns a blank form, so no period, id or flag carries over.
		return new AidatDonemForm();
	}

	/**
	 * @param id sets id
	 */
	public void setId(Object id) {
		// Converts through toString, so a Long, an Integer or a numeric string all end up as a
		// Long; text that is not a number throws NumberFormatException.
		if (id == null)
			this.id = null;
		else
			this.id = new Long(id.toString());
	}

	/**
	 * Buttons
	 */
	private static Collection<Button> BUTTONS;

	static {
		// Built once when the class loads; buttonList hands this same collection to every form.
		BUTTONS = new ArrayList<Button>();				
		BUTTONS.add(new Button("donemOlusturBtn", "Dönem Oluştur", "donemOlustur()"));
		BUTTONS.add(new Button("yenidenOlusturBtn", "Dönem Güncelle", "yenidenOlustur()"));
	}
	
	/**
	 * @return the buttonList
	 */
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Integer getDonemAy() {
		return donemAy;
	}

	public Integer getDonemYil() {
		return donemYil;
	}

	public void setDonemAy(Integer donemAy) {
		this.donemAy = donemAy;
	}

	public void setDonemYil(Integer donemYil) {
		this.donemYil = donemYil;
	}

	public String getYeniden() {
		return yeniden;
	}

	public void setYeniden(String yeniden) {
		this.yeniden = yeniden;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public Collection<Long> getIdler() {
		return idler;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIdler(Collection<Long> idler) {
		this.idler = idler;
	}

}
