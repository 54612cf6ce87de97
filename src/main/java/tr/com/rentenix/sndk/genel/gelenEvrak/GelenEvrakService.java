/*
 * Stores incoming documents of type 0 and keeps their numbering and categories consistent. add and
 * edit each follow the same order on a connection of their own: fill in a missing sequence number,
 * make sure the chosen category exists or create it, validate, write the row, and then commit. add
 * also writes an HTML audit line on the same connection before committing. Any failure rolls
 * everything back, including a category inserted earlier in the same call. The remaining methods
 * supply dropdown lists and delegate deletion to a shared helper.
 */
package tr.com.rentenix.sndk.genel.gelenEvrak;

import java.sql.Connection;
import java.util.ArrayList;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogForm;
import tr.com.rentenix.sndk.genel.yonetimLog.YonetimLogService;

public class GelenEvrakService extends AgemCrudService {
    
    /**
     * Without a ledger, the newest ledger of type 0 is chosen by start date and then by id. The `?
     * or ?::numeric is null` pairs switch a filter off when its argument is null, so a null ledger
     * counts across all ledgers and a null evrakId excludes no row. For example, if the maximum is
     * 41 the result is 42, and if there are no rows the result is 1. Passing the record's own id
     * keeps it out of the maximum, so a record that held 42 over others at 41 gets 42 again.
     */
    public static Long getNextEvrakSiraNo(Long evrakDefterId, Long evrakId, Connection connection){        
        if(evrakDefterId == null){
            evrakDefterId = (Long)BDBase.queryForObject(null, null, " select evrak_defter_id from s_evrak_defter where tur=0 order by baslangic_tarihi desc, evrak_defter_id desc offset 0 limit 1", Long.class, connection);
        }
        Long siraNo = (Long)BDBase.queryForObject(new Object[]{evrakDefterId, evrakDefterId, evrakId, evrakId}, null, "select max(sira_no) from S_EVRAK where tur=0 and (evrak_defter_id = ? or ?::numeric is null) and (evrak_id != ? or ?::numeric is null)", Long.class, connection);
        return siraNo == null ? 1L : siraNo + 1L;
    }
    
