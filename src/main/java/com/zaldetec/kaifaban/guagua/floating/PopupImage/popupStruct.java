/*
 * Record that pairs one popup window view with its layout params and the numeric id that scripts
 * use to find it.
 */
package com.zaldetec.kaifaban.guagua.floating.PopupImage;

import android.view.View;
import android.view.WindowManager;

public class popupStruct {
    public View window;
    public WindowManager.LayoutParams params;
    public int id;

    public popupStruct(View window, WindowManager.LayoutParams params, int id) {
        this.window = window;
        this.params = params;
        this.id = id;
    }
}
