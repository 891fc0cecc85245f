/*
 * Declares the view, model and presenter roles of the login screen. The model returns a Flowable
 * of DataObject for login, password setting and giving records. The presenter methods return
 * nothing, so results reach the screen only through the View callbacks.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.GivingRecordsBean;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

public interface LoginMainContract {
    interface View extends BamenView {

        /**
         * gotGift arrives together with the login result, so the view learns both in one call.
         */
        void loginResponse(LoginBean loginBean, boolean gotGift);

        void setPassword(DataObject dataObject);
    }

    interface Model {
        Flowable<DataObject<LoginBean>> newLogin(Map<String, Object> params);

        Flowable<DataObject> setPassword(Map<String, Object> params);

        Flowable<DataObject<GivingRecordsBean>> getGivingIntegralRecords(Map<String, Object> params);
    }

    interface Presenter {
        void newLogin(Map<String, Object> params, boolean isChecked, String password, boolean isSavePassword);

        void setPassword(Map<String, Object> params);

        void getGivingIntegralRecords(Map<String, Object> params, DataObject<LoginBean> dataObject);
    }
}
