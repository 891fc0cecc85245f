/*
 * Fetches the user's exchange records: getExchange hands the model request to the inherited
 * execution helper and delivers the response to the view's setExchange.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.usercenter.mvp.contract.MyExchangeContract;
import com.drasalia.usercenter.mvp.model.MyExchangeModel;

import java.util.Map;

/**
 * 我的兑换
 */

public class MyExchangePresenter extends BamenPresenter<MyExchangeContract.View> implements MyExchangeContract.Presenter {

    private MyExchangeContract.Model mModel;

    public MyExchangePresenter() {
        this.mModel = new MyExchangeModel();
    }

    @Override
    public void getExchange(Map<String, Object> map) {
        execution(mModel.getExchange(map), object -> mView.setExchange(object));
    }
}
