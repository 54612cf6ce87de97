/*
 * Steps forward a fixed number of seconds, starting from construction time. next advances the
 * calendar, while getNextDate computes the same step on a copy and leaves the position unchanged.
 */
package tr.com.rentenix.scheduling;

import java.util.Calendar;
import java.util.Date;

public class SecondsIterator implements ScheduleIterator {
  
    private final Calendar calendar = Calendar.getInstance();
    private int seconds=1;    
    public SecondsIterator(int second)
    {
       seconds=second;
    }

    public Date next()
    {
        calendar.add(Calendar.SECOND, seconds);
        return calendar.getTime();
    }
    
    public Date getNextDate(){
      Calendar cal = Calendar.getInstance();
      cal.setTime(calendar.getTime());
      cal.add(Calendar.SECOND, seconds);
      return  cal.getTime();
    }
    
    public Date getCurrentDate(){
      return calendar.getTime();
    }

}
