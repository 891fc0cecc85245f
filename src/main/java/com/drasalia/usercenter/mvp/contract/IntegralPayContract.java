/*
 * Covers buying points: listing the pay channels and the point cards, creating an order, then
 * querying it. Each Model call returns a Flowable of DataObject.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.IntegralCardBean;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.PayOrderBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public interface IntegralPayContract {

    interface View extends BamenView {
        void setPayChannel(DataObject<List<PayChannelBean>> object);

        /**
         * The queried order, paid or not
         */
        void paySuccess(DataObject<PayOrderBean> object);

        void setPayOrder(DataObject<PayOrderBean> object);

        void setIntegralPayPage(DataObject<List<IntegralCardBean>> object);
    }

    interface Presenter {
        void getPayChannel(Map<String, Object> map);

        /**
         * Its Model call returns the same PayOrderBean type that paySuccess takes.
         */
        void queryOrder(Map<String, Object> map);

        /**
         * No Model method has this name; getPayOrder is the one returning the PayOrderBean that
         * setPayOrder takes.
         */
        void rechargeIntegral(Map<String, Object> map);

        void getIntegralCard(Map<String, Object> map);
    }

    interface Model {
        Flowable<DataObject<List<PayChannelBean>>> getPayChannel(Map<String, Object> params);

        Flowable<DataObject<PayOrderBean>> queryOrder(Map<String, Object> params);

        Flowable<DataObject<PayOrderBean>> getPayOrder(Map<String, Object> params);

        Flowable<DataObject<List<IntegralCardBean>>> getIntegralCard(Map<String, Object> params);
    }
}
