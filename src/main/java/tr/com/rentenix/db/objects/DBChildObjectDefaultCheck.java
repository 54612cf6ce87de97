package tr.com.rentenix.db.objects;

import java.sql.Connection;

import tr.com.rentenix.common.AgemValidationForm;

/**
 *         implements DBChildObjectCheckInterface
 * 
 *         @DBObject , @DBAttribute , @DBChildObject notasyonu ile beraber kullanilmasi gereken sinif.
 *         Nesne validate uygunsa true uygun değilse false döner.
 * 
 */
public class DBChildObjectDefaultCheck implements DBChildObjectCheckInterface {

	@Override
	public boolean checkChild(final Object obj) {
		// Objects that are not AgemValidationForm are always accepted without any check.
		if (obj instanceof AgemValidationForm) {
			final AgemValidationForm form = (AgemValidationForm) obj;
			// Any non-null result from validate counts as a failure, even an empty one.
			if (form.validate() != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Bu sınıfta connection için bir işlem yapmıyoruz bu yüzden empty metod.
	 */
	@Override
	public void setConnection(final Connection connection) {
	}

}
