package tr.com.rentenix.scheduling;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a SchedulerTask at each time its ScheduleIterator gives (on a java.util.Timer thread of its
 * own); the next time is taken after each run. cancel stops it, even from inside the task, and a
 * later schedule starts it again.
 */
public class Scheduler {

	public static final int BEKLIYOR = 0;
	public static final int ZAMANLANDI = 1;
	public static final int IPTAL = 2;

	/**
	 * Daemon timer, so a pending run does not keep the JVM alive.
	 */
	private final Timer timer = new Timer(true);

	private TimerTask timerTask;

	private int status = BEKLIYOR;

	/** Raised by every schedule and cancel, so the runs of an earlier schedule do not go on. */
	private int nesil = 0;

	public synchronized void schedule(SchedulerTask task, ScheduleIterator iterator) {
		cancel();
		// cancel already raised nesil; this second raise marks the runs of the new schedule.
		nesil++;
		status = ZAMANLANDI;
		zamanla(task, iterator, nesil);
	}

	private synchronized void zamanla(final SchedulerTask task, final ScheduleIterator iterator, final int n) {
		// A run from an earlier schedule, or one after cancel, stops here instead of scheduling
		// again.
		if (n != nesil || status != ZAMANLANDI) {
			return;
		}
		Date zaman = iterator.next();
		if (zaman == null) {
			status = IPTAL;
			return;
		}
		timerTask = new TimerTask() {
			public void run() {
				try {
					task.run();
				} catch (RuntimeException e) {
					// a failed run does not end the schedule
					e.printStackTrace();
				}
				// The next time is asked for only after this run ends, so runs never overlap.
				zamanla(task, iterator, n);
			}
		};
		// A time already past runs at once.
		timer.schedule(timerTask, zaman);
	}

	public synchronized void cancel() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		nesil++;
		if (status == ZAMANLANDI) {
			status = IPTAL;
		}
	}

	public synchronized int getStatus() {
		return status;
	}
}
