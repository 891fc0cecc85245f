/*
 * Drives the password recovery flow: sending a code, checking it, looking up a user by phone or
 * name, resetting or updating the password, and logging in. Every request is composed with
 * RxScheduler.FlowableIoOnMain(), tied to the view through bindAutoDispose(), and checks
 * isViewAttach() before touching the view. A status of 1 counts as success. Four steps report
 * success through registerCallBack with a step code (1 send, 2 check, 5 update, 6 reset), so the
 * view tells the steps apart by that code. Any other status becomes a Throwable carrying the
 * server message, passed to onError.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.rx.RxScheduler;
import com.drasalia.usercenter.mvp.contract.ForgetPasswordContract;
import com.drasalia.usercenter.mvp.model.ForgetPasswordModel;

import java.util.Map;

public class ForgetPasswordPresenter extends BamenPresenter<ForgetPasswordContract.View> implements ForgetPasswordContract.Presenter {
    /**
     * Created in the constructor, so it is ready before any request method runs.
     */
    private ForgetPasswordContract.Model model;

    public ForgetPasswordPresenter() {
        model = new ForgetPasswordModel();
    }
    @Override
    public void send2Mobile(Map<String, Object> params) {
        // No loading indicator is shown for sending the code, unlike the check, reset, lookup and
        // update requests.
        model.send2Mobile(params)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(dataBeanObject -> {
                    if (isViewAttach()) {
                        // A null response is dropped: neither registerCallBack nor onError runs.
                        if (dataBeanObject != null) {
                            if (dataBeanObject.getStatus() == 1) {
                                mView.registerCallBack(1);
                            } else {
                                mView.onError(new Throwable(dataBeanObject.getMsg()));
                            }
                        }
                    }
                }, error -> {
                    // The error branch also acts only while the view is attached, so a detached
                    // screen never sees the failure.
                    if (isViewAttach()) {
                        mView.onError(error);
                    }
                });
    }

    /**
     * 检验验证码是否正确
     *
     * @param params
     */
    @Override
    public void checkIdentifyingCode(Map<String, Object> params) {
        // Shown before subscribing. Both the success and error branches hide it again, but only
        // while the view is still attached.
        mView.showLoading();
        model.checkIdentifyingCode(params)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(dataBeanObject -> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        // On a null response the indicator is hidden, yet no callback fires, so
                        // the view gets no result for that request.
                        if (null != dataBeanObject) {
                            if (dataBeanObject.getStatus() == 1) {
                                mView.registerCallBack(2);
                            } else {
                                mView.onError(new Throwable(dataBeanObject.getMsg()));
                            }
                        }
                    }
                }, error -> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        mView.onError(error);
                    }
                });
    }

    /**
     * 重置密码
     *
     * @param version
     * @param params
     */
    @Override
    public void resetPassword(Map<String, Object> params, String version) {
        mView.showLoading();
        // The version string goes to the model beside the params map rather than inside it.
        model.resetPassword(params, version)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(dataBeanObject -> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        if (null != dataBeanObject) {
                            if (dataBeanObject.getStatus() == 1) {
                                mView.registerCallBack(6);
                            } else {
                                mView.onError(new Throwable(dataBeanObject.getMsg()));
                            }
                        }
                    }
                }, error -> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        mView.onError(error);
                    }
                });
    }

    /**
     * 通过手机号或用户名获取用户信息
     *
     * @param params
     */
    @Override
    public void getUserInfoByPhoneOrName(Map<String, Object> params) {
        mView.showLoading();
        model.getUserInfoByPhoneOrName(params)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(dataBeanObject -> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        if (null != dataBeanObject) {
                            // Both conditions must hold. For example, status 1 with null content
                            // still reaches onError with getMsg() as its message.
                            if (null != dataBeanObject.getContent() && dataBeanObject.getStatus() == 1) {
                                // Unlike the code-based steps, the lookup hands the content object
                                // itself to the view instead of a step code.
                                mView.getUserInfoByPhoneOrName(dataBeanObject.getContent());
                            } else {
                                mView.onError(new Throwable(dataBeanObject.getMsg()));
                            }
                        }
                    }
                }, error -> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        mView.onError(error);
                    }
                });
    }

    /**
     * 设置新的密码
     *
     * @param params
     */
    @Override
    public void updatePassword(Map<String, Object> params) {
        mView.showLoading();
        model.updatePassword(params)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(dataBeanObject -> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        if (null != dataBeanObject) {
                            if (dataBeanObject.getStatus() == 1) {
                                // Step code 5 marks a successful update, distinct from 6 for
                                // reset, so the view can tell the two flows apart.
                                mView.registerCallBack(5);
                            } else {
                                mView.onError(new Throwable(dataBeanObject.getMsg()));
                            }
                        }
                    }
                }, error -> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        mView.onError(error);
                    }
                });
    }

    @Override
    public void newLogin(Map<String, Object> params) {
        // Login shows no loading indicator and, like the lookup, needs both status 1 and non-null
        // content before calling loginResponse.
        model.newLogin(params)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(dataBeanObject -> {
                    if (isViewAttach()) {
                        if (dataBeanObject != null) {
                            if (dataBeanObject.getContent() != null && dataBeanObject.getStatus() == 1) {
                                mView.loginResponse(dataBeanObject.getContent());
                            } else {
                                mView.onError(new Throwable(dataBeanObject.getMsg()));
                            }
                        }
                    }
                }, error -> {
                    if (isViewAttach()) {
                        mView.onError(error);
                    }
                });
    }
}
