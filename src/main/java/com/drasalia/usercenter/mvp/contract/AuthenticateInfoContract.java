/*
 * Fetches the saved real-name record as an AuthenticateInfoBean, passed from the Model's Flowable
 * to the View's setAuthenticateInfo.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.AuthenticateInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * 已保存的实名信息
 */
public interface AuthenticateInfoContract {

    interface View extends BamenView {
        void setAuthenticateInfo(DataObject<AuthenticateInfoBean> object);
    }

    interface Presenter {
        /**
         * Unlike the Model's call, this one takes no params.
         */
        void getAuthenticateInfo();
    }

    interface Model {
        Flowable<DataObject<AuthenticateInfoBean>> getAuthenticateInfo(Map<String, Object> params);
    }
}
