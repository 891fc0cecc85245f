/*
 * A DialogFragment that stores its message, title and button text in the fragment arguments and
 * turns them into an AlertDialog with one positive button in onCreateDialog. The optional callback
 * lives in a plain field, not in the arguments.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.drasalia.basecommonlib.interfaces.CallBack1;

/**
 * A hint with a title, a message and one button that closes it.
 */
public class CommonHintDialog extends DialogFragment {

    /**
     * Set only by the four-argument newInstant. A fragment re-created by the framework from its
     * arguments alone has this null, and the null check in the button handler then skips the call.
     */
    private CallBack1<Integer> callBack;

    public static CommonHintDialog newInstant(String msg, String title, String btn) {
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putString("title", title);
        args.putString("btn", btn);
        CommonHintDialog dialog = new CommonHintDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 点按钮时回调（值为 DialogInterface.BUTTON_POSITIVE）
     */
    public static CommonHintDialog newInstant(String msg, String title, String btn, CallBack1<Integer> callBack) {
        CommonHintDialog dialog = newInstant(msg, title, btn);
        dialog.callBack = callBack;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("msg"))
                .setPositiveButton(args.getString("btn"), (d, which) -> {
                    // which is the button constant AlertDialog passes for the positive button. The
                    // AlertDialog closes itself after the click, so nothing here dismisses it.
                    if (callBack != null) {
                        callBack.ok(which);
                    }
                })
                .create();
    }
}
