/*
 * Plain JUnit tests, without Robolectric, pin the results of NumberUtils, TimeUtil/TimeUtils,
 * DateUtil, StringUtils and BitmapUtil on chosen inputs, including edge values, null and malformed
 * text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The text rules of the helpers: counts, backend time stamps, names, image sampling. */
public class FormatRulesTest {

  @Test
  public void countsFromTenThousandAreShownInWan() {
    // 9999 is the largest count kept as plain digits; 12345 gets one decimal (1.2万), and 200000
    // gets none (20万).
    assertEquals("9999", NumberUtils.formatCount(9999));
    assertEquals("1万", NumberUtils.formatCount(10000));
    assertEquals("1.2万", NumberUtils.formatCount(12345));
    assertEquals("20万", NumberUtils.formatCount(200000));
  }

  @Test
  public void backendTimesOrderAndBadOnesCountAsZero() {
    // TimeUtil.toMillis and TimeUtils.parseTime are expected to agree, so stamps one second apart
    // differ by 1000 ms.
    long earlier = TimeUtil.toMillis("2020-01-02 03:04:05");
    long later = TimeUtils.parseTime("2020-01-02 03:04:06");
    assertEquals(1000L, later - earlier);
    assertEquals(0L, TimeUtils.parseTime(null));
    assertEquals(0L, TimeUtils.parseTime("yesterday"));
    // Round trip: formatting with TimeUtils.PATTERN and parsing back must give the same
    // milliseconds.
    assertEquals(earlier, TimeUtils.parseTime(DateUtil.format(new java.util.Date(earlier), TimeUtils.PATTERN)));
  }

  @Test
  public void groupNamesTakeLettersDigitsAndHanziOnly() {
    assertFalse(StringUtils.isIllegalName("诗社_2024"));
    assertTrue(StringUtils.isIllegalName("a b"));
    assertTrue(StringUtils.isIllegalName("<script>"));
    assertTrue(StringUtils.isEmpty(""));
    // isNotEmpty treats a string of one space as not empty.
    assertTrue(StringUtils.isNotEmpty(" "));
  }

  @Test
  public void sampleSizeKeepsThePictureAtLeastTheAskedSize() {
    // For 4000x3000 asked down to 1000x700, a sample of 4 gives 1000x750, still at least the asked
    // size; 8 would give 500 wide.
    assertEquals(4, BitmapUtil.sampleSize(4000, 3000, 1000, 700));
    assertEquals(1, BitmapUtil.sampleSize(800, 600, 1000, 1000));
    // A zero width is not checked: 2000 halved is 1000, still at least 900, while 4 would give
    // 500.
    assertEquals(2, BitmapUtil.sampleSize(2000, 2000, 0, 900));
    assertEquals(1, BitmapUtil.sampleSize(2000, 2000, 0, 0));
  }
}
