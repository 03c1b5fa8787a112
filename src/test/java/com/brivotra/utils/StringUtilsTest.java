/*
 * Checks StringUtils.JSONOK_Code: a server answer counts as success only with code 0, as a number
 * or as the text "0". It counts as failure with code -1, with no code, or when the answer is null.
 */
package com.brivotra.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A server answer succeeds only with code 0, as number or text. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void successCodeOfAServerAnswer() throws Exception {
        assertTrue(StringUtils.JSONOK_Code(new JSONObject("{\"code\":0}")));
        assertTrue(StringUtils.JSONOK_Code(new JSONObject("{\"code\":\"0\"}")));
        assertFalse(StringUtils.JSONOK_Code(new JSONObject("{\"code\":-1}")));
        assertFalse(StringUtils.JSONOK_Code(new JSONObject("{\"errmsg\":\"x\"}")));
        // A null answer gives false instead of throwing.
        assertFalse(StringUtils.JSONOK_Code(null));
    }
}
