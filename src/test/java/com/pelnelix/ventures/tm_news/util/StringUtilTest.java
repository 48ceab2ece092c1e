/*
 * Checks StringUtil's time text. Epoch-second timestamps from the last few days read as relative
 * minutes, hours or days, and an old one reads as a "yyyy-MM-dd HH:mm" date. Durations in seconds
 * read as clock text.
 */
package com.pelnelix.ventures.tm_news.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void timesReadRelativeForAWeekThenAsDatesAndDurationsAsClock() {
        // Epoch seconds as an int, the unit the methods take.
        int now = (int) (System.currentTimeMillis() / 1000);
        // 30 s ago gives "1分钟前", so under a minute still reads as one minute. 150 s gives "2分钟前",
        // so minutes are cut, not rounded. 2 h 5 s gives "2小时前", and 3 days 5 s gives "3天前".
        assertEquals(Arrays.asList("1分钟前", "2分钟前", "2小时前", "3天前"), Arrays.asList(StringUtil.getTimeStr(now - 30),
                StringUtil.getTimeStr(now - 150), StringUtil.getTimeStr(now - 2 * 3600 - 5), StringUtil.getTimeStr(now - 3 * 86400 - 5)));
        // The expected date is built with the default zone and locale, so the check holds wherever
        // the test runs.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1600000000L * 1000));
        assertEquals(date, StringUtil.getTimeStr(1600000000));
        assertEquals(date, StringUtil.getTimeFormat(1600000000));
        // 45 s gives "00:45" with padded minutes. 125 s gives "2:05" with the minutes unpadded.
        // 3725 s, which is 1 h 2 min 5 s, gives "1:02:05".
        assertEquals(Arrays.asList("00:45", "2:05", "1:02:05"),
                Arrays.asList(StringUtil.getFormatTime(45), StringUtil.getFormatTime(125), StringUtil.getFormatTime(3725)));
    }
}
