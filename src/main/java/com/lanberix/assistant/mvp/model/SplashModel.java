/*
 * Fetches one named configuration value through the shared BmRequestClient, first calling
 * initRequest with the given base URL on every request, so each splash lookup goes to the URL
 * passed in.
 */
package com.lanberix.assistant.mvp.model;

import com.lanberix.assistant.mvp.contract.SplashContract;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;

import io.reactivex.Flowable;

public class SplashModel implements SplashContract.Model {

    @Override
    public Flowable<DataObject<SingleKeyBean>> getSingleKeyData(String key, String baseUrl) {
        // Points the shared client at baseUrl before fetching.
        return BmRequestClient.getInstance().initRequest(baseUrl, 4000L).getUserApi().getSingleKeyBean(key);
    }

}
