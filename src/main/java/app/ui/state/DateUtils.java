/*
 * Converts between date strings, Calendars and epoch values, choosing either a fixed English
 * pattern or the context's localized long-date and time formats, based on the app language. Most
 * helpers catch failures and return null, 0 or "--" instead of throwing. formatHourAmPm instead
 * rethrows parse errors unchecked through sneakyThrow.
 */
package app.ui.state;

import android.content.Context;

import app.devicesetup2.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateUtils {

    public static Calendar parseDate(Context context, String date, String formatPattern) {
        return parseDateLocalized(context, date, formatPattern, false);
    }

    /**
     * Language "en" (in any case) parses formatPattern in English. Other languages parse it in the
     * default locale only when the flag is set; otherwise they use the context's long date format
     * and ignore formatPattern. Any exception, including one from the language lookup, gives null.
     */
    public static Calendar parseDateLocalized(Context context, String date, String formatPattern, boolean useLocalizeForNonEnglishUser) {
        try {
            if (LocaleUtils.getLanguage(context).equalsIgnoreCase("en")) {
                return parseCalendar(date, formatPattern);
            } else if (useLocalizeForNonEnglishUser) {
                return parseDateWithLocale(date, formatPattern, null);
            } else {
                Date javaDate = android.text.format.DateFormat.getLongDateFormat(context).parse(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(javaDate);
                return calendar;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static Calendar parseCalendar(String date, String formatPattern) {
        return parseDateWithLocale(date, formatPattern, Locale.ENGLISH);
    }

    /**
     * A null locale selects the default-locale constructor; failures are logged and give null.
     */
    public static Calendar parseDateWithLocale(String date, String formatPattern, Locale locale) {
        try {
            SimpleDateFormat df;
            if (locale != null) {
                df = new SimpleDateFormat(formatPattern, locale);
            } else {
                df = new SimpleDateFormat(formatPattern);
            }
            Date javaDate = df.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(javaDate);
            return calendar;
        } catch (Exception e) {
            Logger.printTrace(e);
            return null;
        }
    }

    public static String formatUsDate(Calendar jobDate) {
        return formatWithPattern(jobDate, "MM/dd/yyyy");
    }

    public static String formatDateTime(Calendar jobDate) {
        return formatWithPattern(jobDate, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatLocalizedDate(Context context, Calendar jobDate, String formatPattern) {
        return formatLocalizedDateOrPattern(context, jobDate, formatPattern, false);
    }

    /**
     * returnFormatPattern forces formatPattern for every language. This path builds
     * SimpleDateFormat without a locale, so month names follow the default locale, unlike
     * formatWithPattern. A null Calendar gives null.
     */
    public static String formatLocalizedDateOrPattern(Context context, Calendar jobDate, String formatPattern, boolean returnFormatPattern) {
        try {
            if (returnFormatPattern || LocaleUtils.getLanguage(context).equalsIgnoreCase("en")) {
                return new SimpleDateFormat(formatPattern).format(jobDate.getTime());
            }
            return android.text.format.DateFormat.getLongDateFormat(context).format(jobDate.getTime());
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatWithPattern(Calendar jobDate, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(jobDate.getTime());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * formatPattern matters only in the fallback: a null Calendar makes getTime throw, and then
     * formatLocalizedDate catches the same failure and returns null.
     */
    public static String formatTime(Context context, Calendar jobDate, String formatPattern) {
        try {
            return android.text.format.DateFormat.getTimeFormat(context).format(jobDate.getTime());
        } catch (Exception e) {
            return formatLocalizedDate(context, jobDate, formatPattern);
        }
    }

    /**
     * The instant is written as text in timezoneId and parsed back in the default zone, so the
     * Calendar's fields show that zone's wall clock: 0 with "Asia/Tokyo" reads 09:00 locally. If
     * re-parsing fails, the original instant is kept; a null epochSeconds throws on unboxing.
     */
    public static Calendar toCalendar(Long epochSeconds, String timezoneId) {
        Date date = new Date(epochSeconds * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // For an unknown id, TimeZone.getTimeZone yields GMT rather than an error.
        formatter.setTimeZone(java.util.TimeZone.getTimeZone(timezoneId));
        String stringFromDate = formatter.format(date);
        Date justDate = date;
        try {
            justDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(stringFromDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(justDate);
        return cal;
    }

    /**
     * Gives "<TIME>, <date>". If formatTime returns null, toUpperCase throws and "--" is returned.
     */
    public static String formatTimeAndDate(Context context, Calendar cal) {
        String time = "--";
        try {
            time = formatTime(context, cal, "h:mm a").toUpperCase();
            time = (time + ", ") + formatLocalizedDate(context, cal, "dd MMM yyyy");
        } catch (Exception e) {
        }
        return time;
    }

    public static Long getUtcMillis(Calendar cal) {
        // Changes the zone of the caller's Calendar, so later field reads on it are in UTC.
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        return Long.valueOf(cal.getTimeInMillis());
    }

    /**
     * Parses in UTC. A failed parse is printed and returns 0, so 0 also signals failure.
     */
    public static Long parseTimestamp(String dateString, String dateFormat) {
        long timeInMilliseconds = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date mDate = sdf.parse(dateString);
            if (mDate != null) {
                timeInMilliseconds = mDate.getTime();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Long.valueOf(timeInMilliseconds);
    }

    /**
     * Compares MM/dd/yyyy text, with each side in its own Calendar's zone; null gives false.
     */
    public static boolean isToday(Calendar cal) {
        if (cal != null) {
            return formatWithPattern(cal, "MM/dd/yyyy").equalsIgnoreCase(formatWithPattern(Calendar.getInstance(), "MM/dd/yyyy"));
        }
        return false;
    }

    /**
     * Parses the number as "H" and reformats it as "ha", lower-cased. With an English default
     * locale, 0 gives "12am" and 13 gives "1pm".
     */
    public static String formatHourAmPm(int hourOfDayZeroBased) {
        try {
            return new SimpleDateFormat("ha", Locale.getDefault()).format(new SimpleDateFormat("H", Locale.getDefault()).parse(String.valueOf(hourOfDayZeroBased))).toLowerCase();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static Calendar calendarFromMillis(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal;
    }

    public static String formatMillis(long millis, String pattern) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(millis);
        return android.text.format.DateFormat.format(pattern, cal).toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original Throwable propagates unchanged. The return type only
        // lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
