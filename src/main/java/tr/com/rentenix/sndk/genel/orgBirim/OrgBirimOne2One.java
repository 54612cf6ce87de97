/*
 * Implements DBOne2OneInterface with a beforeInsert hook that returns false for every child and
 * parent.
 */
package tr.com.rentenix.sndk.genel.orgBirim;

import tr.com.rentenix.db.objects.DBOne2OneInterface;

public class OrgBirimOne2One implements DBOne2OneInterface {
    @Override
    public boolean beforeInsert(Object child, Object parent){
        return false;
    }
}
