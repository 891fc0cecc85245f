/*
 * The positive handler runs the base handling first, then finishes the host activity.
 */
package com.drasalia.basecommonlib.dialog;

/**
 * 退出应用确认
 */
public class QuitDialog extends BaseHintDialog {

    @Override
    protected String message() {
        return "确定要退出吗？";
    }

    @Override
    protected void onPositive() {
        super.onPositive();
        requireActivity().finish();
    }
}
