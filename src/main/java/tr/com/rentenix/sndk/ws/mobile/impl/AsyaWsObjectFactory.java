/*
 * Eagerly created singleton subclass of the generated ObjectFactory, which the service uses to
 * build its response objects.
 */
package tr.com.rentenix.sndk.ws.mobile.impl;

import tr.com.rentenix.sndk.ws.mobile.ObjectFactory;

public class AsyaWsObjectFactory extends ObjectFactory {

	private static final AsyaWsObjectFactory instance = new AsyaWsObjectFactory();
	
	public static AsyaWsObjectFactory getInstance() {
		return instance;
	}
	
	private AsyaWsObjectFactory() {
		super();
	}
	
}
