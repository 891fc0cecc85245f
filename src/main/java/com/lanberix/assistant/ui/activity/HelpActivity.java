package com.lanberix.assistant.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanberix.assistant.R;

@Route(path = "/app/HelpActivity")
public class HelpActivity extends PlainScreenActivity {

    @Override
    protected int titleRes() {
        return R.string.help;
    }
}
