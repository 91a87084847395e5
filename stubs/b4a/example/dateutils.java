// Small replacement of the DateUtils library, written for this project.
package b4a.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Names of days and months in the device's language (Italian on an Italian device). */
public class dateutils {
    public static String _process_globals() {
        return "";
    }

    /** The seven day names, Sunday first, as DateTime.GetDayOfWeek counts them (1 = Sunday). */
    public static List _getdaysnames(BA ba) {
        String[] weekdays = DateFormatSymbols.getInstance(Locale.getDefault()).getWeekdays();
        List names = new List();
        names.Initialize();
        for (int day = 1; day <= 7; day++)
            names.Add(weekdays[day]);
        return names;
    }

    /** The twelve month names, January first. */
    public static List _getmonthsnames(BA ba) {
        String[] months = DateFormatSymbols.getInstance(Locale.getDefault()).getMonths();
        List names = new List();
        names.Initialize();
        for (int month = 0; month < 12; month++)
            names.Add(months[month]);
        return names;
    }

    public static String _getdayofweekname(BA ba, long ticks) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(ticks));
    }

    public static String _getmonthname(BA ba, long ticks) {
        return new SimpleDateFormat("MMMM", Locale.getDefault()).format(new Date(ticks));
    }
}
