/*
 * Describes one column of a mapped table: its name, key flag, current value and type, plus the
 * rules BDMapSelect and BDMapUpdate follow when they build SQL from it. The select builder reads
 * loadOnSelect, displayField with its join table and condition, the two formats and the select
 * default class. The update builder reads key, update, updateIfNull, formatWrite and the update
 * default class, and may overwrite value.
 */
package tr.com.rentenix.db.map;

import tr.com.rentenix.db.objects.DBDefaultValueInterface;

/**
 * Veri tabanı nesnelerinin değişkenlerini temsil eder
 */
public class DBMapProperty {
	/**
	 * Placeholder replaced inside formatRead by the aliased column, so "UPPER($)" becomes
	 * "UPPER(T.NAME)", and inside formatWrite by "?"; it is public and not final, so reassigning
	 * it changes how every format is read.
	 */
	public static String DEFAULT_FORMAT_IDENTIFIER = "$";
	
	/**
	 * Kolon adı
	 */
	private String columnName;

	/**
	 * Primray-Key kolonu olup olmadığı bilgisi
	 */
	private boolean key = false;
	
	/**
	 * SQL expression wrapped around the column in the select list; null gives the bare
	 * alias.column.
	 */
	private String formatRead;
	/**
	 * Expression placed after "=" in SET or WHERE, with the placeholder turned into the bind "?";
	 * null gives "column= ?".
	 */
	private String formatWrite;
	private String sequence;
	/**
	 * When false, a non-key column is left out of update; key columns are still added.
	 */
	private boolean update = true;
	private boolean insert = true;
	/**
	 * When false, a null non-key value is skipped in update instead of setting the column to NULL.
	 */
	private boolean updateIfNull = true;	
	/**
	 * When false, the column is neither selected nor used as a select condition.
	 */
	private boolean loadOnSelect = true;
	/**
	 * Matters only for key reads: when true a null value still becomes a "= ?" condition with a
	 * null parameter, when false it is dropped.
	 */
	private boolean useSelectDefaultValueIfNull = true;

	/**
	 * Marks a column read through a LEFT OUTER JOIN; it never becomes a select condition and is
	 * skipped by update.
	 */
	private boolean displayField = false;
	
	/**
	 * Identical table and condition pairs share one join alias, T1, T2 and so on.
	 */
	private String displayFieldJoinTable;
	private String displayFieldJoinCondition;

	/**
	 * When a class is set, the builders ask BDBase for a value of it.
	 */
	private Class<?> insertDefaultValueClass;
	private Class<?> updateDefaultValueClass;
	private Class<?> selectDefaultValueClass;
	private Class<?> deleteDefaultValueClass;

	/**
	 * Kolon formatı
	 */
	private String format;

	/**
	 * Eğer veri tabanından okunan değer ve mevcut değer karşılaştırılacaksa
	 * karşılaştırma operatörü tanımlanır
	 */
	private String compare;

	/**
	 * Kolonun Select sorgusu oluşturulurken yeri
	 */
	private Integer queryListOrder;

	/**
	 * Değişken değeri
	 */
	private Object value;

	/**
	 * Değişken tipi
	 */
	private String type;

	/**
	 * Değişken adı
	 */
	private String propertyName;
	

	/**
	 * Turns null into DBDefaultValueInterface.class, which the builders treat as no default.
	 */
	private Class<?> getDefaultValueClass(Class<?> clazz) {
		return (clazz == null) ? DBDefaultValueInterface.class : clazz;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public boolean getKey() {
		return key;
	}

	public void setKey(boolean key) {
		this.key = key;
	}

	public String getFormatRead() {
		return formatRead;
	}

	public void setFormatRead(String formatRead) {
		this.formatRead = formatRead;
	}

	public String getFormatWrite() {
		return formatWrite;
	}

	public void setFormatWrite(String formatWrite) {
		this.formatWrite = formatWrite;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public boolean getUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public boolean getInsert() {
		return insert;
	}

	public void setInsert(boolean insert) {
		this.insert = insert;
	}

	public boolean getUpdateIfNull() {
		return updateIfNull;
	}

	public void setUpdateIfNull(boolean updateIfNull) {
		this.updateIfNull = updateIfNull;
	}

	public boolean getLoadOnSelect() {
		return loadOnSelect;
	}

	public void setLoadOnSelect(boolean loadOnSelect) {
		this.loadOnSelect = loadOnSelect;
	}

	public boolean getUseSelectDefaultValueIfNull() {
		return useSelectDefaultValueIfNull;
	}

	public void setUseSelectDefaultValueIfNull(boolean useSelectDefaultValueIfNull) {
		this.useSelectDefaultValueIfNull = useSelectDefaultValueIfNull;
	}

	public boolean getDisplayField() {
		return displayField;
	}

	public void setDisplayField(boolean displayField) {
		this.displayField = displayField;
	}

	public String getDisplayFieldJoinTable() {
		return displayFieldJoinTable;
	}

	public void setDisplayFieldJoinTable(String displayFieldJoinTable) {
		this.displayFieldJoinTable = displayFieldJoinTable;
	}

	public String getDisplayFieldJoinCondition() {
		return displayFieldJoinCondition;
	}

	public void setDisplayFieldJoinCondition(String displayFieldJoinCondition) {
		this.displayFieldJoinCondition = displayFieldJoinCondition;
	}
	
	public Class<?> getInsertDefaultValueClass() {
		return getDefaultValueClass(insertDefaultValueClass);
	}

	public void setInsertDefaultValueClass(Class<?> insertDefaultValueClass) {
		this.insertDefaultValueClass = insertDefaultValueClass;
	}

	public Class<?> getUpdateDefaultValueClass() {
		return getDefaultValueClass(updateDefaultValueClass);
	}

	public void setUpdateDefaultValueClass(Class<?> updateDefaultValueClass) {
		this.updateDefaultValueClass = updateDefaultValueClass;
	}

	public Class<?> getSelectDefaultValueClass() {
		return getDefaultValueClass(selectDefaultValueClass);
	}

	public void setSelectDefaultValueClass(Class<?> selectDefaultValueClass) {
		this.selectDefaultValueClass = selectDefaultValueClass;
	}

	public Class<?> getDeleteDefaultValueClass() {
		return getDefaultValueClass(deleteDefaultValueClass);
	}

	public void setDeleteDefaultValueClass(Class<?> deleteDefaultValueClass) {
		this.deleteDefaultValueClass = deleteDefaultValueClass;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Değişkene değer atar
	 * 
	 * @param value
	 *            Değişken değeri
	 */
	public void setValue(Object value) {
		// Update calls this with a generated default before reading the value back, so the
		// property keeps that default afterwards.
		this.value = value;
	}

	public String getType() {
		return type;
	}

	/**
	 * Değişkenin tipini atar
	 * 
	 * @param type
	 *            Değişkenin tipi
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * Değişkene bir nesne ismi atar
	 * 
	 * @param propertyName
	 *            Nesne ismi
	 */
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getCompare() {
		return compare;
	}

	public void setCompare(String compare) {
		this.compare = compare;
	}

	public Integer getQueryListOrder() {
		return queryListOrder;
	}

	public void setQueryListOrder(Integer queryListOrder) {
		this.queryListOrder = queryListOrder;
	}
}
