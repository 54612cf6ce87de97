package tr.com.rentenix.sndk.common;

import java.util.Hashtable;
import java.util.Map;

import tr.com.rentenix.sndk.ws.mobile.BaseServiceRequest;
import tr.com.rentenix.sndk.ws.mobile.BaseServiceResponse;

/**
 *
 * MobileUserContext web servis istegini, cevabini ve ilgili baglam bilgilerini thread'e bagli olarak tutar. <br/>
 *
 */
public class MobileUserContext {

	/**
	 * kullanici bilgisini diger katmanlarina tasir.
	 */
	private static InheritableThreadLocal<Context> userContext = new InheritableThreadLocal<Context>();

	/**
	 * verilen istek, cevap ve baglam bilgisi ile context'i olusturur. <br/>
	 * cntx null ise bos bir baglam kullanilir.
	 */
	public static void setContext(BaseServiceRequest request, BaseServiceResponse response, Hashtable<Object, Object> cntx) {
		final Context dbCntx = new Context(request, response, cntx);
		userContext.set(dbCntx);
	}


	public static BaseServiceRequest getServiceRequest() {
		final Context ctx = userContext.get();
		return ctx == null ? null : ctx.getServiceRequest();
	}


	public static BaseServiceResponse getServiceResponse() {
		final Context ctx = userContext.get();
		return ctx == null ? null : ctx.getServiceResponse();
	}


	public static Map<Object, Object> getContext() {
		Context ctx = userContext.get();
		// A context set with a null request yields null here even if its map has entries.
		if (ctx != null && ctx.getServiceRequest() != null) {
			return ctx.getContext();
		}
		return null;
	}


	/**
	 * UserContext ile alakali islemleri gerceklestirdikten sonra clear() metodunu cagirmayi ihmal etmeyin. <br/>
	 * aksi takdirde ilgili context'in thread'e bagli kalacagindan dolayi sorunlara yol acilabilir. <br/>
	 *
	 */
	public static void clear() {
		if (userContext.get() != null)
			userContext.get().clear();
		// The Context is emptied before removal because child threads may still hold a reference
		// to the same object.
		userContext.remove();
	}


	private static class Context {
		private Hashtable<Object, Object> context;
		private BaseServiceRequest serviceRequest;
		private BaseServiceResponse serviceResponse;


		public Context(BaseServiceRequest serviceRequest, BaseServiceResponse serviceResponse) {
			super();
			this.serviceRequest = serviceRequest;
			this.serviceResponse = serviceResponse;
			context = new Hashtable<Object, Object>();
		}


		public Context(BaseServiceRequest request, BaseServiceResponse response, Hashtable<Object, Object> cntx) {
			super();
			serviceRequest = request;
			serviceResponse = response;
			// A caller-supplied table is kept by reference, so later changes by the caller are
			// visible through getContext.
			context = cntx == null ? new Hashtable<Object, Object>() : cntx;
		}


		public Hashtable<Object, Object> getContext() {
			return context;
		}


		public BaseServiceRequest getServiceRequest() {
			return serviceRequest;
		}


		public BaseServiceResponse getServiceResponse() {
			return serviceResponse;
		}


		public void clear() {
			context = null;
			serviceRequest = null;
			serviceResponse = null;
		}

	}


	public static void setContext(final BaseServiceRequest serviceRequest, final BaseServiceResponse serviceResponse) {
		final Context dbCntx = new Context(serviceRequest, serviceResponse);
		userContext.set(dbCntx);
	}
}
