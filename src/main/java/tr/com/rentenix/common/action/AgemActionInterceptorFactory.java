/*
 * Holds one process-wide pair of optional interceptors that AgemAction looks up on every request.
 * The setters replace the current hook, and storing null disables it.
 */
package tr.com.rentenix.common.action;

public class AgemActionInterceptorFactory {

	private AgemInterceptorInterface actionPreInterceptor;

	private AgemInterceptorInterface actionPostInterceptor;

	/**
	 * Created eagerly. The private constructor makes getInstance the only way to reach it.
	 */
	private static AgemActionInterceptorFactory instance = new AgemActionInterceptorFactory();

	private AgemActionInterceptorFactory() {

	}

	public static AgemActionInterceptorFactory getInstance() {
		return instance;
	}

	public void setActionPreInterceptor(AgemInterceptorInterface actionPreInterceptor) {
		this.actionPreInterceptor = actionPreInterceptor;
	}

	public AgemInterceptorInterface getActionPreInterceptor() {
		return this.actionPreInterceptor;
	}

	public void setActionPostInterceptor(AgemInterceptorInterface actionPostInterceptor) {
		this.actionPostInterceptor = actionPostInterceptor;
	}

	public AgemInterceptorInterface getActionPostInterceptor() {
		return this.actionPostInterceptor;
	}
}
