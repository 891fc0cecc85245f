/*
 * Backs the developer center with three reads on the user API of the BmRequestClient instance:
 * income, the promotion link and one keyed value. Each read is returned as a Flowable and is not
 * subscribed here.
 */
package com.lanberix.developerlibrary.mvp.model;

import com.drasalia.basecommonlib.bean.DeveloperIncomeBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.DeveloperCenterContract;

import io.reactivex.Flowable;

import java.util.Map;

public class DeveloperCenterModel implements DeveloperCenterContract.Model {

    @Override
    public Flowable<DataObject<DeveloperIncomeBean>> getDeveloperIncome(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().getDeveloperIncome(map);
    }

    @Override
    public Flowable<DataObject<String>> getPromoteLink(Map<String, Object> map) {
        // The contract name getPromoteLink maps to the API's getDeveloperPromoteLink, the same
        // call IntegralIncomeModel makes.
        return BmRequestClient.getInstance().getUserApi().getDeveloperPromoteLink(map);
    }

    @Override
    public Flowable<DataObject<SingleKeyBean>> getPromoteIncome(String key) {
        // This read takes a single key string instead of a map and reads it through
        // getSingleKeyBean. DeveloperCenterActivity hands its PROMOTE_INCOME_KEY to the
        // presenter's getPromoteIncome.
        return BmRequestClient.getInstance().getUserApi().getSingleKeyBean(key);
    }
}
