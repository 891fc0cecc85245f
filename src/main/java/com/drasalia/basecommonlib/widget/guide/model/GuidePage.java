/*
 * Holds one guide step, the view to highlight and the layout that explains it, built with
 * newInstance and then a chained addHighLight that returns the same page.
 */
package com.drasalia.basecommonlib.widget.guide.model;

import android.view.View;

/**
 * 一页引导：高亮的 View 和它旁边的说明
 */
public class GuidePage {

    public View highLight;
    public RelativeGuide relativeGuide;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        this.highLight = view;
        this.relativeGuide = relativeGuide;
        return this;
    }
}
