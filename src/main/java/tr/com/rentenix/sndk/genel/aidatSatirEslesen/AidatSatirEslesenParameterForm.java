/*
 * Defines the filter screen and its SQL for listing paired aidat lines. The DBParameterObject
 * query joins each satir_tur '1' line to the satir_tur '2' line with the same aidat_id and tck_no,
 * then adds the aidat period, the isyeri and its org unit. Each result row becomes an
 * AidatSatirEslesenForm, with columns from 19 onward placed in an IsyeriForm under "isyeri".
 * Fields with DBParameterAttribute describe conditions inserted at $CONDITION$, each starting with
 * AND. The checkbox fields carry whole predicates that keep only pairs differing in one respect.
 * aidatIdsString is the comma-separated text form of aidatIdsParam.
 */
package tr.com.rentenix.sndk.genel.aidatSatirEslesen;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Column positions here must line up with the DBListResultAttribute orders in
 * AidatSatirEslesenForm and with subResultOrder 19. Inserting a column shifts every later mapping.
 * Because tur2 is an inner join, a type-1 line without a type-2 partner for the same tck_no never
 * appears. Although s_aidat is a left outer join, the inner join on aidat.isyeri_id drops rows
 * that lack a matching aidat and isyeri. Exit dates and reasons are returned only when their month
 * and year equal the aidat period.
 */
@DBParameterObject(
	query = "select " +
			"\ttur1.AIDAT_ID," +
			"\ttur1.KISI_ID," +
			"\ttur1.TCK_NO," +
			"\ttur1.AD," +
			"\ttur1.SOYAD," +
			"\ttur1.AIDAT_SATIR_ID," +
			"\ttur2.AIDAT_SATIR_ID," +
			"\ttur1.TUTAR," +
			"\ttur2.TUTAR," +
			"\ttur1.TUR," +
			"\ttur2.TUR,"+
			"   case when aidat.donem_ay = (to_char(tur1.cikis_tarihi,'mm')::numeric) and (aidat.donem_yil = (to_char(tur1.cikis_tarihi,'yyyy')::numeric)) then to_char(tur1.cikis_tarihi, 'dd/mm/yyyy') else null end as t1CikisTar,"+ 
			"   case when aidat.donem_ay = (to_char(tur2.cikis_tarihi,'mm')::numeric) and (aidat.donem_yil = (to_char(tur2.cikis_tarihi,'yyyy')::numeric)) then to_char(tur2.cikis_tarihi, 'dd/mm/yyyy') else null end as t2CikisTar,"+ 
			"   case when aidat.donem_ay = (to_char(tur1.cikis_tarihi,'mm')::numeric) and (aidat.donem_yil = (to_char(tur1.cikis_tarihi,'yyyy')::numeric)) then tur1.cikis_nedeni else null end ,  "+
		 	"\tcase when aidat.donem_ay = (to_char(tur2.cikis_tarihi,'mm')::numeric) and (aidat.donem_yil = (to_char(tur2.cikis_tarihi,'yyyy')::numeric)) then tur2.cikis_nedeni else null end ,"+
			"\ttur1.UCRETSIZ_IZINDE," +
			"\ttur2.UCRETSIZ_IZINDE," +
			"   tur1.calisan_id," +
			"   ISYERI.ISYERI_ID," +
			"   ISYERI.UNVAN," +
			"   ISYERI.SGK_SIRA_NO," +
			"   ISYERI.SGK_IL_KOD, " +
			"\tISYERI.ORGUTLU, "+
			"   B.tanim as sube, "+
			"   ISYERI.SUBE "+
			"  from S_AIDAT_SATIR tur1"+
			"\t  join s_aidat_satir tur2 on"+
			"\n (tur1.aidat_id = tur2.aidat_id and tur2.satir_tur ='2' and tur1.tck_no = tur2.tck_no) "+
			" left outer join s_aidat aidat on (tur1.aidat_id = aidat.aidat_id) "+
			"inner join s_isyeri ISYERI on (aidat.isyeri_id = ISYERI.isyeri_id) " +
			
			" left outer join S_ORG_BIRIM B on (ISYERI.SUBE = B.ORG_BIRIM_ID) "+
			"  where tur1.satir_tur = '1' $CONDITION$ ",
	
	order = "1", 
	resultClass = AidatSatirEslesenForm.class, 
			subResultClass = IsyeriForm.class,
			
			subResultOrder = 19, 
			subResultProperty = "isyeri",
	
	
	conditionPlaceIndicator = "$CONDITION$", 
	conditionStartWith = DBParameterObject.ConditionStartTypeEnum.AND
	
)
public class AidatSatirEslesenParameterForm extends AgemForm implements FormWithButton{

