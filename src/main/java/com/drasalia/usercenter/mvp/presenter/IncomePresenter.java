/*
 * Backs the income screen with two independent loads, the detail list and the promote list. Each
 * passes its model Flowable and a matching view setter callback to the inherited execution helper.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.usercenter.mvp.contract.IncomeContract;
import com.drasalia.usercenter.mvp.model.IncomeModel;

import java.util.Map;

public class IncomePresenter extends BamenPresenter<IncomeContract.View> implements IncomeContract.Presenter {

    /**
     * Final, so the single model instance cannot be swapped after construction.
     */
    private final IncomeContract.Model model = new IncomeModel();

    @Override
    public void getIncomeDetailList(Map<String, Object> params) {
        execution(model.getIncomeDetailList(params), incomeBeanDataObject -> mView.setIncomeDetailList(incomeBeanDataObject));
    }

    @Override
    public void getIncomePromoteList(Map<String, Object> params) {
        execution(model.getIncomePromoteList(params), incomePromoteBeanDataObject -> mView.setIncomePromoteList(incomePromoteBeanDataObject));
    }
}
