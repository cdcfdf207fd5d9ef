package com.md.fhl.tools;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese lunar date of a Gregorian day, by the system's Chinese calendar: month is 1 to 12.
 */
public class Lunar {
    public int month;

    public Lunar(Calendar c) {
        ChineseCalendar chinese = new ChineseCalendar(c.getTime());
        month = chinese.get(ChineseCalendar.MONTH) + 1;
    }
}
