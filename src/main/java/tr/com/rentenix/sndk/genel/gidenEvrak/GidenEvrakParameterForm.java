/*
 * Describes the search form for the outgoing-document list: the class-level query selects document
 * rows with tur = 1, left-joins the category table for its description and orders by sequence
 * number descending, with each row mapped to GidenEvrakForm. Each annotated field pairs a query
 * column with a comparison and an optional SQL template, and also describes how the matching input
 * is drawn on screen. The static button list supplies a submit action and a reset action for the
 * same form name. Identity methods are inert because the form only carries filter values.
 */
package tr.com.rentenix.sndk.genel.gidenEvrak;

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
 * Girişi bilgiler ile listesini alır, Giden Evrak listesi ekranında kullanılır.
 */
@DBParameterObject(query = "select \tEVRAK.EVRAK_ID,"
										  + "	EVRAK.TUR,"
										  + "	to_char(EVRAK.EVRAK_TARIHI, 'dd/mm/yyyy') as EVRAK_TARIHI,"
										  + "	EVRAK.EVRAK_NO,"
										  + "	to_char(EVRAK.GELIS_TARIHI, 'dd/mm/yyyy') as GELIS_TARIHI,"
										  + "	EVRAK.KONU,"
										  + "	EVRAK.KIMDEN,"
										  + "	EVRAK.ACIKLAMA, "
										  + "	EVRAK.SIRA_NO, "
										  + "	EVRAK.CINSI, "
										  + "	EVRAK.ARSIV_REF_NO, "
										  + "	EVRAK.ILGILI_KONU, "
										  + "	EVRAK.ILGILI_SIRA_NO,  "
										  + "  EVRAK.BIRIM, "
										  + "	to_char(EVRAK.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI,"
										  + "	EVRAK.EKLEYEN as EKLEYEN,"
										  + "	to_char(EVRAK.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI,"
										  + "	EVRAK.SON_GUNLEYEN as SON_GUNLEYEN, "
										  + "	EVRAK.ILISIGI, "
										  + "  EVRAK.EVRAK_DEFTER_ID, "
										  + "  EVRAK.KATEGORI_KOD, "
										  + "  EVRAK_SURE, "
										  + "  EVRAK.SURE_IPTAL, "
										  + "  K.ACIKLAMA "
										  + " from S_EVRAK EVRAK "
										  + "  left outer join S_EVRAK_KATEGORI K ON (K.KOD=EVRAK.KATEGORI_KOD) "
										  + " where tur = 1"  
										  		, order="EVRAK.SIRA_NO desc",
										  resultClass = GidenEvrakForm.class)
public class GidenEvrakParameterForm extends AsyaExcelListeProp implements FormWithButton {

	private static final long serialVersionUID = -8279009060980343255L;	
	
	/**
	 * Hidden input, so it can only be set programmatically or by a request, not typed by the user;
	 * it filters on an exact document id.
	 */
	@DBParameterAttribute(columnName = "EVRAK_ID")
	@FormAttribute(label = "Evrak Id",
				   htmlType = InputTypeEnum.HIDDEN,
				   newLine = true,				   
				   labelWidth = 120,
				   width = 200)
	private Long evrakIdParam;
	
	/**
	 * Numeric exact match on the sequence number, unlike the related-sequence filter further down,
	 * which is a text prefix match.
	 */
	@DBParameterAttribute(columnName = "SIRA_NO")
	@FormAttribute(label = "Sıra No",
				   htmlType = InputTypeEnum.TEXT,
				   newLine = true,
				   labelWidth = 120,
				   width = 150)
	private Long siraNoParam;
	
	@DBParameterAttribute(columnName = "EVRAK_NO")
	@FormAttribute(label = "Evrak No",
				   htmlType = InputTypeEnum.TEXT,
				   newLine = true,
				   labelWidth = 120,
				   width = 150)
	private String evrakNoParam;
	
	/**
	 * This and the next field both target EVRAK_TARIHI, with >= and <=, and form an inclusive
	 * range; the format turns the dd/mm/yyyy text from the date input into a date for the
	 * comparison.
	 */
	@DBParameterAttribute(columnName = "EVRAK_TARIHI",compare=">=",
			   format="to_date($, 'dd/mm/yyyy')")
	@FormAttribute(label = "Evrak Tarihi",
				   htmlType = InputTypeEnum.DATE,
				   newLine = false,
				   labelWidth = 120,
				   width = 120)
	private String evrakTarihiBasParam;
	
	/**
	 * Upper bound of the range. Its empty label and newLine = true keep it on the same row as the
	 * lower bound and end that row.
	 */
	@DBParameterAttribute(columnName = "EVRAK_TARIHI",compare="<=",
			   format="to_date($, 'dd/mm/yyyy')")
	@FormAttribute(label = "", 
				   htmlType = InputTypeEnum.DATE,
				   newLine = true,				   
				   labelWidth = 120,
				   width = 120)
	private String evrakTarihiBitParam;
	
