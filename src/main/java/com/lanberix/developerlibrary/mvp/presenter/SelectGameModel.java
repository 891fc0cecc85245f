/*
 * Loads the games to pick from. getGameAll forwards the map to the user API and returns a Flowable
 * typed as a List of AppItemBean, where the other list models use ArrayList.
 */
package com.lanberix.developerlibrary.mvp.presenter;

import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.SelectGameContract;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

public class SelectGameModel implements SelectGameContract.Model {
    @Override
    public Flowable<DataObject<List<AppItemBean>>> getGameAll(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().getGameAll(map);
    }
}
