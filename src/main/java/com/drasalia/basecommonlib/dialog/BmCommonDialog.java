/*
 * A plain Dialog built entirely in its constructor from the dialog_bm_common layout. The title
 * view is shown only for a non-empty title, the content text is set as given, and both buttons are
 * wired through bindButton. Each click reports that button's index to the one shared listener and
 * then dismisses the dialog, so callers never close it themselves.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;

/**
 * 通用提示框：可选标题、内容、左右两个按钮
 */
public class BmCommonDialog extends Dialog {

    /**
     * 左按钮（取消）
     */
    public static final int INDEX_LEFT = 2;
    /**
     * 右按钮（确定）
     */
    public static final int INDEX_RIGHT = 3;

    public BmCommonDialog(Context context, String title, String content, String left, String right,
                          OnDialogClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_bm_common);
        TextView titleTv = findViewById(R.id.tv_dialog_title);
        // A null or empty title leaves the title view at whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        bindButton(R.id.btn_dialog_left, left, INDEX_LEFT, listener);
        bindButton(R.id.btn_dialog_right, right, INDEX_RIGHT, listener);
    }

    private void bindButton(int id, String text, int index, OnDialogClickListener listener) {
        TextView button = findViewById(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnViewClick(this, index);
            }
            // Runs whether or not a listener was given, so with a null listener both buttons
            // simply close the dialog.
            dismiss();
        });
    }

    public interface OnDialogClickListener {
        void OnViewClick(BmCommonDialog dialog, int index);
    }
}
