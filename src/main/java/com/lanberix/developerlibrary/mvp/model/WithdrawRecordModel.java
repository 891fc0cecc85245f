package com.lanberix.developerlibrary.mvp.model;

import com.drasalia.basecommonlib.bean.WithdrawRecordBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.WithdrawRecordContract;

import io.reactivex.Flowable;

import java.util.Map;

public class WithdrawRecordModel implements WithdrawRecordContract.Model {

    @Override
    public Flowable<DataObject<WithdrawRecordBean>> getDeveloperWithdrawRecord(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().getDeveloperWithdrawRecord(map);
    }

    @Override
    public Flowable<DataObject<WithdrawRecordBean>> getIntegralWithdrawRecord(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().getIntegralWithdrawRecord(map);
    }
}
