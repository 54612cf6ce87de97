/*
 * Declares an export job's operation, filename, int state and position/size counters, each with a
 * setter and getter, plus a preparation hook.
 */
package tr.com.rentenix.tag.display;

public interface FileXlsxExport {
	public void setOperation(String operation);

	public String getOperation();

	public void setFilename(String filename);

	public String getFilename();

	public void setState(int state);

	public int getState();

	public void setCurrentPosition(int currentPos);

	public int getCurrentPosition();

	public void setSize(int size);

	public int getSize();

	/**
	 * Takes no arguments and returns nothing, so any effect is left to implementations.
	 */
	public void pre();

	public Thread dataPrepareThread(Thread thread);
}
