/*
 * Formats epoch milliseconds in the device's default time zone as a date or a date with minutes,
 * creating a fresh SimpleDateFormat each call so no formatter is shared between threads.
 */
package com.eltalin.yvliao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳(毫秒)转字符串
 */
public class TimeUtils {

    public static String getDateToString(long milSecond) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(milSecond));
    }

    public static String getDateTimeToString(long milSecond) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(milSecond));
    }
}
