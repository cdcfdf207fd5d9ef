/*
 * Checks the number, year, form-data and time formatting helpers against fixed examples.
 */
package com.md.fhl.utils;

import static org.junit.Assert.assertEquals;


import com.md.fhl.tools.StringUtil;
import com.md.fhl.tools.TGDZ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TimeZone;

/** The number and date formats that the result popups and lists show, and form data read into pairs. */
@RunWith(RobolectricTestRunner.class)
public class FormatsTest {

    @Test
    public void numbersInChineseNumerals() {
        // The cases cover zero, tens without a leading one (10), a single zero inside a number
        // (105, 1010, 10005) and trailing zeros dropped (2000, 120000).
        String[][] cases = {{"0", "零"}, {"7", "七"}, {"10", "十"}, {"12", "十二"}, {"20", "二十"}, {"31", "三十一"},
                {"105", "一百零五"}, {"110", "一百一十"}, {"1010", "一千零一十"}, {"2000", "二千"}, {"10005", "一万零五"},
                {"120000", "十二万"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], NumberTools.numberToChinese(Integer.parseInt(c[0])));
        }
    }

    @Test
    public void yearsInStemsAndBranches() {
        // Stems repeat every 10 years and branches every 12, so 2026 is two steps past 2024 on
        // each; 1800 checks a year far from both.
        assertEquals("甲辰", TGDZ.getTG(2024) + TGDZ.getDZ(2024));
        assertEquals("丙午", TGDZ.getTG(2026) + TGDZ.getDZ(2026));
        assertEquals("庚申", TGDZ.getTG(1800) + TGDZ.getDZ(1800));
    }

    @Test
    public void formDataSkipsAPairWithoutValueAndReadsTheRest() {
        // a= has an empty value and c has no '=', so only b and d remain, with their values as
        // strings.
        Map<String, Object> params = StringUtil.buildPostStringToMap("a=&b=2&c&d=4");
        assertEquals(2, params.size());
        assertEquals("2", params.get("b"));
        assertEquals("4", params.get("d"));
    }

    @Test
    public void timesAndDates() {
        // getTime takes seconds: 75 becomes 01:15. getMinutes keeps whole minutes: 125 gives 2.
        assertEquals("00:05", Utils.getTime(5));
        assertEquals("01:15", Utils.getTime(75));
        assertEquals("2", Utils.getMinutes("125"));
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            // Utils.sdf is cleared before and after, so a formatter made under another zone is not
            // used here and the one made in GMT+8 does not reach later tests.
            Utils.sdf = null;
            // 1707523200000 ms is midnight UTC, which is 08:00 in GMT+8; an empty pattern gives
            // the full date and time.
            assertEquals("2024-02-10 08:00:00", Utils.formatUTC(1707523200000L, ""));
            assertEquals("02月10日", Utils.formatUTC(1707523200000L, "MM月dd日"));
        } finally {
            TimeZone.setDefault(zone);
            Utils.sdf = null;
        }
    }
}
