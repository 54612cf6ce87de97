package tr.com.rentenix.sndk.ws.mobile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Status fields shared by every response. They are written in the order responseCode, then
 * responseMessage, before the fields of the subclass.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseServiceResponse", propOrder = {
    "responseCode",
    "responseMessage"
})
public abstract class BaseServiceResponse {

    // A primitive long, so an unset code is sent as 0.
    protected long responseCode;
    // Required but nillable, so a null message is written as an explicit nil element instead of
    // being left out.
    @XmlElement(required = true, nillable = true)
    protected String responseMessage;

    /**
     * Gets the value of the responseCode property.
     * 
     */
    public long getResponseCode() {
        return responseCode;
    }

    /**
     * Sets the value of the responseCode property.
     * 
     */
    public void setResponseCode(long value) {
        this.responseCode = value;
    }

    /**
     * Gets the value of the responseMessage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * Sets the value of the responseMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setResponseMessage(String value) {
        this.responseMessage = value;
    }


}
