package com.lanberix.assistant.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.http.UserApi;
import com.lanberix.assistant.mvp.contract.GameScriptListContract;

import java.util.Map;

public class GameScriptListPresenter extends BamenPresenter<GameScriptListContract.View> {

    private static UserApi api() {
        return BmRequestClient.getInstance().getUserApi();
    }

    public void getScriptList(Map<String, Object> params) {
        execution(api().getScriptList(params), data -> mView.setScriptList(data), throwable -> mView.onScriptListError(throwable));
    }

    public void scriptLike(Map<String, Object> params) {
        execution(api().scriptLike(params), data -> {
        });
    }

    public void getMakeWishDetails(Map<String, Object> params) {
        execution(api().getMakeWishDetails(params), data -> mView.setMakeWishDetails(data));
    }

    public void saveRunStart(Map<String, Object> params) {
        execution(api().saveRunStart(params), data -> {
        });
    }

    public void getWoolLink(Map<String, Object> params) {
        execution(api().getWoolLink(params), data -> mView.setWoolLink(data));
    }

    public void getVipConfig(String key) {
        execution(api().getSingleKeyBean(key), data -> mView.setVipConfig(data));
    }
}
