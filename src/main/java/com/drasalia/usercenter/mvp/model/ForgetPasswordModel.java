/*
 * Bundles the user API calls that the password recovery flow needs: account lookup, sending an SMS
 * code, checking the code, resetting the password, changing the password and logging in. Each
 * method forwards its map unchanged to the singleton client and returns that client's Flowable.
 * The order of the steps is set by the caller, not here.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.ForgetPasswordContract;

import java.util.Map;

import io.reactivex.Flowable;

public class ForgetPasswordModel implements ForgetPasswordContract.Model {

    @Override
    public Flowable<DataObject> send2Mobile(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().send2Mobile(params);
    }

    @Override
    public Flowable<DataObject> checkIdentifyingCode(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().checkIdentifyingCode(params);
    }

    /**
     * The app version travels as a separate argument, not inside the map, so callers must supply
     * both.
     */
    @Override
    public Flowable<DataObject> resetPassword(Map<String, Object> params, String version) {
        return BmRequestClient.getInstance().getUserApi().resetPassword(params, version);
    }

    @Override
    public Flowable<DataObject<LoginBean.UserDetailBean>> getUserInfoByPhoneOrName(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getUserInfoByPhoneOrName(params);
    }

    @Override
    public Flowable<DataObject> updatePassword(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().updatePassword(params);
    }

    /**
     * Named newLogin but routed to the client's login endpoint.
     */
    @Override
    public Flowable<DataObject<LoginBean>> newLogin(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().login(params);
    }
}
