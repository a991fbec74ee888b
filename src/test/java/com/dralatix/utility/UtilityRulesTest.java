package com.dralatix.utility;

import android.content.Context;

import com.dralatix.core.QPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.dralatix.utility.DateTimeExtensions.*;
import static org.junit.Assert.*;

/** Date parsing/formatting and the preference file chosen by context. */
@RunWith(RobolectricTestRunner.class)
public class UtilityRulesTest {

    @Test
    public void datesParseAndKeepEmptyInput() {
        String d = "2015-05-04", p = "H:mm:ss";
        assertEquals(0, convertToUnixTimestamp(null, d, p));
        assertEquals(0, convertToUnixTimestamp("noon", d, p));
        assertEquals(0, convertToUnixTimestamp("10:00:00", "garbage", p));
        assertEquals(3600, convertToUnixTimestamp("10:00:00", d, p) - convertToUnixTimestamp("9:00:00", d, p));
        assertEquals("", formatDateString("", "MMM d, yyyy"));
        assertEquals("May 4, 2015", formatDateString(d, "MMM d, yyyy"));
        assertEquals("May 4, 2015 13:05", formatDateString(d + " 13:05:00", "MMM d, yyyy HH:mm"));
    }

    @Test
    public void preferenceFileFollowsAppId() {
        Context c = RuntimeEnvironment.getApplication();
        QPSharedPreferenceUtilityCore u = new QPSharedPreferenceUtilityCore(c);
        u.putStringSharedPreferences(null, "k", "wide");
        u.putBooleanSharedPreferences(new QPContext(null), "b", true);
        u.putStringSharedPreferences(new QPContext("4242"), "k", "app");
        assertEquals("wide", c.getSharedPreferences("qp_preferences", 0).getString("k", null));
        assertTrue(c.getSharedPreferences("qp_preferences", 0).getBoolean("b", false));
        assertEquals("app", c.getSharedPreferences("qp_preferences_4242", 0).getString("k", null));
        assertEquals("d", u.getStringSharedPreferences(new QPContext("77"), "k", "d"));
        assertFalse(u.getBooleanSharedPreferences(new QPContext("4242"), "b", false));
    }
}
