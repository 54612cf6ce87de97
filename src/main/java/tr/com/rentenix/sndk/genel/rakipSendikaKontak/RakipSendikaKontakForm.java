/*
 * Maps one row of S_RAKIP_SENDIKA_KONTAK, a contact person of a rival union, to an editable form.
 * Each field carries its column, its position in list results (1 to 19) and how it is rendered.
 * New ids come from a sequence. The audit columns are filled by SysDate and SysUser on insert or
 * on update. The ilce relation is loaded from ilKodu and ilceKodu when the row is selected, and it
 * is chosen on screen through RakipSendikaKontakIlceOrganizer. buttonList switches between two
 * static button sets depending on whether the id is empty, which decides whether Kaydet adds or
 * edits.
 */
package tr.com.rentenix.sndk.genel.rakipSendikaKontak;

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
import tr.com.rentenix.sndk.genel.ilce.IlceForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(
		tableName = "S_RAKIP_SENDIKA_KONTAK"
)
public class RakipSendikaKontakForm extends AgemDefaultValidationForm implements FormWithButton
{
	private static final long serialVersionUID = -8339953714909671055L;

	/**
	 * The key is taken from SEQ_RAKIP_SENDIKA_KONTAK on insert, so a new form starts with no id;
	 * buttonList relies on that empty id.
	 */
	@DBAttribute(
			columnName = "RAKIP_SENDIKA_KONTAK_ID",
			key = true,
			sequence = "SEQ_RAKIP_SENDIKA_KONTAK"
	)
	@DBListResultAttribute(
			order = 1
	)
	@FormAttribute(
			label = "Rakip Sendika Kontak Id",
			htmlType = InputTypeEnum.HIDDEN
	)
	private Long rakipSendikaKontakId;

	/**
	 * Links the contact to its rival union row. The field is hidden and nothing in this class
	 * fills it, so its value comes from the page or the caller.
	 */
	@DBAttribute(
			columnName = "RAKIP_SENDIKA_ID"
	)
	@DBListResultAttribute(
			order = 2
	)
	@FormAttribute(
			label = "Rakip Sendika Id",
			htmlType = InputTypeEnum.HIDDEN
	)
	private Long rakipSendikaId;

	/**
	 * Ad and soyad are the only fields marked mandatory.
	 */
	@DBAttribute(
			columnName = "AD"
	)
	@DBListResultAttribute(
			order = 3
	)
	@FormAttribute(
			label = "Ad",
			htmlType = InputTypeEnum.TEXT,
			mandatory = true,
			labelWidth = 80,
			width = 100
	)
	private String ad;

	@DBAttribute(
			columnName = "SOYAD"
	)
	@DBListResultAttribute(
			order = 4
	)
	@FormAttribute(
			label = "Soyad",
			htmlType = InputTypeEnum.TEXT,
			mandatory = true,
			newLine = true,
			labelWidth = 80,
			width = 100
	)
	private String soyad;

	@DBAttribute(
			columnName = "UNVAN"
	)
	@DBListResultAttribute(
			order = 5
	)
	@FormAttribute(
			label = "Ünvan",
			htmlType = InputTypeEnum.TEXT,
			labelWidth = 80,
			width = 100
	)
	private String unvan;

	/**
	 * Filled by SysDate on insert and excluded from updates, so edits never move it. It is read
	 * with only dd/mm/yyyy and written through to_timestamp with the same mask, so a value
	 * round-tripped through the form loses its time of day and becomes midnight.
	 */
	@DBAttribute(
			columnName = "EKLEME_TARIHI",
			insertDefaultValueClass = SysDate.class,
			update = false,
			formatRead = "to_char($, 'dd/mm/yyyy')",
			formatWrite = "to_timestamp($, 'dd/mm/yyyy')"
	)
	@DBListResultAttribute(
			order = 6
	)
	@FormAttribute(
			label = "Ekleme Tarihi",
			htmlType = InputTypeEnum.HIDDEN,
			newLine = true,
			labelWidth = 120,
			width = 200
	)
	private String eklemeTarihi;

