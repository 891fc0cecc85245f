/*
 * Forwards both calls straight to the user API of the shared request client and adds no scheduling
 * or error handling of its own, so callers must subscribe and choose the threads.
 */
package com.drasalia.basecommonlib.mvp.model;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.RefreshTokenInfo;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.mvp.contract.LoginServiceContract;
import com.drasalia.basecommonlib.utils.AppUtils;

import io.reactivex.Flowable;

import java.util.Map;

public class LoginServiceModel implements LoginServiceContract.Model {
    @Override
    public Flowable<DataObject<LoginBean>> login(Map<String, Object> parms) {
        return BmRequestClient.getInstance().getUserApi().login(parms);
    }

    @Override
    public Flowable<DataObject<RefreshTokenInfo>> refreshToken(String refreshToken) {
        // Besides the token, the refresh call always sends the fixed value 6, the id from
        // AppUtils.getTjId() and the platform string "android".
        return BmRequestClient.getInstance().getUserApi().refreshToken(6, AppUtils.getTjId(), refreshToken, "android");
    }
}
