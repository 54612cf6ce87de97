/*
 * Parses a fixed-width text stream into a collection of maps, one map per record. The first line
 * holds the column titles. The second is a layout line whose space-separated tokens give the
 * column widths. Each later non-blank line is a record cut with those widths; a line that is too
 * short is joined with the lines after it. Each record becomes a map from the factory, keyed by
 * title, and is kept only if the optional cursor accepts it. A single shared instance is reached
 * through getInstance.
 */
package tr.com.rentenix.fixLengthFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.Cursor;
import tr.com.rentenix.common.ObjectFactory;
import tr.com.rentenix.csv.CSVParseException;

/**
 * Fixed length file parser
 */
public class FixLengthFileParser {

    private static FixLengthFileParser instance = new FixLengthFileParser();

    private FixLengthFileParser() {
	super();
    }

    public static FixLengthFileParser getInstance() {
	return instance;
    }

    /**
     * Expects the header and layout lines first; the layout line's full length and its last
     * column's width decide when a record is complete. Read errors are printed and rethrown as
     * CSVParseException with -1 for both positions.
     */
    public Collection<?> parseFile(InputStream is, ObjectFactory factory, Cursor cursor) {
	BufferedReader bufRdr = new BufferedReader(new InputStreamReader(is, Charset.forName("ISO-8859-9")));
	String line = null;
	Collection<Object> col = new ArrayList<Object>();
	try {
	    String header = bufRdr.readLine();
	    line = bufRdr.readLine();
	    int lineLength = line.length();
	    int[] length = getLength(line);
	    String[] titles = parseLine(length, header);
	    String[] data = null;
	    while ((line = bufRdr.readLine()) != null) {
		if ("".equals(line.trim())) {
		    continue;
		}
		// a record shorter than the layout continues on the next line
		while (line.length() < lineLength - length[length.length - 1]) {
		    String next = bufRdr.readLine();
		    if (next == null) {
			break;
		    }
		    // The lines are joined directly, so every later column keeps its position.
		    line = line + next;
		}
		data = parseLine(length, line);
		Object obj = factory.getInstance();
		// Objects from the factory that are not maps are built and then dropped, so they never
		// reach the result.
		if (obj instanceof Map) {
		    @SuppressWarnings("unchecked")
		    Map<String, String> nesne = (Map<String, String>) obj;
		    int i = 0;
		    for (String title : titles) {
			// titles and data both have one entry per layout width, so the index stays in range.
			nesne.put(title, data[i++]);
		    }
		    if (cursor == null || cursor.run(nesne)) {
			col.add(nesne);
		    }
		}
	    }
	    bufRdr.close();
	} catch (IOException e) {
	    e.printStackTrace();
	    throw new CSVParseException("Fix Length Ayrıştırılırken hata oluştu.", -1, -1);
	} finally {
	    try {
		bufRdr.close();
	    } catch (IOException e) {
		throw new CSVParseException("Fix Length Ayrıştırılırken hata oluştu.", -1, -1);
	    }
	}
	return col;
    }

    public String[] headers(InputStream is) {
	BufferedReader bufRdr = new BufferedReader(new InputStreamReader(is, Charset.forName("ISO-8859-9")));
	String line = null;
	try {
	    String header = bufRdr.readLine();
	    line = bufRdr.readLine();
	    int[] length = getLength(line);
	    String[] titles = parseLine(length, header);
	    bufRdr.close();
	    return titles;
	} catch (IOException e) {
	    e.printStackTrace();
	} finally {
	    try {
		bufRdr.close();
	    } catch (IOException e) {
		throw new CSVParseException("Fix Length Ayrıştırılırken hata oluştu.", -1, -1);
	    }
	}
	return null;
    }

    /**
     * Each slot is width characters wide, but the substring stops one short to drop the separator
     * column: widths {4, 3} on "abc de" give "abc" from 0..3 and "de" from 4..6, each trimmed.
     * StringUtils.substring clips past the end, so a short line yields shortened or empty values.
     */
    private String[] parseLine(int[] length, String line) {
	int n = 0;
	int start = 0;
	int end = 0;
	String[] values = new String[length.length];
	for (int i : length) {
	    end += i;
	    values[n] = StringUtils.trim(StringUtils.substring(line, start, end - 1));
	    start = end;
	    n++;
	}
	return values;
    }

    /**
     * Each width is the token length plus one for the separating space, so layout "AAA BB" gives
     * {4, 3}. StringUtils.split treats a run of spaces as one separator, so only single spaces
     * keep the widths aligned with the data.
     */
    private int[] getLength(String line) {
	String[] parts = StringUtils.split(line, " ");
	int[] length = new int[parts.length];
	int idx = 0;
	for (String part : parts) {
	    length[idx] = part.length() + 1;
	    idx++;
	}
	return length;
    }
}
