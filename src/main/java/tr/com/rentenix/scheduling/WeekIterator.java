/*
 * Yields one date per week on a given weekday and time of day.
 */
package tr.com.rentenix.scheduling;

import java.util.Calendar;
import java.util.Date;

public class WeekIterator implements ScheduleIterator
{
    private final Calendar calendar = Calendar.getInstance();

    /** Creates new WeekIterator
      * 
      * @param weekDay <li>Pazar</li>:Sunday=1,
      *                <li>Pazartesi</li>:Monday=2,
      *                <li>Sali</li>:Tuesday=3,
      *                <li>Carsamba</li>:Wednesday=4,
      *                <li>Persembe</li>:Thursday=5,
      *                <li>Cuma</li>:Friday=6,
      *                <li>Cumartesi</li>:Saturday=7
     */
  
    public WeekIterator(int weekDay, int hourOfDay, int minute, int second)
    {
      if ((weekDay >  7) || (weekDay <  1)) {
          throw new RuntimeException("Haftanin gunu hatali : " + weekDay);
        }
      // Walks back at most six days to the most recent matching weekday, counting today.
      while (calendar.get(Calendar.DAY_OF_WEEK) != weekDay) {
          calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
      calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
      calendar.set(Calendar.MINUTE, minute);
      calendar.set(Calendar.SECOND, second);
      calendar.set(Calendar.MILLISECOND, 0);
      // Keeps the latest occurrence at or before now, so the first next() returns the coming one.
      // For Monday 08:00: on Monday at 07:00, the calendar moves to last Monday and next() gives
      // today 08:00. On a Wednesday it stays on this week's Monday, and next() gives next Monday.
      if (calendar.getTime().after(new Date())) {
          calendar.add(Calendar.DAY_OF_MONTH, -7);
        }
    }

    /**
     * Each call moves the calendar itself forward by exactly seven days.
     */
    public Date next()
    {
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return calendar.getTime();
    }
    
    public Date getNextDate(){
        Calendar cal = Calendar.getInstance();
        cal.setTime(calendar.getTime());
        cal.add(Calendar.DAY_OF_MONTH, 7);
        return  cal.getTime();
    }
    
    public Date getCurrentDate(){
      return calendar.getTime();
    }
}
