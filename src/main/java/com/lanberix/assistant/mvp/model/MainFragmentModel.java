/*
 * Thin data layer for the main screen: each method forwards its arguments unchanged to the user
 * API of the shared BmRequestClient instance and returns the resulting Flowable. No state is kept
 * and no scheduler is applied here, so nothing runs until a caller subscribes.
 * MainFragmentPresenterImpl either composes RxScheduler.FlowableIoOnMain() onto these streams or
 * passes them to execution().
 */
package com.lanberix.assistant.mvp.model;

import com.lanberix.assistant.mvp.contract.MainFragmentContract;
import com.drasalia.basecommonlib.bean.GivingRecordsBean;
import com.drasalia.basecommonlib.bean.RecommendGameBean;
import com.drasalia.basecommonlib.bean.SignInRewardDetailBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MainFragmentModel implements MainFragmentContract.Model {


    /**
     * The answer maps names to script items. The presenter relies on those keys matching the
     * comma-joined names it sent; for example, it looks up its flavor game name directly as a key.
     */
    @Override
    public Flowable<DataObject<Map<String, AppItemBean>>> requestScriptbyLocalGame(Map<String, Object> map) {
        return BmRequestClient.getInstance().getUserApi().requestScriptbyLocalGame(map);
    }

    @Override
    public Flowable<DataObject<SingleKeyBean>> getKeyConfig(String key) {
        return BmRequestClient.getInstance().getUserApi().getSingleKeyBean(key);
    }

    @Override
    public Flowable<DataObject<VersionInfoBean>> getVersion(Map<String, Object> property) {
        return BmRequestClient.getInstance().getUserApi().getVersionInfo(property);
    }


    /**
     * Unlike the other calls, this takes a prepared RequestBody rather than a parameter map, so
     * the caller builds the body.
     */
    @Override
    public Flowable<DataObject<Object>> addScriptBuy(RequestBody params) {
        return BmRequestClient.getInstance().getUserApi().addScriptBuy(params);
    }

    @Override
    public Flowable<DataObject<GivingRecordsBean>> getGivingRecords(Map<String, Object> property) {
        return BmRequestClient.getInstance().getUserApi().getGivingRecords(property);
    }

    @Override
    public Flowable<DataObject<Boolean>> validationEquipment(Map<String, Object> property) {
        return BmRequestClient.getInstance().getUserApi().validationEquipment(property);
    }

    /**
     * Forwards to getSignRewardInDetail, so the contract name and the API method name differ.
     */
    @Override
    public Flowable<DataObject<SignInRewardDetailBean>> getSignInDetail(Map<String, Object> property) {
        return BmRequestClient.getInstance().getUserApi().getSignRewardInDetail(property);
    }


    @Override
    public Flowable<DataObject<List<RecommendGameBean>>> getRecommendGame(Map<String, Object> property) {
        return BmRequestClient.getInstance().getUserApi().getRecommendGame(property);
    }

}
