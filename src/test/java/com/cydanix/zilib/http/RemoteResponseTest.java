/*
 * Checks how RemoteResponse reads its string code and its data: which codes count as success or as
 * an auth error, and how list data is treated when missing or when it holds nulls.
 */
package com.cydanix.zilib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteResponseTest {

    @Test
    public void successIsTheAppCode() {
        RemoteResponse<String> response = new RemoteResponse<>();
        response.setCode("00");
        assertTrue(response.isSuccess());
        response.setCode("E10001");
        assertFalse(response.isSuccess());
        response.setCode("10");
        // The test pins code "10" to isAuthError.
        assertTrue(response.isAuthError());
    }

    @Test
    public void emptyDataAndListFiltering() {
        RemoteResponse<List<String>> response = new RemoteResponse<>();
        // Data that was never set is empty data, but the empty list set next is not, so the check
        // is for a missing value rather than for size.
        assertTrue(response.isEmptyData());
        response.setData(Collections.<String>emptyList());
        assertFalse(response.isEmptyData());
        response.setData(Arrays.asList("a", null, "b"));
        // getData leaves out the null element and keeps the others in order.
        assertEquals(Arrays.asList("a", "b"), response.getData());
    }
}
