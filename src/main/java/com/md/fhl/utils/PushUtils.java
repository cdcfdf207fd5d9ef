/*
 * Holds two process-wide mutable static values, starting as false and 0.
 */
package com.md.fhl.utils;

public class PushUtils {

    public static boolean isRtcCall = false;
    public static int type = 0;
}
