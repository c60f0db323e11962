/*
 * Turns server times given as unix seconds into display strings and runs a date-then-time picker
 * that reports the moment chosen. All three formatters go through one private helper using the
 * China locale; the picker opens its time dialog only after a date is set, and both dialogs start
 * at the current moment.
 */
package com.dalrilia.song.tools;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * year, month and day arrive as text too, with month counted from 1.
     */
    public interface OnTimeListener {
        /** time is the chosen moment in unix seconds. */
        void result(String year, String month, String day, String time);
    }

    private static String format(String unixSeconds, String pattern) {
        if (StringUtils.isEmptyNull(unixSeconds)) {
            // Empty, blank or "null" input gives "" rather than a parse error.
            return "";
        }
        // Seconds times 1000 gives the milliseconds Date takes, e.g. "1488328200" becomes
        // 1488328200000.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(unixSeconds) * 1000));
    }

    /** 2017-03-01 08:30 */
    public static String toDate(String unixSeconds) {
        return format(unixSeconds, "yyyy-MM-dd HH:mm");
    }

    /** 03月01日 08:30 */
    public static String commonTime(String unixSeconds) {
        return format(unixSeconds, "MM月dd日 HH:mm");
    }

    /** 2017-03-01 */
    public static String time2(String unixSeconds) {
        return format(unixSeconds, "yyyy-MM-dd");
    }

    /** Asks for a day, then a time of day, and hands back the moment chosen. */
    public static void onLinkagePicker(final Activity activity, final OnTimeListener listener) {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // Seconds are set to zero, and the leftover milliseconds vanish in the
                        // division by 1000 below.
                        Calendar chosen = Calendar.getInstance();
                        chosen.set(year, month, day, hour, minute, 0);
                        // Calendar months run from 0, so a picked March arrives as 2 and is
                        // reported as "3".
                        listener.result(String.valueOf(year), String.valueOf(month + 1), String.valueOf(day),
                                String.valueOf(chosen.getTimeInMillis() / 1000));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
