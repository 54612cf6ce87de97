/*
 * Loads dictionary lists from the database into servlet context attributes and copies dictionary
 * entries into named fields of a class by reflection. init must run first, taking the map of
 * attribute name to SQL query from the application scope. read then runs each query and stores the
 * resulting DictForm list under that name. setConstants takes such a list and sets each field
 * named by an entry's label to its value. destroy drops the query map, so init or setDictMap must
 * supply one again before another read.
 */
package tr.com.rentenix.dictionary;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.plugin.ApplicationScopeInterface;

/**
 * Singleton class ,manages to get dictionary data from database
 */
public class DictBD {

	private static final Logger logger = Logger.getLogger(DictBD.class.getName());

	/**
	 * Shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static DictBD instance;

	/**
	 * Keys become servlet context attribute names and values are SQL query strings; read casts
	 * both to String.
	 */
	private Map<?, ?> dictMap;

	private DictBD() {
	}

	public static DictBD getInstance() {
		if (instance == null) {
			instance = new DictBD();
		}
		return instance;
	}

	public void init(ApplicationScopeInterface appScope) {
		dictMap = appScope.getDictionaryMap();
		logger.info("Dictionary query prepared          [OK]");
	}

	@SuppressWarnings("rawtypes")
	public void read(String applicationId, final ServletContext context) {
		Iterator<?> it = dictMap.entrySet().iterator();
		while (it.hasNext()) {
			@SuppressWarnings("unchecked")
			final Map.Entry<?, ?> entry = (Map.Entry) it.next();
			final Collection<DictForm> list = new ArrayList<DictForm>();

			BDBase.queryForList(null, null, (String) entry.getValue(), ResultSet.class, new BDCursorInterface() {
				ResultSetMetaData metaData = null;

				public boolean execute(Object o) {
					ResultSet s = (ResultSet) o;
					try {
						// Metadata is fetched once per query, on the first row, and reused for the
						// column count and names of every later row.
						if (metaData == null) {
							metaData = s.getMetaData();
						}
						DictForm d = new DictForm(s.getString(2), s.getString(1));
						// Columns beyond the first two become attributes keyed by the lowercased
						// column name; for a query returning ID, NAME, COLOR, each DictForm gets
						// one attribute "color".
						if (metaData.getColumnCount() > 2) {
							d.setAttributes(new HashMap<String, String>());
							for (int i = 3; i <= metaData.getColumnCount(); i++) {
								d.getAttributes().put(StringUtils.lowerCase(metaData.getColumnName(i)),s.getString(i));
							}
						}
						list.add(d);
						return false;
					} catch (SQLException e) {
						e.printStackTrace();
						throw new RuntimeException("Error in loading dictionary for : " + entry.getKey());
					}
				}
			}, null);

			// Each entry gets its own fresh list, so results of different queries never mix, and a
			// query with no rows stores an empty collection.
			context.setAttribute((String) entry.getKey(), list);
		}
		logger.info("Dictionary data read               [OK]");
	}

	@SuppressWarnings("rawtypes")
	public void destroy() {

		logger.info("Dictionary flushed - GC triggered  [OK]");

		// clear all references
		dictMap = null;

		System.gc();

	}

	public void setConstants(Class<?> c, Collection<?> constants) {
		if (constants == null) {
			return;
		}
		// Entries must be DictForm instances; the first field that cannot be found or set ends the
		// loop with a RuntimeException naming the label, leaving earlier fields already set.
		for (Object object : constants) {
			DictForm d = (DictForm) object;
			try {
				Field f = c.getDeclaredField(d.getLabel());
				AgemUtils.set(f, d.getValue());
			} catch (SecurityException e) {
				throw new RuntimeException("There is no field or not accesable. Field: " + d.getLabel());
			} catch (NoSuchFieldException e) {
				throw new RuntimeException("There is no field or not accesable. Field: " + d.getLabel());
			} catch (IllegalArgumentException e) {
				throw new RuntimeException("There is no field or not accesable. Field: " + d.getLabel());
			} catch (IllegalAccessException e) {
				throw new RuntimeException("There is no field or not accesable. Field: " + d.getLabel());
			}
		}
	}

	public void setDictMap(Map<?, ?> dictMap) {
		this.dictMap = dictMap;
	}
}
