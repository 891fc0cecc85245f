/*
 * Implements the login model by forwarding each request map unchanged to the user API from the
 * BmRequestClient singleton. Each method returns that API's Flowable as is, with no caching or
 * transformation in this class.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.GivingRecordsBean;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.LoginMainContract;

import io.reactivex.Flowable;

import java.util.Map;

public class LoginMainModel implements LoginMainContract.Model {

    /**
     * The endpoint on the API is named login; newLogin is only the contract's name for it.
     */
    @Override
    public Flowable<DataObject<LoginBean>> newLogin(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().login(params);
    }

    @Override
    public Flowable<DataObject> setPassword(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().setPassword(params);
    }

    @Override
    public Flowable<DataObject<GivingRecordsBean>> getGivingIntegralRecords(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getGivingRecords(params);
    }
}
