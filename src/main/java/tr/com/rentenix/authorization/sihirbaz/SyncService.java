/*
 * Builds a SQL script that would make the local authorization tables match those of a second
 * database named on a SyncForm. select opens the source connection, and prepareQueries runs one
 * comparison for each Sync description. Each comparison reads the same filtered columns from both
 * databases into maps keyed by primary key. Rows found only in the source become inserts, rows in
 * both that differ become updates, and rows found only locally become deletes. The statements are
 * only returned as text in the form's queries field; they are not executed.
 */
package tr.com.rentenix.authorization.sihirbaz;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.authorization.sihirbaz.forms.ActionSync;
import tr.com.rentenix.authorization.sihirbaz.forms.RolSync;
import tr.com.rentenix.authorization.sihirbaz.forms.Sync;
import tr.com.rentenix.authorization.sihirbaz.forms.YetkiActionSync;
import tr.com.rentenix.authorization.sihirbaz.forms.YetkiKullaniciTurSync;
import tr.com.rentenix.authorization.sihirbaz.forms.YetkiRolSync;
import tr.com.rentenix.authorization.sihirbaz.forms.YetkiSync;
import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemService;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;

public class SyncService extends AgemCrudService implements AgemService {

	@Override
	public int edit(AgemForm form) {
		return 1;
	}
	
	@Override
	public AgemForm select(AgemForm form) {
		SyncForm f = (SyncForm) form;
		// The form comes back with its connection fields unchanged and queries replaced by the
		// script. A driver or connection failure surfaces as AgemServiceException from
		// getConnection.
		f.setQueries(prepareQueries(f));
		return f;
	}

	private String prepareQueries(SyncForm f) {
		
		StringBuffer buf = new StringBuffer();
		Connection kaynak = null;
		
		try {
			kaynak = getConnection(f);
			// The tables whose ids the link tables hold are compared first. Their inserts
			// therefore come earlier in the script than the link rows that point at them.
			sync(buf, kaynak, new ActionSync());
			sync(buf, kaynak, new YetkiSync());
			sync(buf, kaynak, new RolSync());
			sync(buf, kaynak, new YetkiActionSync());
			sync(buf, kaynak, new YetkiRolSync());
			sync(buf, kaynak, new YetkiKullaniciTurSync());
		} finally {
			// Sits in finally, so the source connection is closed even when a comparison throws.
			DBConnectionFactory.getInstance().close(kaynak);
		}
		
		return buf.toString();
	}

	private void sync(StringBuffer buf, Connection kaynak, Sync sync) {
		// Each table's block of statements starts with a comment header and ends with a blank
		// line.
		buf.append("-- ").append(sync.tableName()).append(" ------------------------\n");
		// k: rows from the source connection, h: rows from the local database
		Map<Long, Object> k = new HashMap<Long, Object>();
		Map<Long, Object> h = new HashMap<Long, Object>();
		
		// Both queries use the same text and filter, so each table is compared over the same row
		// set on both sides. order by 1 sorts by the primary key, but HashMap does not keep that
		// order, so the statements come out in hash order. If a key repeats, the last row read
		// wins.
		BDBase.queryForList(null, sync.properties(), "select " + StringUtils.join(sync.columns(), ", ") + " from " + sync.tableName() + " " + sync.where() + " order by 1", sync.objectClass(), new BDCursorInterface() {
			public boolean execute(Object o) {
				h.put(sync.getObjectKey(o), o);  
				return false;
			}
		}, null);
		
		BDBase.queryForList(null, sync.properties(), "select " + StringUtils.join(sync.columns(), ", ") + " from " + sync.tableName() + " " + sync.where() + " order by 1", sync.objectClass(), new BDCursorInterface() {
			public boolean execute(Object o) {
				k.put(sync.getObjectKey(o), o);
				return false;
			}
		}, kaynak);
		
		// Example: source key 7 missing locally yields an insert, and key 7 present with a
		// different tanim yields an update. Every matched key is removed from h, so only
		// local-only rows reach the delete loop.
		for (Map.Entry<Long, Object> entry : k.entrySet()) {
			Object ka = entry.getValue();
			Object ha = h.get(sync.getObjectKey(ka));
			if (ha == null) {
				buf.append("insert into ").append(sync.tableName()).append(" (").
					append(StringUtils.join(sync.columns(), ", ")).append(") values (").append(insertValues(sync, ka)).append(");\n");
			} else {
				if (!isEqual(ka, ha, sync)) {
					buf.append("update ").append(sync.tableName()).append(" set ").append(updateStatement(sync, ka, ha)).append(";\n");
				}
				h.remove(entry.getKey());
			}
		}
		
		// The keys left in h exist only locally, and each is deleted by primary key. The key is a
		// Long and is written without quotes.
		for (Map.Entry<Long, Object> entry : h.entrySet()) {
			buf.append("delete from ").append(sync.tableName()).append(" where ").append(sync.primaryKeyColumn()).append(" = ").append(entry.getKey()).append(";\n");
		}
		buf.append("\n");
	}

