/*
 * Yields the same time of day once per day, with the calendar holding the current position.
 */
package tr.com.rentenix.scheduling;

import java.util.Calendar;
import java.util.Date;

public class DayIterator implements ScheduleIterator
{
    private final Calendar calendar = Calendar.getInstance();

    public DayIterator(final int hourOfDay,
                       final int minute,
                       final int second)

    {
        this(hourOfDay, minute, second, new Date());
    }

    public DayIterator(final int hourOfDay,
                       final int minute,
                       final int second,
                       Date before)
    {
        calendar.setTime(before);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        // Keeps the calendar at the last occurrence strictly before `before`, so the first next()
        // returns the first occurrence at or after it. With before at 10:00, a 09:00 target stays
        // today and next() gives tomorrow 09:00. An 11:00 target moves back to yesterday, and
        // next() gives today 11:00.
        if (!calendar.getTime().before(before)){
          calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
    }

    public Date next()
    {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }
    
    public Date getNextDate(){
        Calendar cal = Calendar.getInstance();
        cal.setTime(calendar.getTime());
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return  cal.getTime();
    }
    public Date getCurrentDate(){
        return calendar.getTime();
    }
}
