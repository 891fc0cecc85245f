/*
 * Declares the three roles for unbinding a withdrawal account by SMS code. The Presenter starts
 * the code send, the removal and a code check from parameter maps, the Model returns each call as
 * an RxJava Flowable of DataObject, and the View receives the raw send and removal replies.
 */
package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

public interface UnBindAccountContract {

    interface View extends BamenView {
        void sendSmsRequest(DataObject<Object> data);
        void removeAccountRequest(DataObject<Object> data);
    }

    interface Presenter {
        void sendSms(Map<String, Object> map);
        void removeAccount(Map<String, Object> map);
        /**
         * Only this presenter call takes an id beside the map. The Model's checkCode takes the map
         * alone, and the View declares no callback for the check.
         */
        void checkCode(Map<String, Object> map, int id);
    }

    interface Model {
        Flowable<DataObject<Object>> sendSms(Map<String, Object> map);
        Flowable<DataObject<Object>> removeAccount(Map<String, Object> map);
        Flowable<DataObject<Object>> checkCode(Map<String, Object> map);
    }
}
