/*
 * Carries only a person id as a filter; having no record identity, getId returns null, setId does
 * nothing and renew returns null rather than a fresh form.
 */
package tr.com.rentenix.sndk.genel.isciCalisan;

import tr.com.rentenix.common.form.AgemForm;

public class IsciCalisanParameterForm extends AgemForm{
		
	private static final long serialVersionUID = -3151029264893948160L;
		
		private Long kisiIdParam;
		
		
		@Override
		public Object getId() {
			return null;
		}
		
		@Override
		public void setId(Object id) {
		}
		
		@Override
		public AgemForm renew() {
			return null;
		}


		public Long getKisiIdParam() {
			return kisiIdParam;
		}


		public void setKisiIdParam(Long kisiIdParam) {
			this.kisiIdParam = kisiIdParam;
		}
}
