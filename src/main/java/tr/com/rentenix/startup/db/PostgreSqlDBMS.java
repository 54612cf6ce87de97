/*
 * Wraps a PostgreSQL SQLException in an AgemSqlException after printing its stack trace. The
 * constraint name is cut from the message and used to look up a SqlExceptionForm. The resulting
 * form, found or not, gets default texts for any blank message and the id -1.
 */
package tr.com.rentenix.startup.db;

import java.sql.SQLException;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemSqlException;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.sqlException.SqlExceptionForm;

public class PostgreSqlDBMS extends tr.com.rentenix.db.dbms.PostgreSqlDBMS {

    @Override
    public AgemSqlException getSQLExceptionMessage(SQLException e) {
        e.printStackTrace();
        // ERROR: update or delete on table <tablo> violates foreign key
        // constraint <constraint> on table "<table>"
        String d = StringUtils.substringBeforeLast(e.getMessage(), " on table ");
        String constraintName = StringUtils.substringBeforeLast(d, "\"");
        constraintName = StringUtils.substringAfterLast(constraintName, "\"");
        
        SqlExceptionForm form = new SqlExceptionForm();
        form.setConstraint(constraintName);
        SqlExceptionForm result = BDSelect.getInstance().select(form);
        if (result == null) result = form;
        // Only blank messages are filled, so any texts already present on a stored form are kept.
        if(AgemUtils.isEmpty(result.getInsertMessage()))
        	result.setInsertMessage("İlişkili kayıt bulunamamıştır.");
        if(AgemUtils.isEmpty(result.getUpdateMessage()))
        	result.setUpdateMessage("İlişkili kayıt bulunamamıştır.");
        if(AgemUtils.isEmpty(result.getDeleteMessage()))
        	result.setDeleteMessage("İlişkili kayıtlar bulunmaktadır.");
        result.setSqlExceptionId(-1L);
        AgemSqlException exp = new AgemSqlException(e);
        exp.setSqlExceptionForm(result);
        return exp;
    }
}
