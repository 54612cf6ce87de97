/*
 * Stores and serves uploaded file records from the x_dosya table, whose binary veri column either
 * holds the content or is emptied when the bytes live on disk as <dizin><dosya_id>.dat. The write
 * methods add, edit and delete first check that the target directory exists and is writable, clear
 * veri, let the superclass or BDDelete change the row, then write or rename the disk file. Reads
 * stream either from veri in chunks or from the disk file, taking content type and filename from
 * the row. toDirectory moves existing veri content to disk, and unzip builds on it to gather a
 * possibly split archive into a temp directory and extract its first entry.
 */
package tr.com.rentenix.startup.dosya;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.servlet.http.HttpServletResponse;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDSelect;

public class DosyaService extends AgemCrudService {

	/**
	 * @param response
	 * @param dosyaId
	 * @param displaySize
	 * @throws IOException
	 */
	public static byte[] getPartialDataFromFile(HttpServletResponse response, long dosyaId, int displaySize) throws IOException {
		// Streams one row's veri bytes straight to the response and returns null. displaySize -1
		// sends the whole content with a Content-Length; any other value sends a single chunk of
		// that many bytes from the start. Headers are set only on the first chunk.
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		OutputStream out = response.getOutputStream();
		try {
			connection = DBConnectionFactory.getInstance().getConnection();
			pstmt = DBConnectionFactory.getInstance()
					.getPreparedStatement(
							connection,
							"select substring(veri from ? for ?), length(veri), content_type, filename from x_dosya where dosya_id = ?");
			// start is the 1-based SQL substring offset; end is the total length, read only from
			// the first row, so the loop condition sees the real size only after one query.
			int start = 1;
			int end = 0;
			// Chunk example: a 512000-byte veri with displaySize -1 uses 204800-byte chunks,
			// queried at start 1, 204801 and 409601; start then becomes 614401 and the loop stops.
			int bufferSize = displaySize == -1 ? 200 * 1024 : displaySize;
			pstmt.setLong(3, dosyaId);
			InputStream stream = null;
			do {
				pstmt.setInt(1, start);
				pstmt.setInt(2, bufferSize);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					stream = rs.getBinaryStream(1);
					if (stream != null) {
						if (start == 1) {
							String contentType = rs.getString(3);
							response.setContentType(contentType);
							// PDFs are sent as attachments; other types carry only the filename,
							// so the browser decides how to show them.
							if (contentType != null
									&& contentType.indexOf("pdf") > -1) {
								response.setHeader("Content-Disposition",
										"attachment; filename=\""
												+ rs.getString(4) + "\"");
							} else {
								response.setHeader("Content-Disposition",
										"filename=\"" + rs.getString(4) + "\"");
							}
							end = rs.getInt(2);
							// Content-Length is set only for the full download, since a preview
							// sends fewer bytes than the stored length.
							if (displaySize == -1)
								response.setContentLength(end);
						}
						try {
							byte[] tmp = new byte[10 * 1024];
							int size = 0;
							while ((size = stream.read(tmp)) != -1) {
								out.write(tmp, 0, size);
								out.flush();
							}
						} finally {
							stream.close();
						}
						start += bufferSize;
					}
					// Each pass re-executes the same statement, so the previous result set is
					// closed first and nulled so the finally block does not get it again.
					rs.close();
					rs = null;
				}
			} while (start < end && displaySize == -1);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including I/O on the response, is rethrown unchecked carrying only its
			// message.
			throw new RuntimeException(e.getMessage());
		} finally {
			DBConnectionFactory.getInstance().closeAll(connection, pstmt, rs);
		}
	}

	/**
	 * @param type
	 * @param width
	 * @param height
	 * @param size
	 * @param extension
	 * @return error message, eğer null dönerse her şey yolunda
	 */
	public static String denetle(String type,Integer width, Integer height, Long size, String extension) {
		// Per the Javadoc, null means the file passed the checks; otherwise an error message is
		// returned.
		return DosyaDenetleyici.denetle(type, width, height, size, extension);
	}

	/**
	 * @param conf yol belirleyici sabit
	 * @return yol
	 */
	public static String dizin(String conf, String contentType) {
		try {
			// conf has the form "dir;type1;type2;...": the first token is the directory, the rest
			// are fragments matched against contentType. Example: conf "/data/;image;pdf" with
			// contentType "image/png" returns "/data/" because "image/png" contains "image";
			// "text/plain" matches nothing and gets null.
			if (AgemUtils.isEmpty(conf)) return null;
			//conf örnek yol;tip1;tip2; şeklinde gelsin =>
			String[] parts = StringUtils.split(conf,";");
			String dizin = null;
			int count = 0;
			for (String part: parts) {
				if (count == 0) {
					dizin = part;
					// A null or "*" contentType, or "*" as the first type, accepts any content for
					// this directory.
					if (contentType == null || "*".equals(contentType) ) return dizin;
					// With only a directory in conf, parts[1] throws and the catch below turns
					// that into null.
					if ("*".equals(parts[1])) return dizin;
				} else { 
					if (StringUtils.contains(contentType, part)) return dizin;
				}
				count++;
			}
			return null;//default
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void add(AgemForm form) {
		// Without a tanim, the filename up to its first dot is used, e.g. "rapor.final.pdf" gives
		// "rapor".
		DosyaForm f = (DosyaForm)form;
		if (AgemUtils.isEmpty(f.getTanim())) {
			f.setTanim(StringUtils.substringBefore(f.getFilename(), "."));
		}
		// When a directory is set, veri is cleared before the insert so the row holds only
		// metadata and the bytes go to disk; a bad directory leaves a message on the form and
		// inserts nothing.
		if (f.getDizin() != null) {
			File file = new File(f.getDizin());
			if (file.exists() && file.isDirectory()) {
				if (file.canWrite()) {
					//ok
					f.setVeri(null);
				} else {
					f.setMessage(f.getDizin()+" dizini sunucuya yazma izni yok.");
					return;
				}
			} else {
				f.setMessage(f.getDizin()+" dizini sunucuda yaratılmamıştır.");
				return;
			}
		}

		//add from superclass
		super.add(form);
		// The disk file is named from the dosyaId the form holds after super.add, so the insert
		// must come first.
		if (f.getDizin() != null) {
			//yaz dizine
			File file = new File(f.getDizin()+f.getDosyaId()+".dat");
			OutputStream out = null;
			try {
				//new file
				out = new FileOutputStream(file);
				// Transfer bytes to the file
				byte[] buf = new byte[1024];
				int len;
				// The form's input stream is read to its end and is not closed here.
				while ((len = f.getInputStream().read(buf)) > 0) {
					out.write(buf, 0, len);
				}

			} catch (IOException e) {
				//roll back
				if (f.getDosyaId() != null) {
					// Undoes the insert through the superclass delete, not this class's override,
					// so no disk-file rename runs.
					super.delete(f);
				}
				throw new RuntimeException(e);
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public int edit(AgemForm form) {
		// Same directory check as add, but failures return 0; the result of super.edit is not
		// passed on, so any edit that gets past the check returns 1.
		DosyaForm f = (DosyaForm)form;
        if (f.getDizin() != null) {
            File file = new File(f.getDizin());
            if (file.exists() && file.isDirectory()) {
                if (file.canWrite()) {
                    //ok
                    f.setVeri(null);
                } else {
                    f.setMessage(f.getDizin()+" dizini sunucuya yazma izni yok.");
                    return 0;
                }
            } else {
                f.setMessage(f.getDizin()+" dizini sunucuda yaratılmamıştır.");
                return 0;
            }
        }

        //edit from superclass
        super.edit(form);
        // The disk file is rewritten only when new content came with the form; a metadata-only
        // edit keeps the old file.
        if (f.getDizin() != null && f.getInputStream() != null) {
            //yaz dizine
            File file = new File(f.getDizin()+f.getDosyaId()+".dat");
            OutputStream out = null;
            try {
                //new file
                out = new FileOutputStream(file);
                // Transfer bytes to the file
                byte[] buf = new byte[10 * 1024];
                int len;
                while ((len = f.getInputStream().read(buf)) > 0) {
                    out.write(buf, 0, len);
                    out.flush();
                }

            } catch (IOException e) {
                throw new RuntimeException(e);
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

		return 1;
	}

	/**
	 * @param response
	 * @param dizin
	 * @param dosyaId
	 * @param displaySize
	 * @return true if file found on disk false otherwise
	 */
	public static boolean getFileFromDisk(HttpServletResponse response, String dizin, Long dosyaId, int displaySize) {
		// Returns false without touching the response when dizin is null or the .dat file is
		// missing or unreadable.
		File file;
		if (dizin != null) {
			file = new File(dizin+dosyaId+".dat");
			if (file.exists() && file.canRead()) {
				//ok	
			} else {
				return false;
			}
		} else {
			return false;
		}

		InputStream inp = null;
		//metadata
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// Only metadata comes from the row; with no row, content type and disposition stay
			// unset but the file is still sent.
			connection = DBConnectionFactory.getInstance().getConnection();
			pstmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, "select content_type, filename from x_dosya where dosya_id = ?");
			pstmt.setLong(1, dosyaId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				String contentType = rs.getString(1);
				response.setContentType(contentType);
				if (contentType != null && contentType.indexOf("pdf") > -1) {
					response.setHeader(
							"Content-Disposition",
							"attachment; filename=\""
									+ rs.getString(2) + "\"");
				} else
					response.setHeader("Content-Disposition",
							"filename=\"" + rs.getString(2) + "\"");

			}
			// Database resources are released before the file is streamed, and the variables
			// nulled so the finally block does not close them again.
			DBConnectionFactory.getInstance().closeAll(connection, pstmt, rs);
			connection = null;
			pstmt = null;
			rs = null;
			int size = (int) file.length();
			// displaySize 1 to 204799 is raised to 204800, -1 means the whole file with
			// Content-Length, and the result is capped at the file length. Example: a 50000-byte
			// file with displaySize 1000 becomes 204800, then 50000.
			if (displaySize < 200 * 1024 && displaySize > 0) displaySize = 200* 1024;
			if (displaySize == -1) {
				displaySize = size;
				response.setContentLength(displaySize);
			}
			if (displaySize > size)
				displaySize = size;

			OutputStream out = response.getOutputStream();
			//ok
			inp = new FileInputStream(file);
			byte[] buf = new byte[10 * 1024];
			int len;
			// The limit counts down by whole reads, so the last write can pass displaySize by less
			// than one 10240-byte buffer; displaySize 0 writes nothing.
			while ((len = inp.read(buf)) > 0 && displaySize > 0) {
				out.write(buf, 0, len);
				out.flush();
				displaySize -= len;
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		} finally {
			DBConnectionFactory.getInstance().closeAll(connection, pstmt, rs);
			try {
				if (inp != null) {
					inp.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true; 
	}

	/**
	 * delete x_dosya
	 * @param form
	 * @return
	 */
	@Override
	public int delete(AgemForm form) {
		// Delegates with a null connection.
		return delete(form, null);
	}

	/**
	 * Deletes the row through BDDelete on the given connection, then renames the disk file to
	 * <id>-deleted.dat rather than removing it. Directory problems return 0 and delete nothing.
	 */
	public int delete(AgemForm form, Connection connection) {
		DosyaForm f = (DosyaForm)form;
		if (f.getDizin() != null) {
			File file = new File(f.getDizin());
			if (file.exists() && file.isDirectory()) {
				if (file.canWrite()) {
					//ok
					f.setVeri(null);
				} else {
					f.setMessage(f.getDizin()+" dizini sunucuya yazma izni yok.");
					return 0;
				}
			} else {
				f.setMessage(f.getDizin()+" dizini sunucuda yaratılmamıştır.");
				return 0;
			}
		}
		int ret = BDDelete.getInstance().deleteByKey(form, connection);


		if (f.getDizin() != null) {
			// The rename runs after the row is deleted; a missing file is not an error.
			File file = new File(f.getDizin()+f.getDosyaId()+".dat");
			if (file.exists()) {
				File dfile = new File(f.getDizin()+f.getDosyaId()+"-deleted.dat");
				file.renameTo(dfile);//delete
			}
		}
		return ret;
	}

	/**
	 * Requires a contentType and, when dizin is set, an existing writable directory, throwing
	 * otherwise. Every row with dosya_id above 0, veri present and a content_type containing the
	 * given text is then moved to disk; e.g. "image" selects both "image/png" and "image/jpeg"
	 * rows.
	 */
	public void toDirectory(final String dizin, String contentType) {
		if (contentType == null)
			throw new RuntimeException(dizin+" contentType gonderin");
		if (dizin != null) {
            File file = new File(dizin);
            if (file.exists() && file.isDirectory()) {
                if (file.canWrite()) {
                    //ok
                } else {
                    throw new RuntimeException(dizin+" dizini sunucuya yazma izni yok.");
                }
            } else {
                throw new RuntimeException(dizin+" dizini sunucuda yaratılmamıştır.");
            }
        }

		BDBase.queryForList(new Object[] {contentType},
				null, 
				"select dosya_id from x_dosya where content_type like '%'||?||'%' and dosya_id > 0 and veri is not null", 
				Long.class,
				new BDCursorInterface() {

					@Override
					public boolean execute(Object o) {
						DosyaService.toDirectory(dizin, (Long)o);
						return false;
					}
				}, null);
	}

	/**
	 * Copies one row's veri into <dizin><dosyaId>.dat in 204800-byte chunks, then sets veri to
	 * null. An existing file makes it return at once, so rows already moved are skipped.
	 */
	public static void toDirectory(String dizin, Long dosyaId) {
		OutputStream out = null;
		//metadata
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		File file = new File(dizin+dosyaId+".dat");
		if (file.exists()) return;//exists, ignore it
		try {
			//new file
			out = new FileOutputStream(file);

			try {
				connection = DBConnectionFactory.getInstance().getConnection();
				pstmt = DBConnectionFactory
						.getInstance()
						.getPreparedStatement(
								connection,
								"select substring(veri from ? for ?), coalesce(length(veri),0) from x_dosya where dosya_id = ? and veri is not null");
				int start = 1;
				int end = 0;
				int bufferSize = 200 * 1024;
				pstmt.setLong(3, dosyaId);
				InputStream stream = null;
				do {
					pstmt.setInt(1, start);
					pstmt.setInt(2, bufferSize);
					rs = pstmt.executeQuery();
					if (rs.next()) {
						stream = rs.getBinaryStream(1);
						end = rs.getInt(2);
						// A zero-length veri returns here, inside the try, so the update below
						// that clears veri does not run.
						if (end <= 0) return;
						if (stream != null) {
							try {
								byte[] tmp = new byte[10 * 1024];
								int size = 0;
								while ((size = stream.read(tmp)) != -1) {
									out.write(tmp, 0, size);
									out.flush();
								}
							} finally {
								stream.close();
							}
							start += bufferSize;
						}
						rs.close();
						rs = null;
					}
				} while (start < end);
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the partial file is closed and deleted, so the existing-file check
				// above will not later take it for a complete copy.
				IOUtils.closeQuietly(out);
				FileUtils.deleteQuietly(file);
				throw new RuntimeException(e.getMessage());
			} finally {
				DBConnectionFactory.getInstance().closeAll(connection, pstmt,
						rs);
			}

			//clean veri
			BDBase.executeUpdate(new Object[] { null,dosyaId}, "update x_dosya set veri = ? where dosya_id = ?", null);

		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Returns a form with the id and, when the row exists, the veri stream, content type and
	 * filename; without a row only the id is set.
	 */
	public static DosyaForm getDosyaFromDB(Long dosyaId) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		DosyaForm retVal = new DosyaForm();
		retVal.setDosyaId(dosyaId);		
		try {
			//metadata
			connection = DBConnectionFactory.getInstance().getConnection();
			pstmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, "select veri, content_type, filename from x_dosya where dosya_id = ?");
			pstmt.setLong(1, dosyaId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				retVal.setInputStream(rs.getBinaryStream(1));
				retVal.setContentType(rs.getString(2));
				retVal.setFilename(rs.getString(3));

			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		} finally {
			DBConnectionFactory.getInstance().closeAll(connection, pstmt, rs);
		}		

		return retVal;
	}

	/**
	 * Returns a form whose input stream is null when dizin is null or the file is missing or
	 * unreadable; unzip uses that null as the sign to extract from veri first. Otherwise the
	 * caller owns the opened FileInputStream and must close it.
	 */
	public static DosyaForm getDosyaFromDisk(String dizin, Long dosyaId) {
		DosyaForm retVal = new DosyaForm();
		retVal.setDosyaId(dosyaId);		
		File file;
		if (dizin != null) {
			file = new File(dizin+dosyaId+".dat");
			if (file.exists() && file.canRead()) {
				//ok	
			} else {
				return retVal;
			}
		} else {
			return retVal;
		}

		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			//metadata
			connection = DBConnectionFactory.getInstance().getConnection();
			pstmt = DBConnectionFactory
					.getInstance()
					.getPreparedStatement(
							connection,
							"select content_type, filename from x_dosya where dosya_id = ?");
			pstmt.setLong(1, dosyaId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				retVal.setContentType(rs.getString(1));
				retVal.setFilename(rs.getString(2));
			}
			// The stream is opened after the metadata query, so a missing row still yields the
			// file, with null content type and filename.
			retVal.setInputStream(new FileInputStream(file));
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		} finally {
			DBConnectionFactory.getInstance().closeAll(connection, pstmt, rs);
		}
		return retVal;
	}
	
	/**
	 * Counts lines that AgemUtils.isEmpty does not reject, decoding with the platform default
	 * charset; returns null when the form has no stream. Closing the reader also closes the form's
	 * stream, so it cannot be read again.
	 */
	public static Integer getLineCount(DosyaForm dosya) {
		Integer count = null;
		if (dosya.getInputStream() != null) {
			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(dosya
						.getInputStream()));
				count = new Integer(0);
				String s = null;
				while ((s = br.readLine()) != null) {
					if (!AgemUtils.isEmpty(s))
						count++;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (br != null)
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
		return count;
	}

	/**
	 * Reads only the image header through the first matching ImageReader and returns the width and
	 * height of image 0; returns null when no reader recognizes the data or an IOException occurs.
	 */
	public Dimension fotoSize(Long id, String dizin) {
		ImageInputStream in = null;
		DosyaInputStream stream = null;
		try {
			stream = new DosyaInputStream(id, dizin);
			in = ImageIO.createImageInputStream(stream);

			//Get image dimensions without reading the entire image
			// Get the reader
			Iterator<ImageReader> readers = ImageIO.getImageReaders(in);

			if (readers.hasNext()) {
				ImageReader reader = readers.next();
				try {
					reader.setInput(in);
					return new Dimension(reader.getWidth(0),
							reader.getHeight(0));
				} finally {
					reader.dispose();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;

	}

	/**
	 * Makes sure the archive and any split parts are on disk, copies them under their stored
	 * filenames into a fresh temp directory, and returns the first entry of the main archive
	 * extracted to a temp file outside that directory, so it survives the cleanup.
	 */
	public static File unzip(DosyaForm dosya, String dizin) throws IOException, ZipException {
		//gecici dizin
		File tmpDir = File.createTempFile("asya_iskolu", ".tmp");
        try {
            // createTempFile reserves a unique name; deleting it and creating a directory of the
            // same name gives a unique working directory.
            tmpDir.delete();
            tmpDir.mkdirs();
            dosya = getDosyaFromDisk(dizin,dosya.getDosyaId());
            // A null stream means no .dat file yet, so the content is moved out of veri and the
            // lookup repeated.
            if (dosya.getInputStream() == null) {
                //cikart
                toDirectory(dizin,dosya.getDosyaId());
                dosya = getDosyaFromDisk(dizin, dosya.getDosyaId());
            }
            // Only the metadata is needed; the stream is closed and the file is copied by path.
            IOUtils.closeQuietly(dosya.getInputStream());
            File src = new File(dizin+dosya.getDosyaId()+".dat");
            File zip = dizinIcindeDosya(tmpDir, dosya.getFilename());
            FileUtils.copyFile(src, zip);

            //diger zip dosyalarini da kopyala
            DosyaForm x = new DosyaForm();
            x.setDosyaId(dosya.getDosyaId());
            x = BDSelect.getInstance().selectByKey(x);

            // Parts are other rows whose filename is the archive base name plus ".z" and any two
            // characters (e.g. "arsiv.z01"), added by the same user on the same day and linked in
            // s_nesne_dosya to the same nesne_kod; ordering by filename copies them in name order.
            BDBase.queryForList(new Object[]{x.getDosyaId(), StringUtils.substringBeforeLast(dosya.getFilename(),"."), x.getEkleyen(),x.getEklemeTarihi(),x.getDosyaId()},
                    null,
                    "select d.dosya_id from x_dosya d where d.dosya_id <> ? and d.filename like ?||'.z__' and d.ekleyen = ? and date_trunc('day',d.ekleme_tarihi) = date_trunc('day', to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss')) " +
                            "and exists (select 1 from s_nesne_dosya nd where nd.dosya_id = d.dosya_id and nd.nesne_kod = (select xd.nesne_kod from s_nesne_dosya xd where xd.dosya_id = ?)) order by d.filename",
                    Long.class,
                    new BDCursorInterface() {

                        @Override
                        public boolean execute(Object o) {
                            Long id = (Long)o;
                            DosyaForm d = getDosyaFromDisk(dizin, id);
                            if (d.getInputStream() == null) {
                                //cikart
                                toDirectory(dizin,d.getDosyaId());
                                d = getDosyaFromDisk(dizin,d.getDosyaId());
                            }
                            IOUtils.closeQuietly(d.getInputStream());
                            try {
                                File src = new File(dizin+d.getDosyaId()+".dat");
                                File zip = dizinIcindeDosya(tmpDir, d.getFilename());
                                FileUtils.copyFile(src, zip);
                            } catch (IOException e) {
                                // A part that fails to copy is only logged and the loop goes on.
                                e.printStackTrace();
                            }
                            return false;
                        }
                    },
                    null);

            // zip is the main archive copied above; the temp directory, parts included, is deleted
            // afterwards while the extracted file, created elsewhere, remains.
            return unzip(zip);
        } finally {
            //sil gec temp dizini
            FileUtils.deleteDirectory(tmpDir);
        }
	}

	/**
	 * Resolves name inside dir and rejects names whose canonical path leaves it. Example: dir
	 * "/tmp/a1.tmp" with name "../x.zip" resolves to "/tmp/x.zip", which lacks the "/tmp/a1.tmp/"
	 * prefix, so an IOException is thrown.
	 */
	private static File dizinIcindeDosya(File dir, String name) throws IOException {
		File target = new File(dir.getAbsolutePath() + File.separator + name);
		String base = dir.getCanonicalPath() + File.separator;
		if (!target.getCanonicalPath().startsWith(base)) {
			throw new IOException(name + " geçersiz dosya adı.");
		}
		return target;
	}

	/**
	 * Extracts only the first header of the archive into a new temp file and returns it, or null
	 * when the archive lists no headers. The temp name keeps the entry's base name and extension:
	 * "rapor.txt" gives prefix "asya_temp_file_rapor" and suffix ".txt".
	 */
	public static File unzip(File file) throws IOException, ZipException {
		//ZipFile
		ZipFile zip = new ZipFile(file);

		// get a list of file headers
		@SuppressWarnings("unchecked")
		List<FileHeader> headers = zip.getFileHeaders();
		//headers degerleri uzerinde islem yap
		File tmp = null;
		if (headers.size() > 0) {
			//ilkini cekiyoruz, zamanla nolur bir bakalım bakalım
			FileHeader header = headers.get(0);
			//tmp dosya
			tmp = File.createTempFile(
	                "asya_temp_file_"+StringUtils.substringBeforeLast(header.getFileName(), "."),
	                "."+StringUtils.substringAfterLast(header.getFileName(), "."));
			//ZipInput Stream obtain
			ZipInputStream input = zip.getInputStream(header);
			FileOutputStream output = null;
			try {
				//OuputStream to tmp
				output = new FileOutputStream(tmp);
				//Read_Write Temp
				int readLen = -1;
				byte[] buff = new byte[1024];
				while ((readLen = input.read(buff)) != -1) {
					output.write(buff, 0, readLen);
				}
				// close output stream
				output.flush();
				output.close();
			} finally {
				IOUtils.closeQuietly(output);
				IOUtils.closeQuietly(input);
			}
			return tmp;
		}
		return tmp;
	}

    /**
     * Returns the name of the archive's first header without extracting anything, or null for an
     * empty header list.
     */
    public static String zipEntryFilename(File file) throws IOException, ZipException {
        //ZipFile
        ZipFile zip = new ZipFile(file);

        // get a list of file headers
        @SuppressWarnings("unchecked")
        List<FileHeader> headers = zip.getFileHeaders();
        //headers degerleri uzerinde islem yap
        if (headers.size() > 0) {
            //ilkini cekiyoruz, zamanla nolur bir bakalım bakalım
            FileHeader header = headers.get(0);
            return header.getFileName();
        }
        return null;
    }
}
