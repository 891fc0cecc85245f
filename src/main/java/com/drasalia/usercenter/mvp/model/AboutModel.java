/*
 * Supplies AboutContract's version check by passing the params straight to the user API of the
 * shared request client and returning its Flowable with no further handling.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.AboutContract;

import java.util.Map;

import io.reactivex.Flowable;

public class AboutModel implements AboutContract.Model {

    @Override
    public Flowable<DataObject<VersionInfoBean>> getVersion(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getVersionInfo(params);
    }
}
