/*
 * Steps forward a fixed number of hours, starting from construction time. next moves the calendar
 * and returns it, getNextDate previews the same step on a copy, and getCurrentDate returns the
 * current position.
 */
package tr.com.rentenix.scheduling;

import java.util.Calendar;
import java.util.Date;

public class HoursIterator implements ScheduleIterator
{
  
    private final Calendar calendar = Calendar.getInstance();
    private int hours=1;
    
    public HoursIterator(int hour)
    {
        hours=hour;
    }

    public Date next()
    {
        calendar.add(Calendar.HOUR, hours);
        return calendar.getTime();
    }

    

    
    public Date getNextDate(){
      Calendar cal = Calendar.getInstance();
      cal.setTime(calendar.getTime());
      cal.add(Calendar.HOUR, hours);
      return  cal.getTime();
    }
    
    public Date getCurrentDate(){
      return calendar.getTime();
    }
}
