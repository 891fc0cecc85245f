/*
 * Adjusts an Activity's status bar. setColor paints it with a color darkened by the given alpha.
 * setImmersiveStatusBar lets content draw behind the bar, with dark or light icons.
 */
package com.drasalia.basecommonlib.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusCompatUtils {

    /**
     * 状态栏颜色；alpha 为叠加的不透明度（0-255）
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        // Translucent mode must be cleared and system bar drawing enabled, or setStatusBarColor
        // has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Each channel is scaled by 1 - alpha/255, blending toward black: red 0xFF with alpha 51
        // gives a = 0.8 and red 204. Alpha 0 keeps the color and 255 turns it black.
        float a = 1 - alpha / 255f;
        int r = (int) (((color >> 16) & 0xff) * a);
        int g = (int) (((color >> 8) & 0xff) * a);
        int b = (int) ((color & 0xff) * a);
        // The color's own alpha byte is kept; only the RGB channels are replaced.
        window.setStatusBarColor((color & 0xff000000) | (r << 16) | (g << 8) | b);
    }

    /**
     * 内容延伸到状态栏下；dark 为真时状态栏用深色图标
     */
    public static void setImmersiveStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE draws content under the status bar without shifting
        // the layout as bars change. setSystemUiVisibility replaces any flags set earlier rather
        // than adding to them.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
