package tr.com.rentenix.scheduling;

/**
 * Work that a Scheduler runs at each time its ScheduleIterator gives.
 */
public interface SchedulerTask extends Runnable {

}
