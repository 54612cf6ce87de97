/*
 * Backs the workplace ÇSGB comparison screen. It carries six read-only counters, one for each
 * category of matched or unmatched records, and the workplace id as a hidden field. It also
 * decides which action buttons the screen shows. The counters arrive through the setters and are
 * only displayed; nothing here computes them. Button choice depends on the request parameter liste
 * and the isletme flag, both read when buttonList is called, so the flag must be set before the
 * framework asks for buttons.
 */
package tr.com.rentenix.sndk.genel.isyeriCsgbAnaliz;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class IsyeriCsgbAnalizForm extends AgemForm implements FormWithButton{

	private static final long serialVersionUID = -7784041820370729518L;
	
	/**
	 * Hidden field, so the workplace id survives a round trip through the page without being
	 * shown.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;
	
	/**
	 * Each counter label wraps its text in a span with its own id, from tur0 to tur5. The ids do
	 * not follow field order: the union member surplus is tur3 and the ÇSGB worker surplus is
	 * tur2. A counter's id therefore cannot be derived from its position.
	 */
	@FormAttribute(label = "<span id='tur0'>Eşleşen Kayıtlar</span>", htmlType = InputTypeEnum.INTEGER, maxlength = 15,labelWidth=150, width=80, readonly =true, newLine =true)
	private Long eslesenKayitSayisi;
	
	@FormAttribute(label = "<span id='tur1'>Sendika Fazlası Çalışanlar</span>", htmlType = InputTypeEnum.INTEGER, maxlength = 15,labelWidth=150, width=80, readonly =true, newLine =true)
	private Long sendikaFazlaCalisanSayisi;
	
	@FormAttribute(label = "<span id='tur3'>Sendika Fazlası Üyeler</span>", htmlType = InputTypeEnum.INTEGER, maxlength = 15,labelWidth=150, width=80, readonly =true, newLine =true)
	private Long sendikaFazlaUyeSayisi;
	
	@FormAttribute(label = "<span id='tur2'>ÇSGB Fazlası Çalışanlar</span>", htmlType = InputTypeEnum.INTEGER, maxlength = 15,labelWidth=150, width=80, readonly =true, newLine =true)
	private Long csgbFazlaCalisanSayisi;
	
	@FormAttribute(label = "<span id='tur4'>ÇSGB Fazlası Üyeler</span>", htmlType = InputTypeEnum.INTEGER, maxlength = 15,labelWidth=150, width=80, readonly =true, newLine =true)
	private Long csgbFazlaUyeSayisi;
	
	@FormAttribute(label = "<span id='tur5'>Nakil Olan Çalışanlar</span>", htmlType = InputTypeEnum.INTEGER, maxlength = 15,labelWidth=150, width=80, readonly =true, newLine =true)
	private Long nakilOlanCalisanSayisi;
	
	/**
	 * Picks the Listele variant in buttonList. It defaults to false, so a form that never calls
	 * setIsletme gets the listele(false) buttons.
	 */
	private boolean isletme = false;
	
	public Object getId() {
		return null;
	}

	public void setId(Object id) {

	}

	public AgemForm renew() {
		return null;
	}

	public Long getEslesenKayitSayisi() {
		return eslesenKayitSayisi;
	}

	public Long getSendikaFazlaCalisanSayisi() {
		return sendikaFazlaCalisanSayisi;
	}

	public Long getSendikaFazlaUyeSayisi() {
		return sendikaFazlaUyeSayisi;
	}

	public Long getCsgbFazlaCalisanSayisi() {
		return csgbFazlaCalisanSayisi;
	}

	public Long getCsgbFazlaUyeSayisi() {
		return csgbFazlaUyeSayisi;
	}

	public void setEslesenKayitSayisi(Long eslesenKayitSayisi) {
		this.eslesenKayitSayisi = eslesenKayitSayisi;
	}

	public void setSendikaFazlaCalisanSayisi(Long sendikaFazlaCalisanSayisi) {
		this.sendikaFazlaCalisanSayisi = sendikaFazlaCalisanSayisi;
	}

	public void setSendikaFazlaUyeSayisi(Long sendikaFazlaUyeSayisi) {
		this.sendikaFazlaUyeSayisi = sendikaFazlaUyeSayisi;
	}

	public void setCsgbFazlaCalisanSayisi(Long csgbFazlaCalisanSayisi) {
		this.csgbFazlaCalisanSayisi = csgbFazlaCalisanSayisi;
	}

	public void setCsgbFazlaUyeSayisi(Long csgbFazlaUyeSayisi) {
		this.csgbFazlaUyeSayisi = csgbFazlaUyeSayisi;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}
	
	/**
	 * Three fixed button sets, built once in the static block and shared by every instance.
	 * buttonList hands out these same collections, so callers must not add to or remove from them.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	private static Collection<Button> BUTTONS_ISLETME ;
	
	private static Collection<Button> BUTTONS_YENILE ;
	
	static {
		BUTTONS.add(new Button("Yenile", "Yenile", "guncelle()", "genel/isyeriCsgbAnaliz/edit"));
		BUTTONS.add(new Button("Listele", "Listele", "listele(false)", "genel/isyeriCsgbAnaliz/main"));
		
		BUTTONS_ISLETME = new ArrayList<Button>();
		BUTTONS_ISLETME.add(new Button("Yenile", "Yenile", "guncelle()", "genel/isyeriCsgbAnaliz/edit"));
		BUTTONS_ISLETME.add(new Button("Listele", "Listele", "listele(true)", "genel/isyeriCsgbAnaliz/main"));
		
		BUTTONS_YENILE = new ArrayList<Button>();
		BUTTONS_YENILE.add(new Button("Yenile", "Yenile", "guncelle()", "genel/isyeriCsgbAnaliz/edit"));
	}
	/**
	 * The checks run in order, and liste equal to "1" wins over isletme, returning only the Yenile
	 * button. Otherwise isletme true gives a Listele button calling listele(true), and anything
	 * else, including a missing liste parameter, gives listele(false). Example: liste "1" with
	 * isletme true still yields the single-button set.
	 */
	public Collection<Button> buttonList() {
		if("1".equals(AgemUtils.getRequestParameter("liste"))){
			return BUTTONS_YENILE;
		}
		if(isletme){
			return BUTTONS_ISLETME;
		}
		return BUTTONS;
	}

	public boolean isIsletme() {
		return isletme;
	}

	public void setIsletme(boolean isletme) {
		this.isletme = isletme;
	}

	public Long getNakilOlanCalisanSayisi() {
		return nakilOlanCalisanSayisi;
	}

	public void setNakilOlanCalisanSayisi(Long nakilOlanCalisanSayisi) {
		this.nakilOlanCalisanSayisi = nakilOlanCalisanSayisi;
	} 
	

}
