/*
 * Tests a login service created under Robolectric against an ApiServer, counting
 * LoginCompleteEvent posts through EventBus. Credentials come from SPUtils or from a
 * ry_user.config file in app files holding name:password. A stored token alone is refreshed
 * without calling the login endpoint. A wrong password leaves isLogin false, is retried after a
 * delay and never posts the event.
 */
package com.drasalia.basecommonlib.service;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.drasalia.basecommonlib.event.LoginCompleteEvent;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {

    private ApiServer server;
    /**
     * Counts LoginCompleteEvent deliveries. Login finishes asynchronously, so tests poll this
     * count with idleUntil instead of reading it once.
     */
    private int completed;

    @Subscribe
    public void onLoginComplete(LoginCompleteEvent event) {
        completed++;
    }

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        BmRequestClient.getInstance().initRequest(server.url(), 4000L);
        // The default bus is shared, so tearDown must unregister this instance; otherwise later
        // tests keep delivering to an old subscriber.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private SharedPreferences prefs() {
        // Reads the bm_user preferences directly, so a test can tell an absent isLogin key from
        // one stored as false.
        return RuntimeEnvironment.getApplication().getSharedPreferences("bm_user", Context.MODE_PRIVATE);
    }

    private void startService() {
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(LoginService.class).create().startCommand(0, 1);
    }

    @Test
    public void logsInWithTheStoredAccount() throws Exception {
        SPUtils.put("userName", "tester");
        SPUtils.put("password", "123456");

        startService();
        idleUntil(() -> completed == 1);

        assertTrue(prefs().getBoolean("isLogin", false));
        assertEquals(1, (int) server.tokens.get(SPUtils.getToken()));
        assertEquals("13800000001", SPUtils.getPhone());
        assertEquals("tester", server.calls("/api/user/login").get(0).params.get("accountNumber"));
    }

    @Test
    public void accountFileInTheAppsOwnStorageLogsIn() throws Exception {
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ry_user.config").toPath(),
                "tester:123456".getBytes(StandardCharsets.UTF_8));

        startService();
        idleUntil(() -> completed == 1);

        assertEquals("tester", server.calls("/api/user/login").get(0).params.get("accountNumber"));
    }

    @Test
    public void wrongPasswordIsRetriedAndNeverSaved() throws Exception {
        SPUtils.put("userName", "tester");
        SPUtils.put("password", "wrong");

        startService();
        // The wait is for the key to exist, not for its value. This marks the end of the first
        // failed attempt, and by then exactly one login call has reached the server.
        idleUntil(() -> prefs().contains("isLogin"));
        assertEquals(1, server.calls("/api/user/login").size());
        // Moves the main looper clock forward two seconds so the delayed retry can run and make
        // the second login call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        idleUntil(() -> server.calls("/api/user/login").size() == 2);

        assertFalse(prefs().getBoolean("isLogin", true));
        assertEquals("", SPUtils.getToken());
        assertEquals(0, completed);
    }

    @Test
    public void storedTokenAloneIsRefreshed() throws Exception {
        SPUtils.put("token", "tk-tester-seed");

        startService();
        idleUntil(() -> completed == 1);

        assertNotEquals("tk-tester-seed", SPUtils.getToken());
        assertEquals(1, (int) server.tokens.get(SPUtils.getToken()));
        assertTrue(server.calls("/api/user/login").isEmpty());
    }
}
