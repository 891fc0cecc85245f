/*
 * Loads the user's exchange list as ExchangeBean items by forwarding the parameter map unchanged
 * to the shared user API client and returning its Flowable.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.ExchangeBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.MyExchangeContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class MyExchangeModel implements MyExchangeContract.Model {

    @Override
    public Flowable<DataObject<List<ExchangeBean>>> getExchange(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getExchange(params);
    }
}
