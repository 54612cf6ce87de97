/*
 * Picks a spreadsheet or CSV parser from a file name's extension and gives subclasses a shared
 * routine for storing one cell into a row object. The many parseFile overloads each fill in
 * defaults and forward to the eight-argument version, which forwards to the abstract nine-argument
 * one that a subclass implements together with readHeaders. prepareItem works in two modes. With
 * pbHash set, the row is treated as a Map and receives string values. Otherwise the value is
 * converted to the declared field's numeric type and set through BeanUtils.
 */
package tr.com.rentenix.file;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.Cursor;
import tr.com.rentenix.common.ObjectFactory;
import tr.com.rentenix.csv.CSVParser;
import tr.com.rentenix.xls.ExcelParser;

public abstract class Parser {
	
	/**
	 * Only all-lowercase or all-uppercase extensions match. "a.xlsx" and "a.XLS" give a new
	 * ExcelParser and "a.csv" gives CSVParser.getInstance(), while "a.Xls" or an unknown extension
	 * ends in UnsupportedFileException.
	 */
	public static Parser getInstance(String fileName) {
		if(fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(".XLS") || fileName.endsWith(".XLSX"))
			return new ExcelParser();
		else if(fileName.endsWith(".csv") || fileName.endsWith(".CSV"))
			return CSVParser.getInstance();
		
		throw new UnsupportedFileException(fileName);
	}
	
	public abstract String[] readHeaders(InputStream inputStream);
	
	/**
	 * Every other overload routes through the eight-argument version, which passes 0, so a caller
	 * wanting a nonzero rowSkipCount must call this method directly.
	 */
	public abstract Collection<?> parseFile(InputStream inputStream, ObjectFactory factory, String[] propertyNames, int startLine, int upto, String[] ignoreHeaders, Cursor cursor, ParseColumnFormatter parseColumnFormatter, int rowSkipCount);
	
	public Collection<?> parseFile(InputStream inputStream, ObjectFactory factory, String[] propertyNames, int startLine, int upto, String[] ignoreHeaders, Cursor cursor, ParseColumnFormatter parseColumnFormatter){
		return parseFile(inputStream, factory, propertyNames, startLine, upto, ignoreHeaders, cursor, parseColumnFormatter, 0);
	}
	
	/**
	 * Converts cellValue for propName on row object o, stores it, and returns the same o. The
	 * declared type of the field, looked up on o's class, picks the conversion: Integer/int,
	 * Double/double, Long/long, or the raw string for any other type.
	 */
	protected Object prepareItem(Object o, String cellValue, String propName, boolean pbHash) throws IllegalAccessException, InvocationTargetException{
		if (propName == null){
			// With no property name, map mode still records the column under a null key with a
			// null value, while bean mode leaves o untouched.
			if (pbHash)	((Map<Object, Object>)o).put(propName, null);
			return o;
		}
		
		String simpleTypeName = null;
		Object value;
		try {
			// Any failure here, from field lookup to number parsing, falls into the catch below
			// and yields a null value instead of an exception, except that in map mode a missing
			// field keeps the raw cell value.
			simpleTypeName = AgemUtils.getDeclaredField(o.getClass(), propName, false).getType().getSimpleName();
			if ("Integer".equals(simpleTypeName) || "int".equals(simpleTypeName)) {
				// Both commas and dots are stripped before parsing, so " 1,234 " becomes "1234"
				// and then 1234, and "1.234" also gives 1234.
				value = new Integer(StringUtils.replace( StringUtils.replace( StringUtils.trim(cellValue) , "," , "") , "." , "") );
			} else if ("Double".equals(simpleTypeName) || "double".equals(simpleTypeName)) {
				// Only commas are removed here, so "1,234.5" parses to 1234.5 with the dot kept as
				// the decimal point.
				value = Double.parseDouble(StringUtils.replace(StringUtils.trim(cellValue), ",", ""));
			} else if ("Long".equals(simpleTypeName) || "long".equals(simpleTypeName)) {
				// Same stripping as the Integer case: "9.000.000" becomes 9000000.
				value = new Long( StringUtils.replace(StringUtils.replace(StringUtils.trim(cellValue), ",", ""), ".", "")  );
			} else {
				value = cellValue;
			}
		} catch (Exception e1) {
			// simpleTypeName is still null only when the field lookup itself failed. Once a type
			// was found, a bad number gives null even in map mode.
			value = (pbHash && simpleTypeName == null) ? cellValue : null;
		}
		
		if (pbHash){
			// Null values are skipped, so in map mode an unparsable number leaves no entry for
			// that key rather than a null one.
			if (value != null){
				((Map<Object, Object>)o).put(propName, value.toString());
			}
		}else{
			// Bean mode sets the property even when the value is null after a failed conversion.
			// BeanUtils errors propagate as the exceptions this method declares.
			BeanUtilsBean.getInstance().setProperty(o, propName, value);
		}
		
		return o;
	}
	
