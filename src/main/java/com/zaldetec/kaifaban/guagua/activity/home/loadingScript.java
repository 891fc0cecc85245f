/*
 * Loads either a script or a game into the app's floating-window UI. The overloads that take
 * arguments first require a login, then store their values in this class's static fields or in
 * Ones. They then call the no-argument scriptLoading() or gameLoading(boolean). Those check the
 * overlay permissions, create the floating windows and copy the stored values into
 * FloatingShow.bigWindow.interface1 before calling loadScriptInfo or loadGame. Because these calls
 * share static state, the no-argument variants see whatever the most recent setter call left
 * behind.
 */
package com.zaldetec.kaifaban.guagua.activity.home;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.example.arouter.ArouterApplcation;
import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myUIParam;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.confing.configToast;
import com.zaldetec.kaifaban.guagua.file.Log;
import com.zaldetec.kaifaban.guagua.floating.FloatingCreate;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.floating.FloatingView;
import com.zaldetec.kaifaban.guagua.guagua;
import com.zaldetec.kaifaban.guagua.root.RootUtil;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.SPUtils;

public class loadingScript {

    /**
     * Values saved by the latest call to an argument-taking overload. The sl_ group feeds
     * scriptLoading() and the gl_ group feeds gameLoading(boolean). Until they are set they keep
     * Java defaults, so an earlier direct call copies nulls and zeros.
     */
    static String sl_gameName, sl_adminNick, sl_agent, sl_endTime, sl_scriptUrl,
            gl_packagName, gl_gameName, sl_sid, sl_scripTitle;

    static int sl_fee, sl_price, sl_peasMax, sl_peasNum, sl_testTime, sl_vipExp;
    static long sl_gameId, gl_gameId;
    /**
     * Handler supplied to scriptLoading(...) and handed on unchanged to interface1 on each script
     * load.
     */
    static Handler mHandler;

