/*
 * Backs the personal info screen with three pass-through requests to the shared user API client:
 * upload details, an avatar change, and a user detail lookup. The lookup, findTokenByUserInfo,
 * replies with a LoginBean.UserDetailBean, the same type that the account lookup in
 * ForgetPasswordModel returns.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.UploadInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.PersonInfoContract;

import java.util.Map;

import io.reactivex.Flowable;

public class PersonInfoModel implements PersonInfoContract.Model {

    @Override
    public Flowable<DataObject<UploadInfoBean>> getUploadInfo(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getUploadInfo(params);
    }

    @Override
    public Flowable<DataObject> modifyAvatar(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().modifyAvatar(params);
    }

    @Override
    public Flowable<DataObject<LoginBean.UserDetailBean>> findTokenByUserInfo(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().findTokenByUserInfo(params);
    }
}
