/*
 * Serves the SOAP endpoint. Each operation gets its own connection from DBConnectionFactory and
 * hands the request to the AsyaWsService singleton. On success it commits; on any exception it
 * rolls back and turns the exception into an ordinary response through handle. In every case the
 * finally block closes the connection. query and listConnectedDevices also clear UserContext
 * before the work and MobileUserContext after it, while login and logout touch neither.
 */
package tr.com.rentenix.sndk.ws.mobile;

import java.sql.Connection;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.servlet.ServletContext;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.sndk.common.MobileUserContext;
import tr.com.rentenix.sndk.ws.mobile.impl.AsyaWsException;
import tr.com.rentenix.sndk.ws.mobile.impl.AsyaWsService;

@WebService(endpointInterface = "tr.com.rentenix.sndk.ws.mobile.AsyaWsPort", targetNamespace = "http://mobilews.example/server", portName = "AsyaWsPort", serviceName = "asya")
public class AsyaWsPortImpl {

    /**
     * Injected by the container; getServletContext reads it, so it only works while a request is
     * being served.
     */
    @Resource
    private WebServiceContext context;
    
    public AsyaWsPortImpl() {
        super();
    }

    public ServletContext getServletContext() {
    	
    	MessageContext jaxwsContext = context.getMessageContext();
    	// The key is the standard JAX-WS MessageContext servlet-context property; only query
    	// passes the result on.
    	return (ServletContext) jaxwsContext.get("javax.xml.ws.servlet.context");
    }

    public WebServiceContext getContext() {
        return context;
    }

    public void setContext(WebServiceContext context) {
        this.context = context;
    }

    /**
     * 
     * @param loginRequest
     * @return returns tr.com.rentenix.sndk.ws.mobile.LoginResponseType
     */
    public LoginResponseType login(LoginRequestType loginRequest) {
        LoginResponseType response = null;
        Connection con = null;
        try {

            con = DBConnectionFactory.getInstance().getConnection(false);
            response = AsyaWsService.getInstance().login(loginRequest, con);
            DBConnectionFactory.getInstance().commit(con);

        } catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(con);
            // The exception is not rethrown, so the client receives a normal response that carries
            // an error code rather than a SOAP fault.
            response = (LoginResponseType) AsyaWsPortImpl.this.handle(new LoginResponseType(), e);
        } finally {
            // Runs after either the commit or the rollback, so the connection is released on both
            // paths.
            DBConnectionFactory.getInstance().close(con);
        }
        return response;
    }

    /**
     * 
     * @param queryRequest
     * @return returns tr.com.rentenix.sndk.ws.mobile.QueryResponseType
     */
    public QueryResponseType query(QueryRequestType queryRequest) {
        // a SOAP call has no web session: the services tell it by an unbound UserContext
        UserContext.clear();
        QueryResponseType response = null;
        Connection con = null;
        try {

            con = DBConnectionFactory.getInstance().getConnection(false);
            response = AsyaWsService.getInstance().query(queryRequest, con, getServletContext());
            DBConnectionFactory.getInstance().commit(con);

        } catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(con);
            response = (QueryResponseType) AsyaWsPortImpl.this.handle(new QueryResponseType(), e);
        } finally {
            // the mobile context never outlives its call: a web request served later on this thread must not see it
            MobileUserContext.clear();
            DBConnectionFactory.getInstance().close(con);
        }
        return response;
    }

    /**
     * 
     * @param listConnectedDevicesRequest
     * @return returns tr.com.rentenix.sndk.ws.mobile.ListConnectedDevicesResponseType
     */
    public ListConnectedDevicesResponseType listConnectedDevices(ListConnectedDevicesRequestType listConnectedDevicesRequest) {
        // a SOAP call has no web session: the services tell it by an unbound UserContext
        UserContext.clear();
        ListConnectedDevicesResponseType response = null;
        Connection con = null;
        try {

            con = DBConnectionFactory.getInstance().getConnection(false);
            response = AsyaWsService.getInstance().listConnectedDevices(listConnectedDevicesRequest, con);
            DBConnectionFactory.getInstance().commit(con);

        } catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(con);
            response = (ListConnectedDevicesResponseType) AsyaWsPortImpl.this.handle(new ListConnectedDevicesResponseType(), e);
        } finally {
            // the mobile context never outlives its call: a web request served later on this thread must not see it
            MobileUserContext.clear();
            DBConnectionFactory.getInstance().close(con);
        }
        return response;
    }

    /**
     * 
     * @param logoutRequest
     * @return returns tr.com.rentenix.sndk.ws.mobile.LogoutResponseType
     */
    public LogoutResponseType logout(LogoutRequestType logoutRequest) {
        LogoutResponseType response = null;
        Connection con = null;
        try {

            con = DBConnectionFactory.getInstance().getConnection(false);
            response = AsyaWsService.getInstance().logout(logoutRequest, con);
            DBConnectionFactory.getInstance().commit(con);

        } catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(con);
            response = (LogoutResponseType) AsyaWsPortImpl.this.handle(new LogoutResponseType(), e);
        } finally {
            DBConnectionFactory.getInstance().close(con);
        }
        return response;
    }

    /**
     * Fills the given response and returns that same object, which is why callers cast the result
     * back to their own type. An AsyaWsException supplies its own code and message; any other
     * exception becomes code 500 with a fixed generic message.
     */
    public BaseServiceResponse handle(BaseServiceResponse response, Exception e) {

        if (e instanceof AsyaWsException) {
            response.setResponseCode(new Long(((AsyaWsException) e).getResponseCode()));
            response.setResponseMessage(((AsyaWsException) e).getResponseMessage());
        } else {
            response.setResponseCode(new Long(500));
            response.setResponseMessage("Beklenmedik bir hata olu\u015ftu.");
        }

        return response;
    }
}
