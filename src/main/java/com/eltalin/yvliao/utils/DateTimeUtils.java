/*
 * Formats millisecond timestamps either as yyyy-MM-dd or as a relative Chinese phrase that falls
 * back to that date once 30 days have passed.
 */
package com.eltalin.yvliao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期显示
 */
public class DateTimeUtils {

    /**
     * 时间戳(毫秒)转 年-月-日
     */
    public static String timeStampYear3Date(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeStamp));
    }

    /**
     * 友好时间:刚刚、N分钟前、N小时前、N天前,超过30天显示日期
     */
    public static String getFriendlyTimestamp(long timeStamp) {
        // Example: a diff of 150 minutes is at least an hour but under a day, so integer division
        // gives 2 hours; a future timestamp makes diff negative and counts as just now.
        long diff = System.currentTimeMillis() - timeStamp;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return timeStampYear3Date(timeStamp);
    }
}
