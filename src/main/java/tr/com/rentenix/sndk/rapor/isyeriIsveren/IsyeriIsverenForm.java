/*
 * Lists the workplaces with orgutlu = 1 whose kan_kap_al_tar to kan_kap_cik_tar range contains
 * today, where a null end counts as open. Each branch is grouped under its head office through the
 * mi join, and each head office is sorted under the employer union it belongs to today, or under
 * 'BAĞIMSIZ' with code ' ' when it has none. reportData hands this form to BDParameterizedList as
 * the filter source, read through its getters, and as the cursor whose execute sees each row in
 * query order. execute sets each row's kind and fills ozetList with per-union counts, which
 * getJrxmlParameters passes to the report.
 */
package tr.com.rentenix.sndk.rapor.isyeriIsveren;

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
		"SELECT   get_isyeri_sgk_kisa_no(isy.*),\n"
		+ "         isy.unvan,\n"
		+ "         isy.merkez_id,\n"
		+ "         isy.isyeri_id,\n"
		+ "         coalesce(isv.ad,'BAĞIMSIZ'),\n"
		+ "         coalesce(isv.kod,' '),\n"
		+ "         sube.tanim\n"
		+ "    from s_isyeri isy\n"
		+ "    left join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))\n"
		+ "    left join s_isveren_sendika_uye isvu\n"
		+ "           on (isvu.isyeri_id = mi.isyeri_id\n"
		+ "          and CURRENT_DATE between coalesce(isvu.uyelik_tarihi,CURRENT_DATE)\n"
		+ "          and coalesce(isvu.cikis_tarihi,CURRENT_DATE))\n"
		+ "    left join s_isveren_sendika isv\n"
		+ "           on (isvu.isveren_sendika_id = isv.isveren_sendika_id)\n"
		+ "    left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n"
		+ "    left join s_org_birim sube\n"
		+ "           on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))\n"
		+ "   where CURRENT_DATE between coalesce(isy.kan_kap_al_tar,CURRENT_DATE) and coalesce(isy.kan_kap_cik_tar,CURRENT_DATE) and isy.orgutlu = 1", order =
		"isv.kod, mi.unvan, mi.isyeri_id, case when isy.merkez_id is null then 0 else 1 END asc, isy.unvan, isy.isyeri_id", resultClass =
				IsyeriIsverenResultForm.class)
//@formatter:on
public class IsyeriIsverenForm extends RaporForm implements BDCursorInterface, FormWithButton {
	private static final long serialVersionUID = 5232888156926183616L;

	/**
	 * A value of -1 means "no union" rather than an id: getIsvSendikaParam turns it into null, and
	 * getIsvSendikaBagimsizParam turns it into 1 for the fixed "is null" condition below.
	 */
	@DBParameterAttribute( columnName = "isv.isveren_sendika_id" )
	@FormAttribute( label = "İşveren Sendikası", htmlType = InputTypeEnum.SELECT, selectBoxEmptyText = "", selectBoxContent =
			"C_SESSION_ISVEREN_SENDIKA_LIST", labelWidth = 120, width = 300, newLine = true )
	private Long isvSendikaParam;

	/**
	 * Has no column, so its format text is the whole condition. Its getter derives the value from
	 * isvSendikaParam alone.
	 */
	@DBParameterAttribute( columnName = "", format = "isv.isveren_sendika_id is null", compare = "" )
	private Long isvSendikaBagimsizParam;

	/**
	 * Keeps workplaces whose sube, or the 'merkez' unit when sube is null, is in the array that
	 * getSubeYetkiParam takes from AsyaUtil.
	 */
	@DBParameterAttribute( columnName = "coalesce(isy.sube,merkez.org_birim_id)", format = "($)", compare = "in" )
	private Long[] subeYetkiParam;

	/**
	 * exportType and getJrxmlParameters test only the lowercase entries 'pdf' and 'xls'. Any other
	 * value, null included, exports as Excel without the no-pagination flag.
	 */
	@FormAttribute( label = "Rapor Türü", htmlType = InputTypeEnum.SELECT, selectBoxContentValues = { "PDF", "pdf", "Excel", "xls" },
			labelWidth = 120, width = 150, mandatory = true, newLine = false )
	private String reportType;

	/**
	 * Shared by every instance and filled once by the static block below. buttonList returns this
	 * same collection.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<>();

	@Override
	public Collection<Button> buttonList() {

		return BUTTONS;
	}

	@Override
	public String filename() {
		// The suffix is the current time as yyyyMMddHHmmss, so two exports started in the same
		// second get the same name.
		return new StringBuilder( "isverenIsyeriListesi_" ).append( AgemUtils.getDate( "yyyyMMddHHmmss" ) ).toString();
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {

		// Appends to the list that RaporForm's default parameters start with.
		List<JasperParameterObject> list = super.getDefaultParams();

		JasperParameterObject obj = null;

		obj = new JasperParameterObject();
		obj.setName( "SUBREPORT_DIR" );
		obj.setValue( "tr/com/rentenix/sndk/rapor/isyeriIsveren/" );
		obj.setType( 1 );

		list.add( obj );

		obj = new JasperParameterObject();
		obj.setName( "ozetList" );
		// These objects are also rows of the main data. The list stays empty unless execute has
		// already run over the rows.
		obj.setValue( ozetList );
		obj.setType( 5 );

		list.add( obj );

		obj = new JasperParameterObject();
		obj.setName( "isvSendikaParam" );
		obj.setValue( getIsvSendikaParam() );
		obj.setType( 0 );

		list.add( obj );

		// IS_IGNORE_PAGINATION is the JasperReports built-in parameter that lays the report out
		// without page breaks, which suits a spreadsheet.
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
	public JasperReportTypeEnum exportType() {
		// Only the exact value 'pdf' gives PDF; everything else falls through to Excel.
		if ( "pdf".equals( reportType ) ) {
			return JasperReportTypeEnum.PDF;
		}
		return JasperReportTypeEnum.EXCEL;
	}

	@Override
	public String getReportFile() {

		return "tr/com/rentenix/sndk/rapor/isyeriIsveren/IsyeriIsveren.jrxml";
	}

	@Override
	public Object reportData() {
		// Passes this form twice: once for its getters' filter values and once as the
		// BDCursorInterface whose execute handles each row.
		return BDParameterizedList.getInstance().list( this, this );
	}

	/**
	 * State carried from one execute call to the next. lastIsyeri is the last non-branch row, and
	 * ozetList holds one summary row per union code. Nothing in this class clears either.
	 */
	private IsyeriIsverenResultForm lastIsyeri = null;
	private ArrayList<IsyeriIsverenResultForm> ozetList = new ArrayList<IsyeriIsverenResultForm>();

