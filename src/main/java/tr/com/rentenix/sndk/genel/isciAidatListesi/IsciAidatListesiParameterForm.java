/*
 * Holds the search criteria for the worker dues list and drives its form. Each annotated field
 * becomes an input, and each field with a column mapping becomes a query condition. The query text
 * comes from IsciAidatListesiDynQuery, and results are read into IsciAidatListesiForm, ordered by
 * unit, workplace and id number. The setter of the single period selector splits it into hidden
 * month and year fields, which header() then reads to title the list. Amount and period ranges
 * each use a pair of fields compared with >= and <=, and workplace criteria come from a nested
 * IsyeriParameterForm.
 */
package tr.com.rentenix.sndk.genel.isciAidatListesi;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.anotations.DBSubParameterForm;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.genel.isyeri.CommonIsyeriParameterOrganizer;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriParameterForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(query = "", dynamicQueryString = IsciAidatListesiDynQuery.class,
	order = "BIRIM.tanim, ISYERI.unvan, AIDAT_SATIR1.tck_no",
	resultClass = IsciAidatListesiForm.class)
public class IsciAidatListesiParameterForm extends AsyaExcelListeProp implements FormWithButton{
	private static final long serialVersionUID = 2515320599798490768L;

		/**
		 * List type has no column mapping, so it never becomes a direct query condition; the
		 * stored value is the code on the right of each label pair, such as ISVEREN.
		 */
		@FormAttribute(label = "Liste Türü", labelWidth = 120, width = 200, htmlType = InputTypeEnum.SELECT, 
				selectBoxContentValues = { 
					"İşveren Listesi", "ISVEREN", 
					"Sendika Listesi", "SENDIKA", 
					"Eşleşen Kayıt Listesi", "ESLESEN", 
					"İşveren Fazlası Listesi", "ISV_FAZLASI", 
					"Sendika Fazlası Listesi", "SNDK_FAZLASI"
				}, mandatory = true, newLine = true)
		private String listeTurParam;
		
		/**
		 * Filled by setDonemParam rather than typed in, since the input is hidden; header() reads
		 * it for the month name.
		 */
		@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
		@DBParameterAttribute(columnName = "aidat.donem_ay")
		private Integer donemAyParam;
		
		@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
		@DBParameterAttribute(columnName = "aidat.donem_yil")
		private Integer donemYilParam;
		
		/**
		 * This selector has no column mapping of its own and reaches the query only through the
		 * hidden month and year that its setter fills.
		 */
		@FormAttribute(label = "Dönem Ay/Yil", htmlType = InputTypeEnum.SELECT,
				selectBoxSQL = "select distinct donem_yil || ay.key as deger, donem_yil || ' ' ||  ay.value   \n" +
				"  from s_aidat a\n" +
				" inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n" + 
				" order by deger desc",
				labelWidth = 120, width = 150, mandatory = true, newLine = true)    
		private String donemParam;
		
		@FormAttribute(label = "Üye / DA", labelWidth = 120, width = 200, htmlType = InputTypeEnum.SELECT, 
				selectBoxContentValues = { 
					"Üye Aidatı", "1", 
					"Dayanışma Aidatı", "2"
				}, mandatory = false, newLine = true)
		@DBParameterAttribute(columnName = "AIDAT_SATIR1.tur")
		private String aidatTurParam;
		
		/**
		 * Compared as text against the year plus a two-digit month, so year 2024 and month 3 give
		 * 202403. The zero padding keeps each value six characters long for four-digit years, so
		 * string order matches period order.
		 */
		@FormAttribute(label = "Dönem Ay/Yil", htmlType = InputTypeEnum.SELECT,
				selectBoxSQL = "select distinct donem_yil || ay.key as deger, donem_yil || ' ' ||  ay.value   \n" +
				"  from s_aidat a\n" +
				" inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n" + 
				" order by deger desc",
				labelWidth = 120, width = 150, mandatory = true, newLine = true)    
		@DBParameterAttribute(columnName = "(aidat.donem_yil::varchar||lpad(aidat.donem_ay::varchar, 2, '0'))::varchar", compare = ">=")
		private String donemBasParam;
		
		/**
		 * Upper end of the same text range, so a start of 202401 and an end of 202403 keep all
		 * three months inclusive.
		 */
		@FormAttribute(label = "Dönem Ay/Yil", htmlType = InputTypeEnum.SELECT,
				selectBoxSQL = "select distinct donem_yil || ay.key as deger, donem_yil || ' ' ||  ay.value   \n" +
				"  from s_aidat a\n" +
				" inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n" + 
				" order by deger desc",
				labelWidth = 120, width = 150, mandatory = true, newLine = true)    
		@DBParameterAttribute(columnName = "(aidat.donem_yil::varchar||lpad(aidat.donem_ay::varchar, 2, '0'))::varchar", compare = "<=")
		private String donemBitParam;
		
		/**
		 * The lower and upper amounts map to the same column with opposite comparisons, which
		 * gives an inclusive range.
		 */
		@FormAttribute(label = "Aidat Tutar Aralığı", htmlType = InputTypeEnum.DOUBLE, width = 90, labelWidth = 120, canzero = false)
	    @DBParameterAttribute(columnName = "AIDAT_SATIR1.tutar", compare = ">=")
		private Double tutarBas;
		
