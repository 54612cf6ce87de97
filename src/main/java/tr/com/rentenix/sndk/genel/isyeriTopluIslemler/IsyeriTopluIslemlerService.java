/*
 * Loads the workplace named by the isyeriIdParam request parameter through IsyeriService.select
 * and publishes it as the genelIsyeriForm request attribute for the page. A blank parameter, a
 * null id or an id with no row all end in the same AgemValidationException message.
 */
package tr.com.rentenix.sndk.genel.isyeriTopluIslemler;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriService;

public class IsyeriTopluIslemlerService extends AgemCrudService {

	@Override
		public void main() {
			IsyeriForm isyeri = new IsyeriForm();
	    	
	    	// A missing or empty parameter is rejected before Long.parseLong runs; the null check
	    	// below only guards a null from the setter path.
	    	String isyeriIdParam = AgemUtils.getRequestParameter("isyeriIdParam");
	    	if(isyeriIdParam==null || isyeriIdParam.trim().length()==0){
	    		throw new AgemValidationException( "Seçili bir işyeri yok!..." );
	    	}
	    	// Text that is not a whole number makes parseLong throw NumberFormatException rather
	    	// than the validation message.
	    	isyeri.setIsyeriId(Long.parseLong(isyeriIdParam.trim()));
	    	if(isyeri.getIsyeriId()==null){
	    		throw new AgemValidationException( "Seçili bir işyeri yok!..." );
	    	}
	    	IsyeriService service = new IsyeriService();
	    	
	    	// select returns a new form or null. A null result means there is no workplace row for
	    	// the id and is handled by the else branch below.
	    	isyeri = (IsyeriForm) service.select(isyeri);
	    	
	    	if (isyeri!=null)
	    		AgemUtils.putRequestAttribute("genelIsyeriForm", isyeri);
	    	else
	    		throw new AgemValidationException( "Seçili bir işyeri yok!..." );
	}
}
