/*
 * Response to logout; it adds nothing to BaseServiceResponse, so only the response code and
 * message are returned.
 */
package tr.com.rentenix.sndk.ws.mobile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogoutResponseType")
public class LogoutResponseType
    extends BaseServiceResponse
{


}
