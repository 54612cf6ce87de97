/*
 * A List backed by a temporary file, deleted when the JVM exits. Each add serializes the element
 * with Jackson and appends it as one line; size counts the lines. Reading goes through
 * AgemIterator, and get(i) walks from the start, so it reads i + 1 elements.
 */
package tr.com.rentenix.tag.display;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.AbstractList;
import java.util.Iterator;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Buyuk disa aktarimlar icin satirlari bellekte degil gecici bir dosyada, satir basina bir JSON
 * olarak tutan liste; AgemIterator dosyayi sirayla okur.
 */
public class AgemList<E> extends AbstractList<E> {

	File file;
	int size = 0;
	Class<?> clazz;
	private final ObjectMapper mapper = new ObjectMapper();

	public AgemList() {
		try {
			file = File.createTempFile("agemList", ".json");
			file.deleteOnExit();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public synchronized boolean add(E e) {
		// Only the first element sets clazz; later elements of another class leave it as it is.
		if (clazz == null)
			clazz = e.getClass();
		try (Writer w = new FileWriter(file, true)) {
			w.write(mapper.writeValueAsString(e));
			w.write('\n');
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
		size++;
		return true;
	}

	@Override
	public Iterator<E> iterator() {
		return new AgemIterator<E>(this);
	}

	@Override
	public E get(int index) {
		Iterator<E> it = iterator();
		for (int i = 0; i < index; i++)
			it.next();
		return it.next();
	}

	@Override
	public int size() {
		return size;
	}
}
