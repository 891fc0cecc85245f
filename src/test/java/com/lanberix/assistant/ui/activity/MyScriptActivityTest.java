/*
 * Checks the screen of the user's recent scripts. With a login, one run record seeded on the
 * server and a game installed, the list shows one row, and its run button starts the script in
 * that installed game.
 */
package com.lanberix.assistant.ui.activity;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static com.lanberix.assistant.ScriptTestSupport.install;
import static com.lanberix.assistant.ScriptTestSupport.login;
import static com.lanberix.assistant.ScriptTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.ScriptTestSupport;
import com.zaldetec.kaifaban.guagua.Ones;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyScriptActivityTest {

    @Rule
    public final ScriptTestSupport.Server stand = new ScriptTestSupport.Server();

    @Test
    public void listsMyRecentScriptsAndRunsOneInTheInstalledGame() throws Exception {
        login();
        // One run record for script 22 in game 3, with type 1 and user 1; the single row below
        // comes from it.
        stand.api.scripts.runRecords.add(Map.of("scriptId", "22", "gameId", "3", "type", "1", "userId", "1"));
        install("com.example.hpjy", "和平精英");
        MyScriptActivity activity = Robolectric.buildActivity(MyScriptActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_script);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // A positive height shows the list is laid out with room for its row, not only filled.
        assertTrue(list.getHeight() > 0);

        row(list, 0, R.id.tv_run).performClick();
        // The run tap is complete when Ones.appName holds the installed game's label; the package
        // name must match too.
        idleUntil(() -> "和平精英".equals(Ones.appName));
        assertEquals("com.example.hpjy", Ones.packageName);
    }
}
