/*
 * Types the full-bill request: a parameter map goes to the presenter, the model returns a Flowable
 * of DataObject<BillAllBean>, and setBillAll hands that response to the view.
 */
package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.BillAllBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

public interface BillAllContract {

    interface View extends BamenView {
        void setBillAll(DataObject<BillAllBean> data);
    }

    interface Presenter {
        void getBillAll(Map<String, Object> map);
    }

    interface Model {
        Flowable<DataObject<BillAllBean>> getBillAll(Map<String, Object> map);
    }
}
