/*
 * Sends user feedback through the shared user API client, passing the screen's map without change
 * and returning the untyped DataObject reply.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.FeedbackContract;

import io.reactivex.Flowable;

import java.util.Map;

public class FeedbackModel implements FeedbackContract.Model {

    @Override
    public Flowable<DataObject> feedback(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().feedback(params);
    }
}
