/*
 * Fetches the saved real-name details by passing the given parameters straight to the shared user
 * API client. The reply carries a single bean, not a list.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.AuthenticateInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.AuthenticateInfoContract;

import java.util.Map;

import io.reactivex.Flowable;

public class AuthenticateInfoModel implements AuthenticateInfoContract.Model {

    @Override
    public Flowable<DataObject<AuthenticateInfoBean>> getAuthenticateInfo(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getAuthenticateInfo(params);
    }
}
