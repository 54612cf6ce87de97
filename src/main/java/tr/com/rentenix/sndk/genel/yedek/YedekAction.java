/*
 * Serves a backup file as a download. SFTP settings are read from dictionary rows into an
 * SftpParameter. If the local copy is missing or stale, YedekService.yedekAl fetches it, and the
 * file is then streamed to the HTTP response. The settings must be loaded first, because the local
 * path and every download argument come from the filled bean. Each normal return is null, so
 * Struts sends the response exactly as written here.
 */
package tr.com.rentenix.sndk.genel.yedek;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.action.AgemCrudAction;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;

public class YedekAction extends AgemCrudAction {

    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {



        final SftpParameter param = new SftpParameter();

        // Each row of dictionary 8 is a key/value pair, and the key is used as the SftpParameter
        // property name. A value only lands if its key matches a property such as kullaniciAdi or
        // kayitEdilecekKlasor.
        BDBase.queryForList(new Object[]{},
                null,
                "select s.key, s.value from s_sendika_sozluk s where s.sozluk_id = 8 order by s.detay_id",
                ResultSet.class,
                new BDCursorInterface() {

                    public boolean execute(Object row) {
                        ResultSet rs = (ResultSet) row;
                        try {
                            // Any failure here is printed and swallowed, so the property for that
                            // row stays null.
                            BeanUtilsBean.getInstance().setProperty(param, rs.getString(1), rs.getString(2));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                },
                null);


        File file = new File(param.getKayitEdilecekKlasor() + File.separator + param.getDosyaAdi());
        // yedek dosyası yoksa ya da bir saatten eskiyse sunucudan yeniden indirilir
        if (!file.exists() || (   (System.currentTimeMillis() - file.lastModified()) >= 1000 * 60 * 60 || (System.currentTimeMillis() - file.lastModified()) <= 0 )) {
            // The threshold is 1000*60*60 = 3,600,000 ms. A copy written 30 minutes ago (1,800,000
            // ms) is reused. A copy whose modification time is in the future gives a difference of
            // zero or less, so it is fetched again. yedekAl declares no checked exception, so its
            // AgemServiceException or a non-numeric port leaves this method before any header is
            // set.
            YedekService.yedekAl(param.getKullaniciAdi(), param.getParola(), param.getServer(), param.getDosyaAdi(), param.getKlasorAdi(), param.getKayitEdilecekKlasor(), param.getPort());
        }

        // The download name is fixed and does not follow dosyaAdi.
        response.setHeader("Content-Disposition", "attachment; filename=\"asya.backup\"");


        BufferedInputStream inp = null;
        BufferedOutputStream out = null;

        // The file is copied in 2048-byte chunks, and the output is flushed after every tenth
        // chunk, which is about every 20,480 bytes. read returns -1 at end of file, and that ends
        // the loop.
        byte lbuf[] = new byte[2048];
        int bytes_read = 0;

        try {
            inp = new BufferedInputStream(new FileInputStream(file));
            out = new BufferedOutputStream(response.getOutputStream());
            int x = 0;
            while ((bytes_read = inp.read(lbuf)) > 0) {
                out.write(lbuf, 0, bytes_read);
                x++;
                if (x % 10 == 0) {
                    out.flush();
                }
            }
            inp.close();
            out.close();
            // The local copy is removed after a full copy, so the next request finds no file and
            // downloads it again.
            file.delete();
            return null;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            try {
                response.reset();
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }


        return null;
    }
}
