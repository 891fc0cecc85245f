/*
 * Base of the developer-library tests. Before each test it starts an ApiServer on port 0, so the
 * system picks a free port, points BmRequestClient at it and saves a token and a phone number in
 * SPUtils. After each test it stops that server. The static helpers start screens, follow the
 * activity a screen started, read the last toast, count list rows, and record an adapter's insert
 * and change notices.
 */
package com.lanberix.developerlibrary.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.SPUtils;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


import apistub.ApiServer;

/** Base of the developer-library tests (income and wishes): the API stand-in, user 1 ("tester") logged in. */
public abstract class DeveloperServer {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        BmRequestClient.getInstance().initRequest(server.url(), 4000L);
        // Screens read the token as the logged-in user; the mobile is the number the unbind screen
        // masks and sends codes to.
        SPUtils.put("token", "tk-tester-seed");
        SPUtils.put("mobile", "13800000001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen that the activity started last. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // With no started activity the intent is null and this throws NullPointerException; a
        // started activity of another class fails with its class name.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return start(type, intent);
    }

    protected static String toast() {
        // Null when no toast has been shown, so tests can wait for it to turn non-null.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static int rows(RecyclerView list) {
        // -1 while no adapter is set lets waits such as rows(list) == 3 keep going instead of
        // throwing.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The changes that a list's adapter signals from now on, as "inserted 20+2" or "changed 20+22". */
    protected static List<String> notices(RecyclerView.Adapter<?> adapter) {
        List<String> seen = new ArrayList<>();
        // The observer only sees notices sent after it is registered, so tests register it after
        // the first data; removals and whole-set changes are not recorded.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                seen.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                seen.add("changed " + start + "+" + count);
            }
        });
        return seen;
    }
}
