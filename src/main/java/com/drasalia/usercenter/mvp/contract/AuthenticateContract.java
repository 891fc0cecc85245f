/*
 * The Presenter passes the real-name form params to the Model, whose untyped DataObject reply
 * reaches the View through authenticateResult.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * 实名认证
 */
public interface AuthenticateContract {

    interface View extends BamenView {
        void authenticateResult(DataObject<Object> object);
    }

    interface Presenter {
        void authenticate(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject> authenticate(Map<String, Object> params);
    }
}
