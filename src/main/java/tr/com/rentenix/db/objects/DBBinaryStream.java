/*
 * Holds a binary value either as bytes in object or as a not-yet-read stream. setInputStream drops
 * the bytes, and getObject later drains the stream into bytes once, closing it. After that,
 * getInputStream serves the bytes.
 */
package tr.com.rentenix.db.objects;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.apache.commons.io.IOUtils;
import org.apache.struts.upload.FormFile;

/**
 * Ikili (bytea) kolon degeri: bayt dizisi, uzunlugu ve onu okuyan akis.
 */
public class DBBinaryStream implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object object;
	private long length;
	/**
	 * Not serialized: an instance copied while it held only a stream arrives with neither stream
	 * nor bytes, so getObject returns null.
	 */
	private transient InputStream inputStream;

	public void setFormFile(FormFile file) throws IOException {
		object = file.getFileData();
		// setInputStream does not touch length, so a caller giving a stream must set the length
		// itself.
		length = file.getFileSize();
		inputStream = null;
	}

	/**
	 * Bayt dizisi; yalniz akis verildiyse akis okunarak doldurulur.
	 */
	public Object getObject() {
		// The stream is consumed only once; later calls return the stored bytes.
		if (object == null && inputStream != null) {
			try {
				object = IOUtils.toByteArray(inputStream);
				inputStream.close();
				inputStream = null;
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public InputStream getInputStream() {
		// Each call gives a fresh stream over the same bytes, so they can be read many times; a
		// stream that was set directly is returned as is and reads only once.
		if (inputStream == null && object instanceof byte[])
			return new ByteArrayInputStream((byte[]) object);
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
		// Dropping the old bytes makes getObject read the new stream instead of returning stale
		// data.
		this.object = null;
	}
}
