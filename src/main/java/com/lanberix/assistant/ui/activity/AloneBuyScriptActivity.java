package com.lanberix.assistant.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanberix.assistant.R;

@Route(path = "/app/AloneBuyScriptActivity")
public class AloneBuyScriptActivity extends PlainScreenActivity {

    @Override
    protected int titleRes() {
        return R.string.alone_buy_script;
    }
}
