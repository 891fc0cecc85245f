package com.lanberix.developerlibrary.mvp.presenter;

import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.developerlibrary.mvp.contract.SelectGameContract;

import java.util.Map;

import io.reactivex.Flowable;

public class SelectGameModel implements SelectGameContract.Model {
    /**
     * Gson 按接口声明把内容解析成 List&lt;AppItemBean&gt;，Presenter 以 Object 转交给 View
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Flowable<DataObject<Object>> getGameAll(Map<String, Object> map) {
        return (Flowable) BmRequestClient.getInstance().getUserApi().getGameAll(map);
    }
}
