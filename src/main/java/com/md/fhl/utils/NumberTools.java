package com.md.fhl.utils;

/**
 * Numbers written in Chinese numerals, as dates and scores are shown: 12 is 十二, 21 is 二十一,
 * 105 is 一百零五, 10005 is 一万零五.
 */
public class NumberTools {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"千", "百", "十", ""};

    public static String numberToChinese(int number) {
        if (number < 0) {
            return "负" + numberToChinese(-number);
        }
        if (number == 0) {
            return DIGITS[0];
        }
        String result = toChinese(number);
        // 10 to 19 are read 十, 十一 … rather than 一十, 一十一.
        if (result.startsWith("一十")) {
            result = result.substring(1);
        }
        return result;
    }

    private static String toChinese(int number) {
        if (number >= 100000000) {
            return toChinese(number / 100000000) + "亿" + rest(number % 100000000, 10000000);
        }
        if (number >= 10000) {
            return below10000(number / 10000) + "万" + rest(number % 10000, 1000);
        }
        return below10000(number);
    }

    /** What follows a 亿 or 万: nothing for 0, a 零 first when its top digit is 0. */
    private static String rest(int number, int top) {
        if (number == 0) {
            return "";
        }
        return (number < top ? DIGITS[0] : "") + toChinese(number);
    }

    /** 1 to 9999; a run of zeros between digits is read as one 零, trailing zeros not at all. */
    private static String below10000(int n) {
        StringBuilder sb = new StringBuilder();
        int[] d = {n / 1000, n / 100 % 10, n / 10 % 10, n % 10};
        boolean started = false;
        boolean zero = false;
        for (int i = 0; i < 4; i++) {
            if (d[i] == 0) {
                zero = started;
                continue;
            }
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            sb.append(DIGITS[d[i]]).append(UNITS[i]);
            started = true;
        }
        return sb.toString();
    }
}
