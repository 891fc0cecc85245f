/*
 * Loads the user income. getUserIncome forwards the caller's parameter map to the BmRequestClient
 * user API and returns its Flowable of UserIncomeBean as it is, adding no parameters of its own.
 */
package com.lanberix.developerlibrary.mvp.presenter;

import com.drasalia.basecommonlib.bean.UserIncomeBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.MyUserIncomeContract;

import io.reactivex.Flowable;

import java.util.Map;

public class MyUserIncomeModel implements MyUserIncomeContract.Model {

    @Override
    public Flowable<DataObject<UserIncomeBean>> getUserIncome(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().getUserIncome(map);
    }
}
