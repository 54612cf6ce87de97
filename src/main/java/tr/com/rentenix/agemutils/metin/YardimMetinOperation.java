/*
 * Links a help record in x_yardim to the file that holds its text, using the yardimId request
 * parameter as the help key. getDosyaId reads metin_id for that key, and edit writes it.
 */
package tr.com.rentenix.agemutils.metin;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.operations.BDBase;

public class YardimMetinOperation implements MetinOperationInterface {

    @Override
    public Map<String, String> prepareHiddenParameters() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("yardimId", AgemUtils.getRequestParameter( "yardimId"));
        map.put("width", AgemUtils.getRequestParameter( "width"));
        map.put("height", AgemUtils.getRequestParameter( "height"));
        return map;
    }

    @Override
    public void edit(Long dosyaId, Connection connection) {
        Long id = dosyaId;
        // A positive id is negated and the file row is renumbered to match. For example, dosyaId
        // 42 turns x_dosya row 42 into -42 and sets metin_id to -42. A later edit arrives with
        // -42, skips this branch, and only rewrites metin_id.
        if( id != null && id > 0) {
            id = id * -1l;
            BDBase.executeUpdate( new Object[] {id, dosyaId}, "update x_dosya set dosya_id = ? where dosya_id = ?", connection);
        } 
       
        // A missing or non-numeric yardimId makes Long.parseLong throw NumberFormatException,
        // which MetinService turns into a rollback.
        BDBase.executeUpdate( new Object[] {id, Long.parseLong(AgemUtils.getRequestParameter( "yardimId"))}, "update x_yardim set metin_id = ? where yardim_id = ?", connection);
    }

    @Override
    public Long getDosyaId() {
        return (Long)BDBase.queryForObject( new Object[] { Long.parseLong(AgemUtils.getRequestParameter( "yardimId"))}, null, "select metin_id from x_yardim where yardim_id = ?", Long.class, null);
    }
    
}