	/**
	 * Set by SysUser on insert only; update = false keeps the original author across edits.
	 */
	@DBAttribute(
			columnName = "EKLEYEN",
			insertDefaultValueClass = SysUser.class,
			update = false
	)
	@DBListResultAttribute(
			order = 7
	)
	@FormAttribute(
			label = "Ekleyen",
			htmlType = InputTypeEnum.HIDDEN,
			newLine = true,
			labelWidth = 120,
			width = 200
	)
	private String ekleyen;

	/**
	 * SysDate is given only as the update default, so an insert stores whatever the form holds
	 * here. It uses the same date-only read and write masks as eklemeTarihi.
	 */
	@DBAttribute(
			columnName = "SON_GUNLEME_TARIHI",
			updateDefaultValueClass = SysDate.class,
			formatRead = "to_char($, 'dd/mm/yyyy')",
			formatWrite = "to_timestamp($, 'dd/mm/yyyy')"
	)
	@DBListResultAttribute(
			order = 8
	)
	@FormAttribute(
			label = "Son Günleme Tarihi",
			htmlType = InputTypeEnum.HIDDEN,
			newLine = true,
			labelWidth = 120,
			width = 200
	)
	private String sonGunlemeTarihi;

	/**
	 * Set by SysUser on each update, mirroring sonGunlemeTarihi.
	 */
	@DBAttribute(
			columnName = "SON_GUNLEYEN",
			updateDefaultValueClass = SysUser.class
	)
	@DBListResultAttribute(
			order = 9
	)
	@FormAttribute(
			label = "Son Gunleyen",
			htmlType = InputTypeEnum.HIDDEN,
			newLine = true,
			labelWidth = 120,
			width = 200
	)
	private String sonGunleyen;

	/**
	 * Tel, cep and faks are each capped at 20 characters by the input maxlength.
	 */
	@DBAttribute(
			columnName = "TEL"
	)
	@DBListResultAttribute(
			order = 10
	)
	@FormAttribute(
			label = "Tel",
			htmlType = InputTypeEnum.TEXT,
			maxlength = 20,
			labelWidth = 80,
			width = 100
	)
	private String tel;

	@DBAttribute(
			columnName = "CEP"
	)
	@DBListResultAttribute(
			order = 11
	)
	@FormAttribute(
			label = "Cep",
			htmlType = InputTypeEnum.TEXT,
			maxlength = 20,
			labelWidth = 80,
			width = 100
	)
	private String cep;

	@DBAttribute(
			columnName = "FAKS"
	)
	@DBListResultAttribute(
			order = 12
	)
	@FormAttribute(
			label = "Faks",
			htmlType = InputTypeEnum.TEXT,
			maxlength = 20,
			newLine = true,
			labelWidth = 80,
			width = 100
	)
	private String faks;

	@DBAttribute(
			columnName = "EPOSTA"
	)
	@DBListResultAttribute(
			order = 13
	)
	@FormAttribute(
			label = "E-posta",
			htmlType = InputTypeEnum.TEXT,
			newLine = true,
			labelWidth = 80,
			width = 472
	)
	private String eposta;

	@DBAttribute(
			columnName = "ADRES1"
	)
	@DBListResultAttribute(
			order = 14
	)
	@FormAttribute(
			label = "Adres (1)",
			htmlType = InputTypeEnum.TEXT,
			newLine = true,
			labelWidth = 80,
			width = 472
	)
	private String adres1;

	@DBAttribute(
			columnName = "ADRES2"
	)
	@DBListResultAttribute(
			order = 15
	)
	@FormAttribute(
			label = "Adres (2)",
			htmlType = InputTypeEnum.TEXT,
			newLine = true,
			labelWidth = 80,
			width = 472
	)
	private String adres2;

	/**
	 * Input is limited to 5 characters.
	 */
	@DBAttribute(
			columnName = "POSTA_KODU"
	)
	@DBListResultAttribute(
			order = 16
	)
	@FormAttribute(
			label = "Posta Kodu",
			maxlength = 5,
			htmlType = InputTypeEnum.TEXT,
			newLine = true,
			labelWidth = 80,
			width = 100
	)
	private String postaKodu;

