/*
 * Lists unionised workplaces on a chosen date with the agreement dates in force for each head
 * office on that date. The joins and the where clause live in tarihParam's format, filled with
 * that date and placed at $CONDITION$; the query itself only selects and joins each workplace to
 * its head office mi. The start date comes from the workplace's own agreement or, failing that,
 * from its joining date in an agreement of its union, and the end date follows the same pattern.
 * reportData passes this form as filter source and cursor, and execute drops repeated and
 * agreement-less rows and blanks branch details.
 */
package tr.com.rentenix.sndk.rapor.isyeriSozlesme;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

//@formatter:off
@DBParameterObject( query =
		"SELECT   get_isyeri_sgk_kisa_no(isy.*),\n" + "           isy.unvan,\n" + "           isy.merkez_id,\n"
				+ "           isy.isyeri_id,\n" + "           coalesce(isv.ad,'BAĞIMSIZ'),\n"
				+ "           coalesce(isv.kod,''),\n" + "           sube.tanim,\n"
				+ "           to_char(COALESCE(isys.baslangic_tarihi, si.katilma_tarihi),'dd/mm/yyyy') sozlesmeBaslangic,\n"
				+ "           to_char(COALESCE(isys.bitis_tarihi, case when si.sozlesme_id is not null then isvs.bitis_tarihi else null end),'dd/mm/yyyy') sozlesmeBitis\n"
				+ "      from s_isyeri isy\n"
				+ "      inner join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))\n"
				+ " $CONDITION$ ", conditionPlaceIndicator = "$CONDITION$", conditionStartWith = DBParameterObject.ConditionStartTypeEnum.EMPTY,
		order =
				"mi.unvan, case when isy.merkez_id is null then 0 else 1 END asc, isy.unvan,isy.isyeri_id, case when COALESCE(isys.baslangic_tarihi, si.katilma_tarihi) is null then 1 else 0 end",
		resultClass = IsyeriSozlesmeResultForm.class )
//@formatter:on
public class IsyeriSozlesmeForm extends RaporForm implements BDCursorInterface, FormWithButton {
	private static final long serialVersionUID = 5232888156926183616L;

	/**
	 * Holds SQL rather than a column. Membership and agreements are matched on this date, and null
	 * membership or kan_kap bounds count as open. The union-level agreement isvs is looked up only
	 * when the workplace has no agreement of its own; otherwise its key is compared with -1. si
	 * then finds the workplace's joining row in that agreement. to_date reads the value as
	 * dd/mm/yyyy, so the date must arrive in that form.
	 */
	@DBParameterAttribute( columnName = "", compare = "", format = "      left join s_isveren_sendika_uye isvu\n"
			+ "             on (isvu.isyeri_id = mi.isyeri_id\n" + "            and to_date($,'dd/mm/yyyy') between coalesce(isvu.uyelik_tarihi, to_date($,'dd/mm/yyyy'))\n"
			+ "            and coalesce(isvu.cikis_tarihi,to_date($,'dd/mm/yyyy')))\n" + "      left join s_isveren_sendika isv\n"
			+ "             on (isvu.isveren_sendika_id = isv.isveren_sendika_id)\n" + "      left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n"
			+ "      left join s_org_birim sube\n" + "             on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))\n"
			+ "      left join s_sozlesme isys on (isys.isyeri_id = isy.isyeri_id and to_date($,'dd/mm/yyyy') between isys.baslangic_tarihi and isys.bitis_tarihi)\n"
			+ "      left join s_sozlesme isvs on (isvs.isveren_sendika_id = case when isys.isyeri_id is null then isv.isveren_sendika_id else -1 end and to_date($,'dd/mm/yyyy') between isvs.baslangic_tarihi and isvs.bitis_tarihi)\n"
			+ "      left join s_sozlesme_isyeri si on (si.sozlesme_id = isvs.sozlesme_id and si.isyeri_id = isy.isyeri_id)\n"
			+ "     where to_date($,'dd/mm/yyyy') between coalesce(isy.kan_kap_al_tar,to_date($,'dd/mm/yyyy')) and coalesce(isy.kan_kap_cik_tar,to_date($,'dd/mm/yyyy')) and isy.orgutlu = 1\n" )
	@FormAttribute( label = "Tarih", htmlType = InputTypeEnum.DATE, mandatory = true, labelWidth = 120, width = 100, dateButton = true, newLine = true )
	private String tarihParam = AgemUtils.getDate();

