/*
 * Shared fixture for the Robolectric tests: a layout text in the panel file format, a setup that
 * logs in, allows overlays and writes that layout as the demo project's main window, and a runner
 * for script calls. A test calls setUp or open first and drives the floating windows. It then
 * relies on tearDown to null the static windows and settings that FloatingShow, loadScript and
 * Ones keep between tests. engine and idle are needed because UI changes are posted to the main
 * looper, which the tests must run explicitly.
 */
package com.zaldetec.kaifaban.guagua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.zaldetec.kaifaban.guagua.UI.myUIParam;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.activity.home.loadingScript;
import com.zaldetec.kaifaban.guagua.floating.FloatingInterface;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.floating.FloatingScreenTitle;
import com.zaldetec.kaifaban.guagua.floating.PopupImage.popupImage;
import com.zaldetec.kaifaban.guagua.init.loadScript;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** Test helper: a script project with its main-window layout, and the engine's worker thread. */
final class Panel {
    /**
     * The path ends in admin1/demo.zip; the tests expect admin1 as admin name and demo as the
     * project whose files setUp writes.
     */
    static final String URL = "http://scripts.example/s/admin1/demo.zip";
    /**
     * Window record body of name:value fields, each ended by ┊, 240 by 240 units with a white
     * background. LAYOUT joins records with CRLF, each ending in @, and its trailing empty string
     * leaves a final line break; the number after _路径 is the id that findViewById and the script
     * calls use.
     */
    private static final String W = "_ID类型:_窗体┊_起点X:0┊_起点Y:0┊_宽:240┊_高:240┊_背景色:RGB(255,255,255)┊";

    /** Window, the four header images, then one control of each kind; ids from 3005. */
    static final String LAYOUT = String.join("\r\n",
            "_路径:_窗体┊" + W + "@",
            img(3000, 212, "min0"), img(3001, 6, "run0"), img(3002, 53, "pause0"), img(3003, 100, "stop0"),
            "_路径:3005┊_ID类型:_按钮┊_起点X:10┊_起点Y:40┊_宽:60┊_高:20┊_内容:开始┊_左键单击事件:开始.lua┊@",
            "_路径:3006┊_ID类型:_编辑框┊_起点X:80┊_起点Y:40┊_宽:80┊_高:20┊_内容:abc┊_内容改变事件:改变.lua┊_获得焦点事件:焦点.lua┊@",
            "_路径:3007┊_ID类型:_标签┊_起点X:10┊_起点Y:70┊_宽:60┊_高:16┊_内容:说明┊_字体色:RGB(255,0,0)┊_字体大小:14┊@",
            "_路径:3008┊_ID类型:_复选框┊_起点X:80┊_起点Y:70┊_宽:60┊_高:16┊_内容:自动┊_目前选择项:1┊@",
            "_路径:3009┊_ID类型:_单选框┊_起点X:10┊_起点Y:90┊_宽:50┊_高:16┊_内容:A┊_分组:1┊_目前选择项:1┊@",
            "_路径:3010┊_ID类型:_单选框┊_起点X:70┊_起点Y:90┊_宽:50┊_高:16┊_内容:B┊_分组:1┊_目前选择项:0┊@",
            "_路径:3011┊_ID类型:_列表框┊_起点X:10┊_起点Y:110┊_宽:100┊_高:60┊_总个数:3┊_第1行:一┊_第2行:二┊_第3行:三┊_目前选择项:0┊_选择改变事件:选择.lua┊@",
            "_路径:3012┊_ID类型:_下拉框┊_起点X:120┊_起点Y:110┊_宽:80┊_高:20┊_总个数:2┊_第1行:低┊_第2行:高┊_目前选择项:1┊@",
            "_路径:3013┊_ID类型:_组框┊_起点X:5┊_起点Y:175┊_宽:230┊_高:40┊_内容:设置┊@",
            "_路径:3014┊_ID类型:_TAB容器┊_起点X:5┊_起点Y:220┊_宽:230┊_高:100┊_总个数:2┊_第1容器:页一┊_第2容器:页二┊_目前选择项:0┊@",
            "_路径:3015┊_ID类型:_标签┊_起点X:10┊_起点Y:250┊_宽:80┊_高:16┊_内容:页二内容┊_父窗体:3014┊_所属容器分组:1┊@",
            "");

