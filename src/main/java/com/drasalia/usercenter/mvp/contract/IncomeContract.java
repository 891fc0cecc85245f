/*
 * Loads two separate income lists, the detail list and the promotion list, each with its own
 * Presenter call, Model Flowable and View callback.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.IncomeBean;
import com.drasalia.basecommonlib.bean.IncomePromoteBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public interface IncomeContract {

    interface View extends BamenView {
        void setIncomeDetailList(DataObject<List<IncomeBean>> object);

        /**
         * The two lists arrive through separate callbacks, and nothing here orders them, so the
         * View may get them in either order.
         */
        void setIncomePromoteList(DataObject<List<IncomePromoteBean>> object);
    }

    interface Presenter {
        void getIncomeDetailList(Map<String, Object> params);

        void getIncomePromoteList(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<IncomeBean>>> getIncomeDetailList(Map<String, Object> params);

        Flowable<DataObject<List<IncomePromoteBean>>> getIncomePromoteList(Map<String, Object> params);
    }
}
