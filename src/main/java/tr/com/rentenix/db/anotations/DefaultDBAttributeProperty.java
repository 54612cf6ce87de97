/*
 * Default implementation: it keeps one annotation, its owning object and its Field, and answers
 * every metadata query by handing it to the stored annotation. Values are therefore exactly those
 * declared on the field, or the annotation's own defaults.
 */
package tr.com.rentenix.db.anotations;

import java.lang.reflect.Field;

/**
 * <p>
 * DBAttributePropertyInterface'in varsayılan uygulaması; değerleri doğrudan
 * DBAttribute annotation'ından okur.
 * </p>
 *
 */

public class DefaultDBAttributeProperty implements
		DBAttributePropertyInterface {
	/**
	 * Every metadata method dereferences this, so it stays null until setup or setAnnotation runs,
	 * and a query made before then throws NullPointerException.
	 */
	private DBAttribute annotation;
	/**
	 * The object and the field are only stored and returned here; no method of this class reads
	 * them.
	 */
	private Object object;
	private Field field;

	public void setup(DBAttribute annotation, Object obj, Field field) {
		this.annotation = annotation;
		this.object = obj;
		this.field = field;
	}

	public DBAttribute getAnnotation() {
		return annotation;
	}
	public void setAnnotation(DBAttribute annotation) {
		this.annotation = annotation;
	}
	
	public Object getObject() {
		return object;
	}
	public void setObject(Object t) {
		this.object = t;
	}
	public Field getField() {
		return field;
	}
	public void setField(Field field) {
		this.field = field;
	}
	public String columnName() {
		return annotation.columnName();
	}
	public boolean key() {
		return annotation.key();
	}
	public String formatRead() {
		return annotation.formatRead();
	}
	
	public String formatWrite() {
		return annotation.formatWrite();
	}
	public String sequence() {
		return annotation.sequence();
	}
	public boolean update() {
		return annotation.update();
	}
	public boolean insert() {
		return annotation.insert();
	}
	public boolean updateIfNull() {
		return annotation.updateIfNull();
	}
	public boolean loadOnSelect() {
		return annotation.loadOnSelect();
	}
	public boolean useSelectDefaultValueIfNull() {
		return annotation.useSelectDefaultValueIfNull();
	}
	public boolean displayField() {
		return annotation.displayField();
	}
	public String displayFieldJoinTable() {
		return annotation.displayFieldJoinTable();
	}
	public String displayFieldJoinCondition() {
		return annotation.displayFieldJoinCondition();
	}
	public Class<?> insertDefaultValueClass() {
		return annotation.insertDefaultValueClass();
	}
	public Class<?> updateDefaultValueClass() {
		return annotation.updateDefaultValueClass();
	}
	public Class<?> selectDefaultValueClass() {
		return annotation.selectDefaultValueClass();
	}
	public Class<?> deleteDefaultValueClass() {
		return annotation.deleteDefaultValueClass();
	}
	
	/**
	 * Returns a fresh, unconfigured instance, not the receiver, so setup must be called on it
	 * before any query. This method is not part of DBAttributePropertyInterface.
	 */
	public DBAttributePropertyInterface newInstance() {
		return new DefaultDBAttributeProperty();
	}
}
