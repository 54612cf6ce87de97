package tr.com.rentenix.sndk.ws.mobile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for QueryResponseType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="QueryResponseType">
 *   &lt;complexContent>
 *     &lt;extension base="BaseServiceResponse">
 *       &lt;sequence>
 *         &lt;element name="resultSet" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryResponseType", propOrder = { "resultSet" })
public class QueryResponseType extends BaseServiceResponse {

	// Required by the schema. The service puts Base64 text of the JSON result here, and JAXB
	// writes a byte[] as base64Binary again on the wire, so a client decodes it twice to get the
	// JSON.
	@XmlElement(required = true)
	protected byte[] resultSet;

	/**
	 * Gets the value of the resultSet property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getResultSet() {
		// Returns the stored array itself, so changes made through it also change this response.
		return resultSet;
	}

	/**
	 * Sets the value of the resultSet property.
	 * 
	 * @param value allowed object is byte[]
	 */
	public void setResultSet(byte[] value) {
		// Keeps the given array as is; the caller must not reuse it after setting.
		this.resultSet = value;
	}

}
