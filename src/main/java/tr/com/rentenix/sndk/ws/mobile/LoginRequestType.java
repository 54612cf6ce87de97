/*
 * JAXB binding of the login request, read and written field by field (FIELD access) in propOrder
 * order. Login name, password, key and device id are marked required; device name and model are
 * optional.
 */
package tr.com.rentenix.sndk.ws.mobile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Login request. It carries no token (the token is what login returns), so it does not extend
 * BaseServiceRequest.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoginRequestType", propOrder = {
    "userName",
    "password",
    "key",
    "deviceId",
    "deviceName",
    "deviceModel"
})
public class LoginRequestType {

    @XmlElement(required = true)
    protected String userName;
    @XmlElement(required = true)
    protected String password;
    @XmlElement(required = true)
    protected String key;
    @XmlElement(required = true)
    protected String deviceId;
    // These fields have no XmlElement, but FIELD access still binds them, as optional elements
    // named after the field.
    protected String deviceName;
    protected String deviceModel;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String value) {
        this.deviceId = value;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String value) {
        this.deviceName = value;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String value) {
        this.deviceModel = value;
    }

}
