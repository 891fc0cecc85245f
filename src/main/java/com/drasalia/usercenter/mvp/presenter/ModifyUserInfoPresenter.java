/*
 * Sends username and nickname edits for the user-info screen. Both methods show loading, run the
 * model call with FlowableIoOnMain and bindAutoDispose, hide loading once a result or error
 * arrives while the view is attached, then report success or the server message.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.rx.RxScheduler;
import com.drasalia.usercenter.mvp.contract.ModifyUserInfoContract;
import com.drasalia.usercenter.mvp.model.ModifyUserInfoModel;

import java.util.Map;

/**
 * Describe: 修改用户信息
 */

public class ModifyUserInfoPresenter extends BamenPresenter<ModifyUserInfoContract.View> implements ModifyUserInfoContract.Presenter {

    private ModifyUserInfoContract.Model model;

    public ModifyUserInfoPresenter() {
        model = new ModifyUserInfoModel();
    }

    @Override
    public void modifyUsername(Map<String, Object> map) {
        mView.showLoading();
        model.modifyUsername(map).compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose()).subscribe(object -> {
            if (isViewAttach()) {
                mView.hideLoading();
                if (null != object) {
                    if (object.getStatus() == 1) {
                        // 7 marks a username change; modifyNickname sends 8 to the same callback,
                        // so the view tells the two apart by this number.
                        mView.updateUserInfoCallBack(7);
                    } else {
                        mView.onError(new Throwable(object.getMsg()));
                    }
                }
            }
        }, e -> {
            if (isViewAttach()) {
                mView.hideLoading();
                // Stream errors reach the view as the raw throwable, while status failures are
                // wrapped with the server message.
                mView.onError(e);
            }
        });
    }

    @Override
    public void modifyNickname(Map<String, Object> map) {
        mView.showLoading();
        model.modifyNickname(map).compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose()).subscribe(object -> {
            if (isViewAttach()) {
                mView.hideLoading();
                if (null != object) {
                    if (object.getStatus() == 1) {
                        mView.updateUserInfoCallBack(8);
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
