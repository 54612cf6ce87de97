/*
 * Stores uploaded files either as bytes in the veri column of x_dosya or, when the form carries a
 * directory, as <dosyaId>.dat files in that directory with only the metadata row kept in the
 * database, and streams them back to HTTP responses. Writes go to the row first through the
 * inherited CRUD service and then copy the form's input stream to disk, because the file name
 * needs the row's id. Reads come in database and disk pairs: the disk readers take content_type
 * and filename from the row and the bytes from the file, while the database readers take
 * everything from the row. toDirectory moves existing database contents to disk and then clears
 * veri.
 */
package tr.com.rentenix.agemutils.dosya;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDDelete;

public class DosyaService extends AgemCrudService
{
    /**
     * Streams the veri bytes of one row to the response in slices fetched with SQL substring,
     * which counts from 1, and sets the content type, security headers and Content-Disposition
     * from the first slice's row. With displaySize -1 each slice is 204800 bytes, Content-Length
     * is set, and the loop repeats until the whole length is sent; any other value sends one slice
     * of displaySize bytes. Example: a 500000-byte value takes queries at start 1, 204801 and
     * 409601, and then start 614401 ends the loop. Always returns null, and failures are rethrown
     * as RuntimeException carrying only the message.
     */
    public static byte[] getPartialDataFromFile(HttpServletResponse response, long dosyaId, int displaySize) throws IOException
    {
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet set = null;
        // The output stream is taken before the connection is opened and is left open here.
        OutputStream out = response.getOutputStream();

        try
        {
            connection = DBConnectionFactory.getInstance().getConnection();
            pstmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, "select substring(veri from ? for ?), length(veri), content_type, filename from x_dosya where dosya_id = ?");

            int start = 1, end = 0;
            int bufferSize = displaySize == -1 ? 200*1024 : displaySize;

            // The id is bound once; only the start and length parameters change between queries.
            pstmt.setLong(3, dosyaId);

            InputStream stream = null;

            do
            {
                pstmt.setInt(1, start);
                pstmt.setInt(2, bufferSize);

                set = pstmt.executeQuery();

                if (set.next())
                {
                    stream = set.getBinaryStream(1);

                    if (stream != null)
                    {
                        // Headers are set only for the first slice; end stays 0 when no row or a
                        // null value comes back, so the do-while stops after a single pass.
                        if (start == 1)
                        {
                            String contentType = set.getString(3);
                            response.setContentType(contentType);
                            response.setHeader("X-Content-Type-Options", "nosniff");
                            response.setHeader("Content-Security-Policy", "sandbox");
                            // Content types containing pdf are sent as attachments; the others get
                            // a Content-Disposition holding only the filename.
                            if (contentType != null && contentType.indexOf("pdf") > -1)
                            {
                                response.setHeader("Content-Disposition", "attachment; filename=\"" + dosyaAdi(set.getString(4)) + "\"");
                            }
                            else
                            {
                                response.setHeader("Content-Disposition", "filename=\"" + dosyaAdi(set.getString(4)) + "\"");
                            }

                            end = set.getInt(2);//length(veri)

                            if (displaySize == -1)
                            {
                                // Content-Length is set only for a full download, since a partial
                                // view sends fewer bytes than length(veri).
                                response.setContentLength(end);
                            }
                        }

                        try
                        {
                            byte[] tmp = new byte[10*1024];

                            int size = 0;

                            while ((size = stream.read(tmp)) != -1)
                            {
                                out.write(tmp, 0, size);
                                out.flush();
                            }
                        }
                        finally
                        {
                            stream.close();
                        }

                        // start moves by the requested slice size, which matches the bytes
                        // returned for every slice but the last.
                        start += bufferSize;
                    }

                    // Closing the result set on each pass frees it before the statement runs
                    // again; nulling it keeps the finally block from closing it a second time.
                    set.close();

                    set = null;
                }
            } while (start < end && displaySize == -1);

            return null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
        finally
        {
            DBConnectionFactory.getInstance().closeAll(connection, pstmt, set);
        }
    }