    /**
     * @Description 启动脚本
     */
    public static void scriptLoading() {
        // Works only from the sl_ statics, so a caller that wants new values must set them first,
        // as the overload with arguments does; every failure path returns without a result.
        String appTitle = BmConstant.APP_NAME;

        if (Ones.context == null) {
            Log.writeError("context=null");
            return;
        }
        // Permission failures abort loading only when floatingType is TYPE_PHONE; for any other
        // type loading continues without the permission.
        if (!RootUtil.checkFloatingWindow(Ones.context)) {
            if (Ones.floatingType == WindowManager.LayoutParams.TYPE_PHONE) {
                startTest();
                Util.toastMsg(appTitle + "没有悬浮窗权限,请设置悬浮窗权限!");
                return;
            }
        }
        if (!RootUtil.checkShowAppUpper(Ones.context)) {
            if (Ones.floatingType == WindowManager.LayoutParams.TYPE_PHONE) {
                startTest();
                Util.toastMsg(appTitle + "没有在其它应用上层显示权限,请设置对应权限!", -3000);
                return;
            }
        }

        Ones.createScript = false;
        Ones.selCreateScript = false;
        // The script name and the admin name are both parsed from the same sl_scriptUrl, and an
        // empty result from either leads to the else branch, which shows the URL in its error
        // toast.
        Ones.gcName = urlMid.getScriptName(sl_scriptUrl);

        String adminName = urlMid.getAdminName(sl_scriptUrl);

        // 脚本名和作者名都解析成功才加载脚本
        if (!Ones.gcName.equals("") && !adminName.equals("")) {
            guagua mGuaguaInit = new guagua();
            // Same fixed run root that gameLoading sets.
            String runPath = "/sdcard/lewan";
            mGuaguaInit.setRunRootPath(runPath);
            mGuaguaInit.changeSelScriptName(Ones.gcName);
            configToast.readConfig();
            Util.getCustomResolution();
            // For example, with sdFilePath "X" and gcName "abc" this becomes
            // "X/工程文件/abc/界面/1.主窗口.pz".
            myUIParam.viewMainPath = Ones.sdFilePath + "/工程文件/" + Ones.gcName + "/界面/1.主窗口.pz";

            FloatingCreate floatingCreate = new FloatingCreate(Ones.context);
            // A failed createFloating returns before any window is shown or any script info is
            // set.
            if (!floatingCreate.createFloating()) {
                String toastStr = "本设备必须开启悬浮窗权限\n请开启悬浮窗权限2!";
                Util.toastMsg(toastStr, -30000);
                return;
            }
            FloatingShow.showSmallWindow();

            // An existing big window with its interface is reused, so the assignments below
            // overwrite the values from the previous load.
            if (FloatingShow.bigWindow == null || FloatingShow.bigWindow.interface1 == null) {
                ALog.i("scriptLoading ==== 创建大悬浮窗");
                FloatingShow.createBigWindow(FloatingView.mContext);
            }

            // In sandbox run type both windows are hidden, but script info is still pushed and
            // loaded below.
            if (SPUtils.getRunType().equals("sandbox")){
                //先隐藏脚本悬浮窗
                FloatingShow.hideSmallWindow();
                FloatingShow.hideBigWindow();
                ALog.i("是沙盒模式 先不显示脚本悬浮窗");
            }

            // Script info is only pushed when the window and its interface exist (createBigWindow
            // leaves no window when it fails); otherwise loadScriptInfo is not called and no
            // message is shown.
            if (FloatingShow.bigWindow != null && FloatingShow.bigWindow.interface1 != null) {
                FloatingShow.bigWindow.interface1.mScriptID = sl_sid;
                FloatingShow.bigWindow.interface1.mGameName = sl_gameName;
                ALog.i(" FloatingShow.bigWindow.interface1.mGameName111 mScriptName= " + sl_gameName);
                FloatingShow.bigWindow.interface1.mGameId = sl_gameId;
                FloatingShow.bigWindow.interface1.mScriptName = Ones.gcName;
                FloatingShow.bigWindow.interface1.mAdminName = adminName;
                FloatingShow.bigWindow.interface1.mScriptUrl = sl_scriptUrl;
                FloatingShow.bigWindow.interface1.mScriptTitle = sl_scripTitle;
                FloatingShow.bigWindow.interface1.mScriptFee = sl_fee;
                FloatingShow.bigWindow.interface1.mPrice = sl_price;
                FloatingShow.bigWindow.interface1.mPeasMax = sl_peasMax;
                FloatingShow.bigWindow.interface1.mPeasNum = sl_peasNum;
                FloatingShow.bigWindow.interface1.mTestTime = sl_testTime;
                FloatingShow.bigWindow.interface1.mEndTime = sl_endTime;
                FloatingShow.bigWindow.interface1.mAgent = sl_agent;
                FloatingShow.bigWindow.interface1.mAdminNick = sl_adminNick;
                FloatingShow.bigWindow.interface1.mVipExp = sl_vipExp;
                FloatingShow.bigWindow.interface1.mHandler = mHandler;

                ALog.i("scriptLoading() testTime =" + sl_testTime);

                // Called last so that loadScriptInfo sees every field assigned above.
                FloatingShow.bigWindow.interface1.loadScriptInfo();
            }
        } else {
            String toastStr = "脚本url格式错误!\n" + sl_scriptUrl;
            Util.toastMsg(toastStr);
        }
    }

