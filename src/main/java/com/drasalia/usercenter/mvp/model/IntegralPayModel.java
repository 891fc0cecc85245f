/*
 * Wraps the requests behind buying points: the list of points cards, the available payment
 * channels, creating a payment order and querying an order. Each method hands its map unchanged to
 * the shared user API client. getPayOrder and queryOrder both reply with a PayOrderBean, so a
 * caller reads the same fields from a new order and a queried one.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.IntegralCardBean;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.PayOrderBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.IntegralPayContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class IntegralPayModel implements IntegralPayContract.Model {

    @Override
    public Flowable<DataObject<List<PayChannelBean>>> getPayChannel(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getPayChannel(params);
    }

    @Override
    public Flowable<DataObject<PayOrderBean>> queryOrder(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().queryOrder(params);
    }

    @Override
    public Flowable<DataObject<PayOrderBean>> getPayOrder(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getPayOrder(params);
    }

    @Override
    public Flowable<DataObject<List<IntegralCardBean>>> getIntegralCard(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getIntegralCard(params);
    }
}