	/**
	 * Lower bound of a GELIS_TARIHI range, labelled as the sending date on this outgoing-document
	 * screen; it is paired with the next field the same way the document-date fields are paired.
	 */
	@DBParameterAttribute(columnName = "GELIS_TARIHI",compare=">=",
			   format="to_date($, 'dd/mm/yyyy')")
	@FormAttribute(label = "Gidiş Tarihi",
				   htmlType = InputTypeEnum.DATE,
				   newLine = false,
				   labelWidth = 120,
				   width = 120)
	private String gelisTarihiBasParam;
	
	@DBParameterAttribute(columnName = "GELIS_TARIHI",compare="<=",
			   format="to_date($, 'dd/mm/yyyy')")
	@FormAttribute(label = "", 
				   htmlType = InputTypeEnum.DATE,
				   newLine = true,				   
				   labelWidth = 120,
				   width = 120)
	private String gelisTarihiBitParam;
	
	/**
	 * The template appends '%' to the entered text, so with compare like it works as a prefix
	 * match; for example, entering AB matches AB and ABX but not XAB.
	 */
	@DBParameterAttribute(columnName = "CINSI", compare="like",
								format="$||'%'")
	@FormAttribute(label = "",
				   htmlType = InputTypeEnum.TEXT,
				   newLine = true,
				   labelWidth = 120,
				   width = 100)	
	private String cinsiParam;
	
	/**
	 * Prefix match on KIMDEN, labelled as the recipient on this screen; input is capped at 255
	 * characters.
	 */
	@DBParameterAttribute(columnName = "KIMDEN", compare="like",
								format="$||'%'")
	@FormAttribute(label = "Kime",
				   htmlType = InputTypeEnum.TEXT,
				   maxlength = 255,
				   newLine = true,
				   labelWidth = 120,
				   width = 215)
	private String kimdenParam;
	
	@DBParameterAttribute(columnName = "KONU", compare="like",
								format="$||'%'")
	@FormAttribute(label = "Konu",
				   htmlType = InputTypeEnum.TEXT,
				   maxlength = 255,
				   newLine = true,
				   labelWidth = 120,
				   width = 215)
	private String konuParam;
	
	/**
	 * The column is qualified as EVRAK.ACIKLAMA because the joined category table also has an
	 * ACIKLAMA column, so a bare name would be ambiguous in the query.
	 */
	@DBParameterAttribute(columnName = "EVRAK.ACIKLAMA", compare="like",
								format="$||'%'")
	@FormAttribute(label = "Açıklama",
				   htmlType = InputTypeEnum.TEXTAREA,
				   maxlength = 255,
				   newLine = true,
				   labelWidth = 120,
				   width = 335)
	private String aciklamaParam;
	
	@DBParameterAttribute(columnName = "ILGILI_KONU", compare="like",
								format="$||'%'")
	@FormAttribute(label = "İlgili Konu",
				   htmlType = InputTypeEnum.TEXT,
				   maxlength = 255,
				   newLine = true,
				   labelWidth = 120,
				   width = 215)
	private String ilgiliKonuParam;
	
	/**
	 * The related sequence number is matched as text with a trailing wildcard, so entering 12 also
	 * matches 120 and 1234.
	 */
	@DBParameterAttribute(columnName = "ILGILI_SIRA_NO", compare="like",
								format="$||'%'")
	@FormAttribute(label = "İlgili Sıra No",
				   htmlType = InputTypeEnum.TEXT,
				   maxlength = 255,
				   newLine = true,
				   labelWidth = 120,
				   width = 215)
	private String ilgiliSiraNoParam;	
	
	/**
	 * The options are limited to units whose parent unit has type merkez, sorted by name; the
	 * chosen id is compared with BIRIM by equality.
	 */
	@DBParameterAttribute(columnName = "BIRIM", compare = "=")
	@FormAttribute(label = "İlgili Birim",
				   htmlType = InputTypeEnum.SELECT,
				   selectBoxSQL = "select org_birim_id, tanim from s_org_birim where ust_org_birim_id in (select org_birim_id from s_org_birim where org_birim_tur_id = 'merkez') order by tanim",				   
				   labelWidth = 120,
				   width = 120,
				   newLine = true)
	private String birimParam;
	
	/**
	 * The options use the same ledger query as GidenEvrakService.getDefterList and the default
	 * ledger lookup in getNextEvrakSiraNo, so the newest tur = 1 ledger comes first.
	 */
	@DBParameterAttribute(columnName = "EVRAK_DEFTER_ID")
	@FormAttribute(label = "Defter",
			   htmlType = InputTypeEnum.SELECT,
			   selectBoxSQL = "select evrak_defter_id, baslik from s_evrak_defter where tur=1 order by baslangic_tarihi desc, evrak_defter_id desc",
			   newLine = true,
			   labelWidth = 120,
			   width = 300)
	private Long evrakDefterIdParam;
	
