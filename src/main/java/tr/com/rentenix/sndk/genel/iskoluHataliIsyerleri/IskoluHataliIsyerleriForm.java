/*
 * Holds one row of the faulty-workplace list: the distinct applicant count, the title, the SGK
 * number and the province name, each field tagged with its position in the result columns.
 */
package tr.com.rentenix.sndk.genel.iskoluHataliIsyerleri;

import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;

public class IskoluHataliIsyerleriForm {
   
    @DoubleFormatAttribute(precision = 0 )
    @DBListResultAttribute(order = 1)
    private Long basvuru;
    @DBListResultAttribute(order = 2)
    private String unvan;
    /**
     * il has order 4 although it is declared before sgkNo, which matches the select list, where
     * sgk_no comes third and il_adi fourth.
     */
    @DBListResultAttribute(order = 4)
    private String il;
    @DBListResultAttribute(order = 3)
    private String sgkNo;

    public Long getBasvuru() {
        return basvuru;
    }

    public void setBasvuru(Long basvuru) {
        this.basvuru = basvuru;
    }

    public String getUnvan() {
        return unvan;
    }

    public void setUnvan(String unvan) {
        this.unvan = unvan;
    }

    public String getIl() {
        return il;
    }

    public void setIl(String il) {
        this.il = il;
    }

    public String getSgkNo() {
        return sgkNo;
    }

    public void setSgkNo(String sgkNo) {
        this.sgkNo = sgkNo;
    }
    
    
    
}
