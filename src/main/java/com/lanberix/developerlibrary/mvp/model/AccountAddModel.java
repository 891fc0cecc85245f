/*
 * Adds a withdrawal account. addAccount hands the caller's map unchanged to the user API of the
 * BmRequestClient instance and returns its Flowable, so the map must already hold every field the
 * request needs.
 */
package com.lanberix.developerlibrary.mvp.model;

import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.AccountAddContract;

import io.reactivex.Flowable;

import java.util.Map;

public class AccountAddModel implements AccountAddContract.Model {

    @Override
    public Flowable<DataObject<Object>> addAccount(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().addAccount(map);
    }
}
