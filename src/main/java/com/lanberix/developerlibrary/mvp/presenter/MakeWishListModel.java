/*
 * Loads the wish list. getMakeWishList forwards the caller's map to the BmRequestClient user API
 * and returns a Flowable of MakeWishListBean, the same bean type the search model returns from its
 * own endpoint.
 */
package com.lanberix.developerlibrary.mvp.presenter;

import com.drasalia.basecommonlib.bean.MakeWishListBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.MakeWishListContract;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * 在 presenter 包里：MakeWishListPresenter 不 import 就直接用它
 */
public class MakeWishListModel implements MakeWishListContract.Model {
    @Override
    public Flowable<DataObject<ArrayList<MakeWishListBean>>> getMakeWishList(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().getMakeWishList(map);
    }
}
