/*
 * Mutable integer counter that treats a null start or set value as 0. Steps default to 1 and use
 * plain int arithmetic, so they wrap on overflow.
 */
package tr.com.rentenix.common;

public class Counter {

	private Integer cnt;

	public Counter(Integer start) {
		if (start == null) {
			start = 0;
		}
		this.cnt = start;
	}

	public Counter() {
		this(0);
	}

	public void increase(int increaseBy) {
		this.cnt = this.cnt + increaseBy;
	}

	public void decrease(int decreaseBy) {
		this.cnt = this.cnt - decreaseBy;
	}

	public void increase() {
		increase(1);
	}

	public void decrease() {
		decrease(1);
	}

	public Integer getValue() {
		return cnt;
	}

	public void setValue(Integer value) {
		if (value == null) {
			value = 0;
		}
		this.cnt = value;
	}

}
