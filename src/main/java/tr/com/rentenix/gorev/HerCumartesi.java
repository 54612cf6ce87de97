/*
 * Schedules one fixed time every Saturday. The constructor puts the calendar on an earlier
 * Saturday, each next() moves it forward to the following Saturday, and getNextDate peeks at that
 * Saturday on a copy.
 */
package tr.com.rentenix.gorev;

import java.util.Calendar;
import java.util.Date;

import tr.com.rentenix.scheduling.ScheduleIterator;

/**
 * Her Cumartesi
 * 
 */
public class HerCumartesi implements ScheduleIterator {

    private final Calendar calendar = Calendar.getInstance();

    public HerCumartesi(int hourOfDay, int minute, int second) {
	this(hourOfDay, minute, second, new Date());
    }

    public HerCumartesi(int hourOfDay, int minute, int second, Date date) {
	calendar.setTime(date);

	// Zaman Değerlerini atayalım
	calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
	calendar.set(Calendar.MINUTE, minute);
	calendar.set(Calendar.SECOND, second);
	calendar.set(Calendar.MILLISECOND, 0);

	// The loop steps back at least one day, so a start date that is itself a Saturday goes back a
	// full week. The first next() then returns that same Saturday at the given time, whether or
	// not that time is still ahead.
	do
	    calendar.add(Calendar.DATE, -1);
	while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY);
    }

    @Override
    public Date next() {
	do {
	    calendar.add(Calendar.DATE, 1);
	} while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY);
	return calendar.getTime();
    }

    @Override
    public Date getNextDate() {
	Calendar cal = Calendar.getInstance();
	cal.setTime(calendar.getTime());
	do {
	    cal.add(Calendar.DATE, 1);
	} while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY);
	return cal.getTime();
    }

    @Override
    public Date getCurrentDate() {
	return calendar.getTime();
    }
}
