/*
 * Serves the withdrawal account list. getAccountList and removeAccount forward the caller's map to
 * the BmRequestClient user API, making the same two calls that WithdrawModel and
 * UnBindAccountModel make. After each change, WithdrawAccountActivity asks its presenter for the
 * list again.
 */
package com.lanberix.developerlibrary.mvp.presenter;

import com.drasalia.basecommonlib.bean.WithdrawAccountBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.WithdrawAccountContract;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

public class WithdrawAccountModel implements WithdrawAccountContract.Model {

    @Override
    public Flowable<DataObject<ArrayList<WithdrawAccountBean>>> getAccountList(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().getAccountList(map);
    }

    @Override
    public Flowable<DataObject<Object>> removeAccount(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().removeAccount(map);
    }
}
