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
	    	
	    	// Long.parseLong throws before the null check runs if the parameter is missing or not
	    	// numeric, so the check below only guards a null from the setter path.
	    	isyeri.setIsyeriId(Long.parseLong(AgemUtils.getRequestParameter("isyeriIdParam")));
	    	if(isyeri.getIsyeriId()==null){
	    		throw new AgemValidationException( "Seçili bir işyeri yok!..." );
	    	}
	    	IsyeriService service = new IsyeriService();
	    	
	    	isyeri = (IsyeriForm) service.select(isyeri);
	    	
	    	// A workplace that no longer exists is reported with the same message as a missing
	    	// selection.
	    	if (isyeri!=null)
	    		AgemUtils.putRequestAttribute("genelIsyeriForm", isyeri);
	    	else
	    		throw new AgemValidationException( "Seçili bir işyeri yok!..." );
	}
}
