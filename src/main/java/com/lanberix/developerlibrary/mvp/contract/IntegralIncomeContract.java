/*
 * Types three requests: promote link, integral income and promote income, each map-driven with a
 * matching view setter. The presenter's promote-link call carries isReload and isLink, but the
 * model's takes only the map, so the presenter has to keep both flags and pass them back with the
 * result in setPromoteLink.
 */
package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.IntegralIncomeBean;
import com.drasalia.basecommonlib.bean.PromoteIncomeBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

public interface IntegralIncomeContract {

    interface View extends BamenView {
        void setPromoteLink(DataObject<String> data, boolean isReload, boolean isLink);
        void setIntegralIncome(DataObject<IntegralIncomeBean> data);
        void setPromoteIncome(DataObject<PromoteIncomeBean> data);
    }

    interface Presenter {
        void getPromoteLink(Map<String, Object> map, boolean isReload, boolean isLink);
        void getIntegralIncome(Map<String, Object> map);
        void getPromoteIncome(Map<String, Object> map);
    }

    interface Model {
        Flowable<DataObject<String>> getPromoteLink(Map<String, Object> map);
        Flowable<DataObject<IntegralIncomeBean>> getIntegralIncome(Map<String, Object> map);
        Flowable<DataObject<PromoteIncomeBean>> getPromoteIncome(Map<String, Object> map);
    }
}
