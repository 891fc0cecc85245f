/*
 * Types three requests: income, promote link and promote income. The first two take a parameter
 * map, while promote income takes only a key string and answers with a SingleKeyBean; the link
 * comes back as a bare String inside DataObject. Each model Flowable has one matching view setter.
 */
package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.DeveloperIncomeBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

public interface DeveloperCenterContract {

    interface View extends BamenView {
        void setDeveloperIncome(DataObject<DeveloperIncomeBean> data);
        void setPromoteLink(DataObject<String> data);
        void setPromoteIncome(DataObject<SingleKeyBean> data);
    }

    interface Presenter {
        void getDeveloperIncome(Map<String, Object> map);
        void getPromoteLink(Map<String, Object> map);
        void getPromoteIncome(String key);
    }

    interface Model {
        Flowable<DataObject<DeveloperIncomeBean>> getDeveloperIncome(Map<String, Object> map);
        Flowable<DataObject<String>> getPromoteLink(Map<String, Object> map);
        Flowable<DataObject<SingleKeyBean>> getPromoteIncome(String key);
    }
}
