/*
 * Checks that the app picker lists the apps installed on the device and hands the chosen one back.
 * Two apps are installed, the list fills, the second row is picked and confirmed, and the result
 * intent carries that app's package name and label.
 */
package com.lanberix.assistant.ui.activity;

import static com.lanberix.assistant.MainLooper.idleUntil;
import static com.lanberix.assistant.ScriptTestSupport.install;
import static com.lanberix.assistant.ScriptTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListAppsActivityTest {

    @Test
    public void listsTheInstalledAppsAndReturnsTheChosenOne() throws Exception {
        install("com.example.one", "游戏一");
        install("com.example.two", "游戏二");
        ListAppsActivity activity = Robolectric.buildActivity(ListAppsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_app);
        // Waits on the main looper until both installed apps are rows; a click before that would
        // find no row 1.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        ((View) row(list, 1, R.id.tv_game).getParent()).performClick();
        activity.findViewById(R.id.tv_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("com.example.two", result.getStringExtra("packageName"));
        assertEquals("游戏二", result.getStringExtra("name"));
    }
}
