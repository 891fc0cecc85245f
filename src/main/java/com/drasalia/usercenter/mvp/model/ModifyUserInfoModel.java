/*
 * Changes the account's username or nickname, each through its own user API endpoint with the
 * caller's map passed unchanged. Both replies are raw DataObjects, so only status and message are
 * typed.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.ModifyUserInfoContract;

import java.util.Map;

import io.reactivex.Flowable;

public class ModifyUserInfoModel implements ModifyUserInfoContract.Model {

    @Override
    public Flowable<DataObject> modifyUsername(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().modifyUsername(params);
    }

    @Override
    public Flowable<DataObject> modifyNickname(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().modifyNickname(params);
    }
}
