/*
 * Holds theme colors as #RRGGBB hex strings, the form android.graphics.Color.parseColor accepts,
 * which is how tab text colors are set elsewhere.
 */
package com.veldetor.lockapp.constants;

public class ColorConstants {
    /**
     * 默认主题颜色——青色
     */
    public static final String CYAN = "#06c3ec";
    /**
     * 默认主题颜色——紫色
     */
    public static final String MAGENTA = "#E400CC";
    /**
     * 默认主题颜色——深绿色
     */
    public static final String DARK_GREEN = "#117234";
    /**
     * 默认主题颜色——棕色
     */
    public static final String BROWN = "#352a26";
    /**
     * 默认主题颜色——金色
     */
    public static final String GOLD = "#FDD867";
    /**
     * 默认主题颜色近乎黑色
     */
    public static final String NEAR_BLACK = "#010A02";
}
