/*
 * Checks how loadingScript starts a script project and then its game as floating windows under
 * Robolectric. Each test seeds a project through Panel and calls scriptLoading before gameLoading.
 * It then reads the result from the static FloatingShow windows, the shadow window manager's view
 * list and the latest toast. Panel.tearDown runs after every test and nulls the static windows, so
 * no test sees another's panel. The last test counts plugin runs recorded in guagua.ranEvents,
 * polling them on a worker thread while the main looper keeps running.
 */
package com.zaldetec.kaifaban.guagua;

import static com.zaldetec.kaifaban.guagua.Panel.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.zaldetec.kaifaban.guagua.activity.home.loadingScript;
import com.zaldetec.kaifaban.guagua.confing.confingInterface2;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadingScriptTest {

    @After
    public void tearDown() throws Exception {
        Panel.tearDown();
    }

    /**
     * Views currently added to the shadow window manager; a window counts as shown only while it
     * is in this list.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(FloatingShow.getWindowManager(app()))).getViews();
    }

    /**
     * Idles first so posted title changes are applied, then reads the panel's first child as a
     * TextView; after scriptLoading it holds the script title, after gameLoading the game name.
     */
    private String panelName() {
        Panel.idle();
        return ((TextView) FloatingShow.bigWindow.getChildAt(0)).getText().toString();
    }

    @Test
    public void startsAScriptThenItsGameOnlyWhenLoggedIn() {
        Panel.setUp(Panel.LAYOUT);
        SPUtils.setIsLogin(false);
        // Logged out, both entry points return false and only post a toast, which the idle() below
        // lets appear.
        assertFalse(loadingScript.gameLoading(true, "应用", "游戏一", "com.example.game"));
        assertFalse(loadingScript.scriptLoading(null, "游戏一", 7, Panel.URL, "s1", "演示脚本",
                0, 0, 0, 0, 0, "", "作者", "", 0, null));
        Panel.idle();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        assertNull(FloatingShow.bigWindow);

        SPUtils.setIsLogin(true);
        assertTrue(loadingScript.scriptLoading(null, "游戏一", 7, Panel.URL, "s1", "演示脚本",
                0, 0, 0, 0, 0, "", "作者", "", 0, null));
        assertTrue(windows().contains(FloatingShow.bigWindow));
        // These fields follow the URL path .../admin1/demo.zip, with admin1 as admin name and demo
        // as script name, while s1 is the id passed in.
        assertEquals("demo", FloatingShow.bigWindow.interface1.mScriptName);
        assertEquals("admin1", FloatingShow.bigWindow.interface1.mAdminName);
        assertEquals("s1", FloatingShow.bigWindow.interface1.mScriptID);
        assertEquals("演示脚本", panelName());

        assertTrue(loadingScript.gameLoading(false, "应用", "游戏一", "com.example.game"));
        assertEquals("游戏一", panelName());
        // without opening the app both windows are hidden: the panel is off the screen, the button 1x1
        assertTrue(windows().contains(FloatingShow.smallWindow));
        assertFalse(windows().contains(FloatingShow.bigWindow));
        assertEquals(1, FloatingShow.smallWindowParams.width);
        assertEquals("demo", guagua.selScriptName);
    }

    @Test
    public void refusesABadUrlAndAMissingOverlayPermission() {
        Panel.setUp(Panel.LAYOUT);
        // A URL that is just "demo" is rejected, and the toast quotes the URL after a line break.
        loadingScript.scriptLoading(null, "游戏", 7, "demo", "s1", "", 0, 0, 0, 0, 0, "", "", "", 0, null);
        Panel.idle();
        assertEquals("脚本url格式错误!\ndemo", ShadowToast.getTextOfLatestToast());

        // With overlays refused and the window type set to TYPE_PHONE, scriptLoading still returns
        // true but posts a missing-permission toast and creates no panel.
        ShadowSettings.setCanDrawOverlays(false);
        Ones.floatingType = WindowManager.LayoutParams.TYPE_PHONE;
        assertTrue(loadingScript.scriptLoading(null, "游戏", 7, Panel.URL, "s1", "", 0, 0, 0, 0, 0, "", "", "", 0, null));
        Panel.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("没有悬浮窗权限"));
        assertNull(FloatingShow.bigWindow);
    }

    @Test
    public void aPanelThatFailsIsNotKeptAndTheTwoWindowModeCleansUp() {
        Panel.setUp(Panel.LAYOUT);
        Ones.MainfloatingShowType = 1;
        confingInterface2.mWin = null;
        // project "none" has no layout yet: in portrait the panel's width can't be worked out
        String none = "http://scripts.example/s/admin1/none.zip";
        assertTrue(loadingScript.scriptLoading(null, "游戏一", 7, none, "s1", "", 0, 0, 0, 0, 0, "", "", "", 0, null));
        // scriptLoading returned true although the panel could not be built, and bigWindow stays
        // null rather than holding the failed panel.
        assertNull(FloatingShow.bigWindow);
        // gameLoading then returns false and posts the init-failed toast, yet the small button
        // exists, since it is clicked below.
        assertFalse(loadingScript.gameLoading(true, "应用", "游戏一", ""));
        Panel.idle();
        assertEquals("悬浮窗初始化失败，请重试", ShadowToast.getTextOfLatestToast());

        // Writing the missing layout is what lets the next click on the small button build the
        // panel.
        MyFileHoop.writeFile(Ones.sdFilePath + "/工程文件/none/界面/1.主窗口.pz", Panel.LAYOUT, false);
        FloatingShow.smallWindow.performClick();
        assertTrue(windows().contains(FloatingShow.bigWindow));
        // In this window mode an extra outside window is added next to the panel, and
        // removeBigWindow removes it as well.
        View guide = FloatingShow.floatingOutsideWindow[0];
        assertTrue(windows().contains(guide));
        FloatingShow.removeBigWindow(app());
        assertFalse(windows().contains(guide));
    }

    @Test
    public void theSmallWindowMovesToTheScreenCentre() {
        Panel.open(Panel.LAYOUT);
        WindowManager wm = FloatingShow.getWindowManager(app());
        int w = wm.getDefaultDisplay().getWidth(), h = wm.getDefaultDisplay().getHeight();
        // The display size goes into Ones so the centring uses the same numbers the asserts use.
        Ones.devWidth = w;
        Ones.devHeight = h;
        // -1,-1 asks for the centre: x = (w - width) / 2 in integer division, so a 480-wide screen
        // and a 1-pixel button give 239.
        FloatingShow.moveSmallWindow(-1, -1);
        assertEquals((w - FloatingShow.smallWindowParams.width) / 2, FloatingShow.smallWindowParams.x);
        assertEquals((h - FloatingShow.smallWindowParams.height) / 2, FloatingShow.smallWindowParams.y);
    }

    @Test
    public void everyOpeningOfThePanelAndTheExtraWindowRunsItsLoadEventOnce() throws Exception {
        // Only the window record contains "_高:240┊", so the load event p_load.lua is attached to
        // the panel itself and to no control.
        String layout = Panel.LAYOUT.replace("_高:240┊", "_高:240┊_加载事件:p_load.lua┊");
        Panel.open(layout);
        awaitLoads(1);
        // each opening waits for its load run, as the panel is not reopened while it loads
        for (int i = 2; i <= 40; i++) {
            // Each cycle removes and recreates the panel, and the count must grow by exactly one
            // per creation.
            FloatingShow.removeBigWindow(app());
            FloatingShow.createBigWindow(app());
            awaitLoads(i);
        }
        // The extra window adds the 41st load run.
        FloatingShow.createNewWindow("");
        awaitLoads(41);
        // The pause gives any late duplicate run time to show up before the final count.
        Thread.sleep(200);
        assertEquals(41, loads());
    }

    /**
     * Waiting inside Panel.engine keeps the main looper idling, so UI work a load run posts can
     * finish while the count is polled.
     */
    private static void awaitLoads(int count) throws Exception {
        Panel.engine(() -> {
            while (loads() < count) Thread.sleep(1);
            return null;
        });
    }

    /**
     * The engine thread adds to ranEvents, so reads lock the list; only runs of the project's
     * 插件/p_load.lua are counted.
     */
    private static long loads() {
        synchronized (guagua.ranEvents) {
            return guagua.ranEvents.stream().filter(run -> run[0].endsWith("/插件/p_load.lua")).count();
        }
    }
}