	/**
	 * Compares every property as the string BeanUtils produces. Two nulls count as equal, and one
	 * null against a value counts as a difference. A property that fails to read is treated as
	 * null.
	 */
	private boolean isEqual(Object ka, Object ha, Sync sync) {
		for (String p : sync.properties()) {
			String vh = null;
			try {
				vh = BeanUtilsBean.getInstance().getProperty(ha, p);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String vk = null;
			try {
				vk = BeanUtilsBean.getInstance().getProperty(ka, p);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (vh == null && vk != null) {
				return false;
			}
			if (vk == null && vh != null) {
				return false;
			}
			if (vk != null && !vk.equals(vh)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * i indexes properties in step with columns, so both arrays must list the same fields in the
	 * same order. The primary key column is skipped but still advances i. Only changed columns are
	 * set; for example, Rol 7 whose tanim differs gives tanim = 'New' where rol_id = 7.
	 */
	private String updateStatement(Sync sync, Object k, Object h) {
		String pk = sync.primaryKeyColumn();
		Collection<String> col = new ArrayList<String>();
		int i = 0;
		for (String c : sync.columns()) {
			if (pk.equals(c)) {
				i++;
				continue;
			}
			String vh = null;
			Field field = null;
			try {
				vh = BeanUtilsBean.getInstance().getProperty(h, sync.properties()[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String vk = null;
			try {
				vk = BeanUtilsBean.getInstance().getProperty(k, sync.properties()[i]);
				field = sync.objectClass().getDeclaredField(sync.properties()[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null in the source clears the local value, but only if that value is not already
			// null.
			if (vk == null) {
				if (vh != null) {
					col.add(c + " = null");
				}
			} else {
				// Values of fields declared as String are quoted, with single quotes doubled. All
				// other values are written exactly as BeanUtils prints them.
				if (!"String".equals(field.getType().getSimpleName())) {
					if (!vk.equals(vh)) {
						col.add(c + " = " + vk);
					}
				} else {
					if (!vk.equals(vh)) {
						col.add(c + " = '" + vk.replace("'", "''") + "'");
					}
				}
			}
			i++;
		}
		return StringUtils.join(col, ", ") + " where " + pk + " = " + sync.getObjectKey(k);
	}

	/**
	 * Emits one value per property, in properties order, which must match the column list of the
	 * insert. Example: an Action with actionId 5, url /a and tanim O'K gives 5, '/a', 'O''K'. A
	 * null property becomes the literal null.
	 */
	private String insertValues(Sync sync, Object o) {
		String [] r = new String[sync.properties().length];
		int i = 0;
		for (String p : sync.properties()) {
			String v = null;
			Field field = null;
			try {
				v = BeanUtilsBean.getInstance().getProperty(o, p);
				field = sync.objectClass().getDeclaredField(sync.properties()[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (v == null) {
				r[i] = "null";
			} else {
				if (!"String".equals(field.getType().getSimpleName())) {
					r[i] = v;
				} else {
					r[i] = "'" + v.replace("'", "''") + "'";
				}
			}
			i++;
		}
		return StringUtils.join(r, ", ");
	}

    /**
     * Loads the driver class named on the form, then connects with its url, user name and
     * password. The caller owns the returned connection and must close it. Either failure is
     * rethrown as AgemServiceException with a fixed message.
     */
    public Connection getConnection(SyncForm f) {
        try {
            Class.forName(f.getDriver());
        } catch (java.lang.ClassNotFoundException e) {
        	throw new AgemServiceException("Driver bulunamadı");
        }
        Connection conn = null;
		Properties connectionProps = new Properties();
        connectionProps.put("user", f.getUsername());
        connectionProps.put("password", f.getPassword());
        try {
			conn = DriverManager.getConnection(f.getUrl(), connectionProps);
			return conn;
		} catch (SQLException e) {
			throw new AgemServiceException("Veritabanı bağlantı hatası");
		}
    }
}
