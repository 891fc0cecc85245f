/*
 * Implements the user page model as thin pass-throughs. Each method hands the params map unchanged
 * to the user API obtained from the BmRequestClient singleton and returns the resulting Flowable
 * without changing it.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.IntegralBean;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.MyContract;

import io.reactivex.Flowable;

import java.util.Map;

public class MyModel implements MyContract.Model {

    @Override
    public Flowable<DataObject<VersionInfoBean>> getVersion(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getVersionInfo(params);
    }

    /**
     * Maps to getUserInfoByToken on the API, just as getVersion maps to getVersionInfo, so the
     * contract names differ from the endpoint names.
     */
    @Override
    public Flowable<DataObject<LoginBean.UserDetailBean>> getUserInfo(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getUserInfoByToken(params);
    }

    @Override
    public Flowable<DataObject<IntegralBean>> getIntegral(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getIntegral(params);
    }
}
