/*
 * Row handler that, for each YetkiAnaliziCsgbFazlaUyeResult row, calls
 * IsyeriCsgbAnalizService.csgbFazlaUye on its own connection. It commits on success and rolls back
 * on any exception, so one failing row does not undo the others. Both paths return false.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import java.sql.Connection;

import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.sndk.genel.isyeriCsgbAnaliz.IsyeriCsgbAnalizService;
import tr.com.rentenix.sndk.genel.uye.UyeService;

public class YetkiAnaliziCsgbFazlaUyeCursor implements BDCursorInterface {

    UyeService service = new UyeService();

    public boolean execute(Object row) {

        YetkiAnaliziCsgbFazlaUyeResult r = (YetkiAnaliziCsgbFazlaUyeResult)row;
        Connection connection = DBConnectionFactory.getInstance().getConnection(false);
        try {
            // uyeBasTar is passed in both the first and third positions. tckNo is parsed to long
            // here, so a non-numeric value throws inside the try and triggers the rollback.
            IsyeriCsgbAnalizService.csgbFazlaUye(service,
                    r.getUyeBasTar(),
                    r.getIsyeriId(),
                    r.getUyeBasTar(),
                    Long.parseLong(r.getTckNo()),
                    r.getAdSoyad(),
                    r.getCinsiyet(),
                    r.getDogrulamaKodu(),
                    connection);

            DBConnectionFactory.getInstance().commit(connection);
        } catch (Exception ex) {
            DBConnectionFactory.getInstance().rollback(connection);
            ex.printStackTrace();
            return false;
        } finally {
            DBConnectionFactory.getInstance().close(connection);
        }

        return false;
    }
}
