/*
 * Chains two requests before leaving: config first, then review with the domain the config
 * produced. A failure at either step still moves on, so every outcome of the review step ends in
 * goMain, which starts the login service, opens the main screen through ARouter and closes this
 * one.
 */
package com.lanberix.assistant.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.service.LoginService;
import com.lanberix.assistant.R;
import com.lanberix.assistant.mvp.contract.SplashContract;
import com.lanberix.assistant.mvp.presenter.SplashPresenter;

/**
 * 启动页：取配置 domain_name_ry 作为接口地址，再取 review，然后进入首页
 */
public class SplashActivity extends BamenMvpActivity<SplashPresenter> implements SplashContract.View {

    @Override
    protected SplashPresenter initPresenter() {
        return new SplashPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initDatas() {
        mPresenter.getConfigData(BmConstant.BASE_URL);
    }

    @Override
    public void setConfigData(DataObject<SingleKeyBean> singleKeyBean) {
        // Starts from the built-in base URL; only a response with status 1 and a non-empty value
        // replaces it, so a null content keeps BASE_URL.
        String domain = BmConstant.BASE_URL;
        if (singleKeyBean != null && singleKeyBean.getStatus() == 1 && singleKeyBean.getContent() != null
                && !TextUtils.isEmpty(singleKeyBean.getContent().getValue())) {
            domain = singleKeyBean.getContent().getValue();
        }
        mPresenter.getReviewData(domain);
    }

    @Override
    public void requestConfigError(Throwable throwable) {
        // A failed config request falls back to the base URL so the review step still runs.
        mPresenter.getReviewData(BmConstant.BASE_URL);
    }

    @Override
    public void setReviewData(DataObject<SingleKeyBean> singleKeyBean) {
        goMain();
    }

    @Override
    public void requestReviewError(Throwable throwable) {
        goMain();
    }

    private void goMain() {
        startService(new Intent(this, LoginService.class));
        ARouter.getInstance().build("/app/MainActivity").navigation(this);
        // Finishing removes the splash from the back stack.
        finish();
    }
}
