/*
 * Formats millisecond durations and epoch timestamps as text, turns ISO 8601 durations such as
 * "PT1H2M3S" into clock-style strings, and checks timestamps against the current day or a time
 * window. formatTimeWithISO8601 matches its input against PERIOD_PATTERN, converts each captured
 * component to seconds through parseAndMultiply (which uses multiplyExact), sums them with
 * addExact, scales to milliseconds and passes the total to formatTime. The weekday helpers read a
 * localized string array through AppContext and index it by Calendar.DAY_OF_WEEK. The parser reads
 * the public, non-final SECONDS_PER_* fields, so changing them changes every parsed duration.
 */
package com.sysazo.downloader.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.core.AppContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import phx.hot.video.downloader.R;

@SuppressLint("WrongConstant")
public class DateUtil {
    public static final String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";

    public static final String FORMAT_YEAR = "yyyy-MM-dd";

    public static final String FORMAT_MONTH = "MM-dd";
    public static int SECONDS_PER_MINUTE = 60;
    public static int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;
    public static int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;

    /**
     * Group 2 captures days, group 3 the whole time part starting at T, and groups 4 to 6 hours,
     * minutes and whole seconds; each number may carry its own sign, and matching ignores case.
     */
    public static final Pattern PERIOD_PATTERN = Pattern.compile(
            "([-+]?)P(?:([-+]?[0-9]+)D)?" +
                    "(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?",
            Pattern.CASE_INSENSITIVE);


    /**
     * A null component yields 0, so absent groups add nothing. A non-numeric string and a product
     * outside long range both surface as a bare ArithmeticException, which formatTimeWithISO8601
     * catches and turns into null. Example: "2" with 3600 gives 7200.
     */
    public static long parseAndMultiply(String numberString, int by) {
        if (numberString == null) {
            return 0;
        }

        try {
            long number = Long.parseLong(numberString);
            return DateUtil.multiplyExact(number, by);
        } catch (NumberFormatException | ArithmeticException e) {
            throw new ArithmeticException();
        }
    }

    public static long multiplyExact(long x, long y) {
        long r = x * y;

        long ax = Math.abs(x);
        long ay = Math.abs(y);
        // When both magnitudes fit in 31 bits the product stays below 2^62 and cannot overflow, so
        // the division check is skipped. Math.abs(Long.MIN_VALUE) stays negative, so its high bit
        // forces the check.
        if (((ax | ay) >>> 31 != 0)) {
            // Some bits greater than 2^31 that might cause overflow
            // Check the result using the divide operator
            // and check for the special case of Long.MIN_VALUE * -1
            if (((y != 0) && (r / y != x)) || (x == Long.MIN_VALUE && y == -1)) {
                throw new ArithmeticException("long overflow");
            }
        }
        return r;
    }

    public static long addExact(long x, long y) {
        long r = x + y;

        // Overflow happens only when both operands share a sign that the result lacks; then both
        // XORs are negative and so is their AND. Example: Long.MAX_VALUE + 1 wraps to
        // Long.MIN_VALUE and throws.
        if (((x ^ r) & (y ^ r)) < 0) {
            throw new ArithmeticException("long overflow");
        }
        return r;
    }



    public static String format(Date date, String formatStr) {
        return new SimpleDateFormat(formatStr, Locale.getDefault()).format(date);
    }

    /**
     * Truncates to whole seconds, then splits into hours, minutes and seconds, padding each to two
     * digits. Hours appear only when nonzero: 125000 ms gives "02:05", 3725000 ms gives
     * "01:02:05", and hours above 99 keep all their digits. The fields are Object so one variable
     * can hold the Long and later its padded String.
     */
    public static String formatTime(Long ms) {
        if (ms == null)
            return "";
        Long diff = ms / 1000; // 将ms转换为s

        Object hour = "00";
        Object minute = "00";
        Object second = "00";

        hour = diff / 3600;
        diff = diff - (Long) hour * 60 * 60;
        minute = diff / 60;
        second = diff - (Long) minute * 60;

        if ((Long) hour == 0) {
            if ((Long) minute == 0) {
                minute = "00";
            } else if ((Long) minute < 10) {
                minute = "0" + minute;
            }

            if ((Long) second == 0) {
                second = "00";
            } else if ((Long) second < 10) {
                second = "0" + second;
            }

            return minute + ":" + second;
        } else {
            if ((Long) hour == 0) {
                hour = "00";
            } else if ((Long) hour < 10) {
                hour = "0" + hour;
            }

            if ((Long) minute == 0) {
                minute = "00";
            } else if ((Long) minute < 10) {
                minute = "0" + minute;
            }

            if ((Long) second == 0) {
                second = "00";
            } else if ((Long) second < 10) {
                second = "0" + second;
            }
            return hour + ":" + minute + ":" + second;
        }
    }

