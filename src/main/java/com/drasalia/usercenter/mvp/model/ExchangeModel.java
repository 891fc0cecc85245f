/*
 * Redeems an exchange code by handing the parameter map to the shared user API client and
 * returning its raw DataObject reply unchanged.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.ExchangeContract;

import io.reactivex.Flowable;

import java.util.Map;

public class ExchangeModel implements ExchangeContract.Model {

    @Override
    public Flowable<DataObject> exchangeCode(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().exchangeCode(params);
    }
}
