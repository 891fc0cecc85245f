/*
 * Loads the user's own exchanges as a list of ExchangeBean, from the Presenter's params map
 * through the Model's Flowable to setExchange on the View.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.ExchangeBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public interface MyExchangeContract {

    interface View extends BamenView {
        void setExchange(DataObject<List<ExchangeBean>> object);
    }

    interface Presenter {
        void getExchange(Map<String, Object> map);
    }

    interface Model {
        Flowable<DataObject<List<ExchangeBean>>> getExchange(Map<String, Object> params);
    }
}
