/*
 * Reads and deletes help entries, whose body text is stored as bytes in a DosyaForm row of x_dosya
 * referenced by metinId. select() finds an entry by key or, when no key is given, by keyword. For
 * the static action it either flags a missing text in JSON requests or decodes the text as UTF-8
 * into a request attribute. delete() removes the text row and the entry in one transaction.
 */
package tr.com.rentenix.agemutils.yardim;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;

import tr.com.rentenix.agemutils.dosya.DosyaForm;
import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDSelect;

public class YardimService extends AgemCrudService {
	public static final String C_YARDIM_METIN      = "YardimService.YARDIM_METIN";
		
	@Override
	public AgemForm select(AgemForm form) {
		YardimForm frm=(YardimForm)form;
		if (frm.getYardimId()==null && frm.getYardimSozcuk()!=null) {
			frm=BDSelect.getInstance().select(frm);
		} else {
			frm=(YardimForm)super.select(frm);
		}
		if ("static".equals(AgemUtils.getRequestActionName()) && frm!=null) {
			if (AgemUtils.getRequestParameter("json")!=null) {
				if (frm.getMetinId()==null) {
					frm.setError("yardim yok");
				}
			} else {
				// When metinId is null the attribute is not set at all; when the file row has no
				// data, the empty string is stored.
				String yardimMetin="";
				if (frm.getMetinId()!=null) {
					DosyaForm d=new DosyaForm();
					d.setDosyaId(frm.getMetinId());
					d=BDSelect.getInstance().selectByKey(d);
					if (d.getVeri()!=null) {
						try {
							yardimMetin=new String((byte[]) d.getVeri().getObject(), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					AgemUtils.putRequestAttribute(C_YARDIM_METIN, yardimMetin);
				} 
			}
		}
		return frm;
	}
	
	@Override
	public int delete(AgemForm form) {
		Connection connection=DBConnectionFactory.getInstance().getConnection(false);
		try {
			// The x_dosya row goes first because its subquery reads metin_id from the x_yardim
			// row, which deleteByKey then removes. Both deletes share one connection, so any
			// failure rolls both back and surfaces only as AgemServiceException.
			BDBase.executeUpdate(new Object[] {((YardimForm)form).getYardimId()}, "delete from x_dosya where dosya_id = (select metin_id from x_yardim where yardim_id = ?)", connection);
			BDDelete.getInstance().deleteByKey(form, connection);
			DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			throw new AgemServiceException("Yardım silinirken hata oluştu...");
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
		// Returns 1 whatever number of rows the two deletes touched.
		return 1;
	}

}
