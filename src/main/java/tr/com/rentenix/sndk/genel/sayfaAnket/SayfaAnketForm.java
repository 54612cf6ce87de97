/*
 * Backs the poll edit screen, mapping one S_SAYFA_ANKET row with its question, dates and audit
 * columns. Its answer options are kept as SayfaAnketSecenekForm children, linked by sayfaAnketId
 * and ordered by sira. Dates travel as dd/mm/yyyy strings and are converted in SQL on read and
 * write, while the audit fields take defaults from SysDate and SysUser. buttonList picks the
 * button set from a request parameter and from whether the row already has a key. reset replaces
 * the options with a growing list so that posted option rows can be bound.
 */
package tr.com.rentenix.sndk.genel.sayfaAnket;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.Factory;
import org.apache.commons.collections.ListUtils;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBChildObject;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_SAYFA_ANKET")
public class SayfaAnketForm extends AgemDefaultValidationForm implements FormWithButton
{

	private static final long serialVersionUID = 720139417183340298L;

	/**
	 * Key taken from SEQ_SAYFA_ANKET; a null key marks a new record for buttonList.
	 */
	@DBAttribute(columnName = "SAYFA_ANKET_ID", sequence = "SEQ_SAYFA_ANKET", key = true)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long sayfaAnketId;

	@DBAttribute(columnName = "SONUC_YAYINLAMA_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@FormAttribute(label = "Sonuç Yayınlama Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 150, width = 100)
	private String sonucYayinlamaTarihi;

	@DBAttribute(columnName = "ANKET_BITIS_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@FormAttribute(label = "Anket Bitiş Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 150, width = 100, newLine = true)
	private String anketBitisTarihi;

	@DBAttribute(columnName = "ANKET_METIN")
	@FormAttribute(label = "Soru", htmlType = InputTypeEnum.TEXTAREA, labelWidth = 150, width = 500, maxlength = 1000, mandatory = true, newLine = true)
	private String anketMetin;

	/**
	 * Together with EKLEYEN, filled from a default class on insert and excluded from updates, so
	 * the value written at insert stays.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	/**
	 * Written from SysDate on update, as SON_GUNLEYEN is from SysUser.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;

	/**
	 * The option rows share sayfaAnketId with this row, and populateChildDetails is false.
	 */
	@DBChildObject(connectedClass = SayfaAnketSecenekForm.class, connectBy = "sayfaAnketId=sayfaAnketId", orderBy = "sira", populateChildDetails = false)
	private Collection<SayfaAnketSecenekForm> secenekler = new ArrayList<SayfaAnketSecenekForm>();

	/**
	 * The three button sets are static collections built once in the static block and shared by
	 * every instance; buttonList hands them out as they are.
	 */
	private static Collection<Button>	BUTTONS						= new ArrayList<Button>();
	private static Collection<Button>	BUTTONS_YENI;
	private static Collection<Button>	BUTTONS_YETKISIZ;
	static
	{
		BUTTONS.add(new Button("silBtn", "Sil", "kayitSil()", "genel/sayfaAnket/delete"));
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "kayitKaydet()", "genel/sayfaAnket/edit"));
		BUTTONS.add(new Button("kapatBtn", "Kapat", "kayitKapat()"));
		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("kaydetBtn", "Kaydet", "kayitKaydet()", "genel/sayfaAnket/edit"));
		BUTTONS_YENI.add(new Button("kapatBtn", "Kapat", "kayitKapat()"));
		BUTTONS_YETKISIZ = new ArrayList<Button>();
		BUTTONS_YETKISIZ.add(new Button("kapatBtn", "Kapat", "kayitKapat()"));
	}

	public Collection<Button> buttonList()
	{
		// A _y parameter of "1" gives only the close button. Otherwise an existing row (non-null
		// key) gets delete, save and close, and a new one gets save and close.
		final String yetki = UserContext.getRequest().getParameter("_y");
		if (!AgemUtils.isEmpty(yetki) && "1".equals(yetki))
			return BUTTONS_YETKISIZ;
		return ((sayfaAnketId != null) ? BUTTONS : BUTTONS_YENI);
	}

	public Object getId()
	{
		return sayfaAnketId;
	}

	@Override
	public AgemForm renew()
	{
		return new SayfaAnketForm();
	}

	public void setId(Object id)
	{
		// Null clears the key. Any other value is parsed from its toString, so 42 or "42" both
		// give 42L, and non-numeric text throws NumberFormatException.
		if (id == null)
			this.sayfaAnketId = null;
		else
			this.sayfaAnketId = new Long(id.toString());
	}

	public Long getSayfaAnketId()
	{
		return sayfaAnketId;
	}

	public void setSayfaAnketId(Long sayfaAnketId)
	{
		this.sayfaAnketId = sayfaAnketId;
	}

	public String getSonucYayinlamaTarihi()
	{
		return sonucYayinlamaTarihi;
	}

	public void setSonucYayinlamaTarihi(String sonucYayinlamaTarihi)
	{
		this.sonucYayinlamaTarihi = sonucYayinlamaTarihi;
	}

	public String getAnketMetin()
	{
		return anketMetin;
	}

	public void setAnketMetin(String anketMetin)
	{
		this.anketMetin = anketMetin;
	}

	public Collection<SayfaAnketSecenekForm> getSecenekler()
	{
		return secenekler;
	}

	public void setSecenekler(Collection<SayfaAnketSecenekForm> secenekler)
	{
		this.secenekler = secenekler;
	}

	public String getAnketBitisTarihi()
	{
		return anketBitisTarihi;
	}

	public void setAnketBitisTarihi(String anketBitisTarihi)
	{
		this.anketBitisTarihi = anketBitisTarihi;
	}

	public String getEklemeTarihi()
	{
		return eklemeTarihi;
	}

	public void setEklemeTarihi(String eklemeTarihi)
	{
		this.eklemeTarihi = eklemeTarihi;
	}

	public String getEkleyen()
	{
		return ekleyen;
	}

	public void setEkleyen(String ekleyen)
	{
		this.ekleyen = ekleyen;
	}

	public String getSonGunlemeTarihi()
	{
		return sonGunlemeTarihi;
	}

	public void setSonGunlemeTarihi(String sonGunlemeTarihi)
	{
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	public String getSonGunleyen()
	{
		return sonGunleyen;
	}

	public void setSonGunleyen(String sonGunleyen)
	{
		this.sonGunleyen = sonGunleyen;
	}

	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
		super.reset(mapping, request);
		// Struts calls reset before filling the form from the request. The lazy list grows when
		// get(i) is asked for an index past its end, filling the gap with new
		// SayfaAnketSecenekForm objects. This lets a parameter such as secenekler[2].sira be bound
		// even though the list starts empty.
		setSecenekler(ListUtils.lazyList(new ArrayList(), new Factory()
		{
			public Object create()
			{
				return new SayfaAnketSecenekForm();
			}
		}));
	}
}
