/*
 * Carries one aggregated dues row for a head workplace and period, with paired counts and amounts
 * on the workplace side and the union side, each split into solidarity and member parts. The
 * eleven tagged fields are filled from the query result. The union and workplace totals and their
 * differences are not stored but computed in the getters, which treat a null part as zero. The id
 * joins workplace, month and year, so a row can be addressed and rebuilt.
 */
package tr.com.rentenix.sndk.genel.isletmeAidat;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;

public class IsletmeAidatForm extends AgemForm {

    private static final long serialVersionUID = -1581711623023152814L;

    @DBListResultAttribute(order = 1)
    private Long isyeriId;

    @DBListResultAttribute(order = 2)
    @DictionaryAttribute(name = "APP_AYLAR")
    private Integer donemAy;

    @DBListResultAttribute(order = 3)
    private Integer donemYil;

    /**
     * Fields ordered 4 to 11 alternate count then amount, in the same sequence as the summed
     * columns of the query and the property names passed by IsletmeAidatService.
     */
    @DBListResultAttribute(order = 4)
    private Integer isyeriDayanismaSayi;
    @DBListResultAttribute(order = 5)
    @DoubleFormatAttribute
    private Double isyeriDayanismaTutar;
    @DBListResultAttribute(order = 6)
    private Integer sendikaDayanismaSayi;
    @DBListResultAttribute(order = 7)
    @DoubleFormatAttribute
    private Double sendikaDayanismaTutar;

    @DBListResultAttribute(order = 8)
    private Integer sendikaUyeSayi;
    @DBListResultAttribute(order = 9)
    @DoubleFormatAttribute
    private Double sendikaUyeTutar;

    @DBListResultAttribute(order = 10)
    private Integer isyeriUyeSayi;
    @DBListResultAttribute(order = 11)
    @DoubleFormatAttribute
    private Double isyeriUyeTutar;

    /**
     * These four carry no result order, and their getters compute values from the raw pairs
     * instead of reading the fields.
     */
    @DoubleFormatAttribute
    private Double sendikaTutar;
    @DoubleFormatAttribute
    private Double isyeriTutar;
    @DoubleFormatAttribute
    private Double tutarFark;
    @DoubleFormatAttribute
    private Integer sayiFark;


    /**
     * Builds the key as isyeriId-donemAy-donemYil, for example 42-3-7; a null part appears as the
     * text null.
     */
    @Override
    public Object getId() {
        return getIsyeriId() + "-" + getDonemAy() + "-" + getDonemYil();
    }

    /**
     * Reverses getId by splitting on '-' and parsing the three parts in the same order, while a
     * null id clears all three. Text from a null part, or a number carrying its own '-', does not
     * parse back.
     */
    @Override
    public void setId(Object id) {
        if (id == null) {
            isyeriId = null;
            donemAy = null;
            donemYil = null;
        } else {
            String[] p = ((String) id).split("-");
            isyeriId = new Long(p[0]);
            donemAy = new Integer(p[1]);
            donemYil = new Integer(p[2]);
        }
    }

    @Override
    public AgemForm renew() {
        return new IsletmeAidatForm();
    }


    public Long getIsyeriId() {
        return isyeriId;
    }

    public void setIsyeriId(Long isyeriId) {
        this.isyeriId = isyeriId;
    }

    public Integer getDonemAy() {
        return donemAy;
    }

    public void setDonemAy(Integer donemAy) {
        this.donemAy = donemAy;
    }

    public Integer getDonemYil() {
        return donemYil;
    }

    public void setDonemYil(Integer donemYil) {
        this.donemYil = donemYil;
    }

    public Integer getIsyeriDayanismaSayi() {
        return isyeriDayanismaSayi;
    }

    public void setIsyeriDayanismaSayi(Integer isyeriDayanismaSayi) {
        this.isyeriDayanismaSayi = isyeriDayanismaSayi;
    }

    public Double getIsyeriDayanismaTutar() {
        return isyeriDayanismaTutar;
    }

    public void setIsyeriDayanismaTutar(Double isyeriDayanismaTutar) {
        this.isyeriDayanismaTutar = isyeriDayanismaTutar;
    }

    public Integer getSendikaDayanismaSayi() {
        return sendikaDayanismaSayi;
    }

    public void setSendikaDayanismaSayi(Integer sendikaDayanismaSayi) {
        this.sendikaDayanismaSayi = sendikaDayanismaSayi;
    }

    public Double getSendikaDayanismaTutar() {
        return sendikaDayanismaTutar;
    }

    public void setSendikaDayanismaTutar(Double sendikaDayanismaTutar) {
        this.sendikaDayanismaTutar = sendikaDayanismaTutar;
    }

    public Integer getSendikaSayi() {
        return (sendikaUyeSayi != null ? sendikaUyeSayi : 0) + (sendikaDayanismaSayi != null ? sendikaDayanismaSayi : 0);
    }

    /**
     * Each null-checked branch mixes a Double with the int 0, so the 0 widens to 0.0 and the sum
     * is boxed back to Double. For example, a member amount of 80.0 and a null solidarity amount
     * give 80.0.
     */
    public Double getSendikaTutar() {
        return (sendikaUyeTutar != null ? sendikaUyeTutar : 0) + (sendikaDayanismaTutar != null ? sendikaDayanismaTutar : 0);

    }

    public Integer getIsyeriSayi() {
        return (isyeriUyeSayi != null ? isyeriUyeSayi : 0) + (isyeriDayanismaSayi != null ? isyeriDayanismaSayi : 0);
    }

    public Double getIsyeriTutar() {
        return (isyeriUyeTutar != null ? isyeriUyeTutar : 0) + (isyeriDayanismaTutar != null ? isyeriDayanismaTutar : 0);
    }

    /**
     * Workplace total minus union total: workplace 100.0 + 20.0 and union 90.0 + 20.0 give 10.0,
     * so a positive value means the workplace side reports more.
     */
    public Double getTutarFark() {
        return getIsyeriTutar() - getSendikaTutar();
    }

    /**
     * Same difference for counts, with each side summed by getIsyeriSayi and getSendikaSayi and
     * nulls counted as zero.
     */
    public Integer getSayiFark() {
        return getIsyeriSayi() - getSendikaSayi();
    }

    public Integer getSendikaUyeSayi() {
        return sendikaUyeSayi;
    }
    public void setSendikaUyeSayi(Integer sendikaUyeSayi) {
        this.sendikaUyeSayi = sendikaUyeSayi;
    }

    public Double getSendikaUyeTutar() {
        return sendikaUyeTutar;
    }
    public void setSendikaUyeTutar(Double sendikaUyeTutar) {
        this.sendikaUyeTutar = sendikaUyeTutar;
    }

    public Integer getIsyeriUyeSayi() {
        return isyeriUyeSayi;
    }
    public void setIsyeriUyeSayi(Integer isyeriUyeSayi) {
        this.isyeriUyeSayi = isyeriUyeSayi;
    }

    public Double getIsyeriUyeTutar() {
        return isyeriUyeTutar;
    }
    public void setIsyeriUyeTutar(Double isyeriUyeTutar) {
        this.isyeriUyeTutar = isyeriUyeTutar;
    }

    public void setSendikaTutar(Double sendikaTutar) {
        this.sendikaTutar = sendikaTutar;
    }
    public void setIsyeriTutar(Double isyeriTutar) {
        this.isyeriTutar = isyeriTutar;
    }
    public void setTutarFark(Double tutarFark) {
        this.tutarFark = tutarFark;
    }
    public void setSayiFark(Integer sayiFark) {
        this.sayiFark = sayiFark;
    }
}
