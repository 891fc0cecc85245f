/*
 * Types the user-income request: the presenter's getUserIncome takes no arguments while the
 * model's needs a map, so the presenter builds that map itself before setUserIncome receives the
 * result.
 */
package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.UserIncomeBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

public interface MyUserIncomeContract {

    interface View extends BamenView {
        void setUserIncome(DataObject<UserIncomeBean> data);
    }

    interface Presenter {
        void getUserIncome();
    }

    interface Model {
        Flowable<DataObject<UserIncomeBean>> getUserIncome(Map<String, Object> map);
    }
}
