/*
 * Unbinds an account. sendSms and checkCode go to the unbind endpoints sendUnbindSms and
 * checkUnbindCode, while removeAccount uses the same removeAccount call as WithdrawAccountModel.
 * Each method forwards the caller's map to the BmRequestClient user API and returns the Flowable
 * unchanged.
 */
package com.lanberix.developerlibrary.mvp.presenter;

import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.UnBindAccountContract;

import io.reactivex.Flowable;

import java.util.Map;

public class UnBindAccountModel implements UnBindAccountContract.Model {

    @Override
    public Flowable<DataObject<Object>> sendSms(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().sendUnbindSms(map);
    }

    @Override
    public Flowable<DataObject<Object>> removeAccount(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().removeAccount(map);
    }

    @Override
    public Flowable<DataObject<Object>> checkCode(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().checkUnbindCode(map);
    }
}
