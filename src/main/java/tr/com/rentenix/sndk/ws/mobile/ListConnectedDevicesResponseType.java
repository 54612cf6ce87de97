package tr.com.rentenix.sndk.ws.mobile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListConnectedDevicesResponseType", propOrder = {
    "devices"
})
public class ListConnectedDevicesResponseType
    extends BaseServiceResponse
{

    // JAXB marshals the byte array as base64Binary. The schema requires the element, but a null
    // array is still omitted, for example on error responses.
    @XmlElement(required = true)
    protected byte[] devices;

    /**
     * Gets the value of the devices property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getDevices() {
        return devices;
    }

    /**
     * Sets the value of the devices property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setDevices(byte[] value) {
        this.devices = value;
    }

}
