/*
 * Serves the cash withdrawal page: page data, account list, default account marking and the
 * withdrawal application. Each method forwards the parameter map to the user API of the
 * BmRequestClient instance and returns the Flowable unchanged. IntegralWithdrawModel extends this
 * class and so inherits all four calls.
 */
package com.lanberix.developerlibrary.mvp.model;

import com.drasalia.basecommonlib.bean.WithdrawAccountBean;
import com.drasalia.basecommonlib.bean.WithdrawPageBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.WithdrawContract;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

public class WithdrawModel implements WithdrawContract.Model {

    @Override
    public Flowable<DataObject<WithdrawPageBean>> getWithdrawPage(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().getWithdrawPage(map);
    }

    @Override
    public Flowable<DataObject<ArrayList<WithdrawAccountBean>>> getAccountList(Map<String, Object> map) {
        // This is the same API call that WithdrawAccountModel.getAccountList makes.
        return BmRequestClient.getInstance().getUserApi().getAccountList(map);
    }

    @Override
    public Flowable<DataObject<Object>> setAccountDefault(Map<String, Object> map) {
        // The reply is typed as DataObject of Object, so callers get no typed content back from
        // marking a default.
        return BmRequestClient.getInstance().getUserApi().setAccountDefault(map);
    }

    @Override
    public Flowable<DataObject<Object>> withdrawApply(Map<String, Object> map) {
        // Submits the cash application. The integral withdrawal submits through
        // integralWithdrawApply in IntegralWithdrawModel instead.
        return BmRequestClient.getInstance().getUserApi().withdrawApply(map);
    }
}
