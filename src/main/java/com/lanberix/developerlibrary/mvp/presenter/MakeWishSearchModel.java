/*
 * Runs the wish search. getSearch forwards the caller's map to the user API's getMakeWishSearch
 * and returns a Flowable of MakeWishListBean, so search results share the wish list's bean type.
 */
package com.lanberix.developerlibrary.mvp.presenter;

import com.drasalia.basecommonlib.bean.MakeWishListBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.MakeWishSearchContract;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Flowable;

public class MakeWishSearchModel implements MakeWishSearchContract.Model {
    @Override
    public Flowable<DataObject<ArrayList<MakeWishListBean>>> getSearch(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().getMakeWishSearch(map);
    }
}
