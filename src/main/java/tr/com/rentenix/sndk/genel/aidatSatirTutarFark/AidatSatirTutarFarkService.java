/*
 * Brings the type '1' aidat amounts into line with the type '2' amounts for a single aidat, all
 * inside one transaction. edit checks for the aidat id and opens a connection with false. It runs
 * tutarGuncelle, then commits, or rolls back on any exception. tutarGuncelle lists the mismatched
 * rows and writes each type '2' amount onto the employee and the type '1' row. After the loop it
 * recalculates the aidat totals on the same connection.
 */
package tr.com.rentenix.sndk.genel.aidatSatirTutarFark;

import java.sql.Connection;
import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.aidat.AidatService;

public class AidatSatirTutarFarkService extends AgemCrudService {

	@Override
	public int edit(AgemForm form) {
		AidatSatirTutarFarkForm frm = (AidatSatirTutarFarkForm)form;
		// A null aidat id records an error and touches no data, so the success message below is
		// skipped.
		if(frm.getAidatId() == null) {
			frm.setError("Yetersiz parametre. Aidat bilgisi eksik...");
		}else {
			Connection connection = DBConnectionFactory.getInstance().getConnection(false);
			// The row updates and the totals recalculation share this connection, so one commit
			// applies them together, and any exception undoes all of them.
			try {
				tutarGuncelle(connection, frm.getAidatId());
				DBConnectionFactory.getInstance().commit(connection);
			}catch(Exception e) {
				DBConnectionFactory.getInstance().rollback(connection);
				e.printStackTrace();
				frm.setError("Beklenmedik hata...");
			}finally {
				DBConnectionFactory.getInstance().close(connection);
			}
		}
		// The success message is set only when neither the id check nor the exception handler
		// recorded an error.
		if(frm.getError() == null)
			frm.setMessage("İşlem başarı ile tamamlandı...");
		// Returns -1 on every path; the outcome travels in the form's error or message.
		return -1;
	}

	
	/**
	 * The caller owns the connection and its commit. For example, a type '1' row with tutar 100
	 * and a type '2' row with 120 both end at 120, and s_calisan.aidat for that employee becomes
	 * 120. A second run then finds no mismatch for that row.
	 */
	public void tutarGuncelle(Connection connection, Long aidatId) {
		
		AidatSatirTutarFarkParameterForm param = new AidatSatirTutarFarkParameterForm();
		param.setAidatIdParam(aidatId);
		
		// The unchecked cast depends on the resultClass named in the parameter form's annotation.
		List<AidatSatirTutarFarkForm> liste = (List<AidatSatirTutarFarkForm>)BDParameterizedList.getInstance().list(param);
		for(AidatSatirTutarFarkForm f : liste ) {
			// The SysDate value must be text in dd/mm/yyyy hh24:mi:ss form for to_timestamp to
			// parse it.
			BDBase.executeUpdate(new Object[] {f.getTutarIsyeri(),new SysUser().getValue(),new SysDate().getValue(),  f.getCalisanId()}, "update s_calisan set aidat=?, son_gunleyen=?,son_gunleme_tarihi=to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss') where calisan_id=?", connection);
			BDBase.executeUpdate(new Object[] {f.getTutarIsyeri(),new SysUser().getValue(),new SysDate().getValue(),  f.getAidatSatirId()}, "update s_aidat_satir set tutar = ?, son_gunleyen = ?, son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss') where aidat_satir_id=?", connection);
		}

		// Runs once, after every row is updated, so the totals see the new amounts; it also runs
		// when the list is empty.
		AidatService.aidatToplamlariGuncelle(aidatId, "1", connection);

	}


}
