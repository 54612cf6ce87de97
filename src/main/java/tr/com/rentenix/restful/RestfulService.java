/*
 * Turns a JSON REST call into a CRUD operation on a form bean and its service. Callers set method,
 * jsonData and service through the setters before calling exec. exec picks the operation by method
 * name, builds the form class name from getPathInfo plus a suffix through fillForm, and passes the
 * bound form to the matching service wrapper. The form and status fields keep the latest
 * operation's form and affected count, so an instance carries per-call state. formView instead
 * returns field metadata that attributes gathers from FormAttribute annotations, recursing into
 * nested bean fields.
 */
package tr.com.rentenix.restful;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.UnhandledException;
import org.apache.commons.lang.WordUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.action.AgemCrudAction;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.InputTypePropertyInterface;

public class RestfulService {

  private AgemForm            form;
  private AgemCrudService     service;

  private String              path;
  private String              method;
  private String              jsonData;

  /**
   * Holds the count returned by the last edit or delete. It is package-private and is also read
   * through getStatus.
   */
  int status;

  private String              userIp;
  private Map<String, Map<String, Object>> restConfig;

  /**
   * Paging values are read from the request and params before the filter form is attached. The
   * service then returns the filled PagedList.
   */
  public PagedList list(AgemForm form, Map<String, String> params, AgemCrudService service, HttpServletRequest request) throws IOException {
    PagedList pl = new PagedList();
    pl.getPagingParams(request, params);
    pl.setParameters(form);
    return service.list(pl);
  }

  /**
   * Returns the same instance that was passed in, so any changes the service makes to it reach the
   * caller.
   */
  public AgemForm add(AgemForm form, AgemCrudService service) {
    service.add(form);
    return form;
  }

  public int  edit(AgemForm form, AgemCrudService service) {
   return service.edit(form);
  }

  public AgemForm select(AgemForm form, AgemCrudService service) {
    return service.select(form);
  }

  public AgemForm select(AgemForm form, AgemCrudAction action, HttpServletRequest request, HttpServletResponse response) {
    action.select(null, form, request, response);
    return null;
  }

  public int delete(AgemForm form, AgemCrudService service) {
    return service.delete(form);
  }

  public AgemForm search(AgemForm form, AgemCrudService service) {
    service.search(form);
    return form;
  }

  public AgemForm empty(AgemForm form, AgemCrudService service) {
    return service.empty(form);
  }
  
  /**
   * Starts attributes with an empty visited set. The result map has the single key "attr".
   */
  public Map<String, Object> formView(AgemForm form) {
    List<InputTypePropertyImpl> attr = this.attributes(form, new HashSet<Class<?>>());
    Map<String, Object> map = new HashMap<String,Object>();
    map.put("attr", attr);
    return map;
  }
  

