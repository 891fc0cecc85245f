/*
 * A DialogFragment with its own layout that shows the new version name and two actions, update now
 * and later, both forwarded to one listener. The button and progress bar are kept in fields and
 * handed out by getters. This lets the caller drive the download state itself.
 */
package com.drasalia.basecommonlib.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.bean.VersionInfoBean;

/**
 * 新版本提示：立即更新（带下载进度）或以后再说
 */
public class UpdateDownloadDialog extends DialogFragment {

    private OnButtonClickListener listener;
    private Button button;
    private ProgressBar pro;

    /**
     * Only the version name is copied into the arguments; onCreateView rebuilds the title from it
     * each time the view is created.
     */
    public static UpdateDownloadDialog newInstance(VersionInfoBean bean) {
        UpdateDownloadDialog dialog = new UpdateDownloadDialog();
        Bundle args = new Bundle();
        args.putString("versionName", bean.getVersionName());
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_download, container, false);
        ((TextView) view.findViewById(R.id.tv_update_title)).setText(
                getString(R.string.update_new_version, requireArguments().getString("versionName")));
        // Assigned only here, so getButton and getPro return null until onCreateView has run.
        button = view.findViewById(R.id.btn_update_now);
        pro = view.findViewById(R.id.pb_update);
        // With no listener a click does nothing; this class neither dismisses itself nor changes
        // its views when clicked.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositiveClick(v);
            }
        });
        view.findViewById(R.id.tv_update_later).setOnClickListener(v -> {
            if (listener != null) {
                listener.onNoStronger(v);
            }
        });
        return view;
    }

    public Button getButton() {
        return button;
    }

    public ProgressBar getPro() {
        return pro;
    }

    public interface OnButtonClickListener {
        void onPositiveClick(View view);

        void onNoStronger(View view);
    }
}
