/*
 * Declares sending an SMS code, logging in with it and setting a password afterwards; login
 * returns a LoginBean, and the other two Model calls return untyped DataObject.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * 验证码登录，登录后可设置密码
 */
public interface LoginTelContract {

    interface View extends BamenView {
        /**
         * Unlike the Presenter's send2Mobile, the View's takes no argument, so it carries no reply
         * data.
         */
        void send2Mobile();

        void smsCaptcha(LoginBean loginBean);

        void setPassword(DataObject dataObject);
    }

    interface Presenter {
        void send2Mobile(Map<String, Object> params);

        void smsCaptcha(Map<String, Object> params);

        void setPassword(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject> send2Mobile(Map<String, Object> params);

        Flowable<DataObject<LoginBean>> smsCaptcha(Map<String, Object> params);

        Flowable<DataObject> setPassword(Map<String, Object> params);
    }
}
