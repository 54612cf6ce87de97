package tr.com.rentenix.sndk.genel.web;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import com.thoughtworks.xstream.io.StreamException;
import com.thoughtworks.xstream.io.xml.StaxDriver;
import com.thoughtworks.xstream.io.xml.StaxWriter;

/**
 * StAX driver for the sayfalar.xml export. Text values (page bodies are HTML) are written as
 * CDATA sections, so the website reads the markup as it is instead of escaped.
 */
public class CustomizedStaxDriver extends StaxDriver
{
	@Override
	public StaxWriter createStaxWriter(XMLStreamWriter out, boolean writeStartEndDocument) throws XMLStreamException {
		// Built with the driver's own qname map, namespace repairing and name coder, so only the
		// writing of text differs.
		return new StaxWriter(getQnameMap(), out, writeStartEndDocument, isRepairingNamespace(), getNameCoder()) {
			@Override
			public void setValue(String text) {
				// A CDATA section cannot hold "]]>", such text is written escaped.
				if (text.indexOf("]]>") > -1) {
					super.setValue(text);
					return;
				}
				try {
					getXMLStreamWriter().writeCData(text);
				} catch (XMLStreamException e) {
					// setValue cannot throw a checked exception, so the StAX error is rethrown
					// wrapped.
					throw new StreamException(e);
				}
			}
		};
	}
}
