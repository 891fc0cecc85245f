/*
 * Fetches the user's point balance as an IntegralBean: the Presenter takes the params map, the
 * Model returns a Flowable, and setIntegral delivers the reply to the View.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.IntegralBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

public interface IntegralContract {

    interface View extends BamenView {
        void setIntegral(DataObject<IntegralBean> object);
    }

    interface Presenter {
        void getIntegral(Map<String, Object> map);
    }

    interface Model {
        Flowable<DataObject<IntegralBean>> getIntegral(Map<String, Object> params);
    }
}