    /**
     * Makes a name fit inside a quoted header value: control characters below 0x20 and DEL are
     * dropped, and double quotes and backslashes get a backslash in front. Example: a"b followed
     * by a tab and c.pdf comes out as a\"bc.pdf. Null stays null.
     */
    private static String dosyaAdi(String filename)
    {
        if (filename == null)
            return null;

        StringBuilder sb = new StringBuilder(filename.length());

        for (char c : filename.toCharArray())
        {
            if (c < 0x20 || c == 0x7f)
                continue;

            if (c == '"' || c == '\\')
                sb.append('\\');

            sb.append(c);
        }

        return sb.toString();
    }

    /**
     * Passes type, dimensions, size and extension to DosyaDenetleyici and returns its result
     * unchanged.
     */
    public static String denetle(String type, Integer width, Integer height, Long size, String extension)
    {
        return DosyaDenetleyici.denetle(type, width, height, size, extension);
    }

    /**
     * Picks the storage directory from a configuration shaped directory;type;type, where the first
     * part is the directory and each later part is either * or text that must occur in
     * contentType. A null or * contentType returns the directory at once; otherwise the first
     * matching later part returns it. Example: /data/f/;image/ gives /data/f/ for image/png and
     * null for application/pdf. Empty conf, no match or any exception give null. Callers append
     * the id straight after the directory, so it needs its trailing separator.
     */
    public static String dizin(String conf, String contentType)
    {
        try
        {
            if (AgemUtils.isEmpty(conf))
                return null;

            // StringUtils.split drops empty tokens, so a leading ; or ;; changes which token is
            // taken as the directory.
            String[] parts = StringUtils.split(conf, ";"); // /a/b/c;image/ veya /a/b/c;*  gibi

            String dizin = null;

            int i = 0;

            for (String part : parts)
            {
                if (i == 0)
                {
                    dizin = part;

                    if (contentType == null || "*".equals(contentType))
                        return dizin;
                }
                else
                {
                    if ("*".equals(part) || StringUtils.contains(contentType, part)) //contentType gercek, part /a/b/c;image/ dosyasindaki content olsun
                    {
                        return dizin;
                    }
                }

                i++;
            }
        }
        catch (Exception e)
        {
            return null;
        }

        return null;
    }



