/*
 * Changes the user name or the nickname: both Presenter calls pass params to the Model, and the
 * View learns which change finished through a single int callback.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * 修改用户名（回调 7）和昵称（回调 8）
 */
public interface ModifyUserInfoContract {

    interface View extends BamenView {
        void updateUserInfoCallBack(int type);
    }

    interface Presenter {
        void modifyUsername(Map<String, Object> params);

        void modifyNickname(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject> modifyUsername(Map<String, Object> params);

        Flowable<DataObject> modifyNickname(Map<String, Object> params);
    }
}
