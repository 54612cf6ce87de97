/*
 * Schedules one fixed time of day on weekdays only, skipping Saturday and Sunday.
 */
package tr.com.rentenix.gorev;

import java.util.Calendar;
import java.util.Date;

import tr.com.rentenix.scheduling.ScheduleIterator;

/**
 * Hafta sonu hariç her gün
 */
public class HaftaSonuHaricGunluk implements ScheduleIterator {

    private final Calendar calendar = Calendar.getInstance();

    public HaftaSonuHaricGunluk(int hourOfDay, int minute, int second) {
        this(hourOfDay, minute, second, new Date());
    }

    public HaftaSonuHaricGunluk(int hourOfDay, int minute, int second, Date date) {
        calendar.setTime(date);

        // Zaman Değerlerini atayalım
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);

        // Stepping back a day when today's time is not yet past lets the first next() land on
        // today when today is a weekday. From 10:00 with a 14:00 time, the calendar goes to
        // yesterday 14:00 and next() returns today 14:00. With an 08:00 time it stays on today,
        // and next() moves to the following weekday.
        if (!calendar.getTime().before(date)) {
            calendar.add(Calendar.DATE, -1);
        }
    }

    @Override
    public Date next() {
        // From a Friday the loop passes Saturday and Sunday and stops on Monday.
        do {
            calendar.add(Calendar.DATE, 1);
        } while (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY);
        return calendar.getTime();
    }

    @Override
    public Date getNextDate() {
        // Runs the same weekend-skipping step on a copy, so peeking never moves the schedule.
        Calendar cal = Calendar.getInstance();
        cal.setTime(calendar.getTime());
        do {
            cal.add(Calendar.DATE, 1);
        } while (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY);
        return cal.getTime();
    }

    @Override
    public Date getCurrentDate() {
        return calendar.getTime();
    }
}