    @Override
    public void add(AgemForm form, boolean validate){
        GelenEvrakForm evrak = (GelenEvrakForm)form;
        Connection connection = DBConnectionFactory.getInstance().getConnection(false);
        
        try {         
            
            if(AgemUtils.isEmpty(evrak.getSiraNo())){
                // The defaulted ledger is used only for the numbering and is not written back to
                // the form.
                evrak.setSiraNo(getNextEvrakSiraNo(evrak.getEvrakDefterId(), null, connection));
            }            
            
            if(!AgemUtils.isEmpty(evrak.getKategoriKod())){
                // Here "select 1" acts as an existence test: the result is null only when no
                // category with this code exists.
                String aciklama = (String)BDBase.queryForObject(new Object[]{evrak.getKategoriKod()}, null, "select 1 from s_evrak_kategori where kod = ?", String.class, connection);
                if(aciklama == null && AgemUtils.isEmpty(evrak.getKategoriAciklama())){
                    throw new AgemValidationException("Lütfen kategori açıklamasını giriniz ya da varolan kategorilerden birini seçiniz...");
                }
                if(aciklama == null){
                    // An unknown code that comes with a description is created inside the same
                    // transaction. Because it is inserted before validation, a validation failure
                    // rolls the new category back too.
                    BDBase.executeUpdate(new Object[]{evrak.getKategoriKod(), evrak.getKategoriAciklama()}, "insert into s_evrak_kategori (kod, aciklama) values (?,?)", connection);
                }
            }
                
            if(validate && form instanceof AgemValidationForm){
                String validateResult = ((AgemValidationForm)form).validate();
                if(validateResult != null){
                    throw new AgemValidationException(validateResult);
                }
            }            
                    
            BDInsert.getInstance().insert(form, connection);        
            
            // The audit line is written on the same uncommitted connection, so it can be rolled
            // back together with the document.
            yonetimLog(evrak, connection);
            
            DBConnectionFactory.getInstance().commit(connection);                        
        }catch (AgemValidationException v){
            DBConnectionFactory.getInstance().rollback(connection);
            throw v;
        }catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(connection);
            e.printStackTrace();
            throw new AgemServiceException("Evrak kaydedilirken hata oluştu...");
        }finally{
            DBConnectionFactory.getInstance().close(connection);
        }
    }
    
    @Override
    public int edit(AgemForm form, boolean validate){        
        GelenEvrakForm evrak = (GelenEvrakForm)form;
        Connection connection = DBConnectionFactory.getInstance().getConnection(false);        
        try {            
            if(AgemUtils.isEmpty(evrak.getSiraNo())){
                // Passing the record's own id keeps its stored number out of the maximum. Unlike
                // add, this method writes no audit line.
                evrak.setSiraNo(getNextEvrakSiraNo(evrak.getEvrakDefterId(), evrak.getEvrakId(), connection));
            }            
            
            if(!AgemUtils.isEmpty(evrak.getKategoriKod())){
                String aciklama = (String)BDBase.queryForObject(new Object[]{evrak.getKategoriKod()}, null, "select 1 from s_evrak_kategori where kod = ?", String.class, connection);
                if(aciklama == null && AgemUtils.isEmpty(evrak.getKategoriAciklama())){
                    throw new AgemValidationException("Lütfen kategori açıklamasını giriniz ya da varolan kategorilerden birini seçiniz...");
                }
                if(aciklama == null){
                    BDBase.executeUpdate(new Object[]{evrak.getKategoriKod(), evrak.getKategoriAciklama()}, "insert into s_evrak_kategori (kod, aciklama) values (?,?)", connection);
                }
            }
                
            if(validate && form instanceof AgemValidationForm){
                String validateResult = ((AgemValidationForm)form).validate();
                if(validateResult != null){
                    throw new AgemValidationException(validateResult);
                }
            }
            
            BDUpdate.getInstance().update(form, connection);
            DBConnectionFactory.getInstance().commit(connection);
            
        }catch (AgemValidationException v){
            DBConnectionFactory.getInstance().rollback(connection);
            throw v;            
        }catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(connection);
            e.printStackTrace();
            throw new AgemServiceException("Evrak kaydedilirken hata oluştu...");
        }finally{
            DBConnectionFactory.getInstance().close(connection);
        }
        // The method returns 1 whenever the update commits; every failure leaves through an
        // exception instead.
        return 1;
    }
    
    private void yonetimLog(GelenEvrakForm f, Connection connection){
        YonetimLogService yls = new YonetimLogService();
        Long sube = AsyaUtil.getInstance().getMerkezSubeId();
        // The evrakId and siraNo go into the link as they are, while the free-text fields below
        // pass through htmlEscape. If the unit is not found, its name is left empty.
        String metin = new StringBuilder().append(" Sıra No : <a href='javascript:AgemWM.window({link:\"genel/gelenEvrak/select.do?evrakId=").append(f.getEvrakId()).append("\", label: \"Gelen Evrak\",width: 800, height: 600})'>").append(f.getSiraNo()).append("</a>").toString();
        if(!AgemUtils.isEmpty(f.getBirim())){
            OrgBirimForm b = new OrgBirimForm();
            b.setOrgBirimId(f.getBirim());
            b = BDSelect.getInstance().selectByKey(b);
            metin += " İlgili Birim : " + (b == null ? "" : htmlEscape(b.getTanim()));
        }
        metin += " Geliş Tarihi : "+htmlEscape(f.getGelisTarihi());
        metin += " Konu : "+htmlEscape(f.getKonu());
        metin += " Kimden : "+htmlEscape(f.getKimden());

                       
        YonetimLogForm log = new YonetimLogForm(sube, metin, YonetimLogService.GELEN_EVRAK_ISLEMLERI, "Gelen Evrak");
        yls.log(log, connection);        
    }
    
    /**
     * Since String.valueOf turns null into "null", a missing field shows up as that text. For
     * example, A&B<'x'> becomes A&amp;B&lt;&#39;x&#39;&gt;.
     */
    private static String htmlEscape(Object value){
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for(int i = 0; i < s.length(); i++){
            char c = s.charAt(i);
            switch(c){
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    @Override
    public int delete(AgemForm form){        
        // Deletion is handed to the shared helper, keyed by the "evrakId" field.
        return AsyaUtil.getInstance().deleteFormWithNesneDosya(form, "evrakId", true,null);
    }
    
    public ArrayList<DictForm> getDefterList(AgemForm form){
        // The two selected columns map onto DictForm's value and label in that order. No
        // connection is passed here; the query matches the Defter dropdown on the search form.
        return (ArrayList)BDBase.queryForList(null, new String[]{"value", "label"}, "select evrak_defter_id, baslik from s_evrak_defter where tur=0 order by baslangic_tarihi desc, evrak_defter_id desc", DictForm.class, null);
    }
    
    public ArrayList<DictForm> getBirimList(AgemForm form){
        return (ArrayList)BDBase.queryForList(null, new String[]{"value", "label"}, "select org_birim_id, tanim from s_org_birim where ust_org_birim_id in (select org_birim_id from s_org_birim where org_birim_tur_id = 'merkez') order by tanim", DictForm.class, null);
    }
    
    
}