	static {

		BUTTONS.add( new Button( "raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/isyeriIsveren/report" ) );
	}

	/**
	 * Rows arrive ordered by union code, then head office title, with the head office before its
	 * branches. isyeriTur is 1 for a head office without branches, 2 for one with branches, and 0
	 * for a branch. ozetList keeps one entry per union code, counting isyeriSayisi for stand-alone
	 * workplaces and isletmeSayisi for enterprises with branches. Example for one union: head
	 * office X alone, then head office Y with two branches. After X the counts are 1/0, after Y
	 * 2/0, after Y's first branch 1/1, and the second branch leaves them unchanged. A branch whose
	 * head office is not the row before it (a filter left the head office out) is taken as a
	 * stand-alone workplace, tur 1.
	 */
	@Override
	public boolean execute( Object o ) {

		IsyeriIsverenResultForm result = (IsyeriIsverenResultForm) o;

		Long merkezId = result.getMerkezId();
		// Compares only against the last non-branch row. lastIsyeri does not move on branch rows,
		// so every consecutive branch of one head office matches it.
		if ( merkezId != null && lastIsyeri != null && merkezId.equals( lastIsyeri.getIsyeriId() ) ) {
			// Only the first branch finds tur 1. It moves the head office from the workplace count
			// to the enterprise count; later branches see tur 2 and leave the counts alone.
			if ( lastIsyeri.getIsyeriTur() == 1 ) {

				IsyeriIsverenResultForm lastSendika = ozetList.get( ozetList.size() - 1 );
				lastSendika.setIsyeriSayisi( lastSendika.getIsyeriSayisi() - 1 );
				lastSendika.setIsletmeSayisi( lastSendika.getIsletmeSayisi() + 1 );

			}

			lastIsyeri.setIsyeriTur( 2 );
			result.setIsyeriTur( 0 );
			// A branch shows its head office's union, in line with the query, which looks
			// membership up on the head office.
			result.setIsverenKod( lastIsyeri.getIsverenKod() );
			result.setIsverenAd( lastIsyeri.getIsverenAd() );

		} else {
			result.setIsyeriTur( 1 );

			// The query coalesces the code to ' ', so it is never null when equals is called. A
			// new code opens a new ozetList entry, which relies on the ORDER BY putting isv.kod
			// first.
			if ( lastIsyeri == null || ( !lastIsyeri.getIsverenKod().equals( result.getIsverenKod() ) ) ) {
				result.setIsyeriSayisi( 1 );
				// The row itself becomes the summary entry, so its counters hold the union's
				// totals.
				ozetList.add( result );
			} else if ( lastIsyeri.getIsverenKod().equals( result.getIsverenKod() ) ) {

				// Same union as the previous head office, so the last summary's workplace count
				// goes up by one.
				IsyeriIsverenResultForm lastSendika = ozetList.get( ozetList.size() - 1 );
				lastSendika.setIsyeriSayisi( lastSendika.getIsyeriSayisi() + 1 );

			}

			lastIsyeri = result;
		}

		return true;
	}

	public Long getIsvSendikaParam() {
		// The -1 choice yields null, so no union id is sent.
		if ( !AgemUtils.isEmpty( isvSendikaParam ) && isvSendikaParam == -1L ) {
			return null;
		}
		return isvSendikaParam;
	}

	public void setIsvSendikaParam( Long isvSendikaParam ) {
		this.isvSendikaParam = isvSendikaParam;
	}

	public Long getIsvSendikaBagimsizParam() {
		// Reads isvSendikaParam, not its own field: 1 only for the -1 choice, otherwise null.
		if ( !AgemUtils.isEmpty( isvSendikaParam ) && isvSendikaParam == -1L ) {
			return 1L;
		}
		return null;
	}

	public void setIsvSendikaBagimsizParam( Long isvSendikaBagimsizParam ) {
		this.isvSendikaBagimsizParam = isvSendikaBagimsizParam;
	}

	public Long[] getSubeYetkiParam() {
		// Answers from AsyaUtil's branch array every time, whatever setSubeYetkiParam stored.
		return AsyaUtil.getInstance().getYetkiSubeArray();
	}

	public void setSubeYetkiParam( Long[] subeYetkiParam ) {
		this.subeYetkiParam = subeYetkiParam;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType( String reportType ) {
		this.reportType = reportType;
	}

}
