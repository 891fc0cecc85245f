/*
 * Redeems an exchange code: the Presenter passes the params to the Model, and the untyped
 * DataObject reply goes to the View's resultExchangeCode.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

public interface ExchangeContract {

    interface View extends BamenView {
        void resultExchangeCode(DataObject dataObject);
    }

    interface Presenter {
        void exchangeCode(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject> exchangeCode(Map<String, Object> params);
    }
}
