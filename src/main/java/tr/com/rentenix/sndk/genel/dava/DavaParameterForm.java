/*
 * Holds the search criteria for the lawsuit list screen. Each field with a DBParameterAttribute is
 * drawn as a form input through its FormAttribute. When filled, it becomes a condition that is
 * spliced into the list query at $CONDITION$. Result rows map to DavaForm, and the branch columns
 * are mapped into an OrgBirimForm under the birim property. Users outside the central branch also
 * carry an "in" condition on DAVA.SUBE, built from their session branch list. The two buttons
 * either submit the form to the list action or reset it.
 */
package tr.com.rentenix.sndk.genel.dava;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.genel.davaSurec.CommonDavaSurecOrganizer;
import tr.com.rentenix.sndk.genel.davaSurec.DavaSurecForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The outer join to S_ORG_BIRIM brings in the branch columns, so lawsuits without a branch are
 * still listed. The S_DAVA_SUREC join keeps one process row per lawsuit: the one with the highest
 * DAVA_SUREC_ID, taken by ordering descending with offset 0 limit 1. So GELISME is that row's
 * value, or null when the lawsuit has no process rows. Results are ordered by ESAS_NO descending.
 */
@DBParameterObject(query = "select \tDAVA.DAVA_ID,\tDAVA.ESAS_NO,\tDAVA.DAVA_ADI,\tto_char(DAVA.DAVA_TARIHI, 'dd/mm/yyyy') as DAVA_TARIHI,\tto_char(DAVA.BIT_TARIHI, 'dd/mm/yyyy') as BIT_TARIHI,\tDAVA.KARAR,\tDAVA.MAHKEMESI,\tDAVA.DAVACI,\tDAVA.DAVALI,\tDAVA.KONU,\tDAVA.DAVA_YONU,\tDAVA.SUBE,\tDAVA.SONUC,   DAVA.ACIKLAMA, \tto_char(DAVA.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,\tDAVA.EKLEYEN as EKLEYEN,\tto_char(DAVA.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI,\tDAVA.SON_GUNLEYEN as SON_GUNLEYEN, \tDAVA.ESKI_ESAS_NO,\tto_char(DAVA.KES_TARIHI, 'dd/mm/yyyy') as KES_TARIHI,   DS.GELISME as GELISME,\tDAVA.DOSYA_SAYISI,   B.org_birim_id,\tB.ust_org_birim_id,\tB.ORG_BIRIM_TUR_ID,\tB.TANIM as SUBE_TANIM,\tB.METIN_ID as SUBE_METIN_ID,\tB.ILETISIM_ID as SUBE_ILETISIM_ID,\tB.RESIM_ID as SUBE_RESIM_ID,\tto_char(B.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SUBE_EKLEME_TARIHI,\tB.EKLEYEN as SUBE_EKLEYEN,\tto_char(B.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SUBE_SON_GUNLEME_TARIHI,\tB.SON_GUNLEYEN as SUBE_GUNLEYEN,   'sube' as BIRIM_TUR_TANIM   from S_DAVA DAVA  left outer join S_ORG_BIRIM B on (DAVA.SUBE = B.ORG_BIRIM_ID)  left outer join S_DAVA_SUREC DS on (DS.DAVA_ID = DAVA.DAVA_ID and DS.DAVA_SUREC_ID = (select DSS.DAVA_SUREC_ID from S_DAVA_SUREC DSS where DSS.DAVA_ID = DS.DAVA_ID order by DSS.DAVA_SUREC_ID desc offset 0 limit 1))   where 1=1 $CONDITION$",
    order = "DAVA.ESAS_NO desc", resultClass = DavaForm.class, subResultClass = OrgBirimForm.class, subResultOrder = 23, subResultProperty = "birim", conditionPlaceIndicator = "$CONDITION$")
public class DavaParameterForm extends AsyaExcelListeProp implements FormWithButton {

	private static final long serialVersionUID = 7813607976598970801L;

