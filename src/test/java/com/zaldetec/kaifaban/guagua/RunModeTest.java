/*
 * Checks the run-mode and permission helpers against Robolectric shadows. It covers
 * scriptInit.checkMode for sandbox, root and accessibility modes, RootUtil's overlay checks, the
 * screen-capture request round trip, and five activities opening with their titles. Each test
 * flips one shadowed setting, such as build tags, accessibility state, app-op mode or activity
 * result, and asserts the helper's answer before and after.
 */
package com.zaldetec.kaifaban.guagua;

import static com.zaldetec.kaifaban.guagua.Panel.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.accessibility.AccessibilityManager;

import com.zaldetec.kaifaban.guagua.activity.CheckRunActivity;
import com.zaldetec.kaifaban.guagua.activity.ReleaseRecordActivity;
import com.zaldetec.kaifaban.guagua.activity.ReleaseScriptActivity;
import com.zaldetec.kaifaban.guagua.activity.ScriptMarketActivity;
import com.zaldetec.kaifaban.guagua.activity.developer_release;
import com.zaldetec.kaifaban.guagua.root.RootUtil;
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil;
import com.zaldetec.kaifaban.guagua.wza.node.nodeSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RunModeTest {

    @Test
    public void runModesNeedRootOrAccessibility() {
        Activity activity = Robolectric.buildActivity(CheckRunActivity.class).setup().get();
        // checkMode also fills Ones.activity, the screen size and the /lewan files path, which the
        // next two asserts check.
        assertTrue(scriptInit.checkMode(activity, "sandbox"));
        assertEquals(activity, Ones.activity);
        assertTrue(Ones.devWidth > 0 && Ones.sdFilePath.endsWith("/lewan"));

        // Root mode follows the build tags: release-keys is refused with a no-ROOT toast, while
        // test-keys is accepted.
        ShadowBuild.setTags("release-keys");
        assertFalse(scriptInit.checkMode(activity, "root"));
        Panel.idle();
        assertEquals("设备没有ROOT,无法使用ROOT模式!", ShadowToast.getTextOfLatestToast());
        ShadowBuild.setTags("test-keys");
        assertTrue(scriptInit.checkMode(activity, "root"));

        AccessibilityManager am = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(am).setEnabled(false);
        // Accessibility mode (wza) needs the accessibility manager enabled; once accepted,
        // nodeSave's server is running, and closeServer stops it.
        assertFalse(scriptInit.checkMode(activity, "wza"));
        shadowOf(am).setEnabled(true);
        assertTrue(scriptInit.checkMode(activity, "wza"));
        assertTrue(nodeSave.serverRunning);
        nodeSave.closeServer();
        assertFalse(nodeSave.serverRunning);
    }

    @Test
    public void overlayPermissionChecks() {
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(RootUtil.checkFloatingWindow(app()));
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(RootUtil.checkFloatingWindow(app()));
        assertTrue(RootUtil.checkShowAppUpper(app()));
        // checkShowAppUpper reads the SYSTEM_ALERT_WINDOW app op for this uid and package, so
        // MODE_IGNORED makes it false even while overlays are allowed.
        AppOpsManager ops = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app().getPackageName(),
                AppOpsManager.MODE_IGNORED);
        assertFalse(RootUtil.checkShowAppUpper(app()));
    }

    @Test
    public void screenCaptureIsAskedWithRequestCode10() {
        Activity activity = Robolectric.buildActivity(CheckRunActivity.class).setup().get();
        assertEquals(0, new guagua().checkScreencapServer());
        // startService asks for screen capture through startActivityForResult with request code
        // 10; activityResult with that code sets the state checkScreencapServer reports.
        ScreenShotUtil.startService(activity, true, 5);
        assertEquals(10, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        ScreenShotUtil.activityResult(activity, 10, Activity.RESULT_CANCELED, null);
        assertEquals(0, new guagua().checkScreencapServer());
        // Only RESULT_OK with an Intent moves the state to 1; the earlier cancel left it at 0.
        ScreenShotUtil.activityResult(activity, 10, Activity.RESULT_OK, new Intent());
        assertEquals(1, new guagua().checkScreencapServer());
    }

    @Test
    public void theFiveRouteScreensOpen() {
        // Classes pair by index with the titles below, so both arrays must keep the same order and
        // length.
        Class<?>[] screens = {CheckRunActivity.class, ReleaseRecordActivity.class, ReleaseScriptActivity.class,
                ScriptMarketActivity.class, developer_release.class};
        String[] titles = {"检查运行", "发布记录", "发布脚本", "脚本市场", "开发者发布"};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<Activity>) screens[i]).setup().get();
            assertEquals(titles[i], a.getTitle().toString());
            assertFalse(a.isFinishing());
        }
    }
}
