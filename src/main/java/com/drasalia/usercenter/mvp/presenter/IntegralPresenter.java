/*
 * Loads the user's points: getIntegral sends the caller's parameters through the model and the
 * inherited execution helper, and the response arrives at the view's setIntegral.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.usercenter.mvp.contract.IntegralContract;
import com.drasalia.usercenter.mvp.model.IntegralModel;

import java.util.Map;

/**
 * Describe: 我的积分
 */

public class IntegralPresenter extends BamenPresenter<IntegralContract.View> implements IntegralContract.Presenter {

    private IntegralContract.Model model;

    public IntegralPresenter() {
        model = new IntegralModel();
    }

    @Override
    public void getIntegral(Map<String, Object> map) {
        execution(model.getIntegral(map), object -> mView.setIntegral(object));
    }

}
