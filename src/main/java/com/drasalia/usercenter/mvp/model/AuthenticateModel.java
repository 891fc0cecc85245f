/*
 * Submits a real-name authentication request through the shared user API client. The reply is a
 * raw DataObject, so only its status and message are typed.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.AuthenticateContract;

import java.util.Map;

import io.reactivex.Flowable;

public class AuthenticateModel implements AuthenticateContract.Model {

    @Override
    public Flowable<DataObject> authenticate(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().authenticate(params);
    }
}
