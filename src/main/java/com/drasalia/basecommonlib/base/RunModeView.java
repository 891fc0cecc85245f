/*
 * Gives implementing screens a default method that navigates through ARouter to
 * "/app/check_run_activity".
 */
package com.drasalia.basecommonlib.base;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 运行脚本的界面：脚本要的运行模式不对时，请用户去切换
 */
public interface RunModeView {

    default void goToChooseRunType() {
        ARouter.getInstance().build("/app/check_run_activity").navigation();
    }
}
