/*
 * Defines the SQL for the member movement analysis and holds its filter values. The query
 * full-joins two per-day subqueries over s_uye: entries grouped by giris_basvuru_tarihi, and exits
 * with cikis_nedeni 1 grouped by cikis_basvuru_tarihi, each counting distinct kisi_id. Results are
 * ordered by day. Each annotated field contributes one condition fragment, with its value taking
 * the place of $. Because these fragments complete the SQL text itself, entry-side fields must
 * come before girisGirisBasvuruBit and exit-side fields after it. The constructors copy each
 * report filter into a Giris field and a Cikis field so that both subqueries are narrowed alike.
 */
package tr.com.rentenix.sndk.rapor.uyeHareketAnaliz;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;

/**
 * The query is completed by the condition formats: the format of girisGirisBasvuruBit
 * closes the entry subquery and opens the exit subquery joined to it.
 */
@DBParameterObject(
		query="select coalesce(g.sayi,0) girisler, COALESCE(c.sayi,0) cikislar, to_char(COALESCE(g.tarih,c.tarih),'dd/mm/yyyy') "
		  + "from ("
		  + "select date_trunc('day',giris.giris_basvuru_tarihi) tarih, count( distinct giris.kisi_id) sayi"
		  + "        from s_uye giris "
		  + " inner join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez') "
		  + "      where  $CONDITION$ "
		  + "group by date_trunc('day',cikis.cikis_basvuru_tarihi)) c on (date_trunc('day',g.tarih) = date_trunc('day',c.tarih))",
		  conditionPlaceIndicator = "$CONDITION$",
		  conditionStartWith = DBParameterObject.ConditionStartTypeEnum.EMPTY,
		  resultClass=UyeHareketAnalizResultForm.class,
		  order="COALESCE(date_trunc('day',g.tarih),date_trunc('day',c.tarih))")
public class UyeHareketQueryForm extends AgemForm {

	private static final long serialVersionUID = 8047546539060248177L;

	/**
	 * Lower bound of the entry range. Its getter returns the shared start date, so the value
	 * written by the setter is not the one the query reads.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format="giris.giris_basvuru_tarihi >= to_date($, 'dd/mm/yyyy')")
	private String girisGirisBasvuruBas;
	
	/**
	 * Keeps an entry member only if one of their employments overlaps the membership. The
	 * employment must start no later than the exit application date (or today when there is none).
	 * It must also end no earlier than the entry application, and a missing end date counts as the
	 * entry date, so an open employment passes. The workplace's sube must equal the value; a
	 * workplace with no sube falls back to the joined merkez unit's id.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format="   exists (select 1 from s_calisan c, s_isyeri ic "
                                                                           + "           where giris.kisi_id = c.kisi_id and\n"
                                                                           + "                  c.giris_tarihi <= coalesce(giris.cikis_basvuru_tarihi,current_date) and\n"
                                                                           + "                  coalesce(c.cikis_tarihi, giris.giris_basvuru_tarihi) >= giris.giris_basvuru_tarihi and "
                                                                           + "                 c.isyeri_id = ic.isyeri_id and coalesce(ic.sube,merkez.org_birim_id) = $)")
	private Long subeParamForGiris;
	
	/**
	 * Same overlap test, but the workplace's orgutlu must equal the value. The analysis form
	 * passes 1 when its checkbox is ticked.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format="   exists (select 1 from s_calisan c, s_isyeri ic "
                                                                           + "           where giris.kisi_id = c.kisi_id and\n"
                                                                           + "                  c.giris_tarihi <= coalesce(giris.cikis_basvuru_tarihi,current_date) and\n"
                                                                           + "                  coalesce(c.cikis_tarihi, giris.giris_basvuru_tarihi) >= giris.giris_basvuru_tarihi and "
                                                                           + "                 c.isyeri_id = ic.isyeri_id and ic.orgutlu = $)")
	private Integer orgutluParamForGiris;
	
	/**
	 * Same overlap test, matched against one workplace id.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format="   exists (select 1 from s_calisan c "
			                                                               + "\t\t\t where giris.kisi_id = c.kisi_id and\n"
			                                                               + "                  c.giris_tarihi <= coalesce(giris.cikis_basvuru_tarihi,current_date) and\n"
			                                                               + "                  coalesce(c.cikis_tarihi, giris.giris_basvuru_tarihi) >= giris.giris_basvuru_tarihi and "
			                                                               + "                  c.isyeri_id = $)")
	private Long isyeriIdParamForGiris;
	
	/**
	 * Same overlap test with the workplace inside the given id list. It is filled from the
	 * workplace group when the form's isletme is "1"; in that case the single-id field above
	 * receives null.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format="   exists (select 1 from s_calisan c "
			                                                               + "\t\t\t where giris.kisi_id = c.kisi_id and\n"
			                                                               + "                  c.giris_tarihi <= coalesce(giris.cikis_basvuru_tarihi,current_date) and\n"
			                                                               + "                  coalesce(c.cikis_tarihi, giris.giris_basvuru_tarihi) >= giris.giris_basvuru_tarihi and "
			                                                               + "                  c.isyeri_id in ($))")
	private Long[] merkezIdParamForGiris;
	
	/**
	 * The validity chosen on the analysis form, "1" or null: a valid membership does not end
	 * before it takes effect, an invalid one does.
	 */
	@DBParameterAttribute(columnName = "giris.giris_gecerlilik_tarihi", compare = "<=", format = "coalesce(giris.cikis_gecerlilik_tarihi,giris.giris_gecerlilik_tarihi)")
	private String gecerliParamForGiris;
	
