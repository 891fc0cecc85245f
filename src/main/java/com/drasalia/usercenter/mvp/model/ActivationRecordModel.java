/*
 * Supplies the membership activation records by passing the caller's parameter map unchanged to
 * the shared user API client and returning that client's Flowable of a bean list.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.ActivationListBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.ActivationRecordContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * Holds no state, so one instance can serve any number of requests.
 */
public class ActivationRecordModel implements ActivationRecordContract.Model {

    @Override
    public Flowable<DataObject<List<ActivationListBean>>> getActivationRecord(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getActivationRecord(params);
    }
}
