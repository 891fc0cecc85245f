/*
 * Loads activation records: getActivationRecord gives the inherited execution helper the model's
 * Flowable and a callback that passes the result to the view's setActivationRecord.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.usercenter.mvp.contract.ActivationRecordContract;
import com.drasalia.usercenter.mvp.model.ActivationRecordModel;

import java.util.Map;

public class ActivationRecordPresenter extends BamenPresenter<ActivationRecordContract.View>
        implements ActivationRecordContract.Presenter {

    /**
     * There is one model instance per presenter, created along with it.
     */
    private ActivationRecordContract.Model model = new ActivationRecordModel();

    @Override
    public void getActivationRecord(Map<String, Object> params) {
        execution(model.getActivationRecord(params), activationListBeanDataObject -> mView.setActivationRecord(activationListBeanDataObject));
    }
}
