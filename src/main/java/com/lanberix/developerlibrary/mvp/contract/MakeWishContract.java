/*
 * Types a single submission: submitMakeWith takes the request map in presenter and model alike,
 * and the untyped DataObject result reaches the view through submitMakeWithRequest.
 */
package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

public interface MakeWishContract {

    interface View extends BamenView {

        void submitMakeWithRequest(DataObject<Object> data);
    }

    interface Presenter {

        void submitMakeWith(Map<String, Object> map);
    }

    interface Model {

        Flowable<DataObject<Object>> submitMakeWith(Map<String, Object> map);
    }
}
