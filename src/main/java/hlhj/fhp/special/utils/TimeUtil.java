/*
 * Turns a Unix time in seconds into a two-digit month and day in the default time zone.
 */
package hlhj.fhp.special.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * @param timeStamp seconds
     * @return MM-dd
     */
    public static String timeStampToMD(long timeStamp) {
        // Date takes milliseconds, so 1,700,000,000 s becomes 1,700,000,000,000 ms, done in long
        // arithmetic.
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(timeStamp * 1000));
    }
}
