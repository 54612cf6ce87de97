/*
 * Steps forward a fixed number of minutes, starting from construction time, so the first next() is
 * construction time plus the interval. getNextDate computes that step on a copy without moving the
 * calendar.
 */
package tr.com.rentenix.scheduling;

import java.util.Calendar;
import java.util.Date;

public class MinutesIterator implements ScheduleIterator
{
 
    private final Calendar calendar = Calendar.getInstance();
    private int minutes=1;   
    public MinutesIterator(int minute)
    {
       minutes=minute;
    }

    public Date next()
    {
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    
    public Date getNextDate(){
        Calendar cal = Calendar.getInstance();
        cal.setTime(calendar.getTime());
        cal.add(Calendar.MINUTE, minutes);
        return  cal.getTime();
    }
    
    public Date getCurrentDate(){
        return calendar.getTime();
    }
}