	/**
	 * Counterpart of the field above, using > in place of <=. The analysis form sets at most one
	 * of the two, so they are never applied together with "1".
	 */
	@DBParameterAttribute(columnName = "giris.giris_gecerlilik_tarihi", compare = ">", format = "coalesce(giris.cikis_gecerlilik_tarihi,giris.giris_gecerlilik_tarihi)")
	private String gecersizParamForGiris;
	
	/**
	 * Upper bound of the entry range, followed by the text that turns the grouped entries into g
	 * and full-joins them to a new exit subquery. Exit-side fragments that follow this one land
	 * inside that subquery, and the query's own tail groups it by day as c and joins it on the
	 * day. Because of the full join, a day with exits only still yields a row: three distinct
	 * members leaving on a day with no entries give girisler 0 and cikislar 3. The join to
	 * s_org_birim can repeat rows, but count(distinct kisi_id) still counts each person once per
	 * day.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format=" giris.giris_basvuru_tarihi <=\n"
			                                                    + "            to_date($, 'dd/mm/yyyy')\n"
			                                                    + "      group by date_trunc('day',giris.giris_basvuru_tarihi)) g\n"
			                                                    + " full join\n"
			                                                    + " (select date_trunc('day',cikis.cikis_basvuru_tarihi) tarih, count( distinct cikis.kisi_id) sayi\n"
			                                                    + "   from s_uye cikis\n"
			                                                    + "  inner join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n"
			                                                    + "  where cikis.cikis_nedeni = 1")
	private String girisGirisBasvuruBit;

	/**
	 * Start of the exit range on cikis_basvuru_tarihi. Like its entry twin, its getter returns the
	 * shared start date, so entries and exits use one period.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format= " cikis.cikis_basvuru_tarihi >= to_date($,'dd/mm/yyyy') ")
	private String cikisCikisBasvuruBas;
	
	/**
	 * End of the exit range, filled from the shared end date.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format= " cikis.cikis_basvuru_tarihi <= to_date($, 'dd/mm/yyyy')")
	private String cikisCikisBasvuruBit;

	/**
	 * Exit-side twin of the entry branch condition, built on the cikis alias. The overlap test
	 * still uses cikis.giris_basvuru_tarihi as the start of the membership.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format="   exists (select 1 from s_calisan c, s_isyeri ic "
                                                                           + "           where cikis.kisi_id = c.kisi_id and\n"
                                                                           + "                  c.giris_tarihi <= coalesce(cikis.cikis_basvuru_tarihi,current_date) and\n"
                                                                           + "                  coalesce(c.cikis_tarihi, cikis.giris_basvuru_tarihi) >= cikis.giris_basvuru_tarihi and "
                                                                           + "                 c.isyeri_id = ic.isyeri_id and coalesce(ic.sube,merkez.org_birim_id) = $)")
	private Long subeParamForCikis;
	
	/**
	 * Exit-side single-workplace condition, with the same overlap test.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format="   exists (select 1 from s_calisan c "
			                                                               + "\t\t\t where cikis.kisi_id = c.kisi_id and\n"
			                                                               + "                  c.giris_tarihi <= coalesce(cikis.cikis_basvuru_tarihi,current_date) and\n"
			                                                               + "                  coalesce(c.cikis_tarihi, cikis.giris_basvuru_tarihi) >= cikis.giris_basvuru_tarihi and "
			                                                               + "                  c.isyeri_id = $)")
	private Long isyeriIdParamForCikis;
	
	/**
	 * Exit-side workplace-group condition, filled with the same id array as the entry side.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format="   exists (select 1 from s_calisan c "
			                                                               + "\t\t\t where cikis.kisi_id = c.kisi_id and\n"
			                                                               + "                  c.giris_tarihi <= coalesce(cikis.cikis_basvuru_tarihi,current_date) and\n"
			                                                               + "                  coalesce(c.cikis_tarihi, cikis.giris_basvuru_tarihi) >= cikis.giris_basvuru_tarihi and "
			                                                               + "                  c.isyeri_id in ($))")
	private Long[] merkezIdParamForCikis;
	
	/**
	 * Exit-side orgutlu condition, matching the entry side's value.
	 */
	@DBParameterAttribute(columnName = "", compare = "", format="   exists (select 1 from s_calisan c, s_isyeri ic "
                                                                           + "           where cikis.kisi_id = c.kisi_id and\n"
                                                                           + "                  c.giris_tarihi <= coalesce(cikis.cikis_basvuru_tarihi,current_date) and\n"
                                                                           + "                  coalesce(c.cikis_tarihi, cikis.giris_basvuru_tarihi) >= cikis.giris_basvuru_tarihi and "
                                                                           + "                 c.isyeri_id = ic.isyeri_id and ic.orgutlu = $)")
	private Integer orgutluParamForCikis;
	
