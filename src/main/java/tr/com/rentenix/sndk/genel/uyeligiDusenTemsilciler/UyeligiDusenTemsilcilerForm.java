/*
 * Holds one row of the lapsed-representative report. The nine annotated fields carry order values
 * 1 to 9, in the same sequence as the first nine columns selected in
 * UyeligiDusenTemsilcilerParameterForm. The tenth selected column, sira, has no field. Each row is
 * identified by isciId, which sits in the position of isci.kisi_id in that query.
 */
package tr.com.rentenix.sndk.genel.uyeligiDusenTemsilciler;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;

/**
 * Üyeliği düşen temsilciler raporunun sorgu sonunda elde edilen verileri saklamak için kullanılan form.
 * 
 */
public class UyeligiDusenTemsilcilerForm extends AgemForm {

    private static final long serialVersionUID = -5966739592076160214L;

    /**
     * Keep these order values in step with the select column order in
     * UyeligiDusenTemsilcilerParameterForm whenever either one changes.
     */
    @DBListResultAttribute(order=1)
    private Long tckNo;
    
    @DBListResultAttribute(order=2)
    private String adSoyad;
    
    @DBListResultAttribute(order=3)
    private String sube;
    
    @DBListResultAttribute(order=4)
    private Long sgkNo;
    
    @DBListResultAttribute(order=5)
    private String isyeriUnvan;
    
    /**
     * Dates arrive as text because the query formats them with to_char as dd/mm/yyyy.
     */
    @DBListResultAttribute(order=6)
    private String uyelikBaslTarihi;
    
    @DBListResultAttribute(order=7)
    private String uyelikBitTarihi;
    
    /**
     * Comes from x_sozluk.value through an outer join, so it stays null when no dictionary entry
     * matches the exit reason.
     */
    @DBListResultAttribute(order=8)
    private String cikisNedeni;
    
    /**
     * Selected as isci.kisi_id. Because that join is outer, the value is null when the person has
     * no s_isci row.
     */
    @DBListResultAttribute(order=9)
    private Long isciId;
    
    public Long getTckNo() {
        return tckNo;
    }

    public void setTckNo(Long tckNo) {
        this.tckNo = tckNo;
    }
    
    public String getSube() {
        return sube;
    }

    public void setSube(String sube) {
        this.sube = sube;
    }

    public Long getSgkNo() {
        return sgkNo;
    }

    public void setSgkNo(Long sgkNo) {
        this.sgkNo = sgkNo;
    }

    public String getIsyeriUnvan() {
        return isyeriUnvan;
    }

    public void setIsyeriUnvan(String isyeriUnvan) {
        this.isyeriUnvan = isyeriUnvan;
    }

    public String getUyelikBaslTarihi() {
        return uyelikBaslTarihi;
    }

    public void setUyelikBaslTarihi(String uyelikBaslTarihi) {
        this.uyelikBaslTarihi = uyelikBaslTarihi;
    }
    
    public String getUyelikBitTarihi() {
        return uyelikBitTarihi;
    }

    public void setUyelikBitTarihi(String uyelikBitTarihi) {
        this.uyelikBitTarihi = uyelikBitTarihi;
    }
    
    public String getCikisNedeni() {
        return cikisNedeni;
    }

    public void setCikisNedeni(String cikisNedeni) {
        this.cikisNedeni = cikisNedeni;
    }
    
    public Object getId() {        
        return getIsciId();
    }

    /**
     * Converts any non-null id through its string form, so Long, Integer or numeric strings all
     * work. A non-numeric value throws NumberFormatException.
     */
    public void setId(Object id) {
        if (id != null) {
            setIsciId(new Long(id.toString()));
        } else {
            setIsciId(null);
        }
    }

    public AgemForm renew() {
        return new UyeligiDusenTemsilcilerForm();
    }

    public String getAdSoyad() {
        return adSoyad;
    }

    public void setAdSoyad(String adSoyad) {
        this.adSoyad = adSoyad;
    }

    public Long getIsciId() {
        return isciId;
    }

    public void setIsciId(Long isciId) {
        this.isciId = isciId;
    }

}