    /**
     * @return boolean
     * @Description 保存脚本信息后启动脚本
     */
    public static boolean scriptLoading(Activity activity,
                                        String gameName, long gameId,
                                        String scriptUrl, String sid, String scripTitle,
                                        int fee, int price, int peasMax, int peasNum, int testTime,
                                        String agent, String adminNick, String endTime, int vipExp, Handler handler) {
        // Cleared before the login check, so it is reset even when false is returned.
        Ones.createScript = false;

        // 未登录则启动失败
        if (!SPUtils.isLogin()) {
            Util.toastMsg("请先登录!", -3000);
            return false;
        }

        // Clears the agent on an existing interface first; scriptLoading() sets it again from
        // sl_agent only if the interface still exists at that point.
        if (FloatingShow.bigWindow != null && FloatingShow.bigWindow.interface1 != null) {
            FloatingShow.bigWindow.interface1.mAgent = "";
        }
        ALog.i("脚本运行   sl_gameName =" + gameName);
        // Every argument is stored before scriptLoading() runs. True is returned whatever that
        // call does, because it returns void.
        sl_gameName = gameName;
        sl_gameId = gameId;
        sl_scriptUrl = scriptUrl;
        sl_sid = sid;
        sl_scripTitle = scripTitle;
        sl_fee = fee;
        sl_price = price;
        sl_peasMax = peasMax;
        sl_peasNum = peasNum;
        sl_testTime = testTime;
        sl_agent = agent;
        sl_adminNick = adminNick;
        sl_endTime = endTime;
        sl_vipExp = vipExp;
        mHandler = handler;
        scriptLoading();
        return true;
    }

    public static int mInputServer, mScreenScerver;