	// Hidden input, matched with plain equality on DAVA_ID.
	@DBParameterAttribute(columnName = "DAVA.DAVA_ID")
	@FormAttribute(label = "Dava Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 240)
	private Long davaIdParam;

	// The format appends '%' to the value, so this is a prefix match: "2020/" matches "2020/15".
	// No upper() is applied, unlike mahkemesiParam.
	@DBParameterAttribute(columnName = "DAVA.ESAS_NO", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Mahkeme Esas No", htmlType = InputTypeEnum.TEXT, maxlength = 50, newLine = true, labelWidth = 120, width = 240)
	private String esasNoParam;

	@DBParameterAttribute(columnName = "DAVA.DAVA_ADI", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Dava Adı", htmlType = InputTypeEnum.TEXT, maxlength = 100, newLine = true, labelWidth = 120, width = 240)
	private String davaAdiParam;

	// Hidden equality filter on DAVA.ISYERI_ID, a column the select list does not return.
	@DBParameterAttribute(columnName = "DAVA.ISYERI_ID")
	@FormAttribute(label = "Isyeri Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 100)
	private Long isyeriIdParam;

	/************************************** Tarih Filtreleri *****************************************************/

	@DBParameterAttribute(columnName = "DAVA.DAVA_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare = ">=")
	@FormAttribute(label = "Dava Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 120)
	private String davaTarihiBasParam;

	// Paired with davaTarihiBasParam to form an inclusive range. Both strings are parsed by
	// to_date as dd/mm/yyyy. Entering 01/01/2020 and 31/12/2020 keeps lawsuits dated on either
	// boundary day.
	@DBParameterAttribute(columnName = "DAVA.DAVA_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare = "<=")
	@FormAttribute(label = "", htmlType = InputTypeEnum.DATE, newLine = true, labelWidth = 120, width = 120)
	private String davaTarihiBitParam;

	// The column and compare are empty, and the format has no $, so the value itself is never
	// placed in the SQL. Any set value (the checkbox sends 1 and starts checked) adds
	// "DAVA.KES_TARIHI is null" as a whole predicate. That leaves only lawsuits with no
	// finalisation date.
	@DBParameterAttribute(columnName = "", compare = "", format = "DAVA.KES_TARIHI is null")
	@FormAttribute(label = "Devam Eden Dava", htmlType = InputTypeEnum.CHECK, attributes = "checked=true;", checkedValue = "1", labelWidth = 120, width = 50, newLine = true)
	private Integer devamEdenDavaParam;

	// Lower bound of the inclusive decision-date range on BIT_TARIHI, with bitTarihiBitParam as
	// the upper bound.
	@DBParameterAttribute(columnName = "DAVA.BIT_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare = ">=")
	@FormAttribute(label = "Karar Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 120)
	private String bitTarihiBasParam;

	@DBParameterAttribute(columnName = "DAVA.BIT_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare = "<=")
	@FormAttribute(label = "", htmlType = InputTypeEnum.DATE, newLine = true, labelWidth = 120, width = 120)
	private String bitTarihiBitParam;

	// Lower bound of the inclusive finalisation-date range on KES_TARIHI. If devamEdenDavaParam is
	// also set, the "is null" predicate and this range cannot both hold.
	@DBParameterAttribute(columnName = "DAVA.KES_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare = ">=")
	@FormAttribute(label = "Kesinleşme Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 120)
	private String kesTarihiBasParam;

	@DBParameterAttribute(columnName = "DAVA.KES_TARIHI", format = "to_date($, 'dd/mm/yyyy')", compare = "<=")
	@FormAttribute(label = "", htmlType = InputTypeEnum.DATE, newLine = true, labelWidth = 120, width = 120)
	private String kesTarihiBitParam;

	@DBParameterAttribute(columnName = "DAVA.KONU", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Konu", htmlType = InputTypeEnum.TEXT, maxlength = 100, newLine = true, labelWidth = 120, width = 240)
	private String konuParam;

	// Both the column and the value are passed through upper(), making this a case-insensitive
	// prefix match: "ankara" matches "ANKARA 3. ...".
	@DBParameterAttribute(columnName = "upper(DAVA.MAHKEMESI)", compare = "like", format = "upper($)||'%'")
	@FormAttribute(label = "Mahkemesi", htmlType = InputTypeEnum.TEXT, maxlength = 100, newLine = true, labelWidth = 120, width = 240)
	private String mahkemesiParam;

	// Exact match. The options come from the APP_DAVA_YONU list.
	@DBParameterAttribute(columnName = "DAVA.DAVA_YONU", compare = "=")
	@FormAttribute(label = "Dava Yönü", htmlType = InputTypeEnum.SELECT, newLine = true, selectBoxContent = "APP_DAVA_YONU", labelWidth = 120, width = 150)
	private String davaYonuParam;

	@DBParameterAttribute(columnName = "DAVA.DAVACI", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Davacı", htmlType = InputTypeEnum.TEXT, maxlength = 100, newLine = true, labelWidth = 120, width = 240)
	private String davaciParam;

	@DBParameterAttribute(columnName = "DAVA.DAVALI", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Davalı", htmlType = InputTypeEnum.TEXT, maxlength = 100, newLine = true, labelWidth = 120, width = 240)
	private String davaliParam;

	// Exact match on one branch. The options come from SESSION_SUBE_LIST, the same context key
	// that getSessionSubeIds reads.
	@DBParameterAttribute(columnName = "DAVA.SUBE", compare = "=")
	@FormAttribute(label = "İlgili Şube", propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", newLine = true, labelWidth = 120, width = 120)
	private Long subeParam;

	@DBParameterAttribute(columnName = "DAVA.DURUM", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Durum", htmlType = InputTypeEnum.TEXT, maxlength = 100, newLine = true, labelWidth = 120, width = 240)
	private String durumParam;

	@DBParameterAttribute(columnName = "DAVA.ESKI_ESAS_NO", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Mahkeme Eski Esas No", htmlType = InputTypeEnum.TEXT, maxlength = 50, newLine = true, labelWidth = 120, width = 240)
	private String eskiEsasNoParam;

	// Carries no DBParameterAttribute, so it adds no query condition. Its form handling goes
	// through CommonDavaSurecOrganizer.
	@Organizer(formOrganizerClazz = CommonDavaSurecOrganizer.class)
	private DavaSurecForm davaSurec;

	// Has no FormAttribute, so it is never drawn as an input. Its value is read through the
	// getter. The "($)" format wraps the id list in parentheses for the "in" comparison.
	@DBParameterAttribute(columnName = "DAVA.SUBE", compare = "in", format = "($)")
	private Long[] sessionSubeIds;

	// The result is computed lazily and cached in the field. For a central-branch user it stays
	// null. Otherwise it is filled from the session branch list: branches with ids 3 and 8 give
	// {3, 8}, which yields DAVA.SUBE in (3, 8). An empty session list gives a zero-length array.
	public Long[] getSessionSubeIds() {
		if (sessionSubeIds != null)
			return sessionSubeIds;
		if (!AsyaUtil.getInstance().merkezSube()) {

			@SuppressWarnings("unchecked")
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");

			sessionSubeIds = new Long[subeler.size()];
			int n = 0;
			for (OrgBirimForm sube : subeler) {
				sessionSubeIds[n++] = sube.getOrgBirimId();
			}
		}
		return sessionSubeIds;
	}

	// Ignores its argument, so this setter never changes the session-derived branch ids.
	public void setSessionSubeIds(Long[] sessionSubeIds) {
	}

	// A search form has no record identity, so null is returned and setId does nothing.
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new DavaParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	// One static list, filled once by the static block and returned to every instance.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		// "Listele" submits the form named genelDavaParameterForm and targets genel/dava/list.
		// "Temizle" resets that same form and targets genel/dava/search.
		BUTTONS.add(new Button("list", "Listele", "AgemWM.submit(null, 'genelDavaParameterForm')", "genel/dava/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelDavaParameterForm')", "genel/dava/search"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public String getEsasNoParam() {
		return esasNoParam;
	}

	public void setEsasNoParam(String esasNoParam) {
		this.esasNoParam = esasNoParam;
	}

	public String getDavaAdiParam() {
		return davaAdiParam;
	}

	public void setDavaAdiParam(String davaAdiParam) {
		this.davaAdiParam = davaAdiParam;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public Long getDavaIdParam() {
		return davaIdParam;
	}

	public void setDavaIdParam(Long davaIdParam) {
		this.davaIdParam = davaIdParam;
	}

	public String getDavaTarihiBasParam() {
		return davaTarihiBasParam;
	}

	public void setDavaTarihiBasParam(String davaTarihiBasParam) {
		this.davaTarihiBasParam = davaTarihiBasParam;
	}

	public String getDavaTarihiBitParam() {
		return davaTarihiBitParam;
	}

	public void setDavaTarihiBitParam(String davaTarihiBitParam) {
		this.davaTarihiBitParam = davaTarihiBitParam;
	}

	public String getBitTarihiBasParam() {
		return bitTarihiBasParam;
	}

	public void setBitTarihiBasParam(String bitTarihiBasParam) {
		this.bitTarihiBasParam = bitTarihiBasParam;
	}

	public String getBitTarihiBitParam() {
		return bitTarihiBitParam;
	}

	public String getKesTarihiBasParam() {
		return kesTarihiBasParam;
	}

	public void setKesTarihiBasParam(String kesTarihiBasParam) {
		this.kesTarihiBasParam = kesTarihiBasParam;
	}

	public String getKesTarihiBitParam() {
		return kesTarihiBitParam;
	}

	public void setKesTarihiBitParam(String kesTarihiBitParam) {
		this.kesTarihiBitParam = kesTarihiBitParam;
	}

	public void setBitTarihiBitParam(String bitTarihiBitParam) {
		this.bitTarihiBitParam = bitTarihiBitParam;
	}

	public String getKonuParam() {
		return konuParam;
	}

	public void setKonuParam(String konuParam) {
		this.konuParam = konuParam;
	}

	public String getMahkemesiParam() {
		return mahkemesiParam;
	}

	public void setMahkemesiParam(String mahkemesiParam) {
		this.mahkemesiParam = mahkemesiParam;
	}

	public String getDavaciParam() {
		return davaciParam;
	}

	public void setDavaciParam(String davaciParam) {
		this.davaciParam = davaciParam;
	}

	public String getDavaliParam() {
		return davaliParam;
	}

	public void setDavaliParam(String davaliParam) {
		this.davaliParam = davaliParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public DavaSurecForm getDavaSurec() {
		return davaSurec;
	}

	public void setDavaSurec(DavaSurecForm davaSurec) {
		this.davaSurec = davaSurec;
	}

	public String getDurumParam() {
		return durumParam;
	}

	public void setDurumParam(String durumParam) {
		this.durumParam = durumParam;
	}

	public String getDavaYonuParam() {
		return davaYonuParam;
	}

	public void setDavaYonuParam(String davaYonuParam) {
		this.davaYonuParam = davaYonuParam;
	}

	public String getEskiEsasNoParam() {
		return eskiEsasNoParam;
	}

	public void setEskiEsasNoParam(String eskiEsasNoParam) {
		this.eskiEsasNoParam = eskiEsasNoParam;
	}

	public Integer getDevamEdenDavaParam() {
		return devamEdenDavaParam;
	}

	public void setDevamEdenDavaParam(Integer devamEdenDavaParam) {
		this.devamEdenDavaParam = devamEdenDavaParam;
	}

	@Override
	public String header() {
		return "Hukuk - Dava Takibi";
	}

}
