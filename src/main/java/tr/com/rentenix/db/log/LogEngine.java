/*
 * Records data changes as LogForm rows through BDInsert. Each hook builds a LogForm stamped with
 * the user, client IP, time and the table name of DBObject-annotated objects, then sets an
 * operation code and before and after texts taken from toString. LogForm objects are skipped with
 * -1, so writing a log never logs itself. Select and list are not recorded.
 */
package tr.com.rentenix.db.log;

import java.sql.Connection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.user.User;

public class LogEngine implements DBLogEngineInterface {

	private static boolean isLogForm(DBLoggableInterface o) {
		return o instanceof LogForm;
	}
	
	private static LogForm prepareLogForm(DBLoggableInterface bdLoggable) {
		LogForm form = new LogForm();
		
		// The user in context may be a User object or a plain name string. Any other value leaves
		// kullanici unset.
		Object obj = UserContext.getContext().get("__C_USER");
		if (obj instanceof User) {
			User kullanici = (User)obj;
			form.setKullanici(kullanici.getUserName());
		}
		else if (obj instanceof String) {
			form.setKullanici((String)obj);
		}

		String ip = (String)UserContext.getRequest().getAttribute("__C_CONNECTION_IP");
		form.setTarih(AgemUtils.getDate("dd/MM/yyyy HH:mm:ss"));
		form.setIp(ip);
		
		if (bdLoggable != null) {
			Class<?> clazz = bdLoggable.getClass();
			// Only annotated classes yield a table name. The static log methods pass null, so
			// tablo stays unset unless they set it.
			if (clazz.isAnnotationPresent(DBObject.class)) {
				form.setTablo(clazz.getAnnotation(DBObject.class).tableName());
			}
		}
		return form;
	}
	public Long insertLog(DBLoggableInterface o, Connection conn) {
		if (!isLogForm(o)) {
			LogForm logForm = prepareLogForm(o);
			logForm.setIslem("I");
			logForm.setOnce(null);
			logForm.setSonra(o.toString());
			BDInsert.getInstance().insert(logForm);
			return logForm.getLogId();
		}
		return new Long(-1L);
	}

	public Long updateLog(DBLoggableInterface o, Connection conn) {
		if (!isLogForm(o)) {
			LogForm logForm = prepareLogForm(o);
			logForm.setIslem("U");
			// Reads the stored row with the same key to get the before text. This must happen
			// before the row is changed, or once would already hold the new values.
			DBLoggableInterface old = BDSelect.getInstance().selectByKey(o);
			logForm.setOnce(old.toString());
			logForm.setSonra(o.toString());
			BDInsert.getInstance().insert(logForm);
			return logForm.getLogId();
		}
		return new Long(-1L);
	}

	public Long selectLog(DBLoggableInterface o, Connection conn) {
		return new Long(-1L);
	}

	public Long listLog(DBLoggableInterface o, Connection conn) {
		return new Long(-1L);
	}

	public Long deleteLog(DBLoggableInterface o, Connection conn) {
		if (!isLogForm(o)) {
			LogForm logForm = prepareLogForm(o);
			logForm.setIslem("D");
			DBLoggableInterface old = BDSelect.getInstance().selectByKey(o);
			logForm.setOnce(old.toString());
			logForm.setSonra("");
			BDInsert.getInstance().insert(logForm);
			return logForm.getLogId();
		}
		return new Long(-1L);
	}

	/**
	 * Only the key is set, so deleteByKey removes the log row with this id on the caller's
	 * connection.
	 */
	public void deleteLogRecord(Long id, Connection conn) {
		LogForm frm = new LogForm();
		frm.setLogId(id);
		BDDelete.getInstance().deleteByKey(frm, conn);
	}
	
	/**
	 * Free-form entry: the message becomes the operation code, and no before or after text is set.
	 */
	public static void log(String msg) {
		LogForm logForm = prepareLogForm(null);
		logForm.setIslem(msg);
		BDInsert.getInstance().insert(logForm);
	}

	public static void log(String islem, String kayit) {
		LogForm logForm = prepareLogForm(null);
		logForm.setIslem(islem);
		logForm.setSonra(kayit);
		BDInsert.getInstance().insert(logForm);
	}

	public static void log(String islem, String kayit, String tablo) {
		LogForm logForm = prepareLogForm(null);
		logForm.setIslem(islem);
		logForm.setSonra(kayit);
		logForm.setTablo(tablo);
		BDInsert.getInstance().insert(logForm);
	}
}
