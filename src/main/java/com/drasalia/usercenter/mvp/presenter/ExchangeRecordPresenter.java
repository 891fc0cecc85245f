/*
 * Loads the exchange record list: the params map goes unchanged to the model, and the resulting
 * Flowable and a callback to setExchangeRecord are handed to the inherited execution helper.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.usercenter.mvp.contract.ExchangeRecordContract;
import com.drasalia.usercenter.mvp.model.ExchangeRecordModel;

import java.util.Map;

public class ExchangeRecordPresenter extends BamenPresenter<ExchangeRecordContract.View> implements ExchangeRecordContract.Presenter {

    private ExchangeRecordContract.Model model = new ExchangeRecordModel();

    @Override
    public void getExchangeRecord(Map<String, Object> params) {
        execution(model.getExchangeRecord(params), exchangeRecordBeanDataObject -> mView.setExchangeRecord(exchangeRecordBeanDataObject));
    }
}
