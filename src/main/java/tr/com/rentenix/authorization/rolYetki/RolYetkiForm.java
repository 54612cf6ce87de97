/*
 * Holds one row of table x_yetki_rol, which pairs a ROL_ID with a YETKI_ID; the mapping is
 * declared through the DBObject and DBAttribute annotations. yetkiRolId is the key, filled from
 * sequence SEQ_YETKI_ROL, and getId and setId expose it to the generic form code. secili and
 * yetkiTanim have no column mapping and receive their values from the list query in
 * RolYetkiService.
 */
package tr.com.rentenix.authorization.rolYetki;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBObject;

@DBObject(tableName="x_yetki_rol")
public class RolYetkiForm extends JsonMessageForm {

    private static final long serialVersionUID = 4055304368123655060L;

    @DBAttribute(columnName="YETKI_ROL_ID",key=true,sequence="SEQ_YETKI_ROL")
    private Long yetkiRolId;
    
    @DBAttribute(columnName="ROL_ID")
    private Long rolId;
    
    @DBAttribute(columnName="YETKI_ID")
    private Long yetkiId;

    
    /**
     * 1 when the query found an x_yetki_rol row for the edited role and this YETKI_ID, 0
     * otherwise, as computed in RolYetkiService.select.
     */
    private Integer secili;

    private String yetkiTanim;
    
    @Override
    public Object getId() {
    	return this.yetkiRolId;
    }
    
    @Override
    public AgemForm renew() {

        return new RolYetkiForm();
    }

    @Override
    public void setId(Object id) {
        if(id != null) {        
            // A non-numeric id makes the Long constructor throw NumberFormatException.
            this.yetkiRolId = new Long(id.toString());
        } else {
            this.yetkiRolId = null;
        }
    }

    public Long getYetkiRolId() {
        return yetkiRolId;
    }

    public Long getRolId() {
        return rolId;
    }

    public Long getYetkiId() {
        return yetkiId;
    }

    public void setYetkiRolId(Long yetkiRolId) {
        this.yetkiRolId = yetkiRolId;
    }

    public void setRolId(Long rolId) {
        this.rolId = rolId;
    }

    public void setYetkiId(Long yetkiId) {
        this.yetkiId = yetkiId;
    }

    public Integer getSecili() {
        return secili;
    }

    public String getYetkiTanim() {
        return yetkiTanim;
    }

    public void setSecili(Integer secili) {
        this.secili = secili;
    }

    public void setYetkiTanim(String yetkiTanim) {
        this.yetkiTanim = yetkiTanim;
    }
    
    /**
     * Text after the last space of yetkiTanim, e.g. "Rol Ekle" gives "Ekle"; with no space the
     * result is empty, and null stays null.
     */
    public String getYetkiKisaTanim() {
        return StringUtils.substringAfterLast(this.yetkiTanim," ");
    }
}