	/**
	 * Validity conditions for the exit rows, mirroring the entry pair; at most one of the two
	 * receives "1".
	 */
	@DBParameterAttribute(columnName = "cikis.giris_gecerlilik_tarihi", compare = "<=", format = "coalesce(cikis.cikis_gecerlilik_tarihi,cikis.giris_gecerlilik_tarihi)")
	private String gecerliParamForCikis;
	
	@DBParameterAttribute(columnName = "cikis.giris_gecerlilik_tarihi", compare = ">", format = "coalesce(cikis.cikis_gecerlilik_tarihi,cikis.giris_gecerlilik_tarihi)")
	private String gecersizParamForCikis;
	
	/**
	 * Shared start and end dates as dd/mm/yyyy strings, the pattern every to_date call above
	 * expects. The four range getters all return these two fields, so a single period governs both
	 * subqueries.
	 */
	private String tarihBasParam;
	private String tarihBitParam;
	
	/**
	 * Sets only the dates, the branch and the single workplace, on both sides. The orgutlu, group
	 * and validity filters stay null.
	 */
	public UyeHareketQueryForm(String tarihBasParam, String tarihBitParam, Long subeId, Long isyeriIdParam) {
		this.tarihBasParam = tarihBasParam;
		this.tarihBitParam = tarihBitParam;
		this.subeParamForGiris = subeId;
		this.isyeriIdParamForGiris = isyeriIdParam;
		this.subeParamForCikis = subeId;
		this.isyeriIdParamForCikis = isyeriIdParam;
	}

	/**
	 * Copies every filter into both its Giris and Cikis field, so entries and exits are counted
	 * over the same set of members. gecerliParam and gecersizParam are the "1"-or-null flags
	 * derived on the analysis form.
	 */
	public UyeHareketQueryForm(String tarihBasParam, String tarihBitParam,
			Long subeId, Long isyeriIdParam, Integer orgutluParam, Long[] merkezIdParam, String gecerliParam, String gecersizParam) {
		this.tarihBasParam = tarihBasParam;
		this.tarihBitParam = tarihBitParam;
		this.orgutluParamForGiris = orgutluParam;
		this.subeParamForGiris = subeId;
		this.isyeriIdParamForGiris = isyeriIdParam;
		this.subeParamForCikis = subeId;
		this.orgutluParamForCikis = orgutluParam;
		this.isyeriIdParamForCikis = isyeriIdParam;
		this.merkezIdParamForCikis = merkezIdParam;
		this.merkezIdParamForGiris = merkezIdParam;
		this.gecerliParamForGiris = gecerliParam;
		this.gecerliParamForCikis = gecerliParam;
		this.gecersizParamForGiris = gecersizParam;
		this.gecersizParamForCikis = gecersizParam;
	}

	/**
	 * The form has no identity: getId returns null, renew returns null and setId ignores its
	 * argument. reportData builds a new instance on each call.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}
	
	/**
	 * Returns the shared start date, not the field that the setter writes.
	 */
	public String getGirisGirisBasvuruBas() {
		return getTarihBasParam();
	}

