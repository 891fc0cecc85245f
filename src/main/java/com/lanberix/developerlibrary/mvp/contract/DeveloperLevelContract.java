/*
 * Types the developer-level request: the presenter takes a parameter map, the model emits a
 * DataObject holding an ArrayList of LevelBean, and setDeveloperLevelInfo delivers that list to
 * the view.
 */
package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.LevelBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

public interface DeveloperLevelContract {

    interface View extends BamenView {
        void setDeveloperLevelInfo(DataObject<ArrayList<LevelBean>> data);
    }

    interface Presenter {
        void getDeveloperLevelInfo(Map<String, Object> map);
    }

    interface Model {
        Flowable<DataObject<ArrayList<LevelBean>>> getDeveloperLevelInfo(Map<String, Object> map);
    }
}
