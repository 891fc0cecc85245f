/*
 * Declares the roles of the withdrawal record list, with one View callback for a
 * WithdrawRecordBean reply.
 */
package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.WithdrawRecordBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

public interface WithdrawRecordContract {

    interface View extends BamenView {
        void setWithdrawRecord(DataObject<WithdrawRecordBean> data);
    }

    interface Presenter {
        /**
         * Takes paging and a type string rather than a map. The Model splits records into a
         * developer call and an integral call, so the presenter must build the map and pick one
         * call by type.
         */
        void getWithdrawRecord(int pageNum, int pageSize, String type);
    }

    interface Model {
        Flowable<DataObject<WithdrawRecordBean>> getDeveloperWithdrawRecord(Map<String, Object> map);
        Flowable<DataObject<WithdrawRecordBean>> getIntegralWithdrawRecord(Map<String, Object> map);
    }
}
