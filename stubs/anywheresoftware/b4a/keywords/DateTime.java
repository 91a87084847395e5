// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Dates as ticks (milliseconds since 1970), formatted with the current date format. */
public class DateTime {
    /**
     * B4A's DateTime also has TicksPerHour, TicksPerMinute, TimeFormat, Time and SetTimeZone,
     * which this stub does not define.
     */
    public static final long TicksPerDay = 24 * 60 * 60 * 1000L;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void setDateFormat(String pattern) {
        dateFormat = new SimpleDateFormat(pattern);
    }

    public static long DateParse(String date) throws ParseException {
        return dateFormat.parse(date).getTime();
    }

    public static String Date(long ticks) {
        return dateFormat.format(new Date(ticks));
    }

    /** The same time of day, moved by calendar years, months and days (a day is 23 or 25 hours when the clock changes). */
    public static long Add(long ticks, int years, int months, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    private static int get(long ticks, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(field);
    }

    public static int GetDayOfMonth(long ticks) {
        return get(ticks, Calendar.DAY_OF_MONTH);
    }

    public static int GetMonth(long ticks) {
        return get(ticks, Calendar.MONTH) + 1;
    }

    public static int GetYear(long ticks) {
        return get(ticks, Calendar.YEAR);
    }

    /** 1 = Sunday ... 7 = Saturday. */
    public static int GetDayOfWeek(long ticks) {
        return get(ticks, Calendar.DAY_OF_WEEK);
    }
}
