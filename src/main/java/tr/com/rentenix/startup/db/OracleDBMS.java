/*
 * Wraps an Oracle SQLException in an AgemSqlException that carries a SqlExceptionForm. The form is
 * looked up using the error code and constraint name taken from the message; if nothing is found,
 * the partly filled form itself is used.
 */
package tr.com.rentenix.startup.db;

import java.sql.SQLException;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.exception.AgemSqlException;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.sqlException.SqlExceptionForm;

public class OracleDBMS extends tr.com.rentenix.db.dbms.OracleDBMS {
    @Override
    public AgemSqlException getSQLExceptionMessage(SQLException e) {
        //exception message yakalanarak SqlExceptionForm-a attach ediliyor
        //ORA-xxxxx:registration failed.\n(String.CONSTRAINT_NAME)
        String[] d = StringUtils.split(e.getMessage(), ":", 2);
        SqlExceptionForm form = new SqlExceptionForm();
        form.setKey(d[0]);
        // Example: 'ORA-00001: unique constraint (APP.UK_X) violated' yields key ORA-00001, then
        // APP.UK_X from inside the parentheses, then constraint UK_X; each step runs only if the
        // one before it split.
        if (d.length > 1) d = StringUtils.split(d[1], "()", 3);
        if (d.length > 1) d = StringUtils.split(d[1], ".", 2);
        if (d.length > 1) form.setConstraint(StringUtils.replace(d[1], "\"", ""));
        SqlExceptionForm result = BDSelect.getInstance().select(form);
        if (result == null) result = form;
        AgemSqlException exp = new AgemSqlException(e);
        exp.setSqlExceptionForm(result);
        return exp;
    }
}
