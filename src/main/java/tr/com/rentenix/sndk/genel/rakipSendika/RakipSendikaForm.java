/*
 * Maps one row of S_RAKIP_SENDIKA and also describes how each field is drawn on the edit screen.
 * DBAttribute gives the column, write formats and audit defaults; DBListResultAttribute gives the
 * list column order; FormAttribute gives input type, label, sizes, mandatory flag and maxlength.
 * Through FormWithButton the screen asks buttonList for its buttons. buttonList returns one of two
 * shared static sets, chosen by whether rakipSendikaId is empty.
 */
package tr.com.rentenix.sndk.genel.rakipSendika;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName="S_RAKIP_SENDIKA")
public class RakipSendikaForm extends AgemDefaultValidationForm implements FormWithButton {
	private static final long serialVersionUID = -8339953714909671055L;

	//	DBFIELDS
	@DBAttribute(columnName="RAKIP_SENDIKA_ID", key = true, sequence="SEQ_RAKIP_SENDIKA")
	@DBListResultAttribute(order = 1)
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="Rakip Sendika Id")
	private Long rakipSendikaId;

	/**
	 * formatWrite wraps the written value in upper(), so "abc" is stored as "ABC". The screen
	 * marks the field mandatory and limits input to 4 characters.
	 */
	@DBAttribute(columnName="KOD", formatWrite="upper($)")
	@DBListResultAttribute(order = 2)
	@FormAttribute(htmlType=InputTypeEnum.TEXT, label="Sendika Kodu", labelWidth = 120, width = 50, mandatory = true, newLine = true, maxlength = 4)
	private String kod;

	/**
	 * Also stored upper-case and mandatory, with input limited to 255 characters. Its getter and
	 * setter are named getAdi/setAdi, while the column is AD.
	 */
	@DBAttribute(columnName="AD", formatWrite="upper($)")
	@DBListResultAttribute(order = 3)
    @FormAttribute(htmlType=InputTypeEnum.TEXT, label="Sendika Adı", labelWidth = 120, width = 80, mandatory = true, newLine=true, maxlength = 255)
    private String adi;

	/**
	 * A hidden text field in the dd/mm/yyyy hh24:mi:ss pattern. SysDate fills it on insert, and
	 * update = false stops later edits from changing it.
	 */
	@DBAttribute(columnName="EKLEME_TARIHI", formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", insertDefaultValueClass=SysDate.class, update = false)
	@DBListResultAttribute(order = 4)
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="Ekleme Tarihi", newLine = true, labelWidth = 120, width=200)
	private String eklemeTarihi;

	/**
	 * Hidden on the screen. SysUser fills it on insert only.
	 */
	@DBAttribute(columnName="EKLEYEN", insertDefaultValueClass=SysUser.class, update = false)
	@DBListResultAttribute(order = 5)
    @FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="Ekleyen", maxlength = 255, newLine=true, labelWidth = 120, width=200)
    private String ekleyen;

	/**
	 * Can be updated, unlike EKLEME_TARIHI. SysDate refreshes it through updateDefaultValueClass.
	 */
	@DBAttribute(columnName="SON_GUNLEME_TARIHI", formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", updateDefaultValueClass=SysDate.class)
	@DBListResultAttribute(order = 6)
	@FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="Son Gunleme Tarihi", newLine = true, labelWidth = 120, width=200)
	private String sonGunlemeTarihi;

	@DBAttribute(columnName="SON_GUNLEYEN", updateDefaultValueClass=SysUser.class)
	@DBListResultAttribute(order = 7)
    @FormAttribute(htmlType=InputTypeEnum.HIDDEN, label="Son Gunleyen", maxlength = 255, newLine=true, labelWidth = 120, width=200)
    private String sonGunleyen;

	/**
	 * Input is limited to 20 characters, the same as FAKS below.
	 */
	@DBAttribute(columnName="TEL")
	@DBListResultAttribute(order = 8)
	@FormAttribute(htmlType=InputTypeEnum.TEXT, label="Tel", newLine = true, labelWidth = 120, width = 150, maxlength = 20)
	private String tel;
	@DBAttribute(columnName="FAKS")
	@DBListResultAttribute(order = 9)
	@FormAttribute(htmlType=InputTypeEnum.TEXT, label="Faks", newLine = true, labelWidth = 120, width = 150, maxlength = 20)
	private String faks;
	@DBAttribute(columnName="WEB")
	@DBListResultAttribute(order = 10)
	@FormAttribute(htmlType=InputTypeEnum.TEXT, label="Web", maxlength = 255, newLine=true, labelWidth = 120, width = 150)
    private String web;
	@DBAttribute(columnName="EPOSTA")
	@DBListResultAttribute(order = 11)
    @FormAttribute(htmlType=InputTypeEnum.TEXT, label="E-Posta", maxlength = 255, newLine=true, labelWidth = 120, width = 150)
    private String eposta;
	/**
	 * The only TEXTAREA on the form, with input limited to 255 characters.
	 */
	@DBAttribute(columnName="ACIKLAMA")
	@DBListResultAttribute(order = 12)
    @FormAttribute(htmlType=InputTypeEnum.TEXTAREA, label="Açıklama", maxlength = 255, newLine=true, labelWidth = 120, width = 420)
    private String aciklama;

    @DBAttribute(columnName="ADRES1")
	@DBListResultAttribute(order = 13)
    @FormAttribute(htmlType=InputTypeEnum.TEXT, label="Adres (1)", maxlength = 255, newLine=true, labelWidth = 120, width = 435)
    private String adres1;

    @DBAttribute(columnName="ADRES2")
	@DBListResultAttribute(order = 14)
    @FormAttribute(htmlType=InputTypeEnum.TEXT, label="Adres (2)", maxlength = 255, newLine=true, labelWidth = 120, width = 435)
    private String adres2;

    /**
     * Input is limited to 5 characters.
     */
    @DBAttribute(columnName="POSTA_KODU")
	@DBListResultAttribute(order = 15)
    @FormAttribute(htmlType=InputTypeEnum.TEXT, label="Posta Kodu", maxlength = 5, newLine=true, labelWidth = 120, width = 50)
    private String postaKodu;

    @DBAttribute(columnName="IL_ILCE")
	@DBListResultAttribute(order = 16)
    @FormAttribute(htmlType=InputTypeEnum.TEXT, label="İl/İlçe", maxlength = 255, newLine=true, labelWidth = 120, width = 150)
    private String ilIlce;

	/**
	 * Drawn as a select box whose options come from the application-scoped APP_KONFEDERASYON
	 * dictionary. The chosen value is stored as a Long, and the field is mandatory.
	 */
	@DBAttribute(columnName="KONFEDERASYON")
	@DBListResultAttribute(order = 17)
    @FormAttribute(htmlType=InputTypeEnum.SELECT, label="Konfederasyon", newLine=true, mandatory = true, labelWidth = 120, width = 80, selectBoxContent="APP_KONFEDERASYON")
    @DictionaryAttribute(name="APP_KONFEDERASYON", scope="application")
    private Long konfederasyon;

	/**
	 * Mandatory, and written through upper() like KOD and AD.
	 */
	@DBAttribute(columnName="UNVAN", formatWrite="upper($)")
	@DBListResultAttribute(order = 18)
    @FormAttribute(htmlType=InputTypeEnum.TEXT, label="Sendika Ünvanı", labelWidth = 120, width = 300, mandatory = true, newLine=true, maxlength = 255)
    private String unvan;

	//	INSTANCE IMPLEMENTATIONS
	@Override
	public Object getId() {
		return rakipSendikaId;
	}

	@Override
	public AgemForm renew() {
		return new RakipSendikaForm();
	}

	/**
	 * A null id clears the key; anything else is parsed from its toString, so "15" becomes 15L.
	 * This also switches buttonList from the new-record set to the full set.
	 */
	@Override
	public void setId(Object id) {
		if (id == null) {
			this.rakipSendikaId = null;
		} else {
			this.rakipSendikaId = new Long(id.toString());
		}
	}

	//	CUSTOM IMPLEMENTATIONS
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	/**
	 * Both button collections are filled once in the static block and shared by every instance.
	 * buttonList hands out the collections themselves, not copies, so changing them would affect
	 * every form.
	 */
	private static Collection<Button> BUTTONS_YENI;
	static {
		// Each Button gets an id, a label, the JavaScript it runs, and a genel/rakipSendika path.
		// These four serve a record that already has an id.
		BUTTONS.add(new Button("dosyaEkleBtn", "Dosya Ekle",   "dosyaEkle()", "genel/rakipSendika/edit"));
		// The submit call passes the key field name and the form name genelRakipSendikaForm. The
		// same form name is used by the delete call below.
		BUTTONS.add(new Button("kaydetBtn",    "Kaydet",       "AgemWM.submit('rakipSendikaId', 'genelRakipSendikaForm')", "genel/rakipSendika/edit"));
		BUTTONS.add(new Button("silBtn",       "Sil",          "AgemForm.del('rakipSendikaId', 'genelRakipSendikaForm')", "genel/rakipSendika/delete"));
		// Opens the empty form for a new record in the genelRakipSendikaEmpty target, with refresh
		// set.
		BUTTONS.add(new Button("yeniBtn",      "Yeni",         "AgemWM.link('#genelRakipSendikaEmpty', {url: 'genel/rakipSendika/empty.do', refresh:true})", "genel/rakipSendika/empty"));
		// The set for a record with no id holds only a save button. Its submit call passes just
		// the key field name, and its path is the add action, not edit.
		BUTTONS_YENI = new ArrayList<Button>();
        BUTTONS_YENI.add(new Button("kaydet",      "Kaydet", "AgemWM.submit('rakipSendikaId')", "genel/rakipSendika/add"));
	}
	@Override
	public Collection<Button> buttonList() {
		// When AgemUtils.isEmpty reports the key empty, only the single add button is offered.
		// Once an id is set, for example after setId("15"), the four-button set is returned.
		if(AgemUtils.isEmpty(rakipSendikaId)) {
            return BUTTONS_YENI;
        }
        return BUTTONS;
	}

    public Long getRakipSendikaId() {
        return rakipSendikaId;
    }

    public void setRakipSendikaId(Long rakipSendikaId) {
        this.rakipSendikaId = rakipSendikaId;
    }

    public String getKod() {
        return kod;
    }

    public void setKod(String kod) {
        this.kod = kod;
    }

    public String getAdi() {
        return adi;
    }

    /**
     * The parameter is named ad, but it sets the adi field.
     */
    public void setAdi(String ad) {
        this.adi = ad;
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

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFaks() {
		return faks;
	}

	public void setFaks(String faks) {
		this.faks = faks;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getEposta() {
		return eposta;
	}

	public void setEposta(String eposta) {
		this.eposta = eposta;
	}

	public String getAciklama() {
		return aciklama;
	}

    public String getAdres1() {
        return adres1;
    }

    public void setAdres1(String adres1) {
        this.adres1 = adres1;
    }

    public String getAdres2() {
        return adres2;
    }

    public void setAdres2(String adres2) {
        this.adres2 = adres2;
    }

    public String getPostaKodu() {
        return postaKodu;
    }

    public void setPostaKodu(String postaKodu) {
        this.postaKodu = postaKodu;
    }

    public String getIlIlce() {
        return ilIlce;
    }

    public void setIlIlce(String ilIlce) {
        this.ilIlce = ilIlce;
    }

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

    /**
     * Takes the Long value chosen in the APP_KONFEDERASYON select box.
     */
    public void setKonfederasyon(Long konfederasyon) {
        this.konfederasyon = konfederasyon;
    }

    public Long getKonfederasyon() {
        return konfederasyon;
    }

    public String getUnvan() {
        return unvan;
    }

    public void setUnvan(String unvan) {
        this.unvan = unvan;
    }
}
