/*
 * Sends name registration, login and username/password change requests through a RegisterNameModel
 * and reports each outcome to the attached view. Each method subscribes to a Flowable from the
 * model. When a result arrives, it first checks that the view is still attached, then treats
 * status 1 as success and any other status as an error carrying the server message. Registration
 * success is reported as registerCallBack(3), password change success as registerCallBack(9), and
 * login success hands the response content to view.newLogin. mView must already be set when a
 * request method is called, because registerName and modifyUsernamePassword call it before
 * subscribing and every method reads bindAutoDispose from it.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.rx.RxScheduler;
import com.drasalia.usercenter.mvp.contract.RegisterNameContract;
import com.drasalia.usercenter.mvp.model.RegisterNameModel;

import java.util.Map;

@Deprecated
public class RegisterNamePresenter extends BamenPresenter<RegisterNameContract.View> implements RegisterNameContract.Presenter {

    /**
     * One model instance is built in the constructor and reused by every request this presenter
     * sends.
     */
    private RegisterNameModel model;


    public RegisterNamePresenter() {
        model = new RegisterNameModel();
    }


    @Override
    public void registerName(Map<String, Object> params) {
        // Shown before the request starts; both the success and error paths hide it again, but
        // only while the view is still attached.
        mView.showLoading();
        model.registerName(params)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(object -> {
                    // If the view detached before the result arrived, nothing is updated, not even
                    // the loading indicator.
                    if (isViewAttach()) {
                        mView.hideLoading();
                        // A null response only hides the loading indicator; the view gets neither
                        // a callback nor an error.
                        if (object!=null) {
                            // Status 1 is success; for example, status 0 with msg "x" becomes
                            // onError(new Throwable("x")).
                            if (object.getStatus()==1)
                                mView.registerCallBack(3);
                            else mView.onError(new Throwable(object.getMsg()));
                        }
                    }
                }, e -> {
                    if (isViewAttach()){
                        mView.hideLoading();
                        mView.onError(e);
                    }
                });
    }

    /**
     * 登录
     */
    @Override
    public void newLogin(Map<String, Object> params) {
        // Login shows no loading indicator, so neither of its callbacks hides one.
        model.newLogin(params)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(object -> {
                    if (isViewAttach()){
                        if (object!=null) {
                            // Success needs non-null content as well as status 1, because that
                            // content is what the view receives; status 1 with null content is
                            // reported through onError with the server message.
                            if (object.getContent()!=null && object.getStatus()==1) {
                                mView.newLogin(object.getContent());
                            }
                            else mView.onError(new Throwable(object.getMsg()));
                        }
                    }
                }, e -> {
                    if (isViewAttach()){
                        mView.onError(e);
                    }
                });
    }

    @Override
    public void modifyUsernamePassword(Map<String, Object> params) {
        mView.showLoading();
        model.modifyUsernamePassword(params)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(object -> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        if (object!=null) {
                            // Same status handling as registerName, but success uses code 9, which
                            // lets a shared registerCallBack tell this outcome apart from
                            // registration's 3.
                            if (object.getStatus()==1)
                                mView.registerCallBack(9);
                            else mView.onError(new Throwable(object.getMsg()));
                        }
                    }
                }, e -> {
                    if (isViewAttach()){
                        mView.hideLoading();
                        mView.onError(e);
                    }
                });
    }
}