    /**
     * Header image record at y 6, 41 by 21 units, with res/<name>.png as background; img(3000,
     * 212, "min0") places image 3000 at x 212.
     */
    private static String img(int id, int x, String name) {
        return "_路径:" + id + "┊_ID类型:_图像┊_起点X:" + x + "┊_起点Y:6┊_宽:41┊_高:21┊_背景色:res/" + name + ".png┊@";
    }

    private Panel() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logged in, overlays allowed, projects under a temporary folder; the demo project holds layout. */
    static String setUp(String layout) {
        ShadowSettings.setCanDrawOverlays(true);
        SPUtils.setUserLogin();
        Ones.context = app();
        // Project files go under the app's external files dir plus /lewan, used as both sdFilePath
        // and scriptRootPath; RunModeTest also expects sdFilePath to end in /lewan.
        String root = app().getExternalFilesDir(null).getAbsolutePath() + "/lewan";
        Ones.sdFilePath = root;
        Ones.scriptRootPath = root;
        // The project folder matches URL's last path segment, demo; another project name such as
        // none needs its own layout file written.
        String path = root + "/工程文件/demo/界面/1.主窗口.pz";
        MyFileHoop.writeFile(path, layout, false);
        return path;
    }

    /** Starts the demo script and its game (no app to open): the panel and the small button show. */
    static FloatingInterface open(String layout) {
        // After setUp, scriptLoading with URL and gameLoading with an empty package start the
        // panel; idle lets the posted window work finish before bigWindow is returned.
        setUp(layout);
        loadingScript.scriptLoading(null, "游戏一", 7, URL, "s1", "演示脚本", 0, 0, 0, 0, 0, "", "作者", "", 0, null);
        loadingScript.gameLoading(true, "应用", "游戏一", "");
        idle();
        return FloatingShow.bigWindow;
    }

    /** Clears the static windows a test left behind. */
    static void tearDown() throws Exception {
        FloatingShow.bigWindow = null;
        FloatingShow.bigWindowParams = null;
        FloatingShow.newWindows = null;
        FloatingShow.newWindowParams = null;
        FloatingShow.smallWindow = null;
        FloatingShow.smallWindowParams = null;
        // Both show flags are set back to true.
        FloatingShow.mBigWindowShow = true;
        FloatingShow.mSmallWindowShow = true;
        FloatingShow.floatingOutsideWindow = null;
        FloatingShow.helpMainWindow = null;
        FloatingShow.helpMainWindowParams = null;
        FloatingScreenTitle.mCheckFullScreenView = null;
        popupImage.mListStruct.clear();
        loadScript.myui = null;
        loadScript.msgHandler = null;
        Ones.MainfloatingShowType = 0;
        Ones.floatingType = android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        myUIParam.viewMainPath = "";
        // Clearing ranEvents lets each test count plugin runs from zero.
        guagua.ranEvents.clear();
        // FloatingShow's private static mWindowManager is nulled by reflection, so the next test
        // does not reach the previous test's window manager.
        Field wm = FloatingShow.class.getDeclaredField("mWindowManager");
        wm.setAccessible(true);
        wm.set(null, null);
    }

    /** Runs a script call on a worker thread, as the engine does, while the main looper runs. */
    static <T> T engine(Callable<T> call) throws Exception {
        // The call runs on its own thread while this thread idles the main looper every 2 ms, so
        // UI work the call posts and waits on can run; after 10 seconds the test fails, and
        // task.get rethrows a failure of the call wrapped in ExecutionException.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        long end = System.currentTimeMillis() + 10_000;
        while (!task.isDone()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("engine call timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        return task.get();
    }

    /** Lets posted UI commands run. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True only for an existing regular file, not for a directory.
     */
    static boolean exists(String path) {
        return new File(path).isFile();
    }
}
