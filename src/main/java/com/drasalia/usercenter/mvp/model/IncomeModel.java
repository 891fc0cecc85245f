/*
 * Serves the two income lists, earnings detail and promotion records, each by forwarding the
 * parameter map unchanged to its own user API endpoint. Both return list payloads with different
 * bean types, so the screen must route each reply to its matching setter.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.IncomeBean;
import com.drasalia.basecommonlib.bean.IncomePromoteBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.IncomeContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class IncomeModel implements IncomeContract.Model {

    @Override
    public Flowable<DataObject<List<IncomeBean>>> getIncomeDetailList(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getIncomeDetailList(params);
    }

    @Override
    public Flowable<DataObject<List<IncomePromoteBean>>> getIncomePromoteList(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getIncomePromoteList(params);
    }
}
