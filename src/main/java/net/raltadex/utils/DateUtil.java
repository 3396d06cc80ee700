/*
 * Formats, parses and shifts dates with patterns under the Chinese locale, and lists the
 * Monday-to-Sunday week that contains a date. Each format and parse call builds its own
 * SimpleDateFormat; only DATE_FORMAT_SIMPLE is one instance held by the class.
 */
package net.raltadex.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 发给服务器的日期格式
     */
    public static final String DATE_SIMPLE = "yyyy-MM-dd";

    public static final DateFormat DATE_FORMAT_SIMPLE = new SimpleDateFormat(DATE_SIMPLE, Locale.CHINA);

    /**
     * 界面上显示的日期格式（带星期）
     */
    public static final String DATE_SHOW = "yyyy-MM-dd EEEE";

    public static String getFormatDateString(Date date) {
        return getFormatDateString(date, DATE_SHOW);
    }

    public static String getFormatDateString(Date date, String pattern) {
        // Under Locale.CHINA the EEEE in DATE_SHOW prints the weekday in Chinese, e.g. 星期一.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getTodayDateString() {
        return getFormatDateString(new Date());
    }

    public static Date stringToDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            // Callers get null when text does not match pattern and must check for it.
            return null;
        }
    }

    /**
     * date 加上 days 天
     */
    public static Date getFormatDateAdd(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries over into month and year, e.g. Jan 31 plus 1 gives Feb 1; negative
        // days go back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date[] getWholeWeekDate() {
        return getWholeWeekDate(new Date());
    }

    /**
     * date 所在一周（周一到周日）的七天
     */
    public static Date[] getWholeWeekDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and (d+5)%7 is the number of days since
        // Monday: Monday 2 gives 0, Saturday 7 gives 5, Sunday 1 gives 6, so a Sunday is the last
        // day of the week that began six days earlier.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        Date[] week = new Date[7];
        for (int i = 0; i < 7; i++) {
            // getTime returns a new Date each time, so stepping the calendar forward leaves
            // earlier entries unchanged; every entry keeps the input's time of day.
            week[i] = calendar.getTime();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }
}
