/*
 * Backs the points-recharge screen: each of four request methods passes a model call to the
 * inherited execution helper and sends the response to one view callback, with the model built
 * once in the constructor.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.usercenter.mvp.contract.IntegralPayContract;
import com.drasalia.usercenter.mvp.model.IntegralPayModel;

import java.util.Map;

/**
 * Describe: 充值积分
 */

public class IntegralPayPresenter extends BamenPresenter<IntegralPayContract.View> implements IntegralPayContract.Presenter {

    private IntegralPayContract.Model model;

    public IntegralPayPresenter() {
        model = new IntegralPayModel();
    }

    @Override
    public void getPayChannel(Map<String, Object> map) {
        execution(model.getPayChannel(map), object -> mView.setPayChannel(object));
    }

    @Override
    public void queryOrder(Map<String, Object> map) {
        // The query response goes to paySuccess as is; this presenter checks no status before
        // calling it.
        execution(model.queryOrder(map), object -> mView.paySuccess(object));
    }

    @Override
    public void rechargeIntegral(Map<String, Object> map) {
        execution(model.getPayOrder(map), object -> mView.setPayOrder(object));
    }

    @Override
    public void getIntegralCard(Map<String, Object> map) {
        execution(model.getIntegralCard(map), object -> mView.setIntegralPayPage(object));
    }

}
