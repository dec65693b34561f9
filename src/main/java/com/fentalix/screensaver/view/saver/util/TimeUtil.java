/*
 * Time helpers: static functions build a duration in milliseconds and format the gap between now
 * and a "yy/MM/dd HH:mm:ss" date as days, hours, minutes and seconds. An instance method reads the
 * stored screen use time. The singleton keeps only the application context, which getScreenUseTime
 * needs.
 */
package com.fentalix.screensaver.view.saver.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.screensaver.controler.content.UsageKeyHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtil {

    private static TimeUtil instance;

    private Context appContext;

    private TimeUtil(Context context) {

        this.appContext = context.getApplicationContext();
    }

    /**
     * 获取实例
     *
     * @param context context
     * @return 时间单位转化工具
     */
    public static TimeUtil getInstance(Context context) {
        if (instance == null) {
            instance = new TimeUtil(context);
        }
        return instance;
    }

    /**
     * 求出时间长度的毫秒数
     *
     * @param millis  毫秒
     * @param days    天
     * @param hours   小时
     * @param minutes 分钟
     * @return 总毫秒数
     */
    public final static long toMillis(long millis, long days, long hours,
                                      long minutes) {

        // For example, toMillis(500, 1, 2, 3) gives 86400000 + 500 + 7200000 + 180000 = 93780500.
        // The 1000L factors keep the math in long.
        return 1000L * 60 * 60 * 24 * days + millis + 1000L * 60 * 60 * hours
                + 1000L * 60 * minutes;
    }

    /**
     * 根据毫秒数将时间转化为：days天hours时minutes分seconds秒
     *
     * @param millis 毫秒数长度
     * @return String
     */
    private static String formatDuration(long millis) {

        // Each unit is taken off in turn. 90061000 ms gives 1 day, the 3661000 left gives 1 hour,
        // then 61000 gives 1 minute and 1000 gives 1 second, so the result is "1天1时1分1秒". millis
        // is a long, so each division is already whole before floor.
        int days = (int) Math.floor(millis / (24 * 60 * 60 * 1000));

        long temp = (long) days * 24 * 60 * 60 * 1000;
        int hours = (int) Math.floor((millis - temp) / (60 * 60 * 1000));

        temp += (long) hours * 60 * 60 * 1000;
        int minutes = (int) Math.floor((millis - temp) / (60 * 1000));

        temp += (long) minutes * 60 * 1000;
        int seconds = (int) Math.floor((millis - temp) / 1000);

        return String.valueOf(days) + "天" + hours + "时" + minutes + "分"
                + seconds + "秒";
    }

    /**
     * 获取某一个时间跟当前时间的差值
     *
     * @param dateString 日期
     * @return String
     * @throws ParseException 抛出的异常
     */
    public static String getRemainingTime(String dateString)
            throws ParseException {
        // The date is parsed in the device's default time zone, and a string that doesn't match
        // the pattern throws ParseException.
        DateFormat df = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
        Date date = df.parse(dateString);

        Calendar endTime = Calendar.getInstance();
        endTime.setTime(date);

        // 获取当前时间
        Date date1 = new Date(System.currentTimeMillis());
        Calendar serverTime = Calendar.getInstance();
        serverTime.setTime(date1);

        // A date at or before now yields the all-zero text instead of a negative duration.
        if (endTime.getTimeInMillis() <= serverTime.getTimeInMillis()) {
            return "0天0时0分0秒";
        }

        return formatDuration(endTime.getTimeInMillis()
                - serverTime.getTimeInMillis());
    }

    /**
     * 获取当前时间和给定时间的差
     *
     * @param dateString 日期
     * @return String
     * @throws ParseException 异常
     */
    public static String getElapsedTime(String dateString) throws ParseException {
        DateFormat df = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
        Date date = df.parse(dateString);

        Calendar startTime = Calendar.getInstance();
        startTime.setTime(date);

        // 获取当前时间
        Date date1 = new Date(System.currentTimeMillis());
        Calendar serverTime = Calendar.getInstance();
        serverTime.setTime(date1);

        // A start time at or after now yields the all-zero text.
        if (startTime.getTimeInMillis() >= serverTime.getTimeInMillis()) {
            return "0天0时0分0秒";
        }

        return formatDuration(serverTime.getTimeInMillis()
                - startTime.getTimeInMillis());
    }

    /**
     * 获取使用时间
     */
    public final long getScreenUseTime() {

        UsageKeyHelper keyHelper = UsageKeyHelper.getInstance(appContext);
        // The value is stored per usage key in the multi-process "ScreenUseTime" preferences and
        // reads 0 when nothing is stored.
        String usageKey = keyHelper.getUsageKey();
        SharedPreferences preferences = appContext.getSharedPreferences(
                "ScreenUseTime", Context.MODE_MULTI_PROCESS);
        return preferences.getLong(usageKey, 0);
    }
}
