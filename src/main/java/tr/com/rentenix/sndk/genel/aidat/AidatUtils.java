/*
 * Given a day, returns the period that runs from the same day of the previous month to the day
 * before.
 */
package tr.com.rentenix.sndk.genel.aidat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AidatUtils {
	/**
	 * For the 15th of a month, the end is the 14th of that month and the start is the 15th of the
	 * previous month. The result holds start at index 0 and end at 1. Unparsable input prints the
	 * stack trace and returns null.
	 */
	public static String[] getTarihAraligi(String hakedisTarihi) {
		String[] retVal = new String[2];
        Calendar calendar = Calendar.getInstance();
        try {
			calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(hakedisTarihi));
			calendar.add(Calendar.DATE, -1);
	        retVal[1] = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
	        calendar.add(Calendar.MONTH, -1);
	        calendar.add(Calendar.DATE, 1);
	        retVal[0] = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
        return retVal;
	}
}
