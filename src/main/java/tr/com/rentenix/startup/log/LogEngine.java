/*
 * Audit log engine. It writes one X_LOG row for each insert, update or delete of a loggable
 * object. prepareLogForm collects the shared fields: the user from UserContext, the client IP from
 * the current request, the time, and the table name from the object's DBObject annotation. The
 * engine methods skip LogForm objects and return -1 for them, and they also return -1 for select
 * and list. The static log methods write free-form entries.
 */
package tr.com.rentenix.startup.log;

import java.sql.Connection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.log.DBLogEngineInterface;
import tr.com.rentenix.db.log.DBLoggableInterface;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.startup.kullanici.KullaniciForm;

public class LogEngine implements DBLogEngineInterface {

	private static boolean isLogForm(DBLoggableInterface o) {
		if (o instanceof LogForm) {
			return true;
		}

		return false;
	}

	private static LogForm prepareLogForm(DBLoggableInterface bdLoggable) {
		LogForm form = new LogForm();
		if (UserContext.getContext() != null) {
			// The session user may be a full KullaniciForm, giving its user name, or a plain
			// String. Anything else leaves kullanici empty.
			Object obj = UserContext.getContext().get("__C_USER");

			if (obj instanceof KullaniciForm) {
				KullaniciForm kullanici = (KullaniciForm) obj;
				form.setKullanici(kullanici.getKullaniciAdi());

			} else if (obj instanceof String) {
				form.setKullanici((String) obj);
			}
		}

		String ip = (String) UserContext.getRequest().getAttribute("__C_CONNECTION_IP");
		// This pattern matches the to_timestamp format in LogForm.tarih's formatWrite.
		form.setTarih(AgemUtils.getDate("dd/MM/yyyy HH:mm:ss"));
		form.setIp(ip);
		if (bdLoggable != null) {
			Class<?> clazz = bdLoggable.getClass();
			// Free-form entries pass null here, so they have no table unless one is set
			// afterwards.
			if (clazz.isAnnotationPresent(DBObject.class)) {
				// Anotasyonda tablo adı varsa tablo adını al.
				form.setTablo(clazz.getAnnotation(DBObject.class).tableName());
			}
		}
		return form;
	}

	@Override
	public Long insertLog(DBLoggableInterface o, Connection conn) {

		// This guard keeps LogForm objects out of the log.
		if (!isLogForm(o)) {
			LogForm logForm = prepareLogForm(o);
			// Inserts record no previous state. The new row's toString goes into sonra.
			logForm.setIslem("I");
			logForm.setOnce(null);
			logForm.setSonra(o.toString());
			BDInsert.getInstance().insert(logForm);

			return logForm.getLogId();
		}

		return new Long(-1);
	}

	@Override
	public Long updateLog(DBLoggableInterface o, Connection conn) {

		if (!isLogForm(o)) {
			LogForm logForm = prepareLogForm(o);
			logForm.setIslem("U");

			// once holds the row as it is currently stored under the same key. sonra holds the
			// incoming object.
			DBLoggableInterface old = BDSelect.getInstance().selectByKey(o);

			logForm.setOnce(old.toString());
			logForm.setSonra(o.toString());
			BDInsert.getInstance().insert(logForm);

			return logForm.getLogId();
		}

		return new Long(-1);
	}

	@Override
	public Long selectLog(DBLoggableInterface o, Connection conn) {
		// Reads are not logged. The method always returns -1.
		return new Long(-1);
	}

	@Override
	public Long listLog(DBLoggableInterface o, Connection conn) {
		return new Long(-1);
	}

	@Override
	public Long deleteLog(DBLoggableInterface o, Connection conn) {
		if (!isLogForm(o)) {
			LogForm logForm = prepareLogForm(o);
			logForm.setIslem("D");

			DBLoggableInterface old = BDSelect.getInstance().selectByKey(o);

			logForm.setOnce(old.toString());
			// Deletes record the stored row in once and an empty string in sonra.
			logForm.setSonra("");
			BDInsert.getInstance().insert(logForm);

			return logForm.getLogId();
		}

		return new Long(-1);
	}

	@Override
	public void deleteLogRecord(Long id, Connection conn) {
		LogForm frm = new LogForm();
		frm.setLogId(id);

		// Removes one log row by key, using the connection supplied by the caller.
		BDDelete.getInstance().deleteByKey(frm, conn);
	}

	public static void log(String msg) {
		LogForm logForm = prepareLogForm(null);
		// The message goes into islem, the column that otherwise holds I, U or D.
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
