package tr.com.rentenix.scheduling;

import java.util.Calendar;
import java.util.Date;

public class MonthIterator implements ScheduleIterator
{
    private final Calendar calendar = Calendar.getInstance();

    public MonthIterator(final int dayOfTheMonth,
                         final int hourOfDay,
                         final int minute,
                         final int second)
    {
        if (calendar.get(Calendar.DAY_OF_MONTH) < dayOfTheMonth) {
            calendar.add(Calendar.MONTH, -1);
        }

        calendar.set(Calendar.DAY_OF_MONTH, dayOfTheMonth);

        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public Date next()
    {
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    
    public Date getNextDate(){
        Calendar cal = Calendar.getInstance();
        cal.setTime(calendar.getTime());
        cal.add(Calendar.MONTH, 1);
        return  cal.getTime();
    }
    
    public Date getCurrentDate(){
        return calendar.getTime();
    }
}
