/*
 * Base activity that runs a fixed setup sequence in onCreate: optional status bar color, layout,
 * then the initViews, initDatas and setEvents hooks, and then EventBus registration. It also wires
 * click listeners to its own onClick, shows toasts, and keeps two reusable progress dialogs that
 * onDestroy dismisses before unregistering from EventBus.
 */
package com.drasalia.basecommonlib.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.drasalia.basecommonlib.utils.BMToast;
import com.drasalia.basecommonlib.utils.StatusCompatUtils;
import com.drasalia.usercenter.ui.IntegralPayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressDialog loadingDialog;
    private ProgressDialog progressDialog;
    private boolean eventBusRegistered;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTopStatusColor returns a color resource id; 0 skips the call, and the method runs
        // twice when it is non-zero.
        if (setTopStatusColor() != 0) {
            StatusCompatUtils.setColor(this, ContextCompat.getColor(this, setTopStatusColor()), 0);
        }
        // The layout is set before the hooks so views can be found inside initViews.
        setContentView(layoutId());
        initViews();
        initDatas();
        setEvents();
        // 自己在 initViews 里登记过的界面（如 MainActivity）不再登记
        if (initEventBus() && !EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
                // Only set on success, so onDestroy unregisters exactly what this class
                // registered; a screen that registered itself earlier must unregister itself.
                eventBusRegistered = true;
            } catch (EventBusException e) {
                // 没有 @Subscribe 方法的界面不登记
            }
        }
    }

    protected abstract int layoutId();

    protected void initViews() {
    }

    protected void initDatas() {
    }

    protected void setEvents() {
    }

    /**
     * 是否登记 EventBus 订阅，默认登记
     */
    protected boolean initEventBus() {
        return true;
    }

    /**
     * 状态栏颜色资源，0 为不改
     */
    protected int setTopStatusColor() {
        return 0;
    }

    @Override
    public void onClick(View v) {
    }

    public void registerOnClick(View view) {
        view.setOnClickListener(this);
    }

    public void registerOnClick(View[] views) {
        for (View view : views) {
            registerOnClick(view);
        }
    }

    public void registerOnClick(int id) {
        // The id must exist in the current layout; findViewById returning null makes
        // setOnClickListener throw NullPointerException.
        registerOnClick(findViewById(id));
    }

    public void toast(String msg) {
        BMToast.show(this, msg);
    }

    public Context getContext() {
        return this;
    }

    /**
     * 积分不够：去买积分
     */
    public void showBuyIntegral(boolean show) {
        if (show) {
            startActivity(new Intent(this, IntegralPayActivity.class));
        }
    }

    public Activity getActivity() {
        return this;
    }

    public void showLoadingDialog(String msg) {
        // The same dialog object is reused across calls; only its message changes.
        loadingDialog = showDialog(loadingDialog, msg);
    }

    public void dismissLoadingDialog() {
        dismiss(loadingDialog);
    }

    public void showProgressDialog(String msg) {
        progressDialog = showDialog(progressDialog, msg);
    }

    public void dismissProgressDialog() {
        dismiss(progressDialog);
    }

    private ProgressDialog showDialog(ProgressDialog dialog, String msg) {
        // A finishing activity shows nothing and keeps the previous instance, which may still be
        // null.
        if (isFinishing()) {
            return dialog;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(msg);
        dialog.show();
        return dialog;
    }

    private static void dismiss(ProgressDialog dialog) {
        // Does nothing for a null or hidden dialog, so dismiss may be called before any show.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed before the window goes away, avoiding a leaked-window error for a
        // dialog still showing.
        dismiss(loadingDialog);
        dismiss(progressDialog);
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
