/*
 * Turns semicolon-separated text in the ISO-8859-9 charset into a collection of objects or maps,
 * through one shared instance from getInstance. The class-based parseFile buffers the whole stream
 * and reads its first line as headers. It maps each header to a field name through FormAttribute
 * labels, then replays the same bytes into another parseFile overload with a factory that creates
 * instances of the class by reflection. The general parseFile walks the rows with opencsv, checks
 * the header row, fills each item through prepareItem and filters it through an optional Cursor.
 * Failures surface as CSVParseException with a row and column.
 */
package tr.com.rentenix.csv;

import au.com.bytecode.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.Cursor;
import tr.com.rentenix.common.ObjectFactory;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.file.ParseColumnFormatter;
import tr.com.rentenix.file.Parser;
import tr.com.rentenix.tag.anotations.FormAttribute;

public class CSVParser extends Parser {

	private static CSVParser instance = new CSVParser();

	private CSVParser() {

	}

	public static CSVParser getInstance() {
		return instance;
	}

	/**
	 * Reads only the first line, strips every double quote and splits on ';', so
	 * "\"Ad\";\"Soyad\"" gives [Ad, Soyad]; an IOException while reading returns null, and closing
	 * the reader also closes the caller's stream.
	 */
	@Override
	public String[] readHeaders(InputStream input) {
		BufferedReader bufRdr = new BufferedReader(new InputStreamReader(input,
				Charset.forName("ISO-8859-9")));
		String line = null;
		try {
			line = bufRdr.readLine();
			line = StringUtils.remove(line, "\"");

			return line.split(";");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bufRdr.close();
			} catch (IOException e) {
				throw new CSVParseException("CSV Ayrıştırılırken hata oluştu.",
						-1, -1);
			}
		}
		return null;
	}

	/**
	 * Parse properties from column names, mapping each header to the field
	 * whose FormAttribute label matches it.
	 * 
	 * @param input
	 * @param clazz
	 * @return parsed items
	 */
	@SuppressWarnings("unchecked")
	public Collection<?> parseFile(InputStream input, final Class<?> clazz) {
		// The bytes are held in memory because they are read twice: once here for the headers and
		// again by the row parser.
		byte[] content = readAll(input);
		BufferedReader bufRdr = new BufferedReader(new InputStreamReader(
				new ByteArrayInputStream(content), Charset.forName("ISO-8859-9")));
		String line = null;
		try {
			line = bufRdr.readLine();
			line = StringUtils.remove(line, "\"");
			String[] fields = line.split(";");
			String[] readHeaders = fields;
			// A header with no matching FormAttribute label becomes null here: headers [Ad, Yas]
			// with only "Ad" labelling field name give [name, null].
			String[] array = new String[fields.length];
			HashMap<String, String> propertiesMap = getPropertiesMap(clazz);
			for (int i = 0; i < array.length; i++) {
				array[i] = propertiesMap.get(fields[i]);
			}
			fields = array;
			// close file and call main logic
			bufRdr.close();
			// The raw header line goes along as the expected headers, so the row parser's header
			// check compares it against itself.
			return parseFile(new ByteArrayInputStream(content), new ObjectFactory() {
				@Override
				public Object getInstance() {
					try {
						// Any reflection failure is printed and yields a null item instead of an
						// exception.
						return Class.forName(clazz.getName()).newInstance();
					} catch (Exception ex) {
						ex.printStackTrace();
						return null;
					}
				}
			}, fields, 0, readHeaders);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bufRdr.close();
			} catch (IOException e) {
				throw new CSVParseException("CSV Ayrıştırılırken hata oluştu.",
						-1, -1);
			}
		}
		return null;
	}

	/**
	 * Copies the stream fully and closes it; the caller must not reuse the stream afterwards.
	 */
	private byte[] readAll(InputStream input) {
		try {
			byte[] content = IOUtils.toByteArray(input);
			input.close();
			return content;
		} catch (IOException e) {
			throw new CSVParseException("CSV Ayrıştırılırken hata oluştu.",
					-1, -1);
		}
	}

	/**
	 * Only fields declared on the class itself are scanned, not inherited ones, and a repeated
	 * label keeps whichever field is put last.
	 */
	private HashMap<String, String> getPropertiesMap(Class<?> clazz) {
		Field[] fields = clazz.getDeclaredFields();
		HashMap<String, String> propertiesMap = new HashMap<String, String>();
		for (int i = 0; i < fields.length; i++) {
			FormAttribute anot = fields[i]
					.getAnnotation(FormAttribute.class);
			if (anot != null)
				propertiesMap.put(anot.label(), fields[i].getName());
		}
		return propertiesMap;
	}

	@Override
	public Collection<?> parseFile(InputStream input,
			ObjectFactory itemExporter, String[] properties, int y_start,
			int y_end, String[] headers, Cursor cursor,
			ParseColumnFormatter formatter, int startFromColumn) {

		// This guard runs only when JVM assertions are enabled.
		assert (properties != null && properties.length > 0);

		// read file
		InputStreamReader ir = null;
		try {
			ir = new InputStreamReader(input, "ISO-8859-9");
		} catch (UnsupportedEncodingException e1) {
			throw new CSVParseException(
					"CSV Ayrıştırılırken hata oluştu. Charset hatası.", -1, -1);
		}
		CSVReader csvReader = new CSVReader(ir, ';');
		String[] nextLine;

		int i = 0;
		// The factory is called once just to probe whether items are maps, and that probe instance
		// is discarded.
		boolean isHash = (itemExporter.getInstance() instanceof Map<?, ?>);
		Collection<Object> retVal = new ArrayList<Object>();
		int rowCnt = 0, colCnt = 0;
		String[] readHeaders = null;
		try {
			while ((nextLine = csvReader.readNext()) != null) {
				// y_end is inclusive: with y_end 3, rows 0 to 3 are read and the loop stops at row
				// 4.
				if (i > y_end) {
					break;
				}
				rowCnt = i;
				// test headers
				if (i == 0 && headers != null) {
					readHeaders = nextLine;
					if (headers != null && headers.length > 0) {
						testHeaders(readHeaders, headers);
					}
					i++;
					continue;
				}

				// The post-increment compares the row's own index: with headers and y_start 0, row
				// 1 is the first data row kept.
				if (i++ >= y_start) {
					Object o = itemExporter.getInstance();
					// Columns follow the properties count, not the line length: missing cells are
					// passed as null (through the formatter if one is set) and extra cells are
					// ignored.
					for (colCnt = 0; colCnt < properties.length; colCnt++) {
						if (colCnt < nextLine.length) {
							if (formatter != null) {
								o = prepareItem(o,
										formatter.format(properties[colCnt],
												nextLine[colCnt]), properties[colCnt],
										isHash);
							} else {
								o = prepareItem(o, nextLine[colCnt], properties[colCnt],
										isHash);
							}
						} else {
							if (formatter != null) {
								o = prepareItem(
										o,
										formatter.format(properties[colCnt], null),
										properties[colCnt], isHash);
							} else {
								o = prepareItem(o, null, properties[colCnt], isHash);
							}
						}

					}

					// items rejected by the cursor are skipped
					if (cursor == null || cursor.run(o)) {
						retVal.add(o);
					}
				}
			}
		} catch (AgemValidationException agvl) {
			agvl.printStackTrace();
			throw agvl;
		} catch (AgemServiceException ex) {
			ex.printStackTrace();
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
			if (ex instanceof CSVParseException) {
				throw (CSVParseException) ex;
			} else {
				throw new CSVParseException(
						"CSV Ayrıştırılırken hata oluştu.", rowCnt, colCnt + 1);
			}
		} finally {
			try {
				csvReader.close();
				ir.close();
			} catch (IOException e) {
				throw new CSVParseException(
						"CSV Ayrıştırılırken hata oluştu.", -1, -1);
			}
		}
		return retVal;
	}

	/**
	 * A count mismatch is reported at column 0; otherwise the first header that differs, by exact
	 * case-sensitive comparison, is reported at its zero-based index.
	 */
	private void testHeaders(String[] readHeaders, String[] headers) {
		if (readHeaders.length != headers.length) {
			throw new CSVParseException(
					"CSV Ayrıştırılırken hata oluştu.."
							+ " Başlıklar " + toString(headers)
							+ " şeklinde olmalı.", 0, 0);
		}
		for (int i = 0; i < headers.length; i++) {
			if (!(headers[i].equals(readHeaders[i]))) {
				throw new CSVParseException(
						"CSV Ayrıştırılırken hata oluştu.." + " Başlıklar "
								+ toString(headers) + " şeklinde olmalı.", 0, i);
			}
		}
	}

	private String toString(String[] arr) {
		return "[" + StringUtils.join(arr, ';') + "]";
	}

	/**
	 * This overload supplies 0 as startFromColumn.
	 */
	@Override
	public Collection<?> parseFile(InputStream is, ObjectFactory of,
			String[] properties, int y_start, int y_end, String[] headers,
			Cursor cg, ParseColumnFormatter pcf) {
		return this.parseFile(is, of, properties, y_start, y_end, headers, cg,
				pcf, 0);
	}
}
