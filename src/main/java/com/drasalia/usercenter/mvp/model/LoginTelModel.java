/*
 * Provides the phone login requests: sending an SMS code, logging in with that code, and setting a
 * password. Each forwards its parameter map unchanged to the shared user API client. Only
 * smsCaptcha returns a typed LoginBean; the other two return a raw DataObject.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.LoginTelContract;

import java.util.Map;

import io.reactivex.Flowable;

public class LoginTelModel implements LoginTelContract.Model {

    @Override
    public Flowable<DataObject> send2Mobile(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().send2Mobile(params);
    }

    @Override
    public Flowable<DataObject<LoginBean>> smsCaptcha(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().smsCaptcha(params);
    }

    @Override
    public Flowable<DataObject> setPassword(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().setPassword(params);
    }
}
