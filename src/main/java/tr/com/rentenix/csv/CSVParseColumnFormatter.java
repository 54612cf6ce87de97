/*
 * Marker interface that adds nothing to ParseColumnFormatter for CSV formatting.
 */
package tr.com.rentenix.csv;

import tr.com.rentenix.file.ParseColumnFormatter;

public interface CSVParseColumnFormatter extends ParseColumnFormatter {

}
