/*
 * Verification-code login flow, marked deprecated: send2Mobile requests a code, smsCaptcha submits
 * it and hands the content to the view, and setPassword sets a password. Each method runs its
 * model call with FlowableIoOnMain, binds it via bindAutoDispose, and treats status 1 as success
 * and any other status as an error carrying the server message.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.rx.RxScheduler;
import com.drasalia.usercenter.mvp.contract.LoginTelContract;
import com.drasalia.usercenter.mvp.model.LoginTelModel;

import java.util.Map;

/**
 * Describe: 验证码登陆
 */

@Deprecated
public class LoginTelPresenter extends BamenPresenter<LoginTelContract.View>
        implements LoginTelContract.Presenter {

    private LoginTelContract.Model mModel;

    public LoginTelPresenter() {
        mModel = new LoginTelModel();
    }

    @Override
    public void send2Mobile(Map<String, Object> map) {
        mView.showLoading();
        mModel.send2Mobile(map)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(object -> {
                    if (isViewAttach()) {
                        // Loading is hidden before the null check here, whereas smsCaptcha and
                        // setPassword hide it only for a non-null response.
                        mView.hideLoading();
                        if (null != object) {
                            if (object.getStatus() == 1) {
                                // The view's send2Mobile takes no argument, so nothing from the
                                // response content is passed on.
                                mView.send2Mobile();
                            } else {
                                mView.onError(new Throwable(object.getMsg()));
                            }
                        }
                    }
                }, e -> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        mView.onError(e);
                    }
                });

    }

    @Override
    public void smsCaptcha(Map<String, Object> map) {
        mView.showLoading();
        mModel.smsCaptcha(map)
                .compose(RxScheduler.FlowableIoOnMain())//处理线程
                .as(mView.bindAutoDispose())
                .subscribe(object -> {
                    if (isViewAttach()) {
                        if (null != object) {
                            mView.hideLoading();
                            if (object.getStatus() == 1) {
                                // Only the content payload is forwarded, not the whole response
                                // wrapper as setPassword does.
                                mView.smsCaptcha(object.getContent());
                            } else {
                                mView.onError(new Throwable(object.getMsg()));
                            }
                        }
                    }
                }, e -> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        mView.onError(e);
                    }
                });
    }

    @Override
    public void setPassword(Map<String, Object> map) {
        // No showLoading here, yet hideLoading runs on completion; a caller wanting a loading
        // state must show it first.
        mModel.setPassword(map)
                .compose(RxScheduler.FlowableIoOnMain())//处理线程
                .as(mView.bindAutoDispose())
                .subscribe(object -> {
                    if (isViewAttach()) {
                        if (null != object) {
                            mView.hideLoading();
                            if (object.getStatus() == 1) {
                                mView.setPassword(object);
                            } else {
                                mView.onError(new Throwable(object.getMsg()));
                            }
                        }
                    }
                }, e -> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        mView.onError(e);
                    }
                });
    }
}
