/*
 * Runs account login and password setting for the login screen. On a successful login newLogin
 * saves the user info and marks the user logged in, then either reports success at once or, when
 * there is no local record and the device is not an emulator, chains into
 * getGivingIntegralRecords, which hides loading and reports whether points were granted.
 * Subscriptions are bound to the view through bindAutoDispose and reach it only while it is
 * attached.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.rx.RxScheduler;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.mvp.contract.LoginMainContract;
import com.drasalia.usercenter.mvp.model.LoginMainModel;

import java.util.Map;

/**
 * Describe: 登录
 */

public class LoginMainPresenter extends BamenPresenter<LoginMainContract.View> implements LoginMainContract.Presenter {

    private LoginMainContract.Model mModel;

    public LoginMainPresenter() {
        mModel = new LoginMainModel();
    }


    @Override
    public void newLogin(Map<String, Object> map, boolean isChecked, String password, boolean isSavePassword) {
        mView.showLoading();
        mModel.newLogin(map)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(object -> {
                    if (isViewAttach()) {
                        if (null != object) {
                            if (null != object.getContent() && object.getStatus() == 1) {
                                // The password from the request map is stored only when
                                // isSavePassword is true; otherwise an empty string is saved in
                                // its place.
                                SPUtils.saveUserInfo(object.getContent(), isSavePassword ? (String) map.get("password") : "");
                                SPUtils.setUserLogin();
                                //本地记录为空并且非模拟器
                                if (!AppUtils.isExistenceRecord() && !BmConstant.isEmulator) {
                                    Map<String, Object> givingParams = MD5Util.getPublicParams();
                                    givingParams.put("token", object.getContent().getUserToken().getToken());
                                    givingParams.put("activityType", 2);
                                    // Loading stays visible here; getGivingIntegralRecords hides
                                    // it and delivers loginResponse, so the view gets one login
                                    // result on either branch.
                                    getGivingIntegralRecords(givingParams, object);
                                } else {
                                    mView.hideLoading();
                                    mView.loginResponse(object.getContent(), false);
                                }
                            } else {
                                mView.hideLoading();
                                mView.onError(new Throwable(object.getMsg()));
                            }
                        }
                    }
                }, e-> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        // Stream errors reach the view as onError(null), so the view must accept a
                        // null throwable here.
                        mView.onError(null);
                    }});
    }

    @Override
    public void setPassword(Map<String, Object> map) {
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
                }, e-> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        mView.onError(e);
                    }
                });
    }

    @Override
    public void getGivingIntegralRecords(Map<String, Object> map, DataObject<LoginBean> loginObject) {
        // The second loginResponse argument is true only when status is 1 and givingIsOrNot equals
        // 1; a null content or any other status falls through to onError with the server message.
        execution(mModel.getGivingIntegralRecords(map), object -> {
            mView.hideLoading();
            if (null != object.getContent()) {
                if (object.getStatus() == 1) {
                    mView.loginResponse(loginObject.getContent(), object.getContent().getGivingIsOrNot() == 1);
                    return;
                }
            }
            mView.onError(new Throwable(object.getMsg()));
        });
    }
}
