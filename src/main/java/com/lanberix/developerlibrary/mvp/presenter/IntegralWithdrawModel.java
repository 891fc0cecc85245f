/*
 * Adds two integral calls to the page, account list, default account and cash apply calls it
 * inherits from WithdrawModel: the integral withdrawal page and the integral apply. Both forward
 * the caller's map to the BmRequestClient user API and return its Flowable as it is.
 */
package com.lanberix.developerlibrary.mvp.presenter;

import com.drasalia.basecommonlib.bean.IntegralWithdrawPageBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.IntegralWithdrawContract;
import com.lanberix.developerlibrary.mvp.model.WithdrawModel;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * The account list and the default account are the cash withdrawal's own calls.
 */
public class IntegralWithdrawModel extends WithdrawModel implements IntegralWithdrawContract.Model {

    @Override
    public Flowable<DataObject<IntegralWithdrawPageBean>> getIntegralWithdrawPage(Map<String, Object> map) {
        // Typed as IntegralWithdrawPageBean, separate from the WithdrawPageBean that the inherited
        // getWithdrawPage returns.
        return BmRequestClient.getInstance().getUserApi().getIntegralWithdrawPage(map);
    }

    @Override
    public Flowable<DataObject<Object>> integralWithdrawApply(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().integralWithdrawApply(map);
    }
}
