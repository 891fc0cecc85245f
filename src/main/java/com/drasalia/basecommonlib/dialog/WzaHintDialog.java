/*
 * After the base positive handling, starts the system accessibility settings screen via the
 * Settings.ACTION_ACCESSIBILITY_SETTINGS intent, launched from the fragment itself.
 */
package com.drasalia.basecommonlib.dialog;

import android.content.Intent;
import android.provider.Settings;

/**
 * 无障碍服务未开启：去系统设置开启
 */
public class WzaHintDialog extends BaseHintDialog {

    @Override
    protected String message() {
        return "该脚本需要无障碍服务，请先开启无障碍服务";
    }

    @Override
    protected String positive() {
        return "去开启";
    }

    @Override
    protected void onPositive() {
        super.onPositive();
        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}
