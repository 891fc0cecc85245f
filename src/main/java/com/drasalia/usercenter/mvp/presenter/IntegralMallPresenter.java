/*
 * Drives the points-mall screen: each request method passes one model call to the inherited
 * execution helper and routes the response to a matching view callback. The model is built once in
 * the constructor and is the only state kept.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.usercenter.mvp.contract.IntegralMallContract;
import com.drasalia.usercenter.mvp.model.IntegralMallModel;

import java.util.Map;

/**
 * Describe: 积分商城
 */

public class IntegralMallPresenter extends BamenPresenter<IntegralMallContract.View> implements IntegralMallContract.Presenter {

    private IntegralMallContract.Model model;

    public IntegralMallPresenter() {
        model = new IntegralMallModel();
    }

    @Override
    public void getIntegralMall(Map<String, Object> map) {
        execution(model.getIntegralMall(map), object -> mView.setIntegralMall(object));
    }

    @Override
    public void exchangeVip(int id, int number, int type) {
        // Starts from the shared signed public parameters and adds the item id, quantity and type.
        Map<String, Object> map = MD5Util.getPublicParams();
        map.put("id", id);
        map.put("number", number);
        map.put("type", type);
        // Type is passed back with the result so the view can tell which kind of exchange it
        // belongs to; only this call here passes true as the helper's third argument.
        execution(model.exchangeVip(map), object -> mView.exchangeVipResult(object, type), true);
    }

    @Override
    public void getSignRewardInDetail(Map<String, Object> map) {
        execution(model.getSignRewardInDetail(map), object -> mView.setSignRewardInDetail(object));
    }

    @Override
    public void signIn(Map<String, Object> map) {
        execution(model.signIn(map), object -> mView.signInResult(object));
    }

}