	/**
	 * ilKodu and ilceKodu are hidden. Together they are the pair the ilce relation uses as
	 * parentProperty, and they are the columns that actually store the district.
	 */
	@DBAttribute(
			columnName = "IL_KODU"
	)
	@DBListResultAttribute(
			order = 17
	)
	@FormAttribute(
			label = "İl",
			htmlType = InputTypeEnum.HIDDEN,
			maxlength = 22
	)
	private Long ilKodu;

	@DBAttribute(
			columnName = "ILCE_KODU"
	)
	@DBListResultAttribute(
			order = 18
	)
	@FormAttribute(
			label = "İlçe",
			htmlType = InputTypeEnum.HIDDEN,
			maxlength = 22
	)
	private Long ilceKodu;

	@DBAttribute(
			columnName = "ACIKLAMA"
	)
	@DBListResultAttribute(
			order = 19
	)
	@FormAttribute(
			label = "Açıklama",
			htmlType = InputTypeEnum.TEXTAREA,
			newLine = true,
			labelWidth = 120,
			width = 552
	)
	private String aciklama;

	/**
	 * Filled on select by matching ilKodu and ilceKodu. Insert, update and delete are all off, so
	 * saving or deleting a contact never writes the related row; to change the district, change
	 * ilKodu and ilceKodu. The organizer class supplies the autocomplete input shown for this
	 * field.
	 */
	@DBOne2One(
			parentProperty = {"ilKodu", "ilceKodu"},
			populateOnSelect = true,
			update = false,
			insert = false,
			delete = false
	)
	@Organizer(formOrganizerClazz = RakipSendikaKontakIlceOrganizer.class)
	private IlceForm ilce;

	@Override
	public Object getId()
	{
		// The id is the sequence-generated contact key; it stays null until the row is inserted or
		// the id is set.
		return this.rakipSendikaKontakId;
	}

	@Override
	public AgemForm renew()
	{
		return new RakipSendikaKontakForm();
	}

	/**
	 * Converts any id through its text form, so a Long, an Integer or the string "42" all give
	 * 42L. Text that is not a number makes new Long throw NumberFormatException. A null clears the
	 * id.
	 */
	@Override
	public void setId(Object id)
	{
		if (id == null)
		{
			this.rakipSendikaKontakId = null;
		} else
		{
			this.rakipSendikaKontakId = new Long(id.toString());
		}
	}

	/**
	 * Buttons for a saved contact; Kaydet here posts to the edit path.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	/**
	 * Buttons for an unsaved contact; they are the same as BUTTONS except that Kaydet posts to the
	 * add path.
	 */
	private static Collection<Button> BUTTONS_YENI;

	/**
	 * Runs once at class load and fills both static collections, which every instance then shares.
	 */
	static
	{
		BUTTONS.add(new Button(
				"kaydetBtn",
				"Kaydet",
				"AgemWM.submit('rakipSendikaKontakId', 'genelRakipSendikaKontakForm')",
				"genel/rakipSendikaKontak/edit"));

		BUTTONS.add(new Button(
				"silBtn",
				"Sil",
				"kayitSil('rakipSendikaKontakId')",
				"genel/rakipSendikaKontak/delete"));

		BUTTONS.add(new Button(
				"yeniBtn",
				"Yeni",
				"yeniForm()",
				"genel/rakipSendikaKontak/empty"));

		BUTTONS_YENI = new ArrayList<Button>();

		// This Kaydet differs from the one in BUTTONS only by its genel/rakipSendikaKontak/add
		// path.
		BUTTONS_YENI.add(new Button(
				"kaydetBtn",
				"Kaydet",
				"AgemWM.submit('rakipSendikaKontakId', 'genelRakipSendikaKontakForm')",
				"genel/rakipSendikaKontak/add"));

		BUTTONS_YENI.add(new Button(
				"silBtn",
				"Sil",
				"kayitSil('rakipSendikaKontakId')",
				"genel/rakipSendikaKontak/delete"));

		BUTTONS_YENI.add(new Button(
				"yeniBtn",
				"Yeni",
				"yeniForm()",
				"genel/rakipSendikaKontak/empty"));
	}

