/*
 * Shared helpers for the user-centre screens. One styles the action bar with a white background, a
 * black title and a back button that finishes the activity; the other shows an error as a toast.
 */
package com.drasalia.usercenter.ui;

import android.text.TextUtils;

import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;

/**
 * 用户中心各界面共用的标题栏和错误提示
 */
final class UserCentreScreens {

    private UserCentreScreens() {
    }

    static BaseActionBar initActionBar(BaseActivity activity, int title) {
        // The activity's layout must contain a view with the id action_bar.
        BaseActionBar actionBar = activity.findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(title, "#000000");
        actionBar.getBackBtn().setOnClickListener(v -> activity.finish());
        return actionBar;
    }

    /**
     * 服务器的提示原样显示；没有提示（如网络错误）时显示网络异常
     */
    static void showError(BaseActivity activity, Throwable throwable) {
        // A null throwable, or a null or empty message, falls back to the network_err text.
        String msg = throwable == null ? null : throwable.getMessage();
        activity.toast(TextUtils.isEmpty(msg) ? activity.getString(R.string.network_err) : msg);
    }
}
