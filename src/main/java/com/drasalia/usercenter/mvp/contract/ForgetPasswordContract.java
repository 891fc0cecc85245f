/*
 * Declares the forgot-password flow across View, Presenter and Model: find the account by phone or
 * name, send and check an SMS code, reset or update the password, then log in. Each Model call
 * returns a Flowable; the View gets untyped steps as an int through registerCallBack and typed
 * results through its other two methods.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * 忘记密码：查账号、发验证码、校验、重置密码后登录；成功时 registerCallBack 的类型见 ForgetPasswordPresenter
 */
public interface ForgetPasswordContract {

    interface View extends BamenView {
        void registerCallBack(int type);

        /**
         * Receives the account found; the Presenter method of the same name only starts the
         * lookup.
         */
        void getUserInfoByPhoneOrName(LoginBean.UserDetailBean userDetail);

        /**
         * Takes a LoginBean, the type the Model's newLogin returns.
         */
        void loginResponse(LoginBean loginBean);
    }

    interface Presenter {
        void send2Mobile(Map<String, Object> params);

        void checkIdentifyingCode(Map<String, Object> params);

        /**
         * Presenter and Model both take a separate version string alongside the params.
         */
        void resetPassword(Map<String, Object> params, String version);

        void getUserInfoByPhoneOrName(Map<String, Object> params);

        void updatePassword(Map<String, Object> params);

        void newLogin(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject> send2Mobile(Map<String, Object> params);

        Flowable<DataObject> checkIdentifyingCode(Map<String, Object> params);

        Flowable<DataObject> resetPassword(Map<String, Object> params, String version);

        Flowable<DataObject<LoginBean.UserDetailBean>> getUserInfoByPhoneOrName(Map<String, Object> params);

        Flowable<DataObject> updatePassword(Map<String, Object> params);

        Flowable<DataObject<LoginBean>> newLogin(Map<String, Object> params);
    }
}
