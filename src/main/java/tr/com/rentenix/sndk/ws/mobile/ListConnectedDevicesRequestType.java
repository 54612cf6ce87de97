/*
 * Request element for listConnectedDevices; it adds no fields, so only what BaseServiceRequest
 * defines is sent.
 */
package tr.com.rentenix.sndk.ws.mobile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListConnectedDevicesRequestType")
public class ListConnectedDevicesRequestType
    extends BaseServiceRequest
{


}
