/*
 * Turns server timestamps of the form yyyy-MM-dd'T'HH:mm:ss into display strings:
 * normalizeDateTime rewrites them with a space separator, parseToMillis converts that to epoch
 * milliseconds, and getRelativeTime or formatDate pick the output. Parse failures are printed and
 * yield an empty string or -1 rather than an exception.
 */
package com.drarovan.musicbible.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getRelativeTime(String dateTime) {
        long now = System.currentTimeMillis();
        // The input goes through both parsers in turn; the gap is taken as an absolute value, so a
        // time in the future is treated like one the same distance in the past.
        long createdAt = parseToMillis(normalizeDateTime(dateTime));
        long diff = Math.abs(now - createdAt);
        String relativeTimeStr = "";
        long timeOffset = getOffsetSeconds(diff, 1000);

        if (timeOffset < 10) {
            relativeTimeStr = "刚刚";
        } else if (timeOffset < 60) {
            relativeTimeStr = timeOffset + "秒前";
        } else if (timeOffset < 3600) {
            // Whole minutes, truncated: a 125-second gap gives 125 / 60 = 2, shown as 2分钟前.
            relativeTimeStr = timeOffset / 60 + "分钟前";
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(toDate(createdAt));
            int year = calendar.get(Calendar.YEAR);
            calendar.setTime(new Date());
            // From one hour on, the full date is shown only when the time falls in an earlier
            // calendar year than today; otherwise just month and day.
            if (year < calendar.get(Calendar.YEAR)) {
                relativeTimeStr = formatDate(dateTime, "yyyy-MM-dd");
            } else {
                relativeTimeStr = formatDate(dateTime, "MM-dd");
            }
        }
        return relativeTimeStr;
    }

    public static String formatDate(String dateTime, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        String dateTimeFormat = normalizeDateTime(dateTime);
        long createdAt = parseToMillis(dateTimeFormat);
        // When parsing fails, the caller's original string is returned unformatted.
        if (createdAt != -1) {
            return dateFormat.format(new Date(createdAt));
        }
        return dateTime;
    }

    public static Date toDate(long timeMillis) {
        return new Date(timeMillis);
    }

    /**
     * Get the offset value by given time
     *
     * @return offset value
     */
    private static long getOffsetSeconds(long diff, int base) {
        // Integer division truncates, so 1999 ms with base 1000 counts as 1 second.
        long timeOffset = diff / base;
        System.out.println("timeOffset = " + timeOffset);
        return timeOffset;
    }

    private static long parseToMillis(String dateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date time = dateFormat.parse(dateTime);
            return time.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // -1 marks a failed parse for callers such as formatDate.
        return -1;
    }


    private static String normalizeDateTime(final String dateTime) {
        SimpleDateFormat dateInputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat dateOutputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTimeFormat = "";
        try {
            Date date = dateInputFormat.parse(dateTime);
            dateTimeFormat = dateOutputFormat.format(date);
            System.out.println("dateTimeFormat = " + dateTimeFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTimeFormat;
    }

    public static long    nowMillis() { return System.currentTimeMillis(); }

    /**
     *  与当前时间的差值是否大于24小时
     */
    public static boolean isOverOneDay(long pValue) {

        long diff = Math.abs(nowMillis() - pValue);

        com.orhanobut.logger.Logger.e("相差的时间戳"  + diff +"  换算是否为24小时 "+  diff /1000/60/60);
        // Compared in milliseconds, so 24h and one minute is over.
        return diff > 24L * 60 * 60 * 1000;

    }


}
