/*
 * Sends user feedback by passing the params map to the model, then giving the inherited execution
 * helper the Flowable and a callback that reports the raw DataObject to requestFeedback.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.usercenter.mvp.contract.FeedbackContract;
import com.drasalia.usercenter.mvp.model.FeedbackModel;

import java.util.Map;

public class FeedbackPresenter extends BamenPresenter<FeedbackContract.View> implements FeedbackContract.Presenter {

    private FeedbackContract.Model model = new FeedbackModel();

    @Override
    public void feedback(Map<String, Object> params) {
        execution(model.feedback(params), (DataObject dataObject) -> mView.requestFeedback(dataObject));
    }
}
