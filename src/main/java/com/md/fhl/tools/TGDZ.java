/*
 * Builds stem and branch labels for the current year, month and day. The year pair comes from the
 * offset that subtractYear measures from START_YEAR, which maps to index 0 in both TG and DZ. The
 * month stem combines that offset with the month number, the month branch comes from YZ, and the
 * day pair comes from arithmetic on today's Calendar date. getTgdz uses the month from a Lunar
 * built from the same Calendar, while getTgdz2 appends the Gregorian month and day in Chinese
 * numerals.
 */
package com.md.fhl.tools;

import com.md.fhl.utils.NumberTools;

import java.util.Calendar;

// 天干地支
public class TGDZ {
    public static final String TG[] = {"甲", "乙", "丙", "丁", "戊", "己", "庚",
            "辛", "壬", "癸"};
    public static final String DZ[] = {"子", "丑", "寅", "卯", "辰", "巳", "午",
            "未", "申", "酉", "戌", "亥"};
    // 从哪一年开始算起
    public static final int START_YEAR = 1804;
    public static final int SHIJI = 21;

    // 月柱
    public static final String[] YZ = {"寅", "卯", "辰", "巳", "午", "未", "申",
            "酉", "戌", "亥", "子", "丑"};

    public static void main(String[] args) {
        Calendar c = Calendar.getInstance();
        Lunar lunar = new Lunar(c);
        int year = c.get(Calendar.YEAR);
        int month = lunar.month;

        String str = getTG(year) + getDZ(year) + "年"
                + getYG(year, month) + getYZ(month) + "月" + getRG() + getRZ()
                + "日";
    }

    /**
     * 减差值
     *
     * @param year 传入的年
     * @return 减去起始年之后的差值
     */
    public static int subtractYear(int year) {
        // From 1804 on the offset is year - 1804, so 1810 gives 6, which is 庚 and 午. Earlier years
        // count from a base a whole number of 60-year cycles back, so the offset stays positive
        // and % never yields a negative index: 1800 gives 56 (庚, 申), and 1744 gives 60, which acts
        // like 0.
        return year - (year < START_YEAR ? START_YEAR - (((START_YEAR - year) / 60) * 60 + 60) : START_YEAR);
    }

    /**
     * 获取地支
     *
     * @param year 传入的年
     * @return 地支
     */
    public static String getDZ(int year) {
        year = subtractYear(year);
        return DZ[year % 12];
    }

    /**
     * 获取天干 day ri gan
     *
     * @return
     */
    public static String getRG() {
        int y;
        int m;
        int d, g;
        Calendar calendar = Calendar.getInstance();
        d = calendar.get(Calendar.DAY_OF_MONTH);
        m = calendar.get(Calendar.MONTH) + 1;
        y = calendar.get(Calendar.YEAR);

        // 3 * m / 5 is integer division applied left to right, so m 7 gives 4; g % 10 then picks
        // the stem.
        g = 85 + 5 * y + y / 4 + 3 * m / 5 + d - 3;
        return TG[g % 10];
    }

    /**
     * 获取地支 date zhi
     *
     * @return
     */
    public static String getRZ() {
        int y;
        int m;
        int d, z;
        Calendar calendar = Calendar.getInstance();
        d = calendar.get(Calendar.DAY_OF_MONTH);
        m = calendar.get(Calendar.MONTH) + 1;
        y = calendar.get(Calendar.YEAR);
        if (m % 2 == 0) {
            z = 15 * 11 + 5 * y + y / 4 + 3 * m / 5 + d + 7;
        } else {
            z = 15 * 11 + 5 * y + y / 4 + 3 * m / 5 + d + 1;
        }

        // 修正
        z += 6;
        return DZ[z % 12];
    }

    /**
     * 获取天干 gan
     *
     * @param year
     * @return
     */
    public static String getTG(int year) {
        year = subtractYear(year);
        return TG[year % 10];
    }

    public static String getTgdz() {
        Calendar c = Calendar.getInstance();
        // The year pair uses the Gregorian year, the month comes from lunar.month, and the day
        // parts read the current date again.
        Lunar lunar = new Lunar(c);

        int year = c.get(Calendar.YEAR);
        int month = lunar.month;

        String tgdz = getTG(year) + getDZ(year) + "年"
                + getYG(year, month) + getYZ(month) + "月" + getRG() + getRZ()
                + "日";
        return tgdz;
    }

    public static String getTgdz2() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        String tgdz = getTG(year) + getDZ(year) + "年"
                + NumberTools.numberToChinese(month) + "月"
                + NumberTools.numberToChinese(day) + "日";
        return tgdz;
    }

    /**
     * 获取月柱
     *
     * @param month
     * @return
     */
    public static String getYZ(int month) {
        // Months above 12 wrap, so 13 maps like 1; month 1 gives 寅 and month 12 gives 丑.
        if (month > 12) {
            month = month % 12;
        }
        return YZ[month - 1];
    }

    public static String getYG(int year, int month) {

        // Example: offset 6 with month 1 gives (6 + 1) * 2 + 1 = 15, which folds to 5 and selects
        // TG[4], 戊.
        year = subtractYear(year);
        int result = year % 10;
        result += 1;
        result *= 2;
        result += month;
        // 折回到1-10之间
        while (result > 10) {
            result -= 10;
        }
        return TG[result - 1];
    }
}