    /**
     * Writes the metadata row through the inherited add and, when the form carries a directory,
     * the bytes to <directory><dosyaId>.dat. A missing or unwritable directory sets a message on
     * the form and returns before anything is stored. The file is written after the row because
     * its name uses the dosyaId the insert provides; if the copy fails, the row is deleted again
     * and the IOException is rethrown wrapped.
     */
    @Override
    public void add(AgemForm form)
    {
        DosyaForm f = (DosyaForm) form;

        //DISKE YAZACAKSIN
        if (f.getDizin() != null)
        {
            File file = new File(f.getDizin());

            if (!file.exists() || !file.isDirectory())
            {
                f.setMessage(f.getDizin() + " dizini sunucuda yaratılmamıştır.");
                return;
            }
            else if (!file.canWrite())
            {
                f.setMessage(f.getDizin() + " dizini sunucuya yazma izni yok.");
                return;
            }

            f.setVeri(null); //Veriyi DB ye Yazma
        }

        super.add(form); //once DBye b.kalem olarak yaz. dosyaId o var onun uzerine yazacak

        if (f.getDizin() != null)
        {
            File file = new File(f.getDizin() + f.getDosyaId() + ".dat");
            OutputStream out = null;

            try
            {
                // FileOutputStream truncates any existing file with this name.
                out = new FileOutputStream(file);

                byte[] buf = new byte[1024];

                int len;

                // The loop stops on a read of 0 as well as at end of stream; the form's input
                // stream is not closed here.
                while ((len = f.getInputStream().read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
            }
            catch (IOException e)
            {
                // Diske yazma basarisiz olursa DB kaydini geri al
                if (f.getDosyaId() != null)
                    super.delete(f);

                throw new RuntimeException(e);
            }
            finally
            {
                try
                {
                    if (out != null)
                        out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the same directory checks and order as add, returning 0 when they fail and 1 otherwise.
     * The file is rewritten only when the form carries an input stream, so a metadata-only edit
     * leaves the existing .dat file in place. A failed copy is rethrown wrapped, and the updated
     * row stays as written.
     */
    @Override
    public int edit(AgemForm form)
    {
        DosyaForm f = (DosyaForm) form;

        //DISKE YAZACAKSIN
        if (f.getDizin() != null)
        {
            File file = new File(f.getDizin());

            if (!file.exists() || !file.isDirectory())
            {
                f.setMessage(f.getDizin() + " dizini sunucuda yaratılmamıştır.");
                return 0;
            }
            else if (!file.canWrite())
            {
                f.setMessage(f.getDizin() + " dizini sunucuya yazma izni yok.");
                return 0;
            }

            f.setVeri(null); //Veriyi DB ye Yazma
        }

        super.edit(form); //once DBye b.kalem olarak yaz. dosyaId o var onun uzerine yazacak

        if (f.getDizin() != null && f.getInputStream() != null)
        {
            File file = new File(f.getDizin() + f.getDosyaId() + ".dat");
            OutputStream out = null;

            try
            {
                out = new FileOutputStream(file);

                byte[] buf = new byte[10*1024];
                int len;

                while ((len = f.getInputStream().read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                    out.flush();
                }
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
            finally
            {
                try
                {
                    if (out != null)
                        out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return 1;
    }

    /**
     * Serves a disk-stored file and returns true, or returns false without touching the response
     * when dizin is null or <dizin><dosyaId>.dat is missing or unreadable. Headers come from the
     * row when it exists; the bytes are streamed even when it does not.
     */
    public static boolean getFileFromDisk(HttpServletResponse response, String dizin, Long dosyaId, int displaySize)
    {
        if (dizin != null)
        {
            File file = new File(dizin + dosyaId + ".dat");

            if (file.exists() && file.canRead())
            {
                InputStream inp = null;

                Connection connection = null;
                PreparedStatement pstmt = null;
                ResultSet set = null;

                try
                {
                    connection = DBConnectionFactory.getInstance().getConnection();
                    pstmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, "select content_type, filename from x_dosya where dosya_id = ?");

                    pstmt.setLong(1, dosyaId);

                    set = pstmt.executeQuery();

                    if (set.next())
                    {
                        String contentType = set.getString(1);
                        response.setContentType(contentType);
                        response.setHeader("X-Content-Type-Options", "nosniff");
                        response.setHeader("Content-Security-Policy", "sandbox");

                        if (contentType!=null && contentType.indexOf("pdf")>-1)
                        {
                            response.setHeader("Content-Disposition", "attachment; filename=\"" + dosyaAdi(set.getString(2)) + "\"");
                        }
                        else
                        {
                            response.setHeader("Content-Disposition", "filename=\"" + dosyaAdi(set.getString(2)) + "\"");
                        }
                    }

                    // The connection is released before the file copy so it is not held while
                    // bytes go to the client; the variables are nulled so the finally block does
                    // not close them twice.
                    DBConnectionFactory.getInstance().closeAll(connection, pstmt, set);

                    connection = null;
                    pstmt = null;
                    set = null;

                    int size = (int) file.length();

                    // Positive display sizes below 204800 are raised to 204800, -1 means the whole
                    // file with Content-Length, and the result is capped at the file size.
                    // Example: displaySize 50000 on a 1000000-byte file becomes 204800, sent as 20
                    // full 10240-byte buffers. Zero or other negative values send no bytes but
                    // still return true.
                    if (displaySize < 200*1024 && displaySize > 0)
                        displaySize = 200*1024;

                    if (displaySize == -1)
                    {
                        displaySize = size;
                        response.setContentLength(displaySize);
                    }

                    if (displaySize > size)
                        displaySize = size;

                    OutputStream out = response.getOutputStream();
                    inp = new FileInputStream(file);

                    byte[] buf = new byte[10*1024];
                    int len;

                    // Whole buffers are written while any budget remains, so a short read can take
                    // the total past displaySize by less than one buffer.
                    while ((len = inp.read(buf)) > 0 && displaySize > 0)
                    {
                        out.write(buf, 0, len);
                        out.flush();
                        displaySize -= len;
                    }
                }
                catch (IOException e)
                {
                    throw new RuntimeException(e);
                }
                catch (SQLException e)
                {
                    throw new RuntimeException(e);
                }
                finally
                {
                    DBConnectionFactory.getInstance().closeAll(connection, pstmt, set);

                    try
                    {
                        if (inp != null)
                            inp.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Deletes without a caller-supplied connection.
     */
    @Override
    public int delete(AgemForm form)
    {
        return delete(form, null);
    }

    /**
     * Checks the directory as add does and returns 0 on failure, then deletes the row by key
     * through BDDelete on the given connection and returns its count. A disk file, if present, is
     * renamed to <dosyaId>-deleted.dat in the same directory.
     */
    public int delete(AgemForm form, Connection connection) // Diskteki dosya silinmez, -deleted olarak yeniden adlandirilir
    {
        DosyaForm f = (DosyaForm) form;

        //DISKE YAZACAKSIN
        if (f.getDizin() != null)
        {
            File file = new File(f.getDizin());

            if (!file.exists() || !file.isDirectory())
            {
                f.setMessage(f.getDizin() + " dizini sunucuda yaratılmamıştır.");
                return 0;
            }
            else if (!file.canWrite())
            {
                f.setMessage(f.getDizin() + " dizini sunucuya yazma izni yok.");
                return 0;
            }

            f.setVeri(null); //Veriyi DB den silme. Veriler DISKTE
        }

        int ret = BDDelete.getInstance().deleteByKey(form, connection);

        if (f.getDizin() != null)
        {
            File file = new File(f.getDizin() + f.getDosyaId() + ".dat");

            if (file.exists())
            {
                File dfile = new File(f.getDizin() + f.getDosyaId() + "-deleted.dat");

                file.renameTo(dfile);
            }
        }

        return ret;
    }

    /**
     * Moves database-stored contents to disk for every row whose content_type contains the given
     * text, calling the single-id overload for each id found. The text is placed inside a LIKE
     * pattern, so % and _ in it act as wildcards. A null dizin skips the directory checks.
     */
    public void toDirectory(final String dizin, String contentType)
    {
        if (contentType == null)
        {
            throw new RuntimeException(dizin + " contentType gonderin");
        }

        if (dizin != null)
        {
            File file = new File(dizin);

            if (!file.exists() || !file.isDirectory())
            {
                throw new RuntimeException(dizin + " dizini sunucuda yaratılmamıştır.");
            }
            else if (!file.canWrite())
            {
                throw new RuntimeException(dizin + " dizini sunucuya yazma izni yok.");
            }
        }

        BDBase.queryForList(new Object[] {contentType}, null, "select dosya_id from x_dosya where content_type like '%'||?||'%'", Long.class,
                new BDCursorInterface()
                {
                    @Override
                    public boolean execute(Object o)
                    {
                        // Each id is handled by its own call, with its own connection and update.
                        toDirectory(dizin, (Long)o);

                        return false;
                    }
                }, null);
    }

    /**
     * Copies one row's veri to <dizin><dosyaId>.dat in 204800-byte slices, the same way
     * getPartialDataFromFile reads, and then sets veri to null. An existing file makes the call
     * return at once, so ids already moved are skipped when the method is run again. The column is
     * cleared only after the copy loop ends, so a failure before then keeps the bytes in the
     * database.
     */
    public void toDirectory(String dizin, Long dosyaId)
    {
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet set = null;

        File file = new File(dizin + dosyaId + ".dat");

        if (file.exists())
            return;

        OutputStream out = null;

        try
        {
            out = new FileOutputStream(file);

            try
            {
                connection = DBConnectionFactory.getInstance().getConnection();
                pstmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, "select substring(veri from ? for ?), coalesce(length(veri),0) from x_dosya where dosya_id = ?");

                int start = 1, end = 0;
                int bufferSize = 200*1024;

                pstmt.setLong(3, dosyaId);

                InputStream stream = null;

                do
                {
                    pstmt.setInt(1, start);
                    pstmt.setInt(2, bufferSize);

                    set = pstmt.executeQuery();

                    if (set.next())
                    {
                        stream = set.getBinaryStream(1);
                        end = set.getInt(2);

                        // coalesce turns a null veri into 0, so a null or empty value returns here
                        // before the update and veri is not cleared.
                        if (end <= 0)
                            return;

                        if (stream != null)
                        {
                            try
                            {
                                byte[] tmp = new byte[10*1024];

                                int size = 0;

                                while ((size = stream.read(tmp)) != -1)
                                {
                                    out.write(tmp, 0, size);
                                    out.flush();
                                }
                            }
                            finally
                            {
                                stream.close();
                            }

                            start += bufferSize;
                        }

                        set.close();

                        set = null;
                    }
                } while (start < end);
            }
            catch (Exception e)
            {
                // The partial file is deleted so the exists check does not skip this id on a later
                // run.
                e.printStackTrace();
                IOUtils.closeQuietly(out);
                file.delete();

                throw new RuntimeException(e.getMessage());
            }
            finally
            {
                DBConnectionFactory.getInstance().closeAll(connection, pstmt, set);
            }

            // Reached only when the copy loop ended without an exception.
            BDBase.executeUpdate(new Object[] {null, dosyaId}, "update x_dosya set veri = ? where dosya_id = ?", null);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            try
            {
                if (out != null)
                    out.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a form that always carries dosyaId; the stream, content type and filename are filled
     * only when the row exists. The stream comes from the result set, which closeAll closes before
     * the method returns.
     */
    public static DosyaForm getDosyaFromDB(Long dosyaId)
    {
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet set = null;

        DosyaForm retVal = new DosyaForm();
        retVal.setDosyaId(dosyaId);

        try
        {
            connection = DBConnectionFactory.getInstance().getConnection();
            pstmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, "select veri, content_type, filename from x_dosya where dosya_id = ?");

            pstmt.setLong(1, dosyaId);

            set = pstmt.executeQuery();

            if (set.next())
            {
                retVal.setInputStream(set.getBinaryStream(1));
                retVal.setContentType(set.getString(2));
                retVal.setFilename(set.getString(3));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
        finally
        {
            DBConnectionFactory.getInstance().closeAll(connection, pstmt, set);
        }

        return retVal;
    }

    /**
     * Returns a form holding only dosyaId when dizin is null or the file is missing or unreadable,
     * so a null input stream marks that case. Otherwise the metadata comes from the row if
     * present, and the stream is a new FileInputStream on the .dat file, which the caller must
     * close.
     */
    public static DosyaForm getDosyaFromDisk(String dizin, Long dosyaId)
    {
        DosyaForm retVal = new DosyaForm();
        retVal.setDosyaId(dosyaId);

        if (dizin != null)
        {
            File file = new File(dizin + dosyaId + ".dat");

            if (file.exists() && file.canRead())
            {
                Connection connection = null;
                PreparedStatement pstmt = null;
                ResultSet set = null;

                try
                {
                    connection = DBConnectionFactory.getInstance().getConnection();
                    pstmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, "select content_type, filename from x_dosya where dosya_id = ?");

                    pstmt.setLong(1, dosyaId);

                    set = pstmt.executeQuery();

                    if (set.next())
                    {
                        retVal.setContentType(set.getString(1));
                        retVal.setFilename(set.getString(2));
                    }

                    retVal.setInputStream(new FileInputStream(file));
                }
                catch (IOException e)
                {
                    throw new RuntimeException(e);
                }
                catch (SQLException e)
                {
                    throw new RuntimeException(e);
                }
                finally
                {
                    DBConnectionFactory.getInstance().closeAll(connection, pstmt, set);
                }
            }
        }

        return retVal;
    }
}
