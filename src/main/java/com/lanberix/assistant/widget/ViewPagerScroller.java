/*
 * Fixes how long a ViewPager's page animation runs: once initViewPagerScroller swaps this scroller
 * in, startScroll uses scrollDuration milliseconds.
 */
package com.lanberix.assistant.widget;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 指定 ViewPager 翻页动画时长的 Scroller
 */
public class ViewPagerScroller extends Scroller {

    private int scrollDuration = 250;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int duration) {
        scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is dropped: a request for 600 runs at the default 250.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    /**
     * ViewPager 的 mScroller 是私有的，只能反射替换
     */
    public void initViewPagerScroller(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field throws rather than keeping the pager's own scroller.
            throw new IllegalStateException(e);
        }
    }
}
