/*
 * Checks static helpers in VFYUtils: the Luhn check, card expiry rules, rounding, environment
 * names, date-of-birth parts, age, the UTC timestamp and valid-thru formatting. Date-dependent
 * cases are built from the current date so they hold on any day; monthsAhead is also used by
 * HardStopRulesTest.
 */
package com.lorverel.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lorverel.wrapper.R;
import com.lorverel.wrapper.utils.VFYUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class VFYUtilsTest {

    /** The card valid-thru text ("MM/yy", or another pattern) of this month moved by some months. */
    static String monthsAhead(int months, String pattern) {
        Calendar date = Calendar.getInstance();
        // Calendar.add carries into the year, so -1 in January gives December of the year before.
        date.add(Calendar.MONTH, months);
        return new SimpleDateFormat(pattern, Locale.US).format(date.getTime());
    }

    @Test
    public void luhnTestDoublesEverySecondDigitFromTheRight() {
        // From the right, doubling every second digit of 79927398713 (1, 8, 3, 2, 9 become 2, 7,
        // 6, 4, 9 after summing digits) gives a total of 70, a multiple of 10; ending in 0 gives
        // 67 instead.
        assertTrue(VFYUtils.luhnTest("79927398713"));
        assertFalse(VFYUtils.luhnTest("79927398710"));
    }

    @Test
    public void expiryCountsThisMonthAndAtMostTenYearsAhead() {
        // Errors come back as a string resource id turned into text, and a valid date as an empty
        // string.
        String invalid = String.valueOf(R.string.mb_valdiationCard_invalid_date_of_expiry);
        assertEquals("", VFYUtils.isExpiryDateValid(monthsAhead(0, "MM/yy")));
        assertEquals(invalid, VFYUtils.isExpiryDateValid(monthsAhead(-1, "MM/yy")));
        // 120 months, exactly ten years, is still allowed; 132 gives the separate incorrect-years
        // error.
        assertEquals("", VFYUtils.isExpiryDateValid(monthsAhead(120, "MM/yy")));
        assertEquals(String.valueOf(R.string.mb_valdiationCard_incorrect_years), VFYUtils.isExpiryDateValid(monthsAhead(132, "MM/yy")));
        // Month 13 and a four-digit year both fail the MM/yy form with the generic invalid-date
        // error.
        assertEquals(invalid, VFYUtils.isExpiryDateValid("13/" + monthsAhead(12, "yy")));
        assertEquals(invalid, VFYUtils.isExpiryDateValid(monthsAhead(12, "MM/yyyy")));
    }

    @Test
    public void roundHalfUpToThePlaces() {
        // 12.457 to two places gives 12.46; a zero delta requires the exact double.
        assertEquals(12.46, VFYUtils.round(12.457, 2), 0);
        assertThrows(IllegalArgumentException.class, () -> VFYUtils.round(1, -1));
    }

    @Test
    public void envIsTrimmedLowerCasedAndDefaultsToUat() {
        // Input is trimmed and lower-cased before matching; empty and unknown names fall back to
        // uat.
        assertEquals("prod", VFYUtils.checkEnvSupported(" PROD "));
        assertEquals("uat", VFYUtils.checkEnvSupported(""));
        assertEquals("uat", VFYUtils.checkEnvSupported("staging"));
    }

    @Test
    public void dateOfBirthPartsMustBeInRange() {
        // Parts are read as day/month/year; the year must be above 1919, so 1920 passes and 1919
        // fails, and text not in that form gets the caller's fallback message.
        assertEquals("", VFYUtils.shouldDOBThrowError("31/12/1920", "bad"));
        assertEquals("Invalid day(should be 01-31).", VFYUtils.shouldDOBThrowError("32/12/1990", "bad"));
        assertEquals("Invalid month(should be 01-12).", VFYUtils.shouldDOBThrowError("01/13/1990", "bad"));
        assertEquals("Invalid year(should be more than 1919).", VFYUtils.shouldDOBThrowError("01/01/1919", "bad"));
        assertEquals("bad", VFYUtils.shouldDOBThrowError("1990-05-17", "bad"));
    }

    @Test
    public void ageGrowsOnTheBirthdayItself() {
        // Four years back always include one whose leap-ness differs from this year's.
        for (int years = 1; years <= 4; years++) {
            Calendar birthday = Calendar.getInstance();
            birthday.add(Calendar.YEAR, -years);
            // Calendar.MONTH is zero-based and passed as is; on the birthday the age is whole
            // years, and the next day gives one less since that birthday is not yet reached.
            assertEquals(years, VFYUtils.calculateAge(birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH), birthday.get(Calendar.DATE)));
            birthday.add(Calendar.DATE, 1);
            assertEquals(years - 1, VFYUtils.calculateAge(birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH), birthday.get(Calendar.DATE)));
        }
    }

    @Test
    public void currentDateIsWrittenInUtc() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            // A non-UTC default zone shows whether the helper sets UTC itself; the finally block
            // restores the default so other tests are unaffected.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The text is parsed back as UTC and may differ from now by at most one minute.
            assertEquals(System.currentTimeMillis(), utc.parse(VFYUtils.getTheCurrentDate()).getTime(), 60_000);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void validThruBecomesTwoDigitMonthAndYear() {
        // A one-digit month is padded and the year cut to two digits; text that does not parse is
        // returned unchanged.
        assertEquals("03/27", VFYUtils.formatValidThru("3/2027"));
        assertEquals("soon", VFYUtils.formatValidThru("soon"));
    }
}
