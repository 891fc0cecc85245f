/*
 * Shared helpers: main-thread toasts, zoom setup from the screen size, "rgb(...)" parsing, a
 * bounded number check, dp conversion and a lookup of the running script's author. When
 * Ones.context is null, toasts and the resolution setup use the application instance.
 */
package com.zaldetec.kaifaban.guagua;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.arouter.ArouterApplcation;
import com.zaldetec.kaifaban.guagua.UI.myUIParam;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.floating.MyToastMsg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
    private static final Pattern RGB = Pattern.compile("(?i)rgb\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\)");
    /** 界面设计的参考宽度(单位) */
    private static final int DESIGN_WIDTH = 240;

    public static void toastMsg(String msg) {
        toastMsg(msg, 0);
    }

    /**
     * 时长为毫秒, 正负号不计; 超过系统提示时长的消息由 MyToastMsg 显示在悬浮窗之上
     */
    public static void toastMsg(final String msg, final int time) {
        final Context ctx = Ones.context != null ? Ones.context : ArouterApplcation.getInstance();
        // Posting to the main looper lets a caller on any thread show a toast.
        new Handler(Looper.getMainLooper()).post(() -> {
            int ms = Math.abs(time);
            // Only durations over 3500 ms try MyToastMsg; when it reports false, the system toast
            // shows instead.
            if (ms <= 3500 || !MyToastMsg.show(ctx, msg, ms)) {
                // Over 2000 ms picks LENGTH_LONG, so 0 and 2000 give a short toast and 3000 a long
                // one.
                Toast.makeText(ctx, msg, ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 按屏幕大小计算设备尺寸与界面缩放 */
    public static void getCustomResolution() {
        Context ctx = Ones.context != null ? Ones.context : ArouterApplcation.getInstance();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        Ones.devWidth = dm.widthPixels;
        Ones.devHeight = dm.heightPixels;
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // Short side divided by 240: a 1080×2340 screen gives mainWidthZoom 4.5 and pcToPhoneZoom
        // 3.6.
        myUIParam.mainWidthZoom = (float) shortSide / DESIGN_WIDTH;
        myUIParam.pcToPhoneZoom = myUIParam.mainWidthZoom * 0.8f;
    }

    /** "RGB(r,g,b)" 转为颜色; 不是颜色时为0 */
    public static int getColor(String s) {
        Matcher m = RGB.matcher(s == null ? "" : s);
        // find ignores case and searches anywhere, so "RGB(1,2,3)" inside other text still
        // matches; null input or no match gives 0.
        if (!m.find()) return 0;
        return Color.rgb(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }

    public static boolean isAllNum(String s) {
        return s != null && s.matches("-?\\d{1,9}");
    }

    public static float dp2px(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** 运行中脚本的作者名; 不是该工程时为null */
    public static String getScriptAdmin(String gcName) {
        if (FloatingShow.bigWindow == null || FloatingShow.bigWindow.interface1 == null) return null;
        // The author comes back only when the floating big window's interface exists and its
        // script name equals gcName.
        if (!gcName.equals(FloatingShow.bigWindow.interface1.mScriptName)) return null;
        return FloatingShow.bigWindow.interface1.mAdminName;
    }
}