	private static final long serialVersionUID = -7151184787060801278L;

	// Starts at -1 rather than null, so the field holds a value before any input. It is hidden,
	// and noClear marks it to be kept when the form is reset.
	@DBParameterAttribute(columnName = "tur1.AIDAT_ID") 
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN, attributes = " noClear='1' ")
	private Long aidatIdParam = -1L; 
	
	// Uses an "in" comparison whose "($)" format wraps the array values in parentheses. It is
	// filled from aidatIdsString by the setter below.
	@DBParameterAttribute(columnName = "tur1.AIDAT_ID", compare="in", format = "($)") 
	private Long[] aidatIdsParam;
	
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN, attributes = " noClear='1' ")
	private String aidatIdsString;
	
	
	
	// Without coalesce, SQL != on a null yields null and would drop the row. A null exit date is
	// therefore replaced by current_date minus 300 years. Two nulls then compare equal, while a
	// null against a real exit date differs and the row is kept. This compares the raw dates of
	// any month, unlike the period-limited dates shown in the result.
	@DBParameterAttribute(columnName = "", compare = "", format="(coalesce(tur1.cikis_tarihi,current_date - INTERVAL '300 year') != coalesce(tur2.cikis_tarihi,current_date - INTERVAL '300 year'))")
	@FormAttribute(label="İşten Çıkış Farkı" , htmlType=InputTypeEnum.CHECK,checkedValue="1", labelWidth=230, width=10, newLine=true)
	private String istenCikislarParam;
	
	// A null ucretsiz_izinde is read as '0', so a null against '0' is not counted as a difference.
	@DBParameterAttribute(columnName = "", compare = "", format="COALESCE(tur1.ucretsiz_izinde,'0') != COALESCE(tur2.ucretsiz_izinde,'0')")
	@FormAttribute(label="R/UI/A Farkı" , htmlType=InputTypeEnum.CHECK,checkedValue="1", labelWidth=230, width=10, newLine=true)
	private String ucretsizIzinParam;
	
	
	// A null tutar is read as 0, so a null against 0 is excluded, while 100 against 0 is kept.
	@DBParameterAttribute(columnName = "", compare = "", format="COALESCE(tur1.tutar,0) != COALESCE(tur2.tutar,0)")
	@FormAttribute(label="Tutar Farkı" , htmlType=InputTypeEnum.CHECK,checkedValue="1", labelWidth=230, width=10, newLine=true)
	private String tutarFarkiParam;
	
	
	
	// There is no coalesce here, so a pair where either tur is null gives a null comparison and is
	// not returned.
	@DBParameterAttribute(columnName = "", compare = "", format="tur1.tur != tur2.tur")
	@FormAttribute(label="Bildirim Farkı" , htmlType=InputTypeEnum.CHECK,checkedValue="1", labelWidth=230, width=10, newLine=true)
	private String bildirimFarkiParam;
	
	
	// Compares the ISYERI.SUBE id, not the sube text that the result row shows.
	@DBParameterAttribute(columnName = "ISYERI.SUBE", compare = "=")
	@FormAttribute(label="Şube", propertyInterface = MerkezKullaniciYonetimi.class , htmlType=InputTypeEnum.SELECT, selectBoxContent="SESSION_SUBE_LIST", labelWidth=100, width=140, newLine=true)
	private Long subeParam;
	
	// These hidden fields, like merkezIdParam below, have no DBParameterAttribute, so they name no
	// column for the condition.
	@FormAttribute(label="", htmlType = InputTypeEnum.HIDDEN ) 
	private String  isletmeParam;
	
	@FormAttribute(label="", htmlType = InputTypeEnum.HIDDEN ) 
	private String  donemAyParam;
	
	@FormAttribute(label="", htmlType = InputTypeEnum.HIDDEN ) 
	private String  donemYilParam;
	
	@FormAttribute(label="", htmlType = InputTypeEnum.HIDDEN ) 
	private String merkezIdParam;
	

	// Returns null because filter forms have no identity; setId likewise stores nothing.
	@Override
	public Object getId() {
		 
		return null;
	}

	@Override
	public AgemForm renew()
	{
		return new AidatSatirEslesenParameterForm();
	}

	@Override
	public void setId(Object id) {
		
	}

	// A static list, so every instance returns the same collection from buttonList, and any change
	// made to it is seen by all instances.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("list", "Listele", "listele()", "genel/aidatSatirEslesen/list"));
		// The reset call targets the form id 'genelAidatSatirEslesenParameterForm' and clears
		// fields other than those marked noClear.
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelAidatSatirEslesenParameterForm')", "genel/aidatSatirEslesen/list"));		

	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getAidatIdParam() {
		return aidatIdParam;
	}

	public void setAidatIdParam(Long aidatIdParam) {
		this.aidatIdParam = aidatIdParam;
	}

	public String getIstenCikislarParam() {
		return istenCikislarParam;
	}

	public String getUcretsizIzinParam() {
		return ucretsizIzinParam;
	}

	public String getTutarFarkiParam() {
		return tutarFarkiParam;
	}

	public String getBildirimFarkiParam() {
		return bildirimFarkiParam;
	}

	public void setIstenCikislarParam(String istenCikislarParam) {
		this.istenCikislarParam = istenCikislarParam;
	}

	public void setUcretsizIzinParam(String ucretsizIzinParam) {
		this.ucretsizIzinParam = ucretsizIzinParam;
	}

	public void setTutarFarkiParam(String tutarFarkiParam) {
		this.tutarFarkiParam = tutarFarkiParam;
	}

	public void setBildirimFarkiParam(String bildirimFarkiParam) {
		this.bildirimFarkiParam = bildirimFarkiParam;
	}

	public Long[] getAidatIdsParam() {
		return aidatIdsParam;
	}

	public void setAidatIdsParam(Long[] aidatIdsParam) {
		this.aidatIdsParam = aidatIdsParam;
	}

	// Derived from aidatIdsParam, not from the aidatIdsString field. For example, [5, 7] gives
	// "5,7", while a null or empty array gives null.
	public String getAidatIdsString() {
		
		if (aidatIdsParam==null || aidatIdsParam.length <= 0) return null;
		return StringUtils.join(aidatIdsParam, ",");
		
	}

	// Splits on "," and parses each piece with new Long, so "5,7" yields [5, 7]. Pieces are not
	// trimmed, so "5, 7" or "5,,7" throws NumberFormatException. Empty input clears aidatIdsParam
	// to null.
	public void setAidatIdsString(String aidatIdsString) {
		if (!AgemUtils.isEmpty(aidatIdsString)) {
			String[] s = aidatIdsString.split(",");
			aidatIdsParam = new Long[s.length];
			for (int i=0;i<s.length;i++) {
				aidatIdsParam[i] = new Long(s[i]);
			}
			
		}
		else aidatIdsParam = null; 
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public String getIsletmeParam() {
		return isletmeParam;
	}

	public void setIsletmeParam(String isletmeParam) {
		this.isletmeParam = isletmeParam;
	}

	public String getDonemAyParam() {
		return donemAyParam;
	}

	public void setDonemAyParam(String donemAyParam) {
		this.donemAyParam = donemAyParam;
	}

	public String getDonemYilParam() {
		return donemYilParam;
	}

	public void setDonemYilParam(String donemYilParam) {
		this.donemYilParam = donemYilParam;
	}

	public String getMerkezIdParam() {
		return merkezIdParam;
	}

	public void setMerkezIdParam(String merkezIdParam) {
		this.merkezIdParam = merkezIdParam;
	}

}
