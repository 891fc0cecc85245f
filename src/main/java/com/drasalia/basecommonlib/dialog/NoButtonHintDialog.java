package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A hint with a title and a text and no button: a tap outside closes it.
 */
public class NoButtonHintDialog extends DialogFragment {

    private String title;
    private String content;

    public void setInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(content).create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
