/*
 * Redeems an exchange code by handing the model's Flowable to the inherited execution helper, with
 * a callback that forwards the untyped DataObject response to resultExchangeCode on the view.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.usercenter.mvp.contract.ExchangeContract;
import com.drasalia.usercenter.mvp.model.ExchangeModel;

import java.util.Map;

public class ExchangePresenter extends BamenPresenter<ExchangeContract.View> implements ExchangeContract.Presenter {

    private ExchangeContract.Model model = new ExchangeModel();

    @Override
    public void exchangeCode(Map<String, Object> params) {
        execution(model.exchangeCode(params), (DataObject dataObject) -> mView.resultExchangeCode(dataObject));
    }
}
