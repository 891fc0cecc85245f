/*
 * Loads wish details and sends praise for a wish. getMakeWishDetails forwards the caller's map.
 * praiseDetails builds its own map before calling praiseMakeWish. Both return the user API's
 * Flowable unchanged.
 */
package com.lanberix.developerlibrary.mvp.presenter;

import com.drasalia.basecommonlib.bean.MakeWishDetailsBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.lanberix.developerlibrary.mvp.contract.MakeWishDetailsContract;

import java.util.Map;

import io.reactivex.Flowable;

public class MakeWishDetailsModel implements MakeWishDetailsContract.Model {
    @Override
    public Flowable<DataObject<MakeWishDetailsBean>> getMakeWishDetails(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().getMakeWishDetails(map);
    }

    @Override
    public Flowable<DataObject<Object>> praiseDetails(int praiseState, int makeWishId) {
        // Here the model builds the request itself. It starts from the public parameters and adds
        // the two ints as boxed values, so callers pass plain numbers instead of a map.
        Map<String, Object> map = MD5Util.getPublicParams();
        map.put("praiseState", praiseState);
        map.put("makeWishId", makeWishId);
        return BmRequestClient.getInstance().getUserApi().praiseMakeWish(map);
    }
}
