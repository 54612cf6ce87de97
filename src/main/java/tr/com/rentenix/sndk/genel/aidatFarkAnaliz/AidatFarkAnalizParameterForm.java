/*
 * List and export parameters for the analysis: it carries only the workplace id filter.
 * header(pos) adds a workplace-specific line at position 1 by loading the IsyeriForm for that id
 * from the database on each call, and otherwise defers to the inherited header. The service reads
 * isyeriIdParam to build the actual list query.
 */
package tr.com.rentenix.sndk.genel.aidatFarkAnaliz;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;

public class AidatFarkAnalizParameterForm extends AsyaExcelListeProp {

    private static final long serialVersionUID = -688532496617767502L;
    
    private Long isyeriIdParam;
    
    
    /* (non-Javadoc)
     * @see tr.com.rentenix.common.form.AgemForm#getId()
     */
    @Override
    public Object getId() {
        // A parameter form has no record key, so the id is always null and setId ignores its
        // argument.
        return null;
    }

    /* (non-Javadoc)
     * @see tr.com.rentenix.common.form.AgemForm#renew()
     */
    @Override
    public AgemForm renew() {
        return new AidatFarkAnalizParameterForm();
    }

    /* (non-Javadoc)
     * @see tr.com.rentenix.common.form.AgemForm#setId(java.lang.Object)
     */
    @Override
    public void setId(Object id) {
    }

    
    public Long getIsyeriIdParam() {
        return isyeriIdParam;
    }

    public void setIsyeriIdParam(Long isyeriIdParam) {
        this.isyeriIdParam = isyeriIdParam;
    }

    @Override   
    public String header() { 
        return "Aidat Fark Analizi"; 
    } 

    @Override
    public String header(int pos){
        // Only position 1 with a non-empty id triggers the database lookup; every other position,
        // or a missing id, falls through to the parent's header.
        if (pos == 1 && !AgemUtils.isEmpty(getIsyeriIdParam())) {
            IsyeriForm isyeri = new IsyeriForm();
            isyeri.setIsyeriId(getIsyeriIdParam());
            isyeri = BDSelect.getInstance().selectByKey(isyeri);
            // The title spans two lines: the unvan, a newline, then "SGK No: " followed by the
            // sgkKisaNo value.
            return isyeri.getUnvan() + "\nSGK No: " + isyeri.getSgkKisaNo();
        }
        return super.header(pos);
    
    }
}
