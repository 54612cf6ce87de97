package tr.com.rentenix.sndk.genel.csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;

import org.apache.struts.upload.FormFile;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.sndk.genel.csvDetay.CsvDetayForm;

public class CsvService extends AgemCrudService
{
	public void file2db(Long csvId, FormFile dosya, Connection conn)
	{
		String strLine;
		BufferedReader br = null;
		try
		{
			// Reads the file as ISO-8859-9 (Turkish Latin); files in another encoding get wrong
			// letters.
			br = new BufferedReader(new InputStreamReader(dosya.getInputStream(), "ISO-8859-9"));
			// the first line is skipped; only the following lines are stored
			if ((br.readLine()) != null)
			{
				// Existing detail rows are deleted only when the file has a header line, so an
				// empty upload keeps the old rows.
				BDBase.executeUpdate(new Long[] { csvId }, "delete from s_csv_detay where csv_id = ?", conn);
				CsvDetayForm detay = new CsvDetayForm();
				detay.setCsvId(csvId);
				while ((strLine = br.readLine()) != null)
				{
					// Clearing the id on each pass lets the insert assign a new key, so one form
					// object can be reused for every line.
					detay.setCsvDetayId(null);
					detay.setDeger(strLine);
					BDInsert.getInstance().insert(detay, conn);
					System.out.println(strLine);
				}
			}
		}
		catch (Exception e)
		{
			// Any failure rolls back the whole connection, including the delete, and the exception
			// is passed on to the caller so that the failed load is reported.
			DBConnectionFactory.getInstance().rollback(conn);
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		finally
		{
			try
			{
				if (br != null)
				{
					br.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

}
