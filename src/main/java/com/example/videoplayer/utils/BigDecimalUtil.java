package com.example.videoplayer.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtil {

    /**
     * Rounds half up (四舍五入) to the given number of decimals, as plain text: (15.75, 1) gives "15.8".
     */
    public static String fromat4S5R(double value, int scale) {
        // valueOf goes through Double.toString, so (2.675, 2) gives "2.68", not the "2.67" of the
        // exact binary value.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
