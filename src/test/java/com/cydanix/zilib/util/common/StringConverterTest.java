/*
 * Pins edge behaviour of StringConverter's nested helpers: relative-time text, time parsing that
 * falls back to zero, short number units, lenient numeric parsing and case-insensitive contains.
 */
package com.cydanix.zilib.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringConverterTest {

    @Test
    public void yearsAgoCountWholeYears() {
        // 3 × 366 = 1098 days is at least three full years however the leap days fall, yet short
        // of four, so the text must be the three-years form.
        long threeYears = System.currentTimeMillis() - 3 * 366 * StringConverter.DATE.ONE_DAY_MILLI_SECONDS;
        assertEquals("3年前", StringConverter.DATE.getPassedTime(StringConverter.DATE.getDateWithYMDHMS(threeYears)));
    }

    @Test
    public void unparseableTimesGiveZero() {
        assertEquals(0, StringConverter.DATE.getMillis("yesterday"));
        assertEquals(0, StringConverter.DATE.getPassedHours("2018-08-31 11:05:05", "later"));
        assertEquals(0, StringConverter.DATE.getPassedSecconds("soon", "2018-08-31 11:05:05"));
        // The first time is written in the year-month-day character format and still parses. It is
        // 3 seconds before the second time.
        assertEquals(3, StringConverter.DATE.getPassedSecconds("2018年08月31日 11:05:02", "2018-08-31 11:05:05"));
    }

    @Test
    public void unitsKeepTheirTwoFractionDigits() {
        // 1,050,000 / 1,000,000 = 1.05, shown with both fraction digits and an M suffix. The
        // billion-scale value takes B in the same way.
        assertEquals("1.05M", StringConverter.DigitalUnit.getSimpleUnit(1_050_000L));
        assertEquals("1.05B", StringConverter.DigitalUnit.getSimpleUnit(1_050_000_000L));
    }

    @Test
    public void nonNumericTextCountsAsZero() {
        assertEquals(0, StringConverter.STR.toDouble("abc"), 0);
        // Text that does not parse is formatted as zero, still with the two decimals asked for.
        assertEquals("0.00", StringConverter.STR.getFormatNumber("abc", 2));
    }

    @Test
    public void containIgnoresCase() {
        assertTrue(StringConverter.Comparator.contain("Rolex Submariner", "sub"));
    }
}
