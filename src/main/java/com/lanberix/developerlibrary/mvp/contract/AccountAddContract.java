/*
 * Types the add-account request: the presenter takes the request map, the model returns a Flowable
 * of an untyped DataObject, and the view receives that result.
 */
package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

public interface AccountAddContract {

    interface View extends BamenView {
        void addAccountResult(DataObject<Object> data);
    }

    interface Presenter {
        void addAccount(Map<String, Object> map);
    }

    interface Model {
        Flowable<DataObject<Object>> addAccount(Map<String, Object> map);
    }
}
