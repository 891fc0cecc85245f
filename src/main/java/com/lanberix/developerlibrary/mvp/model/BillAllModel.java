/*
 * Loads the bill overview. getBillAll passes the parameter map straight to the user API of the
 * BmRequestClient instance and returns its Flowable as it is; the model adds no parameters,
 * caching or error handling.
 */
package com.lanberix.developerlibrary.mvp.model;

import com.drasalia.basecommonlib.bean.BillAllBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.BillAllContract;

import io.reactivex.Flowable;

import java.util.Map;

public class BillAllModel implements BillAllContract.Model {

    @Override
    public Flowable<DataObject<BillAllBean>> getBillAll(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().getBillAll(map);
    }
}
