package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.GivingRecordsBean;
import com.drasalia.basecommonlib.bean.RecommendGameBean;
import com.drasalia.basecommonlib.bean.SignInRewardDetailBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.interfaces.BaseCallBack2;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public interface MainFragmentContract {

    interface Model {
        Flowable<DataObject<Map<String, AppItemBean>>> requestScriptbyLocalGame(Map<String, Object> map);

        Flowable<DataObject<SingleKeyBean>> getKeyConfig(String key);

        Flowable<DataObject<VersionInfoBean>> getVersion(Map<String, Object> property);

        Flowable<DataObject<Object>> addScriptBuy(RequestBody params);

        Flowable<DataObject<GivingRecordsBean>> getGivingRecords(Map<String, Object> property);

        Flowable<DataObject<Boolean>> validationEquipment(Map<String, Object> property);

        Flowable<DataObject<SignInRewardDetailBean>> getSignInDetail(Map<String, Object> property);

        Flowable<DataObject<List<RecommendGameBean>>> getRecommendGame(Map<String, Object> property);
    }

    interface Presenter {
        void requestScriptbyLocalGame(BaseCallBack2<List<AppItemBean>> callBack2);

        void getSingKeyConfig(String key);

        void getVersion(Map<String, Object> map);

        void getGivingRecords(int activityType);

        void validationEquipment(Map<String, Object> property);

        void getSignInDetail(Map<String, Object> property);

        void addScriptBuy(RequestBody params);

        void getRecommendGame(Map<String, Object> property);
    }

    interface View extends BamenView {
        void requestScriptbyLocalGameOk(List<AppItemBean> list);

        void setSingleKeyBean(DataObject<SingleKeyBean> data, String key);

        void setVersionInfo(DataObject<VersionInfoBean> data);

        void setGivingRecords(GivingRecordsBean data, int activityType);

        void setValidationEquipmentResult(Boolean result);

        void setSignInDetail(DataObject<SignInRewardDetailBean> data);

        void setRecommendGame(DataObject<List<RecommendGameBean>> data);
    }
}
