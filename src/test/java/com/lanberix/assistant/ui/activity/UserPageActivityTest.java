/*
 * Checks the author page opened for user 2: its first page, the header with name and script count,
 * a load-more that fails and is then retried, a like, the run-mode dialog, and taps on rows made
 * stale by a refresh.
 */
package com.lanberix.assistant.ui.activity;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static com.lanberix.assistant.ScriptTestSupport.loadMore;
import static com.lanberix.assistant.ScriptTestSupport.login;
import static com.lanberix.assistant.ScriptTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.ScriptTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserPageActivityTest {

    @Rule
    public final ScriptTestSupport.Server stand = new ScriptTestSupport.Server();

    @Test
    public void showsTheAuthorsScriptsPagesLikesAndGatesTheRunMode() throws Exception {
        login();
        UserPageActivity page = Robolectric.buildActivity(UserPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserPageActivity.class).putExtra("userId", 2L)).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_script);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // The userId extra of 2L reaches the server as the string 2.
        assertEquals("2", stand.api.calls("/api/script/userPage").get(0).params.get("userId"));
        assertEquals("脚本作者", page.<TextView>findViewById(R.id.tv_name).getText().toString());
        // 16 in the count matches the 10 rows of the first page plus the 6 that load-more adds.
        assertEquals("（16）", page.<TextView>findViewById(R.id.tv_script_num).getText().toString());
        assertTrue(page.findViewById(R.id.action_bar).getHeight() < list.getHeight());

        // a load-more that failed asks for the same page again
        BmRequestClient.getInstance().initRequest("http://127.0.0.1:1/", 4000L);
        loadMore(page.findViewById(R.id.srl));
        idleUntil(() -> page.getPageNum() == 1);
        // With the server's URL back, the next load-more fetches the remaining 6 rows, 16 in all.
        BmRequestClient.getInstance().initRequest(stand.api.url(), 4000L);
        loadMore(page.findViewById(R.id.srl));
        idleUntil(() -> list.getAdapter().getItemCount() == 16);

        row(list, 0, R.id.tv_like).performClick();
        // The like of row 0 is complete once the server's likes hold the entry 1:1.
        idleUntil(() -> stand.api.scripts.likes.contains("1:1"));

        // the last one needs accessibility mode
        SPUtils.setRunType("root");
        // With the run type set to root, the run tap of row 15 shows a dialog and starts no
        // activity.
        row(list, 15, R.id.tv_run).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertEquals(true, ask.isShowing());
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        // a tap on a row while a refresh replaces the list (before its next layout) is dropped
        android.view.View run = row(list, 1, R.id.tv_run);
        android.view.View like = row(list, 1, R.id.tv_like);
        ScriptTestSupport.refresh(page.findViewById(R.id.srl));
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        run.performClick();
        like.performClick();
        // Only the earlier like of row 0 reached the server; the stale like tap sent nothing.
        assertEquals(1, stand.api.calls("/api/script/like").size());
    }
}
