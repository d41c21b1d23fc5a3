package com.privebex.base.mobile.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * The saved username's DES: it reads back what it wrote, and "" (nobody logged in) for anything
 * else.
 */
public class DesUtilTest {

    private static final byte[] IV = { 1, 2, 3, 4, 5, 6, 7, 8 };

    @Test
    public void roundTripAndUnreadableInput() throws Exception {
        String stored = DesUtil.encode("elvarix8key", IV, "13800138000");
        assertNotEquals("13800138000", stored);
        assertEquals("13800138000", DesUtil.decodeValue("elvarix8key", IV, stored));

        assertEquals("", DesUtil.decodeValue("otherkey", IV, stored));
        assertEquals("", DesUtil.decodeValue("elvarix8key", IV, "not base64 at all"));
        assertEquals("", DesUtil.decodeValue("elvarix8key", IV, ""));
        assertEquals("", DesUtil.decodeValue("elvarix8key", IV, null));
    }
}
