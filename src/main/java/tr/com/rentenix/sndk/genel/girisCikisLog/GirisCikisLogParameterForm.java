/*
 * Filter form for the login/logout log list. Its query joins each log entry to its user, person,
 * organization link, organization unit and that unit's parent. It excludes admin entries and
 * appends the filled filters at $$CONDITION$$, each starting with AND. The filters are branch,
 * user, action, a start date derived from the Zaman choice, and the allowed branch list. Results
 * come newest first and map to GirisCikisLogForm.
 */
package tr.com.rentenix.sndk.genel.girisCikisLog;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The case expression takes the unit itself when its type is sube or merkez and its parent
 * otherwise, so every row reports a branch; the inner join to s_org_birim drops users with no
 * organization link.
 */
@DBParameterObject(query = 
"select log.log_id,\n"+
"       case when o.org_birim_tur_id = 'sube' or o.org_birim_tur_id = 'merkez' then o.tanim else u.tanim end ,\n"+
"       log.kullanici,\n"+
"       log.islem,\n"+
"       log.sonra,\n"+
"       to_char(log.tarih, 'dd/mm/yyyy hh24:mi:ss')\n"+
",       orgKisi.org_kisi_id\n"+
",       case when o.org_birim_tur_id = 'sube' or o.org_birim_tur_id = 'merkez' then o.org_birim_id else u.org_birim_id end, \n"+
"       o.tanim,\n"+
"\t\tlog.ip\n"+
"  from x_log log\n"+
" inner join x_kullanici k\n"+
"    on (k.kullanici_adi = log.kullanici)\n"+
"  left join s_kisi kisi\n"+
"    on (kisi.kullanici_id = k.kullanici_id)\n"+
"  left join s_org_kisi orgKisi\n"+
"    on (kisi.kisi_id = orgKisi.kisi_id)\n"+
" inner join s_org_birim o\n"+
"    on (o.org_birim_id = orgKisi.org_birim_id)\n"+
"  left outer join s_org_birim u\n"+
"    on (o.ust_org_birim_id = u.org_birim_id)\n" +
" where coalesce(log.kullanici, 'admin') <> 'admin'  $$CONDITION$$"
, order = "coalesce(log.tarih) desc", conditionPlaceIndicator = "$$CONDITION$$", 
conditionStartWith = DBParameterObject.ConditionStartTypeEnum.AND, resultClass = GirisCikisLogForm.class)
public class GirisCikisLogParameterForm extends AgemForm implements FormWithButton {
	
	private static final long serialVersionUID = -901120287663332237L;

	/**
	 * Filters on the same case expression as the query, so choosing a branch also matches users
	 * whose own unit sits directly under it.
	 */
	@DBParameterAttribute(columnName = "case when o.org_birim_tur_id = 'sube' or o.org_birim_tur_id = 'merkez' then o.org_birim_id else u.org_birim_id end")
	@FormAttribute(label = "Şube", htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", 
			selectBoxEmptyText = " ", labelWidth = 40, width = 120, newLine = false)
	private Long subeParam;
	
	/**
	 * KullaniciProp decides whether this autocomplete is shown or rendered hidden.
	 */
	@DBParameterAttribute(columnName = "log.kullanici")
	@FormAttribute(label = "Kullanıcı", htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 255, newLine = false
			, labelWidth = 45, width = 80, attributes = " acWidth=220", acCallbackJSFunc = "setKullanici", acParameterName = "param"
			, acUrl = "autocomplete/autocomplete/autocomplete.do?tip=kullanici", propertyInterface = KullaniciProp.class)
	private String kullaniciParam;
	
	/**
	 * Offers the mixed-case and upper-case spellings of both actions as separate options.
	 */
	@DBParameterAttribute(columnName = "log.islem")
	@FormAttribute(label = "İşlem", htmlType = InputTypeEnum.SELECT, selectBoxEmptyText = " ", selectBoxContentValues = {"Giriş", "GİRİŞ", "Çıkış", "ÇIKIŞ"}
			, labelWidth = 40, width = 120, newLine = false)
	private String islemParam;
	
	/**
	 * Has no DBParameterAttribute, so it is not a column filter itself; it only selects the start
	 * date returned by getZamanBasParam, and its options come from the ZAMAN_LIST request
	 * attribute.
	 */
	@FormAttribute(label = "Zaman", htmlType = InputTypeEnum.SELECT, selectBoxContent = "ZAMAN_LIST", mandatory = true
			, labelWidth = 45, width = 90, newLine = false)
	private Integer zamanParam = 1;
	
	/**
	 * Adds log.tarih >= to_date(value, 'dd/mm/yyyy') to the condition.
	 */
	@DBParameterAttribute(columnName = "log.tarih", format = "to_date($, 'dd/mm/yyyy')", compare = ">=")
	private String zamanBasParam;
	
	/**
	 * Compared with "in", and the ($) format wraps the value list in parentheses.
	 */
	@DBParameterAttribute(columnName = "case when o.org_birim_tur_id = 'sube' or o.org_birim_tur_id = 'merkez' then o.org_birim_id else u.org_birim_id end", format = "($)", compare = "in")
	private Long[] yetkiSubeParam;
	
	/**
	 * Rendered as a button that calls yenile(); it carries no database mapping.
	 */
	@FormAttribute(label = "Yenile", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 80, newLine = false, onClickFunction = "yenile()")
	private String refreshButton;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new GirisCikisLogParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	/**
	 * Never filled, so the screen gets an empty button list from this form.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}
	
	public Integer getZamanParam() {
		return zamanParam;
	}

	public void setZamanParam(Integer zamanParam) {
		this.zamanParam = zamanParam;
	}
	
	/**
	 * Ignores the stored field and derives the date from zamanParam and today's date: 1 gives
	 * today, 2 gives seven days back, 3 gives one month back and 4 gives one year back. Any other
	 * value gives null, and a null zamanParam throws NullPointerException when the switch unboxes
	 * it.
	 */
	public String getZamanBasParam() {
		String date = AgemUtils.getDate();
		switch (zamanParam) {
		case 1:
			return date;		
		case 2:
			return AgemUtils.addDays(date, -7);
		case 3:
			return AgemUtils.addMonths(date, -1);
		case 4:
			return AgemUtils.addYears(date, -1);
		}
		return null;
	}

	public void setZamanBasParam(String zamanBasParam) {
		this.zamanBasParam = zamanBasParam;
	}

	public String getRefreshButton() {
		return refreshButton;
	}

	public void setRefreshButton(String refreshButton) {
		this.refreshButton = refreshButton;
	}

	public String getKullaniciParam() {
		return kullaniciParam;
	}

	public void setKullaniciParam(String kullaniciParam) {
		this.kullaniciParam = kullaniciParam;
	}

	/**
	 * Reads the branch array from AsyaUtil.getYetkiSubeArray on each call instead of returning the
	 * field.
	 */
	public Long[] getYetkiSubeParam() {
		return AsyaUtil.getInstance().getYetkiSubeArray();
	}

	public void setYetkiSubeParam(Long[] yetkiSubeParam) {
		this.yetkiSubeParam = yetkiSubeParam;
	}

	public String getIslemParam() {
		return islemParam;
	}

	public void setIslemParam(String islemParam) {
		this.islemParam = islemParam;
	}
}
