/*
 * Handles each fetched row of the member listing one at a time. It casts the row to
 * YetkiAnaliziSendikaFazlaUyeResult and passes its exit reason, exit date, person id and member id
 * to IsyeriCsgbAnalizService.sendikaFazlaUye on a connection of its own.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import java.sql.Connection;

import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.sndk.genel.isyeriCsgbAnaliz.IsyeriCsgbAnalizService;
import tr.com.rentenix.sndk.genel.uye.UyeService;

public class YetkiAnaliziSendikaFazlaUyeCursor implements BDCursorInterface{

	UyeService service = new UyeService();
	
	@Override
	public boolean execute(Object row) {
		
		YetkiAnaliziSendikaFazlaUyeResult r = (YetkiAnaliziSendikaFazlaUyeResult) row;
		
		// Each row gets its own connection and commit, so a failure rolls back only that row's
		// work; the finally block closes the connection on both paths.
		Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		try {
			IsyeriCsgbAnalizService.sendikaFazlaUye(r.getCikisRedNedeni(), r.getCikisTarihi(), connection, r.getKisiId(), r.getUyeId());
			
			DBConnectionFactory.getInstance().commit(connection);
		} catch(Exception e) {
			DBConnectionFactory.getInstance().rollback(connection);
			e.printStackTrace();
			return false;
		} finally {
			DBConnectionFactory.getInstance().close(connection);
		}
		// Returns false whether the call succeeded or failed.
		return false;
	}

}