	/* (non-Javadoc)
	 * @see tr.com.rentenix.tag.form.FormWithButton#buttonList()
	 */
	@Override
	public Collection<Button> buttonList()
	{
		// When AgemUtils.isEmpty reports the id empty, as on a new form, Kaydet must add;
		// otherwise it edits. For example, after setId(42) this returns BUTTONS.
		if (AgemUtils.isEmpty(this.rakipSendikaKontakId))
		{
			return BUTTONS_YENI;
		} else
		{
			return BUTTONS;
		}
	}

	public Long getRakipSendikaKontakId()
	{
		return this.rakipSendikaKontakId;
	}

	public void setRakipSendikaKontakId(Long rakipSendikaKontakId)
	{
		this.rakipSendikaKontakId = rakipSendikaKontakId;
	}

	public Long getRakipSendikaId()
	{
		return this.rakipSendikaId;
	}

	public void setRakipSendikaId(Long rakipSendikaId)
	{
		this.rakipSendikaId = rakipSendikaId;
	}

	public String getAd()
	{
		return this.ad;
	}

	public void setAd(String ad)
	{
		this.ad = ad;
	}

	public String getSoyad()
	{
		return this.soyad;
	}

	public void setSoyad(String soyad)
	{
		this.soyad = soyad;
	}

	public String getUnvan()
	{
		return this.unvan;
	}

	public void setUnvan(String unvan)
	{
		this.unvan = unvan;
	}

	public String getEklemeTarihi()
	{
		return this.eklemeTarihi;
	}

	public void setEklemeTarihi(String eklemeTarihi)
	{
		this.eklemeTarihi = eklemeTarihi;
	}

	public String getEkleyen()
	{
		return this.ekleyen;
	}

	public void setEkleyen(String ekleyen)
	{
		this.ekleyen = ekleyen;
	}

	public String getSonGunlemeTarihi()
	{
		return this.sonGunlemeTarihi;
	}

	public void setSonGunlemeTarihi(String sonGunlemeTarihi)
	{
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	public String getSonGunleyen()
	{
		return this.sonGunleyen;
	}

	public void setSonGunleyen(String sonGunleyen)
	{
		this.sonGunleyen = sonGunleyen;
	}

	public String getTel()
	{
		return this.tel;
	}

	public void setTel(String tel)
	{
		this.tel = tel;
	}

	public String getCep()
	{
		return this.cep;
	}

	public void setCep(String cep)
	{
		this.cep = cep;
	}

	public String getFaks()
	{
		return this.faks;
	}

	public void setFaks(String faks)
	{
		this.faks = faks;
	}

	public String getEposta()
	{
		return this.eposta;
	}

	public void setEposta(String eposta)
	{
		this.eposta = eposta;
	}

	public String getAdres1()
	{
		return this.adres1;
	}

	public void setAdres1(String adres1)
	{
		this.adres1 = adres1;
	}

	public String getAdres2()
	{
		return this.adres2;
	}

	public void setAdres2(String adres2)
	{
		this.adres2 = adres2;
	}

	public String getPostaKodu()
	{
		return this.postaKodu;
	}

	public void setPostaKodu(String postaKodu)
	{
		this.postaKodu = postaKodu;
	}

	public Long getIlKodu()
	{
		return this.ilKodu;
	}

	public void setIlKodu(Long ilKodu)
	{
		this.ilKodu = ilKodu;
	}

	public Long getIlceKodu()
	{
		return this.ilceKodu;
	}

	public void setIlceKodu(Long ilceKodu)
	{
		this.ilceKodu = ilceKodu;
	}

	public String getAciklama()
	{
		return this.aciklama;
	}

	public void setAciklama(String aciklama)
	{
		this.aciklama = aciklama;
	}

	public IlceForm getIlce()
	{
		return this.ilce;
	}

	/**
	 * Does not update ilKodu or ilceKodu, which are the values written to the table.
	 */
	public void setIlce(IlceForm ilce)
	{
		this.ilce = ilce;
	}
}
