/*
 * Checks that conference numbers are grouped 3-3-4 with dashes and that validation asks for
 * exactly ten digits.
 */
package com.zenrimex.cyvabex.conf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfNumberFormatUtilsTest {

    @Test
    public void formatGroupsDigitsThreeThreeFourAndDropsTrailingDash() {
        assertEquals("123-456-7890", ConfNumberFormatUtils.format("1234567890"));
        assertEquals("123-456-7890", ConfNumberFormatUtils.format("123-456-7890"));
        // A trailing dash with nothing after it is dropped, so "123-" comes back as "123".
        assertEquals("123", ConfNumberFormatUtils.format("123-"));
        assertEquals("", ConfNumberFormatUtils.format(null));
    }

    @Test
    public void validNumberNeedsTenDigitsWithoutDashes() {
        assertTrue(ConfNumberFormatUtils.isValidConfNumber("123-456-7890"));
        // Nine digits are rejected even with the dashes in place.
        assertFalse(ConfNumberFormatUtils.isValidConfNumber("123-456-789"));
        assertFalse(ConfNumberFormatUtils.isValidConfNumber(null));
    }
}
