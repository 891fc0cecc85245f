/*
 * Loads the developer level list. getDeveloperLevelInfo forwards the parameter map to the user API
 * and returns a Flowable of LevelBean entries, which DeveloperLevelActivity draws one row per
 * entry in the order they are received.
 */
package com.lanberix.developerlibrary.mvp.model;

import com.drasalia.basecommonlib.bean.LevelBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.DeveloperLevelContract;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

public class DeveloperLevelModel implements DeveloperLevelContract.Model {

    @Override
    public Flowable<DataObject<ArrayList<LevelBean>>> getDeveloperLevelInfo(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().getDeveloperLevelInfo(map);
    }
}