    public static String formatTimeWithISO8601(String iso8601Time) {
        long duration = 0;
        try {
            if (TextUtils.isEmpty(iso8601Time))
                return null;
            final Matcher matcher = PERIOD_PATTERN.matcher(iso8601Time);
            // An unparsable period counts as a zero duration
            if (matcher.matches() && !"T".equals(matcher.group(3))) {
                final String dayMatch = matcher.group(2);
                final String hourMatch = matcher.group(4);
                final String minuteMatch = matcher.group(5);
                final String secondMatch = matcher.group(6);

                // A bare "P" leaves every group null, so the duration stays 0 and the result is
                // "00:00". Example: "PT1H2M3S" sums 3600 + 120 + 3 = 3723 seconds and yields
                // "01:02:03".
                if (dayMatch != null || hourMatch != null || minuteMatch != null || secondMatch != null) {
                    duration =
                            addExact(
                                    parseAndMultiply(dayMatch, SECONDS_PER_DAY),
                                    addExact(
                                            parseAndMultiply(hourMatch, SECONDS_PER_HOUR),
                                            addExact(
                                                    parseAndMultiply(minuteMatch, SECONDS_PER_MINUTE),
                                                    parseAndMultiply(secondMatch, 1))));
                }
            }
        } catch (Exception e){
            return null;
        }
        // formatTime expects milliseconds, so the second count is scaled here.
        duration *= 1000;
        return formatTime(duration);
    }

    /**
     * Formats the timestamp as month-day and appends a weekday name. DAY_OF_WEEK runs from 1 for
     * Sunday to 7 for Saturday, so week_days must start at Sunday and hold at least seven entries.
     */
    public static String getCurrentDate(long timeMiss) {
        String[] dateStringList = AppContext.getInstance().context.getResources().getStringArray(R.array.week_days);
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_MONTH);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();

        date.setTime(timeMiss);
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return formatter.format(timeMiss) + " " + dateStringList[day - 1];
    }

    /**
     * Same as the other overload, but the caller supplies the date pattern placed before the
     * weekday name.
     */
    public static String getCurrentDate(String format, long timeMiss) {
        String[] dateStringList = AppContext.getInstance().context.getResources().getStringArray(R.array.week_days);
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();

        date.setTime(timeMiss);
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return formatter.format(timeMiss) + " " + dateStringList[day - 1];
    }

    /**
     * Zero is taken as no timestamp recorded yet and counts as a new day. The year must be
     * compared first, because the same DAY_OF_YEAR in another year still counts as a new day.
     */
    public static boolean isANewday(long timeMiss) {
        if (timeMiss == 0) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        Date d1 = new Date();
        d1.setTime(timeMiss);
        calendar.setTime(d1);
        int dateYear = calendar.get(Calendar.YEAR);
        int dateDay = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(new Date(System.currentTimeMillis()));
        // This returns true for a different day or a different calendar year, in the default
        // time zone.
        if (calendar.get(Calendar.YEAR) == dateYear) {
            if (calendar.get(Calendar.DAY_OF_YEAR) - dateDay != 0) {
                return true;
            }
        } else {

            return true;
        }

        return false;
    }

    /**
     * Both comparisons are strict: a current time equal to the start or the end returns false, and
     * a start later than the end always returns false.
     */
    public static boolean isCurrentTimeWithinPeriod(long startTime, long endTime) {
        try {
            Date nowTime = new Date();
            Date startTimeD = new Date(startTime);
            Date endTimeD = new Date(endTime);
            if (nowTime.after(startTimeD) && nowTime.before(endTimeD)) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
