/*
 * Holds the four requests behind binding a phone number: checking the number, sending an SMS code,
 * binding, and a second binding call named moreBinding. Each forwards its map unchanged to the
 * shared user API client and returns a raw DataObject. RegisterTelPresenter reads only the status
 * and message of that reply.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.RegisterTelContract;

import java.util.Map;

import io.reactivex.Flowable;

public class RegisterTelModel implements RegisterTelContract.Model {

    @Override
    public Flowable<DataObject> checkPhone(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().checkPhone(params);
    }

    @Override
    public Flowable<DataObject> send2Mobile(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().send2Mobile(params);
    }

    @Override
    public Flowable<DataObject> bindPhone(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().bindPhone(params);
    }

    @Override
    public Flowable<DataObject> moreBinding(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().moreBinding(params);
    }
}
