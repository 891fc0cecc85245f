/*
 * Types the all-games request: a parameter map goes in, the model emits a DataObject holding a
 * List of AppItemBean, and setGameAll hands that list to the view.
 */
package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

public interface SelectGameContract {

    interface View extends BamenView {

        void setGameAll(DataObject<List<AppItemBean>> data);
    }

    interface Presenter {

        void getGameAll(Map<String, Object> map);
    }

    interface Model {

        Flowable<DataObject<List<AppItemBean>>> getGameAll(Map<String, Object> map);
    }
}
