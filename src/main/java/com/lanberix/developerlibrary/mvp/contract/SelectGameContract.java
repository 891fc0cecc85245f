package com.lanberix.developerlibrary.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

public interface SelectGameContract {

    interface View extends BamenView {

        /**
         * 内容是 List&lt;AppItemBean&gt;；Presenter 按 DataObject&lt;Any&gt; 转交，所以这里用原始类型
         */
        void setGameAll(DataObject data);
    }

    interface Presenter {

        void getGameAll(Map<String, Object> map);
    }

    interface Model {

        Flowable<DataObject<Object>> getGameAll(Map<String, Object> map);
    }
}
