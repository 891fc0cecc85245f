/*
 * Types the list request: a parameter map in, a Flowable of DataObject holding an ArrayList of
 * MakeWishListBean out, delivered to the view by setMakeWishList.
 */
package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.bean.MakeWishListBean;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Flowable;

public interface MakeWishListContract {

    interface View extends BamenView {

        void setMakeWishList(DataObject<ArrayList<MakeWishListBean>> data);
    }

    interface Presenter {

        void getMakeWishList(Map<String, Object> map);
    }

    interface Model {

        Flowable<DataObject<ArrayList<MakeWishListBean>>> getMakeWishList(Map<String, Object> map);
    }
}
