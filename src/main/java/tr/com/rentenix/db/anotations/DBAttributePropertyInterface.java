/*
 * Lets callers read the settings of one @DBAttribute-marked field, together with the object and
 * Field it belongs to, through an implementation instead of the annotation itself. An
 * implementation is configured with setup or the three setters. The remaining methods match the
 * annotation's elements by name, except propertyInterface.
 */
package tr.com.rentenix.db.anotations;

import java.lang.reflect.Field;

/**
 * <p>@DBAttribute ile işaretlenmiş alanların özelliklerini veren arayüz.
 * Alan için özel davranış gerekiyorsa bu arayüz uygulanabilir.<br></p>
 *
 */
public interface DBAttributePropertyInterface {
	public DBAttribute getAnnotation();
	public void setAnnotation(DBAttribute annotation);
	public Object getObject();
	public void setObject(Object t);
	public Field getField();
	public void setField(Field field);

	/**
	 * Stores the annotation, the owning object and the field in one call, in place of the three
	 * setters.
	 */
	public void setup(DBAttribute annotation, Object object, Field field);
	
	public String columnName();
	public boolean key();
	public String formatRead();
	public String formatWrite();
	public String sequence();
	public boolean update();
	public boolean insert();
	public boolean updateIfNull();
	public boolean loadOnSelect();
	public boolean useSelectDefaultValueIfNull();
	public boolean displayField();
	public String displayFieldJoinTable();
	public String displayFieldJoinCondition();
	public Class<?> insertDefaultValueClass();
	public Class<?> updateDefaultValueClass();
	public Class<?> selectDefaultValueClass();
	public Class<?> deleteDefaultValueClass();
}
