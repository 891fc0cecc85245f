package com.drasalia.usercenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;

/** Starts the API stand-in for each test of the user centre and points the app at it. */
public abstract class UserCentreTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        BmRequestClient.getInstance().initRequest(server.url(), 4000L);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The seed's "tester" (id 1) is logged in with its seed token. */
    protected static void loginAsTester() {
        SPUtils.put("token", "tk-tester-seed");
        SPUtils.put("userId", 1);
        SPUtils.put("userName", "tester");
        SPUtils.put("mobile", "13800000001");
        SPUtils.setUserLogin();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The activity the app started last, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startedActivity(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
