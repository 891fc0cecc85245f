/*
 * Gives every subclass the same plain layout and, once views are initialised, writes the string
 * resource from titleRes into the layout's title view.
 */
package com.lanberix.assistant.ui.activity;

import android.widget.TextView;

import com.drasalia.basecommonlib.base.BaseActivity;
import com.lanberix.assistant.R;

/**
 * 路由里的简单页面：只知道它们的名字
 */
public abstract class PlainScreenActivity extends BaseActivity {

    protected abstract int titleRes();

    @Override
    protected int layoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(titleRes());
    }
}
