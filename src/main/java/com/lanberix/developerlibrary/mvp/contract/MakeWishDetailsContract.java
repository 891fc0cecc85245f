/*
 * Types a detail load and a praise action. Details are map-driven and reach setMakeWishDetails;
 * praiseDetails takes the praise state and the wish id as plain ints instead of a map, and its
 * untyped result has no View callback.
 */
package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean;

import java.util.Map;

import io.reactivex.Flowable;

public interface MakeWishDetailsContract {

    interface View extends BamenView {

        void setMakeWishDetails(DataObject<MakeWishDetailsBean> data);
    }

    interface Presenter {

        void getMakeWishDetails(Map<String, Object> map);

        void praiseDetails(int praiseState, int makeWishId);
    }

    interface Model {

        Flowable<DataObject<MakeWishDetailsBean>> getMakeWishDetails(Map<String, Object> map);

        Flowable<DataObject<Object>> praiseDetails(int praiseState, int makeWishId);
    }
}
