/*
 * Submits a wish. submitMakeWith forwards the map to the user API's submitMakeWish;
 * MakeWishActivity builds that map, with name and content added to the public parameters, and
 * hands it to its presenter.
 */
package com.lanberix.developerlibrary.mvp.presenter;

import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.MakeWishContract;

import java.util.Map;

import io.reactivex.Flowable;

public class MakeWishModel implements MakeWishContract.Model {
    @Override
    public Flowable<DataObject<Object>> submitMakeWith(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().submitMakeWish(map);
    }
}
