/*
 * Splits loading the activation record list into three roles: the Presenter sends the params, the
 * Model returns the reply as a Flowable, and the View gets the list wrapped in a DataObject.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.ActivationListBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public interface ActivationRecordContract {

    interface View extends BamenView {
        void setActivationRecord(DataObject<List<ActivationListBean>> object);
    }

    interface Presenter {
        void getActivationRecord(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<ActivationListBean>>> getActivationRecord(Map<String, Object> params);
    }
}
