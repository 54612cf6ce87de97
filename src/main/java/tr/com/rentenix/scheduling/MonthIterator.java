/*
 * Produces one date per month on a chosen day and time. The day is clamped to each month's length
 * without that clamp carrying into later months.
 */
package tr.com.rentenix.scheduling;

import java.util.Calendar;
import java.util.Date;

public class MonthIterator implements ScheduleIterator
{
    private final Calendar calendar = Calendar.getInstance();
    private final int dayOfTheMonth;

    public MonthIterator(final int dayOfTheMonth,
                         final int hourOfDay,
                         final int minute,
                         final int second)
    {
        this.dayOfTheMonth = dayOfTheMonth;
        final int day = Math.min(dayOfTheMonth, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The time of day is compared as seconds since midnight, ignoring milliseconds. If this
        // month's target is still ahead, the calendar moves back a month so the first next() lands
        // on this month's occurrence. Otherwise next() gives next month's occurrence.
        if (calendar.get(Calendar.DAY_OF_MONTH) < day
                || (calendar.get(Calendar.DAY_OF_MONTH) == day
                    && calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60
                       + calendar.get(Calendar.SECOND) < hourOfDay * 3600 + minute * 60 + second)) {
            calendar.add(Calendar.MONTH, -1);
        }

        calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayOfTheMonth, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));

        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public Date next()
    {
        // Setting day 1 before adding a month stops the add from overflowing. For day 31, Jan 31
        // goes to Jan 1, then Feb 1, and is clamped to Feb 28 in a non-leap year. The following
        // call gives Mar 31, because dayOfTheMonth is reapplied rather than the clamped day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayOfTheMonth, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar.getTime();
    }

    
    public Date getNextDate(){
        Calendar cal = Calendar.getInstance();
        cal.setTime(calendar.getTime());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, 1);
        cal.set(Calendar.DAY_OF_MONTH, Math.min(dayOfTheMonth, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return  cal.getTime();
    }
    
    public Date getCurrentDate(){
        return calendar.getTime();
    }
}
