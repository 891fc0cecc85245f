/*
 * Declares registering with a user name, logging in, and setting the name and password. Untyped
 * replies reach the View as an int through registerCallBack, while newLogin hands it the
 * LoginBean.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * 用户名注册（回调 3）、登录、设置用户名和密码（回调 9）
 */
public interface RegisterNameContract {

    interface View extends BamenView {
        void registerCallBack(int type);

        void newLogin(LoginBean loginBean);
    }

    interface Presenter {
        void registerName(Map<String, Object> params);

        void newLogin(Map<String, Object> params);

        void modifyUsernamePassword(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject> registerName(Map<String, Object> params);

        Flowable<DataObject<LoginBean>> newLogin(Map<String, Object> params);

        Flowable<DataObject> modifyUsernamePassword(Map<String, Object> params);
    }
}