	    /**
	     * Display-only dash drawn between the two amount inputs; it has no column mapping.
	     */
	    @FormAttribute(label = "", htmlType = InputTypeEnum.STATIC, width = 10, labelWidth = 0)
	    private String tutarTire = "-";
		
	    @FormAttribute(label = "", htmlType = InputTypeEnum.DOUBLE, width = 90, canzero = false, newLine = true)
		@DBParameterAttribute(columnName = "AIDAT_SATIR1.tutar", compare = "<=")
	    private Double tutarBit;
		
		/**
		 * Workplace criteria are gathered in a nested form that is laid out by the shared
		 * workplace organizer.
		 */
		@Organizer(formOrganizerClazz = CommonIsyeriParameterOrganizer.class)
		@DBSubParameterForm
		private IsyeriParameterForm isyeriParam;
		
		/**
		 * Shared by every instance, so buttonList returns this same collection each time, and a
		 * change to it shows on every form.
		 */
		private static Collection<Button> BUTTONS = new ArrayList<Button>();
	    
		static {
			// List submits the whole form by its name to the list action; Clear resets it on the
			// client and points at the search action.
			BUTTONS.add(new Button("list", "Listele", "AgemWM.submit(null, 'genelIsciAidatListesiParameterForm');", "genel/isciAidatListesi/list"));
			BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelIsciAidatListesiParameterForm')", "genel/isciAidatListesi/search"));
		}

        public Collection<Button> buttonList() {
                return BUTTONS;
        }
		
		@Override
        public String header() {
                // The title uses the month and year derived by setDonemParam, so it is only filled
                // after a period is chosen; with no year, string concatenation ends the text in
                // null.
                return "İşçi Aidat Listesi - "+AgemUtils.getAyAdi(donemAyParam) + " "+donemYilParam;
        }
        
        @Override
        public String header(int pos) {
                // Position 1 gets the same period title as header(); every other position falls
                // back to the parent.
                if (pos == 1) {
                        return "İşçi Aidat Listesi - "+AgemUtils.getAyAdi(donemAyParam) + " "+donemYilParam;
                }
                return super.header(pos);
        }

        @Override
		public Object getId() {
			// A parameter form has no record identity, so the id is always null and setId ignores
			// its input.
			return null;
		}
		
		@Override
		public void setId(Object id) {
		} 

		@Override
		public AgemForm renew() {
			// Returns a blank form with every criterion cleared and tutarTire back to its dash.
			return new IsciAidatListesiParameterForm();
		}

		public String getListeTurParam() {
			return listeTurParam;
		}
		
		public void setListeTurParam(String listeTurParam) {
			this.listeTurParam = listeTurParam;
		}
		
		public Integer getDonemAyParam() {
			return donemAyParam;
		}

		public void setDonemAyParam(Integer donemAyParam) {
			this.donemAyParam = donemAyParam;
		}

		public Integer getDonemYilParam() {
			return donemYilParam;
		}

		public void setDonemYilParam(Integer donemYilParam) {
			this.donemYilParam = donemYilParam;
		}
		
		public String getDonemParam() {
			return donemParam;
		}

		public void setDonemParam(String donemParam) {
			// Year is the first four characters and month is the rest, so 202403 sets year 2024
			// and month 3. Null or empty input leaves the previous month and year unchanged. Text
			// that is shorter than four characters or not numeric throws from substring or
			// parseInt. The raw value is stored in every case.
			if (!AgemUtils.isEmpty(donemParam)) {
				this.setDonemAyParam(Integer.parseInt(donemParam.substring(4)));
				this.setDonemYilParam(Integer.parseInt(donemParam.substring(0,4)));
			}
			this.donemParam = donemParam;
		}

		public String getAidatTurParam() {
			return aidatTurParam;
		}

		public void setAidatTurParam(String aidatTurParam) {
			this.aidatTurParam = aidatTurParam;
		}

		public Double getTutarBas() {
			return tutarBas;
		}

		public void setTutarBas(Double tutarBas) {
			this.tutarBas = tutarBas;
		}
		
		public String getTutarTire() {
			return tutarTire;
		}
		
		public void setTutarTire(String tutarTire) {
			this.tutarTire = tutarTire;
		}
		
		public Double getTutarBit() {
			return tutarBit;
		}

		public void setTutarBit(Double tutarBit) {
			this.tutarBit = tutarBit;
		}

		public IsyeriParameterForm getIsyeriParam() {
			return isyeriParam;
		}

		public void setIsyeriParam(IsyeriParameterForm isyeriParam) {
			this.isyeriParam = isyeriParam;
		}

		public String getDonemBasParam() {
			return donemBasParam;
		}

		public void setDonemBasParam(String donemBasParam) {
			this.donemBasParam = donemBasParam;
		}

		public String getDonemBitParam() {
			return donemBitParam;
		}

		public void setDonemBitParam(String donemBitParam) {
			this.donemBitParam = donemBitParam;
		}
		
}
