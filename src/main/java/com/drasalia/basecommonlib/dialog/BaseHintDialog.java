/*
 * Shows an AlertDialog with a fixed title, the subclass's message and two buttons, and takes over
 * the confirm button's click after the dialog is shown.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * 提示框：一段说明、取消和确认；确认交给 setOnClickListener 的监听，没有监听时由 onPositive 处理
 */
public abstract class BaseHintDialog extends DialogFragment {

    private View.OnClickListener listener;

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    protected abstract String message();

    protected String positive() {
        return "确定";
    }

    protected void onPositive() {
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null positive listener still makes AlertDialog dismiss on click; onStart replaces the
        // button's listener to stop that.
        return new AlertDialog.Builder(requireContext())
                .setTitle("温馨提示")
                .setMessage(message())
                .setPositiveButton(positive(), null)
                .setNegativeButton("取消", null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AlertDialog) requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            } else {
                onPositive();
            }
        });
    }
}
