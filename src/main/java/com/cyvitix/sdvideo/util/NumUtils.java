package com.cyvitix.sdvideo.util;

import java.text.DecimalFormat;

/**
 * Shortens counts for display, for example 12345 gives "12.3k", 123456789 gives "1.2y", and 9999
 * or less is returned unchanged.
 */
public class NumUtils {
    public static String numberFilter(int number){
        // This range overlaps the "w" branch below, and because it is checked first, numbers up to
        // 9999999 always get the "k" form.
        if (number > 9999 && number <= 9999999) {
            //保留一位小数，四舍五入
            float scaled = number / (float) 1000;
            DecimalFormat decimalFormat = new DecimalFormat("##.#");
            return decimalFormat.format(scaled) + "k";
        } else if (number > 999999 && number <= 99999999) {
            return number / (10000) + "w";
        } else if (number > 99999999) {
            float scaled = number / (float) (10000 * 10000);
            DecimalFormat decimalFormat = new DecimalFormat("##.#");
            return decimalFormat.format(scaled) + "y";
        } else {
            return number + "";
        }
    }
}
