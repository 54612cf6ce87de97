/*
 * Maps one row of table S_YARDIM to a form. The annotations give each field its column, its place
 * in list results and how it is drawn on screen; the id, the linked file id and the audit fields
 * are hidden inputs. The creation time and user are given SysDate and SysUser as insert defaults,
 * and the last-change pair as update defaults. Dates travel as formatted strings. setId and getId
 * connect the generic key to the Long id, renew returns a blank instance, and validate runs the
 * parent's checks before querying the table for another row that uses the same keyword.
 */
package tr.com.rentenix.sndk.genel.yardim;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageValidationForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Binds the class to table S_YARDIM; the column names in the DBAttribute annotations must exist in
 * that table.
 */
@DBObject(tableName = "S_YARDIM")
public class YardimForm extends JsonMessageValidationForm implements
        FormWithButton {

    private static final long serialVersionUID = 1101238112351284406L;
    /**
     * Primary key drawn from sequence seq_yardim; when it is null, as for a record not yet saved,
     * validate counts every row with the same keyword.
     */
    @DBAttribute(columnName = "YARDIM_ID", sequence = "seq_yardim", key = true)
    @DBListResultAttribute(order = 1)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    // Ekranda nereden nasil ne sekilde gorulsun ondan bahsediliyor
    private Long yardimId;

    /**
     * Mandatory keyword of at most 100 characters; validate keeps it unique across rows, and
     * YardimService.select looks a record up by it when no id is set.
     */
    @DBAttribute(columnName = "YARDIM_SOZCUK")
    @DBListResultAttribute(order = 2)
    @FormAttribute(label = "Anahtar Sözcük", htmlType = InputTypeEnum.TEXT, maxlength = 100, labelWidth = 120, width = 200, newLine = true, mandatory = true)
    private String yardimSozcuk;

    /**
     * Id of the x_dosya row that holds this record's text; update = false keeps it out of updates,
     * and YardimService deletes that file row together with the record.
     */
    @DBAttribute(columnName = "metin_id", update = false)
    @DBListResultAttribute(order = 3)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private Long metinId;

    @DBAttribute(columnName = "ACIKLAMA")
    @DBListResultAttribute(order = 4)
    @FormAttribute(label = "Açıklama", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 120, width = 400, newLine = true, mandatory = true)
    private String aciklama;

    /**
     * Held as text: it is read through to_char and written through to_timestamp with the same
     * dd/mm/yyyy hh24:mi:ss pattern, so any value set here must follow that pattern; update =
     * false fixes it after insert.
     */
    @DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
    @DBListResultAttribute(order = 5)
    @FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
    private String eklemeTarihi;

    /**
     * Creating user, given SysUser as insert default and left out of updates.
     */
    @DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
    @DBListResultAttribute(order = 6)
    @FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
    private String ekleyen;

    /**
     * Unlike the creation pair, the last-change time and user have update defaults and no update =
     * false, so they are rewritten on each update.
     */
    @DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
    @DBListResultAttribute(order = 7)
    @FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
    private String sonGunlemeTarihi;

    @DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
    @DBListResultAttribute(order = 8)
    @FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
    private String sonGunleyen;

    @Override
    public Object getId() {
        return this.yardimId;
    }

    @Override
    public AgemForm renew() {
        return new YardimForm();
    }

    @Override
    public void setId(Object id) {
        // A null id clears the key; anything else goes through toString and Long.parseLong, so
        // "42" and Integer 42 both become 42L, and non-numeric text throws NumberFormatException.
        if (id == null) {
            this.yardimId = null;
        } else {
            this.yardimId = Long.parseLong(id.toString());
        }
    }

    /**
     * Filled once in the static block and returned as the same collection to every caller, so a
     * change to it shows on every YardimForm.
     */
    private static Collection<Button> BUTTONS = new ArrayList<>();
    static {
        YardimForm.BUTTONS.add(new Button("yardimIcerikBtn", "Yardım İçeriği", "yardimIcerik()", "genel/yardim/edit"));
        YardimForm.BUTTONS.add(new Button("kaydet", "Kaydet", "AgemWM.submit('yardimId', 'genelYardimForm')", "genel/yardim/add"));
        YardimForm.BUTTONS.add(new Button("sil", "Sil", "AgemForm.del('yardimId', 'genelYardimForm')", "genel/yardim/delete"));
    }
    @Override
    public Collection<Button> buttonList() {
            return YardimForm.BUTTONS;
        }

    // diger tum alanlar icin getter ve setter methodlari
    public Long getYardimId() {
        return this.yardimId;
    }

    public String getYardimSozcuk() {
        return this.yardimSozcuk;
    }

    public String getAciklama() {
        return this.aciklama;
    }

    public void setYardimId(final Long yardimId) {
        this.yardimId = yardimId;
    }

    public void setYardimSozcuk(final String yardimSozcuk) {
        this.yardimSozcuk = yardimSozcuk;
    }

    public void setAciklama(final String aciklama) {
        this.aciklama = aciklama;
    }
    public Long getMetinId() {
        return this.metinId;
    }

    public void setMetinId(final Long metinId) {
        this.metinId = metinId;
    }

    public String getEklemeTarihi() {
            return this.eklemeTarihi;
        }

    public String getEkleyen() {
            return this.ekleyen;
        }

    public String getSonGunlemeTarihi() {
            return this.sonGunlemeTarihi;
        }

    public String getSonGunleyen() {
        return this.sonGunleyen;
    }

    public void setEklemeTarihi(final String eklemeTarihi) {
        this.eklemeTarihi = eklemeTarihi;
    }

    public void setEkleyen(final String ekleyen) {
        this.ekleyen = ekleyen;
    }

    public void setSonGunlemeTarihi(final String sonGunlemeTarihi) {
        this.sonGunlemeTarihi = sonGunlemeTarihi;
    }

    public void setSonGunleyen(final String sonGunleyen) {
        this.sonGunleyen = sonGunleyen;
    }

    @Override
    public String validate() {
        String ret = super.validate();
        if (ret == null) {
            // Runs only when the parent checks passed. "is distinct from" treats a null id as
            // different from every stored id: a new record with keyword "abc" that row 7 already
            // has counts 1 and is rejected, while saving row 7 itself with "abc" counts 0.
            Integer cnt = (Integer) BDBase.queryForObject(new Object[] { this.yardimId,
                    this.yardimSozcuk }, null,
                    "select count(1) from s_yardim where yardim_id is distinct from ? and yardim_sozcuk=?", Integer.class,
                    null);
            if (cnt > 0) {
                ret = "Bu yardım anahtar sözcüğü ile tanımlanmış başka bir yardım daha var!..";
            }
        }
        return ret;
    }
}
