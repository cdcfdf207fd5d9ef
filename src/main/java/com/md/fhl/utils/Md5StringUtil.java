package com.md.fhl.utils;

/**
 * String checks of form input.
 */
public class Md5StringUtil {

    /**
     * True for null, an empty string, only blanks, or the text "null".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }
}
