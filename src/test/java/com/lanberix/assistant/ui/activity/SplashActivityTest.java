/*
 * Checks the splash screen's start-up requests against two local API servers. start() waits for
 * the splash to finish and requires that it started LoginService. On success the splash reads the
 * domain key from BASE_URL, then asks the domain it got for the review key; on a failed config
 * read it must still finish.
 */
package com.lanberix.assistant.ui.activity;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.service.LoginService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private ApiServer configServer;
    private ApiServer domainServer;

    @After
    public void stopServers() {
        // Both fields must be set in every test, or this throws NullPointerException.
        configServer.stop();
        domainServer.stop();
    }

    private Activity start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(activity::isFinishing);
        assertEquals(LoginService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
        return activity;
    }

    @Test
    public void fetchesTheDomainAndAsksItForReview() throws Exception {
        configServer = ApiServer.start(0);
        domainServer = ApiServer.start(0);
        configServer.config.put("domain_name_ry", domainServer.url());
        BmConstant.BASE_URL = configServer.url();

        start();

        assertEquals("domain_name_ry", configServer.calls("/api/config/singleKey").get(0).params.get("key"));
        // The config server sees exactly one call; the review key goes only to the domain it
        // returned.
        assertEquals(1, configServer.calls.size());
        assertEquals("review", domainServer.calls("/api/config/singleKey").get(0).params.get("key"));
    }

    @Test
    public void goesOnWhenTheConfigFails() throws Exception {
        configServer = ApiServer.start(0);
        // Aliasing the second field to the same server lets stopServers run without a null; this
        // server is stopped at once so the config request fails.
        domainServer = configServer;
        configServer.stop();
        BmConstant.BASE_URL = configServer.url();

        start();
    }
}
