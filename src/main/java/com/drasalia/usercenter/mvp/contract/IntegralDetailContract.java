/*
 * Loads the point history as a list of IntegralDetailBean, from the Presenter's params through the
 * Model's Flowable to the View's setIntegralDetail.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.IntegralDetailBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public interface IntegralDetailContract {

    interface View extends BamenView {
        void setIntegralDetail(DataObject<List<IntegralDetailBean>> object);
    }

    interface Presenter {
        void getIntegralDetail(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<IntegralDetailBean>>> getIntegralDetail(Map<String, Object> params);
    }
}
