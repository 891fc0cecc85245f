/*
 * Backs the integral income screen with three reads on the BmRequestClient user API: the income
 * totals, the promotion totals and the promotion link. Each read forwards the caller's map and
 * returns the Flowable unchanged.
 */
package com.lanberix.developerlibrary.mvp.model;

import com.drasalia.basecommonlib.bean.IntegralIncomeBean;
import com.drasalia.basecommonlib.bean.PromoteIncomeBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.IntegralIncomeContract;

import io.reactivex.Flowable;

import java.util.Map;

public class IntegralIncomeModel implements IntegralIncomeContract.Model {

    @Override
    public Flowable<DataObject<String>> getPromoteLink(Map<String, Object> map) {
        // Same endpoint as DeveloperCenterModel.getPromoteLink. The two flags
        // IntegralIncomeActivity passes to its presenter are not part of this call.
        return BmRequestClient.getInstance().getUserApi().getDeveloperPromoteLink(map);
    }

    @Override
    public Flowable<DataObject<IntegralIncomeBean>> getIntegralIncome(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().getIntegralIncome(map);
    }

    @Override
    public Flowable<DataObject<PromoteIncomeBean>> getPromoteIncome(Map<String, Object> map) {
        // Routed to getIntegralPromoteIncome with a map. DeveloperCenterModel instead fetches its
        // promotion income as a keyed single value.
        return BmRequestClient.getInstance().getUserApi().getIntegralPromoteIncome(map);
    }
}
