/*
 * Subscribes to the model's login and token-refresh streams through
 * RxScheduler.FlowableIoOnMain(). It routes each result to the attached view's matching callback
 * and each error to the view's onError. Both methods follow the same pattern, and the presenter
 * keeps no state beyond its model.
 */
package com.drasalia.basecommonlib.mvp.presenter;

import android.content.Context;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.mvp.contract.LoginServiceContract;
import com.drasalia.basecommonlib.mvp.model.LoginServiceModel;
import com.drasalia.basecommonlib.rx.RxScheduler;

import java.util.Map;

public class LoginServicePresenter extends BamenPresenter<LoginServiceContract.View> implements LoginServiceContract.Presenter {

    /**
     * Each presenter creates and owns its own model instance.
     */
    private LoginServiceContract.Model model = new LoginServiceModel();

    @Override
    public void login(Map<String, Object> parms) {
        model.login(parms)
                .compose(RxScheduler.FlowableIoOnMain())
                .subscribe(dataObject -> {
                    // A result that arrives after the view has detached is dropped, so a destroyed
                    // view is never called back.
                    if (isViewAttach()) {
                        mView.login(dataObject);
                    }
                }, throwable -> {
                    if (isViewAttach()) {
                        mView.onError(throwable);
                    }
                });
    }

    @Override
    public void refreshToken(Context context, String token) {
        model.refreshToken(token)
                .compose(RxScheduler.FlowableIoOnMain())
                .subscribe(dataObject -> {
                    if (isViewAttach()) {
                        mView.refreshToken(dataObject);
                    }
                }, throwable -> {
                    if (isViewAttach()) {
                        mView.onError(throwable);
                    }
                });
    }
}
