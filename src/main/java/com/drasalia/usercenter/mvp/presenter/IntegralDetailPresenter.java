/*
 * Loads integral detail records by passing the params map to the model, then handing the Flowable
 * and a callback to setIntegralDetail to the inherited execution helper.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.usercenter.mvp.contract.IntegralDetailContract;
import com.drasalia.usercenter.mvp.model.IntegralDetailModel;

import java.util.Map;

public class IntegralDetailPresenter extends BamenPresenter<IntegralDetailContract.View> implements IntegralDetailContract.Presenter {

    private IntegralDetailContract.Model model = new IntegralDetailModel();

    @Override
    public void getIntegralDetail(Map<String, Object> params) {
        execution(model.getIntegralDetail(params), integralDetailBeanDataObject -> mView.setIntegralDetail(integralDetailBeanDataObject));
    }
}
