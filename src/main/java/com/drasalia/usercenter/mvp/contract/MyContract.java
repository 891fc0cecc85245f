/*
 * Declares the view, model and presenter roles for the user's own page, covering version info,
 * user detail and integral. Each Model method returns a Flowable of DataObject, and each View
 * setter takes that same DataObject type. The presenter methods return nothing, so a presenter can
 * hand each result straight to the matching view setter.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.IntegralBean;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

public interface MyContract {

    interface View extends BamenView {
        void setUserInfo(DataObject<LoginBean.UserDetailBean> object);

        void setVersion(DataObject<VersionInfoBean> object);

        void setIntegral(DataObject<IntegralBean> object);

        /**
         * 关闭刷新
         */
        void closeRefresh();
    }

    interface Model {
        Flowable<DataObject<VersionInfoBean>> getVersion(Map<String, Object> params);

        /**
         * User detail uses the nested LoginBean.UserDetailBean type, not a separate bean.
         */
        Flowable<DataObject<LoginBean.UserDetailBean>> getUserInfo(Map<String, Object> params);

        Flowable<DataObject<IntegralBean>> getIntegral(Map<String, Object> params);
    }

    interface Presenter {
        void getVersion(Map<String, Object> params);

        void getUserInfo(Map<String, Object> params);

        void getIntegral(Map<String, Object> params);
    }
}
