package tr.com.rentenix.db.operations;

import java.util.ArrayList;

/**
 * Object pool
 **/
public abstract class BDObjectPool<T> {

	public abstract T create();

	private ArrayList<T> pool;
	private int current = 0;
	private int size = 0;

	/**
	 * Object pool constructor
	 * 
	 * @param size
	 */
	public BDObjectPool(int size) {
		// All size objects are created up front by calling the abstract create from the
		// constructor, before subclass fields are initialised.
		pool = new ArrayList<T>(size);
		for (int i = 0; i < size; i++) {
			pool.add(create());
		}
		this.size = size;
	}

	/**
	 * T tipte nesne dondurur
	 * 
	 * @return T
	 */
	public synchronized T get() {
		// Hands out instances round-robin; the same object can be returned to several callers, and
		// size 0 fails here.
		T t = pool.get(current);
		current = (current + 1) % size;
		return t;
	}
}