	/**
	 * Filters on the workplace's sube, or on the 'merkez' unit when it has none. getSubeYetkiParam
	 * supplies the values from AsyaUtil.
	 */
	@DBParameterAttribute( columnName = "coalesce(isy.sube,merkez.org_birim_id)", format = "($)", compare = "in" )
	private Long[] subeYetkiParam;

	/**
	 * -1 stands for "no union": the getter sends null, and getIsvSendikaBagimsizParam sends 1 for
	 * the fixed "is null" condition below.
	 */
	@DBParameterAttribute( columnName = "isv.isveren_sendika_id" )
	@FormAttribute( label = "İşveren Sendikası", htmlType = InputTypeEnum.SELECT, selectBoxEmptyText = "", selectBoxContent =
			"C_SESSION_ISVEREN_SENDIKA_LIST", labelWidth = 120, width = 300, newLine = true )
	private Long isvSendikaParam;

	/**
	 * Drawn on the form as a button that calls the same script as the BUTTONS entry.
	 */
	@FormAttribute( label = "Rapor Al", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 80, onClickFunction = "Other.submitRaporForm()" )
	private String raporAlBtn;

	@DBParameterAttribute( columnName = "", format = "isv.isveren_sendika_id is null", compare = "" )
	private Long isvSendikaBagimsizParam;

	/**
	 * Only 'pdf' selects PDF in exportType, and only 'xls' adds the no-pagination flag.
	 */
	@FormAttribute( label = "Rapor Türü", htmlType = InputTypeEnum.SELECT, selectBoxContentValues = { "PDF", "pdf", "Excel", "xls" },
			labelWidth = 120, width = 150, mandatory = true, newLine = false )
	private String reportType;

