/*
 * Declares the roles of the withdrawal account list screen. The Presenter fetches the list and
 * removes an account from parameter maps, the Model returns each call as a Flowable of DataObject,
 * and the View receives either the account list or the removal reply.
 */
package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.WithdrawAccountBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

public interface WithdrawAccountContract {

    interface View extends BamenView {
        void setAccountList(DataObject<ArrayList<WithdrawAccountBean>> data);
        void removeAccountRequest(DataObject<Object> data);
    }

    interface Presenter {
        void getAccountList(Map<String, Object> map);
        void removeAccount(Map<String, Object> map);
    }

    interface Model {
        Flowable<DataObject<ArrayList<WithdrawAccountBean>>> getAccountList(Map<String, Object> map);
        Flowable<DataObject<Object>> removeAccount(Map<String, Object> map);
    }
}
