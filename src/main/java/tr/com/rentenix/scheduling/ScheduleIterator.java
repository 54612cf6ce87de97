/*
 * Implementations advance with next, preview the following date with getNextDate, and read their
 * position with getCurrentDate.
 */
package tr.com.rentenix.scheduling;

import java.util.Date;

public interface ScheduleIterator
{
    Date next();
    Date getNextDate();
    Date getCurrentDate();
}