	public Collection<?> parseFile(InputStream inputStream, ObjectFactory factory, String[] propertyNames, int startLine, int upto, String[] ignoreHeaders, ParseColumnFormatter parseColumnFormatter){
		return parseFile(inputStream, factory, propertyNames, startLine, upto, ignoreHeaders, null, parseColumnFormatter);
	}
	
	public Collection<?> parseFile(InputStream inputStream, ObjectFactory factory, String[] propertyNames, int startLine, int upto, String[] ignoreHeaders){
		return parseFile(inputStream, factory, propertyNames, startLine, upto, ignoreHeaders, null, null);
	}
	
	public Collection<?> parseFile(InputStream inputStream, ObjectFactory factory, String[] propertyNames, int startLine, int upto, String[] ignoreHeaders, Cursor cursor) {
		return parseFile(inputStream, factory, propertyNames, startLine, upto, ignoreHeaders, cursor, null);
	}
	
	public Collection<?> parseFile(InputStream inputStream, ObjectFactory factory, String[] propertyNames, String[] ignoreHeaders) {
		// Overloads without startLine and upto pass -1 and Integer.MAX_VALUE. How those bounds are
		// read is left to the subclass.
		return parseFile(inputStream, factory, propertyNames, -1, Integer.MAX_VALUE, ignoreHeaders, null, null);
	}
	
	public Collection<?> parseFile(InputStream inputStream, ObjectFactory factory, String[] propertyNames, String[] ignoreHeaders, Cursor cursor) {
		return parseFile(inputStream, factory, propertyNames, -1, Integer.MAX_VALUE, ignoreHeaders, cursor, null);
	}
	
	public Collection<?> parseFile(InputStream inputStream, ObjectFactory factory, String[] propertyNames, String[] ignoreHeaders, Cursor cursor, ParseColumnFormatter parseColumnFormatter) {
		return parseFile(inputStream, factory, propertyNames, -1, Integer.MAX_VALUE, ignoreHeaders, cursor, parseColumnFormatter);
	}
	
	public Collection<?> parseFile(InputStream inputStream, ObjectFactory factory, String[] propertyNames, String[] ignoreHeaders, ParseColumnFormatter parseColumnFormatter) {
		return parseFile(inputStream, factory, propertyNames, -1, Integer.MAX_VALUE, ignoreHeaders, null, parseColumnFormatter);
	}

	public Collection<?> parseFile(InputStream inputStream, ObjectFactory factory, String[] propertyNames, int startLine, String[] ignoreHeaders) {
		return parseFile(inputStream, factory, propertyNames, startLine, Integer.MAX_VALUE, ignoreHeaders, null, null);
	}
	
	public Collection<?> parseFile(InputStream inputStream, ObjectFactory factory, String[] propertyNames, int startLine, String[] ignoreHeaders, Cursor cursor) {
		return parseFile(inputStream, factory, propertyNames, startLine, Integer.MAX_VALUE, ignoreHeaders, cursor, null);
	}
	
	public Collection<?> parseFile(InputStream inputStream, ObjectFactory factory, String[] propertyNames, int startLine, String[] ignoreHeaders, Cursor cursor, ParseColumnFormatter parseColumnFormatter) {
		return parseFile(inputStream, factory, propertyNames, startLine, Integer.MAX_VALUE, ignoreHeaders, cursor, parseColumnFormatter);
	}
	
	public Collection<?> parseFile(InputStream inputStream, ObjectFactory factory, String[] propertyNames, int startLine, String[] ignoreHeaders, ParseColumnFormatter parseColumnFormatter) {
		return parseFile(inputStream, factory, propertyNames, startLine, Integer.MAX_VALUE, ignoreHeaders, null, parseColumnFormatter);
	}
	
}
