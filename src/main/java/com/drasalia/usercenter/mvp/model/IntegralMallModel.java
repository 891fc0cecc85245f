/*
 * Groups the points mall requests: the mall contents, a VIP exchange, the sign-in reward detail
 * and the sign-in itself. Each is a direct pass-through of the parameter map to the shared user
 * API client. The reply types differ per call: sign-in yields an Integer payload and the VIP
 * exchange an untyped Object, so code reading those replies must format them itself.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.IntegralMallBean;
import com.drasalia.basecommonlib.bean.SignInRewardDetailBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.IntegralMallContract;

import io.reactivex.Flowable;

import java.util.Map;

public class IntegralMallModel implements IntegralMallContract.Model {

    @Override
    public Flowable<DataObject<IntegralMallBean>> getIntegralMall(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getIntegralMall(params);
    }

    @Override
    public Flowable<DataObject<Object>> exchangeVip(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().exchangeVip(params);
    }

    @Override
    public Flowable<DataObject<SignInRewardDetailBean>> getSignRewardInDetail(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getSignRewardInDetail(params);
    }

    @Override
    public Flowable<DataObject<Integer>> signIn(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().signIn(params);
    }
}
