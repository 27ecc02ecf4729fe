/*
 * Turns a current and an original price into a two-digit discount percentage string.
 */
package com.welrirel.qingsu.utils;

import java.util.Locale;

public class NumberUtils {

    /**
     * 折扣：现价占原价的百分比，向下取整，补足两位，例如 1990/2800 -> "71"；
     * 不打折或原价无效时为 "100"
     */
    public static String getDiscount(int gross, int original_gross) {
        if (original_gross <= 0 || gross >= original_gross) {
            return "100";
        }
        // Integer division floors and %02d pads, so 50/1000 gives 5, shown as "05".
        return String.format(Locale.US, "%02d", gross * 100 / original_gross);
    }
}
