/**
 * Sets the XML namespace for this package's JAXB types, with qualified elements.
 */
@XmlSchema(namespace = "http://ws.sample-union.example/server", elementFormDefault = XmlNsForm.QUALIFIED)
package tr.com.rentenix.sndk.ws.mobile;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
