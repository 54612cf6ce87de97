/*
 * Prints a small nested XML document to standard output in UTF-8 by chaining XmlWriter calls, each
 * start paired with an end, then flushes the writer so the buffered text appears.
 */
package tr.com.rentenix.xml;

import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class XmlTest {
	public static void test() {
		Writer writer = null;
		try {
			writer = new OutputStreamWriter( System.out, "UTF-8" );
		}
		catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		XmlWriter xml = new XmlWriter( writer );
		xml.start( "ust1" )
		.attribute("ornek", "ORNEK").attribute("deneme", "dede")
		.start( "alt1" )
			.start( "alt1.1" )
				.start( "alt1.1.1" ).attribute( "data", "ALTALTALT" ).end()
			.end()
		.end()
		.start( "alt2" ).attribute( "alt2", "TATA" ).content( "selam" ).end()
		.end();

		xml.finalize();
	}
	public static void main(String[] pars) {
		test();
	}
}
