/*
 * Reads a file record's content as a stream. It uses a dizin/<id>.dat file on disk when one
 * exists, and otherwise the x_dosya veri column in pages of bufferSize bytes. The constructor
 * loads the first page, which also fills contentType, filename and the total length; read then
 * moves from page to page until a page would start past the end. Each page opens and closes its
 * own connection.
 */
package tr.com.rentenix.startup.dosya;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import tr.com.rentenix.db.connection.DBConnectionFactory;

public class DosyaInputStream extends InputStream {

	private Long id = null;
	private Integer bufferSize = 10 * 1024; // 10K
	private int page = 0;
	private String contentType;
	private String filename;
	private String dizin;
	/**
	 * Stays -1 until the first page is loaded, so the first query always runs.
	 */
	private Long length = -1L;
	InputStream stream = null;

	public DosyaInputStream(Long id, String dizin) {
		this.id = id;
		this.dizin = dizin;
		nextPage();
	}

	public int read() throws IOException {
		// A disk file is read whole from one stream, with no paging.
		if(stream instanceof FileInputStream){
			return stream.read();
		} else{
			int res =  stream == null ? -1 : stream.read();
			if (res == -1) {
				if (stream != null) {
					stream.close();
					stream = null;
				}
				// A missing record also ends the stream, since nextPage then leaves stream null.
				res = nextPage();
				// kayit bulunamadiysa okunacak veri kalmamistir
				if (res == -1 || stream == null) {
					return -1;
				}
				res = stream.read();
			}
			if (res == -1) {
				return -1;
			}
			return res;	
		}
	}

	public int nextPage() {
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet set = null;
		try {
			// Database offsets are 1-based: with 10240-byte pages, page 0 starts at 1 and page 2
			// at 20481.
			int start = 1 + page * bufferSize;
			if (length > 0 && start > length) {
				return -1;
			}
			connection = DBConnectionFactory.getInstance().getConnection();
			pstmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, "select substring(veri from ? for ?), length(veri), content_type, filename from x_dosya where dosya_id = ?");
			pstmt.setLong(3, id);
			pstmt.setInt(1, start);
			pstmt.setInt(2, bufferSize);
			set = pstmt.executeQuery();
			if (set.next()) {
				// dizin is used as a prefix as it stands, so it must end with its separator.
				File file = new File(new StringBuilder(String.valueOf(dizin)).append(id).append(".dat").toString());
				if(file.exists()){
					stream = new FileInputStream(file);
				} else{
					stream = set.getBinaryStream(1);	
				}
				length = set.getLong(2);
				setContentType(set.getString(3));
				setFilename(set.getString(4));
				set.close();
				set = null;
				page++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		} finally {
			DBConnectionFactory.getInstance().closeAll(connection, pstmt, set);
		}
		return 1;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getBufferSize() {
		return bufferSize;
	}

	/**
	 * The constructor fetches the first page with the default size, so a change applies only from
	 * the next page's offset.
	 */
	public void setBufferSize(Integer bufferSize) {
		this.bufferSize = bufferSize;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentType() {
		return contentType;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilename() {
		return filename;
	}

	public void close() throws IOException {
		super.close();
		if (stream != null)
			stream.close();
		stream = null;
	}
	
}
