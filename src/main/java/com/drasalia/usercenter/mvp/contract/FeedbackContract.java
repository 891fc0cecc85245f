/*
 * Sends user feedback: the params go through the Presenter to the Model, and the untyped
 * DataObject reply is handed to the View's requestFeedback.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

public interface FeedbackContract {

    interface View extends BamenView {
        void requestFeedback(DataObject dataObject);
    }

    interface Presenter {
        void feedback(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject> feedback(Map<String, Object> params);
    }
}
