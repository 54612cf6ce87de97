/*
 * Backs a role editing screen whose inputs are generated from the FormAttribute annotations: role
 * choice, name, parent, path, order, kind and four permission levels. Each level (okuma,
 * degistirme, tumu, yetkili) has a checkbox, an array of chosen actions, an array of user-type ids
 * and free text for further actions, which its getter reduces to a comma-separated list. rolId is
 * the form key through getId and setId, and buttonList gives the screen a shared Kaydet and Sil
 * button pair.
 */
package tr.com.rentenix.authorization.sihirbaz;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class SihirbazForm extends AgemForm implements FormWithButton{

	private static final long serialVersionUID = -4791161652729915981L;


	/**
	 * Lists roles of tur 1 or 9; top-level roles read "sira. tanim", while child roles are
	 * indented by two non-breaking spaces and show xx for a missing sira. Sorting is by a text
	 * key: a top-level role with sira 2 sorts as "2000", its child with sira 1 as "21" and a child
	 * without sira as "2999", so children follow their parent. The empty entry is labelled "Yeni
	 * Rol".
	 */
	@FormAttribute(
        label="Rol",
        htmlType=InputTypeEnum.SELECT,
        selectBoxSQL="select rol_id, case when ust_rol_id is null then coalesce(sira,'')||'. '||tanim else '&nbsp;&nbsp;'||coalesce(sira,'xx')||'. '||tanim end  as v "+
        "        from x_rol r "+
        "      where tur in ('1','9') "+
        "      order by case "+
        "               when ust_rol_id is null "+
        "               then sira || '000' "+
        "               else (select coalesce(sira,'000') from x_rol u where u.rol_id = r.ust_rol_id) || coalesce(r.sira,'999') "+
        "               end",
        selectBoxEmptyText="Yeni Rol",
        labelWidth=50, newLine=false, width=200
	)
    private Long rolId;

    /**
     * Role name, required and at most 255 characters.
     */
    @FormAttribute(
        label="Tan\u0131m",
        htmlType=InputTypeEnum.TEXT,
        maxlength=255,
        labelWidth=50, width=200, newLine=true, mandatory=true
    )
    private String rol;

    /**
     * Only top-level roles of tur 1 or 9 are offered, so this list never proposes a child role as
     * parent.
     */
    @FormAttribute(
        label="\u00dcst Rol",
        htmlType=InputTypeEnum.SELECT,
        selectBoxSQL="select rol_id, coalesce(sira,'')||'. '||tanim as v "+ 
        "        from x_rol r "+
        "      where tur in ('1','9') and r.ust_rol_id is null "+
        "      order by sira",
        labelWidth=50, newLine=false, width=200
    )
    private Long ustRolId;

    @FormAttribute(
            label="Path",
            htmlType=InputTypeEnum.TEXT,
            maxlength=255,
            labelWidth=50, width=200, newLine=true
        )
        private String base;
    
    /**
     * Kept as a String though rendered as an integer input of at most three digits.
     */
    @FormAttribute(
            label="S\u0131ra",
            htmlType=InputTypeEnum.INTEGER,
            maxlength=3,
            labelWidth=50, width=200
        )
        private String sira;
    
    /**
     * Rendered hidden, so the user does not edit it directly.
     */
    @FormAttribute(
            label="T\u00fcr",
            htmlType=InputTypeEnum.HIDDEN,
            maxlength=255,
            labelWidth=120, width=200
        )
        private String tur;


    
    

    /**
     * Checked value is 1; the onchange handler calls toogle with the level name, the same pattern
     * the next three checkboxes follow with degistirme, tumu and yetkili.
     */
    @FormAttribute(
            label="Okuma",
            htmlType=InputTypeEnum.CHECK,
            checkedValue = "1",
            attributes="onchange='toogle(\"okuma\")'",
            labelWidth=100,width=20,newLine=false
    )
    private Long okuma;
    
    @FormAttribute(
            label="De\u011fi\u015ftirme",
            htmlType=InputTypeEnum.CHECK,
            checkedValue = "1",
            attributes="onchange='toogle(\"degistirme\")'",
            labelWidth=100,width=20,newLine=false
    )
    private Long degistirme;
    
    @FormAttribute(
            label="T\u00fcm\u00fc",
            htmlType=InputTypeEnum.CHECK,
            checkedValue = "1",
            attributes="onchange='toogle(\"tumu\")'",
            labelWidth=100,width=20,newLine=false
    )
    private Long tumu;

    /**
     * Labelled Süper, but its onchange passes yetkili, not the label.
     */
    @FormAttribute(
            label="S\u00fcper",
            htmlType=InputTypeEnum.CHECK,
            checkedValue = "1",
            attributes="onchange='toogle(\"yetkili\")'",
            labelWidth=100,width=20,newLine=false
    )
    private Long yetkili;
    
    /**
     * None of the twelve level fields below has a FormAttribute; each level keeps chosen action
     * names, user-type ids and raw extra-action text, set and read through plain accessors.
     */
    private String[] okumaActions;
	private Long[] okumaKullaniciTurleri;
    private String digerOkumaActions;
    
    private String[] degistirmeActions;
	private Long[] degistirmeKullaniciTurleri;
    private String digerDegistirmeActions;
    
    private String[] tumuActions;
	private Long[] tumuKullaniciTurleri;
    private String digerTumuActions;
    
    private String[] yetkiliActions;
	private Long[] yetkiliKullaniciTurleri;
    private String digerYetkiliActions;
    
    /**
     * Three pairs of display text and lower-case code, given as a flat list of six strings.
     */
    @FormAttribute(
            label="Yetki T\u00fcr",
    		htmlType=InputTypeEnum.SELECT,
            selectBoxContentValues={"Standart","standart","Rapor","rapor","Yetkili","super"},
    		labelWidth=50,width=200,newLine=true
    )
    private String yetkiTipi;
    
    
    /**
     * Rendered as a button rather than an input, with zero label width.
     */
    @FormAttribute(
            label="Dosya \u0130\u015flemleri Ekle",
            htmlType=InputTypeEnum.BUTTON,
            labelWidth=0, width=150, newLine=false
        )
        private Long dosyaIslemleri;
    
    
    /**
     * Checkbox placed on a new line at a fixed left offset of 270.
     */
    @FormAttribute(
            label="Otomatik Tamamlama",
            htmlType=InputTypeEnum.CHECK,
            checkedValue = "1",
            left = 270,
            labelWidth=150,width=100,newLine=true
    )
    private Long autocomplete;

    /**
     * Short code, at most 30 characters.
     */
    @FormAttribute(
            label="Kod",
            htmlType=InputTypeEnum.TEXT,
            maxlength=30,
            labelWidth=50, width=200, newLine=true
        )
    private String kod;

	@Override
    public Object getId() {
        return rolId;
    }

    /**
     * A non-numeric id throws NumberFormatException from the Long constructor; null clears the
     * key.
     */
    @Override
    public void setId(Object id) {
        if(id == null) {
            this.rolId = null;
        } else {
            this.rolId = new Long(id.toString());
        }
    }

	@Override
	public AgemForm renew() {
		return new SihirbazForm();
	}


	public Long getRolId() {
		return rolId;
	}

	public void setRolId(Long rolId) {
		this.rolId = rolId;
	}

	public String getRol() {
		return rol;
	}

	public void setRol(String rol) {
		this.rol = rol;
	}

	public Long getUstRolId() {
		return ustRolId;
	}

	public void setUstRolId(Long ustRolId) {
		this.ustRolId = ustRolId;
	}

	public Long getOkuma() {
		return okuma;
	}

	public void setOkuma(Long okuma) {
		this.okuma = okuma;
	}

	public Long getDegistirme() {
		return degistirme;
	}

	public void setDegistirme(Long degistirme) {
		this.degistirme = degistirme;
	}


	public Long getTumu() {
		return tumu;
	}

	public void setTumu(Long tumu) {
		this.tumu = tumu;
	}

	public Long getYetkili() {
		return yetkili;
	}

	public void setYetkili(Long yetkili) {
		this.yetkili = yetkili;
	}

	public String[] getOkumaActions() {
		return okumaActions;
	}

	public void setOkumaActions(String[] okumaActions) {
		this.okumaActions = okumaActions;
	}

	public String[] getDegistirmeActions() {
		return degistirmeActions;
	}

	public void setDegistirmeActions(String[] degistirmeActions) {
		this.degistirmeActions = degistirmeActions;
	}

	public String[] getTumuActions() {
		return tumuActions;
	}

	public void setTumuActions(String[] tumuActions) {
		this.tumuActions = tumuActions;
	}

	public String[] getYetkiliActions() {
		return yetkiliActions;
	}

	public void setYetkiliActions(String[] yetkiliActions) {
		this.yetkiliActions = yetkiliActions;
	}

	public String getYetkiTipi() {
		return yetkiTipi;
	}

	public void setYetkiTipi(String yetkiTipi) {
		this.yetkiTipi = yetkiTipi;
	}

	public Long getDosyaIslemleri() {
		return dosyaIslemleri;
	}

	public void setDosyaIslemleri(Long dosyaIslemleri) {
		this.dosyaIslemleri = dosyaIslemleri;
	}

	public String getBase() {
		return base;
	}

	public void setBase(String base) {
		this.base = base;
	}

	public String getSira() {
		return sira;
	}

	public void setSira(String sira) {
		this.sira = sira;
	}

	public String getTur() {
		return tur;
	}

	public void setTur(String tur) {
		this.tur = tur;
	}

	public Long getAutocomplete() {
		return autocomplete;
	}

	public void setAutocomplete(Long autocomplete) {
		this.autocomplete = autocomplete;
	}

	public String getKod() {
		return kod;
	}

	public void setKod(String kod) {
		this.kod = kod;
	}

	/**
	 * Built once when the class loads and returned as the same instance to every form, so any
	 * change to it reaches all screens.
	 */
	private static Collection<Button> BUTTONS_YENI;
	static {
		BUTTONS_YENI = new ArrayList<Button>();
        BUTTONS_YENI.add(new Button("kaydetBtn","Kaydet","kaydet()"));
        BUTTONS_YENI.add(new Button("silBtn","Sil","sil()"));
	}

	/**
	 * Same buttons whether or not a role is selected.
	 */
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS_YENI;
	}
    

    /**
     * Splits on tab, newline, carriage return, space, comma and semicolon, dropping empty pieces,
     * then joins with commas: "a; b , c" gives "a,b,c". A null value gives null, and the setter
     * keeps the raw text.
     */
    public String getDigerOkumaActions() {
        String[] d = StringUtils.split(digerOkumaActions,"\t\n\r ,;") ;
        return StringUtils.join(d,",");
    }

    public void setDigerOkumaActions(String digerActions) {
        this.digerOkumaActions = digerActions;
    }
    /**
     * Same normalisation as getDigerOkumaActions, applied to the tumu text.
     */
    public String getDigerTumuActions() {
        String[] d = StringUtils.split(digerTumuActions,"\t\n\r ,;") ;
        return StringUtils.join(d,",");
    }
    public void setDigerTumuActions(String digerActions) {
        this.digerTumuActions = digerActions;
    }
    /**
     * Same normalisation for the yetkili text.
     */
    public String getDigerYetkiliActions() {
        String[] d = StringUtils.split(digerYetkiliActions,"\t\n\r ,;") ;
        return StringUtils.join(d,",");
    }
    public void setDigerYetkiliActions(String digerActions) {
        this.digerYetkiliActions = digerActions;
    }

    /**
     * Same normalisation for the degistirme text.
     */
    public String getDigerDegistirmeActions() {
        String[] d = StringUtils.split(digerDegistirmeActions,"\t\n\r ,;") ;
        return StringUtils.join(d,",");
    }
    public void setDigerDegistirmeActions(String digerActions) {
        this.digerDegistirmeActions = digerActions;
    }
	/**
	 * Returns the stored array itself, so edits by the caller change this form.
	 */
	public Long[] getOkumaKullaniciTurleri() {
		return okumaKullaniciTurleri;
	}

	public void setOkumaKullaniciTurleri(Long[] okumaKullaniciTurleri) {
		this.okumaKullaniciTurleri = okumaKullaniciTurleri;
	}

	public Long[] getDegistirmeKullaniciTurleri() {
		return degistirmeKullaniciTurleri;
	}

	public void setDegistirmeKullaniciTurleri(Long[] degistirmeKullaniciTurleri) {
		this.degistirmeKullaniciTurleri = degistirmeKullaniciTurleri;
	}

	public Long[] getTumuKullaniciTurleri() {
		return tumuKullaniciTurleri;
	}

	public void setTumuKullaniciTurleri(Long[] tumuKullaniciTurleri) {
		this.tumuKullaniciTurleri = tumuKullaniciTurleri;
	}

	public Long[] getYetkiliKullaniciTurleri() {
		return yetkiliKullaniciTurleri;
	}

	public void setYetkiliKullaniciTurleri(Long[] yetkiliKullaniciTurleri) {
		this.yetkiliKullaniciTurleri = yetkiliKullaniciTurleri;
	}


}
