package tr.com.rentenix.sndk.ws.mobile;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the tr.com.rentenix.sndk.ws.mobile package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Names of the global elements. Each namespace and local name must match the WebParam and
     * WebResult names in AsyaWsPort, or the SOAP body elements will not map to these types.
     */
    private final static QName _ListConnectedDevicesRequest_QNAME = new QName("http://mobilews.example/server", "ListConnectedDevicesRequest");
    private final static QName _LogoutResponse_QNAME = new QName("http://mobilews.example/server", "LogoutResponse");
    private final static QName _LoginRequest_QNAME = new QName("http://mobilews.example/server", "LoginRequest");
    private final static QName _ListConnectedDevicesResponse_QNAME = new QName("http://mobilews.example/server", "ListConnectedDevicesResponse");
    private final static QName _QueryRequest_QNAME = new QName("http://mobilews.example/server", "QueryRequest");
    private final static QName _LoginResponse_QNAME = new QName("http://mobilews.example/server", "LoginResponse");
    private final static QName _QueryResponse_QNAME = new QName("http://mobilews.example/server", "QueryResponse");
    private final static QName _LogoutRequest_QNAME = new QName("http://mobilews.example/server", "LogoutRequest");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: tr.com.rentenix.sndk.ws.mobile
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link LoginRequestType }
     * 
     */
    public LoginRequestType createLoginRequestType() {
        // Plain factories that JAXB can use to create each bound type. Each returns a new empty
        // instance on every call.
        return new LoginRequestType();
    }

    /**
     * Create an instance of {@link ListConnectedDevicesResponseType }
     * 
     */
    public ListConnectedDevicesResponseType createListConnectedDevicesResponseType() {
        return new ListConnectedDevicesResponseType();
    }

    /**
     * Create an instance of {@link ListConnectedDevicesRequestType }
     * 
     */
    public ListConnectedDevicesRequestType createListConnectedDevicesRequestType() {
        return new ListConnectedDevicesRequestType();
    }

    /**
     * Create an instance of {@link LoginResponseType }
     * 
     */
    public LoginResponseType createLoginResponseType() {
        return new LoginResponseType();
    }

    /**
     * Create an instance of {@link LogoutRequestType }
     * 
     */
    public LogoutRequestType createLogoutRequestType() {
        return new LogoutRequestType();
    }

    /**
     * Create an instance of {@link QueryRequestType }
     * 
     */
    public QueryRequestType createQueryRequestType() {
        return new QueryRequestType();
    }

    /**
     * Create an instance of {@link QueryResponseType }
     * 
     */
    public QueryResponseType createQueryResponseType() {
        return new QueryResponseType();
    }

    /**
     * Create an instance of {@link LogoutResponseType }
     * 
     */
    public LogoutResponseType createLogoutResponseType() {
        return new LogoutResponseType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ListConnectedDevicesRequestType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://mobilews.example/server", name = "ListConnectedDevicesRequest")
    public JAXBElement<ListConnectedDevicesRequestType> createListConnectedDevicesRequest(ListConnectedDevicesRequestType value) {
        // The null scope declares these as global elements rather than elements local to a
        // containing type. That is what lets a bare SOAP body carry them directly. JAXB finds
        // these declarations through the XmlRegistry annotation on this class. A request or
        // response type without a matching XmlElementDecl here could not be read or written as a
        // top-level element. Each method wraps the given value without copying it.
        return new JAXBElement<ListConnectedDevicesRequestType>(_ListConnectedDevicesRequest_QNAME, ListConnectedDevicesRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LogoutResponseType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://mobilews.example/server", name = "LogoutResponse")
    public JAXBElement<LogoutResponseType> createLogoutResponse(LogoutResponseType value) {
        return new JAXBElement<LogoutResponseType>(_LogoutResponse_QNAME, LogoutResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <} {@link LoginRequestType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://mobilews.example/server", name = "LoginRequest")
    public JAXBElement<LoginRequestType> createLoginRequest(LoginRequestType value) {
        return new JAXBElement<LoginRequestType>(_LoginRequest_QNAME, LoginRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ListConnectedDevicesResponseType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://mobilews.example/server", name = "ListConnectedDevicesResponse")
    public JAXBElement<ListConnectedDevicesResponseType> createListConnectedDevicesResponse(ListConnectedDevicesResponseType value) {
        return new JAXBElement<ListConnectedDevicesResponseType>(_ListConnectedDevicesResponse_QNAME, ListConnectedDevicesResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link QueryRequestType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://mobilews.example/server", name = "QueryRequest")
    public JAXBElement<QueryRequestType> createQueryRequest(QueryRequestType value) {
        return new JAXBElement<QueryRequestType>(_QueryRequest_QNAME, QueryRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link LoginResponseType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://mobilews.example/server", name = "LoginResponse")
    public JAXBElement<LoginResponseType> createLoginResponse(LoginResponseType value) {
        return new JAXBElement<LoginResponseType>(_LoginResponse_QNAME, LoginResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link QueryResponseType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://mobilews.example/server", name = "QueryResponse")
    public JAXBElement<QueryResponseType> createQueryResponse(QueryResponseType value) {
        return new JAXBElement<QueryResponseType>(_QueryResponse_QNAME, QueryResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link LogoutRequestType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://mobilews.example/server", name = "LogoutRequest")
    public JAXBElement<LogoutRequestType> createLogoutRequest(LogoutRequestType value) {
        return new JAXBElement<LogoutRequestType>(_LogoutRequest_QNAME, LogoutRequestType.class, null, value);
    }

}
