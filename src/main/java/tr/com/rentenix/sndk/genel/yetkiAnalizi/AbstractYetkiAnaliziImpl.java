/*
 * Shared helpers for authority analysis listings. count wraps any query as a subquery to count its
 * rows, and the branch ids and head workplace lookups delegate to AsyaUtil.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import java.util.Collection;

import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.common.AsyaUtil;

public abstract class AbstractYetkiAnaliziImpl implements YetkiAnaliziOperation {


    /**
     * Example: "select a from t" becomes "select count(*) from (select a from t) __T". pars must
     * fill the inner placeholders, and a null result gives 0.
     */
    public int count(String query, Object[] pars){
        Integer integer = (Integer)BDBase.queryForObject(pars,
                null,
                "select count(*) from (" + query + ") __T",
                Integer.class,
                null);
        return integer == null ? 0 :integer;

    }
    public Collection<Object> sessionSubeIds(){

        return AsyaUtil.getInstance().sessionSubeIds();
    }

    public Long merkez(Long isyeriId){
        return AsyaUtil.getInstance().merkezIsyeriId(isyeriId);

    }
}