	public void setGirisGirisBasvuruBas(String girisGirisBasvuruBas) {
		this.girisGirisBasvuruBas = girisGirisBasvuruBas;
	}

	/**
	 * Returns the shared end date. This is the value placed in the fragment that ends the entry
	 * subquery and opens the exit one.
	 */
	public String getGirisGirisBasvuruBit() {
		return getTarihBitParam();
	}

	public void setGirisGirisBasvuruBit(String girisGirisBasvuruBit) {
		this.girisGirisBasvuruBit = girisGirisBasvuruBit;
	}

	/**
	 * Returns the shared start date, not the field that the setter writes.
	 */
	public String getCikisCikisBasvuruBas() {
		return getTarihBasParam();
	}

	public void setCikisCikisBasvuruBas(String cikisCikisBasvuruBas) {
		this.cikisCikisBasvuruBas = cikisCikisBasvuruBas;
	}

	/**
	 * Returns the shared end date, not the field that the setter writes.
	 */
	public String getCikisCikisBasvuruBit() {
		return getTarihBitParam();
	}

	public void setCikisCikisBasvuruBit(String cikisCikisBasvuruBit) {
		this.cikisCikisBasvuruBit = cikisCikisBasvuruBit;
	}

	public String getTarihBasParam() {
		return tarihBasParam;
	}

	public void setTarihBasParam(String tarihBasParam) {
		this.tarihBasParam = tarihBasParam;
	}

	public String getTarihBitParam() {
		return tarihBitParam;
	}

	public void setTarihBitParam(String tarihBitParam) {
		this.tarihBitParam = tarihBitParam;
	}

	public Long getSubeParamForGiris() {
		return subeParamForGiris;
	}

	public void setSubeParamForGiris(Long subeParamForGiris) {
		this.subeParamForGiris = subeParamForGiris;
	}

	public Long getIsyeriIdParamForGiris() {
		return isyeriIdParamForGiris;
	}

	public void setIsyeriIdParamForGiris(Long isyeriIdParamForGiris) {
		this.isyeriIdParamForGiris = isyeriIdParamForGiris;
	}

	public Long getSubeParamForCikis() {
		return subeParamForCikis;
	}

	public void setSubeParamForCikis(Long subeParamForCikis) {
		this.subeParamForCikis = subeParamForCikis;
	}

	public Long getIsyeriIdParamForCikis() {
		return isyeriIdParamForCikis;
	}

	public void setIsyeriIdParamForCikis(Long isyeriIdParamForCikis) {
		this.isyeriIdParamForCikis = isyeriIdParamForCikis;
	}

	public Integer getOrgutluParamForGiris() {
		return orgutluParamForGiris;
	}

	public void setOrgutluParamForGiris(Integer orgutluParamForGiris) {
		this.orgutluParamForGiris = orgutluParamForGiris;
	}

	public Integer getOrgutluParamForCikis() {
		return orgutluParamForCikis;
	}

	public void setOrgutluParamForCikis(Integer orgutluParamForCikis) {
		this.orgutluParamForCikis = orgutluParamForCikis;
	}

	public Long[] getMerkezIdParamForGiris() {
		return merkezIdParamForGiris;
	}

	public void setMerkezIdParamForGiris(Long[] merkezIdParamForGiris) {
		this.merkezIdParamForGiris = merkezIdParamForGiris;
	}

	public Long[] getMerkezIdParamForCikis() {
		return merkezIdParamForCikis;
	}

	public void setMerkezIdParamForCikis(Long[] merkezIdParamForCikis) {
		this.merkezIdParamForCikis = merkezIdParamForCikis;
	}

	public String getGecerliParamForGiris() {
		return gecerliParamForGiris;
	}

	public void setGecerliParamForGiris(String gecerliParamForGiris) {
		this.gecerliParamForGiris = gecerliParamForGiris;
	}

	public String getGecersizParamForGiris() {
		return gecersizParamForGiris;
	}

	public void setGecersizParamForGiris(String gecersizParamForGiris) {
		this.gecersizParamForGiris = gecersizParamForGiris;
	}

	public String getGecerliParamForCikis() {
		return gecerliParamForCikis;
	}

	public void setGecerliParamForCikis(String gecerliParamForCikis) {
		this.gecerliParamForCikis = gecerliParamForCikis;
	}

	public String getGecersizParamForCikis() {
		return gecersizParamForCikis;
	}

	public void setGecersizParamForCikis(String gecersizParamForCikis) {
		this.gecersizParamForCikis = gecersizParamForCikis;
	}
	
}
