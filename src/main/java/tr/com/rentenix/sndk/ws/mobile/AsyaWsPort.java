/*
 * Declares the SOAP contract of the mobile endpoint: login, query, listConnectedDevices and
 * logout. Each operation takes one request element and returns one response element, all in the
 * same namespace. With the BARE parameter style, each request and response type maps whole onto
 * the message body instead of being wrapped in an operation element. AsyaWsPortImpl serves this
 * contract by naming it as its endpointInterface.
 */
package tr.com.rentenix.sndk.ws.mobile;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(name = "AsyaWsPort", targetNamespace = "http://mobilews.example/server")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface AsyaWsPort {

    /**
     * 
     * @param loginRequest
     * @return returns tr.com.rentenix.sndk.ws.mobile.LoginResponseType
     */
    @WebMethod
    @WebResult(name = "LoginResponse", targetNamespace = "http://mobilews.example/server", partName = "LoginResponse")
    public LoginResponseType login(
        @WebParam(name = "LoginRequest", targetNamespace = "http://mobilews.example/server", partName = "LoginRequest")
        LoginRequestType loginRequest);

    /**
     * 
     * @param queryRequest
     * @return returns tr.com.rentenix.sndk.ws.mobile.QueryResponseType
     */
    @WebMethod
    @WebResult(name = "QueryResponse", targetNamespace = "http://mobilews.example/server", partName = "QueryResponse")
    public QueryResponseType query(
        @WebParam(name = "QueryRequest", targetNamespace = "http://mobilews.example/server", partName = "QueryRequest")
        QueryRequestType queryRequest);

    /**
     * 
     * @param listConnectedDevicesRequest
     * @return returns tr.com.rentenix.sndk.ws.mobile.ListConnectedDevicesResponseType
     */
    @WebMethod
    @WebResult(name = "ListConnectedDevicesResponse", targetNamespace = "http://mobilews.example/server", partName = "ListConnectedDevicesResponse")
    public ListConnectedDevicesResponseType listConnectedDevices(
        @WebParam(name = "ListConnectedDevicesRequest", targetNamespace = "http://mobilews.example/server", partName = "ListConnectedDevicesRequest")
        ListConnectedDevicesRequestType listConnectedDevicesRequest);

    /**
     * 
     * @param logoutRequest
     * @return returns tr.com.rentenix.sndk.ws.mobile.LogoutResponseType
     */
    @WebMethod
    @WebResult(name = "LogoutResponse", targetNamespace = "http://mobilews.example/server", partName = "LogoutResponse")
    public LogoutResponseType logout(
        @WebParam(name = "LogoutRequest", targetNamespace = "http://mobilews.example/server", partName = "LogoutRequest")
        LogoutRequestType logoutRequest);

}