	private static Collection<Button> BUTTONS = new ArrayList<>();

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	@Override
	public String filename() {
		// The suffix is the current time as yyyyMMddHHmmss.
		return new StringBuilder( "isyeriSozlesmeListesi_" ).append( AgemUtils.getDate( "yyyyMMddHHmmss" ) ).toString();
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {

		List<JasperParameterObject> list = super.getDefaultParams();

		JasperParameterObject obj = new JasperParameterObject();
		obj.setName( "tarihParam" );
		obj.setValue( getTarihParam() );
		obj.setType( 1 );

		list.add( obj );

		if ( "xls".equals( reportType ) ) {
			obj = new JasperParameterObject();
			obj.setName( "IS_IGNORE_PAGINATION" );
			obj.setValue( true );
			obj.setType( 5 );

			list.add( obj );
		}

		return list;
	}

	@Override
	public String getReportFile() {

		return "tr/com/rentenix/sndk/rapor/isyeriSozlesme/IsyeriSozlesme.jrxml";
	}

	@Override
	public Object reportData() {
		return BDParameterizedList.getInstance().list( this, this );
	}

	/**
	 * State across execute calls that nothing here resets. lastIsyeri is the last head office
	 * kept, prevIsyeriId the last workplace kept, and lastSozlesmesizMerkezId the last head office
	 * dropped for lacking a start date; both ids start at -1.
	 */
	private IsyeriSozlesmeResultForm lastIsyeri = null;

	private long prevIsyeriId = -1;
	private long lastSozlesmesizMerkezId = -1;

	static {

		BUTTONS.add( new Button( "raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/isyeriSozlesme/report" ) );
	}

	@Override
	public boolean execute( Object o ) {

		IsyeriSozlesmeResultForm result = (IsyeriSozlesmeResultForm) o;

		// A head office with no start date is dropped and remembered, unless it repeats the
		// workplace just kept. The ORDER BY puts a workplace's dated rows first. For rows H1
		// dated, H1 undated, B1 of H1, H2 undated, B2 of H2: H1 dated is kept, H1 undated skips
		// this test and falls to the duplicate check, B1 is kept as a branch, H2 is dropped and
		// remembered, and B2 is dropped below.
		if ( AgemUtils.isEmpty( result.getMerkezId() ) && AgemUtils.isEmpty( result.getSozlesmeBasTarih() ) && prevIsyeriId != result.getIsyeriId() ) {
			lastSozlesmesizMerkezId = result.getIsyeriId();
			return false;
		}

		// Drops the branches of the head office just dropped. This works because they follow it
		// directly in the order.
		if ( !AgemUtils.isEmpty( result.getMerkezId() ) && result.getMerkezId() == lastSozlesmesizMerkezId ) {
			return false;
		}

		// Keeps only the first row per workplace, since several agreements can match one workplace
		// on the date.
		if ( prevIsyeriId == result.getIsyeriId() ) {
			return false;
		}

		prevIsyeriId = result.getIsyeriId();

		Long merkezId = result.getMerkezId();
		if ( merkezId != null ) {

			// A head office directly followed by a kept branch becomes tur 2.
			if ( lastIsyeri != null && merkezId.longValue() == lastIsyeri.getIsyeriId() ) {
				lastIsyeri.setIsyeriTur( 2 );
			}
			// Branches show no union or agreement data, even when they have an agreement of their
			// own; the head office row carries it.
			result.setIsyeriTur( 0 );
			result.setIsverenKod( "" );
			result.setIsverenAd( "" );
			result.setSozlesmeBasTarih( "" );
			result.setSozlesmeBitTarih( "" );

		} else {
			// Head offices start as tur 1 until a following branch raises them to 2.
			result.setIsyeriTur( 1 );
			lastIsyeri = result;

		}

		return true;
	}

	@Override
	public JasperReportTypeEnum exportType() {
		if ( "pdf".equals( reportType ) ) {
			return JasperReportTypeEnum.PDF;
		}
		return JasperReportTypeEnum.EXCEL;
	}

	public Long[] getSubeYetkiParam() {
		return AsyaUtil.getInstance().getYetkiSubeArray();
	}

	public void setSubeYetkiParam( Long[] subeYetkiParam ) {
		this.subeYetkiParam = subeYetkiParam;
	}

	public Long getIsvSendikaParam() {
		if ( !AgemUtils.isEmpty( isvSendikaParam ) && isvSendikaParam == -1L ) {
			return null;
		}
		return isvSendikaParam;
	}

	public void setIsvSendikaParam( Long isvSendikaParam ) {
		this.isvSendikaParam = isvSendikaParam;
	}

	public Long getIsvSendikaBagimsizParam() {
		if ( !AgemUtils.isEmpty( isvSendikaParam ) && isvSendikaParam == -1L ) {
			return 1L;
		}
		return null;
	}

	public void setIsvSendikaBagimsizParam( Long isvSendikaBagimsizParam ) {
		this.isvSendikaBagimsizParam = isvSendikaBagimsizParam;
	}

	public String getRaporAlBtn() {
		return raporAlBtn;
	}

	public void setRaporAlBtn( String raporAlBtn ) {
		this.raporAlBtn = raporAlBtn;
	}

	public String getTarihParam() {
		// Falls back to today when the field is empty, so the SQL and the report parameter both
		// get a date.
		return AgemUtils.isEmpty( tarihParam ) ? AgemUtils.getDate() : tarihParam;
	}

	public void setTarihParam( String tarihParam ) {
		this.tarihParam = tarihParam;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType( String reportType ) {
		this.reportType = reportType;
	}

}
