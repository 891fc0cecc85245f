/*
 * Shows a plain screen, reachable through ARouter by its route path, titled with the one_start_up
 * string.
 */
package com.lanberix.assistant.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanberix.assistant.R;

@Route(path = "/app/OneStartUpActivity")
public class OneStartUpActivity extends PlainScreenActivity {

    @Override
    protected int titleRes() {
        return R.string.one_start_up;
    }
}