    /**
     * @return boolean
     * @Description 创建悬浮窗并加载游戏，按需打开对应的app
     */
    public static boolean gameLoading(final boolean isOpenApp) {
        String appTitle = BmConstant.APP_NAME;
        ALog.i("yunshouji 4" + Thread.currentThread());

        // Replaces Ones.context with the application instance, which later calls of
        // scriptLoading() then use as well.
        Ones.context = ArouterApplcation.getInstance();
        ALog.i("tagLewan", "gameLoading: 1");

        // 权限检查
        if (!RootUtil.checkFloatingWindow(Ones.context)) {
            if (Ones.floatingType == WindowManager.LayoutParams.TYPE_PHONE) {
                startTest();
                Util.toastMsg(appTitle + "没有悬浮窗权限,请设置悬浮窗权限!");
                return false;
            }
        }

        // 检查权限是否获取
        if (!RootUtil.checkShowAppUpper(Ones.context)) {
            if (Ones.floatingType == WindowManager.LayoutParams.TYPE_PHONE) {
                startTest();
                Util.toastMsg(appTitle + "没有在其它应用上层显示权限,请设置对应权限!", -3000);
                return false;
            }
        }

        ALog.i("tagLewan", "gameLoading: 2");
        ALog.i("yunshouji 5");
        // Sets the run root on a fresh instance that is not kept, unlike scriptLoading, which goes
        // on to use its instance.
        new guagua().setRunRootPath("/sdcard/lewan");
        ALog.i("yunshouji 6");


        Ones.createScript = false;
        Ones.selCreateScript = false;
        FloatingCreate floatingCreate = new FloatingCreate(Ones.context);
        ALog.i("yunshouji 7");
        // Without floating windows the game cannot load, so false is returned before any window is
        // made.
        if (!floatingCreate.createFloating()) {
            String toastStr = "运行脚本必须开启悬浮窗权限\n请开启悬浮窗权限!";
            Util.toastMsg(toastStr, -30000);
            return false;
        }

        ALog.i("tagLewan", "gameLoading: 5");
        ALog.i("yunshouji 8");
        // Only the small window is created here; a missing big window is not created but leads to
        // the else branch, which returns false.
        FloatingShow.createSmallWindow(Ones.context);
        ALog.i("yunshouji 9");

        if (FloatingShow.bigWindow != null && FloatingShow.bigWindow.interface1 != null) {
            // A null gl_gameName leaves the interface's previous mGameName in place, while mGameId
            // is always overwritten.
            if (gl_gameName != null) {
                FloatingShow.bigWindow.interface1.mGameName = gl_gameName;
                ALog.i(" FloatingShow.bigWindow.interface1.mGameName mScriptName= " + gl_gameName);
            }

            ALog.i("脚本运行   gl_gameName =" + gl_gameName);
            FloatingShow.bigWindow.interface1.mGameId = gl_gameId;
            ALog.i("yunshouji 10");
            FloatingShow.bigWindow.interface1.loadGame();
            ALog.i("yunshouji 11");
            // With a null or empty package name nothing is opened and both windows stay as they
            // are; otherwise isOpenApp decides between opening the app later and hiding both
            // windows now.
            if (gl_packagName != null && !gl_packagName.equals("")) {
                if (isOpenApp) {
                    ALog.i("yunshouji 12 :" + gl_packagName);
                    // Posts to the main looper with a 400 ms delay. Ones.scriptOneStartUp and
                    // gl_packagName are read when the Runnable runs, not when it is scheduled.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 仅在 scriptOneStartUp 为 false 且不在过滤列表中时打开app
                            boolean isShow=false;
                            // When scriptOneStartUp is true, isShow stays false and no app is
                            // opened. Otherwise a package that equals any FILTER_PACKAGE entry
                            // stops the loop with isShow false.
                            if (!Ones.scriptOneStartUp) {
                                isShow = true;
                                for (int i = 0; i < BmConstant.FILTER_PACKAGE.length; i++) {
                                    // 1.判断是不是不符合要求的app
                                    String filterApp = BmConstant.FILTER_PACKAGE[i];
                                    if (filterApp.equals(gl_packagName)) {
                                        isShow = false;
                                        break;
                                    }
                                }
                            }
                            if (isShow){ //显示
                                AppUtils.openApp(Ones.context, gl_packagName);
                            }
                            ALog.i("yunshouji 13");
                        }
                    }, 400);
                }else {
                    FloatingShow.hideBigWindow();
                    ALog.i("yunshouji 12-1");
                    FloatingShow.hideSmallWindow();
                    ALog.i("yunshouji 12-2");
                }
            }

        } else {
            Util.toastMsg("悬浮窗初始化失败，请重试");
            return false;
        }
        // True means the game was loaded; opening the app is only scheduled and may still be
        // skipped.
        return true;
    }

    /**
     * @return boolean
     * @Description 保存游戏信息后加载游戏
     */
    public static boolean gameLoading(boolean isOpenApp, String appName, String gameName, String packageName) {
        // appName goes to Ones.appName and gameName goes to gl_gameName, which
        // gameLoading(boolean) copies into the interface.
        ALog.i("tagLewan", "gameName = " + appName + ";;packagName = " + packageName);
        Ones.createScript = false;

        // 未登录则启动失败
        if (!SPUtils.isLogin()) {
            Util.toastMsg("请先登录!", -3000);
            return false;
        }
        ALog.i("yunshouji 3");

        // Resets the agent on an existing interface, the same as the script overload does.
        if (FloatingShow.bigWindow != null && FloatingShow.bigWindow.interface1 != null) {
            FloatingShow.bigWindow.interface1.mAgent = "";
        }

        gl_gameName = gameName;
        gl_packagName = packageName;

        // The package name is kept both in Ones and in gl_packagName, and the delayed open reads
        // gl_packagName.
        Ones.packageName = packageName;
        Ones.appName = appName;
        // Returns gameLoading(isOpenApp)'s result directly.
        return gameLoading(isOpenApp);
    }


    /**
     * Called on the permission failure paths just before the toast. It starts a separate thread,
     * so the caller returns without waiting.
     */
    public static void startTest() {
        new Thread(new thread_start_check()).start();
    }

    /**
     * Passed to new Thread only as a Runnable, so its run() executes on that outer thread.
     */
    private static final class thread_start_check extends Thread {
        @Override
        public void run() {
            try {
                // Sleeps about 2000 ms; an interruption prints the stack trace and the thread
                // ends.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
