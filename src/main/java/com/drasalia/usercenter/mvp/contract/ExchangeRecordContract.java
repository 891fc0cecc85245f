/*
 * Splits loading the exchange record list into three roles: the Presenter sends the params, the
 * Model returns the reply as a Flowable, and the View gets the list wrapped in a DataObject.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.ExchangeRecordBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public interface ExchangeRecordContract {

    interface View extends BamenView {
        void setExchangeRecord(DataObject<List<ExchangeRecordBean>> object);
    }

    interface Presenter {
        void getExchangeRecord(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<ExchangeRecordBean>>> getExchangeRecord(Map<String, Object> params);
    }
}
