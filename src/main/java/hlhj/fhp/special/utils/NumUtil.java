package hlhj.fhp.special.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumUtil {

    /**
     * Rounds half up to the given decimals: formatNum(1.234f, 1) = "1.2".
     */
    public static String formatNum(float num, int scale) {
        return new BigDecimal(Float.toString(num)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
