/*
 * Loads the promotion income and the user's promotion link, each from a Presenter call through a
 * Model Flowable to a View callback.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.PromoteIncomeBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

public interface PromoteContract {

    interface View extends BamenView {
        void setPromoteIncome(DataObject<PromoteIncomeBean> object);

        /**
         * cache: the request showed the loading state; refresh: the link was asked for to be copied
         */
        void setPromoteLink(DataObject<String> object, boolean cache, boolean refresh);
    }

    interface Presenter {
        void getPromoteIncome(Map<String, Object> map);

        /**
         * The Model's getPromoteLink takes only params, so cache and refresh appear only in the
         * Presenter and View signatures.
         */
        void getPromoteLink(Map<String, Object> map, boolean cache, boolean refresh);
    }

    interface Model {
        Flowable<DataObject<PromoteIncomeBean>> getPromoteIncome(Map<String, Object> params);

        Flowable<DataObject<String>> getPromoteLink(Map<String, Object> params);
    }
}
