package com.drasalia.basecommonlib.widget.guide.model;

/**
 * 引导说明的布局，放在高亮 View 的 gravity 一侧（Gravity.TOP 等），相隔 padding 像素
 */
public class RelativeGuide {

    public final int layoutRes;
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layoutRes, int gravity, int padding) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
        this.padding = padding;
    }
}
