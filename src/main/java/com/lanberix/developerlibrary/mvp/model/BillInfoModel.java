/*
 * Provides two reads for bill details. Each forwards the caller's map to the user API of the
 * shared BmRequestClient instance and returns the Flowable unchanged.
 */
package com.lanberix.developerlibrary.mvp.model;

import com.drasalia.basecommonlib.bean.BillInfoBean;
import com.drasalia.basecommonlib.bean.BuyAloneScriptDetailsBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.BillInfoContract;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

public class BillInfoModel implements BillInfoContract.Model {

    @Override
    public Flowable<DataObject<ArrayList<BillInfoBean>>> getBillInfo(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().getBillInfo(map);
    }

    @Override
    public Flowable<DataObject<ArrayList<BuyAloneScriptDetailsBean>>> getBuyAloneScriptDetail(Map<String, Object> map) {
        // Yields a list of BuyAloneScriptDetailsBean, while getBillInfo yields a list of
        // BillInfoBean.
        return BmRequestClient.getInstance().getUserApi().getBuyAloneScriptDetail(map);
    }
}
