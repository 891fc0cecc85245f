/*
 * Base activity for MVP screens: it builds a presenter from the subclass, attaches itself as the
 * view, and routes loading, error and lifecycle-binding calls to BaseActivity's dialog and log
 * helpers.
 */
package com.drasalia.basecommonlib.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.drasalia.basecommonlib.R;
import com.example.arouter.log.ALog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public abstract class BamenMvpActivity<P extends BamenPresenter> extends BaseActivity implements BamenView {

    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Attaching before super.onCreate matters because BaseActivity.onCreate runs initViews,
        // initDatas and setEvents, which may already use mPresenter.
        mPresenter = initPresenter();
        mPresenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    protected abstract P initPresenter();

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable throwable) {
        ALog.e(getClass().getSimpleName() + " " + throwable);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached after super.onDestroy; presenter callbacks check isViewAttach, so late results
        // are dropped.
        mPresenter.detachView();
    }
}
