/*
 * Row handler that moves each s_calisan record identified by calisanId to the row's isyeriId and
 * stamps the last update time and user. It returns false for every row.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;

public class YetkiAnaliziCsgbIsyeriDuzenleCursor implements BDCursorInterface {

    public boolean execute(Object row) {

        YetkiAnaliziCsgbIsyeriResult r = (YetkiAnaliziCsgbIsyeriResult)row;
        // The time value must be text in dd/mm/yyyy HH24:mi:ss form for to_timestamp. Values
        // follow placeholder order: workplace, time, user, then calisan id.
        BDBase.executeUpdate(new Object[] {r.getIsyeriId(),
                                           new SysDate().getValue(),
                                           new SysUser().getValue() ,
                                           r.getCalisanId()},
                "UPDATE s_calisan " +
                    "   SET isyeri_id=?, son_gunleme_tarihi=to_timestamp(?, 'dd/mm/yyyy HH24:mi:ss'), son_gunleyen=? " +
                    " WHERE calisan_id = ?",null);
        return false;
    }
}
