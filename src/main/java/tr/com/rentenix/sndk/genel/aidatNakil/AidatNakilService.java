/*
 * Drives the aidat transfer screen. list and edit both build an AidatNakilParameterForm from the
 * donemAyParam, donemYilParam and merkezIdParam request parameters, using the id of the workplace
 * loaded by key. list passes these parameters on to the inherited paged list. edit walks every
 * matching row and moves the person's open calisan record to the row's isyeriId, starting on a
 * date derived from the period and the row's maasGunu.
 */
package tr.com.rentenix.sndk.genel.aidatNakil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;

public class AidatNakilService extends AgemCrudService {

    /* (non-Javadoc)
     * @see tr.com.rentenix.common.AgemCrudService#edit(tr.com.rentenix.common.form.AgemForm)
     */
    @Override
    public int edit(AgemForm form) {
        AidatNakilParameterForm p = new AidatNakilParameterForm();
        // All three request parameters must be numeric text. The Integer and Long constructors
        // throw NumberFormatException otherwise, including when the parameter is null.
        p.setDonemAyParam(new Integer(AgemUtils.getRequestParameter("donemAyParam")));
        p.setDonemYilParam(new Integer(AgemUtils.getRequestParameter("donemYilParam")));
        
        IsyeriForm merkez = new IsyeriForm();
        merkez.setIsyeriId(new Long(AgemUtils.getRequestParameter("merkezIdParam")));
        merkez = BDSelect.getInstance().selectByKey(merkez);
        p.setIsyeriIdParam(merkez.getIsyeriId());
        
        BDParameterizedList.getInstance().list(p, new BDCursorInterface(){
            // user and date are read once when the cursor object is created and reused for every
            // row. tarihler is recomputed per row because maasGunu can differ between rows.
            String[] tarihler = null;
            final String user = (String) (new SysUser()).getValue();
            final String date  = (String) (new SysDate()).getValue();
            
            public boolean execute(Object row) {
                AidatNakilForm f = (AidatNakilForm) row;
                tarihler = girisCikisTarihi(p.getDonemAyParam()+"", p.getDonemYilParam()+"", f.getMaasGunu());
            
                CalisanForm calisan = new CalisanForm();
                calisan.setCalisanId(f.getCalisanId());
                // The existing record supplies the aidat, dayanisma aidati and sendika temsilci
                // values that are copied to the new row.
                CalisanForm kayit = BDSelect.getInstance().selectByKey(calisan);
                
                // open a new employment record at the target workplace, then close the old one a day earlier
                Long calisanId = BDBase.getFromSequence("SEQ_CALISAN");
                // The new row gets a fresh SEQ_CALISAN id, tarihler[0] as giris_tarihi, and the
                // row's isyeriId, which is the query's i.isyeri_id (the aidat line's workplace).
                // Its cikis_tarihi is left empty.
                BDBase.executeUpdate(new Object[]{calisanId, f.getKisiId(), f.getIsyeriId(), tarihler[0], user, date, kayit.getAidat(), kayit.getDayanismaAidati(), kayit.getSendikaTemsilci()}, 
                        "insert into s_calisan\n" + 
                        "  (calisan_id, kisi_id, isyeri_id, giris_tarihi, ekleyen, ekleme_tarihi, aidat, DAYANISMA_AIDATI, SENDIKA_TEMSILCI)\n" + 
                        "values\n" + 
                        "  (?, ?, ?, to_date(?,'dd/mm/yyyy'), ?,  to_date(?,'dd/mm/yyyy'), ? , ? ,?)", 
                        null);
                        
                // Closes the old row with tarihler[1], the day before the new giris_tarihi, so the
                // two periods touch without overlapping.
                BDBase.executeUpdate(new Object[]{tarihler[1], user, date, f.getCalisanId()}, 
                        "update s_calisan\n" + 
                        "   set cikis_tarihi = to_date(?,'dd/mm/yyyy'), son_gunleyen = ?, son_gunleme_tarihi = to_date(?,'dd/mm/yyyy')\n" + 
                        " where calisan_id = ?", 
                        null);
                return false;
            }
        });
        return 1;
    }

    /**
     * Sets the start day to 15 when maasGunu is 15 and to 1 otherwise, and the exit date is one
     * day earlier. For ay 11 and maasGunu 15 it returns 15/11/<yil> and 14/11/<yil>. With maasGunu
     * 1 it returns 01/11/<yil> and 31/10/<yil>.
     */
    public String[] girisCikisTarihi(String ay, String yil, Long maasGunuParam) {
        yil = StringUtils.leftPad(yil, 4);
        ay = StringUtils.leftPad(ay, 2);
        String dt;
        if (15L == maasGunuParam.longValue()){
            dt = new StringBuilder("15/").append(ay).append("/").append(yil).toString();
        } else {
            dt = new StringBuilder("01/").append(ay).append("/").append(yil).toString();
        }
            
        // The pattern matches the 'dd/mm/yyyy' used by the to_date calls in edit.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String girisTarihi = sdf.format(c.getTime());

        // Calendar.add rolls back into the previous month or year when needed, so day 1 of month 1
        // becomes 31/12 of the previous year.
        c.add(Calendar.DAY_OF_MONTH, -1);
        String cikisTarihi = sdf.format(c.getTime());
        
        return new String[]{girisTarihi, cikisTarihi};
    }

    /* (non-Javadoc)
     * @see tr.com.rentenix.common.AgemCrudService#list(tr.com.rentenix.common.form.PagedList)
     */
    @Override
    public PagedList list(PagedList form) {
        AidatNakilParameterForm f = new AidatNakilParameterForm();
        f.setDonemAyParam(new Integer(AgemUtils.getRequestParameter("donemAyParam")));
        f.setDonemYilParam(new Integer(AgemUtils.getRequestParameter("donemYilParam")));
        
        IsyeriForm merkez = new IsyeriForm();
        merkez.setIsyeriId(new Long(AgemUtils.getRequestParameter("merkezIdParam")));
        merkez = BDSelect.getInstance().selectByKey(merkez);
        f.setIsyeriIdParam(merkez.getIsyeriId());
        
        // Attaches the rebuilt parameter form to the paged list before delegating to super.list.
        form.setParameters(f);
        return super.list(form);
    }
}
