/*
 * Formats a millisecond timestamp as month-day and 24-hour time in the device's default time zone,
 * with a new formatter built on each call.
 */
package com.pelnelix.ventures.tm_news.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String timeStamp2Date(long timeStamp){
        // Zero is treated as "no time" and yields an empty string instead of the epoch.
        if (timeStamp==0L){
            return "";
        }
        SimpleDateFormat format=new SimpleDateFormat("MM-dd HH:mm");
        return format.format(new Date(timeStamp));
    }
}
