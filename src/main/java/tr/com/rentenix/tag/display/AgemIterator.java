/*
 * Streams the elements of an AgemList back from its backing file. The constructor opens a reader
 * on list.file, each next call reads one line and maps it with Jackson to list.clazz, and hasNext
 * compares a running count against list.size. The first hasNext call that finds the count used up
 * closes the reader and marks the file for deletion when the JVM exits.
 */
package tr.com.rentenix.tag.display;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;

public class AgemIterator<E> implements Iterator<E> {

    int               current = 0;
    BufferedReader    reader  = null;

    private AgemList<E> list;
    ObjectMapper mapper = null;
 

    public AgemIterator(AgemList<E> list) {
        this.list = list;
        try {
            reader = new BufferedReader(new FileReader(list.file));
            mapper = new ObjectMapper();
            // JSON properties that the target class does not declare are skipped instead of
            // failing the read.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasNext() {
        boolean ret = current < list.size;
        if (!ret) {
            try {
                reader.close();
                list.file.deleteOnExit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public E next() {
        // The count rises before the read, so hasNext stops after exactly list.size reads.
        current++;
        E obj=null;
        try {
            // each line of the backing file holds one JSON-serialized element
            String json = reader.readLine();
            obj  = (E) mapper.readValue(json, list.clazz);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        
        return obj;
    }

    @Override
    public void remove() {
    }

}
