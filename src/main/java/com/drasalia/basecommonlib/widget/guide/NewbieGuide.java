/*
 * Shows a one-time overlay over an Activity. with creates the builder, setLabel names the guide,
 * addGuidePage supplies the page, and show adds a dimmed full-screen layer to the window's decor
 * view, with the guide layout placed next to the highlighted view. Labels already shown are kept
 * in the "newbie_guide" preferences, so each label appears once until app data is cleared, and a
 * tap on the layer removes it.
 */
package com.drasalia.basecommonlib.widget.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drasalia.basecommonlib.widget.guide.model.GuidePage;

/**
 * 新手引导：每个 label 只显示一次，盖在界面上，点一下关闭
 */
public class NewbieGuide {

    private final Activity activity;
    private String label;
    /**
     * Holds only one page; a second addGuidePage replaces the first.
     */
    private GuidePage page;

    private NewbieGuide(Activity activity) {
        this.activity = activity;
    }

    public static NewbieGuide with(Activity activity) {
        return new NewbieGuide(activity);
    }

    public NewbieGuide setLabel(String label) {
        this.label = label;
        return this;
    }

    public NewbieGuide addGuidePage(GuidePage page) {
        this.page = page;
        return this;
    }

    public void show() {
        android.content.SharedPreferences sp = activity.getSharedPreferences("newbie_guide", Context.MODE_PRIVATE);
        // Nothing is shown without a page and a highlight view, or when this label was already
        // shown.
        if (page == null || page.highLight == null || sp.getBoolean(label, false)) {
            return;
        }
        // The label is marked as shown before the overlay is built, so it counts as shown even if
        // a later step fails.
        sp.edit().putBoolean(label, true).apply();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout layer = new FrameLayout(activity);
        // Black at alpha 153 of 255 dims the screen by about 60 percent.
        layer.setBackgroundColor(Color.argb(153, 0, 0, 0));
        // Inflated against the layer for its layout params but not attached yet; it is added below
        // with computed margins.
        View guide = activity.getLayoutInflater().inflate(page.relativeGuide.layoutRes, layer, false);
        int[] at = new int[2];
        // Window coordinates of the highlighted view; a view that has not been laid out yet
        // reports position and height 0.
        page.highLight.getLocationInWindow(at);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = at[0];
        // TOP places the guide above the target, anchored to the layer's bottom. With a decor 1920
        // high, a target top at 600 and padding 20, the bottom margin is 1340, so the guide ends
        // 20 above the target.
        if (page.relativeGuide.gravity == Gravity.TOP) {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = decor.getHeight() - at[1] + page.relativeGuide.padding;
        } else {
            // Any other gravity places the guide below the target, at the target's top plus its
            // height plus padding: 600 + 100 + 20 = 720.
            params.topMargin = at[1] + page.highLight.getHeight() + page.relativeGuide.padding;
        }
        layer.addView(guide, params);
        // A tap on the layer removes it from the decor.
        layer.setOnClickListener(v -> decor.removeView(layer));
        // Added last, so it sits above the existing content and covers the whole decor view.
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