  /**
   * Parse and mapping failures are printed, and the empty map is returned in their place.
   */
  public HashMap<String,String> fillParameter(HttpServletRequest request, String json) {
    HashMap<String,String> params = new HashMap<String, String>();
    try {
        params = new ObjectMapper().readValue(json, HashMap.class);
    } catch (JsonParseException e) {
      e.printStackTrace();
    } catch (JsonMappingException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return params;
  }

  /**
   * Loads the class named requestPath + formType + "Form" and binds the JSON onto a new instance
   * of it. For example, "com.app.car.rent.Rent" with formType "Parameter" gives
   * "com.app.car.rent.RentParameterForm". Unknown JSON properties are ignored. A missing class, or
   * one without an accessible no-argument constructor, yields null. A class that is not an
   * AgemForm throws ClassCastException, and malformed JSON throws IOException.
   */
  public AgemForm fillForm(HttpServletRequest request, String json, String formType, String requestPath) throws IOException {
    ObjectMapper mapper = new ObjectMapper();
    mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    String  formParam = formType + "Form";
    String initParam = requestPath;
    Object   form = null;

    try {

      Class<? extends AgemForm> formClass = Class.forName(initParam + formParam, false, RestfulService.class.getClassLoader())
          .asSubclass(AgemForm.class);

      form = mapper.readValue(json, formClass.newInstance().getClass());

    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return (AgemForm) form;
  }


  /**
   * Dispatches on the method field. It returns the processed form, a PagedList for "list", or the
   * metadata map for "formView"; an unrecognised method returns whatever form the field already
   * holds. AgemServiceException and UnhandledException are written to the response as a JSON body
   * with "code" and "error", null is returned, and the HTTP status is set to 500. Any other
   * exception is rethrown as a RuntimeException that carries only the message.
   */
  public Object exec(HttpServletRequest request, HttpServletResponse response, 
                     String initparam, Map<String, String> params) throws IOException {

    try {
      
        if (getMethod().equals("add")) {
            form = fillForm(request, getJsonData(), "", getPathInfo(initparam, request.getPathInfo()));
            form = this.add(form, getService());
        }else if (getMethod().equals("edit")) {
            form = fillForm(request, getJsonData(), "", getPathInfo(initparam, request.getPathInfo()));
            status    = this.edit(form, getService());
        }else if (getMethod().equals("select")) {
            form = fillForm(request, getJsonData(), "", getPathInfo(initparam, request.getPathInfo()));
            form = this.select(form, getService());
        }else if (getMethod().equals("list")) {
            // "list" binds the JSON to the ParameterForm variant, whose values become the
            // PagedList parameters.
            form = fillForm(request, getJsonData(), "Parameter", getPathInfo(initparam, request.getPathInfo()));
            return this.list(form, params, getService(), request);
        }else if (getMethod().equals("search")) {
            form = fillForm(request, getJsonData(), "", getPathInfo(initparam, request.getPathInfo()));
            form = this.search(form, getService());
        }else if (getMethod().equals("delete")) {
            form = fillForm(request, getJsonData(), "", getPathInfo(initparam, request.getPathInfo()));
            // The deleted count is kept in status. The caller receives a blank form from empty,
            // not the deleted one.
            status = this.delete(form, getService());
            form = this.empty(form, getService());
        }else if (getMethod().equals("empty")) {
            form = fillForm(request, getJsonData(), "",  getPathInfo(initparam, request.getPathInfo()));
            form = this.empty(form, getService());
        }else if (getMethod().equals("formView")) {
            form = fillForm(request, getJsonData(), "",  getPathInfo(initparam, request.getPathInfo()));
            return this.formView(form);
        }
      
      } catch (AgemServiceException e) {
          e.printStackTrace();  
          Map<String, String> responseMap = new HashMap<String, String>();
          responseMap.put("code", "500");
          responseMap.put("error", e.getMessage());          
          response.getWriter().append( new ObjectMapper().writeValueAsString(responseMap));          
          response.setStatus(500);
          return null;
      } catch (UnhandledException e) {
          e.printStackTrace();  
          Map<String, String> responseMap = new HashMap<String, String>();
          responseMap.put("code", "501");
          responseMap.put("error", e.getMessage());          
          response.getWriter().append( new ObjectMapper().writeValueAsString(responseMap));          
          response.setStatus(500);      
          return null;
      } catch (Exception e) {
        e.printStackTrace();
        throw new RuntimeException(e.getMessage());
      }
    return form;
  }
  
  /**
   * Collects metadata for each FormAttribute-annotated field declared directly on the form's
   * class; inherited fields are not scanned. hashSet holds the classes on the current recursion
   * path. A class met again returns null, which stops cycles between bean types. Removing the
   * class on exit lets two sibling fields of the same type each be expanded.
   */
  private List<InputTypePropertyImpl> attributes(AgemForm form, HashSet<Class<?>> hashSet) {
    Class<?> cl = form.getClass();
    if(hashSet.contains(cl))  return null;
    List<InputTypePropertyImpl> ret = new ArrayList<InputTypePropertyImpl>();
    hashSet.add(cl);
    for (Field field : cl.getDeclaredFields()) {
      FormAttribute annotation = field.getAnnotation(FormAttribute.class);
      InputTypePropertyInterface propertyInterface;
      if (annotation == null) continue;
      try {
        // Each annotation names its own property class, which needs an accessible no-argument
        // constructor; otherwise the reflection error is rethrown unchecked.
        propertyInterface = (InputTypePropertyInterface) annotation.propertyInterface().newInstance();
        propertyInterface.setup(annotation, form, field);
        InputTypePropertyImpl impl = new InputTypePropertyImpl(propertyInterface);
        // Nested beans are described from a fresh instance of the field's declared type, not from
        // the field's current value.
        if(propertyInterface.htmlType().equals(InputTypeEnum.BEAN)){
          List<InputTypePropertyImpl> attr = this.attributes((AgemForm)field.getType().newInstance(), hashSet);
          impl.setAttr(attr);
        }
        ret.add(impl);
      }
      catch (InstantiationException e1) {
        throw new RuntimeException(e1);
      }
      catch (IllegalAccessException e1) {
        throw new RuntimeException(e1);
      }
    }
    hashSet.remove(cl);
    return ret;
  }

  /**
   * Builds a package-style class prefix from the first three segments of the request path.
   * Example: initParam "com.app" with "/car/rent/add" gives the tokens car, rent and add. Slashes
   * become dots (".car.rent.add"), the second token is capitalised to "Rent", and every occurrence
   * of the third token is removed (".car.rent."). The result is "com.app.car.rent.Rent". A null
   * path or one with fewer than three segments prints the error and returns initParam alone.
   */
  public String getPathInfo(String initParam, String requestParam) {
    StringTokenizer st = null;
    String d0 = null, d1 = null;
    try {
      st = new StringTokenizer(requestParam, "/");
      requestParam = requestParam.replaceAll("/", ".");
      d0 = st.nextToken();
      d1 = st.nextToken();
      d1 = WordUtils.capitalize(d1);
      d0 = st.nextToken();
      requestParam = requestParam.replace(d0, "");
      return initParam + requestParam + d1;
    } catch (Exception e) {
      e.printStackTrace();
      return initParam;
    }
  }

  /**
   * Instantiates the class named requestPath + "Service". If that class does not exist, a plain
   * AgemCrudService is used; instantiation or access failures give null. A class that is not an
   * AgemCrudService throws ClassCastException.
   */
  public AgemCrudService getServiceObject(HttpServletRequest request, String requestPath) {
    Object service = null;
    try {
      service = Class.forName(requestPath + "Service", false, RestfulService.class.getClassLoader())
          .asSubclass(AgemCrudService.class).newInstance();
    } catch (ClassNotFoundException e1) {
      service = new AgemCrudService();
      e1.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return (AgemCrudService) service;
  }

  /**
   * Returns the last slash-separated segment, e.g. "add" for "/car/rent/add". The path must
   * contain at least one segment.
   */
  public String getMethodName(String requestParam) {
    String[] d = StringUtils.split(requestParam, "/");
    return d[d.length-1];
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getJsonData() {
    return jsonData;
  }

  public void setJsonData(String jsonData) {
    this.jsonData = jsonData;
  }

  public String getMethod() {
    return method;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public AgemForm getForm() {
    return form;
  }

  public void setForm(AgemForm form) {
    this.form = form;
  }

  public AgemCrudService getService() {
    return service;
  }

  public void setService(AgemCrudService service) {
    this.service = service;
  }

  public String getUserIp() {
    return userIp;
  }

  public void setUserIp(String userIp) {
    this.userIp = userIp;
  }

  public Map<String, Map<String, Object>> getRestConfig() {
    return restConfig;
  }

  public void setRestConfig(Map<String, Map<String, Object>> restConfig) {
    this.restConfig = restConfig;
  }
  
}