	/**
	 * The column and compare are empty, and the format holds a whole predicate that uses
	 * PostgreSQL casts. A row passes when it has a duration, a sending date and no cancellation,
	 * and the sending date plus the duration in days is on or before today; for example, a
	 * duration of 10 passes from the tenth day after sending onward. The checkbox posts 1 when
	 * ticked.
	 */
	@DBParameterAttribute(columnName="", compare="", format="EVRAK.EVRAK_SURE IS NOT NULL AND EVRAK.GELIS_TARIHI IS NOT NULL AND EVRAK.SURE_IPTAL IS NULL AND "+
			" EVRAK.GELIS_TARIHI + (EVRAK.EVRAK_SURE::TEXT || ' days')::INTERVAL <= current_date ")
	@FormAttribute(label="Sadece İşlem Süresi Gecikenler ya da Son Günü Olanları Göster",
			htmlType=InputTypeEnum.CHECK,
			checkedValue="1", labelWidth=323, width=20, newLine=true)	
	private String gecikenler;	
	
	@Override
	public String header() {
		// Title text for the form header.
		return "Giden Evrak";
	}

	@Override
	public Object getId() {
		// Always null, because a filter form has no persistent identity.
		return null;
	}

	@Override
	public AgemForm renew() {	
		// Returns a new empty instance, which drops every filter value currently set.
		return new GidenEvrakParameterForm();
	}

	/**
	 * Does nothing, matching getId.
	 */
	@Override
	public void setId(Object id) {			
	}
  
	 /**
	 * Formda buton oluşturmak için kullanılır.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		// Submits the form named genelGidenEvrakParameterForm to the list action; this name must
		// match the form name the reset button uses.
		BUTTONS.add(new Button("list", 
							   "Listele", 
							   "AgemWM.submit(null, 'genelGidenEvrakParameterForm')",
							   "genel/gidenEvrak/list"));
		// Clears the inputs on the client and points at the search action.
		BUTTONS.add(new Button("temizle", 
								"Temizle", 
								"AgemForm.reset('genelGidenEvrakParameterForm')",
					 	   		"genel/gidenEvrak/search"));
	}

	@Override
	public Collection<Button> buttonList() {
		// Returns the single static collection that every instance shares, not a copy.
		return BUTTONS;
	}

	public Long getEvrakIdParam() {
		return evrakIdParam;
	}

	public void setEvrakIdParam(Long evrakIdParam) {
		this.evrakIdParam = evrakIdParam;
	}

	public String getEvrakNoParam() {
		return evrakNoParam;
	}

	public void setEvrakNoParam(String evrakNoParam) {
		this.evrakNoParam = evrakNoParam;
	}

	public String getKimdenParam() {
		return kimdenParam;
	}

	public void setKimdenParam(String kimdenParam) {
		this.kimdenParam = kimdenParam;
	}

	public String getEvrakTarihiBasParam() {
		return evrakTarihiBasParam;
	}

	public void setEvrakTarihiBasParam(String evrakTarihiBasParam) {
		this.evrakTarihiBasParam = evrakTarihiBasParam;
	}

	public String getEvrakTarihiBitParam() {
		return evrakTarihiBitParam;
	}

	public void setEvrakTarihiBitParam(String evrakTarihiBitParam) {
		this.evrakTarihiBitParam = evrakTarihiBitParam;
	}

	public String getGelisTarihiBasParam() {
		return gelisTarihiBasParam;
	}

	public void setGelisTarihiBasParam(String gelisTarihiBasParam) {
		this.gelisTarihiBasParam = gelisTarihiBasParam;
	}

	public String getGelisTarihiBitParam() {
		return gelisTarihiBitParam;
	}

	public void setGelisTarihiBitParam(String gelisTarihiBitParam) {
		this.gelisTarihiBitParam = gelisTarihiBitParam;
	}

	public String getCinsiParam() {
		return cinsiParam;
	}

	public void setCinsiParam(String cinsiParam) {
		this.cinsiParam = cinsiParam;
	}

	public Long getSiraNoParam() {
		return siraNoParam;
	}

	public void setSiraNoParam(Long siraNoParam) {
		this.siraNoParam = siraNoParam;
	}

	public String getKonuParam() {
		return konuParam;
	}

	public void setKonuParam(String konuParam) {
		this.konuParam = konuParam;
	}

	public String getAciklamaParam() {
		return aciklamaParam;
	}

	public void setAciklamaParam(String aciklamaParam) {
		this.aciklamaParam = aciklamaParam;
	}

	public String getIlgiliKonuParam() {
		return ilgiliKonuParam;
	}

	public void setIlgiliKonuParam(String ilgiliKonuParam) {
		this.ilgiliKonuParam = ilgiliKonuParam;
	}

	public String getIlgiliSiraNoParam() {
		return ilgiliSiraNoParam;
	}

	public void setIlgiliSiraNoParam(String ilgiliSiraNoParam) {
		this.ilgiliSiraNoParam = ilgiliSiraNoParam;
	}

	public String getBirimParam() {
		return birimParam;
	}

	public void setBirimParam(String birimParam) {
		this.birimParam = birimParam;
	}

	public Long getEvrakDefterIdParam() {
		return evrakDefterIdParam;
	}

	public void setEvrakDefterIdParam(Long evrakDefterIdParam) {
		this.evrakDefterIdParam = evrakDefterIdParam;
	}

	public String getGecikenler() {
		return gecikenler;
	}

	public void setGecikenler(String gecikenler) {
		this.gecikenler = gecikenler;
	}	
}
