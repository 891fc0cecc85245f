package com.lanberix.assistant.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.assistant.mvp.contract.UserPageContract;

import java.util.Map;

public class UserPagePresenter extends BamenPresenter<UserPageContract.View> {

    public void getUserInfo(Map<String, Object> params) {
        execution(BmRequestClient.getInstance().getUserApi().getUserInfo(params), data -> mView.setUserInfo(data), throwable -> mView.onUserInfoError(throwable));
    }

    public void scriptLike(Map<String, Object> params) {
        execution(BmRequestClient.getInstance().getUserApi().scriptLike(params), data -> {
        });
    }
}
