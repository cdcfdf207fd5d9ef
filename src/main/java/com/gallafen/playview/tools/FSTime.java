/*
 * Formats a millisecond time as a clock string for display.
 */
package com.gallafen.playview.tools;

/**
 * 时间格式化：毫秒转为 mm:ss，满一小时时为 hh:mm:ss。
 */
public class FSTime {

    public static String getFormatTimeStr(int msec) {
        // Negative times count as 0. Example: 75000 gives "01:15", 3723000 gives "01:02:03".
        if (msec < 0) {
            msec = 0;
        }
        // Integer division drops the part below a second, so 1999 ms gives 1 second, "00:01".
        int totalSeconds = msec / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        // The hour field appears only from 3600000 ms upward; below that the minutes stay two
        // digits.
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }
}
