/*
 * Checks that a request sent through BmRequestClient carries the app headers: the stored token as
 * Authorization, fixed Version and Channel values, the Android ID as imei, and an Access-Timestamp
 * in seconds.
 */
package com.drasalia.basecommonlib.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.sun.net.httpserver.Headers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ReqLogInterceptorTest {

    @Test
    public void everyRequestCarriesTheAppHeaders() throws Exception {
        ApiServer server = ApiServer.start(0);
        try {
            SPUtils.put("token", "tk-tester-seed");
            // Robolectric lets the test write ANDROID_ID directly, so the imei header has a known
            // value.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
            BmRequestClient.getInstance().initRequest(server.url(), 4000L).getUserApi().getSingleKeyBean("review").blockingFirst();

            Headers headers = server.calls.get(0).headers;
            assertEquals("tk-tester-seed", headers.getFirst("Authorization"));
            assertEquals("1.0.0", headers.getFirst("Version"));
            assertEquals("official", headers.getFirst("Channel"));
            assertEquals("a1b2c3", headers.getFirst("imei"));
            // The timestamp is in seconds, so it is compared with the current millis divided by
            // 1000 and must be within 60 of it.
            long sent = Long.parseLong(headers.getFirst("Access-Timestamp"));
            assertTrue(Math.abs(System.currentTimeMillis() / 1000 - sent) < 60);
        } finally {
            server.stop();
        }
    }
}
